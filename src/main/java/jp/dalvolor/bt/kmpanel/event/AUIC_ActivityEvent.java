/*
 * Routes the hosting activity's lifecycle callbacks to the app's shared network, decode, drawing,
 * audio, log and dialog-event objects, and decides from the current intent whether an NFC touch
 * should start a connection. The constructor takes the non-dialog objects from AUIC_AppMng, and
 * init() must then fetch the dialog and socket events, because the lifecycle methods use those
 * fields. On landscape resume, isNfcExec classifies the intent and procIntent reads the tag.
 * changeView then leads to procNfcConnect, which opens the dialog that matches the mode carried in
 * the NFC connect info. The intent-consumed flag and the last NFC read time are always saved to
 * the state Bundle; the view ids and address-book state are saved only while an address-book
 * selection is in progress.
 */
package jp.dalvolor.bt.kmpanel.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.util.Log;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.AUIC_HelpActivity;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.draw.AUIC_Decode;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageViewDraw;
import jp.dalvolor.bt.kmpanel.draw.AUIC_MsgDraw;
import jp.dalvolor.bt.kmpanel.draw.AUIC_OutkeyDraw;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_AddressBookDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ConnectDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ConnectDlgBaseEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ImeModeDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ModeSelDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_SearchDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_WaitCardDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.setting.AUIC_SettingDlgEvent;
import jp.dalvolor.bt.kmpanel.imageConverter.ALBC_ImageConverter;
import jp.dalvolor.bt.kmpanel.log.ALBC_KMPanelLog;
import jp.dalvolor.bt.kmpanel.serviceif.ALBC_AudioPlayer;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ConnectInfoNfc;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.testbug.Applog;

/**
 * アクティビティイベント
 */
public class AUIC_ActivityEvent extends AUIC_ActivityBaseEvent {

//-----------------------------------------------------------------
//---- メンバ変数
//-----------------------------------------------------------------
	/** アクティビティ */
	private Activity m_c_Activity = null;
	/** MFPネット */
	private ALBC_MFPNet m_c_MfpNet = null;
	/** イメージビュー描画 */
	private AUIC_ImageViewDraw m_c_ImageViewDraw = null;
	/** アウトキー描画 */
	private AUIC_OutkeyDraw m_c_OutkeyViewDraw = null;
	/** ログ管理 */
	private ALBC_KMPanelLog m_c_KMPanelLog = null;
	/** 音声再生 */
	private ALBC_AudioPlayer m_c_AudioPlayer = null;
	/** デコード */
	private AUIC_Decode m_c_Decode = null;
	/** 方法選択ダイアログイベント */
	private AUIC_ModeSelDialogEvent m_c_ModeSelDlgEvent = null;
	/** 設定ダイアログイベント */
	private AUIC_SettingDlgEvent m_c_SettingDlgEvent = null;
	/** カード待機ダイアログイベント */
	private AUIC_WaitCardDialogEvent m_c_WaitDlgEvent = null;
	/** 検索ダイアログイベント */
	private AUIC_SearchDialogEvent m_c_SearchDlgEvent = null;
	/** 接続ダイアログイベント */
	private AUIC_ConnectDialogEvent m_c_ConnectDlgEvent = null;
	/** IME接続ダイアログイベント */
	private AUIC_ImeModeDialogEvent m_c_ImeModeDlgEvent = null;
	/** アドレス帳選択ダイアログイベント */
	private AUIC_AddressBookDialogEvent m_c_AdrBookDlgEvent = null;
	/** TCPソケットインターフェイス */
	private AUIC_TcpSocketIfEvent m_c_TcpSocketIFEvent = null;
	/** 次のビューID */
	private int m_si_NextViewId = 1;
	/** アドレス帳選択ダイアログ表示前のビューID */
	private	int m_si_ViewIdBeforeAdrBook = 0;

	/** アドレス帳選択ダイアログ表示(NFC) */
	private	boolean m_bl_NfcAdrBook = false;

