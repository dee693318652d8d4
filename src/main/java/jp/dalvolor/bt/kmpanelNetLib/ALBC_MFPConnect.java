/*
 * Connects to a network device at a given IP by sending wake-up packets and then polling TCP port
 * 49815 until a socket connects, the attempts run out or the user cancels. connect() chooses the
 * path. If the saved IP and SSID match, it uses a peer-to-peer Wi-Fi path (mfpP2pConnect), and
 * otherwise it wakes the device and polls directly (mfpConnect). When NFC data matches the input
 * IP, a failed check can switch the Wi-Fi network and ask the caller to retry. The cancel flag is
 * synchronized so another thread can stop the polling loops. A successful socket stays in
 * m_c_Socket for getSocket().
 */
package jp.dalvolor.bt.kmpanelNetLib;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.log.ALBC_KMPanelLog;

public class ALBC_MFPConnect {

    /** ネットワーク接続待ち時間(ms) */
    private final static int ALBD_WaitNetworkConnectTime = 2000;
    /** 最後に使用したIPアドレスでの接続確認後、次の試行を実施するまでの待ち時間 */
    private final static int ALBD_ReconnectionLatency = 1000;
    /** ピアツーピア接続待ち時間 */
    private final static int ALBD_P2pToDeviceWaitSleepConnectTime = 10;
    /** 機器接続チェックの試行回数 */
    private final static int ALBD_DeviceToP2pWaitSleepConnectTime = 1;
    /** スリープ解除からの機器接続処理待ち時間(ms) */
    private final static int ALBD_MfpWaitSleepConnectTime = 2000;

    /** P2P接続時のAPの状態確認処理待ち時間(ms) */
    private final static int ALBD_AndroidCheckApStateTime = 5 * 1000;

    /**
     * Shared by wake-up packet sending, the peer-to-peer connect and SSID reads.
     */
    private WifiManager m_c_WifiManager = null;
    /** キャンセルフラグ */
    private boolean 	m_b_CancelFlg = false;
    /** MFP接続用ソケット */
    private Socket 		m_c_Socket = null;

    private ALBC_MFPWakeUp		m_c_MfpWakeUp = null;
    private ALBC_MFPNet			m_c_MfpNet = null;
    private ALBC_ConnectInfo	m_c_LastConnectInfo = null;
    private ALBC_WifiControl	m_c_WifiControl = null;

    /** 接続モードを表す列挙型 */
    enum ALBE_ConnectMode {
        /**
         * Normal is used for the first peer-to-peer connect and P2p2nd for each pass of the
         * 40-pass retry loop in mfpP2pConnect.
         */
        ALBE_ConnectModeNormal,
        ALBE_ConnectModeP2p2nd,
    }
    /** 接続結果を表す列挙型 */
    enum ALBE_ConnectSts {
    	/** 本体への接続に成功*/
        ALBE_ConnectStsOk,
        /** 本体への接続に失敗*/
        ALBE_ConnectStsNg,
        /** キャンセル*/
        ALBE_ConnectStsCancel,
        /** WifiDirectでのネットワークへの接続に失敗*/
        ALBE_ConnectStsP2p,
        /** NFC接続時にWifi設定が変更された場合に、本体接続を再試行することを表す*/
        ALBE_ConnectStsNfcRetry,
        /** NFC接続時のWifi設定変更に失敗したことを表す*/
        ALBE_ConnectStsNfcNg,
    }

    /**
     * The Wi-Fi manager and Wi-Fi control come from the app-wide manager, while the wake-up helper
     * is created for and owned by this instance.
     */
    public ALBC_MFPConnect(ALBC_MFPNet c_MfpNet, ALBC_ConnectInfo c_LastConnectInfo) {
        m_c_MfpWakeUp = new ALBC_MFPWakeUp();
        m_c_MfpNet = c_MfpNet;
        m_c_LastConnectInfo = c_LastConnectInfo;
        m_c_WifiManager = AUIC_AppMng.getWiFiMng();
        m_c_WifiControl = AUIC_AppMng.getNLMng().getWifiControl();
    }

