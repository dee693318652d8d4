/*
 * Base constructor for raw-port print functions. It passes the request, executor and callback
 * unchanged to RawPortFunctionBase and adds only start and end log entries.
 */
package jp.co.dalvolor.sdk.print;

import jp.co.dalvolor.sdk.MfpCallBack;
import jp.co.dalvolor.sdk.MfpExecuteBase;
import jp.co.dalvolor.sdk.MfpRequestBase;
import jp.co.dalvolor.sdk.protocol.rawport.RawPortFunctionBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class RawPortPrintFunctionBase extends RawPortFunctionBase {
    private static final String CLASS_NAME = RawPortPrintExecuteBase.class
            .getSimpleName();

    /**
     * Protected, so only subclasses or same-package code can create one.
     */
    protected RawPortPrintFunctionBase(MfpRequestBase request,
            MfpExecuteBase execute, MfpCallBack listener) {
        // 標準のコンストラクタ
        super(request, execute, listener);
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

}