	/** NFCからの起動フラグ */
	private boolean m_bl_StartFromNfc = false;
	/** インテント使用済フラグ */
	private	boolean m_bl_IsUseIntent = false;
	/** Home画面からの起動フラグ */
	private boolean m_bl_IsStartFromHome = false;
	/** 再起動禁止時間用NFC読み込み開始時間 */
	private long m_sl_StartReadNfcTime = 0;

	/**
	 * コンストラクタ
	 */
	public AUIC_ActivityEvent() {
		super(AUIC_AppMng.getActivity(), null);

		m_c_Activity = AUIC_AppMng.getActivity();

		// 生成
		m_c_KMPanelLog = AUIC_AppMng.getKMPanelLog();
		// Only the network, drawing, audio and decode objects are fetched here; the dialog-event
		// fields stay null until init() runs.
		m_c_MfpNet = AUIC_AppMng.getNLMng().getMFPNet();
		m_c_ImageViewDraw = AUIC_AppMng.getPLMng().getImageViewDraw();
		m_c_OutkeyViewDraw = AUIC_AppMng.getPLMng().getOutkeyDraw();
		m_c_AudioPlayer = AUIC_AppMng.getPLMng().getAudioPlayer();
		m_c_Decode = AUIC_AppMng.getPLMng().getDecode();

		m_bl_StartFromNfc = false;

		// Starts true so the first resumed intent counts as a launch from Home; isNfcExec uses it
		// to decide whether an NDEF intent relaunched from the recents list is read again.
		m_bl_IsStartFromHome = true;
	}

	/**
	 * Must run after the event manager has created its events; m_c_NfcEvent is inherited rather
	 * than declared here, but it is assigned here too.
	 */
	public void init(){
		// 各イベントを取得
		AUIC_EventMng c_EMng = AUIC_AppMng.getEventMng();
		m_c_ConnectDlgEvent = c_EMng.getConnectDlgEvent();
		m_c_ImeModeDlgEvent = c_EMng.getImeModeDlgEvent();
		m_c_ModeSelDlgEvent = c_EMng.getModeSelDlgEvent();
		m_c_WaitDlgEvent = c_EMng.getWaitCardDlgEvent();
		m_c_SearchDlgEvent = c_EMng.getSearchDlgEvent();
		m_c_AdrBookDlgEvent = c_EMng.getAdrBookDlgEvent();
		m_c_SettingDlgEvent = c_EMng.getSettingDlgEvent();

		m_c_TcpSocketIFEvent = c_EMng.getTcpSocketIfEvent();
		m_c_NfcEvent = c_EMng.getNfcEvent();

	}

//-----------------------------------------------------------------
//---- メソッド
//-----------------------------------------------------------------
	/**
	 * onCreate
	 * @param c_SavedInstanceState
	 */
	public void onCreate(Bundle c_SavedInstanceState) {
		// 初期化
		m_c_Decode.startThread();

		// オーディオ再生 作成
		m_c_AudioPlayer.start();

		// ネットワークスレッド 作成／開始
		m_c_MfpNet.startNetThread();

		// アウトキービュー初期化
		m_c_OutkeyViewDraw.initArea();

		// Clearing the flag makes the next onResume process the activity's current intent;
		// restoreInstanceState, called next, may set it back to the saved value.
		m_bl_IsUseIntent = false;

		restoreInstanceState(c_SavedInstanceState);
	}

	/**
	 * onNewIntent
	 * @param c_Intent
	 */
	public void onNewIntent(Intent c_Intent) {
		// A new intent must be processed on the following onResume even if the previous one was
		// already consumed.
		m_bl_IsUseIntent = false;
		// 新しいインテントをアクティビティにセットする
		m_c_Activity.setIntent(c_Intent);
	}

	/**
	 * onResume
	 */
	@Override
	public void onResume() {
		super.onResume();

		// NFCリスナー登録
		m_c_NfcEvent.onResume();

		// リソースの初期化
		m_c_ImageViewDraw.initArea(0,0,false);

		// 音声ファイルのパスを再取得
		m_c_AudioPlayer.readAudioPath();

		// オーディオ再生 バインド
		m_c_AudioPlayer.bind();

		m_c_KMPanelLog.start();

		Configuration c_Config = AUIC_AppMng.getConfiguration();
		// In portrait the intent is not examined: view id 4 falls to changeView's default branch,
		// so procNfcConnect runs on whatever connect info the network object already holds, and
		// the Home flag is left unchanged.
		if (c_Config.orientation == Configuration.ORIENTATION_PORTRAIT) {
			changeView(4);
		}
		else {
			procIntent(m_c_Activity.getIntent());

			// After the first landscape resume the activity no longer counts as started from Home
			// until onUserLeaveHint sets the flag again.
			m_bl_IsStartFromHome = false;
		}
	}

