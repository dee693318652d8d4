/*
 * Runs one login request that yields an authentication key, either on the caller's thread or
 * through run() for the listener path. Both paths share execute(). It builds the message from
 * mRequest, sends it to the request's address and port, and reads the key through mResult. Any
 * failure yields null.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customauth;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.auth.GetAuthKeyFunc;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class GetCustomAuthKeyExecute extends LibOapExecuteBase {

    GetCustomAuthKeyRequest mRequest = null;
    GetCustomAuthKeyResult mResult = null;
    GetAuthKeyFunc.onGetAuthKeyListener mListener = null;
    private final static String CLASS_NAME = "GetCustomAuthKeyExecute";

    GetCustomAuthKeyExecute(GetCustomAuthKeyRequest req, GetCustomAuthKeyResult res, Version ver) {
        super(ver);
        mRequest = req;
        mResult = res;
    }

    void setListener(GetAuthKeyFunc.onGetAuthKeyListener listener) {
        mListener = listener;
    }

    /**
     * When isSync is true, the key (or null on failure) is returned directly. Otherwise the base
     * start() is called and this returns null, so an asynchronous caller must wait for the
     * listener.
     */
    String start(boolean isSync) {
        String key = null;
        if (isSync == true) {
            key = execute();
        } else {
            super.start();
        }
        return key;
    }

    @Override
    public void run() {
        String key = execute();
        // The listener is called even when the key is null, so a null argument is how a failed
        // request reaches it.
        if (mListener != null) {
            mListener.onGetAuthKey(key);
        }
    }

    private String execute() {
        String message = null;
        String authKey = null;
        message = this.mRequest.createRequestMessage();
        if (message == null) {
            return null;
        }

        OapAbility ability = this.mRequest.getAbility();
        // The method name passed here matches GetCustomAuthKeyRequest.OAP_METHOD. A non-zero
        // result skips the response and leaves authKey null.
        int result = super.sendRequest(this.mRequest.getAddr(), ability.setting.port, message, "AppReqLogin");
        if (result == 0) {
            String resMessage = super.getResponse();
            AppLog.debug(CLASS_NAME, "Receive Soap Message : " + resMessage);
            if (this.mResult.analyze(resMessage) == 0) {
                authKey = this.mResult.getResult();
            }
        }

        return authKey;
    }
}
