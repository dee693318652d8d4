package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.customized;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * This function provides customized logout process.<br>
 *
 * CustomizedLogoutFunc is a class that provides the functionality of the customized logout request.<br>
 * It inherits the <code> LibTcpFuncBase</code>.
 *
 */
public class CustomizedLogoutFunc extends LibTcpFuncBase {

    private static final String CLASS_NAME = "CustomizedLogoutFunc";

    /**
     * This function executes synchronous logout customized.<br>
     *
     * Check input parameters, and generate a <code>CustomizedLogoutExecute class</code> instance.<br>
     * Execute <code>CustomizedLogoutExecute.start</code> method.<br>
     *
     * If message was received normally, logout customized success will be included in the result.
     * If message was received rollback, logout customized error will be included in the result.
     * Less than 0 means that happened an error.
     *
     * @param mfpInfo <code>MfpInfo</code>
     * @param result Output result
     * @return <code>int</code>
     */
    public static int logoutCustomize(MfpInfo mfpInfo, Result result) {

        AppLog.debug(CLASS_NAME, "logoutCustomize(Synch)");
        int ret;

        // result must not be null, because execute writes result.result on every path once the
        // parameters pass; a parameter failure returns LOGOUT_ER without touching result.
        if (!LibTcpFuncBase.chkParam(mfpInfo)) {
            AppLog.debug(CLASS_NAME, "param Error");
            ret = CustomizedLogoutFunc.Result.LOGOUT_ER;
        } else {
            // The returned int is always LOGOUT_ER here, so callers read result.result for
            // LOGOUT_SUCCESS, LOGOUT_ER_CONNECTION or LOGOUT_ER.
            ret = getExecute(mfpInfo).start(true, result);
        }

        return ret;
    }

    /**
     * An asynchronous customized logout process.
     * Checks input parameters, completion listener, and generate an instance of a
     * CustomizedLogoutExecute class. CustomizedLogoutExecute to execute the start method.
     * The result of the logout will be called back to the upper layer.
     * If the message was received normally, the customized logout success results will be included in the back,
     * Error if you receive a message in the customized logout is set to callback back.
     * Less than 0 is, you will get that an error occurs
     * @param mfpInfo <code>MfpInfo</code>
     * @param listener <code>CustomizedLogoutCompleteListener</code>
     * @return int ret
     */
    public static int loginCustomize(MfpInfo mfpInfo, CustomizedLogoutCompleteListener listener) {

        AppLog.debug(CLASS_NAME, "loginCustomize(ASynch)");
        // A return of 0 only means the logout was started, and its outcome reaches the listener.
        // LOGOUT_ER is returned when mfpInfo fails chkParam or listener is null.
        int ret = 0;

        if (LibTcpFuncBase.chkParam(mfpInfo) && listener != null) {

            CustomizedLogoutExecute exe = getExecute(mfpInfo);
            exe.setListener(listener);
            // The value of start is ignored because in asynchronous mode it carries no outcome,
            // and the null result is unused since run builds its own.
            exe.start(false, null);

        } else {
            AppLog.debug(CLASS_NAME, "param Error");
            ret = CustomizedLogoutFunc.Result.LOGOUT_ER;
        }

        return ret;
    }

    /**
     * Obtains an instance of the class <code>CustomizedLogoutExecute</code>.
     * @param mfpInfo
     * @return CustomizedLogoutExecute
     */
    private static CustomizedLogoutExecute getExecute(MfpInfo mfpInfo) {

        // Each call builds a new request, result and execute object, so parsed reply state is
        // never shared between logouts.
        CustomizedLogoutRequest request = new CustomizedLogoutRequest();
        CustomizedLogoutResult result = new CustomizedLogoutResult();
        CustomizedLogoutExecute exe = new CustomizedLogoutExecute(request, result);
        exe.setMfpInfo(mfpInfo);
        return exe;
    }

    /**
     * Complete to customized logout interface of Listener
     */
    public static interface CustomizedLogoutCompleteListener {

        /**
         * Called from run once per asynchronous logout, after the socket is closed, with a Result
         * whose result field holds one of the Result constants.
         */
        public void completeCustomizedLogout(Result result);
    }

    /**
     * <p>Result class.</p>
     */
    public static class Result {

        /**
         * LOGOUT_ER is if an error occurs in this function, this serves to set the constant.
         */
        public static final int LOGOUT_ER = -6;

        /**
         * LOGOUT_ER_PARAM is the constant for a parameter error.
         */
        public static final int LOGOUT_ER_PARAM = -1;

        /**
         * LOGOUT_ER_CONNECTION is set to error if it receives a customized logout error.
         */
        public static final int LOGOUT_ER_CONNECTION = -3;

        /**
         * LOGOUT_SUCCESS is set to success if it receives a customized logout successful.
         */
        public static final int LOGOUT_SUCCESS = 0;

        /**
         * result is a member variable, and set any of the above constants.
         */
        public int result;

        /**
         * message is a member variable, and set the message returned in the response.
         */
        public String message;
    }

}