	/**
	 * onUserLeaveHint
	 */
	public void onUserLeaveHint() {
		// When the user leaves the app, the next return is marked as a Home launch and the
		// restart-window timestamp is cleared.
		m_bl_IsStartFromHome = true;
		m_sl_StartReadNfcTime = 0;
	}

	/**
	 * onPause
	 */
	@Override
	public void onPause() {
		// A NullPointerException from any step abandons the remaining teardown steps, but
		// super.onPause() below still runs.
		try{

		// TCP/IP接続のキャンセルと切断要求
		m_c_TcpSocketIFEvent.cancelConnectMfp();
		// Pending TCP connects and the keep-alive are stopped before the network object
		// disconnects, in that order.
		m_c_TcpSocketIFEvent.stopKeepConnection();
		// 変換中ダイアログを閉じる
		m_c_TcpSocketIFEvent.hideImageConvertDlg();
		
		// NFCリスナー解消
		m_c_NfcEvent.readCancel();

		// FW通信終了
		m_c_MfpNet.disconnect(ALBC_MFPNet.ALBC_AplDisconnectReason.E_StopApl);

		// オーディオスレッド 停止
		m_c_AudioPlayer.stopAllPlayer();

		// オーディオスレッド 停止
		m_c_AudioPlayer.stopBuzzerListCreate();

		// 音声ファイルのパスを消す
		m_c_AudioPlayer.clearBuzzerPath();

		// オーディオ再生 アンバインド
		m_c_AudioPlayer.unbind();

		// The message dialog is hidden first, followed by the seven dialog-event dialogs.
		AUIC_MsgDraw.hideMsgDlg();

		// ダイアログ非表示
		m_c_AdrBookDlgEvent.hideDlg();
		m_c_ModeSelDlgEvent.hideDlg();
		m_c_SettingDlgEvent.hideDlg();
		m_c_WaitDlgEvent.hideDlg();
		m_c_SearchDlgEvent.hideDlg();
		m_c_ConnectDlgEvent.hideDlg();
		m_c_ImeModeDlgEvent.hideDlg();

		// ログ停止
		m_c_KMPanelLog.stop();

		}
		catch (NullPointerException e) {
			e.printStackTrace();
		}

		super.onPause();
	}

	/**
	 * onDestroy
	 */
	@Override
	public void onDestroy() {
		// 参照解放
		m_c_MfpNet = null;
		// onBackPressed null-checks m_c_MfpNet and m_c_ModeSelDlgEvent, so after this it just
		// returns true.
		m_c_Decode = null;
		m_c_ModeSelDlgEvent = null;
		m_c_SettingDlgEvent = null;
		m_c_TcpSocketIFEvent = null;
		m_c_WaitDlgEvent = null;
		m_c_SearchDlgEvent = null;
		m_c_ConnectDlgEvent = null;
		m_c_ImeModeDlgEvent = null;
		m_c_AdrBookDlgEvent = null;

		super.onDestroy();
	}

