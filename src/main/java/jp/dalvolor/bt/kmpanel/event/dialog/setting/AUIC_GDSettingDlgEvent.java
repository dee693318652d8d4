/*
 * Handles the Google Drive settings dialog. showDlg saves a copy of the stored account name and
 * OCR language index, and the apply button compares the dialog's inputs against that copy. Changed
 * values are saved and the auth-start message is shown. Unchanged values show that message only
 * when the auth state is false; otherwise all three dialogs close. Confirming the message shows a
 * progress dialog and asks the settings event to start Google API certification; the progress
 * cancel goes to cancelGDAuth. In this dialog NEGATIVE means apply and POSITIVE means cancel.
 */
package jp.dalvolor.bt.kmpanel.event.dialog.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.dialog.setting.AUIC_GDSettingDialog;
import jp.dalvolor.bt.kmpanel.dialog.setting.AUIC_ProgressDialog;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SettingInfo;

public class AUIC_GDSettingDlgEvent extends AUIC_BaseEvent implements 
	AdapterView.OnItemSelectedListener, DialogInterface.OnClickListener, AUIC_ProgressDialog.OnCancelClickListener{

	private AUIC_GDSettingDialog m_c_GDSettingDlg = null;
	private AUIC_SettingDlgEvent m_c_SettingEvent = null;
	private ALBC_SettingInfo m_c_SettingInfo = null;
	private AlertDialog m_c_MessageDlg = null;
	private AUIC_ProgressDialog m_c_ProgressDlg = null;
	private Resources m_c_Resources = null;
	private String m_c_BeforeGoogleId = null;
	/**
	 * Replaced by the stored index every time showDlg runs.
	 */
	private int m_si_BeforeOcrLangIdx = 6;
	private Handler m_c_UiThreadHandler = null;
	private Activity m_c_Activity = null;					//カレントアクティビティ

	/**
	 * コンストラクタ
	 * 
	 * @param c_SettingEvent - 設定ダイアログイベント管理クラス
	 */
	public AUIC_GDSettingDlgEvent(AUIC_SettingDlgEvent c_SettingEvent) {
		super(null);

		m_c_Activity = AUIC_AppMng.getActivity();
		m_c_SettingInfo = AUIC_AppMng.getNLMng().getSettingInfo();
		m_c_SettingEvent = c_SettingEvent;
		m_c_GDSettingDlg = new AUIC_GDSettingDialog(this);
		m_c_ProgressDlg = new AUIC_ProgressDialog(this);
		// createMessageDlg needs m_c_Activity, which is set above. Its OK handler reads
		// m_c_Resources and m_c_ProgressDlg only when clicked, so the later assignments are in
		// place by then.
		m_c_MessageDlg = createMessageDlg();
		m_c_Resources = m_c_Activity.getResources();
		// Handler() binds to the constructing thread's Looper, so showDlg's post reaches the UI
		// thread only if this object was built there.
		m_c_UiThreadHandler = new Handler();
	}

	/**
	 * 
	 * Google Drive 設定ダイアログを表示する.
	 */
	public void showDlg() {
		if (m_c_GDSettingDlg != null) {
			//変更前の設定値を保存
			m_c_BeforeGoogleId = m_c_SettingInfo.getSettingGoogleAccountUserName();
			m_si_BeforeOcrLangIdx = m_c_SettingInfo.getSettingGoogleOcrLang();
			if (!ALBC_Define.isUiThread(m_c_Activity)) {
				// Android views must be touched on the UI thread, so calls from other threads post
				// the show instead.
				m_c_UiThreadHandler.post(new Runnable() {

					@Override
					public void run() {
				m_c_GDSettingDlg.show();
					}});
			} else {
				m_c_GDSettingDlg.show();
			}
		}
	}

	/**
	 * 
	 * Google Drive 設定ダイアログを非表示にする.
	 */
	public void hideDlg() {
		if (m_c_GDSettingDlg != null) {
			m_c_GDSettingDlg.dismiss();
		}

		if (m_c_MessageDlg != null) {
			m_c_MessageDlg.dismiss();
		}

		if (m_c_ProgressDlg != null) {
			m_c_ProgressDlg.dismiss();
		}
	}

	/**
	 * 認証開始メッセージダイアログを生成する
	 * 
	 * @return 認証開始メッセージダイアログ
	 */
	private AlertDialog createMessageDlg() {

		AlertDialog.Builder c_AdBuilder = new AlertDialog.Builder(m_c_Activity);

		c_AdBuilder.setTitle(R.string.STM_GDSetting);
		c_AdBuilder.setMessage(R.string.STM_MsgGDAuthStart);
		// The OK label sits on the negative button and starts auth; Cancel on the positive button
		// returns to the settings dialog.
		c_AdBuilder.setNegativeButton(R.string.HistoryOk,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface c_Dialog, int si_BtnID) {
						// The progress dialog is shown before the request, so its cancel
						// (onCancelClick) is available while certification runs.
						m_c_ProgressDlg.show(m_c_Resources
								.getString(R.string.STM_ProgressMessageAuth));

						m_c_SettingEvent.reqGoogleApiCertify();
					}
				});
		c_AdBuilder.setPositiveButton(R.string.Cancel,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface c_Dialog, int si_BtnID) {
						// Reopening re-copies the stored values, so after a save the new values
						// become the comparison base.
						showDlg();
					}
				});

		return c_AdBuilder.create();
	}

	/**
	 * 選択されたOCR言語を保存する.
	 */
	@Override
	public void onItemSelected(AdapterView<?> c_AdapterView, View c_View, int si_Idx,
			long si_Id) {
		Spinner spinner = (Spinner) c_AdapterView;
		int si_idx = spinner.getSelectedItemPosition();
		SharedPreferences.Editor c_Edit = m_c_SettingInfo.getPreferenceEditor();

		m_c_SettingInfo.setSettingGoogleOcrLang(si_idx, c_Edit);

		// The language is committed as soon as it is selected, so the cancel button, which only
		// hides dialogs, does not undo it.
		c_Edit.commit();
	}

	@Override
	public void onNothingSelected(AdapterView<?> c_AdapterView) {
		// nothing.
	}

	@Override
	public void onClick(DialogInterface c_Dialog, int si_BtnID) {
		switch (si_BtnID) {
		// applyボタン
		case DialogInterface.BUTTON_NEGATIVE:
			m_c_GDSettingDlg.getInputGoogleID();
			m_c_GDSettingDlg.getSelectOCRLang();

			// False only when both the name and the index match the copy; for example, the same
			// name with index 6 changed to 2 gives true. The copy is the receiver, so showDlg must
			// have run first.
			boolean bl_val_changed = m_c_BeforeGoogleId.equals(m_c_GDSettingDlg.getInputGoogleID())
					&& (m_si_BeforeOcrLangIdx == m_c_GDSettingDlg.getSelectOCRLang()) ? false : true;

			if (false == bl_val_changed) {
				// Unchanged but not yet authenticated: the auth prompt is offered again instead of
				// closing.
				if (m_c_SettingInfo.getSettingGoogleAuthState() == false) {
					
					// The isShowing check stops repeated taps from showing the message twice.
					if (false == m_c_MessageDlg.isShowing()) {
						m_c_MessageDlg.setCanceledOnTouchOutside(false);
						m_c_MessageDlg.show();	
					}
				}
				else {
					//ダイアログクローズ
					hideDlg();
				}
			}
			else {
				//データ保存
				saveSettingData();
				//認証開始
				if (false == m_c_MessageDlg.isShowing()) {
					m_c_MessageDlg.setCanceledOnTouchOutside(false);
					m_c_MessageDlg.show();	
				}
			}

			break;
			// cancelボタン
		case DialogInterface.BUTTON_POSITIVE:
			//ダイアログクローズ
			hideDlg();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * Google Drive設定の値を保存する.
	 * 
	 */
	public void saveSettingData() {
		// Both values go through one editor and are written together by a single commit, which
		// writes synchronously.
		SharedPreferences.Editor c_Edit = m_c_SettingInfo.getPreferenceEditor();
		//保存
		m_c_SettingInfo.setSettingGoogleAccountUserName(
				m_c_GDSettingDlg.getInputGoogleID(), c_Edit);

		m_c_SettingInfo.setSettingGoogleOcrLang(
				m_c_GDSettingDlg.getSelectOCRLang(), c_Edit);

		c_Edit.commit();
	}

	
	/**
	 * 
	 * ダイアログ破棄処理.
	 * 
	 */
	public void release() {
		m_c_GDSettingDlg.release();
		m_c_GDSettingDlg = null;
		m_c_SettingInfo = null;
		m_c_MessageDlg = null;
		m_c_ProgressDlg.release();
		m_c_ProgressDlg = null;
		m_c_Resources = null;
		m_c_BeforeGoogleId = null;
		m_c_UiThreadHandler = null;
		m_c_Activity = null;
	}

	/**
	 * 認証処理キャンセル時の処理を含むプログレスボタン実装
	 * 
	 */
	@Override
	public void onCancelClick() {
		// Cancelling the progress dialog is forwarded to the settings event to stop Google Drive
		// auth.
		m_c_SettingEvent.cancelGDAuth();
	}
}
