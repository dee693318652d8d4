/*
 * Reads a variable-length block from an ISO-DEP tag in three stages over one connection. It writes
 * a one-byte function type at offset 0, reads a two-byte big-endian length at offset 0, then reads
 * that many bytes in chunks of at most 251, starting at offset 0x800. Every command is built by
 * ApduHelper with tunnel mode on, and each response must end in status word 90 00. A failed
 * status, a wrong-length response, a zero length, cancellation or an IOException makes execute
 * return null; otherwise it returns the assembled bytes. cancel may be called from another thread
 * and is checked before each chunk.
 */
package jp.dalvolor.bt.kmLib.nfc;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.util.Log;

import java.io.IOException;

/**
 * GetAdditionalInfoシーケンス
 *
 */
public class GetAdditionalInfoSequence {

    private static final String TAG = GetAdditionalInfoSequence.class.getSimpleName();

    /** InformationGet機能タイプ */
    private static final byte[] FUNCTION_TYPE_GET_ADDITIONAL_INFO = new byte[] {
        (byte) 0x01
    };

    /**
     * Volatile so that a cancel() from another thread is seen by the read loop in execute.
     */
    private volatile boolean mIsCancelled = false;

    /** データサイズ取得長 */
    private static final int SIZE_GET_SIZE = 2;

    /** データ取得長 最大値 */
    private static final int SIZE_MAX_READ_DATA = 251;

