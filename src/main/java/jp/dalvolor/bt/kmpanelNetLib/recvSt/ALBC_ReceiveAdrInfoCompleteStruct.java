/*
 * Wraps a 12-byte address-information completion packet. Two int fields are read from the receive
 * buffer: a sequence number at offset 0 and a result code at offset 4.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:アドレス情報取得要求完了通知
 */
public class ALBC_ReceiveAdrInfoCompleteStruct extends ALBC_PacketAnalyze{
    //データサイズ
    private final static int ALBD_DataSize = 12;

    /**
     * コンストラクタ
     * @param c_RecBufMgr この構造体で使用するバッファマネージャ
     */
    public ALBC_ReceiveAdrInfoCompleteStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        // Passes the message id ALBE_RecAdrInfoComplete and the size 12 to the base class. The two
        // 4-byte reads end at offset 8, so bytes 8 to 11 are not read here.
        super(ALBC_MFPNet.ALBE_RecAdrInfoComplete ,ALBD_DataSize, c_RecBufMgr);
    }

    /**
     * 通信で使用するシーケンス番号を取得　：＋ ０
     * @return シーケンス番号
     */
    public int getSequentialNo(){
        return this.getInt(0);
    }

    /**
     * 結果を取得(0：成功 , 1：失敗) ：＋ ４
     * @return 結果
     */
    public int getResult(){
        return this.getInt(4);
    }
}
