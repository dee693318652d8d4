package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.customized;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class CustomizedLoginFunc extends LibTcpFuncBase {

	private static final String CLASS_NAME = "CustomizedLoginFunc";

	/**
	 * 認証
	 * @param mfpInfo 接続情報
	 * @param loginInfo ログイン情報
	 * @param result 結果
	 * @return 結果
	 *         Result.LOGIN_SUCCESS 認証成功
	 *         Result.LOGIN_ER_PARAM パラメーター異常
	 *         Result.LOGIN_ER 認証失敗
	 *         Result.LOGIN_ER_CONNECTION コネクションエラー
	 */
	public static int loginCustomize(MfpInfo mfpInfo,
			CustomizedLoginInfo loginInfo,
			CustomizedLoginFunc.Result result) {
		AppLog.debug(CLASS_NAME, "loginCustomize(Synch)");

		int ret = Result.LOGIN_ER;
		// Invalid arguments give LOGIN_ER here, not LOGIN_ER_PARAM, and nothing is sent.
		if (!chkParam(mfpInfo) || loginInfo == null || result == null) {
			AppLog.debug(CLASS_NAME, "param Error");
			ret = Result.LOGIN_ER;
		} else {
			CustomizedLoginExecute exe = getExecute(loginInfo, mfpInfo);
			// The return value is the execute code; result.result holds the login outcome.
			ret = exe.start(true, result);
		}

		return ret;
	}

	/**
	 * 非同期認証
	 * @param mfpInfo 接続情報
	 * @param loginInfo ログイン情報
	 * @param listener 完了リスナー
	 * @return 結果
	 *         Result.LOGIN_SUCCESS 開始成功
	 *         Result.LOGIN_ER パラメーター異常
	 */
	public static int loginCustomize(
			MfpInfo mfpInfo,
			CustomizedLoginInfo loginInfo,
			CustomizedLoginCompleteListener listener) {
		AppLog.debug(CLASS_NAME, "loginCustomize(ASynch)");

		// LOGIN_SUCCESS means only that the login was started; the outcome comes through the
		// listener.
		int ret = Result.LOGIN_SUCCESS;
		if (!chkParam(mfpInfo) || loginInfo == null || listener == null) {
			AppLog.debug(CLASS_NAME, "param Error");
			ret = Result.LOGIN_ER;
		} else {
			CustomizedLoginExecute exe = getExecute(loginInfo, mfpInfo);
			exe.setListener(listener);
			// start()'s return value is ignored on this path.
			exe.start(false, null);
		}
		return ret;

	}

	/**
	 * A new request and result parser per call, so no parse state carries over from one login to
	 * the next.
	 */
	private static CustomizedLoginExecute getExecute(
			CustomizedLoginInfo loginInfo,
			MfpInfo mfpInfo) {
		CustomizedLoginRequest request = new CustomizedLoginRequest();
		CustomizedLoginResult result = new CustomizedLoginResult();
		request.setRequestInfo(loginInfo, mfpInfo);
		CustomizedLoginExecute exe = new CustomizedLoginExecute(request, result);
		exe.setMfpInfo(mfpInfo);
		return exe;
	}

	/**
	 * 非同期認証に使用するリスナー<br>
	 *
	 */
	public static interface CustomizedLoginCompleteListener {

		/**
		 * 処理の完了時に使用する。<br>
		 * <br>
		 *
		 * @param result 認証処理結果
		 */
		void completeCustomizedLogin(Result result);

	}

	/**
	 * 結果
	 * エラー種別
	 * Result.LOGIN_SUCCESS ログイン成功
	 * Result.LOGIN_ER_PARAM パラメーター異常
	 * Result.LOGIN_ER ログイン失敗
	 * Result.LOGIN_ER_CONNECTION コネクションエラー
	 */

	public static class Result {

		/**
		 * ログイン成功
		 */
		public static final int LOGIN_SUCCESS = 0;
		/**
		 * パラメータ不正
		 */
		public static final int LOGIN_ER_PARAM = -1;
		/**
		 * ログイン失敗
		 */
		public static final int LOGIN_ER = -6;
		/**
		 * コネクション異常
		 */
		public static final int LOGIN_ER_CONNECTION = -3;

		public int result;
		/**
		 * The bytes after the reply's status byte; null when the reply holds only that byte.
		 */
		public String message;

		/**
		 * コンストラクタ
		 */
		public Result() {
		}
	}

}
