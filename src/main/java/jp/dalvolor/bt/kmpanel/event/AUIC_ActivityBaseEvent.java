package jp.dalvolor.bt.kmpanel.event;

import android.app.Activity;
import android.content.ComponentName;
import android.content.pm.PackageManager;

import jp.dalvolor.bt.kmpanel.timer.AUIC_TimerWakeup;

public class AUIC_ActivityBaseEvent extends AUIC_BaseEvent
{
    private      PackageManager  m_c_PackageMng  = null;
	/** フォアグランドフラグ */
    private      boolean         m_bl_ForegroundFlg = false;

    /**
     * Names the same alias component as ALBD_NfcActivityName.
     */
    private      ComponentName   m_c_ComponentName = new ComponentName(ALBD_PackageName,ALBD_PackageName+".KMPanelNfcAlias");

    /** NfcEventクラス */
    protected AUIC_NfcEvent m_c_NfcEvent = null;

	/** パッケージ名 */
	public static final String ALBD_PackageName            = "jp.dalvolor.bt.kmpanel";
	public static final String ALBD_NfcActivityName        = ALBD_PackageName+".KMPanelNfcAlias";
    /**
     *
     *AUIC_ActivityBaseEventコンストラクタ<br>
     *<br>
     *説明　　　　　　：AUIC_BaseEventコンストラクタを呼び出す<br>
     *制限事項　　　　：なし<br>
     *補足説明　　　　：なし<br>
     *@param   c_Activity  	アクティビティ<br>
     *@param   c_TimerWakeup   タイマー<br>
     */
    protected AUIC_ActivityBaseEvent( Activity c_Activity, AUIC_TimerWakeup c_TimerWakeup )
    {
        super(c_TimerWakeup);
        // The PackageManager is kept for setAliasState, which must not be called after onDestroy
        // clears it.
        m_c_PackageMng = c_Activity.getPackageManager();
    }

    /**
     *
     *エイリアス状態設定メソッド <br>
     *<br>
     *説明　　　　　　：NFCエイリアスコンポーネントの有効/無効を切り替える <br>
     *制限事項　　　　：なし <br>
     *@param   bl_Enable  	有効にする場合true <br>
     */
    public void setAliasState(boolean bl_Enable){
    	int enable = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
    	if(bl_Enable){
    		enable = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
    	}
    	// DONT_KILL_APP keeps the app process running when the alias state changes.
    	m_c_PackageMng.setComponentEnabledSetting(m_c_ComponentName, enable, PackageManager.DONT_KILL_APP);
    }
    /**
     *
     *onResumeメソッド <br>
     *<br>
     *説明　　　　　　：onResume <br>
     *制限事項　　　　：なし <br>
     */
	public void onResume()
	{
	    // m_c_NfcEvent is set by subclasses. When it is null, the NFC calls are skipped, but the
	    // foreground flag is still updated.
	    if ( m_c_NfcEvent != null)
	    {
	    	m_c_NfcEvent.enableForegroundDispatch();
	    }
		m_bl_ForegroundFlg = true;
	}

    /**
     *
     *onPauseメソッド <br>
     *<br>
     *説明　　　　　　：onPause <br>
     *制限事項　　　　：なし <br>
     */
	public void onPause()
	{
        if ( m_c_NfcEvent != null)
        {
        	m_c_NfcEvent.disableForegroundDispatch();
        	m_c_NfcEvent.setNfcState(true);
        }
		m_bl_ForegroundFlg = false;
	}

    /**
     *
     *フォアグランドフラグ確認メソッド <br>
     *<br>
     *説明　　　　　　：フォアグランド状態か確認 <br>
     *制限事項　　　　：なし <br>
     */
	public boolean isForeground()
	{
		return m_bl_ForegroundFlg;
	}
	
    /**
     *
     *onDestroyメソッド <br>
     *<br>
     *説明　　　　　　：onDestroy <br>
     *制限事項　　　　：なし <br>
     */
	public void onDestroy()
	{
        // 値初期化
        m_c_ComponentName = null;
        m_c_PackageMng    = null;

        // Release is called before the reference is dropped, so repeat calls do nothing.
        if ( m_c_NfcEvent != null)
        {
        	m_c_NfcEvent.release();
        }
        m_c_NfcEvent = null;
	}

}
