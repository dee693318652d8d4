package jp.dalvolor.bt.kmLib.nfc;

import java.util.Arrays;

/**
 * APDU（Application Protocol Data Unit）※主にISO/IEC 7816-4に関するヘルパークラス
 */
public class ApduHelper {

    //  コマンドAPDU関連
    /** コマンドAPDU CLA位置 */
    public static final int CAPDU_POS_CLA = 0;
    /** コマンドAPDU INS位置 */
    public static final int CAPDU_POS_INS = 1;
    /** コマンドAPDU P1位置 */
    public static final int CAPDU_POS_P1  = 2;
    /** コマンドAPDU P2位置 */
    public static final int CAPDU_POS_P2  = 3;
    /** コマンドAPDU Lc位置 */
    public static final int CAPDU_POS_LC  = 4;
    /** コマンドAPDU データ位置 */
    public static final int CAPDU_POS_DATA  = 5;
    /** コマンドAPDU ヘッダーサイズ */
    public static final int CAPDU_HEADER_SIZE = 4;
    //  コマンドAPDU(INS)関連
    /** コマンドAPDU INS information get */
    public static final byte INS_READ        =   (byte)0xB0;
    /** コマンドAPDU INS information put */
    public static final byte INS_WRITE       =   (byte)0xD6;
    /** コマンドAPDU INS information select */
    public static final byte INS_SELECT        =   (byte)0xA4;

    //  レスポンスAPDU関連
    /** レスポンスAPDUサイズ */
    public static final int RAPDU_FOOTER_SIZE = 2;



    //  コマンドAPDU（CLA）クラス区分用
    /** 00   通常 */
    private static final byte CLA_NORMAL = (byte)0x00;


    //  レスポンス(RAPDU):SW判別用
    /** SWステータス：成功、その他 */
    public static int SWTYPE_SUCCESS = 0;
    public static int SWTYPE_OTHER = -1;


    /** ステータスワード：成功 */
    private static final byte[] SW_SUCCESS = {(byte)0x90, (byte)0x00};


    /**
     * コマンドAPDUからINSを取り出す<br>
     * @param c_byteCommandApduPacket コマンドAPDU
     * @retval INS コマンドAPDUから取り出されたINS
     */
    public static byte[] getIns(byte[] c_byteCommandApduPacket) {
        // Returns a one-byte array, or null when the packet is null or shorter than two bytes.
        byte[] _ins = null;

        // 入力チェック
        if((c_byteCommandApduPacket != null) && (CAPDU_POS_INS < c_byteCommandApduPacket.length)) {
            // INS取り出し
            _ins = new byte[1];
            _ins[0] = c_byteCommandApduPacket[CAPDU_POS_INS];

        }

        return _ins;
    }

    /**
     * コマンドAPDUからデータ取り出す<br>
     * @param c_byteCommandApduPacket コマンドAPDU
     * @retval データ コマンドAPDUから取り出されたデータ
     */
    public static byte[] getCommandData(byte[] c_byteCommandApduPacket) {
        byte[] _data = null;

        // 入力チェック
        if((c_byteCommandApduPacket != null) && (CAPDU_POS_LC < c_byteCommandApduPacket.length)) {
            // データLc部取り出し
            int _lc = c_byteCommandApduPacket[ CAPDU_POS_LC];
            // Lc is read as a signed byte, so only lengths 1 to 127 whose data fits inside the
            // packet are copied. Any other length returns null.
            if((_lc > 0) && ((CAPDU_POS_DATA + _lc) <= c_byteCommandApduPacket.length)) {
                // データ部のみ取り出し
                _data = Arrays.copyOfRange(c_byteCommandApduPacket, CAPDU_POS_DATA, (CAPDU_POS_DATA + _lc));

            }
        }

        return _data;
    }


