/*
 * Reads a received payload that holds only the text to speak, taking it as one string from offset
 * 0.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * テキストの再生通知パケット解析クラス
 */
public class ALBC_ReceiveVoicePlayStruct extends ALBC_PacketAnalyze
{
	/**
	 * Fixed text area of 1024 bytes.
	 */
	private static final int DATA_SIZE = 1024;
	
    /**
     * コンストラクタ
     */
	public ALBC_ReceiveVoicePlayStruct(ALBC_ReceiveBufferManager c_RecBufMgr)
    {
		super(ALBC_MFPNet.ALBE_RecVoicePlay, DATA_SIZE, c_RecBufMgr);
    }
	
    /**
     * 読み上げテキスト取得
     * @return	String	読み上げテキスト
     */
    public String getText()
    {
        // Always asks for the full 1024 bytes, whatever length the text has; how the end of the
        // text is found is left to getString.
        return getString(0, DATA_SIZE);
    }
}
