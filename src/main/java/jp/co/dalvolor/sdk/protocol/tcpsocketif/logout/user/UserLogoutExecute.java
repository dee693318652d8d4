package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.user;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * This class is created tcp socket user logout and send command.<br>
 * 
 * This class inherits the <code>LibTcpExecuteBase</code>.
 * 
 */
public class UserLogoutExecute extends LibTcpExecuteBase {

    /**
     * This  is created a instance of <code>UserLogoutRequest</code>.
     */
    private UserLogoutRequest mRequest;

    /**
     * This  is created a instance of <code>UserLogoutResult</code>.
     */
    private UserLogoutResult mResult;

    /**
     * This  is created a instance of <code>UserLogoutCompleteListener interface</code>.
     */
    private UserLogoutFunc.UserLogoutCompleteListener mListener;

    /**
     * <p>Constructor.</p>
     * 
     * <pre>
     *      create instances of request and result
     * </pre>
     * @param request 
     * @param result 
     */
    UserLogoutExecute(UserLogoutRequest request, UserLogoutResult result) {
        mRequest = request;
        mResult = result;
        mListener = null;
    }

    /**
     * set the instance of <code>UserLogoutCompleteListener interface</code> to a member variable.
     * @param listener <code>UserLogoutCompleteListener interface</code>
     */
    void setListener(UserLogoutFunc.UserLogoutCompleteListener listener) {
        mListener = listener;
    }

    /**
     * <p>Starter.</p>
     * 
     * <pre>
     * If IsSync===true, you will call this.execute ();.
     * If IsSync===false, you can start with Super.start ();.
     * </pre>
     * @param isSync Whether or not the synchronization
     */
    int start(boolean isSync) {
        // An asynchronous start returns 0 at once, and the outcome reaches the listener from run.
        int ret = 0;
        if (isSync) {
            ret = execute();
        } else {
            super.start();
        }

        return ret;
    }

    /**
     * <p>This method execute logout user.</p>
     * 
     * <pre>
     *    Executes the logout and passes the result to the listener.
     * </pre>
     */
    @Override
    public void run() {

        int ret = execute();

        if (mListener != null) {
            // The listener receives the same code the synchronous call would have returned.
            mListener.completeUserLogout(ret);
        }

        return;
    }

    /**
     * <p>This method execute user logout.</p>
     * 
     * <pre>
     * Socket created by the getSocket method.
     * Created by the Request class command as to send the bytes of data, and receives the response.
     * get result of the user logout from the Result class.
     * </pre>
     * @return 0 on success, -3 if no socket, -1 if no command, -5 if nothing received, else -6
     */
    private int execute() {

        // Get a socket
        ConnectionManager.TcpSocket socket = super.getSocket(mMfpInfo);
        if (socket == null) {
            // Nothing is open yet, so no close is needed.
            return -3;
        }

        // Send command
        TcpHelper.RcvPacket rcvPacket = null;

        // Create command
        byte[] command = mRequest.createCommand();

        // The command is built after the socket is obtained, so this failure path must close it.
        if (command == null) {
            super.closeSocket(mMfpInfo, socket, true);
            return -1;
        }

        try {
            super.sendWDAT(socket.socket, command);

            // Received
            rcvPacket = super.receive(socket.socket);
        } catch (IOException e) {
            // An IOException leaves rcvPacket null and is reported as -5.
            e.printStackTrace();
        }

        if (rcvPacket == null) {
            super.closeSocket(mMfpInfo, socket, true);
            return -5;
        }

        // Analyzed
        mResult.analize(rcvPacket.data);

        // Set the result
        int ret = mResult.getResult();

        super.closeSocket(mMfpInfo, socket, true);

        // ret is 0 when the reply held the logout marker and -6 otherwise. Every path after the
        // socket was obtained closes it before returning.
        return ret;
    }
}
