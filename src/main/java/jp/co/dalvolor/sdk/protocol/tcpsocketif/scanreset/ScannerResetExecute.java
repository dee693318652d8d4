/*
 * Sends the scanner reset command over a socket the caller has already opened and turns the reply
 * into 0 or a negative code. setSocket must be called before start, because execute reads mSocket
 * directly. start(true) runs execute on the calling thread, while start(false) begins a thread
 * whose run passes the code to the listener.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.scanreset;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * スキャナーリセットExecute
 * 
 */
public class ScannerResetExecute extends LibTcpExecuteBase
{
	// Tcpソケット
	private ConnectionManager.TcpSocket	mSocket;
	
	// Request
	private ScannerResetRequest mRequest;
	// Result
	private ScannerResetResult mResult;

	// 完了リスナー
	private ScannerResetFunc.ScannerResetCompleteListener mListener;
	

	/**
	 * コンストラクタ
	 *
	 * @param request リクエスト
	 * @param result リザルト
	 */
	ScannerResetExecute(ScannerResetRequest request, ScannerResetResult result)
	{
		mRequest = request;
		mResult = result;
		mListener = null;
	}

	/**
	 * 完了リスナーの設定
	 */
	void setListener(ScannerResetFunc.ScannerResetCompleteListener listener) {
		mListener = listener;
	}
	
	/**
	 * Tcpソケット
	 */
	void setSocket(ConnectionManager.TcpSocket socket) {
		mSocket = socket;
	}


	/**
	 * With isSync false this returns 0 at once, and the real code reaches only the listener.
	 */
	int start(boolean isSync) {
		int ret = 0;
		if (isSync) {
			ret = execute();
		} else {
			super.start();
		}
		
		return ret;
	}

	@Override
	public void run()
	{
		
		int rcvErrCode = execute();
		
		if (mListener != null) {
			mListener.completeScannerReset(rcvErrCode);
		}

	}
	
	/**
	 * スキャナーリセットコマンド実行
	 */
	private int execute() {
		int ret;

		// コネクションチェック
		if (mSocket.socket.isConnected() == false) {
			ret = -3;
		} else {
	
			byte[] command = null;
			TcpHelper.RcvPacket rcvPacket = null;

			// コマンド作成
			command = mRequest.createCommand();
			if (command == null) {
				return -1;
			}
	
			// スキャナーリセットコマンド送信
			try {
				super.sendWDAT(mSocket.socket, command);
				rcvPacket = super.receive(mSocket.socket);
			} catch (IOException e) {
				e.printStackTrace();
			}
	
			// An IOException above leaves rcvPacket null, so that case ends here as -5.
			if (rcvPacket == null) {
				ret = -5;
			} else {
				// The socket is closed only after a packet has arrived. On the -3, -1 and -5 paths
				// it stays open for the caller.
				mResult.analize(rcvPacket.data);
		
				// クローズ
				super.closeSocket(mMfpInfo, mSocket);
		
				ret = mResult.getResult();
			}
		}

		return ret;
	}
}
