/*
 * Keeps one TCP socket session with a peer: a connect thread opens the socket, a receive thread
 * reads framed packets and passes them to a listener, and send writes raw bytes on the caller's
 * thread. Each packet is a 12-byte header followed by a body. The header's first two big-endian
 * ints are the body size and the data id, and the body is read into a struct taken from the
 * receive buffer manager. The connect thread wakes the receive thread through m_b_SocketReady
 * under this object's monitor, and callAnsExec settles each response timer in m_c_TimeoutTimerHash
 * on the answer or on the timeout, whichever comes first. init must run before startNetThread,
 * startConnect or setConnectInfo, and once release nulls m_c_DestroyCheck the methods guarded by
 * it do nothing.
 */
package jp.dalvolor.bt.kmpanelNetLib;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_AddressBookDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ImeModeDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ModeSelDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_WaitCardDialogEvent;
import jp.dalvolor.bt.kmpanel.event.kmpanel.AUIC_ImageViewTouchEvent;
import jp.dalvolor.bt.kmpanel.log.ALBC_KMPanelLog;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveConnectCheckStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveDisconnectStruct;

/**
 * Implements Runnable so that this instance is itself the body of the receive thread built in the
 * constructor.
 */
public class ALBC_MFPNet implements Runnable {

	/*----- 定数 -----*/
    /** Socket切断理由用 **/
    public static class ALBC_AplDisconnectReason{
        /**
         * Reasons passed on by an app-side disconnect; E_Timeout is the one ALBC_RecTimeoutTask
         * uses.
         */
        public static final byte E_StopApl = 0;		//	アプリからの切断
        public static final byte E_CancelConnect = 1;	//	キャンセルによる切断
        public static final byte E_BrokenRecData = 2;	//	受信データエラーによる切断
        public static final byte E_Timeout = 3;		//	アプリ側タイムアウトによる切断
        public static final byte E_CompleteAdrBook = 4;//	アドレスIME入力後の切断
    }

    /** Socket切断理由用（検知側） **/
    public static class ALBC_DetectDisconnectReason{
    	/**
    	 * Set on the disconnect struct that disconnectExecFromHWErr builds when the stream ends
    	 * while the status is not already disconnected; at -1 it lies outside the 0 to 4 range of
    	 * the app-side reasons.
    	 */
    	public static final byte E_DisconnectSuddenly = -1;	//	突然の切断
    }

    /** アプリの通信I/Fバージョン **/
    private static final int COMM_IF_VERSION = 3;

    /** セキュアのI/Fバージョン **/
    public static final byte ALBD_SecureIFVersion = 3;

    /** データサイズ **/
    public static final int SIZE_INT = 4;
    public static final int SIZE_SHORT = 2;

    /** 受信ヘッダサイズ **/
    protected static final int HEADER_DATA_SIZE = 12;

    /** 接続チェック結果 **/
    public static class ALBC_ConnectCheck{
    	public static final byte E_OK = 0;
    	/**
    	 * As a signed byte 0xFF is -1, 0xFE is -2 and 0xFD is -3. These three are the reasons this
    	 * class writes into a locally built connect-check result: E_CancelUser and E_NoneIP from
    	 * the connect thread, and E_Timeout from the timeout task.
    	 */
    	public static final byte E_CancelUser = (byte) 0xFF;	//キャンセル
    	public static final byte E_NGVersion = 1;
    	public static final byte E_MultiConnect = 2;
    	public static final byte E_ProhibitConnect = 3;
    	public static final byte E_Unavailable = 4;
    	public static final byte E_ManualInput = 5;
    	public static final byte E_OverMultiConnect = 10;
    	public static final byte E_IMEConnect = 11;

    	public static final byte E_NoneIP = (byte) 0xFE;
    	public static final byte E_Timeout = (byte) 0xFD;
    	public static final byte E_BizhubRAUnavailableSetting = 12;
    	public static final byte E_UnavailableState = 13;
    	public static final byte E_EnhancedSecurity = 14;
    	public static final byte E_RequestAllDisConnect = 15;
    	public static final byte E_ManagementDeviceSetting = 16;
    	public static final byte E_RemotePanelConnect = 17;
    	public static final byte E_MultiConnectLimit = 18;
    	public static final byte E_OtherUserLogin = 19;
    	public static final byte E_ConnectMethodLimit = 20;
    	public static final byte E_BleUnavailableSetting = 21;

    	public static final byte E_NfcUnavailableSetting = 22;
    	public static final byte E_MfpInternalErr = 23;
    	
    }

    /** 画像全てを受信完了した結果用 **/
    public static class ALBC_ImgRecvCompleteResult{
        public static final byte ALBE_OK		 	= 1;
        public static final byte ALBE_ErrDataSize 	= 2; // サイズ不正
        public static final byte ALBE_ErrSendID		= 3; // 画像送信IDエラー
        public static final byte ALBE_ErrOther		= 4; // その他不正
    }

    /** イベントID **/
    public static final int ALBE_SendConnectCheckWithMode = 					0x2005;

    /**
     * No id named Send is read in this class. Of the Rec ids, which are compared with the data id
     * of a received header, this class reads only ALBE_RecConnectCheck, ALBE_RecDisconnect and
     * ALBE_RecImageReceive.
     */
    public static final int ALBE_SendConnectCheck = 					0x2000;
    public static final int ALBE_SendDisconnect = 					0x2030;
    public static final int ALBE_SendOutkeyEvent = 					0x2010;
    public static final int ALBE_SendDisplayTouch = 					0x2020;
    public static final int ALBE_SendKeepAlive = 					0x2080;
    public static final int ALBE_SendImeText = 					    0x2095;
    public static final int ALBE_SendImgRecvComplete = 				0x2110;
    public static final int ALBE_SendAddressInfo = 					0x2100;
    public static final int ALBE_SendFuncUpdateInfo = 				0x2200;
    public static final int ALBE_SendPlayVoiceComplete = 				0x2050;
    public static final int ALBE_SendSetBuzzerList = 						0x2060;
    public static final int ALBE_SendNotifyBuzzerCustomSet = 				0x2061;
    public static final int ALBE_SendPlayBuzzerComplete = 				0x2062;
    /**
     * While the status is E_ConnectCheck, getReceiveDataStruct rejects every packet with any other
     * data id. A missing answer for this id is turned into a failed connect-check result by
     * callAnsExec.
     */
    public static final int ALBE_RecConnectCheck =						0x1000;
    public static final int ALBE_RecDisconnect = 						0x1001;

