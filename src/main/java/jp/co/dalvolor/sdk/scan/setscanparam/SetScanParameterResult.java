/*
 * Interprets the device's reply to a set-scan-parameter command. The caller sets the request mode
 * through setMode first. analize then converts the reply to a string and looks for the
 * acknowledgement text belonging to that mode. getResult reports 0 after a match and -5 otherwise.
 */
package jp.co.dalvolor.sdk.scan.setscanparam;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class SetScanParameterResult extends LibTcpResultBase {
    private static final String CLASS_NAME = "SetScanParameterResult";

    /**
     * Each constant pairs with the mode whose header SetScanParameterRequest builds, so adding or
     * changing a mode means editing both classes.
     */
    private static final String SET_SCAN_PARAMETER_MESSAGE = "*s20116r1V";
    private static final String SET_SCAN_PARAMETER2_MESSAGE = "*s20122r1V";
    private static final String SET_SCAN_PARAMETER3_MESSAGE = "*s20124r1V";
    private static final String SET_SCAN_PARAMETER_POD_MESSAGE = "*s90030r1V";
    private static final String SET_SCAN_PARAMETER2_POD_MESSAGE = "*s90040r1V";

    //@formatter:on
    private int mMode = SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER;
    /**
     * Stays -5 for null, empty or unconvertible data and for a reply without the expected text.
     * Execute therefore returns -5 in all those cases, the same code it uses when no packet
     * arrives. Only a match sets it, to 0.
     */
    private int mResult = -5;

    void setMode(int mode) {
        mMode = mode;
    }

    /*---------------------------------------------------------------------*/
    /* 外部から実行される関数                                               */
    /*---------------------------------------------------------------------*/
    void analize(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        String rcvMessage = super.convertToString(data);

        AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);

        if (rcvMessage == null) {
            AppLog.info(CLASS_NAME, "error Message");
            return;
        }

        boolean ret = checkMessage(rcvMessage);
        if (ret) {
            mResult = 0;
        }
    }

    /*---------------------------------------------------------------------*/
    /* private                                             */
    /*---------------------------------------------------------------------*/
    private boolean checkMessage(String rcvMessage) {
        boolean ret = true;

        int index = -1;
        // indexOf accepts the expected text anywhere in the reply, not only as an exact match. An
        // unknown mode leaves index at -1, so the check fails.
        switch (mMode) {
        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER:
            index = rcvMessage.indexOf(SET_SCAN_PARAMETER_MESSAGE);
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER2:
            index = rcvMessage.indexOf(SET_SCAN_PARAMETER2_MESSAGE);
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER3:
            index = rcvMessage.indexOf(SET_SCAN_PARAMETER3_MESSAGE);
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER_POD:
            index = rcvMessage.indexOf(SET_SCAN_PARAMETER_POD_MESSAGE);
            break;

        case SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER2_POD:
            index = rcvMessage.indexOf(SET_SCAN_PARAMETER2_POD_MESSAGE);
            break;

        default:

            break;
        }

        if (index == -1) {
            ret = false;
        }

        return ret;
    }

    int getResult() {
        return mResult;
    }

    //@formatter:off
}
