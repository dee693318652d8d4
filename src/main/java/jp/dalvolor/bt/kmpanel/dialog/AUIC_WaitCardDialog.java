/*
 * Shows the user's place in a wait queue and lets them choose whether to be notified and a timeout
 * of 5, 10 or 15 minutes; notifyUser plays the default ringtone. The constructor reads the saved
 * notice flag and timeout from the connect info and snaps the timeout to a button value. It then
 * binds the views and routes every click, show, dismiss and key event to one shared event object
 * from the event manager. Callers store the number with setWaitNo, then call showDlg, which
 * refreshes all views from the fields before showing. setNoticeBtn and updateTimeout write changes
 * back to the connect info, and release stops any sound and drops the view references.
 */
package jp.dalvolor.bt.kmpanel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.AUIC_ActivityEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_WaitCardDialogEvent;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ConnectInfo;

public class AUIC_WaitCardDialog extends Dialog{
	/**
	 * Share of the limiting screen dimension that adjustDlgSize gives the dialog.
	 */
	private static final double ALBD_DialogDisplaySizeRatioMax	= 0.7;
	/**
	 * Together with the base height, this gives a 380:250 (1.52) shape that decides which screen
	 * side limits the dialog; this width times the density is also the size floor in
	 * adjustDlgSize.
	 */
	private static final int ALBD_DialogBaseWidth			= 380;
	private static final int ALBD_DialogBaseHeight			= 250;
	private static final int ALBD_TextMarginWidth			= 40;
	/** 他ユーザーを表す画像ID */
	private static final int[] m_si_UserOtherImgTable = {R.id.Wait_UserOther1ImageView, R.id.Wait_UserOther2ImageView};
	/** 待ち時間設定 */
	private ALBC_ConnectInfo		m_c_ConnectInfo						= null;
	/** 通知する/通知しない */
	private Button					m_c_BtnNoticeOn						= null;
	private Button					m_c_BtnNoticeOff					= null;
	/** タイマー時間選択用ボタン */
	private Button[]				m_c_BtnTimer						= null;
	/** キャンセルボタン */
	private Button					m_c_BtnCancel						= null;
	/** タイマー表示用文字列 */
	private TextView				m_c_TimerText						= null;
	/** 待っている人数 */
	private TextView				m_c_WaitingNum						= null;
	/** 他ユーザーを表す画像ID */
	private ImageView[]				m_c_UserOther						= null;
	/** 通知音 */
	private Ringtone				m_c_Ringtone						= null;
	/**
	 * Current queue number, 0 until setWaitNo changes it; it drives the count text and how many
	 * other-user images are visible.
	 */
	private byte					m_sb_WaitNum						= 0;
	/**
	 * Timeout in minutes; readPreference sets it to a table value, but updateTimeout stores any
	 * int it is given.
	 */
	private int						m_si_Timeout						= 0;
	/** 設定情報(通知の有無) */
	private boolean					m_bl_Notice							= false;
	/** ボタン、画像の対応付けテーブル */
	private final AUIC_TimerBtnInfo[] m_c_TimerBtnInfoTable = new AUIC_TimerBtnInfo[] {
		new AUIC_TimerBtnInfo(R.id.Wait_Btn5Min,      					R.drawable.btn_wait_5min, 			R.drawable.btn_wait_5min_selected,		5),
		new AUIC_TimerBtnInfo(R.id.Wait_Btn10Min,     					R.drawable.btn_wait_10min,     		R.drawable.btn_wait_10min_selected, 	10),
		new AUIC_TimerBtnInfo(R.id.Wait_Btn15Min,     					R.drawable.btn_wait_15min,      	R.drawable.btn_wait_15min_selected, 	15),
	};


