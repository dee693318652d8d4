/*
 * Shows messages as toasts or in one of two reusable dialogs, all held in static fields that init
 * fills; until init runs, reqShowMsg and showHelpDlg do nothing. reqShowMsg posts the work to the
 * UI thread when it is called from another thread. procShowMsg then cancels the current toast and
 * shows a new toast or the plain dialog. Dialogs appear only while the activity event reports the
 * foreground, so a message sent in the background is dropped, not queued. Both dialogs show
 * themselves again when they lose window focus.
 */
package jp.dalvolor.bt.kmpanel.draw;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.AUIC_ActivityEvent;

/**
 * 画面上にメッセージを表示する機能を持つ
 */
public class AUIC_MsgDraw {
	
	/**
	 * This is set by init and used to build toasts and to test the calling thread; null means not
	 * initialized.
	 */
	private static Context m_c_Context = null;
	
	/**
	 * This keeps the last toast so the next request can cancel it before showing a new one.
	 */
	private static Toast m_c_Toast = null;
	
	private static Handler m_c_UiThreadHandler = null;

	// メッセージ表示ダイアログ
	private static AUIC_MsgDialog m_c_MsgDlg = null;
	private static AUIC_HelpMsgDialog m_c_HelpMsgDlg = null;
		
	/**
	 * メッセージ表示エリア管理クラス初期化
	 */
	public static void init(Context  c_Context){
		m_c_Context = c_Context;

		// UIスレッド通信用Handler生成→UIスレッドで生成する必要あり
		m_c_UiThreadHandler = new Handler();
		// Both dialogs are built once here and reused; each later request only changes their text.
		m_c_MsgDlg           = new AUIC_MsgDialog(c_Context);
		m_c_HelpMsgDlg = new AUIC_HelpMsgDialog(c_Context);
	}


	/**
	 * メッセージ表示Toastを表示<br>
	 * 下部に長時間表示
	 * @param  si_MsgResId 表示メッセージ(リソースID)
	 */
	public static void showMsg(final int si_MsgResId){
		// メッセージ表示要求(toastで下部に長時間表示)
		reqShowMsg(si_MsgResId, true, false);
	}

	/**
	 * メッセージ表示Toastを表示<br>
	 * 中央に長時間表示
	 * @param  si_MsgResId 表示メッセージ(リソースID)
	 */
	public static void showCenterPosMsg(final int si_MsgResId){
		// メッセージ表示要求(toastで中央に長時間表示)
		reqShowMsg(si_MsgResId, true, true);
	}

	/**
	 * メッセージ表示通常ダイアログを表示
	 * @param  si_MsgResId 表示メッセージ(リソースID)
	 */
	public static void showMsgDlg(final int si_MsgResId){
		reqShowMsg(si_MsgResId, false, false);
	}

	/**
	 * 接続失敗エラー
	 * @param  si_ErrMsgId 表示メッセージ(リソースID)
	 */
	public static void showConnectionFailedDlg(int si_ErrMsgId){
		// A connection failure uses the help dialog, so the user can open help for the same
		// message ID.
		showHelpDlg(si_ErrMsgId);
	}
	
	/**
	 * メッセージ表示要求
	 * @param  si_MsgResId         表示メッセージ(クライアントリソースID)
	 * @param  bl_Toast            true:Toast表示  false:ダイアログ表示
	 * @param  bl_ToastCenter      true:Toast画面中央表示(Toastのみで有効)
	 */
	public static void reqShowMsg(final int si_MsgResId, final boolean bl_Toast,
										final boolean bl_ToastCenter){

		if (m_c_Context == null){
			// 未初期化→表示処理なし
			return;
		}

		// UIスレッド以外からの呼び出しの対応
		if(!ALBC_Define.isUiThread(m_c_Context)){
			if(m_c_UiThreadHandler != null){
				// Posting moves the display onto the UI thread; the final parameters are captured
				// by the Runnable.
				m_c_UiThreadHandler.post(new Runnable() {
					public void run() {
						procShowMsg(si_MsgResId, bl_Toast, bl_ToastCenter);	//	実処理呼び出し
					}
				});
			}
		} else {
			// UIスレッドからの呼び出し
			procShowMsg(si_MsgResId, bl_Toast, bl_ToastCenter);				//	実処理呼び出し
		}
	}

