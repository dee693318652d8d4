/*
 * Base for event classes; it keeps the timer-wakeup object passed at construction so subclasses
 * can use it.
 */
package jp.dalvolor.bt.kmpanel.event;

import jp.dalvolor.bt.kmpanel.timer.AUIC_TimerWakeup;

/**
 *
 * イベントクラス
 *
 */
public class AUIC_BaseEvent {

    /** タイマウェイクアップクラス */
    protected AUIC_TimerWakeup      m_c_TimerWakeup;

    /**
     * タイマ処理コンストラクタ
     */
    public AUIC_BaseEvent(AUIC_TimerWakeup timerWakeup) {
        super();
        // Subclasses may pass null, as the disconnect-timeout event does, so this field can be
        // null.
        this.m_c_TimerWakeup = timerWakeup;
    }

}
