/*
 * Runs one scan-capability exchange with the target MFP over TCP. It gets a socket from the base
 * class, sends the bytes built by the request object, receives the reply, passes its data to the
 * result object and fills a ScanCapability from it. The same execute() path serves a blocking call
 * through start(true, ...) and a background thread through run(), which reports to the listener.
 * setListener has to be called before start(false, ...), or run() has no one to notify.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.scan;

import java.io.IOException;

import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpExecuteBase;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * Scan機能のCapability通知フロークラス
 *
 */
public class ScanCapabilityExecute extends LibTcpExecuteBase {
    
    /**
     * ScanCapabilityFunc creates the request and the result fresh for each call, and gives the
     * result the same message kind the request uses, so each executor carries exactly one
     * exchange.
     */
    private ScanCapabilityRequest mRequest;
    private ScanCapabilityResult mResult;
    private ScanCapabilityFunc.OnGetScanCapabilityListenrer mListener;
    
    /**
     * コンストラクタ
     * @param request 
     * @param result
     */
    ScanCapabilityExecute(ScanCapabilityRequest request, ScanCapabilityResult result){
        mRequest = request;
        mResult = result;
        mListener = null;
    }
    
    /**
     * リスナーセット
     * @param listener 
     */
    void setListener(ScanCapabilityFunc.OnGetScanCapabilityListenrer listener){
        mListener = listener;
    }
    
    /**
     * フロー実行
     * 
     * 同期の場合は即実行<br>
     * 非同期の場合は、スレッド処理を開始する
     * 
     * @param isSync 同期(true)、非同期(false)
     * @param capability 
     * @return 処理結果
     */
    int start(boolean isSync, ScanCapabilityFunc.ScanCapability capability){
        // In async mode this returns 0 at once and ignores the capability argument. The outcome
        // arrives later through the listener.
        int ret = 0;
        if(isSync){
            ret = execute(capability);
        }else{
            super.start();
        }
        
        return ret;
    }
    
    
    /**
     * 【非同期】
     * スレッド処理
     * 
     * 実行結果はリスナー経由で通知する。
     * 処理フローは実処理と同一
     * @see #execute(ScanCapabilityFunc.ScanCapability)
     */
    public void run() {
        
        // The thread has no caller-supplied object, so it fills a fresh one. On any non-zero code
        // the listener gets null instead of a partly filled instance.
        ScanCapabilityFunc.ScanCapability capability = new ScanCapabilityFunc.ScanCapability();
        int ret = execute(capability);
        
        if(ret != 0){
            capability = null;
        }
        
        // リスナーに通知
        if(mListener != null){
            mListener.onGetScanCapability(capability);
        }
    }
    

    /**
     * コマンド実行
     * 
     * @param capability 
     * @return 処理結果　0：成功
     */
    private int execute(ScanCapabilityFunc.ScanCapability capability){
        
        int ret = 0;// 正常時：0 エラー時：0以外
        
        // ソケット情報取得
        ConnectionManager.TcpSocket tcpSocket = super.getSocket(mMfpInfo);
        if(tcpSocket == null){
            // -3 means no socket was obtained, so there is nothing to close.
            return -3;
        }
        
        TcpHelper.RcvPacket rcvPacket = null;
        
        // データ作成
        byte[] command = mRequest.createCommand();
        if(command == null){
            // createCommand returns null when the MFP info lacks tcp version data. The socket is
            // closed before -1 is returned.
            super.closeSocket(mMfpInfo, tcpSocket);
            return -1;
        }
        
        // 送受信・受信データ判定
        try {
            super.sendWDAT(tcpSocket.socket, command);
            rcvPacket = super.receive(tcpSocket.socket);
        } catch (IOException e) {
            // After an IOException rcvPacket stays null, so the check below yields -5 with the
            // socket already closed.
            super.closeSocket(mMfpInfo, tcpSocket);
            e.printStackTrace();
        }
        
        if(rcvPacket == null){
            ret = -5;
        }else{
            
            // データ解析・取得
            mResult.analize(rcvPacket.data);
            // This is -5 if analize() left no payload and 0 otherwise. In both cases the socket is
            // closed next.
            ret = mResult.getScanCapability(capability);
            super.closeSocket(mMfpInfo, tcpSocket);
        }

        return ret;
    }
    
    
}
