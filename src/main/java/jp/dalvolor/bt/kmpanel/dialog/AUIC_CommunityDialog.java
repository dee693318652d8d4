/*
 * Drives a dialog for entering a community name with a public switch. The constructor inflates the
 * layout, binds the switch, OK and cancel buttons and the show listener to the given event object,
 * and adds a watcher that removes characters outside the allowed set and enables OK only while the
 * name is non-empty. showDlg sets the switch and allows editing only when it is off.
 * resetCommunityName restores the default name from resources. After release the view fields are
 * null, so the null-checked methods do nothing and getCommunityName returns "".
 */
package jp.dalvolor.bt.kmpanel.dialog;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_CommunityDialogEvent;
import jp.dalvolor.bt.kmpanel.log.ALBC_KMPanelLog;

/**
 * @class AUIC_CommunityDialog
 * 
 * @brief コミュニティ入力ダイアログ Community input dialog
 */
public class AUIC_CommunityDialog extends Dialog {
    /**
     * コミュニティ名に使用可能な文字のパターン
     */
    private static final String AUID_ValidCommunityChar = "[a-zA-Z0-9!$%&\\(\\)=~|`\\{\\}+*<>?_\\-^@\\[\\];:,./]+";

    /**
     * コミュニティ名 編集ボックス Community name edit box
     */
    private EditText m_c_CommunityEdit = null;
    /**
     * 公開状態スイッチ A switch of open state
     */
    private Switch m_c_CommunitySwitch = null;
    /**
     * 確定ボタン A decision button
     */
    private Button m_c_BtnOk = null;

    /**
     * コンストラクタ
     * 
     * @param c_CommunityDlgEvent
     *            イベントリスナー Event Listener
     */
    public AUIC_CommunityDialog(AUIC_CommunityDialogEvent c_CommunityDlgEvent) {
        // The dialog's context comes from AUIC_AppMng.getActivity(), so it must be constructed
        // while that activity is available.
        super(AUIC_AppMng.getActivity(), R.style.Theme_CommunityDialog);

        // The layout is set before any findViewById call so that the lookups below find their
        // views.
        this.setContentView(R.layout.community_dialog);
        // 公開(public)スイッチ
        m_c_CommunitySwitch = (Switch) this
                .findViewById(R.id.CommunityPublicSwitch);

        // 編集ボックス
        m_c_CommunityEdit = (EditText) this
                .findViewById(R.id.CommunityEditText);

        // 確定ボタン
        m_c_BtnOk = (Button) this.findViewById(R.id.CommunityOkBtn);

        // キャンセルボタン
        Button c_BtnCancel = (Button) this.findViewById(R.id.CommunityCancelBtn);

        // IME 設定, 全画面入力にしない
        m_c_CommunityEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI
                | EditorInfo.IME_FLAG_NO_FULLSCREEN);

        // コミュニティ名入力チェック
        m_c_CommunityEdit.addTextChangedListener(new TextWatcher() {

            // Only afterTextChanged acts; this hook and the one below are empty.
            @Override
            public void onTextChanged(CharSequence c_Char, int si_Start,
                    int si_Before, int si_Count) {
                // 何もしない
            }

            @Override
            public void beforeTextChanged(CharSequence c_Char, int si_Start,
                    int si_Count, int si_After) {
                // 何もしない
            }

            @Override
            public void afterTextChanged(Editable c_Editable) {
                // 入力された文字列を取得
                String c_EditText = c_Editable.toString();
                // 有効な文字列に変換
                String c_ConvertText = convertValidCommunity(c_EditText);

                // 無効な文字があった場合は除去した文字列に置き換える
                if (!c_EditText.equals(c_ConvertText)
                        && m_c_CommunityEdit != null) {
                    // The cursor moves back by the number of removed characters. For example,
                    // typing "#" into "abcd" to get "ab#cd" with the cursor at 3 gives "abcd" with
                    // the cursor at 2.
                    int si_Pos = m_c_CommunityEdit.getSelectionStart();
                    int si_PosOffset = c_EditText.length()
                            - c_ConvertText.length();
                    // If the shift would go below 0, the original cursor position is kept.
                    if ((si_Pos - si_PosOffset) >= 0) {
                        si_Pos -= si_PosOffset;
                    }
                    // 変換後の文字列に置き換え
                    m_c_CommunityEdit.setText(c_ConvertText);
                    // setText re-enters this watcher, but the new text is already valid, so the
                    // conversion returns it unchanged and no further replacement happens.
                    m_c_CommunityEdit.setSelection(si_Pos);
                }
                // 確定ボタンの制御を行う
                setOKButton();
            }

        });

        // リスナ設定
        // スイッチ Switch Listener
        m_c_CommunitySwitch.setOnCheckedChangeListener(c_CommunityDlgEvent);
        // キャンセルボタン Cancel Button Listener
        c_BtnCancel.setOnClickListener(c_CommunityDlgEvent);
        // 確定ボタン
        m_c_BtnOk.setOnClickListener(c_CommunityDlgEvent);

