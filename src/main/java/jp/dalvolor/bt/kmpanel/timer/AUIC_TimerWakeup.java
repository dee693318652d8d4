/*
 * Runs a wakeup timer that tells observers on the main thread once a set time has passed since the
 * last reset, without sending anything itself. The start methods take either minutes (5000 ms
 * ticks) or milliseconds (200 ms ticks). They schedule ALBC_TimeoutTask on a daemon timer, and the
 * task only posts message 0x1000 to m_c_Handler. handleMessage checks the time since the last
 * reset against m_sl_Timeout. When it is reached, handleMessage calls exitTimer, which sets the
 * timed-out flag, and then sends Integer 2 to observers. isTimeOut reads that flag.
 */
package jp.dalvolor.bt.kmpanel.timer;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.Observable;
import java.util.Observer;
import java.util.Timer;
import java.util.TimerTask;

import jp.dalvolor.bt.kmpanel.log.ALBC_KMPanelLog;

/**
 * @brief Wakeup用クラス.<br>
 *        main threadへメッセージを送信させるためのTimerクラス
 * 
 */
public class AUIC_TimerWakeup implements Handler.Callback {

	/**
	 * setChanged on each call makes every notifyObservers reach all observers.
	 */
	private static class ALBC_Observable extends Observable {

		public ALBC_Observable() {
			super();
		}

		@Override
		public void notifyObservers(Object o) {
			setChanged();
			super.notifyObservers(o);
		}
	}

	public static final int AUID_MsgFixedRising = 0x1000;
	public static final int AUID_FixedRisingTime = 5000;
	/**
	 * Tick period used by startMilliSecTimer instead of AUID_FixedRisingTime.
	 */
	private static final int AUID_FixedRisingMilliSecTime = 200;
	private static final long AUID_OneMinByMs = 1000 * 60;

	private long m_sl_LastEventTime = 0; // 最終イベント受信時間
	private long m_sl_Timeout = 0; // タイムアウト値

	private Timer m_c_Timer; // タイマー
	private ALBC_TimeoutTask m_c_TimeoutTask; // タイマータスク
	private Handler m_c_Handler;
	private ALBC_Observable m_c_Observable;
	
	/**
	 * Starts true so isTimeOut reports true before any start. The start methods clear it and
	 * exitTimer sets it again.
	 */
	private boolean m_bl_TimeOut = true;

	/**
	 * コンストラクタ
	 * 
	 */
	public AUIC_TimerWakeup() {
		// コンストラクタ
		this.m_c_Timer = null;
		this.m_c_TimeoutTask = null;
		// The callback is this object, so ticks are handled on the constructing thread's looper.
		this.m_c_Handler = new Handler(this);
		this.m_c_Observable = new ALBC_Observable();
	}

	/**
	 * ハンドラー通知 登録
	 * 
	 */
	public void addObserver(Observer c_Observer) {
		if (c_Observer != null) {
			this.m_c_Observable.addObserver(c_Observer);
		}
	}

	/**
	 * 最終イベント時間リセット
	 * 
	 */
	public void reset() {
		this.m_sl_LastEventTime = System.currentTimeMillis();
	}

	/**
	 * timeout(分)をセットする。<br>
	 * この関数はtimerを動かさない
	 * 
	 * @param ss_TimeOut
	 * タイムアウト値(分)。(ss_TimeOutは１～の時だけを使う)
	 * 
	 */
	public void setConnectTimeOut(short ss_TimeOut) {
		// A value of zero or less is only logged and leaves the earlier timeout in place. A
		// running timer uses the new value from its next tick.
		if (0 < ss_TimeOut) {
			// Example: 3 minutes gives 3 * 60000 = 180000 ms. The product is a long, so even 32767
			// minutes fits.
			this.m_sl_Timeout = ss_TimeOut * AUID_OneMinByMs;
		} else {
			ALBC_KMPanelLog.outputLog(
					"KMPanel",
					"AUIC_TimerWakeup.setConnectTimeOut [ss_TimeOut( "
							+ ss_TimeOut + " ) <= 0]");
		}
	}

