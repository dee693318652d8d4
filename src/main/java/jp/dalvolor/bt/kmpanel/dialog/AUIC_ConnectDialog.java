/*
 * Connection dialog for entering a device address: it binds the connect_dialog widgets to the
 * fields inherited from AUIC_ConnectBaseDialog. Every button click and the show and dismiss
 * callbacks go to one shared event object taken from the event manager. The connect button is
 * enabled only while the base gate flag and the address check both pass.
 */
package jp.dalvolor.bt.kmpanel.dialog;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ConnectDialogEvent;

//---------------------------------------------------
//  クラス 定義
//---------------------------------------------------

/**
 * 本体接続用ダイアログ表示
 *
 */
public class AUIC_ConnectDialog extends AUIC_ConnectBaseDialog {
    //-----------------------------------------------
    //  メソッド 定義
    //-----------------------------------------------

    public AUIC_ConnectDialog() {
        // initResources looks up views by id in connect_dialog, so this layout and those ids must
        // change together.
        super(R.style.Theme_ConnectDialog, R.layout.connect_dialog);
    }

    /**
     * リソースデータを取得する
     */
    @Override
    void initResources() {
        // ダイアログのパーツを取得
        m_c_IpAddressEdit = (EditText) findViewById(R.id.IpAddressEditText);
        m_c_ProgressBar = (ProgressBar) findViewById(R.id.ProgressBar);
        m_c_ErrIconImgView = (ImageView) findViewById(R.id.ErrIconImageView);
        m_c_ConnectBtn = (Button) findViewById(R.id.ConnectButton);
        m_c_CancelBtn = (Button) findViewById(R.id.CancelButton);
        m_c_MfpSelBtn = (Button) findViewById(R.id.MFPSelectButton);
        m_c_NicknameTextView = (TextView) findViewById(R.id.ConnectNicknameTextView);

        // イベントを割り当て
        AUIC_ConnectDialogEvent c_ConnectDialogEvent = AUIC_AppMng.getEventMng().getConnectDlgEvent();
        // The three buttons share one listener instance, so the event object has to tell them
        // apart by the clicked view.
        m_c_ConnectBtn.setOnClickListener(c_ConnectDialogEvent);
        m_c_CancelBtn.setOnClickListener(c_ConnectDialogEvent);
        m_c_MfpSelBtn.setOnClickListener(c_ConnectDialogEvent);
        setOnShowListener(c_ConnectDialogEvent);
        setOnDismissListener(c_ConnectDialogEvent);

        // 本体接続用ダイアログの状態を「表示中」とする
        m_si_ActiveView = 1;
    }

    /**
     * 本体接続ダイアログの送信ボタンの表示更新を行う
     */
    @Override
    protected void updateSendBtn() {
        // m_bl_TmpSendBtnEnable acts as an outer gate: when false the button stays off whatever
        // the address holds. When true it is narrowed by the address check and written back, so
        // after one invalid address it stays false until other code sets it true again.
        if (m_bl_TmpSendBtnEnable == true) {
            m_bl_TmpSendBtnEnable = isValidIpAddressText(getInputAddress());
        }
        m_bl_SendBtnEnable = m_bl_TmpSendBtnEnable;
        // Focusable follows enabled, so a disabled button is also skipped by key navigation.
        m_c_ConnectBtn.setEnabled(m_bl_SendBtnEnable);
        m_c_ConnectBtn.setFocusable(m_bl_SendBtnEnable);
    }
}
