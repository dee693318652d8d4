/*
 * Static wrappers that pair a socket with a new result and executor and send one keep-alive
 * packet. The first overload sets no listener and returns nothing, so its outcome is dropped. The
 * second attaches the listener and passes true to excute, which moves the send off the calling
 * thread.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.keepconnection;

import java.net.Socket;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;

/** セッション維持パケット送信API. */
public class KeepConnectionFunc extends LibTcpFuncBase {

	/** セッション維持パケット送信結果リスナ. */
	public interface OnKCONRequestedListener {
		/**
		 * セッション維持パケットの送信結果を通知します.
		 */
		void onKCONRequested(final int result);
	}

	/**
	 * セッション維持パケットを送信します(同期)
	 *
	 * @param socket
	 *            接続ソケット
	 */
	public static void keepConnection(final Socket socket) {
		KeepConnectionExecute keepConnectionExecute = getExecute(socket);
		if (keepConnectionExecute != null) {
			// false makes excute send on this thread before keepConnection returns.
			keepConnectionExecute.excute(false);
		}
	}

	/**
	 * セッション維持パケットを送信します(非同期)
	 *
	 * @param socket
	 *            接続ソケット
	 * @param listener
	 *            送信結果完了リスナ
	 */
	public static void keepConnection(final Socket socket,
									  final OnKCONRequestedListener listener) {
		KeepConnectionExecute keepConnectionExecute = getExecute(socket);
		if (keepConnectionExecute != null) {
			//リスナを設定して実行
			keepConnectionExecute.setListener(listener);
			keepConnectionExecute.excute(true);
		}
	}

	/**
	 * セッション維持パケット実行オブジェクトを生成します.
	 *
	 * @param socket
	 *            ソケット
	 * @return 生成インスタンス
	 */
	static KeepConnectionExecute getExecute(final Socket socket) {
		//処理結果オブジェクトの生成
		KeepConnectionResult result = new KeepConnectionResult();
		//セッション維持パケット実行オブジェクトの生成
		KeepConnectionExecute execute =
				new KeepConnectionExecute(socket, result);
		// Each call gets a fresh executor and result, so a listener set for one send never affects
		// another.
		return execute;
	}
}
