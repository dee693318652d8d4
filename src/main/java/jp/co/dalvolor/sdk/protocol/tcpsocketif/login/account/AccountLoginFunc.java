/*
 * Public login API: each overload checks its inputs, then builds a request that holds the MFP info
 * and the context used for password decryption, pairs it with a fresh result in an executor, and
 * runs it. The synchronous overload returns the executor's code directly. The asynchronous one
 * returns 0 once the work is started and delivers the code to the listener.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.account;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/*
 * アカウントログインAPI
 *
 */
public class AccountLoginFunc extends LibTcpFuncBase {
	private final static String CLASS_NAME = "AccountLoginFunc";

	/**
	 * アカウントログイン完了通知リスナ
	 *
	 */
	public interface AccountLoginCompleteListener {
		/**
		 * 非同期実行通知
		 *
		 * @param errorCode
		 * エラーコード(0は無エラー)
		 */
		void completeAccountLogin(int errorCode);
	}

	/**
	 * アカウントログイン (同期)
	 *
	 * @param context
	 * コンテキスト
	 * @param mfpInfo
	 * MFP情報
	 * @return エラーコード(0は無エラー)
	 */
	public static int loginAccount(Context context, final MfpInfo mfpInfo) {
		AppLog.debug(CLASS_NAME, "loginAccount(Synch)");

		int ret = -1;
		// Any invalid input yields -1, the same code execute returns when no command can be built.
		if (context == null || !LibTcpFuncBase.chkParam(mfpInfo)) {
			AppLog.debug(CLASS_NAME, "param Error");
			return ret;
		}

		AccountLoginExecute exe = getExecute(context, mfpInfo);
		ret = exe.start(true);
		return ret;
	}


	/**
	 * アカウントログイン (非同期)
	 *
	 * @param context
	 * コンテキスト
	 * @param mfpInfo
	 * MFP情報
	 * @param listener
	 * 非同期通知リスナ
	 * @return エラーコード(0は無エラー)
	 */
	public static int loginAccount(Context context, MfpInfo mfpInfo, AccountLoginCompleteListener listener) {
		int ret = -1;

		AppLog.debug(CLASS_NAME, "loginAccount(ASynch)");

		// Null arguments are rejected here before chkParam sees mfpInfo; a failed chkParam also
		// leaves ret at -1 and starts nothing.
		if (context == null || mfpInfo == null || listener == null) {
			AppLog.debug(CLASS_NAME, "param Error");
			return ret;
		}

		if (!LibTcpFuncBase.chkParam(mfpInfo)) {
			AppLog.debug(CLASS_NAME, "param Error");
		} else {
			AccountLoginExecute exe = getExecute(context, mfpInfo);
			exe.setListener(listener);
			ret = 0;
			exe.start(false);
		}
		return ret;
	}


	/**
	 * ログイン実行オブジェクトの生成
	 * @param context コンテキスト情報
	 * @param mfpInfo MFP情報
	 * @return 生成インスタンス
	 */
	private static AccountLoginExecute getExecute(Context context, final MfpInfo mfpInfo) {
		AccountLoginRequest request = new AccountLoginRequest(context);
		final AccountLoginResult result = new AccountLoginResult();
		// setRequestInfo stores the MFP info whose account fields createCommand reads later.
		request.setRequestInfo(mfpInfo);
		AccountLoginExecute exe = new AccountLoginExecute(request, result);
		exe.setMfpInfo(mfpInfo);
		return exe;
	}
}
