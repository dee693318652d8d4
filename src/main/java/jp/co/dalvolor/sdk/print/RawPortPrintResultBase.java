/*
 * Marker result type for raw-port printing that adds nothing to RawPortResultBase.
 */
package jp.co.dalvolor.sdk.print;

import jp.co.dalvolor.sdk.protocol.rawport.RawPortResultBase;

public class RawPortPrintResultBase extends RawPortResultBase {
}
