package jp.co.dalvolor.sdk.protocol.rawport;

import jp.co.dalvolor.sdk.MfpCallBack;
import jp.co.dalvolor.sdk.MfpExecuteBase;
import jp.co.dalvolor.sdk.MfpFunctionBase;
import jp.co.dalvolor.sdk.MfpRequestBase;

/**
 * Base class for MFP API functions over the RAW port.
 * 
 */
public class RawPortFunctionBase extends MfpFunctionBase {
	/**
	 * Protected, so only subclasses create a function; the request, execute and callback go
	 * unchanged to MfpFunctionBase.
	 */
	protected RawPortFunctionBase(MfpRequestBase request,
			MfpExecuteBase execute, MfpCallBack listener) {
		super(request, execute, listener);
	}
}
