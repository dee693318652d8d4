package jp.co.dalvolor.sdk.protocol.rawport;

import jp.co.dalvolor.sdk.MfpExecuteBase;

/**
 * Base class for RawPort executes, extending MfpExecuteBase.
 * 
 */
public abstract class RawPortExecuteBase extends MfpExecuteBase {
	/**
	 * Read buffer size available to subclasses: 2 * 1024 * 1024 = 2,097,152 bytes.
	 */
	protected static final int READ_BUFF_SIZE = 2 * 1024 * 1024; // 2MB
}
