/*
 * Carries an error as a public int code and a description string, along with the int constants
 * ERROR_CODE_1 to ERROR_CODE_58, each equal to its own number. The constructor only writes start
 * and end log entries and sets no field. A new instance therefore has mCode 0 and mDescription
 * null until a caller assigns them, and 0 matches none of the constants. Callers read and write
 * both fields directly.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 *
 * ErrorInfo
 */
public class ErrorInfo {

    /**
     * Each ERROR_CODE_n holds the value n, running from 1 to 58 with no gaps, so a code can be
     * compared against mCode by value. None of them is 0, which keeps them apart from the default
     * mCode of a new instance.
     */
    public static final int ERROR_CODE_1 = 1;

    public static final int ERROR_CODE_2 = 2;

    public static final int ERROR_CODE_3 = 3;

    public static final int ERROR_CODE_4 = 4;

    public static final int ERROR_CODE_5 = 5;

    public static final int ERROR_CODE_6 = 6;

    public static final int ERROR_CODE_7 = 7;

    public static final int ERROR_CODE_8 = 8;

    public static final int ERROR_CODE_9 = 9;

    public static final int ERROR_CODE_10 = 10;

    public static final int ERROR_CODE_11 = 11;

    public static final int ERROR_CODE_12 = 12;

    public static final int ERROR_CODE_13 = 13;

    public static final int ERROR_CODE_14 = 14;

    public static final int ERROR_CODE_15 = 15;

    public static final int ERROR_CODE_16 = 16;

    public static final int ERROR_CODE_17 = 17;

    public static final int ERROR_CODE_18 = 18;

    public static final int ERROR_CODE_19 = 19;

    public static final int ERROR_CODE_20 = 20;

    public static final int ERROR_CODE_21 = 21;

    public static final int ERROR_CODE_22 = 22;

    public static final int ERROR_CODE_23 = 23;

    public static final int ERROR_CODE_24 = 24;

    public static final int ERROR_CODE_25 = 25;

    public static final int ERROR_CODE_26 = 26;

    public static final int ERROR_CODE_27 = 27;

    public static final int ERROR_CODE_28 = 28;

    public static final int ERROR_CODE_29 = 29;

    public static final int ERROR_CODE_30 = 30;

    public static final int ERROR_CODE_31 = 31;

    public static final int ERROR_CODE_32 = 32;

    public static final int ERROR_CODE_33 = 33;

    public static final int ERROR_CODE_34 = 34;

    public static final int ERROR_CODE_35 = 35;

    public static final int ERROR_CODE_36 = 36;

    public static final int ERROR_CODE_37 = 37;

    public static final int ERROR_CODE_38 = 38;

    public static final int ERROR_CODE_39 = 39;

    public static final int ERROR_CODE_40 = 40;

    public static final int ERROR_CODE_41 = 41;

    public static final int ERROR_CODE_42 = 42;

    public static final int ERROR_CODE_43 = 43;

    public static final int ERROR_CODE_44 = 44;

    public static final int ERROR_CODE_45 = 45;

    public static final int ERROR_CODE_46 = 46;

    public static final int ERROR_CODE_47 = 47;

    public static final int ERROR_CODE_48 = 48;

    public static final int ERROR_CODE_49 = 49;

    public static final int ERROR_CODE_50 = 50;

    public static final int ERROR_CODE_51 = 51;

    public static final int ERROR_CODE_52 = 52;

    public static final int ERROR_CODE_53 = 53;

    public static final int ERROR_CODE_54 = 54;

    public static final int ERROR_CODE_55 = 55;

    public static final int ERROR_CODE_56 = 56;

    public static final int ERROR_CODE_57 = 57;

    /**
     * 58 is the highest defined code. A value stored in mCode above 58 or below 1 matches none of
     * these constants, since nothing in the class checks what is assigned to mCode.
     */
    public static final int ERROR_CODE_58 = 58;

    // ----- クラス名 -----
    private static final String CLASS_NAME = ErrorInfo.class.getSimpleName();

    // ----- 変数 -----
    /**
     * 内部エラーコード
     */
    public int mCode;

    /**
     * 内部エラーメッセージ
     */
    public String mDescription;

    // ----- 関数 -----
    /**
     * コンストラクタ
     */
    public ErrorInfo() {
        // ログ出力
        AppLog.start(CLASS_NAME);

        // ログ出力
        AppLog.end(CLASS_NAME);
    }
}
