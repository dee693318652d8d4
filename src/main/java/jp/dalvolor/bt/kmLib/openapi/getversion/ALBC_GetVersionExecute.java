/*
 * Collects a device's product data, protocol versions and port settings into an MfpInfo, either on
 * the caller's thread or on a Worker thread that reports back through the listener. execute copies
 * the parameters and credentials into the result, then takes one of three routes: no open API
 * support gives a single default raw port; a failed ability query uses default raw and TCP ports;
 * otherwise it records model and OAP data, signs in to read raw-port and TCP settings, signs out,
 * and finally queries the TCP version. Failed device queries mostly fall back to default port
 * entries, so the result still holds usable port data.
 */
package jp.dalvolor.bt.kmLib.openapi.getversion;

import android.content.Context;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.Port;
import jp.co.dalvolor.sdk.ProtocolVersion;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.common.OapTcpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.auth.GetAuthKeyFunc;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.protocol.openapi.customauth.GetCustomAuthKeyFunc;
import jp.co.dalvolor.sdk.protocol.openapi.customizedsetting.GetCustomizedSettingFunc;
import jp.co.dalvolor.sdk.protocol.openapi.oapability.GetOapAbilityFunc;
import jp.co.dalvolor.sdk.protocol.openapi.rawport.GetRawPortInfoFunc;
import jp.co.dalvolor.sdk.protocol.openapi.tcpinfo.GetTcpInfoFunc;
import jp.co.dalvolor.sdk.protocol.slp.getport.GetTcpPortFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.version.GetTcpVersionFunc;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.CryptHelper;
import jp.co.dalvolor.sdk.util.MfpBasicProfile;
import jp.co.dalvolor.sdk.version.getversion.GetVersionFunc;
import jp.co.dalvolor.sdk.version.getversion.GetVersionParam;
import jp.dalvolor.bt.kmLib.openapi.auth.ALBC_AuthLogoutFunc;

public class ALBC_GetVersionExecute {

	// プロトコル処理の結果通知を受け取るためのlistener
	private GetVersionFunc.onGetVersionListener m_c_Listener;
	// コンテキストオブジェクト
	private final Context m_c_Context;

	private static final String CLASS_NAME = "GetVersionExecute";

	/**
	 * Constructor (for only package class)
	 *
	 * @param c_Context コンテキスト
	 */
	ALBC_GetVersionExecute(Context c_Context) {
		// The context is used later to decrypt passwords, build operator info and fetch customized
		// settings.
		m_c_Context = c_Context;
	}

	/**
	 * 情報取得処理の開始
	 *
	 * @param bl_IsSync 同期・非同期 どちらで呼び出されたか
	 * @param c_Param 実行パラメータ 
	 * @param c_MfpInfo 実行結果コンテナ
	 * @return 実行結果（非同期の場合は0）
	 */
	public int start(boolean bl_IsSync, GetVersionParam c_Param, MfpInfo c_MfpInfo) {

		int si_Ret = 0;
		// Synchronous calls fill the caller's c_MfpInfo and return execute's code. Asynchronous
		// calls return 0 at once and ignore c_MfpInfo, because Worker fills its own new MfpInfo.
		if (bl_IsSync) {
			si_Ret = execute(c_Param, c_MfpInfo);
		} else {
			new Worker(c_Param).start();
		}

		return si_Ret;
	}

	/**
	 * バージョン取得結果通知を受け取るlistenerをセットする。
	 *
	 * @param c_Listener バージョン取得結果通知を受け取るlistener
	 */
	public void setListener(GetVersionFunc.onGetVersionListener c_Listener) {
		m_c_Listener = c_Listener;
	}

	/**
	 * 認証キーを設定したOperatorInfoを生成する。
	 *
	 * @param c_AuthKey c_AuthKey
	 * @return OperatorInfo
	 */
	private OperatorInfo getOperator(String c_AuthKey) {
		// Only the auth key is set, which is enough for the raw port and TCP info queries that use
		// it.
		OperatorInfo c_Operator = new OperatorInfo();
		c_Operator.mAuthKey = c_AuthKey;
		return c_Operator;
	}
	
