/*
 * Runs one scan on its own thread and passes the resulting error code to the callback. A volatile
 * state goes from idle to started to ended, or from idle to cancelled. The synchronized cancelScan
 * and startIfIdle decide whether cancel or start wins, so a cancel only takes effect before run
 * has claimed the scan.
 */
package jp.co.dalvolor.sdk.scan;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpCallBack;
import jp.co.dalvolor.sdk.scan.scan.MfpScanFunction;
import jp.co.dalvolor.sdk.scan.scan.MfpScanResult;
import jp.co.dalvolor.sdk.util.AppLog;

public class MfpScanThread extends Thread {

    /*
     * debug tag
     */
    private static final String CLASS_NAME = MfpScanThread.class.getSimpleName();

    private MfpScanParam mMfpScanParam = null;
    private MfpCallBack mMfpCallback = null;

    private static final int THREAD_IDLE   = 0;
    private static final int THREAD_START  = 1;
    private static final int THREAD_END    = 2;
    private static final int THREAD_CANCEL = 3;
    /**
     * Written both by run and by the synchronized methods; volatile so that the early cancel check
     * in run sees a cancel made on another thread.
     */
    private volatile int state = THREAD_IDLE;

    private Context mContext = null;

    public MfpScanThread (Context context, MfpScanParam mfpScanParam, MfpCallBack mfpCallback) {
        AppLog.start(CLASS_NAME);

        this.mMfpScanParam  = mfpScanParam;
        this.mMfpCallback = mfpCallback;

        this.state = THREAD_IDLE;
        
        this.mContext = context;

        AppLog.end(CLASS_NAME);
    }

    @Override
    public void run() {

        AppLog.start(CLASS_NAME);

        super.run();

        // A cancel that landed before the thread ran skips both the scan and the callback.
        if (this.state == THREAD_CANCEL) {
            AppLog.info(CLASS_NAME, "request:cancel");
            /* not do anything. */
        } else if (startIfIdle()) {

            state = THREAD_START;
            AppLog.info(CLASS_NAME, "request:start");
            // Blocks until the scan finishes, and goes through the same static entry point as
            // direct callers, so it yields -6 if another scan already holds the shared instance.
            MfpScanResult resultData = MfpScanFunction.syncScanExecute(mContext,
                                                                      this.mMfpScanParam);

            if (this.mMfpCallback != null) {
                this.mMfpCallback.resultCB(resultData.getErrorcode());
            }

            state = THREAD_END;

        }

        AppLog.end(CLASS_NAME);
    }

    /**
     * cancelScan
     *
     * @return true/false
     */
    public synchronized boolean cancelScan() {
        AppLog.start(CLASS_NAME);

        boolean ret;

        // Only an idle thread can be cancelled; once startIfIdle has claimed the start, this
        // returns false and the scan carries on.
        if (this.state == THREAD_IDLE) {
            state = THREAD_CANCEL;
            ret = true;
        } else {
            ret = false;
        }

        AppLog.end(CLASS_NAME);
        return ret;
    }

    /**
     * Checks and claims the idle state in one locked step, so a racing cancelScan either lands
     * first and stops the scan or fails.
     */
    private synchronized boolean startIfIdle() {
        if (this.state != THREAD_IDLE) {
            return false;
        }
        this.state = THREAD_START;
        return true;
    }
}