    public static final int ALBE_RecSetLed =						    0x1020;
    public static final int ALBE_RecBlinkLed =						0x1021;
    public static final int ALBE_RecBuzzer =							0x1030;
    public static final int ALBE_RecBuzzerVol =						0x1031;
    public static final int ALBE_RecBuzzerList =						0x1032;
    public static final int ALBE_RecBuzzerCustomSet =				0x1033;
    public static final int ALBE_RecAudioPlay =						0x1040;
    public static final int ALBE_RecAudioStop =						0x1041;
    public static final int ALBE_RecVoicePlay =						0x1050;
    public static final int ALBE_RecVoiceStop =						0x1051;
    public static final int ALBE_RecImeStart =						0x1090;
    public static final int ALBE_RecImeStop =						0x1091;
    public static final int ALBE_RecImeText =						0x1095;
    public static final int ALBE_RecAdrInfoComplete =					0x1100;
    public static final int ALBE_RecKeepAlive = 						0x1080;
    public static final int ALBE_RecConnectTimeoutSet =				0x1070;
    public static final int ALBE_RecExecApplication = 				0x1061;
    /**
     * After dispatching a packet with this id, receiveLoop writes performance mark 4, which pairs
     * with mark 3 written after every header read.
     */
    public static final int ALBE_RecImageReceive =						0x1010;
    public static final int ALBE_RecImageConvertInfo =					0x1200;

	/*----- フィールド -----*/
    private ALBC_EventSend m_c_EventSend = null;
	/**
	 * Asked by getReceiveDataStruct and by the paths that build results locally for a struct
	 * matching a data id and size; release clears it and drops it.
	 */
	private ALBC_ReceiveBufferManager m_c_RecBufMgr = null;
	/**
	 * Written by the connect thread, read by the receive thread and by send, and set to null after
	 * each close; startConnect refuses to begin while it is non-null.
	 */
	private Socket m_c_Socket = null;
	/**
	 * Created once and started once; startNetThread must not be called twice, because Thread.start
	 * throws IllegalThreadStateException on a second call.
	 */
	private Thread m_c_ReceiveThread = null;
	/**
	 * Gets every dispatched packet, every locally built result, every illegal-data notice and
	 * every app-side disconnect notice. It is used without a null check, so set it before
	 * connecting.
	 */
	private ALBC_NetworkReceiveInterface m_c_ReceiveListener = null;
	/**
	 * Non-null from startConnect until procConnect ends, which blocks a second startConnect in the
	 * meantime.
	 */
	private ALBC_MFPConnectThread m_c_ConnectThread = null;
	/**
	 * Holds at most one pending response timer per receive data id. Outside release, every access
	 * locks on the map itself, because the connect thread, the receive thread, timer threads and
	 * callers all touch it.
	 */
	private HashMap<Integer, Timer> m_c_TimeoutTimerHash = new HashMap<Integer, Timer>();
	/**
	 * Moves to E_Connecting, then to E_ConnectCheck once the socket opens, then to E_Connected
	 * when a connect-check answer arrives, and back to E_Disconnect on any end. receiveEndExec
	 * uses it to tell a peer-side end from an app-side one.
	 */
	private ALBE_ConnectStatus m_e_ConnectSts = ALBE_ConnectStatus.E_Disconnect;
	private byte m_sb_ConnectMode = 0;
	private String m_c_DeviceName = null;
	/**
	 * Set only by release; run checks it under the monitor to leave the receive thread.
	 */
	private boolean m_b_AplExitFlg = false;
	/**
	 * Handshake flag guarded by this object's monitor: the connect thread sets it and notifies,
	 * and run clears it before each receiveLoop, so each socket is read by exactly one loop.
	 */
	private boolean m_b_SocketReady = false;
	private boolean m_bl_isCancel = false;
	/**
	 * Counts packets discarded by receiveIllegalData; each startConnect resets it to 0.
	 */
	private int m_si_IllegalDataCount = 0;
	private ALBC_MFPConnect	m_c_MfpConnect = null;
	private ALBC_KMPanelLog m_c_KMPanelLog = null;
	private ConnectivityManager m_c_ConnectivityMgr = null;

	/**
	 * Non-null until release sets it to null. The guarded methods check it first, so a released
	 * instance ignores calls instead of touching fields release has cleared.
	 */
	protected Object m_c_DestroyCheck = new Object();

	/** ヘッダ不足時の追加受信待ち時間(ms) **/
	private static final int ALBD_WAIT_READ_HEADER_TIME = 20;

    /** NFC接続情報格納用 **/
    private ALBC_ConnectInfoNfc m_c_ConnectInfoNfc = null;

    private AUIC_ImeModeDialogEvent m_c_ImeModeDlgEvent = null;

    private AUIC_AddressBookDialogEvent m_c_AdrBookDlgEvent = null;

	private AUIC_WaitCardDialogEvent m_c_WaitDlgEvent = null;

    public static final byte ALBD_NotifyImgIdMin   					= 0x00;

    public static final byte SEND_TYPE_RELEASE				= 0x54;
    public static final byte SEND_TYPE_TOUCH				= 0x52;
    public static final byte SEND_TYPE_DRAG				= 0x58;

    /** アウトキーID **/
    public static final byte ALBD_OutkeyIdUnknown = -1;
    public static final byte   ALBD_OutkeyIdPowerSave		    = 0x01;
    public static final byte   ALBD_OutkeyIdTenkey    			= 0x02;
    public static final byte   ALBD_OutkeyIdHandleArea      	= 0x03;
    public static final byte   ALBD_OutkeyIdStop         		= 0x04;
    public static final byte   ALBD_OutkeyIdStart        		= 0x05;
    public static final byte   ALBD_OutkeyIdReset        		= 0x16;
    public static final byte   ALBD_OutkeyIdId              = 0x19;
    public static final byte   ALBD_OutkeyIdEnlarge         	= 0x10;
    public static final byte   ALBD_OutkeyIdMenu 			 	= 0x0f;
    public static final byte   ALBD_OutkeyIdPreview         	= 0x1d;
    public static final byte   ALBD_OutkeyIdVoiceGuide      	= 0x1e;
    public static final byte   ALBD_OutkeyIdGuide      			= 0x20;

    /** アウトキー動作 **/
    public static final byte ALBD_OutkeyEventUnknown = -1;
    public static final byte ALBD_OutkeyEventPress   = 0;
    public static final byte ALBD_OutkeyEventRelease = 1;
    public static final byte ALBD_OutkeyEventLongPress = 2;


	/**
	 *　コンストラクタ
	 */
	public ALBC_MFPNet(){
		// The receive thread is only created here; startNetThread starts it once init has supplied
		// m_c_EventSend.
		m_c_RecBufMgr = new ALBC_ReceiveBufferManager();
		// receiveLoop takes a copy of this under the monitor, so it can keep writing performance
		// marks even after release clears the field.
		m_c_KMPanelLog = AUIC_AppMng.getKMPanelLog();
		m_c_ConnectivityMgr = AUIC_AppMng.getConnectivityMng();
		m_c_ReceiveThread = new Thread(this);

	}

