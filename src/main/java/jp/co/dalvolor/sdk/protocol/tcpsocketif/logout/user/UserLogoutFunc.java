package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.user;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * This function provides user logout process.<br>
 * 
 *
 * UserLogoutFunc is a class that provides the functionality of the user logout request.<br>
 * It inherits the <code> LibTcpFuncBase</code>.
 * 
 */
public class UserLogoutFunc extends LibTcpFuncBase {

    private static final String CLASS_NAME = "UserLogoutFunc";

    /**
     * This function executes synchronous user logout.<br>
     * 
     *
     * Check input parameters, and generate a <code>UserLogoutExecute class</code> instance.<br>
     * Execute <code>UserLogoutExecute.start</code> method.<br>
     * 
     *
     * If message was received normally, user logout success will be included in the result. <br>
     * Less than 0 means that happened an error.<br>
     * 
     * @param mfpInfo <code>MfpInfo</code>
     * @return <code>int</code>
     */
    public static int logoutUser(MfpInfo mfpInfo) {

        AppLog.debug(CLASS_NAME, "logoutUser(Synch)");
        int ret;

        if (!LibTcpFuncBase.chkParam(mfpInfo)) {
            AppLog.debug(CLASS_NAME, "param Error");
            // This is the same -6 that a reply without the logout marker yields, so callers cannot
            // tell a parameter error from a rejected logout.
            ret = -6;
        } else {
            // Returns 0, -1, -3, -5 or -6, as set out on UserLogoutExecute.execute.
            ret = getExecute(mfpInfo).start(true);
        }

        return ret;
    }

    /**
     * An asynchronous user logout.
     * Checks input parameters, completion listener, and generate a UserLogoutExecute class.
     * UserLogoutExecute run the start method.
     * The result of the user logout will be called back to the upper layer.<br>
     * 
     * If the message was received normally, the user logout success results will be included in the back,<br>
     * otherwise an error is set to callback back.<br>
     * Less than 0 is, you will get that an error occurs.
     * @param mfpInfo <code>MfpInfo</code>
     * @param listener <code>UserLogoutCompleteListener</code>
     * @return int
     */
    public static int logoutUser(MfpInfo mfpInfo, UserLogoutCompleteListener listener) {

        AppLog.debug(CLASS_NAME, "logoutUser(ASynch)");
        // A return of 0 only means the logout was started, and the result code reaches the
        // listener.
        int ret = 0;

        if (LibTcpFuncBase.chkParam(mfpInfo) && listener != null) {

            UserLogoutExecute exe = getExecute(mfpInfo);
            exe.setListener(listener);
            // start(false) always returns 0, so its value is ignored.
            exe.start(false);

        } else {
            AppLog.debug(CLASS_NAME, "param Error");
            ret = -6;
        }

        return ret;
    }

    /**
     * Obtains an instance of the class <code>UserLogoutExecute</code>.
     * @param mfpInfo
     * @return UserLogoutExecute
     */
    private static UserLogoutExecute getExecute(MfpInfo mfpInfo) {
        // New objects per call, so the result's default of -6 starts fresh for each logout.
        UserLogoutRequest request = new UserLogoutRequest();
        UserLogoutResult result = new UserLogoutResult();
        UserLogoutExecute exe = new UserLogoutExecute(request, result);
        exe.setMfpInfo(mfpInfo);
        return exe;
    }

    /**
     * Complete to user logout interface of Listener.
     */
    public static interface UserLogoutCompleteListener {

        /**
         * result is one of the codes that UserLogoutExecute.execute returns.
         */
        public void completeUserLogout(int result);
    }
}
