package jp.co.dalvolor.sdk.protocol.tcpsocketif.challengevalue;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * This class provides methods for function of getting the Challenge value.<br>
 *
 */
public class GetChallengeValueFunc extends LibTcpFuncBase {

    private static final String CLASS_NAME = "GetChallengeValueFunc";

    /**
     * This interface is used as a callback when the Challenge value has been obtained.<br>
     *
     */
    public interface onGetChallengeValueListener {

        /**
         * Receives a get result of Challenge value(async-method).
         *
         * @param challengeValue  Value of get result
         */
        void onGetChallengeVersion(byte[] challengeValue);
    }

    /**
     * This method get the Challenge value(sync-method).
     *
     * @param mfpInfo  The MfpInfo instance of MFP  to send the request
     *
     * @return         Value of get result
     */
    public static byte[] getChallengeValue(MfpInfo mfpInfo) {
        byte[] challengeValue = null;

        // Bad parameters and failed requests both return null, so a caller cannot tell them apart.
        if (!chkParam(mfpInfo)) {
            AppLog.debug(CLASS_NAME, "param Error");
            return challengeValue;
        }

        GetChallengeValueExecute exe = getExecute(mfpInfo);
        challengeValue = exe.start(true);

        return challengeValue;
    }

    /**
     * This method get the Challenge value(async-method).
     *
     * @param mfpInfo   The MfpInfo instance of MFP  to send the request
     * @param listener  The listener of this function
     *
     * @return          Result of request start
     */
    public static int getChallengeValue(MfpInfo mfpInfo,
                                      onGetChallengeValueListener listener) {
        int ret = 0;

        // A missing listener is rejected with -6. A return of 0 only means the request was
        // started, not that it succeeded.
        if (!chkParam(mfpInfo) || listener == null) {
            AppLog.debug(CLASS_NAME, "param Error");
            ret = -6;
            return ret;
        }
        GetChallengeValueExecute exe = getExecute(mfpInfo);
        exe.setListener(listener);
        exe.start(false);

        return ret;
    }

    /**
     * This method get result of request execute<br>
     *
     * @param mfpInfo  The MfpInfo instance of MFP  to send the request
     *
     * @return         Execution object of request & response
     */
    private static GetChallengeValueExecute getExecute(MfpInfo mfpInfo) {
        // Each call builds its own request, result and executor, so nothing parsed is shared
        // between calls.
        GetChallengeValueRequest request = new GetChallengeValueRequest();
        GetChallengeValueResult result = new GetChallengeValueResult();
        GetChallengeValueExecute exe = new GetChallengeValueExecute(request,result);
        exe.setMfpInfo(mfpInfo);

        return exe;
    }
}
