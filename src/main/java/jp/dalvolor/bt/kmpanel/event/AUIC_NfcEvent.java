/*
 * Drives NFC reading for an activity. The constructor prepares a pending intent and intent filters
 * so that enableForegroundDispatch can route NDEF, tech and tag discoveries to this activity.
 * readNfc pulls a Tag out of the intent and starts an AUIC_NfcReadTask, whose result comes back
 * through procPostExecute. There the IP is checked and possibly swapped for the secondary one,
 * then stored on the shared ALBC_MFPNet. It is then either connected at once or kept for the next
 * onResume. A non-null m_c_NfcTask marks a read in progress, and setNfcState uses it so NFC is not
 * re-enabled mid-read; saveInstanceState and restoreInstanceState carry the stored info across
 * recreation.
 */
package jp.dalvolor.bt.kmpanel.event;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import jp.dalvolor.bt.kmLib.nfc.NfcTagAnalyze;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.draw.AUIC_MsgDraw;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ConnectInfoNfc;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_WifiControl;
import jp.dalvolor.bt.testbug.Applog;

public class AUIC_NfcEvent extends AUIC_BaseEvent {
	
	/** TAG */
	private final String TAG = AUIC_NfcEvent.class.getSimpleName();

	//----------------------------------------------------------------
	// フィールド宣言
	//----------------------------------------------------------------
	/** 状態保存キー */
    private static final String AUID_StateKeyNfcMode = "NfcEvent.NfcMode";
    private static final String AUID_StateKeyNfcMainIp = "NfcEvent.NfcMainIp";
    private static final String AUID_StateKeyNfcSubIp = "NfcEvent.NfcSubIp";
    private static final String AUID_StateKeyNfcDvSsid = "NfcEvent.NfcDeviceSsid";
    private static final String AUID_StateKeyNfcApSsid = "NfcEvent.NfcApSsid";
    private static final String AUID_StateKeyNfcSubMac = "NfcEvent.NfcSubMacAddr";
    private static final String AUID_StateKeyNfcPassword = "NfcEvent.NfcPassword";
    private static final String AUID_StateKeyNfcAuthAlgorithm = "NfcEvent.NfcAuthAlgorithm";
    /**
     * Each key is written in saveInstanceState and read back in restoreInstanceState, so renaming
     * one side without the other silently loses that field on restore.
     */
    private static final String AUID_StateKeyNfcUse = "NfcEvent.NfcUse";
	
	/** NFC 読み取り タスク */
	private AUIC_NfcReadTask 		m_c_NfcTask;
	
	/** Activity */
	private Activity 				m_c_Activity;
	/** Activity イベント */
	private AUIC_ActivityBaseEvent 	m_c_ActivityBaseEvent;
	/** 通信クラス */
	private ALBC_MFPNet				m_c_MfpNet;
	/** NfcAdapter */
	private NfcAdapter 				m_c_NfcAdapter;
	/** IntentFilter */
	private IntentFilter[] 			m_c_IntentFilter;
	/** PendingIntent */
	private PendingIntent 			m_c_PendingIntent;
	/** Wi-Fi制御 */
	private ALBC_WifiControl 		m_c_WifiControl;
	/** 非フォアグランド状態での接続用 */
	private boolean					m_bl_UseAdrInfo = false;
	