	/**
	 *　接続情報の保存
	 * @param b_Result
	 * @param sb_Reason
	 * @param c_MfpIp1
	 * @param c_MfpIp2
	 * @param c_MfpApSsid
	 * @param c_MfpWifiReceiverSsid
	 * @param c_Lan2MacAddr
	 */
	public void setConnectInfo(	boolean b_Result,
								byte sb_Reason,
								String c_MfpIp1,
								String c_MfpIp2,
								String c_MfpApSsid,
								String c_MfpWifiReceiverSsid,
								String c_Lan2MacAddr){
		// m_c_MfpConnect exists only after init. The device name stored with the result is the one
		// given to the latest startConnect.
		m_c_MfpConnect.saveConnectInfo(	b_Result,
										sb_Reason,
										c_MfpIp1,
										c_MfpIp2,
										c_MfpApSsid,
										c_MfpWifiReceiverSsid,
										c_Lan2MacAddr,
										m_c_DeviceName);
	}
	
	/** 
	 * @param c_ConnectInfoNfc
	 */
	public void setConnectInfoNfc(ALBC_ConnectInfoNfc c_ConnectInfoNfc){
	    // closeSocket sets this back to null, so it holds only until the next socket close.
	    m_c_ConnectInfoNfc = c_ConnectInfoNfc;
	}
	
	public ALBC_ConnectInfoNfc getConnectInfoNfc(){
	    return m_c_ConnectInfoNfc;
	}


	/**
	 *　init
	 */
	public void init(){
		// All collaborators are fetched from the app manager here rather than in the constructor.
		// Call init before startNetThread, startConnect, setConnectInfo, disconnect or release,
		// because they use these fields.
		m_c_EventSend = AUIC_AppMng.getNLMng().getEventSend();
		m_c_MfpConnect = new ALBC_MFPConnect(this, AUIC_AppMng.getNLMng().getConnectInfo());
		m_c_ImeModeDlgEvent = AUIC_AppMng.getEventMng().getImeModeDlgEvent();

		m_c_AdrBookDlgEvent = AUIC_AppMng.getEventMng().getAdrBookDlgEvent();

		m_c_WaitDlgEvent = AUIC_AppMng.getEventMng().getWaitCardDlgEvent();

		m_c_ModeSelDlgEvent = AUIC_AppMng.getEventMng().getModeSelDlgEvent();

		m_c_ImgViewTouchEvent = AUIC_AppMng.getEventMng().getImgViewTouchEvent();

	}

	/**
	 *　受信スレッドと送信スレッドの開始
	 */
	public void startNetThread(){
		// Skipped once release has run; otherwise starts both the receive thread and the event
		// sender's own thread.
		if(m_c_DestroyCheck != null){
		m_c_ReceiveThread.start();
		m_c_EventSend.startThread();
		}
	}

	/**
	 *　ソケットConnect 受信リスナー
	 */
	public void setListener(ALBC_NetworkReceiveInterface cListener){
		m_c_ReceiveListener = cListener;
	}

	/**
	 *　SOCKET受信のRun
	 */
	public void run() {
		// Runs for the whole life of the instance: each pass waits for a newly opened socket,
		// reads it until it ends, then waits again.
		while(true){
			synchronized(this){
				if(m_c_DestroyCheck == null || m_b_AplExitFlg){
					return;
				}
				try {
					// Looping around wait guards against spurious wakeups; it continues only when
					// the connect thread has flagged a socket or release has set the exit flag.
					while(!m_b_SocketReady && !m_b_AplExitFlg){
						wait();
					}
				} catch (InterruptedException e) {
					// An interrupt marks the session disconnected and returns to the top of the
					// loop, where the exit checks run again.
					setConnectStatus(ALBE_ConnectStatus.E_Disconnect);
			        Log.e("KMPanel", "MFPNet.run wait [" + e.getMessage() + "]");
			        continue;
				}
				if(m_b_AplExitFlg){
					return;
				}
				// Consuming the flag means the next session needs a fresh notify from the connect
				// thread.
				m_b_SocketReady = false;
			}//synchronized

			// Called outside the synchronized block so that release and the connect thread can
			// still take the monitor while this thread blocks in a read.
			receiveLoop();
		}
	}

	/**
	 *　SOCKET受信ループ
	 */
	private void receiveLoop(){

		InputStream c_InputStream = null;
		byte[] sb_HeaderBuffer = null;
		ALBC_ReadInfo c_ReadInfo = null;
		ALBC_PacketAnalyze c_RcvStruct = null;
		ALBC_KMPanelLog c_KMPanelLog = null;

		// Reads the log reference under the monitor, so a concurrent release either stops the loop
		// here or leaves it a usable copy.
		synchronized(this){
			if(m_c_DestroyCheck == null){
				return;
			}
			c_KMPanelLog = m_c_KMPanelLog;
			if(c_KMPanelLog == null){
				return;
			}
		}

		// One header buffer and one status holder are reused for every packet of this socket.
		sb_HeaderBuffer =  new byte[HEADER_DATA_SIZE];
		c_ReadInfo = new ALBC_ReadInfo();

		try{
			// m_c_Socket may already be null if the socket was closed between the notify and this
			// point; the NullPointerException branch covers that case.
			c_InputStream = m_c_Socket.getInputStream();
		}catch(IOException e){
			closeSocket(m_c_Socket, "MFPNet.receiveLoop" );
			setConnectStatus(ALBE_ConnectStatus.E_Disconnect);
            Log.e("KMPanel", "MFPNet.receiveLoop getInputStream [" + e.getMessage() + "]");
			return;
        }catch(NullPointerException e){
            setConnectStatus(ALBE_ConnectStatus.E_Disconnect);
            Log.e("KMPanel", "MFPNet.receiveLoop getInputStream [" + e.getMessage() + "]");
			return;
        }

        while(true){
        	int si_RcvTotalSize = 0;

			// The result is the header bytes plus whatever the stream already buffers;
			// getReceiveDataStruct compares it with the size field.
			si_RcvTotalSize = readHeader(c_ReadInfo,c_InputStream,sb_HeaderBuffer);

			// Mark 3 is written after every header attempt, whatever its status.
			c_KMPanelLog.setPerformanceLog(3);
			if(c_ReadInfo.e_ReadSts == ALBE_ReadStatus.E_OK){
				c_RcvStruct = getReceiveDataStruct(c_ReadInfo,sb_HeaderBuffer,si_RcvTotalSize);
			}else{
				c_RcvStruct = null;
			}

			// The status is still E_OK only when a struct was obtained, so readData never gets a
			// null struct.
			if(c_ReadInfo.e_ReadSts == ALBE_ReadStatus.E_OK){
	            readData(c_ReadInfo, c_InputStream, c_RcvStruct);
			}

        	// Only a failed body read reaches here with a struct, because getReceiveDataStruct
        	// releases its own struct on each failure it reports.
        	if(c_ReadInfo.e_ReadSts != ALBE_ReadStatus.E_OK){
        		if(c_RcvStruct != null){
        			c_RcvStruct.release();
        		}
        	}

			//切断検知
			if(c_ReadInfo.e_ReadSts == ALBE_ReadStatus.E_ReadDataNG){
				// An illegal packet does not end the session: buffered bytes are discarded and the
				// loop reads a new header. The loop ends only if draining fails or the instance
				// was released.
				if(receiveIllegalData(c_InputStream, c_ReadInfo.si_DataId, c_ReadInfo.si_ReceiveId) == false){
					receiveEndExec();
					break;
				}
			}else if(c_ReadInfo.e_ReadSts == ALBE_ReadStatus.E_Disconnect){
				receiveEndExec();
				break;
			}else if(c_RcvStruct != null){
				// Structs flagged as responses go through callAnsExec without forcing, so they
				// reach the listener only while a timeout timer for their data id is pending. All
				// other structs go straight to the listener, and this loop does not release a
				// dispatched struct.
				if(c_RcvStruct.isRecData()){
					callAnsExec(c_RcvStruct.getDataId(), false, c_RcvStruct, 0);
				}else{
					m_c_ReceiveListener.receiveData(c_RcvStruct.getDataId(), c_RcvStruct.getReceiveId(), c_RcvStruct);
				}
				//イメージ受信完了フラグ
				if (c_RcvStruct.getDataId() == ALBC_MFPNet.ALBE_RecImageReceive){
					c_KMPanelLog.setPerformanceLog(4);
				}
			}
		}
	}

