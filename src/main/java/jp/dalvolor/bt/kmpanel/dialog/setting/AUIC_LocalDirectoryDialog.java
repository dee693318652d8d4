/*
 * Builds an AlertDialog in which the user types or picks a local folder for saving files, and
 * returns the entered path. Clicks on OK, Cancel and the folder-select button all go to the event
 * object given to the constructor. show(path) fills the field with a starting value and opens the
 * dialog. The OK button is enabled only while ALBC_Define.canRWDir accepts the typed path as a
 * File, and this is rechecked on each edit and after showing.
 */
package jp.dalvolor.bt.kmpanel.dialog.setting;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.io.File;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.dialog.setting.AUIC_LocalDirectoryDlgEvent;

/**
 * ローカルディレクトリ設定用ダイアログ
 *
 */
public class AUIC_LocalDirectoryDialog {

    private Button c_FileListButton; // ファイル一覧ボタン
    private AUIC_LocalDirectoryDlgEvent m_c_LocalDirDlgEvent; // ボタンイベント
    private EditText m_c_FilePathEdit; // ローカル保存先入力ラベル
    private AlertDialog m_c_Dlg; // ダイアログ

    /**
     * コンストラクタ
     *
     * @param c_LocalDirDlgEvent AUIC_LocalDirectoryDlgEvent
     */
    public AUIC_LocalDirectoryDialog(AUIC_LocalDirectoryDlgEvent c_LocalDirDlgEvent) {
        c_FileListButton = null;
        m_c_LocalDirDlgEvent = null;
        m_c_FilePathEdit = null;
        m_c_Dlg = null;
        m_c_LocalDirDlgEvent = c_LocalDirDlgEvent;
        // The dialog is built here against the app's current activity, so that activity must exist
        // when this object is created.
        createView(AUIC_AppMng.getActivity());
    }

    /**
     * ローカル保存先設定画面を作成する
     *
     * @param c_Activity アクティビティ
     */
    private void createView(Activity c_Activity) {
        Resources c_Res = c_Activity.getResources();
        AlertDialog.Builder c_AdBuilder = new AlertDialog.Builder(c_Activity);
        LayoutInflater c_Factory = LayoutInflater.from(c_Activity);
        FrameLayout c_Root = new FrameLayout(c_Activity);
        // Inflating against an unattached FrameLayout resolves the layout's root layout parameters
        // without adding the view to that frame.
        View c_InputView = c_Factory.inflate(R.layout.stm_localstorage_save_setting_dialog, c_Root, false);
        c_AdBuilder.setView(c_InputView);

        // OK sits on the negative button and Cancel on the positive one, so setOKButtonEnabled
        // fetches BUTTON_NEGATIVE to reach OK.
        c_AdBuilder.setNegativeButton(c_Res.getString(R.string.HistoryOk), m_c_LocalDirDlgEvent);
        c_AdBuilder.setPositiveButton(c_Res.getString(R.string.Cancel), m_c_LocalDirDlgEvent);

        c_FileListButton = (Button) c_InputView.findViewById(R.id.STM_FolderSelectBtn);
        // The folder-select button forwards its clicks to the same event object as the dialog
        // buttons.
        c_FileListButton.setOnClickListener(m_c_LocalDirDlgEvent);

        m_c_FilePathEdit = (EditText) c_InputView.findViewById(R.id.STM_SaveFilePathEditText);
        // Keeps the soft keyboard from taking over the screen with an extracted editor while a
        // path is typed.
        m_c_FilePathEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        m_c_FilePathEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence c_Char, int si_Start, int si_Before,
                                      int si_Count) {
            }

            @Override
            public void beforeTextChanged(CharSequence c_Char, int si_Start, int si_Count,
                                          int si_After) {
            }

            @Override
            public void afterTextChanged(Editable c_Editable) {
                // Rechecks the path after every keystroke so OK tracks the current text.
                setOKButtonEnabled();
            }
        });


        // ダイアログを生成する
        m_c_Dlg = c_AdBuilder.create();
    }

    /**
     * ファイル保存先入力状態に応じてOKボタンの有効・無効を変更する
     */
    public void setOKButtonEnabled() {
        if (m_c_Dlg != null) {
            Button c_OkButton = m_c_Dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (c_OkButton != null) {
                // The path is checked again on every call, and the OK state follows whatever
                // ALBC_Define.canRWDir returns for this File.
                File c_File = new File(m_c_FilePathEdit.getText().toString());
                c_OkButton.setEnabled(ALBC_Define.canRWDir(c_File));
            }
        }
    }


    /**
     * ファイル保存先を取得する
     *
     * @return ファイル保存先
     */
    public String getSaveFilePath() {
        // Relies on the field's editable being a SpannableStringBuilder; another Editable type
        // would throw ClassCastException here.
        SpannableStringBuilder c_StringBuilder = (SpannableStringBuilder) m_c_FilePathEdit.getText();
        return c_StringBuilder.toString();
    }

    /**
     * ダイアログを表示する
     *
     * @param c_TempFilePath ダイアログに表示するファイル保存先の初期値
     */
    public void show(String c_TempFilePath){
        // setText fires the text watcher, but the OK button can only be reached once the dialog is
        // shown, so procShow repeats the check afterwards.
        m_c_FilePathEdit.setText(c_TempFilePath);
        procShow();
    }

    /**
     * ダイアログを表示する
     */
    private void procShow() {
        // A dialog that is already open is not shown again; only its OK state is refreshed.
        if (!m_c_Dlg.isShowing()) {
            m_c_Dlg.show();
            // タッチでダイアログを消えない
            m_c_Dlg.setCanceledOnTouchOutside(false);
        }
        // OKボタンの有効無効をアップデードする
        setOKButtonEnabled();
    }

    /**
     * ダイアログをすべて閉じる
     */
    public void dismiss() {
        if (m_c_Dlg != null && m_c_Dlg.isShowing()) {
            m_c_Dlg.dismiss();
        }
    }

    /**
     * Drops the widget and dialog references, and the event object stays referenced. Methods that
     * use the widgets would dereference null after this.
     */
    public void release() {
        c_FileListButton = null;
        m_c_FilePathEdit = null;
        m_c_Dlg = null;
    }
}
