/*
 * Holds the outcome of one HTTP exchange: status code, status message, header map, and a body kept
 * either as text or as bytes. HttpConnectHelper sets the code, message and headers, then appends
 * the text body chunk by chunk, while the byte-based add methods build the binary body. A response
 * code of 0 with a null message and null headers marks an exchange that has not completed.
 */
package jp.co.dalvolor.sdk.util;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.Map;

import jp.co.dalvolor.sdk.MfpResultBase;

/**
 * レスポンスの受信結果格納用オブジェクト
 */
public abstract class HttpResponseBase extends MfpResultBase
{
    /** レスポンスコード */
    private int responseCode = 0;
    /** レスポンスメッセージ */
    private String responseMessage = null;
    /** 受信したレスポンスヘッダ */
    Map<String, List<String>> responseHeaders = null;
    /** 受信したレスポンスボディ(文字列) */
    private String responseBody = "";
    /** 受信したレスポンスボディ(バイナリ) */
    private ByteArrayOutputStream binResponseBody = null;
    
    /** 
     * コンストラクタ
     */
    public HttpResponseBase()
    {
    }

    /**
     * レスポンスコード取得
     * @return レスポンスコード(送受信未完時は0)
     */
    public int getResponseCode()
    {
        return this.responseCode;
    }

    /**
     * レスポンスコード設定
     * @param responseCode レスポンスコード
     */
    public void setResponseCode(int responseCode)
    {
        // HttpConnectHelper also writes 0 here when reading the response fails after the status
        // was stored.
        this.responseCode = responseCode;
    }

    /**
     * レスポンスメッセージ取得
     * @return レスポンスメッセージ(送信未完時はnull)
     */
    public String getResponseMessage()
    {
        return this.responseMessage;
    }

    /**
     * レスポンスメッセージ設定
     * @param responseMessage レスポンスメッセージ
     */
    public void setResponseMessage(String responseMessage)
    {
        this.responseMessage = responseMessage;
    }

    /**
     * レスポンスヘッダ取得
     * @return レスポンスヘッダの一覧(送信未完時はnull)
     */
    public Map<String, List<String>> getResponseHeaders()
    {
        return this.responseHeaders;
    }

    /**
     * レスポンスヘッダ設定
     * @param responseHeaders レスポンスヘッダの一覧
     */
    public void setResponseHeaders(Map<String, List<String>> responseHeaders)
    {
        this.responseHeaders = responseHeaders;
    }

    /**
     * レスポンスボディ(文字列)取得
     * @return レスポンスボディ(文字列)
     */
    public String getResponseBody()
    {
        return this.responseBody;
    }

    /**
     * レスポンスボディ(バイナリ)取得<br>
     * 未追加の場合はnull
     * @return レスポンスボディ(バイナリ)
     */
    public ByteArrayOutputStream getBinResponseBody()
    {
        return this.binResponseBody;
    }

    /**
     * レスポンスボディ(バイナリ)追加
     * @param buffer バイト配列
     * @param offset バイト配列のオフセット
     * @param len バイト配列のサイズ
     */
    public void addResponseBody(byte[] buffer, int offset, int len)
    {
        // The byte buffer is created lazily, so getBinResponseBody stays null until the first
        // binary append.
        if (null == this.binResponseBody)
        {
            this.binResponseBody = new ByteArrayOutputStream();
        }
        this.binResponseBody.write(buffer, offset, len);
    }

    /**
     * レスポンスボディ(バイナリ)追加
     * @param responseBody ByteArrayOutputStream
     */
    public void addResponseBody(ByteArrayOutputStream responseBody)
    {
        if (null == this.binResponseBody)
        {
            // The first stream passed in is kept by reference, not copied, so later writes by the
            // caller to that stream show up here.
            this.binResponseBody = responseBody;
        }
        else
        {
            // Later streams are copied byte for byte onto the end of the held buffer.
            byte[] tmp = responseBody.toByteArray(); 
            this.binResponseBody.write(tmp, 0, tmp.length);
        }
    }

    /**
     * レスポンスボディ(文字列)追加
     * @param responseBody 追加する文字列
     */
    public void addResponseBody(String responseBody)
    {
        if (null == this.responseBody)
        {
            this.responseBody = responseBody;
        }
        else
        {
            // Text chunks are concatenated in call order. The field starts as an empty string, so
            // the first chunk is simply appended to it.
            this.responseBody += responseBody;
        }
    }

    /**
     * ステータスコードなどを含めた状態文字列の取得
     * @return RspCode[xxx], RspMessge[xxx]
     */
    public String getResponseStatus()
    {
        String resultMsg = "";

        // Example: code 200 with message "OK" gives "RspCode[200], RspMessge[OK]"; with a null
        // message it gives only "RspCode[200]".
        resultMsg += "RspCode[" + this.responseCode + "]";

        if (null != this.responseMessage)
        {
            resultMsg += ", RspMessge[" + this.responseMessage + "]";
        }
        
        return resultMsg;
    }
}
