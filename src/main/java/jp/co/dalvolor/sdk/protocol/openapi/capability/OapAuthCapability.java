package jp.co.dalvolor.sdk.protocol.openapi.capability;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.GetAuthCapabilityFunc.AuthCapability;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.GetAuthCapabilityFunc.ServerInfo;

/**
 * The type Oap auth capability.
 */
public class OapAuthCapability {
	/**
	 * The constant OAP_DEFAULT_LOGIN_SCREEN_ID.
	 */
	public static final long OAP_DEFAULT_LOGIN_SCREEN_ID = 0;
	/**
	 * The constant OAP_USER_AUTH_NONE.
	 */
	public static final int OAP_USER_AUTH_NONE = 0x04;
	/**
	 * The constant OAP_USER_AUTH_ON.
	 */
	public static final int OAP_USER_AUTH_ON = 0x01;
	/**
	 * The constant OAP_USER_AUTH_EXT_SERVER.
	 */
	public static final int OAP_USER_AUTH_EXT_SERVER = 0x02;
	/**
	 * The constant OAP_USER_AUTH_CUSTOMIZED_SERVER.
	 */
	public static final int OAP_USER_AUTH_CUSTOMIZED_SERVER = 0x03;
	/**
	 * The constant OAP_USER_AUTH_USER_AND_EXT.
	 */
	public static final int OAP_USER_AUTH_USER_AND_EXT = 0x05;
	/**
	 * The constant OAP_USER_AUTH_EXT_AND_USER.
	 */
	public static final int OAP_USER_AUTH_EXT_AND_USER = 0x06;
	/**
	 * The constant OAP_USER_AUTH_USER_AND_CUSTOMIZED.
	 */
	public static final int OAP_USER_AUTH_USER_AND_CUSTOMIZED = 0x08;
	/**
	 * The constant OAP_USER_AUTH_CUSTOMIZED_AND_USER.
	 */
	public static final int OAP_USER_AUTH_CUSTOMIZED_AND_USER = 0x09;
	/**
	 * The constant OAP_ACCOUNT_AUTH_OFF.
	 */
	public static final int OAP_ACCOUNT_AUTH_OFF = 0x00;
	/**
	 * The constant OAP_ACCOUNT_AUTH_ID_AND_PASS.
	 */
	public static final int OAP_ACCOUNT_AUTH_ID_AND_PASS = 0x01;
	/**
	 * The constant OAP_ACCOUNT_AUTH_PASS.
	 */
	public static final int OAP_ACCOUNT_AUTH_PASS = 0x02;
	/**
	 * The constant OAP_ACCOUNT_AUTH_LINK_USER.
	 */
	public static final int OAP_ACCOUNT_AUTH_LINK_USER = 0x04;
	/**
	 * The constant OAP_ACCOUNT_AUTH_USER_SELECT.
	 */
	public static final int OAP_ACCOUNT_AUTH_USER_SELECT = 0x06;
	/**
	 * The constant OAP_PUBLIC_USER_OFF.
	 */
	public static final int OAP_PUBLIC_USER_OFF = 0x01;
	/**
	 * The constant OAP_PUBLIC_USER_ON.
	 */
	public static final int OAP_PUBLIC_USER_ON = 0x02;
	/**
	 * The constant OAP_BOX_ADMIN_OFF.
	 */
	public static final int OAP_BOX_ADMIN_OFF = 0x01;
	/**
	 * The constant OAP_BOX_ADMIN_ON.
	 */
	public static final int OAP_BOX_ADMIN_ON = 0x02;

	/**
	 * The User auth mode.
	 */
	public int userAuthMode = OAP_USER_AUTH_NONE;
	/**
	 * The Account auth mode.
	 */
	public int accountAuthMode = OAP_ACCOUNT_AUTH_OFF;
	/**
	 * The Public user.
	 */
	public int publicUser = OAP_PUBLIC_USER_OFF;
	/**
	 * The Box admin.
	 */
	public int boxAdmin = OAP_BOX_ADMIN_OFF;
	/**
	 * The Login screen id.
	 */
	public long loginScreenId = OAP_DEFAULT_LOGIN_SCREEN_ID;
	/**
	 * The Server info list.
	 */
	public ArrayList<OapServerInfo> serverInfoList = new ArrayList<OapServerInfo>();

	/**
	 * The type Oap server info.
	 */
	public static class OapServerInfo{
		/**
		 * The constant INVALID.
		 */
		public static final int INVALID = -1;
		/**
		 * The constant NTML_V1.
		 */
		public static final int NTML_V1 = 0x02;
		/**
		 * The constant NTML_V2.
		 */
		public static final int NTML_V2 = 0x03;
		/**
		 * The constant NDS_OVER_IPX.
		 */
		public static final int NDS_OVER_IPX = 0x04;
		/**
		 * The constant ACTIVE_DIRECTORY.
		 */
		public static final int ACTIVE_DIRECTORY = 0x01;
		/**
		 * The constant LDAP.
		 */
		public static final int LDAP = 0x05;
		/**
		 * The constant NDS_OVER_TCP.
		 */
		public static final int NDS_OVER_TCP = 0x06;

