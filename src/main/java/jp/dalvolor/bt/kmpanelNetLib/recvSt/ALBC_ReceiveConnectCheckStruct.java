/*
 * Parses the connection-check response. Its body starts with fixed fields (result, reason,
 * timeout, LAN0 flag, waiting count) and then a chain of length-prefixed sections: IP address 1
 * with its size at offset 6, then IP address 2, mobile AP SSID, wireless receiver SSID, LAN2 MAC
 * address, interface version and finally the option list. Each section is a 2-byte size followed
 * by its bytes, so each offset helper computes the previous section's offset plus 2 plus its size.
 * Reading a later field therefore re-walks the whole chain from offset 6. String getters clip
 * their lengths with getReadableLength, and the result and reason can also be written back through
 * setters.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import android.util.Log;

import java.util.Arrays;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * 受信データ解析クラス:接続確認問合せ応答
 */
public class ALBC_ReceiveConnectCheckStruct extends ALBC_PacketAnalyze{
    //OPTリストの最低サイズ
    private static final int ALBD_MfpOptListMinSize = 40;

    //データサイズ
    public final static int DATA_SIZE = 216;

    /**
     * コンストラクタ
     * @param c_RecBufMgr 受信バッファ
     */
    public ALBC_ReceiveConnectCheckStruct(ALBC_ReceiveBufferManager c_RecBufMgr){
        // DATA_SIZE 216 is the upper bound checked by checkDataSize, not the length of every
        // packet, since the sections vary in length.
        super(ALBC_MFPNet.ALBE_RecConnectCheck, DATA_SIZE, c_RecBufMgr);
    }


    /**
     * 成功可否 ：＋０
     * @return 成功可否
     */
    public boolean getResult(){
        // Only offset 0 is read as the boolean, because the reason byte follows at offset 1.
        return this.getBoolean(0);
    }

    /**
     * 成功可否を設定 ：＋０
     * @param b_Result 成功可否
     */
    public void setResult(boolean b_Result){
        // Writes to the same offset that getResult reads.
        this.setBoolean(b_Result, 0);
    }

    /**
     * 理由（接続確認問合せ応答ＮＧ理由、結果０ｘ１００の時のみ有効） ：＋１
     * @return 理由（接続確認問合せ応答ＮＧ理由）
     */
    public byte getReason(){
        return this.getByte(1);
    }

    /**
     * 理由を設定 ：＋１
     * @param sb_Reason 理由（接続確認問合せ応答ＮＧ理由）
     */
    public void setReason(byte sb_Reason){
        // Shares offset 1 with getReason.
        this.setByte(sb_Reason, 1);
    }

    /**
     * データ存在有無
     * @return 常にtrue
     */
    @Override
    public boolean isRecData(){
        // Overrides the base check so this response counts as carrying data whatever its contents.
        return true;
    }

    /**
     * タイムアウト値 ：＋２
     * 単位：秒(-1の場合はタイムアウト無し)
     * @return タイムアウト値
     */
    public short getTimeout(){
        // Read as a signed short so that the value -1 is kept as -1.
        return this.getShort(2);
    }

    /**
     * Lan0接続有無 ：＋４
     * @return Lan0接続有無
     */
    public byte getConnect(){
        return this.getByte(4);
    }

    /**
     * 現在の待ち人数 ：＋５
     * @return 現在の待ち人数
     */
    public byte getWaitNum(){
        // Offset 5 is the last fixed byte; the IP1 size short occupies offsets 6 and 7, so the
        // string data starts at 8.
        return this.getByte(5);
    }

    /**
     * MFP[IPアドレス]１ ：＋８（サイズは＋６）
     * @return IPアドレス１
     */
    public String getMfpIp1(){
        // Example: with getMfpIp1Size 13, bytes 8 to 20 form IP1 and the IP2 size field sits at
        // 21.
        return this.getString(8, this.getReadableLength(8, this.getMfpIp1Size()));
    }

    /**
     * 受信データ内に収まる読み出し長を取得
     * @param si_Offset 開始位置
     * @param si_Length 要求長
     * @return 読み出し長
     */
    private int getReadableLength(int si_Offset, int si_Length){
        int si_Available = this.getDataSize() - si_Offset;
        // A negative offset or length, or an offset at or beyond getDataSize, yields 0 instead of
        // a read past the data.
        if(si_Offset < 0 || si_Length < 0 || si_Available <= 0){
            return 0;
        }
        // Otherwise the requested length is trimmed to the bytes remaining after the offset.
        return Math.min(si_Length, si_Available);
    }

