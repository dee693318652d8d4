/*
 * Abstract executor that a function hands its request to. A subclass implements execute to run
 * that request against the MFP and return a result, and cancel to stop the work.
 */
package jp.co.dalvolor.sdk;

import android.content.Context;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * IOTライブラリMfpExecuteBaseクラス。
 *
 * MFPと接続し各機能の処理を実行する。
 *
 */
public abstract class MfpExecuteBase {
    private static final String CLASS_NAME = MfpExecuteBase.class.getSimpleName();

    /**
     * Null until setContext is called.
     */
    protected Context mContext = null;

    /**
     * コンストラクタ
     */
    public MfpExecuteBase() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

    /**
     * コンテキストを設定する
     *
     * MfpExecuteBaseのインスタンスを生成したアプリケーションのコンテキストを設定する。
     *
     * @param context
     */
    public void setContext(Context context) {
        this.mContext = context;
    }

    protected abstract MfpResultBase execute(MfpRequestBase request);

    /**
     * 処理を中断する。
     */
    public abstract boolean cancel();
}
