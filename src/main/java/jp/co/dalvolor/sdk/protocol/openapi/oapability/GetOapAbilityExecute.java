/*
 * Fetches a device's description document over HTTP and turns it into an OapAbility, either on the
 * caller's thread or on this thread. A synchronous start calls execute directly and returns its
 * result, while an asynchronous start stores the address and runs execute on the new thread,
 * passing the result to the listener. Each instance can be started asynchronously only once,
 * because Thread.start allows a single start. The last failure code stays in mResCode for
 * getResCode to read after a synchronous call.
 */
package jp.co.dalvolor.sdk.protocol.openapi.oapability;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * This class executes the get OAPAbility.<br>
 * 
 */
public class GetOapAbilityExecute extends Thread {

	private static final String CLASS_NAME = "GetOapAbilityExecute";
	private static final String OAP_ADDR = "/OpenAPI/DeviceDescription/";
	private static final String SCHEME = "http://";
	private static final int CONNECTION_TIMEOUT = 3000;
	private static final int BUFFER_SIZE = (1024 * 30);

	private String mAddr;
	private GetOapAbilityFunc.OAPAbilityListener mListener;
	/**
	 * Left at 0 unless a failure path sets it: -1 for a null address, -3 for any connection,
	 * status or read failure.
	 */
	private int mResCode;

	/**Constructor<br>
	 * 
	 */
	public GetOapAbilityExecute() {
		mAddr = null;
		mListener = null;
		mResCode = 0;
	}

	/**Set Listener<br>
	 * @param listener
	 *            listener
	 */
	public void setListener(GetOapAbilityFunc.OAPAbilityListener listener) {
		mListener = listener;
	}

	/**This method start the 'getOAPAbility' operation.<br>
	 * @param isSync
	 *            synchronous/asynchronous flag
	 * @param addr
	 *            base url
	 * @return OAPAbility information if executed synchronously, otherwise
	 *         null<br>
	 */
	public OapAbility start(boolean isSync, String addr) {
		OapAbility oap = null;

		// The synchronous path never touches mAddr or the thread, so only the return value carries
		// the result.
		if (isSync == true) {
			oap = execute(addr);
		} else {
			// mAddr must be set before super.start(), because run reads it on the new thread.
			mAddr = addr;
			super.start();
		}

		return oap;
	}

	/**
	 * The getOAPAbility operation is executed asynchronously and the listener
	 * object is notified of the result.
	 */
	@Override
	public void run() {
		// Passes null to the listener when execute fails, so the listener has to check for null.
		OapAbility oap = execute(mAddr);
		sendNotify(oap);
	}

	/**
	 * Meaningful only after a synchronous start has returned null; on success it is still 0.
	 */
	int getResCode() {
		return mResCode;
	}

	private OapAbility execute(String addr) {
		String message = null;
		GetOapAbilityResult result = null;
		OapAbility value = null;

		// A null address skips the network entirely; a null message skips parsing, so the result
		// is null only in these two cases.
		if (addr == null) {
			mResCode = -1;
		} else {
			message = getOAPAbility(addr);
			if (message != null) {
				result = new GetOapAbilityResult();
				value = result.analyze(message);
			}
		}
		return value;
	}

	private String getOAPAbility(String addr) {
		String ret = null;
		HttpURLConnection con = null;

		try {
			con = connect(addr);
			// isSuccess rejects only a missing connection or a response code of -1; other non-200
			// statuses pass it, and then getReader returns null, so readStream returns null.
			if (isSuccess(con) == true) {
				final BufferedReader br = getReader(con);
				ret = readStream(con, br);
				AppLog.debug(CLASS_NAME, "Oap Ability Receive Message : " + ret);
			} else {
				ret = null;
				mResCode = -3;
			}

			// This catches the non-200 case above, where no reader was made, so every null result
			// ends with code -3.
			if (ret == null) {
				mResCode = -3;
			}
		} catch (final SocketTimeoutException e) {
			mResCode = -3;
			AppLog.error(CLASS_NAME, "error : Http Connection -- connection timeout");
		} catch (final IOException e) {
			AppLog.error(CLASS_NAME, "error : Http Connection");
			mResCode = -3;
			e.printStackTrace();
		} finally {
			// Runs on success and on failure so the socket is released either way.
			if (con != null) {
				con.disconnect();
			}
		}

		return ret;
	}

	private HttpURLConnection connect(String addr) throws IOException {
		HttpURLConnection con = null;

		final URL url = new URL(SCHEME + addr + OAP_ADDR);
		AppLog.debug(CLASS_NAME, "connect to " + addr);
		con = (HttpURLConnection) url.openConnection();
		if (con != null) {
			con.setConnectTimeout(CONNECTION_TIMEOUT); 
			con.connect();
		}

		return con;
	}

	private boolean isSuccess(HttpURLConnection con) throws IOException {
		boolean ret = true;

		// getResponseCode gives -1 when the reply is not valid HTTP.
		if (con == null) {
			ret = false;
		} else if (con.getResponseCode() == -1) {
			AppLog.error(CLASS_NAME, "error : Http Connection");
			ret = false;
		}

		return ret;
	}

	private BufferedReader getReader(HttpURLConnection con) throws IOException {
		BufferedReader br = null;

		if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
			final InputStream is = con.getInputStream();
			if (is != null) {
				br = new BufferedReader(new InputStreamReader(is));
			}
		}
		return br;
	}

	private String readStream(HttpURLConnection con, BufferedReader br)
			throws IOException {
		String ret = null;

		if ((con != null) && (br != null)) {
			int contentLength = con.getContentLength();
			int readLen = 0;
			int buffLen = BUFFER_SIZE;
			char[] buff = new char[BUFFER_SIZE];
			StringBuffer data = new StringBuffer();
			final String errMessage = "unexpected end of stream";

			AppLog.info(CLASS_NAME, "================");
			AppLog.info(CLASS_NAME, " http connection content length = "
					+ contentLength);

			do {
				// When the length is known and smaller than the buffer, each read is capped at the
				// bytes still expected; for example, 1000 expected then 600 read leaves 400, so
				// the next read asks for at most 400. With an unknown length of -1 the loop only
				// ends on end of stream.
				if ((contentLength >= 0) && (contentLength < BUFFER_SIZE)) {
					buffLen = contentLength;
				}

				try {
					readLen = br.read(buff, 0, buffLen);
					AppLog.info(CLASS_NAME, "  read size = " + readLen);
					// read gives -1 at end of stream; what has been read so far is kept.
					if (readLen < 0) {
						break;
					}
					data.append(buff, 0, readLen);
					AppLog.info(CLASS_NAME, "  Content length into the buff"
							+ data.length());
					// Counting down the known length is what ends the loop when it reaches 0; a
					// length of -1 is never changed.
					if (contentLength > 0) {
						contentLength -= readLen;
					}
				} catch (IOException e) {
					e.printStackTrace();
					// A read error whose message contains "unexpected end of stream" ends the loop
					// and keeps the partial data. Any other error closes the reader and is
					// rethrown to getOAPAbility, which sets code -3.
					if ((e.getMessage() != null)
							&& (e.getMessage().indexOf(errMessage) != -1)) {
						break;
					}
					br.close();
					AppLog.info(CLASS_NAME, "================");
					throw e;
				}

			} while (contentLength != 0);

			br.close();

			AppLog.info(CLASS_NAME, "================");
			ret = data.toString();
		}

		return ret;
	}

	private void sendNotify(OapAbility oap) {
		if (mListener != null) {
			mListener.onGetOAPAbility(oap);
			// Clearing the listener means each instance notifies at most once.
			mListener = null;
		}
	}
}
