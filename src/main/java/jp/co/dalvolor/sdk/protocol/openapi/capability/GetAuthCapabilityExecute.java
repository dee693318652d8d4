/*
 * Sends the auth-capability request to the device and parses the reply into an OapAuthCapability.
 * In sync mode it fills a caller-supplied object; otherwise run builds its own object and hands it
 * to the listener.
 */
package jp.co.dalvolor.sdk.protocol.openapi.capability;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class GetAuthCapabilityExecute extends LibOapExecuteBase{
	private static final String CLASS_NAME = "GetAuthCapabilityExecute";

	GetAuthCapabilityExecute(GetAuthCapabilityRequest request,
			GetAuthCapabilityResult result,
			Version ver){
		super(ver);
		mRequest = request;
		mResult = result;
	}

	void setListener(GetAuthCapabilityFunc.OnGetAuthCapabilityListenrer listener){
		mListener = listener;
	}

	/**
	 * With isSync true the work runs here, fills rcap and returns its status; otherwise the base
	 * start is called and 0 is returned, with the outcome reported only through the listener.
	 */
	int start(boolean isSync, OapAuthCapability rcap){
		int ret = 0;
		if (isSync){
			ret = execute(rcap);
		} else{
			super.start();
		}
		return ret;
	}

	@Override
	public void run() {
		OapAuthCapability  cap = new OapAuthCapability();
		int ret = execute(cap);
		// Any nonzero status, such as -3 for a failed send, makes the listener receive null.
		if (ret != 0){
			cap = null;
		}
		sendNotify(cap);
	}

	/**
	 * Returns -1 when no message is built and -3 when sending fails; otherwise it returns the
	 * analyze status, and only that path fills cap.
	 */
	private int execute(OapAuthCapability cap){
		String soapMessage = mRequest.createRequestMessage();
		if(soapMessage == null){
			return -1;
		}

		OapAbility oapAbility = mMfpInfo.getOapAbility();
		int ret = super.sendRequest(mMfpInfo.ipAddr, oapAbility.setting.port, soapMessage, GetAuthCapabilityRequest.OAP_METHOD);

		if(ret == 0){
			String result = super.getResponse();
			AppLog.info(CLASS_NAME, "Receive Soap Message : "+result);
			mResult.setCapability(cap);
			ret = mResult.analyze(result);
		} else{
			return -3;
		}

		return ret;
	}

	private void sendNotify(OapAuthCapability cap){
		if(mListener != null){
			mListener.onGetAuthCapabilityListenrer(cap);
		}
	}

	private GetAuthCapabilityResult mResult;
	private GetAuthCapabilityRequest mRequest;
	private GetAuthCapabilityFunc.OnGetAuthCapabilityListenrer mListener;
}