    /**
     * MFP[IPアドレス]２
     * @return IPアドレス２
     */
    public String getMfpIp2(){
        // The IP2 text begins 2 bytes after its size field; continuing the example, a size field
        // at 21 puts the text at 23.
        int si_Offset = this.getIp2SizeOffset() + 2;
        return this.getString(si_Offset, this.getReadableLength(si_Offset, this.getMfpIp2Size()));
    }

    /**
     * モバイルAP SSID
     * @return モバイルAPSSID設定値
     */
    public String getMfpApSsid(){
        // Same pattern as IP2: skip the 2-byte size field found by the offset helper.
        int si_Offset = this.getMfpApSsidSizeOffset() + 2;
        return this.getString(si_Offset, this.getReadableLength(si_Offset, this.getMfpApSsidSize()));
    }

    /**
     * 近距離ワイヤレスレシーバSSID
     * @return 近距離ワイヤレスレシーバSSID
     */
    public String getMfpWifiReceiverSsid(){
        // The start offset depends on every earlier section length, so a wrong IP or AP size
        // shifts this read.
        int si_Offset = this.getMfpWifiReceiverSsidSizeOffset() + 2;
        return this.getString(si_Offset, this.getReadableLength(si_Offset, this.getMfpWifiReceiverSsidSize()));
    }

    /**
     * LAN2ネットワークが設定されている場合の、ＭＦＰのLAN2 MACアドレス文字列
     * @return LAN2 MACアドレス文字列
     */
    public String getLan2MacAddr(){
        // The MAC text follows the receiver SSID section in the chain.
        int si_Offset = this.getLan2MacAddrSizeOffset() + 2;
        return this.getString(si_Offset, this.getReadableLength(si_Offset, this.getLan2MacAddrSize()));
    }

    /**
     * ＭＦＰＩＦバージョン
     * @return ＭＦＰＩＦバージョン
     * @attention 取得できなかった場合は、０が返る。(MFPから取得文字列が数字に変換できない場合など)
     */
    public byte getIfVersion(){
        // Starts at 0, so a missing, non-numeric or out-of-range version returns 0.
        byte sb_IfVersion = 0;
        int si_IfVersionOffset = this.getIfVersionSizeOffset() + 2;
        // Skips parsing when the version text would start at or beyond the received data.
        if(si_IfVersionOffset < this.getDataSize()){
            String c_IfVersion = this.getString(si_IfVersionOffset, this.getReadableLength(si_IfVersionOffset, this.getIfVersionSize()));
            try
            {
                // Byte.parseByte accepts only decimal text within -128 to 127; empty or other text
                // throws and is logged below, leaving 0.
                sb_IfVersion = Byte.parseByte(c_IfVersion);
            }
            catch(NumberFormatException e)
            {
                Log.e("KMPanel", "ALBC_ReceiveConnectCheckStruct#getIfVersion IFVersion No Number(" + c_IfVersion + ")");
            }
        }
        return sb_IfVersion;
    }

    /**
     * ＯＰＴリストが含まれているかチェック
     * @return ＯＰＴリストのサイズが最低サイズ以上の場合はtrue
     */
    private boolean isMfpOptList(){
        // The option list counts as present only when its declared size is at least 40; smaller or
        // negative sizes give false.
        boolean bl_OptList = true;

        if(this.getMfpOptListSize() < ALBD_MfpOptListMinSize){
            bl_OptList = false;
        }
        return bl_OptList;
    }

    /**
     * ＯＰＴリスト（各アプリの状態が格納されている）
     * ＭＡＸサイズ：１００バイトまで
     * @return ＯＰＴリスト
     */
    public byte[] getMfpOptState(){
        // Stays null when the list is absent or the copy fails.
        byte[] sb_MfpOptState = null;
        if(this.isMfpOptList())
        {
            int si_ArraySize = this.getMfpOptListSize();
            // Caps the copy at ALBC_Define.ALBD_MfpOptListMaxSize, so a large declared size cannot
            // grow the array past that limit.
            if(ALBC_Define.ALBD_MfpOptListMaxSize < si_ArraySize){
                si_ArraySize = ALBC_Define.ALBD_MfpOptListMaxSize;
            }
            sb_MfpOptState = new byte[si_ArraySize];
            Arrays.fill(sb_MfpOptState, (byte)0);
            // The list bytes start right after its 2-byte size field.
            int si_StartOffset = this.getMfpOptListSizeOffset() + 2;
            try{
                // Copies from the backing array; if the start plus the length runs past it,
                // arraycopy throws and the method returns null instead of a partial list.
                System.arraycopy(this.getBufferArray(), si_StartOffset, sb_MfpOptState, 0, si_ArraySize);
            }catch(Exception ex){
                ex.printStackTrace();
                sb_MfpOptState = null;
            }
        }
        return sb_MfpOptState;
    }

