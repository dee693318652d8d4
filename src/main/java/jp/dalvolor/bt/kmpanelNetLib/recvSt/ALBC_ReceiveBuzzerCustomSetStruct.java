/*
 * Decodes a beep-sound setting instruction whose two-byte body holds a single custom id, read as a
 * short at offset 0.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:ビープ音設定指示
 */
public class ALBC_ReceiveBuzzerCustomSetStruct extends ALBC_PacketAnalyze{
    //データサイズ
    private static final int DATA_SIZE = 2;

    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    public ALBC_ReceiveBuzzerCustomSetStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        // The size of 2 covers exactly the one short field read by getCustomId.
        super(ALBC_MFPNet.ALBE_RecBuzzerCustomSet, DATA_SIZE, c_RecBufMgr);
    }


    /**
     * カスタムId ：＋ ０
     * @return カスタムId
     */
    public short getCustomId(){
        return this.getShort(0);
    }
}
