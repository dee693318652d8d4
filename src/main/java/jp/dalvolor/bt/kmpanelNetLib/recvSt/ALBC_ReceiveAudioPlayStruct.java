/*
 * Reads an audio play request: a sequence number int at offset 0, a short filename length at
 * offset 4, and the filename string from offset 6. The filename read is clipped by
 * getReadableLength, so a declared length larger than the received data is cut to what is there.
 * checkDataSize accepts any received size up to the 264-byte maximum instead of requiring an exact
 * match.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:オーディオ再生要求
 */
public class ALBC_ReceiveAudioPlayStruct extends ALBC_PacketAnalyze{
    //データサイズ
    private static final int DATA_SIZE = 264;

    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    public ALBC_ReceiveAudioPlayStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        super(ALBC_MFPNet.ALBE_RecAudioPlay, DATA_SIZE, c_RecBufMgr);
    }

    /**
     * シーケンス番号の取得 ：＋0
     * @return シーケンス番号
     */
    public int getSequentialNo(){
        return this.getInt(0);
    }

    /**
     * ファイル名のサイズ ：＋4
     * @return サイズ
     */
    public short getFileNameSize(){
        return this.getShort(4);
    }

    /**
     * ファイル名 ：＋6
     * @return ファイル名
     */
    public String getFileName(){
        // Example: if getDataSize is 20 and the declared length is 50, only 14 bytes are read from
        // offset 6; a negative declared length gives a length of 0.
        return this.getString(6, this.getReadableLength(6, this.getFileNameSize()));
    }

    /**
     * 受信データ内に収まる読み出し長を取得
     * @param si_Offset 開始位置
     * @param si_Length 要求長
     * @return 読み出し長
     */
    private int getReadableLength(int si_Offset, int si_Length){
        int si_Available = this.getDataSize() - si_Offset;
        // A negative offset or length, or an offset at or past the end of the data, gives 0.
        if(si_Offset < 0 || si_Length < 0 || si_Available <= 0){
            return 0;
        }
        return Math.min(si_Length, si_Available);
    }


    @Override
    public boolean checkDataSize(int si_RecDataSize){
        //判定は「データサイズ ＜＝　構造体サイズ」とする。
        if(si_RecDataSize <= DATA_SIZE){
            return true;
        }else{
            return false;
        }

    }
}
