/*
 * Runs one user-login exchange on the connection's TCP socket. It gets the socket, tells the
 * request whether that socket uses SSL, builds and sends the command, and lets the result object
 * turn the reply into the return code (0 on success, negative on failure). start(true) runs this
 * on the caller's thread and returns the code. start(false) hands off to the base class start and
 * returns 0, while run() performs the same exchange and passes the code to the listener. Every
 * failure after a socket is obtained closes it; a successful login leaves it open.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.login.user;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

public class UserLoginExecute extends LibTcpExecuteBase
{
    private UserLoginRequest mRequest;
    private UserLoginResult mResult;
    private UserLoginFunc.UserLoginCompleteListener mListener;


     //  Create Execute
    UserLoginExecute(UserLoginRequest request, UserLoginResult result)
    {
        mRequest = request;
        mResult = result;
        // Stays null unless setListener is called, so run() then reports nothing.
        mListener = null;
    }

    //  Set Listener

    void setListener(UserLoginFunc.UserLoginCompleteListener listener)
    {
        mListener = listener;
    }


     //AuthenticationProc Execute Interface

    int start(boolean isSync)
    {
        int ret = 0;

        if (isSync)
        {
            ret = execute();
        }
        else
        {
            // The asynchronous path returns 0 here whatever the login outcome; the real code only
            // reaches the listener.
            super.start();
        }

        return ret;
    }


     // Execute Run Method

    public void run()
    {
        int ret = execute();
        if (mListener != null)
        {
            mListener.completeUserLogin(ret);
        }
    }


     //Execute Method


    private int execute()
    {
        int ret = 0;     // Failed:Negative  Success:0

        //Get Socket
        ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);
        if (tcpSocket == null)
        {
            // No socket was obtained, so there is nothing to close before returning.
            ret = -3;
            return ret;
        }

        //Get SSL Flag from TcpSocket and set Authentication Command
        mRequest.setSsl(tcpSocket.isSsl);

        //Create User-Login Command
        byte[] send = mRequest.createCommand();
        if (send == null)
        {
            ret = -1;

            super.closeSocket(mMfpInfo, tcpSocket, true);
            return ret;
        }

        //Send/Receive (UserLogin)
        TcpHelper.RcvPacket rcvPacket = null;
        try
        {
            super.sendWDAT(tcpSocket.socket, send);
            rcvPacket = super.receive(tcpSocket.socket);
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // An IOException from either the send or the receive joins the same -5 path as an
            // empty reply.
            rcvPacket = null;
        }

        if (rcvPacket == null)
        {
            ret = -5;

            super.closeSocket(mMfpInfo, tcpSocket, true);
            return ret;
        }

        //Analysys UserLogin-Results
        mResult.analize(rcvPacket.data);
        ret = mResult.getResult();

        // User Login Error - Stack Login Error Reason
        if (ret != 0) {
        	// Records the failure reason through the base class before the socket is closed.
        	super.stackLoginErrorReason(mMfpInfo);
        	super.closeSocket(mMfpInfo,tcpSocket,true);
        }

        return ret;
    }

}
