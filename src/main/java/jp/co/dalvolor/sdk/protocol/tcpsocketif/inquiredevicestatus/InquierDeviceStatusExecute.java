/*
 * Performs one device-status inquiry over a TCP socket, either on the caller's thread or through
 * run() with the outcome reported to a listener. The exchange sends the request's command, reads
 * one reply packet, and hands its payload to the result object, which fills the DeviceStatus
 * attached to it beforehand. Once a socket is obtained it is closed on each of these paths.
 * Failures map to negative codes: -3 no socket, -1 no command, -5 no reply.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.inquiredevicestatus;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

public class InquierDeviceStatusExecute extends LibTcpExecuteBase {
    private InquireDeviceStatusRequest mRequest;

    private InquireDeviceStatusResult mResult;

    private InquireDeviceStatusFunc.OnGetDeviceStatusListener mListener;

    InquierDeviceStatusExecute(InquireDeviceStatusRequest request,
            InquireDeviceStatusResult result) {
        mRequest = request;
        mResult = result;
        mListener = null;

    }

    void setListener(InquireDeviceStatusFunc.OnGetDeviceStatusListener listener) {
        mListener = listener;
    }

    /**
     * With isSync true the inquiry runs now and its code is returned; otherwise the base start is
     * invoked and 0 is returned at once, so asynchronous callers learn the outcome only from the
     * listener.
     */
    int start(boolean isSync, DeviceStatus devStatus) {
        int retRes = 0;
        if (isSync) {

            retRes = execute(devStatus);

        } else {
            super.start();
        }

        return retRes;
    }

    @Override
    public void run() {

        // A fresh DeviceStatus is created for each asynchronous run; on any non-zero result the
        // listener receives null instead of a partly filled object.
        DeviceStatus devStatus = new DeviceStatus();
        int res = execute(devStatus);
        if (res != 0) {
            devStatus = null;
        }

        if (mListener != null) {
            mListener.onGetAdfDeviceStatus(devStatus);
        }
    }

    private int execute(DeviceStatus devStatus) {

        int retRes;
        ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);

        if (tcpSocket == null) {
            retRes = -3;
        } else {
            TcpHelper.RcvPacket receReceivePacket = null;

            byte[] sendCmd = mRequest.createCommand();
            if (sendCmd == null) {
                super.closeSocket(mMfpInfo, tcpSocket);
                retRes = -1;
            } else {
                try {
                    super.sendWDAT(tcpSocket.socket, sendCmd);
                    receReceivePacket = super.receive(tcpSocket.socket);

                } catch (IOException e) {
                    // An I/O failure is only logged; the packet stays null, so the check below
                    // closes the socket and returns -5.
                    e.printStackTrace();
                }

                if (receReceivePacket == null) {
                    super.closeSocket(mMfpInfo, tcpSocket);
                    retRes = -5;

                } else {
                    // Must come before analize, because the parser writes print and scan straight
                    // into this object.
                    mResult.setDeviceStatus(devStatus);
                    retRes = mResult.analize(receReceivePacket.data);

                    super.closeSocket(mMfpInfo, tcpSocket);
                }

            }

        }

        return retRes;
    }

}
