/*
 * Static entry points for the scanner reset: each call checks its arguments, builds a fresh
 * ResetScanExecute, and either returns the reset result directly or delivers it to a listener.
 */
package jp.co.dalvolor.sdk.scan.reset;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.util.AppLog;

public class ResetScanFunc {

	private static final String CLASS_NAME = "ResetScanFunc";


	public interface OnResetScannerCompleteListener {
		void onResetScannerComplete(int result);
	}


	public static int resetScanner(Context context, MfpInfo mfpInfo) {
		int ret = -6;
		if ((context != null) && (mfpInfo != null)) {
			ResetScanExecute exe = getExecute(context);
			ret = exe.start(true, mfpInfo);
		} else { // param error
			AppLog.debug(CLASS_NAME, "param error");
		}
		return ret;
	}
	
	/**
	 * The listener is required here; on any null argument nothing starts, -6 is returned and the
	 * listener is never called.
	 */
	public static int resetScanner(Context context, MfpInfo mfpInfo, OnResetScannerCompleteListener listener) {
		int ret = -6;
		if ((context != null) && (mfpInfo != null) && (listener != null)) {
			ResetScanExecute exe = getExecute(context);
			exe.setListener(listener);
			ret = exe.start(false, mfpInfo);
		} else {
			AppLog.debug(CLASS_NAME, "param error");
		}
		return ret;
	}
	private static ResetScanExecute getExecute(Context context) {
		return new ResetScanExecute(context);
	}
	
}