        // ダイアログ
        setCanceledOnTouchOutside(false);
        // 表示のイベントリスナ設定 Show Dialog listener
        setOnShowListener(c_CommunityDlgEvent);
    }

    /**
     * ダイアログ表示 Show dialog
     * 
     * @param bl_Default
     *            コミュニティが公開か否か Whether it is open
     * @param c_CommunityName
     *            表示するコミュニティ名
     */
    public void showDlg(boolean bl_Default, String c_CommunityName) {
        // デフォルト設定を反映する。
        m_c_CommunitySwitch.setChecked(bl_Default);
        // デフォルト設定時はコミュニティ名を編集不可にする
        m_c_CommunityEdit.setEnabled(!bl_Default);
        // コミュニティ名を設定
        m_c_CommunityEdit.setText(c_CommunityName);

        // ダイアログ表示
        show();
    }

    /**
     * キーボードの開閉
     * 
     * Whether the software keyboard is shown
     * 
     * @param bl_Show
     *            true: 開く， false: 閉じる
     */
    public void updateIme(boolean bl_Show) {
        // Showing targets the edit box itself, while hiding uses its window token, so both depend
        // on the edit box still existing.
        if (m_c_CommunityEdit != null) {
            if (bl_Show) {
                // ソフトウェアキーボードを開く
                AUIC_AppMng.getIMMng().showSoftInput(m_c_CommunityEdit, 0);
            } else {
                // ソフトウェアキーボードを閉じる
                AUIC_AppMng.getIMMng().hideSoftInputFromWindow(
                        m_c_CommunityEdit.getWindowToken(), 0);
            }
        }
    }

    /**
     * コミュニティ名を取得 Get the community name
     * 
     * @return コミュニティ名 The community name
     */
    public String getCommunityName() {
        // Falls back to "" once release has cleared the edit box.
        String c_CommunityName = "";
        if (m_c_CommunityEdit != null) {
            c_CommunityName = m_c_CommunityEdit.getText().toString();
        }
        return c_CommunityName;
    }

    /**
     * コミュニティ名を初期値にする。 Reset community name
     */
    public void resetCommunityName() {
        // The default name is read from resources on each call and the OK button is re-evaluated
        // right after.
        if (m_c_CommunityEdit != null) {
            // コミュニティ名初期値
            String c_CommunityDefault = AUIC_AppMng.getActivity()
                .getResources()
                .getString(R.string.DefaultCommunityName);
            m_c_CommunityEdit.setText(c_CommunityDefault);
            setOKButton();
        }
    }

    /**
     * コミュニティ名の編集可不可を設定する。
     * 
     * Setting editing enable disable
     * 
     * @param bl_Enable
     *            true: 変更可能
     */
    public void enableCommunityNameEdit(boolean bl_Enable) {
        if (m_c_CommunityEdit != null) {
            m_c_CommunityEdit.setEnabled(bl_Enable);
        }
    }

    /**
     * OKボタンの押下可不可を設定する。
     */
    private void setOKButton() {

        // OK is enabled exactly when the edit text is non-empty; the watcher calls this after
        // every change.
        if (m_c_BtnOk != null) {
            // コミュニティ名が空ではない場合にOKボタンを押下可にする。
            boolean bl_NotEmpty = !TextUtils.isEmpty(getCommunityName());

            m_c_BtnOk.setEnabled(bl_NotEmpty);
        }
    }

    /**
     * コミュニティ名が有効な文字だけに変換
     * 
     * @param c_Text
     *            入力された文字列
     * @return 変換済みの文字列を返す
     */
    private String convertValidCommunity(String c_Text) {
        // The pattern accepts one or more ASCII letters, digits or listed symbols. Space, quotes,
        // '#' and backslash are not in the set. For example, "ab c" becomes "abc". Empty input
        // fails matches, finds nothing and returns "".
        String c_ResultText = c_Text;
        try {
            // The pattern is compiled on every call; if an exception occurs, it is logged and the
            // input is returned unchanged.
            Pattern c_Pattern = Pattern.compile(AUID_ValidCommunityChar);
            Matcher c_Matcher = c_Pattern.matcher(c_Text);
            String c_MatchText = "";
            int si_Index = 0;
            // 入力文字列がすべて有効な文字かチェック
            if (!c_Matcher.matches()) {
                // 有効な文字列のみ抽出する。
                while (c_Matcher.find(si_Index)) {
                    // find(si_Index) searches from the end of the previous run, so each run of
                    // valid characters is appended in order and invalid ones are skipped.
                    c_MatchText += c_Matcher.group();
                    si_Index = c_Matcher.end();
                }
                c_ResultText = c_MatchText;
            }

        } catch (Exception e) {
            // 例外発生時のログを表示
            ALBC_KMPanelLog.outputLog("KMPanel",
                    "AUIC_CommunityDialog.convertValidCommunity ["
                            + e.getMessage() + "]");
        }

        return c_ResultText;
    }
    
    /**
     * メンバ開放
     */
    public void release(){
        // Only the three view fields are cleared; the cancel button was never stored in a field.
        m_c_CommunityEdit = null;
        m_c_CommunitySwitch = null;
        m_c_BtnOk = null;
    }
}
