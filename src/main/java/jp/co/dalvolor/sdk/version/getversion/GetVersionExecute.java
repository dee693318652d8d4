/*
 * Fills an MfpInfo with a device's profile, credentials, raw port list, TCP ports and TCP protocol
 * version, either on the caller's thread or on a Worker thread that reports through the listener.
 * Both modes go through execute, which copies identity and credentials from GetVersionParam and
 * then branches on whether the product profile has OpenAPI. Without OpenAPI, only a default raw
 * port entry is recorded. With OpenAPI, the result of the ability query decides between ports
 * reported by the device and default ports. On those paths the TCP version query runs last,
 * because it reads the ports already stored in info.tcp.port.
 */
package jp.co.dalvolor.sdk.version.getversion;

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

public class GetVersionExecute {

	private static final String CLASS_NAME = "GetVersionExecute";

	private final Context mContext;
	/**
	 * Only Worker reads this, once, after execute finishes, so it must be set before start(false,
	 * ...). If it is null, the asynchronous result is dropped.
	 */
	private GetVersionFunc.onGetVersionListener mListener;

	GetVersionExecute(Context context) {
		mContext = context;
	}

	/**
	 * In sync mode the caller's mfpInfo is filled in place and execute's result is returned. In
	 * async mode this returns SUCCESS at once and ignores mfpInfo, which GetVersionFunc passes as
	 * null there, because Worker builds its own MfpInfo.
	 */
	public int start(boolean sync, GetVersionParam param, MfpInfo mfpInfo) {
		int ret = GetVersionFunc.SUCCESS;
		if (sync) {
			ret = execute(param, mfpInfo);
		} else {
			new Worker(param).start();
		}
		return ret;
	}

	public void setListener(GetVersionFunc.onGetVersionListener listener) {
		mListener = listener;
	}

	private OperatorInfo getOperator(String authKey) {
		OperatorInfo operator = new OperatorInfo();
		operator.mAuthKey = authKey;
		return operator;
	}

	/**
	 * The result is ER_PARAM when productId is null, and then info is left untouched. Otherwise it
	 * is whatever getOapElements or getTcpElements returns on the ability path, or SUCCESS on the
	 * no-OpenAPI path and the failed-ability path.
	 */
	private int execute(GetVersionParam param, MfpInfo info) {
		OapAbility ability = null;
		ArrayList<OapRawPortInfo> rawList = null;
		//ProductId は必須
		int ret = GetVersionFunc.SUCCESS;

		AppLog.debug(CLASS_NAME, "execute");

		if (param.productId == null) {
			return GetVersionFunc.ER_PARAM;
		}
		// ProductId
		info.productId = param.productId;
		// ProductId から プロファイルを設定する
		info.profile = MfpBasicProfile.getMfpProfileParam(info.productId);
		// IPアドレス
		info.ipAddr = param.ipAddr;

		// 認証情報
		setAuthInfo(param, info);

		// Whether OpenAPI is tried depends only on the profile of the productId passed in, not on
		// anything queried from the device.
		boolean hasOap = MfpBasicProfile.hasOpenApi(param.productId);
		if (!hasOap) {
			// Raw Port Info
			rawList = getRawPort(param.ipAddr, null, null);
			setRawPortInfo(rawList, info);
			//
			outLog(info);
		} else {
			// OAP Ability を取得
			ability = getOapAbility(param.ipAddr);
			// A null ability means GetOapAbilityFunc did not return SUCCESS, so defaults are used
			// instead of failing the whole call.
			if (ability == null) {
				// OpenAPI が使用できない場合
				info.ipAddr = param.ipAddr;
				getMfpInfoOnOapInhibit(param, info);
				outLog(info);
			} else {
				// ability から機種情報を設定する
				setAbility(ability, info);
				// OAP の Version を設定
				setOapVersion(ability, info);
				// OAP EXT の Version を設定
				setOapExtVersion(ability, info);
				// getRawPort, getTcpPort, GetAuthKey
				ret = getOapElements(param, ability, info);
				// On a non-SUCCESS result the TCP version query is skipped and that error code is
				// returned.
				if (ret != GetVersionFunc.SUCCESS) {
					outLog(info);
				} else {
					// GetTcpVersion
					ret = getTcpElements(info);
					outLog(info);
				}
			}
		}
		return ret;
	}

