/*
 * Builds an outgoing image-received packet with an image identifier byte at offset 12 and a result
 * byte at offset 13.
 */
package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

/**
 * MFP画像受信完了通知パケット生成クラス
 */
public class ALBC_SendImgRecvCompleteStruct extends ALBC_PacketCreate {
    /**
     * The size of 20 counts bytes 14 to 19, which neither setter writes.
     */
    private static final int DATA_SIZE = 20;

    /**
     * コンストラクタ
     *
     * @param c_SendBufMgr SendBufferManagerクラス
     */
    public ALBC_SendImgRecvCompleteStruct(ALBC_SendBufferManager c_SendBufMgr) {
        // ----- スーパクラスコンストラクタ呼び出し
        super(ALBC_MFPNet.ALBE_SendImgRecvComplete, DATA_SIZE, c_SendBufMgr);
    }

    /**
     * 画像リソースID設定
     *
     * @param sb_ImgId byte 画像のID
     */
    public void setImgId(byte sb_ImgId) {
        setByte(sb_ImgId, 12);
    }

    /**
     * 保存結果 設定
     *
     * @param sb_Result 画像の保存結果
     */
    public void setResult(byte sb_Result) {
        // Offset 13 comes right after the one-byte identifier at 12.
        setByte(sb_Result, 13);
    }

}
