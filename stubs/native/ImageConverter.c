/*
 * Stand-in for libImageConverter, the app's native image converter (ALBC_ImageConverter's natives): a plain
 * JNI library that turns the scanned pages into one PDF, not the real converter. It does no image processing:
 * each page must be a JPEG (the MFP stand-in sends JPEG pages) and is embedded as it is (/DCTDecode).
 *
 * ExecutiveMain(in, out, format, startPage, resolution, quality, rotate, ocrMode, separation, option, debug,
 *               pageNum, lastPage, width, height, storage), one call per page:
 *   - page 1 starts a new document "<out>.pdf"; each page adds an image, a content stream and a page object to
 *     it at once; the last page (lastPage 1) writes the page tree, catalog, info, xref and trailer.
 *     Between pages the object offsets are kept in "<storage>/ImgCnv/pdfInfo.tmp" (the file the app protects).
 *   - format 0..3 = compact PDF colour, compact PDF grey, PDF colour, PDF grey (both kinds are written the same
 *     way here; the kind goes to the document info). The colour space follows the JPEG's components.
 *   - resolution 0..3 = 200/300/400/600 dpi gives the page size from the JPEG's own size.
 *   - ocrMode 29 (on): the first call for a page leaves the page as "<storage>/ImgCnv/OCR/<name>_<page>.jpg"
 *     and returns; the second call for the same page adds the page with the text of "<same>.txt", if the app
 *     put one there, as an invisible text layer (each line also as /ActualText).
 *   - returns 0, or 0x80000002 (output file not opened), -17 (output not written), -1 (input not read),
 *     -3 (input not a JPEG), -5 (page out of order), -6 (bad format or resolution).
 * initProcessing() drops the document in progress. chkAllocMemory() asks the system for the converter's
 * working memory. chkDirAccess(dir) checks that the directory exists and can be listed and written.
 */
#include <jni.h>
#include <errno.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <sys/sysinfo.h>
#include <unistd.h>

#define ERR_OUTPUT_OPEN   ((jint) 0x80000002)
#define ERR_OUTPUT_WRITE  (-17)
#define ERR_INPUT_READ    (-1)
#define ERR_INPUT_FORMAT  (-3)
#define ERR_PAGE_ORDER    (-5)
#define ERR_PARAMETER     (-6)
#define OCR_ENABLED       29
#define WORK_MEMORY       (32L * 1024 * 1024)
#define FIRST_PAGE_OBJ    5
#define OBJS_PER_PAGE     3
#define PATH_LEN          4096

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char state_path[PATH_LEN];            /* state file of the document in progress */

static const int dpi_of[] = {200, 300, 400, 600};
static const char *kind_of[] = {"compact PDF, colour", "compact PDF, grey", "PDF, colour", "PDF, grey"};

/* Document state: object offsets from object 4 (the font) on, the page count, the page waiting for OCR text. */
typedef struct {
    int pages;
    int pending;
    int count;
    long *offsets;
} doc_state;

static int read_file(const char *path, unsigned char **data, long *len) {
    FILE *f = fopen(path, "rb");
    if (f == NULL) return -1;
    fseek(f, 0, SEEK_END);
    *len = ftell(f);
    fseek(f, 0, SEEK_SET);
    *data = malloc(*len > 0 ? *len : 1);
    int ok = *data != NULL && fread(*data, 1, *len, f) == (size_t) *len;
    fclose(f);
    if (!ok) { free(*data); *data = NULL; return -1; }
    return 0;
}

/* Reads the size and components from the JPEG's frame header (SOFn). */
static int jpeg_info(const unsigned char *d, long len, int *w, int *h, int *comps) {
    if (len < 4 || d[0] != 0xFF || d[1] != 0xD8) return -1;
    long i = 2;
    while (i + 4 <= len) {
        if (d[i] != 0xFF) return -1;
        int m = d[i + 1];
        if (m == 0xFF) { i++; continue; }
        long seglen = (d[i + 2] << 8) | d[i + 3];
        if (m >= 0xC0 && m <= 0xCF && m != 0xC4 && m != 0xC8 && m != 0xCC) {
            if (i + 10 > len) return -1;
            *h = (d[i + 5] << 8) | d[i + 6];
            *w = (d[i + 7] << 8) | d[i + 8];
            *comps = d[i + 9];
            return (*w > 0 && *h > 0 && (*comps == 1 || *comps == 3 || *comps == 4)) ? 0 : -1;
        }
        if (m == 0xD9 || m == 0xDA) return -1;
        i += 2 + seglen;
    }
    return -1;
}

