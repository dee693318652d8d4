/*
 * Builds an outgoing packet with a sequence number at offset 12 and two strings from offset 16.
 * setText writes each string as an int byte count followed by the string bytes, using
 * getStringBytes for the count. It then shrinks the data size to the bytes actually used.
 */
package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

public class ALBC_SendAddressInfoStruct
      extends ALBC_PacketCreate {
    // ----- 定数

    /**
     * データサイズ
     */
    private final static int ALBD_DataSize = 376;

    /**
     * アライメントサイズ
     */
    private final static int ALBD_AlignmentSize = 4;

    /**
     * コンストラクタ
     *
     * @param c_SendBufMgr 送信バッファ管理
     */
    public ALBC_SendAddressInfoStruct(ALBC_SendBufferManager c_SendBufMgr) {
        // ----- スーパクラスコンストラクタ呼び出し
        super(ALBC_MFPNet.ALBE_SendAddressInfo, ALBD_DataSize, c_SendBufMgr);
    }

    // ------------------------------------
    //  設定
    // ------------------------------------

    /**
     * シリアル番号設定
     *
     * @param si_No int シリアル番号
     */
    public void setSequentialNo(int si_No) {
        // Four-byte int at offset 12; setText starts its fields right after it, at 16.
        setInt(si_No, 12);
    }

    /**
     * テキスト設定
     *
     * @param c_AdrName  String アドレス情報A
     * @param c_EmailAdr String アドレス情報B
     */
    public void setText(String c_AdrName, String c_EmailAdr) {
        // The size is raised to the 376-byte maximum before writing and is cut back at the end.
        // This code does not check that the two strings fit within 376 bytes.
        setDataSize(ALBD_DataSize);
        int si_Offset = 16;
        // The count written is the padded size, so the next field starts on a four-byte boundary.
        // For example, "abc" and "" give a count of 4 at 16, "abc" at 20, a count of 0 at 24, and
        // a final size of 28.
        int si_AdrNameByte = getStringBytes(c_AdrName);
        setInt(si_AdrNameByte, si_Offset);
        si_Offset += 4;
        setString(c_AdrName, si_Offset);
        si_Offset += si_AdrNameByte;
        int si_EmailAdrByte = getStringBytes(c_EmailAdr);
        setInt(si_EmailAdrByte, si_Offset);
        si_Offset += 4;
        setString(c_EmailAdr, si_Offset);
        si_Offset += si_EmailAdrByte;
        // The final size is the end of the second string's padded area.
        setDataSize(si_Offset);
    }

    /**
     * 送信する文字列のバイト数を取得する
     *
     * @param c_String String    送信する文字列
     * @return int 文字列のバイト数
     */
    public int getStringBytes(String c_String) {
        // Counts bytes in the platform default charset, not characters. A null string throws
        // NullPointerException.
        byte[] sb_StringByte = c_String.getBytes();
        int si_StringByte = sb_StringByte.length;
        // An empty string stays at 0, with no terminator byte and no padding.
        if (si_StringByte != 0) {
            // ----- null文字分を追加
            ++si_StringByte;
            // ----- 境界整列
            int si_Add = ALBD_AlignmentSize - si_StringByte % ALBD_AlignmentSize;
            // The outer modulo turns a full 4 into 0. For example, "abc" has 3 bytes, plus 1 is 4,
            // so it stays at 4. "abcd" has 4 bytes, plus 1 is 5, so 3 is added to give 8.
            si_StringByte += (si_Add % ALBD_AlignmentSize);
        }
        return si_StringByte;
    }
}
