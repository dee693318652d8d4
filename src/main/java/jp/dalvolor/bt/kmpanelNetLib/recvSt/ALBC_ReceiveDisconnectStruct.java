/*
 * Wraps a one-byte disconnect request whose only field is a reason code at offset 0. That byte can
 * be both read and overwritten in the buffer.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:切断要求
 */
public class ALBC_ReceiveDisconnectStruct extends ALBC_PacketAnalyze{
    //データサイズ
    public final static int DATA_SIZE = 1;

    /**
     * コンストラクタ
     * @param c_ReceiveBufferManager 受信バッファ
     */
    public ALBC_ReceiveDisconnectStruct(ALBC_ReceiveBufferManager c_ReceiveBufferManager){
        // The size of 1 holds just the reason byte.
        super(ALBC_MFPNet.ALBE_RecDisconnect, DATA_SIZE, c_ReceiveBufferManager);
    }

    /**
     * 理由を設定
     * @param sb_Reason 理由
     */
    public void setReason(byte sb_Reason){
        // Targets offset 0, the same byte that getReason reads.
        this.setByte(sb_Reason, 0);
    }

    /**
     * 理由を取得 ：＋ ０
     * @return 理由
     */
    public byte getReason(){
        return this.getByte(0);
    }
}
