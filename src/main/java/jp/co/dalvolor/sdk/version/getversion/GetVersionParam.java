package jp.co.dalvolor.sdk.version.getversion;

import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;

/**
 * GetVersion実行に必要なパラメータクラス
 *
 */
public class GetVersionParam {

	/** プロダクトID */
	public String productId = null;

	/** プリンタのIPアドレス */
	public String ipAddr = null;

	/** 認証タイプ */
	public int authType = 0;

	/** ユーザID */
	public String userId = null;

	/** ユーザパスワード(平文) */
	public String userPass = null;

	/** ユーザパスワード(暗号化) */
	public byte[] encryptPass = null;

	/** アカウントID */
	public String accountId = null;

	/** アカウントパスワード(平文) */
	public String accountPass = null;

	/** アカウントパスワード(暗号化) */
	public byte[] accountEncryptPass = null;

	/** 外部サーバインデックス */
	public int extServerIndex = -1;

	/** カスタム認証情報 */
	public CustomizedLoginInfo customLoginInfo = null;

}
