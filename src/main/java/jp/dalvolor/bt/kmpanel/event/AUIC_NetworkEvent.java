/*
 * Handles messages from the network layer as a Handler.Callback: arg2 selects normal, broken or
 * app-initiated disconnect handling, and for normal data the data id in what selects a handler
 * that drives LEDs, sound, dialogs, IME, scan conversion and timers. The constructor collects
 * drawing, audio and network objects from the app manager, and init() then fetches the dialog
 * events, wires the decode event and creates the receiver, so init() has to run before messages
 * are handled. The no-event timeout from the last connect-check response and a one-shot flag for
 * the operation prompt are the only state kept between messages. Both disconnect paths share one
 * teardown routine.
 */
package jp.dalvolor.bt.kmpanel.event;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpSocketUtil;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.draw.AUIC_Decode;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageViewDraw;
import jp.dalvolor.bt.kmpanel.draw.AUIC_MsgDraw;
import jp.dalvolor.bt.kmpanel.draw.AUIC_OutkeyDraw;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_AddressBookDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ConnectDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ImeModeDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ModeSelDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_WaitCardDialogEvent;
import jp.dalvolor.bt.kmpanel.event.kmpanel.AUIC_DecodeEvent;
import jp.dalvolor.bt.kmpanel.geometry.AUIC_Geometry;
import jp.dalvolor.bt.kmpanel.serviceif.ALBC_AudioPlayer;
import jp.dalvolor.bt.kmpanel.timer.AUIC_KeepAlive;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MfpOptInfo;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_WifiControl;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveAdrInfoCompleteStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveAudioPlayStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveBlinkLedStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveBuzzerCustomSetStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveBuzzerStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveBuzzerVolStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveConnectCheckStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveConnectTimeoutSetStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveDisconnectStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveExecApplicationStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImageConvertInfoStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImageStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImeStartTextStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImeStopStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImeTextStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveKeepAliveStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveRecBuzzerListStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveSetLedStruct;

/**
 * 受信イベントクラス
 *
 */
