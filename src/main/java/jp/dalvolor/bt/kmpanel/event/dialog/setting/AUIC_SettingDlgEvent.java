/*
 * Runs the settings dialog, turning its button clicks and switch toggles into stored settings or
 * into sub-dialogs for the local folder, Google Drive account and community name. The constructor
 * builds the sub-dialog handlers and observes the inherited timer, and init must run before any
 * button or switch is used, since it fetches the socket and mode-select event objects those
 * handlers call. A Google Drive authorization goes reqGoogleApiCertify, then ansGoogleApiCertify,
 * then procAfterGDAuth. The result is handled at once on failure or when at least 1000 ms have
 * passed since the request; otherwise update() handles it when the timer notifies. The four
 * m_*GDAuth* fields carry this handshake state between those methods.
 */
package jp.dalvolor.bt.kmpanel.event.dialog.setting;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CompoundButton;

import java.io.File;
import java.util.Observable;
import java.util.Observer;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.dialog.setting.AUIC_SettingDialog;
import jp.dalvolor.bt.kmpanel.draw.AUIC_MsgDraw;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;
import jp.dalvolor.bt.kmpanel.event.AUIC_TcpSocketIfEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_CommunityDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ModeSelDialogEvent;
import jp.dalvolor.bt.kmpanel.imageConverter.ALBC_ImageConverter;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SettingInfo;

/**
 * Settingダイアログイベント管理クラス.
 * 
 * <P>
 * <B>説明</B><BR>
 * Settingダイアログ背面操作・Settingダイアログリスナイベントの処理を行う.
 * </P>
 */
public class AUIC_SettingDlgEvent
	extends AUIC_BaseEvent
	implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,DialogInterface.OnShowListener,Observer
{
//@formatter:off
	/******************************************
	|* フィールド .foo形式・抽象度高い順に並べる
	*******************************************/
	// private static final
	//Gmail認証が完了するまでダイアログを表示する時間
	private static final int ALBD_ProgressDlgHideTime = 1000;
	
	// private
	//Settingダイアログ表示クラス
	private AUIC_SettingDialog m_c_SettingDlg = null;
	//ローカルフォルダ選択ダイアログイベントクラス
	private AUIC_LocalDirectoryDlgEvent m_c_LocalDirDlgEvent = null;
	//Googleドライブアカウント認証ダイアログ表示クラス
	private AUIC_GDSettingDlgEvent m_c_GDDlgEvent = null;
	//Socketイベント処理クラス
	private AUIC_TcpSocketIfEvent m_c_TcpSocketIfEvent = null;
	//MFP選択ダイアログイベントクラス
	private AUIC_ModeSelDialogEvent m_c_ModeSelDialogEvent = null;
	//Setting情報管理クラス
	private ALBC_SettingInfo m_c_SettingInfo = null;
	//コミュニティ名称設定ダイアログイベントクラス
	private AUIC_CommunityDialogEvent m_c_CommunityDlgEvent = null;
	//過去のGDAuth情報
	private int m_si_GDAuthResult = 0;
	//Gmail認証が途中でキャンセルされたかどうか
	private boolean m_bl_GDAuthCancel = false;
	//最終Gmail認証要求時刻
	private long m_sl_LastGDAuthTime = 0;
	//Gmail認証APIが受信済みかどうか
	private boolean m_bl_GDAuthEnd = false;
	
//@formatter:on

	/******************************************
	|* コンストラクタ ※ top・protected・privateの順
	*******************************************/
	/**
	 * Settingダイアログイベントコンストラクタ.
	 * 
	 */
	public AUIC_SettingDlgEvent()
	{
		// The base class gets the settings timer; m_c_TimerWakeup, used for the authorization
		// wait, is inherited from it.
		super(AUIC_AppMng.getPLMng().getSettingTimer());
		
		/** ローカルフォルダ選択ダイアログイベントクラス生成 */
		m_c_LocalDirDlgEvent = new AUIC_LocalDirectoryDlgEvent();
		/** Googleドライブアカウント認証ダイアログ表示クラス生成 */
		m_c_GDDlgEvent = new AUIC_GDSettingDlgEvent(this);

		/** SettingダイアログClass生成 */
		m_c_SettingDlg = new AUIC_SettingDialog(this);

		/** SettingInfoClass取得 */
		m_c_SettingInfo = AUIC_AppMng.getNLMng().getSettingInfo();
		
		// Without this registration update() never runs, so an answer arriving in under 1000 ms
		// would never be processed.
		m_c_TimerWakeup.addObserver(this);
	}

