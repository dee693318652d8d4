/*
 * Runs one request/response exchange that reads the UserForbiddenFunction flags over a socket
 * obtained from the base class. It runs either on the caller's thread or, on the asynchronous
 * path, through run() and a listener. The request object supplies the command bytes, and the
 * result object parses the reply and fills the struct. mMfpInfo must be set before start is
 * called.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.user;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

public class GetUserForbiddenExecute extends LibTcpExecuteBase {

	private GetUserForbiddenRequest mRequest;

	private GetUserForbiddenResult mResult;

	private GetUserForbiddenFunc.OnGetUserForbiddenFunctionListener mListener;

	GetUserForbiddenExecute(GetUserForbiddenRequest request,
			GetUserForbiddenResult result) {

		mRequest = request;
		mResult = result;

		mListener = null;
	}

	void setListener(GetUserForbiddenFunc.OnGetUserForbiddenFunctionListener listener) {
		mListener = listener;
	}

	/**
	 * When isSync is true, start returns the exchange's code. Otherwise ret stays 0 and forbidden
	 * is ignored, so a 0 here only means the work was handed to super.start().
	 */
	int start(boolean isSync, GetUserForbiddenFunc.UserForbiddenFunction forbidden) {

		int ret = 0;
		
		// 同期通信の場合
		if (isSync) {
			ret = execute(forbidden);
			
		} else {
			super.start();
		}

		return ret;
	}

	@Override
	public void run() {

		GetUserForbiddenFunc.UserForbiddenFunction forbidden = new GetUserForbiddenFunc.UserForbiddenFunction();

		// run() fills a fresh struct of its own; on any nonzero code the listener gets null
		// instead of a partly filled struct.
		int ret = execute(forbidden);

		if (ret != 0) {
			forbidden = null;
		}

		if (mListener != null) {
			mListener.onGetUserForbiddenFunction(forbidden);
		}
	}

	/**
	 * Result codes are -3 for no socket, -1 for no command bytes, and -5 for no reply or a reply
	 * that analize rejects; on 0 the caller's struct has been filled.
	 */
	private int execute(GetUserForbiddenFunc.UserForbiddenFunction forbidden) {

		// TcpSocketIFに対しコネクション接続
		ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);

		if (tcpSocket == null) {
			return -3;
		}

		// コマンドデータを取得
		byte[] command = mRequest.createCommand();

		if (command == null) {
			return -1;
		}

		// WDATコマンド送信後レスポンス受信
		TcpHelper.RcvPacket rcvPacket = null;
		try {
			super.sendWDAT(tcpSocket.socket, command);
			rcvPacket = super.receive(tcpSocket.socket);

		} catch (IOException e) {
			e.printStackTrace();
		}

		// An IOException is only printed and leaves rcvPacket null, so a failed send and a failed
		// receive both end here as -5.
		if (rcvPacket == null) {
			super.closeSocket(mMfpInfo, tcpSocket);
			return -5;
		}

		int ret = mResult.analize(rcvPacket.data);

		if (ret == 0) {
			mResult.getResult(forbidden);
		}

		// 通信終了(soc)
		super.closeSocket(mMfpInfo, tcpSocket);

		return ret;
	}

}
