/*
 * Builds an outgoing text-playback-complete packet that carries one int sequence number at offset
 * 12.
 */
package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

/**
 * テキスト読上完了通知パケット生成クラス
 *
 */
public class ALBC_SendPlayVoiceCompleteStruct extends ALBC_PacketCreate
{
    // ------------------------------
    // クラス定数
    // ------------------------------

    /** データサイズ */
    private static final int ALBD_DataSize = 12 + 4;

    /**
     * コンストラクタ
     */
    public ALBC_SendPlayVoiceCompleteStruct(ALBC_SendBufferManager c_SendBufMgr)
    {
        // ----- スーパクラスコンストラクタ呼び出し
        super(ALBC_MFPNet.ALBE_SendPlayVoiceComplete, ALBD_DataSize, c_SendBufMgr);
    }

    /**
     * 音声再生のシーケンシャル番号の設定
     *
     * @param si_SequentialNo	int	音声再生のシーケンシャル番号
     */
    public void setSequentialNo( int si_SequentialNo )
    {
        // Sends back the sequence number of the playback that finished. The value is written as
        // given; this class does not check it.
        setInt( si_SequentialNo, 12 );
    }
}
