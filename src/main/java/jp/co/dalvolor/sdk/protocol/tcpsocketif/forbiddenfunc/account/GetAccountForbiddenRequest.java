package jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.account;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

/**
 * This class is request class for the user restriction information obtaining function.<br>
 */
public class GetAccountForbiddenRequest extends LibTcpRequestBase {

    //Get Account forbidden message use to send to MFP
    private final static String ACCOUNT_FORBIDDEN_COMMAND = "*s20008E";

    /**
     * constructor
     */
    public GetAccountForbiddenRequest() {
    }

    /**
     * The fixed command string goes through buildCommand. A null return makes the executor return
     * -1 after closing the socket.
     */
    @Override
    public byte[] createCommand() {
        return buildCommand(ACCOUNT_FORBIDDEN_COMMAND);
    }
}