		/**
		 * The Index.
		 */
		public int index;
		/**
		 * The Name.
		 */
		public String name;
		/**
		 * The Server type.
		 */
		public int serverType;
		/**
		 * The Is default.
		 */
		public boolean isDefault;
	}

	/**
	 * Convert capability.
	 *
	 * @param dst the dst
	 */
	public void covertCapability(AuthCapability dst){
		// Copies into the socket-interface AuthCapability. The numeric codes are carried over
		// value for value, e.g. OAP_USER_AUTH_USER_AND_CUSTOMIZED (0x08) becomes 8.
		dst.userAuthMode = covnertUserAuth();
		dst.serverInfoList = converServerInfo();
		// Counts only the servers kept by the parser, that is, those with a valid index.
		dst.numberOfServer = dst.serverInfoList.size();
		// The first listed server becomes the default. With no servers, defaultServerIndex keeps
		// whatever dst already held.
		if (dst.numberOfServer != 0){
			dst.defaultServerIndex = dst.serverInfoList.get(0).index;
		}

		dst.accountAuthMode = convertAccountAuthType();
		dst.publicUser = convertPublicUser();
		dst.boxAdmin = convertBoxAdmin();
		// The narrowing cast keeps only the low 32 bits, e.g. 4294967297L becomes 1.
		dst.loginScreenId = (int)OapAuthCapability.this.loginScreenId;
	}

	private int convertBoxAdmin() {
		// Any value other than ON gives 1 (off).
		int box_admin = AuthCapability.BOX_ADMIN_OFF;
		switch (OapAuthCapability.this.boxAdmin){
			case OapAuthCapability.OAP_BOX_ADMIN_ON:
				box_admin = AuthCapability.BOX_ADMIN_ON;
				break;
			case OapAuthCapability.OAP_BOX_ADMIN_OFF:
				break;
		}
		return box_admin;
	}

	private int convertPublicUser() {
		// Any value other than ON gives 1 (off).
		int public_user = AuthCapability.PUBLIC_USER_OFF;
		switch (OapAuthCapability.this.publicUser){
			case OapAuthCapability.OAP_PUBLIC_USER_ON:
				public_user = AuthCapability.PUBLIC_USER_ON;
				break;
			case OapAuthCapability.OAP_PUBLIC_USER_OFF:
				break;
		}
		return public_user;
	}

	private int convertAccountAuthType() {
		// An unrecognised account mode gives 0 (off).
		int account_mode = 0;

		switch (OapAuthCapability.this.accountAuthMode){
			case OapAuthCapability.OAP_ACCOUNT_AUTH_ID_AND_PASS:
				account_mode = 1;
				break;
			case OapAuthCapability.OAP_ACCOUNT_AUTH_LINK_USER:
				account_mode = 4;
				break;
			case OapAuthCapability.OAP_ACCOUNT_AUTH_OFF:
				account_mode = 0;
				break;
			case OapAuthCapability.OAP_ACCOUNT_AUTH_PASS:
				account_mode = 2;
				break;
			case OapAuthCapability.OAP_ACCOUNT_AUTH_USER_SELECT:
				account_mode = 6;
				break;
		}

		return account_mode;
	}

	private ArrayList<ServerInfo> converServerInfo() {
		ServerInfo dst_info;
		ArrayList<ServerInfo> dst = new ArrayList<ServerInfo>();
		ArrayList<OapServerInfo> src = OapAuthCapability.this.serverInfoList;

		for(OapServerInfo info : src){
			dst_info = new ServerInfo();
			// The source serverType and isDefault are not carried over.
			dst_info.index = info.index;
			dst_info.name = info.name;
			// every server is reported as LDAP
			dst_info.serverType = ServerInfo.LDAP;
            dst.add(dst_info);
		}

		return dst;
	}

	private int covnertUserAuth() {
		// An unrecognised user auth mode gives 4, the same code as NONE.
		int dst = AuthCapability.USER_AUTH_NONE;
		switch (OapAuthCapability.this.userAuthMode){
			case OapAuthCapability.OAP_USER_AUTH_NONE:
				break;
			case OapAuthCapability.OAP_USER_AUTH_ON:
				dst = AuthCapability.USER_AUTH_ON;
				break;
			case OapAuthCapability.OAP_USER_AUTH_EXT_SERVER:
				dst = AuthCapability.USER_AUTH_EXT_SERVER;
				break;
			case OapAuthCapability.OAP_USER_AUTH_CUSTOMIZED_SERVER:
				dst = AuthCapability.USER_AUTH_CUSTOMIZED_SERVER;
				break;
			case OapAuthCapability.OAP_USER_AUTH_USER_AND_EXT:
				dst = AuthCapability.USER_AUTH_USER_AND_EXT;
				break;
			case OapAuthCapability.OAP_USER_AUTH_EXT_AND_USER:
				dst = AuthCapability.USER_AUTH_EXT_AND_USER;
				break;
			case OapAuthCapability.OAP_USER_AUTH_USER_AND_CUSTOMIZED:
				dst = AuthCapability.USER_AUTH_USER_AND_CUSTOMIZED;
				break;
			case OapAuthCapability.OAP_USER_AUTH_CUSTOMIZED_AND_USER:
				dst = AuthCapability.USER_AUTH_CUSTOMIZED_AND_USER;
				break;
		}
		return dst;
	}
}
