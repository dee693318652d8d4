/*
 * Abstract, serializable base for job parameters. It carries the target MfpInfo, remote address,
 * user info and Context that each job's parameters share, and MfpJobRequest reads mfpInfo from it
 * to find the device. mContext is transient, so it is null after deserialization or a Parcel round
 * trip.
 */
package jp.co.dalvolor.sdk;

import android.content.Context;

import java.io.Serializable;

import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.RemoteAddress;
import jp.co.dalvolor.sdk.util.UserInfo;

/**
 * IOTライブラリMfpParamBaseクラス。
 *
 * 設定を保持するパラメータの抽象クラス。
 *
 */
public abstract class MfpParamBase implements Serializable {
    private static final String CLASS_NAME = MfpParamBase.class.getSimpleName();

    /**
     * MFP情報
     */
    public MfpInfo mfpInfo;

    /**
     * 相手先のアドレス
     */
    public RemoteAddress remote;

    /**
     * ユーザ情報
     */
    public UserInfo mUserInfo;

    /**
     * Contextを保持する。
     */
    public transient Context mContext;

    /**
     * パラメータの状態
     */
    private int mParamState = PARAM_UNCHECKED;

    /**
     * パラメータの状態が未チェックの場合
     */
    public static final int PARAM_UNCHECKED = 0;

    /**
     * パラメータの状態が正常の場合
     */
    public static final int PARAM_OK = 1;

    /**
     * パラメータの状態が異常の場合
     */
    public static final int PARAM_NG = 2;

    /**
     * コンストラクタ
     */
    public MfpParamBase() {
        AppLog.start(CLASS_NAME);
        // remote and mUserInfo start null; mfpInfo is left for a subclass or caller to set.
        this.remote = null;
        this.mUserInfo = null;
        AppLog.end(CLASS_NAME);
    }

    /**
     * ユーザ情報を取得する。
     *
     * @return ユーザ情報
     */
    public UserInfo getUserInfo() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        return this.mUserInfo;
    }

}
