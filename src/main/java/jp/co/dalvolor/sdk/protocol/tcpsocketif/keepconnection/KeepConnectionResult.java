/*
 * Holds the keep-alive outcome; note that RESULT_KCON_SENT is 0 and RESULT_KCON_NOT_SENT is 1.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.keepconnection;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;

/**
 * セッション維持パケット結果受信クラス.
 */
public class KeepConnectionResult extends LibTcpResultBase {

	/** セッション維持パケット送信結果：KCON未送信. */
	public static final int RESULT_KCON_NOT_SENT = 1;

	/** セッション維持パケット送信結果：KCON送信済. */
	public static final int RESULT_KCON_SENT = 0;

	/** セッション維持パケット送信結果. */
	int mResult = RESULT_KCON_NOT_SENT;

	/**
	 * 送信結果をKCON送信済に設定する。
	 *
	 * @param data 受信データ(未使用)
	 */
	void analize(byte[] data) {
		// The data is ignored; being called after a send that did not throw is what marks the
		// packet as sent.
		mResult = RESULT_KCON_SENT;
	}

	/**
	 * セッション維持パケット送信結果を返す.
	 *
	 * @return RESULT_KCON_SENT:KCON送信済
	 *         RESULT_KCON_NOT_SENT:KCON未送信
	 */
	int getResult() {
		return mResult;
	}
}