	private int execute(GetVersionParam c_Param, MfpInfo c_Info) {
		int si_Ret = 0;
		AppLog.debug(CLASS_NAME,"execute");
		
		// c_Param must be non-null, since it is dereferenced here; the public wrapper rejects null
		// before this point. A missing productId returns ER_PARAM before c_Info is touched.
		if(c_Param.productId == null) {
			return ALBC_GetVersionFunc.ER_PARAM;
		}
		
		c_Info.productId = c_Param.productId;
		c_Info.profile = MfpBasicProfile.getMfpProfileParam(c_Info.productId);
		// The credentials copied next must be in place before getOapElements, because getAuthKey
		// reads c_Info.authType and c_Info.customizedLogin.
		c_Info.ipAddr = c_Param.ipAddr;
		//認証情報をセットする
		setAuthInfo(c_Param, c_Info);
		boolean bl_HasOap = MfpBasicProfile.hasOpenApi(c_Param.productId);
		// Without open API support, the result holds only one default raw port entry and no TCP
		// data, and 0 is returned.
		if(!bl_HasOap) {
			c_Info.rawPortList = getRawPort(c_Param.ipAddr, null, null);
			outLog(c_Info);
			return si_Ret;
		}
		
		OapAbility c_Ability = getOapAbility(c_Param.ipAddr);
		// This loop runs at most once. Each break leaves the block early and still reaches outLog.
		while(true){
			// A null ability means the ability query failed; si_Ret stays 0, and defaults plus a
			// TCP version query are used instead.
			if(c_Ability == null) {
				/* -------- in case of OAP Inhibit ----------*/
				c_Info.ipAddr = c_Param.ipAddr;
				getMfpInfoOnOapInhibit(c_Param, c_Info);
				break;
			}
			/* -------- in case of OAP Enable ----------*/
			//GetAbilityで得られた情報からMfpInfoを設定する
			setAbility(c_Ability, c_Info);
			setOapVersion(c_Ability, c_Info);
			setOapExtVersion(c_Ability, c_Info);
			//OAPの設定情報の取得
			si_Ret = getOapElements(c_Param, c_Ability, c_Info);
			// A non-zero code from getOapElements skips the TCP version query and becomes the
			// return value.
			if(si_Ret != 0) {
				break;
			}
			//TCPの設定情報の取得
			si_Ret = getTcpElements(c_Info);
			// getTcpElements always returns 0, so reaching this point reports success even when
			// the TCP version could not be read.
			break;
		}
		//ログ
		outLog(c_Info);
		
		return si_Ret;
	}
	/**
	 * OAP禁止時のMFP情報を取得する。
	 *
	 * @param c_Param		実行パラメータ
	 * @param c_MfpInfo		実行結果コンテナ
	 * @return void
	 */
	private void getMfpInfoOnOapInhibit(GetVersionParam c_Param, MfpInfo c_MfpInfo) {

		// A null ability gives one default raw port; both TCP ports are then assumed open on their
		// default numbers before the version query. The query's return value is ignored.
		c_MfpInfo.rawPortList = getRawPort(c_Param.ipAddr, null, null);
		OapTcpInfo c_TcpInfo = createDefaultTcpInfo();
		setTcpPort(c_TcpInfo, c_MfpInfo);
		getTcpElements(c_MfpInfo);
	}

	/**
	 * GetOapAbilityを呼び出す。
	 *
	 * @param c_Addr						IPアドレス
	 * @return OapAbility		対応機能情報（取得失敗時はnull）
	 */
	private OapAbility getOapAbility(String c_Addr){

		OapAbility c_Ability = new OapAbility();
		// Any non-zero return is turned into null, which execute treats as the OAP-inhibited case.
		int si_Ret= GetOapAbilityFunc.getOAPAbility(c_Addr, c_Ability);
		if(si_Ret != 0) {
			//OAP情報が取得できない場合、RawPort情報の取得のみ行う。
			AppLog.warn(CLASS_NAME, "Failed to get Ability.");
			c_Ability = null;
		}
		
		return c_Ability;
	}
	
