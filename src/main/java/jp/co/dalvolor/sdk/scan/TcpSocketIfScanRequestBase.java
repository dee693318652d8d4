package jp.co.dalvolor.sdk.scan;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.TcpSocketIfRequestBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.UserInfo;

/**
 * Scan request class (Super class)<BR>
 */
public abstract class TcpSocketIfScanRequestBase extends TcpSocketIfRequestBase {

    /**
     * debug tag
     */
    private static final String CLASS_NAME = TcpSocketIfScanRequestBase.class.getSimpleName();

    /**
     *  default file name
     */
    public static final String DEFAULT_FILE_NAME = "ScanData";

    /**
     * TcpSocketIfScanRequestBase<BR>
     */
    public TcpSocketIfScanRequestBase() {

        // The constructor keeps no state. Every scan setting, the user credentials and the target
        // MFP come from the abstract getters below, so a concrete request must supply all of them.
        // DEFAULT_FILE_NAME is the fixed value "ScanData".
        AppLog.start(CLASS_NAME);
        /* not do anything. */

        AppLog.end(CLASS_NAME);
    }

    /**
     * get user ID.<BR>
     * @return user ID
     */
    protected abstract String  getUserId();
    
    /**
     * get user name.<BR>
     * @return user name
     */
    protected abstract String  getUserName();
    
    /**
     * get user info.<BR>
     * @return user info
     */
    protected abstract UserInfo  getUserInfo();

    /**
     * get password.<BR>
     * @return password
     */
    protected abstract String  getPassword();
    
    /**
     * get save file name.<BR>
     * @return file name
     */
    protected abstract String getSaveFileName();
    
    /**
     * Is create pdf ?
     * @return  true : create pdf<BR>
     *          false : do not create pdf
     */
    protected abstract boolean isCreatePdf();
    
    /**
     * get output data type.
     * @return data type
     */
    protected abstract int getOutputDataType();

    /**
     * get xresolution.
     * @return xresolution
     */
    protected abstract int getXResolution();
    
    /**
     * get yresolution.
     * @return yresolution
     */
    protected abstract int getYResolution();
    
    /**
     * get data width
     * @return data width
     */
    protected abstract int getDataWidth();
    
    /**
     * get the type of scan paper size.
     * @return scan paper size
     */
    protected abstract int getScanPaperSize();
    
    /**
     * get input place.
     * @return input place
     */
    protected abstract int getInputPlace();
    
    /**
     * get tmp file format.
     * @return tmp file format
     */
    protected abstract int getTmpFileFormat();
    
    /**
     * get feed direction.
     * @return feed direction
     */
    protected abstract int getFeedDirection();
    
    /**
     * get scan type.
     * @return scan type
     */
    protected abstract int getScanType();
    
    /**
     * get scan mode.
     * @return scan mode
     */
    protected abstract int getScanMode();
    
    /**
     * get image density.
     * @return image density
     */
    protected abstract int getImageDensity();
    
    /**
     * get sharpness.
     * @return sharpness
     */
    protected abstract int getSharpness();
    
    /**
     * get background removal.
     * @return background removal level
     */
    protected abstract int getLowDensityAdjustment();
    
    /**
     * get priority of background removal.
     * @return level
     */
    protected abstract int getLowDensityAdjustmentPriority();
    
    /**
     * get color background removal.
     * @return color background removal setting
     */
    protected abstract int getColorLowDensityAdjustment();
    
    /**
     * get text discrimination.
     * @return text discrimination level
     */
    protected abstract int getTextDiscrimination();
    
    /**
     * get duplex setting.
     * @return duplex setting
     */
    protected abstract int getDuplex();
    
    /**
     * get binding direction.
     * @return binding direction
     */
    protected abstract int getBindingDirection();
    
    /**
     * get compression.
     * @return compression
     */
    protected abstract int getCompression();
    
    /**
     * get push scan flag.
     * @return push scan flag
     */
    protected abstract boolean getPushScan();
    
    /**
     * get mfp infomation.
     * @return mfp infomation class
     */
    protected abstract MfpInfo getMfpInfo();
    
}
