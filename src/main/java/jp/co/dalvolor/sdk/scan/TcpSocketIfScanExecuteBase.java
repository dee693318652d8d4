package jp.co.dalvolor.sdk.scan;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.MfpRequestBase;
import jp.co.dalvolor.sdk.MfpResultBase;
import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.TcpSocketIfExecuteBase;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.account.GetAccountForbiddenFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.user.GetUserForbiddenFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.inquiredevicestatus.DeviceStatus;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.inquiredevicestatus.InquireDeviceStatusFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.inquirepaperinadf.InquirePaperInAdfFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.keepconnection.KeepConnectionFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.login.account.AccountLoginFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.login.customized.CustomizedLoginFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.login.user.UserLoginFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.account.AccountLogoutFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.customized.CustomizedLogoutFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.user.UserLogoutFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.readerror.ReadErrorFunc;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.timeout.SetSessionTimeoutFunc;
import jp.co.dalvolor.sdk.scan.scan.MfpScanResult;
import jp.co.dalvolor.sdk.scan.setscanparam.SetScanParameterFunc;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.FileAccessHelper;
import jp.co.dalvolor.sdk.util.MfpBasicProfile;
import jp.co.dalvolor.sdk.util.TcpHelper;
import jp.co.dalvolor.sdk.util.VersionChecker;

/**
 * Scan Implement Class.
 */
public class TcpSocketIfScanExecuteBase extends TcpSocketIfExecuteBase {
	/** CLASS NAME */
	private static final String CLASS_NAME = TcpSocketIfScanExecuteBase.class.getSimpleName();
	/** 横向き */
	public static final int VIEW_LANDSCAPE = 0x0;
	
	/** 縦向き */
	public static final int VIEW_PORTRATE = 0x1;

	/** TCPセッションタイムアウト時間(秒) */
	private static final int TCP_SESSION_TIMEOUT = 50;

	/** Socketステータス 0:固定 */
	private static final int TCP_SOCKET_STATUS_IDLE = 0x0;
	
	/** Socketステータス 1:デバイスステータス取得 */
	private static final int TCP_SOCKET_STATUS_GET_DEVICE_STATUS = 0x1;
	
	/** Socketステータス 2:スキャナリセット */
	private static final int TCP_SOCKET_STATUS_SCANNER_RESET = 0x2;
	
	/** Socketステータス 3:設定送信 */
	private static final int TCP_SOCKET_STATUS_SET_SCAN = 0x3;
	
	/** Socketステータス 4:スキャンウィンドウ設定送信 */
	private static final int TCP_SOCKET_STATUS_SCAN_WINDOW = 0x4;
	
	/** Socketステータス 5:スキャンデータ要求送信&受信 */
	private static final int TCP_SOCKET_STATUS_GET_SCAN_DATA = 0x5;
	
	/** Socketステータス 6:次ページ要求送信&受信(有り) */
	private static final int TCP_SOCKET_STATUS_NEXT_PAGE_DATA_AVAILABLE = 0x6;
	
	/** Socketステータス 7:スキャン正常終了(送信のみ) */
	private static final int TCP_SOCKET_STATUS_FIN_SCAN = 0x7;
	
	/** Socketステータス 8:スキャンプッシュスキャン開始 */
	private static final int TCP_SOCKET_STATUS_START_PUSH_SCAN = 0x8;
	
	/** 処理結果 ：　失敗 */
	private static final int RESULT_CODE_ERROR = -1;
	
	/** 処理結果 ：　無効 */
	private static final int RESULT_CODE_IGNORE = 0;
	
	/** 処理結果 ：　成功 */
	private static final int RESULT_CODE_OK = 1;
	
	/** 処理結果 ：　読込データ有り */
	private static final int RESULT_CODE_SCAN_DATA_MORE = 2;
	
	/** 処理結果 ：　スキャン/一時ファイル保存/PDF化 終了 */
	private static final int RESULT_CODE_SCAN_DATA_END = 3;
	
	/** 処理結果 ：　スキャン/一時ファイル保存/PDF化 失敗 */
	private static final int RESULT_CODE_SCAN_DATA_ERROR = 4;
	
	/** 処理結果 ：　スキャンデータキャンセル */
	private static final int RESULT_CODE_SCAN_DATA_CANCEL = 5;
	
	/** 処理結果 ：　次ページ有り */
	private static final int RESULT_CODE_NEXT_PAGE_YES = 6;
	
	/** 処理結果 ：　次ページ無し */
	private static final int RESULT_CODE_NEXT_PAGE_NO = 7;
	
	/** 処理結果 ：　プッシュスキャン失敗 */
	private static final int RESULT_CODE_PUSH_SCAN_NG = 8;
	
	/** 処理結果 ：　プッシュスキャン開始 */
	private static final int RESULT_CODE_PUSH_SCAN_DEVICE_START = 9;
	
	/** 処理結果 ：　プッシュスキャンキャンセル */
	private static final int RESULT_CODE_PUSH_SCAN_DEVICE_CANCEL = 10;
	
	/** 処理結果 ：　プッシュスキャンタイムアウト */
	private static final int RESULT_CODE_PUSH_SCAN_DEVICE_TIMEOUT = 11;
	
	/** 処理結果 ：　キャンセル */
	private static final int RESULT_CODE_SCAN_CANCEL = 12;
	
	/** 受信データバッファーサイズ */
	private static final int WRITE_BUFFER_SIZE = 8 * 1024;

	/** 一時的に保存するファイル名. */
	private static final String TCP_SOCKET_SAVE_FILE_NAME = "savefile";
	
	/** 
	 * キャンセルフラグ排他用ロック
	 */
	private static final Object CANCEL_LOCK = new Object();
	
	/** ステータス */
	private int mStatus = TCP_SOCKET_STATUS_IDLE;
	
	/** 受信Bodyサイズ取得用Buffer */
	private byte[] mReadBodyBuffer;
	
	/**
	 * 保存パス.
	 */
	private String mSavePath;
	
	/**
	 * 保存ファイル名（拡張子除く）.
	 */
	private String mSaveFileName;
	
	/**
	 * 保存ファイル拡張子.
	 */
	private String mSaveFileExtension;
	
	/** 一時保存ファイルの出力ストリーム */
	private FileOutputStream mScaScanFileFOS;
	
	/** スキャンのリクエスト */
	TcpSocketIfScanRequestBase mTcpSocketIfScanRequestBase;
	
	/** スキャン結果クラス */
	MfpScanResult mMfpScanResult;
	
	/** 受信ページ */
	private int mPage = 0;
	
