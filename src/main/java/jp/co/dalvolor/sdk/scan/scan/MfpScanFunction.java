/*
 * Entry points for running, cancelling and polling a scan. asyncScanExecute starts an
 * MfpScanThread whose run calls syncScanExecute; that builds a request, an executor and a function
 * instance from the parameters and executes them on the calling thread. Shared static state: mSelf
 * marks the scan in progress so that only one runs at a time, and mMfpScanThread holds the latest
 * started thread for cancelScan and isScanning.
 */
package jp.co.dalvolor.sdk.scan.scan;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpCallBack;
import jp.co.dalvolor.sdk.MfpExecuteBase;
import jp.co.dalvolor.sdk.MfpRequestBase;
import jp.co.dalvolor.sdk.scan.MfpScanParam;
import jp.co.dalvolor.sdk.scan.MfpScanThread;
import jp.co.dalvolor.sdk.scan.TcpSocketIfScanFunctionBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class MfpScanFunction extends TcpSocketIfScanFunctionBase {
	
    /**
     * debug tag
     */
    private static final String CLASS_NAME = MfpScanFunction .class.getSimpleName();

    /**
     * Non-null while a synchronous scan runs: set under the class lock, cleared after execute
     * returns, and read without the lock by cancelScan.
     */
    private static volatile MfpScanFunction mSelf = null;
    private static MfpScanThread mMfpScanThread = null;

    /**
     * syncScanExecute
     * 
     * @param context Context
     * @param param    MfpScanParam
     * @return MfpScanResult
     */
    public static MfpScanResult syncScanExecute(Context context,
                                                MfpScanParam param) {

        AppLog.start(CLASS_NAME);
        MfpScanResult retData = null;

        MfpScanFunction self = null;
        // The check and the assignment share one lock, so of two racing callers only one creates
        // an instance; the other keeps null and gets -6.
        synchronized (MfpScanFunction.class) {
            if (mSelf == null) {
                self = newInstance(context, param, null);
                mSelf = self;
            }
        }
        if (self != null) {
            self.execute();
            retData = (MfpScanResult) self.getResult();
            // Frees the slot for the next scan once the result has been read.
            mSelf = null;
        } else {
            retData = new MfpScanResult();
            retData.setResult(-6);
        }

        AppLog.end(CLASS_NAME);
        return retData;
    }

    /**
     * asyncScanExecute
     * @param context Context
     * @param param    MfpScanParam
     * @param listener MfpCallBack
     * @return MfpScanResult
     */
    public static MfpScanResult asyncScanExecute(Context context,
                                                 MfpScanParam param,
                                                 MfpCallBack listener) {

        AppLog.start(CLASS_NAME);

        MfpScanResult retData = new MfpScanResult();

        // Each call replaces the stored thread, even while an earlier scan is still running.
        mMfpScanThread = new MfpScanThread(context, param, listener);

        if (mMfpScanThread == null) {
        	retData.setResult(-6);
        	AppLog.error(CLASS_NAME, "mMfpScanThread == null");
        } else {
        	mMfpScanThread.start();
        	// 0 only means that the thread started; the scan result arrives later through the
        	// listener.
        	retData.setResult(0);
            AppLog.info(CLASS_NAME, "request:success.");
        }

        AppLog.end(CLASS_NAME);
        return retData;
    }

    /**
     * canselScan
     * 
     * @return true/false
     */
    public static boolean cancelScan() {
        AppLog.start(CLASS_NAME);

        boolean ret = false;

        if (MfpScanFunction.mMfpScanThread == null) {
            ret = false;
        } else {
            ret = MfpScanFunction.mMfpScanThread.cancelScan();

            // cancel()を実行できるようにする。
            MfpScanFunction self = mSelf;
            AppLog.debug(CLASS_NAME, "mSel:" + self);
            // If a scan is already executing, the executor's cancel result replaces the thread's
            // result.
            if (self != null) {
            	ret = self.getExecute().cancel();
            }
        }
        
        AppLog.end(CLASS_NAME);
        return ret;
    }

    /**
     * isScaning
     * @return true:scanning false:not scannig
     */
    public static boolean isScanning() {

        AppLog.start(CLASS_NAME);

        boolean ret = false;

        if (mMfpScanThread == null) {
            ret = false;
        } else {
            ret = mMfpScanThread.isAlive();
        }
        
        AppLog.end(CLASS_NAME);
        return ret;
    }

    /**
     * newInstance
     * @param context
     * @param param
     * @param listener
     * @return MfpScanFunction
     */
    private static MfpScanFunction newInstance(Context context,
            MfpScanParam param, MfpCallBack listener) {

        AppLog.start(CLASS_NAME);

        // The executor needs the context before execute runs; on the synchronous path the listener
        // is null and results come back through getResult.
        MfpScanExecute execute = new MfpScanExecute();
        execute.setContext(context);

        MfpScanRequest request = new MfpScanRequest(param);
        MfpScanFunction self = new MfpScanFunction(request, execute, listener);

        AppLog.end(CLASS_NAME);
        return self;
    }

    /**
     * MfpScanFunction
     * @param requestBase
     * @param executeBase
     * @param listener
     */
    private MfpScanFunction(MfpRequestBase requestBase,
            MfpExecuteBase executeBase, MfpCallBack listener) {
        super(requestBase, executeBase, listener);

        AppLog.start(CLASS_NAME);
        /* not do anything. */

        AppLog.end(CLASS_NAME);
    }
 
}
