/*
 * Base for response packets: each instance gets its own new Result in mResult, created between the
 * start and end log calls.
 */
package jp.co.dalvolor.sdk.protocol.openapi.data;

import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.Result;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * Response包共通処理クラス
 *
 */
public class AppResBase {

    // クラス名
    private final static String CLASS_NAME = AppResBase.class.getSimpleName();

    public Result mResult;

    public AppResBase() {
        AppLog.start(CLASS_NAME);
        mResult = new Result();
        AppLog.end(CLASS_NAME);
    }
}
