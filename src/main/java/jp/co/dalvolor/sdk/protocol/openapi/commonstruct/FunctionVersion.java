package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 *
 * FunctionVersion
 *
 */
public class FunctionVersion {
    /**
     * Scan type D
     */
    public static final int APPLICATION_TYPE_SCAN_TYPE_D = 1;

    /**
     * Scan type S
     */
    public static final int APPLICATION_TYPE_SCAN_TYPE_S = 2;

    /**
     * Pull printing
     */
    public static final int APPLICATION_TYPE_PULL_PRINT = 3;

    /**
     *Job management
     */
    public static final int APPLICATION_TYPE_JOB_MANAGEMENT = 4;

    /**
     *Authentication
     */
    public static final int APPLICATION_TYPE_AUTHENTICATION = 5;

    /**
     *Setup
     */
    public static final int APPLICATION_TYPE_SETUP = 6;

    /**
     * Browser authentication
     */
    public static final int APPLICATION_TYPE_BROWSER_AUTH = 7;

    /**
     * Browser scan
     */
    public static final int APPLICATION_TYPE_BROWSER_SCAN = 8;

    /**
     * Browser pull
     */
    public static final int APPLICATION_TYPE_BROWSER_PULL = 9;

    /**
     * Browser scrsvr
     */
    public static final int APPLICATION_TYPE_BROWSER_SCR_SVR = 10;

    /**
     * Browser launcher
     */
    public static final int APPLICATION_TYPE_BROWSER_LAUNCHER = 11;

    /**
     * Browser general
     */
    public static final int APPLICATION_TYPE_BROWSER_GENERAL = 12;

    /**
     * その他(A App)
     */
    public static final int APPLICATION_TYPE_OTHERA = 200;

    // ----- Definition of variable -----

    // クラス名
    private static final String CLASS_NAME = FunctionVersion.class.getSimpleName();

    /**
     * アプリケーション種別
     */
    public int mApplicationType;

    /**
     * メジャーバージョン
     */
    public int mMajorVer;

    /**
     * マイナーバージョン
     */
    public int mMinorVer;

    /**
     * 特殊バージョン
     */
    public String mSpecial;


    /**
     * コンストラクタ
     */
    public FunctionVersion(final int applicationType, final int majorVer,
                           final int minorVer, final String special) {
        // ログ出力
        AppLog.start(CLASS_NAME);

        // 各メンバ変数初期設定
        mApplicationType= applicationType; // アプリケーション種別
        // All four fields are stored as given with no range check. An application type other than
        // 1 to 12 or 200 is kept unchanged, and special may be null. mSpecial is assigned only
        // after the end log, but every field is set before the constructor returns.
        mMajorVer= majorVer; // メジャーバージョンを設定
        // Major and minor are separate ints, so version 2.10 is stored as 2 and 10. It orders
        // above 2.9 only when compared field by field, not as a decimal.
        mMinorVer= minorVer; // マイナーバージョンを設定

        // ログ出力
        AppLog.end(CLASS_NAME);

        // 各メンバ変数初期設定
        mSpecial= special; // 特殊バージョンを設定
    }
}
