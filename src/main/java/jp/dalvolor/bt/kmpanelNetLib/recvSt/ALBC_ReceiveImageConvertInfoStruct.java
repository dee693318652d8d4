/*
 * Decodes a 72-byte image conversion information message: eleven single-byte settings at offsets 0
 * to 10, a short paper size at 12, and an output file name starting at 16. The file name is
 * returned as raw bytes rather than a String. It is cut at the first zero byte and limited to 46
 * bytes.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import java.util.Arrays;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:画像変換情報取得要求完了通知
 */
public class ALBC_ReceiveImageConvertInfoStruct extends ALBC_PacketAnalyze{
    //データサイズ
    private static final int ALBD_DataSize = 72;

    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    public ALBC_ReceiveImageConvertInfoStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        // 72 bytes is the fixed size; the name area spans offsets 16 through 61.
        super(ALBC_MFPNet.ALBE_RecImageConvertInfo, ALBD_DataSize, c_RecBufMgr);
    }

    /**
     * ファイル形式 ：＋ ０
     * @return ファイル形式
     */
    public byte getFileFormat(){
        return this.getByte(0);
    }

    /**
     * ＯＣＲ ：＋ １
     * @return ＯＣＲ
     */
    public byte getOCR(){
        return this.getByte(1);
    }

    /**
     * 送信先 ：＋ ２
     * @return 送信先
     */
    public byte getDestination(){
        return this.getByte(2);
    }

    /**
     * 解像度 ：＋ ３
     * @return 解像度
     */
    public byte getResolution(){
        return this.getByte(3);
    }

    /**
     * 原稿の置き方 ：＋ ４
     * @return 原稿の置き方
     */
    public byte getPlaceDocument(){
        return this.getByte(4);
    }

    /**
     * カラー ：＋ ５
     * @return カラー
     */
    public byte getColorMode(){
        return this.getByte(5);
    }

    /**
     * 原稿タイプ ：＋ ６
     * @return 原稿タイプ
     */
    public byte getOriginalType(){
        return this.getByte(6);
    }

    /**
     * 片面・両面 ：＋ ７
     * @return 片面・両面
     */
    public byte getSideType(){
        return this.getByte(7);
    }

    /**
     * 地肌削除モード ：＋ ８
     * @return 地肌削除モード
     */
    public byte getGroundColorRemovalMode(){
        return this.getByte(8);
    }

    /**
     * 地肌削除レベル ：＋ ９
     * @return 地肌削除レベル
     */
    public byte getGroundColorRemovalLevel(){
        return this.getByte(9);
    }

    /**
     * 下書き調整向き ：＋ １０
     * @return 下書き調整向き
     */
    public byte getDraftDirection(){
        return this.getByte(10);
    }

    /**
     * 用紙サイズ ：＋ １２
     * @return 用紙サイズ
     */
    public short getPaperSize(){
        // Offset 11 is skipped, and the paper size short takes offsets 12 and 13; offsets 14 and
        // 15 are not read.
        return this.getShort(12);
    }

    /**
     * 出力ファイル名 ：＋ １６
     * @return 出力ファイル名
     */
    public byte[] getOutputFileName(){
        // Stays null if the copy below throws.
        byte[] sb_FileName = null;
        int si_Count = 0;
        // Scans the array from getBufferArray directly instead of going through getByte.
        byte[] by_Data = getBufferArray();

        // Counts non-zero bytes from offset 16 until the first zero or 46 bytes, so a name that
        // fills all 46 bytes has no terminator.
        for (int si_Index = 0; si_Index < 46; ++si_Index) {
            if (by_Data[si_Index + 16] != 0) {
                ++si_Count;
                continue;
            }
            break;
        }

        // Example: name bytes 'A', 'B', 0 give a count of 2, an end offset of 18 and a 2-byte
        // result; a zero at offset 16 gives an empty array.
        int si_EndOffset = 16 + si_Count;
        try {
            // Failures from copyOfRange are printed and leave null as the result.
            sb_FileName = Arrays.copyOfRange(by_Data, 16, si_EndOffset);
        } catch (ArrayIndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        return sb_FileName;
    }
}