	/**
	 * Records a default raw port entry and default TCP ports with both SSL and non-SSL enabled,
	 * then queries the TCP version over those defaults. The outcome of that query is not returned,
	 * so execute still reports SUCCESS.
	 */
	private void getMfpInfoOnOapInhibit(GetVersionParam param, MfpInfo mfpInfo) {
		ArrayList<OapRawPortInfo> rawList;
		OapTcpInfo tcpInfo;
		{
			// デフォルトの Raw Port 情報を設定する
			rawList = getRawPort(param.ipAddr, null, null);
			setRawPortInfo(rawList, mfpInfo);
		}

		// デフォルトの TCP Port 情報を設定する
		tcpInfo = createDefaultTcpInfo();
		setTcpPort(tcpInfo, mfpInfo);

		getTcpElements(mfpInfo);

	}

	private OapAbility getOapAbility(String addr) {
		OapAbility ability = new OapAbility();
		int ret = GetOapAbilityFunc.getOAPAbility(addr, ability);
		if (ret != GetVersionFunc.SUCCESS) {
			AppLog.warn(CLASS_NAME, "Failed to get Ability.");
			ability = null;
		}
		return ability;
	}

	@SuppressWarnings("unused")
	private int getTcpElements(MfpInfo info) {
		OapTcpInfo tcpInfo = info.getTcpInfo();

		// GetTcpVersion
		Version tcpVer = getTcpVersion(info);
		// With no version, both TCP port flags are cleared so that callers see TCP as unusable,
		// and the method still returns SUCCESS. This relies on info.tcp.port having been set by
		// setTcpPort beforehand.
		if (tcpVer == null) {
			info.tcp.port.nonSslEnable = false;
			info.tcp.port.sslEnable = false;
			AppLog.error(CLASS_NAME, "### Fail : can not get tcp Version ###");
		}
		// Set tcp Version
		setTcpVersion(tcpVer, tcpInfo, info);
		return GetVersionFunc.SUCCESS;
	}

	// OpenApi情報を取得する
	private int getOapElements(GetVersionParam param, OapAbility ability, MfpInfo info) {

		int ret = GetVersionFunc.ER_CONNECT;
		ArrayList<OapRawPortInfo> rawList;
		OapTcpInfo tcpInfo;

		// GetAuthKey   ====================================================================
		String authKey = null;
		// Device type 1 never requests a key, so authKey stays null and getRawPort and getTcpInfo
		// take their device-type-1 branches. For other types a null key is only logged, and the
		// later queries fall back to default ports.
		if (MfpBasicProfile.getDeviceType(ability.description.productId) != 1) {
			// GetAuthKey
			authKey = getAuthKey(mContext, param.ipAddr, ability, info);
			if (authKey == null) {
				// not Fail
				AppLog.info(CLASS_NAME, "Fail : can not get authKey");
			}
		}

		// getRawPort   ====================================================================
		rawList = getRawPort(param.ipAddr, authKey, ability);
		if (rawList == null) {
			AppLog.error(CLASS_NAME, "Fail : can not get Raw Port Info");
		} else {
			// set rawList
			setRawPortInfo(rawList, info);

			// getTcpPort    ================================================================
			tcpInfo = getTcpInfo(param.ipAddr, authKey, ability);
			if (tcpInfo == null) {
				AppLog.error(CLASS_NAME, "Fail : can not get Tcp Info");
			} else {
				// Set TCP Port
				setTcpPort(tcpInfo, info);
				// Return value
				ret = GetVersionFunc.SUCCESS;
			}
		}
		return ret;
	}

