package jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.account;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * This class provides the execution operation of the function restriction information obtaining function.
 */
public class GetAccountForbiddenExecute extends LibTcpExecuteBase {

    private GetAccountForbiddenRequest mRequest;
    private GetAccountForbiddenResult mResult;
    private GetAccountForbiddenFunc.OnGetAccountForbiddenFunctionListener mListener;

    /**
     * constructor
     *
     * @param request  Instance of the request class
     * @param result   Instance of the response class
     */
    GetAccountForbiddenExecute(GetAccountForbiddenRequest request,
                            GetAccountForbiddenResult result) {
        mRequest = request;
        mResult = result;
        mListener = null;
    }

    /**
     * Set the listener processing.
     *
     * @param listener  OnGetAccountForbiddenFunctionListener instance
     */
    void setListener(GetAccountForbiddenFunc.OnGetAccountForbiddenFunctionListener listener) {
        mListener = listener;
    }

    /**
     * The process of the start of 'get user forbidden function'
     *
     * @param isSync   of SyncExecution/AsyncExecution method
     * @param result   Instance of the response class
     *
     */
    int start(boolean isSync, GetAccountForbiddenFunc.AccountForbiddenFunction result) {
        // On the async path this returns 0 at once, and the outcome reaches the listener later.
        int ret = 0;
        if (isSync) {
            ret = execute(result);
        } else {
            super.start();
        }

        return ret;
    }

    @Override
    public void run() {
        GetAccountForbiddenFunc.AccountForbiddenFunction forbidden = new GetAccountForbiddenFunc.AccountForbiddenFunction();
        int ret = execute(forbidden);
        // Any nonzero code becomes null for the listener, so the listener cannot tell which
        // failure happened.
        if(ret != 0) forbidden = null;

        if (mListener != null) {

            mListener.onGetUserForbiddenFunction(forbidden);
        }
    }

    /**
     * The execution process of 'user forbidden function information'
     *
     * @param result   Instance of the response class

     * @return ret     result
     *
     */
    private int execute(GetAccountForbiddenFunc.AccountForbiddenFunction result) {
        int ret = 0;
        // Return codes: -3 means no socket, -1 means no command, -5 means no reply (including an
        // IOException), and 0 otherwise.
        ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);
        if (tcpSocket == null) {
            ret = -3;
            return ret;
        }
        TcpHelper.RcvPacket rcvPacket = null;
        byte[] command = mRequest.createCommand();
        if (command == null) {
            super.closeSocket(mMfpInfo, tcpSocket);
            ret = -1;
        } else {
            try {
                super.sendWDAT(tcpSocket.socket, command);
                rcvPacket = super.receive(tcpSocket.socket);
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (rcvPacket == null) {
                super.closeSocket(mMfpInfo, tcpSocket);
                ret = -5;
            } else {
                int analyzeRet = mResult.analize(rcvPacket.data);
                // If the reply fails analysis, 0 is still returned and result keeps the field
                // values it already had.
                if(analyzeRet == 0) mResult.getResult(result);
                super.closeSocket(mMfpInfo, tcpSocket);
                ret = 0;
            }
        }
        return ret;
    }
}