	//----------------------------------------------------------------
	// メソッド定義
	//----------------------------------------------------------------
	/**
	 * コンストラクタ
	 * @param c_Activity Activity
	 * @param c_ActivityBaseEvent Activity イベント
	 * @param c_MfpNet 通信クラス
	 */
	public AUIC_NfcEvent( Activity c_Activity
					, AUIC_ActivityBaseEvent c_ActivityBaseEvent
					, ALBC_MFPNet c_MfpNet ) {
		super( null );
		Applog.log( TAG, "AUIC_NfcEvent", false);
		m_c_Activity = c_Activity;
		m_c_ActivityBaseEvent = c_ActivityBaseEvent;
		m_c_MfpNet = c_MfpNet;
		// getDefaultAdapter returns null on devices without NFC, which is why
		// enableForegroundDispatch and disableForegroundDispatch check the adapter before using
		// it.
		m_c_NfcAdapter = NfcAdapter.getDefaultAdapter( c_Activity );
		
		// ● NFC起動用PendingIntent作成
		Intent c_MyIntent = new Intent();
		c_MyIntent.setClassName("jp.dalvolor.bt.kmpanel","jp.dalvolor.bt.kmpanel.KMPanelNfcAlias");
		// SINGLE_TOP makes an existing instance at the top of the task receive the NFC intent
		// through onNewIntent instead of stacking a new activity.
		c_MyIntent.addFlags( Intent.FLAG_ACTIVITY_SINGLE_TOP );
		// FLAG_MUTABLE lets the system fill the discovered tag and NDEF extras into this intent
		// when it fires.
		m_c_PendingIntent = PendingIntent.getActivity( c_Activity, 0, c_MyIntent, PendingIntent.FLAG_MUTABLE );
		
		// ● NFC受信Intent用フィルター設定
		IntentFilter c_TypeTextNdef = new IntentFilter( NfcAdapter.ACTION_NDEF_DISCOVERED );
		IntentFilter c_TypeTextTec = new IntentFilter( NfcAdapter.ACTION_TECH_DISCOVERED );
		IntentFilter c_TypeTextTag = new IntentFilter( NfcAdapter.ACTION_TAG_DISCOVERED );
		try{
			// Only the NDEF filter is narrowed by MIME type; if this throws, the constructor
			// returns here, and neither the filter array nor m_c_WifiControl below gets set.
			c_TypeTextNdef.addDataType( "application/octet-stream" );
		}catch(IntentFilter.MalformedMimeTypeException e){
			Log.d( "KMPanel", "AUIC_NfcEvent#AUIC_NfcEvent"
				+ " ( MalformedMimeTypeException )"
				+ " [" + e.getMessage() + "]" );
			return;
		}
		m_c_IntentFilter = new IntentFilter[] { c_TypeTextNdef, c_TypeTextTec, c_TypeTextTag };
		m_c_WifiControl = AUIC_AppMng.getNLMng().getWifiControl();
		
		return;
	}

	
	/**
	 * The flag is one-shot: info kept by notifyUseAdrInfo or a background startConnect survives
	 * exactly one resume, and every other resume clears the stored NFC connection info.
	 */
	public void onResume() {
		if( !m_bl_UseAdrInfo ){
			m_c_MfpNet.setConnectInfoNfc(null);
		}
		m_bl_UseAdrInfo = false;
	}
	
	
	/**
	 * 保持している接続情報を次回onResume時に使用する通知
	 */
	public void notifyUseAdrInfo() {
		m_bl_UseAdrInfo = true;
	}
	
	
	/**
	 * NFCの有効・無効を設定
	 * @param bl_Enable true:有効 false:無効
	 */
	public void setNfcState( boolean bl_Enable ) {
		// 無効化、または読み取り中でなければ有効化
		if( m_c_ActivityBaseEvent != null
			&& ( bl_Enable == false || isRunningNfc() == false) ){
			Log.d( "NFC", "NFC " + bl_Enable );
			// OSのバージョンが10未満の場合、エイリアス
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
				m_c_ActivityBaseEvent.setAliasState(bl_Enable);
			}
		}
	
	}
	
	
	/**
	 * ForegroundDispatchを有効にする
	 */
	public void enableForegroundDispatch() {
		if( m_c_NfcAdapter != null ){
			try{
				// The IllegalStateException is logged and swallowed, so a call made while the
				// activity is not resumed fails silently rather than crashing.
				m_c_NfcAdapter.enableForegroundDispatch( m_c_Activity
					, m_c_PendingIntent, m_c_IntentFilter, null );
			}catch( IllegalStateException e ){
				Log.d( "KMPanel", "AUIC_NfcEvent#enableForegroundDispatch"
					+ " ( IllegalStateException )"
					+ " [" + e.getMessage() + "]" );
			}
		}
	}
	
	/**
	 * ForegroundDispatchを無効にする
	 */
	public void disableForegroundDispatch() {
		if( m_c_NfcAdapter != null ){
			try{
				m_c_NfcAdapter.disableForegroundDispatch( m_c_Activity );
			}catch( IllegalStateException e ){
				Log.d( "KMPanel", "AUIC_NfcEvent#disableForegroundDispatch"
					+ " ( IllegalStateException )"
					+ " [" + e.getMessage() + "]" );
			}
		}
	}
	
	/**
	 * NFCデータを読み取り
	 * @param c_Intent Intent 
	 */
	public void readNfc( Intent c_Intent ) {
		// Old info is cleared and NFC entry disabled before reading. Each failure branch below
		// re-enables it; on success it stays disabled until procPostExecute or readCancel.
		m_c_MfpNet.setConnectInfoNfc(null);
		setNfcState(false);
		// 接続先情報取得
		Tag c_Tag = getNfcTag( c_Intent );
		Applog.log( TAG, "readNfc -> c_Tag: "+c_Tag, false);
		if( c_Tag != null ){
			if( !createTask( c_Tag ) ){
				Applog.log( TAG, "readNfc -> createTask: false ", false);
				// NFCデータの読み込みに成功(ある程度)した状態から
				// 読み取りタスクの生成に失敗する可能性はかなり低いと
				// 思われるのでアプリエラーとする
				
				// NFC読み取り失敗メッセージを表示
				AUIC_MsgDraw.showMsg(R.string.STM_MsgAppError);
				
				// NFCを有効にしておく
				setNfcState(true);
			}
		}else{
			// NFC読み取り失敗メッセージを表示
			AUIC_MsgDraw.showConnectionFailedDlg(R.string.NfcMsgNgGetConnectInfo);
			Applog.log( TAG, "readNfc -> createTask: showConnectionFailedDlg", false);
			// NFCを有効にしておく
			setNfcState(true);
		}
	}
	
	
	/**
	 * Tag取得
	 * @param c_Intent Intent
	 * @return Tag Tag、取得失敗 null
	 */
	private Tag getNfcTag( Intent c_Intent ) {
		// Starting at -1 means any exception from the analyzer falls into the default branch and
		// yields null. Only result 3 reaches getTagFromIntent, and it can only be 3 after the
		// analyzer was built, so c_Analyze is non-null there.
		int si_Result = -1;
		Tag c_Tag = null;
		NfcTagAnalyze c_Analyze = null;
		try{
			c_Analyze = new NfcTagAnalyze( c_Intent );
			// int analyzeNdefMessage()メソッド
			// 最後に必要な情報を取得させるメソッド
			si_Result = c_Analyze.analyzeNdefMessage();
		}catch( OutOfMemoryError e ){
			Log.d( "KMPanel", "AUIC_NfcEvent#getNfcTag"
				+ " ( OutOfMemoryError )"
				+ " [" + e.getMessage() + "]" );
		}catch( Exception e ){
			Log.d( "KMPanel", "AUIC_NfcEvent#getNfcTag"
				+ " ( Exception )"
				+ " [" + e.getMessage() + "]" );
		}
		switch( si_Result ){
			case 3:
				// Tag
				c_Tag = c_Analyze.getTagFromIntent( c_Intent );
				break;
			default:
				Log.d( "KMPanel", "AUIC_NfcEvent#getNfcTag failed" );
				break;
		}
		
		return c_Tag;
	}
	
	/**
	 * NFCデータ読み取りタスク生成
	 * @param c_Tag Tag
	 * @return boolean true:成功 false：失敗
	 */
	private boolean createTask( Tag c_Tag ) {
		Applog.log( TAG, "createTask: ", false);
		boolean bl_Ret = false;
		try{
			
			// A fresh task is built for every read because an AsyncTask instance can run only
			// once; execute throws IllegalStateException if it has already run.
			m_c_NfcTask = new AUIC_NfcReadTask( this );
			m_c_NfcTask.execute( c_Tag );
			// Set only after execute returns, so either caught error leaves false and readNfc
			// shows the app error and re-enables NFC.
			bl_Ret = true;
		}catch( OutOfMemoryError e ){
			Applog.log( TAG, "createTask: -> OutOfMemoryError: "+e.toString(), false);
			Log.d( "KMPanel", "AUIC_NfcEvent#createTask"
				+ " ( OutOfMemoryError )"
				+ " [" + e.getMessage() + "]" );
		}catch( IllegalStateException e ){
			Applog.log( TAG, "createTask: -> IllegalStateException: "+e.toString(), false);
			Log.d( "KMPanel", "AUIC_NfcEvent#createTask"
				+ " ( IllegalStateException )"
				+ " [" + e.getMessage() + "]" );
		}
		Applog.log( TAG, "createTask: -> return: "+bl_Ret, false);
		return bl_Ret;
	}
	
	/**
	 * NFCデータ取得処理をキャンセル
	 */
	public void readCancel() {
		if( m_c_NfcTask != null ){
			// Clearing the reference before setNfcState(true) lets isRunningNfc return false,
			// otherwise the re-enable would be skipped; a cancelled AsyncTask does not call
			// onPostExecute, so procPostExecute will not follow.
			m_c_NfcTask.cancelExecute();
			m_c_NfcTask = null;
			// NFCを有効にしておく
			setNfcState(true);
		}
	}
	
	/**
	 * NFCデータ取得処理中か確認
	 * @return boolean true：実行中 false：実行してない
	 */
	private boolean isRunningNfc() {
		return ( m_c_NfcTask != null );
	}
	
	
	/**
	 * NFCデータ取得結果処理
	 * @param c_ConnectInfoNfc NFC接続情報（取得失敗時 null）
	 */
	public void procPostExecute( ALBC_ConnectInfoNfc c_ConnectInfoNfc ) {
		// Cleared first for the same reason: procReadNfcError calls setNfcState(true), which does
		// nothing while a task reference remains.
		m_c_NfcTask = null;
		if( isIpOk( c_ConnectInfoNfc ) ){
			startConnect( c_ConnectInfoNfc );
		}else{
			procReadNfcError();
		}
	}
	
	
	/**
	 * NFCデータIP確認
	 * @param c_ConnectInfoNfc
	 * @return boolean true:OK false:NG
	 */
	private boolean isIpOk( ALBC_ConnectInfoNfc c_ConnectInfoNfc ) {
		// Worked cases: null shows the failed dialog and returns false. Main "" with sub "" shows
		// the no-IP message, false. Main "" with sub set copies sub into main, true. Main set with
		// device SSID equal to the current Wi-Fi SSID and sub set replaces main with sub, true.
		// Main set otherwise keeps main, true. The equals call relies on the read task turning
		// null strings into "".
		boolean bl_Ret = false;
		if( c_ConnectInfoNfc == null ){
			
			// NFC読み取り失敗メッセージを表示
			AUIC_MsgDraw.showConnectionFailedDlg(R.string.NfcMsgNgGetConnectInfo);
		}else{
			if( TextUtils.isEmpty(c_ConnectInfoNfc.m_c_MainIp) ){
				if( TextUtils.isEmpty(c_ConnectInfoNfc.m_c_SubIp) ){
					// NFC IPなし
					AUIC_MsgDraw.showMsg(R.string.NfcMsgNgIpNone);
				}else{
					// セカンダリとして使うのでIPはサブへ
					c_ConnectInfoNfc.m_c_MainIp = c_ConnectInfoNfc.m_c_SubIp;
					bl_Ret = true;
				}
			}else{
				// 機器のSSIDに接続中ならサブIPを使用
				if( c_ConnectInfoNfc.m_c_DeviceSsId.equals(
									m_c_WifiControl.getCurWifiSSID())
						&& !TextUtils.isEmpty(c_ConnectInfoNfc.m_c_SubIp) ) {
					c_ConnectInfoNfc.m_c_MainIp = c_ConnectInfoNfc.m_c_SubIp;
				}
				bl_Ret = true;
			}
		}
		
		return bl_Ret;
	}

	
	
	/**
	 * NFCデータ読み取りエラー(NG)時の処理
	 */
	private void procReadNfcError() {
		
		// NFCを有効にしておく
		setNfcState(true);
		
		// The error is forwarded only when the event is an AUIC_ActivityEvent; for other event
		// types only NFC is re-enabled.
		if (m_c_ActivityBaseEvent instanceof AUIC_ActivityEvent) {
			
			AUIC_ActivityEvent c_ActivityEvent = (AUIC_ActivityEvent)m_c_ActivityBaseEvent;
			
			// NFC読み取りエラーを通知
			c_ActivityEvent.procReadNfcError();
		}
		
	}
	
	/**
	 * 接続開始
	 * @param c_ConnectInfoNfc NFC接続情報
	 */
	private void startConnect( ALBC_ConnectInfoNfc c_ConnectInfoNfc ) {
		if( ( m_c_ActivityBaseEvent instanceof AUIC_ActivityEvent )
				&& ( m_c_MfpNet != null )){
			AUIC_ActivityEvent c_ActivityEvent
								= (AUIC_ActivityEvent)m_c_ActivityBaseEvent;
			// The info is stored before deciding, so it is on m_c_MfpNet both for an immediate
			// connect and for the next onResume when in background.
			m_c_MfpNet.setConnectInfoNfc(c_ConnectInfoNfc);
			// 接続処理起動
			if( m_c_ActivityBaseEvent.isForeground() ){
				c_ActivityEvent.onConnectFromNfc();
			}else{
				// 次回onResume時に接続情報を保持させる
				m_bl_UseAdrInfo = true;
			}
		}
	}
	

	/**
	 * Missing keys fall back to defaults, and mode -1 serves as the "nothing saved" marker:
	 * saveInstanceState writes nothing when no info is held, so only a really saved set is put
	 * back.
	 */
	public void restoreInstanceState( Bundle c_SavedState ) {
		ALBC_ConnectInfoNfc c_ConnectInfoNfc = new ALBC_ConnectInfoNfc();
		c_ConnectInfoNfc.m_sb_Mode = c_SavedState.getByte( AUID_StateKeyNfcMode, (byte)-1 );
		c_ConnectInfoNfc.m_c_MainIp = c_SavedState.getString( AUID_StateKeyNfcMainIp, "" );
		c_ConnectInfoNfc.m_c_SubIp = c_SavedState.getString( AUID_StateKeyNfcSubIp, "" );
		c_ConnectInfoNfc.m_c_DeviceSsId = c_SavedState.getString( AUID_StateKeyNfcDvSsid, "" );
		c_ConnectInfoNfc.m_c_ApSsid = c_SavedState.getString( AUID_StateKeyNfcApSsid, "" );
		c_ConnectInfoNfc.m_c_SubMacAddr = c_SavedState.getString( AUID_StateKeyNfcSubMac, "" );
		c_ConnectInfoNfc.m_c_Password = c_SavedState.getString( AUID_StateKeyNfcPassword, "" );
		c_ConnectInfoNfc.m_si_AuthAlgorithm = c_SavedState.getInt( AUID_StateKeyNfcAuthAlgorithm, 0 );
		c_ConnectInfoNfc.bl_Use = c_SavedState.getBoolean( AUID_StateKeyNfcUse, false );
		if( c_ConnectInfoNfc.m_sb_Mode != -1 ){
			m_c_MfpNet.setConnectInfoNfc(c_ConnectInfoNfc);
		}
	}
	
	public void saveInstanceState( Bundle c_OutState ) {
		// Writes only when m_c_MfpNet currently holds NFC info; otherwise no keys are written and
		// restore sees mode -1.
		ALBC_ConnectInfoNfc c_ConnectInfoNfc = m_c_MfpNet.getConnectInfoNfc();
		if( c_ConnectInfoNfc != null ){
			c_OutState.putByte( AUID_StateKeyNfcMode, c_ConnectInfoNfc.m_sb_Mode );
			c_OutState.putString( AUID_StateKeyNfcMainIp, c_ConnectInfoNfc.m_c_MainIp );
			c_OutState.putString( AUID_StateKeyNfcSubIp, c_ConnectInfoNfc.m_c_SubIp );
			c_OutState.putString( AUID_StateKeyNfcDvSsid, c_ConnectInfoNfc.m_c_DeviceSsId );
			c_OutState.putString( AUID_StateKeyNfcApSsid, c_ConnectInfoNfc.m_c_ApSsid );
			c_OutState.putString( AUID_StateKeyNfcSubMac, c_ConnectInfoNfc.m_c_SubMacAddr );
			c_OutState.putString( AUID_StateKeyNfcPassword, c_ConnectInfoNfc.m_c_Password );
			c_OutState.putInt( AUID_StateKeyNfcAuthAlgorithm, c_ConnectInfoNfc.m_si_AuthAlgorithm );
			c_OutState.putBoolean( AUID_StateKeyNfcUse, c_ConnectInfoNfc.bl_Use );
		}
	}
	
	/**
	 * 保持している領域を解放
	 */
	public void release() {
		// Methods that use m_c_MfpNet or m_c_Activity, such as onResume, readNfc and the dispatch
		// toggles, must not be called after this.
		m_c_Activity = null;
		m_c_MfpNet = null;
		m_c_NfcAdapter = null;
		m_c_PendingIntent = null;
		m_c_ActivityBaseEvent = null;
		m_c_IntentFilter = null;
		m_c_NfcTask = null;
		return;
	}

	
}
