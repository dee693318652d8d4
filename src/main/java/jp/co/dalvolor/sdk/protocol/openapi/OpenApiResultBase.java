/*
 * Carries the outcome of an OpenAPI request: the integer error code, the application response
 * object and the request type, held in public or inherited fields that callers read directly.
 */
package jp.co.dalvolor.sdk.protocol.openapi;

import jp.co.dalvolor.sdk.MfpResultBase;
import jp.co.dalvolor.sdk.protocol.openapi.data.AppResBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class OpenApiResultBase extends MfpResultBase {
    private static final String CLASS_NAME = OpenApiResultBase.class.getSimpleName();

    //アプリケーションレスポンス値
    public AppResBase mAppResBase = null;

    // リクエストタイプ
    public int mRequestType;
    
    /**
     * 実行結果をクラスにセットする.
     * 
     * @param result 実行結果
     */
    public void setResult(int result) {
        AppLog.start(CLASS_NAME);
        // Stores the code in the errorcode field inherited from MfpResultBase; nothing else
        // changes.
        errorcode = result;
        AppLog.end(CLASS_NAME);
    }
}
