/*
 * Creates, holds and hands out the panel's event handlers, then initialises and releases them as a
 * group. The constructor builds each handler, and init() must follow it, because some handlers
 * look up peers through this manager; the disconnect-timeout event fetches the connect dialog from
 * it. release() tears the handlers down but keeps the TCP socket and image conversion handlers
 * while a scan or conversion is running. After release(), getters return null for every handler
 * that was cleared.
 */
package jp.dalvolor.bt.kmpanel.event;

import android.util.Log;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_AddressBookDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ConnectDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ImeModeDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ModeSelDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_SearchDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_WaitCardDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.setting.AUIC_SettingDlgEvent;
import jp.dalvolor.bt.kmpanel.event.kmpanel.AUIC_ImageViewTouchEvent;
import jp.dalvolor.bt.testbug.Applog;

/**
 * イベント管理クラス
 *
 * イベントに関するクラスをまとめるクラス<br>
 * クラス生成、公開を行う<br>
 *
 */
public class AUIC_EventMng {

    /**
     * クラス名
     */
    private final String TAG = AUIC_EventMng.class.getSimpleName();

    /** Activityイベント */
    private AUIC_ActivityEvent      activityEvent           = null;
    /** ImageViewイベント */
    private AUIC_ImageViewTouchEvent imgViewTouchEvent      = null;
    /** ネットワークイベント */
    private AUIC_NetworkEvent       networkEvent            = null;
    /** 通信切断タイムアウトイベント */
    private AUIC_DisconnectTimeoutEvent
                                    disconnectTimeoutEvent  = null;
    /** 音声出力コールバックイベント */
    private AUIC_AudioPlayCallbackEvent
                                    audioPlayCallbackEvent  = null;
    /** NFCイベント */
    private AUIC_NfcEvent           nfcEvent                = null;
    /** 接続ダイアログ */
    private AUIC_ConnectDialogEvent connectDlgEvent         = null;
    /** モード選択ダイアログ */
    private AUIC_ModeSelDialogEvent modeSelDlgEvent         = null;
    /** カード待ちダイアログ */
    private AUIC_WaitCardDialogEvent
                                    waitCardEvent           = null;
    /** 検出ダイアログ */
    private AUIC_SearchDialogEvent  searchEvent             = null;
    /** IME文字入力 */
    private AUIC_ImeTextEvent       imeTextEvent            = null;
    /** IMEモード選択ダイアログ */
    private AUIC_ImeModeDialogEvent imeModeDlgEvent         = null;
    /** 宛先選択ダイアログ */
    private AUIC_AddressBookDialogEvent
                                    adrBookDlgEvent         = null;
    /** 設定ダイアログ */
    private AUIC_SettingDlgEvent    settingDlgEvent         = null;
    /** TCP受信ソケットI/F処理イベント */
    private AUIC_TcpSocketIfEvent   tcpSocketIfEvent        = null;
    /** イメージ編集処理イベント */
    private AUIC_ImgConvEvent       imageConvEvent          = null;

    /**
     * コンストラクタ<br>
     */
    public AUIC_EventMng() {

        // インスタンス生成
        modeSelDlgEvent         = new AUIC_ModeSelDialogEvent();
        // The connect dialog event is built here, but the disconnect-timeout event only fetches it
        // later in init(), so construction order between them does not matter.
        connectDlgEvent         = new AUIC_ConnectDialogEvent();
        waitCardEvent           = new AUIC_WaitCardDialogEvent();
        searchEvent             = new AUIC_SearchDialogEvent();
        adrBookDlgEvent         = new AUIC_AddressBookDialogEvent();
        imageConvEvent          = new AUIC_ImgConvEvent();
        tcpSocketIfEvent        = new AUIC_TcpSocketIfEvent();
        settingDlgEvent         = new AUIC_SettingDlgEvent();
        activityEvent           = new AUIC_ActivityEvent();
        imgViewTouchEvent       = new AUIC_ImageViewTouchEvent();
        imeTextEvent            = new AUIC_ImeTextEvent();
        imeModeDlgEvent         = new AUIC_ImeModeDialogEvent();
        networkEvent            = new AUIC_NetworkEvent();
        // Its constructor registers on the timer wakeup and keep-alive and reads the MFP network
        // from the app manager, so the platform and network managers must already exist.
        disconnectTimeoutEvent  = new AUIC_DisconnectTimeoutEvent();

        // 音声出力コールバックイベントに自身のコールバックをセット
        audioPlayCallbackEvent  = new AUIC_AudioPlayCallbackEvent();

        // The NFC event is created last because it takes the already-built activity event as the
        // receiver of onActivityResult, plus the MFP network that is notified after the intent
        // type check.
        Applog.log(TAG, "AUIC_EventMng", false);

        //NFCイベントの初期化
        nfcEvent = new AUIC_NfcEvent(
                        AUIC_AppMng.getActivity(),          //アクティビティ
                        activityEvent,                      //onActivityResultを受けるオブジェクト
                        AUIC_AppMng.getNLMng().getMFPNet());//Intent種別チェック後通知オブジェクト
    }

