package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:ビープ音要求
 */
public class ALBC_ReceiveBuzzerStruct extends ALBC_PacketAnalyze{
    //データサイズ
    private static final int DATA_SIZE = 8;

    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    public ALBC_ReceiveBuzzerStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        // Eight-byte payload: four single-byte fields at +0 to +3, a 2-byte custom ID at +4 and a
        // boolean at +6; no getter reads byte +7.
        super(ALBC_MFPNet.ALBE_RecBuzzer, DATA_SIZE, c_RecBufMgr);
    }


    /**
     * 再生種別 ：＋ ０
     * @return 再生種別
     */
    public byte getPlayKind(){
        return this.getByte(0);
    }

    /**
     * ビープ音種別 ：＋ １
     * @return ビープ音種別
     */
    public byte getBuzzerKind(){
        return this.getByte(1);
    }

    /**
     * ＭＦＰビープ音有効無効 ：＋ ２
     * ※Bit0:設定画面有効無効 Bit1:機能画面有効無効 Bit2:ログイン画面有効無効 Bit3:ツール画面有効無効 Bit4:サムネイル有効無効
     * @return ＭＦＰビープ音有効無効
     */
    public byte getBuzzerSelect(){
        return this.getByte(2);
    }

    /**
     * ビープ音音量(1-10)（MFP連携）：＋ ３（再生種別が、カスタムID以外の場合のみ有効）
     * @return ビープ音音量
     */
    public byte getBuzzerVol(){
        return this.getByte(3);
    }

    /**
     * カスタムId ：＋ ４
     * @return カスタムId
     */
    public short getCustomId(){
        return this.getShort(4);
    }

    /**
     * テスト再生フラグ ：＋ ６
     * @return テスト再生フラグ
     */
    public boolean getTestPlayFlag(){
        return this.getBoolean(6);
    }
}