	/**
	 * Carries the outcome of the current step between readHeader, getReceiveDataStruct and
	 * readData; the ids are used only for the illegal-data report.
	 */
	private static class ALBC_ReadInfo{
		public ALBE_ReadStatus e_ReadSts = ALBE_ReadStatus.E_OK;
		public int si_DataId = 0;
		public int si_ReceiveId = 0;
	}

	/**
	 * E_ReadDataNG means malformed or unexpected data while the stream is still open; E_Disconnect
	 * means end of stream, an I/O error or a released instance.
	 */
	public enum ALBE_ReadStatus{
		E_OK,
		E_ReadDataNG,
		E_Disconnect,
	}

	/** SOCKET接続状態 **/
	public enum ALBE_ConnectStatus{
		E_Disconnect,
		E_Connecting,
		E_ConnectCheck,
		E_Connected,
	}

	/**
	 * Reads exactly HEADER_DATA_SIZE (12) bytes into sb_HeaderBuffer. The result is not the header
	 * length: it is the header bytes read so far plus what the stream still has buffered, so
	 * the caller can tell how much of the body has already arrived. For example, a read of 12 with
	 * 88 more available returns 100. If the stream ends before any byte arrives, the result is 0
	 * and the status is E_Disconnect.
	 */
	private int readHeader(ALBC_ReadInfo c_ReadInfo,InputStream c_InputStream,byte[] sb_HeaderBuffer){

		int si_ReadSize = 0;
		int si_RcvHeaderSize = 0;
		int si_NonReadDataSize = HEADER_DATA_SIZE;
		int si_RetRcvTotalSize = 0;

		// After release no read is attempted: the status becomes E_Disconnect and 0 is returned.
		if(m_c_DestroyCheck != null){
			c_ReadInfo.e_ReadSts = ALBE_ReadStatus.E_OK;
			c_ReadInfo.si_DataId = 0;
			c_ReadInfo.si_ReceiveId = 0;
	        try{
	            while(si_RcvHeaderSize < HEADER_DATA_SIZE){
	                // Each read asks only for the bytes still missing and stores them after those
	                // already in the buffer.
	                si_ReadSize = c_InputStream.read(sb_HeaderBuffer,si_RcvHeaderSize,si_NonReadDataSize);
	                if( si_ReadSize == -1 ){
	        			c_ReadInfo.e_ReadSts = ALBE_ReadStatus.E_Disconnect;
	                    break;
	                }
	                si_RetRcvTotalSize = si_RcvHeaderSize+si_ReadSize+
	                        c_InputStream.available();
	                // ヘッダ不足時は少し待ち、データが増えなければ不正データとする
	                if(si_RetRcvTotalSize < HEADER_DATA_SIZE ){
	                    Log.e("KMPanel","Receive Data Small!! Size="+si_RetRcvTotalSize);
	                    try{
	                    	Thread.sleep(ALBD_WAIT_READ_HEADER_TIME);
	                    }catch(InterruptedException e){
	                        Log.e("KMPanel", "Receive Data Waite Err");
	                    }

	                    int si_AfterTotalSize = si_RcvHeaderSize+si_ReadSize+c_InputStream.available();
	                    // For example, a read of 5 bytes with 0 available gives 5, which is below
	                    // 12; if the total is still 5 after the 20 ms sleep, the header is treated
	                    // as malformed. If more bytes arrived during the sleep, the loop simply
	                    // reads again.
	                    if(si_RetRcvTotalSize == si_AfterTotalSize){
		        			c_ReadInfo.e_ReadSts = ALBE_ReadStatus.E_ReadDataNG;
	        				break;
	                    }
	                }
	                si_RcvHeaderSize = si_RcvHeaderSize+si_ReadSize;
	                si_NonReadDataSize = si_NonReadDataSize - si_ReadSize;
	            }
	        }catch( IOException e ){
	        	c_ReadInfo.e_ReadSts = ALBE_ReadStatus.E_Disconnect;
	        }
	        // On end of stream or an I/O error, this is the total from the last successful read,
	        // or 0 if no read succeeded.
	        si_ReadSize = si_RetRcvTotalSize;
		}else{
			c_ReadInfo.e_ReadSts = ALBE_ReadStatus.E_Disconnect;
		}
        return si_ReadSize;

	}