	/** キャンセルフラグ */
	private boolean mCancelFlag = false;
	
	
	/**
	 * Runs the whole job: resets the cancel flag and result, runs the pre-checks, looks up the
	 * socket and splits the save name, then loops the state machine until a handler returns false
	 * or mStatus reaches FIN_SCAN. Once the try block is entered, every exit (including the early
	 * returns for a missing socket or a failed session timeout) passes through finally, which
	 * closes the page file and runs postScan.
	 */
	@Override
	protected MfpResultBase execute(MfpRequestBase request) {
		AppLog.start(CLASS_NAME);
		// Any cancel() made before this point is discarded, so cancellation only affects the job
		// once execute has started.
		mCancelFlag = false;
		mMfpScanResult = new MfpScanResult();
		// 0 is the success code; later steps overwrite it only on error or cancel, and postScan
		// collects output files only while it is still 0.
		mMfpScanResult.setResult(0);
		// The cast requires the request to be a TcpSocketIfScanRequestBase; any other type throws
		// before the try/finally, so no cleanup runs.
		mTcpSocketIfScanRequestBase = (TcpSocketIfScanRequestBase) request;
		MfpInfo mfpInfo = mTcpSocketIfScanRequestBase.getMfpInfo();
		// Returns 0 or the code of the first failing check, such as -1004 (TCP disabled), -3 (no
		// connection), -1005/-1006 (login), -1000/-1009/-1010/-1007 (forbidden, paper,
		// unsupported) or a device-status code.
		int res = prepareScan(mfpInfo);
		if (res != 0) {
			// The try/finally with postScan is never reached on this path, so the session is
			// logged out and its socket closed here instead.
			logoutMfp(mfpInfo);
			// A failed check may really be due to power-saving mode, so the device's current error
			// is read and can replace res with -1003.
			res = checkPowerSavingMode(mfpInfo, res);
			mMfpScanResult.setResult(res);
			return mMfpScanResult;
		}
		
		try {
			// A fresh TcpHelper is made per job and given the application ID from mfpInfo before
			// any packet is built with it.
			mTcpHelper = new TcpHelper();
			mTcpHelper.setApplicationId(mfpInfo);
			
			ConnectionManager mgr = ConnectionManager.getInstance();
			// prepareScan already connected through getSocket, so this is a plain lookup; it does
			// not connect again.
			ConnectionManager.TcpSocket tcpSocket = mgr.getTcpSocket(mfpInfo.ipAddr);
			// The lookup can still come back null; the job then ends with -3 after logging out,
			// and finally still runs postScan.
			if (tcpSocket == null) {
				// Socketが取得不可能な場合
				mMfpScanResult.setResult(-3);
				logoutMfp(mfpInfo);
				return mMfpScanResult;
			}
			// Returns 0 when the device's version does not support the timeout command, so
			// skipping it counts as success; a failure has already logged out unless it was -3.
			res = setSessionTimeout(mfpInfo, tcpSocket);
			if (res != 0) {
				mMfpScanResult.setResult(res);
				return mMfpScanResult;
			}

			// mSocket is the inherited field that every send*, receive* and rcvHeader call below
			// uses.
			mSocket = tcpSocket.socket;
			// Page 0 gets no "(n)" suffix in openSaveFile unless PDF output is requested.
			mPage = 0;
			
			// Example: a save name of "/data/scan/page.jpg" gives mSavePath "/data/scan/",
			// mSaveFileName "page" and mSaveFileExtension "jpg".
			File savePath = new File(mTcpSocketIfScanRequestBase.getSaveFileName());
			// The trailing "/" lets openSaveFile append the base name directly.
			mSavePath = savePath.getParent() + "/";
			// The split is on every dot, so only the text before the first dot becomes the base
			// name and only the second piece is used as the extension.
			String[] removeExtention = savePath.getName().split("\\.");
			mSaveFileName = removeExtention[0];
			// 拡張子なしの場合、拡張子nullで処理.
			if (removeExtention.length > 1 && !TextUtils.isEmpty(removeExtention[1])) {
				mSaveFileExtension = removeExtention[1];
			} else {
				// With a null extension and PDF output off, openSaveFile writes page files with no
				// extension at all.
				mSaveFileExtension = null;
			}
			
			// If the socket is null the loop is skipped and the job falls through to finally with
			// result 0 unchanged.
			if (mSocket != null) {
				boolean loopFlag = true;
				// Stays null for the first pass; the IDLE handler does not read it, and every
				// later handler gets the header read at the end of the previous pass.
				TcpHelper.RcvPacketHeader rcvPacketHeader = null;
				// An 8 KiB buffer, the same size as the chunks receiveGetScanData writes to the
				// page file.
				mReadBodyBuffer = new byte[WRITE_BUFFER_SIZE];
				// Snapshot of the cancel flag taken once per pass, so each handler sees one
				// consistent value for the reply it processes.
				boolean cancelFlag = false;
				// Keep-connection replies to NYET packets are only sent when the scan-parameter
				// mode is 2.
				boolean kconSendEnagleFlg = false;
				if (SetScanParameterFunc.getSetScanParameterMode(mfpInfo) == 2) {
					kconSendEnagleFlg = true;
				}
				// スキャンループ
				while (loopFlag) {
					// キャンセル確認
					cancelFlag = isCancel();
					// Clears the shared body buffer each pass; receiveGetScanData may have
					// replaced it with an array returned by TcpHelper.
					Arrays.fill(mReadBodyBuffer, (byte) 0);
					// ステータス処理
					switch (mStatus) {
					// TCP_SOCKET_STATUS_IDLE
					case TCP_SOCKET_STATUS_IDLE:
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_IDLE>>>>>");
						// execStatusIdle only moves mStatus to GET_DEVICE_STATUS, and
						// execGetDeviceStatus then sends the scanner reset and moves it to
						// SCANNER_RESET, so IDLE goes straight to waiting for the reset reply
						// within one pass.
						loopFlag = execStatusIdle();
						execGetDeviceStatus(cancelFlag, rcvPacketHeader);
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_IDLE<<<<<");
						break;
						
					// TCP_SOCKET_STATUS_SCANNER_RESET
					case TCP_SOCKET_STATUS_SCANNER_RESET:
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_SCANNER_RESET>>>>>");
						// Reads the reset reply and, if accepted, sends the set-scan command with
						// mode 0.
						loopFlag = execScannerReset(cancelFlag, rcvPacketHeader);
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_SCANNER_RESET<<<<<");
						break;
						
					// TCP_SOCKET_STATUS_SET_SCAN
					case TCP_SOCKET_STATUS_SET_SCAN:
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_SET_SCAN>>>>>");
						// Reads the set-scan reply, applies the scan parameters, then sends either
						// push-scan start or scan window depending on the request.
						loopFlag = execSetScan(cancelFlag, mfpInfo, rcvPacketHeader);
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_SET_SCAN<<<<<");
						break;
						
					// TCP_SOCKET_STATUS_SCAN_WINDOW
					case TCP_SOCKET_STATUS_SCAN_WINDOW:
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_SCAN_WINDOW>>>>>");
						// Reads the scan-window reply; on success it opens the first page file and
						// requests scan data.
						loopFlag = execScanWindow(mfpInfo, cancelFlag, rcvPacketHeader);
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_SCAN_WINDOW<<<<<");
						break;
						
					// TCP_SOCKET_STATUS_START_PUSH_SCAN
					case TCP_SOCKET_STATUS_START_PUSH_SCAN:
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_START_PUSH_SCAN>>>>>");
						// Reads the device's push-scan answer; only a "start" answer continues
						// into the scan-window step.
						loopFlag = execStartPushScan(cancelFlag, rcvPacketHeader);
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_START_PUSH_SCAN<<<<<");
						break;
						
					// TCP_SOCKET_STATUS_GET_SCAN_DATA
					case TCP_SOCKET_STATUS_GET_SCAN_DATA:
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_GET_SCAN_DATA>>>>>");
						// Reads one data or end packet; data keeps the state and asks for more,
						// end closes the page and asks about a next page.
						loopFlag = execGetScanData(cancelFlag, rcvPacketHeader);
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_GET_SCAN_DATA<<<<<");
						break;

					//TCP_SOCKET_STATUS_NEXT_PAGE_DATA_AVAILABLE
					case TCP_SOCKET_STATUS_NEXT_PAGE_DATA_AVAILABLE:
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_NEXT_PAGE_DATA_AVAILABLE>>>>>");
						// Reads the next-page answer; "yes" opens the next page file and asks for
						// data again, "no" moves to FIN_SCAN.
						loopFlag = execNextPageDataAvailable(mfpInfo, cancelFlag, rcvPacketHeader);
						AppLog.debug(CLASS_NAME,"Main Loop TCP_SOCKET_STATUS_NEXT_PAGE_DATA_AVAILABLE<<<<<");
						break;

					// GET_DEVICE_STATUS and FIN_SCAN have no handler: the first never survives a
					// pass, and the second is handled right after the switch.
					default:
						break;
					}
					
					// FIN_SCAN is reached on a "no next page" answer or on a cancel during
					// set-scan; mode 1 tells the device the scan is over.
					if (mStatus == TCP_SOCKET_STATUS_FIN_SCAN) {
						// スキャン終了
						sendSetScan(0x1);
						// sendSetScan has just moved mStatus to SET_SCAN, but the loop ends here
						// without reading that reply.
						loopFlag = false;
					}

					// loopFlag = false において、ソケット受信しようとするとエラーとなる
					if (loopFlag) {
						// Blocks until the 12-byte header arrives; a socket timeout surfaces as
						// SocketTimeoutException and becomes -3.
						rcvPacketHeader = rcvHeader();
						AppLog.debug(CLASS_NAME,"rcvPacketHeader.appId:" + TcpHelper.convertValue(rcvPacketHeader.appId));
						AppLog.debug(CLASS_NAME,"rcvPacketHeader.id:" + TcpHelper.convertValue(rcvPacketHeader.id));
						AppLog.debug(CLASS_NAME,"rcvPacketHeader.size:" + TcpHelper.convertValue(rcvPacketHeader.size));
						// A NYET does not change mStatus: the next handler's receive method
						// matches neither RDAT nor NDAT, returns RESULT_CODE_IGNORE, and the loop
						// simply reads another header.
						if ((rcvPacketHeader != null)
							&& (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.NYET_ID))
							&& (kconSendEnagleFlg == true)) {
							// Logged under a fixed "KCON" tag with android.util.Log, outside
							// AppLog.
							Log.e("KCON", "rcvPacketHeader.id:" + TcpHelper.convertValue(rcvPacketHeader.id) +
                            "   TcpHelper.NYET_ID:" + TcpHelper.convertValue(TcpHelper.NYET_ID));
							// Sent directly on the socket so the device keeps the session open
							// while the scan is still pending.
							KeepConnectionFunc.keepConnection(mSocket);
						}
					}
				}
			}
			
		} catch (SocketTimeoutException e) {
			// -3 makes postScan close the socket without logging out or reading the device's error
			// stack.
			mMfpScanResult.setResult(-3);
			e.printStackTrace();
		} catch (Exception e) {
			// 汎用エラー
			mMfpScanResult.setResult(-6);
			// Any other failure, including the rethrown file-write error from receiveGetScanData,
			// ends the job with -6.
			e.printStackTrace();
		} finally {
			AppLog.info(CLASS_NAME, "#### Scan Loop Break ####");
			// Closing the page file before postScan ensures the PDF merge and the file listing see
			// fully written files.
			closeSaveFile();
			// Runs logout, error refinement and file collection according to the result code set
			// so far.
			postScan(mfpInfo);
		}
		
