/*
 * Dialog where the user enters a device address and a text, picks overwrite or insert mode, and
 * sends the text. It fills the base connect dialog's widget fields from ime_dialog and routes
 * clicks, show and dismiss to the shared AUIC_ImeModeDialogEvent, which also holds the
 * insert/overwrite flag. Send is enabled from the base gate flag, a valid address, and either
 * non-empty text or overwrite mode, and this is recomputed after address edits, text edits and
 * mode label refreshes. A confirmation alert either sends or disconnects and returns to dialog 0.
 * A separate single-choice alert edits the input mode.
 */
package jp.dalvolor.bt.kmpanel.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ImeModeDialogEvent;

//---------------------------------------------------
//  クラス 定義
//---------------------------------------------------

/**
 * IMEモニター表示
 */
public class AUIC_ImeModeDialog extends AUIC_ConnectBaseDialog {
    //-----------------------------------------------
    //  定数/列挙 定義
    //-----------------------------------------------
    private static final int AUID_InputModeOverwrite = 0;
    /**
     * Item indexes in the list built by showSelectInputMode; they must match the order of
     * c_InputModeItems.
     */
    private static final int AUID_InputModeInsert = 1;

    //-----------------------------------------------
    //  変数 定義
    //-----------------------------------------------
    AUIC_ImeModeDialogEvent m_c_ImeModeDlgEvent;
    private Button m_c_InputModeBtn;
    private AlertDialog m_c_InputModeDlg;
    /**
     * Choice made while the mode alert is open; it is written to the event only when OK is
     * pressed.
     */
    private int m_si_InputMode;
    private TextView m_c_ImeInputTextView;
    private EditText m_c_ImeEditText;
    /**
     * Tracks whether the text box is empty; starts true and is kept current by the text watcher.
     */
    private boolean m_bl_ImeTxtEmpty;
    //-----------------------------------------------
    //  メソッド 定義
    //-----------------------------------------------

    /**
     * IMEモニター画面を構築する
     */
    public AUIC_ImeModeDialog() {
        super(R.style.Theme_ConnectDialog, R.layout.ime_dialog);
    }

    /**
     * リソースデータを取得する
     */
    @Override
    void initResources() {
        // Needs m_c_Activity to be set by the time initResources runs.
        m_c_Res = m_c_Activity.getResources();

        // Fetched first because every listener below, and updateSendBtn, use it.
        m_c_ImeModeDlgEvent = AUIC_AppMng.getEventMng().getImeModeDlgEvent();

        // ダイアログのパーツを取得
        m_c_IpAddressEdit = (EditText) findViewById(R.id.ImeIpAdrEditText);
        m_c_ProgressBar = (ProgressBar) findViewById(R.id.ImeProgressBar);
        m_c_ErrIconImgView = (ImageView) findViewById(R.id.ImeErrIconImgView);
        m_c_MfpSelBtn = (Button) findViewById(R.id.ImeMFPSelBtn);
        m_c_ConnectBtn = (Button) findViewById(R.id.ImeSendBtn);
        m_c_CancelBtn = (Button) findViewById(R.id.ImeCloseBtn);
        m_c_NicknameTextView = (TextView) findViewById(R.id.ImeNicknameTextView);
        m_c_InputModeBtn = (Button) findViewById(R.id.ImeInputModeBtn);
        m_c_ImeInputTextView = (TextView) findViewById(R.id.ImeInputTextView);

        // イベントを割り当て
        m_c_MfpSelBtn.setOnClickListener(m_c_ImeModeDlgEvent);
        m_c_ConnectBtn.setOnClickListener(m_c_ImeModeDlgEvent);
        m_c_CancelBtn.setOnClickListener(m_c_ImeModeDlgEvent);
        m_c_InputModeBtn.setOnClickListener(m_c_ImeModeDlgEvent);
        setOnShowListener(m_c_ImeModeDlgEvent);
        setOnDismissListener(m_c_ImeModeDlgEvent);

        // Reset before the watcher is attached, so the first send check treats the text box as
        // empty.
        m_bl_ImeTxtEmpty = true;

        m_c_ImeEditText = (EditText) findViewById(R.id.ImeModeEditText);
        // These flags keep editing inside the dialog rather than in a full-screen extract editor,
        // which matters in landscape.
        m_c_ImeEditText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);

