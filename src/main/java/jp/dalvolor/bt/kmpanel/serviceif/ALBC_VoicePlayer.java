/*
 * Plays voice guidance as an mp3 file from the voice folder at a fixed volume, forwarding the
 * caller's sequence number with the request.
 */
package jp.dalvolor.bt.kmpanel.serviceif;

import jp.dalvolor.bt.kmdefine.ALBC_Define;

public class ALBC_VoicePlayer extends ALBC_AudioPlayerIF {
	
	/**
	 * Every voice play uses this volume; callers cannot change it.
	 */
	private static final byte ALBD_VoicePlayVolume = 3;
	
	/**
	 * コンストラクタ
	 * @param sb_Channel チャンネル種別
	 */
	public ALBC_VoicePlayer( byte sb_Channel ) {
		super( sb_Channel );
	}
	
	/**
	 * 音声再生
	 * @param si_SequentialNo	シーケンシャルNo
	 * @param c_FileName		再生ファイル名(相対パス)
	 * @return 再生結果
	 */
	public boolean playVoice( int si_SequentialNo,String c_FileName ) {
		int si_Index;
		si_Index = c_FileName.lastIndexOf( "." );
		// Strips only a real extension: guide.wav becomes guide.mp3, while .hidden (dot at index
		// 0) and a name with no dot keep their text and get .mp3 appended.
		if ( si_Index > 0 ) {
			// 拡張子以外をファイル名とする
			c_FileName = c_FileName.substring( 0 , si_Index );
		}
		c_FileName += ".mp3";
		// The voice path is prefixed directly, with no separator inserted.
		c_FileName = ALBC_Define.getVoicePath() + c_FileName;
		return super.play( si_SequentialNo , c_FileName , ALBD_VoicePlayVolume , true );
	}

}
