/*
 * Accepts every host name: verify returns true for any hostname and session.
 */
package jp.co.dalvolor.sdk.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * ホスト名を検証せず全て許可する
 */
public class SSLMyHostNameVerifier implements HostnameVerifier {


	@Override
	public boolean verify(String hostname, SSLSession session) {
		return true;
	}

}