        // イベントを紐づけ
        m_c_ImeEditText.addTextChangedListener(new TextWatcher() {
            // 編集前
            @Override
            public void beforeTextChanged(CharSequence c_Char, int si_Start, int si_Count, int si_After) {

            }

            // 編集中
            @Override
            public void onTextChanged(CharSequence c_Char, int si_Start, int si_Before, int si_Count) {

            }

            // 編集後
            @Override
            public void afterTextChanged(Editable c_Editable) {
                // TextUtils.isEmpty is true only for length zero, so a single space counts as
                // text.
                if (TextUtils.isEmpty(c_Editable.toString())) {
                    m_bl_ImeTxtEmpty = true;
                } else {
                    m_bl_ImeTxtEmpty = false;
                }
                // Text changes feed the send rule, so the button state is recomputed on every
                // edit.
                updateSendBtn();
            }
        });
    }

    /**
     * 状態ごとの追加パーツの表示更新を行う
     *
     * @param e_ConnectKind [入力] 処理状態
     */
    @Override
    protected void showAdditionalParts(AUIC_ConnectBaseDialog.AUIE_ConnectKind e_ConnectKind) {
        // Editing stays enabled in every state except AUIE_ConnectChecking.
        boolean b_ImeEditEnable = true;

        switch (e_ConnectKind) {
            case AUIE_ConnectChecking:
                b_ImeEditEnable = false;
                break;
            default:
                break;
        }

        // IMETextEdit のフォーカスを 有効にする
        m_c_ImeEditText.setFocusable(b_ImeEditEnable);
        m_c_ImeEditText.setFocusableInTouchMode(b_ImeEditEnable);
        m_c_ImeEditText.setEnabled(b_ImeEditEnable);
        m_c_InputModeBtn.setEnabled(b_ImeEditEnable);

        // Refreshes the mode label, which also recomputes the send button for the new state.
        showInputModeParts();
    }

    /**
     * フォーカスを設定する
     */
    @Override
    public void setEditFocus() {
        // With no address yet, focus goes to the address field; otherwise it goes to the text box.
        if (getInputAddress().isEmpty() == true) {
            m_c_IpAddressEdit.requestFocus();
        } else {
            m_c_ImeEditText.requestFocus();
        }
    }

    /**
     * IP アドレスのEditText 編集後のメッセージを取得する
     *
     * @param c_Editable [入力] afterTextChangedの引数で渡されたもの
     */
    @Override
    public void afterTextChanged(Editable c_Editable) {
        // Skips the update when m_c_Activity is null.
        if (m_c_Activity != null) {
            updateSendBtn();
            // 入力後にニックネームを初期化する
            m_c_NicknameTextView.setText("");
        }
    }

    /**
     * 送信ボタンの表示更新を行う
     */
    @Override
    protected void updateSendBtn() {
        m_bl_SendBtnEnable = false;
        // Example: valid address, insert mode and empty text gives false; the same with overwrite
        // mode gives true. Unlike the connect dialog, the gate flag is not overwritten here, so
        // correcting the address re-enables the button.
        if (m_bl_TmpSendBtnEnable && isValidIpAddressText(getInputAddress()) && (m_bl_ImeTxtEmpty == false || m_c_ImeModeDlgEvent.isInputModeInsert() == false)) {
            m_bl_SendBtnEnable = true;
        }

        m_c_ConnectBtn.setEnabled(m_bl_SendBtnEnable);
        m_c_ConnectBtn.setFocusable(m_bl_SendBtnEnable);
    }

    /**
     * IME EditText の編集テキスト取得
     *
     * @return IME EditText に編集したテキストの文字列
     */
    public String getImeEditTxt() {
        return m_c_ImeEditText.getText().toString();
    }

    /**
     * IMEの表示を行う
     */
    public void showIme() {
        if (getInputAddress().isEmpty() == true) {
            // IPアドレス未入力時はキーボードを出さない
            m_c_IpAddressEdit.requestFocus();
        } else {
            m_c_ImeEditText.requestFocus();
            // The keyboard is requested only after focus has moved to the text box it should type
            // into.
            AUIC_AppMng.getIMMng().showSoftInput(m_c_ImeEditText, 0);
        }
    }

    public void hideIme() {
        // Uses the text box's window token, which is the dialog window, so it hides the keyboard
        // whichever field has focus.
        AUIC_AppMng.getIMMng().hideSoftInputFromWindow(m_c_ImeEditText.getWindowToken(), 0);
    }

    /**
     * ダイアログを閉じる
     */
    @Override
    public void dismiss() {
        // The mode alert and the keyboard are closed before the base dismiss, so neither stays
        // open after this dialog closes.
        if (m_c_InputModeDlg != null) {
            m_c_InputModeDlg.dismiss();
        }
        hideIme();
        super.dismiss();
    }

    /**
     * 確認ダイアログを生成する
     */
    @Override
    protected void prepareCheckDlg() {
        // Only builds the alert into m_c_CheckDlg; showing it happens elsewhere.
        AlertDialog.Builder c_AlertDlgBuilder = new AlertDialog.Builder(m_c_Activity);
        c_AlertDlgBuilder.setMessage(m_c_Res.getString(R.string.ImeCheckMsg));
        // The button labelled Cancel disconnects and returns to dialog 0 for address editing.
        c_AlertDlgBuilder.setPositiveButton(m_c_Res.getString(R.string.Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface c_Dlg, int si_Id) {
                // キャンセルボタン押下 IPアドレス編集に戻る
                if (m_c_ImeModeDlgEvent != null) {
                    m_c_ImeModeDlgEvent.disconnect();
                    m_c_ImeModeDlgEvent.showDlg(0);
                }
            }
        });
        // The button labelled OK sends the entered text through the event.
        c_AlertDlgBuilder.setNegativeButton(m_c_Res.getString(R.string.HistoryOk), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface c_Dlg, int si_Id) {
                if (m_c_ImeModeDlgEvent != null) {
                    m_c_ImeModeDlgEvent.sendTxt();
                }
            }
        });
        // Cancelling the alert, for example with the back key, follows the same path as the Cancel
        // button.
        c_AlertDlgBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface c_Dlg) {
                // キャンセル時 IPアドレス編集に戻る
                if (m_c_ImeModeDlgEvent != null) {
                    m_c_ImeModeDlgEvent.disconnect();
                    m_c_ImeModeDlgEvent.showDlg(0);
                }
            }
        });
        m_c_CheckDlg = c_AlertDlgBuilder.create();
    }

    /**
     * IME 入力モード部分UIの表示更新を行う
     */
    public void showInputModeParts() {
        // The mode is read from the event manager each time, so the label always follows the flag
        // stored there.
        AUIC_ImeModeDialogEvent c_ImeModeDlgEvent = AUIC_AppMng.getEventMng().getImeModeDlgEvent();
        Boolean bl_Insert = c_ImeModeDlgEvent.isInputModeInsert();

        StringBuilder c_InputText = new StringBuilder();
        // The label is built as "<mode> <Text>" from string resources, starting from Overwrite and
        // switched to Insert when the flag is set.
        String c_Mode = m_c_Res.getString(R.string.Overwrite);
        if (bl_Insert == true) {
            c_Mode = m_c_Res.getString(R.string.Insert);
        }
        c_InputText.append(c_Mode);
        c_InputText.append(" ");
        c_InputText.append(m_c_Res.getString(R.string.Text));
        m_c_ImeInputTextView.setText(c_InputText);

        // The mode decides whether empty text may be sent, so the button is recomputed here.
        updateSendBtn();
    }

    /**
     * IME 入力モード選択ダイアログを表示する
     */
    public void showSelectInputMode() {
        // 既に選択画面が出ている場合は何もしない
        if ((m_c_InputModeDlg == null) || !m_c_InputModeDlg.isShowing()) {
            // 現在の設定を取得
            AUIC_ImeModeDialogEvent c_ImeModeDlgEvent = AUIC_AppMng.getEventMng().getImeModeDlgEvent();
            Boolean bl_Insert = c_ImeModeDlgEvent.isInputModeInsert();
            int si_CurrentMode = AUID_InputModeOverwrite;
            if (bl_Insert == true) {
                si_CurrentMode = AUID_InputModeInsert;
            }
            // Seeded with the current mode, so pressing OK without touching the list keeps the
            // mode unchanged.
            m_si_InputMode = si_CurrentMode;

            AlertDialog.Builder c_Builder = new AlertDialog.Builder(m_c_Activity);

            String[] c_InputModeItems = {
                    m_c_Res.getString(R.string.Overwrite),
                    m_c_Res.getString(R.string.Insert)};

            c_Builder
                    .setTitle(m_c_Res.getString(R.string.ImeInputMode))
                    .setSingleChoiceItems(c_InputModeItems, m_si_InputMode, new DialogInterface.OnClickListener() {
                        // アイテムが選択された時の処理
                        @Override
                        public void onClick(DialogInterface c_Dlg, int si_Which) {
                            // Only records the tapped index; nothing changes until OK.
                            m_si_InputMode = si_Which;
                        }
                    })
                    .setPositiveButton(R.string.HistoryOk, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface c_Dlg, int si_Which) {
                            Boolean bl_InputMode = false;
                            // Any index other than the insert one maps to overwrite.
                            if (m_si_InputMode == AUID_InputModeInsert) {
                                bl_InputMode = true;
                            }
                            // 入力モード設定を変更
                            m_c_ImeModeDlgEvent.setInputModeInsert(bl_InputMode);
                        }
                    });
            m_c_InputModeDlg = c_Builder.create();
            // Kept in m_c_InputModeDlg so that dismiss and the open check above can reach it.
            m_c_InputModeDlg.show();
        }
    }

    /**
     * 各 UI部分のフォントサイズ調整を行う
     */
    @Override
    protected void adjustFontSize() {
        // 共通部分のUIフォントサイズ調整
        super.adjustFontSize();

        // IMEキーボードモード選択ボタンの文字サイズ調整
        adjustButtonFontSize(m_c_InputModeBtn);
    }

    /**
     * データ解体処理
     */
    @Override
    public void release() {
        // The base release runs first, then this subclass's own references are cleared and the
        // empty flag goes back to its starting value.
        super.release();
        m_c_ImeModeDlgEvent = null;
        m_c_InputModeDlg = null;
        m_c_InputModeBtn = null;
        m_c_ImeInputTextView = null;
        m_c_ImeEditText = null;
        m_bl_ImeTxtEmpty = true;
    }

}
