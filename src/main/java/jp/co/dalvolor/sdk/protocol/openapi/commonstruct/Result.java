/*
 * Holds an outcome as two public fields: a result string, with ACK and NACK as the defined values,
 * and an error info object. The constructor sets neither, so both start null.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import jp.co.dalvolor.sdk.util.AppLog;

public class Result{

    private static final String CLASS_NAME = Result.class.getSimpleName();
    public static final String ACK = "Ack";
    public static final String NACK = "Nack";
    public ErrorInfo mErrorInfo;
    public String mResultInfo;

    public Result() {
        super();
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

}
