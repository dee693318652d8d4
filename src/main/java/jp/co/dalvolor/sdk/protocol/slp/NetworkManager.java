package jp.co.dalvolor.sdk.protocol.slp;

/**
 * SLP の送信設定
 * <br/>Where SrvRqst messages go: the destination address (a device address for a unicast
 * request, or a multicast group such as 239.255.255.253), on the SLP port 427.
 */
public class NetworkManager {

	/** SLP の標準ポート (RFC 2608) */
	public static final int SLP_DEFAULT_PORT = 427;

	/** 送信先アドレス */
	private static String sSlpMCastAddress = null;
	/** DAタイプ (SlpUA が要求するサービスタイプ) */
	private static String sSlpDaType = null;

	/**
	 * 送信先アドレスの設定
	 * @param address IPアドレスまたはホスト名
	 */
	public static synchronized void setSlpMCastAddress(String address) {
		sSlpMCastAddress = address;
	}

	static synchronized String getSlpMCastAddress() {
		return sSlpMCastAddress;
	}

	/**
	 * DAタイプの設定
	 * <br/>Kept for reference only: each request takes its type from findServices.
	 * @param type サービスタイプ
	 */
	public static synchronized void setSlpDaType(String type) {
		sSlpDaType = type;
	}

}
