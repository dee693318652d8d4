/*
 * Abstract request type for the raw-port protocol; each concrete request must supply its MfpInfo
 * and an InetSocketAddress.
 */
package jp.co.dalvolor.sdk.protocol.rawport;

import java.net.InetSocketAddress;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.MfpRequestBase;

/**
 * Base class for RawPort requests, extending MfpRequestBase.
 * 
 */
public abstract class RawPortRequestBase extends MfpRequestBase {
	public abstract MfpInfo getMfpInfo();

	public abstract InetSocketAddress getSocketAddress();

}
