/*
 * Function base for the TCP socket interface that passes the request, executor and callback
 * unchanged to MfpFunctionBase and otherwise only writes start and end log entries.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif;

import jp.co.dalvolor.sdk.MfpCallBack;
import jp.co.dalvolor.sdk.MfpExecuteBase;
import jp.co.dalvolor.sdk.MfpFunctionBase;
import jp.co.dalvolor.sdk.MfpRequestBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class TcpSocketIfFunctionBase extends MfpFunctionBase
{
	/** デバッグ用モジュール名 */
	private static final String CLASS_NAME= TcpSocketIfFunctionBase.class.getSimpleName();

	protected TcpSocketIfFunctionBase(
			MfpRequestBase avioRequestBase,
			MfpExecuteBase avioExecuteBase,
			MfpCallBack mfpCallBack){
		
		super(avioRequestBase, avioExecuteBase, mfpCallBack);
		
		AppLog.start(CLASS_NAME);
	
		AppLog.end(CLASS_NAME);
	}

}
