/*
 * Turns the reply to the timeout command into a code: -5 until analize finds the expected
 * acknowledgement, then 0.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.timeout;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class SetSessionTimeoutResult extends LibTcpResultBase {

	/**
	 * CLASS_NAME
	 */
	private static final String CLASS_NAME = "SetSessionTimeoutResult";
	/**
	 * SET_SESSION_TIMEOUT_MESSAGE
	 */
	private static final String SET_SESSION_TIMEOUT_MESSAGE = "*s20125r1V";
	/**
	 * result param
	 */
	private int mResult;

	/**
	 * constractor
	 */
	public SetSessionTimeoutResult() {
		mResult = -5;
	}

	/**
	 * analize
	 *
	 * @param data byte array data
	 */
	void analize(byte[] data) {

		// Null or empty data leaves the result unchanged, so it stays -5.
		if ((data == null) || (data.length == 0)) {
			return;
		}

		String rcvMessage = super.convertToString(data);
		AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);

		// The acknowledgement may appear anywhere in the reply, not only at its start.
		if (rcvMessage.indexOf(SET_SESSION_TIMEOUT_MESSAGE) != -1) {
			mResult = 0;
		}
	}

	/**
	 * getResult
	 *
	 * @return int result
	 */
	int getResult() {
		return mResult;
	}
}
