/*
 * Holds the result codes, default user name, empty password, charset name and sync flags shared by
 * the LibTcp functions, plus two static helpers. chkParam rejects an MfpInfo that has no address,
 * no TCP port info, or no usable port. getExceptionalMfpInfo builds an MfpInfo directly from an
 * address and port numbers for use when the port lookup has not run, replacing -1 with the default
 * ports.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.base;

import jp.co.dalvolor.sdk.MfpInfo;

/**
 * LibTcpXXX系Funcの基盤クラスです<br>
 * 
 *
 */
public abstract class LibTcpFuncBase
{
	/** 引数エラー */
	public static final int PARAM_ERROR				= -1;
    /** 成功 */
    public static final int SUCCESS					= 0;
    /** 接続エラー */
    public static final int CONNECTION_ERROR		= -3;
    /** ビジー状態（多重実行などができない場合） */
    public static final int BUSY					= -5;
    /** 本処理中のエラー発生 */
    public static final int ERROR					= -6;
    /** サポート外 */
    public static final int NOT_SUPPORTED			= -9;
    /** 一般ユーザ名 */
    public static final String PUBLIC_USER_NAME	    = "public";
    /** パスワード空欄 */
    public static final String EMPTY_PASS	    = "";
    /** 変換Charset（UTF-8） */
    public static final String CONVERT_CHARSET		= "UTF-8";

    /** 同期実行フラグ */
	public static final boolean REQ_SYNCHRONIZE		= true;
    /** 非同期実行フラグ */
	public static final boolean REQ_ASYNCHRONIZE	= false;
	
    /**
     * 引数チェック処理 *で始まるコマンドに利用します<br>
     * IPアドレスとTCPポート番号は必須入力です<br>
     * @param mfpInfo MfpInfo情報
     * @return 引数チェックOK時:true NG時:false
     */
    protected static boolean chkParam(MfpInfo mfpInfo)
    {
    	// Either port alone may be -1; the check fails only when both are, e.g. ssl -1 with nonSsl
    	// 9100 passes, while -1 with -1 fails.
    	if(mfpInfo == null 
			|| mfpInfo.ipAddr == null 
			|| mfpInfo.tcp == null
			|| mfpInfo.tcp.port == null
    		|| (mfpInfo.tcp.port.nonSsl == -1 && mfpInfo.tcp.port.ssl == -1))
    	{
    		return false;
    	}
    	
    	return true;
    }
    
    /**
     * MfpInfo生成処理
     * TCPポート情報取得 func 未実行の場合に使用し、
     * ssl, nonsslポートが不要の場合-1の入力も許可します（-1の場合はデフォルトポート番号を使用します）
     * @param ipAddr IPアドレス
     * @param sslPort SSLポート
     * @param nonSslPort 非SSLポート
     * @return MfpInfo
     */
    protected static MfpInfo getExceptionalMfpInfo(String ipAddr, int sslPort, int nonSslPort)
    {
    	MfpInfo mfpInfo = new MfpInfo();
    	
    	// -1 means "use the default", so (addr, -1, 9100) yields the default SSL port with non-SSL
    	// 9100.
    	if(sslPort == -1)
    	{
    		sslPort = MfpInfo.TCP_DEFAULT_SSL_PORT;
    	}
    	if(nonSslPort == -1)
    	{
    		nonSslPort = MfpInfo.TCP_DEFAULT_NON_SSL_PORT;
    	}
    	
    	// This relies on a new MfpInfo already holding non-null tcp and tcp.port objects;
    	// otherwise it throws NullPointerException.
    	mfpInfo.tcp.port.ssl = sslPort;
    	mfpInfo.tcp.port.nonSsl = nonSslPort;
    	mfpInfo.ipAddr = ipAddr;
    	
    	return mfpInfo;
    }
}
