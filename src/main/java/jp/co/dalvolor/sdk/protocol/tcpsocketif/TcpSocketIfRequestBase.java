/*
 * Abstract request base for the TCP socket interface; each subclass supplies the device address
 * through getRemoteAddress, and the constructor only logs.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif;

import jp.co.dalvolor.sdk.MfpRequestBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.RemoteAddress;

public abstract class TcpSocketIfRequestBase extends MfpRequestBase
{
	/** デバッグ用モジュール名 */
	private static final String CLASS_NAME= TcpSocketIfRequestBase.class.getSimpleName();
	
	
	public TcpSocketIfRequestBase() 
	{
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);

	}

	public abstract RemoteAddress getRemoteAddress();
}