    public ALBE_ConnectSts connect(String c_InputIp, int si_RetryNfcConnect) {
    	ALBE_ConnectSts e_ConnectSts = ALBE_ConnectSts.ALBE_ConnectStsNg;

    	// A cancel() made before this call is discarded, so only cancels made during the attempt
    	// count.
    	clearCancel();

    	//保持情報の本体情報を取得
    	short   ss_LastKeyId = m_c_LastConnectInfo.getLastKeyId();
    	ALBC_ConnectInfo.ALBC_MfpInfoItem c_LastInfo =
    			m_c_LastConnectInfo.getMfpInfoByKeyId(ss_LastKeyId);
    	//接続情報保持クラスから、前回接続情報を取得
    	String c_LastIp = c_LastInfo.m_c_LastIp;
    	String c_LastSsid = c_LastInfo.m_c_LastSsid;
    	String c_MainIp = c_LastInfo.m_c_MainIp;
    	String c_SubIp = c_LastInfo.m_c_SubIp;
    	String c_DeviceSsid = c_LastInfo.m_c_DeviceSsid;
    	String c_ApSsid = c_LastInfo.m_c_ApSsid;
    	String c_SubMacAddr = c_LastInfo.m_c_SubMacAddr;
        String c_Password = "";
    	int si_AuthAlgorithm = 0;
    	int si_MfpConnectTimer = ALBC_MFPWakeUp.ALBD_WaitErpConnectTime;

        ALBC_ConnectInfoNfc c_ConnectInfoNfc = m_c_MfpNet.getConnectInfoNfc();
    	// When the input IP is the NFC main IP, every saved target field except the last SSID is
    	// replaced by the NFC values.
    	if((c_ConnectInfoNfc != null)&&(c_InputIp.equals(c_ConnectInfoNfc.m_c_MainIp))){
            c_LastIp = c_ConnectInfoNfc.m_c_MainIp;
            c_MainIp = c_ConnectInfoNfc.m_c_MainIp;
            c_SubIp = c_ConnectInfoNfc.m_c_SubIp;
            c_DeviceSsid = c_ConnectInfoNfc.m_c_DeviceSsId;
            c_ApSsid = c_ConnectInfoNfc.m_c_ApSsid;
            c_SubMacAddr = c_ConnectInfoNfc.m_c_SubMacAddr;
	        c_Password = c_ConnectInfoNfc.m_c_Password;
	        si_AuthAlgorithm = c_ConnectInfoNfc.m_si_AuthAlgorithm;

	        // Marks the NFC data as consumed by this connection attempt.
	        c_ConnectInfoNfc.bl_Use = true;

	        //NFC接続時のwifi設定変更が実施されている場合は、キャンセルまでのタイマーは短縮
	        if(si_RetryNfcConnect == 1) {
	        	// Retry 1 and 2 use the shorter NFC timers, and any other retry value keeps the
	        	// default wake-up timer as the mfpConnect attempt count.
	        	si_MfpConnectTimer = ALBC_MFPWakeUp.ALBD_WaitFirstNfcConnectTime;
	        }else if(si_RetryNfcConnect == 2) {
	        	si_MfpConnectTimer = ALBC_MFPWakeUp.ALBD_WaitSecondNfcConnectTime;
	        }
	    }

	    //接続先のIPが、前回接続で使用されたIPと一致するか
	    if (!TextUtils.isEmpty(c_LastIp) && c_LastIp.equals(c_InputIp)) {
			//P2P接続が完了しているか
			boolean bl_P2PConnectFlg = false;
			try {
				// The peer-to-peer path runs only when the last SSID was the device's access point
				// SSID; a NullPointerException from it leaves the flag false, so the wake-up path
				// below runs instead.
				if (!TextUtils.isEmpty(c_LastSsid)
						&& c_LastSsid.equals(c_ApSsid)) {

					e_ConnectSts = mfpP2pConnect(c_LastSsid,
							c_InputIp, c_MainIp, c_SubIp, c_ApSsid,
							c_DeviceSsid, c_SubMacAddr);
					bl_P2PConnectFlg = true;
				}
			} catch (NullPointerException e1) {
				// 処理なし
			}

	        if(! bl_P2PConnectFlg){
	        // Null sub IP and MAC become empty strings before they are passed to the wake-up
	        // packet sender.
	        if(c_SubIp == null){
	        	c_SubIp = "";
	        }
	        if(c_SubMacAddr == null){
	        	c_SubMacAddr = "";
	        }

		        // マジックパケットの送信
		        m_c_MfpWakeUp.sendWakeUpPacket(c_MainIp, c_SubIp, c_SubMacAddr, m_c_WifiManager);
				// 機器接続チェック
				e_ConnectSts = mfpConnect(c_InputIp, si_MfpConnectTimer);

				//NFC接続の場合はタイムアウトより先に接続に失敗し、かつリトライ履歴無しの場合
	            if(c_ConnectInfoNfc!= null && c_InputIp.equals(c_ConnectInfoNfc.m_c_MainIp) && ALBE_ConnectSts.ALBE_ConnectStsNg == e_ConnectSts && si_RetryNfcConnect < 3)
	            {
	            	// Returns early, so upDataConnectInfo is skipped and the saved last IP/SSID
	            	// stay untouched while the caller retries with the next retry number.
	            	e_ConnectSts = changeWifiSetting(si_RetryNfcConnect, c_DeviceSsid, c_Password, si_AuthAlgorithm);
	            	return e_ConnectSts;
	            }
			}
		// 前回接続と異なる場合
		} else {
	        // マジックパケットの送信
	        m_c_MfpWakeUp.sendWakeUpPacket(c_InputIp, c_InputIp, c_SubMacAddr, m_c_WifiManager);
			// 機器接続チェック
			e_ConnectSts = mfpConnect(c_InputIp, si_MfpConnectTimer);

			//NFC接続の場合はタイムアウトより先に接続に失敗し、かつリトライ履歴無しの場合
            if(c_ConnectInfoNfc!= null && c_InputIp.equals(c_ConnectInfoNfc.m_c_MainIp) && ALBE_ConnectSts.ALBE_ConnectStsNg == e_ConnectSts && si_RetryNfcConnect < 3)
            {
            	// The branch sends the wake-up packet with the input IP as both main and sub
            	// address; an NFC failure returns here without updating connect info, as in the
            	// branch above.
            	e_ConnectSts = changeWifiSetting(si_RetryNfcConnect, c_DeviceSsid, c_Password, si_AuthAlgorithm);
            	return e_ConnectSts;
            }
		}
		// A cancel or peer-to-peer result also counts as failure here and clears the kept info.
		upDataConnectInfo(e_ConnectSts, c_InputIp);

        return e_ConnectSts;
    }

