/*
 * Produces the fixed command bytes for the restriction query by handing the constant
 * USER_FORBIDDEN_COMMAND to the base class's buildCommand; the request takes no parameters.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.user;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

/**
 * GetUserForbiddenFunc機能向けのリクエスト生成クラス。
 * 
 *
 */
public class GetUserForbiddenRequest extends LibTcpRequestBase {

	private static final String USER_FORBIDDEN_COMMAND = "*s20005E"; // ログイン中

	/**
	 * GetUserForbiddenFunc機能コマンドをbyteデータに変換する
	 * 
	 * @return　byte型コマンドデータ
	 */
	@Override
	public byte[] createCommand() {

		return super.buildCommand(USER_FORBIDDEN_COMMAND);

	}

}