	/**
	 * インテント処理
	 * @param c_Intent インテント
	 */
	private void procIntent(Intent c_Intent) {
		// The view switch at the end happens unless the intent is an NFC error; the view used is 4
		// after a read and otherwise whatever m_si_NextViewId already holds.
		boolean bl_IsChangeView = true;
		long sl_NowTime = System.currentTimeMillis();

		Applog.log(TAG,"procIntent: " + c_Intent,
				false);

		AUIE_NfcExecSts e_NfcSts = isNfcExec(c_Intent);

		// 起動の再タッチ後一定時間は再起動しない
		if ((sl_NowTime - m_sl_StartReadNfcTime) <= AUID_NfcRestartTimeout &&
			e_NfcSts != AUIE_NfcExecSts.AUIE_None) {
			// Within AUID_NfcRestartTimeout of the last NFC read or error, an NFC intent is
			// handled again even though it was consumed. Example: a read at t=10000 and a resume
			// at t=13500 gives 3500 <= 4000, so the flag is cleared. With the timestamp at 0 the
			// difference is far larger, so the intent is not re-handled.
			m_bl_IsUseIntent = false;
		}

		// Cleared on every call, so only a read during this call can mark the connection as
		// NFC-driven.
		m_bl_StartFromNfc = false;

		if (m_bl_IsUseIntent == false) {
			// The timestamp is reset before the switch, so a non-NFC intent leaves it at 0 and
			// ends any restart window.
			m_sl_StartReadNfcTime = 0;

			switch (e_NfcSts) {
			case AUIE_None:
				// 何もしない
				break;
			case AUIE_Read:
				m_c_NfcEvent.readNfc(c_Intent);
				// The read counts as an NFC start only when the activity is flagged as started
				// from Home; otherwise onConnectFromNfc follows the mode already chosen in the
				// mode-select dialog.
				m_bl_StartFromNfc = m_bl_IsStartFromHome;
				// Id 4 leads to changeView's default branch, which is procNfcConnect.
				m_si_NextViewId = 4;
				m_sl_StartReadNfcTime = sl_NowTime;
				break;
			case AUIE_Error:
				AUIC_MsgDraw.showConnectionFailedDlg(R.string.NfcMsgNgGetConnectInfo);
				// m_bl_StartFromNfc was cleared above, so procReadNfcError reopens the connect
				// dialog here.
				procReadNfcError();
				bl_IsChangeView = false;

				m_sl_StartReadNfcTime = sl_NowTime;
				break;
			default:
				bl_IsChangeView = false;
				break;
			}
		}

		// Ids 1 and 4 both reach procNfcConnect; only 2 and 3 open the address-book dialog.
		if (bl_IsChangeView == true) {
			changeView(m_si_NextViewId);
			m_si_NextViewId = 1;
		}

		// Marks the intent as consumed. Later resumes with the same intent skip it unless
		// onNewIntent, onCreate, restored state or the restart window clears the flag.
		m_bl_IsUseIntent = true;
	}

	/**
	 * NFC実行判定
	 * @param c_Intent インテント
	 * @return READ / ERROR / それ以外
	 */
	private AUIE_NfcExecSts isNfcExec(Intent c_Intent) {
		AUIE_NfcExecSts e_Sts = AUIE_NfcExecSts.AUIE_None;

		if (c_Intent != null) {

			Applog.log(TAG,"AUIE_NfcExecSts1: " + c_Intent.getAction(),
					false);

			String c_Action = c_Intent.getAction();
			int si_Flags = c_Intent.getFlags();

			// NDEFメッセージの場合だけ読込を行う(TECHは除外する)
			if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(c_Action)) {
				// 履歴からの起動でない、またはHome画面からの起動でない場合
				if ((si_Flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0 ||
						m_bl_IsStartFromHome == false) {
					// NFCタッチ処理
					Log.d("NFC", "NFC Discovered:" + c_Action);
					// Example: FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY set and m_bl_IsStartFromHome
					// true keeps the result at AUIE_None; if either condition is absent, the tag
					// is read.
					e_Sts = AUIE_NfcExecSts.AUIE_Read;

					Applog.log(TAG,"AUIE_NfcExecSts2: AUIE_Read",
							false);
				}
			}
			else if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(c_Action) ||
					 NfcAdapter.ACTION_TAG_DISCOVERED.equals(c_Action)) {
				// Tech or tag intents, which are not NDEF messages, are reported as errors unless
				// they were relaunched from history.
				if ((si_Flags & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
					e_Sts = AUIE_NfcExecSts.AUIE_Error;

					Applog.log(TAG,"AUIE_NfcExecSts3: error ",
							false);
				}
			}

			Applog.log(TAG,"AUIE_NfcExecSts4: return " + e_Sts,
					false);
		}
		return e_Sts;
	}