    /**
     * Maps the retry number to a Wi-Fi action. For example, retry 1 switches to the NFC network
     * and returns NfcRetry if the switch succeeds; retry 2 restores the saved network; retry 0
     * does nothing, so bl_Ret stays false and NfcNg is returned.
     */
    private ALBE_ConnectSts changeWifiSetting(int si_RetryNfcConnect, String c_DeviceSsid, String c_Password, int si_AuthAlgorithm)
    {
        ALBE_ConnectSts e_ConnectSts = ALBE_ConnectSts.ALBE_ConnectStsNfcRetry;
        //NFCの場合はNG処理(設定変更がまだ行われていない場合は、変更処理)
    	boolean bl_Ret = false;

    	if(si_RetryNfcConnect == 1){
    		//機器設定を優先し、NFCで接続したWifi設定に変更
    		m_c_WifiControl.saveCurWifiInfo();
    		bl_Ret = m_c_WifiControl.changeWifiNetwork(si_AuthAlgorithm, c_DeviceSsid, c_Password);
    		m_c_WifiControl.setWifiChanged(bl_Ret);
    	}else if(si_RetryNfcConnect == 2){
    		//NFCに頼らず、元のWifi設定に戻す
    		bl_Ret = m_c_WifiControl.setPrevWifiInfo();
    	}
    	// A false result from the Wi-Fi control turns the retry request into NfcNg.
    	if(!bl_Ret){
    		e_ConnectSts = ALBE_ConnectSts.ALBE_ConnectStsNfcNg;
    	}

        return e_ConnectSts;
    }

    /**
     * Stores the device details only on success; on failure nothing is written.
     */
    public void saveConnectInfo(boolean b_Result, byte sb_Reason,
    		String c_MainIp, String c_SubIp, String c_ApSsid, String c_DeviceSsid, String c_SubMacAddr, String c_DeviceName) {
    	if(b_Result){
    		m_c_LastConnectInfo.saveConnectInfo(c_MainIp, c_SubIp, c_DeviceSsid, c_ApSsid, c_SubMacAddr, c_DeviceName);
    	}
    }

    /**
     * Synchronized so a cancel() from another thread is seen by the polling loops.
     */
    synchronized public boolean isCancel() {
    	return m_b_CancelFlg;
    }

    synchronized public void cancel() {
    	m_b_CancelFlg = true;
    }

    synchronized public void clearCancel() {
    	m_b_CancelFlg = false;
    }

    /**
     * After connect returns Ok, this is the still-open connected socket; after any other result it
     * is null.
     */
    public Socket getSocket() {
  		return m_c_Socket;
    }

	/**
	 * Wifi接続の再試行待ち時間を返す
	 */
    public int getWaitReconnectTime() {
  		// Not used inside this class; callers read the delay through this method.
  		return ALBD_ReconnectionLatency;
    }

