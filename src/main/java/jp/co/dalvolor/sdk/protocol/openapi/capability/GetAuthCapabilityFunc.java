package jp.co.dalvolor.sdk.protocol.openapi.capability;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * The type Get auth capability func.
 */
public class GetAuthCapabilityFunc extends LibOapFuncBase {
	private static final String CLASS_NAME = "GetAuthCapabilityFunc";

	/**
	 * Get auth capability int.
	 *
	 * @param mfpInfo      the mfp info
	 * @param appId      the appId
	 * @param appMgrId the appMgrId
	 * @param capability the capability
	 * @return the int
	 */
	public static int getAuthCapability(MfpInfo mfpInfo, int appId, int appMgrId, OapAuthCapability capability){
		AppLog.debug(CLASS_NAME, "getAuthCapability(Synch)");

		// Returns -1 without sending anything if the device info, its OAP data or the OAP version
		// list is missing.
		if (mfpInfo == null || capability == null){
			AppLog.debug(CLASS_NAME, "param Error");
			return -1;
		}

		if (mfpInfo.oap == null || mfpInfo.oap.version == null){
			AppLog.debug(CLASS_NAME, "param Error");
			return -1;
		}

		// The caller's capability is filled in place. The result is 0 on success or a negative
		// error code from building, sending or parsing.
		GetAuthCapabilityExecute exe = getExecutor(mfpInfo, appId, appMgrId, capability);
		return exe.start(true, capability);
	}

	/**
	 * Get auth capability int.
	 *
	 * @param mfpInfo   the mfp info
	 * @param appId   the appId
	 * @param appMgrId the appMgrId
	 * @param listener the listener
	 * @return the int
	 */
	public static int getAuthCapability(MfpInfo mfpInfo, int appId, int appMgrId, OnGetAuthCapabilityListenrer listener){
		if (mfpInfo == null || listener == null){
			AppLog.debug(CLASS_NAME, "param Error");
			return -1;
		}

		if (mfpInfo.oap == null || mfpInfo.oap.version == null){
			AppLog.debug(CLASS_NAME, "param Error");
			return -1;
		}

		GetAuthCapabilityExecute exe = getExecutor(mfpInfo, appId, appMgrId, null);
		exe.setListener(listener);
		// This always returns 0 once started. The listener later receives the capability, or null
		// if any step failed.
		return exe.start(false, null);
	}

	private static GetAuthCapabilityExecute getExecutor(MfpInfo mfpInfo,
														int appId,
														int appMgrId,
														OapAuthCapability  cap ){
		Version ver;
		ArrayList<Version> oapVersion;

		// When the device reports no OAP versions, a one-entry list holding 51.0 is used for both
		// version lookup and request building. mfpInfo.oap.version itself is left unchanged.
		if (mfpInfo.oap.version.size() == 0){
			oapVersion = new ArrayList<Version>();
			ver = new Version(51,0);
			oapVersion.add(ver);
		} else{
			oapVersion = mfpInfo.oap.version;
		}

		ver = getVersion("oap_get_auth_capability", oapVersion);

		GetAuthCapabilityRequest request = new GetAuthCapabilityRequest(mfpInfo, oapVersion);
		GetAuthCapabilityResult result = new GetAuthCapabilityResult();
		request.setApplicationInfo(appId, appMgrId);
		GetAuthCapabilityExecute exe = new GetAuthCapabilityExecute(request, result, ver);
		exe.setMfpInfo(mfpInfo);
		return exe;
	}

	/**
	 * The interface On get auth capability listenrer.
	 */
	public static interface OnGetAuthCapabilityListenrer{
		/**
		 * On get auth capability listenrer.
		 *
		 * @param capability the capability
		 */
		void onGetAuthCapabilityListenrer(OapAuthCapability capability);
	}

}
