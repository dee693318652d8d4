/*
 * Builds the version query commands. createCommand(int) picks the major or minor query string by
 * mode and passes it to the base class to build the command.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.version;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

public class GetTcpVersionRequest extends LibTcpRequestBase {

	/**
	 * MODE_MAJOR_VERSION
	 */
	static final int MODE_MAJOR_VERSION = 0;
	/**
	 * MODE_MINOR_VERSION
	 */
	static final int MODE_MINOR_VERSION = 1;
	/**
	 * MAJOR_VERSION_COMMAND
	 */
	private static final String MAJOR_VERSION_COMMAND = "*s21004E";
	/**
	 * MINOR_VERSION_COMMAND
	 */
	private static final String MINOR_VERSION_COMMAND = "*s21005E";

	/**
	 * The no-argument form always returns null, so callers use createCommand(int).
	 */
	@Override
	public byte[] createCommand() {
		return null;
	}

	/**
	 * create command
	 *
	 * @param mode mode
	 */
	public byte[] createCommand(int mode) {

		byte[] ret = null;
		String command = null;
		int size = 0;

		switch (mode) {
		case MODE_MAJOR_VERSION:
			size = MAJOR_VERSION_COMMAND.length();
			command = MAJOR_VERSION_COMMAND;
			break;
		case MODE_MINOR_VERSION:
			size = MINOR_VERSION_COMMAND.length();
			command = MINOR_VERSION_COMMAND;
			break;
		// An unknown mode leaves size at 0, so null is returned.
		default:
			break;
		}

		// Both known command strings are non-empty, so only an unknown mode skips building.
		if (size != 0) {
			ret = super.buildCommand(command);
		}
		return ret;
	}

}