static int load_state(doc_state *st) {
    memset(st, 0, sizeof(*st));
    FILE *f = fopen(state_path, "r");
    if (f == NULL) return -1;
    int ok = fscanf(f, "%d %d %d", &st->pages, &st->pending, &st->count) == 3 && st->count >= 1;
    if (ok) {
        st->offsets = malloc(sizeof(long) * (st->count + OBJS_PER_PAGE));
        for (int i = 0; ok && i < st->count; i++) ok = fscanf(f, "%ld", &st->offsets[i]) == 1;
    }
    fclose(f);
    return ok ? 0 : -1;
}

static int save_state(const doc_state *st) {
    FILE *f = fopen(state_path, "w");
    if (f == NULL) return -1;
    fprintf(f, "%d %d %d\n", st->pages, st->pending, st->count);
    for (int i = 0; i < st->count; i++) fprintf(f, "%ld\n", st->offsets[i]);
    return fclose(f) == 0 ? 0 : -1;
}

/* Writes a PDF string as UTF-16BE hex with a byte order mark, decoded from UTF-8 (bad bytes become U+FFFD). */
static void put_utf16(FILE *f, const unsigned char *s, long n) {
    fputs("<FEFF", f);
    for (long i = 0; i < n;) {
        unsigned long c = s[i];
        int more = c >= 0xF0 ? 3 : c >= 0xE0 ? 2 : c >= 0xC0 ? 1 : 0;
        if (c >= 0x80 && c < 0xC0) more = -1;
        if (more > 0) c &= 0x3F >> more;
        i++;
        for (int k = 0; k < more; k++, i++) {
            if (i >= n || (s[i] & 0xC0) != 0x80) { more = -1; break; }
            c = (c << 6) | (s[i] & 0x3F);
        }
        if (more < 0) c = 0xFFFD;
        if (c >= 0x10000) {
            c -= 0x10000;
            fprintf(f, "%04lX%04lX", 0xD800 + (c >> 10), 0xDC00 + (c & 0x3FF));
        } else {
            fprintf(f, "%04lX", c);
        }
    }
    fputs(">", f);
}

/* The page's content: the image over the whole page, then each OCR line as invisible text. */
static void put_content(FILE *f, double pw, double ph, const unsigned char *text, long tlen) {
    fprintf(f, "q %.2f 0 0 %.2f 0 0 cm /Im1 Do Q\n", pw, ph);
    if (text == NULL) return;
    if (tlen >= 3 && text[0] == 0xEF && text[1] == 0xBB && text[2] == 0xBF) { text += 3; tlen -= 3; }
    int lines = 1;
    for (long i = 0; i < tlen; i++) if (text[i] == '\n') lines++;
    double size = ph / (lines + 1) < 12 ? ph / (lines + 1) : 12;
    long start = 0;
    for (int line = 0; start <= tlen && line < lines; line++) {
        long end = start;
        while (end < tlen && text[end] != '\n') end++;
        long n = end - (end > start && text[end - 1] == '\r' ? 1 : 0) - start;
        if (n > 0) {
            fputs("/Span <</ActualText ", f);
            put_utf16(f, text + start, n);
            fprintf(f, ">> BDC BT 3 Tr /F1 %.2f Tf 1 0 0 1 %.2f %.2f Tm (", size, size, ph - size * (line + 1));
            for (long i = start; i < start + n; i++) {
                unsigned char c = text[i];
                if (c == '(' || c == ')' || c == '\\') fputc('\\', f);
                fputc(c >= 0x20 && c < 0x7F ? c : '?', f);
            }
            fputs(") Tj ET EMC\n", f);
        }
        start = end + 1;
    }
}

