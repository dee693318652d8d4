package jp.co.dalvolor.sdk.protocol.slp;

import java.util.Locale;

/**
 * SLP の Locator 取得クラス
 */
public class ServiceLocationManager {

	/**
	 * Locatorの取得
	 * <br/>The Locator sends to the address and port set in NetworkManager at the time of each request.
	 * @param locale 要求の言語
	 * @return Locator
	 */
	public static Locator getLocator(Locale locale) throws ServiceLocationException {
		return new SlpLocator(locale);
	}
}
