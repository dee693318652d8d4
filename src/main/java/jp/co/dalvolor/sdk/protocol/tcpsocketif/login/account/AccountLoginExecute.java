/*
 * Performs one account login over a socket obtained for the MFP info. It builds the login command
 * to suit whether that socket uses SSL, sends it, reads one reply, and lets the result object
 * decide success. Each failure after the socket is obtained closes it and returns a negative code,
 * while a successful login returns 0 and leaves the socket open. The work runs either on the
 * caller's thread or in run(), which reports the code to the listener.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.account;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * アカウントログイン実行処理クラス
 *
 */
public class AccountLoginExecute extends LibTcpExecuteBase {
	private AccountLoginRequest mRequest;
	private AccountLoginResult mResult;
	private AccountLoginFunc.AccountLoginCompleteListener mListener;

	/**
	 * コンストラクタ。
	 *
	 * @param request
	 * 　リクエスト
	 * @param result
	 * 　処理結果
	 */
	AccountLoginExecute(AccountLoginRequest request, AccountLoginResult result) {
		mRequest = request;
		mResult = result;
		mListener = null;
	}

	void setListener(AccountLoginFunc.AccountLoginCompleteListener listener) {
		mListener = listener;
	}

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
	public void run() {
		int loginError = execute();

		if (mListener != null) {

			mListener.completeAccountLogin(loginError);
		}
	}

	/*
	 * ログイン実行処理
	 */
	private int execute() {
		int ret = -1;
		ConnectionManager.TcpSocket socket = super.getSocket(mMfpInfo);
		if (socket == null) {
			return -3;	// ソケットが取得できなかった
		}

		// This must come before createCommand, because the SSL flag decides whether the password
		// is sent raw or as a value derived from a challenge.
		mRequest.setSsl(socket.isSsl);
		byte[] cmd = mRequest.createCommand();
		if (cmd == null) {
			super.closeSocket(mMfpInfo, socket, true);
			return -1;	// IDまたはパスワードが取得できなかった場合はコマンドがnullになる
		}
		TcpHelper.RcvPacket rcvPacket = null;
		try {
			super.sendWDAT(socket.socket, cmd);
			rcvPacket = super.receive(socket.socket);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (rcvPacket == null) {
			super.closeSocket(mMfpInfo, socket, true);
			return -5;
		}

		mResult.analize(rcvPacket.data);
		ret = mResult.getResult();
		if (ret != 0) {
			// The login error reason is recorded for the MFP before the socket is closed.
			super.stackLoginErrorReason(mMfpInfo);
			super.closeSocket(mMfpInfo, socket, true);
		}
		return ret;
	}

}
