/*
 * Sends the fixed account-logout command on the connection's TCP socket and maps the reply to a
 * code. It returns -3 with no socket, -1 when no command is built, -5 when no reply arrives, and
 * otherwise the result object's code. Synchronous start returns that code. Asynchronous start
 * returns 0, and run() gives the code to the listener. Once a socket is obtained it is closed on
 * every path, success included.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.account;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

public class AccountLogoutExecute extends LibTcpExecuteBase
{
    private AccountLogoutRequest mRequest;
    private AccountLogoutResult mResult;
    private AccountLogoutFunc.AccountLogoutCompleteListener mListener;


     //  Create Execute

    AccountLogoutExecute(AccountLogoutRequest request, AccountLogoutResult result)
    {
        mRequest = request;
        mResult = result;
        mListener = null;
    }


     //Set Listener

    void setListener(AccountLogoutFunc.AccountLogoutCompleteListener listener)
    {
        mListener = listener;
    }


     // AccountLogoutExecute Interface

    int start(boolean isSync)
    {
        int ret = 0;

        if (isSync)
        {
            ret = execute();
        }
        else
        {
            // Returns 0 at once here; the outcome reaches only the listener.
            super.start();
        }

        return ret;
    }


     //Execute Run Method

    public void run()
    {
        int ret = execute();
        if (mListener != null)
        {
            mListener.completeAccountLogout(ret);
        }
    }


     //Execute Method

    private int execute()
    {
        int ret = 0;     //Failed:Negative  Success:0

        ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);

        if (tcpSocket == null)
        {
            ret = -3;
            return ret;
        }

        TcpHelper.RcvPacket rcvPacket = null;

        byte[] send = mRequest.createCommand();
        if (send == null)
        {
            ret = -1;

            super.closeSocket(mMfpInfo, tcpSocket, true);
            return ret;
        }
        else
        {
            try {
                super.sendWDAT(tcpSocket.socket, send);
                rcvPacket = super.receive(tcpSocket.socket);

            } catch (IOException e) {
                // rcvPacket stays null after an exception, so the check below reports -5.
                e.printStackTrace();
            }

            if (rcvPacket == null)
            {
                ret = -5;
                super.closeSocket(mMfpInfo,tcpSocket,true);
                return ret;
            }
            else
            {
                //Analysys of-Results
                mResult.analize(rcvPacket.data);
                ret = mResult.getResult();
                // Closed even after a successful logout, unlike the login execute, which keeps its
                // socket on success.
                super.closeSocket(mMfpInfo,tcpSocket,true);
                return ret;
            }
        }
    }
}
