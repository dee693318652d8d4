/*
 * Builds the command that sets the session timeout in seconds; the timeout is 50 until setTimeout
 * changes it.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.timeout;

import java.nio.ByteBuffer;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

public class SetSessionTimeoutRequest extends LibTcpRequestBase {

	/**
	 * SET_SESSION_TIMEOUT_COMMAND
	 */
	private static final String SET_SESSION_TIMEOUT_COMMAND = "*w";
	/**
	 * COMMAND_SEPARATOR
	 */
	private static final String COMMAND_SEPARATOR = "D";
	/**
	 * DEFAULT_TIMEOUT
	 */
	private static final int DEFAULT_TIMEOUT = 50;
	/**
	 * timeout param
	 */
	private int mTimeout;


	/**
	 * constractor
	 */
	public SetSessionTimeoutRequest() {
		mTimeout = DEFAULT_TIMEOUT;
	}

	/**
	 * createCommand
	 *
	 * @return byte[] message
	 */
	@Override
	public byte[] createCommand() {

		// The timeout digits appear twice: once inside the prefix and again as the trailing data.
		byte[] data = String.valueOf(mTimeout).getBytes();
		String prefixString = SET_SESSION_TIMEOUT_COMMAND +
								String.valueOf(mTimeout) + COMMAND_SEPARATOR;
		byte[] prefix = prefixString.getBytes();

		// For a timeout of 30, the prefix "*w30D" is 5 bytes and the data "30" is 2 bytes, giving
		// the 7-byte body "*w30D30".
		int messageSize = prefix.length + data.length;

		ByteBuffer buff = ByteBuffer.allocate(messageSize);
		buff.put(prefix);
		buff.put(data);

		// The body is passed to the base class, which builds the final command bytes from it.
		return super.buildCommand(buff.array());
	}

	/**
	 * setTimeout
	 *
	 * @param sec timeout (sec)
	 */
	void setTimeout(int sec) {
		mTimeout = sec;
	}
}
