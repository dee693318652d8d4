/*
 * Checks a device reply for the account-restriction marker, parses the decimal number after it
 * into a bitmask, and maps that mask onto the twelve boolean fields of an
 * AccountForbiddenFunction. analize stores the mask in mForbiddenInfo, and getResult later reads
 * it, so analize must run first for getResult to reflect the reply. A null, empty or unmatched
 * reply leaves the stored mask untouched.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.account;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * This class is response class for the account restriction information obtaining function.<br>
 */
public class GetAccountForbiddenResult extends LibTcpResultBase {

    private static final String CLASS_NAME = "GetUserForbiddenResult";
    private static final String ACCOUNT_FORBIDDEN_MESSAGE = "*s20008d";
    /**
     * The restriction number sits between SPLIT_WORD and MESSAGE_FINISH_WORD, for example the 5 in
     * "*s20008d5V".
     */
    private static final String SPLIT_WORD= "d";
    private static final String MESSAGE_FINISH_WORD= "V";

    /**
     * Single-bit masks from bit 0 to bit 11, one for each field of AccountForbiddenFunction.
     */
    private static final int SEND_COLOR_DOC = 0x0001;
    private static final int PRINT_COLOR_DOC = 0x0002;
    private static final int PRINT_MONO_DOC = 0x0004;
    private static final int COPY = 0x0008;
    private static final int PRINTING = 0x0010;
    private static final int SCANNER_SENDING = 0x0020;
    private static final int FAX_SENDING = 0x0040;
    private static final int PRINT_SENT_DOC = 0x0080;

    private static final int COPY_COLOR_DOC = 0x0100;
    private static final int PRINT_COLOR_DOC_FROM_PC = 0x0200;
    private static final int FAX_SENDING_COLOR = 0x0400;
    private static final int PRINT_SENT_COLOR_DOC = 0x0800;

    /**
     * Starts as 0xFFFF, so getResult called before a successful analize sets all twelve flags to
     * true.
     */
    private int mForbiddenInfo = 0xFFFF;

    /**
     * This method is constructor
     */
    public GetAccountForbiddenResult() {
    }

    /**
     * Analyze the packet data(received response data from MFP)
     *
     * @param data  Packet(receive result)
     *
     */
    int analize(byte[] data) {
        // Returns -5 for null, empty or unmatched data, and 0 once the marker is found, even if
        // the number then fails to parse.
        int result = -5;

        if (data == null || data.length == 0) {
            return result;
        }

        String rcvMessage = super.convertToString(data);
        AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);
        if (!chkMessage(rcvMessage)) {
            AppLog.info(CLASS_NAME, "error Message");
            return result;
        }
        mForbiddenInfo = getForbidden(rcvMessage);
        result = 0;
        return result;
    }

    void getResult(GetAccountForbiddenFunc.AccountForbiddenFunction result){
        getForbiddenInfo(mForbiddenInfo, result);
    }

    /***
     * check Message
     *
     * @param message  message
     *
     * @return flg  flg
     */
    private boolean chkMessage(String message) {

        boolean flg = false;
        if (message != null) {
            // The marker may appear anywhere in the message, not only at its start.
            if (message.indexOf(ACCOUNT_FORBIDDEN_MESSAGE) != -1) flg = true;
        }
        return flg;
    }

    /***
     * Get user forbidden information(the decimal string between split word and finish word is parsed)
     *
     * @param message  message
     *
     */
    private int getForbidden(String message) {
        // Forms the regex "d|V", so the message splits on either character; "*s20008d5V" gives
        // ["*s20008", "5"], because split drops trailing empty strings.
        String splitCondition = SPLIT_WORD+"|"+MESSAGE_FINISH_WORD;
        String[] split = message.split(splitCondition);
        // Stays -1 when there is no second piece or it is not a decimal number; -1 has every bit
        // set, so every flag then reads true.
        int forbidden = -1;
        try {
            if (split.length >= 2) forbidden = new Integer(split[1]);
        } catch (NumberFormatException e) {

        }
        return forbidden;
    }

    /***
     * Get user forbidden information
     *
     * @param forbidden  forbidden
     * @param result     Instance of the response class
     *
     */
    private void getForbiddenInfo(int forbidden, GetAccountForbiddenFunc.AccountForbiddenFunction result) {
        // Each field is true when its bit is set; for example, 5 (0x0005) sets only
        // sendColorDocument and printMonochromeDocument, and bits above 0x0800 are ignored.
        result.sendColorDocument = (forbidden & SEND_COLOR_DOC) != 0;
        result.printColorDocument = (forbidden & PRINT_COLOR_DOC) != 0;
        result.printMonochromeDocument = (forbidden & PRINT_MONO_DOC) != 0;
        result.copy = (forbidden & COPY) != 0;
        result.printing = (forbidden & PRINTING) != 0;
        result.scannerSending = (forbidden & SCANNER_SENDING) != 0;
        result.faxSending = (forbidden & FAX_SENDING) != 0;
        result.printSentDocument = (forbidden & PRINT_SENT_DOC) != 0;

        result.copyColorDocument = (forbidden & COPY_COLOR_DOC) != 0;
        result.printColorDocFromPC = (forbidden & PRINT_COLOR_DOC_FROM_PC) != 0;
        result.faxSendingColor = (forbidden & FAX_SENDING_COLOR) != 0;
        result.printSentColorDocument = (forbidden & PRINT_SENT_COLOR_DOC) != 0;
    }
}
