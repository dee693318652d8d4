/*
 * Runs a CountDownTimer for a card-wait dialog, passing each tick and the final finish on to the
 * given AUIC_WaitCardDialogEvent. release drops that reference once the timer is no longer needed.
 */
package jp.dalvolor.bt.kmpanel.timer;

import android.os.CountDownTimer;

import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_WaitCardDialogEvent;

/**
 *
 * カード待ちタイマ
 *
 */
public class AUIC_WaitCardTimer extends CountDownTimer {

    private AUIC_WaitCardDialogEvent m_c_WaitCardDlgEvent = null;

    /**
     * コンストラクタ.
     *
     * @param sl_Time　タイム
     * @param sl_Interval　インターバル
     * @param c_WaitCardDialogEvent ダイアログイベント
     */
    public AUIC_WaitCardTimer(long sl_Time, long sl_Interval, AUIC_WaitCardDialogEvent c_WaitCardDialogEvent) {
        // sl_Time is the total countdown in ms and sl_Interval is the tick spacing. For example,
        // 30000 and 1000 give about one tick per second before onFinish.
        super(sl_Time, sl_Interval);
        this.m_c_WaitCardDlgEvent = c_WaitCardDialogEvent;
    }

    @Override
    public void onFinish() {
        this.m_c_WaitCardDlgEvent.onTimerFinish();
    }

    @Override
    public void onTick(long sl_Time) {
        // sl_Time is the number of milliseconds left until onFinish.
        this.m_c_WaitCardDlgEvent.onTimerTick(sl_Time);
    }

    /**
     *
     *
     * タイマー開放.
     *
     */
    public void release() {
        // onTick and onFinish use this field without a null check, so cancel the countdown before
        // calling release.
        this.m_c_WaitCardDlgEvent = null;
    }
}
