/*
 * Reads a received packet that carries a length-prefixed name. getMfpName reads a two-byte length
 * at offset 0 through getMfpNameSize, then reads that many bytes from offset 2.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 録音ブザー通知パケット解析クラス
 */
public class ALBC_ReceiveRecBuzzerListStruct extends ALBC_PacketAnalyze
{
    /**
     * Upper bound on the payload: 2 bytes of length plus up to 256 bytes of name.
     */
    private static final int DATA_SIZE = 258;

    /**
     * コンストラクタ
     */
    public ALBC_ReceiveRecBuzzerListStruct(ALBC_ReceiveBufferManager c_RecBufMgr)
    {
        super(ALBC_MFPNet.ALBE_RecBuzzerList, DATA_SIZE, c_RecBufMgr);
    }

    /**
     * MFP名長さ取得
     */
    public short getMfpNameSize()
    {
        return getShort(0);
    }

    /**
     * MFP名取得
     * @return	String	MFP名
     */
    public String getMfpName()
    {
        // The length read at offset 0 is passed on as it stands; this class does not compare it
        // with the received size.
        return getString( 2, getMfpNameSize());
    }

    @Override
    public boolean checkDataSize(int si_RecDataSize)
    {
        // Any size up to 258 passes, because the name varies in length.
        return si_RecDataSize <= DATA_SIZE;
    }

}
