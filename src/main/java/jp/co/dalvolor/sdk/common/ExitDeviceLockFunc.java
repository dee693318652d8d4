package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.OapHelper;
import jp.co.dalvolor.sdk.util.RemoteAddress;

/**
 * 強制ロック終了関連APIを提供するクラスです。
 * 
 */
public class ExitDeviceLockFunc {

	/*---------------constant-------------------*/
	/* OAPバージョン メジャー  */
	public static final int OAP_VER_MAJOR = 5;

	/* OAPバージョン マイナー  */
	public static final int OAP_VER_MINOR = 0;

	/* OAP APPID  */
	public static final int OAP_APP_ID = 0;

	/* OAP APPMANAGEMENTID  */
	public static final int OAP_APP_MANAGEMENTID = 0;

	/**
	 * 強制ロックを終了する<br>
	 *
	 * @param is_ssl
	 *            SSL通信をするか(この情報はエラー確認には不使用)<br>
	 *            true：SSL接続使用(Https) false：SSL接続未使用(Socket)
	 * @param remoteAddr
	 *            接続先情報<br>
	 *            送信先のIP,PORT情報をRemoteAddress型で受け取る
	 * @param oInfo
	 *            利用者情報<br>
	 *            OperatorInfo型で受け取る
	 * @param lockKey		ロックキー情報
	 * @param cb   			コールバック情報
	 * @return 機器ロック終了呼出し結果<br>
	 *            0：正常<br>
	 *            -1：パラメータエラー<br>
	 */
	public static int ExitDeviceLock(boolean is_ssl, RemoteAddress remoteAddr , OperatorInfo oInfo , String lockKey ,
			DeviceCallback cb) {
		// The return value only reports the parameter check. 0 means the task was queued, and the
		// real outcome arrives through cb.
		int result = -1;
		/** check param*/
		if ((null != remoteAddr) && (null != oInfo)) {
			// A fresh executer is made per call, since an AsyncTask cannot be executed twice.
			ExitDeviceLockExecute executer = new ExitDeviceLockExecute();
			executer.setRemote( remoteAddr.getRemoteHostAddress() , remoteAddr.getPort() ).setSSL( is_ssl );
			start(executer, oInfo, lockKey , cb);
			result = 0;
		}

		return result;
	}

	/**
	 * 非同期start処理開始<br>
	 *
	 * @param executer 実行子<br>
	 * @param cb   コールバック情報
	 */
	private static void start( ExitDeviceLockExecute executer , OperatorInfo oInfo , String lockKey , DeviceCallback cb){
		/* request生成　*/
		ExitDeviceLockRequest request = new ExitDeviceLockRequest( OAP_VER_MAJOR , OAP_VER_MINOR , OAP_APP_ID , OAP_APP_MANAGEMENTID );
    	/* 必須情報を設定 */
    	request.setParam( oInfo , lockKey);
    	/* response生成　*/
    	ExitDeviceLockResult result = new ExitDeviceLockResult();
    	/* tcpヘルパ生成　 */
    	OapHelper tcphelper = new OapHelper( OAP_VER_MAJOR , OAP_VER_MINOR );
    	/* execute 設定*/
    	executer.setRequest(request).setResult( result ).setCallBack(cb).setTcpHelper( tcphelper ).execute();
	}
}
