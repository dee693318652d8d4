package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.user;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * This class is created tcp socket user logout.<br>
 * 
 * 
 * This class inherits the <code>LibTcpResultBase</code>.
 * 
 */
public class UserLogoutResult extends LibTcpResultBase {
    /**
     * LOGOUT_MESSAGE is the response that indicates a completed user logout.
     */
    private static final String LOGOUT_MESSAGE = "*s20119r1V";

    /**
     * CLASS_NAME is a member variable that represents the class name.
     */
    private static final String CLASS_NAME = "UserLogoutResult";

    /**
     * Member variables, the result of user logout
     */
    private int mResult = -6;

    /**
     * <p>Constructor.</p>
     * 
     * <pre>
     *      Do not do anything
     * </pre>
     */
    public UserLogoutResult() {

    }

    /**
     * <p>Analyze method.</p>
     * 
     * <pre>
     *     Set 0 to the member variable if success.
     * </pre>
     * @param data
     */
    void analize(byte[] data) {

        // An empty or unreadable reply leaves mResult at its default -6.
        if (data == null || data.length == 0) {
            return;
        }

        String rcvMessage = super.convertToString(data);
        if (rcvMessage == null) {
            return;
        }
        // A match anywhere in the reply counts. mResult only ever moves from -6 to 0 and is never
        // reset, so each logout needs a new instance.
        if (rcvMessage.indexOf(LOGOUT_MESSAGE) != -1) {
            mResult = 0;
            // debug log.
            AppLog.debug(CLASS_NAME, "### User Logout Complete ###");
        }

        return;
    }

    /**
     * <p>Get method.</p>
     * 
     * <pre>
     *      Gets the result of user logout
     * </pre>
     */
    int getResult() {
        return mResult;
    }

}