	/**
	 * NFC接続処理
	 */
	public void onConnectFromNfc() {
		// After an NFC start the tag's own mode decides the dialog. Otherwise the mode stored in
		// the mode-select dialog decides: 1 is IME, 2 is address book, and any other value is a
		// direct connect. On that path the connect info's m_c_MainIp is read without a null check,
		// so the network object must hold connect info.
		if (m_bl_StartFromNfc) {
			procNfcConnect();
		}
		else {
			ALBC_ConnectInfoNfc c_ConnectInfoNfc = m_c_MfpNet.getConnectInfoNfc();
			switch (m_c_ModeSelDlgEvent.getModeSelect()) {
				case 1:
					m_c_ImeModeDlgEvent.showDlg(0);
					m_c_ImeModeDlgEvent.setIpAddress(c_ConnectInfoNfc.m_c_MainIp);
					// タップ済みの時は「接続」ボタンを自動タップ
					if (m_c_ImeModeDlgEvent.isConnectBtnEnable() == true) {
						m_c_ImeModeDlgEvent.startConnect();
					}
					break;
				case 2:
					m_c_AdrBookDlgEvent.setIpAddress(c_ConnectInfoNfc.m_c_MainIp);
					m_c_AdrBookDlgEvent.showDlg(0);
					// タップ済みの時は「接続」ボタンを自動タップ
					if (m_c_AdrBookDlgEvent.isConnectBtnEnable() == true) {
						m_c_AdrBookDlgEvent.startConnect();
					}
					break;
				default:
					m_c_ConnectDlgEvent.setIpAddress(c_ConnectInfoNfc.m_c_MainIp);
					m_c_ConnectDlgEvent.startConnect();
					break;
			}
		}
	}

	/**
	 * NFC接続情報処理
	 */
	private void procNfcConnect() {
		ALBC_ConnectInfoNfc c_ConnectInfoNfc = m_c_MfpNet.getConnectInfoNfc();

		// With no connect info from the tag, the user picks the mode in the mode-select dialog.
		if (c_ConnectInfoNfc == null) {
			m_c_ModeSelDlgEvent.showDlg();
		}
		else {
			switch (c_ConnectInfoNfc.m_sb_Mode) {
				case 1:		// IME用情報
					// Storing the tag's mode in the mode-select dialog lets onConnectFromNfc and
					// onBackPressed see the same mode later.
					m_c_ModeSelDlgEvent.setModeSelect((byte) 1);
					m_c_ImeModeDlgEvent.setIpAddress(c_ConnectInfoNfc.m_c_MainIp);
					m_c_ImeModeDlgEvent.showDlg(0);
					break;
				case 2:		// アドレス帳選択モード
					m_c_ModeSelDlgEvent.setModeSelect((byte) 2);
					m_c_AdrBookDlgEvent.setIpAddress(c_ConnectInfoNfc.m_c_MainIp);
					m_c_AdrBookDlgEvent.startAdrBook();
					// This one-shot flag makes procNfcAdrBook reapply the tag's IP when
					// changeView(2 or 3) reopens the address-book dialog.
					m_bl_NfcAdrBook = true;
					break;
				default:	// パスコード接続モード
					// Any mode value other than 1 or 2, including 0, selects the passcode connect
					// path.
					m_c_ModeSelDlgEvent.setModeSelect((byte) 0);
					m_c_ConnectDlgEvent.setIpAddress(c_ConnectInfoNfc.m_c_MainIp);
					m_c_ConnectDlgEvent.startConnect();
					break;
			}
		}
	}

	/**
	 * 画面変更
	 * @param si_Id 画面ID
	 */
	public void changeView(int si_Id) {
		// 画面ID別処理
		switch (si_Id) {
			// アドレス帳選択ダイアログを表示
			case 2:
				// アドレス帳選択ダイアログ表示
				m_c_AdrBookDlgEvent.showDlg(0);
				// Runs after showDlg(0), so the NFC address is set on the dialog that is already
				// shown.
				procNfcAdrBook();
				m_si_NextViewId = 1;

				m_c_AdrBookDlgEvent.checkAdrInfo();
				break;
			// 選択ダイアログを表示
			case 3:
				m_c_AdrBookDlgEvent.showDlg(0);
				procNfcAdrBook();
				m_c_AdrBookDlgEvent.showSelectDlg();
				m_si_NextViewId = 1;
				break;
			// NFC接続情報処理へ
			default:
				// Every id other than 2 and 3 lands here, including the default 1 and the NFC read
				// id 4.
				procNfcConnect();
				break;
		}
	}

