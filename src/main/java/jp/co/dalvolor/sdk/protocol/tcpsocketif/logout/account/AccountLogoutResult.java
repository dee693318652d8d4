package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.account;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class AccountLogoutResult extends LibTcpResultBase
{
    private static final String CLASS_NAME = AccountLogoutResult.class.getSimpleName();

    //Create Logout Permission Message
    private static final String LOGOUT_MESSAGE = "*s20109r1V";


     //Result of Logout-Command Analysys
    private int mResult = -6;

     //Analize Result of-Command
    void analize(byte[] data)
    {
        if (data == null || data.length == 0)
        {
            mResult = -5;
            return;
        }

        //Convert Received Data to String
        String rcvMessage = super.convertToString(data);

        AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);

        //Response Null Error
        if (rcvMessage == null)
        {
            AppLog.info(CLASS_NAME, "error Message");
            mResult = -5;
            return;
        }

        //Check Acknowledged-Message-Data
        else if (rcvMessage.indexOf(LOGOUT_MESSAGE) != -1)
        {
            //Case of Logout - Complete
            mResult = 0;
            AppLog.debug(CLASS_NAME, "### Account Logout Complete ###");
        }
    }


     //getResult

    int getResult()
    {
        return mResult;
    }
}