	/**
	 * TCPの情報を取得する。
	 *
	 * @param c_Info		実行結果
	 * @return int			実行結果 0:成功
	 */
	private int getTcpElements(MfpInfo c_Info) {
		
		//TCP情報の取得
		OapTcpInfo c_TcpInfo = c_Info.getTcpInfo();
		//TCPバージョン情報取得
		Version c_TcpVersion = getTcpVersion(c_Info);
		// A null version, caused by both ports being disabled or by a failed query, marks both TCP
		// ports unusable. c_Info.tcp.port already exists here because setTcpPort ran on every
		// route that reaches this method.
		if(c_TcpVersion == null) {
			//TCPバージョン情報取得に失敗した場合はTCPポートを使用不可とする
			c_Info.tcp.port.nonSslEnable = false;
			c_Info.tcp.port.sslEnable = false;
			
			AppLog.error(CLASS_NAME, "### Fail : can not get tcp Version ###"); /* not error , any how set */
		}
		setTcpVersion(c_TcpVersion, c_TcpInfo, c_Info);
		
		// Success is reported even when no version was added.
		return 0;
	}
	
	/**
	 * OAPの情報を取得する。
	 *
	 * @param c_Param			実行パラメータ
	 * @param c_Ability		対応機能情報
	 * @param c_Info			実行結果
	 * @return int				実行結果 0:成功
	 */
	private int getOapElements(GetVersionParam c_Param, OapAbility c_Ability, MfpInfo c_Info) {
		
		// Stays ER_CONNECT unless the TCP info branch below finishes.
		int si_Ret = GetVersionFunc.ER_CONNECT;
		
		//OAP情報の取得
		String c_AuthKey = null;
		// This loop runs at most once and acts as an if: an auth key is requested only when the
		// device type is not 1. A null key is tolerated, because the later queries fall back to
		// defaults and logout is skipped.
		while(!(MfpBasicProfile.getDeviceType(c_Ability.description.productId)	== 1)){
			c_AuthKey = getAuthKey(m_c_Context, c_Param.ipAddr, c_Ability, c_Info);
			if(c_AuthKey == null) {
				AppLog.info(CLASS_NAME, "Fail : can not get authKey");	/* ------ ignore ------ */
			}
			break;
		}
		ArrayList<OapRawPortInfo> c_PortList = getRawPort(c_Param.ipAddr, c_AuthKey, c_Ability);
		// Every branch below calls logoutMfp, so a session opened by getAuthKey is closed
		// whichever way this method ends.
		if(c_PortList == null) {
			logoutMfp(c_Param, c_Ability, c_AuthKey);
			AppLog.error(CLASS_NAME, "Fail : can not get Raw Port Info");
		}
		else {
			
			//RawPort情報を設定
			setRawPortInfo(c_PortList, c_Info);
			//TCPポート情報を取得
			OapTcpInfo c_TcpInfo = getTcpInfo(c_Param.ipAddr, c_AuthKey, c_Ability);
			if(c_TcpInfo == null) {
				AppLog.error(CLASS_NAME, "Fail : can not get Tcp Info");
				logoutMfp(c_Param, c_Ability, c_AuthKey);
			}
			else {
				// Ports are copied before logout; the logout result is not checked.
				setTcpPort(c_TcpInfo, c_Info);
				logoutMfp(c_Param, c_Ability, c_AuthKey);
				si_Ret = 0;
			}
		}
		
		return si_Ret;
	}
	
	/**
	 * ログイン済みの場合、MFPからログアウトする。
	 *
	 * @param c_Param			実行パラメータ
	 * @param c_Ability		対応機能情報
	 * @param c_AuthKey		ログイン済みなら認証キー、未ログインならnull
	 * @return void
	 */
	private void logoutMfp(GetVersionParam c_Param, OapAbility c_Ability, String c_AuthKey) {
		
		// ログイン済みならログアウト処理
		if(c_AuthKey != null) {
			// The operator combines the session key with the caller's user id and the password as
			// passed in c_Param, using user type "Public". Nothing is sent when no key was
			// obtained.
			OperatorInfo c_Operator = new OperatorInfo();
			c_Operator.mAuthKey = c_AuthKey;
			c_Operator.mUserName = c_Param.userId;
			c_Operator.mPassword = c_Param.userPass;
			c_Operator.mUserType = "Public";
			
			ALBC_AuthLogoutFunc.logout(c_Param.ipAddr, c_Ability, c_Operator, 0, 0, c_AuthKey);
		}
	}
	
