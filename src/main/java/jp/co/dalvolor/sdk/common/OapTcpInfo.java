package jp.co.dalvolor.sdk.common;

/**
 * OAP TCPステータス情報
 *
 */
public class OapTcpInfo {
	
	/**
     * 不正なポート番号
     */
    public static final int INVALID_PORT = -1;
    
	/**
	 * OAPデバイスのバージョン情報
	 */
	public Version version = null;
	/**
	 * 非SSL通信の有効/無効
	 */
	public boolean nonSslEnable = false;
	/**
	 * SSL通信の有効/無効
	 */
	public boolean sslEnable = false;
	/**
	 * 非SSL通信のポート番号
	 */
	public int portNonSSL = INVALID_PORT;
	/**
	 * SSL通信のポート番号
	 */
	public int portSSL = INVALID_PORT;
	
}