    /**
     * レスポンスAPDUからデータ取り出す<br>
     * @param c_byteResponseApduPacket レスポンスAPDU
     * @retval データ レスポンスAPDUから取り出されたデータ
     */
    public static byte[] getResponseData(byte[] c_byteResponseApduPacket) {
        // The response must be longer than the two status bytes. A status-only response returns
        // null, not an empty array.
        byte[] _data = null;

        // 入力チェック
        if((c_byteResponseApduPacket != null) && (RAPDU_FOOTER_SIZE < c_byteResponseApduPacket.length)) {
            // データ部のみ取り出し
            _data = Arrays.copyOfRange(c_byteResponseApduPacket, 0, (c_byteResponseApduPacket.length - RAPDU_FOOTER_SIZE));
        }

        return _data;
    }


    /**
     * READコマンドAPDU作成(0xB0)<br>
     * @param c_sbOffset 開始位置
     * @param c_sbReadCount リード数
     * @param c_sbEnableTunnel トンネルモード有効フラグ
     * @retval コマンドAPDU READコマンドAPDU
     */
    public static byte[] createReadCommand(short c_sbOffset, byte c_sbReadCount, boolean c_sbEnableTunnel) {
        // 開始位置の値を作成
        byte[] _offset = createOffsetParam(c_sbOffset);

        // 「00B0 <ofs> <len>」
        byte[] _command = createCommand(CLA_NORMAL, INS_READ, _offset[0], _offset[1], null, null, Byte.valueOf(c_sbReadCount));


        // トンネルモード指定時
        if (c_sbEnableTunnel) {
            // トンネルモード有効時にはP1bit6を「1」
            setTunnelMode(_command);
        }

        // Example: offset 0x0800 and count 2 with tunnel mode give 00 B0 48 00 02.
        return _command;
    }


    /**
     * WRITEコマンドAPDU作成(0xD6)<br>
     * @param c_sbOffset 開始位置
     * @param c_byteData 書き込みデータ
     * @param c_sbEnableTunnel トンネルモード有効フラグ
     * @retval コマンドAPDU WRITEコマンドAPDU
     */
    public static byte[] createWriteCommand(short c_sbOffset, byte[] c_byteData, boolean c_sbEnableTunnel) {
        // 開始位置の値を作成
        byte[] _offset =  createOffsetParam(c_sbOffset);

        // 「00D6 <ofs> <len> <data>」
        byte[] _command = createCommand(CLA_NORMAL, INS_WRITE, _offset[0], _offset[1], Byte.valueOf((byte)c_byteData.length), c_byteData, null);

        // トンネルモード指定時
        if (c_sbEnableTunnel){
            // トンネルモード有効時にはP1bit6を「1」
            setTunnelMode(_command);
        }

        // c_byteData must be non-null, and its length is stored as a single Lc byte. Example: one
        // data byte 0x01 at offset 0 with tunnel mode gives 00 D6 40 00 01 01.
        return _command;
    }




    /**
     * カードから受信したレスポンスAPDUのステータスワード判定<br>
     * @param c_byteResponseApduPacket カードから受信したレスポンスAPDU
     * @retval true 成功 / false 失敗
     */
    public static boolean isSuccessResponse(byte[] c_byteResponseApduPacket) {
        // Only the last two bytes are compared with 90 00, so a response holding just the status
        // word counts as success. A null response, or one shorter than two bytes, fails.
        boolean _bRet = false;

        // レスポンスAPDUが存在しないか、長さが足りない場合は失敗
        if (  (c_byteResponseApduPacket == null     ) ||
              (c_byteResponseApduPacket.length < SW_SUCCESS.length )) {
        }
        else {
            // SW判定（固定）
            int _iLength = c_byteResponseApduPacket.length;
            _bRet = true;

            // SW12は存在する前提
            for (int _iCnt = 0; _iCnt < SW_SUCCESS.length; _iCnt++) {
                // 一致チェック
                if (c_byteResponseApduPacket[_iLength - 1 - _iCnt] != SW_SUCCESS[SW_SUCCESS.length - 1 -_iCnt]) {
                    _bRet = false;
                    break;
                }
            }
        }

        return _bRet;
    }




