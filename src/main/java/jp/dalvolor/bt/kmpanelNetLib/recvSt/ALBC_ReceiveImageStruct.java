/*
 * Handles a received image data packet. A 4-byte header holds the format at offset 0, the image id
 * at 1 and a two-byte checksum at 2 and 3; the image bytes follow, and their last four are a fixed
 * magic code. getImageSize and getImageOffset give callers the payload after the header, and
 * checkDataSize caps packets at 1152004 bytes. isValidMagicCode and isValidCheckSum let a caller
 * check the packet before using the image. checkUseData compares a caller's receive id with
 * getReceiveId.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import android.util.Log;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:画像データ要求
 */
public class ALBC_ReceiveImageStruct extends ALBC_PacketAnalyze{
    //画像フォーマット列挙: RAWデータ
    public static final byte FORMAT_RAW = 0x00;
    //画像フォーマット列挙: JPEGデータ
    public static final byte FORMAT_JPEG = 0x01;
    //画像フォーマット列挙: 不明
    public static final byte FORMAT_UNKNOWN = (byte)0xFF;

    //データサイズ
    private static final int DATA_SIZE = 1152004;

    // 盛込みマジックコード
    private static final byte[] ALBD_MagicCode = {(byte) 0xDE, (byte) 0xAD, (byte) 0xED, (byte) 0xDA};
    /**
     * The length of ALBD_MagicCode, used both to find it at the end of the data and to bound the
     * comparison loop.
     */
    private static final int ALBD_MagicCodeSize = 4;

