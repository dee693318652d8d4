/*
 * Base type for a function's request; it holds no data and is what MfpExecuteBase.execute
 * receives.
 */
package jp.co.dalvolor.sdk;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * IOTライブラリMfpRequestBaseクラス。
 *
 * 各機能のリクエストの基底クラス。
 *
 */
public class MfpRequestBase {
    private static final String CLASS_NAME = MfpRequestBase.class.getSimpleName();

    /**
     * コンストラクタ
     */
    public MfpRequestBase() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

}
