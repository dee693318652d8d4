/*
 * Opens plain or TLS TCP sockets to a device and exchanges packets that each start with a 12-byte
 * header of three little-endian 4-byte fields: application id, total packet size including the
 * header, and message id, followed by an optional body. Every public createSocket overload turns
 * its arguments into socket addresses and hands off to one private createSocket, which binds,
 * connects with the connection timeout and, for TLS, handshakes. Senders wrap the 4-byte
 * application id from setApplicationId into WDAT, RREQ or KCON headers. receive reads a header and
 * then its body, skipping NYET packets, and checkNDat reads a body to turn the device status code
 * in it into a pass or fail result.
 */
package jp.co.dalvolor.sdk.util;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;

public class TcpHelper {

	private static final String CLASS_NAME = TcpHelper.class.getSimpleName();

	/**
	 * Length of every packet header: application id at offset 0, total size at 4, message id at 8,
	 * and the body from offset 12.
	 */
	public static final int HEADER_SIZE = 12;

	private static final String SSL_PROTOCOL = "TLS";

	private static final int APP_ID_LENGTH = 4;
	private static final int PACKET_SIZE_LENGTH = 4;
	private static final int PACKET_ID_LENGTH = 4;
	private static final int APP_ID_POS = 0;
	/**
	 * The offsets follow from the field lengths: size at 4, id at 8 and body at 12, which matches
	 * HEADER_SIZE.
	 */
	private static final int PACKET_SIZE_POS = APP_ID_POS + APP_ID_LENGTH;
	private static final int PACKET_ID_POS = PACKET_SIZE_POS + PACKET_SIZE_LENGTH;
	private static final int PACKET_DATA_POS = PACKET_ID_POS + PACKET_ID_LENGTH;
	/**
	 * KCON is a bare 12-byte header. RREQ adds a 4-byte requested receive size after the id,
	 * making 16 bytes. A WDAT header is the same 12 bytes, with the body appended after it.
	 */
	private static final int KCON_PACKET_HEADER_LENGTH = 4 + PACKET_ID_LENGTH + PACKET_SIZE_LENGTH;
	private static final int RREQ_PACKET_HEADER_LENGTH = 4 + PACKET_ID_LENGTH + PACKET_SIZE_LENGTH + 4;
	private static final int WDAT_PACKET_HEADER_LENGTH = KCON_PACKET_HEADER_LENGTH;

	/**
	 * No code in this class sets this to true, so log() writes nothing while logE() always writes.
	 */
	private boolean isDebuggable = false;


