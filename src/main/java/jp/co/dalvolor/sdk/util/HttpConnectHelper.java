/*
 * Sends a string body as a SOAP POST over HTTP or HTTPS and fills a caller-supplied
 * HttpResponseBase with the status, headers and body. SendReceive creates a fresh helper for each
 * call and delegates to sendOperation. sendOperation opens the connection, applies TLS settings
 * for https URLs through setSSLSettings, sets timeouts and headers through setHttpHeaderParams,
 * writes the body, and then reads either the input stream or the error stream in chunks. Each
 * caught failure is logged and recorded in sendErrPosition as one of the SND_ERR codes, and the
 * same response object is returned.
 */
package jp.co.dalvolor.sdk.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpRetryException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * 送信からレスポンス受信完了までの処理
 * リソースのクローズも全てここで行うので、呼び出し後のcloseは不要
 */
public class HttpConnectHelper
{
    /**
     * Log tag built from the class's simple name and used by the outer class's AppLog calls.
     */
    private static final String CLASSTAG = HttpConnectHelper.class.getSimpleName();
    
    protected static final String HTTP_CONTENT_TYPE = "application/soap+xml";
    
    /**
     * Only this status reads the normal input stream; any other code reads the error stream
     * instead.
     */
    protected static final int HTTP_200_OK = 200;
    /**
     * Counts characters per read in the body loop, not bytes.
     */
    protected static final int SIZE_OF_READBUFF = 1024;
    
    /** 送信エラーなし */
    public static final int SND_ERR_NONE     = 0;
    /** 送信エラー接続不良 */
    public static final int SND_ERR_CONNECT  = 1;
    /** 送信エラー(HTTP)書き込み不良 */
    public static final int SND_ERR_WRITE    = 2;
    /** 送信エラー(HTTPS)書き込み不良 */
    public static final int SND_ERR_SSLWRITE = 3;
    /** 送信エラー読み込み不良 */
    public static final int SND_ERR_READ     = 4;

    
    /**
     * Stage at which the last sendOperation call failed; it stays SND_ERR_NONE on success. The
     * connect and write failure paths set it directly, and the read stage is set from the finally
     * block.
     */
    protected int sendErrPosition = SND_ERR_NONE;
    
    /**
     * コンストラクタ
     */
    public HttpConnectHelper()
    {
    }