	/**
	 * For non-customized auth, the operator built from info's credentials is exchanged for a key.
	 * For customized auth, the screen ID is queried only while it is still null and is then stored
	 * in info.customizedLogin, so later calls skip that query. If the setting query fails, the
	 * method returns null.
	 */
	private String getAuthKey(Context cotnext, String addr, OapAbility ability, MfpInfo info) {
		String authKey = null;
		if (info.authType != MfpInfo.AUTHENTICATION_CUSTOMIZED) {
			OperatorInfo operator = info.getOperatorInfo(cotnext, info.authType);
			authKey = GetAuthKeyFunc.getAuthKey(addr, ability, operator, 0, 0);
		} else {
			GetCustomizedSettingFunc.CustomizedSettingInfo customSetInfo = null;
			int ret = GetVersionFunc.SUCCESS;
			if (info.customizedLogin.screenId == null) {
				customSetInfo = new GetCustomizedSettingFunc.CustomizedSettingInfo();
				ret = GetCustomizedSettingFunc.getCustomizedSetting(mContext, info, 0, 0, customSetInfo);
			}
			if (ret == GetVersionFunc.SUCCESS) {
				// Set ScreenId
				if (customSetInfo != null) {
					info.customizedLogin.screenId = customSetInfo.mScreenId;
				}
				authKey = GetCustomAuthKeyFunc.getCustomAuthKey(addr, ability, info.customizedLogin, 0, 0);
			}
		}
		return authKey;
	}

	/**
	 * Never returns null. Example: with an ability present, a device type other than 1 and a null
	 * authKey, ret stays ERROR and the list holds one enabled entry on RAW_DEFAULT_PORT. When the
	 * query itself fails, the default entry is appended after whatever the query left in the list.
	 */
	private ArrayList<OapRawPortInfo> getRawPort(String addr, String authKey, OapAbility ability) {
		ArrayList<OapRawPortInfo> rawList = new ArrayList<OapRawPortInfo>();
		if (ability == null) {
			// ability が無い場合はデフォルト値
			OapRawPortInfo rawInfo = createDefaultRawPortInfo();
			rawList.add(rawInfo);
		} else
		if (MfpBasicProfile.getDeviceType(ability.description.productId) == 1) {
			// デバイスタイプ 1 の場合はデフォルト値
			OapRawPortInfo rawInfo = createDefaultRawPortInfo();
			rawList.add(rawInfo);
		} else {
			int ret = GetVersionFunc.ERROR;
			if (authKey != null) {
				OperatorInfo operator = getOperator(authKey);
				ret = GetRawPortInfoFunc.getRawPortInfo(addr, ability, operator, 0, 0, rawList);
			}
			if (ret != GetVersionFunc.SUCCESS) {
				OapRawPortInfo rawInfo = createDefaultRawPortInfo();
				rawList.add(rawInfo);
			}
		}
		return rawList;
	}

	private OapRawPortInfo createDefaultRawPortInfo() {
		OapRawPortInfo rawInfo = new OapRawPortInfo();
		rawInfo.isEnabled = true;
		rawInfo.portNo = MfpInfo.RAW_DEFAULT_PORT;
		return rawInfo;
	}

	/**
	 * Needs a non-null ability. For device type 1 the SLP port query is tried first. If it fails,
	 * control falls through to the OpenAPI query, which without an authKey yields the default
	 * ports. Never returns null.
	 */
	private OapTcpInfo getTcpInfo(String addr, String authKey, OapAbility ability) {

		OapTcpInfo tcpInfo = new OapTcpInfo();
		if (MfpBasicProfile.getDeviceType(ability.description.productId) == 1) {
			if (GetTcpPortFunc.getTcpPort(addr, tcpInfo) == GetVersionFunc.SUCCESS) {
				return tcpInfo;
			}
		}

		{
			int retTcpInfo = GetVersionFunc.ERROR;
			if (authKey != null) {
				OperatorInfo operator = getOperator(authKey);
				retTcpInfo = GetTcpInfoFunc.getTcpInfo(addr, ability, operator, 0, 0, tcpInfo);
			}
			if (retTcpInfo != GetVersionFunc.SUCCESS) {
				// Default non-SSL 59158, SSL 59159
				tcpInfo = createDefaultTcpInfo();
			}
		}
		return tcpInfo;
	}

