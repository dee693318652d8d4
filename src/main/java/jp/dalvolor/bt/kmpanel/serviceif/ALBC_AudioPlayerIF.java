/*
 * Base class for the channel players. It holds one channel byte fixed at construction and the
 * service interface supplied after binding. It wraps the remote play, stop and custom-path calls
 * so that an absent interface or a RemoteException becomes a no-op or a false result instead of an
 * exception.
 */
package jp.dalvolor.bt.kmpanel.serviceif;

import android.os.RemoteException;
import android.util.Log;

import jp.dalvolor.bt.kmAudioService.ALBI_AudioServiceInterface;

public class ALBC_AudioPlayerIF {
	private byte m_sb_Channel = 0;
	private ALBI_AudioServiceInterface m_c_AudioServiceInterface = null;
	/**
	 * The custom buzzer player reads this only as a switch: custom playback is attempted only when
	 * it is non-empty.
	 */
	protected String m_c_BuzzerPath = "";
	
	/**
	 * コンストラクタ
	 * @param sb_Channel チャンネル種別
	 */
	protected ALBC_AudioPlayerIF( byte sb_Channel ) {
		m_sb_Channel = sb_Channel;
	}

	/**
	 * ALBI_AudioServiceInterfaceクラスインスタンス設定
	 * @param c_AudioServiceInterface ALBI_AudioServiceInterfaceクラスインスタンス
	 */
	public void setAudioServiceIF( ALBI_AudioServiceInterface c_AudioServiceInterface ){
		m_c_AudioServiceInterface = c_AudioServiceInterface;
	}

	/**
	 * ブザーサウンドファイルパス設定
	 * @param c_BuzzerPath ブザーサウンドファイルパス
	 */
	public void setBuzzerPath( String c_BuzzerPath ) {
		m_c_BuzzerPath = c_BuzzerPath;
	}

	
	/**
	 * Not stored locally and dropped while unbound, which is why the owner resends it on connect.
	 */
	public void setCustomBuzzerPath( String c_CustomBuzzerPath ) {
    	if ( m_c_AudioServiceInterface != null ) {
			try {
				m_c_AudioServiceInterface.setCustomBuzzerPath( c_CustomBuzzerPath );
			} catch ( RemoteException e ) {
				Log.e( "KMPanel", "setCustomBuzzerPath@ALBI_AudioServiceInterface [" + e.getMessage() + "]" );
			}
		}
	}

	
	/**
	 * ALBI_AudioServiceInterfaceクラスインスタンス返却
	 * @return m_c_AudioServiceInterface ALBI_AudioServiceInterfaceクラスインスタンス
	 */
	public ALBI_AudioServiceInterface getAudioServiceIF(){
		return m_c_AudioServiceInterface;
	}
	
	/**
	 * ALBI_AudioServiceInterfaceクラスインスタンスクリア
	 */
	protected void clearAudioServiceIF(){
		m_c_AudioServiceInterface = null;
	}

	/**
	 * Returns true once the service accepts the call, not when playback ends; returns false when
	 * unbound or when the call throws.
	 */
	protected boolean play( int si_SequentialNo, String c_FilePath, byte sb_Volume, boolean bl_AppResource ){
		boolean b_Success = false;
		if ( m_c_AudioServiceInterface != null ) {
			try {
				m_c_AudioServiceInterface.play( m_sb_Channel, si_SequentialNo, c_FilePath, sb_Volume, bl_AppResource );
				b_Success = true;
			} catch ( RemoteException e ) {
				Log.e( "KMPanel", "play@ALBI_AudioServiceInterface [" + e.getMessage() + "]" );
			}
		}
		return b_Success;
	}
	
	/**
	 * 再生停止
	 */
	protected void stop(){
		// No-op while unbound; a RemoteException is logged and ignored.
		if ( m_c_AudioServiceInterface != null ) {
			try {
				m_c_AudioServiceInterface.stop( m_sb_Channel );
			} catch ( RemoteException e ) {
				Log.e( "KMPanel", "stop@ALBI_AudioServiceInterface [" + e.getMessage() + "]" );
			}
		}
	}

}
