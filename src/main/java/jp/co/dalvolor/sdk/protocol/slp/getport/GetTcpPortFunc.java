/*
 * Public entry points for the TCP port lookup, both querying the two service types below. The
 * OapTcpInfo overload runs synchronously and returns the lookup's code (0, -3 or -6). The listener
 * overload starts a background thread and returns 0 at once, with the result arriving later
 * through onGetTcpPort. Both return -1 on a null argument without sending any query.
 */
package jp.co.dalvolor.sdk.protocol.slp.getport;

import jp.co.dalvolor.sdk.common.OapTcpInfo;

public class GetTcpPortFunc
{
    /**
     * The SLP service types queried for the SSL port and for the non-SSL port, in that order.
     */
    public static final String SERVICE_TYPE_SSL = "service:KMRealTWScanS0111.DALVOLOR";
    public static final String SERVICE_TYPE_NONSSL = "service:KMRealTWScan0111.DALVOLOR";
    
    /**
     * 
     * TCPポート情報取得
     * @param ipAddr デバイスIPアドレス
     * @param portInfo IP情報取得領域
     */
	public static int getTcpPort(String ipAddr, OapTcpInfo portInfo)
	{
		int ret = 0;
	
		if( ( ipAddr == null ) || ( portInfo == null ) )
		{
			ret = -1;
		}
		else
		{
			GetTcpPortExecute exe = new GetTcpPortExecute();
			ret = exe.start(true, ipAddr, SERVICE_TYPE_SSL, SERVICE_TYPE_NONSSL, portInfo);
		}
        
		return ret;
	}

    /** 
     * 
     * TCPポート情報取得
     * @param ipAddr デバイスIPアドレス
     * @param listener コールバックインターフェース
     */
    public static int getTcpPort(String ipAddr, onGetTcpPortListener listener)
    {
        int ret = 0;
        
        if( ( ipAddr == null ) || ( listener == null ) )
        {
            ret = -1;
        }
        else
        {
	        GetTcpPortExecute exe = new GetTcpPortExecute();
	        exe.setListener(listener);
	        // Passing null for tcpInfo is accepted because the asynchronous path builds its own;
	        // the code returned by start is not used, so this overload reports 0 once it is
	        // started.
	        exe.start(false, ipAddr, SERVICE_TYPE_SSL, SERVICE_TYPE_NONSSL, null);
        }
        
        return ret;
    }
    
    /** 
     * コールバック制御インターフェース
     * 
     *
     */
    public interface onGetTcpPortListener
    {
        public abstract void onGetTcpPort(OapTcpInfo tcpInfo);
    }
}
