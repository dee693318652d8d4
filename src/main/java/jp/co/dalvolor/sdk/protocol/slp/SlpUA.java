package jp.co.dalvolor.sdk.protocol.slp;

import java.util.Locale;
import java.util.Vector;

/**
 *<br/> SLP ユーザエージェントクラス　(UA User agent)
 *
 */
public class SlpUA {

	/** 初期値 **/
	private static final String DEFAULT_SELECTOR = "";
	/** サービスタイプ */
	private static String mSlpServiceType = null;

	/**
	 * <br/> SLP スタートのメソッド
	 * @param aIpaddr 対象のIPアドレス
	 * @param aServiceType String== service type
	 * @return port  ポート番号 (見つからない場合は -1)
	 */
	public static int start(String aIpaddr, String aServiceType)
			throws Exception {
		/** SLPの送信先アドレスを設定 **/
		NetworkManager.setSlpMCastAddress(aIpaddr);
		/** DAタイプを設定 **/
		NetworkManager.setSlpDaType(aServiceType);
		mSlpServiceType = aServiceType;
		Locator loc = getLocater();
		Vector scopes = getVector();
		String selector = getSelector();

		ServiceLocationEnumeration en = loc.findServices(new ServiceType(
				aServiceType), scopes, selector);

		// Stays -1 when no returned URL matches the queried address.
		int port = -1;
		while (en.hasMoreElements()) {

			ServiceURL sUrl = (ServiceURL) en.next();
			if (sUrl == null)
				continue;
			String response = sUrl.toString();

			/** レスポンスからポート番号を取得　*/
			port = getServicePort(aIpaddr, response);
			// The first matching URL wins; later entries are not read.
			if (port != -1)
				break;
		}
		en.destroy();
		return port;
	}

	/**
	 *  サービスポートの取得
	 * @param aIp 対象のIPアドレス
	 * @param aresponse レスポンス
	 * @return port番号を返す (取得できない場合は -1)
	 */
	private static int getServicePort(String aIp, String aresponse) {
		int ret = -1;
		String port = null;

		String ip = getIpAddr(aresponse);

		// Exact string match, so a reply from any other address yields -1.
		if (ip != null && ip.equals(aIp)) {
			port = getPort(aresponse);

		}

		if (port != null) {
			try {
				// A non-numeric port leaves the result at -1.
				ret = new Integer(port);
			} catch (NumberFormatException e) {
			}
		}
		return ret;
	}

	/**
	 * 引数のレスポンスからIPの取得
	 * 
	 * @param aresponse String
	 * 
	 * @return String IPアドレス
	 */
	private static String getIpAddr(String aresponse) {
		String ret = null;
		String[] tmp2 = null;

		/** IPアドレスの値を取得 */
		ret = getLocationInfo(aresponse);
		if (ret != null) {
			// Without a ':' the whole location string is taken as the address.
			tmp2 = ret.split(":");
			if (tmp2 != null && tmp2.length > 1) {
				ret = tmp2[0];
			}
		}

		return ret;
	}

	/**
	 * 引数のデータからportの取得
	 * 
	 * @param aresponse
	 *        String
	 * @return portデータ
	 */
	private static String getPort(String aresponse) {
		String ret = null;
		String[] tmp2 = null;

		ret = getLocationInfo(aresponse);
		if (ret != null) {
			tmp2 = ret.split(":");
			if (tmp2 != null && tmp2.length > 1) {
				ret = tmp2[1];
			} else {
				ret = null;
			}
		}

		return ret;
	}

	
	/**
	 * レスポンスを "@" で分割し、その後ろの位置情報 (ip:port) を取得
	 * @param aresponse　データ
	 * @return String 位置情報
	 */
	private static String getLocationInfo(String aresponse) {
		String ret = null;
		String[] tmp1 = aresponse.split("@");
		if (tmp1.length > 1) {
			ret = tmp1[1];
		}

		return ret;
	}

	/**
	 * <br/>サービスロケーターの取得
	 * @return Locatorサービスロケータ
	 * 
	 */
	private static Locator getLocater() throws ServiceLocationException {
		// Locale key
		Locale locale = new Locale("en");
		return ServiceLocationManager.getLocator(locale);
	}

	/**
	 * Default 値の設定
	 * <br/> 初期ベクターの値を選択 "default"
	 * @return vector
	 */
	private static Vector getVector() {
		Vector vector = new Vector();
		// Searches only the "default" scope.
		vector.add("default");
		return vector;
	}

	private static String getSelector() {
		return DEFAULT_SELECTOR;
	}

}
