/*
 * Describes the fixed device-information response layout: a 40-byte model identifier, a 2-byte
 * destination, an 81-byte device name and a 6-byte MAC address. The parent splits the packet from
 * offset 0.
 */
package jp.dalvolor.bt.kmLib.tcpScan.struct;

import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpPacketAnalyze;

/**
 * デバイス情報ストラクト用オブジェクト
 * 
 */
public class ALBC_ReceiveGetDeviceInfo2Struct extends ALBC_TcpPacketAnalyze {

    // この辺のソースはStructの読み込み。(親Class)
    /* ストラクトの長さを算出 */
    private static int ALBD_StructSize = 0;

    /**
     * Idx values are positions in ALBD_DataSize; the byte offsets are 0, 40, 42 and 123, for 129
     * bytes in all.
     */
    private final static int ALBD_ModelIdentifierIdx = 0;    // (40)
    private final static int ALBD_ModelIdentifierSize = 40;
    private final static int ALBD_DestinationIdx = ALBD_ModelIdentifierIdx + 1;    // (2)
    private final static int ALBD_DestinationSize = 2;
    private final static int ALBD_DeviceNameIdx = ALBD_DestinationIdx + 1;    // (81)
    private final static int ALBD_DeviceNameSize = 81;
    /**
     * The MAC address is the last field, bytes 123 to 128.
     */
    private final static int ALBD_MacAddressIdx = ALBD_DeviceNameIdx + 1;    // (6)
    private final static int ALBD_MacAddressSize = 6;

    //配列のサイズ
    private final static int[] ALBD_DataSize = { ALBD_ModelIdentifierSize,
                                                ALBD_DestinationSize,
                                                ALBD_DeviceNameSize,
                                                ALBD_MacAddressSize };    

    static {
        ALBD_StructSize = calcSize(ALBD_DataSize);
    }

    public ALBC_ReceiveGetDeviceInfo2Struct(byte[] sb_ReceivePacket) {

        super(sb_ReceivePacket, 0,ALBD_DataSize, true);

    }
}