    /**
     * 機器との接続チェックを行う
     *
     * @param c_ConnectIp 接続チェック対象IPアドレス
     * @return 接続チェック結果
     */
    private ALBE_ConnectSts mfpConnect(String c_ConnectIp, int si_TimeOut) {
    	// Each attempt costs about one second, either as the 1000 ms connect timeout or as a quick
    	// failure plus the 1000 ms sleep. si_TimeOut is therefore an attempt count: 10 means
    	// roughly ten seconds at most.
    	int		si_TimeOutCnt;
    	String	c_ErrMsg = null;

        int ALBD_HttpPort		= 49815;	// ポート番号
        int ALBD_ConnectTimeOut = 1000;		// 接続確認間隔

        InetSocketAddress c_InetSocAddr = new InetSocketAddress(c_ConnectIp, ALBD_HttpPort);

        // ループである期間接続を繰り返す
        for (si_TimeOutCnt = 0; si_TimeOutCnt < si_TimeOut; si_TimeOutCnt++) {
        	// A fresh unconnected socket is created for every attempt.
        	m_c_Socket = new java.net.Socket();

			try {
				// 本体との接続確認
				m_c_Socket.connect(c_InetSocAddr, ALBD_ConnectTimeOut);
				// The socket is left open in m_c_Socket for the caller to take over.
				return ALBE_ConnectSts.ALBE_ConnectStsOk;
			} catch (SocketTimeoutException e) {
				// Cancel is only checked after a failed attempt, so it takes effect within about
				// one attempt.
				if (isCancel()) {	// キャンセルされた
					m_c_Socket = null;
					return ALBE_ConnectSts.ALBE_ConnectStsCancel;
				}
			} catch (java.io.IOException e) {
				if (isCancel()) {	// キャンセルされた
					m_c_Socket = null;
					return ALBE_ConnectSts.ALBE_ConnectStsCancel;
				}
				c_ErrMsg = e.getMessage();
				try {
					// Paces refused connections so that they use the same time per attempt as a
					// timeout.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					c_ErrMsg = e1.getMessage();
					break;
				}
			}

			try {
				m_c_Socket.close();
			} catch (java.io.IOException e) {
				c_ErrMsg = e.getMessage();
			}

			m_c_Socket = null;

        }
        // Running out of attempts without a cancel yields Ng.
        ALBE_ConnectSts sts = ALBE_ConnectSts.ALBE_ConnectStsNg;

        if (isCancel()) {	// キャンセルされた
        	if (m_c_Socket != null) {
        		try {
        			m_c_Socket.close();
        		} catch (java.io.IOException e) {
        			c_ErrMsg = e.getMessage();
        		}
        	}
        	sts = ALBE_ConnectSts.ALBE_ConnectStsCancel;
		}

        // Only the last recorded error message is logged.
        if (c_ErrMsg != null) {
        	ALBC_KMPanelLog.outputLog(
        			"KMPanel",
        			"ALBC_MFPConnect.connectCheck close1 [" + c_ErrMsg + "]");
        }
        m_c_Socket = null;

        return sts;
    }

