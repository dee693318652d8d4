package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth;

import jp.co.dalvolor.sdk.MfpInfo;

/**
 * GetAuthCapabilityFuncで必要なパラメタ
 *
 *
 */
public class GetAuthCapabilityParam {

	/**
	 * ldap search 拡張機能使用 falseの場合、GetAuthCapabilityFuncでは、LdapInputTypeメンバはあるが、無効値が格納される
	 */
	public static final boolean EXTEND_LDAP = true;
	/**
	 * Setting extendedMode to true asks for the extended command. It is used only when the
	 * device's TCP version check accepts it.
	 */
	public static final boolean EXTEND_LDAP_NON = false;
	/** 拡張モード利用フラグ */
	public boolean extendedMode = EXTEND_LDAP_NON;
	/**
	 * 装置情報
	 * <p>
	 * nullの場合、ipAddr, ssl, nonSslを使用する
	 */
	public MfpInfo mfpInfo;

}
