/*
 * Represents an IME text transfer stop request with a declared four-byte body. The class defines
 * no getters, so its content is not decoded here, and only the message id and size reach the base
 * class.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

//============================================================================
/**
 * IMEテキスト転送停止リクエスト受信構造体
 */
//============================================================================
public class ALBC_ReceiveImeStopStruct extends ALBC_PacketAnalyze{
    //データサイズ
    private static final int DATA_SIZE = 4;

    // =======================================================================
    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    // =======================================================================
    public ALBC_ReceiveImeStopStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        // checkDataSize is not overridden here, so whatever rule the base class applies to the
        // size of 4 is used.
        super(ALBC_MFPNet.ALBE_RecImeStop, DATA_SIZE, c_RecBufMgr);
    }
}
