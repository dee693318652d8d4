/*
 * Reads one authentication-server entry from a received packet, starting at a given offset. The
 * entry is a 2-byte index, a 33-byte server name and a 1-byte server type, 36 bytes in all.
 */
package jp.dalvolor.bt.kmLib.tcpScan.struct;

import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpPacketAnalyze;

public class ALBC_ReceiveAuthServerInfoStruct extends ALBC_TcpPacketAnalyze {

    /* ストラクトの長さを算出 */
    private static int ALBD_StructSize = 0;

    private final static int ALBD_IndexIdx = 0; // (2)
    private final static int ALBD_IndexSize = 2;
    /**
     * Idx values are positions in ALBD_DataSize, not byte offsets: the name is position 1 but
     * starts at byte 2.
     */
    private final static int ALBD_ServerNameIdx = ALBD_IndexIdx + 1; // (33)
    private final static int ALBD_ServerNameSize = 33;

    private final static int ALBD_ServerTypeIdx = ALBD_ServerNameIdx + 1; // (1)
    private final static int ALBD_ServerTypeSize = 1;

    /* 配列のサイズ */
    private final static int[] ALBD_DataSize = {ALBD_IndexSize, ALBD_ServerNameSize, ALBD_ServerTypeSize};

    static {
        ALBD_StructSize = calcSize(ALBD_DataSize);
    }

    /**
     * コンストラクタ
     * 
     * @param sb_RecvPacket 受信Packet
     * @param si_Pos 読み込み開始位置
     */
    public ALBC_ReceiveAuthServerInfoStruct(byte[] sb_RecvPacket, int si_Pos) {
        super(sb_RecvPacket, si_Pos, ALBD_DataSize, false);
    }

    public short getIndex() {
        return getShort(ALBD_IndexIdx);
    }

    public String getServerName() {
        return getStringUtf8(ALBD_ServerNameIdx);
    }

    public int getServerType() {
        // Returns the raw signed byte, so types 0x80 to 0xFF come back negative.
        return m_sb_DataArray[ALBD_ServerTypeIdx][0];
    }

    public int getStructSize() {
        return ALBD_StructSize;
    }

}
