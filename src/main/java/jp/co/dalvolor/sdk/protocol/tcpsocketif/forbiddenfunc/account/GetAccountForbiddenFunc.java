package jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.account;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;

/**
 * This class provides methods for function of user restriction information acquisition.<br>
 */
public class GetAccountForbiddenFunc extends LibTcpFuncBase {

    /**
     * This interface is used as a callback when the restriction information has been obtained.<br>
     *
     */
    public interface OnGetAccountForbiddenFunctionListener {
        void onGetUserForbiddenFunction(AccountForbiddenFunction result);
    }

    /**
     * This method get the restriction information (sync-method).
     *
     * @param mfpInfo  The MfpInfo instance of MFP  to send the request
     * @param result   Instance of the response class
     * @return         Value of get result
     */
    public static int getAccountForbiddenFunction(MfpInfo mfpInfo, AccountForbiddenFunction result) {
        int ret = 0;
        // -1 here means a null argument, but execute also uses -1 when no command is built, so the
        // two cases share a code.
        if (mfpInfo == null || result == null) {
            ret = -1;
        } else {
            GetAccountForbiddenExecute exe = getExecute(mfpInfo, result);
            // On the sync path, result is filled in place on the calling thread.
            ret = exe.start(true, result);
        }

        return ret;
    }

    /**
     * This method get the restriction information (async-method).
     *
     * @param mfpInfo   The MfpInfo instance of MFP  to send the request
     * @param listener  The listener of this function
     *
     * @return          Result of request start
     */
    public static int getAccountForbiddenFunction(MfpInfo mfpInfo, OnGetAccountForbiddenFunctionListener listener) {
        int ret = 0;

        if (mfpInfo == null || listener == null) {
            ret = -1;
        } else {
            GetAccountForbiddenExecute exe = getExecute(mfpInfo, null);
            exe.setListener(listener);
            // Async start always returns 0; the outcome goes to the listener, which gets null on
            // failure.
            ret = exe.start(false, null);
        }

        return ret;
    }

    /**
     * This method get result of request execute<br>
     *
     * @param mfpInfo  The MfpInfo instance of MFP  to send the request
     *
     * @return         Execution object of request & response
     */
    private static GetAccountForbiddenExecute getExecute(MfpInfo mfpInfo, AccountForbiddenFunction result) {
        GetAccountForbiddenRequest request = new GetAccountForbiddenRequest();
        GetAccountForbiddenResult forbiddenResult = new GetAccountForbiddenResult();
        GetAccountForbiddenExecute exe = new GetAccountForbiddenExecute(request, forbiddenResult);
        exe.setMfpInfo(mfpInfo);

        return exe;
    }

    /**
     * All flags start false. A flag becomes true only when its bit is set in a reply that passed
     * analysis.
     */
    public static class AccountForbiddenFunction {
        public boolean sendColorDocument = false;
        public boolean printColorDocument = false;
        public boolean printMonochromeDocument = false;
        public boolean copy = false;
        public boolean printing = false;
        public boolean scannerSending = false;
        public boolean faxSending = false;
        public boolean printSentDocument = false;

        public boolean copyColorDocument = false;
        public boolean printColorDocFromPC = false;
        public boolean faxSendingColor = false;
        public boolean printSentColorDocument = false;
    }
}
