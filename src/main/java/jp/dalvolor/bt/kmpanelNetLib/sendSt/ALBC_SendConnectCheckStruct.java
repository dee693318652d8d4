/*
 * Builds an outgoing connection-condition check packet with fixed offsets. An int version goes at
 * 12, a mode byte at 16 and an input-type byte at 17, and option bytes start at 24. Bytes 18 to 23
 * are never written here.
 */
package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

/**
 * MFP接続条件チェック通知パケット生成クラス
 * <p/>
 * MFPが接続条件にマッチしているかどうかをチェック
 */
public class ALBC_SendConnectCheckStruct extends ALBC_PacketCreate {
    // ------------------------------
    // クラス定数
    // ------------------------------

    /**
     * データサイズ
     */
    private static final int ALBE_DataSize = 64;

    /**
     * コンストラクタ
     *
     * @param c_SendBufMgr SendBufferManagerクラス
     */
    public ALBC_SendConnectCheckStruct(ALBC_SendBufferManager c_SendBufMgr) {
        // ----- スーパクラスコンストラクタ呼び出し
        super(ALBC_MFPNet.ALBE_SendConnectCheck, ALBE_DataSize, c_SendBufMgr);
    }

    // ------------------------------
    // 設定
    // ------------------------------

    /**
     * インタフェースバージョンをセット
     */
    public void setInterfaceVersion(int si_Version) {
        // Four bytes at offsets 12 to 15, so the mode byte follows at 16.
        setInt(si_Version, 12);
    }

    /**
     * 認証モードをセット
     */
    public void setMode(byte sb_Mode) {
        setByte(sb_Mode, 16);
    }

    /**
     * IPアドレスの設定モードをセット
     */
    public void setIpAdrInputType(byte sb_InputType) {
        setByte(sb_InputType, 17);
    }

    /**
     * 各種オプションの通信条件チェックの有無をセット
     *
     * @param si_OptionType  int  オプション種別
     * @param sb_OptionState byte オプション情報
     */
    public void setOptionState(int si_OptionType, byte sb_OptionState) {
        // The option type is used directly as an index from 24. For example, type 3 writes offset
        // 27. Only types 0 to 39 stay within the 64-byte size, and this method does not check the
        // range.
        setByte(sb_OptionState, 24 + si_OptionType);
    }
}