    /**
     * ピアツーピア接続を行う
     *
     * @return ピアツーピア接続結果
     */
    private ALBE_ConnectSts mfpP2pConnect(String c_LastSsid, String c_InputIp, String c_MainIp, String c_SubIp, String c_ApSsid, String c_DeviceSsid, String c_SubMacAddr) {
    	int si_TimeOutCnt;
    	// Waits for Wi-Fi to settle, optionally does a first connect and check when not on the
    	// device's access point, and then retries the second-mode connect plus a single check up
    	// to 40 times.
    	ALBE_ConnectSts e_ConnectSts = ALBE_ConnectSts.ALBE_ConnectStsNg;

		// WiFi接続が切れて再接続を待つ

        try {
        	// Wifiのステータスが切り替わるまで待ち合わせする
			Thread.sleep(ALBD_AndroidCheckApStateTime);
		} catch (InterruptedException e1) {
        	// An interrupted wait is only logged; the method carries on.
        	ALBC_KMPanelLog.outputLog(
        			"KMPanel",
        			"ALBC_MFPConnect.mfpP2pConnect close1 [" + e1.getMessage() + "]");
		}

        if (isCancel()) {	// キャンセルされた
        	e_ConnectSts = ALBE_ConnectSts.ALBE_ConnectStsCancel;
        	return e_ConnectSts;
        }

        WifiInfo c_WifiInfo = m_c_WifiManager.getConnectionInfo();
		// If the phone is already on the device's access point SSID, the first phase is skipped
		// and the retry loop starts directly.
		if (! c_ApSsid.equals(c_WifiInfo.getSSID())) {
	        // マジックパケットの送信
	        m_c_MfpWakeUp.sendWakeUpPacket(c_MainIp, c_SubIp, c_SubMacAddr, m_c_WifiManager);

			// 機器にピアツーピア接続
			e_ConnectSts = m_c_MfpWakeUp.connectP2p(c_LastSsid, c_MainIp, c_SubIp, c_ApSsid, c_DeviceSsid, c_SubMacAddr, m_c_WifiManager, this, ALBE_ConnectMode.ALBE_ConnectModeNormal);
			// Any non-Ok result from the first peer-to-peer connect, including cancel, ends the
			// method.
			if (e_ConnectSts != ALBE_ConnectSts.ALBE_ConnectStsOk) {
				return e_ConnectSts;		// ピアツーピア接続エラーを返す
			}

			try {
				Thread.sleep(ALBD_MfpWaitSleepConnectTime);			// スリープ解除後、すぐには接続チェックしない
			} catch (InterruptedException e1) {
	        	ALBC_KMPanelLog.outputLog(
	        			"KMPanel",
	        			"ALBC_MFPConnect.mfpP2pConnect close2 [" + e1.getMessage() + "]");
			}

			// マジックパケットを送信
	        m_c_MfpWakeUp.sendWakeUpPacket(c_MainIp, c_SubIp, c_SubMacAddr, m_c_WifiManager);

	        // 機器との接続チェック
			e_ConnectSts = mfpConnect(c_MainIp, ALBD_P2pToDeviceWaitSleepConnectTime);

			if (e_ConnectSts == ALBE_ConnectSts.ALBE_ConnectStsCancel) {
				return e_ConnectSts;
			}
			// A successful check here only probes the device; the socket is closed after a 2000 ms
			// delay, and an Ng result also falls through to the loop.
			if (m_c_Socket != null) {
				try {
					Thread.sleep(ALBD_MfpWaitSleepConnectTime);			// スリープ解除後、すぐにはソケットを閉じない
					m_c_Socket.close();
				} catch (java.io.IOException e1) {
		        	ALBC_KMPanelLog.outputLog(
		        			"KMPanel",
		        			"ALBC_MFPConnect.mfpP2pConnect close3 [" + e1.getMessage() + "]");
				} catch (InterruptedException e1) {
		        	ALBC_KMPanelLog.outputLog(
		        			"KMPanel",
		        			"ALBC_MFPConnect.mfpP2pConnect close4 [" + e1.getMessage() + "]");
				}
	    		m_c_Socket = null;
			}
		}

		// ２回目のピアツーピア接続と本体接続チェックを繰り返す
		for (si_TimeOutCnt= 0;si_TimeOutCnt < 40; si_TimeOutCnt++) {
			// ピアツーピア接続
			m_c_MfpWakeUp.connectP2p(c_LastSsid, c_MainIp, c_SubIp, c_ApSsid, c_DeviceSsid, c_SubMacAddr, m_c_WifiManager, this, ALBE_ConnectMode.ALBE_ConnectModeP2p2nd);

			// 本体接続を1回だけ試行
	        e_ConnectSts = mfpConnect(c_InputIp, ALBD_DeviceToP2pWaitSleepConnectTime);
	        // The loop stops on Ok (socket kept open) or Cancel; if all 40 passes return Ng, the
	        // result is Ng.
	        if (e_ConnectSts != ALBE_ConnectSts.ALBE_ConnectStsNg) {
	        	break;
	        }
		}

		return e_ConnectSts;
    }

    /**
     * 接続情報の更新を行う
     *
     * @param e_ConnectSts 接続確認結果
     * @param c_InputIp    入力したIPアドレス
     */
    private void upDataConnectInfo(ALBE_ConnectSts e_ConnectSts, String c_InputIp){
        // After release() the saved info is null, so nothing is recorded.
        if (m_c_LastConnectInfo == null || m_c_WifiManager == null) {
            return;
        }

    	// Success keeps the input IP with the SSID currently connected, and any other result
    	// clears both to empty strings.
    	if (e_ConnectSts == ALBE_ConnectSts.ALBE_ConnectStsOk) {
	        m_c_LastConnectInfo.keepConnectInfo(c_InputIp, m_c_WifiManager.getConnectionInfo().getSSID());
    	} else {
	        m_c_LastConnectInfo.keepConnectInfo("", "");
    	}
    }

    /**
     * Drops the collaborators; m_c_Socket and the Wi-Fi manager are left as they are.
     */
    public void release() {
        m_c_MfpWakeUp = null;
        m_c_LastConnectInfo = null;
        m_c_MfpNet = null;
        m_c_WifiControl = null;
    }

}