	/**
	 * GetAuthKeyを呼び出す。
	 *
	 * @param c_Context	コンテキスト
	 * @param c_Addr		IPアドレス
	 * @param c_Ability	対応機能情報
	 * @param c_Info		実行結果
	 * @return String		認証キー（取得失敗時はnull）
	 */
	private String getAuthKey(Context c_Context, String c_Addr, OapAbility c_Ability, MfpInfo c_Info) {
	
		String c_AuthKey = null;
		// Auth type 6 goes through the customized login; every other type builds operator info for
		// that type and requests a key directly.
		if(c_Info.authType != 6) {
			OperatorInfo c_Operator = c_Info.getOperatorInfo(c_Context, c_Info.authType);
			c_AuthKey = GetAuthKeyFunc.getAuthKey(c_Addr, c_Ability, c_Operator, 0, 0);
		}
		else {
			int si_Ret = 0;
			GetCustomizedSettingFunc.CustomizedSettingInfo c_SettingInfo = null;
			// The screen id is fetched only when missing. If it is already present, si_Ret stays 0
			// and c_SettingInfo stays null, so the existing id is kept. A failed fetch leaves the
			// key null.
			if(c_Info.customizedLogin.screenId == null){
				/* --- CBに接続して、カスタム認証が必要なscreenidを取得 --- */
				c_SettingInfo = new GetCustomizedSettingFunc.CustomizedSettingInfo();
				si_Ret = GetCustomizedSettingFunc.getCustomizedSetting(m_c_Context, c_Info, 0, 0,
						c_SettingInfo);
			}
			if(si_Ret == 0) {
				// 既にscreenidがある場合はそのまま使用する
				if(c_SettingInfo != null) {
					c_Info.customizedLogin.screenId = c_SettingInfo.mScreenId;
				}
				c_AuthKey = GetCustomAuthKeyFunc.getCustomAuthKey(c_Addr, c_Ability, c_Info.customizedLogin,
						0, 0);
			}
			
		}
		return c_AuthKey;
	}
	
	/**
	 * GetRawPortInfoを呼び出す。
	 *
	 * @param c_Addr			IPアドレス
	 * @param c_AuthKey		認証キー
	 * @param c_Ability		対応機能情報
	 * @return ArrayList<OapRawPortInfo>	RawPort情報
	 */
	private ArrayList<OapRawPortInfo> getRawPort(String c_Addr, String c_AuthKey, OapAbility c_Ability) {
		
		// The returned list is never null. A null ability or device type 1 gives one default
		// entry. Otherwise the device is queried only when a key exists, and a missing key or
		// failed query appends one default entry.
		ArrayList<OapRawPortInfo> c_PortList = new ArrayList<OapRawPortInfo>();
		
		if(c_Ability == null) {
			OapRawPortInfo c_Info = createDefaultRawPortInfo();
			c_PortList.add(c_Info);
		}
		else if(MfpBasicProfile.getDeviceType(c_Ability.description.productId)
				== 1) {
			OapRawPortInfo c_Info = createDefaultRawPortInfo();
			c_PortList.add(c_Info);
		}
		else {
			int si_Ret = GetVersionFunc.ERROR;
			if(c_AuthKey != null) {
				OperatorInfo c_Operator = getOperator(c_AuthKey);
				si_Ret = GetRawPortInfoFunc.getRawPortInfo(c_Addr, c_Ability, c_Operator, 0, 0, 
						c_PortList);
			}
			//取得に失敗してもRAWポートサービスはあると見て、そのデフォルトポート情報を設定する
			if(si_Ret != 0) {
				OapRawPortInfo c_Info = createDefaultRawPortInfo();
				c_PortList.add(c_Info);
			}
		}
		return c_PortList;
	}
	
