/*
 * Keeps two static lists of lowercase, dot-prefixed file extensions and checks file paths against
 * them. One list is fixed by the static initializer and used by isSupportedPrintFormat and
 * checkPrintAvailable. The other is built for the device through addFormat and consulted by
 * isSupportFormat. Every path is reduced to an extension by getExtensionFromPath and then matched
 * by isAvailableFormat. All state is static and shared by every caller, and clearPrintProfile
 * empties the device list and the PJL flag so that later addFormat calls start from nothing.
 */
package jp.co.dalvolor.sdk.util;

import java.util.ArrayList;

/**
 * Manage print format
 *
 */
public class MfpPrintProfile {
    /**
     * These are the return codes of checkPrintAvailable, which returns the literal values -1, 1
     * and 0 that equal them.
     */
    public static final int ALL_SUPPORTED = 0x0000; // Can print all the print data.
    public static final int ALL_UNSUPPORTED = -1; // Cannot print all the print data.(Unprintable or format unsupported)
    public static final int MIXED = 1; // Can print some print data.

    public static final boolean SUPPORTED = true;
    public static final boolean UNSUPPORTED = false;
    public static final String PRINT_FORMAT_BMP = ".bmp";
    public static final String PRINT_FORMAT_GIF = ".gif";
    public static final String PRINT_FORMAT_JPEG = ".jpeg";
    public static final String PRINT_FORMAT_JPG = ".jpg";
    public static final String PRINT_FORMAT_PNG = ".png";
    public static final String PRINT_FORMAT_PDF = ".pdf";
    public static final String PRINT_FORMAT_TIFF = ".tiff";
    public static final String PRINT_FORMAT_TIF = ".tif";
    public static final String PRINT_FORMAT_XPS = ".xps";
    public static final String PRINT_FORMAT_XLSX = ".xlsx";
    public static final String PRINT_FORMAT_DOCX = ".docx";
    public static final String PRINT_FORMAT_PPTX = ".pptx";
    public static final String PRINT_FORMAT_PSAMAENC = ".psmaenc";

    private static final String TAG = "MfpPrintProfile"; //log
    private static final String DOT = ".";
    /**
     * Set only by setPJLEnalbe and cleared only by clearPrintProfile.
     */
    private static boolean sPrintPjlEnable = false;
    /**
     * Every entry is lowercase with a leading dot, the same form that getExtensionFromPath
     * produces, so results can be compared directly.
     */
    public static final ArrayList<String> sBasicPrintFormat = new ArrayList<String>();
    /**
     * Filled by addFormat without duplicates. getSupportFormatList returns this same list object,
     * so changes a caller makes to it alter the profile.
     */
    private static ArrayList<String> sSupportedPrintFormat = new ArrayList<String>();

    static{
        sBasicPrintFormat.add(PRINT_FORMAT_JPEG);
        sBasicPrintFormat.add(PRINT_FORMAT_JPG);
        sBasicPrintFormat.add(PRINT_FORMAT_GIF);
        sBasicPrintFormat.add(PRINT_FORMAT_BMP);
        sBasicPrintFormat.add(PRINT_FORMAT_PNG);
        sBasicPrintFormat.add(PRINT_FORMAT_PDF);
        sBasicPrintFormat.add(PRINT_FORMAT_TIFF);
        sBasicPrintFormat.add(PRINT_FORMAT_TIF);
        sBasicPrintFormat.add(PRINT_FORMAT_XPS);
        sBasicPrintFormat.add(PRINT_FORMAT_XLSX);
        sBasicPrintFormat.add(PRINT_FORMAT_DOCX);
        sBasicPrintFormat.add(PRINT_FORMAT_PPTX);
	}
    /**
     * Clear print profile(private value)
     */
    public static void clearPrintProfile(){
        sPrintPjlEnable = false;
        sSupportedPrintFormat.clear();
    }
    /**
     * Enable pjl print
     */
    public static void setPJLEnalbe(){
        sPrintPjlEnable = true;
    }
    /**
     * Gets that pjl print is enable
     * @return
     */
    public static boolean getPJLEnable(){
        return sPrintPjlEnable;
    }
    /**
     * Gets the list of supported format
     * @return
     */
    public static ArrayList<String> getSupportFormatList(){
        return sSupportedPrintFormat;
    }
    /**
     * Add support format
     * @param format
     */
    public static void addFormat(String format){
    	if(format != null){
	        // A dot is added unless the value already starts with one, so "pdf" and ".pdf" both
	        // store ".pdf". Case is kept, but lookups lowercase only the queried side, so an entry
	        // must be lowercase to ever match.
	        int index = format.indexOf(DOT);
	        if (index != 0) {
	            format = DOT + format;
	        }
	        // A JPEG entry also enables GIF, BMP and PNG, which are added before it; for example,
	        // addFormat("jpg") on an empty list leaves [.gif, .bmp, .png, .jpg].
	        if(format.equals(PRINT_FORMAT_JPEG) || format.equals(PRINT_FORMAT_JPG)) {
	        	setFormat(sSupportedPrintFormat, PRINT_FORMAT_GIF);
	        	setFormat(sSupportedPrintFormat, PRINT_FORMAT_BMP);
	        	setFormat(sSupportedPrintFormat, PRINT_FORMAT_PNG);
	        }
	        setFormat(sSupportedPrintFormat, format);
    	}
    }

