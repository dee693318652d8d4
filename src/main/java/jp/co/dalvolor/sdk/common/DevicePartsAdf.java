package jp.co.dalvolor.sdk.common;

/**
 * The class that maintains the device information of ADF. <br>
 */
public class DevicePartsAdf {

    /** Type */
    public int type;

    /** temporaryRescue */
    public int tempRescue;

    /** paperExist */
    public boolean paperExist;

    /** open */
    public boolean open;

    /** Constructor. */
    public DevicePartsAdf() {
        // The defaults mean unknown: type is AdfOptionType.INVALID (-1), tempRescue is -1, and
        // there is no paper and the cover is not open.
        type = AdfOptionType.INVALID;
        tempRescue = -1;
        paperExist = false;
        open = false;
    }
}
