/*
 * Public entry points for account logout. The synchronous form checks the MfpInfo and returns the
 * execute's code. The asynchronous form also requires a listener, returns 0 once the execute has
 * been started, and delivers the real code through the listener. A bad parameter gives -1 in both
 * forms. getExecute creates a new request, result and execute on every call, so no state carries
 * over between logouts.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.account;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class AccountLogoutFunc extends LibTcpFuncBase
{
    private static final String CLASS_NAME = AccountLogoutFunc.class.getSimpleName();

    public static int logoutAccount(MfpInfo mfpInfo)
    {
        int ret = 0;
        AppLog.debug(CLASS_NAME, "logoutAccount(Synch)");

        //Parameter Check
        if (! LibTcpFuncBase.chkParam(mfpInfo))
        {
            AppLog.debug(CLASS_NAME, "param Error");

            ret = -1;
            return ret;
        }

        //Execute.LogoutExecute
        ret = AccountLogoutFunc.getExecute(mfpInfo).start(true);

        return ret;
    }

    //Account Logout Method (Asynchronized)
    public static int logoutAccount(MfpInfo mfpInfo, AccountLogoutCompleteListener listener)
    {
        int ret = -1;

        AppLog.debug(CLASS_NAME, "logoutAccount(ASynch)");

        //Parameter Check
        if (mfpInfo == null || listener == null)
        {
            AppLog.debug(CLASS_NAME, "param Error");

            ret = -1;
            return ret;
        }
        if (! LibTcpFuncBase.chkParam(mfpInfo))
        {
            AppLog.debug(CLASS_NAME, "param Error");

            ret = -1;
            return ret;
        }

        //Start Execute

        AccountLogoutExecute exe = AccountLogoutFunc.getExecute(mfpInfo);
        exe.setListener(listener);

        exe.start(false);

        // 0 means only that the execute was started, not that the logout succeeded.
        ret = 0;
        return ret;
    }


     //Create Execute

    private static AccountLogoutExecute getExecute(MfpInfo mfpInfo)
    {
        //Create Request/Resurl/Execute
        AccountLogoutRequest request = new AccountLogoutRequest();
        AccountLogoutResult result = new AccountLogoutResult();

        //Create Execute

        AccountLogoutExecute exe = new AccountLogoutExecute(request, result);
        // The execute reads this MfpInfo to get its socket; no Context is needed because the
        // command is fixed.
        exe.setMfpInfo(mfpInfo);

        return exe;
    }


     // Account Logout Complete Listener

    public interface AccountLogoutCompleteListener
    {
        //Complete Method of Account Logout
        void completeAccountLogout(int result);
    }
}
