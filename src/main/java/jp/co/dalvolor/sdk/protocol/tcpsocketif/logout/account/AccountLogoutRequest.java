/*
 * Produces the logout command by passing the fixed text "*w-1A" to the base class's buildCommand,
 * so no MfpInfo data enters it.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.account;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpRequestBase;

public class AccountLogoutRequest extends LibTcpRequestBase
{
    private static final String ACCOUNT_LOGOUT_COMMAND = "*w-1A";

     // Create Command

    @Override
    public byte[] createCommand()
    {
        // Create to Command
        return super.buildCommand(ACCOUNT_LOGOUT_COMMAND);
    }
}
