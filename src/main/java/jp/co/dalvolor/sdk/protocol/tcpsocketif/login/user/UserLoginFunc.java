package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.user;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class UserLoginFunc extends LibTcpFuncBase
{
    private static final String CLASS_NAME = UserLoginFunc.class.getSimpleName();

    public static final int UNUSE_EXT_SERVER = 0;
    public static final int USE_EXT_SERVER   = 1;


    /**
     * User Login Method (Synchronized)
     *
     * @param context  context of Application
     * @param mfpInfo  MfpInfo
     *
     * @return is success is 0
     */
     // User Login
    public static int loginUser(Context context, MfpInfo mfpInfo)
    {
        int ret = 0;

        AppLog.debug(CLASS_NAME, "loginUser(Synch)");

        //Parameter Check
        if (!LibTcpFuncBase.chkParam(mfpInfo))
        {
            AppLog.debug(CLASS_NAME, "param Error");

            ret = -6;
            return ret;
        }

        //UserLogin-Execute.Start
        ret = UserLoginFunc.getExecute(context, mfpInfo).start(true);

        return ret;
    }


    /**
     * User Login Method (Asynchronized)
     *
     * @param context  context of Application
     * @param mfpInfo  MfpInfo
     * @param listener UserLoginCompleteListener
     *
     * @return is success is 0
     */
     // User Login
    public static int loginUser(Context context, MfpInfo mfpInfo, UserLoginCompleteListener listener)
    {
        int ret = 0;

        AppLog.debug(CLASS_NAME, "loginUser(ASynch)");

        //Parameter Check
        if ((!LibTcpFuncBase.chkParam(mfpInfo)) || (listener == null))
        {
            AppLog.debug(CLASS_NAME, "param Error");

            ret = -6;
            return ret;
        }

        //Execute
        UserLoginExecute exe = UserLoginFunc.getExecute(context, mfpInfo);
        exe.setListener(listener);

        exe.start(false);

        return ret;
    }


    /**
    * Create Execute (Request / Result/ Execute.Setting)
    *
     * @param context  context of Application
    * @param mfpInfo  MfpInfo
    *
    * @return Execute of User Login
    */
    private static UserLoginExecute getExecute(Context context, MfpInfo mfpInfo)
    {
        //Create Request/Result/Execute
        UserLoginRequest request = new UserLoginRequest(context);
        UserLoginResult result = new UserLoginResult();

        //Set Request.Information
        request.setRequestInfo(mfpInfo);

        //Create Execute
        UserLoginExecute exe = new UserLoginExecute(request, result);
        exe.setMfpInfo(mfpInfo);

        return exe;
    }


    //User Login Complete Listener Interface
    public interface UserLoginCompleteListener
    {
        //Complete Method of User Login
        void completeUserLogin(int result);
    }
}
