/*
 * Supplies no command bytes; createCommand always returns null.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.keepconnection;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

/**
 * セッション維持パケット生成クラス.
 */
public class KeepConnectionRequest extends LibTcpRequestBase {


	@Override
	public byte[] createCommand() {
		return null;
	}

}
