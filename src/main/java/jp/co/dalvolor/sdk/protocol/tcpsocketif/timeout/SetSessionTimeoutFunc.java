package jp.co.dalvolor.sdk.protocol.tcpsocketif.timeout;

import android.content.Context;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * Entry points for setting the device session timeout on a socket the caller already holds. This
 * class neither opens nor closes that socket.
 */
public class SetSessionTimeoutFunc extends LibTcpFuncBase {

	/**
	 * CLASS_NAME
	 */
	private static final String CLASS_NAME = "SetSessionTimeoutFunc";

	public interface OnSetSessionTimeoutListener {
		void onSetSessionTimeout(int result);
	}

	/**
	 * setting the timeout of the session (synchronous)
	 *
	 * @param context context
	 * @param socket The socket for the connection to create {TcpSocket}
	 * @param timeout timeout (sec)
	 * @return error code
	 */
	public static int setSessionTimeout(Context context,
			ConnectionManager.TcpSocket socket,	int timeout) {

		AppLog.debug(CLASS_NAME, "setSessionTimeout(Synch)");
		int ret = 0;

		// Zero is accepted as a timeout. Only a negative timeout, a null socket or a disconnected
		// socket is rejected with -1. The connection is checked again when the command runs.
		if ((socket != null) && socket.socket.isConnected() && (timeout >= 0)) {
			SetSessionTimeoutExecute exe = SetSessionTimeoutFunc.getExecute(context, socket, timeout);
			ret = exe.start(true);
		} else {
			AppLog.debug(CLASS_NAME, "param Error");
			ret = -1;
		}
		return ret;
	}

	/**
	 * setting the timeout of the session (asynchronous)
	 *
	 * @param context context
	 * @param socket The socket for the connection to create {TcpSocket}
	 * @param timeout timeout (sec)
	 * @param listener listener {OnSetSessionTimeoutListener}
	 * @return error code
	 */
	public static int setSessionTimeout(Context context,
			ConnectionManager.TcpSocket socket,	int timeout, OnSetSessionTimeoutListener listener) {

		AppLog.debug(CLASS_NAME, "setSessionTimeout(ASynch)");
		int ret = 0;

		// Same checks as the sync form, plus a non-null listener, because the result is delivered
		// only through it. A 0 return only means the thread was started.
		if ((socket != null) && socket.socket.isConnected() && (timeout >= 0) && (listener != null)) {
			SetSessionTimeoutExecute exe = SetSessionTimeoutFunc.getExecute(context, socket, timeout);
			exe.setListener(listener);
			exe.start(false);
		} else {
			AppLog.debug(CLASS_NAME, "param Error");
			ret = -1;
		}
		return ret;
	}

	/**
	 * Obtain a SetSessionTimeoutExecute
	 *
	 * @param cotnext context
	 * @param socket The socket for the connection to create {TcpSocket}
	 * @param timeout timeout (sec)
	 * @return {SetSessionTimeoutExecute} 
	 */
	private static SetSessionTimeoutExecute getExecute(Context cotnext,
			ConnectionManager.TcpSocket socket,	int timeout) {

		// Each call builds a fresh request, result and executor, so calls share no state.
		SetSessionTimeoutRequest request = new SetSessionTimeoutRequest();
		SetSessionTimeoutResult result = new SetSessionTimeoutResult();

		request.setTimeout(timeout);

		SetSessionTimeoutExecute exe = new SetSessionTimeoutExecute(request, result);
		exe.setSocket(socket);
		return exe;
	}
}