	/**
	 * メッセージ表示要求
	 * @param  si_MsgResId         表示メッセージ(クライアントリソースID)
	 * @param  bl_Toast            true:Toast表示  false:ダイアログ表示
	 * @param  bl_ToastCenter      true:Toast画面中央表示(Toastのみで有効)
	 */
	protected static void procShowMsg(final int si_MsgResId, boolean bl_Toast,
												final boolean bl_ToastCenter){
		// 新しく指定されたメッセージを表示する為、表示済みのToastを削除
		toastMsgCancel();

		// bl_ToastCenter has effect only on this branch; the dialog branch ignores it.
		if(bl_Toast){
			// toastでsi_MsgResIdを表示
			showToast(si_MsgResId, bl_ToastCenter);
		} else {
			// 通常ダイアログでsi_MsgResIdを表示
			showDlg(si_MsgResId);
		}
	}


	/**
	 * メッセージ表示Toastを表示
	 * @param si_MsgResId  表示文字列
	 * @param bl_Center     true:画面中央表示　false:画面下部表示
	 */
	private static void showToast(int si_MsgResId, boolean bl_Center){

		try {
			// If the ID is not a string resource, makeText throws and no toast is shown; m_c_Toast
			// stays null from the cancel that ran just before.
			m_c_Toast = Toast.makeText(m_c_Context, si_MsgResId, Toast.LENGTH_LONG);
			// 中央表示指定時は画面中央に表示
			if(bl_Center){
				// The zero offsets place the toast exactly at the screen center.
				m_c_Toast.setGravity(Gravity.CENTER, 0, 0);
			}

			// 画面にToastを表示
			m_c_Toast.show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * メッセージ表示通常ダイアログを表示
	 * @param si_MsgResId  表示文字列
	 */
	private static void showDlg(int si_MsgResId){
		AUIC_ActivityEvent c_ActivityEvent = AUIC_AppMng.getEventMng().getActivityEvent();
		// Without an activity event, or when it is not in the foreground, the message is dropped.
		if(m_c_MsgDlg != null && c_ActivityEvent != null &&
				c_ActivityEvent.isForeground()){
			// フォアグラウンドの場合、通常ダイアログを表示
			m_c_MsgDlg.show(si_MsgResId);
		}
	}
	
	/**
	 * エラーダイアログを表示
	 * @param si_MsgResId 表示文字列
	 */
	public static void showHelpDlg(int si_MsgResId) {
		// Unlike reqShowMsg, this method does no thread switch, so it runs on the caller's thread.
		if (m_c_Context == null){
			// 未初期化→表示処理なし
			return;
		}
		AUIC_ActivityEvent c_ActivityEvent = AUIC_AppMng.getEventMng().getActivityEvent();
		if(m_c_HelpMsgDlg != null && c_ActivityEvent != null &&
				c_ActivityEvent.isForeground()){
			// フォアグラウンドの場合、エラーヘルプ用ダイアログを表示
			m_c_HelpMsgDlg.show(si_MsgResId);

		}
	}

	/**
	 * toast表示削除
	 */
	private static void toastMsgCancel(){
		// Cancelling and then clearing the reference means a second call does nothing.
		if(m_c_Toast != null){
			// 既に表示されている場合、削除する
			m_c_Toast.cancel();
		}
		// Toastインスタンスのクリア
		m_c_Toast = null;
	}


	/**
	 * 通常ダイアログ消去処理
	 */
	public static void hideMsgDlg(){
		if (m_c_MsgDlg != null) {
			// Only the plain dialog is dismissed here; the help dialog stays open.
			m_c_MsgDlg.dismiss();
		}
	}
	
	/**
	 * 
	 *　エラー通知ダイアログ
	 */
	protected static class AUIC_HelpMsgDialog extends AlertDialog{

		// 表示済みのリソースIDを保存
		public int m_c_MsgResId;
		
		// エラー通知TextView
		private TextView m_c_ErorMsgTextView = null;
		
		/**
		 * コンストラクタ
		 * @param c_Context コンテキスト
		 */
		public AUIC_HelpMsgDialog(Context c_Context) {
			super(c_Context);
			
			// レイアウト構成
			LinearLayout c_Layout = new LinearLayout(c_Context);
			c_Layout.setOrientation(LinearLayout.VERTICAL);

			// エラーメッセージTextView生成
			m_c_ErorMsgTextView = new TextView(c_Context);
			c_Layout.addView(m_c_ErorMsgTextView);

			// ボタン設定
			setButton(AlertDialog.BUTTON_POSITIVE, c_Context.getText(R.string.Cancel), new OnClickListener() {
				// This positive button, labelled with the Cancel string, only closes the dialog.
				@Override
				public void onClick(DialogInterface c_Dialog, int si_Which) {
					dismiss();
				}
			});
			// The help button opens the help screen for the stored message ID, keyed by the
			// message shown.
			setButton(AlertDialog.BUTTON_NEGATIVE,  c_Context.getText(R.string.help), new OnClickListener() {
				@Override
				public void onClick(DialogInterface c_Dialog, int si_Which) {
					//ヘルプイベント起動
					AUIC_ActivityEvent c_ActivityEvent = AUIC_AppMng.getEventMng().getActivityEvent();
					// m_c_MsgResId is the ID from the last show(int) call, so help matches the
					// text on screen.
					c_ActivityEvent.startHelpScreen(m_c_MsgResId);
				}
			});

			// レイアウト
			setView(c_Layout);
			// ダイアログ外タッチによる終了なし
			setCanceledOnTouchOutside(false);
		}
		
		/**
		 * 表示処理
		 * @param si_MsgResId リソースID
		 */
		public void show(int si_MsgResId){
			m_c_ErorMsgTextView.setText(si_MsgResId);
			// The ID is saved for the help button before the dialog becomes visible.
			this.m_c_MsgResId = si_MsgResId;
			// 表示
			show();
		}

		
		/**
		 * @see android.app.Dialog#onWindowFocusChanged(boolean)
		 */
		@Override
		public void onWindowFocusChanged(boolean bl_Focus){
			super.onWindowFocusChanged(bl_Focus);
			// When focus is lost, the dialog is dismissed and shown again at once. The text view
			// keeps its text, so the same message comes back.
			if(!bl_Focus) {
				dismiss();
				// 領域外をタッチしても終了しない処理
				show();
			}
		}
	}
	
	/**
	 * 
	 * メッセージダイアログ
	 */
	protected static class AUIC_MsgDialog extends AlertDialog{
		// メッセージTextView
		private TextView m_c_MsgTextView = null;

		/**
		 * コンストラクタ
		 * @param c_Context コンテキスト
		 */
		public AUIC_MsgDialog(Context c_Context) {
			super(c_Context);

			// レイアウト構成
			LinearLayout c_Layout = new LinearLayout(c_Context);
			c_Layout.setOrientation(LinearLayout.VERTICAL);

			// メッセージTextView生成
			m_c_MsgTextView = new TextView(c_Context);
			c_Layout.addView(m_c_MsgTextView);

			// ボタン設定
			setButton(AlertDialog.BUTTON_POSITIVE, c_Context.getText(R.string.HistoryOk), new OnClickListener() {
				@Override
				public void onClick(DialogInterface c_Dialog, int si_Which) {
					// ダイアログを閉じる
					dismiss();
				}
			});

			// レイアウト
			setView(c_Layout);
			// ダイアログ外タッチによる終了なし
			setCanceledOnTouchOutside(false);
		}

		/**
		 * 表示処理
		 * @param si_MsgResId リソースID
		 */
		public void show(int si_MsgResId){
			// The text is set before showing, so the reused dialog never shows the previous
			// message.
			m_c_MsgTextView.setText(si_MsgResId);
			show();
		}


		/**
		 * @see android.app.Dialog#onWindowFocusChanged(boolean)
		 */
		@Override
		public void onWindowFocusChanged(boolean bl_Focus){
			super.onWindowFocusChanged(bl_Focus);
			// This matches the help dialog: on focus loss the dialog is dismissed and shown again
			// with the same text.
			if(!bl_Focus) {
				dismiss();
				// 領域外をタッチしても終了しない処理
				show();
			}
		}
	}
}