	/**
	 * The default entry is enabled and uses MfpInfo.RAW_DEFAULT_PORT.
	 */
	private OapRawPortInfo createDefaultRawPortInfo() {
		
		OapRawPortInfo c_Info = new OapRawPortInfo();
		c_Info.isEnabled = true;
		c_Info.portNo = MfpInfo.RAW_DEFAULT_PORT;
		return c_Info;
	}
	/**
	 * GetTcpInfoを呼び出す。
	 *
	 * @param c_Addr			IPアドレス
	 * @param c_AuthKey		認証キー
	 * @param c_Ability		対応機能情報
	 * @return OapTcpInfo		TCP情報
	 */
	private OapTcpInfo getTcpInfo(String c_Addr, String c_AuthKey, OapAbility c_Ability) {
		
		OapTcpInfo c_TcpInfo = new OapTcpInfo();
		
		// デバイス種別1でTCPポートが取得できた場合はその結果を返す
		if(MfpBasicProfile.getDeviceType(c_Ability.description.productId) != 1
				|| GetTcpPortFunc.getTcpPort(c_Addr, c_TcpInfo) != 0) {
			int si_Ret = GetVersionFunc.ERROR;
			if(c_AuthKey != null) {
				OperatorInfo c_Operator = getOperator(c_AuthKey);
				si_Ret = GetTcpInfoFunc.getTcpInfo(c_Addr, c_Ability, c_Operator, 0, 0, 
						c_TcpInfo);			
			}
			//取得に失敗してもTCPポートサービスはあると見て、そのデフォルトポート情報を設定する
			if(si_Ret != 0) {
				c_TcpInfo = createDefaultTcpInfo();
			}
		}
		
		return c_TcpInfo;
	}
	
	/**
	 * OapTcpInfoのデフォルト値をセットする
	 *
	 * @return OapTcpInfo
	 */
	private OapTcpInfo createDefaultTcpInfo() {
		
		
		// Both SSL and non-SSL are marked enabled on their default port numbers, for cases where
		// the device cannot be asked.
		OapTcpInfo c_Info = new OapTcpInfo();
		c_Info.nonSslEnable = true;
		c_Info.portNonSSL = MfpInfo.TCP_DEFAULT_NON_SSL_PORT;	
		c_Info.sslEnable = true;
		c_Info.portSSL = MfpInfo.TCP_DEFAULT_SSL_PORT;
		return c_Info;
	}
	/**
	 * GetTcpVersionを呼び出す。
	 *
	 * @param c_MfpInfo		MFP情報
	 * @return Version		結果のVersion情報(取得に失敗したときnull）
	 */
	private Version getTcpVersion(MfpInfo c_MfpInfo) {
		
		Version c_TcpVersion = new Version();
		
		// With both TCP ports disabled, null is returned without contacting the device.
		if(!c_MfpInfo.tcp.port.nonSslEnable && !c_MfpInfo.tcp.port.sslEnable) {
			return null;
		}
		else {
			int si_Ret = GetTcpVersionFunc.getTcpVersion(c_MfpInfo, c_TcpVersion);
			if(si_Ret != 0) {
				c_TcpVersion = null;
			}
		}
		
		return c_TcpVersion;
	}
	
	/**
	 * 実行結果にアビリティ情報を設定する。
	 *
	 * @param c_Ability	アビリティ情報
	 * @param c_Info		実行結果
	 * @return void
	 */
	private void setAbility(OapAbility c_Ability, MfpInfo c_Info) {
		
		// This overwrites the productId taken from the parameters with the value the device
		// reports. c_Info.profile, computed from the earlier id, is not recomputed.
		c_Info.productId 		= c_Ability.description.productId;
		c_Info.productName 	= c_Ability.description.productName;
		c_Info.modelName		= c_Ability.description.modelName;
		c_Info.color 			= c_Ability.description.color;
		
	}
	