    // チェックサム数値を取得するためのＨｅａｄｅｒの位置 定義
    private static final byte ALBD_RcvImgHeaderSize = 4;    // 画像データ受信時header４バイト
    /**
     * The checksum sums every byte of the first 1024 image bytes after the header;
     * ALBD_CalcHeaderOffset multiplies that span and is 1.
     */
    private final static int ALBD_CalcHeaderSize = 1024;
    private final static int ALBD_CalcHeaderOffset = 1;
    /**
     * After that dense region, only every 512th byte is summed.
     */
    private final static int ALBD_CalcImgOffset = 512;

    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    public ALBC_ReceiveImageStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        super(ALBC_MFPNet.ALBE_RecImageReceive, DATA_SIZE, c_RecBufMgr);
    }

    /**
     * 使用タイミングか確認する
     * @param si_ReceiveId 使用するための受信Id
     * @return 使用タイミングの場合はtrue
     */
    public boolean checkUseData(int si_ReceiveId){
        boolean b_Success = false;

        // True only when the given id equals getReceiveId.
        if(si_ReceiveId == this.getReceiveId()){
            b_Success = true;
        }
        return b_Success;
    }

    /**
     * 画像形式 ： ＋ ０
     * @return 画像形式
     */
    public byte getFormat(){
        // An empty packet, or any first byte other than 0x00 or 0x01, maps to FORMAT_UNKNOWN.
        byte sb_Format = FORMAT_UNKNOWN;

        if(this.getDataSize() < 1){
            //存在しない。
        }else{
            switch(this.getByte(0)){
                case(FORMAT_RAW):{
                    sb_Format = FORMAT_RAW;
                }break;
                case(FORMAT_JPEG):{
                    sb_Format = FORMAT_JPEG;
                }break;
            }
        }
        return sb_Format;
    }

    /**
     * 画像ＩＤ ：＋ １
     * @return 画像ＩＤ
     */
    public byte getImgId(){
        // Needs at least 2 bytes; with fewer it returns 0, which looks the same as a real id of 0.
        if(this.getDataSize() < 2){
            //存在しない。
            return 0;
        }else{
            return this.getByte(1);
        }
    }

    /**
     * チェックサム値を取り出す。 ：＋ ２
     * @param si_Byte 何バイト目から取り出すか(０ｓｔａｒｔ)
     * @return チェックサム値
     */
    private byte getCheckSum(int si_Byte){
        // Index 0 reads offset 2 (low byte) and index 1 reads offset 3 (high byte), matching how
        // isValidCheckSum splits its sum.
        return this.getByte(si_Byte + 2);
    }

    /**
     * header情報4バイトを差し引いたサイズを返却する。
     * @return 画像サイズ
     */
    public int getImageSize(){
        // Example: a 1028-byte packet gives 1024; packets under 4 bytes give 0.
        int si_ImageSize = this.getDataSize();

        //ヘッダ分除いて返却する。
        si_ImageSize -= ALBD_RcvImgHeaderSize;
        if(si_ImageSize < 0)
        {
            si_ImageSize = 0;
        }
        return si_ImageSize;
    }

    /**
     * 画像データ開始位置を返す。
     * @return 画像データ開始位置
     */
    public int getImageOffset(){
        // Always 4, whatever the content; the image bytes start right after the header.
        return ALBD_RcvImgHeaderSize;
    }

    @Override
    public boolean checkDataSize(int si_RecDataSize){
        // Only an upper bound is checked; a zero-length packet also passes.
        if(si_RecDataSize <= DATA_SIZE){
            return true;
        }else{
            return false;
        }
    }

    /**
     * マジックコードのチェック
     * @return true:成功, false:失敗
     */
    public boolean isValidMagicCode(){
        boolean b_Result = false;

        // Requires at least 4 image bytes (8 data bytes in total), so the tail reads stay inside
        // the data.
        if(this.getImageSize() < ALBD_MagicCodeSize){
            Log.d("RA", "MagicCode NG. Size error.");
            b_Result = false;
        }else{
            //マジックコードは最後の4バイトにあるので、1バイトずつ比較する。
            int si_Offset = this.getDataSize() - ALBD_MagicCodeSize;

            // Returns false at the first differing byte and logs all four received tail bytes in
            // hex.
            for(int si_Idx = 0; si_Idx < ALBD_MagicCodeSize; ++si_Idx){
                if(ALBD_MagicCode[si_Idx] != this.getByte(si_Offset + si_Idx)){
                    b_Result = false;

                    Log.d("RA", "MagicCode NG. MagicCode:"
                            + Integer.toHexString(this.getByte(this.getDataSize() - ALBD_MagicCodeSize) & 0xff) + " "
                            + Integer.toHexString(this.getByte(this.getDataSize() - ALBD_MagicCodeSize + 1) & 0xff) + " "
                            + Integer.toHexString(this.getByte(this.getDataSize() - ALBD_MagicCodeSize + 2) & 0xff) + " "
                            + Integer.toHexString(this.getByte(this.getDataSize() - ALBD_MagicCodeSize + 3) & 0xff));
                    return b_Result;
                }
            }
            //全バイト一致したときはOK
            b_Result = true;
        }

        return b_Result;
    }

    /**
     * チェックサムのチェック
     * @return true:成功, false:失敗
     */
    public boolean isValidCheckSum(){
        boolean b_Result = false;

        // Packets with fewer than 1024 image bytes fail outright, since the dense region needs all
        // of them.
        if(this.getImageSize() < ALBD_CalcHeaderSize){
            Log.d("RA", "CheckSum NG. Size error.");
            b_Result = false;
        }else{
            //チェックサムの計算
            byte[] sb_DataArray = this.getBufferArray();
            int si_DataSize = this.getDataSize();
            // The sum is a short, so compound additions wrap modulo 65536 and only its 16 bits are
            // compared.
            short ss_Sum = 0;
            // First pass: every byte at data indexes 4 to 1027.
            for(int si_Idx = 4; si_Idx < 4 + (ALBD_CalcHeaderSize * ALBD_CalcHeaderOffset); ++si_Idx){
                if(0 <= sb_DataArray[si_Idx]){
                    // Adds the unsigned value; the else branch gets the same number as 256 plus
                    // the negative byte.
                    ss_Sum += sb_DataArray[si_Idx] & 0xFF;
                }else{
                    //byte型をint型変換した際にマイナスの値になってしまうのでプラスにする。
                    ss_Sum += 256 + sb_DataArray[si_Idx];
                }
            }
            // Second pass: every 512th byte from index 1028 up to, but not including, the last 4.
            // Example: with a data size of 2052, indexes 1028 and 1540 are summed, and 2052 is
            // excluded because it is not below 2048.
            for(int si_Idx = 4 + (ALBD_CalcHeaderSize * ALBD_CalcHeaderOffset);
                    si_Idx < si_DataSize - 4; si_Idx += ALBD_CalcImgOffset){
                if(0 <= sb_DataArray[si_Idx]){
                    ss_Sum += sb_DataArray[si_Idx] & 0xFF;
                }else{
                    //byte型をint型変換した際にマイナスの値になってしまうのでプラスにする。
                    ss_Sum += 256 + sb_DataArray[si_Idx];
                }
            }
            // Third pass: the last 4 bytes, which hold the magic code, are always included.
            for(int si_Idx = si_DataSize - 4; si_Idx < si_DataSize; ++si_Idx){
                if(0 <= sb_DataArray[si_Idx]){
                    ss_Sum += sb_DataArray[si_Idx] & 0xFF;
                }else{
                    //byte型をint型変換した際にマイナスの値になってしまうのでプラスにする。
                    ss_Sum += 256 + sb_DataArray[si_Idx];
                }
            }
            // The low byte of the sum becomes checksum1; shifting by 8 and casting keeps bits 8 to
            // 15 for checksum2.
            byte sb_CheckSum1 = (byte)(ss_Sum & 0xFF);
            byte sb_CheckSum2 = (byte)(ss_Sum >> 8);

            // チェックサムの比較
            if((this.getCheckSum(0) != sb_CheckSum1 || this.getCheckSum(1) != sb_CheckSum2)){
                b_Result = false;
                Log.d("RA", "CheckSum NG. MFP CheckSum1:" + this.getCheckSum(0) + " MFP CheckSum2:" + this.getCheckSum(1) + " RecvData CheckSum1:" + sb_CheckSum1 + " RecvData CheckSum2:" + sb_CheckSum2);
            }else{
                b_Result = true;
            }
        }
        return b_Result;
    }
}
