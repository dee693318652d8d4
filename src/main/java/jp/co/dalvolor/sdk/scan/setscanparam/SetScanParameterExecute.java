/*
 * Runs one set-scan-parameter exchange with the device. It gets a socket for mMfpInfo, sends the
 * request's command bytes, reads one reply packet and lets the result object parse it. start(true)
 * does this on the caller's thread. start(false) hands off to the base class, and run() passes the
 * code to the listener. Every exit after a socket is obtained closes that socket.
 */
package jp.co.dalvolor.sdk.scan.setscanparam;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

public class SetScanParameterExecute extends LibTcpExecuteBase {
    private SetScanParameterRequest mRequest;
    private SetScanParameterResult mResult;
    private SetScanParameterFunc.OnSetScanParameterListener mListener;


    SetScanParameterExecute(SetScanParameterRequest request, SetScanParameterResult result) {
        mRequest = request;
        mResult = result;
        mListener = null;
    }

    void setListener(SetScanParameterFunc.OnSetScanParameterListener listener) {
        mListener = listener;
    }

    /**
     * In async mode this returns 0 at once, whatever the exchange later yields.
     */
    int start(boolean isSync) {
        int ret = 0;

        if (isSync) {
            ret = execute();
        } else {
            super.start();
        }

        return ret;
    }

    @Override
    public void run() {
        int ret = execute();

        if (mListener != null) {
            mListener.onSetScanParameter(ret);
        }
    }

    private int execute() {
        int result;
        ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);
        if (tcpSocket == null) {
            return -3;
        }

        TcpHelper.RcvPacket rcvPacket = null;

        byte[] command = mRequest.createCommand();
        if (command == null) {
            super.closeSocket(mMfpInfo, tcpSocket);
            return -1;
        }
        // An IOException from send or receive is only printed, so rcvPacket stays null and the
        // check below turns it into -5.
        try {
            super.sendWDAT(tcpSocket.socket, command);
            rcvPacket = super.receive(tcpSocket.socket);
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (rcvPacket == null) {
            super.closeSocket(mMfpInfo, tcpSocket);
            return -5;
        }

        mResult.analize(rcvPacket.data);

        super.closeSocket(mMfpInfo, tcpSocket);
        // Read after the socket is closed; this is 0 only if analize matched the reply expected
        // for the mode, otherwise -5.
        result = mResult.getResult();

        return result;
    }
}
