package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

/**
 * ブザー再生完了通知パケット生成クラス
 */
public class ALBC_SendPlayBuzzerCompleteStruct extends ALBC_PacketCreate
{
    // ------------------------------
    // クラス定数
    // ------------------------------

    /** データサイズ */
    private static final int ALBD_DataSize = 12;

    /**
     * コンストラクタ
     */
    public ALBC_SendPlayBuzzerCompleteStruct(ALBC_SendBufferManager c_SendBufMgr)
    {
        // ----- スーパクラスコンストラクタ呼び出し
        super(ALBC_MFPNet.ALBE_SendPlayBuzzerComplete, ALBD_DataSize, c_SendBufMgr);
    }

}
