/*
 * Stand-in for the SDK's native library NativeLibrary (not served): a plain Java class with the members the code
 * calls, not the real library. The maker's password and NFC tag ciphers are NOT written here; plain reversible
 * encodings take their place so that the code runs, and the MFP stand-in and the tests read them back the same way:
 *
 *  - EncryptPassWordBuffer(digest, pass, out): out[i] = UTF-8(pass)[i] XOR digest[i % digest.length] (no XOR when
 *    the digest is empty), returns the length written (at most out.length). Reading back: XOR with the same digest
 *    (the SHA-1 of the challenge value that the account login sent).
 *  - EncryptPassWordFromUserKey(key, word) and EncryptPassWord(key, word): Base64 (RFC 4648, no line breaks) of
 *    UTF-8(word) XOR UTF-8(key) cyclically (no XOR when the key is empty). Reading back: Base64-decode, XOR with
 *    the key.
 *  - DecryptPassWordBinary(key, data): the tag's data after its first line is Base64 of the tag text (UTF-8); the
 *    key is not used. Data that is not such Base64 reads as null (not a tag of ours).
 *  - jpeg2Pdf(out, files, count, option, orientation): does the real work: the first count JPEG files become one
 *    PDF, a page each, on an A4 page (orientation 1 portrait, 0 landscape), the image scaled to fit and centred.
 *    option is not used here.
 */
package com.kmbt.pagescopemobile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

public class NativeLibrary {

    private static final double A4_SHORT = 595.28;
    private static final double A4_LONG = 841.89;

    public int EncryptPassWordBuffer(byte[] digest, String pass, byte[] out) {
        byte[] masked = mask(pass.getBytes(StandardCharsets.UTF_8), digest);
        int len = Math.min(masked.length, out.length);
        System.arraycopy(masked, 0, out, 0, len);
        return len;
    }

    public String EncryptPassWordFromUserKey(String key, String word) {
        return encryptWord(key, word);
    }

    public String EncryptPassWord(String key, String word) {
        return encryptWord(key, word);
    }

    public String DecryptPassWordBinary(String key, byte[] data) {
        try {
            byte[] text = Base64.getDecoder().decode(new String(data, StandardCharsets.US_ASCII).trim());
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(text)).toString();
        } catch (IllegalArgumentException | CharacterCodingException e) {
            return null;
        }
    }

    public int jpeg2Pdf(String saveFileName, String[] files, int count, int option, int orientation) {
        boolean portrait = orientation != 0;
        double pageW = portrait ? A4_SHORT : A4_LONG;
        double pageH = portrait ? A4_LONG : A4_SHORT;
        try {
            ByteArrayOutputStream pdf = new ByteArrayOutputStream();
            List<Integer> offsets = new ArrayList<>();
            StringBuilder kids = new StringBuilder();
            write(pdf, "%PDF-1.4\n");
            for (int i = 0; i < count; i++) {
                byte[] jpeg = Files.readAllBytes(new File(files[i]).toPath());
                int[] size = jpegSize(jpeg);
                if (size == null) {
                    return -1;
                }
                int obj = 3 + 3 * i;
                double scale = Math.min(pageW / size[0], pageH / size[1]);
                double w = size[0] * scale, h = size[1] * scale;
                offsets.add(pdf.size());
                write(pdf, obj + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + size[0] + " /Height " + size[1]
                        + " /ColorSpace /" + (size[2] == 1 ? "DeviceGray" : size[2] == 4 ? "DeviceCMYK" : "DeviceRGB")
                        + " /BitsPerComponent 8 /Filter /DCTDecode /Length " + jpeg.length + " >>\nstream\n");
                pdf.write(jpeg);
                write(pdf, "\nendstream\nendobj\n");
                String content = String.format(Locale.US, "q %.2f 0 0 %.2f %.2f %.2f cm /Im0 Do Q\n",
                        w, h, (pageW - w) / 2, (pageH - h) / 2);
                offsets.add(pdf.size());
                write(pdf, (obj + 1) + " 0 obj\n<< /Length " + content.length() + " >>\nstream\n" + content
                        + "endstream\nendobj\n");
                offsets.add(pdf.size());
                write(pdf, String.format(Locale.US, "%d 0 obj\n<< /Type /Page /Parent 2 0 R /MediaBox [0 0 %.2f %.2f]"
                        + " /Resources << /XObject << /Im0 %d 0 R >> >> /Contents %d 0 R >>\nendobj\n",
                        obj + 2, pageW, pageH, obj, obj + 1));
                kids.append(' ').append(obj + 2).append(" 0 R");
            }
            offsets.add(0, pdf.size());
            write(pdf, "1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n");
            offsets.add(1, pdf.size());
            write(pdf, "2 0 obj\n<< /Type /Pages /Kids [" + kids + " ] /Count " + count + " >>\nendobj\n");
            int xref = pdf.size();
            StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
            for (int offset : offsets) {
                tail.append(String.format(Locale.US, "%010d 00000 n \n", offset));
            }
            tail.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                    .append(xref).append("\n%%EOF\n");
            write(pdf, tail.toString());
            Files.write(new File(saveFileName).toPath(), pdf.toByteArray());
            return 0;
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    private static String encryptWord(String key, String word) {
        if (word == null) {
            return null;
        }
        byte[] mask = key == null ? new byte[0] : key.getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(mask(word.getBytes(StandardCharsets.UTF_8), mask));
    }

    private static byte[] mask(byte[] data, byte[] mask) {
        byte[] out = data.clone();
        for (int i = 0; mask != null && mask.length > 0 && i < out.length; i++) {
            out[i] ^= mask[i % mask.length];
        }
        return out;
    }

    /** Width, height and components from the JPEG's frame header (SOFn), or null if it is not a JPEG. */
    private static int[] jpegSize(byte[] d) {
        if (d.length < 4 || (d[0] & 0xFF) != 0xFF || (d[1] & 0xFF) != 0xD8) {
            return null;
        }
        int i = 2;
        while (i + 4 <= d.length && (d[i] & 0xFF) == 0xFF) {
            int m = d[i + 1] & 0xFF;
            if (m == 0xFF) {
                i++;
                continue;
            }
            if (m >= 0xC0 && m <= 0xCF && m != 0xC4 && m != 0xC8 && m != 0xCC && i + 10 <= d.length) {
                return new int[] {((d[i + 7] & 0xFF) << 8) | (d[i + 8] & 0xFF),
                        ((d[i + 5] & 0xFF) << 8) | (d[i + 6] & 0xFF), d[i + 9] & 0xFF};
            }
            i += 2 + (((d[i + 2] & 0xFF) << 8) | (d[i + 3] & 0xFF));
        }
        return null;
    }

    private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
        pdf.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }
}