	private OapTcpInfo createDefaultTcpInfo() {

		OapTcpInfo tcpInfo = new OapTcpInfo();
		tcpInfo.nonSslEnable = true;
		tcpInfo.portNonSSL = MfpInfo.TCP_DEFAULT_NON_SSL_PORT; // Default non-SSL
		tcpInfo.sslEnable = true;
		tcpInfo.portSSL = MfpInfo.TCP_DEFAULT_SSL_PORT; // Default SSL

		return tcpInfo;
	}

	/**
	 * Skips the network query when both ports are disabled. A null result makes getTcpElements
	 * clear both port flags.
	 */
	private Version getTcpVersion(MfpInfo mfpInfo) {
		Version tcpVer = new Version();
		// get Tcp Version
		if (!mfpInfo.tcp.port.nonSslEnable && !mfpInfo.tcp.port.sslEnable) {
			tcpVer = null;
		} else {
			int ret = GetTcpVersionFunc.getTcpVersion(mfpInfo, tcpVer);
			if (ret != GetVersionFunc.SUCCESS) {
				tcpVer = null;
			}
		}
		return tcpVer;
	}

	/**
	 * This overwrites the productId copied from the param with the one the device reports.
	 * info.profile still comes from the param's productId.
	 */
	private void setAbility(OapAbility ability, MfpInfo info) {
		info.productId = ability.description.productId;
		info.productName = ability.description.productName;
		info.modelName = ability.description.modelName;
		info.color = ability.description.color;
	}

	/**
	 * Non-SSL is always marked enabled. sslEnable is set true only when ssl.enabled holds and
	 * condition is 0, 1 or 2, and otherwise keeps its previous value. Both port numbers are copied
	 * either way.
	 */
	private void setOapVersion(OapAbility ability, MfpInfo info) {
		if (info.oap == null) {
			info.oap = new ProtocolVersion();
		}
		if (info.oap.port == null) {
			info.oap.port = new Port();
		}
		info.oap.version = ability.internal.oap;

		info.oap.port.nonSslEnable = true;
		info.oap.port.nonSsl = ability.setting.port.nonSsl;
		if (ability.setting.ssl.enabled) {
			if (ability.setting.ssl.condition == 2 ||
					ability.setting.ssl.condition == 1) {
				info.oap.port.sslEnable = true;
			} else if (ability.setting.ssl.condition == 0) {
				info.oap.port.sslEnable = true;
			}
		}
		info.oap.port.ssl = ability.setting.port.ssl;
	}

	private void setOapExtVersion(OapAbility ability, MfpInfo info) {
		info.oapExt = ability.external;
	}

	/**
	 * Appends a copy holding only major and minor, so running this twice on the same info leaves
	 * two entries. A null version adds nothing but still ensures the list exists.
	 */
	private void setTcpVersion(Version tcpVersion, OapTcpInfo tcpInfo, MfpInfo info) {
		if (info.tcp == null) {
			info.tcp = new ProtocolVersion();
		}
		if (info.tcp.version == null) {
			info.tcp.version = new ArrayList<Version>();
		}
		if (tcpVersion != null) {
			Version ver = new Version();
			ver.major = tcpVersion.major;
			ver.minor = tcpVersion.minor;
			info.tcp.version.add(ver);
		}
	}

	/**
	 * Overwrites all four port fields. Both callers run this before getTcpElements, which
	 * dereferences info.tcp.port.
	 */
	private void setTcpPort(OapTcpInfo tcpInfo, MfpInfo info) {
		if (info.tcp == null) {
			info.tcp = new ProtocolVersion();
		}
		if (info.tcp.port == null) {
			info.tcp.port = new Port();
		}
		info.tcp.port.sslEnable = tcpInfo.sslEnable;
		info.tcp.port.ssl = tcpInfo.portSSL;
		info.tcp.port.nonSslEnable = tcpInfo.nonSslEnable;
		info.tcp.port.nonSsl = tcpInfo.portNonSSL;
	}

