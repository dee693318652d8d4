/*
 * Sends a single SOAP POST over HTTP or HTTPS to the root path of a host and port, and collects
 * the reply into an OapHttpResponse. sendOperation runs its stages in order: build the URL, open
 * the connection, apply TLS settings when SSL is requested, set headers and timeouts, connect,
 * write the body, then read the response or error stream. The stage that fails is stored in
 * mSendErrPosition and read back with getSendErr after each call. The response object is returned
 * in every case, so callers must check that code and not only the response. The SOAPAction header
 * comes from OapSoapMsgFactory, either in the external form or built from the stored major and
 * minor numbers.
 */
package jp.co.dalvolor.sdk.util;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class OapHelper
{
    /**
     * These are the stage codes that sendOperation stores for getSendErr. ERR_NONE means every
     * stage, through the end of reading, completed without an exception.
     */
    public static final int  ERR_NONE                   = 0;    /* ok                        */
    public static final int  ERR_CONNECT                = 1;    /* connect to a server.      */
    public static final int  ERR_WRITE                  = 2;    /* Send HTTP request         */
    public static final int  ERR_SSLWRITE               = 3;    /* Send HTTPS request        */
    public static final int  ERR_READ                   = 4;    /* Read Response             */
    public static final int  ERR_READ_SOCKTIMEOUT       = 5;    /* Read Response only        */
    public static final int  ERR_500ERR_NOBODY          = 6;    /* If No body in 500 error   */
    public static final String TAG_SOAPENC = "\"http://schemas.xmlsoap.org/soap/encoding/\"";
    public static final String TAG_SOAPENV = "\"http://schemas.xmlsoap.org/soap/envelope/\"";
    public static final String TAG_XSD = "\"http://www.w3.org/2001/XMLSchema\"";
    public static final String TAG_XSI = "\"http://www.w3.org/2001/XMLSchema-instance\"";
    public static final boolean TARGET_EXTERNAL_OAP = true;
    public static final boolean TARGET_INTERNAL_OAP = false;
    private int mSendErrPosition = ERR_NONE;
    /**
     * Values are in milliseconds and are applied to each new connection in setHttpHeaderParams, so
     * the setters affect only later sends.
     */
    private int mConnectTimeout = 10000;
    private int mReadTimeout = 5000;
    private int mOapMajor =0;
    private int mOapMinor =0;
    /**
     * Chooses which SOAPAction form setHttpHeaderParams builds; the two-argument constructor
     * leaves it false.
     */
    private boolean mIsExtOap =false;
    private static final int SIZE_READBUFF = 1024;
    private static final String TAG = "OapHelper";
    public OapHelper(int oapMajor,int oapMinor)
    {
        this.mOapMajor = oapMajor;
        this.mOapMinor = oapMinor;
    }

    public OapHelper(boolean extOap,int oapMajor,int oapMinor)
    {
        this.mIsExtOap = extOap;
        this.mOapMajor = oapMajor;
        this.mOapMinor = oapMinor;
    }

    public OapHttpResponse sendOperation(boolean isSsl , String sAddress, int iPortNo, String sHttpBody, String operation)
    {
        OapHttpResponse response = new OapHttpResponse();

        // Content-Length and the fixed streaming length both come from the byte count in the
        // platform default charset. The writer below also uses the default charset, so the two
        // counts agree.
        byte[] tbWrite = sHttpBody.getBytes();
        /* 1. Create URL */
        mSendErrPosition = ERR_NONE;
        HttpURLConnection conn = null;

        try {
            // A null URL from createURL, or a null connection from setSSLSettings or
            // setHttpHeaderParams, throws here. That case is recorded as ERR_CONNECT, and the
            // response is returned with code 0 and an empty body.
            conn = (HttpURLConnection)createURL(sAddress, iPortNo,isSsl).openConnection();
            if(isSsl == true){
                conn =setSSLSettings((HttpsURLConnection) conn);
            }
            conn = setHttpHeaderParams(conn ,tbWrite.length ,operation);
            conn.connect();
        }
        catch (Exception e)
        {
            logE("connection error: " +  e.getMessage());
            mSendErrPosition = ERR_CONNECT;
            return response;
        }

        try {
            /* 2. Write HTTP packet */
            OutputStream oStream = conn.getOutputStream();
            // The body must be fully written and the stream closed before getResponseCode, which
            // completes the request. In fixed-length mode the number of bytes written must equal
            // Content-Length.
            OutputStreamWriter oReqWriter = new OutputStreamWriter(oStream);
            oReqWriter.write(sHttpBody);
            oReqWriter.flush();
            oReqWriter.close();
            oStream.close();
        }
        catch (Exception e)
        {
            logE( "Send Http error: " + e.getMessage());
            conn.disconnect();

            // Write failures are recorded separately for HTTPS and plain HTTP.
            if (isSsl) {
                mSendErrPosition = ERR_SSLWRITE;
            }else{
                mSendErrPosition = ERR_WRITE;
            }
            return response;
        }

        boolean bReader = false;
        boolean bBuffReader = false;
        /* 3. Read HTTP stream packet */
        Reader oReader = null;
        BufferedReader oBuffReader = null;


        try {
            int iResponseCode = conn.getResponseCode();
            // A value of -1 means no valid HTTP status line was received, and it is treated as a
            // connect failure.
            if(-1 == iResponseCode)
            {
                conn.disconnect();
                // already disconnected, skip disconnect in finally
                conn = null;
                logE( "no valid response code : -1 == getResponseCode()");
                mSendErrPosition = ERR_CONNECT;
                return response;
            }

            iResponseCode = conn.getResponseCode();
            response.setResponseCode(iResponseCode);

            // Replies other than 200, such as a 500 fault, are read from the error stream so the
            // body still reaches the caller with its status code. A null error stream makes the
            // reader constructor throw, and the stage becomes ERR_READ.
            if( OapHttpResponse.HTTP_200_OK == iResponseCode)
            {
                oReader = new InputStreamReader(conn.getInputStream());
            }
            else
            {
                oReader = new InputStreamReader(conn.getErrorStream());
            }
            bReader = true;

            oBuffReader = new BufferedReader(oReader);
            bBuffReader = true;


            char[] cbReadBuff = new char[SIZE_READBUFF];
            int iBuffSize = cbReadBuff.length;

            // Reads to the end of the stream in chunks of up to 1024 chars and appends each one,
            // so a timeout partway through keeps the part of the body already read.
            while(true)
            {
                int iReadsize = oBuffReader.read(cbReadBuff ,0 ,iBuffSize);
                if (-1 == iReadsize)
                {
                    break;
                }
                response.addResponseBody(new String(cbReadBuff, 0, iReadsize));
            }
        }
        catch (SocketTimeoutException e) {
            // A read error does not discard the response: the status code and any partial body are
            // still returned.
            logE( "SocketTimeoutException: " + e.getMessage());
            mSendErrPosition = ERR_READ_SOCKTIMEOUT;
        } catch (Exception e) {
            logE("Exception: " + e.getMessage());
            mSendErrPosition = ERR_READ;
        }
        finally
        {
            try {
                // These flags record which readers were actually created, so only those are
                // closed.
                if (bBuffReader == true) {
                    oBuffReader.close();
                }
                if (bReader == true) {
                    oReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return response;
    }

    private URL createURL(String sAddress, int iPortNo , boolean isSsl)
    {
        URL url = null;
        try {
            String scheme = "http";
            if(isSsl == true){
                scheme = "https";
            }
            url = new URL(scheme + "://" + sAddress + ":" + iPortNo + "/");
        } catch (Exception e) {
            logE("createURL : " + e.getMessage());
            url = null;
        }
        return url;
    }

    /**
     * Returns null if the TLS context can't be created or initialised. The header call that
     * follows then fails on that null, and the send ends as ERR_CONNECT.
     */
    private HttpsURLConnection setSSLSettings(HttpsURLConnection conn)
    {
        SSLContext sslcontext;
        try {
            sslcontext = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            logE("SSLErr : " + e.getMessage());
            conn = null;
            return conn;
        }
        SSLMyTrustManager mytm = new SSLMyTrustManager();
        try {
            sslcontext.init(null, new TrustManager[]
                    {mytm},null);
        } catch (KeyManagementException e) {
            logE("SSLErr : " + e.getMessage());
            conn = null;
            return conn;
        }
        conn.setSSLSocketFactory(sslcontext.getSocketFactory());
        HostnameVerifier hnv = new SSLMyHostNameVerifier();
        conn.setHostnameVerifier(hnv);
        return conn;
    }

    /**
     * Any exception returns null, which makes connect fail. Redirects are not followed, so a 3xx
     * status is returned as it is, and setDoOutput is required for the body write.
     */
    private HttpURLConnection setHttpHeaderParams(HttpURLConnection conn, int nLength,String operation){
        try {
            conn.setConnectTimeout(mConnectTimeout);
            conn.setReadTimeout(mReadTimeout);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type","text/xml; charset=\"utf-8\"");
            conn.setRequestProperty("Content-Length",String.valueOf(nLength));
            if(this.mIsExtOap == true){
                conn.setRequestProperty("SOAPAction", OapSoapMsgFactory.createSoapActionForExtOap(operation));
            }else{
                conn.setRequestProperty("SOAPAction", OapSoapMsgFactory.createSoapAction(mOapMajor ,mOapMinor , operation));
            }
            conn.setFixedLengthStreamingMode(nLength);
            conn.setInstanceFollowRedirects(false);
            conn.setDoOutput(true);

        } catch (Exception e) {
            logE("setHttpHeaderParams : " + e.getMessage());
            conn = null;
        }
        return conn;
    }

    public void setConnectTimeout(int timeout) {
        this.mConnectTimeout = timeout;
    }

    public void setReadTimeout(int rt) {
        this.mReadTimeout = rt;
    }

    public int getSendErr(){
        return this.mSendErrPosition;
    }

    private void logE(String... logs) {
        Log.e(TAG, createLog(logs));
    }

    private String createLog(String...logs) {
        // Adds a space after every part, so ("a", "b") gives "a b ".
        int logc = logs.length;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < logc; i++) {
            sb.append(logs[i]);
            sb.append(" ");
        }
        return sb.toString();
    }
}