	/**
	 * Bytes 0 to 3 of the header give the body size and bytes 4 to 7 the data id, both big-endian;
	 * bytes 8 to 11 are not read here. Returns null with E_ReadDataNG in three cases: no struct
	 * fits the id and size, the struct's checkDataSize rejects the body bytes already on hand, or
	 * a packet other than a connect-check answer arrives during the connect check.
	 */
	private ALBC_PacketAnalyze getReceiveDataStruct(ALBC_ReadInfo c_ReadInfo, byte[] sb_HeaderBuffer,int si_RcvTotalSize){

		ALBC_PacketAnalyze c_RcvStruct = null;
		int si_RcvDataSize = 0;
		int si_DataSize = 0;
		int si_DataId = 0;

		if(m_c_DestroyCheck != null){
	        si_DataSize = getBufferToValue( sb_HeaderBuffer, 0 );
	        si_DataId   = getBufferToValue( sb_HeaderBuffer, SIZE_INT );

			c_ReadInfo.e_ReadSts = ALBE_ReadStatus.E_OK;
			c_ReadInfo.si_DataId = si_DataId;
			c_ReadInfo.si_ReceiveId = 0;
	        c_RcvStruct = m_c_RecBufMgr.getDataStruct( si_DataId,si_DataSize);
	        if(  c_RcvStruct == null ){
	            // データ構造体が存在しないため受信終了して下さい
				Log.e("KMPanel","Receive HEADER NG!! DataId="+si_DataId+" DataSize="+si_DataSize);
				c_ReadInfo.e_ReadSts = ALBE_ReadStatus.E_ReadDataNG;
	            return null;
	        }
	        	        
			c_ReadInfo.si_ReceiveId = c_RcvStruct.getReceiveId();

	        // Counts the body bytes on hand, capped at the declared size because the stream may
	        // already hold the next packet. For example, with a size field of 88, 150 bytes on
	        // hand give 138, which is capped to 88; 40 bytes on hand give 28.
	        si_RcvDataSize = si_RcvTotalSize -HEADER_DATA_SIZE;

	        if(si_RcvDataSize>si_DataSize){
	        	si_RcvDataSize = si_DataSize;
	        }

	        // The struct is released before returning null, so the caller never holds a struct on
	        // a failed path.
	        if( c_RcvStruct.checkDataSize( si_RcvDataSize ) == false){
				Log.e("KMPanel","Receive DataSize NG!! HeaderDataSize"+(si_DataSize+HEADER_DATA_SIZE)+" RealSize="+si_RcvTotalSize);
				c_ReadInfo.e_ReadSts = ALBE_ReadStatus.E_ReadDataNG;
				c_RcvStruct.release();
				return null;
			}
	        // 接続チェック中は接続チェック応答以外を受け付けない
	        if(m_e_ConnectSts == ALBE_ConnectStatus.E_ConnectCheck && si_DataId != ALBE_RecConnectCheck){
				Log.e("KMPanel","Receive DataID NG None ConnectCheck DataID="+si_DataId);
				c_ReadInfo.e_ReadSts = ALBE_ReadStatus.E_ReadDataNG;
				c_RcvStruct.release();
	        	return null;
	        }
		}
        return c_RcvStruct;
	}

	/**
	 * Fills the struct's own buffer array from offset 0 until getDataSize bytes have been read,
	 * blocking for as long as the stream does; a size of 0 reads nothing.
	 */
	private void readData(ALBC_ReadInfo c_ReadingSts,InputStream c_InputStream,ALBC_PacketAnalyze c_RcvStruct){

		byte[] sb_RcvBuffer = null;
		int si_RcvDataSize = 0;
		int si_NoReadDataSize = 0;
		int si_DataBufferOffset = 0;
		int si_ReadSize = 0;

		if(m_c_DestroyCheck != null){
			si_RcvDataSize = 0;
			si_DataBufferOffset = 0;
	        si_NoReadDataSize = c_RcvStruct.getDataSize();
	        sb_RcvBuffer = c_RcvStruct.getBufferArray();
			
			c_ReadingSts.e_ReadSts = ALBE_ReadStatus.E_OK;
			c_ReadingSts.si_DataId = c_RcvStruct.getDataId();
			c_ReadingSts.si_ReceiveId = c_RcvStruct.getReceiveId();

	        try{
	            while( si_RcvDataSize < c_RcvStruct.getDataSize() ){

	                si_ReadSize = c_InputStream.read(sb_RcvBuffer, si_DataBufferOffset,si_NoReadDataSize);

	                // End of stream partway through leaves a partly filled struct, which
	                // receiveLoop then releases.
	                if( si_ReadSize == -1 ){
	                	c_ReadingSts.e_ReadSts = ALBE_ReadStatus.E_Disconnect;
	                    break;
	                }
	                si_RcvDataSize = si_RcvDataSize + si_ReadSize;
	                si_DataBufferOffset = si_RcvDataSize;
	                si_NoReadDataSize = si_NoReadDataSize - si_ReadSize;
	            }

	        }catch( IOException e ){
	        	c_ReadingSts.e_ReadSts = ALBE_ReadStatus.E_Disconnect;
	        }
		}
	}

	/**
	 * Discards only the bytes that available() reports now, so anything arriving later is parsed
	 * as the next header. Returns true to keep the loop going after counting the packet and
	 * telling the listener, and false on an I/O error or after release.
	 */
	private boolean receiveIllegalData(InputStream c_InputStream, int si_DataId,int si_RcvId){

		boolean b_ret = false;
		int si_available = 0;

		if(m_c_DestroyCheck != null){
			Log.e("KMPanel","MFPNet.receiveIllegalData DataID="+si_DataId+" ReceiveID="+si_RcvId);
			try {
				si_available = c_InputStream.available();
				// skip may drop fewer bytes than requested, so it repeats until nothing more is
				// buffered.
				while( si_available > 0 ){
					c_InputStream.skip( si_available );
					si_available = c_InputStream.available();
				}
			} catch (IOException e) {
				return  b_ret;
			}
	        m_si_IllegalDataCount++;
	        m_c_ReceiveListener.receiveIllegalData(si_DataId,si_RcvId);
			return true;
		}
		return b_ret;
	}

	/**
	 * 受信終了時の処理
	 */
	private void receiveEndExec() {

		// A status other than disconnected means the stream ended without an app-side disconnect,
		// so it is reported as a sudden disconnect. An E_Disconnect status means the app already
		// ended the session, so only the socket is closed.
		if(m_c_DestroyCheck != null){
			if(m_e_ConnectSts != ALBE_ConnectStatus.E_Disconnect){
				disconnectExecFromHWErr();
	        }else{
	            closeSocket(m_c_Socket, "MFPNet.receiveEndExec" );
	            m_c_Socket = null;
	        }
		}
	}

	/**
	 * 相手側からの切断を検知した時の処理
	 */
	private void disconnectExecFromHWErr() {

		ALBC_ReceiveDisconnectStruct c_RcvStruct = null;

		if(m_c_DestroyCheck != null){
			setConnectStatus(ALBE_ConnectStatus.E_Disconnect);
        	closeSocket(m_c_Socket, "MFPNet.disconnectExecFromHWErr" );
            m_c_Socket = null;
	        // The struct is built locally with reason -1 and delivered under ALBE_RecDisconnect,
	        // the same id a received disconnect packet carries.
	        c_RcvStruct = (ALBC_ReceiveDisconnectStruct) m_c_RecBufMgr.getDataStruct(ALBE_RecDisconnect, ALBC_ReceiveDisconnectStruct.DATA_SIZE);
	        c_RcvStruct.setReason(ALBC_DetectDisconnectReason.E_DisconnectSuddenly);
	        m_c_ReceiveListener.receiveData(ALBE_RecDisconnect,c_RcvStruct.getReceiveId(),c_RcvStruct);
		}
	}

