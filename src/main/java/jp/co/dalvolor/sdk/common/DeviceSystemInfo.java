package jp.co.dalvolor.sdk.common;

/**
 * The class that maintains the device system information in the device. <br>
 */
public class DeviceSystemInfo {

    /** device id */
    public String deviceId;

    /** product name */
    public String productName;

    /** product id */
    public String productId;

    /** copy */
    public boolean copy;

    /** print */
    public boolean print;

    /** scan */
    public boolean scan;

    /** fax */
    public boolean fax;

    /** fax2 */
    public boolean fax2;

}
