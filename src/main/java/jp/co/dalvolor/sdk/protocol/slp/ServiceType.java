package jp.co.dalvolor.sdk.protocol.slp;

/**
 * SLP サービスタイプ (例: "service:KMRealTWScan0111.DALVOLOR")
 * <br/>The type string goes unchanged into the SrvRqst.
 */
public class ServiceType {

	/** サービスタイプ文字列 */
	private final String mType;

	/**
	 * @param type サービスタイプ文字列
	 */
	public ServiceType(String type) {
		mType = type;
	}

	@Override
	public String toString() {
		return mType;
	}
}
