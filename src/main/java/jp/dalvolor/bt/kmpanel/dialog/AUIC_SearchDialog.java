/*
 * Shows a full-screen Android dialog with a device list that switches between search results and
 * search history. It also shows a progress bar, mode buttons, an Edit/Done button for nicknames,
 * and small confirmation dialogs. The constructor wires every button, the list, key presses and
 * dismissal to one shared AUIC_SearchDialogEvent taken from AUIC_AppMng, so user actions leave
 * this class through that object. setKey turns a state byte and a mode byte into button
 * visibility, enablement, images and labels. The inner AUIC_ItemAdapter renders the rows.
 * release() nulls every view reference, so nothing here may be called after it.
 */
package jp.dalvolor.bt.kmpanel.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_NicknameDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_SearchDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_SearchDialogEvent.AUIC_SearchHistoryData;

/**
 * Holds one list adapter for its whole life; list content is replaced by clearing and refilling
 * that adapter, never by swapping in a new one.
 */
public class AUIC_SearchDialog extends Dialog {

    private AUIC_SearchDialogEvent m_c_SearchDlgEvent = null;
    private Context m_c_Context = null;
    private Button m_c_CancelBtn = null;
    /**
     * One button per entry of m_c_SearchHistoryBtnInfoTbl, in the same order, so the two arrays
     * are always indexed together.
     */
    private Button m_c_SearchHistoryBtn[] = null;
    private Button m_c_UpdateBtn = null;
    private Button m_c_EditDoneBtn = null;
    private ProgressBar m_c_ProgressBar = null;
    private ListView m_c_ListView = null;
    private AUIC_ItemAdapter m_c_Adapter = null;
    private Resources m_c_Res = null;
    /**
     * Number of rows last loaded; setKey enables the Edit/Done button only when this is above
     * zero, and removeAllItem resets it to 0.
     */
    private short m_ss_HistoryNum = 0;
    private AlertDialog m_c_SearchErrDlg = null;
    private AlertDialog m_c_OneItemClearDlg = null;
    private AlertDialog m_c_IpCheckDlg = null;
    /**
     * Set true as soon as showIpCheck starts and back to false by that dialog's dismiss listener
     * or by dismiss(), so callers can ask whether a device confirmation is pending.
     */
    private boolean m_bl_ShowingIpCheckDlg = false;
    /**
     * Row index captured when the clear dialog opens; the OK listener reads this field later
     * rather than the position at click time.
     */
    private int m_si_EditPos = -1;

    /**
     * Describes one mode button: its view id, the mode byte that marks it as selected, and the
     * background drawables for normal, selected and disabled looks.
     */
    private static class AUIC_SearchHistoryBtnInfo {
        public int m_si_BtnId = 0;
        public byte m_sb_Mode = 0;
        public int m_si_NormalImgId = 0;
        public int m_si_PressedImgId = 0;
        public int m_si_GrayImgId = 0;

        //コンストラクタ
        public AUIC_SearchHistoryBtnInfo(int si_BtnId,
                                byte sb_Mode,
                                int si_NormalImgId,
                                int si_PressedImgId,
                                int si_GrayImgId) {
            m_si_BtnId = si_BtnId;
            m_sb_Mode = sb_Mode;
            m_si_NormalImgId = si_NormalImgId;
            m_si_PressedImgId = si_PressedImgId;
            m_si_GrayImgId = si_GrayImgId;
        }
    }

    /**
     * Mode 2 maps to the history button and mode 1 to the search button; setSearchHistoryBtn
     * compares the current mode against m_sb_Mode here to pick which one looks pressed.
     */
    private final AUIC_SearchHistoryBtnInfo[] m_c_SearchHistoryBtnInfoTbl = {
            new AUIC_SearchHistoryBtnInfo(R.id.HistoryButton, (byte) 2, R.drawable.btn_search_left,
                    R.drawable.btn_search_left_selected, R.drawable.btn_search_left),
            new AUIC_SearchHistoryBtnInfo(R.id.SearchButton, (byte) 1, R.drawable.btn_search_right,
                    R.drawable.btn_search_right_selected, R.drawable.btn_search_right) };
    private AUIC_NicknameDialogEvent m_c_NicknameEditEvent = null;
    /**
     * Multiplier for a row's minimum height, taken from the system font scale but never below 1.0;
     * it is read only when a row view is first inflated.
     */
    private float m_f_ItemFontScale = 1.0f;    // フォント調整