	/******************************************
	|* publicメソッド(アクセサ含む) ※ set系⇒get系の順 ⇒ ((その他)？)
	*******************************************/
	/**
	 * Settingダイアログ初期化.
	 * 
	 */
	public void init()
	{
		/** TcpSocketイベント管理クラス取得 */
		m_c_TcpSocketIfEvent = AUIC_AppMng.getEventMng().getTcpSocketIfEvent();

		/** MFP選択ダイアログイベントクラス取得 */
		m_c_ModeSelDialogEvent = AUIC_AppMng.getEventMng().getModeSelDlgEvent();

		/** コミュニティ名称設定ダイアログイベントクラス生成 */
		m_c_CommunityDlgEvent = new AUIC_CommunityDialogEvent();

		/** リソースからデフォルトのコミュニティ名称を取得 */
		String c_CommunityDefault = AUIC_AppMng.getActivity().getResources().getString(R.string.DefaultCommunityName);
		/** コミュニティ名称を取得 */
		String c_CommunityName = m_c_SettingInfo.getCommunityName();
		
		/** 共有情報からデフォルトのフラグを取得、及び名称がデフォルト名称と異なるかチェック */
		if (m_c_SettingInfo.getCommunityDefault() && !c_CommunityName.equals(c_CommunityDefault))
		{
			/** デフォルト名称を設定 */
			setCommunityName(true, c_CommunityDefault);
		}
		else
		{
			/** Settingダイアログにコミュニティ名称を設定 */
			m_c_SettingDlg.setCommunityName(c_CommunityName);
		}
	}

	/**
	 * Settingダイアログ表示時イベント.
	 * 
	 * @param c_Dialog
	 *            ダイアログ
	 */
	public void onShow(final DialogInterface c_Dialog)
	{
		/** コミュニティ名称のレイアウトの更新 */
		m_c_SettingDlg.updateLayoutCommunityName();
	}

	/**
	 * ButtonOnClickイベント.<br>
	 * Dialogのボタンを押された際に呼び出される.
	 * 
	 * <P>
	 * <B>説明</B><BR>
	 * Settingダイアログ上に表示された各ボタンを押下された際にイベントを処理する. <br>
	 * </P>
	 * 
	 * @param c_Btn
	 *            ボタン情報
	 */
	public void onClick(final View c_Btn)
	{
		/** 押下されたボタンのIDを取得 */
		int si_BtnId = c_Btn.getId();
		// Dispatches on the view id; any id not listed falls to default and is ignored.
		switch (si_BtnId)
		{
			case R.id.STM_SettingCancelBtn:
				/** キャンセルボタン押下時 */
				/** ダイアログを非表示に */
				hideDlg();
				break;

			// This only opens a confirmation dialog; no history is removed here.
			case R.id.STM_ClearHistoryBtn:
				/** リード履歴クリアボタン押下時 */
				/** 履歴削除をユーザーに確認するダイアログを表示 */
				m_c_SettingDlg.showClearHistoryDlg();
				break;

			case R.id.STM_CommunityBtn:
				/** コミュニティボタン押下時 */
				pushReadCommunityBtn();
				break;

			case R.id.STM_MSSettingBtn:
				/** MS設定ボタン押下時 */
				pushMSSettingBtn();
				break;

			case R.id.STM_GDSettingBtn:
				/** GS設定ボタン押下時 */
				pushGDSettingBtn();
				break;

			default:
				/** 特に無し */
				break;
		}
	}

