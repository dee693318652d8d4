package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.user;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

/**
 * This class is created tcp socket user logout.<br>
 * 
 * This class inherits the <code>LibTcpRequestBase</code>.
 * 
 */
public class UserLogoutRequest extends LibTcpRequestBase {

    /**
     * This is a member variable, and set a string representing the command.
     */
    private static final String USER_LOGOUT_COMMAND = "*w-1U";

    /**
     * <p>Constructor.</p>
     * 
     * <pre>
     *     No processing is performed by all means.
     * </pre>
     */
    public UserLogoutRequest() {

    }

    /**
     * This method creates a user logout command string.<br>
     * 
     */
    @Override
    public byte[] createCommand() {
        // The command goes to buildCommand as a String, while the customized request passes it as
        // bytes.
        return super.buildCommand(USER_LOGOUT_COMMAND);
    }
}
