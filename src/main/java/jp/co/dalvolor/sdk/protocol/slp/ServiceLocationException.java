package jp.co.dalvolor.sdk.protocol.slp;

/**
 * SLP の例外クラス
 * <br/>The code is an SLPv2 error code (RFC 2608 section 7) or one of the API codes of RFC 2614.
 */
public class ServiceLocationException extends Exception {

	private static final long serialVersionUID = 1L;

	/** 解析エラー (RFC 2608) */
	public static final short PARSE_ERROR = 2;
	/** 未実装 (RFC 2614) */
	public static final short NOT_IMPLEMENTED = 16;
	/** ネットワーク初期化失敗 (RFC 2614) */
	public static final short NETWORK_INIT_FAILED = 17;
	/** ネットワークエラー (RFC 2614) */
	public static final short NETWORK_ERROR = 19;

	/**
	 * @param code エラーコード
	 * @param message メッセージ
	 */
	public ServiceLocationException(short code, String message) {
		super("SLP error " + code + ": " + message);
	}
}