	/**
	 * MS設定ボタンを押下された際の処理.<br>
	 * 
	 * <P>
	 * <B>説明</B><BR>
	 * MS設定ボタン押下時にローカルフォルダ選択ダイアログを表示する. <br>
	 * 既にフォルダの設定がされている場合はその設定を元にダイアログを表示する.
	 * </P>
	 *
	 * @return なし
	 */
	private void pushMSSettingBtn()
	{
		/** ダウンロードフォルダを取得 */
		File c_DownloadsDir = ALBC_Define.getDownloadsDir();
		/** アクセスチェック */
		if (!ALBC_Define.canRWDir(c_DownloadsDir))
		{
			/** アクセスが出来ない場合はストレージエラーメッセージを表示 */
			AUIC_MsgDraw.showMsgDlg(R.string.STM_MsgLocalStorageAccError);
		}
		else
		{
			// An empty stored path means no folder has been chosen yet, so the folder list opens
			// at the root instead of the saved folder.
			String c_Path = m_c_SettingInfo.getSettingLocalFilePath();
			/** ローカルフォルダパスが未設定の場合 */
			if (c_Path.equals(""))
			{
				/** ルートディレクトリでダイアログ表示 */
				m_c_LocalDirDlgEvent.showFolderListDlg("");
			}
			else
			{
				/** ダイアログの表示 */
				m_c_LocalDirDlgEvent.showDlg();

				/** 設定をされているフォルダのアクセスチェック */
				File c_SettingDir = new File(m_c_SettingInfo.getSettingLocalFilePath());
				// The dialog is shown before this check, so the storage error appears over an
				// already open folder dialog when the saved folder is not readable and writable.
				if (!ALBC_Define.canRWDir(c_SettingDir))
				{
					/** アクセスが出来ない場合はストレージエラーメッセージを表示 */
					AUIC_MsgDraw.showMsgDlg(R.string.STM_MsgLocalStorageAccError);
				}
			}
		}
	}

	/**
	 * GS設定ボタンを押下された際の処理.<br>
	 * 
	 * <P>
	 * <B>説明</B><BR>
	 * GS設定ボタン押下時にGoogleドライブアカウント認証ダイアログを表示する. <br>
	 * </P>
	 *
	 * @return なし
	 */
	private void pushGDSettingBtn()
	{
		/** Gmail認証キャンセルスイッチを初期化 */
		m_bl_GDAuthCancel = false;

		/** Googleドライブアカウント認証ダイアログ表示 */
		m_c_GDDlgEvent.showDlg();
	}

	/**
	 * コミュニティ名称設定ダイアログ表示
	 * 
	 */
	private void pushReadCommunityBtn()
	{
		/** default が使用されているかフラグを取得 */
		boolean bl_Default = m_c_SettingInfo.getCommunityDefault();
		/** コミュニティ名称の取得 */
		String c_CommunityName = m_c_SettingInfo.getCommunityName();
		/** デフォルト設定の場合 */
		if (bl_Default)
		{
			/** リソースからデフォルトのコミュニティ名称を取得 */
			c_CommunityName = AUIC_AppMng.getActivity().getResources().getString(R.string.DefaultCommunityName);
		}

		/** ダイアログ表示 */
		m_c_CommunityDlgEvent.showDlg(bl_Default, c_CommunityName);
	}

	/**
	 * Switch操作イベント.
	 * 
	 * @param c_Btn
	 *            ボタン情報
	 * @param bl_Flg
	 *            on / off Flg
	 */
	public void onCheckedChanged(final CompoundButton c_Btn, final boolean bl_Flg)
	{
		/** 押下されたボタンのIDを取得 */
		int si_BtnId = c_Btn.getId();
		switch (si_BtnId)
		{
			// Switching MFP selection off also clears every stored IP address; switching it on
			// only saves the flag.
			case R.id.STM_MFPSelectSwitch:
				/** MFP選択ボタン押下時 */
				/** MFP選択の設定を共有値に保存 */
				m_c_SettingInfo.saveMfpSelectEnable(bl_Flg);
				if (!bl_Flg)
				{
					/** IPアドレスリストの消去 */
					m_c_ModeSelDialogEvent.clearAllIpAddress();
				}
				break;

			// This and the next two switches pass the new state straight to their save method on
			// every toggle, with no confirm step.
			case R.id.STM_KeyboardLinkCheckSwitch:
				/** キーボードリンクチェックボタン押下時 */
				/** キーボードリンクチェック設定を共有値に保存 */
				m_c_SettingInfo.saveKeyboardLinkCheck(bl_Flg);
				break;

			case R.id.STM_AdrLinkCheckSwitch:
				/** アドレス帳リンクチェックボタン押下時 */
				/** アドレス帳リンクチェック設定を共有値に保存 */
				m_c_SettingInfo.saveAdrLinkCheck(bl_Flg);
				break;

			case R.id.STM_PositionIndicationSwitch:
				/** 設定パネルリンク位置表示ボタン押下時 */
				/** 設定パネルリンク位置表示のフラグを共有値に保存 */
				m_c_SettingInfo.saveSettingPanelLinkPositionEnable(bl_Flg);
				break;

			default:
				/** 特に無し */
				break;
		}
	}