    public AUIC_SearchDialog() {
        super(AUIC_AppMng.getActivity(), R.style.Theme_SearchDialog);
        setContentView(R.layout.search_dialog);

        // ダイアログ内容サイズ
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        m_c_SearchDlgEvent = AUIC_AppMng.getEventMng().getSearchDlgEvent();
        m_c_Context = AUIC_AppMng.getActivity();
        m_c_Res = m_c_Context.getResources();

        m_c_CancelBtn = (Button) this.findViewById(R.id.SearchCancelButton);
        m_c_UpdateBtn = (Button) this.findViewById(R.id.SearchUpdateButton);
        m_c_EditDoneBtn = (Button) this.findViewById(R.id.HistoryEditDoneButton);
        m_c_ListView = (ListView) this.findViewById(R.id.SearchList);
        m_c_ProgressBar = (ProgressBar) this.findViewById(R.id.SearchProgressBar);

        m_c_Adapter = new AUIC_ItemAdapter(m_c_Context);
        m_c_NicknameEditEvent = m_c_SearchDlgEvent.getNicknameDlgEvent();

        m_c_CancelBtn.setOnClickListener(m_c_SearchDlgEvent);
        m_c_UpdateBtn.setOnClickListener(m_c_SearchDlgEvent);
        m_c_ListView.setOnItemClickListener(m_c_SearchDlgEvent);
        m_c_EditDoneBtn.setOnClickListener(m_c_SearchDlgEvent);

        // Buttons are found by the ids in the table, so adding an entry to the table adds a wired
        // mode button without further changes here.
        m_c_SearchHistoryBtn = new Button[m_c_SearchHistoryBtnInfoTbl.length];
        for (int si_Idx = 0; si_Idx < m_c_SearchHistoryBtn.length; si_Idx++) {
            m_c_SearchHistoryBtn[si_Idx] =
                    (Button) this.findViewById(m_c_SearchHistoryBtnInfoTbl[si_Idx].m_si_BtnId);
            m_c_SearchHistoryBtn[si_Idx].setOnClickListener(m_c_SearchDlgEvent);
        }
        this.setOnKeyListener(m_c_SearchDlgEvent);
        this.setOnDismissListener(m_c_SearchDlgEvent);
        // Touches outside the dialog are ignored; only the cancel button or key handling through
        // the event object can close it.
        this.setCanceledOnTouchOutside(false);

        // The error dialog is built once up front and reused by every showSearchErrorDlg call.
        prepareSearchErrorDlg();

        // The scale must be set before the first row is inflated.
        setItemFontScale();

        // Starts in state 0 with mode 2, the history mode, before the dialog is first shown.
        m_c_SearchDlgEvent.updateDlg((byte) 0, (byte) 2);
    }

    /* (非 Javadoc)
     * @see android.app.Dialog#show()
     */
    @Override
    public void show() {
        // Re-reads the font scale on every show so a changed system font size applies to rows
        // inflated afterwards; rows already inflated keep the height they got.
        setItemFontScale();
        super.show();
    }

    /* (非 Javadoc)
     * @see android.app.Dialog#dismiss()
     */
    @Override
    public void dismiss() {
        // Child alert dialogs are dismissed first so none of them stays on screen after the parent
        // is gone; the references are then dropped so the next show builds fresh ones.
        hideSearchErrorDlg();
        hideOneItemClear();
        hideIpCheckDlg();
        m_c_OneItemClearDlg = null;

        m_c_IpCheckDlg = null;
        m_bl_ShowingIpCheckDlg = false;
        super.dismiss();
    }

