/*
 * Builds the ADF paper status query by passing its fixed command text to the base class's command
 * framing.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.inquirepaperinadf;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

/**
 *　ADF内用紙状態取得リクエストクラス
 *
 */
public class InquirePaperInAdfRequest extends LibTcpRequestBase {

	/** ADF内用紙状態取得コマンド. */
	private static final String GET_CHALLENGE_VALUE_COMMAND = "*s25E";



	@Override
	public byte[] createCommand() {
		return super.buildCommand(GET_CHALLENGE_VALUE_COMMAND);
	}


}
