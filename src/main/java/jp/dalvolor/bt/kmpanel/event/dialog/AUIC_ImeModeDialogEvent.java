/*
 * IME-mode controller that sends the text typed in the IME dialog to the connected device, driven
 * by the text-send timer it observes. The Send button calls startConnect, which arms a 5000 ms
 * timer and connects. startKeyboardLink then stops the timer and either shows the check dialog or
 * calls sendTxt, which arms a 1000 ms timer and sets m_bl_SendFlag. When the timer notifies,
 * update() reads the connect status and reports success or failure through endSend. While an NFC
 * connection is in progress, the timeout is extended to 20000 ms instead.
 */
package jp.dalvolor.bt.kmpanel.event.dialog;

import android.content.DialogInterface;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.draw.AUIC_MsgDraw;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ConnectInfoNfc;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;

/**
 * IMEモードダイアログ (コントローラ)。<br>
 */
public class AUIC_ImeModeDialogEvent extends AUIC_ConnectDlgBaseEvent implements View.OnClickListener , Observer {
    /** カーソル位置 */
    private int m_si_CursorPos = 0;
    /** 確定テキスト */
    private String m_c_CommitText = null;
    
    /**
     * インスタンス生成。<br>
     */
    public AUIC_ImeModeDialogEvent(){
        // The text-send timer becomes the base timer, and registering as its observer routes its
        // notifications to update().
        super( AUIC_AppMng.getPLMng().getTxtSendTimer() );
        m_c_TimerWakeup.addObserver(this);
    }
    
    /**
     * 初期化処理(何もしない)。<br>
     */
    public void init(){
    }
    
    /**
     * リリース処理。<br>
     */
    public void release(){
        // Only the address and device name passed in by other classes are cleared.
        super.release();
    }
    
    /**
     * キーボード連携実施。<br>
     * @param si_CursorPos カーソル位置
     * @param c_CommitText 確定テキスト
     */
    public void startKeyboardLink(int si_CursorPos , String c_CommitText){
        // Ignored while a send is pending; sendTxt sets the flag, and update() and disconnect()
        // clear it.
        if(!m_bl_SendFlag){
            m_si_CursorPos = si_CursorPos;
            m_c_CommitText = c_CommitText;
            
            // A null commit text becomes "" so that insertText can take substrings of it.
            if( m_c_CommitText == null ){
                m_c_CommitText = "";
            }

            // The text goes out only while the connect timer has not timed out, and the pending
            // timer is stopped before the check dialog or the send.
            if(!m_c_TimerWakeup.isTimeOut()){
                m_c_TimerWakeup.exitTimer();
                
                // テキスト確認ダイアログを表示
                if( isShowCheckDlg() ){
                    showCheckDlg();
                }else{
                    sendTxt();
                }
            }
        }
    }
    
    /**
     * テキスト確認ダイアログ表示判定。<br>
     * @retval true 表示する
     * @retval false 表示しない
     */
    private boolean isShowCheckDlg(){
        // The check dialog is shown unless the setting turns it off or NFC is in use. If the
        // settings object is null, true is kept; if the NFC info is null, the value set so far is
        // kept.
        boolean bl_Ans;
        bl_Ans = true;
        try{
            // 設定でOFFか否か
            if(!m_c_SettingInfo.getKeyboardLinkCheck()){
                bl_Ans = false;
            }
            // NFCで接続中か否か
            ALBC_ConnectInfoNfc c_ConnectInfoNfc = m_c_MfpNet.getConnectInfoNfc();
            if(c_ConnectInfoNfc.bl_Use){
                bl_Ans = false;
            }
            
        }catch(NullPointerException e){
            // なにもしない
        }
        return bl_Ans;
    }
    
    /**
     * テキスト確認ダイアログ表示。<br>
     */
    private void showCheckDlg() {
        if( m_c_ImeModeDlg !=null ){
            m_c_ImeModeDlg.showCheckDlg();
        }
    }
    
    /**
     * ダイアログを隠す。<br>
     */
    public void hideDlg(){
        if( m_c_ImeModeDlg !=null ){   
            m_c_ImeModeDlg.dismiss();
        }
    }
    
    /**
     * ボタン押下。<br>
     * @param c_Btn ボタン
     */
    public void onClick(View c_Btn) {
        int i_BtnId = c_Btn.getId();
        switch(i_BtnId){
        // The device-select button opens the search dialog.
        case R.id.ImeMFPSelBtn:
            m_c_SearchDlgEvent.showDlg();
            break;
            
        case R.id.ImeInputModeBtn:
            showSelectInputMode();
            break;
            
        case R.id.ImeSendBtn:
            startConnect();
            break;
      
        // Close hides this dialog and returns to the mode-select dialog.
        case R.id.ImeCloseBtn:
            hideDlg();
            m_c_ModeSelDlgEvent.showDlg();
            break;
            
        default:
            break;
        }
    }
    