    /**
     * Reads Configuration.fontScale when resources are still held, otherwise keeps 1.0. Example: a
     * scale of 1.3 is stored as 1.3, while 0.85 is raised to 1.0 so rows never shrink below their
     * measured height.
     */
    public void setItemFontScale() {
        float f_Scale = 1.0f;
        if (m_c_Res != null) {
            Configuration c_Conf = m_c_Res.getConfiguration();
            f_Scale = c_Conf.fontScale;
        }
        // 最小でも1
        m_f_ItemFontScale = Math.max(f_Scale, 1.0f);
    }

    /**
     * @brief description 　ダイアログ（プログレス表示のみ）表示処理
     */
    public void showSearchList() {
        //アダプタクリア
        removeAllItem();
        // ダイアログの状態設定
        m_c_SearchDlgEvent.updateDlg((byte) 0, (byte) 1);
        //ダイアログの表示
        this.show();
    }

    /**
     * @brief description リストの更新
     */
    public void updateList(AUIC_SearchHistoryData[] c_ListData, short ss_Num) {
        // Clearing resets m_ss_HistoryNum to 0, so the count is stored again right after it.
        removeAllItem();
        m_ss_HistoryNum = ss_Num;
        if (c_ListData != null) {
            // Copies the first ss_Num entries, so ss_Num must not exceed the array length; when
            // the array is null the list stays empty but the count is still kept.
            for (short ss_Idx = 0; ss_Idx < ss_Num; ss_Idx++) {
                m_c_Adapter.add(c_ListData[ss_Idx]);
            }
            this.setListItem(m_c_Adapter);
        }
    }

    /**
     * @brief description 履歴リスト表示処理
     */
    public void showHistoryList(AUIC_SearchHistoryData[] c_SearchListData, short ss_Num) {
        // Stored before the state update so the Edit/Done logic in setKey sees the new count; with
        // zero entries nickname edit mode is switched off and the keys are refreshed so Done
        // cannot stay shown over an empty list.
        m_ss_HistoryNum = ss_Num;
        // ダイアログの状態設定
        m_c_SearchDlgEvent.updateDlg((byte) 0, (byte) 2);
        if (m_ss_HistoryNum == 0) {
            m_c_SearchDlgEvent.setNicknameEditMode(false);
            m_c_SearchDlgEvent.updateDlgKeys();
        }
        //機器リストを更新
        updateList(c_SearchListData, ss_Num);
    }

    /**
     * @brief description ListViewにアダプターを適用
     */
    public void setListItem(AUIC_ItemAdapter c_Adapter) {
        if (m_c_ListView != null) {
            // Setting the adapter again each time is harmless because it is always the same
            // m_c_Adapter instance; the notify call makes the list redraw its rows.
            m_c_ListView.setAdapter(c_Adapter);
            //データ変更の通知
            c_Adapter.notifyDataSetChanged();
        }
    }

    /**
     * @brief description ListViewの中身をクリア
     */
    public void removeAllItem() {
        m_ss_HistoryNum = 0;

        if (m_c_ListView != null) {
            // The adapter is taken from the list view, so nothing is cleared until setListItem has
            // attached one.
            AUIC_SearchDialog.AUIC_ItemAdapter c_Adapter =
                    (AUIC_SearchDialog.AUIC_ItemAdapter)m_c_ListView.getAdapter();
            if (c_Adapter != null) {
                c_Adapter.clear();
                //データ変更の通知
                c_Adapter.notifyDataSetChanged();
            }

            // 選択情報をクリア
            m_c_SearchDlgEvent.setSelectIp("", "");
        }
    }

