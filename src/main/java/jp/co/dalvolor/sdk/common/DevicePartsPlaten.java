package jp.co.dalvolor.sdk.common;

/**
 * The class that maintains the device information of the platen scanner.
 * <br>
 */
public class DevicePartsPlaten {

    /** tempRescue */
    public int tempRescue;

    /** paperExist */
    public boolean paperExist;

    /** open */
    public boolean open;

    /** Constructor. */
    public DevicePartsPlaten() {
        // tempRescue -1 marks no value; the paper and open flags start false.
        tempRescue = -1;
        paperExist = false;
        open = false;
    }
}
