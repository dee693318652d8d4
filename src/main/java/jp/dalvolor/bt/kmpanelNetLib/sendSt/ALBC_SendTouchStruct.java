/*
 * Builds an outgoing touch packet with a kind byte at 12, an X short at 14 and a Y short at 16.
 */
package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

/**
 * タッチ座標通知パケット生成クラス
 */
public class ALBC_SendTouchStruct extends ALBC_PacketCreate
{
    /**
     * Totals 18 bytes, which ends exactly after the Y short at 16 and 17.
     */
    private static final int ALBE_DataSize = 8 + 8 + 2;

    /**
     * コンストラクタ
     */
    public ALBC_SendTouchStruct(ALBC_SendBufferManager c_SendBufMgr)
    {
        super(ALBC_MFPNet.ALBE_SendDisplayTouch, ALBE_DataSize, c_SendBufMgr);
    }

    public void setTouchKind(byte sbTouchKind)
    {
        // Byte 13 is never written, so X starts on an even offset at 14.
        setByte(sbTouchKind, 12);
    }
    ///MFPのタッチX座標
    public void setXAxis(short ss_X)
    {
        setShort(ss_X, 14);
    }
    //MFPのタッチY座標
    public void setYAxis(short ss_Y)
    {
        // Y follows the two-byte X at offset 16.
        setShort(ss_Y, 16);
    }
}
