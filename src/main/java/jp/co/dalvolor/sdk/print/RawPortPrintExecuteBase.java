/*
 * Sends one raw print job over a PJL socket. execute writes the request's header, lets the
 * subclass send the body through sendData, and then writes the footer. The socket comes from the
 * ConnectionManager singleton, which connects on demand when no socket exists for the device
 * address, and it is handed back through closePjlSocket in the finally block whether or not
 * sending failed. Failures map to result codes: -1 when there is no device info, -3 when there is
 * no connected socket, -2 on FileNotFoundException and -4 on any other IOException.
 */
package jp.co.dalvolor.sdk.print;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.MfpRequestBase;
import jp.co.dalvolor.sdk.MfpResultBase;
import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.print.print.MfpPrintResult;
import jp.co.dalvolor.sdk.protocol.rawport.RawPortExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * RAW印刷処理を担う。
 * 新しいRawPort印刷を定義する際には本クラスを継承する。
 *
 */
public abstract class RawPortPrintExecuteBase extends RawPortExecuteBase {

    private static final String CLASS_NAME = RawPortPrintExecuteBase.class.getSimpleName();

    @Override
    protected MfpResultBase execute(MfpRequestBase request) {
        AppLog.start(CLASS_NAME);

        // The cast requires a RawPortPrintRequestBase; any other request type throws
        // ClassCastException here.
        RawPortPrintRequestBase printReq = (RawPortPrintRequestBase) request;
        MfpPrintResult result = new MfpPrintResult();
        MfpInfo mfpInfo = printReq.getMfpInfo();
        // Returns before any socket work, so no socket needs to be closed on this path.
        if (mfpInfo == null) {
            setResult(result, -1);
            return result;
        }

        ConnectionManager.PjlSocket pjlSoc = getPjlSocket(mfpInfo);
        // A missing manager, a failed connect and an unconnected socket all end as -3, and nothing
        // is written in those cases.
        if (pjlSoc == null || !pjlSoc.socket.isConnected()) {
            setResult(result, -3);
        } else {
            Socket printSocket = pjlSoc.socket;

              try {
                OutputStream printSocketOutputStream = printSocket
                    .getOutputStream();
                
                String pjl = printReq.getHeader();
                // The header and footer strings are sent as UTF-8 bytes.
                printSocketOutputStream.write(pjl.getBytes("UTF-8"));
                // The subclass's result replaces the fresh one, so a failure while writing the
                // footer sets -4 on the object the subclass returned.
                result = sendData(request, printSocketOutputStream);
                pjl = printReq.getFooter();
                printSocketOutputStream.write(pjl.getBytes("UTF-8"));
                // The stream is closed here, before the finally block returns the socket to the
                // manager.
                printSocketOutputStream.close();
                
              } catch (FileNotFoundException e) {
                  e.printStackTrace();
              setResult(result, -2);
              } catch (IOException e) {
                  e.printStackTrace();
              setResult(result, -4);
              } finally {
                  closeSocket(mfpInfo, pjlSoc);
              }
            }
        AppLog.end(CLASS_NAME);
        return result;
    }

    /**
     * ソケットを取得する。
     * まず現存のソケットを取得して、無い場合は新規接続を試みる。
     * @param mfpInfo DeviceInfo
     * @return PjlSocket
     */
    private ConnectionManager.PjlSocket getPjlSocket(MfpInfo mfpInfo) {
        ConnectionManager.PjlSocket pjlSoc = null;
        ConnectionManager mgr = ConnectionManager.getInstance();
        if (mgr == null) {
            return pjlSoc;
        }
        // Sockets are looked up by IP address. When none exists, connectPjl is tried, and the
        // lookup is repeated only if it reports success, so a failed connect leaves null.
        pjlSoc = mgr.getPJLSocket(mfpInfo.ipAddr);
        if (pjlSoc == null) {
            boolean isEnable = mgr.connectPjl(mfpInfo);
            if (isEnable) {
                pjlSoc = mgr.getPJLSocket(mfpInfo.ipAddr);
            }
        }
        return pjlSoc;
    }

    private void closeSocket(MfpInfo mfpInfo, ConnectionManager.PjlSocket pjlSoc) {
        ConnectionManager mgr = ConnectionManager.getInstance();
        if (mgr == null) {
            return;
        }
        if (pjlSoc != null || pjlSoc.socket != null) {
            mgr.closePjlSocket(mfpInfo.ipAddr, pjlSoc);
        }
    }

    private void setResult(MfpPrintResult result, int resultCode) {
        // Stores the code on the result object passed in, so callers keep using that same
        // instance.
        result.setResult(resultCode);
    }

    /**
     * RawPortによるデータの送信を実装する必要がある。
     * @param request 印刷リクエスト
     * @param out 送信先の出力ストリーム
     * @return 印刷結果
     * @throws IOException 送信に失敗した場合
     */
    protected abstract MfpPrintResult sendData(MfpRequestBase request, OutputStream out) throws IOException;
}
