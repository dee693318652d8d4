package jp.co.dalvolor.sdk.protocol.tcpsocketif.version;

import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;

/**
 * Holds the last parsed major and minor values. Each stays -1 until a matching reply is parsed.
 */
public class GetTcpVersionResult extends LibTcpResultBase {

	/**
	 * VERSION_POS
	 */
	private static final int VERSION_POS = 9;
	/**
	 * MAJOR_VERSION_PREFIX
	 */
	private static final String MAJOR_VERSION_PREFIX = "*s21004d";
	/**
	 * MINOR_VERSION_PREFIX
	 */
	private static final String MINOR_VERSION_PREFIX = "*s21005d";
	/**
	 * mMajor
	 */
	int mMajor;
	/**
	 * mMinor
	 */
	int mMinor;

	/**
	 * constractor
	 */
	public GetTcpVersionResult() {
		mMajor = -1;
		mMinor = -1;
	}

	/**
	 * analyze the received message
	 *
	 * @param data received message
	 * @param mode mode
	 */
	void analize(byte[] data, int mode) {

		// Null or empty data leaves the value for that mode untouched.
		if ((data == null) || (data.length == 0)) {
			return;
		}
		String rcvMessage = super.convertToString(data);
		// A reply that fails the prefix check or the parse stores -1, overwriting any earlier
		// value for that mode.
		int version = getVersion(rcvMessage, mode);

		switch (mode) {
		case GetTcpVersionRequest.MODE_MAJOR_VERSION:
			mMajor = version;
			break;
		case GetTcpVersionRequest.MODE_MINOR_VERSION:
			mMinor = version;
			break;
		default:
			break;
		}

	}

	/**
	 * get the result
	 *
	 * @return Version the major and minor version of the device controlled
	 */
	Version getResult() {
		Version version = new Version();
		version.major = mMajor;
		version.minor = mMinor;

		return version;
	}

	/**
	 * get Version
	 *
	 * @param rcvMessage received message
	 * @param mode mode
	 */
	private int getVersion(String rcvMessage, int mode) {
		int ret = -1;

		if (!chkMessage(rcvMessage, mode) || (rcvMessage.length() <= VERSION_POS)) {
			ret = -1;
		} else {
			// Position 9 is counted from the start of the message, not from where the prefix was
			// found. With the 8-character prefix at index 0, it is the second character after the
			// prefix. Only one character is read, so the values run from 0 to 9.
			String version = rcvMessage.substring(VERSION_POS, (VERSION_POS + 1));
			ret = -1;

			try {
				// A non-digit character leaves -1.
				ret = new Integer(version).intValue();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * チェックメッセージ
	 *
	 * @param message received message
	 * @param mode mode
	 */
	private boolean chkMessage(String message, int mode) {

		boolean ret = false;
		int index = -1;
		// An unknown mode never matches, so its value stays -1.
		switch (mode) {
		case GetTcpVersionRequest.MODE_MAJOR_VERSION:
			index = message.indexOf(MAJOR_VERSION_PREFIX);
			break;
		case GetTcpVersionRequest.MODE_MINOR_VERSION:
			index = message.indexOf(MINOR_VERSION_PREFIX);
			break;
		default:
			break;
		}

		if (index != -1) {
			ret = true;
		}
		return ret;
	}
}