    /**
     * 送信及びレスポンスの受信処理
     * 
     * @param serviceUrl SOAPのendpoint
     * @param sHttpBody 送信するボディ
     * @param response 受信結果用のレスポンスオブジェクト
     * @return オブジェクトの参照
     */
    public static HttpResponseBase SendReceive(String serviceUrl, String sHttpBody, HttpResponseBase response)
    {
        // A new instance per call means sendErrPosition is never shared between requests.
        HttpConnectHelper self = new HttpConnectHelper();
        
        return self.sendOperation(serviceUrl, sHttpBody, response);
    }
    
        
    /**
     * 送信及びレスポンスの受信処理(委譲先)
     * 
     * HttpURLConnectionを利用
     * Timeoutは決め撃ち
     * 
     * @param serviceUrl SOAPのendpoint
     * @param sHttpBody 送信するボディ
     * @param response 受信結果用のレスポンスオブジェクト
     * @return 取得した結果
     */
    protected HttpResponseBase sendOperation(String serviceUrl, String sHttpBody, HttpResponseBase response)
    {
        HttpURLConnection   urlconn     = null;
        // The body is encoded with the platform default charset. Its length becomes both
        // Content-Length and the fixed streaming length, so the writer below must produce exactly
        // these bytes. It does, because OutputStreamWriter also uses the default charset.
        byte[]              bytSendData = sHttpBody.getBytes();
        boolean             isSsl       = false;
        int                 iReadLen    = 0;
        int                 iRead       = 0;
        
        try
        {
            URL url = new URL(serviceUrl);
            urlconn = (HttpURLConnection)url.openConnection();
            
            if(url.getProtocol().toLowerCase().equals("https"))
            {
                isSsl = true;
                urlconn = setSSLSettings((HttpsURLConnection)urlconn);
            }
    
            // Sets timeouts, POST, headers and fixed-length streaming. These must be set before
            // connect() below, because HttpURLConnection rejects several of them once it is
            // connected.
            urlconn = setHttpHeaderParams(urlconn, bytSendData.length);
        }
        catch(MalformedURLException e)
        {
            // Any failure while building the URL or configuring the connection ends here, before
            // anything is sent. It records SND_ERR_CONNECT and returns the response untouched.
            AppLog.error(CLASSTAG, "connection error: " + e.getMessage());
            sendErrPosition = SND_ERR_CONNECT;
            return response;
        }
        catch(IOException e)
        {
            AppLog.error(CLASSTAG, "connection error: " + e.getMessage());
            sendErrPosition = SND_ERR_CONNECT;
            return response;
        }
        catch(Exception e)
        {
            AppLog.error(CLASSTAG, "connection error: " + e.getMessage());
            sendErrPosition = SND_ERR_CONNECT;
            return response;
        }

        // 送信完了後、受信が正常終了するまでtrue
        boolean exceptionOccured = false;

        {
            OutputStream        oStream             = null;
            OutputStreamWriter  osWriter            = null;
           
            try
            {
                // connect() opens the socket, so a connect timeout surfaces here as a write
                // failure. The body is then written, and both the writer and the stream are closed
                // before the response is requested.
                urlconn.connect();
                oStream = urlconn.getOutputStream();
                osWriter = new OutputStreamWriter(oStream);
                osWriter.write(sHttpBody);
                osWriter.flush();
                osWriter.close();
                oStream.close();

                // Set only once the body is fully written. After this point, the finally block
                // below turns any exit that does not clear the flag into SND_ERR_READ with
                // response code 0.
                exceptionOccured = true;
            }
            catch(Exception e)
            {
                // Closes whatever was opened before the failure and ignores close errors, so the
                // original write error is the one that gets logged.
                if(osWriter != null)
                {
                    try {osWriter.close();}catch(IOException e2){};
                }
                if(oStream != null)
                {
                    try {oStream.close();}catch(IOException e2){};
                }
                
                AppLog.error(CLASSTAG, "Send Http error: " + e.getMessage());
                
                urlconn.disconnect();
                // The error code tells HTTPS write failures apart from plain HTTP ones.
                if(isSsl)
                {
                    sendErrPosition = SND_ERR_SSLWRITE;
                }
                else
                {
                    sendErrPosition = SND_ERR_WRITE;
                }
                
                return response;
            }
        }

        BufferedReader brBrRead = null;
        try
        {
            // getResponseCode() reads the status line, and -1 means there is no valid HTTP status.
            // This early return still passes through the finally block with the flag true, so it
            // is recorded as SND_ERR_READ with response code 0.
            if(-1 == urlconn.getResponseCode())
            {
                urlconn.disconnect();
                AppLog.error(CLASSTAG, "no valid response code : -1 == getResponseCode()");
                return response; //エラーが起こった場合は早めに戻す
            }
            
            // Status, message and headers are stored before the body is read, so they remain if
            // the body read fails. In that case the finally block resets only the code, to 0.
            response.setResponseCode(urlconn.getResponseCode());
            response.setResponseMessage(urlconn.getResponseMessage());
            response.setResponseHeaders(urlconn.getHeaderFields());
            
            // Example: a 200 reads getInputStream(), while a 404 or 500 reads getErrorStream(), so
            // the server's error body is still captured.
            if(HTTP_200_OK == urlconn.getResponseCode())
            {   
                brBrRead = new BufferedReader(new InputStreamReader(urlconn.getInputStream()));
            }
            else
            {   
                // When there is no error body, the flag is cleared before returning. The finally
                // block then keeps the stored status and leaves sendErrPosition as it was.
                if(null == urlconn.getErrorStream())
                {
                    urlconn.disconnect();
                    exceptionOccured = false;
                    return response;
                }
                brBrRead = new BufferedReader(new InputStreamReader(urlconn.getErrorStream()));
            }
            
            char[] chBuff = new char[SIZE_OF_READBUFF];
            int iBuffSize = chBuff.length;
            
            while (true)
            {
                // Each read returns up to 1024 chars, or -1 at end of stream. For example, a
                // 2500-char body may arrive as 1024, 1024 and 452.
                if(-1 == (iRead = brBrRead.read(chBuff, 0, iBuffSize)))
                {
                    break;
                }
                // Counts characters decoded with the default charset, not bytes received; a read
                // timeout during this loop ends in the IOException handler.
                iReadLen += iRead;
                response.addResponseBody(new String(chBuff, 0, iRead));
            }

            AppLog.info(CLASSTAG, "size of responsebody : " + iReadLen);
            
            brBrRead.close();
            urlconn.disconnect();
            
            // The flag is cleared only after the reader is closed and the connection released, so
            // a failure in either close also counts as a read error.
            exceptionOccured = false;
        }
        catch(ArrayIndexOutOfBoundsException e)
        {
            AppLog.error(CLASSTAG, "ArrayIndexOutOfBoundsException: " + e.getMessage());
        }
        catch(UnknownHostException e)
        {
            AppLog.error(CLASSTAG, "UnknownHostException: " + e.getMessage());
        }
        catch (HttpRetryException e) 
        {
            AppLog.error(CLASSTAG, "sendHttpBodyErr1: " + e.getMessage());
        } 
        catch (SocketException e) 
        {
            AppLog.error(CLASSTAG, "SocketException: " + e.getMessage());
        } 
        catch (IOException e) 
        {
            AppLog.error(CLASSTAG, "IOException: " + e.getMessage());
        }
        finally
        {
            // Runs on every exit from the read block, including the early -1 return and exceptions
            // not caught above. It undoes the status only while the flag is still true.
            if(exceptionOccured)
            {
                sendErrPosition = SND_ERR_READ;
                // Zero matches HttpResponseBase's value before any response, so callers see the
                // read as incomplete. The message, headers and any body already appended are left
                // in place.
                response.setResponseCode(0);
                if(brBrRead != null)
                {
                    try {brBrRead.close();}catch(IOException e2){};
                }
                urlconn.disconnect();
            }
        }
            
        return response;
    }