    /**
     * 接続ボタンを押下できるかどうかを返す。<br>
     * @retval true 接続できる
     * @retval false 接続できない
     */
    public boolean isConnectBtnEnable(){
        // Returns false while the IME dialog has not been created.
        return m_c_ImeModeDlg == null ? false : m_c_ImeModeDlg.isConnectBtnEnable();
    }
    
    /**
     * 接続開始。<br>
     */
    public void startConnect(){
        // The 5000 ms connect window is armed before the request, so update() runs even if the
        // connection never completes.
        m_c_TimerWakeup.startMilliSecTimer( ALBD_ConnectTimeOut );
        super.startConnect();
    }
    
    /**
     * 接続ダイアログ表示時処理。<br>
     * @param c_Dialog 接続ダイアログ
     */
    public void onShow( DialogInterface c_Dialog ) {
        super.onShow(c_Dialog);
        if( m_c_ImeModeDlg !=null ){
            // The one-shot flag is consumed here, so only the first show after setOnceHideIme()
            // hides the keyboards.
            if(getOnceHideIme()){
                m_c_ImeModeDlg.hideIme();
                m_c_ImeModeDlg.hideIpEditIme();
            } else {
                m_c_ImeModeDlg.showIme();
            }
        }
    }
    
    /**
     * 接続ダイアログ非表示時処理。<br>
     * @param c_Dialog 接続ダイアログ
     */
    public void onDismiss( DialogInterface c_Dialog ) {
        // Disconnecting also clears the send flag. The dialog's connect state is reset next, and
        // the base then sets the cancel state. The dialog is not null-checked here.
        disconnect();
        m_c_ImeModeDlg.clearConnectState();
        super.onDismiss(c_Dialog);
    }
    
    /**
     * @see jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ConnectDlgBaseEvent#setIpAddress(String)
     */
    public void setIpAddress(String c_Ip){
        // A null device name makes startConnect use the name looked up from connect info.
        setIpAddressAndDeviceName(c_Ip, null);
    }
    
    /**
     * @see jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ConnectDlgBaseEvent#setIpAddressAndDeviceName(String, String)
     */
    public void setIpAddressAndDeviceName(String c_Ip, String c_DeviceName){
        // Nothing is stored when the dialog does not exist, so startConnect then ignores the
        // address as well.
        if( m_c_ImeModeDlg != null ){
            m_c_ImeModeDlg.setIpAddress(c_Ip);
            m_c_IpAddressFromOther = c_Ip;
            m_c_DeviceNameFromOther = c_DeviceName;
        }
    }
    
    /**
     * テキスト送信。<br>
     */
    public void sendTxt() {
        // The 1000 ms timer gives update() the moment to judge the send result.
        m_c_TimerWakeup.startMilliSecTimer( ALBD_SendTimeOut );
        
        String c_SendText = prepareText();
        // The text's length is passed along with the text itself.
        m_c_EventSend.notifyText( 0, c_SendText.length(), (byte) 0, c_SendText , "" );
            
        // 実行した事を設定 
        m_bl_SendFlag = true;
    }
    
    /**
     * テキスト準備。<br>
     * @return String 送信テキスト
     */
    private String prepareText() {
        // The commit text is used only when the dialog is null. Otherwise the dialog's edit text
        // is used, spliced into the commit text when the insert setting is on and device option 0
        // equals 1.
        String c_SendText = m_c_CommitText;
        if( m_c_ImeModeDlg !=null ){
            c_SendText = m_c_ImeModeDlg.getImeEditTxt();
            
            byte sb_OptInsertEnable =
                m_c_MfpOptInfo.getMfpOptInfo( 0 );
            if( m_c_SettingInfo.getKLInputMethod() && sb_OptInsertEnable == 1 ){
                // 入力モードが"挿入" かつ 機器側の挿入オプションが有効な場合
                c_SendText = insertText(c_SendText);
            }
        }
        
        return c_SendText;
    }
    
    /**
     * 文字列挿入処理。<br>
     * @param c_InsertText 文字列
     * @return String 送信文字列
     */
    private String insertText(String c_InsertText) {
        String c_ReturnText;
        try {
            // Example: commit text "abcd", cursor 2 and insert "XY" give "abXYcd". A cursor
            // outside 0 to the length gives "".
            c_ReturnText = m_c_CommitText.substring(0, m_si_CursorPos);
            c_ReturnText += c_InsertText;
            c_ReturnText += m_c_CommitText.substring(m_si_CursorPos, m_c_CommitText.length()); 
            
        } catch (IndexOutOfBoundsException e) {
            c_ReturnText = "";
            e.printStackTrace();
        }
        return c_ReturnText;
    }
    
    
    /**
     * 接続解除。<br>
     */
    public synchronized void disconnect() {
        // Synchronized, so clearing the flag and disconnecting run together; clearing the flag
        // lets a new keyboard link start.
        m_bl_SendFlag = false;
        m_c_MfpNet.disconnect(ALBC_MFPNet.ALBC_AplDisconnectReason.E_CancelConnect);
    }

