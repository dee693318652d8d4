package jp.co.dalvolor.sdk.scan;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.TcpSocketIfResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * Result class (Super class)<BR>
 */
public class TcpSocketIfScanResultBase extends TcpSocketIfResultBase {

    /**
     * debug tag
     */
    private static final String CLASS_NAME = TcpSocketIfScanResultBase.class.getSimpleName();

    /**
     * return ID : OK (0)<BR>
     */
    public static final int RETURN_ID_OK = 0;

    /**
     * return ID : MFP connecting error (1)<BR>
     */
    public static final int RETURN_ID_NG_MFP_CONNECT = 1;

    /**
     * return ID : checking mfp status error(2)<BR>
     */
    public static final int RETURN_ID_NG_SCAN_STATUS = 2;

    /**
     * return ID : reset scan parameter set error<BR>
     */
    public static final int RETURN_ID_NG_SCAN_RESET = 3;

    /**
     * return ID : logging in scan error<BR>
     */
    public static final int RETURN_ID_NG_SCAN_LOGIN = 4;

    /**
     * return ID : set scan parameter error<BR>
     */
    public static final int RETURN_ID_NG_SET_SCAN = 5;

    /**
     * return ID : set scan parameter error<BR>
     */
    public static final int RETURN_ID_NG_SET_SCAN_PARAMETER2 = 6;

    /**
     * return ID : scan window error<BR>
     */
    public static final int RETURN_ID_NG_SCAN_WINDOW = 7;
    
    /**
     * return ID : get scan data error(8)<BR>
     */
    public static final int RETURN_ID_NG_GETSCAN_DATA = 8;
    
    /**
     * return ID : get scan data error<BR>
     */
    public static final int RETURN_ID_NG_GET_SCAN_DATA = 9;
    
    /**
     * return ID : scan cancelled (10)<BR>
     */
    public static final int RETURN_ID_CANCEL_SCAN = 10;
    
    /**
     * return ID : next page data available error<BR>
     */
    public static final int RETURN_ID_NG_NEXT_PAGE_DATA_AVAILABLE = 11;
    
    /**
     * constructor<BR>
     */
    public TcpSocketIfScanResultBase() {

        // This class only carries return IDs. 0 is success, 10 is a cancelled scan, and every
        // other value names the step that failed, so callers can tell a cancel from an error. 5
        // and 6 both describe set-parameter errors, and 8 and 9 both describe get-scan-data
        // errors; they are distinct values and must stay distinct.
        AppLog.start(CLASS_NAME);
        /* not do anything. */

        AppLog.end(CLASS_NAME);
    }
}
