package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.user;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

// User Login command Result

public class UserLoginResult extends LibTcpResultBase
{
    private static final String CLASS_NAME = UserLoginResult.class.getSimpleName();

    //	Create Login Permission Message
    private static final String LOGIN_MESSAGE = "*s20119r1V";

    //	Result of Login-Command analysys
    private int mResult = -6;


     // Analize Result of Login command
    void analize(byte[] data)
    {
        if (data == null || data.length == 0)
        {
            return;
        }

        //Convert Received Data to String
        String rcvMessage = super.convertToString(data);
        if (rcvMessage == null)
        {
            return;
        }
        AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);

        //Check Login Permission Message
        if (rcvMessage.indexOf(LOGIN_MESSAGE) != -1)
        {
            //Case of Permission Login
            mResult = 0;

        }
    }


    // getResult

    int getResult()
    {
        return mResult;
    }
}