    /**
     * Ip2サイズ取得時のオフセット値を取得
     * @return オフセット値
     */
    private short getIp2SizeOffset(){
        // The IP1 length plus 8 (offset 6 of the size field plus its 2 bytes) gives where the IP2
        // size field sits.
        return (short)(this.getMfpIp1Size() + 8);
    }

    /**
     * AＰSSID設定値サイズ取得時のオフセット値を取得
     * @return オフセット値
     */
    private short getMfpApSsidSizeOffset(){
        // Example: an IP2 size field at 21 with an IP2 length of 11 puts the AP SSID size field at
        // 21 + 2 + 11 = 34.
        return (short)(this.getIp2SizeOffset() + 2 + this.getMfpIp2Size());
    }

    /**
     * 近距離ワイヤレスレシーバSSIDサイズ取得時のオフセット値を取得
     * @return オフセット値
     */
    private short getMfpWifiReceiverSsidSizeOffset(){
        return (short)(this.getMfpApSsidSizeOffset() + 2 + this.getMfpApSsidSize());
    }

    /**
     * LAN2 MAC アドレス文字列サイズ取得時のオフセット値を取得
     * @return オフセット値
     */
    private short getLan2MacAddrSizeOffset(){
        return (short)(this.getMfpWifiReceiverSsidSizeOffset() + 2 + this.getMfpWifiReceiverSsidSize());
    }

    /**
     *ＭＦＰＩＦバージョン取得時のオフセット値を取得
     * @return オフセット値
     */
    private short getIfVersionSizeOffset(){
        return (short)(this.getLan2MacAddrSizeOffset() + 2 + this.getLan2MacAddrSize());
    }

    /**
     *ＯＰＴリスト取得時のオフセット値を取得
     * @return オフセット値
     */
    private short getMfpOptListSizeOffset(){
        // The option list is the last section, so locating it reads all six earlier size fields.
        return (short)(this.getIfVersionSizeOffset() + 2 + this.getIfVersionSize());
    }

    /**
     * ＭＦＰＩＰアドレス１サイズ ：＋６
     * @return サイズ
     */
    private short getMfpIp1Size(){
        // This is the only section with a fixed position; every later offset builds on it.
        return this.getShort(6);
    }

    /**
     * ＭＦＰＩＰアドレス２サイズ
     * @return サイズ
     */
    private short getMfpIp2Size(){
        // Each size getter reads at the offset from its matching helper, and each helper calls the
        // previous size getter, so the calls recurse down to getMfpIp1Size.
        return this.getShort(this.getIp2SizeOffset());
    }

    /**
     * モバイルAP SSIDサイズ
     * サイズ：２
     * @return サイズ
     */
    private short getMfpApSsidSize(){
        return this.getShort(this.getMfpApSsidSizeOffset());
    }

    /**
     * 近距離ワイヤレスレシーバSSIDサイズ
     * サイズ：２
     * @return サイズ
     */
    private short getMfpWifiReceiverSsidSize(){
        return this.getShort(this.getMfpWifiReceiverSsidSizeOffset());
    }

    /**
     *  ＭＦＰのＬＡＮ２　ＭＡＣアドレス文字列サイズ
     * @return サイズ
     */
    private short getLan2MacAddrSize(){
        return this.getShort(this.getLan2MacAddrSizeOffset());
    }

    /**
     *  ＭＦＰＩＦバージョンサイズ
     * サイズ：２
     * @return サイズ
     */
    private short getIfVersionSize(){
        return this.getShort(this.getIfVersionSizeOffset());
    }

    /**
     * ＯＰＴリストサイズ
     * サイズ：２
     * @return サイズ
     */
    private short getMfpOptListSize(){
        return  this.getShort(this.getMfpOptListSizeOffset());
    }

    @Override
    public boolean checkDataSize(int si_RecDataSize){
        // Only an upper bound is checked; shorter packets pass.
        if(si_RecDataSize <= DATA_SIZE){
            return true;
        }else{
            return false;
        }
    }
}