	/**
	 * 実行結果にバージョン情報を設定する。
	 *
	 * @param c_Ability	対応機能情報
	 * @param c_Info			実行結果
	 * @return void
	 */
	private void setOapVersion(OapAbility c_Ability, MfpInfo c_Info) {
		
		// The containers are created only if absent, so existing objects are reused.
		if(c_Info.oap == null) {
			c_Info.oap = new ProtocolVersion();
		}
		if(c_Info.oap.port == null) {
			c_Info.oap.port = new Port();
		}
		//接続したOAPのバージョン
		c_Info.oap.version = c_Ability.internal.oap;
		//ポート情報
		//OAP Sslの使用可能フラグ
		if(c_Ability.setting.ssl.enabled == true) {
			//Conditionが2・1・0の場合はSsl使用可とする
			if(c_Ability.setting.ssl.condition == 2 || c_Ability.setting.ssl.condition == 1) {
				// SSL is marked usable only when it is enabled and the condition is 0, 1 or 2;
				// otherwise sslEnable is left untouched. Non-SSL is always marked usable below.
				c_Info.oap.port.sslEnable = true;
			}
			else if(c_Ability.setting.ssl.condition == 0) {
				c_Info.oap.port.sslEnable = true;
			}
		}
		//OAP SslのポートNo
		c_Info.oap.port.ssl = c_Ability.setting.port.ssl;
		//OAP NonSslの使用可
		c_Info.oap.port.nonSslEnable= true;
		//OAP NonSslのポートNo
		c_Info.oap.port.nonSsl = c_Ability.setting.port.nonSsl;
		
		
	}
	
	/**
	 * 実行結果に拡張バージョン情報を設定する
	 *
	 * @param c_Ability	対応機能情報
	 * @param c_Info	実行結果
	 * @return void
	 */
	private void setOapExtVersion(OapAbility c_Ability, MfpInfo c_Info) {
		
		// This shares the ability's external object with the result rather than copying it.
		c_Info.oapExt = c_Ability.external;
	}
	
	/**
	 * 実行結果にTCPのバージョン情報を設定する。
	 *
	 * @param c_TcpVersion	TCPバージョン情報
	 * @param c_TcpInfo		TCP情報
	 * @param c_Info			実行結果
	 * @return void
	 */
	private void setTcpVersion(Version c_TcpVersion, OapTcpInfo c_TcpInfo, MfpInfo c_Info) {
		
		if(c_Info.tcp == null) {
			c_Info.tcp = new ProtocolVersion();
		}
		if(c_Info.tcp.version == null) {
			c_Info.tcp.version = new ArrayList<Version>();
		}
		
		// Only major and minor are copied into a new Version, which is appended. Each call on the
		// same MfpInfo adds another entry.
		if(c_TcpVersion != null) {
			Version c_Version = new Version();
			c_Version.major = c_TcpVersion.major;
			c_Version.minor = c_TcpVersion.minor;
			c_Info.tcp.version.add(c_Version);
		}
		
	}
	
	/**
	 * 実行結果にTCPのポート情報を設定する。
	 *
	 * @param c_TcpInfo		TCP情報
	 * @param c_Info			実行結果
	 * @return void
	 */
	private void setTcpPort(OapTcpInfo c_TcpInfo, MfpInfo c_Info) {
		
		// The containers are created only if absent, so this also works on the OAP-inhibited
		// route, where nothing has set tcp before.
		if(c_Info.tcp == null) {
			c_Info.tcp = new ProtocolVersion();
		}
		if(c_Info.tcp.port == null) {
			c_Info.tcp.port = new Port();
		}
		//ポート情報
		c_Info.tcp.port.sslEnable = c_TcpInfo.sslEnable;
		c_Info.tcp.port.ssl = c_TcpInfo.portSSL;
		
		c_Info.tcp.port.nonSslEnable = c_TcpInfo.nonSslEnable;
		c_Info.tcp.port.nonSsl = c_TcpInfo.portNonSSL;
	}
	
	/**
	 * Both passwords go through CryptHelper according to their encrypt flags. customizedLogin
	 * shares the parameter's object, so a screenId written by getAuthKey also appears in
	 * c_Param.customLoginInfo.
	 */
	private void setAuthInfo(GetVersionParam c_Param, MfpInfo c_Info) {
		c_Info.authType			= c_Param.authType;
		c_Info.userId 			= c_Param.userId;
		c_Info.pass				= CryptHelper.getDecryptPassIfNeeded(m_c_Context,
				c_Param.userPass, c_Param.encryptPass);
		c_Info.accountId 		= c_Param.accountId;
		c_Info.accountPass		= CryptHelper.getDecryptPassIfNeeded(m_c_Context,
				c_Param.accountPass, c_Param.accountEncryptPass);
		c_Info.extServerIndex 	= c_Param.extServerIndex;
		c_Info.customizedLogin	= c_Param.customLoginInfo;
		
	}
	
