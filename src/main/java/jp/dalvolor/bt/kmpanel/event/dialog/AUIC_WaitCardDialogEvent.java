/*
 * Runs the card-wait dialog. It holds the current wait number and service kind, and runs a
 * countdown timer whose ticks show the time left as mm:ss in the dialog. The wait is cancelled
 * when the timer finishes, when the cancel button is pressed or when the back key is used. Showing
 * the dialog starts the timer from the dialog's timeout. Dismissing it stops the timer and, when
 * the dialog's wait number is zero, alerts the user and posts a delayed message that stops the
 * notice sound. Call init() first, because every dialog handler checks that the dialog exists.
 */
package jp.dalvolor.bt.kmpanel.event.dialog;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_WaitCardDialog;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;
import jp.dalvolor.bt.kmpanel.timer.AUIC_WaitCardTimer;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;

public class AUIC_WaitCardDialogEvent extends AUIC_BaseEvent implements 
	View.OnClickListener, DialogInterface.OnShowListener, DialogInterface.OnDismissListener,
	DialogInterface.OnKeyListener, Handler.Callback {
	
	/**
	 * Delay in milliseconds between the alert in onDismiss and the message that stops the notice
	 * sound.
	 */
	private static final long AUID_PlayNoticeSoundTime = 5000;	//通知音時間
	
	/**
	 * The `what` value posted in onDismiss and matched in handleMessage.
	 */
	private static final int AUID_StopNoticeSound =	1;			//通知音停止イベントID
	
	private AUIC_WaitCardDialog m_c_WaitCardDlg = null;			//カード待ちダイアログ
	private ALBC_MFPNet m_c_MfpNet = null;						//MFPとの通信アクセサ
	private AUIC_WaitCardTimer m_c_WaitCardTimer = null;		//カード待ちタイマ
	private AUIC_ConnectDialogEvent m_c_ConnectDlgEvent = null; 
	private Handler m_c_Handler = null;
	
	/**
	 * Nonzero means waiting; isWaiting and isWaitingMfpOperation test only whether it is zero.
	 */
	private byte m_sb_WaitNo = 0;								//現在の待機状態
	/**
	 * Only the value 1 counts as waiting on the MFP in isWaitingMfpOperation.
	 */
	private byte m_sb_WaitKind = 0;								//待機状態種別
	
	public AUIC_WaitCardDialogEvent() {
		super(null);
		
		m_c_MfpNet = AUIC_AppMng.getNLMng().getMFPNet();
		// Handler(Callback) binds to the constructing thread's Looper, so delayed messages come
		// back to handleMessage on that thread.
		m_c_Handler = new Handler(this);
		
	}
	
	/**
	 * 
	 * カード待ちダイアログ初期化処理
	 * 
	 */
	public void init() {
		m_c_WaitCardDlg = new AUIC_WaitCardDialog();
		
		// cancelWait shows the disconnect dialog through this reference, so every cancel path
		// needs init() to have run.
		m_c_ConnectDlgEvent = AUIC_AppMng.getEventMng().getConnectDlgEvent();
	}
	
	/**
	 * 
	 * カード待ちダイアログ表示処理
	 * 
	 */
	public void showDlg() {
		if (m_c_WaitCardDlg != null) {
			m_c_WaitCardDlg.adjustDlgSize();		//ダイアログサイズ設定

			m_c_WaitCardDlg.showDlg();				//ダイアログ表示
		}
	}
	
	/**
	 * 
	 * カード待ちダイアログ非表示処理
	 * 
	 */
	public void hideDlg() {
		if (m_c_WaitCardDlg != null) {
			m_c_WaitCardDlg.dismiss();
		}
	}
	
	/**
	 * 待機状態設定処理 
	 * @param[in] sb_WaitNum 待機ＩＤ
	 * @retval true	正常
	 * @retval false 異常
	 */
	public boolean setWaitNo(byte sb_WaitNum) {
		
		//待機要因番号待避
		m_sb_WaitNo = sb_WaitNum;

		// The number is stored even when no dialog exists, but false is then returned.
		return (m_c_WaitCardDlg != null) 
			? m_c_WaitCardDlg.setWaitNo(sb_WaitNum) : false;
	}
	
	/**
	 * 
	 * カード待ち種別設定処理
	 * 
	 * @param[in] sb_WaitKind サービス種別
	 * 
	 */	
	public void setWaitKind(byte sb_WaitKind) {
		//カード待ち要因のサービスを設定
		m_sb_WaitKind = sb_WaitKind;
	}
	
	/**
	 * 
	 * MFP動作待状態判定処理
	 * 
	 * @retval true 有効
	 * @retval false 無効
	 * 
	 */
	public  boolean isWaitingMfpOperation() {
		
		//MFPで処理待状態ですか？
		return (m_sb_WaitNo != 0) && (m_sb_WaitKind == 1);
	}
	
	/**
	 * 
	 * 待機状態確認判定処理
	 * 
	 * @retval true 有効
	 * @retval false 無効
	 * 
	 */
	public boolean isWaiting() {
		//待機状態ですか？
		return m_sb_WaitNo != 0;
	}

	@Override
	public void onClick(View c_Btn) {
		// The three timeout buttons only set this flag; the block after the switch handles them
		// all.
		boolean bl_TimerBtn = false;
		
		int si_BtnId = c_Btn.getId();
		if (m_c_WaitCardDlg != null) {
			switch(si_BtnId) {
				case R.id.Wait_BtnNoticeOn:			// 通知ON
					m_c_WaitCardDlg.setNoticeBtn(true);
					break;
				case R.id.Wait_BtnNoticeOff:		// 通知OFF
					m_c_WaitCardDlg.setNoticeBtn(false);
					break;
				case R.id.Wait_Btn5Min:
					bl_TimerBtn = true;
					break;
				case R.id.Wait_Btn10Min:
					bl_TimerBtn = true;
					break;
				case R.id.Wait_Btn15Min:
					bl_TimerBtn = true;
					break;
				case R.id.Wait_BtnCancel:			// キャンセル
					cancelWait();
					break;
				default:
					break;
			}
			if (bl_TimerBtn) {
				// The dialog maps the button id to a minute count, and the timer restarts only if
				// updateTimeout accepts it.
				int si_Timeout = m_c_WaitCardDlg.selectTimeout(si_BtnId);
				if (m_c_WaitCardDlg.updateTimeout(si_Timeout)) {
					m_c_WaitCardDlg.setTimerBtn(si_Timeout);
					startTimer(si_Timeout);
				}
			}
		}
	}
	
	/**
	 * 
	 * カード待ちキャンセル処理
	 * <li>カード待ちキャンセルを行い、切断ダイアログを表示する.
	 */
	private void cancelWait() {
		//MFPとの接続を切断する
		m_c_MfpNet.disconnect(ALBC_MFPNet.ALBC_AplDisconnectReason.E_CancelConnect);
		
		if (m_c_WaitCardDlg != null) {
			m_c_WaitCardDlg.dismiss();
		}
		
		//切断ダイアログを表示
		m_c_ConnectDlgEvent.showDlg(8193);
	}

	@Override
	public void onShow(DialogInterface c_Dialog) {
		if (m_c_WaitCardDlg != null) {
			int si_Timer = m_c_WaitCardDlg.getTimeout();
			// The dialog's timeout is in minutes; startTimer converts it to milliseconds.
			startTimer(si_Timer);
		}
	}

	@Override
	public void onDismiss(DialogInterface c_Dialog) {
		if (m_c_WaitCardDlg != null) {
			stopTimer();
			// The user is alerted only when the dialog reports a wait number of 0.
			if (m_c_WaitCardDlg.getWaitNum() == 0) {
				//バイブレーター、スクリーン点灯
				m_c_WaitCardDlg.notifyUser();
			
				if (m_c_WaitCardDlg.getNotice()) {
					Message c_Msg = m_c_Handler.obtainMessage(AUID_StopNoticeSound);
					// If release() has cleared the dialog before this fires, handleMessage returns
					// false and no stop call is made.
					m_c_Handler.sendMessageDelayed(c_Msg, AUID_PlayNoticeSoundTime);
				}
			}
		}
	}

	@Override
	public boolean onKey(DialogInterface c_Dialog, int si_KeyCode, KeyEvent c_Event) {
		if (m_c_WaitCardDlg != null) {
			if (si_KeyCode == KeyEvent.KEYCODE_BACK) {
				cancelWait();
			}
		}
		// Returning false leaves the key unconsumed, so the dialog's own back handling still runs
		// after cancelWait.
		return false;
	}
	
	/**
	 * カード待ちタイマーを開始する
	 * 
	 * @param si_Timeout - カード待ちタイムアウト value[分]
	 */
	private void startTimer(int si_Timeout) {
		// Cancelling first keeps at most one countdown alive, so a new timeout replaces the old
		// one.
		stopTimer();
		//タイマを生成してStart
		m_c_WaitCardTimer = new AUIC_WaitCardTimer(
				si_Timeout * 60 *1000, 1000, this);
		
		// The countdown ticks every 1000 ms; for example, 5 minutes becomes 5*60*1000 = 300000 ms.
		m_c_WaitCardTimer.start();
	}

	/**
	 * カード待ちタイマーを終了する
	 */
	private void stopTimer() {
		if (m_c_WaitCardTimer != null) {
			m_c_WaitCardTimer.cancel();
			// Clearing the reference makes a later stopTimer call do nothing.
			m_c_WaitCardTimer.release();
			m_c_WaitCardTimer = null;
		}
	}
	
	/**
	 * 
	 * カード待ちタイマ終了通知処理
	 * 
	 */
	public void onTimerFinish() {
		if (m_c_WaitCardDlg != null) {
			// A timeout ends the wait exactly like the cancel button: disconnect, dismiss, then
			// show the disconnect dialog.
			cancelWait();
		}
	}

	/**
	 * 
	 * 経過時間ティック通知処理
	 * 
	 * @param[in] sl_Time - 残り時間[msec]
	 * 
	 */
	public void onTimerTick(long sl_Time) {
		if (m_c_WaitCardDlg != null) {
			long sl_Min;
			long sl_Sec;
			// Integer division drops partial seconds; for example, 125500 ms gives 125 s, then 2
			// min 5 s, shown as "02:05".
			sl_Min = (sl_Time / 1000) / 60;
			sl_Sec = (sl_Time / 1000) % 60;
			
			String c_Timer = String.format("%02d:%02d", sl_Min, sl_Sec);
			m_c_WaitCardDlg.setTimerString(c_Timer);
		}
	}

	@Override
	public boolean handleMessage(Message c_Msg) {
		// True only when a dialog exists and the message is the stop-sound ID; otherwise false.
		boolean bl_Result = true;
		// ﾀﾞｲｱﾛｸﾞが表示されていない場合は何もしない。
		if (m_c_WaitCardDlg != null) {
			switch (c_Msg.what) {
				case AUID_StopNoticeSound:							/* 通知音停止 */	
					this.stopNoticeSound();
					break;
				default:
					bl_Result = false;
					break;
			}
		}
		else {
			bl_Result = false;
		}
		
		return bl_Result;
	}
	
	/**
	 * 
	 * 通知音停止処理
	 * 
	 */
	public void stopNoticeSound() {
		if (m_c_WaitCardDlg != null) {
			m_c_WaitCardDlg.stopNoticeSound();
		}
	}
	
	public void release() {
		stopTimer();
		
		// Needs init() to have created the dialog; afterwards every dialog-guarded method does
		// nothing.
		m_c_WaitCardDlg.release();
		m_c_WaitCardDlg = null;
		
		m_c_MfpNet = null;
		m_c_ConnectDlgEvent = null;
		m_c_Handler = null;
	}
}
