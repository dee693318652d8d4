/*
 * Runs the middle server setting request and fills a CustomizedSettingInfo through mResult. It
 * runs either on the calling thread with an info the caller supplies, or through run() with a new
 * info meant for the listener.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customizedsetting;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class GetCustomizedSettingExecute extends LibOapExecuteBase {

    GetCustomizedSettingRequest mRequest;
    GetCustomizedSettingResult mResult;
    GetCustomizedSettingFunc.OnGetCustomSettingListener mListener;

    private final static String CLASS_NAME = "CustomizedSettingExecute";

    protected GetCustomizedSettingExecute(GetCustomizedSettingRequest request, GetCustomizedSettingResult result, Version version) {
        super(version);
        mRequest = request;
        mResult = result;
    }

    void setListener(GetCustomizedSettingFunc.OnGetCustomSettingListener listener) {
        mListener = listener;
    }

    /**
     * The synchronous path returns execute's code. The asynchronous path calls the base start()
     * and returns 0, leaving info unused.
     */
    int start(boolean isSync, GetCustomizedSettingFunc.CustomizedSettingInfo info) {
        int ret = 0;
        if (isSync == true) {
            ret = execute(info);
        } else {
            super.start();
        }
        return ret;
    }

    @Override
    public void run() {
        GetCustomizedSettingFunc.CustomizedSettingInfo info = new GetCustomizedSettingFunc.CustomizedSettingInfo();
        // The return code is dropped, so the listener gets info whether or not the request
        // succeeded.
        execute(info);
        if (mListener != null) {
            mListener.onGetCustomizedSetting(info);
        }
    }

    private int execute(GetCustomizedSettingFunc.CustomizedSettingInfo info) {
        String message = mRequest.createRequestMessage();
        if (message == null) return -5;

        OapAbility ability = mRequest.getAbility();
        int ret = super.sendRequest(mRequest.getAddr(), ability.setting.port, message, GetCustomizedSettingRequest.OAP_METHOD);
        // info is handed to mResult before the send result is checked, so it is attached even when
        // the call fails and analyze is skipped.
        mResult.setResult(info);
        if (ret != 0) {
            return ret;
        }

        String resMessage = super.getResponse();
        AppLog.debug(CLASS_NAME, "Receive Soap Message : " + resMessage);

        ret = mResult.analyze(resMessage);

        return ret;
    }
}
