/*
 * Adds custom buzzers to the built-in buzzer player. A non-negative custom ID asks the service for
 * a custom file name and plays that file, falling back to the built-in buzzer of the same kind
 * when no name comes back. A negative ID plays the built-in buzzer directly. While connected, it
 * also forwards buzzer-list requests and custom buzzer selection to the service.
 */
package jp.dalvolor.bt.kmpanel.serviceif;

import android.os.RemoteException;
import android.util.Log;

public class ALBC_CustomBuzzerPlayer extends ALBC_BuzzerPlayer {

	/**
	 * コンストラクタ
	 * @param sb_Channel チャンネル種別
	 */
	public ALBC_CustomBuzzerPlayer( byte sb_Channel ) {
		super( sb_Channel );
	}

	/**
	 * ブザー再生
	 * @param sb_BuzzerKind			ブザー種別
	 * @param sb_BuzzerSelect		ブザー番号
	 * @param sb_BuzzerVol			ブザー音量
	 * @param ss_CustomId			カスタムID	0以上:カスタムブザー再生
	 * @param b_TestPlayFlg			テストブザー再生フラグ	false/true:非テストブザー再生/テストブザー再生
	 * @return 再生結果
	 */
	public boolean play( byte sb_BuzzerKind, byte sb_BuzzerSelect, byte sb_BuzzerVol,
			short  ss_CustomId,
			boolean b_TestPlayFlg ) {
		boolean b_Success = false;
		if ( isCustomSound( ss_CustomId ) ) {
			// Custom playback needs the path from readAudioPath; with an empty path the result is
			// false and no built-in sound is tried either.
			if ( m_c_BuzzerPath.length() != 0 ) {
				// The test flag serves as playCustom's force flag.
				b_Success = playCustom( sb_BuzzerKind, sb_BuzzerVol, ss_CustomId, b_TestPlayFlg );
			}

		} 
		else {
			b_Success = super.play( sb_BuzzerKind, sb_BuzzerSelect, sb_BuzzerVol );
		}
		return b_Success;
	}

	/**
	 * カスタムサウンドモードチェック
	 * @param ss_CustomId カスタムID
	 * @return true:カスタムサウンドモード/false:カスタムサウンドモード以外
	 */
	public boolean isCustomSound( short ss_CustomId ) {
		boolean b_Success = false;
		// Zero counts as custom; only negative IDs such as -1 select the built-in sound.
		if ( ss_CustomId >= 0 ) {
			b_Success = true;
		}
		return b_Success;
	}

	/**
	 * カスタムサウンドファイル名取得
	 * @param ss_CustomId カスタムID
	 * @param b_Force 強制再生
	 * @return カスタムサウンドファイル名、エラーならnull
	 */
	protected String getCustomFileName( short ss_CustomId, boolean b_Force ) {
		String c_CustomBuzzerFileName = null;
		// Null is also returned when unbound, and playCustom treats that like a missing file.
		if ( getAudioServiceIF() != null ) {
			try {
				c_CustomBuzzerFileName = getAudioServiceIF().getCustomFileName( ss_CustomId, b_Force );
			} catch ( RemoteException e ) {
				Log.e( "KMPanel", "getCustomFileName@ALBC_AudioServiceInterface [" + e.getMessage() + "]" );
			}
		}	
		return c_CustomBuzzerFileName;
	}

	/**
	 * カスタムサウンド再生
	 * @param sb_BuzzerKind ブザー種別(カスタムファイルが無い場合に使用)
	 * @param sb_BuzzerVol 音量
	 * @param ss_CustomId カスタムID
	 * @param b_Force 強制再生
	 * @return 再生結果
	 */
	public boolean playCustom( byte sb_BuzzerKind, byte sb_BuzzerVol, short ss_CustomId, boolean b_Force ) {
		String c_CustomFileName = getCustomFileName( ss_CustomId, b_Force );
		boolean b_Success;
		// A forced play with no file fails instead of substituting; an unforced one falls back to
		// built-in number 0, so kind 5 plays buzzer0500.
		if ( c_CustomFileName == null && b_Force ) {
			b_Success = false;
		} else if ( c_CustomFileName == null ) {
			b_Success = super.play( sb_BuzzerKind, (byte)0, sb_BuzzerVol );
		} else {
			// The four-argument call resolves to the base-class play, sending the service's file
			// name with bl_AppResource false and sequence number 0.
			b_Success = play( 0, c_CustomFileName, sb_BuzzerVol, false );
		}
		return b_Success;
	}


	/* (非 Javadoc)
	 * @see jp.dalvolor.bt.kmpanel.serviceif.ALBC_AudioPlayerIF#stop()
	 */
	@Override
	public void stop() {
		// Only delegates; the override widens stop from protected to public.
		super.stop();
	}

	/**
	 * Forwarded only while connected; a RemoteException is logged and ignored.
	 */
	public void reqBuzzerList() {
		if ( getAudioServiceIF() != null ) {
			try {
				getAudioServiceIF().reqBuzzerList();
			} catch ( RemoteException e ) {
				Log.e( "KMPanel", "reqBuzzerList@ALBC_AudioServiceInterface [" + e.getMessage() + "]" );
			}
		}
	}

	public void setCustomBuzzer( short ss_CustomId ) {
		if ( getAudioServiceIF() != null ) {
			try {
				getAudioServiceIF().setCustomBuzzer( ss_CustomId );
			} catch ( RemoteException e ) {
				Log.e( "KMPanel", "setCustomBuzzer@ALBC_CustomBuzzerPlayer [" + e.getMessage() + "]" );
			}
		}
	}


	public void stopBuzzerListCreate() {
		if ( getAudioServiceIF() != null ) {
			try {
				getAudioServiceIF().stopBuzzerListCreate();
			} catch ( RemoteException e ) {
				Log.e( "KMPanel", "stopBuzzerListCreate@ALBC_CustomBuzzerPlayer [" + e.getMessage() + "]" );
			}
		}
	}

}
