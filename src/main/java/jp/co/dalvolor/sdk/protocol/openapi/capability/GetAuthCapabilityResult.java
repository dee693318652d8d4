/*
 * Parses the SOAP reply of the auth-capability call into an OapAuthCapability supplied beforehand
 * through setCapability. analyze first lets the base class parse the whole message, and only on
 * success does each private getter read one tag and write one field. Where a tag is absent, the
 * getter substitutes a fixed default. The default auth type is read first and kept in
 * mDefaultAuthType, because the user auth mode derived afterwards depends on it to order combined
 * device and server authentication.
 */
package jp.co.dalvolor.sdk.protocol.openapi.capability;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapResultBase;
import jp.co.dalvolor.sdk.protocol.openapi.capability.OapAuthCapability.OapServerInfo;
import jp.co.dalvolor.sdk.util.XmlParseHandler;
import jp.co.dalvolor.sdk.util.XmlParseHandler.ParseResult;

public class GetAuthCapabilityResult extends LibOapResultBase {
	/**
	 * Must be called with a non-null object before analyze, since every getter writes into it.
	 */
	public void setCapability(OapAuthCapability capability){
		mCapability = capability;
	}

	@Override
	public int analyze(String reponse){

		// A missing reply gives -6; otherwise the base parser's status is returned, and the
		// capability is left untouched when that status is nonzero.
		if(reponse == null){
			return -6;
		}

		int ret = super.parseMessage(reponse);
		if(ret == 0){
			XmlParseHandler parser = super.getParser();
			getAuthCapability(parser,mCapability);
		}

		return ret;	
	}

	/**
	 * Order matters for the first two calls: getAuthType reads mDefaultAuthType, which
	 * getDefaultAuthType sets.
	 */
	private void getAuthCapability(XmlParseHandler parser, OapAuthCapability capability){
		getDefaultAuthType(parser, capability);
		getAuthType(parser, capability);
		getExtServerInfo(parser, capability);
		getAccountType(parser, capability);
		getPublicUser(parser, capability);
		getBoxAdmin(parser, capability);
		getMiddleServerRenewalFlag(parser, capability);
	}

	private void getMiddleServerRenewalFlag(XmlParseHandler parser, OapAuthCapability capability) {
		ArrayList<ParseResult> results = super.getElementList(parser, TAG_MIDDLE_SERVER_RENEWAL_FLAG);
		// An absent tag gives the default login screen id of 0; when several elements exist, only
		// the first is used.
		if (results == null || results.size() == 0){
			capability.loginScreenId = OapAuthCapability.OAP_DEFAULT_LOGIN_SCREEN_ID;
			return;
		}

		ParseResult  flag = results.get(0);
		String value = flag.element.tag.value;
		// The value is parsed as a number, so "12" gives 12, while null or non-numeric text such
		// as "true" falls back to 0.
		try {
			capability.loginScreenId = new Long(value);
		} catch (NumberFormatException e){
			capability.loginScreenId = 0;
		}
	}

	private void getBoxAdmin(XmlParseHandler parser, OapAuthCapability capability) {
		ArrayList<ParseResult> results = super.getElementList(parser, TAG_BOX_ADMIN);
		if (results == null || results.size() == 0){
			capability.boxAdmin = OapAuthCapability.OAP_BOX_ADMIN_OFF;
			return;
		}

		ParseResult boxAdmin = results.get(0);
		String boxAdminVal = boxAdmin.element.tag.value;
		capability.boxAdmin = getBoxAdmin(boxAdminVal);
	}

	/**
	 * Only the exact, case-sensitive string "true" turns box admin on; null, "TRUE" or any other
	 * text gives off.
	 */
	private int getBoxAdmin(String boxAdmin) {
		if (boxAdmin == null) {
			return OapAuthCapability.OAP_BOX_ADMIN_OFF;
		}

		if (boxAdmin.equals(TRUE)) {
			return OapAuthCapability.OAP_BOX_ADMIN_ON;
		}

		return OapAuthCapability.OAP_BOX_ADMIN_OFF;
	}

	private void getPublicUser(XmlParseHandler parser, OapAuthCapability capability) {
		ArrayList<ParseResult> results = super.getElementList(parser, TAG_PUBLIC);
		if (results == null || results.size() == 0){
			capability.publicUser = OapAuthCapability.OAP_PUBLIC_USER_OFF;
			return;
		}

		ParseResult public_user = results.get(0);
		String publicVal = public_user.element.tag.value;
		capability.publicUser = getPublicUser(publicVal);
	}

	/**
	 * Same rule as the box-admin mapping: only "true" gives on.
	 */
	private int getPublicUser(String publicVal){
		if (publicVal == null){
			return OapAuthCapability.OAP_PUBLIC_USER_OFF;
		}

		if (publicVal.equals(TRUE)){
			return OapAuthCapability.OAP_PUBLIC_USER_ON;
		}

		return OapAuthCapability.OAP_PUBLIC_USER_OFF;
	}