	/**
	 * Field initializers, including the timer table, run before this body, so readPreference can
	 * already use the table. setContentView must come before every findViewById.
	 */
	public AUIC_WaitCardDialog() {
		super(AUIC_AppMng.getActivity(), R.style.Theme_WaitingCardDialog);
		setContentView(R.layout.waitcard_dialog);
		m_c_ConnectInfo = AUIC_AppMng.getNLMng().getConnectInfo();

		// Needs m_c_ConnectInfo, so it must stay after the assignment above.
		readPreference();

		// Both arrays are sized from their tables, so index i of a view array pairs with entry i
		// of its table.
		m_c_BtnTimer = new Button[m_c_TimerBtnInfoTable.length];
		m_c_UserOther = new ImageView[m_si_UserOtherImgTable.length];

		m_c_BtnCancel = (Button)findViewById(R.id.Wait_BtnCancel);
		m_c_TimerText = (TextView)findViewById(R.id.Wait_TimerTextView);
		m_c_WaitingNum = (TextView)findViewById(R.id.Wait_WaitNumTextView);
		m_c_BtnNoticeOn = (Button)findViewById(R.id.Wait_BtnNoticeOn);
		m_c_BtnNoticeOff = (Button)findViewById(R.id.Wait_BtnNoticeOff);
		for (int si_Idx = 0; si_Idx < m_c_UserOther.length; si_Idx++) {
			m_c_UserOther[si_Idx] = (ImageView)findViewById(m_si_UserOtherImgTable[si_Idx]);
		}

		// A single listener object receives clicks from every button and text view, plus the
		// dialog's show, dismiss and key events.
		AUIC_WaitCardDialogEvent c_WaitCardDialogEvent = AUIC_AppMng.getEventMng().getWaitCardDlgEvent();
		m_c_BtnCancel.setOnClickListener(c_WaitCardDialogEvent);
		m_c_TimerText.setOnClickListener(c_WaitCardDialogEvent);
		m_c_WaitingNum.setOnClickListener(c_WaitCardDialogEvent);
		m_c_BtnNoticeOn.setOnClickListener(c_WaitCardDialogEvent);
		m_c_BtnNoticeOff.setOnClickListener(c_WaitCardDialogEvent);
		for (int si_Idx = 0; si_Idx < m_c_BtnTimer.length; si_Idx++) {
			m_c_BtnTimer[si_Idx] = (Button)findViewById(m_c_TimerBtnInfoTable[si_Idx].m_si_BtnId);
			m_c_BtnTimer[si_Idx].setOnClickListener(c_WaitCardDialogEvent);
		}

		// 通知音のセット
		Uri c_Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);

		// Without a default ringtone URI, m_c_Ringtone stays null, and notifyUser and
		// stopNoticeSound then skip it.
		if (null != c_Uri) {
			m_c_Ringtone = RingtoneManager.getRingtone(AUIC_AppMng.getActivity(), c_Uri);
		}

		setOnShowListener(c_WaitCardDialogEvent);
		setOnDismissListener(c_WaitCardDialogEvent);
		setOnKeyListener(c_WaitCardDialogEvent);
		// Touching outside the dialog does not close it; only the listener's handling ends it.
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 設定情報読み込み処理
	 */
	private void readPreference() {
		// 設定情報(通知の有無)読み出し
		m_bl_Notice = m_c_ConnectInfo.getWaitCardAlarm();
		// 設定情報(タイムアウト時間)読み出し
		int si_ReadTimeout = m_c_ConnectInfo.getWaitCardAlarmTime();

		// しきい値として読み出した設定値以下で、一番大きい値のものを採用
		// （当てはまらない場合はデフォルトとして一番小さい値のものを採用する）
		int si_Timeout = m_c_TimerBtnInfoTable[0].m_si_BtnValue;

		// Walks the table from the largest value down to index 1; index 0 is the default and is
		// never tested. For example, a saved 12 gives 10, a saved 20 gives 15, and a saved 3 finds
		// no match and keeps 5.
		for (int si_Idx = m_c_TimerBtnInfoTable.length-1; 0 < si_Idx; si_Idx--) {
			if (m_c_TimerBtnInfoTable[si_Idx].m_si_BtnValue <= si_ReadTimeout) {
				si_Timeout = m_c_TimerBtnInfoTable[si_Idx].m_si_BtnValue;
				break;
			}
		}

		m_si_Timeout = si_Timeout;
	}

	/**
	 * 最新の順番を設定する
	 * @param sb_WaitNum 現在の順番
	 * @return 値を更新したか
	 */
	public boolean setWaitNo(byte sb_WaitNum) {
		// Returns true only when the number changes; views are not touched until showDlg.
		boolean bl_Result;

		if (m_sb_WaitNum == sb_WaitNum) {
			bl_Result = false;
		} else {
			m_sb_WaitNum = sb_WaitNum;
			bl_Result = true;
		}

		return bl_Result;
	}

	/**
	 * Every view is refreshed from the fields before show(); setNoticeBtn also writes the flag
	 * back to the connect info.
	 */
	public void showDlg() {
		m_c_WaitingNum.setText(String.valueOf(m_sb_WaitNum));
		showUserOther(m_sb_WaitNum);
		setNoticeBtn(m_bl_Notice);
		setTimerBtn(m_si_Timeout);
		show();
	}

