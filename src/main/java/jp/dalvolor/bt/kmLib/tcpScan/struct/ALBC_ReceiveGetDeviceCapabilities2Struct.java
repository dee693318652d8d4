/*
 * Describes the fixed layout of the device-capabilities response as 18 field widths of 2 bytes
 * each, 36 bytes in all, and hands it to the parent to split the packet from offset 0. Field
 * positions follow the order of ALBD_DataSize, so the field at position i starts at byte 2*i: for
 * example, ALBD_ColorTypeIdx 6 starts at byte 12 and ALBD_ScanModeCapsIdx 11 at byte 22. The class
 * declares no accessors of its own.
 */
package jp.dalvolor.bt.kmLib.tcpScan.struct;

import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpPacketAnalyze;

public class ALBC_ReceiveGetDeviceCapabilities2Struct extends ALBC_TcpPacketAnalyze {

    /* ストラクトの長さを算出 */
    private static int ALBD_StructSize = 0;

    // 最大解像度(X解像度)
    private final static int ALBD_MaxResolutionXIdx = 0;
    private final static int ALBD_MaxResolutionXSize = 2;

    // 最小解像度(X解像度)
    private final static int ALBD_MinResolutionXIdx = 1;
    private final static int ALBD_MinResolutionXSize = 2;

    // 最大解像度(Y解像度)
    private final static int ALBD_MaxResolutionYIdx = 2;
    private final static int ALBD_MaxResolutionYSize = 2;

    // 最小解像度(Y解像度)
    private final static int ALBD_MinResolutionYIdx = 3;
    private final static int ALBD_MinResolutionYSize = 2;

    // ADFサポート
    private final static int ALBD_AdfSupportIdx = 4;
    private final static int ALBD_AdfSupportSize = 2;

    // 両面サポート
    private final static int ALBD_DuplexSupportIdx = 5;
    private final static int ALBD_DuplexSupportSize = 2;

    // 色種類
    private final static int ALBD_ColorTypeIdx = 6;
    private final static int ALBD_ColorTypeSize = 2;

    // 最大淡濃度調整値
    private final static int ALBD_MaxLowDensityAdjustmentValueIdx = 7;
    private final static int ALBD_MaxLowDensityAdjustmentValueSize = 2;

    // 最小淡濃度調整値
    private final static int ALBD_MinLowDensityAdjustmentValueIdx = 8;
    private final static int ALBD_MinLowDensityAdjustmentValueSize = 2;

    // 淡濃度調整ステップ値
    private final static int ALBD_StepOfLowDensityAdjustmentValueSize = 2;

    // 淡濃度調整ステップ分母値
    private final static int ALBD_StepOfLowDensityAdjustmentDenominatorValueSize = 2;

    // スキャンモード機能
    private final static int ALBD_ScanModeCapsIdx = 11;
    private final static int ALBD_ScanModeCapsSize = 2;

    // 圧縮タイプ機能
    private final static int ALBD_CompressionCapsIdx = 12;
    private final static int ALBD_CompressionCapsSize = 2;

    // フールスキャップサイズタイプ機能
    private final static int ALBD_PaperSizeTypeFoolscapIdx = 13;

    // 最大カラー淡濃度調整値
    private final static int ALBD_MaxColorLowDensityAdjustmentValueIdx = 14;
    private final static int ALBD_MaxColorLowDensityAdjustmentValueSize = 2;

    // 最小カラー淡濃度調整値
    private final static int ALBD_MinColorLowDensityAdjustmentValueIdx = 15;
    /**
     * The two colour step widths that follow fill positions 16 and 17, the last 4 bytes, bytes 32
     * to 35.
     */
    private final static int ALBD_MinColorLowDensityAdjustmentValueSize = 2;

    // カラー淡濃度調整ステップ値
    private final static int ALBD_StepOfColorLowDensityAdjustmentValueSize = 2;

    // カラー淡濃度調整ステップ分母値
    private final static int ALBD_StepOfColorLowDensityAdjustmentDenominatorValueSize = 2;

    /* 色種類フラグ */
    private final static int ALBD_PaperSizeTypeFoolscap = 0x0002; /** < フールスキャップサイズ対応 ON */

    /* 配列のサイズ */
    private final static int[] ALBD_DataSize = {ALBD_MaxResolutionXSize, ALBD_MinResolutionXSize,
                                               ALBD_MaxResolutionYSize, ALBD_MinResolutionYSize,
                                               ALBD_AdfSupportSize, ALBD_DuplexSupportSize,
                                               ALBD_ColorTypeSize, ALBD_MaxLowDensityAdjustmentValueSize,
                                               ALBD_MinLowDensityAdjustmentValueSize,
                                               ALBD_StepOfLowDensityAdjustmentValueSize,
                                               ALBD_StepOfLowDensityAdjustmentDenominatorValueSize,
                                               ALBD_ScanModeCapsSize, ALBD_CompressionCapsSize,
                                               ALBD_PaperSizeTypeFoolscap,
                                               ALBD_MaxColorLowDensityAdjustmentValueSize,
                                               ALBD_MinColorLowDensityAdjustmentValueSize,
                                               ALBD_StepOfColorLowDensityAdjustmentValueSize,
                                               ALBD_StepOfColorLowDensityAdjustmentDenominatorValueSize};

    static {
        // ALBD_StructSize is worked out from the 18 widths once, when the class is first loaded.
        ALBD_StructSize = calcSize(ALBD_DataSize);
    }

    /**
     * コンストラクタ
     * 
     * @param sb_ReceivePacket 受信Packet
     */
    public ALBC_ReceiveGetDeviceCapabilities2Struct(byte[] sb_ReceivePacket) {

        // Reads from offset 0, so the capabilities struct must start at the beginning of the data
        // it is given.
        super(sb_ReceivePacket, 0, ALBD_DataSize, true);
    }

}
