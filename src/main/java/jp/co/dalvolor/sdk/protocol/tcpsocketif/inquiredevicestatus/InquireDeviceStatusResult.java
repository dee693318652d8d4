/*
 * Parses the device's text reply into the print and scan fields of an attached DeviceStatus. The
 * executor attaches the target with setDeviceStatus before calling analize. analize converts the
 * bytes to a string and returns 0 when at least one code was read, or -5 otherwise.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.inquiredevicestatus;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class InquireDeviceStatusResult extends LibTcpResultBase {

    private static final String CLASS_NAME = "InquireDeviceStatusResult";

    private DeviceStatus mDeviceStatus = null;

    private static final String MESSAGESTAT_SPLIT = ":";

    private static final String MESSAGESTAT_END = "V";

    private static final String MESSAGEDATA_SPLIT = "d";

    private static final int PRINT_INDEX = 1;

    private static final int SCAN_INDEX = 2;

    /**
     * Returns -5 without touching the DeviceStatus when the payload is null or empty, or when it
     * cannot be converted to text.
     */
    int analize(byte[] data) {

        AppLog.debug(CLASS_NAME, "analize start");

        if (data == null || data.length == 0) {
            AppLog.debug(CLASS_NAME, "param error");
            return -5;
        }

        int result = -5;

        String rcvMessage = super.convertToString(data);
        if (rcvMessage != null) {
            AppLog.debug(CLASS_NAME, "Receive Message : " + rcvMessage);
            result = getDeviceStatus(rcvMessage);

        }

        return result;
    }

    DeviceStatus getDeviceStatus() {
        return mDeviceStatus;
    }

    void setDeviceStatus(DeviceStatus info) {
        mDeviceStatus = info;
    }

    private int getDeviceStatus(String message) {

        int result = -5;

        // splitCondition - For the d in the message code as delimiter and V
        // Used as a delimiter
        String splitCondition = MESSAGEDATA_SPLIT + "|" + MESSAGESTAT_SPLIT
                + "|" + MESSAGESTAT_END;
        // Splits at every d, : or V character, and Java drops trailing empty pieces. Example: a
        // reply a:5d7V gives [a, 5, 7], so print is 5 and scan is 7; a:5V gives [a, 5], so scan
        // copies print and both are 5.
        String[] splits = message.split(splitCondition);

        if (splits.length > PRINT_INDEX) {

            int devstat = super.convertToIntNumber(splits[PRINT_INDEX]);

            mDeviceStatus.print = devstat;
            result = 0;
        }

        // With fewer than three pieces the scan value mirrors print, which is still -1 on a fresh
        // object if no print code was read either.
        if (splits.length > SCAN_INDEX) {
            int devstat = super.convertToIntNumber(splits[SCAN_INDEX]);

            mDeviceStatus.scan = devstat;

            result = 0;
        } else {
            mDeviceStatus.scan = mDeviceStatus.print;
        }

        return result;
    }

}