    // 以下、コマンドAPDU作成部

    /**
     * OFFSET値(P1,P2)作成<br>
     * @param c_sbOffset 開始位置
     * @retval OFFSET値(P1,P2)
     */
    private static byte[] createOffsetParam(short c_sbOffset) {
        // Splits the offset big-endian into P1 and P2, e.g. 0x0800 gives {0x08, 0x00}.
        byte[] _param = {
            (byte) (c_sbOffset >>> 8),
            (byte) (c_sbOffset & 0xFF)
        };

        return _param;
    }


    /**
     * コマンドAPDU作成
     * @param c_byteCla コマンドAPDUへセットするCLA値
     * @param c_byteIns コマンドAPDUへセットするINS値
     * @param c_byteP1 コマンドAPDUへセットするP1値
     * @param c_byteP2 コマンドAPDUへセットするP2値
     * @param c_byteLc コマンドAPDUへセットするLc値
     * @param c_byteData コマンドAPDUへセットする書き込みデータ
     * @param c_byteLe コマンドAPDUへセットするLe値
     * @retval コマンドAPDU コマンドAPDUデータ
     */
    private static byte[] createCommand(byte c_byteCla, byte c_byteIns, byte c_byteP1, byte c_byteP2,
                                        Byte c_byteLc, byte[] c_byteData, Byte c_byteLe) {
        // 返却データ
        byte[] _ret = null;

        // 送信データのサイズ算出
        int _packetSize = CAPDU_HEADER_SIZE;                                                            // +4=CLA,INS,P1,P2
        // Lc, data and Le are each optional, and a null argument leaves that field out. Example:
        // Lc with one data byte and no Le gives 4 + 1 + 1 = 6 bytes.
        _packetSize += ((c_byteLc != null)    ? (1) : (0));                             // +1=LC
        _packetSize += ((c_byteData != null)  ? (c_byteData.length) : (0));             // +n=DATA
        _packetSize += ((c_byteLe != null) ? (1) :(0));                                 // +1=Le

        byte[] _sendData = new byte[_packetSize];
        int _iIdx = 0;

        // コマンドヘッダー
        _sendData[_iIdx++] = c_byteCla;
        _sendData[_iIdx++] = c_byteIns;
        _sendData[_iIdx++] = c_byteP1;
        _sendData[_iIdx++] = c_byteP2;

        // LC(データ長)
        if (c_byteLc != null){
            _sendData[_iIdx++] = c_byteLc.byteValue();
        }

        // DATA(データ)
        if (c_byteData != null){
            for (byte _data : c_byteData) {
                _sendData[_iIdx++] = _data;
            }
        }

        // Le(受信データ長)
        if (c_byteLe != null){
            _sendData[_iIdx++] = c_byteLe.byteValue();
        }

        // 返却
        _ret = _sendData;

        return _ret;
    }


    /**
     * トンネルモード設定<br>
     * コマンドAPDUのP1に値をセットする<br>
     * P1の上位4ビットをクリアし、bit6を「1」に設定する<br>
     * @param c_byteCommandApduPacket コマンドAPDU
     */
    private static void setTunnelMode(byte[] c_byteCommandApduPacket){
        // Only the low 12 bits of the offset survive in P1. P1 0x08 and P1 0x18 both become 0x48,
        // so offsets above 0x0FFF cannot be told apart in tunnel mode.
        if ((c_byteCommandApduPacket != null) && (c_byteCommandApduPacket.length >= 2)){
            // P1の上位4ビットをクリア
            c_byteCommandApduPacket[CAPDU_POS_P1] &= 0x0f;

            // トンネルモード有効時にはbit6を「1」
            c_byteCommandApduPacket[CAPDU_POS_P1] |= 0x40;
        }
    }
}
