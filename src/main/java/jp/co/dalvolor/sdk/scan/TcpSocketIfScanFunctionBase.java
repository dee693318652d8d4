/*
 * Scan layer over the TCP socket function base; it only adds start and end logging around the
 * superclass constructor, which receives the request, the executor and the callback listener.
 */
package jp.co.dalvolor.sdk.scan;

import jp.co.dalvolor.sdk.MfpCallBack;
import jp.co.dalvolor.sdk.MfpExecuteBase;
import jp.co.dalvolor.sdk.MfpRequestBase;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.TcpSocketIfFunctionBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class TcpSocketIfScanFunctionBase extends TcpSocketIfFunctionBase {
    
    /**
     * debug tag
     */
    private static final String CLASS_NAME = TcpSocketIfScanFunctionBase.class.getSimpleName();
    
    protected TcpSocketIfScanFunctionBase(MfpRequestBase requestBase, MfpExecuteBase executeBase,
    		MfpCallBack listener) {
        super(requestBase, executeBase, listener);
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

}