    /**
     * Activityイベント処理取得<br>
     * @return : Activityイベント処理
     */
    public AUIC_ActivityEvent getActivityEvent(){
        // Returns the instance made in the constructor, or null once release() has run.
        return activityEvent;
    }
    /**
     * ImageViewTouch処理取得<br>
     * @return : ImageViewTouchイベント処理
     */
    public AUIC_ImageViewTouchEvent getImgViewTouchEvent(){
        return this.imgViewTouchEvent;
    }
    /**
     * ネットワークイベント処理取得<br>
     * @return : ネットワークイベント処理
     */
    public AUIC_NetworkEvent getNetworkEvent() {
        return networkEvent;
    }
    /**
     * モード選択ダイアログイベント処理取得<br>
     * @return : モード選択ダイアログイベント処理
     */
    public AUIC_ModeSelDialogEvent getModeSelDlgEvent(){
        return this.modeSelDlgEvent;
    }
    /**
     * 接続ダイアログイベント処理取得<br>
     * @return : 接続ダイアログイベント処理
     */
    public AUIC_ConnectDialogEvent getConnectDlgEvent(){
        // The disconnect-timeout event reaches the connect dialog through this getter during its
        // init().
        return connectDlgEvent;
    }
    /**
     * カード待ちダイアログイベント処理取得<br>
     * @return : カード待ちダイアログイベント処理
     */
    public AUIC_WaitCardDialogEvent getWaitCardDlgEvent(){
        return this.waitCardEvent;
    }
    /**
     * 検出ダイアログイベント処理取得<br>
     * @return : 検出ダイアログイベント処理
     */
    public AUIC_SearchDialogEvent getSearchDlgEvent(){
        return this.searchEvent;
    }
    /**
    * IME文字入力イベント取得<br>
    * @return : IME文字入力イベント
    */
   public AUIC_ImeTextEvent getImeTextEvent() {
       return imeTextEvent;
   }
   /**
    * IMEモード選択ダイアログイベント取得<br>
    * @return : IMEモード選択ダイアログイベント
    */
   public AUIC_ImeModeDialogEvent getImeModeDlgEvent() {
       return imeModeDlgEvent;
   }
   /**
    * 宛先選択ダイアログイベント取得<br>
    * @return : 宛先選択ダイアログイベント
    */
   public AUIC_AddressBookDialogEvent getAdrBookDlgEvent() {
       return adrBookDlgEvent;
   }
   /**
    * NFCイベント取得<br>
    * @return : NFCイベント取得
    */
   public AUIC_NfcEvent getNfcEvent(){
       return nfcEvent;
   }
   /**
    * 環境設定ダイアログイベント処理取得<br>
    * @return : 環境設定ダイアログイベント処理
    */
   public AUIC_SettingDlgEvent getSettingDlgEvent(){
       return this.settingDlgEvent;
   }
   /**
   * TCP受信ソケットI/F処理イベント取得<br>
   * @return : TCP受信ソケットI/F処理イベント取得
   */
  public AUIC_TcpSocketIfEvent getTcpSocketIfEvent(){
      // After release() this can still return the live handler if a scan or image conversion was
      // running at that time.
      return this.tcpSocketIfEvent;
  }

    /**
     * イメージ処理イベント取得<br>
     * @return : イメージ処理イベント取得
     */
    public AUIC_ImgConvEvent getImageConvEvent() {
        // Like the TCP socket handler, this survives release() while either of the two is busy.
        return imageConvEvent;
    }

    /**
     * イベント管理クラスリリース<br>
     * @return : なし
     */
    public void release() {

        // The activity event gets onDestroy() rather than release().
        activityEvent.onDestroy();
        activityEvent = null;

        // The touch, network and NFC events are only dropped; no teardown call is made on them.
        imgViewTouchEvent = null;

        networkEvent = null;

        // Released before the connect dialog, which clears its references, so a late keep-alive or
        // timer notice unregisters it instead of showing a dialog.
        disconnectTimeoutEvent.release();
        disconnectTimeoutEvent = null;

        // Removes pending play-complete messages and drops the event sender, so later callbacks
        // from the audio service are ignored.
        audioPlayCallbackEvent.release();
        audioPlayCallbackEvent = null;

        modeSelDlgEvent.release();
        modeSelDlgEvent = null;

        connectDlgEvent.release();
        connectDlgEvent = null;

        waitCardEvent.release();
        waitCardEvent = null;

        searchEvent.release();
        searchEvent = null;

        imeTextEvent.release();
        imeTextEvent = null;

        imeModeDlgEvent.release();
        imeModeDlgEvent = null;

        adrBookDlgEvent.release();
        adrBookDlgEvent = null;

        nfcEvent = null;

        settingDlgEvent.release();
        settingDlgEvent = null;

        // イメージ処理コンバーター、TCP受信ソケットI/F停止処理の判定
        if (tcpSocketIfEvent.isScanning() || imageConvEvent.isImageConverting()) {
        }
        else {
            // TCP受信ソケットI/F停止処理
            Log.i("KMPanelActivity", "Scan処理停止");
            // Both handlers are stopped only when neither is busy; if a scan or an image
            // conversion is running, both stay alive and their fields keep pointing at them.
            tcpSocketIfEvent.release();
            tcpSocketIfEvent = null;
            // イメージ処理コンバーター停止処理
            Log.i("KMPanelActivity", "ImageConverting処理停止");
            imageConvEvent.release();
            imageConvEvent = null;
        }

    }

    /**
     * Eventの初期化処理 <br>
     * @return : なし
     */
    public void init(){

        // The disconnect-timeout event is initialised last, by which point the connect dialog it
        // fetches has had its own init(). The IME text, audio callback and NFC events have no init
        // step here.
        activityEvent.init();
        tcpSocketIfEvent.init();
        imageConvEvent.init();
        modeSelDlgEvent.init();
        connectDlgEvent.init();
        adrBookDlgEvent.init();
        searchEvent.init();
        waitCardEvent.init();
        settingDlgEvent.init();
        imeModeDlgEvent.init();
        networkEvent.init();
        imgViewTouchEvent.init();
        disconnectTimeoutEvent.init();
    }

}