    /**
     * @brief description ボタン状態の設定
     */
    public void setKey(byte sb_State,
                       byte sb_Mode) {
        int si_UpdateBtnVisible = View.INVISIBLE;
        int si_ProgressBarVisible = View.INVISIBLE;
        boolean bl_CancelBtnEnable = true;
        boolean bl_SearchHistoryBtnEnable = false;
        boolean bl_UpdateBtnEnable = false;
        // States 0 and 1 enable the mode and update buttons. State 2 disables them and shows the
        // progress bar and update button. Any other value leaves every control disabled except
        // cancel, which this method always enables.
        switch (sb_State) {
            case 0:
                bl_SearchHistoryBtnEnable = true;
                bl_UpdateBtnEnable = true;
                break;
            case 1:
                bl_SearchHistoryBtnEnable = true;
                bl_UpdateBtnEnable = true;
                break;
            case 2:
                si_UpdateBtnVisible = View.VISIBLE;
                si_ProgressBarVisible = View.VISIBLE;
                break;
            default:
                break;
        }
        setSearchHistoryBtn(sb_Mode, bl_SearchHistoryBtnEnable);
        m_c_CancelBtn.setEnabled(bl_CancelBtnEnable);
        m_c_CancelBtn.setFocusable(bl_CancelBtnEnable);
        // 検索モードのときは更新ボタンを表示する
        if (sb_Mode == 1) {
            si_UpdateBtnVisible = View.VISIBLE;
        }
        m_c_UpdateBtn.setVisibility(si_UpdateBtnVisible);
        m_c_UpdateBtn.setEnabled(bl_UpdateBtnEnable);
        m_c_UpdateBtn.setFocusable(bl_UpdateBtnEnable);
        // Edit/Doneボタン
        int si_Editable = View.INVISIBLE;
        int si_NormalView = View.VISIBLE;  // 履歴・検索ボタン/キャンセル
        Boolean bl_Editable = false;
        String c_Edit = m_c_Res.getString(R.string.Edit);
        // Edit/Done appears only when the event reports nicknames as editable. In edit mode it
        // reads Done and hides cancel and both mode buttons. It is clickable only with at least
        // one history row. Example: editable, in edit mode, 0 rows gives a visible, disabled, gray
        // Done button.
        if (m_c_SearchDlgEvent.getNicknameEditable()) {
            si_Editable = View.VISIBLE;
            if (m_c_SearchDlgEvent.isNicknameEditMode() ) {
                c_Edit = m_c_Res.getString(R.string.Done);
                si_NormalView = View.INVISIBLE;
            }
            if (m_ss_HistoryNum > 0) {
                bl_Editable = true;
            }
        }
        m_c_EditDoneBtn.setVisibility(si_Editable);
        m_c_EditDoneBtn.setText(c_Edit);
        m_c_EditDoneBtn.setEnabled(bl_Editable);
        m_c_EditDoneBtn.setFocusable(bl_Editable);
        setBtnTxtColor(m_c_EditDoneBtn, bl_Editable);
        // 編集中状態に合わせて不要ボタンの表示クリア
        m_c_CancelBtn.setVisibility(si_NormalView);
        for (int si_Idx = 0; si_Idx < m_c_SearchHistoryBtnInfoTbl.length; si_Idx++) {
            m_c_SearchHistoryBtn[si_Idx].setVisibility(si_NormalView);
        }
        // LIstViewの状態更新
        m_c_Adapter.notifyDataSetChanged();
        m_c_ProgressBar.setVisibility(si_ProgressBarVisible);

        updateCancelButtonTitle(sb_State);
    }

    /**
     *  @brief       キャンセルボタンタイトル設定
     *  @param       [in] sb_State    検索状態(0のとき「戻る」)
     *  @return      なし
     */
    public void updateCancelButtonTitle(byte sb_State) {
        // State 0 labels the cancel button Back; every other state labels it Cancel.
        if (sb_State == 0) {
            m_c_CancelBtn.setText(R.string.Back);
        } else {
            m_c_CancelBtn.setText(R.string.Cancel);
        }
    }