/* Appends one page (image, content, page object) to the open PDF and records the three offsets. */
static void add_page(FILE *pdf, doc_state *st, const unsigned char *jpg, long jlen, int w, int h, int comps,
                     int dpi, const unsigned char *text, long tlen) {
    int obj = FIRST_PAGE_OBJ + OBJS_PER_PAGE * st->pages;
    double pw = w * 72.0 / dpi, ph = h * 72.0 / dpi;
    const char *space = comps == 1 ? "DeviceGray" : comps == 3 ? "DeviceRGB" : "DeviceCMYK";

    st->offsets[st->count++] = ftell(pdf);
    fprintf(pdf, "%d 0 obj\n<< /Type /XObject /Subtype /Image /Width %d /Height %d /ColorSpace /%s"
            " /BitsPerComponent 8 /Filter /DCTDecode /Length %ld >>\nstream\n", obj, w, h, space, jlen);
    fwrite(jpg, 1, jlen, pdf);
    fputs("\nendstream\nendobj\n", pdf);

    char *body = NULL;
    size_t blen = 0;
    FILE *mem = open_memstream(&body, &blen);
    put_content(mem, pw, ph, text, tlen);
    fclose(mem);
    st->offsets[st->count++] = ftell(pdf);
    fprintf(pdf, "%d 0 obj\n<< /Length %zu >>\nstream\n", obj + 1, blen);
    fwrite(body, 1, blen, pdf);
    fputs("endstream\nendobj\n", pdf);
    free(body);

    st->offsets[st->count++] = ftell(pdf);
    fprintf(pdf, "%d 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 %.2f %.2f] /Resources << /XObject"
            " << /Im1 %d 0 R >> /Font << /F1 4 0 R >> >> /Contents %d 0 R >>\nendobj\n", obj + 2, pw, ph, obj, obj + 1);
    st->pages++;
}

/* Writes the catalog (1), page tree (2) and info (3), then the cross-reference table and the trailer. */
static void finish(FILE *pdf, const doc_state *st, int format) {
    long head[3];
    head[0] = ftell(pdf);
    fputs("1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n", pdf);
    head[1] = ftell(pdf);
    fputs("2 0 obj\n<< /Type /Pages /Kids [", pdf);
    for (int p = 0; p < st->pages; p++) fprintf(pdf, " %d 0 R", FIRST_PAGE_OBJ + OBJS_PER_PAGE * p + 2);
    fprintf(pdf, " ] /Count %d >>\nendobj\n", st->pages);
    head[2] = ftell(pdf);
    fprintf(pdf, "3 0 obj\n<< /Producer (ImageConverter stand-in) /Subject (%s) >>\nendobj\n", kind_of[format]);
    long xref = ftell(pdf);
    int size = 4 + st->count;
    fprintf(pdf, "xref\n0 %d\n0000000000 65535 f \n", size);
    for (int i = 0; i < 3; i++) fprintf(pdf, "%010ld 00000 n \n", head[i]);
    for (int i = 0; i < st->count; i++) fprintf(pdf, "%010ld 00000 n \n", st->offsets[i]);
    fprintf(pdf, "trailer\n<< /Size %d /Root 1 0 R /Info 3 0 R >>\nstartxref\n%ld\n%%%%EOF\n", size, xref);
}

static jint convert(const char *in, const char *out, int format, int resolution, int ocr, int page, int last,
                    const char *storage) {
    if (format < 0 || format > 3 || resolution < 0 || resolution > 3) return ERR_PARAMETER;
    char pdf_path[PATH_LEN], ocr_base[PATH_LEN], text_path[PATH_LEN];
    const char *name = strrchr(out, '/') != NULL ? strrchr(out, '/') + 1 : out;
    snprintf(state_path, sizeof(state_path), "%s/ImgCnv/pdfInfo.tmp", storage);
    snprintf(pdf_path, sizeof(pdf_path), "%s.pdf", out);
    snprintf(ocr_base, sizeof(ocr_base), "%s/ImgCnv/OCR/%s_%d", storage, name, page);

    doc_state st;
    int have = load_state(&st) == 0;
    int second_pass = have && ocr == OCR_ENABLED && st.pending == page;
    unsigned char *jpg = NULL, *text = NULL;
    long jlen = 0, tlen = 0;
    if (read_file(in, &jpg, &jlen) != 0) { free(st.offsets); return ERR_INPUT_READ; }
    int w, h, comps;
    jint rc = jpeg_info(jpg, jlen, &w, &h, &comps) == 0 ? 0 : ERR_INPUT_FORMAT;

    FILE *pdf = NULL;
    if (rc == 0 && page == 1 && !second_pass) {
        free(st.offsets);
        memset(&st, 0, sizeof(st));
        st.offsets = malloc(sizeof(long) * (1 + OBJS_PER_PAGE));
        pdf = fopen(pdf_path, "wb");
        if (pdf == NULL) rc = ERR_OUTPUT_OPEN;
        else {
            fputs("%PDF-1.4\n%\xE2\xE3\xCF\xD3\n", pdf);
            st.offsets[st.count++] = ftell(pdf);
            fputs("4 0 obj\n<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>\n"
                  "endobj\n", pdf);
            have = 1;
        }
    } else if (rc == 0) {
        if (!have || st.pages != page - 1) rc = ERR_PAGE_ORDER;
        else if ((pdf = fopen(pdf_path, "r+b")) == NULL || fseek(pdf, 0, SEEK_END) != 0) rc = ERR_OUTPUT_OPEN;
        else st.offsets = realloc(st.offsets, sizeof(long) * (st.count + OBJS_PER_PAGE));
    }

    if (rc == 0 && ocr == OCR_ENABLED && !second_pass) {
        /* First OCR pass: leave the page for the app to read, and wait for its second call. */
        char jpg_path[PATH_LEN];
        snprintf(jpg_path, sizeof(jpg_path), "%s.jpg", ocr_base);
        FILE *f = fopen(jpg_path, "wb");
        rc = f != NULL && fwrite(jpg, 1, jlen, f) == (size_t) jlen && fclose(f) == 0 ? 0 : ERR_OUTPUT_WRITE;
        st.pending = page;
    } else if (rc == 0) {
        if (second_pass) {
            snprintf(text_path, sizeof(text_path), "%s.txt", ocr_base);
            if (read_file(text_path, &text, &tlen) != 0) text = NULL;
        }
        st.pending = 0;
        add_page(pdf, &st, jpg, jlen, w, h, comps, dpi_of[resolution], text, tlen);
        if (last) finish(pdf, &st, format);
    }
    if (pdf != NULL && (ferror(pdf) | fclose(pdf)) != 0 && rc == 0) rc = ERR_OUTPUT_WRITE;
    if (rc == 0 && last && st.pending == 0) unlink(state_path);
    else if (rc == 0 && save_state(&st) != 0) rc = ERR_OUTPUT_WRITE;
    free(jpg);
    free(text);
    free(st.offsets);
    return rc;
}

