/*
 * Fronts a bound audio service for the panel. It starts and binds the service with an intent built
 * from the app manager's activity. It sends buzzer requests to a custom-buzzer player on channel 2
 * and voice guidance to a voice player on channel 1. Both players share the service interface that
 * arrives in onServiceConnected and lose it in onServiceDisconnected, so plays made outside that
 * window fail. A failed play is reported through the callback's completion event, as if playback
 * had ended.
 */
package jp.dalvolor.bt.kmpanel.serviceif;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import jp.dalvolor.bt.kmAudioService.ALBC_AudioService;
import jp.dalvolor.bt.kmAudioService.ALBI_AudioServiceInterface;
import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.event.AUIC_AudioPlayCallbackEvent;

public class ALBC_AudioPlayer implements ServiceConnection {
	private Context m_c_Context = null;
	private Intent m_c_Intent = null;
	private AUIC_AudioPlayCallbackEvent m_c_Callback = null;
	
	private ALBC_CustomBuzzerPlayer	 m_c_CustomBuzzerPlayer	  = null;
	private ALBC_VoicePlayer		 m_c_VoicePlayer		  = null;
	
	/**
	 * Sound folder path with its trailing separator, kept so it can be resent on connect; empty
	 * before readAudioPath and after clearBuzzerPath.
	 */
	private String m_c_CustomBuzzerPath = "";
	
	/**
	 * コンストラクタ
	 */
	public ALBC_AudioPlayer() {
		m_c_Context = AUIC_AppMng.getActivity();
		m_c_Intent = new Intent( m_c_Context, ALBC_AudioService.class );
		m_c_CustomBuzzerPlayer	= new ALBC_CustomBuzzerPlayer( (byte)2 );
		m_c_VoicePlayer			= new ALBC_VoicePlayer( (byte)1 );
		// Only the buzzer player gets a context, which it needs to look up raw resources by name;
		// the voice player builds its file path from ALBC_Define instead.
		m_c_CustomBuzzerPlayer.setContext( m_c_Context );
	}

	/**
	 * コールバック設定
	 * @param c_Callback	コールバックイベントクラスインスタンス
	 */
	public void setCallback( AUIC_AudioPlayCallbackEvent c_Callback ) {
		// The service receives this callback only in onServiceConnected, so it must be set before
		// bind for the service side to use it.
		m_c_Callback = c_Callback;
	}
	
	public void start() {
		m_c_Context.startService( m_c_Intent );
	}
	
	/**
	 * AudioServiceへbind(接続後にAudioServiceIFが有効となる)
	 */
	public void bind() {
		try {
			// BIND_AUTO_CREATE creates the service if it is not running; the interface arrives
			// later in onServiceConnected, not when this call returns.
			m_c_Context.bindService( m_c_Intent, this, Context.BIND_AUTO_CREATE );
		} catch ( SecurityException e ) {
			Log.e( "KMPanel", "bind@ALBC_AudioPlayer [" + e.getMessage() + "]" );
		}
	}
	
	/**
	 * AudioServiceIFクラスAIDL解放(bind解除)
	 */
	public void unbind() {
		try {
			// unbindService throws IllegalArgumentException when nothing is bound, which is logged
			// and ignored here.
			m_c_Context.unbindService( this );	
		} catch( Exception e ) {
			Log.e( "KMPanel", "unbind@ALBC_AudioPlayer [" + e.getMessage() + "]" );
		}
	}
	
	/**
	 * ブザー再生
	 * @param sb_PlayKind				再生種別	1:再生/それ以外:停止
	 * @param sb_BuzzerKind				ブザー種別
	 * @param sb_BuzzerSelect			ブザー番号
	 * @param sb_BuzzerVol				ブザー音量
	 * @param ss_CustomId				カスタムID	0以上:カスタムブザー再生
	 * @param bl_TestPlayFlg			テストブザー再生フラグ	false/true:非テストブザー再生/テストブザー再生
	 */
	public void playSound( byte sb_PlayKind, byte sb_BuzzerKind, byte sb_BuzzerSelect, byte sb_BuzzerVol,
						   short ss_CustomId, boolean bl_TestPlayFlg ) {
		boolean bl_Success = true;
		ALBC_CustomBuzzerPlayer c_Player = m_c_CustomBuzzerPlayer;
		// Any kind other than 1 stops the channel and leaves bl_Success true, so a stop never
		// fires the completion event.
		if ( sb_PlayKind == 1 ) {
			bl_Success = c_Player.play( sb_BuzzerKind, sb_BuzzerSelect, sb_BuzzerVol, ss_CustomId, bl_TestPlayFlg );
		} else {
			c_Player.stop();
		}
		if ( !bl_Success ) {
			// エラーの時は再生終わったよイベントを発行
			m_c_Callback.procPlayBuzzerComplete();
			Log.e( "KMPanel",
					"playSound@ALBC_AudioPlayer [ Cannot Play Sound, " +
					"Kind = " + sb_BuzzerKind + 
					", Select = " + sb_BuzzerSelect +
					", Volume = " + sb_BuzzerVol +
					", CustomId = " + ss_CustomId );
		}
	}
	
