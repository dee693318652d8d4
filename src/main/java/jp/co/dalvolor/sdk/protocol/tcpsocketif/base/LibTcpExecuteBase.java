/*
 * Thread base for LibTcp executors that share TCP connections through the ConnectionManager
 * singleton, keyed by IP address. getSocket reuses an existing connection for the device or opens
 * one, trying SSL and then non-SSL, and records in mIsOpener whether this instance opened it.
 * closeSocket closes the connection only when this instance opened it or closing is forced, so a
 * connection reused from elsewhere stays open. receive sends RREQ, reads the reply and parses it
 * into a packet. setMfpInfo should be called first, since getSocket and closeSocket read the
 * address and port flags from the MfpInfo they receive.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.base;

import java.io.IOException;
import java.net.Socket;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.readerror.ReadErrorFunc;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.ErrorStackManager;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * LibTcpXXXX機能を実行するクラスの継承元となるクラス<br>
 *
 */
public class LibTcpExecuteBase extends Thread
{
	/** デバッグ用モジュール名 */
	private static final String CLASS_NAME= "LibTcpExecuteBase";
	
	/** TcpソケットUtility */
    protected TcpHelper mTcpHelper = new TcpHelper();
    /** MfpInfo情報 */
    protected MfpInfo mMfpInfo = null;
    /** Tcpコネクション生成者フラグ */
    private boolean mIsOpener = false;
    
    /**
     * 
     * MfpInfo情報をセットします
     * @param mfpInfo MfpInfo情報
     */
    public void setMfpInfo(MfpInfo mfpInfo)
    {
    	this.mMfpInfo = mfpInfo;
    	if(mfpInfo != null)
    	{
    		// The helper takes its application id from the MfpInfo; a null argument clears
    		// mMfpInfo but leaves the helper's id as it was.
    		mTcpHelper.setApplicationId(mfpInfo);
    	}
    }
    
    /**
     * TcpSocketオブジェクトを取得します
     * @param mfpInfo MFPInfo情報
     * @return TcpSocketオブジェクト
     */
    protected ConnectionManager.TcpSocket getSocket(MfpInfo mfpInfo)
    {
    	ConnectionManager mgr = ConnectionManager.getInstance();
    	ConnectionManager.TcpSocket tcpSocket = mgr.getTcpSocket(mfpInfo.ipAddr);
    	
    	if(tcpSocket == null)
    	{
			boolean ret = createConnectionSocket(mfpInfo);
			if (ret)
			{
				// The new connection is registered in the manager, so it is fetched again by
				// address rather than returned by createConnectionSocket.
				tcpSocket = mgr.getTcpSocket(mfpInfo.ipAddr);
			}
    	}
    	
    	// null when no connection existed and neither SSL nor non-SSL could be opened, including
    	// when both enable flags are false.
    	return tcpSocket;
    }

    /**
     * TcpSocketを閉じます。<br>
     * <br>
     * 当クラスでコネクションを生成した場合のみコネクションをクローズします。<br>
     * 当クラスでコネクションを生成していない場合はコネクションを維持します。
     * @param mfpInfo MfpInfo情報
     * @param tcpSoc TcpSocket
     */
    protected void closeSocket(MfpInfo mfpInfo, ConnectionManager.TcpSocket tcpSoc)
    {
    	closeSocket(mfpInfo, tcpSoc, false);
    }

    /**
     * TcpSocketを閉じます。<br>
     * <br>
     * 当クラスでコネクションを生成した場合、または強制クローズ指定時にコネクションをクローズします。
     * 
     * @param mfpInfo MfpInfo情報
     * @param tcpSoc TcpSocket
     * @param isForceClose Tcpコネクション強制クローズフラグ
     * ・true : 強制的にコネクションをクローズします。<br>
     * ・false : 当クラスでコネクションを生成した場合のみコネクションをクローズします。
     */
    protected void closeSocket(MfpInfo mfpInfo, ConnectionManager.TcpSocket tcpSoc, boolean isForceClose)
    {
    	ConnectionManager mgr = ConnectionManager.getInstance();
    	// A connection this instance found already open is left alone unless isForceClose is true.
    	if (mIsOpener || isForceClose)
    	{
    		mgr.closeTcpSocket(mfpInfo.ipAddr, tcpSoc);
    	}
    }
    
    /**
     * 受信データパケットを取得します<br>
     * <br>
     * RREQを送信してデータを受信し、受信データがある場合はパケットに変換します。
     * @param socket Socketオブジェクト
     * @return 受信パケットクラス（受信データが無い場合はnull）
     * @throws IOException
     */
    protected TcpHelper.RcvPacket receive(Socket socket) throws IOException
    {
    	TcpHelper.RcvPacket packet = null;
    	if(socket != null)
    	{
	    	mTcpHelper.sendRREQ(socket); 
	    	byte[] rcvMessage = mTcpHelper.rcvData(socket);
	    	
	    	// A null or empty reply yields a null packet, so callers must check for null before
	    	// reading it.
	    	if (rcvMessage != null && rcvMessage.length != 0)
	    	{
	    		packet = mTcpHelper.getRcvPacket(rcvMessage);
	    	}
    	}
    	
    	return packet;
    }
    
    /**
     * MFPからログインに失敗した理由を取得し、<br>
     * エラースタックへ保存します。<br>
     * エラースタックとは、FuncのResult情報とは異なるバッファ領域を持つスタックです。
     * 
     * @param mfpInfo MfpInfo情報
     */
    protected void stackLoginErrorReason(MfpInfo mfpInfo)
    {
		int error = ReadErrorFunc.readCurrentError(mfpInfo);
		if (error < 0)
		{
			// A negative code from readCurrentError is replaced with 500, so only a non-negative
			// code is ever pushed onto the error stack.
			error = 500;
		}
		ErrorStackManager.appendError(error);
    }
    
    /**
     * WDATコマンドを実行します
     * @param socket Socketオブジェクト
     * @param command WDATオプション
     * @throws IOException
     */
    protected void sendWDAT(Socket socket, byte[] command) throws IOException
    {
		if (socket != null)
		{
    		mTcpHelper.sendWDAT(socket, command);
		}
    }

    /**
     * Sends KCON through the helper; a null socket is ignored without error.
     */
    protected void sendKCON(Socket socket) throws IOException
    {
		if (socket != null)
		{
			mTcpHelper.sendKCON(socket);
		}
    }
    
    
    /**
     * TcpSocketを生成します。
     * @param mfpInfo MfpInfo情報
     * @return 結果
     */
    private boolean createConnectionSocket(MfpInfo mfpInfo)
    {
    	boolean ret = false;
    	ConnectionManager mgr = ConnectionManager.getInstance();
    	
		// SSL is tried first; non-SSL is tried only when SSL is disabled or its connect failed.
		boolean enabled = mfpInfo.tcp.port.sslEnable;
		if(enabled)
		{
			ret = mgr.connectTcp(mfpInfo, true);
			AppLog.debug(CLASS_NAME, "SSL Connection(for Tcp)...... : "+ret);
		}

		if(!ret && mfpInfo.tcp.port.nonSslEnable)
		{
			ret = mgr.connectTcp(mfpInfo, false);
			AppLog.debug(CLASS_NAME, "Non-SSL Connection(for Tcp)...... : "+ret);
		}
    	
		if (ret)
		{
			// Nothing in this class sets it back to false, so once this instance opens a
			// connection, its later closeSocket calls close that connection.
			mIsOpener = true;
		}
    	
    	return ret;
    }
}
