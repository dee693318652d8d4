/*
 * Shared layout for IME text messages: a sequence number int at 0, a cursor position int at 4, IME
 * state and password info bytes at 8 and 9, a commit text length int at 12, and the text itself
 * from offset 16. Subclasses supply only the message id. The class checks that a packet is at
 * least the 16-byte fixed header and at most 1556 bytes.
 */
package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

//============================================================================
/**
 * IMEテキスト転送リクエスト基底受信構造体
 */
//============================================================================
public class ALBC_ReceiveImeTextBaseStruct extends ALBC_PacketAnalyze{
    //データサイズ
    private static final int DATA_SIZE = 1556;

    // =======================================================================
    /**
     * コンストラクタ
     * @param si_DataId データID
     * @param c_RecBufMgr 受信バッファ
     */
    // =======================================================================
    public ALBC_ReceiveImeTextBaseStruct(int si_DataId, ALBC_ReceiveBufferManager c_RecBufMgr){
        // Takes the message id from the caller, so several IME message types share this parser.
        super(si_DataId, DATA_SIZE, c_RecBufMgr);
    }

    /**
     * シーケンス番号の取得 ：＋0
     * @return シーケンス番号
     */
    public int getSequentialNo(){
        return this.getInt(0);
    }

    /**
     * カーソル位置の取得 ：＋4
     * @return カーソル位置（-1：最後尾）
     */
    public int getCursorPos(){
        return this.getInt(4);
    }

    /**
     * IME状態 ：＋8
     * @return IME状態
     */
    public byte getImeState(){
        return this.getByte(8);
    }

    /**
     * パスワード情報 ：＋9
     * @return パスワード情報
     */
    public byte getPasswordInfo(){
        return this.getByte(9);
    }

    /**
     * コミットテキスト長 ：＋12
     * @return コミットテキスト長
     */
    public int getCommitTextByte(){
        return this.getInt(12);
    }

    /**
     * コミットテキスト ：＋16
     * commitTextByteで可変長
     * @return コミットテキスト
     */
    public String getCommitText(){
        // Example: with getDataSize 40 and a declared length of 100, only the 24 bytes after
        // offset 16 are read; a negative length gives 0.
        return this.getString(16, this.getReadableLength(16, this.getCommitTextByte()));
    }

    /**
     * 受信データ内に収まる読み出し長を取得
     * @param si_Offset 開始位置
     * @param si_Length 要求長
     * @return 読み出し長
     */
    private int getReadableLength(int si_Offset, int si_Length){
        int si_Available = this.getDataSize() - si_Offset;
        // A negative offset or length, or no bytes left after the offset, gives a length of 0.
        if(si_Offset < 0 || si_Length < 0 || si_Available <= 0){
            return 0;
        }
        return Math.min(si_Length, si_Available);
    }

    @Override
    public boolean checkDataSize(int si_RecDataSize){
        // The 16-byte lower bound makes sure the fixed fields through the length int are present;
        // 1556 leaves room for up to 1540 bytes of text.
        if((16 <= si_RecDataSize)
                && (si_RecDataSize <= DATA_SIZE)){
            return true;
        }else{
            return false;
        }
    }
}