    /**
     * 処理を実行します。
     *
     * @param tag 接続したTag
     * @return AdditionalInfo
     */
    public byte[] execute(Tag tag) {

        /** 成功した場合に返すデータ */
        byte[] retData = null;

        /** フローの中でエラーが発生した際quitフラグ */
        boolean bSequenceError = false;

        // IsoDep.get gives null for a tag without ISO-DEP support, and execute then returns null
        // without sending anything.
        IsoDep conTag = IsoDep.get(tag);
        if ( conTag != null) {
            boolean bConnection = false;
            try {

                /** 残りデータ長 */
                int sbReadLeng = 0;

                short sbReadOffset;

                /** データ取得用 バイト配列 */
                byte[] readData;

                /** 送信コマンド */
                byte[] aSendCommand;

                /** カードからのレスポンスデータ */
                byte[] aResData = null;
                /** 取得したAdditionalInfo */
                byte[] aExResData = null;


                conTag.connect();
                // Set only after connect succeeds, so the finally block closes only a connection
                // that was opened.
                bConnection = true;

                /** Function Type送信 */
                //  コマンド APDU: 00 D6 <ofs> <len> <data>

                sbReadOffset = 0;

                // With offset 0 and tunnel mode the bytes are 00 D6 40 00 01 01. P1 starts as
                // 0x00, keeps its low four bits and gains 0x40.
                aSendCommand = ApduHelper.createWriteCommand(sbReadOffset, FUNCTION_TYPE_GET_ADDITIONAL_INFO, true);



                // レスポンス取得
                aResData = transceive(conTag, aSendCommand);

                // SW判定
                if (! ApduHelper.isSuccessResponse(aResData)) {

                    // 判定がOK以外の場合
                    AppLog.debug(TAG, "not success response");

                    // エラーとする
                    bSequenceError = true;
                }
                if (bSequenceError == false){

                    /** データサイズ取得 */
                    //  コマンド APDU: 00 B0 <ofs> <02>
                    sbReadOffset = 0;
                    // Produces 00 B0 40 00 02, which asks for the two-byte length of the data that
                    // follows.
                    aSendCommand = ApduHelper.createReadCommand(sbReadOffset, (byte) SIZE_GET_SIZE, true);

                    // レスポンス取得
                    aResData = transceive(conTag, aSendCommand);

                    // SW判定
                    if(!ApduHelper.isSuccessResponse(aResData))
                    {
                        // 判定がOK以外の場合
                        AppLog.debug(TAG, "not success response.");

                        // エラーとする
                        bSequenceError = true;
                    }
                }
                if (bSequenceError == false){

                    /** レスポンスの中身を取り出し */
                    byte[] temp = ApduHelper.getResponseData(aResData);

                    // The response must be exactly two data bytes plus the two-byte status word.
                    if (temp == null ||
                        temp.length != SIZE_GET_SIZE) {
                        // 判定がOK以外の場合
                        AppLog.debug(TAG, "invalid size");

                        // エラーとする
                        bSequenceError = true;
                    }
                    else {
                        // dataSize格納
                        sbReadLeng = ((temp[0] & 0xFF) << 8);
                        // The length is big-endian with each byte masked to 0..255, so the range
                        // is 0..65535. For example, 0x01 0x2C gives 256 + 44 = 300.
                        sbReadLeng += (temp[1] & 0xFF);

                        /** Size取得失敗の場合 */
                        if (sbReadLeng <= 0) {
                            // A length of zero ends the sequence with a null result.
                            AppLog.debug(TAG, "size is zero");
                            bSequenceError = true;
                        }

                        else {
                            // The body is read from offset 0x800, not 0. For the first chunk P1
                            // becomes 0x08, and tunnel mode then turns it into 0x48.
                            sbReadOffset = 0x800;
                        }

                    }

                }
                if (bSequenceError == false){

                    /** データ繰り返し取得ループ */

                    aExResData = new byte[sbReadLeng];

                    /** 書き込み位置 */
                    int setLen = 0;
                    int writeLeng;

                    // For example, a length of 300 reads 251 bytes at 0x800, then 49 bytes at
                    // 0x8FB, and stops when the remaining count reaches zero.
                    while( sbReadLeng > 0){
                        // Cancellation is checked only between chunk reads, so a transceive
                        // already in progress runs to completion.
                        if (isCancelled() == true) {
                            AppLog.debug(TAG, "cancelled");
                            bSequenceError = true;
                            break;
                        }

                        if (sbReadLeng < SIZE_MAX_READ_DATA) {
                            writeLeng = sbReadLeng;
                        }
                        else {
                            writeLeng = SIZE_MAX_READ_DATA;
                        }

                        /** カードコマンド送信 */
                        aSendCommand = ApduHelper.createReadCommand(sbReadOffset, (byte)(writeLeng & 0xFF) , true);

                        /** カードコマンドレスポンス取得 */
                        aResData = transceive(conTag, aSendCommand);

                        /** SW判定 */
                        if(!ApduHelper.isSuccessResponse(aResData)){
                            AppLog.debug(TAG, "not success response.");
                            bSequenceError = true;
                            break;
                        }

                        /** 取得したデータをコピー */
                        // レスポンスの中身を取り出し
                        readData = ApduHelper.getResponseData(aResData);

                        // Each chunk must return exactly the requested count. A short answer
                        // aborts the sequence rather than asking for the rest.
                        if ((readData == null) ||
                            (readData.length != writeLeng)) {
                            AppLog.debug(TAG, "invalid response data");
                            bSequenceError = true;
                            break;
                        }
                        else {
                            // 取得データ格納
                            System.arraycopy(readData, 0, aExResData, setLen, readData.length);

                            // Because readData.length equals writeLeng, setLen never runs past the
                            // end of aExResData.
                            setLen += writeLeng;

                            /** データサイズからメッセージ取得長を引く*/
                            sbReadLeng -= writeLeng;
                            /** オフセットをメッセージ取得長ぶん進める*/
                            sbReadOffset += writeLeng;
                        }
                    }
                    // Partial data from a cancelled or failed loop is dropped, and only a complete
                    // block is returned.
                    if (bSequenceError == false) {
                        retData = aExResData;
                    }
                }
            } catch (IOException e) {
                // An IOException from connect or from any transceive leaves retData null.
                AppLog.debug(TAG, "IOException");
            } finally {
                if (bConnection) {
                    try {
                        conTag.close();
                    } catch (IOException e) {
                        AppLog.debug(TAG, "IOException when close()");
                    }
                }
            }
        }

        return retData;
    }

    /**
     * 処理をキャンセルします。
     */
    public void cancel() {
        // フラグを設定
        mIsCancelled = true;
    }

    /**
     * 処理がキャンセルされているかどうかを取得します。
     *
     * @return 処理がキャンセルされている場合は{@code true}、それ以外の場合は{@code false}
     */
    private boolean isCancelled() {
        return mIsCancelled;
    }

    /**
     * 実際に{@link IsoDep#transceive(byte[] data)}を呼び出します。
     *
     * @param isoDep IsoDepオブジェクト
     * @param command コマンド
     * @return レスポンスデータ
     * @throws IOException IOExceptionが発生した場合
     */
    private byte[] transceive(IsoDep isoDep, byte[] command) throws IOException {
        // Every command reaches the tag through this single method.
        return isoDep.transceive(command);
    }


    /**
     * ログ出力処理定義クラス
     */
    private static class AppLog {
        public static void debug(String c_TagName, String c_Log){
            Log.d(c_TagName, c_Log);

        }

    }

}
