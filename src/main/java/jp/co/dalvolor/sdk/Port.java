/*
 * Non-SSL and SSL port numbers with an enabled flag for each; both flags start false.
 */
package jp.co.dalvolor.sdk;

import java.io.Serializable;

/**
 * Port
 *
 * ポートの詳細情報を保持する。
 *
 */
public class Port implements Serializable {
    public int nonSsl;
    public int ssl;
    public boolean nonSslEnable = false;
    public boolean sslEnable = false;
}
