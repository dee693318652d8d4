/*
 * Public entry points for fetching the device's raw-port list. The blocking form fills a
 * caller-supplied list, and the callback form reports through a listener. Both return -1 without
 * contacting the device if the address or operator is null, the output list or listener is null,
 * or the ability fails chkParam. Otherwise getExecutor assembles a request carrying the operator
 * and application IDs, an empty result, and the version for oap_get_device_info_detail, and hands
 * them to the executor.
 */
package jp.co.dalvolor.sdk.protocol.openapi.rawport;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * GetRawPortInfo取得用関数クラス
 * 
 *
 */
public class GetRawPortInfoFunc extends LibOapFuncBase {

	private static final String CLASS_NAME = "GetRawPortInfoFunc";

	/**
	 * 生Portの有効/無効情報の取得(同期実行用)("oap_get_device_info_detail"に該当)<br>
	 * 
	 * @param addr					対象機器の接続先アドレス
	 * @param ability				GetAbility()で取得した機器情報を格納したAbility
	 * @param operator				取得したOperatorInfo(使用は必須)
	 * @param applicationId			アプリケーション種別を表す定数(アプリケーション自身が自身の種別IDを明示的に指定)
	 * @param applicationManagerId	アプリケーション種別を表す定数(アプリケーションが稼動するプラットフォームが、アプリケーションの種別IDを決定)
	 * @param rawPortList			生Port情報一覧
	 * @return						0:正常終了
	 */
	public static int getRawPortInfo(String addr, OapAbility ability, OperatorInfo operator, int applicationId, int applicationManagerId,
			ArrayList<OapRawPortInfo> rawPortList) {
		
		AppLog.debug(CLASS_NAME, "getRawPortInfo(Synch)");

		int ret;
		if (addr == null
		|| operator == null
		|| rawPortList == null
		|| chkParam(ability) == false) {
			ret = -1;
		} else {
			// The returned code is 0 on success, -1 if no message was built, -3 if sending failed,
			// or whatever the result's analyze returned.
			GetRawPortInfoExecute exe = getExecutor(addr, ability, operator, applicationId, applicationManagerId);

			ret = exe.start(true, rawPortList);
		}
		return ret;
	}
	
	/**
	 * 生Portの有効/無効情報の取得(非同期実行用)("oap_get_device_info_detail"に該当)<br>
	 * 
	 * @param addr					対象機器の接続先アドレス
	 * @param ability				GetAbility()で取得した機器情報を格納したAbility
	 * @param operator				取得したOperatorInfo(使用は必須)
	 * @param applicationId			アプリケーション種別を表す定数(アプリケーション自身が自身の種別IDを明示的に指定)
	 * @param applicationManagerId	アプリケーション種別を表す定数(アプリケーションが稼動するプラットフォームが、アプリケーションの種別IDを決定)
	 * @param listener				コールバック用のlistener
	 * @return						0:正常終了
	 */
	public static int getRawPortInfo(String addr, OapAbility ability, OperatorInfo operator, int applicationId, int applicationManagerId,
			onGetRawPortInfoListener listener) {
		
		AppLog.debug(CLASS_NAME, "getRawPortInfo(ASynch)");

		int ret;
		if (addr == null
		|| operator == null
		|| listener == null
		|| chkParam(ability) == false) {
			ret = -1;
		} else {
			GetRawPortInfoExecute exe = getExecutor(addr, ability, operator, applicationId, applicationManagerId);
			exe.setListener(listener);

			// The return here only covers starting the work; the list reaches the listener later,
			// and it is null on failure.
			ret = exe.start(false, null);
		}
		return ret;
	}

	/**
	 * Ability is dereferenced here, so this is reached only after the parameter checks above have
	 * passed.
	 */
	private static GetRawPortInfoExecute getExecutor(String addr, OapAbility ability, OperatorInfo operator, int applicationId, int applicationManagerId) {
		GetRawPortInfoRequest request = new GetRawPortInfoRequest(addr, ability, operator);
		GetRawPortInfoResult result = new GetRawPortInfoResult();
		Version oapVersion = getVersion("oap_get_device_info_detail", ability.internal.oap);
		// Application IDs are set on the request after construction and before execute builds the
		// message.
		request.setApplicationInfo(applicationId, applicationManagerId);
		return new GetRawPortInfoExecute(request, result, oapVersion);
	}

	/**
	 * GetRawPortInfo用Listener
	 * 
	 *
	 */
	public interface onGetRawPortInfoListener {
		/** 
		 * GetRawPortInfo実行結果を返すリスナ
		 * @param rawPortList	生Port一覧を格納したリスト。失敗した場合はnullとなる。
		 */
		void onGetRawPortInfo(ArrayList<OapRawPortInfo> rawPortList);
	}
}
