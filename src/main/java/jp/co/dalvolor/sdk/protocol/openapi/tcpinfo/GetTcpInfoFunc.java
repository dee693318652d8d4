/*
 * Public entry points for reading the device's TCP socket settings. One form fills a
 * caller-supplied OapTcpInfo, and the other delivers a new one to a listener. Each call checks the
 * address, operator, output object or listener, and the ability via chkParam, and returns -1
 * without any network work if one check fails. getExecutor then builds the request with the
 * application IDs, an empty result and a Version for oap_get_device_info_detail, and wraps them in
 * an executor.
 */
package jp.co.dalvolor.sdk.protocol.openapi.tcpinfo;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.OapTcpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.VersionChecker;

/**
 * GetTcpInfo取得用関数クラス
 * 
 *
 */
public class GetTcpInfoFunc extends LibOapFuncBase {

	private static final String CLASS_NAME = "GetTcpInfoFunc";

	/**
	 * TCP関連情報の取得(同期実行用)("oap_get_device_info_detail"に該当)<br>
	 * 
	 * @param addr					対象機器の接続先アドレス
	 * @param ability				GetAbility()で取得した機器情報を格納したAbility
	 * @param operator				取得したOperatorInfo(使用は必須)
	 * @param applicationId			アプリケーション種別を表す定数(アプリケーション自身が自身の種別IDを明示的に指定)
	 * @param applicationManagerId	アプリケーション種別を表す定数(アプリケーションが稼動するプラットフォームが、アプリケーションの種別IDを決定)
	 * @param tcpInfo				取得したTCP関連情報
	 * @return						0:正常終了
	 */
	public static int getTcpInfo(String addr, OapAbility ability, OperatorInfo operator, int applicationId,
			int applicationManagerId, OapTcpInfo tcpInfo) {
		
		AppLog.debug(CLASS_NAME, "getTcpInfo(Synch)");

		int ret;
		if (addr == null
		|| operator == null
		|| tcpInfo == null
		|| chkParam(ability) == false) {
			ret = -1;
		} else {
			GetTcpInfoExecute exe = getExecutor(addr, ability, operator, applicationId, applicationManagerId);

			// Return codes are 0 on success, -1 when no message was built, -3 when sending failed,
			// or the analyze code, such as -5 for a null response.
			ret = exe.start(true, tcpInfo);
		}
		return ret;
	}

	/**
	 * TCP関連情報の取得(非同期実行用)("oap_get_device_info_detail"に該当)<br>
	 * 
	 * @param addr					対象機器の接続先アドレス
	 * @param ability				GetAbility()で取得した機器情報を格納したAbility
	 * @param operator				取得したOperatorInfo(使用は必須)
	 * @param applicationId			アプリケーション種別を表す定数(アプリケーション自身が自身の種別IDを明示的に指定)
	 * @param applicationManagerId	アプリケーション種別を表す定数(アプリケーションが稼動するプラットフォームが、アプリケーションの種別IDを決定)
	 * @param listener				コールバック用のlistener
	 * @return						0:正常終了
	 */
	public static int getTcpInfo(String addr, OapAbility ability, OperatorInfo operator, int applicationId,
			int applicationManagerId, onGetTcpInfoListener listener) {
		
		AppLog.debug(CLASS_NAME, "getTcpInfo(ASynch)");

		int ret;
		if (addr == null
		|| operator == null
		|| listener == null
		|| chkParam(ability) == false) {
			ret = -1;
		} else {
			GetTcpInfoExecute exe = getExecutor(addr, ability, operator, applicationId, applicationManagerId);
			exe.setListener(listener);

			// A 0 here only means the work was started; the outcome arrives through the listener.
			ret = exe.start(false, null);
		}
		return ret;
	}

	private static GetTcpInfoExecute getExecutor(String addr, OapAbility ability, OperatorInfo operator, int applicationId, int applicationManagerId) {
		// The request dereferences ability.internal, which is why this runs only after the checks
		// above pass.
		GetTcpInfoRequest request = new GetTcpInfoRequest(addr, ability, operator);
		GetTcpInfoResult result = new GetTcpInfoResult();
		request.setApplicationInfo(applicationId, applicationManagerId);
		// The Version handed to the executor is this new object after checkVersion has been called
		// with it and the ability's oap data.
		Version oapVersion = new Version();
		VersionChecker.Checker.checkVersion("oap_get_device_info_detail", request.getAbility().internal.oap, oapVersion);
		getVersion("oap_get_device_info_detail", request.getAbility().internal.oap);
		return new GetTcpInfoExecute(request, result, oapVersion);
	}

	/**
	 * GetTcpInfo用Listener
	 * 
	 *
	 */
	public interface onGetTcpInfoListener {
		/** 
		 * GetTcpInfo実行結果を返すリスナ
		 * @param tcpInfo	取得したTCP関連情報。失敗した場合はnull。
		 */
		void onGetTcpInfo(OapTcpInfo tcpInfo);
	}
}
