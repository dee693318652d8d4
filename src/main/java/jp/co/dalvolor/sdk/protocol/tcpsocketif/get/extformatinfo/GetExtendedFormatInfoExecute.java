/*
 * Runs the extended format info query against a device. start first checks the device's tcp
 * version against a named feature entry. It then either performs the socket exchange on the
 * caller's thread or hands off to super.start(), with run() delivering the outcome to a listener.
 * The request object supplies the command bytes, and the result object stores the reply's payload
 * bytes and unpacks them into an ExtendedFormatInfo. mMfpInfo must be set before start.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.get.extformatinfo;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;
import jp.co.dalvolor.sdk.util.VersionChecker;

public class GetExtendedFormatInfoExecute extends LibTcpExecuteBase {

	private GetExtendedFormatInfoRequest mRequest;

	private GetExtendedFormatInfoResult mResult;

	private GetExtendedFormatInfoFunc.OnGetExtendedFormatInfoListener mListener;

	GetExtendedFormatInfoExecute(GetExtendedFormatInfoRequest request, GetExtendedFormatInfoResult result) {

		mRequest = request;
		mResult = result;

		mListener = null;
	}

	void setListener(GetExtendedFormatInfoFunc.OnGetExtendedFormatInfoListener listener) {
		mListener = listener;
	}

	int start(boolean isSync, GetExtendedFormatInfoFunc.ExtendedFormatInfo formatinfo) {

		int ret = 0;

		//MFPバージョンチェック
		Version tmpVersion = new Version();
		// A -1 from the version check yields -9 with no connection. On the asynchronous path it
		// also means no listener callback at all.
		if (VersionChecker.Checker.checkVersion("get_extended_format_info2",
				mMfpInfo.tcp.version, tmpVersion) == -1) {
			ret = -9;
		} else if (isSync) {
			ret = execute(formatinfo);
		} else {
			super.start();
		}

		return ret;
	}

	@Override
	public void run() {

		GetExtendedFormatInfoFunc.ExtendedFormatInfo formatinfo = new GetExtendedFormatInfoFunc.ExtendedFormatInfo();

		int ret = execute(formatinfo);

		// Any nonzero code replaces the struct with null, so the listener never receives partial
		// data.
		if (ret != 0) {
			formatinfo = null;
		}

		if (mListener != null) {
			mListener.onGetExtendedFormatInfo(formatinfo);
		}
	}

	/*
	 *
	 * 帳票拡張機能情報を取得します.
	 * 
	 * 
	 * @param formatinfo 取得結果の格納先
	 * @return エラーコード
	 */
	private int execute(GetExtendedFormatInfoFunc.ExtendedFormatInfo formatinfo) {

		// TcpSocketIFに対しコネクション接続
		ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);

		if (tcpSocket == null) {
			return -3;
		}

		// コマンドデータを取得
		byte[] command = mRequest.createCommand();

		// The opened socket is closed on this early exit as well as at the normal end.
		if (command == null) {
			// 通信終了(soc)
			super.closeSocket(mMfpInfo, tcpSocket);
			return -1;
		}

		// WDATコマンド送信後レスポンス受信
		TcpHelper.RcvPacket rcvPacket = null;
		try {
			super.sendWDAT(tcpSocket.socket, command);
			rcvPacket = super.receive(tcpSocket.socket);

		} catch (IOException e) {
			// 通信終了(soc)
			super.closeSocket(mMfpInfo, tcpSocket);

			e.printStackTrace();
		}

		// An IOException from send or receive closes the socket in the catch and leaves rcvPacket
		// null, which gives -5.
		if (rcvPacket == null) {
			return -5;
		}

		// analize returns nothing. A rejected or empty reply shows up only as -5 from
		// getExtendedFormatInfo below, because the fresh result object still holds no payload.
		mResult.analize(rcvPacket.data);

		int ret = mResult.getExtendedFormatInfo(formatinfo);

		// 通信終了(soc)
		super.closeSocket(mMfpInfo, tcpSocket);

		return ret;
	}

}
