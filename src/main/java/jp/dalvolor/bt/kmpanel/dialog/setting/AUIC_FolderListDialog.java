/*
 * Lets the user browse to a folder through an AlertDialog holding a ListView. show lists the
 * readable and writable subfolders of a folder, falling back to the Downloads folder when it
 * cannot be used, and puts a parent entry first. Tapping an entry dismisses the dialog and calls
 * show again for that folder, so each step rebuilds the dialog from the same builder. The
 * builder's buttons report to the listener: the HistoryOk-labelled one passes the folder currently
 * shown, and the Cancel-labelled one reports cancellation. Any exception while building also
 * reports cancellation.
 */
package jp.dalvolor.bt.kmpanel.dialog.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;

public class AUIC_FolderListDialog implements AdapterView.OnItemClickListener {
	private Activity m_c_Activity = null;
	// クライアントに通知するリスナ
	private OnFolderClickSelectListener m_c_Listener = null;
	// フォルダ一覧用ダイアログ
	private AlertDialog m_c_Dlg = null;
	// アダプタ
	private AUIC_FolderInfoArrayAdapter m_c_FolderInfoArrayAdapter = null;
	// フォルダ情報リスト
	private List<AUIC_FolderInfo> m_c_FolderInfoList = null;
	// 表示しているフォルダ
	private AUIC_FolderInfo	m_c_CurrentFolderInfo = null;
	// リソース
	private Resources m_c_Resources	= null;
	// AlertDialog ビルダー
	private AlertDialog.Builder m_c_AdBuilder = null;

