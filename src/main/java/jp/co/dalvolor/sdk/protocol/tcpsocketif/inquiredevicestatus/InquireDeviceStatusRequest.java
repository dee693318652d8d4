/*
 * Builds the device-status inquiry command bytes, choosing one of two command strings by the mode
 * set from InquireDeviceStatusFunc.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.inquiredevicestatus;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

public class InquireDeviceStatusRequest extends LibTcpRequestBase {

    private static final String INQUIRE_DEV_STAT_COMMAND = "*s30010E";

    private static final String INQUIRE_DEV_STAT_COMMAND_PP = "*s30011E";

    /**
     * Defaults to the plain mode, so a request whose mode is never set sends the standard command.
     */
    private int mMode = InquireDeviceStatusFunc.REQUEST_MODE_INQUIRE_DEVSTATUS;

    /**
     * The command is constructed and returned as a byte stream.
     */
    @Override
    public byte[] createCommand() {
        byte[] req = null;
        // Only the POD mode selects the alternate command; mode 0, the invalid mode -1 or any
        // other value falls back to the standard one.
        if (mMode == InquireDeviceStatusFunc.REQUEST_MODE_INQUIRE_DEVSTATUS_POD) {
            req = super.buildCommand(INQUIRE_DEV_STAT_COMMAND_PP);
        } else {
            req = super.buildCommand(INQUIRE_DEV_STAT_COMMAND);
        }
        return req;

    }

    public void setMode(int mode) {
        mMode = mode;
    }

}