	public void playSuccess() {
		// Built-in buzzer kind 14, number 0, volume 2; custom ID -1 takes the non-custom path, so
		// the resource name becomes buzzer1400.
		playSound( (byte)1,
				(byte)14,
				(byte)0,
				(byte)2,
				(short)-1,
				false );
	}
	
	public void playFailed() {
		// Same as playSuccess with kind 15 and number 5, which resolves to resource buzzer1505.
		playSound( (byte)1,
				(byte)15,
				(byte)5,
				(byte)2,
				(short)-1,
				false );
	}
	
	/**
	 * 音声ガイダンス再生
	 * @param si_SequentialNo	コールバック用シーケンシャルNo
	 * @param c_FileName		ファイル名称
	 */
	public void playVoice( int si_SequentialNo, String c_FileName ) {
		// False when unbound or when the remote call throws; true only means the request was sent.
		boolean b_Success = m_c_VoicePlayer.playVoice( si_SequentialNo , c_FileName );
		if( !b_Success ) {
			// エラーの時は再生終わったよイベントを発行
			m_c_Callback.procPlayVoiceComplete( si_SequentialNo );
			Log.e( "KMPanel",
					"playVoice@ALBC_AudioPlayer [ Cannot Play Sound, " +
					"SeqNo = " + si_SequentialNo +
					", File = " + c_FileName );
		}
	}
	
	/**
	 * 音声ガイダンス停止
	 */
	public void stopVoice() {
		m_c_VoicePlayer.stop();
	}

	public void stopAllPlayer() {
		m_c_CustomBuzzerPlayer.stop();
		m_c_VoicePlayer.stop();		
	}
	
	/* (非 Javadoc)
	 * @see android.content.ServiceConnection#onServiceConnected(android.content.ComponentName, android.os.IBinder)
	 */
	@Override
	public void onServiceConnected( ComponentName c_ComponentName, IBinder c_IBinder ) {
		ALBI_AudioServiceInterface c_AudioServiceInterface = ALBI_AudioServiceInterface.Stub.asInterface( c_IBinder );		
		try {
			// The service gets the callback only here, so a callback set after connecting does not
			// reach it until the next connection.
			c_AudioServiceInterface.setCallback( m_c_Callback );
			m_c_CustomBuzzerPlayer.setAudioServiceIF( c_AudioServiceInterface );
			m_c_VoicePlayer.setAudioServiceIF( c_AudioServiceInterface );
			if ( m_c_CustomBuzzerPath.length() != 0 ) {
				// 接続前にカスタムブザーサウンドパスが設定されていた場合はここで反映
				m_c_CustomBuzzerPlayer.setCustomBuzzerPath( m_c_CustomBuzzerPath );
			}
		} catch ( RemoteException e ) {
			Log.e( "KMPanel", "onServiceConnected@ALBC_AudioPlayer [" + e.getMessage() + "]" );
		}
	}

	/**
	 * ブザーサウンドパスの読込(カスタムブザーはサウンドフォルダのファイル)
	 */
	public void readAudioPath() {
		// getCustomBuzzerFile joins path and file name directly, so the path ends with a separator.
		m_c_CustomBuzzerPath = ALBC_Define.getSoundPath() + "/";
		// The same value becomes the local buzzer path, which custom playback requires, and is
		// sent to the service; that send is dropped while unbound and repeated on connect.
		m_c_CustomBuzzerPlayer.setBuzzerPath( m_c_CustomBuzzerPath );
		m_c_CustomBuzzerPlayer.setCustomBuzzerPath( m_c_CustomBuzzerPath );
	}
	
	/**
	 * ブザーサウンドパスのクリア
	 */
	public void clearBuzzerPath() {
		m_c_CustomBuzzerPath = "";
		// With an empty buzzer path every custom-ID play returns false, and playSound reports that
		// through the completion event.
		m_c_CustomBuzzerPlayer.setBuzzerPath( "" );
		m_c_CustomBuzzerPlayer.setCustomBuzzerPath( "" );
	}

	/* (非 Javadoc)
	 * @see android.content.ServiceConnection#onServiceDisconnected(android.content.ComponentName)
	 */
	@Override
	public void onServiceDisconnected( ComponentName c_ComponentName ) {
		// From here on, plays return false and stops do nothing until the next onServiceConnected.
		m_c_CustomBuzzerPlayer.clearAudioServiceIF();
		m_c_VoicePlayer.clearAudioServiceIF();
	}


	
	public void reqBuzzerList() {
		// Like setCustomBuzzer and stopBuzzerListCreate, this reaches the service only while
		// connected and is otherwise skipped.
		m_c_CustomBuzzerPlayer.reqBuzzerList();
	}

	public void setCustomBuzzer( short ss_CustomId ) {
		m_c_CustomBuzzerPlayer.setCustomBuzzer( ss_CustomId );
	}

	public void stopBuzzerListCreate() {
		m_c_CustomBuzzerPlayer.stopBuzzerListCreate();
	}


}
