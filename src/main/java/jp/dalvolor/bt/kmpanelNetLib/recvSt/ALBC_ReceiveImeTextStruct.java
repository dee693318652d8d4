/*
 * Parses the IME text transfer message using the layout and size rules inherited from
 * ALBC_ReceiveImeTextBaseStruct, adding nothing but its own message id.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

//============================================================================
/**
 * IMEテキスト転送受信構造体
 */
//============================================================================
public class ALBC_ReceiveImeTextStruct extends ALBC_ReceiveImeTextBaseStruct {
    // =======================================================================
    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    // =======================================================================
    public ALBC_ReceiveImeTextStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        // Passing ALBE_RecImeText is what sets this apart from the start request, which shares
        // every field.
        super(ALBC_MFPNet.ALBE_RecImeText, c_RecBufMgr);
    }
}
