package jp.co.dalvolor.sdk.protocol.tcpsocketif.challengevalue;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * This class is response class for the get Challenge value obtaining function.<br>
 *
 */
public class GetChallengeValueResult extends LibTcpResultBase {

    private static final String CLASS_NAME = "GetChallengeValueResult";

    /**
     * The size digits are read from this index up to the first "W". For example, if "W" is at
     * index 9, characters 7–8 give the size and the value starts at byte 10.
     */
    private static final int INDEX_OF_SIZE_START_POS = 7;
    private static final String SPLIT_WORD = "W";
    private static final String CHALLENGE_VALUE_PREFIX = "*s261t";

    /**
     * Stays null until analize accepts a reply with a valid size and position.
     */
    private byte[] mResult;

    /**
     * constructor
     */
    public GetChallengeValueResult() {
    }

    /**
     * Analyze the receive result data(received response message from MFP)
     *
     * @param data  Packet(receive result)
     *
     */
    void analize(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }

        // Positions found in this string are used as offsets into the raw bytes, so this relies on
        // convertToString giving one char per byte.
        String rcvMessage = super.convertToString(data);
        AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);
        if (!chkMessage(rcvMessage)) {
            AppLog.info(CLASS_NAME, "error Message");
            return;
        }

        int size = getChallengeValueSize(rcvMessage);
        int startPos = getChallengeValueStartPos(rcvMessage);

        // A missing "W" or unparsable digits give -1, which getChallengeValue rejects, leaving
        // mResult unchanged.
        mResult = getChallengeValue(data, startPos, size);
    }

    /**
     * Get the result data simply.
     *
     */
    byte[] getResult() {
        return mResult;
    }

    /**
     * Get the challenge value from the data(byte) of response message(received from MFP).
     *
     * @param data      Packet(data of the response message)
     * @param startPos  The position to get the challenge value
     * @param size      The size of the challenge value
     *
     */
    private byte[] getChallengeValue(byte[] data,int startPos,int size){
        byte[] ret = null;
        // Checks size against the remaining length rather than computing startPos + size, so a
        // large size cannot overflow. A size of 0 yields an empty array.
        if (startPos < 0 || size < 0 || startPos > data.length || size > data.length - startPos) {
            return ret;
        }
        ret = new byte[size];
        System.arraycopy(data, startPos, ret, 0, size);
        return ret;
    }

    /**
     * Get the the index of the challenge value in the response message from MFP.
     *
     * @param message  response message from MFP
     *
     */
    private int getChallengeValueStartPos(String message) {
        int ret = -1;
        int pos = super.getSplitWordPos(message, SPLIT_WORD);

        if (pos != -1) {
            // The value begins right after the "W".
            ret = pos + 1;
        }

        return ret;
    }

    /**
     * Get the size of the challenge value in the response message from MFP.
     *
     * @param message  response message from MFP
     *
     */
    private int getChallengeValueSize(String message) {
        int ret = -1;

        int endOfSizePos = super.getSplitWordPos(message, SPLIT_WORD);
        // A "W" before index 7, or none found (-1), leaves the size at -1.
        if (endOfSizePos >= INDEX_OF_SIZE_START_POS) {
            //Size is located between prefix and split word(W)
            String size = message.substring(INDEX_OF_SIZE_START_POS, endOfSizePos);
            try {
                ret = new Integer(size);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Check validity of the response message(received from MFP).
     *
     * @param message  response message from MFP
     *
     * @return  result of validation
     */
    private boolean chkMessage(String message) {
        // The prefix may appear anywhere, but the size is still read from fixed index 7 of the
        // whole message.
        return message.indexOf(CHALLENGE_VALUE_PREFIX) != -1;
    }
}
