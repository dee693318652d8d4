/*
 * Sends a keep-alive through the event sender every 2000 ms on a background daemon timer, and
 * stops itself after 20000 ms pass without a call to reset. startTimer schedules
 * ALBC_KeepAliveTask, whose run sends the keep-alive on the timer thread and then posts message
 * 4096 to m_c_Handler. handleMessage runs on the handler's looper thread, compares the time since
 * the last reset with m_sl_Timeout and, once it is reached, cancels the timer and passes Integer 1
 * to the registered observers. reset shares m_sl_LastEventTime with that check and postpones the
 * timeout.
 */
package jp.dalvolor.bt.kmpanel.timer;

import android.os.Handler;
import android.os.Message;

import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_EventSend;

/**
 *
 * Keep Alive送信用クラス.
 *
 */
public class AUIC_KeepAlive implements Handler.Callback {

    /**
     * Observable only notifies while its changed flag is set, so this override sets it on every
     * call and each notifyObservers reaches all observers.
     */
    private class ALBC_Observable extends Observable {

        public ALBC_Observable() {
            super();
        }

        @Override
        public void notifyObservers(Object o) {
            setChanged();
            super.notifyObservers(o);
        }
    }

    /**
     * Used as both the first delay and the period of the task, in milliseconds.
     */
    private static final int AUID_KeepAliveRisingTime = 2000;
    /**
     * The only message code handleMessage accepts.
     */
    private static final int AUID_MsgFixedRising      = 4096;
    /**
     * Copied into m_sl_Timeout by startTimer.
     */
    private static final int AUID_Timeout             = 20000;

    private long m_sl_LastEventTime = 0; // 最終イベント受信時間
    private long m_sl_Timeout = 0; // タイムアウト値

    private Timer m_c_Timer;	// タイマー
    private ALBC_KeepAliveTask m_c_KeepAliveTask;	// タイマータスク
    private Handler m_c_Handler;
    private ALBC_EventSend m_c_EventSend;
    private ALBC_Observable m_c_Observable;

    /**
     * コンストラクタ
     *
     */
    public AUIC_KeepAlive() {
        // コンストラクタ
        this.m_c_Timer = null;
        this.m_c_KeepAliveTask = null;
        // With this object as callback, handleMessage runs on the looper of the constructing
        // thread, not on the timer thread.
        this.m_c_Handler = new Handler(this);
        this.m_c_Observable = new ALBC_Observable();
        this.m_c_EventSend = AUIC_AppMng.getNLMng().getEventSend();
    }

    /**
     * ハンドラー通知 登録
     *
     */
    public void addObserver(Observer c_Observer) {
        if(c_Observer != null) {
            this.m_c_Observable.addObserver(c_Observer);
        }
    }

    /**
     * KeepAlive時間リセット
     *
     */
    public void reset(){
        // With 2000 ms checks and a 20000 ms timeout, the timer stops between 20 and 22 seconds
        // after the last reset.
        this.m_sl_LastEventTime = System.currentTimeMillis();
    }

    /**
     *
     * タイマー開始.
     *
     */
    public void startTimer() {
        m_sl_Timeout = AUID_Timeout;

        this.m_sl_LastEventTime = System.currentTimeMillis();

        // The timer is a daemon and a new one is built on every call, so exitTimer must run before
        // a second startTimer or the earlier timer keeps firing.
        this.m_c_Timer = new Timer(true);
        m_c_KeepAliveTask = new ALBC_KeepAliveTask(m_c_Handler);

        // タイマーのスケジュールをセットします。
        m_c_Timer.schedule(m_c_KeepAliveTask,
                AUID_KeepAliveRisingTime,
                AUID_KeepAliveRisingTime);
    }

    /**
     *
     *
     * タイマー終了.
     *
     */
    public void exitTimer() {
        if(this.m_c_Timer != null) {
            // Timer.cancel drops all scheduled tasks, and calling it again has no effect, so
            // exitTimer may be repeated.
            this.m_c_Timer.cancel();
        }

        if(this.m_c_KeepAliveTask != null) {
            this.m_c_KeepAliveTask.cancel();
        }
    }

    /**
     *
     * ハンドラー
     *
     */
    public boolean handleMessage(Message c_Msg) {
        boolean b_Success = true;

        // Returning false lets the Handler fall back to its own handleMessage for other codes.
        if (c_Msg.what == AUID_MsgFixedRising){
            // Example: after a reset at t=0, the check at t=20000 gives 20000 >= 20000 and stops
            // the timer.
            if ((System.currentTimeMillis() - this.m_sl_LastEventTime) >= this.m_sl_Timeout) {
                // The timer is cancelled before observers are told, so no new ticks are scheduled
                // after the notice.
                this.exitTimer();

                // Observers receive Integer 1 for this timeout; AUIC_TimerWakeup sends 2 for its
                // own.
                this.m_c_Observable.notifyObservers(new Integer(1));
            }
        }else{
            b_Success = false;
        }

        return b_Success;
    }

    /**
     *
     * タイマータスク.
     *
     */
    public class ALBC_KeepAliveTask extends TimerTask {

        private Handler m_c_Handler = null;

        /**
         * コンストラクタ
         *
         * @param c_Handler ハンドラー
         */
        public ALBC_KeepAliveTask(Handler c_Handler) {
            // コンストラクタ
            this.m_c_Handler = c_Handler;
        }

        /*
         * (非 Javadoc)
         *
         * @see java.util.TimerTask#run()
         */
        @Override
        public void run() {
            // Runs on the timer thread on every tick, whether or not the timeout is near.
            m_c_EventSend.keepAlive();

            // The message targets m_c_Handler, so the timeout check moves onto the handler's
            // thread.
            Message c_Message = this.m_c_Handler.obtainMessage(AUID_MsgFixedRising);
            this.m_c_Handler.sendMessage(c_Message);
        }
    }
}
