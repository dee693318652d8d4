/*
 * Serves as the base activity. onCreate sets up AUIC_AppMng with this activity, takes the activity
 * event handler from the event manager, and from then on forwards lifecycle callbacks, new
 * intents, results, back presses and state saving to it. The handler reference also marks whether
 * the activity is still live: release and onDestroy set it to null, and every forwarder checks it
 * first. The activity also supplies the system services that AUIC_AppMng caches.
 */
package jp.dalvolor.bt.kmpanel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import jp.dalvolor.bt.kmpanel.event.AUIC_ActivityEvent;
import jp.dalvolor.bt.testbug.Applog;

/**
 * このアプリケーションの継承ActivityのBaseクラス。
 *
 */
public class AUIC_KMPanelActivity extends Activity {

	private final String TAG = AUIC_KMPanelActivity.class.getSimpleName();

	private AUIC_ActivityEvent m_c_ActivityEvent = null;

	@Override
	public void onCreate(Bundle c_SavedInstanceState) {

		super.onCreate(c_SavedInstanceState);

		// 画面設定
        setContentView(R.layout.main);

        // AppMng初期化
        AUIC_AppMng.onCreate(this);

        Applog.log(TAG, "onCreate: " + this.getIntent().getAction(), false);

      // ActivityEvent初期設定
        m_c_ActivityEvent = AUIC_AppMng.getEventMng().getActivityEvent();
        // The saved state is null on a fresh start and holds what onSaveInstanceState stored when
        // the activity is recreated.
        m_c_ActivityEvent.onCreate(c_SavedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent c_Intent) {
	    super.onNewIntent(c_Intent);
	    Applog.log(TAG, "onNewIntent", false);
	    Applog.log(TAG, "onNewIntent", false);
	    if (m_c_ActivityEvent != null) {
	          m_c_ActivityEvent.onNewIntent(c_Intent);
	      }
	}
	@Override
	public void onResume() {
      super.onResume();
	    Applog.log(TAG, "onResume", false);
	    if (m_c_ActivityEvent != null) {
	        m_c_ActivityEvent.onResume();
	    }
	}

	@Override
	public void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (m_c_ActivityEvent != null) {
			m_c_ActivityEvent.onUserLeaveHint();
		}
	}

	@Override
	public void onPause() {
		// Arms AUIC_AppMng.release before pausing, so the onDestroy that normally follows can tear
		// the managers down.
		AUIC_AppMng.releaseEnable();
		if (m_c_ActivityEvent != null) {
			m_c_ActivityEvent.onPause();
		}
      super.onPause();
	}

	@Override
	public void onDestroy() {
		// If a newer activity's AUIC_AppMng.onCreate has already released this one, the handler is
		// null here, so the shared managers that now belong to the newer activity are not
		// released.
		if (m_c_ActivityEvent != null) {
			m_c_ActivityEvent = null;
			AUIC_AppMng.release();
		}
    	super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (m_c_ActivityEvent != null) {
			m_c_ActivityEvent.onActivityResult(requestCode, resultCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Default back handling runs when no handler remains or when the handler returns true.
		if (m_c_ActivityEvent == null || m_c_ActivityEvent.onBackPressed()) {
			super.onBackPressed();
		}
	}

	// 各種サービスへのアクセス用メソッド
    public WindowManager getWindowMng() {
        return (WindowManager) getSystemService(Context.WINDOW_SERVICE);
    }

    public WifiManager getWiFiMng() {
        // Taken from the application context; if that context is null the method returns null.
        WifiManager c_Wifi = null;

        Context c_Context = this.getApplicationContext();
        if (c_Context != null) {
            c_Wifi = (WifiManager) c_Context.getSystemService(Context.WIFI_SERVICE);
        }

        return c_Wifi;
    }

    public ConnectivityManager getConnectivityMng() {
        return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public SensorManager getSensorMng() {
        return (SensorManager)getSystemService(Context.SENSOR_SERVICE);
    }

    public InputMethodManager getIMMng() {
        return (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /*
     * Activityが破棄された際に必要なデータを保持する
    */

    @Override
    public void onSaveInstanceState(Bundle c_OutState) {

        super.onSaveInstanceState(c_OutState);

        if (m_c_ActivityEvent != null) {
            // イベント処理クラスオブジェクトが存在する場合、
            // イベント処理クラスの状態保存メソッドを呼び出す
            m_c_ActivityEvent.onSaveInstanceState(c_OutState);
        }
    }

	/**
	 * 内部領域の解放
	 */
	public void release() {
		// Called by AUIC_AppMng.release; dropping the handler makes the lifecycle forwarders and
		// onDestroy skip their work.
		m_c_ActivityEvent = null;
	}
}
