/*
 * Decodes a three-byte buzzer volume notice. A buzzer id byte sits at offset 0 and a volume byte
 * at offset 2, and offset 1 is not read by this class.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:ビープ音音量通知
 */
public class ALBC_ReceiveBuzzerVolStruct extends ALBC_PacketAnalyze{
    //データサイズ
    private static final int DATA_SIZE = 3;

    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    public ALBC_ReceiveBuzzerVolStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        super(ALBC_MFPNet.ALBE_RecBuzzerVol, DATA_SIZE, c_RecBufMgr);
    }


    /**
     * ＢｕｚｚｅｒＩｄ ：＋ ０
     * @return ＢｕｚｚｅｒＩｄ
     */
    public byte getBuzzerId(){
        return this.getByte(0);
    }

    /**
     * Buzzer音音量（１−１０） ：＋ ２
     * @return Buzzer音音量
     */
    public byte getVolume(){
        // Reads offset 2, not 1; the byte between the id and the volume is skipped.
        return this.getByte(2);
    }
}
