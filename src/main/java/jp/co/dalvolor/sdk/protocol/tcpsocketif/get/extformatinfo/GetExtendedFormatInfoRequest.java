/*
 * Produces the fixed command bytes for the extended format info query by passing
 * GET_EXTENDED_FORMAT_INFO_COMMAND to the base class's buildCommand; no parameters are involved.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.get.extformatinfo;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

/**
 * 帳票拡張機能情報設定を取得クラス。
 * 
 *
 */
public class GetExtendedFormatInfoRequest extends LibTcpRequestBase {

	/** GET_EXTENDED_FORMAT_INFOコマンド */
	private static final String GET_EXTENDED_FORMAT_INFO_COMMAND = "*s315U";

	/**
	 * GET_EXTENDED_FORMAT_INFOコマンドをbyteデータに変換する
	 * 
	 * @return　byte型コマンドデータ
	 */
	@Override
	public byte[] createCommand() {

		return super.buildCommand(GET_EXTENDED_FORMAT_INFO_COMMAND);

	}
}
