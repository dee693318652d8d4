/*
 * Looks up a device's SSL and non-SSL TCP ports through two SLP user-agent queries, either on the
 * calling thread or on a new thread that reports back through a listener. start(true, ...) runs
 * execute directly, filling the caller's OapTcpInfo and returning its code. start(false, ...)
 * stores the address and service types in fields and then starts the thread, whose run() fills a
 * fresh OapTcpInfo and hands it to the listener. setListener must be called before start(false,
 * ...) for that result to be delivered. execute returns 0, -3 when neither port is found, or -6
 * when an exception is thrown.
 */
package jp.co.dalvolor.sdk.protocol.slp.getport;

import jp.co.dalvolor.sdk.common.OapTcpInfo;
import jp.co.dalvolor.sdk.protocol.slp.SlpUA;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * 
 * TCPポート情報取得機能実行クラス<br>
 * <br>
 * 本クラスは下記の機能を提供します<br>
 * <ul>
 * <li>SLPのUAモードを用いてデバイスと通信し、TCPポート情報を取得します</li>
 * </ul>
 *
 */
public class GetTcpPortExecute extends Thread
{
		/** デバッグ用モジュール名 */
		private static final String CLASS_NAME= "GetTcpPortExecute";

	/** デフォルトの非SSL通信ポート番号 */
	private static final int DEFAULT_NON_SSL_PORT = 59158;
	/** デフォルトのSSL通信ポート番号 */
	private static final int DEFAULT_SSL_PORT = 59159;
	
	/** コールバックリスナー */
	private GetTcpPortFunc.onGetTcpPortListener mListener;
	/** IPアドレス */
	private String mIpAddr = null;
	/** 取得対象のserviceタイプ（SSL対応） */
	private String mSSLServiceType = null;
	/** 取得対象のserviceタイプ（非SSL対応） */
	private String mNonSSLServiceType = null;
	
	
	/**
	 * 
	 * コールバックリスナー登録
	 * @param listener コールバック受取クラス
	 */
	void setListener(GetTcpPortFunc.onGetTcpPortListener listener)
	{
		mListener = listener;
	}
	
    /** 
     * GetTcpPortExecuteスレッドの実行<br>
     * 実行時に渡されたパラメータを使用して処理を実行し、<br>
     * 実行結果をコールバックで通知します。
     */
	@Override
	public void run()
	{
		OapTcpInfo tcpInfo = new OapTcpInfo();
		// The return code of execute is dropped here, so a listener can only judge the outcome
		// from the sslEnable and nonSslEnable flags and the port values.
		execute(this.mIpAddr, this.mSSLServiceType, this.mNonSSLServiceType, tcpInfo);
		// With no listener set, the lookup still runs but its result is discarded.
		if(mListener != null)
		{
			mListener.onGetTcpPort(tcpInfo);
		}
	}
	
	/**
	 * 
	 * GetTcpPortExecuteスレッドの起動
	 * @param isSync 同期モードフラグ
	 * @param ipAddr 接続先IPアドレス
	 * @param sslServiceType SSL対応serviceタイプ
	 * @param nonSslServiceType 非SSL対応serviceタイプ
	 * @param tcpInfo TCP情報取得領域
	 * @return 実行結果
	 */
	int start(boolean isSync, String ipAddr, String sslServiceType, String nonSslServiceType, OapTcpInfo tcpInfo)
	{
		int ret = 0;
		// In synchronous mode the caller's tcpInfo is filled in place; in asynchronous mode that
		// parameter is ignored and ret stays 0 even if the lookup later fails.
		if(isSync)
		{
			ret = execute(ipAddr, sslServiceType, nonSslServiceType, tcpInfo); 
		}
		else
		{
			this.mIpAddr = ipAddr;
			this.mSSLServiceType = sslServiceType;			
			this.mNonSSLServiceType = nonSslServiceType;
			// The fields are assigned before the thread starts so that run() reads the values for
			// this call.
			super.start();
		}
		return ret;
	}
	
	/**
	 * 
	 * TCPポート情報取得処理
	 * @param ipAddr
	 * @param sslServiceType
	 * @param nonSslServiceType
	 * @param port
	 * @return
	 */
	private int execute(String ipAddr, String sslServiceType, String nonSslServiceType, OapTcpInfo port)
	{
		int ret = 0;
		try
		{
			port.portSSL = SlpUA.start( ipAddr, sslServiceType );
		
			// SlpUA.start reports a service it could not resolve as -1.
			if( port.portSSL == -1 )
			{
				AppLog.debug(CLASS_NAME, "can not get SslPort by SLP");
				port.sslEnable = false;
			}
			else
			{
				port.sslEnable = true;
			}
		
			port.portNonSSL = SlpUA.start(ipAddr, nonSslServiceType);
		
			if( port.portNonSSL == -1 )
			{
				AppLog.debug(CLASS_NAME, "can not get non-SslPort by SLP");
				port.nonSslEnable = false;
			}
			else
			{
				port.nonSslEnable = true;
			}
		
			// -3 only when both lookups fail; for example, an SSL result of -1 with a non-SSL port
			// found still returns 0, with sslEnable false and nonSslEnable true.
			if( (port.portNonSSL == -1) && (port.portSSL == -1) )
			{
				ret = -3;
			}
		}
		catch( Exception e )
		{
			e.printStackTrace();
			// An exception thrown after the first query leaves the port info partly filled, with
			// the second port and flag unset.
			ret = -6;
		}
		
		return ret;
	}

}
