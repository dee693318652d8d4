/*
 * Gives OpenAPI functions a constructor that passes the request, executor and callback listener
 * straight to MfpFunctionBase, adding only entry and exit logging. Any further behaviour comes
 * from the base class or from subclasses.
 */
package jp.co.dalvolor.sdk.protocol.openapi;

import jp.co.dalvolor.sdk.MfpCallBack;
import jp.co.dalvolor.sdk.MfpExecuteBase;
import jp.co.dalvolor.sdk.MfpFunctionBase;
import jp.co.dalvolor.sdk.MfpRequestBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class OpenApiFunctionBase extends MfpFunctionBase {
    private static final String CLASS_NAME = OpenApiFunctionBase.class.getSimpleName();

    /**
     * コンストラクタ.
     * 
     * @param request リクエスト情報
     * @param execute 実行クラス
     * @param listener コールバック通知用リスナ
     */
    protected OpenApiFunctionBase(MfpRequestBase request, MfpExecuteBase execute,
            MfpCallBack listener) {
        super(request, execute, listener);
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }
}
