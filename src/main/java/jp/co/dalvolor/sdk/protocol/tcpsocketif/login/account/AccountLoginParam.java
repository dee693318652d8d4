/*
 * A plain holder of an account id and password string.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.account;

/*
 * リクエストパラメタPOJO
 *
 */
public class AccountLoginParam {


	public String accountId;

	public String accountPass;

}
