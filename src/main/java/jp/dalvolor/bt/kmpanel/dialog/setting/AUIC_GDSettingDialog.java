/*
 * Builds, at construction, an AlertDialog for entering a Google account user name and choosing an
 * OCR language, and reads back what the user entered. The OK and Cancel buttons and the spinner
 * report to the event object passed in, and the caller reads the values through getInputGoogleID
 * and getSelectOCRLang. Each show() reloads both widgets from the settings object fetched at
 * construction, so an earlier edit that was not saved is replaced. The OK button is enabled only
 * while the user name field is non-empty, and this is rechecked on every text change and after
 * each show.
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
import android.widget.Spinner;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.dialog.setting.AUIC_GDSettingDlgEvent;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SettingInfo;

/**
 * GoogleDriveアカウント、OCR言語の設定
 *
 */
public class AUIC_GDSettingDialog {

    private EditText m_c_UserNameEditText; // ユーザ名
    private Spinner m_c_OcrSpinner; // OCR対象言語
    private AUIC_GDSettingDlgEvent m_c_GDSettingDlgEvent; // ダイアログイベント処理
    private ALBC_SettingInfo m_c_SettingInfo; // 設定情報
    private AlertDialog m_c_Dlg; // Googleアカウントの設定ダイアログ

    /**
     * コンストラクタ
     *
     * @param c_GDSettingDlgEvent GDSettingDlgEvent
     */
    public AUIC_GDSettingDialog(AUIC_GDSettingDlgEvent c_GDSettingDlgEvent) {
        m_c_UserNameEditText = null;
        m_c_OcrSpinner = null;
        m_c_GDSettingDlgEvent = null;
        m_c_SettingInfo = null;
        m_c_Dlg = null;
        // GDSettingDlg処理を初期化する
        m_c_GDSettingDlgEvent = c_GDSettingDlgEvent;
        // The settings object is fetched once here, and show() reads the stored user name and OCR
        // language index from it each time the dialog opens.
        m_c_SettingInfo = AUIC_AppMng.getNLMng().getSettingInfo();

        // GDSettingDlg画面を作成する
        createView();
    }

    /**
     * 入力されたユーザ名を取得する
     *
     * @return GoogleアカウントID
     */
    public String getInputGoogleID() {
        // Relies on the EditText's editable being a SpannableStringBuilder; any other Editable
        // type would make this cast throw ClassCastException.
        SpannableStringBuilder c_StringBuilder = (SpannableStringBuilder) m_c_UserNameEditText.getText();
        return c_StringBuilder.toString();
    }

    /**
     * 選択されたOCR対象言語を取得する
     *
     * @return 選択したSpinnerのIndex
     */
    public int getSelectOCRLang() {
        // The result is the spinner position, the same kind of index that show() passes to
        // setSelection from the stored OCR language setting.
        return m_c_OcrSpinner.getSelectedItemPosition();
    }

    /**
     * ダイアログを表示する
     */
    public void show() {
        // setText fires afterTextChanged, but before the first show the OK button does not exist
        // yet, so that check finds no button; the call after show() below covers this case.
        m_c_UserNameEditText.setText(m_c_SettingInfo.getSettingGoogleAccountUserName());
        m_c_OcrSpinner.setSelection(m_c_SettingInfo.getSettingGoogleOcrLang());
        // Showing only when hidden lets show() be called again while the dialog is open, just to
        // reload the stored values and refresh the OK state.
        if (!m_c_Dlg.isShowing()) {
            // タッチでダイアログを消えない
            m_c_Dlg.setCanceledOnTouchOutside(false);
            m_c_Dlg.show();
        }
        // OKボタンの有効無効をアップデードする
        setOKButtonEnabled();
    }

    /**
     * GD設定画面を作成する
     */
    private void createView() {
        Activity c_Activity = AUIC_AppMng.getActivity();
        Resources c_Res = c_Activity.getResources();
        AlertDialog.Builder c_AdBuilder = new AlertDialog.Builder(c_Activity);
        // 画面レイアウトを初期化する
        LayoutInflater c_Factory = LayoutInflater.from(c_Activity);
        FrameLayout c_Root = new FrameLayout(c_Activity);
        // Inflating against a throwaway FrameLayout without attaching to it lets the layout's root
        // layout parameters be resolved before the view is given to the builder.
        View c_InputView = c_Factory.inflate(R.layout.stm_gd_access_setting_dialog, c_Root, false);
        c_AdBuilder.setView(c_InputView);

        // The OK label goes on the negative button and Cancel on the positive one, which is why
        // setOKButtonEnabled looks up BUTTON_NEGATIVE. Both buttons click through to the same
        // event object.
        c_AdBuilder.setNegativeButton(c_Res.getString(R.string.HistoryOk), m_c_GDSettingDlgEvent);
        c_AdBuilder.setPositiveButton(c_Res.getString(R.string.Cancel), m_c_GDSettingDlgEvent);

        // ユーザ名入力欄
        m_c_UserNameEditText = (EditText) c_InputView.findViewById(R.id.STM_GoogleAccountUserEditText);
        // Keeps the soft keyboard from switching to a full-screen extracted editor, so the dialog
        // stays visible while typing.
        m_c_UserNameEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        m_c_UserNameEditText.addTextChangedListener(new TextWatcher() {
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
                // Runs after every edit, so the OK button follows whether the name is empty.
                setOKButtonEnabled();
            }
        });

        // OCR言語選択
        m_c_OcrSpinner = (Spinner) c_InputView.findViewById(R.id.STM_OcrLangSpineer);
        // Item selections on the spinner are reported to the same event object as the dialog
        // buttons.
        m_c_OcrSpinner.setOnItemSelectedListener(m_c_GDSettingDlgEvent);


        // ダイアログを生成する
        m_c_Dlg = c_AdBuilder.create();
    }

    /**
     * ユーザ名入力状態に応じてOKボタンの有効・無効を変更する
     */
    public void setOKButtonEnabled() {
        if (m_c_Dlg != null) {
            // getButton returns null until the dialog has been shown, hence the null check.
            Button c_OkButton = m_c_Dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (c_OkButton != null) {
                // 入力チェックでボタンをEnable/Disable
                if (m_c_UserNameEditText.getText().toString().isEmpty()) {
                    // 入力無い場合
                    c_OkButton.setEnabled(false);
                } else {
                    // 入力有り場合
                    c_OkButton.setEnabled(true);
                }
            }
        }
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
     * Drops every reference; after this, any other method of this class would dereference null.
     */
    public void release() {
        m_c_UserNameEditText = null;
        m_c_OcrSpinner = null;
        m_c_GDSettingDlgEvent = null;
        m_c_SettingInfo = null;
        m_c_Dlg = null;
    }
}
