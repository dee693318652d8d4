/*
 * Keeps the running panel activity and the managers built for it in static fields so that other
 * code can reach them through the static getters. onCreate first tears down the managers left from
 * an earlier activity, then creates the log, GL renderer, NL, PL and Event managers and
 * initialises the renderer and the three managers in that order. release only does work after
 * releaseEnable has been called, which the activity does in onPause, and it clears the manager
 * references and the lazily cached system services. Every read and write of the release flag
 * happens while holding m_c_ReleaseLock.
 */
package jp.dalvolor.bt.kmpanel;

import android.app.FragmentManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageViewGLRenderer;
import jp.dalvolor.bt.kmpanel.draw.AUIC_MsgDraw;
import jp.dalvolor.bt.kmpanel.event.AUIC_EventMng;
import jp.dalvolor.bt.kmpanel.log.ALBC_KMPanelLog;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_NLMng;

/**
 * メインタスク内のリソース管理クラス
 *
 */
public class AUIC_AppMng {

    /** 唯一のインスタンス */
    private static AUIC_KMPanelActivity m_c_Activity = null;
    private static ALBC_KMPanelLog m_c_KMPanelLog = null;
    private static AUIC_PLMng m_c_PLMng = null;
    private static ALBC_NLMng m_c_NLMng = null;
    private static AUIC_EventMng m_c_EventMng = null;
    private static AUIC_ImageViewGLRenderer m_c_GLRenderer = null;
    private static FragmentManager m_c_FragmentManager = null;
    private static WindowManager m_c_WindowManager = null;
    private static WifiManager m_c_WifiManager = null;
    private static ConnectivityManager m_c_ConnectivityMng = null;
    private static InputMethodManager m_c_IMMng = null;
    private static Configuration m_c_Configuration = null;
    private static Object m_c_ReleaseLock = null;

    /**
     * Gate for release: while it is false release does nothing, so a destroy without a prior pause
     * leaves the managers in place.
     */
    private static boolean m_bl_ReleaseEnable = false;

    static {
        // インスタンス生成
        m_c_ReleaseLock = new Object();
    }

    /**
     * These getters return null before the first onCreate and after a release that ran.
     */
    public static AUIC_KMPanelActivity getActivity() {
        return m_c_Activity;
    }

    public static ALBC_KMPanelLog getKMPanelLog() {
        return m_c_KMPanelLog;
    }

    public static AUIC_ImageViewGLRenderer getGLRenderer() {
        return m_c_GLRenderer;
    }

    public static AUIC_PLMng getPLMng() {
        return m_c_PLMng;
    }

    public static ALBC_NLMng getNLMng() {
        return m_c_NLMng;
    }

    public static AUIC_EventMng getEventMng() {
        return m_c_EventMng;
    }

    private AUIC_AppMng() {
    }

    /**
     * Activity生成直後のListener
     *
     * @param c_Activity
     *            アクティビティ
     */
    public static void onCreate(AUIC_KMPanelActivity c_Activity) {

        /* 既にインスタンスが存在する場合は解放 */
        synchronized (m_c_ReleaseLock) {
            // Managers from an earlier activity are still registered, so the flag is forced on to
            // make release run now, under the same lock, before the new managers replace them.
            if (m_c_Activity != null) {
                m_bl_ReleaseEnable = true;
                release(); // 解放可能後に release
            }
            // Leaves the flag off for the new activity whether or not a release just ran, so it
            // has to pause before it can be released.
            m_bl_ReleaseEnable = false;
        }

        AUIC_MsgDraw.init(c_Activity);

        // アクティビティ設定
        m_c_Activity = c_Activity;
        // LogFileSetting
        m_c_KMPanelLog = new ALBC_KMPanelLog();
        // 各マネージャークラスのインスタンス生成
        m_c_GLRenderer = new AUIC_ImageViewGLRenderer();
        // Construction and initialisation are separate passes, so every getter already returns the
        // new instance by the time the first init runs.
        m_c_NLMng = new ALBC_NLMng();
        m_c_PLMng = new AUIC_PLMng();
        m_c_EventMng = new AUIC_EventMng();
        // 初期化
        m_c_GLRenderer.init();
        m_c_NLMng.init();
        m_c_PLMng.init();
        m_c_EventMng.init();
    }

    protected static void releaseEnable() {
        synchronized (m_c_ReleaseLock) {
            m_bl_ReleaseEnable = true;
        }
    }

    /**
     * 内部領域の解放
     */
    public static void release() {
        // When the flag is set, every manager from onCreate has to be present; the renderer is
        // dropped without a release call, and m_c_Activity.release clears the activity's own event
        // reference.
        synchronized (m_c_ReleaseLock) {
            /* 解放可能の場合 */
            if (m_bl_ReleaseEnable) {
                // 各インスタンスの解放を行う
                m_c_Activity.release();
                m_c_Activity = null;
                // LogFileRelease
                m_c_KMPanelLog.release();
                m_c_KMPanelLog = null;
                m_c_GLRenderer = null;
                m_c_PLMng.release();
                m_c_PLMng = null;
                m_c_NLMng.release();
                m_c_NLMng = null;
                m_c_EventMng.release();
                m_c_EventMng = null;
                // 各メンバー初期化
                m_c_FragmentManager = null;
                m_c_WindowManager = null;
                m_c_WifiManager = null;
                m_c_ConnectivityMng = null;
                m_c_IMMng = null;
                m_c_Configuration = null;
                // 解放可能フラグをOFFにする
                m_bl_ReleaseEnable = false;
            }
        }
    }

    // 各種サービスへのアクセス用メソッド
    public static FragmentManager getFragmentMng() {
        if (m_c_FragmentManager == null) {
            // Service getters cache the service from the current activity on first use and need an
            // activity to be set; release clears these caches so the next activity fetches its
            // own.
            m_c_FragmentManager = m_c_Activity.getFragmentManager();
        }
        return m_c_FragmentManager;
    }

    public static WindowManager getWindowMng() {
        if (m_c_WindowManager == null) {
            m_c_WindowManager = m_c_Activity.getWindowMng();
        }
        return m_c_WindowManager;
    }

    public static WifiManager getWiFiMng() {
        if (m_c_WifiManager == null) {
            m_c_WifiManager = m_c_Activity.getWiFiMng();
        }
        return m_c_WifiManager;
    }

    public static ConnectivityManager getConnectivityMng() {
        // Only this getter checks for a missing activity: it returns null in that case and tries
        // again on the next call.
        if ((m_c_ConnectivityMng == null) && (m_c_Activity != null)) {
            m_c_ConnectivityMng = m_c_Activity.getConnectivityMng();
        }
        return m_c_ConnectivityMng;
    }

    public static InputMethodManager getIMMng() {
        if (m_c_IMMng == null) {
            m_c_IMMng = m_c_Activity.getIMMng();
        }
        return m_c_IMMng;
    }

    public static Configuration getConfiguration() {
        if (m_c_Configuration == null) {
            m_c_Configuration = m_c_Activity.getResources().getConfiguration();
        }
        return m_c_Configuration;
    }
}
