/*
 * Drives one TCP session with a scanner device from a dedicated looper thread: callers invoke the
 * public start methods, which post messages that handleMessage runs in order on that thread.
 * Connecting fetches device info, opens a socket (TLS first when offered, plain as fallback),
 * checks the socket library version and image-converter support, then sets the session timeout.
 * Login, logout, scanning and periodic KCON packets reuse the single socket field, and results go
 * back through AUIC_TcpSocketIfEvent callbacks. Cancellation and next-page hand-off cross threads
 * through flags that the worker loops poll between steps. startThread must run before any start
 * method, because the handler only exists once run() has started.
 */
package jp.dalvolor.bt.kmLib.tcpScan;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.OapTcpInfo;
import jp.co.dalvolor.sdk.version.getversion.GetVersionParam;
import jp.dalvolor.bt.kmLib.openapi.getversion.ALBC_GetVersionFunc;
import jp.dalvolor.bt.kmLib.search.ALBC_DeviceInfo;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_ReceiveGetAuthCapability2Struct;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_ReceiveGetScanImageInfoStruct;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_SendSetScanParameter3Struct;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_SendUserLoginStruct;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.event.AUIC_TcpSocketIfEvent;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SettingInfo;

/**************************************************************************/
/**
 * スキャンクラス
 */
