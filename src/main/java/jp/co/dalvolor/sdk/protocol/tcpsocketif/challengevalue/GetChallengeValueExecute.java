package jp.co.dalvolor.sdk.protocol.tcpsocketif.challengevalue;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * This class provides the execution operation of the get challenge value obtaining function(Lib-tcpsocket).
 *
 */
public class GetChallengeValueExecute extends LibTcpExecuteBase {

    private GetChallengeValueRequest mRequest;
    private GetChallengeValueResult mResult;
    private GetChallengeValueFunc.onGetChallengeValueListener mListener;

    /**
     * constructor
     *
     * @param request  Instance of the request class
     * @param result   Instance of the response class
     */
    GetChallengeValueExecute(GetChallengeValueRequest request,
                             GetChallengeValueResult result) {
        mRequest = request;
        mResult = result;
        mListener = null;
    }

    /**
     * Set the listener processing.
     *
     * @param listener  onGetChallengeValueListener instance
     */
    void setListener(GetChallengeValueFunc.onGetChallengeValueListener listener) {
        mListener = listener;
    }

    /**
     * The process of the start of 'get Challenge value'
     *
     * @return Challenge value
     */
    byte[] start(boolean isSync) {
        // Stays null on the async path; there the value goes to the listener instead of being
        // returned.
        byte[] ret = null;
        if (isSync) {
            ret = execute();
        } else {
            super.start();
        }

        return ret;
    }

    @Override
    public void run() {
        byte[] challengeValue = null;

        // Runs the same request as the sync path. The listener gets null when there is no socket,
        // no command, no reply, or a reply that cannot be parsed.
        challengeValue = execute();

        if (mListener != null) {
            mListener.onGetChallengeVersion(challengeValue);
        }
    }

    /**
     * The execution process of 'GetChallengeValueExecute'
     *
     * @return Challenge value
     *
     */
    private byte[] execute() {
        byte[] result = null;
        // Every path that obtains a socket closes it exactly once; if no socket is obtained, null
        // is returned and there is nothing to close.
        ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);
        if (tcpSocket != null) {
            TcpHelper.RcvPacket rcvPacket = null;
            byte[] command = mRequest.createCommand();
            if (command == null) {
                super.closeSocket(mMfpInfo, tcpSocket);
            } else {
                try {
                    super.sendWDAT(tcpSocket.socket, command);
                    // An IOException from either send or receive leaves rcvPacket null, so it is
                    // handled the same as getting no reply.
                    rcvPacket = super.receive(tcpSocket.socket);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (rcvPacket == null) {
                    super.closeSocket(mMfpInfo, tcpSocket);
                } else {
                    // The result can still be null here if the reply lacks the expected prefix or
                    // its size and position fail the bounds check.
                    mResult.analize(rcvPacket.data);
                    result = mResult.getResult();
                    super.closeSocket(mMfpInfo, tcpSocket);
                }
            }
        }
        return result;
    }
}
