/*
 * Builds and runs one customized login exchange with the device over a TCP socket, on the caller's
 * thread or asynchronously. start picks the mode: synchronous calls execute directly and returns
 * its code, asynchronous hands off to the base class, and run then fills a new Result and passes
 * it to the listener. execute sends the screen-info query first, then the login command, and maps
 * the reply through CustomizedLoginResult.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.customized;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.login.customized.CustomizedLoginFunc.CustomizedLoginCompleteListener;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.login.customized.CustomizedLoginFunc.Result;
import jp.co.dalvolor.sdk.util.TcpHelper.RcvPacket;

public class CustomizedLoginExecute extends LibTcpExecuteBase {

	private CustomizedLoginRequest mRequest;
	private CustomizedLoginResult mResult;
	/**
	 * Stays null for synchronous use, so run skips the callback.
	 */
	private CustomizedLoginCompleteListener mListener;

	CustomizedLoginExecute(CustomizedLoginRequest request,
			CustomizedLoginResult result) {
		mRequest = request;
		mResult = result;
		mListener = null;
	}

	void setListener(CustomizedLoginCompleteListener listener) {
		mListener = listener;
	}

	/**
	 * In asynchronous mode ret is never reassigned, so LOGIN_ER is returned right away and the
	 * real outcome reaches only the listener.
	 */
	int start(boolean isSync, Result result) {
		int ret = Result.LOGIN_ER;
		if (isSync) {
			ret = execute(result);
		} else {
			super.start();
		}
		return ret;
	}

	@Override
	public void run() {
		Result result = new Result();
		execute(result);
		if (mListener != null) {
			mListener.completeCustomizedLogin(result);
		}
	}

	private int execute(Result result) {
		// Stays -5 when no reply arrives or the login result is not success; result.result carries
		// the detail, and only full success returns 0.
		int ret = -5;

		// ソケットを取得する。
		ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);
		if (tcpSocket == null) {
			result.result = Result.LOGIN_ER;
			ret = Result.LOGIN_ER_CONNECTION;
		} else {

			// The screen-info reply is read and discarded on the same socket before the login
			// command; a failure there does not stop the login.
			GetCustomizedLoginScreenInfo screen = new GetCustomizedLoginScreenInfo();
			screen.getCustomizedLoginScreenInfo(tcpSocket);

			// コマンドを作成する。
			byte[] command = mRequest.createCommand();
			// Null when any part of the payload cannot be built, such as a missing screen list or
			// an over-long id or value.
			if (command == null) {
				// 異常終了
				result.result = Result.LOGIN_ER;
				super.closeSocket(mMfpInfo, tcpSocket, true);
				ret = Result.LOGIN_ER_PARAM;
			} else {

				// リクエスト送信＆レスポンス受信
				RcvPacket rcvPacket = null;
				try {
					super.sendWDAT(tcpSocket.socket, command);
					rcvPacket = super.receive(tcpSocket.socket);

				} catch (IOException e) {
					e.printStackTrace();
				}

				if (rcvPacket == null) {
					// コネクション異常
					result.result = Result.LOGIN_ER;
					super.closeSocket(mMfpInfo, tcpSocket, true);
				} else {
					mResult.analize(rcvPacket.data);
					// 結果取得
					mResult.getResult(result);
					// The socket is closed on every failure path after it was obtained, but stays
					// open on success.
					if (result.result != Result.LOGIN_SUCCESS) {
						super.stackLoginErrorReason(mMfpInfo);
						super.closeSocket(mMfpInfo, tcpSocket, true);
					} else {
						ret = 0;
					}
				}

			}
		}
		return ret;
	}
}
