package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.customized;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

/**
 * This class is created tcp socket customized logout.<br>
 * 
 * This class inherits the <code>LibTcpRequestBase</code>.
 * 
 */
public class CustomizedLogoutRequest extends LibTcpRequestBase {

    /**
     * This is a member variable, and set a string representing the command.
     */
    private static final byte[] LOGOUT_COMMAND = "*w-1C".getBytes();

    /**
     * <p>Constructor.</p>
     * 
     * <pre>
     *     No processing is performed by all means.
     * </pre>
     */
    public CustomizedLogoutRequest() {

    }

    /**
     * This method creates a customized logout command string.
     */
    @Override
    public byte[] createCommand() {

        // LOGOUT_COMMAND is encoded once with the platform default charset and shared by all
        // instances, so buildCommand must not change it.
        return super.buildCommand(LOGOUT_COMMAND);
    }
}
