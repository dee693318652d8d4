/*
 * Decodes a six-byte LED blink request made of three consecutive shorts: the LED id at offset 0,
 * the on time at 2 and the off time at 4. Each getter reads straight from the buffer, so they can
 * be called in any order.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:ＬＥＤ点灯要求
 */
public class ALBC_ReceiveBlinkLedStruct extends ALBC_PacketAnalyze{
    //データサイズ
    private static final int DATA_SIZE = 6;

    /**
     * コンストラクタ
     * @param c_ReceiveBufferManager 受信バッファ
     */
    public ALBC_ReceiveBlinkLedStruct(ALBC_ReceiveBufferManager c_ReceiveBufferManager){
        // The fixed size of 6 matches the three 2-byte fields exactly.
        super(ALBC_MFPNet.ALBE_RecBlinkLed, DATA_SIZE, c_ReceiveBufferManager);
    }


    /**
     * ＬＥＤＩd ：＋ ０
     * @return ＬＥＤＩd
     */
    public short getLedId(){
        return this.getShort(0);
    }

    /**
     * 点灯時間 ：＋ ２
     * @return 点灯時間
     */
    public short getOnTime(){
        return this.getShort(2);
    }

    /**
     * 消灯時間 ：＋ ４
     * @return 消灯時間
     */
    public short getOffTime(){
        return this.getShort(4);
    }
}
