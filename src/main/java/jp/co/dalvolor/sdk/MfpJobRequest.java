/*
 * Starts an MFP job on a new thread, routes it by job kind to the print or scan request, and
 * reports failures through the caller's callback. request only starts the thread and returns 0 at
 * once. The thread reads the MfpInfo from the job's parameters and calls executeJob, which
 * dispatches on jobKind.
 */
package jp.co.dalvolor.sdk;

import android.content.Context;

import jp.co.dalvolor.sdk.print.MfpPrint;
import jp.co.dalvolor.sdk.scan.MfpScan;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * ジョブ依頼クラス。
 *
 */
public class MfpJobRequest {
    private final static String CLASSNAME = MfpJobRequest.class.getSimpleName();

    /**
     *
     * ジョブを依頼する別スレッドの実行クラス
     *
     */
    private static class MfpRequestThread extends Thread {
        private final MfpJob job;
        private final MfpCallBack callback;
        private final Context context;

        public MfpRequestThread(Context context, MfpJob job, MfpCallBack callback) {
            this.context = context;
            this.job = job;
            this.callback = callback;
        }

        @Override
        public void run() {
            AppLog.start(CLASSNAME);
            // jobParam must be non-null here; a null MfpInfo is reported as -1 without
            // dispatching.
            MfpInfo mfpInfo = this.job.jobParam.mfpInfo;
            if (mfpInfo != null) {
                executeJob(context, mfpInfo, job, callback);
            } else {
                if (callback != null) {
                    callback.resultCB(-1);
                }
            }
        }
    }

    private static void executeJob(Context context, MfpInfo mfpInfo, MfpJob job, MfpCallBack callback) {
        AppLog.start(CLASSNAME);

        // -6 is the code left for BOX_WRITE, BOX_READ and FAX_SEND, which pass through the switch
        // unchanged and are then reported through the callback.
        int retData = -6;
        if (job.jobKind == null) {
            AppLog.error(CLASSNAME, "job.jobKind == null");
            // A null kind is reported as -1 through the callback.
            retData = -1;
        } else {

            AppLog.error(CLASSNAME, "job.jobKind is " + job.jobKind);
            switch (job.jobKind) {
            case PRINT:
                retData = MfpPrint.request(context, job, callback);
                break;
            case SCAN:
                retData = MfpScan.request(context, job, callback);
                break;
            case BOX_WRITE:
                // 未対応
                break;
            case BOX_READ:
                // 未対応
                break;
            case FAX_SEND:
                // 未対応
                break;
            }
        }
        // PRINT and SCAN hand the callback on to their thread, which reports only when it started
        // (0); any other code is reported through the callback here.
        AppLog.debug(CLASSNAME, "Return:" + retData);
        // With a null callback, a nonzero code is dropped without notice.
        if (retData != 0 && callback != null) {
            callback.resultCB(retData);
        }
        AppLog.end(CLASSNAME);
    }

    /**
     * ジョブを要求する。
     *
     * <p>
     * 処理の依頼は別スレッドで行うため、このメソッドの呼び出し元のスレッドはブロックされない。
     *
     * @param context
     *            Contextインスタンス
     * @param job
     *            処理に必要な設定情報
     * @param returnListener
     *            処理結果を受け取るコールバック
     *
     * @return 常に0
     */
    public static int request(Context context, MfpJob job, MfpCallBack returnListener) {
        AppLog.start(CLASSNAME);

        // Each call starts its own thread and nothing waits for it, so the outcome reaches the
        // caller only through returnListener.
        MfpRequestThread reqThread = new MfpRequestThread(context, job, returnListener);
        reqThread.start();

        return 0;
    }
}
