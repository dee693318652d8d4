/*
 * Decodes a connection-keep-time change request whose two-byte body is a single short, the
 * Bluetooth connection timeout value, read at offset 0.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:接続維持時間変更
 */
public class ALBC_ReceiveConnectTimeoutSetStruct extends ALBC_PacketAnalyze {

    // データサイズ
    public final static int DATA_SIZE = 2;

    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    public ALBC_ReceiveConnectTimeoutSetStruct(ALBC_ReceiveBufferManager c_RecBufMgr) {
        // DATA_SIZE is public, so other classes can read the expected body length.
        super(ALBC_MFPNet.ALBE_RecConnectTimeoutSet, DATA_SIZE, c_RecBufMgr);
    }

    /**
     * Bluetooth接続タイムアウトの設定値（タイムアウト時間）
     *
     * @return Bluetooth接続タイムアウトの設定値（タイムアウト時間）
     */
    public short getConnectTimeOut() {
        // The raw short is returned as received, with no unit conversion.
        return this.getShort(0);
    }
}
