/*
 * Runs one forced device-lock end request on an AsyncTask, wired the same way as the start
 * executor. Chained setters supply the request, parser, address, SSL flag, helper and callback,
 * and execute() starts the task. The background step builds and sends the SOAP message and records
 * only a result code. onPostExecute passes the built DeviceResult to the callback, and no data
 * object accompanies a success.
 */
package jp.co.dalvolor.sdk.common;

import android.os.AsyncTask;

import java.io.IOException;

import jp.co.dalvolor.sdk.util.OapHelper;
import jp.co.dalvolor.sdk.util.OapHttpResponse;

/**
 * 強制ロック終了(Socket通信)
 * 
 */
public class ExitDeviceLockExecute extends AsyncTask<Void, Void, Void> {

	private OapHelper 			mOapHelper = null;
	private boolean 			mIsSSL = false;
	private String			mRemoteIp = null;
	private int				mRemotePort = -1;
	private DeviceCallback		mCallback = null;
	private DeviceResult.Builder	mResultInfo = new DeviceResult.Builder();

	private ExitDeviceLockRequest mRequest = null;
	private ExitDeviceLockResult mResult = null;

	@Override
	protected Void doInBackground(Void... params) {

		// Any missing piece, or an IOException, gives result -1 with reason -4, so the callback
		// still receives an outcome.
		if ( (mRequest != null) && (mResult != null) && (mRemoteIp != null) ) {
			try {
				start();
			} catch (IOException e) {
	    			setResultInfo( -1, -4 , null );
	    		}
		} else {
    			setResultInfo( -1, -4 , null );
		}
        return null;
	}


	@Override
	protected void onPostExecute(Void result) {
		sendNotify( mResultInfo.create() );
	}

    /**
      * request情報をセットする<br>
     * @param	request		request情報
     * @return this
     */
	protected ExitDeviceLockExecute setRequest( ExitDeviceLockRequest request ){
		this.mRequest = request;
		return this;
	}

    /**
      * response情報をセットする<br>
     * @param	result		response情報
     * @return this
     */
	protected ExitDeviceLockExecute setResult( ExitDeviceLockResult result ){
		this.mResult = result;
		return this;
	}

    /**
     * remote情報をセットする<br>
     * @param	ip
     * @param	port
     *
     *
     * @return this
     */
    protected ExitDeviceLockExecute setRemote( String ip , int port ){
    		this.mRemoteIp = ip;
    		this.mRemotePort = port;
    		return this;
    	}

    /**
      * SSL情報をセットする<br>
     * @param	isSSL		SSL情報
     * @return this
     */
	protected ExitDeviceLockExecute setSSL( boolean isSSL ){
		this.mIsSSL = isSSL;
		return this;
	}

	/**
	 * Tcpヘルパーを設定する<br>
	 * @param helper	OapHelper
	 * @return this
	 */
	protected ExitDeviceLockExecute setTcpHelper( OapHelper helper ){
		this.mOapHelper = helper;
		return this;
	}


	/**
	  * コールバック情報をセットする<br>
	 * @param	callback		コールバック情報
	 * @return this
	 */
	protected ExitDeviceLockExecute setCallBack( DeviceCallback callback ){
		this.mCallback = callback;
		return this;
	}

	//-------------private method------------------//
	// start処理
	private void start() throws IOException{
		// result becomes 0 only for an HTTP 200 reply that the parser accepts as Ack; other status
		// codes give -1 with reason 0.
		int result = -1;
		String message = "";

		/*request作成*/
		message = mRequest.createMessage();
		/*send*/
		OapHttpResponse res = sendOperation( message , mRequest.getRequestTag() );

    	/*responseチェック*/
    	if (200 != res.getResponseCode()) {
    		setResultInfo( result, 0, null );
    	}else {
    		/*responseをanalize*/
    		if( 0 == mResult.analize(res.getResponseBody())) {
    			result = 0;
    		}
        	// The object stays null here, since ending a lock returns no data.
        	setResultInfo( result, 0, null );
    	}
	}

    /**
     * 非同期 execute関数<br>
     *
     */
	 protected void execute(){
		// doInBackground ignores its arguments, so one null element is enough to start the task.
		this.execute(new Void[] { null });
	 }

	private void sendNotify(DeviceResult result) {
		if (this.mCallback != null) {
			this.mCallback.finishFunc(result);
			}
	}

	private void setResultInfo(int result, int reason, Object obj) {
		this.mResultInfo.setResult(result).setReason(reason).setObject(obj);
	}

	// socket通信
	private OapHttpResponse sendOperation(String message, String action) throws IOException {
		// If setRemote was skipped the port is -1, but then the IP check in doInBackground keeps
		// this from running.
		return this.mOapHelper.sendOperation(mIsSSL,mRemoteIp, mRemotePort,  message, action);
	}
}