	/**
	 * NFCアドレス帳選択処理
	 */
	private void procNfcAdrBook() {
		if (m_bl_NfcAdrBook) {
			// The flag is cleared before the address is applied, so the tag IP is set at most once
			// per NFC address-book start.
			m_bl_NfcAdrBook = false;

			ALBC_ConnectInfoNfc c_ConnectInfoNfc = m_c_MfpNet.getConnectInfoNfc();
			if (c_ConnectInfoNfc != null) {
				m_c_AdrBookDlgEvent.setIpAddress(c_ConnectInfoNfc.m_c_MainIp);
			}
		}
	}

	/**
	 * onActivityResult
	 * @param si_ReqCode
	 * @param si_ResultCode
	 * @param c_Intent
	 */
	public void onActivityResult(int si_ReqCode, int si_ResultCode, Intent c_Intent) {
		// Returning from a child activity ends the restart window, so the next resume does not
		// re-handle the NFC intent through the timeout branch.
		m_sl_StartReadNfcTime = 0;

		switch (si_ReqCode) {
			// Address-book result. On success the NFC event is notified and the next view comes
			// from the dialog. On failure the dialog's next view is used only if the selection was
			// started from view 2. The id reset below also stops onSaveInstanceState from saving
			// address-book state.
			case 10:
				// 選択成功
				if (si_ResultCode == Activity.RESULT_OK) {
					// NFC用アドレス帳利用終了通知
					m_c_NfcEvent.notifyUseAdrInfo();
					m_c_AdrBookDlgEvent.procIntentResult(c_Intent);

					m_si_NextViewId = m_c_AdrBookDlgEvent.getNextView();
				}
				// 選択失敗
				else {
					// アドレス帳選択ダイアログから呼ばれた時
					if (m_si_ViewIdBeforeAdrBook == 2) {
						m_si_NextViewId = m_c_AdrBookDlgEvent.getNextView();
					}
				}
				m_si_ViewIdBeforeAdrBook = 0;
				break;
			// Googleユーザー認証 (ImgConvEvent.reqGoogleApiCertify): consented -> check the account again,
			// declined -> the check fails
			case 11:
				// Result of the Google account consent screen: on consent the certification
				// request is repeated; on refusal the socket event is answered with
				// RESULT_GOOGLE_AUTH_NG.
				if (si_ResultCode == Activity.RESULT_OK) {
					m_c_SettingDlgEvent.reqGoogleApiCertify();
				} else {
					m_c_TcpSocketIFEvent.ansChkGoogleAccount(ALBC_ImageConverter.RESULT_GOOGLE_AUTH_NG);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * onBackPressed
	 */
	public boolean onBackPressed() {
		// Returns false only when the network object is alive and not disconnected and mode 0 is
		// selected; in that case the panel link is ended here. Otherwise it returns true without
		// doing anything.
		boolean bl_Ret = true;

		// 接続済みかつモード選択画面が表示されている場合
		if (m_c_MfpNet != null && m_c_ModeSelDlgEvent != null &&
				!m_c_MfpNet.isDestroy() &&
				m_c_MfpNet.getConnectStatus() != ALBC_MFPNet.ALBE_ConnectStatus.E_Disconnect &&
				m_c_ModeSelDlgEvent.getModeSelect() == 0) {

			// パネル連携終了
			endPanelLink();
			bl_Ret = false;
		}

		return bl_Ret;
	}

	/**
	 * パネル連携終了
	 */
	private void endPanelLink() {
		// TCP/IP接続のキャンセルと切断要求
		m_c_TcpSocketIFEvent.cancelConnectMfp();
		m_c_TcpSocketIFEvent.stopKeepConnection();

		// FW通信終了
		m_c_MfpNet.disconnect(ALBC_MFPNet.ALBC_AplDisconnectReason.E_StopApl);
		// The NFC listener is registered again after the disconnect, so a new tag touch can be
		// received.
		m_c_NfcEvent.onResume();

		// 画面変更
		changeView(m_si_NextViewId);
		// Reset to 1 after use, so the next changeView without a new request goes to
		// procNfcConnect.
		m_si_NextViewId = 1;
	}

	// ステート保存用キー
	private static final String AUID_StateKeyNextViewId = "ActivityEvent.NextViewId";
	/**
	 * Bundle keys shared by onSaveInstanceState and restoreInstanceState; both sides must use the
	 * same strings.
	 */
	private static final String AUID_StateKeyBeforeAdrAppId = "ActivityEvent.BeforeAdrAppId";
	private static final String AUID_StateKeySelMode = "ActivityEvent.SelectMode";
	private static final String AUID_StateKeyNfcAdrBook = "ActivityEvent.NfcAdrBook";
	private static final String AUID_StateKeyUseIntent = "ActivityEvent.UseIntent";
	private static final String AUID_StateKeyStartReadNfcTime = "ActivityEvent.StartReadNfcTime";
	// 中断時のバンドルに保存したステータスを復元する
	public void restoreInstanceState(Bundle c_SavedState) {
		// The use-intent flag and the read time are always restored. The view ids, the NFC
		// address-book flag and the sub-event state are restored only when the saved mode is 2; a
		// missing mode key reads as -1 and restores nothing more. The dialog events are
		// null-checked because they are set only by init().
		if(c_SavedState != null) {
			byte sb_Mode = c_SavedState.getByte(
					AUID_StateKeySelMode, (byte) -1);

			m_bl_IsUseIntent = c_SavedState.getBoolean(
					AUID_StateKeyUseIntent, false);

			m_sl_StartReadNfcTime = c_SavedState.getLong(
					AUID_StateKeyStartReadNfcTime, 0);

			switch(sb_Mode) {
			case 2: // アドレス帳選択モード
				// NEXTビューID
				m_si_NextViewId = c_SavedState.getInt(
						AUID_StateKeyNextViewId, 1);
				// アドレス帳選択前のビューID
				m_si_ViewIdBeforeAdrBook = c_SavedState.getInt(
						AUID_StateKeyBeforeAdrAppId, 0);
				// NFCアドレスブック用のフラグ
				m_bl_NfcAdrBook = c_SavedState.getBoolean(
						AUID_StateKeyNfcAdrBook, false);
				// モードセレクトダイアログに情報保存
				if(m_c_ModeSelDlgEvent != null) {
					m_c_ModeSelDlgEvent.setModeSelect(sb_Mode);
				}

				if(m_c_NfcEvent != null){
					m_c_NfcEvent.restoreInstanceState(c_SavedState);
				}

				if(m_c_AdrBookDlgEvent != null) {
					m_c_AdrBookDlgEvent.restoreInstanceState(c_SavedState);
				}
				break;
			default:
				break;
			}
		}
	}

	// 中断時のバンドルにステータスを保存する
	public void onSaveInstanceState(Bundle c_OutState) {
		// Clearing the bundle first drops any entries already in it before this state is written.
		c_OutState.clear();

		c_OutState.putBoolean(
				AUID_StateKeyUseIntent, m_bl_IsUseIntent);

		c_OutState.putLong(
				AUID_StateKeyStartReadNfcTime, m_sl_StartReadNfcTime);

		// アドレス帳選択中の場合のみ保存する
		if (m_c_ModeSelDlgEvent != null &&
				m_c_AdrBookDlgEvent != null &&
				m_si_ViewIdBeforeAdrBook != 0) {
			// 選択されている接続方法を取得
			byte sb_Mode = m_c_ModeSelDlgEvent.getModeSelect();
			// 次ビューID
			c_OutState.putInt(
					AUID_StateKeyNextViewId, m_si_NextViewId);
			// アドレス帳選択前のビューID
			c_OutState.putInt(
					AUID_StateKeyBeforeAdrAppId, m_si_ViewIdBeforeAdrBook);

			// モード
			c_OutState.putByte(AUID_StateKeySelMode, sb_Mode);
			// NFCアドレスブック用のフラグ
			c_OutState.putBoolean(
					AUID_StateKeyNfcAdrBook, m_bl_NfcAdrBook);

			// Reached only when m_si_ViewIdBeforeAdrBook is non-zero. restoreInstanceState reads
			// these values back only for mode 2, so for other modes they are written but ignored.
			if (m_c_NfcEvent != null) {
				m_c_NfcEvent.saveInstanceState(c_OutState);
			}
			m_c_AdrBookDlgEvent.saveInstanceState(c_OutState);
		}
	}

	/**
	 * NFC読み取り時のエラー処理
	 */
	public void procReadNfcError() {
		// NFCから起動していない時のみ表示する
		if (m_bl_StartFromNfc == false) {
			// Shown only when the connection did not start from NFC: the connect dialog reported
			// by the mode-select dialog is reopened, with the IME hidden once.
			AUIC_ConnectDlgBaseEvent c_DlgEvent = null;
			if (m_c_ModeSelDlgEvent != null) {
				c_DlgEvent = m_c_ModeSelDlgEvent.getConnectDlgEvent();
			}
			if (c_DlgEvent != null) {
				c_DlgEvent.setOnceHideIme();
				c_DlgEvent.showDlg(0);
			}
		}
	}

	// アドレス帳選択前のビューIDをセットする
	public void setViewIdBeforeAdrBook(int si_ViewId) {
		m_si_ViewIdBeforeAdrBook = si_ViewId;
	}

	// アドレス帳選択前のビューIDを取得する
	public int getViewIdBeforeAdrBook() {
		return m_si_ViewIdBeforeAdrBook;
	}

	/**
	 * スクリーンサイズ取得
	 */
	public int getScreenSize() {
		Configuration c_Conf = AUIC_AppMng.getConfiguration();
		// Keeps only the size bits of screenLayout; with no configuration it returns
		// SCREENLAYOUT_SIZE_UNDEFINED.
		return (c_Conf == null) ? Configuration.SCREENLAYOUT_SIZE_UNDEFINED : (c_Conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK);
	}

	/**
	 * スクリーンサイズ文字列取得
	 */
	public String getScreenSizeString() {
		// Stays "unknown" for UNDEFINED or any size constant not listed below.
		String c_ScreenSize = "unknown";
		int si_Size = getScreenSize();
		switch (si_Size) {
			case Configuration.SCREENLAYOUT_SIZE_SMALL :
				c_ScreenSize = "Small";
				break;
			case Configuration.SCREENLAYOUT_SIZE_NORMAL :
				c_ScreenSize = "Normal";
				break;
			case Configuration.SCREENLAYOUT_SIZE_LARGE :
				c_ScreenSize = "Large";
				break;
			case Configuration.SCREENLAYOUT_SIZE_XLARGE :
				c_ScreenSize = "xLarge";
				break;
			default :
				break;
		}

		return c_ScreenSize;
	}

	/**
	 * ヘルプ表示
	 * @param si_MsgResId
	 */
	public void startHelpScreen(int si_MsgResId) {
		Applog.log(TAG, "startHelpScreen", false);
		Context c_Context = AUIC_AppMng.getActivity();
		Intent c_Intent = new Intent(c_Context, AUIC_HelpActivity.class);
		c_Intent.putExtra("MsgResId", si_MsgResId);
		c_Context.startActivity(c_Intent);
	}

	/**
	 * NFC実行状態
	 */
	enum AUIE_NfcExecSts {
		/**
		 * Result of isNfcExec for an intent: AUIE_None means the intent is not handled, AUIE_Read
		 * reads the tag, and AUIE_Error shows the connection-failed message.
		 */
		AUIE_None,					// なし
		AUIE_Read,					// NFC読み込み
		AUIE_Error					// NFCエラー
	}

//-----------------------------------------------------------------
//---- データ定義
//-----------------------------------------------------------------
	/** NFC再起動禁止時間 */
	private static final long AUID_NfcRestartTimeout = 4000;
	/** TAG */
	private final String TAG = AUIC_ActivityEvent.class.getSimpleName();
}
