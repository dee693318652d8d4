/*
 * Shared controller base for the connect dialogs. Static fields hold the activity, resources,
 * drawing helpers, network-library objects and the three dialog views, and init() fills them, so
 * whichever instance runs it supplies them to every subclass instance. getModeSelect() picks which
 * of the three dialogs (0 connect, 1 IME, 2 address book) each per-mode method acts on; any other
 * value does nothing. startConnect shows the dialog in state 1, resolves a device name and hands
 * address, name and mode to the network library. onShow draws the background bitmap, and onDismiss
 * sets the network cancel state.
 */
package jp.dalvolor.bt.kmpanel.event.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_AddressBookDialog;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_ConnectDialog;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_ImeModeDialog;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageTexture;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageViewDraw;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;
import jp.dalvolor.bt.kmpanel.serviceif.ALBC_AudioPlayer;
import jp.dalvolor.bt.kmpanel.timer.AUIC_TimerWakeup;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ConnectInfo;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_EventSend;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MfpOptInfo;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SettingInfo;

/**
 * 接続ダイアログ ベースクラス。 (コントローラ)
 *
 */
public abstract class AUIC_ConnectDlgBaseEvent extends AUIC_BaseEvent
    implements DialogInterface.OnShowListener, DialogInterface.OnDismissListener{
    
    /** アクティビティ */
    protected static Activity m_c_Activity =  null;
    
    /** リソース */
    protected static Resources m_c_Res =  null;
    
    /** 画像処理管理 描画 */
    protected static AUIC_ImageViewDraw m_c_ImageViewDraw =  null;
    
    /** 画像処理管理 テクスチャ */
    protected static AUIC_ImageTexture m_c_ImageTexture =  null;
    
    /** 接続ダイアログ */
    protected static AUIC_ConnectDialog m_c_ConnectDlg =  null;
    
    /** IMEダイアログ */
    protected static AUIC_ImeModeDialog m_c_ImeModeDlg =  null;
    
    /** アドレス帳ダイアログ */
    protected static AUIC_AddressBookDialog m_c_AdrBookDlg =  null;
    
    /** ネットライブラリ */
    protected static ALBC_MFPNet m_c_MfpNet =  null;
    
    /** 設定情報 */
    protected static ALBC_SettingInfo m_c_SettingInfo =  null;
    
    /** Option機能情報 */
    protected static  ALBC_MfpOptInfo m_c_MfpOptInfo =  null;
    
    /** event送信 */
    protected static ALBC_EventSend m_c_EventSend =  null;
    
    /** 接続機器情報 */
    protected static ALBC_ConnectInfo m_c_ConnectInfo =  null;
    
    /** 音声 */
    protected static ALBC_AudioPlayer m_c_AudioPlayer =  null;
    
    /** 検索ダイアログ */
    protected static  AUIC_SearchDialogEvent m_c_SearchDlgEvent =  null;
    
    /** 接続モード選択ダイアログ */
    protected static  AUIC_ModeSelDialogEvent m_c_ModeSelDlgEvent =  null;
    
    /** 他クラスから渡されたアドレス */
    protected String m_c_IpAddressFromOther = "";
    /** 他クラスから渡されたデバイス名 */
    protected String m_c_DeviceNameFromOther = null;
    
    /** 送信済フラグ */
    protected boolean m_bl_SendFlag = false;
    
    /** 発起時にIMEを表示しないフラグ */
    private boolean m_bl_IsOnceHideIme = false;
    
    /** 接続タイムアウト */
    protected static final long ALBD_ConnectTimeOut = 5000;
    /** NFC接続用タイムアウト */
    protected static final long ALBD_NfcConnectTimeout = 20000;
    /** 送信タイムアウト */
    protected static final long ALBD_SendTimeOut = 1000;
    /** Wi-Fi遷移完了検知時の送信タイムアウト */
    protected static final long ALBD_WifiChangedSendTimeout = 3000;
    
    /**
     * インスタンス生成。<br>
     * @param c_TimerWakeup タイマー
     */
    public AUIC_ConnectDlgBaseEvent(AUIC_TimerWakeup c_TimerWakeup) {
        // The timer is kept by the base event as m_c_TimerWakeup, which exitTimer, resetTimer and
        // subclasses use.
        super(c_TimerWakeup);
    }
    
    /**
     * 各クラスやメンバ変数、ダイアログの初期化 。<br>
     */
    public void init() {
        // The activity must already be registered with the app manager, because its resources are
        // read from it on the next line.
        m_c_Activity = AUIC_AppMng.getActivity();
        m_c_Res = m_c_Activity.getResources();
        
        m_c_ImageViewDraw = AUIC_AppMng.getPLMng().getImageViewDraw();
        m_c_ImageTexture = AUIC_AppMng.getPLMng().getImageTexture();
        m_c_MfpNet = AUIC_AppMng.getNLMng().getMFPNet();
        m_c_SettingInfo = AUIC_AppMng.getNLMng().getSettingInfo();
        m_c_MfpOptInfo = AUIC_AppMng.getNLMng().getMfpOptInfo();
        m_c_EventSend = AUIC_AppMng.getNLMng().getEventSend();
        m_c_ConnectInfo = AUIC_AppMng.getNLMng().getConnectInfo();
        m_c_AudioPlayer = AUIC_AppMng.getPLMng().getAudioPlayer();
        
        m_c_SearchDlgEvent = AUIC_AppMng.getEventMng().getSearchDlgEvent();
        m_c_ModeSelDlgEvent = AUIC_AppMng.getEventMng().getModeSelDlgEvent();
        
        // Each call creates new dialog objects and replaces the static ones shared by every
        // subclass instance.
        m_c_ConnectDlg = new AUIC_ConnectDialog();
        m_c_ImeModeDlg = new AUIC_ImeModeDialog();
        m_c_AdrBookDlg = new AUIC_AddressBookDialog();
    }
    
    /**
     * リリース処理。<br>
     */
    public void release(){
        // After release, the equals check in startConnect compares against null and fails, so a
        // device name passed in earlier is no longer used.
        m_c_IpAddressFromOther = null;
        m_c_DeviceNameFromOther = null;
    }
    
    /**
     * モード判断。<br>
     * @return byte モード
     */
    public byte getModeSelect(){
        // The returned mode selects the dialog in the switches below: 0 connect, 1 IME, 2 address
        // book.
        return m_c_ModeSelDlgEvent.getModeSelect();
    }
    
    /**
     * 接続開始。<br>
     */
    public void startConnect(){
        // The dialog is shown in connect state 1 before the request goes to the network library.
        showDlg( 1 );
        
        // The name from connect info is replaced only when the input matches the address another
        // class set and a name came with it. Example: after setIpAddressAndDeviceName("a", "X"),
        // input "a" gives "X", while input "b" keeps the looked-up name.
        String c_IpAddress = getInputAddress();
        String c_DeviceName = 
            m_c_ConnectInfo.getDeviceName( c_IpAddress );
        if( c_IpAddress.equals(m_c_IpAddressFromOther)
            && m_c_DeviceNameFromOther != null ){
            // 他クラスから接続先アドレスがセットされてきた場合はそのデバイス名を表示する
            c_DeviceName = m_c_DeviceNameFromOther;
        }
        m_c_MfpNet.startConnect( c_IpAddress, c_DeviceName, getModeSelect() );
    }
    
    /**
     * ニックネーム反映 。<br>
     * @param c_Nickname ニックネーム
     */
    public void setNickname(String c_Nickname) {
        // A null dialog or mode-select event, as before init() has run, is logged and ignored.
        try{
            switch( getModeSelect() ){
            case 0:
                m_c_ConnectDlg.setNickname(c_Nickname);
                break;
                
            case 1:
                m_c_ImeModeDlg.setNickname(c_Nickname);
                break;
                
            case 2:
                m_c_AdrBookDlg.setNickname(c_Nickname);
                break;
            default:
                break;
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }
    
    /**
     * ニックネーム更新 。<br>
     */
    public void updateNickname() {
        // The nickname is looked up for the address in the current dialog and written back to that
        // same dialog, with "" as the second argument to the lookup.
        String c_Ip = getInputAddress();
        String c_Nickname =
            m_c_ConnectInfo.getNickname( c_Ip , "" );
        setNickname( c_Nickname );
    }
    
    /**
     * IME表示無効設定。発起時にIMEを表示しないフラグをONにする。<br>
     */
    public void setOnceHideIme() {
        m_bl_IsOnceHideIme = true;
    }
    
    /**
     * 発起時にIMEを表示しないフラグを取得 。<br>
     * @retval true  IME非表示をする
     * @retval false IMEを表示をする
     */
    protected boolean getOnceHideIme(){
        // Read-and-clear: the method returns true once after setOnceHideIme() and false on later
        // calls.
        boolean bl_Flg = m_bl_IsOnceHideIme;
        m_bl_IsOnceHideIme = false;
        return bl_Flg;
    }
    
    /**
     * 各ダイアログ表示。<br>
     * @param si_ConnectState 接続状態
     */
    public void showDlg(int si_ConnectState){
        try{
            // The mode-select dialog is hidden first, so it does not stay up under the connect
            // dialog.
            m_c_ModeSelDlgEvent.hideDlg();
            
            switch( getModeSelect() ){
            case 0:
                // Each dialog's size is adjusted before show so the layout fits the current
                // screen.
                m_c_ConnectDlg.adjustDlgSize();
                m_c_ConnectDlg.show( si_ConnectState );
                break;
                
            case 1:
                m_c_ImeModeDlg.adjustDlgSize();
                m_c_ImeModeDlg.show(si_ConnectState);
                break;
                
            case 2:
                m_c_AdrBookDlg.adjustDlgSize();
                m_c_AdrBookDlg.show(si_ConnectState);
                break;
                
            default:
                break;
            }
            
        }catch(NullPointerException e){
            e.printStackTrace();
        }
    }
    
    /**
     * 各ダイアログ非表示。<br>
     */
    abstract void hideDlg();
    
    /**
     * 接続ダイアログ表示時処理。<br>
     * @param c_Dialog ダイアログ
     */
    public void onShow( DialogInterface c_Dialog ) {
        try{
            // The background is decoded on every show; if memory runs out, the error is logged and
            // the draw request is skipped.
            Bitmap c_Bmp = BitmapFactory.decodeResource( m_c_Res , R.drawable.apl_bg );
            m_c_ImageTexture.setBitmap(c_Bmp);
            m_c_ImageViewDraw.drawRequest(true);
        }catch(OutOfMemoryError e){
            e.printStackTrace();
        }
    }
    
    /**
     * 接続ダイアログ非表示時処理。<br>
     * @param c_Dialog ダイアログ
     */
    public void onDismiss( DialogInterface c_Dialog ) {
        // Any dismissal, whatever its cause, puts the network library into the cancel state.
        m_c_MfpNet.setCancelState(true);
    }
    
    /**
     * 入力アドレス取得 。<br>
     * @return String 入力アドレス
     */
    public String getInputAddress() {
        // "" is returned for an unknown mode or when a dialog or event is null.
        String c_Str = "";
        try{
            switch( getModeSelect() ){
            case 0:
                c_Str = m_c_ConnectDlg.getInputAddress();
                break;
                
            case 1:
                c_Str = m_c_ImeModeDlg.getInputAddress();
                break;
                
            case 2:
                c_Str = m_c_AdrBookDlg.getInputAddress();
                break;
                
            default:
                break;
            }
        }catch(NullPointerException e){
            e.printStackTrace();
        }
        return c_Str;
    } 
    
    /**
     * Timerの終了。<br>
     */
    public void exitTimer(){
        // The timer is stopped only while it is still running, that is, not yet timed out.
        if(m_c_TimerWakeup != null && !m_c_TimerWakeup.isTimeOut()){
            m_c_TimerWakeup.exitTimer();
        }
    }
    
    /**
     * Timer「Wi-Fi Changed送信」を再スタート。<br>
     */
    public void resetTimer(){
        // A running timer is restarted with the 3000 ms Wi-Fi-changed window; a timer that has
        // already timed out is left alone.
        if(m_c_TimerWakeup != null && !m_c_TimerWakeup.isTimeOut()){
            m_c_TimerWakeup.exitTimer();
            m_c_TimerWakeup.startMilliSecTimer(ALBD_WifiChangedSendTimeout);
        }
    }
    
    /**
     * 他のクラスから接続先アドレスを設定する。<br>
     * @param c_IpAddress 接続先アドレス
     */
    public abstract void setIpAddress(String c_IpAddress);
    
    /**
     * 他のクラスから接続先アドレスと接続先アドレスに対応するデバイス名を設定する<br>
     * @param c_IpAddress 接続先アドレス
     * @param c_DeviceName デバイス名
     */
    public abstract void setIpAddressAndDeviceName(String c_IpAddress, String c_DeviceName);
}
