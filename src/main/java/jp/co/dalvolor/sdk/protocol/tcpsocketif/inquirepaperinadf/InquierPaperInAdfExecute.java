/*
 * Runs one ADF paper status query over a socket obtained for the stored MFP info: it sends the
 * request's command, reads one reply, lets the result object parse it, and closes the socket on
 * every path once it has been obtained. Synchronous callers get the status or a negative error
 * code back from start; in the other mode, run() computes the same value and passes it to the
 * listener.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.inquirepaperinadf;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * ADF内用紙状態問い合わせ実行処理クラス
 *
 */
public class InquierPaperInAdfExecute extends LibTcpExecuteBase {
	private InquirePaperInAdfRequest mRequest;
	private InquirePaperInAdfResult mResult;
	private InquirePaperInAdfFunc.onGetAdfPaperStatusListener mListener;

	/**
	 * コンストラクタ。
	 *
	 * @param request
	 * 　リクエスト
	 * @param result
	 * 　処理結果
	 */
	InquierPaperInAdfExecute(InquirePaperInAdfRequest request,
			InquirePaperInAdfResult result) {
		mRequest = request;
		mResult = result;
		mListener = null;
	}

	void setListener(InquirePaperInAdfFunc.onGetAdfPaperStatusListener listener) {
		mListener = listener;
	}


	int start(boolean isSync) {
		int ret = 100;
		if (isSync) {
			ret = execute();
		} else {
			super.start();
		}
		return ret;
	}


	@Override
	public void run() {
		int attributeResult = execute();
		if (mListener != null) {
			mListener.onGetAdfPaperStatus(attributeResult);
		}
	}

	/*
	 * ADF内用紙状態問い合わせ実行処理
	 */
	private int execute() {
		int ret = -1;
		ConnectionManager.TcpSocket socket = super.getSocket(mMfpInfo);
		if (socket == null) {
			return -3;
		}
		TcpHelper.RcvPacket rcvPacket = null;
		byte[] cmd = mRequest.createCommand();
		if (cmd == null) {
			super.closeSocket(mMfpInfo, socket);
			return -1;
		}
		
		try {
			super.sendWDAT(socket.socket, cmd);
			// An IOException is only printed, which leaves rcvPacket null so the -5 branch below
			// closes the socket.
			rcvPacket = super.receive(socket.socket);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (rcvPacket == null) {
			super.closeSocket(mMfpInfo, socket);
			return -5;
		}
		ret = mResult.analize(rcvPacket.data);
		// A parsed reply swaps analize's 0 for the status 100, 101 or 102; a bad reply keeps its
		// -5.
		if (ret == 0) {
			ret = mResult.getAdfStatus();
		}
		super.closeSocket(mMfpInfo, socket);
		return ret;
	}

}
