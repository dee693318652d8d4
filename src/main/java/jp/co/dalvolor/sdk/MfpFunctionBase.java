/*
 * Base for MFP functions that pairs a request with the executor that runs it, and keeps the
 * executor's result, a parameter list and a completion callback. A subclass passes the request,
 * executor and callback to the constructor. It must call init to create the parameter list before
 * any addParam, and reads the pieces back through the protected getters. execute() passes the
 * stored request to the executor's execute and stores what it returns, so getResult gives null
 * until execute has run.
 */
package jp.co.dalvolor.sdk;

import java.util.ArrayList;
import java.util.List;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * MfpFunctionBaseクラス。MfpFunctionBaseは共通の機能を定義する
 * 抽象クラスである。
 *
 */
public abstract class MfpFunctionBase {
    private static final String CLASS_NAME = MfpFunctionBase.class.getSimpleName();

    private MfpRequestBase mRequest;
    private MfpResultBase mResult;
    private MfpExecuteBase mExecute;
    private List<MfpParamBase> mParams;
    /**
     * Set by the constructor and replaceable through setFinishListener; this class only stores and
     * returns it and never calls it.
     */
    private MfpCallBack mMfpCallBack = null;

    /**
     * コンストラクタ
     *
     * @param request MfpRequestBaseのサブクラス
     * @param execute MfpExecuteBaseのサブクラス
     * @param returnListener 処理完了リスナー
     */
    protected MfpFunctionBase(MfpRequestBase request, MfpExecuteBase execute, MfpCallBack returnListener) {
        AppLog.start(CLASS_NAME);
        this.mRequest = request;
        this.mExecute = execute;
        this.mMfpCallBack = returnListener;
        AppLog.end(CLASS_NAME);
    }

    /**
     * 設定情報追加
     *
     * 設定情報を追加する。
     *
     * @param param MfpParamBaseのサブクラス情報
     */
    protected void addParam(MfpParamBase param) {
        AppLog.start(CLASS_NAME);
        // mParams is null until init runs, so calling this first throws NullPointerException.
        this.mParams.add(param);
        AppLog.end(CLASS_NAME);
    }

    /**
     * 初期化
     */
    protected void init() {
        AppLog.start(CLASS_NAME);
        // Each call replaces the list, so params added before a second init are dropped.
        this.mParams = new ArrayList<MfpParamBase>();
        this.mParams.clear();
        AppLog.end(CLASS_NAME);
    }

    /**
     * リクエスト取得
     *
     * @return リクエスト
     */
    protected MfpRequestBase getRequest() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return mRequest;
    }

    /**
     * 実行クラス取得
     *
     * @return 実行クラス
     */
    protected MfpExecuteBase getExecute() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return mExecute;
    }

    /**
     * 実行結果
     *
     * @return 実行結果
     */
    protected MfpResultBase getResult() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return mResult;
    }

    /**
     * 設定情報取得
     *
     * @return 設定情報
     */
    protected List<MfpParamBase> getParams() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return mParams;
    }

    /**
     * 完了リスナーの取得
     *
     * @return 完了リスナー
     */
    protected MfpCallBack getMfpCallBack() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return mMfpCallBack;
    }

    /**
     * 処理完了通知リスナーを設定する。
     *
     * @param finishListener 処理完了リスナー
     */
    public void setFinishListener(MfpCallBack finishListener) {
        AppLog.start(CLASS_NAME);
        this.mMfpCallBack = finishListener;
        AppLog.end(CLASS_NAME);
    }

    /**
     * 処理実行
     */
    public final void execute() {
        AppLog.start(CLASS_NAME);
        // Overwrites the result of any earlier run; mExecute must be non-null or this throws
        // NullPointerException.
        this.mResult = this.mExecute.execute(mRequest);
        AppLog.end(CLASS_NAME);
    }

}