	private void getAccountType(XmlParseHandler parser, OapAuthCapability capability) {
		ArrayList<ParseResult> results = super.getElementList(parser, TAG_TRACK_TYPE);
		if (results == null || results.size() == 0){
			capability.accountAuthMode = OapAuthCapability.OAP_ACCOUNT_AUTH_OFF;
			return;
		}

		ParseResult authType = results.get(0);
		String value = authType.element.tag.value;
		capability.accountAuthMode = getAccountType(value);
	}

	/**
	 * A present tag with a null value maps to link-user, whereas an absent tag gives off in the
	 * caller; unrecognised text also gives off.
	 */
	private int getAccountType(String track_type){
		if (track_type == null){
			return OapAuthCapability.OAP_ACCOUNT_AUTH_LINK_USER;
		}

		if (track_type.equals(TRACK_TYPE_VAL_ACCOUNT_PASSWORD)){
			return OapAuthCapability.OAP_ACCOUNT_AUTH_ID_AND_PASS;
		} else if (track_type.equals(TRACK_TYPE_VAL_PASSWORD)){
			return OapAuthCapability.OAP_ACCOUNT_AUTH_PASS;
		} else if (track_type.equals(TRACK_TYPE_VAL_ON_WITH_USER_AUTH)){
			return OapAuthCapability.OAP_ACCOUNT_AUTH_LINK_USER;
		} else if (track_type.equals(TRACK_TYPE_VAL_USER_SELECT)){
			return OapAuthCapability.OAP_ACCOUNT_AUTH_USER_SELECT;
		} else{
			return OapAuthCapability.OAP_ACCOUNT_AUTH_OFF;
		}
	}

	private void getExtServerInfo(XmlParseHandler parser, OapAuthCapability capability) {
		// Entries are appended, not replaced, so any already in the list are kept; a new
		// OapAuthCapability starts with an empty list.
		if (capability.serverInfoList == null){
			capability.serverInfoList = new ArrayList<OapAuthCapability.OapServerInfo>();
		}
		ArrayList<OapServerInfo> server_info = capability.serverInfoList;

		ArrayList<ParseResult> results = super.getElementList(parser, TAG_AUTHENTICATION_SERVER_INFO);
		if (results == null || results.size() == 0){
			return;
		}

		for(ParseResult authServerInfo:results){
			// ServerIndex
			OapServerInfo info = new OapServerInfo();
            info.index = getServerIndex(authServerInfo, parser);
			// Entries without a usable numeric index are skipped entirely; kept entries always get
			// a name, which is empty when ServerName is missing.
			if (info.index == OapServerInfo.INVALID){
				continue;
			}

			// ServerName
			info.name = getServerName(authServerInfo, parser);
			server_info.add(info);
		}
	}

	private static final String INVALID_SERVER_NAME = "";

	/**
	 * INVALID (-1) covers both a missing Index child and an unparsable value such as "abc"; a
	 * literal "-1" also reads as INVALID and is skipped.
	 */
	private int getServerIndex(ParseResult auth_server, XmlParseHandler parser){
		ParseResult idx = parser.getTagFromList(auth_server, TAG_INDEX);
		if (idx == null){
			return OapServerInfo.INVALID;
		}

		int ret = OapServerInfo.INVALID;
		try {
			ret = new Integer(idx.element.tag.value);
		} catch (NumberFormatException e){
			ret = OapServerInfo.INVALID;
		}
		return ret;
	}

	/**
	 * Returns the empty string when no ServerName child exists.
	 */
	private String getServerName(ParseResult auth_server, XmlParseHandler parser){
		ParseResult name = parser.getTagFromList(auth_server, TAG_SERVER_NAME);
		if (name == null){
			return INVALID_SERVER_NAME;
		}
		return name.element.tag.value;
	}

	/**
	 * These are values of the AuthType tag; the DefaultAuthType tag uses its own values below, so
	 * the two sets are compared separately.
	 */
	private static final String AUTH_TYPE_VAL_DEVICE = "Device";
	private static final String AUTH_TYPE_VAL_SERVER = "Server";
	private static final String AUTH_TYPE_VAL_MIDDLE_SERVER = "MiddleServer";
	private static final String AUTH_TYPE_VAL_DEVICE_AND_SERVER = "DeviceAndServer";
	private static final String AUTH_TYPE_VAL_DEVICE_AND_MIDDLE_SERVER = "DeviceAndExtServer";

	private static final String DEFAULT_AUTH_TYPE_VAL_SERVER = "Server";
	private static final String DEFAULT_AUTH_TYPE_VAL_MIDDLE_SERVER = "ExtentionServer";