    /**
     *  @brief       ボタンの表示制御
     *  @param       [in] sb_Mode        選択中のモード
     *  @param       [in] bl_BtnEnable   ボタン有効フラグ
     *  @return      なし
     */
    public void setSearchHistoryBtn(byte sb_Mode,
                                    boolean bl_BtnEnable) {
        // When enabled, the button whose table mode equals sb_Mode gets its selected image and the
        // other its normal image, both with black text. When disabled, both get the gray image
        // with white text. Example: mode 2 enabled shows the history button as selected.
        for (int si_Idx = 0; si_Idx < m_c_SearchHistoryBtnInfoTbl.length; si_Idx++) {
            int si_ResourceId;
            if (bl_BtnEnable) {
                m_c_SearchHistoryBtn[si_Idx].setTextColor(m_c_Res.getColor(R.color.TextColorBlack));
                if (sb_Mode == m_c_SearchHistoryBtnInfoTbl[si_Idx].m_sb_Mode) {
                    si_ResourceId = m_c_SearchHistoryBtnInfoTbl[si_Idx].m_si_PressedImgId;
                } else {
                    si_ResourceId = m_c_SearchHistoryBtnInfoTbl[si_Idx].m_si_NormalImgId;
                }
            } else {
                m_c_SearchHistoryBtn[si_Idx].setTextColor(m_c_Res.getColor(R.color.TextColorWhite));
                si_ResourceId = m_c_SearchHistoryBtnInfoTbl[si_Idx].m_si_GrayImgId;
            }
            m_c_SearchHistoryBtn[si_Idx].setBackgroundResource(si_ResourceId);
            m_c_SearchHistoryBtn[si_Idx].setEnabled(bl_BtnEnable);
            m_c_SearchHistoryBtn[si_Idx].setFocusable(bl_BtnEnable);
        }
    }

    /**
     * @brief description ボタン文字色を変更
     */
    private void setBtnTxtColor(Button c_Btn, boolean bl_Enable) {
        if (bl_Enable) {
            c_Btn.setTextColor(m_c_Res.getColor(R.color.TextColorWhite));
        } else {
            c_Btn.setTextColor(m_c_Res.getColor(R.color.TextColorGray));
        }
    }

    /**
     * @brief description 参照解放処理
     */
    public void release() {
        // Drops every view and helper reference. Any later call that dereferences these fields
        // would fail, so this must be the last use of the dialog. The adapter's own event
        // reference is not cleared here.
        m_c_SearchDlgEvent = null;
        m_c_Res = null;
        m_c_Adapter = null;
        m_c_ListView = null;
        m_c_ProgressBar = null;
        m_c_UpdateBtn = null;
        m_c_SearchHistoryBtn = null;
        m_c_CancelBtn = null;
        m_c_Context = null;
        m_c_SearchErrDlg = null;

        m_c_EditDoneBtn = null;
        m_c_NicknameEditEvent = null;
    }