		AppLog.end(CLASS_NAME);
		// Returns the same object whose code and file list the handlers and postScan filled in.
		return mMfpScanResult;
	}
	
	/**
	 * 受信したJPEGファイルをそのままリストに格納し一時ファイルパスのリストを返却する
	 * @return ファイルパスリスト
	 */
    private ArrayList<String> getTmpFileJpeg() {
		// Collects the files FileAccessHelper.getFileList reports for the save directory, where
		// openSaveFile wrote each page.
		AppLog.start(CLASS_NAME);
		File parent = new File(mSavePath);
		FileAccessHelper fah = new FileAccessHelper();
		ArrayList<String> ret = fah.getFileList(parent);
		// An empty list is only logged here; getJpegList turns it into -6.
		if (ret.size() == 0) {
			AppLog.warn(CLASS_NAME, "### Scan was finished. But any files are not in Temp-Directory ###");
		}
        AppLog.end(CLASS_NAME);
    	return ret;
    }

    /**
     * セッションタイムアウト設定(機種依存処理)
     * @param mfpInfo MfpInfo
     * @param tcpSocket TcpSocket
     * @return 0：設定成功、0以外：設定失敗
     */
    private int setSessionTimeout(MfpInfo mfpInfo, ConnectionManager.TcpSocket tcpSocket) {
		// Starts at 0 so a device that does not support the command is treated as successfully
		// configured.
		int ret = 0;
		Version ver = new Version();
		// checkVersion returns 0 when the device's TCP version supports the "set_session_timeout"
		// command.
		int verCheck = VersionChecker.Checker.checkVersion("set_session_timeout", mfpInfo.tcp.version, ver);
		if(verCheck == 0){
			// Asks the device to keep the TCP session for 50 seconds.
			ret = SetSessionTimeoutFunc.setSessionTimeout(mContext, tcpSocket, TCP_SESSION_TIMEOUT);
	        // -3 is left for postScan to handle by closing the socket; any other failure logs out
	        // here as well.
	        if (ret != 0 && ret != -3) {
		        logoutMfp(mfpInfo);
	        }
		}
		return ret;
    }
    
    /**
     * 受信したJpegファイル群を１つのPDFファイルに変換し、そのパスを返却する
     * @return PDFファイルパス
     */
    private ArrayList<String> getTmpFilePdf() {
    	// Merges the page JPEGs in the save directory into the requested save file as one PDF and
    	// returns a one-element list with that path, or null when no pages are found.
    	AppLog.start(CLASS_NAME);
    	File srcFileDir = new File(mSavePath);
		FilenameFilter fnf = new FilenameFilter() {
			@Override
			public boolean accept(File file, String name) {
				// The match is case-insensitive but only on a "jpeg" suffix, the extension
				// openSaveFile gives page files in PDF mode.
				return name.toLowerCase().endsWith("jpeg");
			}
		};
		
		String[] filenames = srcFileDir.list(fnf);
		// A null return makes getPdfList report -6.
		if (filenames.length == 0){
			AppLog.warn(CLASS_NAME, "### Scan was finished. But any files are not in Temp-Directory ###");
			return null;
		}
		String files[] = new String[filenames.length];
		for (int i = 0; i < filenames.length; i++) {
			// mSavePath already ends in "/", so paths contain a doubled separator; every path
			// shares it, so the sort order is unaffected.
			files[i] = mSavePath + "/" + filenames[i];
		}
		
		// Pages are joined in order of path length, then string order, so page 10 follows page 9.
		Arrays.sort(files, new Comparator<String>(){
			@Override
			public int compare(String obj0, String obj1){
				// Example: "page(2).jpeg" is one character shorter than "page(10).jpeg", so it is
				// placed first; equal lengths fall back to plain string order.
				if (obj0.length() != obj1.length()) {
					return obj0.length() - obj1.length();
				}
				return (obj0.compareTo(obj1));
			}
		});
		
		FileAccessHelper fileAccessor = new FileAccessHelper();
		String saveFileName = mTcpSocketIfScanRequestBase.getSaveFileName();
		// The PDF is written to the full save name from the request, not to a page-file name.
		fileAccessor.jpeg2Pdf(saveFileName, files);
		
		// The page JPEGs are deleted after jpeg2Pdf returns, whatever that call did.
		for (int i = 0; i < files.length; i++) {
			fileAccessor.deleteFile(files[i]);
		}
		
    	// The result list holds just the PDF path.
    	ArrayList<String> listData = new ArrayList<String>();
    	listData.add(saveFileName);
    	
    	AppLog.end(CLASS_NAME);
		return listData;
    }
    
    /**
     * ステータス<br>
     * 0（固定）<br>
     * デバイスステータス取得<br>
     * @throws IOException IOException
     */
	private boolean execStatusIdle() throws IOException {
	    // Sends nothing; it only moves mStatus so the caller's next step can issue the scanner
	    // reset.
	    sendGetDeviceStatus();
	    return true;
    }
    
    /**
     * ステータス<br>
     * 1（デバイスステータス取得)<br>
     * スキャナリセット
     * @param cancelFlag キャンセルフラグ
     * @param rcvPacketHeader 受信データヘッダー
     * @return 終了フラグ(true:続行/false:終了)
     * @throws IOException IOException
     */
    private boolean execGetDeviceStatus(boolean cancelFlag, TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
		// Sends the scanner-reset command and returns true every time; its parameters do not
		// affect the outcome.
		AppLog.start(CLASS_NAME);
		boolean retData = true;
        sendScannerReset();
		AppLog.end(CLASS_NAME);
		return retData;
    }
    
    /**
     * ステータス<br>
     * 2（スキャナリセット)<br>
     * 設定値送信
     * @param cancelFlag キャンセルフラグ
     * @param rcvPacketHeader 受信データヘッダー
     * @return 終了フラグ(true:続行/false:終了)
     * @throws IOException IOException
     */
    private boolean execScannerReset(boolean cancelFlag, TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
        boolean retData = true;
        // Defaults to the cancel code so that, when the snapshot shows a cancel, the reply is
        // never read and the job stops with result 2.
        int resultCode = RESULT_CODE_SCAN_CANCEL;
        // リセットスキャナ受信
        if (!cancelFlag) {
            resultCode = receiveScannerReset(rcvPacketHeader);
        }
        // RESULT_CODE_IGNORE (a NYET or an accepted NDAT) falls to default, keeping the state so
        // the loop reads the next header.
        switch (resultCode) {
            case RESULT_CODE_OK:
                // Mode 0 starts the scan setup; mode 1 is used only when finishing.
                sendSetScan(0);
                break;
            case RESULT_CODE_ERROR:
                retData = false;
                // エラー
                mMfpScanResult.setResult(-6);
                break;
            case RESULT_CODE_SCAN_CANCEL:
                // スキャンキャンセル
                AppLog.info(CLASS_NAME, "Scan is canceled.");
                retData = false;
                // 2 is the result code for a user cancel throughout this class.
                mMfpScanResult.setResult(2);
                break;
            default :
                break;
        }
        return retData;
    }
    
    /**
     * ステータス<br>
     * 3（設定値送信)<br>
     * スキャンウィンドウ設定送信
     * @param cancelFlag キャンセルフラグ
     * @param mfpInfo MfpInfo
     * @param rcvPacketHeader 受信データヘッダー
     * @return 終了フラグ(true:続行/false:終了)
     * @throws IOException IOException
     */
    private boolean execSetScan(boolean cancelFlag, MfpInfo mfpInfo, TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
        boolean retData = true;
        int resultCode = RESULT_CODE_SCAN_CANCEL;
        // スキャン設定受信
        if (!cancelFlag) {
            // Consumes the set-scan reply only when not cancelled.
            resultCode = receiveSetScan(rcvPacketHeader);
        }
        switch (resultCode) {
            case RESULT_CODE_OK:
                // Scan parameters go to the device before the window or push-scan command; a
                // nonzero result stops the job with -6.
                int res = SetScanParameterFunc.setScanParameter(mfpInfo, mTcpSocketIfScanRequestBase);
                if (res == 0) {
                    // Push scan waits for the device to report a start before the scan window is
                    // set.
                    if (mTcpSocketIfScanRequestBase.getPushScan()) {
                        sendStartPushScan();
                    } else {
                        sendScanWindow();
                    }
                } else {
                	retData = false;
                	mMfpScanResult.setResult(-6);
                }
                break;
            case RESULT_CODE_ERROR:
                retData = false;
                // エラー
                mMfpScanResult.setResult(-6);
                break;
            case RESULT_CODE_SCAN_CANCEL:
                // スキャンキャンセル
                AppLog.info(CLASS_NAME, "Scan is canceled.");
                mMfpScanResult.setResult(2);
                // A cancel here ends through the FIN_SCAN path, which sends set-scan mode 1,
                // instead of a scanner reset; retData stays true because the FIN_SCAN check stops
                // the loop.
                mStatus = TCP_SOCKET_STATUS_FIN_SCAN;
                break;
            default :
                break;
        }
        return retData;
    }
    
    /**
     * ステータス<br>
     * 4（スキャンウィンドウ設定送信）<br>
     * スキャンデータ要求送信
     * @param mfpInfo MfpInfo
     * @param cancelFlag キャンセルフラグ
     * @param rcvPacketHeader 受信データヘッダー
     * @return 終了フラグ(true:続行/false:終了)
     * @throws IOException IOException
     */
    private boolean execScanWindow(MfpInfo mfpInfo, boolean cancelFlag, TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
        boolean retData = true;
        int resultCode = RESULT_CODE_SCAN_CANCEL;
        // スキャンウィンドウ設定受信
        if (!cancelFlag) {
            resultCode = receiveScanWindow(rcvPacketHeader);
        }
        switch (resultCode) {
            case RESULT_CODE_OK:
                // The page file must be open before the data request, since the first data packet
                // is written straight into it.
                openSaveFile(mfpInfo);
                sendGetScanData();
                break;
            case RESULT_CODE_ERROR:
                retData = false;
                // エラー
                mMfpScanResult.setResult(-6);
                break;
            case RESULT_CODE_SCAN_CANCEL:
                // スキャンキャンセル
                AppLog.info(CLASS_NAME, "Scan is canceled.");
                retData = false;
                mMfpScanResult.setResult(2);
                // The reset is sent but its reply is never read, because the loop ends on false.
                sendScannerReset();
                break;
            default :
                break;
        }
        return retData;
    }
    
    /**
     * ステータス<br>
     * 8（スキャンプッシュスキャン開始）<br>
     * スキャンデータ要求送信
     * @param cancelFlag キャンセルフラグ
     * @param rcvPacketHeader 受信データヘッダー
     * @return 終了フラグ(true:続行/false:終了)
     * @throws IOException IOException
     */
    private boolean execStartPushScan(boolean cancelFlag, TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
        boolean retData = true;
        int resultCode = RESULT_CODE_SCAN_CANCEL;
        // プッシュスキャン開始応答デバイス受信
        if (!cancelFlag) {
            resultCode = receiveStartPushScan(rcvPacketHeader);
        }
        switch (resultCode) {
            // After the device confirms the start, the flow joins the normal path at the
            // scan-window step.
            case RESULT_CODE_PUSH_SCAN_DEVICE_START:
                sendScanWindow();
                break;
            case RESULT_CODE_ERROR:
            // Push-scan failure, device timeout and a generic error all end the job with -6.
            case RESULT_CODE_PUSH_SCAN_NG:
            case RESULT_CODE_PUSH_SCAN_DEVICE_TIMEOUT:
                retData = false;
                // エラー
                mMfpScanResult.setResult(-6);
                break;
            // A cancel made on the device itself is reported as 2, and no scanner reset is sent.
            case RESULT_CODE_PUSH_SCAN_DEVICE_CANCEL:
                // 本体でキャンセル
                retData = false;
                mMfpScanResult.setResult(2);
                break;
            case RESULT_CODE_SCAN_CANCEL:
                // スキャンキャンセル
                AppLog.info(CLASS_NAME, "Scan is canceled.");
                retData = false;
                mMfpScanResult.setResult(2);
                sendScannerReset();
                break;
            default :
                break;
        }
        return retData;
    }
    
    /**
     * ステータス<br>
     * 5（スキャンデータ要求送信)<br>
     * スキャンデータ要求送信
     * @param cancelFlag キャンセルフラグ
     * @param rcvPacketHeader 受信データヘッダー
     * @return 終了フラグ(true:続行/false:終了)
     * @throws IOException IOException
     */
    private boolean execGetScanData(boolean cancelFlag, TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
        boolean retData = true;
        int resultCode = RESULT_CODE_SCAN_CANCEL;
        // スキャンデータ要求受信
        if (!cancelFlag) {
            resultCode = receiveGetScanData(rcvPacketHeader);
        }
        switch (resultCode) {
            // End of a page: the page file is closed before the next-page query; the reference
            // stays set, and closeSaveFile closes it again later.
            case RESULT_CODE_SCAN_DATA_END:
                // スキャン終了
                mScaScanFileFOS.close();
                // 次ページ問い合わせ
                sendNextPageDataAvailable();
                break;
            // More data is pending: only a new RREQ is sent, mStatus stays GET_SCAN_DATA, and the
            // next packet is appended to the same file.
            case RESULT_CODE_SCAN_DATA_MORE:
                // データ途中
                sendGetScanRreq();
                break;
            case RESULT_CODE_SCAN_CANCEL:
                // スキャンキャンセル
                AppLog.info(CLASS_NAME, "Scan is canceled.");
                retData = false;
                mMfpScanResult.setResult(2);
                sendScannerReset();
                break;
            // checkGetScanData has already set result 2, so only the loop is stopped.
            case RESULT_CODE_SCAN_DATA_CANCEL:
                // キャンセル（結果コード2は設定済み）
                retData = false;
                break;
            case RESULT_CODE_SCAN_DATA_ERROR:
            case RESULT_CODE_ERROR:
                retData = false;
                // エラー
                mMfpScanResult.setResult(-6);
                break;
            default :
                break;
        }
        return retData;
    }
    
    
    /**
     * ステータス<br>
     * 6（ジョブ要求・問い合わせ送信)<br>
     * スキャンウィンドウ設定送信・受信<br>
     * スキャンデータ要求送信
     * @param mfpInfo MfpInfo
     * @param cancelFlag キャンセルフラグ
     * @param rcvPacketHeader 受信データヘッダー
     * @return 終了フラグ(true:続行/false:終了)
     * @throws IOException IOException
     */
    private boolean execNextPageDataAvailable(MfpInfo mfpInfo, boolean cancelFlag, TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
        boolean retData = true;
        int resultCode = RESULT_CODE_SCAN_CANCEL;
        // スキャン次ページ有無受信
        if (!cancelFlag) {
            resultCode = receiveNextPageDataAvailable(rcvPacketHeader);
        }
        switch (resultCode) {
            case RESULT_CODE_NEXT_PAGE_YES:
                // The counter is raised before the file opens, so the second page is named with
                // "(1)".
                mPage++;
                openSaveFile(mfpInfo);
                sendGetScanData();
                break;
            case RESULT_CODE_NEXT_PAGE_NO:
                // No more pages: the FIN_SCAN check in execute sends the end-of-scan command and
                // stops the loop.
                mStatus = TCP_SOCKET_STATUS_FIN_SCAN;
                break;
            case RESULT_CODE_SCAN_CANCEL:
                // スキャンキャンセル
                AppLog.info(CLASS_NAME, "Scan is canceled.");
                retData = false;
                mMfpScanResult.setResult(2);
                sendScannerReset();
                break;
            case RESULT_CODE_ERROR:
                retData = false;
                // エラー
                mMfpScanResult.setResult(-6);
                break;
            default :
                break;
        }
        return retData;
    }
    
    /**
     * 12バイトのヘッダを受信し、受信パケットヘッダを返す。
     * @return 受信パケットヘッダ
     * @throws IOException 受信失敗
     */
    private TcpHelper.RcvPacketHeader rcvHeader() throws IOException {
    	AppLog.start(CLASS_NAME);
    	// Every packet starts with a 12-byte header; receiveGetScanData subtracts the same 12 from
    	// the header's size field to get the body length.
    	byte[] retData = mTcpHelper.separateReceivevData(mSocket, 12);
    	AppLog.end(CLASS_NAME);
		return mTcpHelper.getRcvPacketHeader(retData);
    }
    
    /**
	 * デバイスステータス取得送信
	 */
	private void sendGetDeviceStatus() throws IOException {
		AppLog.start(CLASS_NAME);
        // Nothing is written to the socket; only the state changes.
        mStatus = TCP_SOCKET_STATUS_GET_DEVICE_STATUS;
        AppLog.end(CLASS_NAME);
	}
	
	/**
	 * スキャナーリセット送信
	 */
	private void sendScannerReset() throws IOException {
		AppLog.start(CLASS_NAME);
		// リセットスキャナ送信
        mTcpHelper.sendWDAT(mSocket, "\u001bE".getBytes());
        // The RREQ asks the device for its reply, which the SCANNER_RESET handler reads on the
        // next pass.
        mTcpHelper.sendRREQ(mSocket);
        mStatus = TCP_SOCKET_STATUS_SCANNER_RESET;
        AppLog.end(CLASS_NAME);
	}
	
	/**
	 * スキャナーリセット受信
	 */
	private int receiveScannerReset(TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
		AppLog.start(CLASS_NAME);

		// Stays IGNORE for any other packet ID and for an NDAT that passes checkNDat, which tells
		// the caller to keep waiting.
		int retData = RESULT_CODE_IGNORE;
		// データ種別判定
		if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.RDAT_ID)) {
            // body受信
            byte[] rcvData = mTcpHelper.rcvBody(mSocket, rcvPacketHeader);
			// The body must equal one exact accepted string; anything else counts as a failed
			// reset.
			boolean checkBody = checkScannerReset(rcvData);
            if (checkBody) {
                // body正常
            	retData = RESULT_CODE_OK;
            } else {
                // body異常
            	mMfpScanResult.setResult(-6);
                // -6 is recorded here as well as by the caller's ERROR branch, so the code is set
                // before the loop ends.
                retData = RESULT_CODE_ERROR;
            }
        } else if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.NDAT_ID)) {
            // NDAT異常
            if (!mTcpHelper.checkNDat(mSocket, rcvPacketHeader)) {
            	mMfpScanResult.setResult(-6);
            	retData = RESULT_CODE_ERROR;
            }
        }
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * スキャンリセット受信Body判定
	 * @param body 受信データ
	 * @return 判定結果(true:正常/false:異常)
	 */
	private boolean checkScannerReset(byte[] body) {
		AppLog.start(CLASS_NAME);
		// Decoded with the platform default charset and compared as a whole string.
		String bodyString = new String(body);
		AppLog.debug(CLASS_NAME, "Receive body:" + bodyString);
		// Starts false, so any body that is not the accepted string fails; the second comparison
		// assigns the same false.
		boolean retData = false;
	    if (bodyString.equals("\u001b*s20112r1V")) {
	    	retData = true;
	    } else if (bodyString.equals("\u001b*s20112r0V")) {
	    	retData = false;
	    }
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * スキャン設定値送信
	 * @param mode 0:スキャン 1:スキャン終了
	 */
    private void sendSetScan(int mode) throws IOException {
		// Builds the command by splitting the template at "#" and inserting mode between the two
		// pieces, then sends it with an RREQ and moves to SET_SCAN.
		AppLog.start(CLASS_NAME);

        // コマンドを区切り文字で分割する
        String[] tmpStr = "\u001b*w#J".split("#");
        // モードを埋め込んでコマンドを生成する
        String wdatStr = tmpStr[0] + mode + tmpStr[1];

        // スキャン設定送信
        mTcpHelper.sendWDAT(mSocket, wdatStr.getBytes());
        // Requests the reply that the SET_SCAN handler reads on the next pass.
        mTcpHelper.sendRREQ(mSocket);
        mStatus = TCP_SOCKET_STATUS_SET_SCAN;
        AppLog.end(CLASS_NAME);
	}
    
	/**
	 * 設定値受信
	 * @param rcvPacketHeader 受信データヘッダー
	 * @return 処理結果コード
	 */
    private int receiveSetScan(TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
		AppLog.start(CLASS_NAME);

		// Same pattern as receiveScannerReset: RDAT is checked against an exact body, an NDAT
		// fails only if checkNDat rejects it, and other IDs are ignored.
		int retData = RESULT_CODE_IGNORE;
		// データ種別判定
		if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.RDAT_ID)) {
            // body受信
            byte[] rcvData = mTcpHelper.rcvBody(mSocket, rcvPacketHeader);
            // Only the exact accepted body gives RESULT_CODE_OK; every other body sets -6.
            if (checkSetScan(rcvData)) {
                // body正常
            	retData = RESULT_CODE_OK;
            } else {
                // body異常
                mMfpScanResult.setResult(-6);
                retData = RESULT_CODE_ERROR;
            }
        } else if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.NDAT_ID)) {
            // NDAT異常
            if (!mTcpHelper.checkNDat(mSocket, rcvPacketHeader)) {
            	mMfpScanResult.setResult(-6);
            	retData = RESULT_CODE_ERROR;
            }
        }
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * 設定値受信Body判定
	 * @param body 受信データ
	 * @return 判定結果(true:正常/false:異常)
	 */
	private boolean checkSetScan(byte[] body) {
		AppLog.start(CLASS_NAME);
		String bodyString = new String(body);
		AppLog.debug(CLASS_NAME, "Receive body:" + bodyString);
		// Starts false, so unknown bodies fail the check just like the explicit rejection.
		boolean retData = false;
	    if (bodyString.equals("\u001b*s20100r1V")) {
	    	retData = true;
	    } else if (bodyString.equals("\u001b*s20100r0V")) {
	    	retData = false;
	    }
		AppLog.end(CLASS_NAME);
		return retData;
	}
    
    /**
     * スキャンウィンドウ設定送信
     */
	private void sendScanWindow() throws IOException {
		AppLog.start(CLASS_NAME);
		// Sends the scan-window command and requests its reply.
		mTcpHelper.sendWDAT(mSocket, "\u001b*f0S".getBytes());
		mTcpHelper.sendRREQ(mSocket);
        // The SCAN_WINDOW handler consumes that reply on the next pass.
        mStatus = TCP_SOCKET_STATUS_SCAN_WINDOW;
        AppLog.end(CLASS_NAME);
	}
	
	/**
	 * スキャンウィンドウ設定受信
	 * @param rcvPacketHeader 受信データヘッダー
	 * @return 処理結果コード
	 */
	private int receiveScanWindow(TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
		AppLog.start(CLASS_NAME);

		int retData = RESULT_CODE_IGNORE;
		// データ種別判定
		if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.RDAT_ID)) {
            // body受信
            byte[] rcvData = mTcpHelper.rcvBody(mSocket, rcvPacketHeader);
            if (checkSetScanWindow(rcvData)) {
                // body正常
            	retData = RESULT_CODE_OK;
            } else {
                // body異常
            	mMfpScanResult.setResult(-6);
                retData = RESULT_CODE_ERROR;
            }
        } else if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.NDAT_ID)) {
            // NDAT異常
            if (!mTcpHelper.checkNDat(mSocket, rcvPacketHeader)) {
            	mMfpScanResult.setResult(-6);
            	retData = RESULT_CODE_ERROR;
            }
        }
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * スキャンウィンドウ設定受信Body判定
	 * @param body 受信データ
	 * @return 判定結果(true:正常/false:異常)
	 */
	private boolean checkSetScanWindow(byte[] body) {
		AppLog.start(CLASS_NAME);
		String bodyString = new String(body);
		AppLog.debug(CLASS_NAME, "Receive body:" + bodyString);
		boolean retData = false;
	    if (bodyString.equals("\u001b*s20113r1V")) {
	    	retData = true;
	    } else if (bodyString.equals("\u001b*s20113r0V")) {
	    	retData = false;
	    }
		AppLog.end(CLASS_NAME);
		return retData;
	}
    
    /**
     * プッシュスキャン開始送信
     */
	private void sendStartPushScan() throws IOException {
		AppLog.start(CLASS_NAME);
		// プッシュスキャン開始送信
		mTcpHelper.sendWDAT(mSocket, "\u001b*w0W".getBytes());
		// Requests the device's push-scan answer, which may arrive after the operator acts on the
		// device.
		mTcpHelper.sendRREQ(mSocket);
        // START_PUSH_SCAN is served by execStartPushScan on the next pass.
        mStatus = TCP_SOCKET_STATUS_START_PUSH_SCAN;
        AppLog.end(CLASS_NAME);
	}
	
	/**
	 * プッシュスキャン開始受信
	 * @param rcvPacketHeader 受信データヘッダー
	 * @return 処理結果コード
	 */
	private int receiveStartPushScan(TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
		AppLog.start(CLASS_NAME);
		int retData = RESULT_CODE_IGNORE;
		// Rechecks the live flag, so a cancel() made after the loop's snapshot is still honoured;
		// the pending reply is then left unread.
		if (mCancelFlag) {
			retData = RESULT_CODE_SCAN_CANCEL;
		} else {
			// データ種別判定
			if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.RDAT_ID)) {
	            // body受信
	            byte[] rcvData = mTcpHelper.rcvBody(mSocket, rcvPacketHeader);
	            // checkStartPushScan also returns 0 for any unrecognised body, so that case is
	            // handled as a failure.
	            switch (checkStartPushScan(rcvData)) {
	            case 0:
	                // body異常（プッシュスキャン失敗）
	            	retData = RESULT_CODE_ERROR;
	                break;
	            case 1:
	            	// プッシュスキャン開始
	            	retData = RESULT_CODE_PUSH_SCAN_DEVICE_START;
	                break;
	            case 2:
	            	// プッシュスキャンキャンセル
	            	retData = RESULT_CODE_PUSH_SCAN_DEVICE_CANCEL;
	                break;
	            case 3:
	            	// プッシュスキャンタイムアウト
	            	retData = RESULT_CODE_PUSH_SCAN_DEVICE_TIMEOUT;
	                break;
	            // Unreachable in practice, because checkStartPushScan returns only 0 to 3.
	            default:
	                break;
	            }
	        } else if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.NDAT_ID)) {
	            // NDAT異常
	            if (!mTcpHelper.checkNDat(mSocket, rcvPacketHeader)) {
	            	mMfpScanResult.setResult(-6);
	            	retData = RESULT_CODE_ERROR;
	            }
	        }
		}
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * プッシュスキャン開始受信Body判定
	 * @param body 受信データ
	 * @return 0:失敗 1:開始 2:キャンセル 3:タイムアウト
	 */
	private int checkStartPushScan(byte[] body) {
		AppLog.start(CLASS_NAME);
		String bodyString = new String(body);
		AppLog.debug(CLASS_NAME, "Receive body:" + bodyString);
		// 0 is the fallback, so a body matching none of the four strings reads as a push-scan
		// failure.
		int retData = 0;
	    if (bodyString.equals("\u001b*s20101r0V")) {
	    	retData = 0;
	    } else if (bodyString.equals("\u001b*s20101r1V")) {
	    	retData = 1;
	    } else if (bodyString.equals("\u001b*s20101r2V")) {
	    	retData = 2;
	    } else if (bodyString.equals("\u001b*s20101r3V")) {
	    	retData = 3;
	    }
		AppLog.end(CLASS_NAME);
		return retData;
	}
    
    /**
     * スキャンデータ要求送信
     */
	private void sendGetScanData() throws IOException {
		AppLog.start(CLASS_NAME);
		// Sends the data-request command; each following chunk is pulled with an RREQ only.
		mTcpHelper.sendWDAT(mSocket, "\u001b*w0S".getBytes());
		// The RREQ here and in sendGetScanRreq pass the same size argument, so every chunk request
		// of a page asks for the same amount.
		mTcpHelper.sendRREQ(mSocket, 10485760);
        // GET_SCAN_DATA stays set for the whole page, across every chunk.
        mStatus = TCP_SOCKET_STATUS_GET_SCAN_DATA;
        AppLog.end(CLASS_NAME);
	}
	
	/**
	 * スキャンデータ要求送信(再送信)
	 */
	private void sendGetScanRreq() throws IOException {
		AppLog.start(CLASS_NAME);
		// Asks for the next chunk without resending the command, leaving mStatus unchanged.
		mTcpHelper.sendRREQ(mSocket, 10485760);
        AppLog.end(CLASS_NAME);
	}
	
	/**
	 * スキャンデータ受信
	 * @param rcvPacketHeader 受信データヘッダー
	 * @return 処理結果コード
	 */
	private int receiveGetScanData(TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
		AppLog.start(CLASS_NAME);

		// IGNORE is returned for NDAT and for unknown IDs, which leaves the state unchanged so the
		// loop reads the next header.
		int retData = RESULT_CODE_IGNORE;
		// データ種別判定
        if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.RDAT_ID)) {
            // body受信
            int writeSize = 0;
            int maxReadSize;
            // The size field counts the 12-byte header too; example: a size of 20012 gives a
            // 20000-byte body.
            int bodySize = TcpHelper.convertValue(rcvPacketHeader.size) - 12;
            // Reads the body in chunks of at most 8192 bytes; for 20000 bytes that is 8192, 8192
            // and 3616.
            while (writeSize < bodySize) {
                maxReadSize = WRITE_BUFFER_SIZE;
                // Trims the last chunk so no byte of the next packet is consumed.
                if (writeSize + maxReadSize > bodySize) {
                    maxReadSize = bodySize - writeSize;
                }
                // The buffer reference is replaced by the array TcpHelper returns, and only
                // maxReadSize bytes of it are written.
                mReadBodyBuffer = mTcpHelper.separateReceivevData(mSocket, maxReadSize);
                try {
                    // A write failure is rethrown as an IOException, which execute turns into -6.
                    mScaScanFileFOS.write(mReadBodyBuffer, 0, maxReadSize);
                    writeSize += maxReadSize;
                } catch (IOException e) {
                    // ファイルエラー（途中）
                    throw new IOException("File Error.");
                }
            }
            // Each data packet yields MORE, so another RREQ is sent; a page ends only when an EOID
            // packet arrives.
            retData = RESULT_CODE_SCAN_DATA_MORE;
        } else if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.NDAT_ID)) {
            // NDAT異常
            if (!mTcpHelper.checkNDat(mSocket, rcvPacketHeader)) {
            	// エラーコード種別なし
            	mMfpScanResult.setResult(-6);
            }
        } else if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.EOID_ID)) {
            // END受信
            byte[] rcvData = mTcpHelper.rcvBody(mSocket, rcvPacketHeader);
            // The end packet is expected to carry 4 bytes; any other length records -6, but the
            // body is still evaluated below.
            if (rcvData.length != 4) {
                AppLog.error(CLASS_NAME, "EOID is not correct format.[" + rcvData.length + "byte received...]");
                mMfpScanResult.setResult(-6);
            }
            // May overwrite the -6 above with cancel or error codes, or leave it while returning
            // DATA_END.
            retData = checkGetScanData(rcvData);
        }
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * スキャンデータ受信判定
	 * @param body 受信データ
	 * @return 処理結果コード
	 */
	private int checkGetScanData(byte[] body) throws IOException {
		AppLog.start(CLASS_NAME);
		int retData;
	    // 0 means the page ended normally, 1 a cancel (result 2), and 2 or any other value an
	    // error (-6).
	    switch (TcpHelper.convertShortValue(body)) {
	        case 0:
	        	// スキャンデータ要求終了
	        	retData = RESULT_CODE_SCAN_DATA_END;
	            break;
	        case 1:
	        	// スキャンキャンセル
	        	mMfpScanResult.setResult(2);
	        	retData = RESULT_CODE_SCAN_DATA_CANCEL;
	            break;
	        case 2:
	        default:
	            // error
	        	mMfpScanResult.setResult(-6);
	        	retData = RESULT_CODE_SCAN_DATA_ERROR;
	            break;
	    }
		AppLog.end(CLASS_NAME);
		return retData;
	}
    
    /**
     * スキャン次ページ問い合わせ送信
     */
	public void sendNextPageDataAvailable() throws IOException {
		AppLog.start(CLASS_NAME);
		// Asks the device whether another page is waiting.
		mTcpHelper.sendWDAT(mSocket, "\u001b*s20201E".getBytes());
		mTcpHelper.sendRREQ(mSocket);
		// The NEXT_PAGE_DATA_AVAILABLE handler consumes the answer on the next pass.
		mStatus = TCP_SOCKET_STATUS_NEXT_PAGE_DATA_AVAILABLE;
		AppLog.end(CLASS_NAME);
	}
	
	/**
	 * スキャン次ページ有無受信
	 * @param rcvPacketHeader 受信データヘッダー
	 * @return 処理結果コード
	 */
	public int receiveNextPageDataAvailable(TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
		AppLog.start(CLASS_NAME);
		
		// IGNORE for an accepted NDAT or any other packet ID, so the loop waits for the real
		// answer.
		int retData = RESULT_CODE_IGNORE;
		// データ種別判定
		if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.RDAT_ID)) {
            // body受信
            byte[] rcvData = mTcpHelper.rcvBody(mSocket, rcvPacketHeader);
            // Any body other than the two known answers comes back as ERROR and sets -6.
            retData = checkNextPageDataAvailable(rcvData);
            if (retData == RESULT_CODE_ERROR) {
            	mMfpScanResult.setResult(-6);
            }
        } else if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.NDAT_ID)) {
            // NDAT異常
            if (!mTcpHelper.checkNDat(mSocket, rcvPacketHeader)) {
                mMfpScanResult.setResult(-6);
                retData = RESULT_CODE_ERROR;
            }
        }
		AppLog.start(CLASS_NAME);
		return retData;
	}
	
	/**
	 * スキャン次ページ有無受信Body判定
	 * @param body 受信データ
	 * @return 処理結果コード
	 */
	public int checkNextPageDataAvailable(byte[] body) throws IOException {
		AppLog.start(CLASS_NAME);
		// Defaults to ERROR so that only the exact "yes" or "no" bodies continue the job.
		int retData = RESULT_CODE_ERROR;
		String bodyString = new String(body);
		AppLog.debug(CLASS_NAME, "Receive body:" + bodyString);
		
	    if (bodyString.equals("\u001b*s20201d1V")) {
	    	// 次ページ有
	    	retData = RESULT_CODE_NEXT_PAGE_YES;
	    } else if (bodyString.equals("\u001b*s20201d0V")) {
	    	// 次ページ無
	    	retData = RESULT_CODE_NEXT_PAGE_NO;
	    }
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * 保存ファイルオープン処理
	 * @param mfpInfo MfpInfo
	 */
	private void openSaveFile(MfpInfo mfpInfo) throws FileNotFoundException {
        AppLog.start(CLASS_NAME);
		// Examples with mSavePath "/data/scan/" and base "page": non-PDF output with extension
		// "jpg" gives "page.jpg" then "page(1).jpg"; PDF output gives "page(0).jpeg", or
		// "page(0).pdf" when the output format is 131 or 132.
		StringBuffer fileName = new StringBuffer(mSavePath);
		// 保存ファイル名の設定
        fileName.append(mSaveFileName);
		// In PDF mode even page 0 gets a number, so getTmpFilePdf can sort every page by name.
		if ((mTcpSocketIfScanRequestBase.isCreatePdf()) ||
		    (mPage > 0)) {
			// 指定ファイル名の後に、ページ番号を付与する
			fileName.append("(");
			fileName.append(mPage);
			fileName.append(")");
		}
		// 拡張子の設定
	    if (mTcpSocketIfScanRequestBase.isCreatePdf()) {
	    	// pdf化（jpegファイル→pdf化）の場合
	    	fileName.append(".");
            // Formats 131 and 132 make the page file use "pdf"; any other format uses "jpeg",
            // which is the suffix getTmpFilePdf collects.
            int outMode = SetScanParameterFunc.getOutputFileFormat(mfpInfo, mTcpSocketIfScanRequestBase);
            if ((outMode == 131) ||
                    (outMode == 132)) {
                fileName.append("pdf");
            } else {
                // その他
                fileName.append("jpeg");
            }
		} else if (!TextUtils.isEmpty(mSaveFileExtension)) {
			// 指定ファイルの拡張子に合わせてMFPからのファイルを保存する
			fileName.append(".");
			fileName.append(mSaveFileExtension);
		}
		AppLog.debug(CLASS_NAME, "saving:" + fileName.toString());
		// FileOutputStream truncates any existing file of the same name; the previous page's
		// stream was closed when that page ended.
		mScaScanFileFOS = new FileOutputStream(new File(fileName.toString()));
		AppLog.end(CLASS_NAME);
	}
	
	/**
	 * TCPソケット取得.<br>
	 * @param mfpInfo MFP情報
	 * @return TCPソケット
	 */
	private ConnectionManager.TcpSocket getSocket(MfpInfo mfpInfo) {
		// Returns the pooled socket if one exists; otherwise it tries SSL first, then non-SSL if
		// that is enabled and SSL did not connect, and looks the socket up again.
		ConnectionManager mgr = ConnectionManager.getInstance();
        ConnectionManager.TcpSocket tcpSocket = mgr.getTcpSocket(mfpInfo.ipAddr);
        if(tcpSocket == null){
        	boolean ret = false;
        	if (mfpInfo.tcp.port.sslEnable) {
        		// SSL接続
        		ret = mgr.connectTcp(mfpInfo, true);
        	}
        	// The non-SSL connect result is not checked; the second lookup alone decides whether a
        	// socket is returned.
        	if(!ret && mfpInfo.tcp.port.nonSslEnable) {
        		// 非SSL接続
        		mgr.connectTcp(mfpInfo, false);
        	}
        	tcpSocket = mgr.getTcpSocket(mfpInfo.ipAddr);
        }
        return tcpSocket;
	}
	
	/**
	 * ログイン処理を行う。<br>
	 * @param mfpInfo MFP情報
	 * @return 処理結果:0→処理成功
	 */
	private int loginMfp(MfpInfo mfpInfo) {
		// -1 remains for any authType not listed, which makes prepareScan fail with -1.
		int ret = -1;

		switch (mfpInfo.authType) {
		// Types 0, 3 and 5 all use user login only.
		case 0:
		case 3:
		case 5:
			ret = loginUser(mfpInfo);
			break;
			
		case 1:
			ret = loginAccount(mfpInfo);
			break;

		case 2:
			ret = loginUserAndAccount(mfpInfo);
			break;

		case 4:
			// Type 4 logs in the account too, but only when an account ID is given.
			if (mfpInfo.accountId == null) {
				ret = loginUser(mfpInfo);
			} else {
				ret = loginUserAndAccount(mfpInfo);
			}
			break;

		case 6:
			ret = loginCustomized(mfpInfo);
			break;

		default:
			break;
		}
		return ret;
	}
	
	/**
	 * ログアウト処理を行う。<br>
	 * @param mfpInfo MFP情報
	 */
	private void logoutMfp(MfpInfo mfpInfo) {
		// Mirrors loginMfp case by case, logging out the account before the user, then closes the
		// pooled socket so the next job has to reconnect.
		switch (mfpInfo.authType) {
		case 0:
		case 3:
		case 5:
			UserLogoutFunc.logoutUser(mfpInfo);
			break;
			
		case 1:
			AccountLogoutFunc.logoutAccount(mfpInfo);
			break;

		case 2:
			AccountLogoutFunc.logoutAccount(mfpInfo);
			UserLogoutFunc.logoutUser(mfpInfo);
			break;

		case 4:
			if (mfpInfo.accountId == null) {
				UserLogoutFunc.logoutUser(mfpInfo);
			} else {
				AccountLogoutFunc.logoutAccount(mfpInfo);
				UserLogoutFunc.logoutUser(mfpInfo);
			}
			break;

		case 6:
			CustomizedLogoutFunc.Result result = new CustomizedLogoutFunc.Result();
			// The customized logout result is not inspected.
			CustomizedLogoutFunc.logoutCustomize(mfpInfo, result);
			break;

		default:
			break;
		}
		
		ConnectionManager mgr = ConnectionManager.getInstance();
        ConnectionManager.TcpSocket tcpSocket = mgr.getTcpSocket(mfpInfo.ipAddr);
        if(tcpSocket != null) {
        	mgr.closeTcpSocket(mfpInfo.ipAddr, tcpSocket);
        }
	}
	
	/**
	 * ユーザーログイン処理を行う。<br>
	 * @param mfpInfo MFP情報
	 * @return 処理結果:0→処理成功
	 */
	private int loginUser(MfpInfo mfpInfo) {
		// Any nonzero login result is reduced to -1005, hiding the specific cause.
		int ret = UserLoginFunc.loginUser(mContext, mfpInfo);
		if (ret != 0) {
			// ログイン失敗
			ret = -1005;
		} else {
			// 正常
			ret = 0;
		}
		return ret;
	}
	
	/**
	 * アカウントログイン処理を行う。<br>
	 * @param mfpInfo MFP情報
	 * @return 処理結果:0→処理成功
	 */
	private int loginAccount(MfpInfo mfpInfo) {
		// Any nonzero account login result is reduced to -1006.
		int ret = AccountLoginFunc.loginAccount(mContext, mfpInfo);
		if (ret != 0) {
			// ログイン失敗
			ret = -1006;
		} else {
			// 正常
			ret = 0;
		}
		return ret;
	}

	/**
	 * ユーザーログイン＆アカウントログイン処理を行う。<br>
	 * @param mfpInfo MFP情報
	 * @return 処理結果:0→処理成功
	 */
	private int loginUserAndAccount(MfpInfo mfpInfo) {
		// The account login runs only if the user login returned 0, so a user failure gives -1005
		// and an account failure gives -1006.
		int ret = loginUser(mfpInfo);
		if (ret == 0) {
			ret = loginAccount(mfpInfo);
		}
		return ret;
	}
	
	/**
	 * カスタマイズドログイン処理を行う。<br>
	 * @param mfpInfo MFP情報
	 * @return 処理結果:0→処理成功
	 */
	private int loginCustomized(MfpInfo mfpInfo) {
		CustomizedLoginFunc.Result res = new CustomizedLoginFunc.Result();
		// Both the call's return value and res.result must be 0 for success.
		int result = CustomizedLoginFunc.loginCustomize(mfpInfo,
				mfpInfo.customizedLogin, res);
		int ret;
		// A customized login failure reports the same -1005 as a user login failure.
		if (result != 0 || res.result != 0) {
			// ログイン失敗
			ret = -1005;
		} else {
			// 正常
			ret = 0;
		}
		return ret;
	}
	
	/**
	 * ファイルコピー処理
	 * @param sourceName コピー元ファイル名(ファイル名まで)
	 * @param destinationName コピー先ファイル名(ファイル名まで)
	 * @return result true:正常 false:異常
	 */
	public static boolean copyFile(String sourceName, String destinationName) {
		// Copies sourceName to destinationName, creating missing parent directories and replacing
		// an existing destination; returns false if directory creation, file creation or the copy
		// fails.
		boolean retData = true;
		AppLog.start(CLASS_NAME);
		FileChannel sourceChannel = null;
		FileChannel destinationChannel = null;
		try {
			File destinatinFile = new File(destinationName);
			String destinationPathString = destinatinFile.getParent();
			File destinationPath = new File(destinationPathString);
			if (!destinationPath.exists()) {
				// A failed mkdirs returns false without attempting the copy.
				retData = destinationPath.mkdirs();
			}
			if (retData) {
				if (destinatinFile.exists()) {
					// The old destination is deleted first so createNewFile can make a new, empty
					// file.
					destinatinFile.delete();
				}
				retData = destinatinFile.createNewFile();
				if (retData) {
					sourceChannel = new FileInputStream(sourceName).getChannel();
					destinationChannel = new FileOutputStream(destinationName).getChannel();
					// Copies the whole source in a single transferTo call, starting at position 0.
					sourceChannel.transferTo(0, sourceChannel.size(), destinationChannel);
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			retData = false;
		} catch (IOException e) {
			e.printStackTrace();
			retData = false;
		} finally {
			// Both channels are closed in finally, and their close errors are only printed so they
			// cannot change retData.
			if (sourceChannel != null) {
				try {
					sourceChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (destinationChannel != null) {
				try {
					destinationChannel.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		AppLog.end(CLASS_NAME);
		return retData;
	}

	/**
	 * 保存ファイルクローズ処理
	 */
	private void closeSaveFile() {
		// The reference is nulled after closing, so repeated calls do nothing.
		if (mScaScanFileFOS != null) {
			try {
				mScaScanFileFOS.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			mScaScanFileFOS = null;
		}
	}

	private boolean isCancel() {
		// Reads the flag under CANCEL_LOCK, pairing with cancel() called from another thread.
		synchronized (CANCEL_LOCK) {
			return mCancelFlag;
		}
	}

	@Override
	public boolean cancel() {
		// Sets the flag under CANCEL_LOCK; returns true only for the first call in a job, and the
		// running loop notices it at its next pass.
		AppLog.start(CLASS_NAME);
		boolean retData = false;
		synchronized (CANCEL_LOCK) {
			if (!mCancelFlag) {
				mCancelFlag = true;
				retData = true;
			}
		}
		AppLog.end(CLASS_NAME);
		return retData;
	}
	
	/**
	 * 禁止機能判定処理　（スキャンを行うことが出来るかを判定する）<br>
	 * @param mfpInfo MFP情報
	 * @return true：禁止　false：許可
	 */
	private boolean isForbiddenFucntion(MfpInfo mfpInfo) {
		// Returns true if file sending is forbidden for the user or account; otherwise it checks
		// the colour-document rule, and if the lookup fails the scan is allowed.
		boolean ret = false;
	    GetUserForbiddenFunc.UserForbiddenFunction userForbidden = new GetUserForbiddenFunc.UserForbiddenFunction();
	    GetAccountForbiddenFunc.AccountForbiddenFunction accountForbidden = new GetAccountForbiddenFunc.AccountForbiddenFunction();

	    // Fills both forbidden-function objects from the device; they stay default-constructed
	    // when the matching ID is null.
	    int res = getForbiddenFunctionInfo(mfpInfo, userForbidden, accountForbidden);
	    if (res == 0){
			ret = chkScannerSending(userForbidden, accountForbidden);
			AppLog.debug(CLASS_NAME, "Scan is forbidden function = " + ret);
			if (ret == false){
				AppLog.debug(CLASS_NAME, "Scan is forbidden function = " + ret + " but color only.");
				// Only consulted when plain sending is allowed, so a colour restriction can still
				// block the job.
				ret = chkSendingColorDocument(userForbidden, accountForbidden);
			}
	    }
	    return ret;
	}
	
	/**
	 * 禁止機能情報を獲得　処理<br>
	 * @param mfpInfo MFP情報
	 * @param user ユーザー禁止機能情報
	 * @param account アカウント禁止機能情報
	 * @return 結果コード　（0：成功　0以外：失敗）
	 */
	private int getForbiddenFunctionInfo(MfpInfo mfpInfo, GetUserForbiddenFunc.UserForbiddenFunction user,
			GetAccountForbiddenFunc.AccountForbiddenFunction account) {
		AppLog.start(CLASS_NAME);
		// When both IDs are set, the returned code is that of the account lookup, since it
		// overwrites ret.
		int ret = 0;
	    if(mfpInfo.userId != null){
	    	ret = GetUserForbiddenFunc.getUserForbiddenFunction(mfpInfo, user);
	    }
	    if(mfpInfo.accountId != null){
	    	ret = GetAccountForbiddenFunc.getAccountForbiddenFunction(mfpInfo, account);
	    }
		AppLog.end(CLASS_NAME);
		return ret;
	}
	
	/**
	 * セキュリティ設定ーファイル送信　取得<br>
	 * @param user ユーザー禁止機能情報
	 * @param account アカウント禁止機能情報
	 * @return セキュリティ設定ーファイル送信設定　（true：スキャンが出来ない　false：スキャンが出来る）
	 */
	private boolean chkScannerSending(GetUserForbiddenFunc.UserForbiddenFunction user,
			GetAccountForbiddenFunc.AccountForbiddenFunction account){
		// Either restriction is enough to block the scan.
		return (user.scannerSending || account.scannerSending);
		
	}
	
	/**
	 * セキュリティ設定ーフルカラー文章送信　取得<br>
	 * @param user ユーザー禁止機能情報
	 * @param account アカウント禁止機能情報
	 * @return セキュリティ設定ーフルカラー文章送信設定　（true：スキャンが出来ない　false：スキャンが出来る）
	 */
	private boolean chkSendingColorDocument(GetUserForbiddenFunc.UserForbiddenFunction user,
			GetAccountForbiddenFunc.AccountForbiddenFunction account){
		boolean ret = false;
		boolean chk = (user.sendColorDocument || account.sendColorDocument);
		// Blocks only when the requested output data type is 5 and either the user or the account
		// has the flag set.
		if((mTcpSocketIfScanRequestBase.getOutputDataType() == 5)
		&& (chk == true)){
			ret = true;
		}
		return ret;
	}
	
	/**
	 * ADFに原稿があるかを判定　処理<br>
	 * @param mfpInfo MFP情報
	 * @return 処理結果コード（0：処理成功 0以外：処理失敗）
	 */
	private int checkPaperInAdf(MfpInfo mfpInfo){
		AppLog.start(CLASS_NAME);

		// inputPlace 0 is the platen setting; any other value is treated as ADF.
		int inputPlace = mTcpSocketIfScanRequestBase.getInputPlace();
		int ret = InquirePaperInAdfFunc.getAdfPaperStaus(mfpInfo);
		int resultCode;
		// A negative status means the ADF could not be queried, reported as -3.
		if (ret < 0) {
			return -3;
		} else {
			// Example: ADF setting with status 100 gives -1010; platen setting with status 101 or
			// 102 gives -1009.
			resultCode = checkPaperInAdfAtAdfSetting(inputPlace, ret);
			if(resultCode == 0){
				AppLog.end(CLASS_NAME);
				resultCode = checkInAdfAtPlatenSetting(inputPlace, ret);
			}
		}
		return resultCode;
	}
	
	/**
	 * ADF(原稿給紙装置)に原稿があるか判定を処理する<br>
	 * Adf(原稿給紙装置)の時<br>
	 * 原稿有　正常終了<br>
	 * 原稿無　エラー<br>
	 * 
	 * @param inputPlace 読取位置（0：プラテン）
	 * @param ret ADF原稿状態
	 * @return 結果コード（0：正常　0以外：エラー）
	 */
	private int checkPaperInAdfAtAdfSetting(int inputPlace, int ret){
		int result = 0;
		// Any nonzero inputPlace is treated as the ADF setting.
		boolean chk = (inputPlace != 0);
		if(chk == true){
			if(ret == 100){
				AppLog.debug(CLASS_NAME, "Paper is not in ADF, but user setting is ADF");
				 result = -1010;
			}
		}
    	AppLog.end(CLASS_NAME);
		return result;
	}
	
	/**
	 * ADF(原稿給紙装置)に原稿があるか判定を処理する<br>
	 * Platen(手差し)の時<br>
	 * 原稿有　エラー<br>
	 * 原稿無　正常終了<br>
	 * 
	 * @param inputPlace 読取位置（0：プラテン）
	 * @param ret ADF原稿状態
	 * @return 結果コード（0：正常　0以外：エラー）
	 */
	private int checkInAdfAtPlatenSetting(int inputPlace, int ret){
		// Only status 101 or 102 fails the platen setting; every other status passes.
		int result = 0;
		boolean chk = (inputPlace == 0);
		if(chk == true){
			if((ret == 101)
			|| (ret == 102)){
				result = -1009;
				AppLog.debug(CLASS_NAME, "detect!! Paper in Adf");
			}
		}
		return result;
	}
	
	/**
	 * 通信可能かのチェックを行う。<br>
	 * @param mfpInfo MFP情報
	 * @return 通信可否<br>
	 * <li>true  … 通信可
	 * <li>false … 通信不可
	 */
	private boolean isAvailableTcpSocket(MfpInfo mfpInfo) {
		// getSocket connects when no socket exists yet, so this check also opens the connection
		// that execute uses later.
		ConnectionManager.TcpSocket tcpSocket = getSocket(mfpInfo);
		boolean isOke = true;
		
		if (tcpSocket == null) {
			AppLog.warn(CLASS_NAME, "cannot connect to MFP(" + mfpInfo.ipAddr + ")");
			isOke = false;
		}
		return isOke;
	}
	
	/**
	 * 機器のTCP接続有効設定の判定を行う.<br>
	 * @param mfpInfo MfpInfoクラス
	 * @return ture:有効 false:無効
	 */
	private boolean isEnabledTcpSocket(MfpInfo mfpInfo) {
		// A null mfpInfo, tcp or port section counts as disabled, which prepareScan reports as
		// -1004.
		boolean ret = false;
		if ((mfpInfo == null)
		  || (mfpInfo.tcp == null)
          || (mfpInfo.tcp.port == null)) {
			return ret;
		}
		// At least one of the SSL or non-SSL ports must be enabled.
		if ((mfpInfo.tcp.port.nonSslEnable == true)
		||  (mfpInfo.tcp.port.sslEnable == true)) {
			ret = true;
			AppLog.warn(CLASS_NAME, "Tcp Connection inhibited by MFP");
		}
		return ret;
	}
	
	/**
	 * スキャンIF<br>
	 * 未サポート機種判定<br>
	 * @param mfpInfo MfpInfoインスタンス
	 * @return true:スキャン未サポート false:他の機種
	 */
	private boolean isTargetUnSupportedDevice(MfpInfo mfpInfo) {
		// Device type 1 from the product ID makes isForbidden return -1007.
		int deviceType = MfpBasicProfile.getDeviceType(mfpInfo.productId);
		return (deviceType == 1);
	}
	
	/**
	 * 実行判定を行う　処理<br>
	 * @param mfpInfo MFP情報
	 * @return 処理結果コード　（0：許可　0以外：禁止）
	 */
	private int isForbidden(MfpInfo mfpInfo){
		// Checks run in order: forbidden function (-1000), ADF paper (-3, -1010 or -1009), then
		// unsupported device (-1007).
		int result = 0;
		boolean chk = isForbiddenFucntion(mfpInfo);
		if (chk == true){
			result = -1000;
		} else {
			result = checkPaperInAdf(mfpInfo);
			if(result == 0){
				if (isTargetUnSupportedDevice(mfpInfo)) {
					// 未サポート機種
					result = -1007;
				} else {
					result = 0;
				}
			}
		}
		return result;
	}
	
	/**
	 * デバイスステータス状態を確認する　処理<br>
	 * @param mfpInfo MFP情報
	 * @return 結果コード (0:正常  0:以外 エラー/警告)
	 */
	private int checkDeviceStatus(MfpInfo mfpInfo){
		AppLog.start(CLASS_NAME);
		int ret;
		DeviceStatus devStatus = new DeviceStatus();
		// A failed status inquiry is reported as -3.
		ret = InquireDeviceStatusFunc.getDeviceStatus(mfpInfo, devStatus);
		AppLog.debug(CLASS_NAME, "devStatus.scan = " + devStatus.scan);
		if (ret == 0){
			ret = getDeviceSatus(devStatus);
		} else {
			ret = -3;
		}
		AppLog.debug(CLASS_NAME, "return device Status = " + ret);
		AppLog.end(CLASS_NAME);
		return ret;
	}
	
	/**
	 * デバイスステータスの状態を返す。<br>
	 *
	 * @param devStatus デバイスステータス
	 * @return 結果コード (0:正常  0:以外 エラー/警告)
	 */
	private int getDeviceSatus(DeviceStatus devStatus){
		int ret = 0;
	    // ステータス異常判定
	    boolean isError = devStatus.isErrorStatus(devStatus.scan, false);
	    AppLog.debug(CLASS_NAME,"isError = " + isError);
	    if (isError) {
	        switch (devStatus.scan) {
	            case 240043:
	            	ret = -1001;
	                break;
	            case 240044:
	            	ret = -1002;
	                break;
	            default:
	            	ret = -6;
	                break;
	        }
	    }
		return ret;
	}
	
	/**
	 * スキャン前作業　処理<br>
	 * @param mfpInfo MFP情報
	 * @return 処理結果コード　（0：処理成功　0以外：処理失敗）
	 */
	private int prepareScan(MfpInfo mfpInfo){
		// The checks run in a fixed order and stop at the first failure: TCP enabled, socket
		// available, login, forbidden and paper checks, then device status. Login comes before the
		// device queries, and execute logs out after any failure.
		int ret = 0;
		AppLog.start(CLASS_NAME);
		boolean result = isEnabledTcpSocket(mfpInfo);
		if (result == false) {
			AppLog.end(CLASS_NAME);
			return -1004;
		}
		result = isAvailableTcpSocket(mfpInfo);
		if (result == false) {
			AppLog.end(CLASS_NAME);
			return -3;
		}
		ret = loginMfp(mfpInfo);
		if (ret != 0) {
			AppLog.end(CLASS_NAME);
			return ret;
		}
		ret = isForbidden(mfpInfo);
		if (ret != 0) {
			AppLog.end(CLASS_NAME);
			return ret;
		}
		ret = checkDeviceStatus(mfpInfo);
		if (ret != 0) {
			AppLog.end(CLASS_NAME);
			return ret;
		}
		AppLog.end(CLASS_NAME);
		return ret;
	}
	
	/**
	 * 省電力モード判定　処理<br>
	 * @param mfpInfo MFP情報
	 * @param jobResult 現在の処理結果コード
	 * @return 省電力モード中の場合は省電力モードのエラーコード、それ以外はjobResult
	 */
	private int checkPowerSavingMode(MfpInfo mfpInfo, int jobResult){
		AppLog.start(CLASS_NAME);
		// Error 10507 replaces any job result with -1003; any other error keeps the result
		// unchanged.
		int error = ReadErrorFunc.readCurrentError(mfpInfo);
		if(error == 10507) {
	    	// パワーセービングモード発動中
	        AppLog.debug(CLASS_NAME, "Mfp is in PowerSaving Mode");
		    AppLog.end(CLASS_NAME);
        	jobResult = -1003;
	    } else {
	    	AppLog.end(CLASS_NAME);
	    }
		return jobResult;
	}
	
	/**
	 * スキャン後作業　処理<br>
	 * @param mfpInfo MFP情報
	 */
	private void postScan(MfpInfo mfpInfo){
		AppLog.start(CLASS_NAME);
		// -3 means the connection is gone, so the socket is only closed; no logout, error-stack
		// read or file collection happens.
		int jobErrorCode = mMfpScanResult.getErrorcode();
		if(jobErrorCode == -3){
	    	ConnectionManager mgr = ConnectionManager.getInstance();
	    	ConnectionManager.TcpSocket soc = mgr.getTcpSocket(mfpInfo.ipAddr);
	    	if (soc != null) {
	    		mgr.closeTcpSocket(mfpInfo.ipAddr, soc);
	    	}
		} else {
			if (jobErrorCode != 0) {
				// Refines a nonzero result from the device's current error before logging out.
				getErrorFromMfpStack(mfpInfo);
			}
			logoutMfp(mfpInfo);
			int jobResult = mMfpScanResult.getErrorcode();
			if (jobResult == 0) {
				// The JPEG pages are merged only when PDF output is requested, the temporary
				// format is 131 and the output format is 129.
				if ((mTcpSocketIfScanRequestBase.isCreatePdf() == true) && 
                    (mTcpSocketIfScanRequestBase.getTmpFileFormat() == 131)) {
					// PDF化したファイルパスを返却
                    if (SetScanParameterFunc.getOutputFileFormat(mfpInfo, mTcpSocketIfScanRequestBase) ==
                            129) {
                        jobResult = getPdfList();
                    }
				} else {
					// Otherwise the listing of the save directory becomes the file list.
					jobResult = getJpegList();
				}
				// Only reached while the result is 0, so it stores 0 or the -6 from an empty or
				// missing list.
				mMfpScanResult.setResult(jobResult);
			}
			AppLog.end(CLASS_NAME);
		}
	}
	
	/** 
	 * 1つのPDFデータのファイルパスを取得する<br>
	 * メモリ不足など一時ファイルの取得が出来なかった場合<br>
	 * ERROR_OTHERを返す。<br>
	 * @return 0:OK -6:ERROR
	 */
	private int getPdfList(){
		// A null or empty list means the merge had no pages, reported as -6.
		int ret = 0;
		ArrayList<String> listData = getTmpFilePdf();
		if ((listData == null) || (listData.size() == 0)) {
			// メモリ不足などでPDF化不可
			ret = -6;
		} else {
        	mMfpScanResult.setFileList(listData);
		}
		return ret;
	}
	
	/** 
	 * 一時ファイルよりImageListを作成し、<br>MfpScanResultにセットする。<br>
	 * メモリ不足など一時ファイルの取得が出来なかった場合<br>
	 * ERROR_OTHERを返す。<br>
	 * @return 0:OK -6:ERROR
	 */
	private int getJpegList(){
		// An empty listing becomes -6; otherwise the file list is stored on the result.
		int ret = 0;
		ArrayList<String> dataList = getTmpFileJpeg();
		if (dataList == null || dataList.size() == 0) {
			// メモリ不足などでスキャン不可
			ret = -6;
		} else {					
        	mMfpScanResult.setFileList(dataList);
		}
		return ret;
	}
	
	/** 
	 * MFPのエラーコードを取得し、スキャンエラー・認証エラー・<br>
	 * 省電力モードの場合は結果コードをセットする。 
	 * @param mfpInfo MFP情報
	 */
	private void getErrorFromMfpStack(MfpInfo mfpInfo){
		// Error 500 is treated as "no error on the device's stack", so the job code is left
		// unchanged.
		int error = ReadErrorFunc.readCurrentError(mfpInfo);
		if (error == 500) {
			AppLog.warn(CLASS_NAME, "### Scan is Error Finish. But Mfp does not have Error Stack ###");
		} else {
			int jobErrorCode = mMfpScanResult.getErrorcode();
			// Only the generic codes -6 and -5 are refined; more specific codes already set are
			// kept.
			if ((jobErrorCode == -6)
			|| 	(jobErrorCode == -5)) {
				// Device error 1024 turns the generic code into -1002.
				if (error == 1024) {
					mMfpScanResult.setResult(-1002);
				}
				// Passes the current code, which may now be -1002, so it is kept unless the error
				// is an authentication one.
				setAuthErrorCodeIfNeeded(error, mMfpScanResult.getErrorcode());
			}
			// 10507 overrides any earlier code with -1003, the same mapping checkPowerSavingMode
			// uses.
			if(error == 10507){
				mMfpScanResult.setResult(-1003);
			}
			AppLog.error(CLASS_NAME, "### Scan is Error Finish. Error Number = " + error + " ###");
		}
	}

	/**
	 * 認証エラーコードに置き換える<br>
	 * <li>10002, 10029 : ユーザーログイン失敗<br>
	 * <li>10008 : アカウントログイン失敗
	 * <li>それ以外は、認証エラーではないとする。<br>
	 * @param error エラーコード
	 * @param currentError 現在の処理結果コード
	 */
	private void setAuthErrorCodeIfNeeded(int error, int currentError) {
		// Keeps currentError for non-authentication errors; 10002 and 10029 become -1005 and 10008
		// becomes -1006, matching the login methods' codes.
		int errorCode = currentError;
		switch (error) {
			case 10002:
			case 10029:
				errorCode = -1005;
				break;
				
			case 10008:
				errorCode = -1006;
				break;
				
			default:
				break;
		}
		// Writes the code even when it is unchanged.
		mMfpScanResult.setResult(errorCode);
	}

}