/**************************************************************************/
	public class ALBC_TcpScan implements Runnable, Handler.Callback
	{
		/**
		 * Log tag that prefixes every Log.i call in this class.
		 */
		private String ALBD_Tag = "ALBC_TcpScan";
		// スレッド
		private volatile Looper			m_c_TcpScanLooper	= null;		// ネットワーク処理ループ
		/**
		 * Created inside run() on the worker thread and null until then; every start method
		 * dereferences it, so calling one before the looper is up throws NullPointerException.
		 */
		private volatile Handler		m_c_TcpScanHandler	= null;		// ネットワーク処理ハンドラー
		/**
		 * Built in the constructor with this Runnable; startThread starts it, and Thread.start
		 * allows only one start per thread object.
		 */
		private Thread				m_c_TcpScanThread	= null;
    	// Timeout時間
    	/** タイムアウト時間（60s） */
    	private static final int ALBD_ReadTimeout	= 60000;
    	/** KCON送信間隔（10s） */
    	private static final int ALBD_SendTimerKcon	= 10000;
    	// MESSAGE
    	/** メッセージ：MFP接続（Connect） */
    	private static final int ALBD_ConnectMfp		= 0;
    	/** メッセージ：認証方式（Inq） */
    	private static final int ALBD_GetAuthCapability = 1;
    	/** メッセージ：Login2 */
    	private static final int ALBD_Login				= 2;
    	/** メッセージ：Scan */
    	private static final int ALBD_ScanStart			= 3;
    	/** メッセージ：Logout2 */
    	private static final int ALBD_Logout			= 4;
    	/** メッセージ：セッション監視用送信 */
    	private static final int ALBD_KeepConnection	= 5;
    	/** メッセージ：切断処理 */
    	private static final int ALBD_DisconnectMfp		= 6;
    	// 認証取得シーケンス
    	private static final int ALBD_GetAuthCapSequenceGetAuthCap		= 0;
    	/**
    	 * The auth-capability loop therefore runs exactly one step, index 0.
    	 */
    	private static final int ALBD_GetAuthCapSequenceEnd				= 1;
    	// MFP接続シーケンス
    	/** MFP接続シーケンス：ソケット生成 */
    	private static final int ALBD_ConnectSequenceCreateTcpSocket	= 0;
    	/** MFP接続シーケンス：Socketライブラリのバージョン取得 */
    	private static final int ALBD_ConnectSequenceInqMajorVer		= 1;
    	/** MFP接続シーケンス：Socketライブラリのマイナーバージョン取得 */
    	private static final int ALBD_ConnectSequenceInqMinorVer		= 2;
    	/** MFP接続シーケンス：Socketライブラリのバージョンチェック */
    	private static final int ALBD_ConnectSequenceCheckTcpSocketVer	= 3;
    	/** MFP接続シーケンス：画像変換Dllバージョンチェック */
    	private static final int ALBD_ConnectSequenceInqImageConvFunc	= 4;
    	/** MFP接続シーケンス：アイドル時タイムアウト時間設定 */
    	private static final int ALBD_ConnectSequenceSetSessionTimeout	= 5;
    	/** MFP接続シーケンス：シーケンス終わり */
    	private static final int ALBD_ConnectSequenceEnd				= 6;
    	// Scan
    	/** MFP処理シーケンス：スキャナリセット */
    	private static final int ALBD_ScanSequenceScannerReset			= 0;
    	/** MFP処理シーケンス：Job登録 */
    	private static final int ALBD_ScanSequenceSetScanJobReg			= 1;
    	/** MFP処理シーケンス：ADF原稿セット確認 */
    	private static final int ALBD_ScanSequenceSetInqPaperInAdf		= 2;
    	/** MFP処理シーケンス：ScanParameter */
    	private static final int ALBD_ScanSequenceSetSetScanParameter3	= 3;
    	/** MFP処理シーケンス：スキャン開始 */
    	private static final int ALBD_ScanSequenceSetScanWindow			= 4;
    	/** MFP処理シーケンス：スキャン原稿情報取得 */
    	private static final int ALBD_ScanSequenceSetGetScanImageInfo	= 5;
    	/** MFP処理シーケンス：スキャン原稿データ取得 */
    	private static final int ALBD_ScanSequenceSetGetScanData		= 6;
    	/** MFP処理シーケンス：次ページ存在チェック */
    	private static final int ALBD_ScanSequenceSetInqNextPageData	= 7;
    	/** MFP処理シーケンス：次ページ処理待ち */
    	private static final int ALBD_ScanSequenceSetGetNextPageDataWait	= 8;
    	/** MFP処理シーケンス：ジョブ登録解除 */
    	private static final int ALBD_ScanSequenceSetScanJobUnReg		= 9;
    	/** MFP処理シーケンス：シーケンス終わり */
    	private static final int ALBD_ScanCapSequenceEnd				= 10;

    	// SSL接続時のプロトコル名
    	private static final String ALBD_SslProtocol = "TLS";
		/** IF通信中のエラーコード */
		private int					m_si_ErrorCode		= -1;
	    /**
	     * Set by startConnectMFP; getMfpInfo returns null while this is null, which makes
	     * createTcpSocket fail with ALBD_ConnectOAPIError.
	     */
	    private ALBC_DeviceInfo 	m_c_DevInfo			= null;
		/** TCPソケットクラス */
		private Socket				m_c_TcpSock			= null;

		/** アクティビティクラス */
		private Activity			m_c_Activity		= null;

		/**
		 * Compared with getSettingPublicUser() in startLogin to set m_bl_PublicUser, which login()
		 * and logout() check before calling userLogin2.
		 */
		private static final int ALBD_PublicUserOn = 2;	// パブリックユーザ使用有効

		/** IFライブラリの処理中かのチェック */
		private boolean				m_bl_Scanning		= false;
		/** MFP接続処理中かのチェック */
		private boolean				m_bl_Connecting		= false;
		/** MFP接続キャンセルフラグ */
		private boolean				m_bl_ConnectCancel	= false;
		/** ScanCancel用フラグ */
		private volatile boolean	m_bl_ScanCancel		= false;	// スキャンキャンセル用フラグ
		/** ジョブ登録完了フラグ */
		private boolean				m_bl_ScanJobReg		= false;
		/** ユーザ認証が必要かチェックフラグ */
		private boolean				m_bl_Login			= false;
		/** Public接続フラグ */
		private boolean				m_bl_PublicUser		= false;
		/** SettingInfo */
		private ALBC_SettingInfo	m_c_SettingInfo		= null;

		/** AppId */
		private int					m_si_AppID			= 0;
		/** 接続IP */
		private String				m_c_ConnectIp		= "";						// 接続するIP
		/** セッションタイムアウト時間 */
		private int					m_si_SessionTimeout = 60;
		/** タイムアウト時間 */
		private int					m_si_Timeout = ALBD_ReadTimeout;

		/** スキャンパラメーター */
		private ALBC_SendSetScanParameter3Struct	m_c_ScanParam	= null;
		/** ファイル名 */
		private String				m_c_FileName			= "";
		/** 認証種別 */
		private int					m_si_AuthType		= 0;
		/** インターフェイス */
		private AUIC_TcpSocketIfEvent m_c_TcpSocketIfEvent	= null;
		/** ファイル拡張子 */
		private String				m_c_FileNameExtension	= "";
		/** 次ページの処理の開始 */
		private volatile boolean	m_bl_NextPageStart		= false;
		/** SSL接続フラグ */
		private boolean				m_bl_SSLConnect			= false;
		/** KeepConnection送信タイマー */
		private Timer 				m_c_KconSendTimer		= null;
		/** ScanData受信中か */
		private boolean				m_bl_ScanDataReceive    = false;
		/** スキャンウィンドウ実行後か */
		private boolean				m_bl_AfterScanWidow		= false;

		/**********************************************************/
		/*												　		  */
		/*	コンストラクタ			　							  */
		/*												　		  */
		/**********************************************************/
		public ALBC_TcpScan(Activity c_Activity, int si_AppId, AUIC_TcpSocketIfEvent c_TcpSocketIfEvent)
		{
			// スレッド
			m_c_TcpScanThread = new Thread(this);
			// The constructor only creates the thread; nothing runs until startThread, and no
			// socket exists until a connect message is handled.
			m_si_AppID = si_AppId;
			m_c_Activity = c_Activity;
			m_c_TcpSocketIfEvent = c_TcpSocketIfEvent;
		}

		/**********************************************************/
		/*												　		  */
		/*	ErrorCode取得	　							 			  */
		/*												　			  */
		/**********************************************************/
		public int getLastErrorCode()
		{
			// Holds -1 until getReadCurrentErrorCode first runs; each later read from the device
			// overwrites it, so the value is for the most recent failed call only.
			return m_si_ErrorCode;
		}

		public boolean isConnect()
		{
			// Returns false after disconnect, because disconnect nulls m_c_TcpSock; the
			// KeepConnection message uses this to stop the timer.
			boolean bl_Ret = false;

			if (m_c_TcpSock != null)
			{
				// Socket.isConnected reports whether a connect ever succeeded, not whether the
				// peer is still reachable.
				bl_Ret = m_c_TcpSock.isConnected();
			}
			return bl_Ret;
		}

		/**********************************************************/
		/*												　		  */
		/*	NextPage開始イベント　							 			        */
		/*												　		  */
		/**********************************************************/
		public void executeReceiveNextPageData()
		{
			// Called from another thread; the volatile flag is polled every 500 ms by scan step 8
			// and reset there once consumed, so each call releases exactly one waiting page.
			m_bl_NextPageStart = true;
		}

		public boolean isScanning()
		{
			// True from the start of scan() until scanMfp clears it after scan returns, whatever
			// the result.
			return m_bl_Scanning;
		}

		public boolean isScanJobRegister()
		{
			// True after setScanJob(ALBD_JobStart) succeeds and false again after unregistering or
			// a network-error abort.
			return (m_bl_ScanJobReg);
		}

		public boolean isLogin()
		{
			// Set only by loginMfp on success and cleared by logoutMfp or disconnect.
			return (m_bl_Login);
		}

		/**********************************************************/
		/*												　		  */
		/*	MFP接続処理中のキャンセル処理　							 			        */
		/*												　		  */
		/**********************************************************/
		public void connectMfpCancel()
		{
			// The request is kept only while connectMfp is running; a call at any other time is
			// dropped.
			if (m_bl_Connecting)
			{
				// Read by connect() after each sequence step, so a pending step still finishes
				// before the cancel takes effect.
				m_bl_ConnectCancel = true;
			}
		}

		/**********************************************************/
		/*                                                         */
		/*    切断処理                                              */
		/*                                                         */
		/**********************************************************/
		public void disconnect() {
			// Runs on the worker thread via ALBD_DisconnectMfp, and is also called directly by
			// connect() when the image-converter check fails.
			if (m_c_TcpSock != null) {
                try {
                    // Logs out before the socket closes, because logout() needs the open socket.
                    if (isLogin() == true) {
                        logout();
                        m_bl_Login = false;
                    }
                    // A failing logout() returns a code rather than throwing, so close still runs;
                    // only close's own IOException reaches the catch.
                    m_c_TcpSock.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                // Nulled even if close threw, so a later connect always builds a fresh socket.
                m_c_TcpSock = null;
            }

			if (m_c_TcpSocketIfEvent != null)
			{
				// Fires on every disconnect, including when no socket existed.
				m_c_TcpSocketIfEvent.tryNextConnect();
			}
		}

    	/**********************************************************/
		/*                                                        */
		/*    スキャンキャンセル処理                               */
		/*                                                        */
		/**********************************************************/
		public void scanCancel()
		{
			// Stops any in-flight data receive and the KCON timer first; the flag below then makes
			// scan() return 1 at its next check.
			startScanCancel();
			// Volatile so the scan loop on the worker thread sees it without synchronisation;
			// scan() and scanMfp reset it to false.
			m_bl_ScanCancel = true;
		}

		/**********************************************************/
		/*												　		  */
		/*	認証タイプ取得	　							 			        				  */
		/*												　		  */
		/**********************************************************/
		public int getAuthType()
		{
			// Copied from the settings in startLogin or startLogout and reset to 0 after a failed
			// login or any logout.
			return (m_si_AuthType);
		}

		/**********************************************************/
		/*												　		  */
		/*	SSL接続状態取得	　							 			        				  */
		/*												　		  */
		/**********************************************************/
		public boolean isSSL()
		{
			// Reflects the socket actually opened: false when TLS was offered but the plain-port
			// fallback was used.
			return (m_bl_SSLConnect);
		}

		/**********************************************************/
		/*												　		  */
		/*	スレッド開始処理 							 			              */
		/*								                             */
		/**********************************************************/
		public void startThread()
		{
			// スレッドスタート
			m_c_TcpScanThread.start();
		}

		/**********************************************************/
		/*												　		  */
		/*	スレッド終了処理							 			              */
		/*								                             */
		/**********************************************************/
		public void exitThread()
		{
			// Looper.quit ends the loop without handling queued messages, so any pending connect,
			// scan or disconnect request is dropped.
			if (m_c_TcpScanLooper != null)
			{
			    m_c_TcpScanLooper.quit();
			}
		}

		/**********************************************************/
		/*												　		  */
		/*	MFP接続処理開始								 			  */
		/*								                             */
		/**********************************************************/
		public void startConnectMFP(ALBC_DeviceInfo c_DevInfo, String c_ConnectIp)
		{
			// Fields are written on the caller thread and read by connectMfp on the worker; the
			// handler's message queue orders them before the message is processed.
			m_c_ConnectIp  = c_ConnectIp;
			// 選択デバイス情報
		    m_c_DevInfo = c_DevInfo;

			// The result arrives later through onConnectMfp, onConnectMfpCancel or
			// onConnectMfpError, never as a return value.
			Message c_Msg = m_c_TcpScanHandler.obtainMessage(ALBD_ConnectMfp);
			m_c_TcpScanHandler.sendMessage(c_Msg);
		}

		/**********************************************************/
		/*												　		  */
		/*	MFP認証取得処理開始							 			  */
		/*								                             */
		/**********************************************************/
		public void startGetAuthCapability()
		{
			// Needs an open socket from a finished connect; otherwise getAuthCapability2 fails and
			// onGetAuthCapabilityError is raised.
			Message c_Msg = m_c_TcpScanHandler.obtainMessage(ALBD_GetAuthCapability);
			m_c_TcpScanHandler.sendMessage(c_Msg);
		}

		/**********************************************************/
		/*												　		  */
		/*	ユーザーログアウト処理	　						 			  */
		/*							                                */
		/**********************************************************/
		public void startLogout(ALBC_SettingInfo c_SettingInfo)
		{
			// Reloads the auth mode so logout() picks its branch from the current settings rather
			// than from the login-time value.
			m_c_SettingInfo = c_SettingInfo;
			m_si_AuthType = m_c_SettingInfo.getSettingCurrentAuthMode();

            // m_bl_PublicUser is not refreshed here; logout() uses whatever the last startLogin
            // set.
            Message c_Msg = m_c_TcpScanHandler.obtainMessage(ALBD_Logout);
			m_c_TcpScanHandler.sendMessage(c_Msg);
		}

		/**********************************************************/
		/*												　		  */
		/*	ユーザーログイン処理	　							 			  */
		/*							                                 */
		/**********************************************************/
		public void startLogin(ALBC_SettingInfo c_SettingInfo)
		{
			// The auth mode and public-user flag are fixed here, before the message is queued, so
			// login() on the worker sees these values.
			m_c_SettingInfo = c_SettingInfo;
			m_si_AuthType = m_c_SettingInfo.getSettingCurrentAuthMode();

			// Only the exact value 2 enables the flag; any other setting value leaves
			// m_bl_PublicUser false and login() sends nothing for the auth modes below.
			if(m_c_SettingInfo.getSettingPublicUser() == ALBD_PublicUserOn)
			{
				m_bl_PublicUser = true;
			}
			else
			{
				m_bl_PublicUser = false;
			}

			Message c_Msg = m_c_TcpScanHandler.obtainMessage(ALBD_Login);
			m_c_TcpScanHandler.sendMessage(c_Msg);
		}

		/**********************************************************/
		/*												　		  */
		/*	スキャン処理開始	　							 			        	  */
		/*							                                 */
		/**********************************************************/
		public void startScan(ALBC_SendSetScanParameter3Struct c_ScanParam, String c_FileName, String c_FileNameExtension)
		{
			// Parameters are stored for scan(); a second startScan before the first finishes
			// replaces them for any step not yet run.
			m_c_ScanParam = c_ScanParam;
			m_c_FileName = c_FileName;
			m_c_FileNameExtension	= c_FileNameExtension;

			// Scanning blocks the worker thread until done, so later messages, KCON ticks
			// included, wait in the queue.
			Message c_Msg = m_c_TcpScanHandler.obtainMessage(ALBD_ScanStart);
			m_c_TcpScanHandler.sendMessage(c_Msg);
		}

		/**********************************************************/
		/*												　		  */
		/*	スキャンキャンセル処理開始	　						 			  */
		/*							    		                */
		/**********************************************************/
		public void startScanCancel()
		{
			// getScanData blocks on the socket; this asks the socket library to abort that receive
			// so scan() can return.
			if (true == m_bl_ScanDataReceive)
			{
				ALBC_TcpSocketIF.cancelScanDataReceive();
			}
			// The KCON timer is stopped here too, since scan step 8 sends its own KCON packets
			// while waiting.
			stopKeepConnection();
		}

		/**********************************************************/
		/*												　		  */
		/*	セッション切断阻止用送信 開始　						 			  */
		/*							    		                    */
		/**********************************************************/
		public void startKeepConnection()
		{
    		// Timer(true) uses a daemon thread, so the timer does not keep the process alive.
    		try
    		{
    			m_c_KconSendTimer = new Timer(true);
    			// The task only posts a message; the KCON send itself runs on the worker thread,
    			// in order with other socket operations.
    			m_c_KconSendTimer.schedule(new TimerTask() {
                   @Override
                   public void run() {
            	   Message c_Msg = m_c_TcpScanHandler.obtainMessage(ALBD_KeepConnection);
            	   m_c_TcpScanHandler.sendMessage(c_Msg);
                   }
                  }, 0, ALBD_SendTimerKcon);
    		}
    		catch(IllegalArgumentException ex)
    		{
    			ex.printStackTrace();
    		}
    		catch(IllegalStateException ex)
    		{
    			ex.printStackTrace();
    		}
    		catch(Exception ex)
    		{
    			ex.printStackTrace();
    		}
		}

		/**********************************************************/
		/*												　		  */
		/*	セッション切断阻止用送信 停止　						 			  */
		/*							    		                    */
		/**********************************************************/
		public void stopKeepConnection()
		{
			// Timer.cancel discards scheduled runs, but a message already posted may still be
			// handled; that handler checks isConnect first.
			if (m_c_KconSendTimer != null)
			{
				m_c_KconSendTimer.cancel();
				m_c_KconSendTimer = null;
			}
		}

		/**********************************************************/
		/*												　		  */
		/*	切断処理開始	　							 			        	  */
		/*							                                 */
		/**********************************************************/
		public void startDisconnect()
		{
			// The timer is stopped before the disconnect message is queued so no new KCON messages
			// arrive after it.
			stopKeepConnection();
			Message c_Msg = m_c_TcpScanHandler.obtainMessage(ALBD_DisconnectMfp);
			m_c_TcpScanHandler.sendMessage(c_Msg);
		}

		/**********************************************************/
		/*												　		  */
		/*	受信メッセージの取得処理 							  　  */
		/*								                             */
		/**********************************************************/
		@Override
		public boolean handleMessage(Message c_Msg)
		{
			// Checked once per message; only the Wi-Fi transport counts, so mobile data or
			// Ethernet gives false.
			boolean bl_isWiFiConnected = isWiFiConnected();

			switch(c_Msg.what)
			{
				// MFP接続
				case ALBD_ConnectMfp:
					if(bl_isWiFiConnected == true)
					{
						connectMfp();
					}
					else
					{
						// Without Wi-Fi each request reports ALBD_NetworkError to its own error
						// callback instead of touching the socket.
						m_c_TcpSocketIfEvent.onConnectMfpError(ALBC_TcpSocketUtil.ALBD_NetworkError);
					}
				break;
				// 認証種別取得
				case ALBD_GetAuthCapability:
					if(bl_isWiFiConnected == true)
					{
						getAuthCapability();
					}
					else
					{
						m_c_TcpSocketIfEvent.onGetAuthCapabilityError(ALBC_TcpSocketUtil.ALBD_NetworkError);
					}
				break;
				// ログイン
				case ALBD_Login:
					if(bl_isWiFiConnected == true)
					{
						loginMfp();
					}
					else
					{
						m_c_TcpSocketIfEvent.onLoginError(ALBC_TcpSocketUtil.ALBD_NetworkError);
					}
				break;
				// スキャン
				case ALBD_ScanStart:
					if(bl_isWiFiConnected == true)
					{
						scanMfp();
					}
					else
					{
						m_c_TcpSocketIfEvent.onScanError(ALBC_TcpSocketUtil.ALBD_NetworkError);
					}
                break;
				// ログアウト
				case ALBD_Logout:
					if(bl_isWiFiConnected == true)
					{
						logoutMfp();
					}
					else
					{
						m_c_TcpSocketIfEvent.onLogoutError(ALBC_TcpSocketUtil.ALBD_NetworkError);
					}
				break;
				// セッション切断阻止用送信
				case ALBD_KeepConnection:
					// With no Wi-Fi the tick is ignored silently and the timer keeps running.
					if(bl_isWiFiConnected == true)
					{
						// A nulled socket means disconnect already ran, so the timer is stopped
						// rather than sending on null.
						if (true == isConnect())
						{
							keepConnection();
						}
						else
						{
							stopKeepConnection();
						}
					}
				break;
				// 切断処理
				case ALBD_DisconnectMfp:
					{
						// Disconnect runs without the Wi-Fi check so the socket is always closed.
						disconnect();
					}
				break;
			}
			// Returning true tells Handler the message is handled.
			return true;
		}

		/**********************************************************/
		/*												　		  */
		/*	スレッド 処理						     				  */
		/*									                         */
		/**********************************************************/
		@Override
		public void run()
		{
			// Looper.prepare binds a message queue to this worker thread before the handler is
			// created on it.
			Looper.prepare();

			m_c_TcpScanLooper = Looper.myLooper();
			// The handler passes messages to this class's handleMessage, so all socket work runs
			// on this one thread.
			m_c_TcpScanHandler = new Handler(m_c_TcpScanLooper, this);

			// Blocks until exitThread calls quit; run() then returns and the thread ends.
			Looper.loop();
		}

		/**********************************************************/
		/*												　		  */
		/*	MFP接続									     	  */
		/*									                         */
		/**********************************************************/
		private void connectMfp()
		{
			int	si_Ret = 0;
			Log.i(ALBD_Tag, "ConnectMFP");
			// Opens the window in which connectMfpCancel records a cancel request.
			m_bl_Connecting = true;

			// connect() returns 0 on success, 1 on cancel, and any other value is an
			// ALBC_TcpSocketUtil error code.
			si_Ret = connect();
			if(si_Ret == 0)
			{
				// 接続成功
				m_c_TcpSocketIfEvent.onConnectMfp();
			}
			else if (si_Ret == 1)
			{
				// MFP接続キャンセル
				m_bl_ConnectCancel = false;
				// The flag is cleared before the callback so the next connect starts uncancelled.
				m_c_TcpSocketIfEvent.onConnectMfpCancel();
			}
			else
			{
				// 接続失敗
				m_c_TcpSocketIfEvent.onConnectMfpError(si_Ret);
			}

			// Cleared on every path, so a cancel requested after this point is ignored.
			m_bl_Connecting = false;
		}

    	/**
    	 * TCPソケット生成
    	 *
    	 * @return エラーコード
    	 */
		private int createTcpSocket() {
			// Returns 0 on success or an ALBC_TcpSocketUtil error code, and leaves m_c_TcpSock and
			// m_bl_SSLConnect set to match the socket really opened.
			int si_Result = 0;
			MfpInfo c_MfpInfo = null;
			InetSocketAddress c_RemoteSocAdr = null;

			// MFP情報取得
			c_MfpInfo = getMfpInfo();
			// Port numbers and TLS support come from the device-info query, so a failed query
			// stops the connect before any socket is made.
			if (c_MfpInfo == null) {
				// MFP情報が取得できない場合、エラー
				si_Result = ALBC_TcpSocketUtil.ALBD_ConnectOAPIError;
				return si_Result;
			}

			// TCP情報取得
			OapTcpInfo c_Port = c_MfpInfo.getTcpInfo();
			// リモートソケット
			if (c_Port.sslEnable == true) {
				// HTTPS接続
				c_RemoteSocAdr = getSocketAddress(m_c_ConnectIp, c_Port.portSSL);
				// Set before trying TLS; a later fallback to the plain port resets it to false.
				m_bl_SSLConnect = true;
			} else {
				// HTTP接続
				c_RemoteSocAdr = getSocketAddress(m_c_ConnectIp, c_Port.portNonSSL);
				m_bl_SSLConnect = false;
			}

			// Socket生成
			if (m_c_TcpSock != null) {
				// Closes a socket left by an earlier connect, as reConnect does when it calls
				// connect() again.
				try {
					m_c_TcpSock.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				m_c_TcpSock = null;
			}
			m_c_TcpSock = createSocket(m_bl_SSLConnect, c_RemoteSocAdr, null);
			// A null socket means TCP connect or TLS setup failed; for a plain connection that
			// ends here with ALBD_ConnectError.
			if (m_c_TcpSock == null) {
				if (m_bl_SSLConnect == false) {
					// HTTPの場合、エラー終了
					si_Result = ALBC_TcpSocketUtil.ALBD_ConnectError;
					return si_Result;
				}
				// HTTPから接続しなおし
				c_RemoteSocAdr = getSocketAddress(m_c_ConnectIp, c_Port.portNonSSL);
				m_c_TcpSock = createSocket(false, c_RemoteSocAdr, null);
				if (m_c_TcpSock == null) {
					// ソケット生成不可
					si_Result = ALBC_TcpSocketUtil.ALBD_ConnectError;
					return si_Result;
				} else {
					m_bl_SSLConnect = false;
				}
			}

			// Logs the address that was finally used, which after fallback is the plain one.
			Log.i(ALBD_Tag,"TcpConnectInfo : " + c_RemoteSocAdr.toString());
			return si_Result;
		}

    	/**
    	 * 接続シーケンス
    	 *
    	 * @return エラーコード
    	 */
		private int connect() {

			// Returns 0 when all six steps pass, 1 when a cancel was seen, otherwise the first
			// step's error code; exceptions are mapped to IOException or general-exception codes.
			try {
				// Kept outside the loop so the values read in steps 1 and 2 are still there for
				// the check in step 3.
				int si_TcpSocketMajorVer = 0;
				int si_TcpSocketMinorVer = 0;
				// 接続シーケンス
				for (int si_Sequence = 0; si_Sequence < ALBD_ConnectSequenceEnd; si_Sequence++) {
					// The loop runs indices 0 to 5 in order; each case relies on the socket opened
					// by case 0.
					switch (si_Sequence) {
					// 1.Socket作成処理
					case ALBD_ConnectSequenceCreateTcpSocket:
						int si_SocResult = createTcpSocket();
						if (si_SocResult != 0) {
							// Returns createTcpSocket's own error code unchanged.
							return si_SocResult;
						}
						break;

					// 2.TCPSocketIFライブラリのメジャーバージョンを取得
					case ALBD_ConnectSequenceInqMajorVer:
						Log.i(ALBD_Tag,
								"inquireTCPSocketIFMajorVersion Start");
						si_TcpSocketMajorVer = ALBC_TcpSocketIF.inquireTCPSocketIFMajorVersion(
										m_c_TcpSock, m_si_AppID);
						Log.i(ALBD_Tag, "inquireTCPSocketIFMajorVersion End");
						break;

					// 3.TCPSocketIFライブラリのマイナーバージョンを取得
					case ALBD_ConnectSequenceInqMinorVer:
						Log.i(ALBD_Tag,
								"inquireTcpSocketIFMinorVersion Start");
						si_TcpSocketMinorVer = ALBC_TcpSocketIF.inquireTcpSocketIFMinorVersion(
										m_c_TcpSock, m_si_AppID);
						Log.i(ALBD_Tag, "inquireTcpSocketIFMinorVersion End");
						break;

					// 4.TCPSocketIFライブラリのバージョンチェック
					case ALBD_ConnectSequenceCheckTcpSocketVer:
						Log.i(ALBD_Tag,
								"TcpSocketIFバージョン : "
										+ String.format("%d.%d",
												si_TcpSocketMajorVer,
												si_TcpSocketMinorVer));
						//バージョンチェック(4.0以上)
						if (si_TcpSocketMajorVer < 4 || si_TcpSocketMinorVer < 0) {
							// Passes only for major version 4 or above: 3.9 fails and 4.0 passes;
							// a negative minor also fails.
							return ALBC_TcpSocketUtil.ALBD_TcpSocketVersionError;											// エラー終了
						}
						break;

					// 5.画像変換Dllのバージョンチェック
					case ALBD_ConnectSequenceInqImageConvFunc:
						Log.i(ALBD_Tag,
								"inquireImageConverterForAndroidFunction Start");
						int si_Result = ALBC_TcpSocketIF.inquireImageConverterForAndroidFunction(
										m_c_TcpSock, m_si_AppID);
						Log.i(ALBD_Tag,
								"inquireImageConverterForAndroidFunction Result : "
										+ String.valueOf(si_Result));
						// 0 or -1 fails the check; any other return lets the sequence continue.
						if(si_Result == 0
								|| si_Result == -1)
						{
							// Closes the socket already opened and fires tryNextConnect before the
							// error code is returned.
							disconnect();
							return ALBC_TcpSocketUtil.ALBD_InquireImageConvForAndroidFunError;
						}
						Log.i(ALBD_Tag,
								"inquireImageConverterForAndroidFunction End");
						break;

					// 6.アイドル時タイムアウト設定
					case ALBD_ConnectSequenceSetSessionTimeout:
						Log.i(ALBD_Tag, "setSessionTimeout Start");
						// Sends m_si_SessionTimeout, 60 by default; a false return aborts with
						// ALBD_SetSessionTimeoutError.
						if (true != ALBC_TcpSocketIF
								.setSessionTimeout(m_c_TcpSock,
										m_si_SessionTimeout, m_si_AppID))
						{
							return ALBC_TcpSocketUtil.ALBD_SetSessionTimeoutError;
						}
						Log.i(ALBD_Tag, "setSessionTimeout End");
						break;
					}
					// Checked after every step, including the last, so a cancel that lands during
					// step 5 still returns 1 with the socket left open.
					if (m_bl_ConnectCancel)
					{
						return 1;
					}
				}
			} catch (IOException ex) {
				// An IOException from any step, such as a read timeout on the socket, becomes
				// ALBD_ConnectIOExceptionError.
				ex.printStackTrace();
				return ALBC_TcpSocketUtil.ALBD_ConnectIOExceptionError;
			} catch (Exception ex) {
				ex.printStackTrace();
				return ALBC_TcpSocketUtil.ALBD_ConnectExceptionError;
			}
			return 0;
		}

    	/**
    	 * MFP情報取得
    	 *
    	 * @return MFP情報
    	 */
		private MfpInfo getMfpInfo() {
			MfpInfo c_MfpInfo;

			// Without a selected device, null is returned and the caller reports
			// ALBD_ConnectOAPIError.
			if (m_c_DevInfo == null)
		    {
				c_MfpInfo = null;
		    }
			else
			{
				c_MfpInfo = new MfpInfo();

				// The query uses the device's product id and IP with authType 0 and the fixed
				// Public user, so no login settings are needed before connecting.
				GetVersionParam c_Param = new GetVersionParam();
				c_Param.productId = m_c_DevInfo.getSysObjectID();
				c_Param.ipAddr = m_c_DevInfo.getIpAddress();
				c_Param.authType = 0;
				c_Param.userId = "Public";
				c_Param.userPass = "";

				try {
					// getVersion fills c_MfpInfo in place; any nonzero return or exception
					// discards it, so callers only see null or a filled object.
					int ret = ALBC_GetVersionFunc.getVersion(m_c_Activity, c_Param, c_MfpInfo);
					if (ret != 0) {
						c_MfpInfo = null;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					c_MfpInfo = null;
				}
			}
			return c_MfpInfo;
		}

		/**********************************************************/
		/*												　		  */
		/*	認証取得								     	  */
		/*									                         */
		/**********************************************************/
		private void getAuthCapability()
		{
	    	try
	    	{
				// Declared outside the loop so the result of step 0 can be passed to
				// onGetAuthCapability after the loop.
				ALBC_ReceiveGetAuthCapability2Struct c_AuthCap = null;
				//メッセージを送信してきたタスクのシーケンスを実行
				for (int si_Sequence = ALBD_GetAuthCapSequenceGetAuthCap; si_Sequence < ALBD_GetAuthCapSequenceEnd; si_Sequence++)
				{
					//シーケンスごとの分岐
					switch(si_Sequence)
					{
						case ALBD_GetAuthCapSequenceGetAuthCap:
							// 2.1認証機能取得
							Log.i(ALBD_Tag, "getAuthCapability2 Start");
							c_AuthCap = ALBC_TcpSocketIF.getAuthCapability2(m_c_TcpSock, m_si_AppID);
							// A null reply ends the request with ALBD_GetAuthCapability2Error and
							// no success callback.
							if(c_AuthCap == null)
							{
								m_c_TcpSocketIfEvent.onGetAuthCapabilityError(ALBC_TcpSocketUtil.ALBD_GetAuthCapability2Error);
								return;
							}
							// 取得ログ
							Log.i(ALBD_Tag, "getAuthCapability2 End");
						break;
					}
					// m_bl_ConnectCancel is set only while connectMfp runs, so it is true here
					// only if it was left set by that connect; it is then cleared and reported as
					// a connect cancel.
					if (m_bl_ConnectCancel)
					{
					    m_bl_ConnectCancel = false;
						m_c_TcpSocketIfEvent.onConnectMfpCancel();
						return;
					}
				}
				// 成功
				m_c_TcpSocketIfEvent.onGetAuthCapability(c_AuthCap);
			}
	    	catch (Exception ex)
			{
				ex.printStackTrace();
				// Any exception, including IOException from the socket, maps to
				// ALBD_GetAuthCapabilityExceptionError.
				m_c_TcpSocketIfEvent.onGetAuthCapabilityError(ALBC_TcpSocketUtil.ALBD_GetAuthCapabilityExceptionError);
			}
		}

		/**********************************************************/
		/*												　		  */
		/*	MFPログイン開始							     	  */
		/*									                         */
		/**********************************************************/
		private void loginMfp()
		{
			int	si_Ret = login();
			if(si_Ret == 0)
			{
				// Marks the session as logged in so disconnect sends a logout before closing.
				m_bl_Login = true;
				m_c_TcpSocketIfEvent.onLogin();
			}
			else
			{
				// Resetting the auth type means a later logout() matches no auth case and sends
				// nothing.
				m_si_AuthType = 0;
				m_bl_Login = false;
				m_c_TcpSocketIfEvent.onLoginError(si_Ret);
			}
		}

		/**********************************************************/
		/*												　		  */
		/*	ログインシーケンス						     	  */
		/*									                         */
		/**********************************************************/
		private int login()
		{
			// Returns 0 when no login request is needed; only the four user-auth modes with
			// m_bl_PublicUser set send one through userLogin.
			int	si_LoginResult = 0;

			switch(m_si_AuthType)
			{
				// ユーザー認証あり
				case ALBC_TcpSocketUtil.ALBD_UserAuthOn:
				case ALBC_TcpSocketUtil.ALBD_ExternalAuth:
				case ALBC_TcpSocketUtil.ALBD_CustomizedAuth:
				case ALBC_TcpSocketUtil.ALBD_VendorAuth:
					// ユーザーログイン
					if(m_bl_PublicUser == true)
					{
						si_LoginResult = userLogin();
					}
				break;
				default:
					Log.i(ALBD_Tag, "ユーザー認証なし");
				break;
			}
			return (si_LoginResult);
		}

		/**********************************************************/
		/*												　		  */
		/*	ユーザーログアウト							          */
		/*									                     */
		/**********************************************************/
		private void logoutMfp()
		{
			// logout() returns 0 when nothing needs to be sent, so this path also reports
			// onLogout.
			int	si_Ret = 0;

			si_Ret = logout();

			// Session state is cleared whether or not the logout request succeeded.
			m_bl_Login = false;
			m_si_AuthType = 0;

			if(si_Ret != 0)
			{
				// ログアウト失敗
				m_c_TcpSocketIfEvent.onLogoutError(si_Ret);
			}
			else
			{
				// ログアウト成功
				m_c_TcpSocketIfEvent.onLogout();
			}
		}

		/**********************************************************/
		/*												　		  */
		/*	ログアウトシーケンス						           */
		/*									                         */
		/**********************************************************/
		private int logout()
		{
			int	si_Result = 0;
			try
		    {
				// Mirrors login(): a logout request is sent only for the four user-auth modes with
				// m_bl_PublicUser set.
				switch(m_si_AuthType)
				{
					// ユーザー認証あり
					case ALBC_TcpSocketUtil.ALBD_UserAuthOn:
					case ALBC_TcpSocketUtil.ALBD_ExternalAuth:
					case ALBC_TcpSocketUtil.ALBD_CustomizedAuth:
					case ALBC_TcpSocketUtil.ALBD_VendorAuth:
						// ユーザーログアウト
						if(m_bl_PublicUser == true)
						{
							Log.i(ALBD_Tag, "userLogout2 Start");

							// userLogin2 with false as the third argument and null data is the
							// logout form of the same call userLogin uses to log in.
							if (true != ALBC_TcpSocketIF.userLogin2(m_c_TcpSock, m_si_AppID, false, null, false))
						    {
								// Stores the device's error number in m_si_ErrorCode so callers
								// can read it through getLastErrorCode.
								getReadCurrentErrorCode();
								si_Result = ALBC_TcpSocketUtil.ALBD_AuthLogoutUserLoginError;
								return (si_Result);
						    }
							Log.i(ALBD_Tag, "userLogout2 End");
						}
					break;
				}
		    }
		    catch(IOException ex)
		    {
		    	ex.printStackTrace();
		    	si_Result = ALBC_TcpSocketUtil.ALBD_AuthLogoutIOExceptionError;
		    	return (si_Result);
		    }
			catch (Exception ex)
			{
				ex.printStackTrace();
				si_Result = ALBC_TcpSocketUtil.ALBD_AuthLogoutExceptionError;
				return (si_Result);
			}
			return (si_Result);
		}

		/**********************************************************/
		/*												　		  */
		/*	スキャン開始								     	  */
		/*									                         */
		/**********************************************************/
		private void scanMfp()
		{
			// scan() returns 0 on success, 1 on cancel, ALBD_NetworkError when Wi-Fi dropped, or
			// another ALBC_TcpSocketUtil error code.
			int	si_Ret = 0;

			// スキャン処理
			si_Ret = scan();

			Log.i(ALBD_Tag, "Scan処理結果" + String.valueOf(si_Ret));
			// Reset before callbacks fire, so a scanCancel arriving now only affects the next
			// scan.
			m_bl_ScanCancel = false;
			m_bl_Scanning = false;
			// Hidden on every outcome, matching showImageConvertDlg from the first scan window.
			m_c_TcpSocketIfEvent.hideImageConvertDlg();

			if(si_Ret != 0)
			{
				// On cancel the scanner is reset but the job is not unregistered here, and
				// m_bl_ScanJobReg stays as it was.
				if (si_Ret == 1)
				{
					// キャンセル
					m_c_TcpSocketIfEvent.onScanCancel();
				    // スキャナーリセット
					 if (true != scannerReset())
				    {
				    	// キャンセル時スキャナーリセットエラー
				    }
					 // Cleared so a later failure does not send a second reset for this scan.
					 m_bl_AfterScanWidow = false;
				}
				else if (si_Ret == ALBC_TcpSocketUtil.ALBD_NetworkError)
				{
					// W-Fiエラー
					m_c_TcpSocketIfEvent.onScanError(si_Ret);
					// Without Wi-Fi no reset or unregister is sent; only the local flags are
					// cleared.
					m_bl_AfterScanWidow = false;
					m_bl_ScanJobReg = false;
				}
				else
				{
					// 異常 (失敗)
					if (true == m_bl_AfterScanWidow)
				    {
					    scannerReset();
				    }
					scanJobUnRegist();
					m_bl_ScanJobReg = false;
					m_bl_AfterScanWidow = false;
					m_c_TcpSocketIfEvent.onScanError(si_Ret);
				}
			}
			else
			{
				// 成功
				m_c_TcpSocketIfEvent.onScan();
			}
		}

		/**********************************************************/
		/*												　		  */
		/*	スキャンシーケンス							          */
		/*									                     */
		/**********************************************************/
		private int scan()
		{
			// Runs steps 0 to 9 in order on the worker thread; step 8 can jump back so steps 5 to
			// 8 repeat once per extra page.
			int	si_Result = 0;
			// Set per page by step 7 and read by step 8; step 5 clears it at the start of each
			// page.
			boolean bl_NextPageData = false;

			m_bl_ScanCancel = false;
			// Marks the scan as running for isScanning until scanMfp clears it.
			m_bl_Scanning = true;

			m_c_TcpSocketIfEvent.initShowPageMsg();

			try
			{
				int	si_RetryCount = 0;
				// Counts pages from 1: step 5 increments it before each page, and it is passed to
				// getScanData and the page-complete callback.
				int	si_Page = 0;
				ALBC_ReceiveGetScanImageInfoStruct c_ScanImageInfo = null;

				for (int si_Sequence = ALBD_ScanSequenceScannerReset; si_Sequence < ALBD_ScanCapSequenceEnd; si_Sequence++)
				{
					// Wifi未接続の場合にエラー
					if(isWiFiConnected() == false)
					{
						si_Result = ALBC_TcpSocketUtil.ALBD_NetworkError;
						return si_Result;
					}

					//シーケンスごとの分岐
					switch(si_Sequence)
					{
						// 0.スキャナーリセット
						case ALBD_ScanSequenceScannerReset:
							Log.i(ALBD_Tag, "scannerReset Start");
							// Up to three attempts (counts 0, 1, 2); each failed reset is followed
							// by a full reconnect and login before trying again.
							for (si_RetryCount = 0; si_RetryCount <= 2; si_RetryCount++)
							{
								//スキャナーリセットを行う
								if (scannerReset())
							    {
									Log.i(ALBD_Tag, "scannerReset End");
									break;
								}
								Log.i(ALBD_Tag, "ReConnect");
								// If reconnecting fails, the scan ends at once with
								// ALBD_ScannerResetError.
								if (false == reConnect())
							    {
									si_Result = ALBC_TcpSocketUtil.ALBD_ScannerResetError;
									return si_Result;
							    }
							}
							// リトライ回数超過
							if (si_RetryCount > 2)
							{
								si_Result = ALBC_TcpSocketUtil.ALBD_ScannerResetError;
								return si_Result;
							}
						break;

						// 1.ScanJob設定
						case ALBD_ScanSequenceSetScanJobReg:
							Log.i(ALBD_Tag, "setScanJob Start : ジョブを登録.");
							if (true != ALBC_TcpSocketIF.setScanJob(m_c_TcpSock, ALBC_TcpSocketUtil.ALBD_JobStart, m_si_AppID))
						    {
								getReadCurrentErrorCode();
								si_Result = ALBC_TcpSocketUtil.ALBD_SetScanJobError;
								return si_Result;
						    }
							Log.i(ALBD_Tag, "setScanJob End : ジョブを登録.");
							// Set only after the device accepts the job, so scanMfp knows to
							// unregister it on failure.
							m_bl_ScanJobReg = true;
						break;

						// 2.原稿セットを確認
						case ALBD_ScanSequenceSetInqPaperInAdf:
							Log.i(ALBD_Tag, "inquirePaperInADFBin Start");
							// Only -1 counts as an error here; any other return lets the scan
							// continue.
							if (-1 == ALBC_TcpSocketIF.inquirePaperInADFBin(m_c_TcpSock, m_si_AppID))
						    {
								si_Result = ALBC_TcpSocketUtil.ALBD_InquirePaperInADFBinError;
								return si_Result;
						    }
							// 取得ログ
							Log.i(ALBD_Tag, "inquirePaperInADFBin End");
							break;

						// 3.原稿パラメータ設定
						case ALBD_ScanSequenceSetSetScanParameter3:
							Log.i(ALBD_Tag, "setScanParameter3 Start");
							// Sends the parameter struct with its own size as read by
							// getStructSize.
							if (true != ALBC_TcpSocketIF.setScanParameter3(m_c_TcpSock, m_si_AppID, m_c_ScanParam.getStructSize(), m_c_ScanParam))
						    {
								// エラー取得
								getReadCurrentErrorCode();
								si_Result = ALBC_TcpSocketUtil.ALBD_SetScanParameter3Error;
								return si_Result;
						    }
							Log.i(ALBD_Tag, "setScanParameter3 End");

							break;

						// 4.スキャンウィンドウ開始
						case ALBD_ScanSequenceSetScanWindow:
							Log.i(ALBD_Tag, "scanWindow Start");

							if (true != ALBC_TcpSocketIF.scanWindow(m_c_TcpSock, m_si_AppID))
						    {
							    // エラー取得
							    getReadCurrentErrorCode();
						    	// A jam error read from the device gets its own code so the UI can
						    	// tell a jam apart from other scan-window failures.
						    	if (ALBC_TcpSocketUtil.ALBD_DfJamError == m_si_ErrorCode)
						    	{
						    		si_Result = ALBC_TcpSocketUtil.ALBD_ScanWindowDfJamError;
						    	}
						    	else
						    	{
						    		si_Result = ALBC_TcpSocketUtil.ALBD_ScanWindowError;
				    			}
						    	return si_Result;
						    }

							//1ページ目のみ画面ロック
							if ((0 == si_Page) && (null != m_c_TcpSocketIfEvent))
						    {
								m_c_TcpSocketIfEvent.showImageConvertDlg();
						    }
							// 取得ログ
							Log.i(ALBD_Tag, "scanWindow End");
							// Tells scanMfp that a scanner reset is needed if the scan fails from
							// here on.
							m_bl_AfterScanWidow = true;	// ScanWidow実行
						break;

						// 5.原稿画像情報を取得
						case ALBD_ScanSequenceSetGetScanImageInfo:
							// Resets the page message at the start of every page, including pages
							// after the first.
							m_c_TcpSocketIfEvent.initShowPageMsg();
						    si_Page++;
						    bl_NextPageData = false;
							Log.i(ALBD_Tag, "getScanImageInformation Start");
							c_ScanImageInfo = ALBC_TcpSocketIF.getScanImageInformation(m_c_TcpSock, m_si_AppID);
							if (null == c_ScanImageInfo)
							{
								si_Result = ALBC_TcpSocketUtil.ALBD_GetScanImageInformationError;
								return si_Result;
							}
							Log.i(ALBD_Tag, "getScanImageInformation End");
						break;

						// 6.原稿画像データを取得
						case ALBD_ScanSequenceSetGetScanData:
							// While true, startScanCancel calls cancelScanDataReceive to abort
							// this blocking receive.
							m_bl_ScanDataReceive = true;
							Log.i(ALBD_Tag, "getScanData Start");
							// Returns 0 on success or an error code, and writes the page data
							// using m_c_FileName, the page number and the extension.
							si_Result = ALBC_TcpSocketIF.getScanData(m_c_TcpSock, m_si_AppID, m_c_Activity, m_c_FileName, si_Page, m_c_FileNameExtension);
							if (si_Result != 0)
						    {
								m_bl_ScanDataReceive = false;
							    if (ALBC_TcpSocketUtil.ALBD_GetScanDataError == si_Result)
							    {
							    	getReadCurrentErrorCode();
							    }
							    // An aborted receive after scanCancel is reported as cancel (1)
							    // instead of as the receive error.
							    if(true == m_bl_ScanCancel)
							    {
							    	si_Result = 1;
							    }
						    	return si_Result;
						    }
							Log.i(ALBD_Tag, "getScanData End");
							m_bl_ScanDataReceive = false;
						break;

						// 7.次ページ存在確認
						case ALBD_ScanSequenceSetInqNextPageData:
							Log.i(ALBD_Tag, "inquireNextPageDataAvailable Start");
							bl_NextPageData = ALBC_TcpSocketIF.inquireNextPageDataAvailable(m_c_TcpSock, m_si_AppID);
							Log.i(ALBD_Tag, "inquireNextPageDataAvailable End");
							// Reports each page with its number, whether more pages follow, its
							// image info and the saved file path.
							m_c_TcpSocketIfEvent.onOnePageReceptionComplete(si_Page,bl_NextPageData,c_ScanImageInfo, ALBC_TcpSocketIF.getSaveFilePath());
						break;

						// 8.次ページの処理待ち
						case ALBD_ScanSequenceSetGetNextPageDataWait:
							if (bl_NextPageData)
							{
								// Waits until executeReceiveNextPageData sets the flag, polling
								// every 500 ms and sending a KCON packet each time so the session
								// does not idle out.
								while (false == m_bl_NextPageStart)
								{
									if (true == m_bl_ScanCancel)
									{
										// A cancel during the wait returns 1 at once, without
										// unregistering the job.
										return 1;
									}
									keepConnection();
									Thread.sleep(500);
								}
								// Consumed here so the next page waits for a fresh request.
								m_bl_NextPageStart = false;
								// 次ページは原稿画像情報取得から再開
								si_Sequence = ALBD_ScanSequenceSetScanWindow;
							}
						break;

						// 9.ジョブ登録解除
						case ALBD_ScanSequenceSetScanJobUnReg:
							{
					    		// Reached after the last page; a failed unregister returns
					    		// ALBD_ReSetScanJobError, and scanMfp then tries to unregister
					    		// once more.
					    		if (true != scanJobUnRegist())
							    {
					    			si_Result = ALBC_TcpSocketUtil.ALBD_ReSetScanJobError;
							    	return si_Result;
						    	}
					    		m_bl_ScanJobReg = false;
							}
						break;
					}

					// Checked after every step, so a cancel arriving during a step takes effect
					// only when that step has finished.
					if (true == m_bl_ScanCancel)
					{
						Log.i(ALBD_Tag, "ScanCancel");
						return 1;
					}
				}
				// Reached only when all steps finished, so scanMfp will not reset the scanner for
				// this scan.
				m_bl_AfterScanWidow = false;	// ScanWidow正常終了した場合のみ
			}
			catch (InterruptedException ex)
			{
				ex.printStackTrace();
				// Unlike the other catches this does not return early, but the result is the same
				// since the method returns si_Result next.
				si_Result = ALBC_TcpSocketUtil.ALBD_InterruptedExceptionError;
			}
			catch (IOException ex)
			{
				ex.printStackTrace();
				si_Result = ALBC_TcpSocketUtil.ALBD_IOExceptionError;
				return si_Result;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				si_Result = ALBC_TcpSocketUtil.ALBD_ExceptionError;
				return si_Result;
			}
			return si_Result;
		}

		/**********************************************************/
		/*												　		  */
		/*	スキャナーリセット							     	  */
		/*									                         */
		/**********************************************************/
    	private boolean scannerReset()
    	{
    		// Returns false both when the device reports failure and when the call throws, so
    		// callers see one failure signal.
    		boolean bl_Ret = false;

    	    try
		    {
    	    	// 1.スキャナーリセット
    	    	bl_Ret = ALBC_TcpSocketIF.scannerReset(m_c_TcpSock, m_si_AppID);
    	    	Log.i(ALBD_Tag, "scannerReset : スキャナリセット ret=." + bl_Ret);
			}
		    catch(IOException ex)
		    {
		    	ex.printStackTrace();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
    	    return bl_Ret;
    	}

		/**********************************************************/
		/*												　		  */
		/*	再接続							     					  */
		/*									                      */
		/**********************************************************/
    	private boolean reConnect()
    	{
    		// Rebuilds the whole session: connect() closes and reopens the socket, then login()
    		// repeats with the current auth settings; true only if both return 0.
    		boolean bl_Ret = false;

    		// A cancel result of 1 from connect() also counts as failure here.
    		if(connect() == 0)
		    {
				if(login() == 0)
				{
					bl_Ret = true;
				}
		    }
    	    return bl_Ret;
    	}

		/**********************************************************/
		/*												　		  */
		/*	ジョブ登録解除							     		  */
		/*									                         */
		/**********************************************************/
    	private boolean scanJobUnRegist()
    	{
    		// Returns true only when setScanJob(ALBD_JobEnd) succeeds; on a device failure it
    		// first reads the device error into m_si_ErrorCode.
    		boolean bl_Ret = false;

			try
		    {
				// ジョブを登録解除にする。
				Log.i(ALBD_Tag, "setScanJob Start : ジョブの登録を解除.");
		    	if (true != ALBC_TcpSocketIF.setScanJob(m_c_TcpSock, ALBC_TcpSocketUtil.ALBD_JobEnd, m_si_AppID))
				{
		    		getReadCurrentErrorCode();
					return bl_Ret;
				}
				Log.i(ALBD_Tag, "setScanJob End : ジョブの登録を解除.");
				bl_Ret = true;
		    }
			catch(IOException ex)
		    {
		    	ex.printStackTrace();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
    	    return bl_Ret;
    	}

		/**********************************************************/
		/*												　		  */
		/*	エラーコード読み取り						     	  */
		/*									                         */
		/**********************************************************/
		public void getReadCurrentErrorCode() throws IOException, Exception
    	{
    		// 現在のエラーを読み込み
    		m_si_ErrorCode = ALBC_TcpSocketIF.readCurrentErrorNumber(m_c_TcpSock, m_si_AppID);
    		// Callers call this right after a failed device call so the stored number belongs to
    		// that failure.
    		Log.i(ALBD_Tag, "TcpSocketIF Error : " + String.valueOf(m_si_ErrorCode));
    	}

    	/**********************************************************/
		/*												　		  */
		/*	セッション保持のコマンド送信							  */
		/*									                         */
		/**********************************************************/
		private void keepConnection()
    	{
        	// セッションタイムアウト対策
			// スキャン中のセッションを保持するためのパケット送信
			Log.i(ALBD_Tag, "sendKCONPacket Send Start");

			// A failed send is only logged; the session and the scan carry on.
			if (true != ALBC_TcpSocketIF.sendKCONPacket(m_c_TcpSock, m_si_AppID))
			{
				Log.i(ALBD_Tag, "sendKCONPacket Send  Error");
			}
			Log.i(ALBD_Tag, "sendKCONPacket Send  End");
    	}

		/**********************************************************/
		/*                                                        */
		/*   Socket生成（ローカルアドレス指定）                   */
		/*                                                        */
		/**********************************************************/
		private Socket createSocket(boolean bl_isSSL, InetSocketAddress c_Remote, InetSocketAddress c_Local) {
			// Returns a connected socket, wrapped in TLS and handshaken when bl_isSSL is true, or
			// null on any failure so callers test only for null.
			Socket c_Socket = new Socket();

			// Every caller in this class passes null for c_Local, so no local address is bound.
			if (c_Local != null) {
				try {
					c_Socket.bind(c_Local);
				} catch (IllegalArgumentException ex) {
					ex.printStackTrace();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			// connectSocket swallows its exceptions, so success is read back from isConnected just
			// below.
			connectSocket(c_Socket, c_Remote, m_si_Timeout);
			if (!c_Socket.isConnected()) {
				try {
					// Closes the unconnected socket before returning null so its descriptor is not
					// leaked.
					c_Socket.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				return null;
			}

			if (bl_isSSL) {
				// The plain socket is kept so it can be closed if wrapping or the handshake fails.
				Socket c_PlainSocket = c_Socket;
				try {
					c_Socket = getSSLSocket(c_Socket,
							c_Remote.getHostName(), c_Remote.getPort());
					if (c_Socket != null) {
						((SSLSocket) c_Socket).startHandshake();
					} else {
						c_PlainSocket.close();
					}
				} catch (IOException ex) {
					ex.printStackTrace();
					try {
						if (c_Socket != null) {
							c_Socket.close();
						}
						c_PlainSocket.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Returning null on handshake failure is what triggers the plain-port retry in
					// createTcpSocket.
					c_Socket = null;
				}
			}
			return c_Socket;
		}

		/**********************************************************/
		/*                                                        */
		/*   SSLSocketの取得                                      */
		/*                                                        */
		/**********************************************************/
		private Socket getSSLSocket(Socket c_Socket, String c_Host, int si_Port) {
			// Returns the TLS socket layered over the given connected socket, or null if the
			// context or factory fails.
			Socket c_ResultSocket = c_Socket;
			try {
				SSLContext c_Context = SSLContext.getInstance(ALBD_SslProtocol);
				DummyTrustManager c_TrustManager = new DummyTrustManager();
				c_Context.init(null, new TrustManager[] { c_TrustManager }, null);
				SSLSocketFactory c_SocketFactory = c_Context.getSocketFactory();

				// With autoClose true, closing the TLS socket also closes the plain socket beneath
				// it.
				c_ResultSocket = c_SocketFactory.createSocket(c_Socket, c_Host, si_Port, true);

			} catch (NoSuchAlgorithmException ex) {
				ex.printStackTrace();
				c_ResultSocket = null;
			} catch (KeyManagementException ex) {
				ex.printStackTrace();
				c_ResultSocket = null;
			} catch (NullPointerException ex) {
				ex.printStackTrace();
				c_ResultSocket = null;
			} catch (IOException ex) {
				ex.printStackTrace();
				c_ResultSocket = null;
			}
			return c_ResultSocket;
		}

		/**********************************************************/
		/*                                                        */
		/*   Socket接続処理                                       */
		/*                                                        */
		/**********************************************************/
		private void connectSocket(Socket c_Socket, InetSocketAddress c_Remote, int si_Timeout) {
			// Errors are only printed; the caller checks isConnected to see whether connect
			// succeeded.
			try {
			// タイムアウト時間を設定(60秒) タイムアウトする場合は例外発生
			c_Socket.setSoTimeout(ALBD_ReadTimeout);
			// ソケット接続（タイムアウト時間内に接続失敗時は例外発生）
			c_Socket.connect(c_Remote, si_Timeout);

			// KeepAliveを使用
			c_Socket.setKeepAlive(true);
			} catch (SocketException ex) {
				ex.printStackTrace();
			} catch (IllegalArgumentException ex) {
				ex.printStackTrace();
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		}

		/**********************************************************/
		/*                                                        */
		/*   ソケットアドレス取得処理                             */
		/*                                                        */
		/**********************************************************/
		private InetSocketAddress getSocketAddress(String c_Host, int si_Port) {
			// Returns null if building the address throws; with a null address, Socket.connect
			// throws IllegalArgumentException, caught in connectSocket, and createSocket then
			// returns null.
			InetSocketAddress c_SocAddr = null;
			try {
				 c_SocAddr = new InetSocketAddress(
						c_Host, si_Port);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			return c_SocAddr;
		}

		/**********************************************************/
		/*                                                        */
		/*    SSL使用時、使用する 無効化TrustManager              */
		/*              (全ての証明書を信用する)                  */
		/*                                                        */
		/**********************************************************/
		/**
		 * Trust managerインタフェース
		 */
		public class DummyTrustManager implements X509TrustManager
		{
            /*
             * クライアント証明書の検証（検証しない）
             */
			@Override
			public void checkClientTrusted(X509Certificate[] certs, String authType)
					throws CertificateException
			{
			}

            /*
             * サーバー証明書の検証（検証しない）
             */
			@Override
			public void checkServerTrusted(X509Certificate[] certs, String authType)
					throws CertificateException
			{
			}

            /*
             * 信頼する証明書の発行局を返す
             */
			@Override
			public X509Certificate[] getAcceptedIssuers()
			{
				return null;
			}
		}

		/**********************************************************/
		/*                                                        */
		/*    ユーザログイン情報生成処理                          */
		/*                                                        */
		/**********************************************************/
		private ALBC_SendUserLoginStruct createUserLoginData(boolean bl_SSL) {
			// Builds the login data with the fixed name "public"; returns null if the constructor
			// throws, and userLogin then reports a login error.
			ALBC_SendUserLoginStruct c_UserLoginLoginData = null;
			String c_Password = "";
			String c_UserName = "public";
			try
		    {
				// An empty challenge array is passed, so no challenge bytes go into the login
				// data.
				byte[] sb_ChallengeValue = new byte[0];
				c_UserLoginLoginData = new ALBC_SendUserLoginStruct(c_UserName, c_Password, sb_ChallengeValue, false, null, true, bl_SSL);
		    }
		    catch(Exception e)
		    {
		    }
			return c_UserLoginLoginData;
		}

		/**********************************************************/
		/*                                                        */
		/*    UserLogin関数呼び出し                               */
		/*                                                        */
		/**********************************************************/
		public int userLogin()
		{
			// Starts as the login error so a null login struct returns it without any device call.
			int	si_Result = ALBC_TcpSocketUtil.ALBD_AuthLoginUserLoginError;
			ALBC_SendUserLoginStruct c_UserLoginLoginData =  createUserLoginData(m_bl_SSLConnect);
			if (c_UserLoginLoginData != null)
			{
				try
			    {
					// ログイン開始
					Log.i(ALBD_Tag, "userLogin2 Start");
					// The last argument is m_bl_PublicUser, which is always true here since
					// login() only calls this when that flag is set.
					if (true != ALBC_TcpSocketIF.userLogin2(m_c_TcpSock, m_si_AppID, true, c_UserLoginLoginData, m_bl_PublicUser))
					{
						getReadCurrentErrorCode();
						// A failed call whose device error is ALBD_UserLoginNotRequiredError
						// counts as success, so a device that needs no login still reaches the 0
						// result.
						if (m_si_ErrorCode != ALBC_TcpSocketUtil.ALBD_UserLoginNotRequiredError)
						{
							// エラー
							si_Result = ALBC_TcpSocketUtil.ALBD_AuthLoginUserLoginError;
							return (si_Result);
						}
					}
			    }
			    catch(IOException ex)
			    {
			    	ex.printStackTrace();
			    	si_Result = ALBC_TcpSocketUtil.ALBD_AuthLoginIOExceptionError;
					return (si_Result);
			    }
			    catch (Exception ex)
				{
					ex.printStackTrace();
					si_Result = 406;
					return (si_Result);
		        }
				Log.i(ALBD_Tag, "userLogin2 End");
				// Reached when userLogin2 succeeded or login was not required.
				si_Result = 0;
			}
			return (si_Result);
		}

        /**********************************************************/
        /*                                                        */
        /* 接続チェック                                           */
        /*                                                        */
        /**********************************************************/
        public boolean isWiFiConnected()
        {
            // The manager comes from AUIC_AppMng; if it is null, or there is no active network,
            // the result is false.
            ConnectivityManager c_ConnectMng = AUIC_AppMng.getConnectivityMng();
            boolean bl_IsConnect = false;

            if (c_ConnectMng != null)
            {
                // WiFi接続中か確認
                NetworkInfo c_Info = c_ConnectMng.getActiveNetworkInfo();
                if (c_Info != null) {
                    // Only an active network of type TYPE_WIFI counts; its isConnected state is
                    // then the result.
                    if(c_Info.getType() == ConnectivityManager.TYPE_WIFI)
                    {
                        bl_IsConnect = c_Info.isConnected();
                    }
                }
            }
            return bl_IsConnect;
        }
	}
