/*
 * Interprets the login reply: the result starts at -6, becomes -5 for an empty or unreadable
 * reply, and becomes 0 only when the reply contains the success marker text. A reply without that
 * marker leaves -6, which the executor treats as a failure like any other nonzero code.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.account;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * アカウントログイン結果クラス
 *
 */
public class AccountLoginResult extends LibTcpResultBase {

	private static final String LOGIN_MESSAGE = "*s20109r1V";

	private int mResult = -6;

	private static final String CLASS_NAME = "AccountLoginResult";

	/**
	 * 受信データから変換処理を実行する。
	 * 結果は getResult() で取得する(0：正常,-5：異常受信,-6：未実行)
	 *
	 * @param data　受信データ
	 */
	void analize(byte[] data) {
		if (data == null || data.length == 0) {
			mResult = -5;
			return;
		}

		String rcvMessage = super.convertToString(data);

		AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);

		if (rcvMessage == null) {
			AppLog.info(CLASS_NAME, "error Message");
			mResult = -5;
		} else if (rcvMessage.indexOf(LOGIN_MESSAGE) != -1) {
			mResult = 0;
		}

	}

	/**
	 * 処理結果を取得する。
	 *
	 * @return 処理結果 0：正常,-5：異常受信,-6：未実行
	 */
	int getResult() {
		return mResult;
	}
}