	/**
	 * Google Drive認証を行う.<br>
	 * 
	 * <P>
	 * <B>説明</B><BR>
	 * 認証リクエストを送信し、応答待ちのタイマーを起動する.
	 * </P>
	 *
	 * @return なし
	 */
	public void reqGoogleApiCertify()
	{
		/** Gmail認証キャンセルを初期化 */
		m_bl_GDAuthCancel = false;
		
		/** Google認証リクエスト送信 */
		m_c_TcpSocketIfEvent.reqGoogleApiCertify();
		
		/** タイマー起動 */
		m_c_TimerWakeup.exitTimer();
		// exitTimer first restarts any wait still running, so a repeated request always gets a
		// fresh 1000 ms window.
		m_c_TimerWakeup.startMilliSecTimer(ALBD_ProgressDlgHideTime);
		/** Gmail認証要求時間を記録 */
		m_sl_LastGDAuthTime = System.currentTimeMillis();
		/** Gmail応答フラグを初期化 */
		m_bl_GDAuthEnd = false;
	}

	/**
	 * Google APIと連携するため、認証処理を行う.<br>
	 * サーバーからの認証結果を受け取る処理.
	 *
	 * @param si_Ret
	 *            実行結果(0:正常　2:エラー)
	 * @return なし
	 */
	public void ansGoogleApiCertify(int si_Ret)
	{
		// The result is kept so the timer path in update() can process it later.
		m_si_GDAuthResult = si_Ret;
		
		// Marks the answer as received; update() ignores timer notifications until this is true.
		m_bl_GDAuthEnd = true;
		
		/** エラー、またはGmail認証要求から一定時間経過 */
		long sl_Difference = System.currentTimeMillis() - m_sl_LastGDAuthTime;
		// Failure is handled at once; success waits out the 1000 ms. Example: request at 0 ms, OK
		// at 400 ms gives 400 < 1000 and is left to the timer; OK at 1200 ms or NG at 200 ms is
		// handled here.
		if (si_Ret == ALBC_ImageConverter.RESULT_GOOGLE_AUTH_NG || sl_Difference >= ALBD_ProgressDlgHideTime)
		{
			/** タイマー停止 */
			m_c_TimerWakeup.exitTimer();
			
			procAfterGDAuth();
		}
	}

	/**
	 * Settingダイアログを表示.<br>
	 * コマンドボタン押下時（SettingFunctionMenu）
	 * 
	 * <P>
	 * <B>説明</B><BR>
	 * Settingダイアログを表示する.
	 * </P>
	 *
	 * @return なし
	 */
	public void showDialog()
	{
		/** 表示 */
		if (m_c_SettingDlg != null)
		{
			// The null check covers calls made after release() has cleared the dialog.
			m_c_SettingDlg.show();
		}
	}

	/**
	 * Settingダイアログを非表示.<br>
	 * コマンドボタン押下時（SettingFunctionMenu）
	 * 
	 * <P>
	 * <B>説明</B><BR>
	 * Settingダイアログを非表示にする.
	 * </P>
	 *
	 * @return なし
	 */
	public void hideDlg()
	{
		// Closes the main dialog and every sub-dialog, then stops the timer so no pending
		// authorization wait remains after the dialog is gone.
		if (m_c_SettingDlg != null)
		{
			m_c_SettingDlg.dismiss();
		}

		if (m_c_LocalDirDlgEvent != null)
		{
			m_c_LocalDirDlgEvent.hideDlg();
		}

		if (m_c_GDDlgEvent != null)
		{
			m_c_GDDlgEvent.hideDlg();
		}

		if (m_c_CommunityDlgEvent != null)
		{
			m_c_CommunityDlgEvent.hideDlg();
		}
		/** タイマー停止 */
		m_c_TimerWakeup.exitTimer();
	}