	private void getAuthType(XmlParseHandler parser, OapAuthCapability capability) {
		ArrayList<ParseResult> results = super.getElementList(parser, TAG_AUTH_TYPE);
		if (results == null || results.size() == 0){
			capability.userAuthMode = OapAuthCapability.OAP_USER_AUTH_NONE;
			return;
		}
		
		ParseResult authType = results.get(0);
		String value = authType.element.tag.value;
		capability.userAuthMode = getAuthType(value);
	}

	/**
	 * Combined modes take their order from the default type. "DeviceAndServer" with default
	 * "Server" gives EXT_AND_USER (0x06), and any other or missing default gives USER_AND_EXT
	 * (0x05). "DeviceAndExtServer" with "ExtentionServer" gives CUSTOMIZED_AND_USER (0x09),
	 * otherwise USER_AND_CUSTOMIZED (0x08).
	 */
	private int getAuthType(String authType) {
		if (authType == null){
			return OapAuthCapability.OAP_USER_AUTH_NONE;
		}

		if (authType.equals(AUTH_TYPE_VAL_DEVICE)){
			return OapAuthCapability.OAP_USER_AUTH_ON;
		} else if (authType.equals(AUTH_TYPE_VAL_SERVER)){
			return OapAuthCapability.OAP_USER_AUTH_EXT_SERVER;
		} else if (authType.equals(AUTH_TYPE_VAL_MIDDLE_SERVER)){
			return OapAuthCapability.OAP_USER_AUTH_CUSTOMIZED_SERVER;
		} else if (authType.equals(AUTH_TYPE_VAL_DEVICE_AND_SERVER)){
			if (mDefaultAuthType != null && mDefaultAuthType.equals(DEFAULT_AUTH_TYPE_VAL_SERVER)){
				// ServerAuth and then LocalAuth
				return OapAuthCapability.OAP_USER_AUTH_EXT_AND_USER;
			} else {
				// LocalAuth and then ServerAuth
				return OapAuthCapability.OAP_USER_AUTH_USER_AND_EXT;
			}
		} else if (authType.equals(AUTH_TYPE_VAL_DEVICE_AND_MIDDLE_SERVER)){
			if (mDefaultAuthType != null && mDefaultAuthType.equals(DEFAULT_AUTH_TYPE_VAL_MIDDLE_SERVER)){
				// CustomizedServer and then LocalAuth
				return OapAuthCapability.OAP_USER_AUTH_CUSTOMIZED_AND_USER;
			} else {
				// LocalAuth and then CustomizedServerAuth
				return OapAuthCapability.OAP_USER_AUTH_USER_AND_CUSTOMIZED;
			}
		}

		// Unknown text, including case variants of known values, falls back to NONE.
		return OapAuthCapability.OAP_USER_AUTH_NONE;
	}

	/**
	 * Stores the raw value, or null when absent, instead of writing to the capability; each
	 * analyze run overwrites it before getAuthType reads it.
	 */
	private void getDefaultAuthType(XmlParseHandler parser, OapAuthCapability capability) {
		ArrayList<ParseResult> results = super.getElementList(parser, TAG_DEFAULT_AUTH_TYPE);
		if (results == null || results.size() == 0){
			mDefaultAuthType = null;
			return;
		}

		ParseResult defaultAuth = results.get(0);
		String value = defaultAuth.element.tag.value;

		mDefaultAuthType = value;
	}

	private OapAuthCapability mCapability = null;
	private static final String TRUE = "true";

	private static final String TAG_AUTH_TYPE = "AuthType";
	private static final String TAG_DEFAULT_AUTH_TYPE = "DefaultAuthType";
	private static final String TAG_AUTHENTICATION_SERVER_INFO = "AuthenticationServerInfo";
	private static final String TAG_TRACK_TYPE = "TrackType";
	private static final String TAG_PUBLIC = "Public";
	private static final String TAG_BOX_ADMIN = "BoxAdmin";

	private static final String TAG_MIDDLE_SERVER_RENEWAL_FLAG = "MiddleServerRenewalFlag";
	
	private static final String TAG_SERVER_NAME = "ServerName";
	private static final String TAG_INDEX = "Index";
	private static final String TRACK_TYPE_VAL_ON_WITH_USER_AUTH = "OnWithUserAuthentication";
	private static final String TRACK_TYPE_VAL_ACCOUNT_PASSWORD = "AccountPassword";
	private static final String TRACK_TYPE_VAL_USER_SELECT = "UserSelect";
	private static final String TRACK_TYPE_VAL_PASSWORD = "Password";

	/**
	 * Holds the last DefaultAuthType value seen; only getAuthType reads it.
	 */
	private String mDefaultAuthType = null;
}
