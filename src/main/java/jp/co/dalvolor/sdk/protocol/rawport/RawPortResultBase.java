package jp.co.dalvolor.sdk.protocol.rawport;

import jp.co.dalvolor.sdk.MfpResultBase;

/**
 * Base class for RawPort results, extending MfpResultBase.
 * 
 */
public abstract class RawPortResultBase extends MfpResultBase {
}