	/**
	 * 接続開始
	 */
	public boolean startConnect(final String c_ConnectIp,final String c_DevName,final byte sb_ModeSelect){

		// Returns false and does nothing when the address is null or a socket or connect thread
		// already exists, so only one session can be set up at a time. Otherwise it resets the
		// per-session state, starts the connect thread and returns true at once while that thread
		// works.
		boolean b_ret = false;

        if( c_ConnectIp == null){
 			Log.d("KMPanel","startConnect c_ConnectIp is null");
		} else {
			if (m_c_Socket != null) {
				Log.d("KMPanel","startConnect socket created!!");
			} else if (m_c_ConnectThread != null) {
				Log.d("KMPanel","startConnect ConnectThread created!!");
			} else {
				m_c_DeviceName = c_DevName;
				m_si_IllegalDataCount = 0;
				// Status and mode are set before the thread starts, so the thread and
				// getConnectMode already see them.
				setConnectStatus(ALBE_ConnectStatus.E_Connecting);
				setConnectMode(sb_ModeSelect);

				m_bl_isCancel = false;

				m_c_ConnectThread = new ALBC_MFPConnectThread(c_ConnectIp);
				m_c_ConnectThread.start();

				b_ret = true;
			}
		}
		return b_ret;
	}

	/**
	 * Shared teardown for every app-side disconnect, run whether or not a socket is open. It
	 * cancels every pending response timer so none fires afterwards, stops the dialog timers,
	 * cancels the connect helper and tells the listener.
	 */
	private void endConnectProc(){
		if(m_c_DestroyCheck != null){
			setConnectStatus(ALBE_ConnectStatus.E_Disconnect);
			m_c_WaitDlgEvent.setWaitNo((byte) 0);

			synchronized(m_c_TimeoutTimerHash){
				// Locked on the map because timer tasks, through callAnsExec, remove entries from
				// other threads.
				for(Timer c_TimeoutTimer:m_c_TimeoutTimerHash.values()){
					c_TimeoutTimer.cancel();
				}
				m_c_TimeoutTimerHash.clear();
			}


			m_c_ImeModeDlgEvent.exitTimer();
			m_c_AdrBookDlgEvent.exitTimer();

			m_c_MfpConnect.cancel();

			m_c_ReceiveListener.notifyDisconnectByApp();
		}
	}

	/**
	 * 切断(切断通知あり)
	 */
	public void disconnect(final byte sb_Reason){
		// Disconnects and, when possible, passes the reason on to the image-view event's end
		// procedure.
		disconnect(sb_Reason, true);
	}

	/**
	 * 切断(切断通知なし)
	 */
	public void disconnect(){
		// Disconnects without a reason or notice; an open socket is closed at once.
		disconnect((byte)0, false);
	}

	/**
	 * 切断
	 * @param sb_Reason
	 * @param bl_SendDisconnect
	 */
	private void disconnect(final byte sb_Reason, boolean bl_SendDisconnect){
		// When a socket is open, a notice was requested and both dialog events are present,
		// closing is left to execEndProc with the selected mode and the reason. In every other
		// case with a socket, the socket is closed and cleared here.
		if(m_c_DestroyCheck != null){
		endConnectProc();
		if(m_c_Socket != null){
		    if(bl_SendDisconnect
			&& m_c_ModeSelDlgEvent != null
			&& m_c_ImgViewTouchEvent != null){
		        byte sb_Mode = m_c_ModeSelDlgEvent.getModeSelect();
		        m_c_ImgViewTouchEvent.execEndProc(sb_Mode, sb_Reason);
		    } else{
			closeSocket(m_c_Socket, "MFPNet.disconnect" );
			m_c_Socket = null;
		    }
		}
		}
	}

	/**
	 * ソケットを閉じる
	 */
	public void closeSocketByDelay(){
		// Closes the current socket and clears the reference, with no status change or notice.
		closeSocket(m_c_Socket, "MFPNet.closeSocketByDelay" );
		m_c_Socket = null;
	}


	/**
	 * 解放処理
	 */
	public synchronized void release(){
		
		// Cleared first so that every guarded method, on any thread, stops acting on the fields
		// released below.
		m_c_DestroyCheck = null;
		
		if(m_c_Socket != null){
			try{
				// Closed directly because closeSocket does nothing once m_c_DestroyCheck is null.
				m_c_Socket.close();
			}catch(IOException e){
				Log.e("KMPanel", "MFPNet.release close" + e.getMessage());
			}
		}
		m_c_Socket = null;
		m_c_EventSend.release();
        m_c_EventSend = null;
		m_c_RecBufMgr.clear();

		m_c_RecBufMgr = null;
		m_c_ReceiveListener = null;

		m_c_ConnectThread = null;
		// Timers are cancelled so none can run callAnsExec or disconnect after release; the map
		// itself is dropped afterwards.
		for(Timer c_TimeoutTimer:m_c_TimeoutTimerHash.values()){
			c_TimeoutTimer.cancel();
		}
		m_c_TimeoutTimerHash.clear();
		m_c_TimeoutTimerHash = null;

        m_c_ImeModeDlgEvent = null;
        m_c_AdrBookDlgEvent = null;

		m_c_WaitDlgEvent = null;

		m_c_ModeSelDlgEvent = null;
		m_c_ImgViewTouchEvent = null;

		m_c_MfpConnect.release();
        m_c_MfpConnect = null;

		m_c_KMPanelLog = null;
		m_c_ConnectivityMgr = null;

		// Either the exit flag or the null guard makes run return. notify wakes run if it is
		// waiting for a socket, which works because release is synchronized on the same monitor.
		m_b_AplExitFlg = true;
		m_bl_isCancel = false;

		if(m_c_ReceiveThread.getState() == Thread.State.TERMINATED){
	        m_c_ReceiveThread = null;
		}else{
			notify();
		}
	}

	/**
	 *　SOCKET送信
	 */
	public boolean send(final byte[] sb_SendData){
		// Sends the whole array; a null array throws NullPointerException here, before the checks
		// of the two-argument form run.
		return send(sb_SendData,sb_SendData.length);
	}