	/** Packet message id START */
	public static final int MSG_ID_WDAT = 1;
	public static final int MSG_ID_RREQ = 2;
	public static final int MSG_ID_KCON = 3;
	/**
	 * These four ids have the top bit set, so they are negative as Java ints. convertValue still
	 * round-trips them: 0x80000001 becomes the bytes {0x01,0x00,0x00,0x80}.
	 */
	public static final int MSG_ID_RDAT = 0x80000001;
	public static final int MSG_ID_NYET = 0x80000002;
	public static final int MSG_ID_NDAT = 0x80000003;
	public static final int MSG_ID_EOID = 0x80000004;
	/**
	 * Little-endian byte forms of the ids, compared with Arrays.equals against the id field of
	 * received headers. KCON_ID, for example, is {0x03,0x00,0x00,0x00}.
	 */
	public static final byte[] WDAT_ID = convertValue(MSG_ID_WDAT);
	public static final byte[] RREQ_ID = convertValue(MSG_ID_RREQ);
	public static final byte[] KCON_ID = convertValue(MSG_ID_KCON);
	public static final byte[] RDAT_ID = convertValue(MSG_ID_RDAT);
	public static final byte[] NYET_ID = convertValue(MSG_ID_NYET);
	public static final byte[] NDAT_ID = convertValue(MSG_ID_NDAT);
	public static final byte[] EOID_ID = convertValue(MSG_ID_EOID);
	/** Packet message id END */
	/** Command Header START */
	public static final String RDAT_GET_CHALLENGE_VALUE = new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x36, 0x31, 0x74, 0x23, 0x57});
	public static final String WDAT_GET_CHALLENGE_VALUE = new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x36, 0x31, 0x55});
	public static final String WDAT_DEVICE_STATUS = new String(new byte[]{0x1B, 0x2A, 0x73, 0x33, 0x30, 0x30, 0x31, 0x30, 0x45});
	/**
	 * Matched against a whole status body: two non-letter characters, the literal s30010, one
	 * character from [d|n], six digits, a colon, six more digits and a closing V.
	 * checkDeviceStatusCode reads the second six-digit group.
	 */
	public static final String RDAT_DEVICE_STATUS_PATTERN = "[^a-zA-Z]{2}s30010[d|n][0-9]{6}:[0-9]{6}V";
	/**
	 * Compared with the second six-digit group of a status body. checkDeviceStatusCode reports
	 * failure for only four codes: ADF cover open, device error, operation error and paper jam on
	 * ADF. Every other code yields success, whether it is listed here or not.
	 */
	public static final int SCAN_DEVICE_STATUS_ADF_COVER_OPEN = 240043;
	public static final int SCAN_DEVICE_STATUS_CALIBRATING = 210034;
	public static final int SCAN_DEVICE_STATUS_DELETING = 210057;
	public static final int SCAN_DEVICE_STATUS_DEVICE_ERROR = 240031;
	public static final int SCAN_DEVICE_STATUS_DEVICE_WARNING = 230031;
	public static final int SCAN_DEVICE_STATUS_DIALING = 210053;
	public static final int SCAN_DEVICE_STATUS_INITIALIZING = 210045;
	public static final int SCAN_DEVICE_STATUS_MAINTENANCE_REQUIRED = 230029;
	public static final int SCAN_DEVICE_STATUS_OPERATION_ERROR = 240030;
	public static final int SCAN_DEVICE_STATUS_OPERATION_WARNING = 230030;
	public static final int SCAN_DEVICE_STATUS_PAPER_JAM_ON_ADF = 240044;
	public static final int SCAN_DEVICE_STATUS_READY_TO_SCAN = 210036;
	public static final int SCAN_DEVICE_STATUS_SAVING_TO_MEMORY = 210055;
	public static final int SCAN_DEVICE_STATUS_SCANNING = 210047;
	public static final int SCAN_DEVICE_STATUS_SCAN_ERROR = 210050;
	public static final int SCAN_DEVICE_STATUS_SCAN_SUSPENDED = 210048;
	public static final int SCAN_DEVICE_STATUS_SENDING = 210051;
	public static final int SCAN_DEVICE_STATUS_SEPARATE_SCAN_SUSPENDED = 210049;
	public static final int SCAN_DEVICE_STATUS_WAITING = 210046;
	public static final int SCAN_DEVICE_STATUS_WAITING_REDIAL = 210054;
	public static final int SCAN_DEVICE_STATUS_WAITING_SEND = 210052;
	public static final int SCAN_DEVICE_STATUS_WAITING_TIMER_SEND = 210056;
	public static final int SCAN_DEVICE_STATUS_WAITING_UP = 210033;

	public static final String WDAT_START_PUSH_SCAN = new String(new byte[]{0x1B, 0x2A, 0x77, 0x30, 0x57});
	/** ESC*s20101r1V: Start Push Scan (Ok) */
	public static final String RDAT_START_PUSH_SCAN_DEVICE_START =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x30, 0x31, 0x72, 0x31, 0x56});
	public static final String RDAT_START_PUSH_SCAN_DEVICE_CANCEL =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x30, 0x31, 0x72, 0x32, 0x56});
	/** ESC*s20101r0V: Start Push Scan (NG) */
	public static final String RDAT_START_PUSH_SCAN_NG =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x30, 0x31, 0x72, 0x30, 0x56});
	public static final String RDAT_START_PUSH_SCAN_DEVICE_TIMEOUT =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x30, 0x31, 0x72, 0x33, 0x56});
	public static final int RDAT_ID_START_PUSH_SCAN_NG = 0;
	public static final int RDAT_ID_START_PUSH_SCAN_DEVICE_START = 1;
	public static final int RDAT_ID_START_PUSH_SCAN_DEVICE_CANCEL = 2;
	public static final int RDAT_ID_START_PUSH_SCAN_DEVICE_TIMEOUT = 3;

	public static final String WDAT_NEXT_PAGE_DATA_AVAILABLE = new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30,
			0x32, 0x30, 0x31, 0x45});
	/** ESC*s20201d0V: Next Page Data Available (No) */
	public static final String RDAT_NEXT_PAGE_DATA_AVAILABLE_NO =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x32, 0x30, 0x31, 0x64, 0x30, 0x56});
	public static final String RDAT_NEXT_PAGE_DATA_AVAILABLE_YES =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x32, 0x30, 0x31, 0x64, 0x31, 0x56});

	public static final String WDAT_SCANNER_RESET = new String(new byte[]{0x1B, 0x45});
	/** ESC*s20112r0V: Scanner Reset (NG) */
	public static final String RDAT_SCANNER_RESET_NG =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x31, 0x32, 0x72, 0x30, 0x56});
	/** ESC*s20112r1V: Scanner Reset (Ok) */
	public static final String RDAT_SCANNER_RESET_OK =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x31, 0x32, 0x72, 0x31, 0x56});

	public static final String WDAT_SET_SCAN_PARAMETER2 = new String(new byte[]{0x1B, 0x2A, 0x7A, 0x23, 0x48});
	/** ESC*s20122r1V: Set Scan Parameter2 (Ok) */
	public static final String RDAT_SET_SCAN_PARAMETER2_OK =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x32, 0x32, 0x72, 0x31, 0x56});
	/** ESC*s20122r0V: Set Scan Parameter2 (Ng) */
	public static final String RDAT_SET_SCAN_PARAMETER2_NG =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x32, 0x32, 0x72, 0x30, 0x56});
	public static final String WDAT_SCAN_WINDOW = new String(new byte[]{0x1B, 0x2A, 0x66, 0x30, 0x53});
	/** ESC*s20113r1V: Scan Window (Ok) */
	public static final String RDAT_SCAN_WINDOW_OK =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x31, 0x33, 0x72, 0x31, 0x56});
	/** ESC*s20113r0V: Scan Window (Ng) */
	public static final String RDAT_SCAN_WINDOW_NG =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x31, 0x33, 0x72, 0x30, 0x56});

	public static final int SET_SCAN_SETTING = 0;
	public static final int SET_SCAN_CANCEL = 1;

	public static final String WDAT_SET_SCAN_JOB = new String(new byte[]{0x1B, 0x2A, 0x77, 0x23, 0x4A});
	/** ESC*s20100r1V: Set Scan Job (Ok) */
	public static final String RDAT_SET_SCAN_JOB_OK =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x30, 0x30, 0x72, 0x31, 0x56});
	/** ESC*s20100r0V: Set Scan Job (Ng) */
	public static final String RDAT_SET_SCAN_JOB_NG =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x30, 0x30, 0x72, 0x30, 0x56});

	public static final String WDAT_GET_SCAN_DATA = new String(new byte[]{0x1B, 0x2A, 0x77, 0x30, 0x53});

	public static final int EOID_DETAIL_SUCCESS_END = 0;
	public static final int EOID_DETAIL_CANCEL_END = 1;
	public static final int EOID_DETAIL_ERROR_END = 2;

	/** ESC*s20119r1V: User Login2 (Ok) */
	public static final String RDAT_UER_LOGIN2_OK =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x31, 0x39, 0x72, 0x31, 0x56});
	/** ESC*s20119r0V: User Login2 (Ng) */
	public static final String RDAT_UER_LOGIN2_NG =
			new String(new byte[]{0x1B, 0x2A, 0x73, 0x32, 0x30, 0x31, 0x31, 0x39, 0x72, 0x30, 0x56});

	public static final int EXTERNAL_AUTHENTICATION_SERVER_SELECT_NONE = 0;
	public static final int EXTERNAL_AUTHENTICATION_SERVER_SELECT_NAME = 1;
	public static final int EXTERNAL_AUTHENTICATION_SERVER_SELECT_DOMAIN = 2;

	public static final String WDAT_USER_LOGIN2 = new String(new byte[]{0x1B, 0x2A, 0x77, 0x23, 0x55});

	/** Command Header END */


	public static final int PACKET_RDAT = 0;
	public static final int PACKET_NDAT = 1;
	public static final int PACKET_EOID = 2;

	/**
	 * Receive size that the no-argument sendRREQ asks for.
	 */
	private static final int RCV_BUFFER_SIZE = 8192;
	/**
	 * Buffer sizes separateReceive uses when given no read size: 512-byte reads into a 4096-byte
	 * message buffer.
	 */
	private static final int MSG_LIMIT = 4096;
	private static final int INPUT_BUFF_SIZE = 512;


	private static final String TAG = "TCPHelper";


	public static final boolean SSL_ON = true;
	public static final boolean SSL_OFF = false;

	/** application ID */
	private byte[] mAppId = new byte[APP_ID_LENGTH];

	/**
	 * Connection timeout in milliseconds, held in mTimeout until setConnectionTimeout replaces it.
	 * It bounds only Socket.connect; reads use READ_TIMEOUT.
	 */
	private static final int DEFAULT_TIMEOUT = 3000;
	/** Connection Timeout */
	private int mTimeout = DEFAULT_TIMEOUT;

	/** Read Timeout(Milli Seconds) */
	private static final int READ_TIMEOUT = 50000;

	/**
	 * Socketを生成する。(Non SSL)
	 * 
	 * @param remoteHost
	 *            接続先のIPアドレス、またはホスト名
	 * @param remotePort
	 *            接続先のポート番号
	 * @return Socket
	 * @throws IOException
	 */
	public Socket createSocket(String remoteHost, int remotePort) throws IOException {

		// The public overloads only build socket addresses and delegate. The private createSocket
		// does the bind, connect, handshake and cleanup. Overloads without isSSL pass false, and
		// overloads without a local host pass a null local address.
		InetSocketAddress remoteSocAdr = getSocketAddress(remoteHost, remotePort);

		return createSocket(false, remoteSocAdr, null);
	}

	/**
	 * Socketを生成する。
	 * 
	 * @param isSSL
	 *            SSL接続の場合:true 非SSL接続の場合:false
	 * @param remoteHost
	 *            接続先のIPアドレス、またはホスト名
	 * @param remotePort
	 *            接続先のポート番号
	 * @return Socket
	 * @throws IOException
	 */
	public Socket createSocket(boolean isSSL, String remoteHost, int remotePort) throws IOException {

		InetSocketAddress remoteSocAdr = getSocketAddress(remoteHost, remotePort);

		return createSocket(isSSL, remoteSocAdr, null);
	}

	/**
	 * Socketを生成する。(Non SSL)
	 * 
	 * @param remoteHost
	 *            接続先のIPアドレス、またはホスト名
	 * @param remotePort
	 *            接続先のポート番号
	 * @param localHost
	 *            端末側のIPアドレス、またはホスト名
	 * @param localPort
	 *            端末側のポート番号
	 * @return Socket
	 * @throws IOException
	 */
	public Socket createSocket(String remoteHost, int remotePort, String localHost, int localPort) throws IOException {

		InetSocketAddress remote = getSocketAddress(remoteHost, remotePort);
		// The local address is bound inside the private createSocket before connecting, because a
		// socket already bound by connect cannot be bound again.
		InetSocketAddress local = getSocketAddress(localHost, localPort);

		return createSocket(false, remote, local);
	}

	/**
	 * Socketを生成する。
	 * 
	 * @param isSSL
	 *            SSL接続の場合:true 非SSL接続の場合:false
	 * @param remoteHost
	 *            接続先のIPアドレス、またはホスト名
	 * @param remotePort
	 *            接続先のポート番号
	 * @param localHost
	 *            端末側のIPアドレス、またはホスト名
	 * @param localPort
	 *            端末側のポート番号
	 * @return Socket
	 * @throws IOException
	 */
	public Socket createSocket(boolean isSSL, String remoteHost, int remotePort, String localHost, int localPort)
			throws IOException {

		InetSocketAddress remote = getSocketAddress(remoteHost, remotePort);
		InetSocketAddress local = getSocketAddress(localHost, localPort);

		return createSocket(isSSL, remote, local);
	}

	/**
	 * Socketを生成する。(Non SSL)
	 * 
	 * @param remoteAddress
	 *            接続先のIPアドレス
	 * @param remotePort
	 *            接続先のポート番号
	 * @return Socket
	 * @throws IOException
	 */
	public Socket createSocket(byte[] remoteAddress, int remotePort) throws IOException {

		// InetAddress.getByAddress accepts only 4-byte or 16-byte arrays and throws
		// UnknownHostException otherwise, before any socket is created.
		InetSocketAddress remote = getSocketAddress(remoteAddress, remotePort);

		return createSocket(false, remote, null);
	}

	/**
	 * Socketを生成する。
	 * 
	 * @param isSSL
	 *            SSL接続の場合:true 非SSL接続の場合:false
	 * @param remoteAddress
	 *            接続先のIPアドレス
	 * @param remotePort
	 *            接続先のポート番号
	 * @return Socket
	 * @throws IOException
	 */
	public Socket createSocket(boolean isSSL, byte[] remoteAddress, int remotePort) throws IOException {

		InetSocketAddress remote = getSocketAddress(remoteAddress, remotePort);

		return createSocket(isSSL, remote, null);
	}

	/**
	 * Socketを生成する。(Non SSL)
	 * 
	 * @param remoteAddress
	 *            接続先のIPアドレス
	 * @param remotePort
	 *            接続先のポート番号
	 * @return Socket
	 * @throws IOException
	 */
	public Socket createSocket(InetAddress remoteAddress, int remotePort) throws IOException {

		InetSocketAddress remote = getSocketAddress(remoteAddress, remotePort);

		return createSocket(false, remote, null);
	}

	/**
	 * Socketを生成する。
	 * 
	 * @param isSSL
	 *            SSL接続の場合:true 非SSL接続の場合:false
	 * @param remoteAddress
	 *            接続先のIPアドレス
	 * @param remotePort
	 *            接続先のポート番号
	 * @return Socket
	 * @throws IOException
	 */
	public Socket createSocket(boolean isSSL, InetAddress remoteAddress, int remotePort) throws IOException {

		InetSocketAddress remote = getSocketAddress(remoteAddress, remotePort);

		return createSocket(isSSL, remote, null);
	}

	/**
	 * Socketを生成する。(Non SSL)
	 * 
	 * @param remoteAddress
	 *            接続先のIPアドレス
	 * @return Socket
	 * @throws IOException
	 */
	public Socket createSocket(InetSocketAddress remoteAddress) throws IOException {

		return createSocket(false, remoteAddress, null);
	}

	/**
	 * Socketを生成する。
	 * 
	 * @param isSSL
	 *            SSL接続の場合:true 非SSL接続の場合:false
	 * @param remoteAddress
	 *            接続先のIPアドレス
	 * @return Socket
	 * @throws IOException
	 */
	public Socket createSocket(boolean isSSL, InetSocketAddress remoteAddress) throws IOException {

		return createSocket(isSSL, remoteAddress, null);
	}

	/**
	 * Socketを切断する。
	 * 
	 * @param socket
	 *            クローズ対象のINETSocket
	 * @throws IOException
	 */
	public void closeSocket(Socket socket) throws IOException {

		// A null socket is ignored, so this can be called on a socket that was never created.
		if (socket != null) {
			log("close Socket");
			socket.close();
		}
	}

	/**
	 * Socketが接続中かを取得する。
	 * 
	 * @param socket
	 *            接続確認対象のSocket
	 * @return true:接続状態 false:切断状態
	 */
	public boolean isConnected(Socket socket) {

		boolean ret = false;
		if (socket != null) {
			// Socket.isConnected reports whether the socket was ever connected, so it stays true
			// after close.
			ret = socket.isConnected();
		}
		return ret;
	}

	/**
	 * SocketConnect
	 * 
	 * @param socket
	 *            SocketInstance
	 * @param host
	 *            接続するホスト
	 * @param port
	 *            接続するポート
	 * @throws IOException
	 *             IO例外エラー
	 */
	public void connect(Socket socket, String host, int port) throws IOException {

		// Does nothing, not even a log, when the socket or host is null. Otherwise connectSocket
		// applies the 50-second read timeout and the current connection timeout.
		if (socket != null) {
			if (host != null) {
				InetSocketAddress adr = new InetSocketAddress(host, port);
				connectSocket(socket, adr, mTimeout);
			}
		}
	}

	/**
	 * byte送信
	 * 
	 * @param socket
	 *            socket
	 * @param data
	 *            送信するデータ
	 * @throws IOException
	 *             IO例外エラー
	 */
	public void sendData(Socket socket, byte[] data) throws IOException {

		// A null socket or null data is only logged, not thrown, so nothing is sent.
		if (socket != null && data != null) {
			send(socket, data, data.length);
		} else {
			logE("invalid param");
		}

	}

	/**
	 * byte送信
	 * 
	 * @param socket
	 *            socket
	 * @param data
	 *            送信するデータ
	 * @param size
	 *            送信するバイト数
	 * @throws IOException
	 *             IO例外エラー
	 */
	public void sendData(Socket socket, byte[] data, int size) throws IOException {

		// size goes straight to OutputStream.write, so it must not exceed data.length; if it does,
		// the write throws IndexOutOfBoundsException.
		if (socket != null && data != null) {
			send(socket, data, size);
		} else {
			logE("invalid param");
		}

	}

	/**
	 * Rcvデータ受信
	 * 
	 * @param socket
	 *            socket
	 * @throws IOException
	 *             IO例外エラー
	 * @return 受信したByte
	 */
	public byte[] rcvData(Socket socket) throws IOException {

		// Returns an empty array for a null socket. Otherwise receive runs with no limit and
		// returns one whole packet, header included.
		byte[] receive = new byte[0];
		if (socket != null) {
			receive = receive(socket);
		} else {
			logE("ivalid param");
		}
		return receive;
	}

	public byte[] rcvData(Socket socket, int readSize) throws IOException {

		byte[] receive = new byte[0];
		// readSize must be positive. Zero would mean no limit inside receive, but here it just
		// yields an empty array.
		if (socket != null && readSize > 0) {
			receive = receive(socket, readSize);
		} else {
			logE("ivalid param");
		}
		return receive;
	}

	public byte[] separateReceivevData(Socket socket, int readSize) throws IOException {

		byte[] receive = new byte[0];
		// Reads raw bytes with no header parsing until readSize bytes or end of stream. rcvBody
		// uses it for the body after the header has been read.
		if (socket != null && readSize > 0) {
			receive = separateReceive(socket, readSize);
		} else {
			logE("ivalid param");
		}
		return receive;
	}

	/**
	 * WDAT送信
	 * 
	 * @param socket
	 *            socket
	 * @param body
	 *            WDAT Body
	 * @throws IOException
	 *             IO例外エラー
	 */
	public void sendWDAT(Socket socket, byte[] body) throws IOException {

		if (socket != null && body != null) {
			// The size field counts header plus body, so a 5-byte body gives size 17. Header and
			// body are joined into one array and written with a single flush.
			byte[] wdat = createWDATHeader(body.length);
			byte[] packet = createPacket(wdat, body);
			send(socket, packet, packet.length);
		}

	}

	public void sendRREQ(Socket socket) throws IOException {

		if (socket != null) {
			// Asks for the default 8192 bytes. The 16-byte packet carries the app id, size 16, the
			// RREQ id and that requested size.
			byte[] data = createRREQHeader();
			send(socket, data, data.length);
		}

	}

	public void sendRREQ(Socket socket, int receiveSize) throws IOException {

		if (socket != null) {
			// Same packet as sendRREQ(socket), but the last 4 bytes hold the caller's receive
			// size, little-endian.
			byte[] data = createRREQHeader(receiveSize);
			send(socket, data, data.length);
		}

	}

	/**
	 * KCON送信
	 * 
	 * @param socket
	 *            socket
	 * @throws IOException
	 *             IO例外エラー
	 */
	public void sendKCON(Socket socket) throws IOException {

		if (socket != null) {
			// KCON is a 12-byte header with size 12 and no body.
			byte[] kcon = createKCONHeader();
			send(socket, kcon, kcon.length);
		}
	}

	/**
	 * アプリケーションID設定
	 * 
	 * @param appId
	 *            アプリケーションID(0~3の4バイト)
	 */
	public void setApplicationId(byte[] appId) {

		// The array is kept as given, not copied, and must be exactly 4 bytes. The header builders
		// put it into fixed-size ByteBuffers, so a longer array overflows them and a shorter one
		// shifts the size and id fields.
		if (appId != null) {
			this.mAppId = appId;
		}
	}

	/**
	 * int値取得　バイト配列からint値取得
	 * 
	 * @param data
	 *            0~3byteのint
	 * @return int値
	 */
	public static int convertValue(byte[] data) {

		// Reads the 4 bytes as a little-endian int; for example, {0x0C,0x00,0x00,0x00} gives 12.
		// Null returns -1, the same value that {0xFF,0xFF,0xFF,0xFF} decodes to. Fewer than 4
		// bytes make getInt throw BufferUnderflowException; more than 4 make put throw
		// BufferOverflowException.
		int res = -1;

		if (data != null) {

			ByteBuffer byteBuffer = ByteBuffer.allocate(APP_ID_LENGTH);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			byteBuffer.put(data);
			byteBuffer.flip();
			res = byteBuffer.getInt();
		}

		return res;
	}

	/** 2 byte short to integer */
	public static int convertShortValue(byte[] data) {

		// Decodes the first 2 bytes as a little-endian short and sign-extends it: {0x34,0x12}
		// gives 4660 and {0xFF,0xFF} gives -1. Input may be 2 to 4 bytes. flip limits reading to
		// what was put, so fewer than 2 bytes throw BufferUnderflowException.
		int res = -1;

		if (data != null) {

			ByteBuffer byteBuffer = ByteBuffer.allocate(APP_ID_LENGTH);
			byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
			byteBuffer.put(data);
			byteBuffer.flip();
			res = byteBuffer.getShort();
		}

		return res;
	}

	/**
	 * TCP Versionからはアプリケーション ID設定
	 * 
	 * @param mfpInfo
	 *            Versionを条件にアプリケーションIDを設定する
	 */
	public void setApplicationId(MfpInfo mfpInfo) {

		Version ver = null;
		if (mfpInfo != null) {
			ver = mfpInfo.getTcpVersion();
		}

		// A missing MfpInfo or TCP version is handled like an older version and gives application
		// id 0.
		if (ver == null) {
			setApplicationId(convertValue(0));
		} else {
			// (TCP4.2)0x00000010
			if ((ver.major > 4) || (ver.major == 4 && ver.minor >= 2)) {
				setApplicationId(convertValue(16));
			} else {
				setApplicationId(convertValue(0));
			}
		}
	}

	/**
	 * int値取得　int値からバイト配列取得
	 * 
	 * @param value
	 *            入力するint値
	 * @return Byte配列
	 */
	public static byte[] convertValue(int value) {

		// Least significant byte first, the inverse of convertValue(byte[]): 17 becomes
		// {0x11,0x00,0x00,0x00} and 0x80000002 becomes {0x02,0x00,0x00,0x80}.
		byte[] res = new byte[APP_ID_LENGTH];

		res[3] = (byte) ((value >> 24) & 0xFF);
		res[2] = (byte) ((value >> 16) & 0xFF);
		res[1] = (byte) ((value >> 8) & 0xFF);
		res[0] = (byte) ((value >> 0) & 0xFF);

		return res;
	}

	/** integer 2 byte */
	public static byte[] convertShortValue(int value) {

		// Keeps only the low 16 bits, little-endian: 0x1234 becomes {0x34,0x12}, and any higher
		// bits are dropped.
		byte[] res = new byte[2];

		res[1] = (byte) ((value >> 8) & 0xFF);
		res[0] = (byte) ((value >> 0) & 0xFF);

		return res;
	}

	/**
	 * TCP受信データをヘッダーとBodyに分けて返す
	 * 
	 * @param packet
	 *            TCPで受信したデータ
	 * @return ヘッダーとBodyを格納したRcvPacket
	 */
	public RcvPacket getRcvPacket(byte[] packet) {

		// packet is not checked for null or length here. It must hold at least the 12 header bytes
		// or System.arraycopy throws.
		RcvPacket rcvPack = new RcvPacket();

		System.arraycopy(packet, APP_ID_POS, rcvPack.appId, 0, APP_ID_LENGTH);
		System.arraycopy(packet, PACKET_SIZE_POS, rcvPack.size, 0, PACKET_SIZE_LENGTH);
		System.arraycopy(packet, PACKET_ID_POS, rcvPack.id, 0, PACKET_ID_LENGTH);

		getDataFromPacket(packet, rcvPack);

		return rcvPack;
	}

	/**
	 * TCP受信データのBodyの部分を除いたデータを返す
	 * 
	 * @param packet
	 *            TCPで受信したデータ
	 * @return TCPで受信したデータのBodyを除去したもの
	 */
	public RcvPacketHeader getRcvPacketHeader(byte[] packet) {

		RcvPacketHeader rcvPackHeader = new RcvPacketHeader();

		// A null or short packet returns a header whose arrays stay zero-filled. Its id then
		// decodes to 0, which checkMessageId rejects.
		if (packet != null && packet.length >= TcpHelper.HEADER_SIZE) {
			System.arraycopy(packet, APP_ID_POS, rcvPackHeader.appId, 0, APP_ID_LENGTH);
			System.arraycopy(packet, PACKET_SIZE_POS, rcvPackHeader.size, 0, PACKET_SIZE_LENGTH);
			System.arraycopy(packet, PACKET_ID_POS, rcvPackHeader.id, 0, PACKET_ID_LENGTH);
		}

		return rcvPackHeader;
	}

	public void setConnectionTimeout(int time) {

		// Negative values are ignored. Zero is accepted, and Socket.connect treats 0 as no
		// timeout.
		if (time >= 0) {
			mTimeout = time;
		}
	}

	/** 受信パケット */
	public static class RcvPacket {

		/**
		 * Raw little-endian header fields, decoded with convertValue. getRcvPacket sets data to
		 * the body, trimmed to the bytes actually present.
		 */
		public byte[] appId = new byte[APP_ID_LENGTH];
		public byte[] id = new byte[PACKET_ID_LENGTH];
		public byte[] size = new byte[PACKET_SIZE_LENGTH];
		public byte[] data = null;
	}

	/**
	 * An inner, non-static class, so each instance belongs to a TcpHelper; getRcvPacketHeader
	 * creates them.
	 */
	public class RcvPacketHeader {

		public byte[] appId = new byte[APP_ID_LENGTH];
		public byte[] id = new byte[PACKET_ID_LENGTH];
		public byte[] size = new byte[PACKET_SIZE_LENGTH];
	}

	/**
	 * Socketを生成する。
	 * 
	 * @param isSSL
	 *            SSL接続の場合:true 非SSL接続の場合:false
	 * @param remote
	 *            接続先のソケットアドレス
	 * @param local
	 *            端末側のソケットアドレス
	 * @return Socket
	 * @throws IOException
	 */
	private Socket createSocket(boolean isSSL, InetSocketAddress remote, InetSocketAddress local) throws IOException {

		// getSocket returns null only when the TLS context cannot be set up. In that case null is
		// returned without any connect attempt.
		Socket socket = getSocket(isSSL);

		if (socket != null) {

			try {
				if (local != null) {
					log("Bind to local host :", local.getAddress().toString(), ":", String.valueOf(local.getPort()));
					socket.bind(local);
				}
				// connectSocket sets the read timeout and bounds the connect by mTimeout. For TLS
				// the handshake runs right after, so handshake failures surface here rather than
				// on the first read or write.
				connectSocket(socket, remote, mTimeout);

				if (isSSL) {
					log("start Handshake");
					((SSLSocket) socket).startHandshake();
				}
			} catch (IOException e) {
				// A failure in bind, connect or handshake closes the socket before rethrowing, so
				// callers never get a half-opened socket.
				socket.close();
				throw e;
			}
		}
		return socket;
	}

	/**
	 * ソケットで接続する
	 * 
	 * @param socket
	 *            生成されたソケット
	 * @param adr
	 *            接続先のアドレス
	 * @param timeout
	 *            設定されたタイムアウト値（単位[ms]）
	 * @throws IOException
	 */
	private void connectSocket(Socket socket, InetSocketAddress adr, int timeout) throws IOException {

		try {
			log("connecting to " + adr.getAddress().toString() + ":" + adr.getPort());
			// The 50000 ms read timeout is set before connecting. Every later read, including the
			// header loop in receive, then throws SocketTimeoutException after 50 seconds without
			// data.
			socket.setSoTimeout(READ_TIMEOUT);
			socket.connect(adr, timeout);
		} catch (SocketTimeoutException eTimeout) {
			logE(new StringBuilder(adr.getAddress().toString()).append(":").append(adr.getPort())
					.append(" connection timeout").toString());
			throw eTimeout;
		} catch (IOException e) {
			logE(new StringBuilder(adr.getAddress().toString()).append(" ").append(adr.getPort())
					.append(" connection refuse").toString());
			throw e;
		}

	}

	private Socket getSocket(boolean isSSL) throws IOException {

		Socket ret = null;
		if (isSSL) {
			// The SSLSocket is created unconnected, so bind and connect follow the same steps as
			// for a plain socket.
			ret = getSSLSocket();
		} else {
			ret = new Socket();
		}
		return ret;
	}

	private Socket getSSLSocket() throws IOException {

		Socket socket = null;
		try {

			// A NoSuchAlgorithmException or KeyManagementException prints its stack trace and
			// leaves null as the result. An IOException from the factory still propagates to the
			// caller.
			SSLContext context = SSLContext.getInstance(SSL_PROTOCOL);

			DummyTrustManager trustManager = new DummyTrustManager();

			context.init(null, new TrustManager[] { trustManager }, null);

			SSLSocketFactory socketFactory = context.getSocketFactory();

			socket = socketFactory.createSocket();

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (KeyManagementException e) {
			e.printStackTrace();
		}

		return socket;
	}

	/**
	 * TCP接続先のソケットアドレス取得（IPAddress,Port指定）
	 * 
	 * @param host
	 *            IPAddress ホスト名
	 * @param port
	 *            ポート番号
	 * @return host および port とともに構築される InetSocketAddress オブジェクト。
	 * @throws UnknownHostException
	 */
	private InetSocketAddress getSocketAddress(String host, int port) throws UnknownHostException {

		return new InetSocketAddress(host, port);
	}

	/**
	 * TCP接続先のソケットアドレス取得（IPAddress,Port指定）
	 * 
	 * @param address
	 *            ホストのIPAddress
	 * @param port
	 *            ポート番号
	 * @return host および port とともに構築される InetSocketAddress オブジェクト。
	 * @throws UnknownHostException
	 *             アドレスの長さが不正な場合
	 */
	private InetSocketAddress getSocketAddress(byte[] address, int port) throws UnknownHostException {

		InetAddress adr = InetAddress.getByAddress(address);
		return new InetSocketAddress(adr, port);
	}

	/**
	 * TCP接続先のソケットアドレス取得（IPAddress,Port指定）
	 * 
	 * @param adr
	 *            IPアドレス
	 * @param port
	 *            ポート番号
	 * @return host および port とともに構築される InetSocketAddress オブジェクト。
	 */
	private InetSocketAddress getSocketAddress(InetAddress adr, int port) {

		return new InetSocketAddress(adr, port);
	}

	/**
	 * パケット作成
	 * 
	 * @param header
	 *            WDAT Header
	 * @param body
	 *            WDAT Body
	 * @return WDATPacket
	 */
	private byte[] createPacket(byte[] header, byte[] body) {

		// Allocates exactly the header plus body length, so buildPacket's puts fill the buffer and
		// array() returns just the packet.
		int buffSize = getPacketSize(header, body);

		return buildPacket(header, body, buffSize);

	}

	/**
	 * Build Packet Byte
	 * 
	 * @param header
	 *            header data
	 * @param body
	 *            Body data
	 * @param size
	 *            size
	 * @return Packet Byte
	 */
	private byte[] buildPacket(byte[] header, byte[] body, int size) {

		// size must cover header plus body or put throws BufferOverflowException. Any extra room
		// would remain as zero bytes at the end.
		ByteBuffer buff = ByteBuffer.allocate(size);
		if (header != null) {
			buff.put(header);
		}
		if (body != null) {
			buff.put(body);
		}
		return buff.array();
	}

	private int getPacketSize(byte[] header, byte[] body) {

		int buffSize = 0;
		if (header != null) {
			buffSize = header.length;
		}
		if (body != null) {
			buffSize = buffSize + body.length;
		}
		log("PacketSize = ", String.valueOf(buffSize));
		return buffSize;
	}

	/**
	 * send to remote host
	 * 
	 * @param socket
	 *            sending socket
	 * @param buffer
	 *            sending data
	 * @param buffSize
	 *            sending data size
	 * @throws IOException
	 */
	private void send(Socket socket, byte[] buffer, int buffSize) throws IOException {

		log("send Data to Remote host");
		// send
		OutputStream out = socket.getOutputStream();
		// Only the first buffSize bytes are written, and flush pushes them out before the call
		// returns.
		out.write(buffer, 0, buffSize);
		out.flush();
	}

	/**
	 * receive Data from Remote host
	 * 
	 * @param socket
	 *            receiving socket
	 * @return received data
	 * @throws IOException
	 */
	private byte[] receive(Socket socket) throws IOException {

		// A limit of 0 means the full body of the packet is read.
		return receive(socket, 0);
	}

	private byte[] receive(Socket socket, int maxReadSize) throws IOException {

		log("wait input....");

		InputStream input = socket.getInputStream();

		// Holds one 12-byte header. It is swapped for a body-sized array only after a header with
		// a body has been accepted.
		byte[] buffer = new byte[12];

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		boolean rcvComplete = false;
		// The outer loop runs again only when a header is skipped or the stream ends mid-body. A
		// completely read body sets rcvComplete and ends it.
		receiveLoop:
		while (!rcvComplete) {
			int size = 0;
			int n;
			// InputStream.read may return fewer bytes than requested, so the header is gathered
			// until all 12 bytes arrive or the stream ends.
			while (size < 12 && (n = input.read(buffer, size, 12 - size)) != -1) {
				size += n;
			}
			
			// A short header means end of stream, and whatever was collected so far is returned.
			if (size != 12) {
				break;
			}
			
			RcvPacketHeader rcvHeader = getRcvPacketHeader(buffer);

			if (rcvHeader == null) {
				logE("Rcv Message invalid (header = null)");
				continue;
			} else if (!checkMessageId(rcvHeader.id)) {
				// Headers with an unknown id are logged and dropped without being written to the
				// output.
				logE("Rcv Message invalid =", String.valueOf(rcvHeader.id[0]), String.valueOf(rcvHeader.id[1]),
						String.valueOf(rcvHeader.id[2]));
				continue;
			}
			
			// NYET headers are dropped and the loop waits for the next header. Every other
			// accepted header is written to the output ahead of its body. EOID ends the receive
			// right after its header, without reading a body.
			if (Arrays.equals(NYET_ID, rcvHeader.id)) {
				continue;
			} else {
				baos.write(buffer, 0, size);
				if (Arrays.equals(EOID_ID, rcvHeader.id)) {
					break;
				}
			}

			// Body length is the size field minus the 12 header bytes. A size of exactly 12 means
			// a header-only packet and ends the receive.
			int dataSize = convertValue(rcvHeader.size) - 12;

			if (dataSize == 0) {
				break;
			}

			buffer = new byte[dataSize];
			int readMax;

			// With a limit, at most maxReadSize body bytes are read. For example, limit 20 and
			// size 40 give dataSize 28, but only 20 body bytes are read and the rest stays in the
			// stream.
			if(maxReadSize > 0) {
				readMax = maxReadSize;
			} else {
				readMax = dataSize;
			}
			
			int recvSize = 0;
			do {				
				// Each read asks only for the bytes still missing and lands at the start of
				// buffer. Only the bytes actually read are appended, so partial reads add up
				// correctly.
				size = input.read(buffer, 0, Math.min(readMax, dataSize) - recvSize);
				
				if (size != -1) {				
					baos.write(buffer, 0, size);
					recvSize += size;
				} else {
					// end of stream: go back to the header read, which ends the loop
					continue receiveLoop;
				}
			} while (recvSize < readMax && recvSize < dataSize);
			
			
			// recvSize counts body bytes only, not the header.
			log("receive complete", "message total size = ", String.valueOf(recvSize));
			rcvComplete = true;
		}
		
		byte[] receive;
		// With a limit, the result is cut to maxReadSize bytes counting the 12-byte header. In the
		// example above, 32 bytes were collected and 20 are returned.
		if (maxReadSize > 0) {
			byte[] msg = baos.toByteArray();
			receive = new byte[Math.min(maxReadSize, msg.length)];
			System.arraycopy(msg, 0, receive, 0, receive.length);
		} else {
			receive = baos.toByteArray();
		}

		return receive;

	}

	private boolean checkMessageId(byte[] msgId) {
	
		boolean ret = false;
	
		if (msgId == null || msgId.length == 0) {
			return ret;
		}
	
		// Only the seven MSG_ID_ values declared above pass. A null or empty id fails before
		// decoding.
		int id = convertValue(msgId);
		switch (id) {
		case MSG_ID_RDAT:
		case MSG_ID_NYET:
		case MSG_ID_NDAT:
		case MSG_ID_EOID:
		case MSG_ID_WDAT:
		case MSG_ID_RREQ:
		case MSG_ID_KCON:
			ret = true;
			break;
		}
	
		return ret;
	}
	
	private byte[] separateReceive(Socket socket, int maxReadSize) throws IOException {

		log("wait input....");

		InputStream input = socket.getInputStream();

		ByteBuffer msgBuff = ByteBuffer.allocate(MSG_LIMIT);
		byte[] buffer = null;

		// With a positive maxReadSize, both the read buffer and msgBuff are sized to it.
		// separateReceivevData only passes positive sizes.
		if (maxReadSize == 0) {
			buffer = new byte[INPUT_BUFF_SIZE];
			msgBuff = ByteBuffer.allocate(MSG_LIMIT);
		} else {
			buffer = new byte[maxReadSize];
			msgBuff = ByteBuffer.allocate(maxReadSize);
		}

		boolean rcvComplete = false;
		int size = 0;
		int msgSize = 0;
		while (!rcvComplete) {
			if (maxReadSize == 0) {
				size = input.read(buffer);
				msgBuff.put(buffer, 0, size);
				msgSize += size;
				if (size == -1) {
					rcvComplete = true;
					break;
				}

			} else {
				// Each read asks only for the bytes still missing, so the total stops exactly at
				// maxReadSize. Example: a size of 10 with a 6-byte first read asks for 10 and then
				// 4. End of stream stops earlier and returns what arrived.
				int rcvSize = maxReadSize - msgSize;
				size = input.read(buffer, 0, rcvSize);
				if (size == -1) {
					rcvComplete = true;
					break;
				}
				msgBuff.put(buffer, 0, size);
				msgSize += size;
				if (msgSize >= maxReadSize) {
					rcvComplete = true;
					break;
				}
			}
			log("message size =", String.valueOf(msgSize));
		}
		log("receive complete", "message size =", String.valueOf(msgSize));

		// Copies out only the msgSize bytes filled, since msgBuff's backing array can be larger.
		byte[] receive = new byte[msgSize];
		System.arraycopy(msgBuff.array(), 0, receive, 0, msgSize);

		msgBuff.clear();

		return receive;

	}

	/** 受信データのBody部分を切り出す */
	private void getDataFromPacket(byte[] packet, RcvPacket rcvPacket) {

		// Declared size minus the 12 header bytes, clamped to what the packet holds: size 30 with
		// a 20-byte packet gives 18, cut to 8. Zero or negative gives an empty array rather than
		// null.
		int dataSize = convertValue(rcvPacket.size);

		dataSize = dataSize - PACKET_DATA_POS;

		if (packet.length - PACKET_DATA_POS < dataSize) {
			dataSize = packet.length - PACKET_DATA_POS;
		}

		if (dataSize <= 0) {
			rcvPacket.data = new byte[0];
		} else {
			rcvPacket.data = new byte[dataSize];
			System.arraycopy(packet, PACKET_DATA_POS, rcvPacket.data, 0, dataSize);
		}
	}

	private byte[] createWDATHeader(int size) {

		ByteBuffer buffer = ByteBuffer.allocate(WDAT_PACKET_HEADER_LENGTH);
		// The field order matches what receive parses: app id, total size, then message id, each 4
		// bytes little-endian.
		buffer.put(mAppId);
		buffer.put(convertValue(WDAT_PACKET_HEADER_LENGTH + size));
		buffer.put(WDAT_ID);

		return buffer.array();
	}

	private byte[] createRREQHeader() {

		ByteBuffer buffer = ByteBuffer.allocate(RREQ_PACKET_HEADER_LENGTH);
		buffer.put(mAppId);
		// The size field is fixed at 16, covering this header plus the 4-byte requested size that
		// follows the id.
		buffer.put(convertValue(RREQ_PACKET_HEADER_LENGTH));
		buffer.put(RREQ_ID);
		buffer.put(convertValue(RCV_BUFFER_SIZE));

		return buffer.array();
	}

	private byte[] createRREQHeader(int receiveSize) {

		ByteBuffer buffer = ByteBuffer.allocate(RREQ_PACKET_HEADER_LENGTH);
		buffer.put(mAppId);
		buffer.put(convertValue(RREQ_PACKET_HEADER_LENGTH));
		buffer.put(RREQ_ID);
		buffer.put(convertValue(receiveSize));

		return buffer.array();
	}

	private byte[] createKCONHeader() {

		ByteBuffer buffer = ByteBuffer.allocate(KCON_PACKET_HEADER_LENGTH);
		buffer.put(mAppId);
		buffer.put(convertValue(KCON_PACKET_HEADER_LENGTH));
		buffer.put(KCON_ID);

		return buffer.array();
	}

	/** ログ出力用Util */
	private void log(String... logs) {

		// Debug output appears only when isDebuggable is true.
		if (isDebuggable) {
			Log.d(TAG, createLog(logs));
		}
	}

	/** ログ出力用Util */
	private void logE(String... logs) {

		// Errors are written whatever isDebuggable says.
		Log.e(TAG, createLog(logs));
	}

	/** ログ出力用Util */
	private String createLog(String... logs) {

		// Each part is followed by a space, so the result ends with a trailing space.
		int size = logs.length;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < size; i++) {
			sb.append(logs[i]);
			sb.append(" ");
		}

		return sb.toString();
	}

	/**
	 * NDATの結果（エラー有無）を返す
	 * 
	 * @param socket
	 *            socket
	 * @param header
	 *            受信したパケットヘッダー
	 * @return 結果
	 * @throws IOException
	 */
	public boolean checkNDat(Socket socket, RcvPacketHeader header) throws IOException {

		// Reads the body that follows a header the caller has already taken from the socket, then
		// judges it by its device status code.
		byte[] retData = rcvBody(socket, header);
		AppLog.debug(CLASS_NAME, "retData:" + new String(retData));

		return checkDeviceStatusCode(retData);
	}

	public byte[] rcvBody(Socket socket, RcvPacketHeader rcvPacketHeader) throws IOException {

		// Body length is the header's size field minus 12. A header-only packet gives 0, which
		// separateReceivevData rejects, so the body comes back empty.
		return separateReceivevData(socket, convertValue(rcvPacketHeader.size) - TcpHelper.HEADER_SIZE);
	}

	public boolean checkDeviceStatusCode(byte[] receiveByte) {

		boolean result = false;
		// Returns false when the body does not match RDAT_DEVICE_STATUS_PATTERN at all, as well as
		// for the four error codes.
		String receiveBody = new String(receiveByte);
		AppLog.debug(CLASS_NAME, "Receive body:" + receiveBody);
		Pattern pattern = Pattern.compile(TcpHelper.RDAT_DEVICE_STATUS_PATTERN);
		Matcher matcher = pattern.matcher(receiveBody);
		if (matcher.matches()) {
			// Positions: two prefix characters, s30010 at 2 to 7, one character at 8, six digits
			// at 9 to 14 and the colon at 15. So substring(16, 22) is the second six-digit group.
			// The regex guarantees digits there, so parseInt cannot fail.
			String strCode = new String(receiveByte).substring(16, 22);

			switch (Integer.parseInt(strCode)) {
			case TcpHelper.SCAN_DEVICE_STATUS_ADF_COVER_OPEN:
			case TcpHelper.SCAN_DEVICE_STATUS_DEVICE_ERROR:
			case TcpHelper.SCAN_DEVICE_STATUS_OPERATION_ERROR:
			case TcpHelper.SCAN_DEVICE_STATUS_PAPER_JAM_ON_ADF:
				result = false;
				break;
			default:
				result = true;
				break;
			}
		}

		return result;
	}
	
    /** Dummy TrustManager for SSL socket. */
    public class DummyTrustManager implements X509TrustManager {

        /**
         * @see javax.net.ssl.X509TrustManager#checkClientTrusted(java.security.cert.X509Certificate[], java.lang.String)
         */
        @Override 
        public void checkClientTrusted(X509Certificate[] chain, String authType)
          throws CertificateException {
        }

        /**
         * @see javax.net.ssl.X509TrustManager#checkServerTrusted(java.security.cert.X509Certificate[], java.lang.String)
         */
        @Override 
        public void checkServerTrusted(X509Certificate[] chain, String authType)
          throws CertificateException {

        }

        /**
         * @see javax.net.ssl.X509TrustManager#getAcceptedIssuers()
         */
        @Override 
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

}