    /**
     * @brief      検索エラーメッセージダイアログ準備処理
     */
    private void prepareSearchErrorDlg() {
        // Builds an alert with one OK button whose listener is empty; pressing it just closes the
        // alert.
        AlertDialog.Builder c_AlertDlgBuilder =
                new AlertDialog.Builder(m_c_Context);
        c_AlertDlgBuilder.setMessage(m_c_Res.getString(R.string.SearchNg));
        c_AlertDlgBuilder.setPositiveButton(m_c_Res.getString(R.string.HistoryOk),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface c_Dlg, int si_Id) {
                    }
                });
        m_c_SearchErrDlg = c_AlertDlgBuilder.create();
    }

    /**
     * @brief      検索エラーメッセージダイアログ表示処理
     */
    public void showSearchErrorDlg() {
        if (m_c_SearchErrDlg != null) {
            m_c_SearchErrDlg.show();
        }
    }

    /**
     * @brief      検索エラーメッセージダイアログ非表示処理
     */
    public void hideSearchErrorDlg() {
        if (m_c_SearchErrDlg != null) {
            m_c_SearchErrDlg.dismiss();
        }
    }

    /**
     * @brief      アイテム確認ダイアログ準備処理
     * @param      [in] si_Pos 選択するデバイスの位置。
     * @param      [in] si_ResId メッセージ先頭文字のID。
     * @param      [in] c_Listener ダイアログの実行後の動作を実行するリスナー。
     * @return     null以外のAlertDialogが返る。
     */
    private AlertDialog prepareItemMessageDlg(int si_Pos, int si_ResId, DialogInterface.OnClickListener c_Listener) {
        // Builds the confirmation text from the row at si_Pos: heading, then nickname or device
        // name, then device name in parentheses, then last IP. Example: nickname Office, device
        // X100 gives heading / Office / (X100) / IP. An empty nickname gives heading / X100 / IP.
        AlertDialog.Builder c_AlertDlgBuilder = new AlertDialog.Builder(m_c_Context);
        StringBuilder c_Msg = new StringBuilder();

        AUIC_SearchHistoryData c_Item = m_c_Adapter.getItem(si_Pos);
        String c_DevName = c_Item.m_c_DevName;
        String c_Nickname = c_Item.m_c_Nickname;
        Boolean bl_NicknameEmpty = true;
        if (c_Nickname != null) {
            bl_NicknameEmpty = c_Nickname.isEmpty();
        }
        if (bl_NicknameEmpty) {
            // An empty or null nickname falls back to the device name, and the empty flag then
            // also suppresses the parenthesised device name so it is not printed twice.
            c_Nickname = c_DevName;  // Replace Nickname if empty.
        }
        String c_IpAddr = c_Item.m_c_LastIp;

        c_Msg.append(m_c_Res.getString(si_ResId));
        c_Msg.append(ALBC_Define.ALBD_LineSeparator);
        if (!c_Nickname.isEmpty()) {
            c_Msg.append(c_Nickname);
            c_Msg.append(ALBC_Define.ALBD_LineSeparator);
        }
        if (!c_DevName.isEmpty() && !bl_NicknameEmpty) {
            c_Msg.append(m_c_Res.getString(R.string.LeftParenthesis));
            c_Msg.append(c_DevName);
            c_Msg.append(m_c_Res.getString(R.string.RightParenthesis));
            c_Msg.append(ALBC_Define.ALBD_LineSeparator);
        }
        c_Msg.append(c_IpAddr);

        c_AlertDlgBuilder.setMessage(c_Msg.toString());
        // The positive slot carries the Cancel label with an empty listener, while the negative
        // slot carries the OK label and runs the caller's action. The labels, not the slots,
        // decide what the user sees.
        c_AlertDlgBuilder.setPositiveButton(
                m_c_Res.getString(R.string.Cancel),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface c_Dlg, int si_Id) {
                    }
                });
        c_AlertDlgBuilder.setNegativeButton(
                m_c_Res.getString(R.string.HistoryOk), c_Listener);
        return c_AlertDlgBuilder.create();
    }

    /**
     * @brief      Nickname変更ダイアログ表示処理
     */
    public void showNicknameEditDlg(View c_View) {
        m_c_OneItemClearDlg = null;
        // The clicked button sits inside a row whose root holds the AUIC_ViewHolder tag set in
        // getView, so the row position is read from the parent's tag. This only works while the
        // button is a direct child of that root.
        View c_Parent = (View) c_View.getParent();
        if (c_Parent != null) {
            AUIC_SearchDialog.AUIC_ViewHolder c_Holder = (AUIC_SearchDialog.AUIC_ViewHolder) c_Parent.getTag();
            if (c_Holder != null) {
                AUIC_SearchHistoryData c_Item = m_c_Adapter.getItem(c_Holder.m_si_Pos);
                // The position is narrowed to short for the nickname event.
                m_c_NicknameEditEvent.showDlg((short) c_Holder.m_si_Pos, c_Item);
            }
        }
    }


    /**
     * @brief      対象アイテムクリアダイアログ表示処理
     */
    public void showOneItemClear(View c_View) {
        // Any clear dialog still open is dismissed before a new one is built, so at most one is on
        // screen.
        hideOneItemClear();
        m_c_OneItemClearDlg = null;
        View c_Parent = (View) c_View.getParent();
        if (c_Parent != null) {
            AUIC_SearchDialog.AUIC_ViewHolder c_Holder = (AUIC_SearchDialog.AUIC_ViewHolder) c_Parent.getTag();
            if (c_Holder != null) {
                // 前のダイアログが残っていたらクリア
                hideOneItemClear();
                m_si_EditPos = c_Holder.m_si_Pos;
                // On OK the item is removed from the adapter first and then the event is told to
                // delete the same index, so both lists lose the same entry.
                m_c_OneItemClearDlg = prepareItemMessageDlg(c_Holder.m_si_Pos, R.string.ClearHistoryItem, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface c_Dlg, int si_Id) {
                        AUIC_SearchHistoryData c_Data = m_c_Adapter.getItem(m_si_EditPos);
                        m_c_Adapter.remove(c_Data);
                        m_c_SearchDlgEvent.deleteOneHistory((short) m_si_EditPos);
                    }
                });
            }
        }

        if (m_c_OneItemClearDlg != null) {
            // Clears the field only if it still points at the dialog being dismissed, so
            // dismissing an older dialog cannot wipe the reference to a newer one.
            m_c_OneItemClearDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface c_Dlg) {
                    if (m_c_OneItemClearDlg == c_Dlg) {
                        m_c_OneItemClearDlg = null;
                    }
                }
            });

            m_c_OneItemClearDlg.show();
        }
    }

    /**
     * @brief      対象アイテムクリアダイアログ非表示処理
     */
    public void hideOneItemClear() {
        if (m_c_OneItemClearDlg != null) {
            m_c_OneItemClearDlg.dismiss();
        }
    }

    /**
     * @brief      The method that displays the IP check dialog.
     * @param      [in] si_Pos Position of devices.
     */
    public void showIpCheck(int si_Pos) {
        // The flag is raised before the dialog exists and is reset by the dismiss listener, so it
        // covers the whole time the confirmation is pending.
        m_bl_ShowingIpCheckDlg = true;
        m_c_IpCheckDlg = null;
        // OK hands control to the event object's procSelectList; Cancel just closes the alert.
        m_c_IpCheckDlg = prepareItemMessageDlg(si_Pos, R.string.IpCheckMessage, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface c_Dlg, int si_Id) {
                m_c_SearchDlgEvent.procSelectList();
            }
        });

        if (m_c_IpCheckDlg != null) {
            m_c_IpCheckDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface c_Dlg) {
                    m_c_IpCheckDlg = null;
                    m_bl_ShowingIpCheckDlg = false;
                }
            });
            // Outside touches cannot close this confirmation; the user must choose a button.
            m_c_IpCheckDlg.setCanceledOnTouchOutside(false);
            m_c_IpCheckDlg.show();
        }
    }

    /**
     * @brief      IPチェックダイアログ非表示処理
     */
    private void hideIpCheckDlg() {
        if (m_c_IpCheckDlg != null) {
            m_c_IpCheckDlg.dismiss();
        }
    }

    /**
     * @brief      The method to determine whether the IP check dialog is being displayed.
     * @return     true if dialog is being displayed. otherwise false.
     */
    public boolean isShowingIpCheckDlg() {
        return m_bl_ShowingIpCheckDlg;
    }

    /**
     * @brief
     *          リスト表示に必要なデータを保持
     */
    public class AUIC_ItemAdapter extends ArrayAdapter<AUIC_SearchHistoryData> {

        /**
         * A separate reference from the outer field of the same name, fetched again from
         * AUIC_AppMng; release() does not clear it.
         */
        private AUIC_SearchDialogEvent m_c_SearchDlgEvent = null;

        LayoutInflater m_c_Inflater;

        /**
         * コンストラクタ
         */
        public AUIC_ItemAdapter(Context context) {
            // A resource id of 0 is passed because getView inflates its own row layout.
            super(context, 0);
            m_c_Inflater = LayoutInflater.from(context);
            m_c_SearchDlgEvent = AUIC_AppMng.getEventMng().getSearchDlgEvent();
        }

        @Override
        public View getView(int si_Pos, View c_View, ViewGroup c_Parent) {

            AUIC_SearchHistoryData c_Item = getItem(si_Pos);

            AUIC_ViewHolder c_ViewHolder;
            // A new row is inflated only when no recycled view is given; recycled rows reuse the
            // views cached in their AUIC_ViewHolder tag.
            if (c_View == null) {
                c_View = m_c_Inflater.inflate(R.layout.search_list_row, null);
                c_ViewHolder = new AUIC_ViewHolder();
                c_ViewHolder.m_c_TxtViewDeviceName =
                        (TextView)c_View.findViewById(R.id.SearchTextViewName);

                c_ViewHolder.m_c_TxtViewIp = (TextView)c_View.findViewById(R.id.SearchTextViewIp);
                c_ViewHolder.m_c_TxtViewDeviceName.setTextColor(Color.BLACK);
                c_ViewHolder.m_c_TxtViewIp.setTextColor(Color.BLACK);
                c_ViewHolder.m_c_TxtViewDeviceName.setSingleLine();
                c_ViewHolder.m_c_BtnEditName = (Button)c_View.findViewById(R.id.MfpNameEdit);
                c_ViewHolder.m_c_BtnDelete = (Button)c_View.findViewById(R.id.MfpNameDelete);
                c_ViewHolder.m_c_BtnEditName.setOnClickListener(m_c_SearchDlgEvent);
                c_ViewHolder.m_c_BtnDelete.setOnClickListener(m_c_SearchDlgEvent);

                // 最低行数(幅を小さくしたときに二行表示になる)の行高さ調整
                c_View.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int si_Height = c_View.getMeasuredHeight();
                // フォントが大きい場合はスケールする
                si_Height *= m_f_ItemFontScale;
                c_View.setMinimumHeight(si_Height);

                c_ViewHolder.m_si_Pos = si_Pos;
                c_View.setTag(c_ViewHolder);
            } else {
                c_ViewHolder = (AUIC_ViewHolder)c_View.getTag();
            }
            // The position is rewritten on every call because a recycled row may now show a
            // different item; the row button handlers read this value through the tag.
            c_ViewHolder.m_si_Pos = si_Pos;
            String c_MfpName = c_Item.m_c_DevName;
            // A non-empty nickname replaces the device name; otherwise the device name is shown.
            if (c_Item.m_c_Nickname != null && !c_Item.m_c_Nickname.isEmpty()) {
                c_MfpName = c_Item.m_c_Nickname;  // Show only Nickname
            }
            c_ViewHolder.m_c_TxtViewDeviceName.setText(c_MfpName);
            c_ViewHolder.m_c_TxtViewIp.setText(c_Item.m_c_LastIp);
            int si_ModeView = View.GONE;
            // The edit and delete buttons, and the row's focusability, follow each item's own
            // edit-mode flag.
            if (c_Item.m_bl_EditMode) {
                si_ModeView = View.VISIBLE;
            }
            c_View.setFocusable(c_Item.m_bl_EditMode);
            c_View.setFocusableInTouchMode(c_Item.m_bl_EditMode);
            c_ViewHolder.m_c_BtnEditName.setVisibility(si_ModeView);
            c_ViewHolder.m_c_BtnDelete.setVisibility(si_ModeView);
            return c_View;
        }

        /**
         * @brief description リストのデータを順に追加
         */
        public void addItemList(List<AUIC_SearchHistoryData> c_SearchListData) {
            // Appends the entries in list order after any items already held.
            int si_Size = c_SearchListData.size();
            for(int si_Index = 0; si_Index < si_Size; ++si_Index) {
                this.add(c_SearchListData.get(si_Index));
            }
        }
    }

    /**
     * @brief リスト行のビューを保持するクラス
     */
    private static class  AUIC_ViewHolder {

        private TextView m_c_TxtViewDeviceName;
        private TextView m_c_TxtViewIp;
        private Button m_c_BtnEditName;
        private Button m_c_BtnDelete;
        private int m_si_Pos;
    }
}
