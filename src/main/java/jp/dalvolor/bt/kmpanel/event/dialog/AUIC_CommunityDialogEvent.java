/*
 * Runs the community-name dialog, which owns its dialog instance, created in the constructor. It
 * tracks the public-mode flag m_bl_Default, which is set by showDlg and updated whenever the
 * public switch is toggled. That flag decides whether the name field and its keyboard are enabled.
 * OK passes the flag and the typed name to the settings dialog event and closes the dialog, while
 * Cancel only closes it. After release the dialog reference is null, and the handlers that check
 * for null do nothing.
 */
package jp.dalvolor.bt.kmpanel.event.dialog;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_CommunityDialog;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.setting.AUIC_SettingDlgEvent;

/**
 * [CommunityDialog]イベント処理を行います.
 * <p>
 * [CommunityDialog]イベント処理を行います.<br>
 * Button押下時の動作処理などを行います.<br>
 * 
 */
public class AUIC_CommunityDialogEvent extends AUIC_BaseEvent implements View.OnClickListener, DialogInterface.OnShowListener, CompoundButton.OnCheckedChangeListener {

    private AUIC_CommunityDialog    m_c_CommunityDlg        = null;
    /**
     * True means public mode, in which the community-name field is disabled and its keyboard
     * hidden.
     */
    private boolean                 m_bl_Default            = true;

    /**
     * コンストラクタ<br>
     * コンストラクタです.
     * <p>
     * [CommunityDialog]を生成します.<br>
     */
    public AUIC_CommunityDialogEvent() {
        super(null);
        m_c_CommunityDlg = new AUIC_CommunityDialog(this);
    }

    /**
     * [CommunityDialog]を表示します.
     * <p>
     * [CommunityDialog]を表示します.<br>
     * 
     * @param bl_Default 公開モードの有無
     * @param c_CommunityName コミュニティ名
     */
    public void showDlg(boolean bl_Default, String c_CommunityName) {
        if (null != m_c_CommunityDlg) {
            // The flag is recorded only when the dialog exists, and after the dialog has been told
            // to show.
            m_c_CommunityDlg.showDlg(bl_Default, c_CommunityName);
            m_bl_Default = bl_Default;
        }
    }

    /**
     * [CommunityDialog]を非表示にします.<br>
     * [CommunityDialog]を非表示にする。
     * 
     */
    public void hideDlg() {
        if (null != m_c_CommunityDlg) {
            m_c_CommunityDlg.dismiss();
        }
    }

    /**
     * [DialogInterface.OnShowListener]のダイアログが表示されるときに呼ばれるメソッド<br>
     * ダイアログが表示されるときに呼ばれるメソッドです.
     * <p>
     * ダイアログが表示されるときに呼ばれるメソッドです。<br>
     * 公開モードに応じてIMEの表示を更新します。
     * 
     * @param c_Dialog DialogInterface型のダイアログインターフェースクラス
     */
    public void onShow(DialogInterface c_Dialog) {
        if (null != m_c_CommunityDlg) {
            // The keyboard is shown only when public mode is off.
            m_c_CommunityDlg.updateIme(!m_bl_Default);
        }
    }

    /**
     * [OnClickListener]のボタンが押下された場合に呼ばれるメソッド<br>
     * ボタンが押下された場合に呼ばれるメソッドです.
     * <p>
     * ボタンが押下された場合に呼ばれるメソッドです。<br>
     * イベントごとの処理を実行します。
     * 
     * @param c_Btn
     *            View ボタンを示すViewオブジェクト
     */
    public void onClick(View c_Btn) {
        // After release the dialog is null, and clicks are ignored.
        if (null != m_c_CommunityDlg) {
            switch (c_Btn.getId()) {
            // OKボタンの場合
            case R.id.CommunityOkBtn:
                // データセット
                AUIC_SettingDlgEvent c_SettingDlgEvent = AUIC_AppMng.getEventMng().getSettingDlgEvent();
                // Hands over the current public flag together with the typed name. With no break,
                // the case continues into the Cancel branch below.
                c_SettingDlgEvent.setCommunityName(m_bl_Default, m_c_CommunityDlg.getCommunityName());
                // キャンセルと同様にダイアログを閉じる
            case R.id.CommunityCancelBtn:
                // OK and Cancel both end here and close the dialog.
                m_c_CommunityDlg.dismiss();
                break;

            default:
                break;
            }
        }
    }

    /**
     * [OnCheckedChangeListener]のチェックイベント取得メソッド<br>
     * チェックイベント取得メソッドです.<br>
     * 公開モードがONのときコミュニティ名欄を無効にする<br>
     * 
     * @param c_Btn
     *            View ボタンを示すViewオブジェクト<br>
     * @param bl_Flg
     *            チェック状態のフラグ<br>
     */
    public void onCheckedChanged(CompoundButton c_Btn, boolean bl_Flg) {
        switch (c_Btn.getId()) {
        // MFP側の公開モードの場合
        case R.id.CommunityPublicSwitch:
            // Switching on disables the name field and resets its contents. Switching off
            // re-enables the field and keeps the current name.
            m_bl_Default = bl_Flg;
            m_c_CommunityDlg.enableCommunityNameEdit(!bl_Flg);
            if (bl_Flg) {
                m_c_CommunityDlg.resetCommunityName();
            }
            break;

        default:
            break;
        }
    }

    /**
     * リソースなどの解放を行います <br>
     * [CommunityDialog]で使用するリソースの解放を行います.
     */
    public void release() {
        // ダイアログのリソースを解放
        m_c_CommunityDlg.release();
        // Nulling the reference turns showDlg, hideDlg, onShow and onClick into no-ops.
        m_c_CommunityDlg = null;
    }

}
