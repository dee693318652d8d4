/*
 * Builds an outgoing buzzer-setting result packet with one result byte at offset 12, using the two
 * constants as its values.
 */
package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

/**
 * ブザー設定通知パケット生成クラス
 */
public class ALBC_SendNotifyBuzzerSetStruct extends ALBC_PacketCreate
{
    // ブザー設定結果
    public static final byte ALBE_BuzzerSettingSuccess  = 0;                                                ///< ブザー設定成功
    /**
     * The failure value is -1 as a signed byte; success is 0.
     */
    public static final byte ALBE_BuzzerSettingFailure	= -1;                                               ///< ブザー設定失敗

    /**
     * Totals 13 bytes, so the result byte at offset 12 is the last byte.
     */
    private static final int ALBE_DataSize = 4 + 8 + 1;

    /**
     * コンストラクタ
     */
    public ALBC_SendNotifyBuzzerSetStruct(ALBC_SendBufferManager c_SendBufMgr)
    {
        super(ALBC_MFPNet.ALBE_SendNotifyBuzzerCustomSet, ALBE_DataSize, c_SendBufMgr);
    }

    /**
     * ブザー設定結果をセット
     *
     * @param sb_Result byte ブザー設定結果
     */
    public void setResult(byte sb_Result)
    {
        // Callers pass ALBE_BuzzerSettingSuccess or ALBE_BuzzerSettingFailure. This method accepts
        // any byte value.
        setByte(sb_Result, 12);
    }
}
