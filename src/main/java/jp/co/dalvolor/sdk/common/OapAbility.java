/*
 * Collects what is known about an OAP device: version lists in Internal, external versions, the
 * port and SSL setting in OapSetting, and product details in DeviceDescription. The constructor
 * gives every part an empty, non-null value. copy takes over another instance's parts by reference
 * instead of duplicating them. The static convertBoolean pair and the SSL.convertCondition pair
 * map between string forms and boolean or int values.
 */
package jp.co.dalvolor.sdk.common;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.Port;

/**
 * OAPデバイスの能力情報
 */
public class OapAbility {

	/**
	 * convertBoolean compares against these exact lowercase strings.
	 */
	private static final String FALSE = "false";
	private static final String TRUE = "true";

	/**
	 * OAPデバイスの内部保持情報
	 */
	public static class Internal {
		public ArrayList<Version> oap;
		public ArrayList<Version> wdsl;
		public ArrayList<Version> combination;

		/**
		 * コンストラクタ
		 */
		public Internal() {
			// All three lists start empty, so callers can add versions without null checks.
			oap = new ArrayList<Version>();
			wdsl = new ArrayList<Version>();
			combination = new ArrayList<Version>();
		}
	}

	public Internal internal;

	public ArrayList<ExternalVersion> external;



	/**
	 * OAPデバイスの外部提供設定情報
	 */
	public static class OapSetting {
		/**
		 * OAPサービスの接続ポート情報
		 */
		public Port port;

		/**
		 * OAPデバイスのSSL設定情報
		 */
		public SSL ssl;

		/**
		 * コンストラクタ
		 */
		public OapSetting() {
			port = new Port();
			ssl = new SSL();
		}
	}

	/**
	 * OAPサービスのSSL設定情報
	 */
	public static class SSL {
		
		/**
		 * コンストラクタ
		 */
		public SSL() {

		    // A new SSL object reports no SSL support and condition UNDEFINED (0).
		    enabled = false;
		    condition = UNDEFINED;
		}
		
		/** 文字列 : SSL設定情報 - "Off" */
		private static final String NON_SSL = "Off";
		/** 文字列 : SSL設定情報 - "SslOnly" */
		private static final String SSL = "SslOnly";
		/** 文字列 : SSL設定情報 - "SslBoth" */
		private static final String BOTH = "SslBoth";
		/** SSLが無効な状態 */
		public static final int ONLY_NON_SSL = 3;
		/** SSLが有効な状態 */
		public static final int ONLY_SSL = 2;
		/** SSLの併用が有効な状態 */
		public static final int SSL_BOTH = 1;
		/** 文字列 : SSL設定情報 - "undefined" */
		private static final String SSL_UNDEFINDED = "undefined";
		/** 未検知の状態 */
		public static final int UNDEFINED = 0;

		/**
		 * OAPデバイスのSSL対応情報
		 */
		public boolean enabled;

		/**
		 * OAPデバイスのSSL設定
		 */
		public int condition;

		/**
		 * SSL設定を文字列から数値に変換<br>
		 * <br>
		 * 
		 * @param str
		 *            変換対象の文字列
		 * @return 変換後の数値
		 */
		public int convertCondition(String str) {
			// Matching is exact and case-sensitive, so any other string, such as "sslonly" or
			// "undefined", yields UNDEFINED (0). A null str throws NullPointerException, because
			// equals is called on it.
			int condition = UNDEFINED;
			if (str.equals(NON_SSL)) {
				condition = ONLY_NON_SSL;
			} else if (str.equals(SSL)) {
				condition = ONLY_SSL;
			} else if (str.equals(BOTH)) {
				condition = SSL_BOTH;
			}
			return condition;
		}

		/**
		 * SSL設定を変換<br>
		 * <br>
		 * 
		 * @param condition
		 *            変換対象の数値
		 * @return 変換後の文字列
		 */
		public String convertCondition(int condition) {
			// Values outside 1 to 3 become "undefined", which the string overload maps back to
			// UNDEFINED. Known values round-trip, for example 2 becomes "SslOnly" and then 2
			// again.
			String str = null;
			switch (condition) {
			case ONLY_NON_SSL:
				str = NON_SSL;
				break;
			case ONLY_SSL:
				str = SSL;
				break;
			case SSL_BOTH:
				str = BOTH;
				break;
			default:
				str = SSL_UNDEFINDED;
				break;
			}
			return str;
		}
	}

	public OapSetting setting;



	/**
	 * OAPデバイスの外部提供情報
	 */
	public static class DeviceDescription {
		/**
		 * OAPデバイスの製品ID
		 */
	    public String productId;

		/**
		 * OAPデバイスの製品名
		 */
	    public String productName;

		/**
		 * OAPデバイスのモデル名
		 */
	    public String modelName;

		/**
		 * OAPデバイスのカラー情報
		 */
	    public Color color;

		/**
		 * コンストラクタ
		 */
		public DeviceDescription() {
			productId = null;
			productName = null;
			modelName = null;
			color = new Color();
	    }
	}

	public DeviceDescription description;

	/**
	 *変換 <br>
	 */
	public static boolean convertBoolean(String str) {
		// Only the exact string "true" gives true; "TRUE" or "1" give false, and null throws
		// NullPointerException.
		boolean ret = false;
		if (str.equals(TRUE)) {
			ret = true;
		}
    	return ret;
	}

    public static String convertBoolean(boolean flag) {
        String str = FALSE;
        if (flag) {
            str = TRUE;
        }
        return str;
    }  
 
	/**
	 * コンストラクタ
	 */
	public OapAbility() {
		internal = new Internal();
		external = new ArrayList<ExternalVersion>();
		setting = new OapSetting();
		description = new DeviceDescription();
	}

	/**
	 * 能力情報のコピーを行う
	 */
	public void copy(OapAbility ability) {
		// The other instance's objects are shared, not duplicated, so a change made through either
		// instance is seen by both.
		this.internal = ability.internal;
		this.external = ability.external;
		this.setting = ability.setting;
		this.description = ability.description;
	}
}
