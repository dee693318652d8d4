/*
 * Public entry points for resetting the scanner on a socket already held through
 * ConnectionManager. Both check that the socket is present and connected, then build a
 * ScannerResetExecute with getExecute. The blocking form returns its code, and the other runs it
 * on a new thread and reports through the listener.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.scanreset;

import android.content.Context;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * スキャナーリセットFunc
 * 
 */
public class ScannerResetFunc extends LibTcpFuncBase
{
    private static final String CLASS_NAME = "ScannerResetFunc";
	
	/**
	 * スキャナリセット(同期)
	 * @param context コンテキスト
	 * @param socket tcpソケット情報
	 * @return 0：正常完了 ＜０以外＞：error<br>
	**/
	public static int resetScanner(Context context, ConnectionManager.TcpSocket socket) {
	    AppLog.debug(CLASS_NAME, "resetScanner(Synch)");

	    int result = 0;
		// パラメータのチェック
		if ((socket == null) || (!socket.socket.isConnected())) {
		    AppLog.debug(CLASS_NAME, "param Error");
			// Returns -1 for a missing or disconnected socket. The executor separately returns -3
			// if the connection has dropped by the time it runs.
			result = -1;
		}
		else {
			// Execute作成
			ScannerResetExecute scannerResetExecute = getExecute(context, socket);
			// リセット実行
			result = scannerResetExecute.start(true);
		}
		// 0 means the reply held the acknowledgement text; otherwise the value is -1, -3 or -5
		// from the executor.
		return result;
	}

	/**
	 * スキャナリセット(非同期)
	 * @param context コンテキスト
	 * @param socket TcpSocketデータ
	 * @param listener 完了ハンドラ
	 * @return 0:正常完了 ＜０以外＞：error<br>
	**/
	public static int resetScanner(Context context, ConnectionManager.TcpSocket socket, ScannerResetCompleteListener listener) {
	    AppLog.debug(CLASS_NAME, "resetScanner(ASynch)");

	    int result = 0;
		// パラメータのチェック
		if ((socket == null) || (!socket.socket.isConnected()) || (listener == null)) {
		    AppLog.debug(CLASS_NAME, "param Error");
		    // Unlike the blocking form, this one also rejects a null listener.
		    result = -1;
		}
		else {
			// Execute作成
			ScannerResetExecute scannerResetExecute = getExecute(context, socket);

			// 完了リスナーの設定
			scannerResetExecute.setListener(listener);

			// 非同期でリセット実行
			scannerResetExecute.start(false);
		}

		// 0 here only means the thread was started.
		return result;
	}

	/**
	 * ScannerResetExecuteインスタンス生成
	 * @param context コンテキスト
	 * @param socket TcpSocketデータ
	 * @return スレッド
	**/
	private static ScannerResetExecute getExecute(Context context, ConnectionManager.TcpSocket socket) {
	    ScannerResetRequest scannerResetRequest = new ScannerResetRequest();
	    ScannerResetResult scannerResetResult = new ScannerResetResult();
	    ScannerResetExecute execute = new ScannerResetExecute(scannerResetRequest, scannerResetResult);
	    // Only the socket is set here; the asynchronous caller adds the listener afterwards.
	    execute.setSocket(socket);
		return execute;
	}

	/** スキャナリセット完了ハンドラ */
	public interface ScannerResetCompleteListener {
		void completeScannerReset(int errcode);
	}
}
