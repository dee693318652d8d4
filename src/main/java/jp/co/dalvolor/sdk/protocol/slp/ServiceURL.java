package jp.co.dalvolor.sdk.protocol.slp;

/**
 * SrvRply の URL エントリ
 * <br/>Holds one URL as the SrvRply carried it.
 */
public class ServiceURL {

	/** URL文字列 */
	private final String mUrl;

	/**
	 * @param url URL文字列
	 */
	public ServiceURL(String url) {
		mUrl = url;
	}

	@Override
	public String toString() {
		return mUrl;
	}
}
