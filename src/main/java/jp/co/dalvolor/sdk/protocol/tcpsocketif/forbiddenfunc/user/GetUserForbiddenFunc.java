/*
 * Public entry point for reading the restriction flags. Two overloads validate their arguments,
 * then build a fresh GetUserForbiddenExecute with its own request and result objects and the given
 * MfpInfo. The exchange then runs either synchronously into a caller-owned UserForbiddenFunction
 * or asynchronously with a listener. Each call creates a new executor, so no parsed state is
 * shared between calls. The synchronous overload returns the exchange's code; the asynchronous one
 * returns 0 once started and reports through the listener, which receives null on failure.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.user;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;

public class GetUserForbiddenFunc extends LibTcpFuncBase {

	public interface OnGetUserForbiddenFunctionListener {
		/**
		 * GetUserForbiddenFunctionListenerコールバック
		 * 
		 * @param forbidden 取得した制限情報
		 *            {@link jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.user.GetUserForbiddenFunc.UserForbiddenFunction}
		 */
		void onGetUserForbiddenFunction(
				UserForbiddenFunction forbidden);
	}

	/**
	 * ユーザログイン中制限機能設定構造体
	 * 
	 *
	 */
	public static class UserForbiddenFunction {

		// 制限されている機能
		public boolean copy = false;// コピー
		/**
		 * All flags default to false; GetUserForbiddenResult overwrites every one of them
		 * together, each from one bit of the reply's mask.
		 */
		public boolean printing = false;// プリント
		public boolean scannerSending = false;// スキャナー送信
		public boolean faxSending = false;// ファクス送信
		public boolean operationOfStoredDocument = false;// 文書の蓄積を許可
		public boolean printSentDocument = false;// 受信文書の印刷を許可
		public boolean sendColorDocument = false;// カラー文書の送信を許可
		public boolean printColor = false;// カラー印刷を許可
		public boolean printMonochrome = false;// モノクロ印刷を許可
		public boolean copyColor = false;// フルカラーコピーを許可
		public boolean printColorDocFromPC = false;// フルカラー文書の印刷をPCから許可
		public boolean faxSendingColor = false;// カラーファクス送信を許可
		public boolean printSentColorDocument = false;// 受信カラー文書の印刷を許可
	}

	/**
	 * 有効なログイン中ユーザの制限機能設定を取得(同期)
	 *
	 * @param mfpInfo
	 *            通信に使用するMFP情報
	 *            {@link jp.co.dalvolor.sdk.MfpInfo}
	 * @param forbidden
	 *            使用者機能制限情報を格納するUserForbiddenFunction構造体
	 *            {@link jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.user.GetUserForbiddenFunc.UserForbiddenFunction}
	 * @return 結果コード
	 */
	public static int getUserForbiddenFunction(MfpInfo mfpInfo,
			UserForbiddenFunction forbidden) {

		// パラメータチェック
		if (mfpInfo == null) {
			return -1;
		}

		if (forbidden == null) {
			return -1;
		}

		// The same struct goes to start, which fills it only when the exchange returns 0; on a
		// nonzero code its fields keep whatever they already held.
		return getExecute(mfpInfo, forbidden).start(true, forbidden);

	}

	/**
	 * 有効なログイン中ユーザの制限機能設定を取得(非同期)
	 * 
	 * @param mfpInfo
	 *            通信に使用するMFP情報
	 *            {@link jp.co.dalvolor.sdk.MfpInfo}
	 * @param listener
	 *            GetUserForbiddenFunctionListenerリスナ
	 *            {@link jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.user.GetUserForbiddenFunc.OnGetUserForbiddenFunctionListener}
	 * @return 結果コード
	 */
	public static int getUserForbiddenFunction(MfpInfo mfpInfo,
			OnGetUserForbiddenFunctionListener listener) {

		// パラメータチェック
		if (mfpInfo == null) {
			return -1;
		}

		if (listener == null) {
			return -1;
		}

		// No struct is passed on this path, because run() allocates its own and hands it, or null,
		// to the listener. The listener must therefore be set before start.
		GetUserForbiddenExecute exe = getExecute(mfpInfo, null);
		exe.setListener(listener);
		return exe.start(false, null);

	}

	private static GetUserForbiddenExecute getExecute(MfpInfo mfpInfo, UserForbiddenFunction forbidden) {

		GetUserForbiddenRequest request = new GetUserForbiddenRequest();
		GetUserForbiddenResult result = new GetUserForbiddenResult();

		// Request and result objects are new for each call, so a parsed mask never carries over
		// from an earlier call.
		GetUserForbiddenExecute exe = new GetUserForbiddenExecute(request,result);
		exe.setMfpInfo(mfpInfo);

		return exe;

	}
}