	/**
	 *　SOCKET送信
	 */
	public boolean send(final byte[] sb_SendData, int si_SendSize){
        OutputStream c_OutputStream = null;
        boolean b_ret = false;

		// Returns false without writing for a null array, a size of 0 or less, a size past the end
		// of the array, or no socket; for example, a 10-byte array with size 12 is refused.
		if(	sb_SendData == null ||
			si_SendSize <= 0 ||
			sb_SendData.length < si_SendSize ||
			m_c_Socket == null){
			return b_ret;
		}
		// Writes and flushes on the calling thread, and returns true only when both finish without
		// an exception.
		try{
            c_OutputStream = m_c_Socket.getOutputStream();
            c_OutputStream.write(sb_SendData, 0, si_SendSize);
            c_OutputStream.flush();
            b_ret = true;
         }catch(IOException e){
            Log.e("KMPanel", "MFPNet.send [" + e.getMessage() + "]");
		}catch(NullPointerException e){
            Log.e("KMPanel", "MFPNet.send [" + e.getMessage() + "]");
		}

		return b_ret;
	}


	/**
	 * 受信タイムアウトタイマーの開始
	 * @param si_RecDataId
	 * @param si_Timeout
	 */
	protected void startTimeoutTimer( final int si_RecDataId, final int si_Timeout){
		// Does nothing after release or for a timeout of 0 or less. Each timer is a daemon Timer
		// with a single task, stored under the data id so callAnsExec can find and cancel it when
		// the answer comes. For example, startTimeoutTimer(ALBE_RecConnectCheck, 5000) runs the
		// timeout task 5000 ms later unless the answer arrives first.
		if(m_c_DestroyCheck != null){
			if(si_Timeout <= 0){
				Log.e("KMPanel","MFPNet.startTimeoutTimer 0 >= si_Timeout("+si_Timeout+")");
			}else{
				ALBC_RecTimeoutTask c_RecTimeoutTask =
						new ALBC_RecTimeoutTask(si_RecDataId);
				Timer c_Timer = new Timer(true);

				synchronized(m_c_TimeoutTimerHash){
					// A second timer under the same id replaces the map entry, so only the newest
					// one can be cancelled by an answer.
					m_c_TimeoutTimerHash.put(si_RecDataId, c_Timer);
				}
				c_Timer.schedule(c_RecTimeoutTask, si_Timeout);
			}
		}
	}

	/**
	 * 受信タイムアウト時の処理
	 */
	private class ALBC_RecTimeoutTask extends TimerTask {

		private int m_si_RecDataId;

		public ALBC_RecTimeoutTask(int si_RecDataId){
			m_si_RecDataId = si_RecDataId;
		}

		@Override
		public void run(){
			// callAnsExec acts only if a timer for this id is still in the map. For
			// ALBE_RecConnectCheck it delivers a failed result with reason E_Timeout; for any
			// other id it delivers nothing. The session is then ended with the timeout reason
			// either way.
			callAnsExec(m_si_RecDataId, false, null, ALBC_ConnectCheck.E_Timeout);

			disconnect(ALBC_AplDisconnectReason.E_Timeout);

		}
	}

	/**
	 * バッファの4バイトをビッグエンディアンでintに変換
	 */
	private int getBufferToValue( byte[] sb_Buffer, int si_Offset ){
	    // For example, bytes 00 00 10 00 give 0x1000, which is ALBE_RecConnectCheck, and bytes 00
	    // 00 00 58 give 88. A buffer too short for four bytes from the offset gives 0, and a first
	    // byte of 0x80 or more gives a negative value.
	    int si_Value = 0;
	    int si_Idx = 0;
	    if( sb_Buffer.length < si_Offset+SIZE_INT ){
	        si_Value = 0;
	    }else{
	        for( si_Idx = si_Offset; si_Idx < si_Offset+SIZE_INT; si_Idx++ ){
	            si_Value <<= 8;
	            si_Value += (sb_Buffer[si_Idx]&0xFF);
	        }
	    }
	    return si_Value;
	}

	/**
	 * 応答受信時(またはタイムアウト・接続失敗時)のタイマー停止と通知
	 */
	private void callAnsExec( int si_RecDataId, boolean b_ForceNotify
			, ALBC_PacketAnalyze c_RcvStruct, int si_Arg0 ){
		// Removing the timer settles the race between answer and timeout: the first caller to
		// remove it proceeds, and a later caller finds nothing and returns unless b_ForceNotify is
		// true. The forced form lets the connect thread report a failed connect whether or not a
		// timer is pending.
		if(m_c_DestroyCheck != null){
		Timer c_Timer = null;
		synchronized(m_c_TimeoutTimerHash){
			c_Timer = m_c_TimeoutTimerHash.remove(si_RecDataId);
		}
		if(c_Timer == null){
			if(b_ForceNotify == false){
				return;
			}
		}else{
			c_Timer.cancel();
		}

		// Without a struct, only a connect-check result can be built: a failed result carrying
		// si_Arg0 as its reason. For any other id, nothing is delivered.
		if(c_RcvStruct == null){
			if(si_RecDataId == ALBE_RecConnectCheck){
		        c_RcvStruct = m_c_RecBufMgr.getDataStruct(ALBE_RecConnectCheck, ALBC_ReceiveConnectCheckStruct.DATA_SIZE);
				ALBC_ReceiveConnectCheckStruct c_RecConnectCheck = (ALBC_ReceiveConnectCheckStruct)c_RcvStruct;
				c_RecConnectCheck.setResult(false);
				c_RecConnectCheck.setReason((byte) si_Arg0);
			}
		}else{
			// A received connect-check answer sets E_Connected before delivery; the result inside
			// the struct is left for the listener to read.
			if(si_RecDataId == ALBE_RecConnectCheck){
				setConnectStatus(ALBE_ConnectStatus.E_Connected);
			}
		}
		if(c_RcvStruct != null){
			m_c_ReceiveListener.receiveData(si_RecDataId, c_RcvStruct.getReceiveId(), c_RcvStruct);
		}
		}
	}
	
	/**
	 *　状態情報
	 */
	private void setConnectStatus(ALBE_ConnectStatus e_Sts){
		m_e_ConnectSts = e_Sts;
	}
	
	/**
	 *　接続モードの状態情報
	 */
	private void setConnectMode(byte sb_Mode){
		m_sb_ConnectMode = sb_Mode;
	}
	
	/**
	 *　接続モードの状態情報
	 */
	public byte getConnectMode(){
		return m_sb_ConnectMode;
	}

	public void setCancelState( boolean bl_IsCancel ){
		m_bl_isCancel = bl_IsCancel;
	}

	public boolean getCancelState(){
		return m_bl_isCancel;
	}

	public int getIllegalDataCount(){
		return m_si_IllegalDataCount;
	}

	public ALBE_ConnectStatus getConnectStatus(){
		return m_e_ConnectSts;
	}

