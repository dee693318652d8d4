/*
 * Result base for the TCP socket interface that adds nothing to MfpResultBase beyond constructor
 * logging.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif;

import jp.co.dalvolor.sdk.MfpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class TcpSocketIfResultBase extends MfpResultBase
{
	/** デバッグ用モジュール名 */
	private static final String CLASS_NAME= TcpSocketIfResultBase.class.getSimpleName();

	public TcpSocketIfResultBase()
	{
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
	}

}
