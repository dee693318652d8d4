package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.protocol.openapi.commonenum.HddStatus;

/**
 * The class that maintains the information of the hard disk.<br>
 */
public class DevicePartsHdd {

    /** exist */
    public boolean exist;

    /** status */
    public int status;

    /** temporaryRescue */
    public int temporaryRescue;

    /** capacity */
    public int capacity;

    /** Constructor. */
    public DevicePartsHdd() {
        // The defaults describe an absent disk: status is HddStatus.INVALID, temporaryRescue is -1
        // and capacity is 0.
        exist = false;
        status = HddStatus.INVALID;
        temporaryRescue = -1;
        capacity = 0;
    }
}