    /**
     * Socket設定(SSL用)
     * 
     * @param urlconn コネクション
     * @return コネクション
     */
    protected HttpsURLConnection setSSLSettings(HttpsURLConnection urlconn)
    {
        // Returns null when no TLS context can be obtained or initialised. Otherwise the
        // connection gets the context's socket factory and the host name verifier below, and the
        // same object is returned.
        SSLContext sc;
        
        try
        {
            sc = SSLContext.getInstance("TLS");
        }
        catch(NoSuchAlgorithmException e)
        {
            AppLog.error(CLASSTAG, "SSLErr : " + e.getMessage());
            return null;
        }
        
        SSLMyTrustManager myManager = new SSLMyTrustManager();
        try
        {
            sc.init(null, new TrustManager[]{myManager}, null);
        }
        catch(KeyManagementException e)
        {
            AppLog.error(CLASSTAG, "SSLErr : " + e.getMessage());
            return null;
        }
        urlconn.setSSLSocketFactory(sc.getSocketFactory());
        
        HostnameVerifier hv = new SSLMyHostNameVerifier();
        urlconn.setHostnameVerifier(hv);
        
        return urlconn;
    }
    
    /**
     * HTTPのヘッダ設定
     * 
     * @param urlconn コネクション
     * @param contentlen 送信するコンテントのサイズ
     * @return コネクション
     */
    protected HttpURLConnection setHttpHeaderParams(HttpURLConnection urlconn, int contentlen)
    {
        // Any exception while configuring, such as setRequestMethod failing, is logged and makes
        // the result null.
        try
        {
            // コネクションの設定
            urlconn.setConnectTimeout(3000);
            // Connect timeout is 3000 ms and read timeout is 5000 ms. Both are set before
            // connect() and take effect in the write and read stages respectively.
            urlconn.setReadTimeout(5000);
            
            // ヘッダーの設定
            urlconn.setRequestMethod("POST"); // HTTPメソッド
            urlconn.setRequestProperty("Content-Type", HTTP_CONTENT_TYPE);
            
            // Must equal the byte count given to setFixedLengthStreamingMode below; both use the
            // same contentlen.
            urlconn.setRequestProperty("Content-Length", String.valueOf(contentlen));
        
            urlconn.setRequestProperty("User-Agent", "WSDAPI");
        
            // コンテンツの設定
            urlconn.setFixedLengthStreamingMode(contentlen);
        
            // リダイレクトを許可しない
            urlconn.setInstanceFollowRedirects(false);
        
            //POST使用
            urlconn.setDoOutput(true);
        }
        catch(Exception e)
        {
            AppLog.error(CLASSTAG, "setHttpHeaderParams : " + e.getMessage());
            return null;
        }

        return urlconn;
    }
    
    
    /**
     * 自前のHostnameVerifier<br>
     */
    public class SSLMyHostNameVerifier implements HostnameVerifier
    {
        public SSLMyHostNameVerifier()
        {
        }
        
        public boolean verify(String hostname, SSLSession session)
        {
            AppLog.verbose("SSLMyHostNameVerifier", "MfpHostNameVerifier:verify hostname : " + hostname);
            return true;
        }
    }

    /**
     * 自前のTrustManager<br>
     */
    public class SSLMyTrustManager implements X509TrustManager
    {
        private ArrayList<X509Certificate> issuersList = new ArrayList<X509Certificate>();
        
        public SSLMyTrustManager()
        {
        }
                
        public void checkClientTrusted(X509Certificate[] ax509certificate, String authType) throws CertificateException
        {
            if (ax509certificate == null) return;
            for (int i = 0; i < ax509certificate.length; i++)
            {
                issuersList.add(ax509certificate[i]);
            }
        }

        public void checkServerTrusted(X509Certificate[] ax509certificate, String authType) throws CertificateException
        {
            if (ax509certificate == null) return;
            for (int i = 0; i < ax509certificate.length; i++)
            {
                issuersList.add(ax509certificate[i]);
            }
        }

        public X509Certificate[] getAcceptedIssuers()
        {
            return issuersList.toArray(new X509Certificate[issuersList.size()]);
        }
    }
}
