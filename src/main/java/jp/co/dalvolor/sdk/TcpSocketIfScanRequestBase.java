package jp.co.dalvolor.sdk;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.TcpSocketIfRequestBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.UserInfo;

/**
 * Data acquisition request base class. <br>
 * This class is defined about the information necessary for requesting
 * acquisition of data.
 */
public abstract class TcpSocketIfScanRequestBase extends
        TcpSocketIfRequestBase {
    
    /**
     * Default PDF file name for this application. <br>
     * This field is available only if user doesn't specify a file name.
     */
    public static final String DEFAULT_FILE_NAME = "ScanData";

    /**
     * Tag passed to AppLog so this class's log lines carry its simple name.
     */
    private static final String CLASS_NAME = TcpSocketIfScanRequestBase.class
            .getSimpleName();
    
    /** Constructor */
    public TcpSocketIfScanRequestBase() {
        // The constructor only logs entry and exit. Subclasses supply every scan setting through
        // the abstract getters below. The string getters may return null, and getSaveFileName null
        // is the case DEFAULT_FILE_NAME covers.
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

    /**
     * Gets resolution X.<br>
     * Unit is DPI (Dots Per Inch)
     * @return resolution X.
     */
    protected abstract int getXResolution();

    /**
     * Gets resolution Y.<br>
     * Unit is DPI (Dots Per Inch)
     * @return resolution Y.
     */
    protected abstract int getYResolution();

    /**
     * Gets the scan type.
     * @return scan type.
     */
    protected abstract int getScanType();

    /**
     * Gets the data width.
     * @return data width.
     * @see #getDataWidth()
     */
    protected abstract int getDataWidth();

    /**
     * Gets the output data type.
     * @return output data type.
     * @see #getOutputDataType()
     */
    protected abstract int getOutputDataType();

    /**
     * Gets the scan mode.
     * @return scan mode.
     * @see #getScanMode()
     */
    protected abstract int getScanMode();

    /**
     * Gets the scan paper size.
     * @return scan paper size.
     * @see #getScanPaperSize()
     */
    protected abstract int getScanPaperSize();

    /**
     * Gets the scan duplex.
     * @return scan duplex.
     * @see #getDuplex()
     */
    protected abstract int getDuplex();

    /**
     * Gets the binding direction.
     * @return binding direction.
     * @see #getBindingDirection()
     */
    protected abstract int getBindingDirection();

    /**
     * Gets the low density adjustment.
     * @return low density adjustment.
     * @see #getLowDensityAdjustment()
     */
    protected abstract int getLowDensityAdjustment();

    /**
     * Gets the color low density adjustment.
     * @return color low density adjustment.
     * @see #getColorLowDensityAdjustment()
     */
    protected abstract int getColorLowDensityAdjustment();

    /**
     * Gets the feed direction.
     * @return feed direction.
     * @see #getFeedDirection()
     */
    protected abstract int getFeedDirection();

    /**
     * Gets the compression.
     * @return compression.
     * @see #getCompression()
     */
    protected abstract int getCompression();

    /**
     * Gets the file name of the save PDF.
     * @return PDF file name( UTF-8 ) or null.
     */
    protected abstract String getSaveFileName();

    /**
     * Gets whether the PDF file will be created.
     * @return true if the PDF file is created.
     * @see #getOutputDataType()
     */
    protected abstract boolean isCreatePdf();

    /**
     * Gets the low density adjustment priority.
     * @return low density adjustment priority.
     * @see #getLowDensityAdjustmentPriority()
     */
    protected abstract int getLowDensityAdjustmentPriority();

     /**
      * Get pushScan for application requested function.(optional)
      * @return Whether to process this request as Push Scan.
      */
    protected abstract boolean getPushScan();

    /**
     * Obtaining the user name registered in the user authentication function.
     * @return User name or null.
     */
   protected abstract String getUserName();

    /**
     * Obtaining the user ID registered in the user authentication function.
     * @return User ID or null.
     */
    protected abstract String getUserId();

    /**
     * Obtaining the user password registered in the user authentication
     * function.
     * @return User password or null.
     */
    protected abstract String getPassword();

    /**
     * Obtaining User Info.(optional)
     * @return User info.
     * @see #getUserInfo()
     */
    protected abstract UserInfo getUserInfo();

    /**
     * Obtain the information (PJL, OAP, etc.) of MFP that is connected.
     * @return MfpInfo.
     */
    protected abstract MfpInfo getMfpInfo();

}
