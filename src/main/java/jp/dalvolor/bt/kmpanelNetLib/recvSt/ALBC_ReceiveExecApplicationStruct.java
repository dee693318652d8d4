/*
 * Decodes an application launch request holding one int application id at offset 0. APPID_BROWSER
 * (1) is the id constant callers can compare the result with.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:アプリ実行要求
 */
public class ALBC_ReceiveExecApplicationStruct extends ALBC_PacketAnalyze{
    //アプリID ブラウザ
    public static final int APPID_BROWSER =  0x00000001;

    //データサイズ
    private static final int DATA_SIZE = 4;

    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    public ALBC_ReceiveExecApplicationStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        super(ALBC_MFPNet.ALBE_RecExecApplication, DATA_SIZE, c_RecBufMgr);
    }


    /**
     * アプリId ：＋ ０
     * @return アプリId
     */
    public int getApplicationId(){
        // Returns the raw id; values other than APPID_BROWSER are passed through without a check.
        return this.getInt(0);
    }
}
