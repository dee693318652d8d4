/*
 * Builds an outgoing IME text packet. It holds a sequence number at 12, a cursor position at 16
 * and a state byte at 20, then two strings from offset 24. setText writes each string as an int
 * padded byte count followed by the string bytes. It then shrinks the data size to the bytes used.
 */
package jp.dalvolor.bt.kmpanelNetLib.sendSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketCreate;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SendBufferManager;

/**
 * IME テキスト送信パケット生成クラス
 */
public class ALBC_SendImeTextStruct extends ALBC_PacketCreate {
    /**
     * Each string area is rounded up to a multiple of this many bytes.
     */
    private static final int ALBD_AlignmentSize = 4;            // アライメントサイズ
    /**
     * Maximum payload size; setText sets this before writing its fields.
     */
    private static final int ALBE_DataSize = 3112;    // データサイズ

    /**
     * コンストラクタ
     *
     * @param c_SendBufMgr SendBufferManagerクラス
     */
    public ALBC_SendImeTextStruct(ALBC_SendBufferManager c_SendBufMgr) {
        // ----- スーパクラスコンストラクタ呼び出し
        super(ALBC_MFPNet.ALBE_SendImeText, ALBE_DataSize, c_SendBufMgr);
    }

    // ------------------------------
    //  設定
    // ------------------------------

    /**
     * シリアル番号設定
     *
     * @param si_No int シリアル番号
     */
    public void setSequentialNo(int si_No) {
        setInt(si_No, 12);
    }

    public void setCursorPos(int si_CursorPos) {
        // Four-byte int at offsets 16 to 19.
        setInt(si_CursorPos, 16);
    }

    public void setImeState(byte sb_State) {
        // Bytes 21 to 23 are never written, so the text fields start at 24.
        setByte(sb_State, 20);
    }

    /**
     * テキスト設定
     *
     * @param c_CommitText     String 決定済みテキスト
     * @param c_ComposingText  String 未決定テキスト
     */
    public void setText(String c_CommitText, String c_ComposingText) {
        // This code does not check that both strings fit within 3112 bytes.
        setDataSize(ALBE_DataSize);
        int si_Offset = 24;
        // For example, "hello" (5 bytes, plus 1 is 6, padded to 8) and "ab" (2, plus 1 is 3,
        // padded to 4) give a count of 8 at 24, "hello" at 28, a count of 4 at 36, "ab" at 40, and
        // a final size of 44.
        int si_CommitTextByte = getStringBytes(c_CommitText);
        setInt(si_CommitTextByte, si_Offset);
        si_Offset += 4;
        setString(c_CommitText, si_Offset);
        si_Offset += si_CommitTextByte;
        int si_ComposingTextByte = getStringBytes(c_ComposingText);
        setInt(si_ComposingTextByte, si_Offset);
        si_Offset += 4;
        setString(c_ComposingText, si_Offset);
        si_Offset += si_ComposingTextByte;
        // The size is trimmed to the end of the second string.
        setDataSize(si_Offset);
    }

    /**
     * 送信する文字列のバイト数を取得する
     *
     * @param c_String String 送信する文字列
     * @return int 文字列のバイト数
     */
    public int getStringBytes(String c_String) {
        // Counts bytes in the default charset; a null string throws NullPointerException.
        byte[] sb_StringByte = c_String.getBytes();
        int si_StringByte = sb_StringByte.length;
        // An empty string gets no terminator and takes 0 bytes.
        if (si_StringByte != 0) {
            // ----- null文字分を追加
            ++si_StringByte;
            // ----- 境界整列
            int si_Add = ALBD_AlignmentSize - si_StringByte % ALBD_AlignmentSize;
            // Taking the modulo again makes an already aligned length add 0 instead of 4.
            si_StringByte += (si_Add % ALBD_AlignmentSize);
        }
        return si_StringByte;
    }
}
