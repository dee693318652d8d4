/*
 * Parses the reply to a forced lock start. analize accepts the text only if it begins with the
 * response element name, its Result element reads Ack and a non-empty LockKey element is present.
 * It then keeps that key for getResponseData. Tag values are found by plain string search rather
 * than an XML parser.
 */
package jp.co.dalvolor.sdk.common;

import android.text.TextUtils;

import java.nio.ByteBuffer;

/**
 * 強制ロック開始レスポンス解析クラス
 * 
 */

public class EnterDeviceLockResult {
    /*---------------------------constant------------------------------*/
    /*応答データ解析結果　OK*/
    public static final int ANALIZE_OK = 0;

    /*応答データ解析結果　NG：問題あり*/
    public static final int ANALIZE_NG = 1;

    /*応答データ解析　テーブル*/
    private static final String TAG_RESPONSE = "AppResEnterDeviceLock";

    private static final String RESULT_ACK = "Ack";

    private static final String TAG_LOCKKEY = "LockKey";

    private static final String TAG_REAULT = "Result";

    /*---------------------------private valiable------------------------------*/

    private String mLockKey = "";

    /*---------------public method-------------*/
    /**
     * 通知応答を解析
     * 
     * @param data
     *            入力データ
     * @return int
     */
    int analize(String data) {
        // 0 (ANALIZE_OK) means accepted; the executor compares the return value against 0
        // directly.
        int result = ANALIZE_NG;

        if(checkData(data)){
            if(getResult(data)){
                result = ANALIZE_OK;
            }
        }
        return result;
    }

    // チェック

    private boolean checkData(String data) {
        boolean result = false;
        if (null == data) {
            return result;
        } else {
            /* byte情報取得 */
            byte[] resByte = data.getBytes();
            // Only as many leading bytes as the name has are compared, so anything may follow the
            // name, and a body shorter than the name fails.
            byte[] resAckMessageByte = TAG_RESPONSE.getBytes();
            /* チェック */
            int capacity = resAckMessageByte.length;
            ByteBuffer byteBuffer = ByteBuffer.allocate(capacity);
            if (resByte.length >= capacity) {
                System.arraycopy(resByte, 0, byteBuffer.array(), 0, resAckMessageByte.length);

                if (byteBuffer.equals(ByteBuffer.wrap(resAckMessageByte))) {
                    result = true;
                }
            }
        }
        return result;
    }

    // 応答結果を解析

    private boolean getResult(String data) {
        boolean result = false;

        String resAck = getTagValue(data, TAG_REAULT);
        if (RESULT_ACK.equals(resAck)) {
            // The same local is reused for the lock key. An empty or missing key rejects the reply
            // even after Ack, and mLockKey then keeps its earlier value, which is "" for a new
            // parser.
            resAck = getTagValue(data, TAG_LOCKKEY);
            if (!TextUtils.isEmpty(resAck)) {
                // ロックキーを保持
                mLockKey = resAck;
                result = true;
            }
        }
        return result;
    }

    /**
     * ロックキー情報を返却<br>
     *
     * @return ロックキー
     */
    public String getResponseData() {
        return mLockKey;
    }

    private String getTagValue(String data, String tag) {
        String result = "";
        String startTag = String.format("<%s>", tag);
        String endTag = String.format("</%s>", tag);
        int start;
        int end;

        // Uses the first occurrence of each tag; for "<Result>Ack</Result>", start is 0 and end is
        // 11, so the substring from index 8 gives "Ack". If either tag is absent, the value is "".
        start = data.indexOf(startTag);
        end = data.indexOf(endTag);

        if ((start != -1) && (end != -1)) {
            result = data.substring(start + startTag.length(), end);
        }
        return result;
    }
}
