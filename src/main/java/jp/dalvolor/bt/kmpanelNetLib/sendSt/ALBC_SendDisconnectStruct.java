/*
 * Builds an outgoing disconnect packet whose only field written here is one reason byte at offset
 * 12.
 */
package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

/**
 * 切断理由通知パケット生成クラス
 * <p/>
 * 切断理由を通知する
 */
public class ALBC_SendDisconnectStruct extends ALBC_PacketCreate {
    // ------------------------------
    // クラス定数
    // ------------------------------

    /**
     * データサイズ
     */
    private static final int ALBE_DataSize = 13;

    /**
     * コンストラクタ
     *
     * @param c_SendBufMgr SendBufferManagerクラス
     */
    public ALBC_SendDisconnectStruct(ALBC_SendBufferManager c_SendBufMgr) {
        // ----- スーパクラスコンストラクタ呼び出し
        super(ALBC_MFPNet.ALBE_SendDisconnect, ALBE_DataSize, c_SendBufMgr);
    }

    // ------------------------------
    //  設定
    // ------------------------------

    /**
     * 切断理由をセット
     */
    public void setReason(Byte sb_Reason) {
        // Offset 12 is the last byte of the 13-byte size, so the reason fills the payload exactly.
        // No other field is written by this class.
        setByte(sb_Reason, 12);
    }

}
