/*
 * Builds an outgoing physical-key event packet with a key identifier byte at offset 12 and an
 * event byte at offset 13.
 */
package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

/**
 * MFPの物理ボタンの押下・離す通知パケット生成クラス
 */
public class ALBC_SendOutkeyEventStruct extends ALBC_PacketCreate {
    /**
     * Totals 14 bytes, which ends just after the event byte at offset 13.
     */
    private static final int DATA_SIZE = 2 + 8 + 4;

    /**
     * コンストラクタ
     *
     * @param c_SendBufMgr SendBufferManagerクラス
     */
    public ALBC_SendOutkeyEventStruct(ALBC_SendBufferManager c_SendBufMgr) {
        // ----- スーパクラスコンストラクタ呼び出し
        super(ALBC_MFPNet.ALBE_SendOutkeyEvent, DATA_SIZE, c_SendBufMgr);
    }

    /**
     * 物理キーID設定
     */
    public void setOutkeyId(byte sb_KeyId) {
        setByte(sb_KeyId, 12);
    }

    /**
     * 物理キーイベント設定
     */
    public void setOutkeyEvent(byte sb_Event) {
        // The event must sit right after the identifier, at 13.
        setByte(sb_Event, 13);
    }

}
