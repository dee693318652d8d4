/*
 * Plays the built-in buzzer sounds packaged as raw resources. It picks the resource by kind and
 * number and passes its android.resource URI to the service as an app resource with sequence
 * number 0.
 */
package jp.dalvolor.bt.kmpanel.serviceif;

import android.content.Context;
import android.util.Log;

import java.util.IllegalFormatException;

public class ALBC_BuzzerPlayer extends ALBC_AudioPlayerIF {
	private Context                    m_c_Context                = null;

	/**
	 * コンストラクタ
	 * @param sb_Channel チャンネル種別
	 */
	public ALBC_BuzzerPlayer( byte sb_Channel ) {
		super( sb_Channel );
	}
	
	/**
	 * Context設定
	 * @param c_Context コンテキスト
	 */
	public void setContext( Context c_Context ) {
		m_c_Context = c_Context;
	}

	/**
	 * ブザー再生
	 * @param sb_BuzzerKind			ブザー種別
	 * @param sb_BuzzerSelect		ブザー番号
	 * @param sb_BuzzerVol			ブザー音量
	 * @return 再生結果
	 */
	public boolean play( byte sb_BuzzerKind, byte sb_BuzzerSelect, byte sb_BuzzerVol ) {
		boolean b_Success = false;
		int si_ResId;
		// Out-of-range pairs return false without calling the service.
		if ( chkSoundPlay( sb_BuzzerKind, sb_BuzzerSelect ) ) {
			try {
				// res/raw/以下のファイルを取得
				String c_ResName = String.format("buzzer%02d",sb_BuzzerKind) + String.format( "%02d", sb_BuzzerSelect );
				// res/raw/以下のID取得
				si_ResId = m_c_Context.getResources().getIdentifier( c_ResName, "raw", m_c_Context.getPackageName() );
				String c_FilePath = "android.resource://" + m_c_Context.getPackageName() + "/" + si_ResId;
				b_Success = super.play( 0, c_FilePath, sb_BuzzerVol, true );
			}catch ( NullPointerException e ) {
				// A context that was never set surfaces here as a NullPointerException and yields
				// false.
				e.printStackTrace();
				Log.e( "KMPanel", "ALBC_BuzzerPlayer@play Can't Pray. Err:" + e.getMessage() );
			}catch ( IllegalFormatException e ) {
				e.printStackTrace();
				Log.e( "KMPanel", "ALBC_BuzzerPlayer@play Can't Pray. Err:" + e.getMessage() );
			}
		}
		return b_Success;
	}

	/**
	 * ブザー再生可否チェック
	 * @param sb_BuzzerKind ブザー種別(0～16)
	 * @param sb_BuzzerSelect ブザー番号(0～11)
	 * @return true/false　再生する/しない
	 */
	private boolean chkSoundPlay( byte sb_BuzzerKind, byte sb_BuzzerSelect ){
		// Accepts kind 0 to 16 and number 0 to 11 inclusive; negative bytes fail the lower bounds.
		return ( ( sb_BuzzerKind >= 0 && 
		 17 > sb_BuzzerKind ) &&
		( sb_BuzzerSelect >= 0 && 
		     12 > sb_BuzzerSelect ) );
	}
}