	/**
	 * customizedLogin is the same object as param.customLoginInfo, so the screen ID that
	 * getAuthKey writes into it is also visible through the param.
	 */
	private void setAuthInfo(GetVersionParam param, MfpInfo info) {
		// 認証種別
		info.authType = param.authType;
		// ユーザＩＤ
		info.userId = param.userId;
		// ユーザパスワード
		info.pass = CryptHelper.getDecryptPassIfNeeded(mContext, param.userPass, param.encryptPass);
		// アカウントID
		info.accountId = param.accountId;
		// アカウントパスワード
		info.accountPass = CryptHelper.getDecryptPassIfNeeded(mContext, param.accountPass, param.accountEncryptPass);
		// 外部サーバＩＤ
		info.extServerIndex = param.extServerIndex;
		// カスタム認証
		info.customizedLogin = param.customLoginInfo;
	}

	/**
	 * The list is stored as is, so later changes to it show up in info.
	 */
	private void setRawPortInfo(ArrayList<OapRawPortInfo> rawList, MfpInfo info) {
		info.rawPortList = rawList;
	}

	/**
	 * Each version prints as major-minor followed by ", ", so versions 1.2 and 3.0 give "1-2, 3-0,
	 * ". OAP port flags are logged only when the OAP version list is non-null, whereas TCP port
	 * flags are logged whenever info.tcp.port exists.
	 */
	private void outLog(MfpInfo mfpInfo) {
		if (mfpInfo == null) {
			AppLog.error(CLASS_NAME, "MFP Info is null!!");
		} else {
			AppLog.verbose(CLASS_NAME, "===== MFP Info ==== ");
			AppLog.verbose(CLASS_NAME, " ip = " + mfpInfo.ipAddr);
			AppLog.verbose(CLASS_NAME, " sysOId = " + mfpInfo.productId);
			// OAP   =========================================================================
			ArrayList<Version> oapVer;
			if (mfpInfo.oap != null) {
				if ((oapVer = mfpInfo.oap.version) != null) {
					StringBuilder sb = new StringBuilder();
					for (Version ver : oapVer) {
						sb.append(ver.major);
						sb.append("-");
						sb.append(ver.minor);
						sb.append(", ");
					}
					AppLog.info(CLASS_NAME, " oap : " + sb.toString());
					if (mfpInfo.oap.port != null) {
						AppLog.info(CLASS_NAME, " oap(Ssl) : " + mfpInfo.oap.port.sslEnable);
						AppLog.info(CLASS_NAME, " oap(NonSsl) : " + mfpInfo.oap.port.nonSslEnable);
					}
				}
			}

			// TCP   ==========================================================================
			ArrayList<Version> tcpVer;
			if (mfpInfo.tcp != null) {
				if ((tcpVer = mfpInfo.tcp.version) != null) {
					StringBuilder sb = new StringBuilder();
					for (Version ver : tcpVer) {
						sb.append(ver.major);
						sb.append("-");
						sb.append(ver.minor);
						sb.append(", ");
					}
					AppLog.info(CLASS_NAME, " tcp : " + sb.toString());
				}
				if (mfpInfo.tcp.port != null) {
					AppLog.info(CLASS_NAME, " tcp(Ssl) : " + mfpInfo.tcp.port.sslEnable);
					AppLog.info(CLASS_NAME, " tcp(NonSsl) : " + mfpInfo.tcp.port.nonSslEnable);
				}
			}
			AppLog.verbose(CLASS_NAME, "=================== ");
		}
	}


	/**
	 * Each run fills a fresh MfpInfo, and the listener is called on this worker thread, not on the
	 * thread that called start.
	 */
	@SuppressWarnings("unused")
	private class Worker extends Thread {
		GetVersionParam param;

		public Worker(GetVersionParam aParam) {
			param = aParam;
		}

		@Override
		public void run() {
			int ret = GetVersionFunc.SUCCESS;

			MfpInfo info = new MfpInfo();
			// Every result code, ER_PARAM included, is passed to the listener together with the
			// possibly partly filled info.
			ret = execute(param, info);
			if (mListener != null) {
				mListener.onGetVersion(ret, info);
			}
		}
	}
}
