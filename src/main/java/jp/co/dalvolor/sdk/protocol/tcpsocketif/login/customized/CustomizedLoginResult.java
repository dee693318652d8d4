/*
 * Parses the device's reply to the customized login command and turns it into a
 * CustomizedLoginFunc.Result. analize checks the reply text for the expected marker, reads a
 * decimal length from index 9 up to the "W" separator, and copies that many bytes after the
 * separator into mResult. getResult then reads the first byte of mResult as the status code and
 * decodes any remaining bytes as the message. analize must run before getResult; if it rejects the
 * reply, mResult stays null.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.customized;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class CustomizedLoginResult extends LibTcpResultBase {
    private static final String CLASS_NAME = CustomizedLoginResult.class.getSimpleName();

    /**
     * Index where the length digits begin; the digits end just before the first "W".
     */
    private static final int INDEX_OF_SIZE_START_POS = 9;

    private static final String LOGIN_MESSAGE = "*s20118t";
    private static final String LOGIN_ER_MESSAGE = "*s20118tN";

    private static final int LOGIN_RESULT_SUCCESS = 0;
    private static final int LOGIN_RESULT_FAIL = 1;
    private static final int LOGIN_RESULT_CONNECTION = 2;

    private static final String SPLIT_WORD = "W";

    private byte[] mResult = null;

    /**
     * Empty, unconvertible or unrecognized replies leave mResult unchanged, and getResult then
     * reports LOGIN_ER_PARAM.
     */
    void analize(byte[] data) {
        if (data == null || data.length == 0) {
            return;
        }
        String rcvMessage = super.convertToString(data);
        if (rcvMessage == null) {
            // error message
            AppLog.info(CLASS_NAME, "error Message");
        } else {
            AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);
            if (!chkMessage(rcvMessage)) {
                // error message
                AppLog.info(CLASS_NAME, "error Message");
            } else {
                // Both values are -1 when the separator is missing, and the size is also -1 when
                // the digits don't parse; getInfo then returns null.
                int dataSize = getInfoSize(rcvMessage);
                int startPos = geInfoStartPos(rcvMessage);
                mResult = getInfo(data, startPos, dataSize);
            }
        }
    }

    CustomizedLoginFunc.Result getResult(CustomizedLoginFunc.Result result) {
		result.result = getLoginResult();
		result.message = getResultMessage();
		return result;
	}

	private int getLoginResult() {
		// A missing or empty body maps to LOGIN_ER_PARAM.
		int ret = CustomizedLoginFunc.Result.LOGIN_ER_PARAM;
		if (mResult == null || mResult.length == 0) {
			return ret;
		}

		// Compares the raw byte value, not an ASCII digit: a body beginning with byte 1 maps to
		// LOGIN_ER, and any value other than 0, 1 or 2 maps to LOGIN_ER_PARAM.
		int loginResult = mResult[0];
		switch (loginResult) {
			case LOGIN_RESULT_SUCCESS:
				ret = CustomizedLoginFunc.Result.LOGIN_SUCCESS;
	            break;
			case LOGIN_RESULT_FAIL:
				ret = CustomizedLoginFunc.Result.LOGIN_ER;
	            break;
			case LOGIN_RESULT_CONNECTION:
				ret = CustomizedLoginFunc.Result.LOGIN_ER_CONNECTION;
	            break;
	        default:
	        	ret = CustomizedLoginFunc.Result.LOGIN_ER_PARAM;
	            break;
		}
		return ret;
	}

	private String getResultMessage() {
		String ret = null;
		if (mResult == null || mResult.length == 0) {
			return ret;
		}

		// Everything after the status byte is the message: a 5-byte body gives a 4-byte message,
		// and a 1-byte body gives null.
		int messageSize = mResult.length - 1;
		if (messageSize == 0) {
			return ret;
		}
		byte[] buff = new byte[messageSize];
		System.arraycopy(mResult, 1, buff, 0, messageSize);
		ret = super.convertToString(buff);
		return ret;
	}

	private byte[] getInfo(byte[] message, int startPos, int dataSize) {
        byte[] ret = null;
        if (dataSize == -1 || startPos == -1) {
            // データなし
            return ret;
        }
        // Rejects a length that would run past the array, so if the data starts at index 13 of a
        // 15-byte reply, a size of 5 is refused while 2 is copied.
        if (dataSize < 0 || startPos < 0 || startPos > message.length
                || dataSize > message.length - startPos) {
            AppLog.info(CLASS_NAME, "error Message");
            return ret;
        }
        ret = new byte[dataSize];
        System.arraycopy(message, startPos, ret, 0, dataSize);
        return ret;
    }

    private int geInfoStartPos(String message) {
        int ret = -1;
        int pos = super.getSplitWordPos(message, SPLIT_WORD);
        if (pos != -1) {
            ret = pos + 1;
        }
        return ret;
    }

    private int getInfoSize(String message) {
        int ret = -1;
        int endOfSizePos = super.getSplitWordPos(message, SPLIT_WORD);
        // For example, "W" at index 12 makes the digits substring(9, 12); "005" becomes 5, and the
        // data then starts at 13.
        if (endOfSizePos != -1 && endOfSizePos >= INDEX_OF_SIZE_START_POS
                && endOfSizePos <= message.length()) {
            String size = message.substring(INDEX_OF_SIZE_START_POS, endOfSizePos);
            try {
                ret = (new Integer(size));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    private boolean chkMessage(String message) {
        boolean ret = false;
        // The failure marker starts with the success marker, so it must be checked first, or a
        // failure reply would pass as a valid one.
        int index = message.indexOf(LOGIN_ER_MESSAGE);
        if (index != -1) {
            // ログイン失敗
            ret = false;
        } else {
            // ログイン成功(ER以外)
            index = message.indexOf(LOGIN_MESSAGE);
            if (index != -1) {
                ret = true;
            }
        }
        return ret;
    }
}