public class AUIC_NetworkEvent extends AUIC_BaseEvent
															implements Handler.Callback {

	// 受信データ状態

	/** 正常受信 定数. */
	protected final static int AUID_RecOK			= 0;
	/** データ化け受信 定数. */
	protected final static int AUID_RecBroken		= 1;
	/** アプリ側からの切断指示 定数. */
	protected final static int AUID_notifyDisconnectByApp	= 2;

	/**
	 * Filled in the constructor from the presentation-layer and network-layer managers; these are
	 * never replaced afterwards.
	 */
	private ALBC_AudioPlayer m_c_AudioPlayer				= null;
	private AUIC_DecodeEvent m_c_DecodeEvent				= null;
	private AUIC_Decode m_c_Decode							= null;
	private ALBC_MFPNet m_c_MfpNet							= null;
	private AUIC_KeepAlive m_c_KeepAlive					= null;

	private AUIC_ImageViewDraw m_c_ImageViewDraw			= null;
	private AUIC_OutkeyDraw m_c_OutkeyViewDraw				= null;
	/**
	 * This field and the dialog-event fields below stay null until init() runs.
	 */
	private AUIC_ImeTextEvent m_c_ImeTextEvent				= null;
	private AUIC_TcpSocketIfEvent m_c_TcpScanEvent			= null;
	private AUIC_ImgConvEvent m_c_ImageConvEvent			= null;
	private AUIC_NetworkReceiver m_c_NetworkReceiver		= null;
	private AUIC_Geometry m_c_Geometry						= null;
	private ALBC_WifiControl m_c_WifiControl 				= null;
	private ALBC_MfpOptInfo	 m_c_MfpOptInfo					= null;
	
	private AUIC_ModeSelDialogEvent m_c_ModeSelDlgEvent		= null;
	private AUIC_ConnectDialogEvent m_c_ConnectDlgEvent		= null;
	private AUIC_WaitCardDialogEvent m_c_WaitDlgEvent		= null;
	private AUIC_ImeModeDialogEvent	m_c_ImeModeDlgEvent		= null;
	private AUIC_AddressBookDialogEvent m_c_AdrBookDlgEvent	= null;
	
	/**
	 * Timeout from the latest connect-check response, kept so onKeepAlive can start RA mode with
	 * the same value once the wait number reaches 0.
	 */
	private short m_ss_NoEventTimeout						= 0;
	/**
	 * Keeps the MFP-operation prompt to one showing per connect check; onConnectCheck clears it
	 * and onKeepAlive sets it.
	 */
	private boolean m_bl_ShowedWaitOperationMsg				= false;
	
	/**
	 * コンストラクタ
	 *
	 */
	public AUIC_NetworkEvent() {
		// The timer-wakeup object goes to the base constructor; the other collaborators come from
		// the same managers below.
		super(AUIC_AppMng.getPLMng().getTimerWakeup());
		
		m_c_ImageViewDraw = AUIC_AppMng.getPLMng().getImageViewDraw();
		m_c_OutkeyViewDraw = AUIC_AppMng.getPLMng().getOutkeyDraw();
		m_c_AudioPlayer = AUIC_AppMng.getPLMng().getAudioPlayer();
		m_c_MfpNet = AUIC_AppMng.getNLMng().getMFPNet();
		m_c_KeepAlive = AUIC_AppMng.getPLMng().getKeepAlive();
		m_c_Decode = AUIC_AppMng.getPLMng().getDecode();
		m_c_Geometry = AUIC_AppMng.getPLMng().getGeometry();
		
		m_c_WifiControl = AUIC_AppMng.getNLMng().getWifiControl();
		m_c_MfpOptInfo = AUIC_AppMng.getNLMng().getMfpOptInfo();
	}
	
	/**
	 * Fetches objects the constructor does not touch, namely the event-manager events and the
	 * decode event. Handlers that use these would otherwise hit null fields.
	 */
	public void init() {
		
		AUIC_EventMng c_EventMng = AUIC_AppMng.getEventMng();
		
		// Event
		m_c_ImeTextEvent = c_EventMng.getImeTextEvent();
		// Dialog Event
		m_c_ModeSelDlgEvent = c_EventMng.getModeSelDlgEvent();
		m_c_ConnectDlgEvent = c_EventMng.getConnectDlgEvent();
		m_c_WaitDlgEvent = c_EventMng.getWaitCardDlgEvent();
		m_c_ImeModeDlgEvent = c_EventMng.getImeModeDlgEvent();
		m_c_AdrBookDlgEvent = c_EventMng.getAdrBookDlgEvent();
		m_c_TcpScanEvent = c_EventMng.getTcpSocketIfEvent();
		m_c_ImageConvEvent = c_EventMng.getImageConvEvent();
		
		// The decode event and the decode object are linked both ways: the decode event gets
		// m_c_Decode, and m_c_Decode gets the decode event back on the next line.
		m_c_DecodeEvent = new AUIC_DecodeEvent(m_c_ImageViewDraw, AUIC_AppMng.getPLMng().getImageTexture(), m_c_Decode);
		m_c_Decode.setDecodeEvent(m_c_DecodeEvent);
		
		// Created after every field above is set, with this object passed in, so messages routed
		// back here find the handlers wired.
		m_c_NetworkReceiver = new AUIC_NetworkReceiver(this);
		m_c_NetworkReceiver.init();
	}

	/**
	 * データ受信時イベント
	 * arg2に受信状態(AUID_RecOK、AUID_RecBroken、AUID_notifyDisconnectByApp)、
	 * whatにデータID、arg1に受信ID、objに受信データが入る
	 *
	 * @param c_Msg イベントのメッセージ
	 * @return boolean 処理の成否
	 */
    @Override
	public boolean handleMessage(Message c_Msg) {
		// arg2 carries the receive status; any value other than the three constants falls to
		// default and returns false.
		int si_RecSts = c_Msg.arg2;
		boolean b_Success;

		switch (si_RecSts) {

		// 正常受信
		case AUID_RecOK:
			b_Success = onRecOK(c_Msg);
			break;
			
		// データ化け受信
		case AUID_RecBroken:
			b_Success = onRecBroken(c_Msg);
			break;
			
		// アプリ側からの切断指示
		case AUID_notifyDisconnectByApp:
			b_Success = onNotifyDisconnectByApp(c_Msg);
			break;
			
		default:
			b_Success = false;
			break;
		}

		return b_Success;
	}

	/**
	 * 正常受信時のイベント
	 *
	 * @param c_Msg イベントのメッセージ
	 * @return boolean 処理の成否
	 */
	private boolean onRecOK(Message c_Msg) {
		// 失敗時はfalse、成功時はtrue
		boolean b_Success;

		// 破棄済みの場合は何もしない
		if (m_c_MfpNet.isDestroy()) {
			// Once the network object is destroyed, messages are dropped but still reported as
			// handled, and the keep-alive timer is not reset.
			b_Success = true;
		}
		else {
			// 成功
			b_Success = true;

			int si_DataId = c_Msg.what;
			int si_ReceiveId = c_Msg.arg1;
			// obj arrives as the base packet type; each case below casts it to the concrete struct
			// matching the data id. Most cases copy the fields they need and release the struct
			// before calling the handler.
			ALBC_PacketAnalyze c_PacketAnalyzeData = (ALBC_PacketAnalyze) c_Msg.obj;

			switch (si_DataId) {
			// 接続確認(RSP)
			case ALBC_MFPNet.ALBE_RecConnectCheck: {
				ALBC_ReceiveConnectCheckStruct c_ConnectCheck = (ALBC_ReceiveConnectCheckStruct)c_PacketAnalyzeData;
				boolean b_Result = c_ConnectCheck.getResult();
				byte	sb_Reason = c_ConnectCheck.getReason();
				
				// Stored in the field as well as passed on, because onKeepAlive reuses it when a
				// queued connection becomes active.
				m_ss_NoEventTimeout = c_ConnectCheck.getTimeout();
				byte sb_Connect = c_ConnectCheck.getConnect();
				byte sb_WaitNum = c_ConnectCheck.getWaitNum();
				byte[] sb_MfpOptList = c_ConnectCheck.getMfpOptState();

				// IF Version 3.0未満はNG
				byte sb_IfVersion = c_ConnectCheck.getIfVersion();
				// An interface version below 3 forces failure with reason 1. For example, version
				// 2 with a connect byte of 0 maps through getErrorCode to 4353.
				if(sb_IfVersion < 3){
					b_Result = false;
					sb_Reason = 1;//IF Version
				}
				// Receives the possibly overridden result and reason, so the stored connection
				// info agrees with what onConnectCheck acts on.
				m_c_MfpNet.setConnectInfo(
					b_Result, sb_Reason, c_ConnectCheck.getMfpIp1(), c_ConnectCheck.getMfpIp2(),
					c_ConnectCheck.getMfpApSsid(),  c_ConnectCheck.getMfpWifiReceiverSsid(), 
					c_ConnectCheck.getLan2MacAddr()	);
					
				c_ConnectCheck.release();
				onConnectCheck(b_Result, sb_Reason, m_ss_NoEventTimeout, sb_Connect, sb_WaitNum, sb_MfpOptList);
				break;
			}

			// 切断指示
			case ALBC_MFPNet.ALBE_RecDisconnect:
				ALBC_ReceiveDisconnectStruct c_Disconnect = (ALBC_ReceiveDisconnectStruct)c_PacketAnalyzeData;
				byte sb_Reason = c_Disconnect.getReason();
				c_Disconnect.release();
				onDisconnect(sb_Reason);
				break;

			// 画像受信
			case ALBC_MFPNet.ALBE_RecImageReceive:
				// Unlike the other cases, the image struct is not released here; it is handed
				// whole to the decode event.
				ALBC_ReceiveImageStruct c_Image = (ALBC_ReceiveImageStruct)c_PacketAnalyzeData;
				onImageReceive(si_ReceiveId, c_Image);
				break;

			// LED点灯
			case ALBC_MFPNet.ALBE_RecSetLed:
				ALBC_ReceiveSetLedStruct c_SetLed = (ALBC_ReceiveSetLedStruct)c_PacketAnalyzeData;
				short ss_LedId = c_SetLed.getLedId();
				boolean bl_LedOn = c_SetLed.getLedOn();
				c_SetLed.release();
				m_c_OutkeyViewDraw.setLed(ss_LedId, bl_LedOn);
				break;

			// LED点滅
			case ALBC_MFPNet.ALBE_RecBlinkLed:
				ALBC_ReceiveBlinkLedStruct c_BlinkLed = (ALBC_ReceiveBlinkLedStruct)c_PacketAnalyzeData;
				short ss_BlinkLedId = c_BlinkLed.getLedId();
				short ss_BlinkOnTime = c_BlinkLed.getOnTime();
				short ss_BlinkOffTime = c_BlinkLed.getOffTime();
				c_BlinkLed.release();
				m_c_OutkeyViewDraw.blinkLed(ss_BlinkLedId, ss_BlinkOnTime, ss_BlinkOffTime);
				break;

			// ブザー指示
			case ALBC_MFPNet.ALBE_RecBuzzer: {
				ALBC_ReceiveBuzzerStruct c_Buzzer = (ALBC_ReceiveBuzzerStruct)c_PacketAnalyzeData;
				byte sb_PlayKind = c_Buzzer.getPlayKind();
				byte sb_BuzzerKind = c_Buzzer.getBuzzerKind();
				byte sb_BuzzerSelect = c_Buzzer.getBuzzerSelect();
				byte sb_BuzzerVol = c_Buzzer.getBuzzerVol();
				short ss_CustomId = c_Buzzer.getCustomId();
				boolean b_TestPlayFlg = c_Buzzer.getTestPlayFlag();
				c_Buzzer.release();
				onBuzzer(sb_PlayKind, sb_BuzzerKind,
					sb_BuzzerSelect, sb_BuzzerVol, ss_CustomId, b_TestPlayFlg);
				break;
			}
			// ブザー表示音量指示
			case ALBC_MFPNet.ALBE_RecBuzzerVol:
				ALBC_ReceiveBuzzerVolStruct cBuzzerVol = (ALBC_ReceiveBuzzerVolStruct)c_PacketAnalyzeData;
				byte sbBuzzerId = cBuzzerVol.getBuzzerId();
				byte sbVolume = cBuzzerVol.getVolume();
				cBuzzerVol.release();
				onBuzzerVolume(sbBuzzerId, sbVolume);
				break;
			// 端末情報要求
			case ALBC_MFPNet.ALBE_RecBuzzerList:
				ALBC_ReceiveRecBuzzerListStruct c_BuzzerList = (ALBC_ReceiveRecBuzzerListStruct)c_PacketAnalyzeData;
				String c_MfpName = c_BuzzerList.getMfpName();
				c_BuzzerList.release();
				onReqBuzzerList(c_MfpName);
				break;
			// ブザー作成指示
			case ALBC_MFPNet.ALBE_RecBuzzerCustomSet:
				ALBC_ReceiveBuzzerCustomSetStruct c_BuzzerSet = (ALBC_ReceiveBuzzerCustomSetStruct)c_PacketAnalyzeData;
				short ss_CustomId = c_BuzzerSet.getCustomId();
				c_BuzzerSet.release();
				onBuzzerCustomSet(ss_CustomId);
				break;
			// 音声再生指示
			case ALBC_MFPNet.ALBE_RecAudioPlay:
				ALBC_ReceiveAudioPlayStruct cAudioPlay = (ALBC_ReceiveAudioPlayStruct)c_PacketAnalyzeData;
				int si_SequentialNo = cAudioPlay.getSequentialNo();
				String cFileName = cAudioPlay.getFileName();
				cAudioPlay.release();
				onAudioPlay(si_SequentialNo, cFileName);
				break;
			// 音声停止指示
			case ALBC_MFPNet.ALBE_RecAudioStop:
				// No fields are read for a stop, so the base reference is released directly.
				c_PacketAnalyzeData.release();
				onAudioStop();
				break;
			// アプリケーション実行指示
			case ALBC_MFPNet.ALBE_RecExecApplication:
				ALBC_ReceiveExecApplicationStruct cExecApp = (ALBC_ReceiveExecApplicationStruct)c_PacketAnalyzeData;
				int siApplicationId = cExecApp.getApplicationId();
				cExecApp.release();
				onExecApplication(siApplicationId);
				break;
			// 接続監視タイマタイムアウト
			case ALBC_MFPNet.ALBE_RecConnectTimeoutSet:
				ALBC_ReceiveConnectTimeoutSetStruct c_ConnectTimeoutSet = (ALBC_ReceiveConnectTimeoutSetStruct)c_PacketAnalyzeData;
				short ss_Timeout = c_ConnectTimeoutSet.getConnectTimeOut();
				c_ConnectTimeoutSet.release();
				onSetConnectTimeOut(ss_Timeout);
				break;

			// 生存監視
			case ALBC_MFPNet.ALBE_RecKeepAlive:
				ALBC_ReceiveKeepAliveStruct c_KeepAlive = (ALBC_ReceiveKeepAliveStruct)c_PacketAnalyzeData;
				boolean bl_WaitEnable = c_KeepAlive.isWaitEnable();
				byte sb_WaitNo = c_KeepAlive.getWaitNo();
				byte sb_WaitKind = c_KeepAlive.getWaitKind();
				c_KeepAlive.release();
				onKeepAlive(bl_WaitEnable, sb_WaitNo, sb_WaitKind);
				break;

			// IME開始トリガ
			case ALBC_MFPNet.ALBE_RecImeStart:
				ALBC_ReceiveImeStartTextStruct c_StartIme = (ALBC_ReceiveImeStartTextStruct)c_PacketAnalyzeData;
				int si_SeqNo = c_StartIme.getSequentialNo();
				int si_CursorPos = c_StartIme.getCursorPos();
				byte sb_PasswordInfo = c_StartIme.getPasswordInfo();
				String c_CommitText = c_StartIme.getCommitText();
				c_StartIme.release();
				onStartIme(si_SeqNo, si_CursorPos, sb_PasswordInfo, c_CommitText);
				break;
			// IME終了トリガ
			case ALBC_MFPNet.ALBE_RecImeStop:
				ALBC_ReceiveImeStopStruct c_StopIme = (ALBC_ReceiveImeStopStruct)c_PacketAnalyzeData;
				c_StopIme.release();
				onStopIme();
				break;
			// IMEテキスト設定
			case ALBC_MFPNet.ALBE_RecImeText:
				ALBC_ReceiveImeTextStruct c_ImeText = (ALBC_ReceiveImeTextStruct)c_PacketAnalyzeData;
				int siSeqNo = c_ImeText.getSequentialNo();
				int siCursorPos = c_ImeText.getCursorPos();
				String strCommitText = c_ImeText.getCommitText();
				c_ImeText.release();
				onSetImeText(siSeqNo, siCursorPos, strCommitText);
				break;
			// アドレス帳情報取得完了
			case ALBC_MFPNet.ALBE_RecAdrInfoComplete:
				ALBC_ReceiveAdrInfoCompleteStruct c_AdrInfoComplete = (ALBC_ReceiveAdrInfoCompleteStruct)c_PacketAnalyzeData;
				int si_SeqNo2 = c_AdrInfoComplete.getSequentialNo();
				int	 si_Result = c_AdrInfoComplete.getResult();
				c_AdrInfoComplete.release();
				onAdrInfoComplete(si_SeqNo2, si_Result);
				break;
			// スキャン変換属性情報
			case ALBC_MFPNet.ALBE_RecImageConvertInfo:
				ALBC_ReceiveImageConvertInfoStruct c_ImageConvInfo = (ALBC_ReceiveImageConvertInfoStruct) c_PacketAnalyzeData;
				Log.i("", "ScanToMobile開始");
				// Released only after onTcpScanStart returns, because that method reads every scan
				// parameter through the struct's getters.
				onTcpScanStart(c_ImageConvInfo);
				
				c_ImageConvInfo.release();
				break;
			
			// An unknown data id returns false, which also skips the keep-alive reset below.
			default:
				b_Success = false;
				break;
			}

			// Every recognised packet resets the keep-alive timer, including a disconnect
			// instruction.
			if (b_Success) {
				// 受信がある場合、タイマをリセット
				m_c_KeepAlive.reset();
			}
		}
		return b_Success;
	}

	/**
	 * 受信データ化け時のイベント
	 *
	 * @param c_Msg イベントのメッセージ
	 * @return boolean 処理の成否
	 */
	private boolean onRecBroken(Message c_Msg) {
		// 失敗時はfalse、成功時はtrue
		boolean b_Success = true;

		int si_DataId = c_Msg.what;
		int si_ReceiveId = c_Msg.arg1;

		// The broken-data count is read from the network object, and the outcome is left to
		// onReceiveIllegalData; this path always reports success.
		onReceiveIllegalData(si_DataId, si_ReceiveId);

		return b_Success;
	}

	/**
	 * 本アプリケーション側からの切断時のイベント
	 *
	 * @param c_Msg イベントのメッセージ
	 * @return boolean 処理の成否
	 */
	private boolean onNotifyDisconnectByApp(Message c_Msg) {
		// 失敗時はfalse、成功時はtrue
		boolean b_Success = true;

		onDisconnectByApp();

		return b_Success;
	}


	/**
	 * 接続要求応答のイベント
	 *
	 * @param b_Result 接続可否
	 * @param sb_Reason 切断理由
	 * @param ss_Timeout 無イベント監視タイマのタイムアウト値
	 * @param sb_Connect 接続形態
	 * @param sb_WaitNum 予約番号
	 * @param sb_MfpOptList MFPオプションリスト
	 */
	private void onConnectCheck(boolean b_Result, byte sb_Reason, short ss_Timeout,
			byte sb_Connect, byte sb_WaitNum, byte[] sb_MfpOptList){
		
		// Cleared on every connect check, so the operation prompt can show again for the new
		// connection.
		m_bl_ShowedWaitOperationMsg = false;
		
		// 接続可否確認
		if (b_Result) {
			// 成功時なのでMFP情報を保持しておく
			m_c_MfpOptInfo.setMfpOptInfo(sb_MfpOptList);
			// A wait number of 0 connects at once. Any other number shows the wait dialog with
			// that number and plays the success sound; the mode-specific start then waits until
			// onKeepAlive sees the number fall to 0.
			if (sb_WaitNum == 0) {
				// 待機状態なし
				procConnectSuccess(ss_Timeout);
			}
			else {
				// 待機状態あり
				m_c_WaitDlgEvent.setWaitNo(sb_WaitNum);
				m_c_WaitDlgEvent.showDlg();
				m_c_AudioPlayer.playSuccess();
			}
			
			// 生存監視タイマ開始
			m_c_KeepAlive.startTimer();
		}
		// 接続失敗
		else {
			// On failure the connection is closed first. The error dialog and failure sound follow
			// only if the user has not cancelled.
			m_c_MfpNet.disconnect();

			// The connect byte serves as the secondary reason, which getErrorCode checks before
			// the primary one.
			int si_ErrorCode = getErrorCode(sb_Reason, sb_Connect);
			
			// キャンセルしていなければエラーを表示
			if(!m_c_MfpNet.getCancelState()){
				m_c_ConnectDlgEvent.showDlg(si_ErrorCode);
				// 失敗音を鳴らす
				m_c_AudioPlayer.playFailed();
			}
			
		}
	}


	/**
	 * 接続要求応答の切断理由からエラーコード変換
	 *
	 * @param sb_Reason 切断理由
	 * @param sb_Reason2 切断理由2
	 * @return エラーコード値
	 */
	private int getErrorCode(byte sb_Reason, byte sb_Reason2){
		
		// 65535 marks "not yet decided"; it is returned unchanged when neither reason matches a
		// case.
		int si_ErrorCode = 65535;

		// Reason2を先に見る
		switch (sb_Reason2) {
		case 10:
			si_ErrorCode = 4358;
			break;
		case 11:
			si_ErrorCode = 4359;
			break;
		case 12:
			si_ErrorCode = 4360;
			break;
		case 13:
			si_ErrorCode = 4361;
			break;
		case 14:
			si_ErrorCode = 4362;
			break;
		case 15:
			si_ErrorCode = 4363;
			break;
		case 16:
			si_ErrorCode = 4364;
			break;
		case 17:
			si_ErrorCode = 4365;
			break;
		case 18:
			si_ErrorCode = 4366;
			break;
		case 19:
			si_ErrorCode = 4367;
			break;
		case 20:
			si_ErrorCode = 4368;
			break;
		case 21:
			si_ErrorCode = 4379;
			break;
		case 22:
			si_ErrorCode = 4378;
			break;
		case 23:
			si_ErrorCode = 4380;
			break;
		
		default:
			Log.d("KMPanel","getErrorCode Not found reason2=" + sb_Reason2);
			break;
		}

		
		// Reason2で決まらなかった場合はReasonを見る
		if(si_ErrorCode == 65535){
			switch (sb_Reason) {
			case -3:
				si_ErrorCode = 4609;
				break;
			case -2:
				si_ErrorCode = 4097;
				break;
			case -1:
				si_ErrorCode = 0;
				break;
			case 1:
				si_ErrorCode = 4353;
				break;
			case 2:
				si_ErrorCode = 4354;
				break;
			case 3:
				si_ErrorCode = 4355;
				break;
			case 4:
				si_ErrorCode = 4356;
				break;
			case 5:
				si_ErrorCode = 4357;
				break;

				default:
					Log.d("KMPanel","getErrorCode Not found reason=" + sb_Reason);
					break;
			}
		}
			
		return si_ErrorCode;
	}


	/**
	 * 接続要求応答の接続成功時処理
	 *
	 * @param ss_Timeout 無イベント監視タイマのタイムアウト値
	 */
	private void procConnectSuccess(short ss_Timeout) {
		// Mode 0 runs the RA setup and plays the success sound, mode 1 does nothing here because
		// IME work is driven by the IME start packets, and mode 2 starts the address-book link.
		switch (m_c_MfpNet.getConnectMode()) {
		// RApplication
		case 0:
			// 画像表示準備、各種初期化
			procConnectRA(ss_Timeout);
			// 成功音を鳴らす
			m_c_AudioPlayer.playSuccess();
			break;

		// IME
		case 1:
			break;

		// アドレス連携
		case 2:
			m_c_AdrBookDlgEvent.startAddressLink();
			break;

		default:
			break;
		}
	}


	/**
	 * 接続要求応答の接続成功時処理(RAの場合)
	 *
	 * @param ss_Timeout 無イベント監視タイマのタイムアウト値
	 */
	public void procConnectRA(short ss_Timeout) {
		
		
		// モード選択画面・接続画面を消す
		m_c_ConnectDlgEvent.hideDlg();
		// Both the connect and mode-select dialogs are hidden. The rest of the setup then marks
		// the next image as the first decode, starts image sharing, starts the no-event timer with
		// the given timeout, shows the out-keys and initialises image conversion.
		m_c_ModeSelDlgEvent.hideDlg();
		
		// 初回画像デコードする
		m_c_DecodeEvent.setFirstDecoded(true);
		
		// 画面シェアを開始
		m_c_ImageViewDraw.setConnect(true);
		
		// 無イベント監視タイマ開始
		m_c_TimerWakeup.startTimer(ss_Timeout);
		
		// アウトキーを設定
		m_c_OutkeyViewDraw.show(true);
		
		// 画像変換機能
		m_c_ImageConvEvent.connectInitProc();
	}

	/**
	 * 切断時処理
	 *
	 * @param sb_Reason 切断理由
	 */
	private void onDisconnect(byte sb_Reason) {
		
		// Teardown runs for every reason. Only reason -1 adds an error dialog; any other reason is
		// just logged.
		procDisconnect();

		switch (sb_Reason) {

				//Port閉塞
			case -1:
				m_c_ImageViewDraw.setConnect(false);
				int si_ErrCodeKind;
				// The dialog code depends on whether the wait dialog was waiting for an MFP
				// operation: 8707 if it was, 8193 otherwise.
				if(m_c_WaitDlgEvent.isWaitingMfpOperation()){
					si_ErrCodeKind = 8707;
			}
			else {
					si_ErrCodeKind = 8193;
			}
			
			m_c_ConnectDlgEvent.showDlg(si_ErrCodeKind);
			break;

			default:
				Log.d("KMPanel","onDisconnect Not found e_Reason=" + sb_Reason);
				break;
		}
	}

	/**
	 *  切断処理
	 */
	private void procDisconnect(){
		
		// 音声再生、報知音停止
		m_c_AudioPlayer.stopVoice();
		// This is the shared teardown for both server-side and app-side disconnects. It stops
		// voice and notice sounds, hides the wait dialog and out-keys, resets the geometry to
		// 0,0,800,480, stops both timers, stops buzzer-list creation, clears the image, drops the
		// TCP socket request and, last, restores the previous Wi-Fi settings.
		m_c_WaitDlgEvent.stopNoticeSound();
		
		// 待機状態画面を消す
		m_c_WaitDlgEvent.hideDlg();
		
		// アウトキーを消す
		m_c_OutkeyViewDraw.show(false);
		
		// ジオメトリを初期化
		m_c_Geometry.initialize(0, 0, 800, 480);
		
		// 無イベント監視タイマ停止
		m_c_TimerWakeup.exitTimer();
		// 生存監視タイマ停止
		m_c_KeepAlive.exitTimer();
		
		// ブザーリスト作成停止
		m_c_AudioPlayer.stopBuzzerListCreate();
		
		//画像をクリア
		m_c_ImageViewDraw.setConnect(false);

		// Tcp Socket接続依頼フラグを切る。
		m_c_TcpScanEvent.reqDisconnect();

		// 接続前に無線LAN状態の場合、前回の無線LAN情報へ戻す
		setPrevWifiInfo();
	}


	/**
	 * 画像受信時のイベント
	 *
	 * @param si_ImageRecId
	 * @param c_ImageBuf
	 */
	public void onImageReceive(int si_ImageRecId, ALBC_ReceiveImageStruct c_ImageBuf) {

		// The receive id and struct go straight to the decode event, which owns all further image
		// handling.
		m_c_DecodeEvent.onDecodeReq(si_ImageRecId, c_ImageBuf);
	}

	/**
	 * ブザー再生、停止依頼
	 *
	 * @param sb_PlayKind
	 * @param sb_BuzzerKind
	 * @param sb_BuzzerSelect
	 * @param sb_BuzzerVol
	 * @param ss_CustomId
	 * @param b_TestPlayFlg
	 */
	private void onBuzzer(byte sb_PlayKind, byte sb_BuzzerKind, byte sb_BuzzerSelect, byte sb_BuzzerVol, short ss_CustomId, boolean b_TestPlayFlg) {
		// All buzzer parameters pass through to the audio player unchanged; the test-play flag is
		// decided there.
		m_c_AudioPlayer.playSound(sb_PlayKind, sb_BuzzerKind, sb_BuzzerSelect, sb_BuzzerVol, ss_CustomId, b_TestPlayFlg);
	}

	/**
	 * ブザー表示音量指示
	 *
	 * @param sbBuzzerId
	 * @param sbVolume
	 */
	private void onBuzzerVolume(byte sbBuzzerId, byte sbVolume) {
		// 対応していないので空実装
	}

	/**
	 * 音声再生
	 *
	 * @param si_SequentialNo
	 * @param c_FileName
	 */
	private void onAudioPlay(int si_SequentialNo, String c_FileName) {
		// The sequential number goes along with the file name to the audio player.
		m_c_AudioPlayer.playVoice(si_SequentialNo, c_FileName);
	}

	/**
	 * 音声停止
	 */
	private void onAudioStop() {
		// Also called by procDisconnect, so a stop can come from the MFP or from teardown.
		m_c_AudioPlayer.stopVoice();
	}

	/**
	 * アプリケーション実行指示
	 * @param si_ApplicationID
	 */
	private void onExecApplication(int si_ApplicationID) {
		// 対応していないので空実装
	}
	
	/**
	 * 想定外のデータ受信時
	 *
	 * @param si_DataId
	 * @param si_ReceiveId
	 */
	private void onReceiveIllegalData(int si_DataId, int si_ReceiveId) {
		
		// The count is kept by the network object. Below 2 nothing happens here; at 2 or more the
		// connection is closed with the broken-data reason and dialog 8450 is shown.
		if (m_c_MfpNet.getIllegalDataCount() >= 2) {
			// 切断
			m_c_MfpNet.disconnect(ALBC_MFPNet.ALBC_AplDisconnectReason.E_BrokenRecData);
			m_c_ImageViewDraw.setConnect(false);
			m_c_ConnectDlgEvent.showDlg(8450);
		}
	}
	
	/**
	 * 切断指示
	 */
	private void onDisconnectByApp() {
		// An app-initiated disconnect runs only the teardown, with no error dialog.
		procDisconnect();
	}
	
	/**
	 * 端末情報要求
	 * @param c_MfpName
	 */
	private void onReqBuzzerList(String c_MfpName) {
		// The MFP name is not passed on; the audio player builds the list on its own.
		m_c_AudioPlayer.reqBuzzerList();
	}
	
	/**
	 * ブザー作成指示
	 * @param ss_CustomId
	 */
	private void onBuzzerCustomSet(short ss_CustomId) {
		// The custom id is passed unchanged to the audio player.
		m_c_AudioPlayer.setCustomBuzzer(ss_CustomId);
	}
	
	/**
	 * 無イベント監視タイマタイムアウト
	 * @param ss_TimeOut
	 */
	private void onSetConnectTimeOut(short ss_TimeOut) {
		// Passed on to the no-event timer; the stored m_ss_NoEventTimeout is left unchanged.
		m_c_TimerWakeup.setConnectTimeOut(ss_TimeOut);
	}
	
	/**
	 * 生存監視イベント
	 * @param bl_WaitEnable
	 * @param sb_WaitNo
	 * @param sb_WaitKind
	 */
	private void onKeepAlive(boolean bl_WaitEnable, byte sb_WaitNo, byte sb_WaitKind) {
		// 待機を受ける
		if (bl_WaitEnable) {
			// The dialog is touched only when setWaitNo reports true. A wait number of 0 hides the
			// dialog and starts RA mode with the timeout saved from the connect check; any other
			// number shows the dialog.
			if (m_c_WaitDlgEvent.setWaitNo(sb_WaitNo)) {
				// 待機番号が０の場合は画面を消して接続状態
				if (sb_WaitNo == 0) {
					// 画面を消す
					m_c_WaitDlgEvent.hideDlg();
					// 接続したときの処理を流す
					procConnectRA(m_ss_NoEventTimeout);
				}
				// 待機番号は０以外の場合は画面を表示
				else {
					m_c_WaitDlgEvent.showDlg();
				}
			}
			
			
			// The wait kind is updated on every keep-alive that has waiting enabled, even when
			// setWaitNo returned false.
			m_c_WaitDlgEvent.setWaitKind(sb_WaitKind);
			
			// MFP操作待ちになったとき一度だけ表示する
			if(!m_bl_ShowedWaitOperationMsg && sb_WaitKind == 1){
				m_bl_ShowedWaitOperationMsg = true;
				// 操作催促文言表示
				AUIC_MsgDraw.showMsg(R.string.WaitMfpOperation);
			}
			
		}
	}
	
	/**
	 * IME開始トリガ
	 * @param si_SeqNo
	 * @param si_CursorPos
	 * @param sb_PasswordInfo
	 * @param c_CommitText
	 */
	private void onStartIme(int si_SeqNo, int si_CursorPos, byte sb_PasswordInfo, String c_CommitText) {

		// Outside IME-only mode (mode 1), only sequence number 0 starts text input. In mode 1 the
		// link starts here with cursor 0 and empty text only when option byte 0 is not 1; when it
		// is 1, onSetImeText starts the link instead, with the real text.
		if(m_c_MfpNet.getConnectMode() != 1){
			// テキスト入力分岐
			if(si_SeqNo == 0){
				m_c_ImeTextEvent.startIme(m_c_MfpNet.getConnectMode(), si_CursorPos, sb_PasswordInfo, c_CommitText);
			}
			
		}
		// IMEのみ分岐
		else {
			// 挿入オプションが有効でない場合のみキーボード連携を開始
			byte sb_OptInsertEnable = m_c_MfpOptInfo.getMfpOptInfo(0);
			if(sb_OptInsertEnable != 1){
				m_c_ImeModeDlgEvent.startKeyboardLink(0, "");
			}
		}
	}
	
	/**
	 * IME終了トリガ
	 */
	private void onStopIme() {

		// テキストを使う場合
		if(m_c_MfpNet.getConnectMode() != 1){
			// Keyboard-only mode (mode 1) has no text session to stop.
			m_c_ImeTextEvent.stopIme();
		}
		// Keyboardのみの場合は処理不要
	}
	
	/**
	 * IMEテキスト設定
	 * @param si_SeqNo
	 * @param si_CursorPos
	 * @param c_CommitText
	 */
	private void onSetImeText(int si_SeqNo, int si_CursorPos, String c_CommitText) {

		// テキストを使う場合
		if(m_c_MfpNet.getConnectMode() != 1){
			// In mode 1 this packet starts the keyboard link only when the insert option byte is
			// 1. This complements onStartIme, so exactly one of the two starts the link.
			m_c_ImeTextEvent.setImeText(si_SeqNo, si_CursorPos, c_CommitText);
		}
		// Keyboardのみの場合
		else {
			// 挿入オプションが有効な場合のみキーボード連携を開始
			byte sb_OptInsertEnable = m_c_MfpOptInfo.getMfpOptInfo(0);
			if(sb_OptInsertEnable == 1){
				m_c_ImeModeDlgEvent.startKeyboardLink(si_CursorPos, c_CommitText);
			}
		}
	}
	
	/**
	 * アドレス帳情報取得完了
	 * @param si_SeqNo
	 * @param si_Result
	 */
	private void onAdrInfoComplete(int si_SeqNo, int si_Result) {
		// The sequence number and result are passed to the address-book dialog, which handles
		// completion.
		m_c_AdrBookDlgEvent.execAdrInfoComplete(si_SeqNo, si_Result);
	}
	
	/**
	 * scanToMobile開始要求連絡を受け取った際の処理
	 * @param c_ScanParam
	 */
	private void onTcpScanStart(ALBC_ReceiveImageConvertInfoStruct c_ScanParam) {
		
		// The output file name is converted to a String through ALBC_TcpSocketUtil; every other
		// field is passed as read.
		m_c_TcpScanEvent.setParameter(
				c_ScanParam.getFileFormat(),
				c_ScanParam.getResolution(),
				c_ScanParam.getColorMode(),
				c_ScanParam.getOriginalType(),
				c_ScanParam.getSideType(),
				c_ScanParam.getGroundColorRemovalMode(),
				c_ScanParam.getGroundColorRemovalLevel(),
				c_ScanParam.getDraftDirection(),
				c_ScanParam.getPaperSize(),
				ALBC_TcpSocketUtil.ConvertToString(c_ScanParam.getOutputFileName()),
				c_ScanParam.getOCR(),
				c_ScanParam.getDestination()
			);
		
		// Checked only after the parameters are set, because the check runs on the values just
		// stored.
		m_c_TcpScanEvent.chkConvertEnable();
		
	}
	
	/**
	 * 接続前の無線LAN情報に戻す
	 * 無線LAN状態に変化があった場合、接続前の無線LAN状態に戻す。
	 */
	private void setPrevWifiInfo(){
		
		// The previous Wi-Fi settings are restored only if the Wi-Fi changed. Clearing the flag
		// afterwards stops a second teardown from restoring them again.
		if (m_c_WifiControl.getWifiChanged() ) {
			// 接続前の無線LAN情報を設定
			m_c_WifiControl.setPrevWifiInfo();
			m_c_WifiControl.setWifiChanged(false);
		}

	}

}
