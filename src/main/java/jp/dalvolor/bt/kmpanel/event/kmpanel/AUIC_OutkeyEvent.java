/*
 * Turns touches on the panel's hardware-key views into key events for the event sender, and runs
 * the sliding drawer that holds those keys. onTouch maps the view id to a key id and the motion
 * action to down (0) or up (1). It drops drawer touches outside the handle area, then
 * onTouchOutkey decides what to send. A PowerSave press also posts a delayed long-press check to a
 * Handler whose callback is this object, and a sequence number and a flag, shared by the touch
 * path and handleMessage, decide whether that check still sends event 2. The same Handler carries
 * a five-second auto-close message, started when the drawer opens or a touch ends and cancelled by
 * any other touch action or by closing.
 */
package jp.dalvolor.bt.kmpanel.event.kmpanel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.draw.AUIC_OutkeyDraw;
import jp.dalvolor.bt.kmpanel.draw.AUIC_OutkeySlidingDrawer;
import jp.dalvolor.bt.kmpanel.draw.AUIC_SlidingDrawer;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_EventSend;

/**
 * 操作面ハード鍵イベント処理クラス
 */
public class AUIC_OutkeyEvent extends AUIC_BaseEvent
    implements View.OnTouchListener,
        AUIC_SlidingDrawer.OnDrawerOpenListener,
        AUIC_SlidingDrawer.OnDrawerCloseListener,
        Handler.Callback {

    /**
     * LED点滅(点灯)メッセージ
     */
    public static final int AUID_BlinkLedOnMsg = 1;
    /**
     * LED点滅(消灯)メッセージ
     */
    public static final int AUID_BlinkLedOffMsg = 2;
    /**
     * PowerSaveボタン用遅延送信
     */
    public static final int AUID_PowerSaveKeyMsg = 3;
    /**
     * 自動で閉じる機能
     */
    public static final int AUID_AutoCloseMsg = 4;
    /**
     * PowerSaveボタン用遅延送信時間(mSec)
     */
    private static final long AUID_PowerSaveKeyDelayTime = 2000;
    /**
     * 自動で閉じる機能の時間(5sec)
     */
    private static final long AUID_AutoCloseSlidingTime = 5000L;
    /**
     * 操作面ハード鍵描画クラス
     */
    private AUIC_OutkeyDraw m_c_OutkeyDraw = null;
    /**
     * 操作面ハード鍵開閉クラス
     */
    private AUIC_OutkeySlidingDrawer m_c_SlidingDrawer = null;
    /**
     * EventSender
     */
    private ALBC_EventSend m_c_EventSend = null;
    /**
     * 遅延メッセージ用のハンドラ
     */
    private Handler m_c_Handler = null;
    /**
     * PowerSaveボタン用遅延送信フラグ
     */
    private boolean m_bl_SendPowerSaveEventFlg = false;
    /**
     * 遅延メッセージのシーケンス番号
     */
    private int m_si_SeqNo = 0;

    /**
     * コンストラクタ
     * @param c_OutkeyDraw 操作面ハード鍵描画用クラス
     * @param c_SlidingDrawer 操作面ハード鍵開閉クラス
     */
    public AUIC_OutkeyEvent(AUIC_OutkeyDraw c_OutkeyDraw, AUIC_OutkeySlidingDrawer c_SlidingDrawer) {
        super(null);
        
        m_c_OutkeyDraw = c_OutkeyDraw;
        m_c_SlidingDrawer = c_SlidingDrawer;
        m_c_EventSend = AUIC_AppMng.getNLMng().getEventSend();
        // The Handler is bound to the Looper of the thread running this constructor, so the
        // delayed PowerSave and auto-close messages come back to handleMessage on that thread;
        // building it on a thread without a Looper fails.
        m_c_Handler = new Handler(this);
        
    }

    /** {@inheritDoc} */
    public boolean onTouch(View c_View, MotionEvent c_Event)  {
        
        // Views missing from the conversion table give key id -1, which onTouchOutkey drops
        // without sending, though such touches still restart or cancel the auto-close timer below.
        byte sb_KeyId = convertResourceIdToOutkeyId(c_View.getId());
        byte sb_Event = convertActionToEvent(c_Event.getAction()); 
        // Releasing or cancelling restarts the 5-second auto-close countdown. Any other action,
        // move included, cancels it, so the drawer stays open while a finger is down.
        if (sb_Event == 1) {
            startAutoCloseSlidingTimer();
        } else {
            stopAutoCloseSlidingTimer();
        }
        
        // Key 3 covers the drawer, its handle areas and the three LED views; their touches count
        // only when the view-local point lies in the handle area, otherwise the event becomes -1
        // and is not forwarded.
        if (sb_KeyId == 3) {
            boolean isHandleArea = isTouchHandleArea(c_Event);
            if (!isHandleArea) {
                sb_Event = -1;
            }
        }
        
        // -1 covers actions other than down, up and cancel, and dropped handle touches. Nothing is sent
        // for them.
        if (sb_Event != -1) {
            onTouchOutkey(sb_KeyId, sb_Event);
        }
        
        // Only the background and no-touch views report the touch as consumed; for key views false
        // is returned, so the view's own touch handling still runs.
        return isProcessedResourceId(c_View.getId());
    }
    
    /**
     * 操作面開ボタンエリアにあればタッチ可能
     * @param c_Event
     * @return true タッチ可能／false タッチ不可能
     */
    private boolean isTouchHandleArea(MotionEvent c_Event) {
        int si_TouchX = (int) c_Event.getX();
        int si_TouchY = (int) c_Event.getY();
        return m_c_OutkeyDraw.isInHandleArea(si_TouchX, si_TouchY);
    }
    
    /**
     * 操作面ハード鍵タッチ処理
     * @param sb_KeyId 操作面ハード鍵ID
     * @param sb_Event 操作面ハード鍵タッチイベント
     */
    private void onTouchOutkey(byte sb_KeyId, byte sb_Event) {
        
        // Starts true, so every key listed below forwards its down or up event as is; only the
        // default branch clears it.
        boolean bl_SendMessage = true;
        switch (sb_KeyId) {
            // PowerSave sends its down and up events at once like the other keys, and its down
            // also schedules the long-press check. Example: press (seq 1), release, press again
            // (seq 2) within 2 s; the seq 1 message then finds the flag cleared again but an older
            // number and sends nothing, and only the seq 2 message, 2 s after the second press,
            // can send event 2.
            case 1: {
                // PowerSaveキーを離した場合
                if (sb_Event == 1) {
                    
                    // 長押しイベントの遅延送信を抑止するフラグのみ設定
                    if (m_bl_SendPowerSaveEventFlg == false) {
                        m_bl_SendPowerSaveEventFlg = true;
                    }
                    
                } else { // 押下時は長押し判定用のメッセージを遅延送信する
                
                    // Clearing the flag arms the pending check; a release before 2000 ms sets it
                    // again and the check is then dropped.
                    m_bl_SendPowerSaveEventFlg = false;
                    // The counter ties each delayed message to its press, so only the message from
                    // the latest press can fire.
                    m_si_SeqNo++;
                    
                    sendDelayPowerKeyMessage(sb_KeyId, m_si_SeqNo);
                }
                break;
            }

            case 3: {
                // A down on a drawer part makes the panel transparent; dispatchDraw and
                // onDrawerClosed turn it back.
                if (sb_Event == 0) {
                    m_c_OutkeyDraw.setTransparent(true);
                }
                break;
            }
                
            case 2:
            case 4:
            case 5: 
            case 15:
            case 16:
            case 22:
            case 25:
            case 29:
            case 30:
            case 32: {
                break;
            }
            
            default: {
                // Unmapped views (key id -1) end here, so nothing is sent for them.
                bl_SendMessage = false;
                break;
            }
        }
        
        if (bl_SendMessage) {
            
            // 操作面ハード鍵押下メッセージ送信
            m_c_EventSend.touchOutkey(sb_KeyId, sb_Event);
        }
        
    }

    /**
     * タッチイベントを処理済みとするリソースIDか判定
     * @param si_Id リソースID
     * @return true 処理済み／false 未処理
     */
    private boolean isProcessedResourceId(int si_Id) {
        boolean bl_IsProcessed = false;
        
        switch (si_Id) {
        case R.id.OutkeyAreaBackground:
        case R.id.NoTouchView: {
            bl_IsProcessed = true;
            break;
        }
        }
        
        return bl_IsProcessed;
    }

    /** {@inheritDoc} */
    public void onDrawerClosed() {
        // Hides the no-touch view, clears any transparency left from a handle press and redraws
        // before cancelling a pending auto-close.
        m_c_OutkeyDraw.showNoTouchView(false);
        m_c_OutkeyDraw.setTransparent(false);
        m_c_OutkeyDraw.redraw();
        
        stopAutoCloseSlidingTimer();
    }

    /** {@inheritDoc} */
    public void onDrawerOpened() {
        // The no-touch view stays shown while the drawer is open, and onTouch reports touches on
        // it as consumed.
        m_c_OutkeyDraw.showNoTouchView(true);
        m_c_OutkeyDraw.redraw();
        
        startAutoCloseSlidingTimer();
    }
    
    /** {@inheritDoc} */
    public boolean handleMessage(Message c_Msg) {

        // Returns true for the four message kinds; for any other id it logs and returns false, so
        // the Handler falls back to its own handleMessage.
        boolean bl_Ret = true;
        short ss_LedId;
        switch (c_Msg.what) {
        case AUID_BlinkLedOnMsg:
            // arg1 carries the LED id, narrowed to short before drawing.
            ss_LedId = (short)c_Msg.arg1;
            m_c_OutkeyDraw.blinkDraw(ss_LedId, true);
            break;
            
        case AUID_BlinkLedOffMsg:
            ss_LedId = (short)c_Msg.arg1;
            m_c_OutkeyDraw.blinkDraw(ss_LedId, false);
            break;
            
        case AUID_PowerSaveKeyMsg: {
            
            // arg1 and arg2 were set by sendDelayPowerKeyMessage: the key id and the sequence
            // number at press time.
            byte sb_KeyId = (byte) c_Msg.arg1;
            int si_SequenceNo = c_Msg.arg2;
            
            procPowerSaveKey(sb_KeyId, si_SequenceNo);
            break;
        }
        
        case AUID_AutoCloseMsg: {
            
            procAutoClose();
            break;
        }
        
        default:
            Log.e("KMPanel",
                    "AUIC_OutkeyEvent.handleMessage doesn't use msgId=" + c_Msg.what);
            bl_Ret = false;
            break;
        }

        return bl_Ret;
    }
    
    /**
     * PowerSaveキー長押しイベント送信処理
     * @param sb_KeyId キーID
     * @param si_SequenceNo シーケンスNo
     */
    private void procPowerSaveKey(byte sb_KeyId, int si_SequenceNo) {
        if (m_bl_SendPowerSaveEventFlg == false) { // 既に離されているか送信済みの場合は処理しない
            if (m_si_SeqNo == si_SequenceNo) { // 最後の押下イベントに対応するメッセージの場合のみ送信する
                m_bl_SendPowerSaveEventFlg = true;
                // Event 2 is the long-press event; setting the flag first means the later release
                // sends only its normal up event and no second event 2.
                m_c_EventSend.touchOutkey(sb_KeyId, (byte) 2);
            }
        }
    }
    
    /**
     * ボタンのリソースIDを操作面ハード鍵ID変換
     * @param si_Id リソースID
     * @return keyId キーID
     */
    private byte convertResourceIdToOutkeyId(int si_Id) {

        // -1 marks views without a key id; several drawer parts share id 3 so they act as one key.
        byte sb_OutkeyId = -1;
        
        switch (si_Id) {
        case R.id.OutkeyReset:
            sb_OutkeyId = 22;
            break;
            
        case R.id.OutkeyStop:
            sb_OutkeyId = 4;
            break;
            
        case R.id.OutkeyStart:
            sb_OutkeyId = 5;
            break;
            
        case R.id.OutkeyPowersave:
            sb_OutkeyId = 1;
            break;
            
        case R.id.OutkeyTenkey:
            sb_OutkeyId = 2;
            break;
            
        case R.id.OutkeyPreview:
            sb_OutkeyId = 29;
            break;
            
        case R.id.OutkeyMenu:
            sb_OutkeyId = 15;
            break;
            
        case R.id.OutkeyAccess:
            sb_OutkeyId = 25;
            break;
            
        case R.id.OutkeyGuide:
            sb_OutkeyId = 32;
            break;
            
        case R.id.OutkeyEnlarge:
            sb_OutkeyId = 16;
            break;
            
        case R.id.OutkeySlidingDrawer:
        case R.id.HandleArea:
        case R.id.HandleAreaBackground:
        case R.id.LedNormal:
        case R.id.LedData:
        case R.id.LedError:
            sb_OutkeyId = 3;
            break;
        }
        
        return sb_OutkeyId;
    }
    
    /**
     * イベントをAndroidの操作面ハード鍵のイベントから共通のイベントに変換
     * @param si_Action ハード鍵イベント
     * @return sb_EventId タッチイベント
     */
    private byte convertActionToEvent(int si_Action) {
        // Down maps to event 0, and up and cancel map to event 1. Every other action maps to -1.
        byte sb_EventId = -1;
        
        switch (si_Action) {
        case MotionEvent.ACTION_DOWN:
            sb_EventId = 0;
            break;
            
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            sb_EventId = 1;
            break;
        }

        return sb_EventId;
    }
    
    /**
     * PowerSaveキーの処理をメッセージの遅延送信
     * @param sb_KeyId キーID
     * @param si_SequenceNo シーケンスNo
     */
    private void sendDelayPowerKeyMessage(byte sb_KeyId, int si_SequenceNo) {
        // Messages from earlier presses are not removed from the queue; procPowerSaveKey filters
        // them by sequence number instead.
        Message c_Msg = m_c_Handler.obtainMessage(AUID_PowerSaveKeyMsg, (int) sb_KeyId, si_SequenceNo);
        m_c_Handler.sendMessageDelayed(c_Msg, AUID_PowerSaveKeyDelayTime);
    }
    
    /**
     * 描画時に透過表示を解除する
     */
    public void dispatchDraw() {
        // Undoes the transparency that a handle press set, each time the panel is drawn.
        m_c_OutkeyDraw.setTransparent(false);
    }
    
    /**
     * 自動でドロワーを閉じるタイマーをスタート
     */
    private void startAutoCloseSlidingTimer() {
        // Does nothing while the drawer is closed; removing any pending message first keeps at
        // most one auto-close queued, so each call restarts the full 5000 ms.
        if (m_c_SlidingDrawer.isOpened()) {
            stopAutoCloseSlidingTimer();
            Message c_Msg = m_c_Handler.obtainMessage(AUID_AutoCloseMsg);
            m_c_Handler.sendMessageDelayed(c_Msg, AUID_AutoCloseSlidingTime);
        }
    }
    /**
     * 自動でドロワーを閉じる
     */
    private void procAutoClose() {
        m_c_SlidingDrawer.animateClose();
    }
    
    /**
     * 自動でドロワーを閉じるタイマーをストップ
     */
    private void stopAutoCloseSlidingTimer() {
        // Removes only auto-close messages; pending PowerSave checks stay queued.
        if (m_c_Handler.hasMessages(AUID_AutoCloseMsg)) {
            m_c_Handler.removeMessages(AUID_AutoCloseMsg);
        }
    }
}
