/*
 * Holds the integer outcome of a print run in the inherited errorcode field.
 */
package jp.co.dalvolor.sdk.print.print;

import jp.co.dalvolor.sdk.print.RawPortPrintResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * 印刷実行における実行結果を保持するクラス.
 * 
 */
public class MfpPrintResult extends RawPortPrintResultBase {
    private static final String CLASS_NAME = MfpPrintResult.class.getSimpleName();

    /**
     * 実行結果をクラスにセットする.
     * 
     * @param result 実行結果
     */
    public void setResult(int result) {
        AppLog.start(CLASS_NAME);
        // MfpPrintExecute stores 0, -2 or -6 here; asyncPrintExecute stores 0 once its thread has
        // started.
        errorcode = result;
        AppLog.end(CLASS_NAME);
    }
}