	/**
	 * WakeUp用タイマー開始.<br>
	 * KeepAliveの処理は行わない
	 *
	 * @param ss_Timeout タイムアウト値(分)
	 *
	 */
	public void startTimer(short ss_Timeout) {
		// A rejected value starts no timer and leaves the flag and timeout unchanged.
		if (0 >= ss_Timeout) {
			Log.e("KMPanel",
					"AUIC_TimerWakeup.startTimer 0 >= ss_Timeout(" + ss_Timeout
							+ ")");
		} else {
			this.m_sl_Timeout = ss_Timeout * AUID_OneMinByMs;

			this.m_sl_LastEventTime = System.currentTimeMillis();
			
			this.m_bl_TimeOut = false;

			// A new daemon timer is made on every call without touching an older one, so call
			// exitTimer before starting again.
			this.m_c_Timer = new Timer(true);
			this.m_c_TimeoutTask = new ALBC_TimeoutTask(m_c_Handler);

			// タイマーのスケジュールをセットします。
			this.m_c_Timer.schedule(m_c_TimeoutTask, AUID_FixedRisingTime,
					AUID_FixedRisingTime);

		}

	}
	
	/**
	 * WakeUp用タイマー開始.<br>
	 *
	 * @param sl_Time タイムアウト値
	 * (MSec)
	 */
	public void startMilliSecTimer(long sl_Time) {
		if (0 >= sl_Time) {
			Log.e("KMPanel",
					"AUIC_TimerWakeup.startMilliSecTimer 0 >= sl_Time(" + sl_Time
							+ ")");
		} else {
			// The value is used as is. With 200 ms ticks, 1000 ms fires between 1000 and 1200 ms
			// after the last reset.
			this.m_sl_Timeout =  sl_Time;

			this.m_sl_LastEventTime = System.currentTimeMillis();
			
			this.m_bl_TimeOut = false;

			this.m_c_Timer = new Timer(true);
			this.m_c_TimeoutTask = new ALBC_TimeoutTask(m_c_Handler);

			// タイマーのスケジュールをセットします。
			this.m_c_Timer.schedule(m_c_TimeoutTask, AUID_FixedRisingMilliSecTime,
					AUID_FixedRisingMilliSecTime);

		}

	}

	/**
	 * 
	 * タイマー終了.
	 * 
	 */
	public void exitTimer() {
		// The flag is set first, so it reads true even if no timer was ever started.
		this.m_bl_TimeOut = true;
		if (this.m_c_Timer != null) {
			this.m_c_Timer.cancel();
		}

		if (this.m_c_TimeoutTask != null) {			
			this.m_c_TimeoutTask.cancel();
		}
	}
	
	/**
	 * WakeupのTimeout処理完了判別
	 * 
	 * @return true タイマー未開始または、タイム・アップの状態
	 * @return false タイマー動作中
	 */
	public boolean isTimeOut() {
		return  m_bl_TimeOut;
	}

	/**
	 * 
	 * ハンドラー
	 * 
	 */
	public boolean handleMessage(Message c_Msg) {
		boolean b_Success = true;

		if (c_Msg.what == AUID_MsgFixedRising) {
			if ((System.currentTimeMillis() - this.m_sl_LastEventTime) >= this.m_sl_Timeout) {
				this.exitTimer();

				// Observers tell this timeout apart by the Integer 2.
				this.m_c_Observable
						.notifyObservers(new Integer(2));
			}
		} else {
			b_Success = false;
		}

		return b_Success;
	}

	/**
	 * 
	 * タイマータスク.
	 * 
	 */
	private static class ALBC_TimeoutTask extends TimerTask {

		private Handler m_c_Handler = null;

		/**
		 * コンストラクタ
		 * 
		 * @param c_Handler
		 *            ハンドラー
		 */
		public ALBC_TimeoutTask(Handler c_Handler) {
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
			Message c_Message = this.m_c_Handler
					.obtainMessage(AUID_MsgFixedRising);
			this.m_c_Handler.sendMessage(c_Message);
		}
	}

}
