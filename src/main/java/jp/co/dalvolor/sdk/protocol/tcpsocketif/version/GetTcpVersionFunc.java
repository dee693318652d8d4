package jp.co.dalvolor.sdk.protocol.tcpsocketif.version;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * Entry points for reading the device's major and minor version. Each call opens and closes its
 * own connection through the executor.
 */
public class GetTcpVersionFunc extends LibTcpFuncBase {

	/**
	 * CLASS_NAME
	 */
	private static final String CLASS_NAME = "GetTcpVersionFunc";

	/**
	 * Acquire device version information.(synchronous)
	 *
	 * @param ipAddr device IP
	 * @param ssl ssl
	 * @param nonSsl nonSsl
	 * @param version the major and minor version of the device controlled (result param)
	 * @return error code
	 */
	public static int getTcpVersion(
			String ipAddr, int ssl, int nonSsl, Version version) {

		int ret = 0;

		// The address forms build an MfpInfo from ipAddr, ssl and nonSsl. They then defer to the
		// MfpInfo forms, which run their own parameter check.
		if ((ipAddr == null) || (version == null)) {
			AppLog.debug(CLASS_NAME, "param Error");
			ret = -1;
		} else {
			MfpInfo mfpInfo = getExceptionalMfpInfo(ipAddr, ssl, nonSsl);
			ret = GetTcpVersionFunc.getTcpVersion(mfpInfo, version);
		}
		return ret;
	}

	/**
	 * Acquire device version information.(synchronous)
	 *
	 * @param mfpInfo device param
	 * @param version the major and minor version of the device controlled (result param)
	 * @return error code
	 */
	public static int getTcpVersion(MfpInfo mfpInfo,
			Version version) {

		AppLog.debug(CLASS_NAME, "getTcpVersion(Synch)");
		int ret = 0;

		// Returns -1 for a null version or an MfpInfo that chkParam rejects. Otherwise it returns
		// the executor's code: 0, -3 when no socket is obtained, or -5 when the exchange fails.
		if ((version != null) && (chkParam(mfpInfo))) {
			GetTcpVersionExecute exe = getExecute(mfpInfo);
			ret = exe.start(true, version);
		} else {
			AppLog.debug(CLASS_NAME, "param Error");
			ret = -1;
		}

		return ret;
	}

	/**
	 * the listener of GetTcpVersionExecuter
	 */
	public interface onGetTcpVersionListener {
		public void onGetTcpVersion(int major, int minor);
	}

	/**
	 * Acquire device version information.(asynchronous)
	 *
	 * @param ipAddr device IP 
	 * @param ssl ssl
	 * @param nonSsl nonSsl
	 * @param listener onGetTcpVersionListener listener
	 * @return	error code; the version information is given
	 *			as an argument in callback.
	 */
	public static int getTcpVersion(String ipAddr, int ssl, int nonSsl,
			onGetTcpVersionListener listener) {

		int ret = 0;

		if ((ipAddr == null) || (listener == null)) {
			AppLog.debug(CLASS_NAME, "param Error");
			ret = -1;
		} else {
			MfpInfo mfpInfo = getExceptionalMfpInfo(ipAddr, ssl, nonSsl);
			ret = GetTcpVersionFunc.getTcpVersion(mfpInfo, listener);
		}
		return ret;
	}

	/**
	 * Acquire device version information.(asynchronous)
	 *
	 * @param mfpInfo device param
	 * @param listener The listener
	 * @return	error code; the version information is given
	 *			as an argument in callback.
	 */
	public static int getTcpVersion(MfpInfo mfpInfo,
			onGetTcpVersionListener listener) {

		int ret = 0;

		// A null listener is rejected because the version reaches the caller only through it. A 0
		// return only means the thread was started. Failures show up as -1 values in the callback.
		if ((chkParam(mfpInfo)) && (listener != null)) {
			GetTcpVersionExecute exe = getExecute(mfpInfo);
			exe.setListener(listener);
			exe.start(false, null);
		} else {
			AppLog.debug(CLASS_NAME, "param Error");
			ret = -1;
		}
		return ret;
	}

	/**
	 * get the Runnable of the Execute
	 *
	 * @param mfpInfo device param
	 * @return The instance of execute
	 */
	private static GetTcpVersionExecute getExecute(MfpInfo mfpInfo) {

		// A fresh request and result are created per call, so the -1 defaults never carry over
		// from an earlier call.
		GetTcpVersionRequest request = new GetTcpVersionRequest();
		GetTcpVersionResult result = new GetTcpVersionResult();

		GetTcpVersionExecute exe = new GetTcpVersionExecute(request, result);
		exe.setMfpInfo(mfpInfo);
		return exe;
	}
}
