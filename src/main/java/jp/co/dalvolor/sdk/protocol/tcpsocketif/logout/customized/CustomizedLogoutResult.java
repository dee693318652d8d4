package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.customized;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * This class is created tcp socket customized logout.<br>
 * 
 *
 * This class inherits the <code>LibTcpResultBase</code>.
 * 
 */
public class CustomizedLogoutResult extends LibTcpResultBase {

    /**
     * Member variables, the result data of logout
     */
    private byte[] mResult;

    /**
     * CLASS_NAME is a member variable that represents the class name.
     */
    private static final String CLASS_NAME = "CustomizedLogoutResult";

    /**
     * SPLIT_WORD is a member variable for string representation.
     */
    private static final String SPLIT_WORD = "W";

    /**
     * INDEX_OF_SIZE_START_POS is a member variable that represents a location information.
     */
    private static final int INDEX_OF_SIZE_START_POS = 9;

    /**
     * LOGOUT_RESULT_CONNECTION is member variable that contains information of [2].
     */
    private static final int LOGOUT_RESULT_CONNECTION = 2;

    /**
     * LOGOUT_RESULT_SUCCESS is member variable that contains information of [3].
     */
    private static final int LOGOUT_RESULT_SUCCESS = 3;

    /**
     * LOGOUT_MESSAGE is a member variable that represents the customized logout Message.
     */
    private static final String LOGOUT_MESSAGE = "*s20118t";

    /**
     * <p>Constructor.</p>
     * 
     * <pre>
     *      set null the member variable
     * </pre>
     */
    CustomizedLogoutResult() {
        // The info stays null until analize parses a valid reply, and null is read as LOGOUT_ER
        // with no message.
        mResult = null;
    }

    /**
     * <p>Analyze method.</p>
     * 
     * <p>analyze of logout result.</p>
     * @param data
     */
    void analize(byte[] data) {

        // Missing or empty data leaves the earlier state, which is null for a new instance.
        if (data == null || data.length == 0)
            return;

        String rcvMessage = super.convertToString(data);

        if (rcvMessage == null) {
            AppLog.info(CLASS_NAME, "error Message");
            return;
        } else {

            // debug log.
            AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);
        }

        // The reply only has to contain LOGOUT_MESSAGE somewhere, not start with it.
        if (!chkMessage(rcvMessage)) {
            AppLog.info(CLASS_NAME, "error Message");
            return;
        }

        // The size is the decimal text from index 9 up to the split word, and the info starts
        // right after that word. With "W" at index 12, characters 9 to 11 give the size and the
        // info begins at byte 13.
        int dataSize = getInfoSize(rcvMessage);
        int startPos = geInfoStartPos(rcvMessage);

        // startPos is a string index used as a byte offset into data, so the two must line up
        // character for byte.
        mResult = getInfo(data, startPos, dataSize);

        return;
    }

    /**
     * <p>Get method.</p>
     * 
     * <p>result of get method</p>
     * @param result <code>CustomizedLogoutFunc.Result</code>
     */
    CustomizedLogoutFunc.Result getResult(CustomizedLogoutFunc.Result result) {

        result.result = getLoginResult();

        result.message = getResultMessage();

        return result;
    }

    /**
     * <p>Get method.</p>
     * 
     * <p>result of get method.</p>
     * @return int
     */
    private int getLoginResult() {

        if (mResult == null || mResult.length == 0)
            return CustomizedLogoutFunc.Result.LOGOUT_ER;

        // The first info byte is a status matched by its numeric value: 3 maps to LOGOUT_SUCCESS,
        // 2 to LOGOUT_ER_CONNECTION, and anything else to LOGOUT_ER.
        switch (mResult[0]) {
        case LOGOUT_RESULT_SUCCESS:

            return CustomizedLogoutFunc.Result.LOGOUT_SUCCESS;

        case LOGOUT_RESULT_CONNECTION:

            return CustomizedLogoutFunc.Result.LOGOUT_ER_CONNECTION;

        default:
            return CustomizedLogoutFunc.Result.LOGOUT_ER;
        }
    }

    /**
     * <p>Get method.</p>
     * 
     * @return String
     */
    private String getResultMessage() {

        if (mResult == null || mResult.length == 0)
            return null;

        // Bytes after the status byte form the message. A one-byte info has no message, so null is
        // returned.
        int messageSize = mResult.length - 1;

        if (messageSize == 0)
            return null;

        byte[] buff = new byte[messageSize];
        System.arraycopy(mResult, 1, buff, 0, messageSize);

        return super.convertToString(buff);
    }

    /**
     * <p>get info method.</p>
     * 
     * @param message byte[] message
     * @param startPos int startPos
     * @param dataSize int dataSize
     */
    private byte[] getInfo(byte[] message, int startPos, int dataSize) {

        byte[] info = null;

        // A -1 from either helper fails here. Comparing against length minus startPos avoids
        // overflow in startPos plus dataSize, and a dataSize of 0 gives an empty array.
        if (dataSize < 0 || startPos < 0 || startPos > message.length
                || dataSize > message.length - startPos) {
            return null;
        }

        info = new byte[dataSize];
        System.arraycopy(message, startPos, info, 0, dataSize);

        return info;
    }

    /**
     * <p>get info start pos method.</p>
     * 
     * @param message
     */
    private int geInfoStartPos(String message) {

        int ret = -1;

        int pos = super.getSplitWordPos(message, SPLIT_WORD);

        // A position of -1 means the split word was not found.
        if (pos != -1) {
            ret = pos + 1;
        }

        return ret;
    }

    /**
     * <p>get info size method.</p>
     * 
     * @param message 
     */
    private int getInfoSize(String message) {

        int ret = -1;

        int endOfSizePos = super.getSplitWordPos(message, SPLIT_WORD);
        // The split word must sit at index 9 or later, or substring would throw. At exactly 9 the
        // size text is empty, parsing fails and -1 is returned.
        if (endOfSizePos != -1 && endOfSizePos >= INDEX_OF_SIZE_START_POS) {
            String size = message.substring(INDEX_OF_SIZE_START_POS, endOfSizePos);
            try {
                // Non-digit text throws NumberFormatException and leaves -1. A negative parsed
                // size is rejected later by getInfo.
                ret = new Integer(size);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * <p>check message method.</p>
     * 
     * @param message 
     */
    private boolean chkMessage(String message) {

        if (message.indexOf(LOGOUT_MESSAGE) == -1) {

            return false;
        }
        // debug log.
        AppLog.debug(CLASS_NAME, "### Customized Logout Complete ###");

        return true;
    }

}