JNIEXPORT jint JNICALL Java_jp_dalvolor_bt_kmpanel_imageConverter_ALBC_1ImageConverter_ExecutiveMain(
        JNIEnv *env, jclass cls, jstring in, jstring out, jint format, jint startPage, jint resolution,
        jint quality, jint rotate, jint ocrMode, jint separation, jint option, jstring debug, jint page,
        jint last, jint width, jint height, jstring storage) {
    if (in == NULL || out == NULL || storage == NULL) return ERR_PARAMETER;
    const char *c_in = (*env)->GetStringUTFChars(env, in, NULL);
    const char *c_out = (*env)->GetStringUTFChars(env, out, NULL);
    const char *c_storage = (*env)->GetStringUTFChars(env, storage, NULL);
    pthread_mutex_lock(&lock);
    jint rc = convert(c_in, c_out, format, resolution, ocrMode, page, last, c_storage);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseStringUTFChars(env, in, c_in);
    (*env)->ReleaseStringUTFChars(env, out, c_out);
    (*env)->ReleaseStringUTFChars(env, storage, c_storage);
    return rc;
}

JNIEXPORT void JNICALL Java_jp_dalvolor_bt_kmpanel_imageConverter_ALBC_1ImageConverter_initProcessing(
        JNIEnv *env, jclass cls) {
    pthread_mutex_lock(&lock);
    if (state_path[0] != '\0') unlink(state_path);
    pthread_mutex_unlock(&lock);
}

JNIEXPORT jboolean JNICALL Java_jp_dalvolor_bt_kmpanel_imageConverter_ALBC_1ImageConverter_chkAllocMemory(
        JNIEnv *env, jclass cls) {
    long long avail = -1;
    FILE *f = fopen("/proc/meminfo", "r");
    char line[256];
    while (f != NULL && avail < 0 && fgets(line, sizeof(line), f) != NULL) {
        if (sscanf(line, "MemAvailable: %lld kB", &avail) == 1) avail *= 1024;
    }
    if (f != NULL) fclose(f);
    struct sysinfo si;
    if (avail < 0 && sysinfo(&si) == 0) avail = (long long) si.freeram * si.mem_unit;
    if (avail < WORK_MEMORY) return JNI_FALSE;
    char *work = malloc(WORK_MEMORY);
    if (work == NULL) return JNI_FALSE;
    free(work);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_jp_dalvolor_bt_kmpanel_imageConverter_ALBC_1ImageConverter_chkDirAccess(
        JNIEnv *env, jclass cls, jstring dir) {
    if (dir == NULL) return JNI_FALSE;
    const char *c_dir = (*env)->GetStringUTFChars(env, dir, NULL);
    struct stat sb;
    jboolean ok = stat(c_dir, &sb) == 0 && S_ISDIR(sb.st_mode) && access(c_dir, R_OK | W_OK | X_OK) == 0;
    (*env)->ReleaseStringUTFChars(env, dir, c_dir);
    return ok;
}
