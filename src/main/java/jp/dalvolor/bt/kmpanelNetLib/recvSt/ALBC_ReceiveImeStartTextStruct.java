/*
 * Binds the IME text transfer start request id to the shared IME text layout. Every field getter
 * and the 16 to 1556 byte size check come from ALBC_ReceiveImeTextBaseStruct.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

//============================================================================
/**
 * IMEテキスト転送リクエスト受信構造体
 */
//============================================================================
public class ALBC_ReceiveImeStartTextStruct extends ALBC_ReceiveImeTextBaseStruct {
    // =======================================================================
    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    // =======================================================================
    public ALBC_ReceiveImeStartTextStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        // Only this message id differs from ALBC_ReceiveImeTextStruct.
        super(ALBC_MFPNet.ALBE_RecImeStart, c_RecBufMgr);
    }
}
