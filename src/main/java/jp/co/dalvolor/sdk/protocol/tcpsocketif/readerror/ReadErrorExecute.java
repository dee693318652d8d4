/*
 * Asks the device over TCP for its current error number and turns the reply into an int. execute
 * checks the MfpInfo and takes a socket from the base class. executeCore then sends the request
 * and reads one packet, and getResult extracts the number through ReadErrorResult. Results are
 * NO_ERROR (500), the device's number, -1 for bad parameters, -3 when no socket is available, or
 * -5 on failure.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.readerror;

import java.io.IOException;
import java.net.Socket;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * エラー読み取りExecute
 */
public class ReadErrorExecute extends LibTcpExecuteBase
{
    private static final String CLASS_NAME = "ReadErrorExecute";

    private ReadErrorRequest mRequest = null;
    private ReadErrorResult mResult = null;
    private ReadErrorFunc.ReadCurrentErrorCompleteListener mListener = null;

    ReadErrorExecute(ReadErrorRequest request, ReadErrorResult result) {
        mRequest = request;
        mResult = result;
    }

    /**
     * Returns this for chaining. A null listener, which the blocking path passes, makes run report
     * nothing.
     */
    public ReadErrorExecute setParam(MfpInfo info, ReadErrorFunc.ReadCurrentErrorCompleteListener listener) {
        mMfpInfo = info;
        mListener = listener;

        return this;
    }

    @Override
    public void run() {
        int result = execute();
        if (mListener != null) {
            mListener.completeReadCurrentError(result);
        }
    }

    protected int execute() {
        int retCode = 0;

        if (!chkParam(mMfpInfo)) {
            retCode = -1;
        } else {
            ConnectionManager.TcpSocket socket = super.getSocket(mMfpInfo);
            if (socket == null) {
                retCode = -3;
            } else {
                // 実際のコマンド処理
                try {
                    // An IOException becomes -5 here, and the socket is closed afterwards in both
                    // cases.
                    retCode = executeCore(socket.socket);
                } catch (IOException e) {
                    e.printStackTrace();
                    retCode = -5;
                }
                // socketのクローズ
                super.closeSocket(mMfpInfo, socket);
            }
        }

        return  retCode;
    }

    private int executeCore(Socket socket) throws IOException {
        byte[] command = mRequest.createCommand();
        sendWDAT(socket, command);
        TcpHelper.RcvPacket rcvPacket = super.receive(socket);
        return (rcvPacket == null) ? -5 : getResult(rcvPacket.data);
    }

    private int getResult(byte[] data) {
        // analize returns null for the no-error reply and for data not starting with ESC.
        // Otherwise it returns the bytes between the seven-byte prefix and the first V, so
        // ESC*s259d10004V gives 10004.
        byte[] rcv = mResult.analize(data);

        int errNoe = ErrorNumbers.NO_ERROR;
        if (rcv == null) {
            // エラーなし
            AppLog.debug(CLASS_NAME, "No Error");
        } else {
            // 返却されたエラーNo取り出し
            errNoe = -5;
            // The -5 set above stays when the bytes are not a decimal integer.
            try{
                String str = new String(rcv);
                errNoe = Integer.valueOf(str);
            }catch(Exception e){
                e.printStackTrace();
            }
            AppLog.debug(CLASS_NAME, "ErrorCode = " + errNoe);
        }

        return errNoe;
    }

    private boolean chkParam(MfpInfo mfpInfo) {
        // Either port may be -1; only both at -1 fails.
        if (( mfpInfo == null ) || ( mfpInfo.ipAddr == null ) || ( mfpInfo.tcp == null )
                || (mfpInfo.tcp.port == null)
                || ((mfpInfo.tcp.port.nonSsl == -1) && (mfpInfo.tcp.port.ssl == -1))) {
            return false;
        }
        return true;
    }
}
