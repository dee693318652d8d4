/*
 * Accepts every client and server certificate chain without throwing. Each certificate received is
 * appended to one list, which getAcceptedIssuers returns as an array.
 */
package jp.co.dalvolor.sdk.util;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import javax.net.ssl.X509TrustManager;

/**
 * 証明書を検証せず全て受け入れ、受け取った証明書を保持する
 */
public class SSLMyTrustManager implements X509TrustManager {


	/**
	 * Grows with each check call and is never cleared, so repeated or duplicate certificates are
	 * all kept.
	 */
	private ArrayList<X509Certificate> issuersList = new ArrayList<X509Certificate>();
	@Override
    public void checkClientTrusted( X509Certificate[] chain, String authType )
           throws CertificateException {

       if ( chain != null ) {
           for ( int i = 0; i < chain.length; i++ ) {
              issuersList.add( chain[i] );
           }
       }
       return;
    }

    @Override
    public void checkServerTrusted( X509Certificate[] chain, String authType )
           throws CertificateException {
    	if ( chain != null ) {
           for ( int i = 0; i < chain.length; i++ ) {
        	   issuersList.add( chain[i] );
           }
       }
       return;
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {

       // Returns a new array each call, which is empty until a check method has received a chain.
       return issuersList.toArray(new X509Certificate[0]);
    }
}
