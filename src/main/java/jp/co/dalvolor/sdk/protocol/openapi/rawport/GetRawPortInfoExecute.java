/*
 * Runs one raw-port query against a device, either on the caller's thread or asynchronously.
 * start(true, list) calls execute directly and returns its code. start(false, null) hands off to
 * the base class, whose run() executes with a fresh list and reports through the listener. execute
 * builds the request message and sends it to the address and the port taken from the ability. On
 * success the result object fills the list from the response.
 */
package jp.co.dalvolor.sdk.protocol.openapi.rawport;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * GetRawPortInfo用Executeクラス
 * 
 *
 */
public class GetRawPortInfoExecute extends LibOapExecuteBase {
	
	private static final String CLASS_NAME = "GetRawPortInfoExecute";

	private GetRawPortInfoRequest mRequest;
	private GetRawPortInfoResult mResult;
	private GetRawPortInfoFunc.onGetRawPortInfoListener mListener = null;
	
	GetRawPortInfoExecute(GetRawPortInfoRequest request, GetRawPortInfoResult result, Version oapVersion){
		super(oapVersion);
		mRequest = request;
		mResult = result;
	}
	
	void setListener(GetRawPortInfoFunc.onGetRawPortInfoListener listener){
		mListener = listener;
	}

	/**
	 * 実処理を行う。同期実行の場合はこのメソッドを呼ぶことでexecute()を実行する。
	 * 非同期実行の場合はLibOapExecuteBaseの機構を使うことでrun()が動作してその中でexecute()を実行する。
	 * @param isSync
	 * @param rawPortList
	 * @return 0:正常終了
	 */
	int start(boolean isSync, ArrayList<OapRawPortInfo> rawPortList) {
		// An asynchronous start returns 0 at once, and any failure reaches the listener only as a
		// null list.
		int ret = 0;
		if(isSync){
			ret = execute(rawPortList);
		} else {
			super.start();
		}

		return ret;
	}
	
	/**
	 * 非同期実行時に動くメソッド。executeメソッドが終了したらリスナを経由して結果を返す
	 */
	public void run(){
		ArrayList<OapRawPortInfo> list = new ArrayList<OapRawPortInfo>();
		int ret = execute(list);
		
		// A failed query passes null rather than a partly filled list.
		if(ret != 0) list = null;
		
		sendNotify(list);
	}
	
	private int execute(ArrayList<OapRawPortInfo> rawPortInfoList){
		int ret = 0;
		String message = mRequest.createRequestMessage();
		if (message == null) {
			ret = -1;
		} else {
			OapAbility ability = mRequest.getAbility();
			ret = super.sendRequest(mRequest.getAddr(), ability.setting.port, message, GetRawPortInfoRequest.OAP_METHOD);
			if (ret == 0) {
				String response = super.getResponse();
				AppLog.info(CLASS_NAME, "Receive Soap Message : " + response);

				// The output list must be bound before analyze, which returns -1 when it has none.
				mResult.setRawPortInfo(rawPortInfoList);
				ret = mResult.analyze(response);
			} else {
				ret = -3;
			}
		}
		return ret;
	}

	private void sendNotify(ArrayList<OapRawPortInfo> rawPortList) {
		if (mListener != null) {
			mListener.onGetRawPortInfo(rawPortList);
		}
	}
}