	/**
	 * Settingダイアログリソースを解放.
	 * 
	 */
	public void release()
	{
		// Each handler is released and then set to null, so later showDialog, hideDlg and
		// setCommunityName calls skip it.
		if (m_c_LocalDirDlgEvent != null)
		{
			m_c_LocalDirDlgEvent.release();
		}
		m_c_LocalDirDlgEvent = null;

		if (m_c_GDDlgEvent != null)
		{
			m_c_GDDlgEvent.release();
		}
		m_c_GDDlgEvent = null;

		if (m_c_SettingDlg != null)
		{
			m_c_SettingDlg.release();
		}

		if (m_c_CommunityDlgEvent != null)
		{
			m_c_CommunityDlgEvent.release();
		}

		m_c_SettingDlg = null;
		// Clearing the settings object makes setCommunityName do nothing after release.
		m_c_SettingInfo = null;
		m_c_CommunityDlgEvent = null;
	}

	/**
	 * 更新処理
	 * @param c_Observable 監視元オブジェクト
	 * @param c_Message 引数
	 */
	@Override
	public void update(Observable c_Observable, Object c_Message) 
	{
		// A notification that comes before the answer does nothing. When the answer then arrives,
		// at least 1000 ms have passed, so ansGoogleApiCertify handles it directly.
		if (m_bl_GDAuthEnd)
		{
			procAfterGDAuth();
		}
	}
	
	/**
	 * Gmail認証後処理を行う
	 */
	private void procAfterGDAuth() 
	{
		SharedPreferences.Editor c_Editor;
		/** 設定項目のダイアログ表示中のみ表示 */
		if (m_c_SettingDlg.isShowing())
		{
			// Stays false unless an uncancelled OK arrives, so a cancel, NG or any other code
			// stores the state as not authorized.
			boolean bl_State = false;
			/** GS設定ボタン押下からGS設定ボタン再押下した後のダイアログ操作が処理されるのを防ぐ */
			if (!m_bl_GDAuthCancel)
			{
				// The auth dialog is always closed first. An NG result reopens it, and a code that
				// is neither OK nor NG leaves it closed with no message.
				m_c_GDDlgEvent.hideDlg();
				if (m_si_GDAuthResult == ALBC_ImageConverter.RESULT_GOOGLE_AUTH_OK)
				{
					/** 認証完了ﾒｯｾｰｼﾞを表示 */
					AUIC_MsgDraw.showCenterPosMsg(R.string.STM_MsgGDAuthComp);
					// True only on this path, which is the one case that records Google Drive as
					// authorized.
					bl_State = true;
				}
				else if (m_si_GDAuthResult == ALBC_ImageConverter.RESULT_GOOGLE_AUTH_NG)
				{
					/** 認証失敗ﾀﾞｲｱﾛｸﾞを表示 */
					m_c_GDDlgEvent.showDlg();
				}
			}
			else
			{
				/** 認証失敗ﾀﾞｲｱﾛｸﾞを表示 */
				m_c_GDDlgEvent.showDlg();
			}

			/** GoogleDriveの認証状態を保持 */
			c_Editor = m_c_SettingInfo.getPreferenceEditor();
			// The state goes through the preference editor, and commit writes it synchronously
			// before the cancel flag is reset.
			m_c_SettingInfo.setSettingGoogleAuthState(bl_State, c_Editor);
			c_Editor.commit();

			/** Gmail認証キャンセルを初期化 */
			m_bl_GDAuthCancel = false;
		}
	}
	
	/**
	 * Sets the flag so the next procAfterGDAuth reopens the auth dialog instead of reporting the
	 * result and stores not-authorized. pushGDSettingBtn, reqGoogleApiCertify and procAfterGDAuth
	 * itself clear it again.
	 */
	public void cancelGDAuth()
	{
		m_bl_GDAuthCancel = true;
	}

	/**
	 * Updates the shown name and stores both the default flag and the name. init calls it when the
	 * default flag is set but the stored name differs from the resource default.
	 */
	public void setCommunityName(boolean bl_Default, String c_CommunityName)
	{
		// After release() both fields are null, so the call does nothing.
		if ((m_c_SettingDlg != null) && (m_c_SettingInfo != null))
		{
			/** Settingダイアログにコミュニティ名称を設定 */
			m_c_SettingDlg.setCommunityName(c_CommunityName);
			/** 共有情報にデフォルトのフラグを保存 */
			m_c_SettingInfo.saveCommunityDefault(bl_Default);
			/** 共有情報にコミュニティ名称を保存 */
			m_c_SettingInfo.saveCommunityName(c_CommunityName);
		}
	}
}
