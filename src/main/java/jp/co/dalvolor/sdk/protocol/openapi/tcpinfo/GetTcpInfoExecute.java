/*
 * Runs one TCP-info query against a device, synchronously or on the base class's asynchronous
 * path. A synchronous start fills the caller's OapTcpInfo and returns execute's code. An
 * asynchronous start returns 0, and run later fills a fresh OapTcpInfo and passes it to the
 * listener if one is set, or null on a nonzero code. execute builds the message, sends it to the
 * ability's port and lets the result parse the reply into the object.
 */
package jp.co.dalvolor.sdk.protocol.openapi.tcpinfo;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.OapTcpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * GetTcpInfo用Executeクラス
 * 
 *
 */
public class GetTcpInfoExecute extends LibOapExecuteBase {

	private static final String CLASS_NAME = "GetTcpInfoExecute";

	private GetTcpInfoRequest mRequest;
	private GetTcpInfoResult mResult;
	private GetTcpInfoFunc.onGetTcpInfoListener mListener = null;

	GetTcpInfoExecute(GetTcpInfoRequest request, GetTcpInfoResult result, Version oapVersion){
		super(oapVersion);
		mRequest = request;
		mResult = result;
	}

	void setListener(GetTcpInfoFunc.onGetTcpInfoListener listener){
		mListener = listener;
	}

	/**
	 * 実処理を行う。同期実行の場合はこのメソッドを呼ぶことでexecute()を実行する。
	 * 非同期実行の場合はLibOapExecuteBaseの機構を使うことでrun()が動作してその中でexecute()を実行する。
	 * @param isSync
	 * @param tcpInfo
	 * @return 0:正常終了
	 */
	int start(boolean isSync, OapTcpInfo tcpInfo) {
		int ret = 0;
		if(isSync){
			ret = execute(tcpInfo);
		} else {
			super.start();
		}

		return ret;
	}

	/**
	 * 非同期実行時に動くメソッド。executeメソッドが終了したらリスナを経由して結果を返す
	 */
	@Override
	public void run(){
		OapTcpInfo info = new OapTcpInfo();
		int ret = execute(info);

		// A failed query reports null, not the partly filled object.
		if(ret != 0) info = null;

		if(mListener != null){
			mListener.onGetTcpInfo(info);
		}
	}

	private int execute(OapTcpInfo tcpInfo){
		int ret = 0;
		String message = mRequest.createRequestMessage();
		if (message == null) {
			ret = -1;
		} else {
			OapAbility ability = mRequest.getAbility();
			ret = super.sendRequest(mRequest.getAddr(), ability.setting.port, message, GetTcpInfoRequest.OAP_METHOD);
			if (ret == 0) {
				String response = super.getResponse();
				AppLog.debug(CLASS_NAME,"Receive Soap Message : " + response);
				// The output object must be bound first, since analyze returns -1 without it.
				mResult.setTcpInfo(tcpInfo);
				ret = mResult.analyze(response);
			} else {
				ret = -3;
			}
		}
		return ret;
	}
}