	/**
	 * 実行結果にRawPortのポート情報を設定する。
	 *
	 * @param c_PortList		RawPort情報
	 * @param c_Info			実行結果
	 * @return void
	 */
	private void setRawPortInfo(ArrayList<OapRawPortInfo> c_PortList, MfpInfo c_Info) {
		// The list is stored by reference.
		c_Info.rawPortList = c_PortList;
	}

	/**
	 * 進行ログを出力する。
	 *
	 * @param c_MfpInfo		実行結果コンテナ
	 * @return void
	 */
	private void outLog(MfpInfo c_MfpInfo) {

		// Each version prints as "major-minor, ". For example, versions 3.1 and 4.0 give "3-1,
		// 4-0, ". OAP port flags are logged only when the OAP version list is non-null, while TCP
		// port flags are logged whenever tcp.port exists.
		if(c_MfpInfo == null) {
			AppLog.error(CLASS_NAME, "MFP Info is null!!");
			return ;
		}
		
		AppLog.verbose(CLASS_NAME, "===== MFP Info ==== ");
		AppLog.verbose(CLASS_NAME, " ip = " + c_MfpInfo.ipAddr);

		AppLog.verbose(CLASS_NAME, " sysOId = " + c_MfpInfo.productId);

		
		if(c_MfpInfo.oap != null) {
			ArrayList<Version> c_List = c_MfpInfo.oap.version;
			if(c_List != null) {

				StringBuilder c_Build = new StringBuilder();
				for(Version c_Version : c_List) {
					c_Build.append(c_Version.major);
					c_Build.append("-");
					c_Build.append(c_Version.minor);
					c_Build.append(", ");
				}
				AppLog.info(CLASS_NAME, " oap : " + c_Build.toString());
				if(c_MfpInfo.oap.port != null) {
					AppLog.info(CLASS_NAME, " oap(Ssl) : " + c_MfpInfo.oap.port.sslEnable);
					AppLog.info(CLASS_NAME, " oap(NonSsl) : " + c_MfpInfo.oap.port.nonSslEnable);
				}
			}
		}

		if(c_MfpInfo.tcp != null) {
			ArrayList<Version> c_List = c_MfpInfo.tcp.version;
			if(c_List != null) {

				StringBuilder c_Build = new StringBuilder();
				for(Version c_Version : c_List) {
					c_Build.append(c_Version.major);
					c_Build.append("-");
					c_Build.append(c_Version.minor);
					c_Build.append(", ");
				}
				AppLog.info(CLASS_NAME, " tcp : " + c_Build.toString());
			}
			if(c_MfpInfo.tcp.port != null) {
				AppLog.info(CLASS_NAME, " tcp(Ssl) : " + c_MfpInfo.tcp.port.sslEnable);
				AppLog.info(CLASS_NAME, " tcp(NonSsl) : " + c_MfpInfo.tcp.port.nonSslEnable);
			}
		}

		AppLog.verbose(CLASS_NAME, "=================== ");
	}

	/**
	 * 非同期処理用スレッド
	 */
	private class Worker extends Thread {

		/**
		 * The parameters are captured for the background run; Worker creates its own result
		 * container.
		 */
		private GetVersionParam c_Param;

		/**
		 * Constructor
		 *
		 * @param c_Param 実行パラメータ
		 */
		public Worker(GetVersionParam c_Param) {
			this.c_Param = c_Param;
		}

		@Override
		public void run() {

			MfpInfo c_MfpInfo = new MfpInfo();
			int si_Ret = execute(c_Param, c_MfpInfo);

			// The callback runs on the worker thread, not on the thread that called start.
			if (m_c_Listener != null) {
				m_c_Listener.onGetVersion(si_Ret, c_MfpInfo);
			}
		}
	}
}
