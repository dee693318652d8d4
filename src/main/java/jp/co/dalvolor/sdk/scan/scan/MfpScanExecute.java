/*
 * Executor for scan jobs; it adds only logging around the superclass constructor, and
 * MfpScanFunction gives it the context before running it.
 */
package jp.co.dalvolor.sdk.scan.scan;

import jp.co.dalvolor.sdk.scan.TcpSocketIfScanExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class MfpScanExecute extends TcpSocketIfScanExecuteBase {

    /**
     * debug tag
     */
    private static final String CLASS_NAME = MfpScanExecute.class.getSimpleName();

    /**
     * MfpScanExecute
     */

	public MfpScanExecute() {
	    /* Inherite from the super class. */
        super();
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
	}
}
