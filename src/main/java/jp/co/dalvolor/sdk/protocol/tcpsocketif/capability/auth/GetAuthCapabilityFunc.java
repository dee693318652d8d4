/*
 * Public entry points for reading a device's authentication capability, plus the value types that
 * carry it. The four getAuthCapability overloads form two pairs. The address overloads check their
 * arguments, fill param.mfpInfo from the address and ports when it is null, and delegate to the
 * param overloads. The param overloads validate mfpInfo with chkParam and build a fresh executor
 * through getExecute. The synchronous pair fills the caller's AuthCapability and returns the
 * executor's code. The asynchronous pair returns 0 once started and reports through
 * OnGetAuthCapabilityListenrer, where null means failure.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class GetAuthCapabilityFunc extends LibTcpFuncBase {

	private static final String CLASS_NAME = "GetAuthCapabilityFunc";

	/** 認証方法情報 */
	public static class AuthCapability {
		/** ユーザー認証方式 */
		public static final int USER_AUTH_OFF = 0;
		public static final int USER_AUTH_ON = 1;
		public static final int USER_AUTH_EXT_SERVER = 2;
		public static final int USER_AUTH_CUSTOMIZED_SERVER = 3;
		public static final int USER_AUTH_NONE = 4;
		public static final int USER_AUTH_USER_AND_EXT = 5;
		public static final int USER_AUTH_EXT_AND_USER = 6;
		public static final int USER_AUTH_DEVICE = 7;
		public static final int USER_AUTH_USER_AND_CUSTOMIZED = 8;
		public static final int USER_AUTH_CUSTOMIZED_AND_USER = 9;
		/**
		 * Holds one of the USER_AUTH_ codes, taken from a reply byte or copied from the openapi
		 * answer. USER_AUTH_CUSTOMIZED_SERVER decides whether the executor skips the TCP query.
		 */
		public int userAuthMode;
		public static final int ACCOUNT_AUTH_OFF = 0;
		public static final int ACCOUNT_AUTH_ID_AND_PASS = 1;
		public static final int ACCOUNT_AUTH_PASS = 2;
		public static final int ACCOUNT_AUTH_LINK_USER = 4;
		public static final int ACCOUNT_AUTH_NONE = 5;
		public static final int ACCOUNT_AUTH_USER = 6;
		/**
		 * Holds one of the ACCOUNT_AUTH_ codes. When the executor falls back to the openapi
		 * answer, it rewrites ACCOUNT_AUTH_LINK_USER to ACCOUNT_AUTH_USER.
		 */
		public int accountAuthMode;
		public static final int PUBLIC_USER_NONE = 0;
		public static final int PUBLIC_USER_OFF = 1;
		public static final int PUBLIC_USER_ON = 2;
		public int publicUser;
		public static final int BOX_ADMIN_NONE = 0;
		public static final int BOX_ADMIN_OFF = 1;
		public static final int BOX_ADMIN_ON = 2;
		public int boxAdmin;
		public int loginScreenId;
		/**
		 * Written by the parser only when the request used extended mode; otherwise it keeps
		 * whatever the object already held.
		 */
		public int LdapInputType;
		/** 認証サーバー数 */
		public int numberOfServer = 0;
		/** デフォルト認証サーバーインデックス */
		public int defaultServerIndex;
		/**
		 * Stays null after a TCP parse with no servers; on success the executor replaces that with
		 * an empty list.
		 */
		public ArrayList<ServerInfo> serverInfoList;
		public static final int ALL = 0;
		public static final int NAME = 1;

		/**
		 * Copies every scalar field into dst and appends a fresh copy of each server entry to
		 * dst's list, creating the list if needed. Entries already in dst are kept, so copying
		 * twice into the same object doubles its list.
		 */
		public void copyCapability(AuthCapability dst) {
			dst.userAuthMode = userAuthMode;
			dst.accountAuthMode = accountAuthMode;
			dst.publicUser = publicUser;
			dst.boxAdmin = boxAdmin;
			dst.loginScreenId = loginScreenId;
			dst.LdapInputType = LdapInputType;
			dst.numberOfServer = numberOfServer;
			dst.defaultServerIndex = defaultServerIndex;

			if (dst.serverInfoList == null)
				dst.serverInfoList = new ArrayList<>();
			if (serverInfoList != null)
				for (ServerInfo info : serverInfoList) {
					ServerInfo tmp = new ServerInfo();
					tmp.index = info.index;
					tmp.isDefault = info.isDefault;
					tmp.name = info.name;
					tmp.serverType = info.serverType;
					dst.serverInfoList.add(tmp);
				}
		}
	}

	/**
	 * One authentication server entry. isDefault is set when its index equals the capability's
	 * defaultServerIndex.
	 */
	public static class ServerInfo {
		public int index;
		public String name;
		public boolean isDefault;

		/** サーバー種別 */
		public static final int INVALID = -1;
		public static final int ACTIVE_DIRECTORY = 1;
		public static final int NTML_V1 = 2;
		public static final int NTML_V2 = 3;
		public static final int NDS_OVER_IPX = 4;
		public static final int LDAP = 5;
		public static final int NDS_OVER_TCP = 6;
		/**
		 * One of the type codes above, taken unchanged from the reply byte; other values are not
		 * rejected.
		 */
		public int serverType;
	}

	/**
	 * 認証方法取得結果の通知リスナー
	 */
	public interface OnGetAuthCapabilityListenrer {
		void onGetAuthCapability(GetAuthCapabilityFunc.AuthCapability capability);
	}

	/**
	 * ログ認証方式取得APIです。 本APIは同期メソッドです。 MFPから取得した認証情報は、引数capabilityに格納されます。
	 * 
	 * @param ipAddr
	 *            IPアドレス
	 * @param param
	 *            取得パラメタ ※必須
	 * @param capability
	 *            認証情報
	 * @return 戻り値 ・0:正常終了 ・-1:入力不正 ・その他:エラー
	 * 
	 */
	public static int getAuthCapability(String ipAddr, int ssl, int nonSsl, GetAuthCapabilityParam param, AuthCapability capability) {
		AppLog.debug(CLASS_NAME, "getAuthCapability(Synch)");
		// Only the address, param and capability are checked here. ssl and nonSsl are used only
		// when param.mfpInfo is null.
		if ((ipAddr == null) || (param == null) || (capability == null)) {
			AppLog.debug(CLASS_NAME, "param Error");
			return -1;
		}
		// The built MfpInfo is stored into the caller's param, so a later call with the same param
		// reuses it and ignores a new address or ports.
		if (param.mfpInfo == null) {
			MfpInfo info = getExceptionalMfpInfo(ipAddr, ssl, nonSsl);
			param.mfpInfo = info;
		}

		return getAuthCapability(param, capability);
	}

	/**
	 * ログ認証方式取得APIです。 本APIは同期メソッドです。 MFPから取得した認証情報は、引数capabilityに格納されます。
	 * 
	 * @param param
	 *            取得パラメタ ※必須
	 * @param capability
	 *            認証情報
	 * @return 戻り値 ・0:正常終了 ・-1:入力不正 ・その他:エラー
	 */
	public static int getAuthCapability(GetAuthCapabilityParam param, AuthCapability capability) {
		AppLog.debug(CLASS_NAME, "getAuthCapability(Synch)");
		// param must not be null in this overload; only its mfpInfo is validated.
		if (!chkParam(param.mfpInfo)) {
			AppLog.debug(CLASS_NAME, "param Error");
			return -1;
		}

		GetAuthCapabilityExecute exe = getExecute(param, param.mfpInfo);
		// Runs the whole query on this thread and returns the executor's code, 0 on success or an
		// error such as -1, -3 or -5.
		return exe.start(true, capability);
	}

	/**
	 * ログ認証方式取得APIです。 本APIは非同期メソッドです。 MFPから取得した認証情報は、リスナーに通知されます。
	 * 
	 * @param ipAddr
	 *            IPアドレス
	 * @param param
	 *            取得パラメタ ※必須
	 * @param listener
	 *            コールバックリスナー
	 * @return 戻り値 ・0:正常終了 ・-1:入力不正
	 * 
	 */
	public static int getAuthCapability(String ipAddr, int ssl, int nonSsl, GetAuthCapabilityParam param, OnGetAuthCapabilityListenrer listener) {
		// Same argument rule as the synchronous address overload, with listener in place of
		// capability.
		if ((ipAddr == null) || (param == null) || (listener == null)) {
			AppLog.debug(CLASS_NAME, "param Error");
			return -1;
		}
		if (param.mfpInfo == null) {
			MfpInfo info = getExceptionalMfpInfo(ipAddr, ssl, nonSsl);
			param.mfpInfo = info;
		}

		return getAuthCapability(param, listener);
	}

	/**
	 * ログ認証方式取得APIです。 本APIは非同期メソッドです。 MFPから取得した認証情報は、リスナーに通知されます。
	 * 
	 * @param param
	 *            取得パラメタ ※必須
	 * @param listener
	 *            コールバックリスナー
	 * @return 戻り値 ・0:正常終了 ・-1:入力不正
	 */
	public static int getAuthCapability(GetAuthCapabilityParam param, OnGetAuthCapabilityListenrer listener) {
		AppLog.debug(CLASS_NAME, "getAuthCapability(ASynch)");
		if (!chkParam(param.mfpInfo)) {
			AppLog.debug(CLASS_NAME, "param Error");
			return -1;
		}

		GetAuthCapabilityExecute exe = getExecute(param, param.mfpInfo);
		exe.setListener(listener);
		// The 0 returned below only means the query was started. Its outcome, or null on failure,
		// goes to the listener.
		exe.start(false, null);

		return 0;
	}

	/**
	 * Request and result get the same extendedMode, so the command choice and the reply prefix
	 * check follow one setting. All three objects share one MfpInfo, so details the request fills
	 * in are seen by the executor.
	 */
	private static GetAuthCapabilityExecute getExecute(GetAuthCapabilityParam param, MfpInfo info) {
		GetAuthCapabilityRequest request = new GetAuthCapabilityRequest(param.extendedMode);
		request.setMfpInfo(info);
		GetAuthCapabilityResult result = new GetAuthCapabilityResult(param.extendedMode);

		GetAuthCapabilityExecute exe = new GetAuthCapabilityExecute(request, result);
		exe.setMfpInfo(info);

		return exe;
	}
}
