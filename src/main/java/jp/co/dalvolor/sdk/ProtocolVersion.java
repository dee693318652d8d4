/*
 * Serializable holder of protocol versions and the SSL/non-SSL port pair that TCP connections
 * read.
 */
package jp.co.dalvolor.sdk;

import java.io.Serializable;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.Version;

public class ProtocolVersion implements Serializable {
	public ArrayList<Version> version = new ArrayList<Version>();		// version
	public Port port = new Port();										// port
}
