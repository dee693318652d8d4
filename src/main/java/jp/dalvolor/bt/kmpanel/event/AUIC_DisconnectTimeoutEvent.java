/*
 * Observes both the timer wakeup and the keep-alive notifier, and on any notice drops the MFP
 * connection with a timeout reason and shows the connect dialog. The constructor reads the network
 * object and registers as an observer of both. init() must then fetch the connect dialog before
 * the first notice is handled. release() clears both references, so later notices unregister this
 * observer instead.
 */
package jp.dalvolor.bt.kmpanel.event;

import java.util.Observable;
import java.util.Observer;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ConnectDialogEvent;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;

/**
 * 通信切断タイムアウトイベント
 *
 * キープアライブまたは、タイマウェイクアップのイベントを受けて切断処理を行う<br>
 *
 */
public class AUIC_DisconnectTimeoutEvent extends AUIC_BaseEvent implements Observer {

    /** MFP通信ネットワーク */
    private ALBC_MFPNet             mfpNet                  = null;
    /** 接続ダイアログ */
    private AUIC_ConnectDialogEvent connectDlgEvent         = null;

    /**
     * コンストラクタ<br>
     */
    public AUIC_DisconnectTimeoutEvent() {
        // No timer object is kept in the base; the timer wakeup is reached through the app manager
        // only to register.
        super(null);

        mfpNet = AUIC_AppMng.getNLMng().getMFPNet();

        // タイマウェイクアップ監視登録
        AUIC_AppMng.getPLMng().getTimerWakeup().addObserver(this);

        // キープアライブ監視登録
        AUIC_AppMng.getPLMng().getKeepAlive().addObserver(this);
    }

    /**
     * 初期化<br>
     */
    public void init() {
        // update() calls the dialog without a null check, so this must run before any notice
        // arrives.
        connectDlgEvent = AUIC_AppMng.getEventMng().getConnectDlgEvent();
    }

    /**
     * 通信切断タイムアウトイベント<br>
     * キープアライブまたは、タイマウェイクアップのイベント発生時に受信する<br>
     * @param ob    キープアライブクラス、またはタイマクラス
     * @param arg   切断要因(タイマー種別)
     */
    public void update(Observable ob, Object arg) {

        // A notice already queued when release() ran is dropped with the observer.
        if (mfpNet == null) {
            ob.deleteObserver(this);
            return;
        }

        // 通信切断通知
        mfpNet.disconnect(ALBC_MFPNet.ALBC_AplDisconnectReason.E_Timeout);

        // 通知されたタイマー種別を取得
        int dlgtype = -1;
        try {
            // A null or non-Integer arg throws here, is caught and leaves dlgtype at -1, which
            // selects the default type.
            dlgtype = (Integer)arg;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 表示ダイアログ種別をセット
        int type = 8705;
        // Example: arg 1 with connect mode 0 gives 8706; arg 1 with any other mode, or arg 2,
        // gives 8705.
        if (dlgtype == 1 &&
            mfpNet.getConnectMode() == 0) {
            // タイマー種別が1かつ接続モードが0の場合は別のダイアログ種別
            type = 8706;

        }

        // 接続ダイアログを表示
        connectDlgEvent.showDlg(type);
    }

    /**
     * リリース<br>
     */
    public void release() {

        connectDlgEvent = null;
        // Clearing mfpNet is what makes the next update() unregister instead of disconnecting.
        mfpNet = null;
    }
}