	/**
	 * The builder and its two buttons are set up once; each show reuses it with a new title and
	 * list view.
	 */
	public AUIC_FolderListDialog(OnFolderClickSelectListener c_FolderSelListener) {
		m_c_Activity = AUIC_AppMng.getActivity();
		m_c_Listener = c_FolderSelListener;
		m_c_Resources = m_c_Activity.getResources();

		m_c_AdBuilder = new AlertDialog.Builder(m_c_Activity);
		m_c_AdBuilder.setPositiveButton(R.string.Cancel, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface c_Dialog, int si_Which) {
				// クライアントにキャンセルされたことを通知
				m_c_Listener.onFolderSelectCancel();
			}
		});

		// m_c_CurrentFolderInfo is whatever the latest show set, so this reports the folder on
		// screen.
		m_c_AdBuilder.setNegativeButton(R.string.HistoryOk, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface c_Dialog, int si_Which) {
				// クライアントに現在開いているフォルダを通知
				m_c_Listener.onFolderSelect(m_c_CurrentFolderInfo.getFile());
			}
		});
	}

	/**
	 * 指定されたフォルダ内の一覧を表示する
	 * @param c_FileDirectory 表示するフォルダ
	 */
	public void show(File c_FileDirectory) {
		try {
			String c_Title = "";			// タイトルに表示する文字列
			// フォルダ一覧用ListView作成
			final ListView c_ListView = new ListView(m_c_Activity);
			c_ListView.setScrollingCacheEnabled(false);
			c_ListView.setOnItemClickListener(this);

			// The old list is emptied before it is replaced; the previous adapter held that same
			// list.
			if (null != m_c_FolderInfoList) {
				m_c_FolderInfoList.clear();
				m_c_FolderInfoList = null;
			}
			m_c_FolderInfoList = new ArrayList<AUIC_FolderInfo>();

			if (false == ALBC_Define.canRWDir(c_FileDirectory)) {
				// 指定フォルダにアクセスできない場合
				c_FileDirectory = ALBC_Define.getDownloadsDir();	// Downloadフォルダを表示
			}

			// c_Title is still empty here, so the current-folder entry has an empty name; only its
			// File is used later.
			m_c_CurrentFolderInfo = new AUIC_FolderInfo(c_Title, c_FileDirectory);
			c_Title = c_FileDirectory.getAbsolutePath();
			AUIC_FolderInfo c_FolderInfo;
			// If listFiles returns null, the loop below throws, and the catch reports cancellation
			// to the listener.
			File[] c_FileList = c_FileDirectory.listFiles(new FileFilter(){
				// 読み込み、書き込みができるフォルダのみ取得
				@Override
				public boolean accept(File c_PathName) {
					return ALBC_Define.canRWDir(c_PathName);
				}
			});

			// A path equal to the separator is treated as the root, which gets no parent entry.
			if (false == c_FileDirectory.getPath().equals(File.separator)) {
				// ルートフォルダ以外の場合は親フォルダのフォルダ情報を取得
				File c_ParentFolder = new File(c_FileDirectory.getParent());
				if (true == ALBC_Define.canRWDir(c_ParentFolder)) {
					// The parent entry, labelled from a string resource, is added first so it tops
					// the list; tapping it moves one level up.
					c_FolderInfo = new AUIC_FolderInfo(m_c_Resources.getText(R.string.STM_FolderSelectTop).toString(), c_ParentFolder);
					m_c_FolderInfoList.add(c_FolderInfo);
				}
			}
			// 読み込み、書き込みができるフォルダの表示
			for (File c_CurrFile : c_FileList) {
				// Each entry is labelled with the folder name plus a separator, such as "Music/",
				// in the order listFiles returns.
				c_FolderInfo = new AUIC_FolderInfo(c_CurrFile.getName()+File.separator, c_CurrFile);
				m_c_FolderInfoList.add(c_FolderInfo);
			}
			m_c_FolderInfoArrayAdapter = new AUIC_FolderInfoArrayAdapter(m_c_Activity, m_c_FolderInfoList);
			c_ListView.setAdapter(m_c_FolderInfoArrayAdapter);

			m_c_AdBuilder.setTitle(c_Title);

			// フォルダ一覧のListViewをセット
			m_c_AdBuilder.setView(c_ListView);
			// ダイアログを表示
			m_c_Dlg = m_c_AdBuilder.show();

			// Set on the shown dialog, so an outside touch does not close it mid-navigation.
			m_c_Dlg.setCanceledOnTouchOutside(false);
		} catch (Exception ex) {
			ex.printStackTrace();
			// 一覧を表示できない場合はクライアントにキャンセルを通知
			if (null != m_c_Listener) {
				m_c_Listener.onFolderSelectCancel();
			}
		}
	}

	/**
	 * フォルダ一覧ダイアログを消す
	 */
	public void dismiss() {
		if ((null != m_c_Dlg) && (m_c_Dlg.isShowing())) {
			m_c_Dlg.dismiss();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> c_Parent, View c_View, int si_Position, long sl_Id) {
		// フォルダ一覧ダイアログを消す
		if (null != m_c_Dlg) {
			m_c_Dlg.dismiss();
		}
		try {
			if (null != m_c_FolderInfoList) {
				AUIC_FolderInfo c_FileInfo = m_c_FolderInfoArrayAdapter.getItem(si_Position);
				// フォルダ一覧ダイアログを表示
				show(c_FileInfo.getFile());
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void release() {
		m_c_Activity				= null;
		m_c_Listener				= null;
		m_c_Dlg						= null;
		m_c_FolderInfoArrayAdapter	= null;
		m_c_FolderInfoList			= null;
		m_c_CurrentFolderInfo		= null;
		m_c_AdBuilder				= null;
	}

	/**
	 * フォルダ情報を保持するためのクラス
	 * CompareTo(Another)をオーバーライドしているため
	 * このクラスのListを使う場合は Collections.sort で
	 * ソートするとフォルダが前、同じ種類内はファイル名順に並ぶ
	 */
	public class AUIC_FolderInfo implements Comparable<AUIC_FolderInfo> {
		private String m_c_FolderName;
		private File m_c_File;

		public AUIC_FolderInfo(String c_FolderName, File c_File) {
			this.m_c_FolderName = c_FolderName;
			this.m_c_File = c_File;
		}

		public String getFolderName() {
			return m_c_FolderName;
		}

		public File getFile() {
			return m_c_File;
		}

		@Override
		public int compareTo(AUIC_FolderInfo c_Another) {
			// Directories sort before files; otherwise entries compare by name lowercased in the
			// default locale, so "b" against "A" compares "b" with "a" and returns a positive
			// value.
			int result = 1;
			File c_AnotherFile = c_Another.getFile();

			if (true == m_c_File.isDirectory() && !c_AnotherFile.isDirectory()) {
				result = -1;
			} else if (!m_c_File.isDirectory() && true == c_AnotherFile.isDirectory()) {
				result = 1;
			} else {
				Locale c_locale = Locale.getDefault();
				String c_lowStr = m_c_File.getName().toLowerCase(c_locale);
				String c_AnotherLowStr = c_AnotherFile.getName().toLowerCase(c_locale);
				result = c_lowStr.compareTo(c_AnotherLowStr);
			}

			return result;
		}
	}

	/**
	 * フォルダ情報用ArrayAdapter
	 */
	public class AUIC_FolderInfoArrayAdapter extends ArrayAdapter<AUIC_FolderInfo> {
		private List<AUIC_FolderInfo> m_c_FolderInfoList;

		public AUIC_FolderInfoArrayAdapter(Context c_Context, List<AUIC_FolderInfo> c_FolderInfoList) {
			// Passes -1 as the resource id because getView builds its own rows and never inflates
			// one.
			super(c_Context, -1, c_FolderInfoList);
			this.m_c_FolderInfoList = c_FolderInfoList;
		}

		@Override
		public AUIC_FolderInfo getItem(int si_Position) {
			return m_c_FolderInfoList.get(si_Position);
		}


		@Override
		public View getView(int si_Position, View c_ConvertView, ViewGroup c_Parent) {
			// A row is built only when none is recycled; the "text" tag lets both paths find its
			// TextView.
			if (null == c_ConvertView) {
				Context c_Context = getContext();
				LinearLayout c_Layout = new LinearLayout(c_Context);
				c_Layout.setPadding(10, 10, 0, 0);
				c_Layout.setBackgroundColor(Color.WHITE);
				c_ConvertView = c_Layout;

				TextView c_tv = new TextView(c_Context);
				c_tv.setTag("text");
				c_tv.setTextColor(Color.BLACK);
				c_tv.setPadding(10, 10, 0, 0);
				c_Layout.addView(c_tv);
			}
			AUIC_FolderInfo c_FolderInfo = m_c_FolderInfoList.get(si_Position);

			TextView c_TextView = (TextView)c_ConvertView.findViewWithTag("text");
			// Text is set only for directories, so a recycled row showing a non-directory keeps
			// its earlier text.
			if (c_FolderInfo.getFile().isDirectory()) {
				// フォルダのみ表示
				c_TextView.setText(c_FolderInfo.getFolderName());
			}

			return c_ConvertView;
		}
	}

	/**
	 * フォルダ一覧でフォルダが選択された時の通知処理用のリスナ
	 */
	public interface OnFolderClickSelectListener {
		// ダイアログでOkボタンを押したとき
		public void onFolderSelect(File c_SelectedFolder);
		// ダイアログでキャンセルボタンを押したとき
		public void onFolderSelectCancel();
	}
}
