/*
 * Reads a four-byte received payload: a short LED identifier at offset 0 and an on/off flag at
 * offset 2; byte 3 is never read.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * LEDON/OFF通知パケット解析クラス
 */
public class ALBC_ReceiveSetLedStruct extends ALBC_PacketAnalyze
{
    private static final int DATA_SIZE = 4;

    /**
     * コンストラクタ
     */
    public ALBC_ReceiveSetLedStruct(ALBC_ReceiveBufferManager c_RecBufMgr)
    {
        // The fixed size of 4 covers the short at 0, the flag at 2 and one further byte.
        super(ALBC_MFPNet.ALBE_RecSetLed, DATA_SIZE, c_RecBufMgr);
    }

    /**
     * LED ID取得
     */
    public short getLedId()
    {
        return super.getShort(0);
    }

    /**
     * LEDON/OFF取得
     */
    public boolean getLedOn()
    {
        // The flag sits right after the two-byte identifier.
        return super.getBoolean(2);
    }
}
