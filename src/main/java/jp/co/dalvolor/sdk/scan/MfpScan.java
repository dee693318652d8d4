package jp.co.dalvolor.sdk.scan;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpCallBack;
import jp.co.dalvolor.sdk.MfpJob;
import jp.co.dalvolor.sdk.scan.scan.MfpScanFunction;
import jp.co.dalvolor.sdk.scan.scan.MfpScanResult;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * Static entry point for scanning. The returned code only says whether the request was accepted.
 * The scan outcome reaches the caller later through the callback, from a separate thread.
 */
public class MfpScan {

    /*
     * debug tag
     */
    private static final String CLASS_NAME = MfpScan.class.getSimpleName();

    /**
     * scanning the MFP.
     * <P>
     * Overview:
     * <ul>
     * <li>Scan a file onto the MFP.
     * </ul>
     * 
     * @param context context
     * @param mfpJob ScanJob
     * @param callback The result of method is notified to a caller by a callback.
     * @return ErrorCode
     */
    public static int request(Context context, MfpJob mfpJob, MfpCallBack callback) {
    	
        AppLog.start(CLASS_NAME);

        int resultCode;
        MfpScanResult resultData = new MfpScanResult();

        // A job without parameters is rejected with -1 before any thread starts, and the callback
        // is never called.
        if (mfpJob.jobParam == null) {
            resultData.setResult(-1);
            AppLog.error(CLASS_NAME, "mfpJob.jobParam == null");
        } else {
            // jobParam must be an MfpScanParam; any other type throws ClassCastException here.
            resultCode = execScan(context, (MfpScanParam)mfpJob.jobParam, callback);
            resultData.setResult(resultCode);
        }
        
        AppLog.debug(CLASS_NAME, "Return:" + resultData.getErrorcode());

        /* return the result */
        AppLog.end(CLASS_NAME);
        return resultData.getErrorcode();
    }

    /**
     * scanning the MFP.
     * <P>
     * Overview:
     * <ul>
     * <li>Scan a file onto the MFP.
     * </ul>
     * 
     * @param context context
     * @param mfpScanParam MfpScanParam info (data).
     * @param callback The result of method is notified to a caller by a callback.
     * @return ErrorCode errorcode
     */
    public static int execScan(Context context, MfpScanParam mfpScanParam, MfpCallBack callback) {

        AppLog.start(CLASS_NAME);

        MfpScanResult resultData  = new MfpScanResult();

        /* Scan execute*/
        resultData = MfpScanFunction.asyncScanExecute(context,
				                             mfpScanParam,
				                             callback);
	
	    AppLog.debug(CLASS_NAME, "Return:" + resultData.getErrorcode());

        /* return the result */
        AppLog.end(CLASS_NAME);
        return resultData.getErrorcode();
    }
}