    /**
     * 更新通知処理。<br>
     */
    public void update(final Observable c_Observer, Object c_Message) {
        // A missing or finishing activity skips the status handling, but the send flag is still
        // cleared at the end.
        if(m_c_Activity != null && !m_c_Activity.isFinishing()){
            if( m_c_MfpNet.isNfcConnecting() ){
                // NFC接続中はタイムアウトを延長する
                m_c_TimerWakeup.startMilliSecTimer( ALBD_NfcConnectTimeout );
                return;
            }
            // Connected with the flag set means the text was sent: OK with state 0. Connected
            // without it means nothing was sent in time: NG with state 65535 and a message dialog.
            // Disconnect does nothing. Any other status is a network failure with state 4097.
            switch(m_c_MfpNet.getConnectStatus()) {
            case E_Connected:
                if(m_bl_SendFlag){
                    // 送信完了
                    endSend(true, ALBC_MFPNet.ALBC_AplDisconnectReason.E_CompleteAdrBook,
                        0, R.string.ImeMsgOk, false);
                }else{
                    // 送信失敗
                    endSend(false, ALBC_MFPNet.ALBC_AplDisconnectReason.E_Timeout,
                        65535, R.string.ImeMsgNg, true);
                }
                break;
            case E_Disconnect:
                // 連携終了
                break;
            default: 
                // 送信失敗
                endSend(false, ALBC_MFPNet.ALBC_AplDisconnectReason.E_Timeout,
                    4097, R.string.AdrBookMsgNgConnectNetwork, false);
                break;
            }
        }
        m_bl_SendFlag = false;
    }

    /**
     * 接続終了処理。<br>
     * @param bl_Success 送信成功/失敗フラグ
     * @param sb_Reason 終了理由
     * @param si_ConnectSts 接続状態
     * @param si_MsgResId メッセージリソースID
     * @param bl_UseMsgDlg メッセージダイアログを使用するか
     */
    private void endSend(boolean bl_Success,byte sb_Reason,int si_ConnectSts, int si_MsgResId
                        ,boolean bl_UseMsgDlg){
        // A message id of 0 skips everything, including the disconnect.
        if(si_MsgResId != 0){
            // 切断処理のあと、ダイアログ表示
            m_c_MfpNet.setCancelState(true);
            m_c_MfpNet.disconnect(sb_Reason);
            showDlg(si_ConnectSts);
            // A network failure uses the connection-failed dialog; other results use a message
            // dialog or a short message, chosen by bl_UseMsgDlg.
            if(si_MsgResId == R.string.AdrBookMsgNgConnectNetwork){
                AUIC_MsgDraw.showConnectionFailedDlg(si_MsgResId);
            }
            else if(bl_UseMsgDlg){
                AUIC_MsgDraw.showMsgDlg(si_MsgResId);
            }else{
                AUIC_MsgDraw.showMsg(si_MsgResId);
            }
            
            // The sound matches the result: success or failure.
            if(bl_Success){
                m_c_AudioPlayer.playSuccess();
            } else {
                m_c_AudioPlayer.playFailed();
            }
            if( m_c_ImeModeDlg !=null ){
                // The edit field gets focus back so the user can type again.
                m_c_ImeModeDlg.setEditFocus();
            }

        }
    }

    /**
     * 挿入モード設定
     * @param bl_Insert 挿入モードのON/OFF
     */
    public void setInputModeInsert(Boolean bl_Insert) {
        if( m_c_SettingInfo != null ){
            // The setting is saved first, then the dialog is shown again in state 0 so it can pick
            // up the new mode.
            m_c_SettingInfo.saveKLInputMethod(bl_Insert);
        }
        if( m_c_ImeModeDlg !=null ){
            m_c_ImeModeDlg.show(0);
        }
    }

    /**
     * 挿入モード取得
     * @return boolean 挿入モードか否か
     */
    public Boolean isInputModeInsert() {
        // Returns false while the settings object is not yet set.
        Boolean bl_IsInputMode = false;
        if( m_c_SettingInfo != null ){
            bl_IsInputMode = m_c_SettingInfo.getKLInputMethod();
        }
        return bl_IsInputMode;
    }

    /**
     * 入力モード選択表示。<br>
     */
    private void showSelectInputMode() {
        if( m_c_ImeModeDlg !=null ){
            m_c_ImeModeDlg.showSelectInputMode();
        }
    }
} // public class AUIC_ImeModeDialogEvent
