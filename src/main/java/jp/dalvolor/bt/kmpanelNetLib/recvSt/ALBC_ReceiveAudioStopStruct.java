/*
 * Represents the audio stop request, which carries no payload fields. It only binds the stop
 * message id to a data size of zero, so there is nothing to read from it.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:オーディオ停止要求
 */
public class ALBC_ReceiveAudioStopStruct extends ALBC_PacketAnalyze{
    //データサイズ
    private static final int ALBE_DataSize = 0;

    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    public ALBC_ReceiveAudioStopStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        // A size of 0 declares that the message has no body.
        super(ALBC_MFPNet.ALBE_RecAudioStop, ALBE_DataSize, c_RecBufMgr);

    }
}
