/*
 * Describes the scan-image information response as four 2-byte fields read from offset 0 (pixels
 * per scan, bytes per line, line count and rotation angle) and exposes each through a getter.
 */
package jp.dalvolor.bt.kmLib.tcpScan.struct;

import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpPacketAnalyze;

public class ALBC_ReceiveGetScanImageInfoStruct extends ALBC_TcpPacketAnalyze {

    // この辺のソースはStructの読み込み。(親Class)
    /* ストラクトの長さを算出 */
    private static int ALBD_StructSize = 0;

    // ピクセル数
    private final static int ALBD_PixelsPerScanIdx = 0;    // (2)
    private final static int ALBD_PixelsPerScanSize = 2;

    // バイト数
    private final static int ALBD_BytesPerScanLineIdx = ALBD_PixelsPerScanIdx + 1; // (2)
    private final static int ALBD_BytesPerScanLineSize = 2;

    // スキャンライン数
    private final static int ALBD_NumberOfScanLineIdx = ALBD_BytesPerScanLineIdx + 1;  // (2)
    private final static int ALBD_NumberOfScanLineSize = 2;

    // 回転角度
    private final static int ALBD_RotateAngleIdx = ALBD_NumberOfScanLineIdx + 1;  // (2)
    private final static int ALBD_RotateAngleSize = 2;

    //配列のサイズ
    private final static int[] ALBD_DataSize = { ALBD_PixelsPerScanSize,
                                                ALBD_BytesPerScanLineSize,
                                                ALBD_NumberOfScanLineSize,
                                                ALBD_RotateAngleSize };

    static {
        // ALBD_StructSize is computed once, at class load, from the four widths; the fields sit at
        // bytes 0, 2, 4 and 6.
        ALBD_StructSize = calcSize(ALBD_DataSize);
    }

    /**
     * コンストラクタ
     * 
     * @param sb_ReceivePacket 受信Packet
     */
    public ALBC_ReceiveGetScanImageInfoStruct(byte[] sb_ReceivePacket) {

        super(sb_ReceivePacket, 0, ALBD_DataSize, true);
    }

    /* メンバ変数取得処理 */
    public Short getPixelsPerScan() {
        // getShort yields a signed 16-bit value that is boxed into Short. A field of 0x8000 or
        // more, such as a line count above 32767, therefore comes back negative.
        return getShort(ALBD_PixelsPerScanIdx);
    }

    public Short getBytesPerScanLine() {
        return getShort(ALBD_BytesPerScanLineIdx);
    }

    public Short getNumberOfScanLines() {
        return getShort(ALBD_NumberOfScanLineIdx);
    }

    public Short getRotateAngle() {
        return getShort(ALBD_RotateAngleIdx);
    }

    public int getStructSize() {
        // Returns the fixed length computed from the four 2-byte widths, since this struct has no
        // variable part.
        return ALBD_StructSize;
    }
}
