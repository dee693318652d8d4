/*
 * Builds the reset request by passing the single command letter E to the base class's
 * buildCommand.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.scanreset;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

/**
 * 
 * スキャナーリセットRequest
 * 
 */
public class ScannerResetRequest extends LibTcpRequestBase
{
	// Eコマンド
	private static final String SCANNER_RESET_COMMAND	= "E";

	// リクエストコマンド
	@Override
	public byte[] createCommand() {
		return super.buildCommand(SCANNER_RESET_COMMAND);
	}
}