	/**
	 * @param c_Socket <br>
	 * @param c_FuncName
	 */
	private void closeSocket(Socket c_Socket, String c_FuncName){
		// Does nothing after release, and clears the NFC info on every other call. A null socket
		// is caught at isConnected, which leaves the flag false. Only a connected socket is shut
		// down and closed, input first, so later reads on it see end of stream.
		boolean b_IsConnectFlg = false;

		if(m_c_DestroyCheck != null){
			m_c_ConnectInfoNfc = null;
			try{
				b_IsConnectFlg = c_Socket.isConnected();
			}catch(NullPointerException e){
				Log.e("KMPanel", c_FuncName + " isConnected" + e.getMessage() );
			}

			if (b_IsConnectFlg) {
				try {
					c_Socket.shutdownInput();
				} catch (IOException e) {
					Log.e("KMPanel", c_FuncName + " shutdownInput"
							+ e.getMessage());
				}catch(NullPointerException e){
					Log.e("KMPanel", c_FuncName + " shutdownInput"
							+ e.getMessage());
					return;
				}
				try {
					c_Socket.shutdownOutput();
				} catch (IOException e) {
					Log.e("KMPanel", c_FuncName + " shutdownOutput"
							+ e.getMessage());
				}catch(NullPointerException e){
					Log.e("KMPanel", c_FuncName + " shutdownOutput"
							+ e.getMessage());
					return;
				}
				try {
					c_Socket.close();
				} catch (IOException e) {
					Log.e("KMPanel", c_FuncName + " close"
							+ e.getMessage());
				}catch(NullPointerException e){
					Log.e("KMPanel", c_FuncName + " close"
							+ e.getMessage());
				}
			}
		}
	}

	/**
	 * @return
	 */
	public boolean isDestroy(){
		return m_c_DestroyCheck == null;
	}

	public boolean isWiFiConnected(){
		// True only when a connectivity manager is present and the active network is Wi-Fi and
		// reports connected; after release the manager is null and the result is false.
		boolean bl_isConnected = false;
		if(	m_c_ConnectivityMgr != null){
			NetworkInfo c_Info = m_c_ConnectivityMgr.getActiveNetworkInfo();
	        if(c_Info != null &&
	        		c_Info.getType()==ConnectivityManager.TYPE_WIFI){
		        bl_isConnected = c_Info.isConnected();
	        }
		}
		return bl_isConnected;
	}


    /** 再接続回数 **/
    private int m_si_RetryNfcConnect = 0;

    public boolean isNfcConnecting(){
        // True only while the retry counter is 1 or 2, NFC info with a non-empty sub IP and SSID
        // is set, and the status is E_Connecting or E_ConnectCheck. The connect thread sets the
        // counter to 3 on ALBE_ConnectStsNfcNg, so from then on this always returns false.
        if(m_si_RetryNfcConnect >= 1 &&
            3 > m_si_RetryNfcConnect &&
            m_c_ConnectInfoNfc != null &&
            !TextUtils.isEmpty(m_c_ConnectInfoNfc.m_c_SubIp) &&
            !TextUtils.isEmpty(m_c_ConnectInfoNfc.m_c_DeviceSsId)){
            if(m_e_ConnectSts == ALBE_ConnectStatus.E_Connecting ||
               m_e_ConnectSts == ALBE_ConnectStatus.E_ConnectCheck){
                return true;
            }
        }
        return false;
    }

	public boolean isPanelLinkConnectionWaiting(){
		// Reports the wait dialog's waiting state, or false once release has cleared the dialog
		// event.
		boolean bl_Ret = false;
		if(m_c_WaitDlgEvent != null){
			bl_Ret = m_c_WaitDlgEvent.isWaiting();
		}
		return bl_Ret;
	}

	/**
	 * 接続処理スレッド
	 */
	private class ALBC_MFPConnectThread extends Thread{

		private String m_c_ConnectIp = null;

		public ALBC_MFPConnectThread(String c_ConnectIp){
			m_c_ConnectIp = c_ConnectIp;

		}

		@Override
		public void run(){
            AUIC_AppMng.getNLMng().getWifiControl().setWifiChanged(false);
            // Every new session starts counting attempts at 1; procConnect passes the counter to
            // the connect helper.
            m_si_RetryNfcConnect = 1;

            procConnect();

		}

		private void procConnect(){

	        // Calls the connect helper once per call and recurses for NFC results. For example,
	        // the counter goes from 1 to 2 after ALBE_ConnectStsNfcRetry, and is forced to 3 after
	        // ALBE_ConnectStsNfcNg for a further attempt.
	        ALBC_MFPConnect.ALBE_ConnectSts e_ConnectSts = m_c_MfpConnect.connect(m_c_ConnectIp
	                                                                    		,m_si_RetryNfcConnect);
			switch(e_ConnectSts){

			case ALBE_ConnectStsOk:
				//ソケット作成に成功
		        m_c_Socket = m_c_MfpConnect.getSocket();
				setConnectStatus(ALBE_ConnectStatus.E_ConnectCheck);

	            synchronized(ALBC_MFPNet.this){
	            	m_b_SocketReady = true;
	            	// notify is called on the outer instance, the monitor run waits on, inside a
	            	// block holding that monitor as Object.notify requires.
	            	ALBC_MFPNet.this.notify();
	            }

	            if(m_si_RetryNfcConnect > 1){
	                // Timer再稼働
	                m_c_ImeModeDlgEvent.resetTimer();
	                m_c_AdrBookDlgEvent.resetTimer();
	            }
		        // Asks the event sender for a connect check carrying interface version 3 and the
		        // mode set by startConnect.
		        m_c_EventSend.connectCheck(COMM_IF_VERSION, getConnectMode());
				break;

			case ALBE_ConnectStsNg:
                // A failed connect is reported as a failed connect-check result through the forced
                // path, so it is delivered whether or not a timer is pending.
                callAnsExec(ALBE_RecConnectCheck, true, null, ALBC_ConnectCheck.E_NoneIP);
				break;

			case ALBE_ConnectStsCancel:
                callAnsExec(ALBE_RecConnectCheck, true, null, ALBC_ConnectCheck.E_CancelUser);
				break;

			case ALBE_ConnectStsNfcRetry:
				m_si_RetryNfcConnect++;
                procConnect();
				break;

			case ALBE_ConnectStsNfcNg:
				m_si_RetryNfcConnect = 3;
                procConnect();
				break;

			default:
    		    Log.d("KMPanel","ALBC_MFPConnectThread.run Not found connect ret="+e_ConnectSts);

			}
            // Cleared after every attempt, including the inner recursive ones, so a later
            // startConnect is blocked only by an open socket, not by this thread.
            m_c_ConnectThread = null; // 接続スレッドの参照を解放
		}
	}

    /**
     * Set in init and used by disconnect to hand off end processing; disconnect checks both of
     * these fields for null.
     */
    private AUIC_ModeSelDialogEvent m_c_ModeSelDlgEvent = null;

    private AUIC_ImageViewTouchEvent m_c_ImgViewTouchEvent = null;


}
