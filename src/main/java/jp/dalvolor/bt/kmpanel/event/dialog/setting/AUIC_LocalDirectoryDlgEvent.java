/*
 * Manages the local save-folder setting. showDlg opens the directory dialog with the stored path.
 * Its folder button closes it and opens a folder list rooted at the path currently shown. Picking
 * a folder reopens the directory dialog with that folder, and cancelling reopens it with the
 * stored path. The negative button commits the dialog's path to preferences; the positive one only
 * dismisses.
 */
package jp.dalvolor.bt.kmpanel.event.dialog.setting;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;

import java.io.File;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.dialog.setting.AUIC_FolderListDialog;
import jp.dalvolor.bt.kmpanel.dialog.setting.AUIC_LocalDirectoryDialog;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SettingInfo;

public class AUIC_LocalDirectoryDlgEvent extends AUIC_BaseEvent implements
    DialogInterface.OnClickListener,
    View.OnClickListener,
    AUIC_FolderListDialog.OnFolderClickSelectListener {

	private AUIC_LocalDirectoryDialog m_c_LocalDirDlg = null;
	private ALBC_SettingInfo m_c_SettingInfo = null;
	private AUIC_FolderListDialog m_c_FolderListDlg = null;
	
	/**
	 * コンストラクタ
	 * 
	 */
	public AUIC_LocalDirectoryDlgEvent() {
		super(null);
		m_c_SettingInfo = AUIC_AppMng.getNLMng().getSettingInfo();
		m_c_LocalDirDlg = new AUIC_LocalDirectoryDialog(this);
		m_c_FolderListDlg = new AUIC_FolderListDialog(this);
	}
	
	/**
	 * 
	 * OKボタンの|Cancelボタンの処理
	 * 
	 */
	@Override
	public void onClick(DialogInterface c_Dialog, int si_BtnId) {
		switch (si_BtnId) {
			// Negative acts as OK, so this is the only place the chosen path is stored.
			case DialogInterface.BUTTON_NEGATIVE:
		    	//データ保存
				SharedPreferences.Editor c_Edit = m_c_SettingInfo.getPreferenceEditor();
				
				m_c_SettingInfo.setSettingLocalFilePath(
						m_c_LocalDirDlg.getSaveFilePath(), c_Edit);
				
				c_Edit.commit();
				break;
			case DialogInterface.BUTTON_POSITIVE:
				
				m_c_LocalDirDlg.dismiss();
				break;
	    }		
	}

	/**
	 * 
	 * フォルダ選択ボタン処理
	 * 
	 *  - ローカル保存先ダイアログを非表示にして、フォルダ一覧ダイアログを表示する
	 */
	@Override
	public void onClick(View c_Btn) {
		// Closed first so that only the folder list is visible. Exceptions from building or
		// showing the list are printed and swallowed.
		m_c_LocalDirDlg.dismiss();
		
		try {
			showFolderListDlg(m_c_LocalDirDlg.getSaveFilePath());

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 
	 * ダイアログを表示する.
	 * 
	 */
	public void showDlg() {
		if (m_c_LocalDirDlg != null) {
			m_c_LocalDirDlg.show(m_c_SettingInfo.getSettingLocalFilePath());
		}
	}
	
	/**
	 * 
	 * フォルダ一覧ダイアログを表示する.
	 * 
	 */
	public void showFolderListDlg(String c_Path) {
		if (m_c_FolderListDlg != null) {
			// new File(null) throws NullPointerException, which onClick(View) catches.
			File c_RootDir =  new File(c_Path);
			m_c_FolderListDlg.show(c_RootDir);
		}
	}

	/**
	 * 
	 * ローカル保存先ダイアログ非表示処理
	 * 
	 */
	public void hideDlg() {
		if (m_c_LocalDirDlg != null) {
			m_c_LocalDirDlg.dismiss();
		}
		
		if (m_c_FolderListDlg != null) {
			m_c_FolderListDlg.dismiss();
		}
	}

	/**
	 * 
	 * フォルダリスト選択処理
	 * 
	 * <li>フォルダが選択時の処理を行う.</li>
	 * <li>選択されたフォルダ名をローカル保存先ダイアログの表示フォルダ名に指定.</li>
	 *  
	 *  @param c_File - 選択されたFileオブジェクト
	 */
	@Override
	public void onFolderSelect(File c_File) {
		if (m_c_LocalDirDlg != null) {
			// The chosen path is only displayed; it is stored only when the negative button is
			// pressed.
			m_c_LocalDirDlg.show(c_File.getPath());
		}
	}

	/**
	 * 
	 * フォルダリストキャンセル処理
	 * <li>フォルダリストがキャンセルされた時の処理を行う.
	 * <li>ローカル保存先ダイアログを表示
	 */
	@Override
	public void onFolderSelectCancel() {
		
		// Reopens with the stored path, discarding the folder picked while browsing.
		showDlg();
	}
	
	/**
	 * 
	 * ダイアログ破棄処理.
	 * 
	 */
	public void release() {
		m_c_LocalDirDlg.release();
		m_c_LocalDirDlg = null;
		
		m_c_SettingInfo = null;
		
		m_c_FolderListDlg.release();
		m_c_FolderListDlg = null;
		
	}
}
