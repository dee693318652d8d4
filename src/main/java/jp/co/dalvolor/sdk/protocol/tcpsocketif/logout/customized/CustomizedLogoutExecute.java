package jp.co.dalvolor.sdk.protocol.tcpsocketif.logout.customized;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * This class is created tcp socket customized logout and send command.<br>
 * 
 * This class inherits the <code>LibTcpExecuteBase</code>.
 * 
 */
public class CustomizedLogoutExecute extends LibTcpExecuteBase {

    /**
     * This  is created a instance of <code>CustomizedLogoutRequest .</code>
     */
    private CustomizedLogoutRequest mRequest;

    /**
     * This  is created a instance of <code>CustomizedLogoutResult.</code>
     */
    private CustomizedLogoutResult mResult;

    /**
     * This  is created a instance of <code>CustomizedLogoutCompleteListener interface</code>
     */
    private CustomizedLogoutFunc.CustomizedLogoutCompleteListener mListener;

    /**
     * <p>Constructor.</p>
     * 
     * <pre>
     *    Create instances of request and result
     * </pre>
     * @param request 
     * @param result 
     */
    CustomizedLogoutExecute(CustomizedLogoutRequest request, CustomizedLogoutResult result) {

        mRequest = request;
        mResult = result;
        // The listener stays null unless setListener is called; only the asynchronous path sets
        // one, and run skips the callback when it is null.
        mListener = null;
    }

    /**
     * set the instance of <code>CustomizedLogoutCompleteListener interface</code> to a member variable.
     * @param listener <code>CustomizedLogoutCompleteListener interface</code>
     */
    void setListener(CustomizedLogoutFunc.CustomizedLogoutCompleteListener listener) {

        mListener = listener;

    }

    /**
     * <p>Starter.</p>
     * 
     * <pre>
     *    This method execute logout customized function.
     * </pre>
     * @param isSync Whether or not the synchronization
     * @param result feedback logout customized result
     */
    int start(boolean isSync, CustomizedLogoutFunc.Result result) {

        // In synchronous mode the outcome goes into result.result, so result must be non-null. The
        // return value stays LOGOUT_ER in both modes.
        int ret = CustomizedLogoutFunc.Result.LOGOUT_ER;

        if (isSync) {
            ret = execute(result);
        } else {
            // The logout then happens in run, which makes its own Result, so the result argument
            // is not used on this path.
            super.start();
        }

        return ret;
    }

    /**
     * <p>This method execute customized logout.</p>
     * 
     * <pre>
     *    Executes the logout and passes the result to the listener.
     * </pre>
     */
    @Override
    public void run() {

        // A fresh Result is needed here because the asynchronous caller passes null.
        CustomizedLogoutFunc.Result result = new CustomizedLogoutFunc.Result();

        execute(result);

        if (mListener != null) {
            mListener.completeCustomizedLogout(result);
        }

        return;
    }

    /**
     * <p>This method execute customized logout.</p>
     * 
     * <pre>
     * call getSocket to obtain the instance of <code>TcpSocket</code>.
     * To create a command and send the data of commands
     * calls receive and store the return value to a receiving the packet.
     * calls analize method of <code>CustomizedLogoutResult</code> 
     * and analyzed the received data.
     * </pre>
     * @param result <code>CustomizedLogoutFunc.Result</code>
     * @return always <code>CustomizedLogoutFunc.Result.LOGOUT_ER</code>; the outcome is set in result
     */
    private int execute(CustomizedLogoutFunc.Result result) {

        // Get a socket
        ConnectionManager.TcpSocket socket = super.getSocket(mMfpInfo);

        // No socket was obtained, so there is nothing to close.
        if (socket == null) {
            result.result = CustomizedLogoutFunc.Result.LOGOUT_ER;
            return CustomizedLogoutFunc.Result.LOGOUT_ER;
        }

        // Create a command
        byte[] command = mRequest.createCommand();
        if (command == null) {
            result.result = CustomizedLogoutFunc.Result.LOGOUT_ER;
            // From here on every exit path closes the socket it obtained.
            super.closeSocket(mMfpInfo, socket, true);
            return CustomizedLogoutFunc.Result.LOGOUT_ER;
        }

        // Send command
        TcpHelper.RcvPacket rcvPacket = null;
        try {
            super.sendWDAT(socket.socket, command);
            // Received and analyzed
            rcvPacket = super.receive(socket.socket);
        } catch (IOException e) {
            // A send or receive failure leaves rcvPacket null and is reported as LOGOUT_ER below.
            e.printStackTrace();
        }

        if (rcvPacket == null) {
            result.result = CustomizedLogoutFunc.Result.LOGOUT_ER;
            super.closeSocket(mMfpInfo, socket, true);
            return CustomizedLogoutFunc.Result.LOGOUT_ER;
        }

        // On a malformed or unmatched reply analize leaves the parsed info null, and getResult
        // then reports LOGOUT_ER with no message.
        mResult.analize(rcvPacket.data);

        // Set the results
        mResult.getResult(result);
        super.closeSocket(mMfpInfo, socket, true);

        // The outcome lives in result; this return value does not tell success from failure.
        return CustomizedLogoutFunc.Result.LOGOUT_ER;
    }
}
