/*
 * Sends a single keep-alive packet on an already open socket and reports the outcome code, either
 * on the caller's thread or through run(). The outcome starts as not sent and becomes sent only
 * after sendKCON returns without throwing. A listener, if set, receives it in both modes.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.keepconnection;

import java.io.IOException;
import java.net.Socket;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;

/** セッション維持パケット送信実行処理クラス. */
public class KeepConnectionExecute extends LibTcpExecuteBase {

	/** セッション維持パケット処理結果. */
	private KeepConnectionResult mResult = null;

	/** セッション維持パケット送信完了リスナ. */
	private KeepConnectionFunc.OnKCONRequestedListener mListener = null;

	/** 接続ソケット. */
	private Socket mSocket = null;

	/**
	 * コンストラクタ。
	 *
	 * @param socket
	 *            接続ソケット
	 * @param result
	 *            処理結果
	 */
	KeepConnectionExecute(final Socket socket,
						  final KeepConnectionResult result) {
		mSocket = socket;
		mResult = result;
	}

	/**
	 * セッション維持パケット送信を開始します.
	 *
	 * @param isSync
	 *            true:別スレッドで送信,false:呼び出し元スレッドで送信
	 */
	void excute(final boolean isSync) {
		if (isSync) {
			start();
		} else {
			sendKCONPacket();
		}
	}

	@Override
	public void run() {
		sendKCONPacket();
	}

	/**
	 * セッション維持パケットを送信します.
	 *
	 * @return 送信処理結果
	 */
	private int sendKCONPacket() {
		int result = KeepConnectionResult.RESULT_KCON_NOT_SENT;
		if (mSocket != null) {
			try {
				super.sendKCON(mSocket);
				if (mResult != null) {
					// analize ignores its argument and only marks the result as sent, so null is
					// enough here.
					mResult.analize(null);
					result = mResult.getResult();
				}
			} catch (IOException e) {
				e.printStackTrace();
				result = KeepConnectionResult.RESULT_KCON_NOT_SENT;
			}
		}
		// The listener is called even when mSocket is null, in which case it receives
		// RESULT_KCON_NOT_SENT.
		if (mListener != null) {
			mListener.onKCONRequested(result);
		}
		return result;
	}

	/**
	 * onKCONRequestedリスナを設定します。
	 *
	 * @param listener
	 *            リスナ
	 */
	void setListener(
			final KeepConnectionFunc.OnKCONRequestedListener listener) {
		mListener = listener;
	}
}
