/*
 * Connects the nickname dialog to the search dialog event. showDlg remembers the history position
 * and shows the dialog; when the dialog's negative button is pressed, the entered nickname is
 * stored at that position and the search dialog's keys are refreshed. The constructor fetches the
 * search dialog event from AUIC_AppMng, so the event manager must already provide it.
 */
package jp.dalvolor.bt.kmpanel.event.dialog;

import android.content.DialogInterface;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_NicknameDialog;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;

public class AUIC_NicknameDialogEvent extends AUIC_BaseEvent implements DialogInterface.OnClickListener{

    /** 検索ＰＣダイアログイベントインスタンス */
    private AUIC_SearchDialogEvent m_c_SearchDlgEvent = null;
    /** ニックネーム設定ダイアログインスタンス */
    private AUIC_NicknameDialog m_c_NicknameDlg = null;
    /** 設定ニックネームの位置 */
    private short m_ss_Pos;

    public AUIC_NicknameDialogEvent(){

        super(null);

        /** 検索ＰＣダイアログイベントインスタンス取得 */
        m_c_SearchDlgEvent = AUIC_AppMng.getEventMng().getSearchDlgEvent();

        /** ニックネーム設定ダイアログインスタンス生成 */
        m_c_NicknameDlg = new AUIC_NicknameDialog(this);
    }

    /**
     *	ダイアログ表示処理
     *
     * @param ss_Pos : 表示する位置
     * @param c_Data : 表示するデータ
     */
    public void showDlg(short ss_Pos, AUIC_SearchDialogEvent.AUIC_SearchHistoryData c_Data){

        /** 指定された位置を設定 */
        m_ss_Pos = ss_Pos;

        //ダイアログ表示処理
        m_c_NicknameDlg.showDlg(c_Data);
    }

    /**
     *	ダイアログ非表示処理
     *
     */
    public void hideDlg(){

        if(m_c_NicknameDlg != null){

            m_c_NicknameDlg.dismiss();
        }
    }

    /**
     *	ボタン処理
     *
     * @param c_Dlg : 発生ダイアログ
     * @param si_BtnId : 押下されたボタンのID
     */
    @Override
    public void onClick(DialogInterface c_Dlg, int si_BtnId) {

        // Only the negative button saves the nickname here; every other button id is ignored.
        switch(si_BtnId){

            case DialogInterface.BUTTON_NEGATIVE:

                String c_Nickname = m_c_NicknameDlg.getNickname();

                /** ニックネームの設定 */
                m_c_SearchDlgEvent.setNicknameString(m_ss_Pos, c_Nickname);

                /** ダイアログキーの更新処理 */
                m_c_SearchDlgEvent.updateDlgKeys();

                break;

            default:

                break;
        }
    }

    /**
     *	処理終了・解放処理
     *
     */
    public void release() {

        m_c_SearchDlgEvent = null;

        // Call release once: the dialog is dereferenced before being nulled, while hideDlg does
        // nothing afterward.
        m_c_NicknameDlg.release();

        m_c_NicknameDlg = null;
    }
}
