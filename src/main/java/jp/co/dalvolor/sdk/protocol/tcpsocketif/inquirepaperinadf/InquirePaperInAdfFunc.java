/*
 * Public entry points for the ADF paper status query. Both overloads check the MFP info and build
 * a fresh request, result and executor through getExecute. The first then runs the query on the
 * caller's thread and returns the status; the second hands it off with a listener.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.inquirepaperinadf;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/*
 * ADF内用紙状態取得要求クラス。
 *
 */
public class InquirePaperInAdfFunc extends LibTcpFuncBase {

	/**
	 * ADF内用紙状態取得完了リスナ。
	 */

	public interface onGetAdfPaperStatusListener {
		/**
		 * ADF内用紙状態取得完了を通知します。 (非同期処理)
		 *
		 * @param result
		 * ADF内用紙状態、またはエラーコード
		 */
		public void onGetAdfPaperStatus(int result);
	}
	/**
	 * The status values run from 100 to 102, so they cannot clash with the negative error codes;
	 * -1 is the same value returned for bad parameters.
	 */
	public static final int ADF_PAPER_INVALID = -1;
	public static final int ADF_PAPER_NONE = 100;
	public static final int ADF_PAPER_ON = 101;
	public static final int ADF_PAPER_BOTH = 102;


	private final static String CLASS_NAME = "InquirePaperInAdfFunc";
	public static int getAdfPaperStaus(MfpInfo mfpInfo) {
		int ret = -1;
		if (!LibTcpFuncBase.chkParam(mfpInfo)) {
			AppLog.debug(CLASS_NAME,"param Error");
			return ret;
		}
		InquierPaperInAdfExecute exe = InquirePaperInAdfFunc.getExecute(mfpInfo);
		// Returns ADF_PAPER_NONE, ADF_PAPER_ON or ADF_PAPER_BOTH, or a negative error such as -3
		// when there is no socket and -5 when the reply is missing or bad.
		ret = exe.start(true);

		return ret;
	}


	/**
	 * ADF内用紙状態取得要求 (非同期)
	 *
	 * @param mfpInfo
	 * MFPInfo
	 * @param listener
	 * 完了リスナ
	 * @return エラーコード
	 */
	public static int getAdfPaperStaus(MfpInfo mfpInfo, final onGetAdfPaperStatusListener listener) {

		if (!LibTcpFuncBase.chkParam(mfpInfo) || listener == null) {
			AppLog.debug(CLASS_NAME, "param Error");
			return -1;
		}
		InquierPaperInAdfExecute exe = getExecute(mfpInfo);
		exe.setListener(listener);
		exe.start(false);
		// 0 only means the query was started; the status or error arrives later through
		// onGetAdfPaperStatus.
		return 0;
	}

	private static InquierPaperInAdfExecute getExecute(MfpInfo mfpInfo) {
		InquirePaperInAdfRequest request = new InquirePaperInAdfRequest();
		InquirePaperInAdfResult result = new InquirePaperInAdfResult();
		InquierPaperInAdfExecute exe = new InquierPaperInAdfExecute(request, result);
		exe.setMfpInfo(mfpInfo);
		return exe;

	}
}
