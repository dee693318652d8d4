package jp.dalvolor.bt.kmpanel.serviceif;

import android.content.Context;

/**
 * Holds no state; the constructor keeps nothing from its argument.
 */
public class ALBC_VoiceReader {

	/**
	 * コンストラクタ
	 * @param cContext コンテキスト
	 */
	public ALBC_VoiceReader( Context cContext ) {
	}

}
