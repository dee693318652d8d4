/*
 * Five string constants for tray values, including "Unidentified"; the class has no fields or
 * methods.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

public class PaperOutput2 {
    public static final String TRAY1 = "Tray1";
    public static final String TRAY2 = "Tray2";
    public static final String TRAY3 = "Tray3";
    public static final String BOOKLET_TRAY = "BookletTray";
    public static final String UNIDENTIFIED = "Unidentified";
}
