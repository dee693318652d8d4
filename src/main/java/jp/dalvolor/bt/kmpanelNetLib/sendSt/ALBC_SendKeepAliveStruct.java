package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

/**
 * KeepAliveStruct送信パケット生成クラス
 * 	KeepAlive の状態を送る
 */
public class ALBC_SendKeepAliveStruct extends ALBC_PacketCreate {
    // ------------------------------
    // クラス定数
    // ------------------------------

    /** データサイズ */
    private static final int ALBD_DataSize = 12;

    /**
     * コンストラクタ
     *
     * @param c_SendBufMgr SendBufferManagerクラス
     */
    public ALBC_SendKeepAliveStruct(ALBC_SendBufferManager c_SendBufMgr) {
        // ----- スーパクラスコンストラクタ呼び出し
        super(ALBC_MFPNet.ALBE_SendKeepAlive, ALBD_DataSize, c_SendBufMgr);
    }

}