    /**
     * Appends only when the value is absent, so repeated addFormat calls don't create duplicates.
     */
    private static void setFormat(ArrayList<String> format, String s){
        if(!format.contains(s)){
            format.add(s);
        }
    }
    /**
     * Gets whether the selected MFP supports the format or not
     * @param deviceName
     * @param extension
     * @return
     */
    public static boolean isSupportFormat(String deviceName, String extension){
        // deviceName is not used; the answer depends only on the device list built by addFormat.
        if (extension == null){
        	return false;
        }
		return isAvailableFormat(extension, sSupportedPrintFormat);
    }
    /**
     * Returns whether the format is supported by SDK or not
     * @param file
     * @return
     */
    public static boolean isSupportedPrintFormat(String file) {
        if (file == null) {
            return false;
        } else {
            // Checks the fixed SDK list, not the device list, so a format the device lacks can
            // still pass here.
            return isAvailableFormat(getExtensionFromPath(file),
                    sBasicPrintFormat);
        }
    }

    /**
     * Judge of whether supporting or not to each print data in path list
     *
     * @param fileList
     * @param availableList
     * @param unavailableList
     * @return (return returncode : ALL_SUPPORTED ,MIXED ,ALL_UNSUPPORTED)
     */
    public static int checkPrintAvailable(ArrayList<String> fileList,ArrayList<String> availableList,
            ArrayList<String> unavailableList) {
        // A null or empty list returns ALL_UNSUPPORTED before any filtering.
        if ((fileList == null) || (fileList.size() == 0)) {
            return -1;
        }

        // Null output lists are replaced by local ones, so the caller gets only the return code.
        // Lists that are passed in are appended to, not cleared, so their earlier contents count
        // in the result below.
        if (availableList == null) {
            availableList = new ArrayList<String>();
        }
        if (unavailableList == null) {
            unavailableList = new ArrayList<String>();
        }

        filteringFile(fileList, sBasicPrintFormat, availableList,
                unavailableList);

        // Create return code
        int ret ;
        // For example, [a.pdf, b.txt] gives MIXED, [b.txt] alone gives ALL_UNSUPPORTED, and
        // [a.pdf] gives ALL_SUPPORTED.
        if (availableList.size() == 0) {
            ret = -1;
        } else if (unavailableList.size() != 0) {
            ret = 1;
        } else {
            ret = 0;
        }
        return ret;
    }

    private static void filteringFile(ArrayList<String> fileList,
            ArrayList<String> supportList, ArrayList<String> availableList,
            ArrayList<String> unavailableList) {
        for (String string : fileList) {
            String type = getExtensionFromPath(string);
            if (isAvailableFormat(type, supportList)) {
                availableList.add(string);
            } else {
                unavailableList.add(string);
            }
        }
    }

    private static boolean isAvailableFormat(String path, ArrayList<String> list) {
        // The query is lowercased and dot-prefixed, so "PDF" and ".pdf" both match ".pdf"; list
        // entries are compared as stored.
        String format = path.toLowerCase();
        int index = format.indexOf(DOT);
        if (index != 0) {
            format = DOT + format;
        }
        AppLog.info(TAG, "<Print> target File Format : " + path);
        boolean ret = false;
        for (String file : list) {
            if (file.equals(format)) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Returns the extension string (lower case added dot) from path param
     * @param path
     * @return
     */
    public static String getExtensionFromPath(String path) {
        String formatName = null;
        if (path == null) {
            formatName = null;
        } else {
            String filename = path.toLowerCase();
            // Only the last dot-separated piece is used, so "Scan.Final.PDF" gives ".pdf" and a
            // name without a dot, such as "readme", gives ".readme".
            String[] fileformat = filename.split("\\.");
            formatName = formatExtension(fileformat[fileformat.length - 1]);
            // For a wrapped name the inner extension is used instead: "doc.pdf.psmaenc" gives
            // ".pdf".
            if ((PRINT_FORMAT_PSAMAENC).equals(formatName)) {
                int index = fileformat.length - 2;
                if (index >= 0) {
                    formatName = formatExtension(fileformat[index]);
                }
            }
        }
        return formatName;
    }

    private static String formatExtension(String extension) {
        String ret = extension;
        int index = extension.indexOf(DOT);
        // Pieces from the split contain no dots, so when called from getExtensionFromPath this
        // always adds one.
        if (index != 0) {
            ret = DOT + extension;
        }
        return ret;
    }

    /**
     * True once addFormat has stored at least one entry since the last clearPrintProfile.
     */
    public static boolean hasSupportedPrintFormat() {
        return (getSupportedPrintFormatCount() > 0);
    }

    private static int getSupportedPrintFormatCount() {
    	if(sSupportedPrintFormat != null){
    		return sSupportedPrintFormat.size();
    	}
        return 0;
    }
}
