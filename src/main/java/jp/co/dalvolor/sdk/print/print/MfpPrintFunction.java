/*
 * Public entry points for printing a file, either on the caller's thread or on a background
 * thread. The synchronous path builds a fresh MfpPrintExecute and MfpPrintRequest through
 * newInstance, runs execute() and returns its result. The asynchronous path starts an
 * MfpPrintThread, keeps it in a static field and reports only that the thread was started;
 * cancelPrint later asks that stored thread to cancel. Each asynchronous call overwrites the
 * static field, so only the most recently started job can be cancelled, and a synchronous print
 * never can be.
 */
package jp.co.dalvolor.sdk.print.print;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpCallBack;
import jp.co.dalvolor.sdk.print.MfpPrintParam;
import jp.co.dalvolor.sdk.print.MfpPrintThread;
import jp.co.dalvolor.sdk.print.RawPortPrintFunctionBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * 印刷機能を実行するためにインターフェースを提供するクラス.
 * 
 */
public final class MfpPrintFunction extends RawPortPrintFunctionBase {
    private static final String CLASS_NAME = MfpPrintFunction.class.getSimpleName();

    /**
     * Set only by asyncPrintExecute and shared by every caller. It stays null until the first
     * asynchronous print, and afterwards keeps the last thread even after that thread has ended.
     */
    private static MfpPrintThread mMfpPrintThread = null;

    /**
     * 印刷を同期実行する。(同期的に印刷実行結果を受け取る)
     * 
     * @param context 印刷を実行するコンテキスト
     * @param printParam 印刷実行に必要なパラメータクラス
     * @return 印刷実行結果を含むクラス
     */
    public static MfpPrintResult syncPrintExecute(Context context, MfpPrintParam printParam) {
        AppLog.start(CLASS_NAME);
        // No listener is passed, because the result comes back as the return value rather than
        // through a callback.
        MfpPrintFunction mpf = newInstance(context, printParam, null);
        mpf.execute();
        AppLog.end(CLASS_NAME);
        // The cast assumes that the result recorded by execute() is the MfpPrintResult that
        // MfpPrintExecute.sendData builds.
        return (MfpPrintResult) mpf.getResult();
    }

    /**
     * 印刷を非同期実行する。(非同期的に印刷実行結果を受け取る)
     * 
     * @param context 印刷を実行するコンテキスト
     * @param printParam 印刷実行に必要なパラメータクラス
     * @param listener 印刷実行結果を受け取るコールバックリスナー
     * @return 印刷要求の結果を含むクラス
     */
    public static MfpPrintResult asyncPrintExecute(Context context, MfpPrintParam printParam,
            MfpCallBack listener) {
        AppLog.start(CLASS_NAME);
        // 結果用クラス
        MfpPrintResult mfpPrintResulct = new MfpPrintResult();

        // 単独印刷スレッドの生成
        mMfpPrintThread = new MfpPrintThread(context, printParam, listener);
        if (mMfpPrintThread == null) {
            mfpPrintResulct.setResult(-6);
            AppLog.error(CLASS_NAME, "mMfpPrintThread == null");
        } else {
            // スレッドを動かす
            mMfpPrintThread.start();
            // A 0 here means only that the thread was started; the print outcome reaches the
            // listener later.
            mfpPrintResulct.setResult(0);
            AppLog.info(CLASS_NAME, "Print request:success.");
        }
        AppLog.end(CLASS_NAME);
        return mfpPrintResulct;
    }

    /**
     * 印刷実行の中止を行う.
     * 
     * @return 成否
     *         <ul>
     *         <li>true 成功</li>
     *         <li>false 失敗</li>
     *         </ul>
     */
    public static boolean cancelPrint() {
        AppLog.start(CLASS_NAME);
        boolean isSuccess;
        if (mMfpPrintThread == null) {
            isSuccess = false;
        } else {
            // Targets whichever thread the last asynchronous call stored, so an earlier job that
            // is still running is not reached.
            isSuccess = mMfpPrintThread.cancelPrint();
        }
        AppLog.end(CLASS_NAME);
        return isSuccess;
    }

    /**
     * インスタンスを生成する.
     * 
     * @param context 印刷を実行するコンテキスト
     * @param printParam 印刷実行に必要なパラメータクラス
     * @param listener コールバック通知用リスナ
     * @return 生成したインスタンス
     */
    private static MfpPrintFunction newInstance(Context context, MfpPrintParam printParam,
            MfpCallBack listener) {
        AppLog.start(CLASS_NAME);
        // The context goes to the executor, while the print settings are wrapped in the request.
        MfpPrintExecute execute = new MfpPrintExecute();
        execute.setContext(context);
        MfpPrintRequest request = new MfpPrintRequest(printParam);
        MfpPrintFunction mpf = new MfpPrintFunction(request, execute, listener);
        AppLog.end(CLASS_NAME);
        return mpf;
    }

    /**
     * プライベートコンストラクタ.
     * 
     * @param request リクエストデータ
     * @param execute 実行クラス
     * @param listener コールバック通知用リスナ
     */
    private MfpPrintFunction(MfpPrintRequest request, MfpPrintExecute execute, MfpCallBack listener) {
        super(request, execute, listener);
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }
}
