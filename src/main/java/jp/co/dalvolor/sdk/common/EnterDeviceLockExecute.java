/*
 * Runs one forced device-lock start request on an AsyncTask. The caller wires in a request, a
 * result parser, the remote address, the SSL flag, a helper and a callback through chained
 * setters, then calls execute(). The background thread builds the SOAP message, sends it through
 * the helper and parses the reply into a shared result builder. onPostExecute then hands that
 * builder's DeviceResult to the callback on the UI thread. All setters must run before execute(),
 * because doInBackground reads the fields only when it runs.
 */
package jp.co.dalvolor.sdk.common;

import android.os.AsyncTask;

import java.io.IOException;

import jp.co.dalvolor.sdk.util.OapHelper;
import jp.co.dalvolor.sdk.util.OapHttpResponse;

/**
 * 強制ロック開始(Socket通信)
 * 
 */
public class EnterDeviceLockExecute extends AsyncTask<Void, Void, Void> {

    private OapHelper mOapHelper = null;
    private boolean mIsSSL = false;
    private String mRemoteIp = null;
    private int mRemotePort = -1;
    private DeviceCallback mCallback = null;
    /**
     * Written by the background thread and read in onPostExecute; AsyncTask runs onPostExecute
     * after doInBackground returns, so the final values are seen there.
     */
    private DeviceResult.Builder mResultInfo = new DeviceResult.Builder();

    private EnterDeviceLockRequest mRequest = null;
    private EnterDeviceLockResult mResult = null;

    @Override
    protected Void doInBackground(Void... params) {

        // A missing request, parser or IP, or an IOException from sending, ends as result -1 with
        // reason -4 and no object, so onPostExecute still reports an outcome.
        if ((mRequest != null) && (mResult != null) && (mRemoteIp != null)) {
            try {
                start();
            } catch (IOException e) {
                setResultInfo(-1, -4, null);
            }
        } else {
            setResultInfo(-1, -4, null);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        sendNotify(mResultInfo.create());
    }

    /**
     * request情報をセットする<br>
     * 
     * @param request
     *            request情報
     * @return this
     */
    protected EnterDeviceLockExecute setRequest(EnterDeviceLockRequest request) {
        this.mRequest = request;
        return this;
    }

    /**
     * response情報をセットする<br>
     * 
     * @param result
     *            response情報
     * @return this
     */
    protected EnterDeviceLockExecute setResult(EnterDeviceLockResult result) {
        this.mResult = result;
        return this;
    }

    /**
     * remote情報をセットする<br>
     * 
     * @param ip
     * @param port
     * @return this
     */
    protected EnterDeviceLockExecute setRemote(String ip, int port) {
        this.mRemoteIp = ip;
        this.mRemotePort = port;
        return this;
    }

    /**
     * SSL情報をセットする<br>
     * 
     * @param isSSL
     *            SSL情報
     * @return this
     */
    protected EnterDeviceLockExecute setSSL(boolean isSSL) {
        this.mIsSSL = isSSL;
        return this;
    }

    /**
     * Tcpヘルパーを設定する<br>
     * 
     * @param helper
     *            OapHelper
     * @return this
     */
    protected EnterDeviceLockExecute setTcpHelper(OapHelper helper) {
        this.mOapHelper = helper;
        return this;
    }

    /**
     * コールバック情報をセットする<br>
     * 
     * @param callback
     *            コールバック情報
     * @return this
     */
    protected EnterDeviceLockExecute setCallBack(DeviceCallback callback) {
        this.mCallback = callback;
        return this;
    }

    // -------------private method------------------//
    // start処理

    private void start() throws IOException {
        // result stays -1 unless the reply is HTTP 200 and the parser returns 0; for example a 500
        // reply gives result -1, reason 0 and data "".
        int result = -1;
        String message = "";
        String data = "";
        /* request作成 */
        message = mRequest.createMessage();
        /*send*/
        OapHttpResponse res = sendOperation(message , mRequest.getRequestTag());
        /*responseチェック*/
        if (200 != res.getResponseCode()) {
            setResultInfo(result, 0, data);
        } else {
            /*responseをanalize*/
            if (0 == mResult.analize(res.getResponseBody())) {
                // On success the object is the lock key text taken from the reply, the value
                // ExitDeviceLockFunc takes as its lockKey argument.
                data = mResult.getResponseData();
                result = 0;
            }
            setResultInfo(result, 0, data);
        }
    }

    /**
     * 非同期 execute関数<br>
     * 
     */
    protected void execute() {
        // doInBackground ignores its parameters, so a single null element is enough to start the
        // task through AsyncTask.execute.
        this.execute(new Void[] {
            null
        });
    }

    private void sendNotify(DeviceResult result) {
        // With no callback set, the result is dropped without notice.
        if (this.mCallback != null) {
            this.mCallback.finishFunc(result);
        }
    }

    private void setResultInfo(int result, int reason, Object obj) {
        this.mResultInfo.setResult(result).setReason(reason).setObject(obj);
    }

    // socket通信
    private OapHttpResponse sendOperation(String message, String action) throws IOException {
        // Uses the port as set; it stays -1 if setRemote was never called, but then the IP check
        // in doInBackground keeps this from running.
        return this.mOapHelper.sendOperation(mIsSSL, mRemoteIp, mRemotePort,
                message, action);
    }
}
