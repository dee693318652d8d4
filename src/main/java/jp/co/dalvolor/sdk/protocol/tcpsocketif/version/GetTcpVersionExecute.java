package jp.co.dalvolor.sdk.protocol.tcpsocketif.version;

import java.io.IOException;
import java.net.Socket;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * Opens its own socket from mMfpInfo, queries the major and then the minor version, and closes the
 * socket on every path that obtained one.
 */
public class GetTcpVersionExecute extends LibTcpExecuteBase {

	/**
	 * mRequest
	 */
	private GetTcpVersionRequest mRequest;
	/**
	 * mResult
	 */
	private GetTcpVersionResult mResult;
	/**
	 * listener
	 */
	private GetTcpVersionFunc.onGetTcpVersionListener mListener;

	/**
	 * constractor
	 *
	 * @param request request
	 * @param result result
	 */
	GetTcpVersionExecute(GetTcpVersionRequest request, GetTcpVersionResult result) {
		mRequest = request;
		mResult = result;
		mListener = null;
	}

	/**
	 * setListener
	 *
	 * @param listener {GetTcpVersionFunc.onGetTcpVersionListener}
	 */
	public void setListener(GetTcpVersionFunc.onGetTcpVersionListener listener) {
		mListener = listener;
	}

	/**
	 * executing execute
	 *
	 * @param isSync true:sync exec, false :async exec
	 * @param version the major and minor version of the device controlled (result param)
	 */
	public int start(boolean isSync, Version version) {
		int ret = 0;
		// In async mode the version argument is ignored and 0 is returned at once. run() makes its
		// own Version and passes the numbers to the listener.
		if (isSync) {
			ret = execute(version);
		} else {
			super.start();
		}
		return ret;
	}

	/**
	 * runnable run
	 */
	@Override
	public void run() {

		Version version = new Version();

		execute(version);

		if (mListener != null) {
			// Values come from mResult, so the listener receives -1 fields when no socket was
			// obtained or a reply was missing.
			Version ver = mResult.getResult();
			mListener.onGetTcpVersion(ver.major, ver.minor);
		}
	}

	/**
	 * executing process
	 *
	 * @param version the major and minor version of the device controlled (result param)
	 */
	private int execute(Version version) {

		int ret = 0;

		if (version == null) {
			ret = -1;
		} else {
			// A null socket yields -3 without sending anything.
			ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);
			if (tcpSocket == null) {
				ret = -3;
			} else {

				try {
					if (tcpSocket != null) {
						// Both queries use the same socket, major first. The minor query is sent
						// even when no major reply arrived.
						getMajorVersion(tcpSocket.socket);
						getMinorVersion(tcpSocket.socket);
					}
				} catch (IOException e) {
					e.printStackTrace();
					super.closeSocket(mMfpInfo, tcpSocket);
					return -5;
				}

				Version ver = mResult.getResult();

				version.major = ver.major;
				version.minor = ver.minor;

				// Only the major value decides success. A minor of -1 still returns 0.
				if (version.major == -1) {
					ret = -5;
				}
				super.closeSocket(mMfpInfo, tcpSocket);
			}
		}
		return ret;
	}

	/**
	 * execute get major version 
	 *
	 * @param socket The socket for the connection to create {Socket}
	 */
	private int getMajorVersion(Socket socket) throws IOException {
		int ret = 0;

		if (socket == null) {
			ret = -6;
		} else {
			sendWDAT(socket, GetTcpVersionRequest.MODE_MAJOR_VERSION);

			TcpHelper.RcvPacket rcvPacket = super.receive(socket);
			if (rcvPacket == null) {
				ret = -5;
			} else {
				mResult.analize(rcvPacket.data, GetTcpVersionRequest.MODE_MAJOR_VERSION);
			}
		}
		return ret;
	}

	/**
	 * execute get minor version 
	 *
	 * @param socket The socket for the connection to create {Socket}
	 */
	private int getMinorVersion(Socket socket) throws IOException {
		int ret = 0;

		if (socket == null) {
			ret = -1;
		} else {
			sendWDAT(socket, GetTcpVersionRequest.MODE_MINOR_VERSION);

			TcpHelper.RcvPacket rcvPacket = super.receive(socket);
			if (rcvPacket == null) {
				ret = -5;
			} else {
				mResult.analize(rcvPacket.data, GetTcpVersionRequest.MODE_MINOR_VERSION);
			}
		}
		return ret;
	}

	/**
	 * execute send command
	 *
	 * @param socket The socket for the connection to create {Socket}
	 * @param requestMode request mode
	 */
	private void sendWDAT(Socket socket, int requestMode) throws IOException {
		// An unknown mode builds no command, so nothing is sent.
		byte[] command = mRequest.createCommand(requestMode);
		if ((command != null) && (command.length != 0)) {
			super.sendWDAT(socket, command);
		}
	}
}
