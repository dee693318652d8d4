/*
 * Runs one set-session-timeout exchange on the socket given to setSocket: execute builds the
 * command from the request, sends it, reads one reply and lets the result object turn that reply
 * into a code. start(true) does this on the caller's thread and returns the code. start(false)
 * calls the base class start and returns 0, and run reports the code to the listener if one is
 * set. setSocket must be called first, because execute uses the socket without a null check.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.timeout;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

public class SetSessionTimeoutExecute extends LibTcpExecuteBase {

	/**
	 * queryParam
	 */
	private SetSessionTimeoutRequest mRequest;
	/**
	 * result
	 */
	private SetSessionTimeoutResult mResult;
	/**
	 * socket
	 */
	private ConnectionManager.TcpSocket mSocket;
	/**
	 * listener
	 */
	private SetSessionTimeoutFunc.OnSetSessionTimeoutListener mListener;

	/**
	 * constractor
	 *
	 * @param request request
	 * @param result result
	 */
	SetSessionTimeoutExecute(
			SetSessionTimeoutRequest request, SetSessionTimeoutResult result) {
		mRequest = request;
		mResult = result;
		mListener = null;
	}

	/**
	 * setListener
	 *
	 * @param listener listener {OnSetSessionTimeoutListener}
	 */
	void setListener(SetSessionTimeoutFunc.OnSetSessionTimeoutListener listener) {
		mListener = listener;
	}

	/**
	 * setSocket
	 *
	 * @param socket socket {TcpSocket}
	 */
	void setSocket(ConnectionManager.TcpSocket socket) {
		mSocket = socket;
	}

	/**
	 * start
	 *
	 * @param isSync isSync
	 * @return int result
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

	/**
	 * run
	 */
	@Override
	public void run() {
		int ret = execute();
		if (mListener != null) {
			mListener.onSetSessionTimeout(ret);
		}
	}

	/**
	 * execute
	 *
	 * @return int
	 */
	private int execute() {

		int ret = 0;
		ConnectionManager.TcpSocket tcpSocket = mSocket;

		// A disconnected socket yields -3 before any command is built or sent.
		if (!tcpSocket.socket.isConnected()) {
			ret = -3;
		} else {

			TcpHelper.RcvPacket rcvPacket = null;
			byte[] command = mRequest.createCommand();
			// A null command yields -1 and nothing is written to the socket.
			if (command == null) {
				ret = -1;
			} else {

				try {
					super.sendWDAT(tcpSocket.socket, command);
					rcvPacket = super.receive(tcpSocket.socket);
				} catch (IOException e) {
					// The exception is only printed, so rcvPacket stays null and the failure is
					// reported as -5 below.
					e.printStackTrace();
				}

				if (rcvPacket == null) {
					ret = -5;
				} else {
					// The result starts at -5 and becomes 0 only if the reply holds the expected
					// acknowledgement.
					mResult.analize(rcvPacket.data);
					ret = mResult.getResult();
				}
			}
		}

		return ret;
	}
}
