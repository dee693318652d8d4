/*
 * Builds an outgoing function-state packet with a function identifier byte at offset 12 and a
 * state byte at offset 13.
 */
package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

/**
 * 機能状態変更通知パケット生成クラス
 * <p/>
 * 機能の状態変更
 */
public class ALBC_SendFuncUpdateInfoStruct extends ALBC_PacketCreate {
    // ------------------------------
    // クラス定数
    // ------------------------------

    /**
     * データサイズ
     */
    private static final int ALBE_DataSize = 16;

    /**
     * コンストラクタ
     *
     * @param c_SendBufMgr SendBufferManagerクラス
     */
    public ALBC_SendFuncUpdateInfoStruct(ALBC_SendBufferManager c_SendBufMgr) {
        // ----- スーパクラスコンストラクタ呼び出し
        super(ALBC_MFPNet.ALBE_SendFuncUpdateInfo,
                ALBE_DataSize, c_SendBufMgr);
    }

    // ------------------------------
    //  設定
    // ------------------------------

    /**
     * 機能ＩＤをセット
     */
    public void setFuncID(byte sb_FuncID) {
        // Identifier comes first at offset 12, and the state must go right after it at 13.
        setByte(sb_FuncID, 12);
    }

    /**
     * 機能状態をセット
     */
    public void setState(byte sb_State) {
        // The size of 16 also counts bytes 14 and 15, which neither setter writes.
        setByte(sb_State, 13);
    }

}