	/**
	 * ユーザを模した画像を表示する
	 * @param sb_WaitNo 自分の順番
	 */
	private void showUserOther(byte sb_WaitNo) {
		for (int si_Idx = 0; si_Idx < m_c_UserOther.length; si_Idx++) {
			// Image i is visible when i < number: 1 shows the first image, 2 or more show both,
			// and 0 or less shows none.
			if (si_Idx <= sb_WaitNo - 1) {
				m_c_UserOther[si_Idx].setVisibility(View.VISIBLE);
			} else {
				m_c_UserOther[si_Idx].setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * 通知音を鳴らす
	 */
	public void notifyUser() {
		// Sounds only when notification is on and a ringtone exists.
		if (m_bl_Notice && null != m_c_Ringtone) {
			m_c_Ringtone.play();
		}
	}

	/**
	 * 着信音の停止
	 */
	public void stopNoticeSound() {
		if (null != m_c_Ringtone) {
			m_c_Ringtone.stop();
		}
	}

	/**
	 * タイマーの文字列セット
	 * @param c_Timer
	 */
	public void setTimerString(String c_Timer) {
		m_c_TimerText.setText(c_Timer);
	}

	/**
	 * 通知の有無ボタン表示更新
	 * @param bl_Notice
	 */
	public void setNoticeBtn(boolean bl_Notice) {
		// Stores and persists the flag first, then gives the selected background to exactly one
		// button of the on/off pair.
		m_bl_Notice = bl_Notice;
		m_c_ConnectInfo.setWaitCardAlarm(bl_Notice);

		if (bl_Notice) {
			m_c_BtnNoticeOn.setBackgroundResource(R.drawable.btn_wait_notice_on_selected);
			m_c_BtnNoticeOff.setBackgroundResource(R.drawable.btn_wait_notice_off);
		} else {
			m_c_BtnNoticeOn.setBackgroundResource(R.drawable.btn_wait_notice_on);
			m_c_BtnNoticeOff.setBackgroundResource(R.drawable.btn_wait_notice_off_selected);
		}
	}

	public boolean getNotice() {
		return m_bl_Notice;
	}

	/**
	 * タイムアウト時間選択済ボタン画像更新
	 * @param si_Timer
	 */
	public void setTimerBtn(int si_Timer) {
		int si_ResourceId;
		for (int si_Idx = 0; si_Idx < m_c_TimerBtnInfoTable.length; si_Idx++) {
			// Highlights the button whose value equals si_Timer; a value not in the table leaves
			// every button normal. m_si_Timeout is not changed here.
			if (si_Timer == m_c_TimerBtnInfoTable[si_Idx].m_si_BtnValue) {
				si_ResourceId = m_c_TimerBtnInfoTable[si_Idx].m_si_PressedImgId;
			} else {
				si_ResourceId = m_c_TimerBtnInfoTable[si_Idx].m_si_NormalImgId;
			}
			m_c_BtnTimer[si_Idx].setBackgroundResource(si_ResourceId);
		}
	}

	/**
	 * タイムアウト時間の保持
	 * @param si_Timeout 更新するタイムアウト時間
	 */
	public boolean updateTimeout(int si_Timeout) {
		boolean bl_Result;

		// Persists and returns true only on a change, so repeated taps on the same value do not
		// write again.
		if (m_si_Timeout == si_Timeout) {
			bl_Result = false;
		} else {
			m_si_Timeout = si_Timeout;
			m_c_ConnectInfo.setWaitCardAlarmTime(m_si_Timeout);
			bl_Result = true;
		}

		return bl_Result;
	}

	/**
	 * タイムアウト時間選択処理を行う
	 * @param si_BtnId 押下されたボタンのID
	 * @return タイムアウト時間(分)
	 */
	public int selectTimeout(int si_BtnId) {
		// Maps a button id to its minutes and returns 0 for an unknown id; nothing is stored, and
		// updateTimeout is where the value is kept.
		int si_Timeout = 0;
		for (AUIC_TimerBtnInfo c_TimerBtnInfo : m_c_TimerBtnInfoTable) {
			if (si_BtnId == c_TimerBtnInfo.m_si_BtnId) {
				si_Timeout = c_TimerBtnInfo.m_si_BtnValue;
				break;
			}
		}
		return si_Timeout;
	}

	public int getTimeout() {
		return m_si_Timeout;
	}

	public int getWaitNum() {
		return m_sb_WaitNum;
	}

	/**
	 * Stops the sound before dropping the ringtone reference, since after that it could no longer
	 * be stopped.
	 */
	public void release() {
		stopNoticeSound();
		m_c_ConnectInfo					= null;
		m_c_BtnNoticeOn					= null;
		m_c_BtnNoticeOff				= null;
		m_c_BtnCancel					= null;
		m_c_TimerText					= null;
		m_c_WaitingNum					= null;
		m_c_Ringtone					= null;

		for (int si_Idx = 0; si_Idx < m_c_BtnTimer.length; si_Idx++) {
			m_c_BtnTimer[si_Idx] = null;
		}

		m_c_BtnTimer = null;

		for (int si_Idx = 0; si_Idx < m_c_UserOther.length; si_Idx++) {
			m_c_UserOther[si_Idx] = null;
		}

		m_c_UserOther = null;
	}

	/**
	 * ボタン、画像の対応付けテーブル
	 */
	private class AUIC_TimerBtnInfo {
		/** ボタンのリソースID */
		public int m_si_BtnId = 0;
		/** 通常状態時のボタン画像ID */
		public int m_si_NormalImgId = 0;
		/** 選択時のボタン画像ID */
		public int m_si_PressedImgId = 0;
		/** タイムアウト時間(分) */
		public int m_si_BtnValue = 0;

		/**
		 * コンストラクタ
		 * @param si_BtnId
		 * @param si_NormalImgId
		 * @param si_PressedImgId
		 * @param si_BtnValue
		 */
		public AUIC_TimerBtnInfo(int si_BtnId, int si_NormalImgId, int si_PressedImgId, int si_BtnValue) {
			m_si_BtnId = si_BtnId;
			m_si_NormalImgId = si_NormalImgId;
			m_si_PressedImgId = si_PressedImgId;
			m_si_BtnValue = si_BtnValue;
		}

	}

	/**
	 * ダイアログサイズの調整
	 */
	public void adjustDlgSize(){
		// Each lookup returns early on null and leaves the window size unchanged.
		Activity c_Activity = AUIC_AppMng.getActivity();
		if (null == c_Activity) return ;
		Resources c_Res = c_Activity.getResources();
		if (null == c_Res) return ;
		int si_ScreenSize;
		AUIC_ActivityEvent c_ActivityEvent = AUIC_AppMng.getEventMng().getActivityEvent();
		if (null == c_ActivityEvent) return ;

		WindowManager.LayoutParams c_Lp = getWindow().getAttributes();
		int si_DialogWidth;
		int si_DialogHeight;

		DisplayMetrics c_Metrics = c_Res.getDisplayMetrics();
		// 画面の表示領域のサイズを取得
		double d_Density    = (double)c_Metrics.density;					// 画素密度
		// Screen aspect ratio, compared below with the 1.52 base ratio.
		double d_DispRatio  = (double)c_Metrics.widthPixels / c_Metrics.heightPixels; // 表示部サイズ縦横比

		// pxは絶対的表示単位。環境によって実サイズは異なるので、
		// 画面縦横比と大きさを考慮して画面に対し一定の大きさになるようにする。
		if ((double)ALBD_DialogBaseWidth/ALBD_DialogBaseHeight > d_DispRatio) {
			// 表示部がダイアログ基準の縦横比より縦長の場合
			si_DialogHeight	= (int)(c_Metrics.heightPixels * ALBD_DialogDisplaySizeRatioMax);
			// For a screen narrower than 1.52, height limits. For 1024x768 (ratio 1.33), height =
			// 768*0.7 = 537, and width = 537*1.52 = 816.
			si_DialogWidth	= (int)(si_DialogHeight * ((double)ALBD_DialogBaseWidth / ALBD_DialogBaseHeight));
		} else {
			// 表示部がダイアログ基準の縦横比以上に横長の場合
			si_DialogWidth	= (int)(c_Metrics.widthPixels * ALBD_DialogDisplaySizeRatioMax);
			// For a screen that is 1.52 or wider, width limits. For 1280x800 (ratio 1.6), width =
			// 1280*0.7 = 896, and height = 896/1.52 = 589.
			si_DialogHeight	= (int)(si_DialogWidth / ((double)ALBD_DialogBaseWidth / ALBD_DialogBaseHeight));
		}

		// 画面サイズ区分が 1, 2 の時は何もしない
		si_ScreenSize = c_ActivityEvent.getScreenSize();
		// Resizes only for screen sizes other than normal and small. The new size applies only if
		// it exceeds 380 scaled by density (760 at density 2) and the current layout width.
		// MATCH_PARENT and WRAP_CONTENT are negative, so they always pass that test.
		if(!(Configuration.SCREENLAYOUT_SIZE_NORMAL == si_ScreenSize || Configuration.SCREENLAYOUT_SIZE_SMALL == si_ScreenSize)){
			if( ALBD_DialogBaseWidth*d_Density < si_DialogWidth && c_Lp.width < si_DialogWidth) {
				c_Lp.width	= si_DialogWidth;
				c_Lp.height	= si_DialogHeight;
				getWindow().setAttributes(c_Lp);
			}
		}
	}
}
