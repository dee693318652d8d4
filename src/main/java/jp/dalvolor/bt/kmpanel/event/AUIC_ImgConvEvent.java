/*
 * Runs image-converter requests on a worker thread with its own Looper that the constructor
 * starts. Public request methods post messages, and handleMessage passes them on to
 * ALBC_ImageConverter, which answers through the ans callbacks. Each answer either starts the next
 * step or hands the result to m_c_TcpScanEvent. One chain goes from the memory check to the
 * connection start. Another goes from the storage check to a capability notice and then to the
 * Google account check. Page conversion runs on a new thread per request. ansPageConvert then asks
 * for the next page, or, on the last page or on an error, ends conversion and starts the next
 * queued job. init must run before any answer arrives.
 */
package jp.dalvolor.bt.kmpanel.event;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpSocketUtil;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.imageConverter.ALBC_ImageConvParam;
import jp.dalvolor.bt.kmpanel.imageConverter.ALBC_ImageConverter;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ConnectInfo;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_EventSend;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SettingInfo;

/**
 * Serves as the converter's callback target, as the worker thread's Runnable, and as the Handler
 * callback for that thread.
 */
public class AUIC_ImgConvEvent extends AUIC_BaseEvent implements ALBC_ImageConverter.ImageConverterCallbacks, Runnable, Handler.Callback {

    private static final String ALBD_Tag = "AUIC_ImgConvEvent";
    private Activity m_c_Activity = null;               // Activityへの参照
    private ALBC_SettingInfo m_c_SettingInfo = null;    // 設定情報参照オブジェクト
    /**
     * Set by init and used by the answer callbacks without checks; it is set to null after a
     * release during conversion.
     */
    private AUIC_TcpSocketIfEvent m_c_TcpScanEvent = null;
    /**
     * Taken from the latest reqPageConvert; decides whether ansPageConvert ends the scan or asks
     * for the next page.
     */
    private boolean m_bl_LastPage = false;

    private Thread m_c_Thread = null;
    /**
     * Volatile because run() writes these on the worker thread while callers on other threads read
     * them.
     */
    private volatile Looper m_c_Looper = null;
    private volatile Handler m_c_Handler = null;

    /* Constant Values */
    private static final String ALBD_LocalSavePathKey = "LocalSavePathKey";
    /**
     * Bundle key that reqChkGoogleAccount writes and handleMessage reads; the two must match.
     */
    private static final String ALBD_GoogleUserNameKey = "GoogleUserNameKey";

    private ALBC_ConnectInfo m_c_ConnectInfo = null;
    private ALBC_EventSend m_c_EventSend = null;
    private ALBC_ImageConverter m_c_ImageConverter = null;
    /**
     * Chooses the branch in ansChkGoogleAccount: forward the result to m_c_TcpScanEvent, or
     * advertise the capability itself.
     */
    private boolean m_bl_SettingDlgFlag = false;

    /**
     * Message codes that handleMessage switches on; they must stay distinct, and an unknown code
     * is ignored.
     */
    private static final int ALBD_ReqChkConvertEnable = 0;
    private static final int ALBD_ReqChkMemory = 1;
    private static final int ALBD_ReqChkStorageAccess = 2;
    private static final int ALBD_ReqChkGoogleAccount = 3;
    private static final int ALBD_ReqGoogleApiCertify = 4;
    private static final int ALBD_ReqPageConvert = 5;
    private static final int ALBD_NotifyCancel = 6;

    /**
     * Holds the parameters of the most recent reqPageConvert; the conversion thread reads them
     * when it runs.
     */
    private ALBC_ImageConvParam m_c_ImageConvParam = null;

    /**
     * Set by reqPageConvert; cleared by notifyCancel, or once no next job starts after the last
     * page or an error.
     */
    private boolean m_bl_ImageConverting = false; // 画像変換フラグ



    public AUIC_ImgConvEvent() {
        super(null);

        //Activityへの参照取得
        this.m_c_Activity = AUIC_AppMng.getActivity();

        // 設定情報参照オブジェクト取得
        m_c_SettingInfo = AUIC_AppMng.getNLMng().getSettingInfo();

        m_c_ConnectInfo = AUIC_AppMng.getNLMng().getConnectInfo();

        m_c_EventSend = AUIC_AppMng.getNLMng().getEventSend();

        // インスタンス化時にスレッド生成
        m_c_Thread = new Thread(this);

        // The converter answers through the callbacks registered next, so registration happens
        // before the thread can deliver any request.
        m_c_ImageConverter = new ALBC_ImageConverter();

        m_c_ImageConverter.setImageConverterCallbacks(this);

        // m_c_Handler exists only after run() executes on the new thread; the request methods
        // other than notifyCancel use it unchecked.
        startThread();
    }

    /**
     * The answer callbacks dereference m_c_TcpScanEvent, so this must run before any request whose
     * answer may arrive.
     */
    public void init() {
        m_c_TcpScanEvent = AUIC_AppMng.getEventMng().getTcpSocketIfEvent();
    }


    public void connectInitProc() {
        // Its result comes back in ansChkMemory, which starts the connection on success.
        Message c_Msg = m_c_Handler.obtainMessage(ALBD_ReqChkMemory);
        m_c_Handler.sendMessage(c_Msg);
    }

    public boolean isImageConverting() {
        return m_bl_ImageConverting;
    }


    public void reqChkStorageAccess() {
        String c_LocalPath = m_c_SettingInfo.getSettingLocalFilePath();

        // An empty path skips the worker and answers false directly on the calling thread; that
        // answer still goes on to the Google account check.
        if (!c_LocalPath.equals("")) {
            Message c_Msg = m_c_Handler.obtainMessage(ALBD_ReqChkStorageAccess);
            Bundle c_Data = new Bundle();
            c_Data.putString(ALBD_LocalSavePathKey, c_LocalPath);
            c_Msg.setData(c_Data);
            m_c_Handler.sendMessage(c_Msg);
        } else {
            ansChkStorageAccess(false);
        }
    }


    public void reqChkGoogleAccount(boolean bl_SettingDlgFlag) {
        // Stored before posting, so ansChkGoogleAccount sees the mode of this request. With an
        // empty user name nothing is posted and no answer follows.
        m_bl_SettingDlgFlag = bl_SettingDlgFlag;
        String c_GoogleID = m_c_SettingInfo.getSettingGoogleAccountUserName();
        if (!c_GoogleID.equals("")) {
            Message c_Msg = m_c_Handler.obtainMessage(ALBD_ReqChkGoogleAccount);
            Bundle c_Data = new Bundle();
            c_Data.putString(ALBD_GoogleUserNameKey, c_GoogleID);
            c_Msg.setData(c_Data);
            // The Activity travels in msg.obj, and handleMessage casts it back for the converter.
            c_Msg.obj = m_c_Activity;
            m_c_Handler.sendMessage(c_Msg);
        }
    }


    public void reqGoogleApiCertify() {
        Message c_Msg = m_c_Handler.obtainMessage(ALBD_ReqGoogleApiCertify);
        // The value 11 in arg1 is passed unchanged to the converter's certify call.
        c_Msg.arg1 = 11;
        m_c_Handler.sendMessage(c_Msg);
    }


    public void reqChkConvertEnable() {
        Message c_Msg = m_c_Handler.obtainMessage(ALBD_ReqChkConvertEnable);
        m_c_Handler.sendMessage(c_Msg);
    }


    public void reqPageConvert(ALBC_ImageConvParam c_ImageConvParam) {
        // Only the value 1 marks the last page; any other value means more pages follow.
        if (c_ImageConvParam.getLastPageInfo() == 1) {
            m_bl_LastPage = true;
        } else {
            m_bl_LastPage = false;
        }
        m_bl_ImageConverting = true;
        Message c_Msg = m_c_Handler.obtainMessage(ALBD_ReqPageConvert);
        // Stored before sendMessage, so the conversion thread started for this message finds these
        // parameters.
        m_c_ImageConvParam = c_ImageConvParam;
        m_c_Handler.sendMessage(c_Msg);
    }


    public void notifyCancel() {
        // The null check makes a cancel after release a no-op; the flag is cleared at once, not
        // when the converter finishes.
        if (m_c_Handler != null) {
            Message c_Msg = m_c_Handler.obtainMessage(ALBD_NotifyCancel);
            m_c_Handler.sendMessage(c_Msg);
            m_bl_ImageConverting = false;
        }
    }


    public void startThread() {
        // A Thread can be started only once, so a second call throws IllegalThreadStateException.
        m_c_Thread.start();
    }


    public void exitThread() {
        if (m_c_Looper != null) {
            // Quitting stops the loop without running the messages still queued; before run() has
            // set the Looper this does nothing.
            m_c_Looper.quit();
        }
    }


    public void run() {
        Looper.prepare();

        // Looper and Handler are published to the volatile fields before loop() blocks, and loop()
        // then handles messages until quit.
        m_c_Looper = Looper.myLooper();
        m_c_Handler = new Handler(m_c_Looper, this);
        Looper.loop();
    }


    public boolean handleMessage(Message c_Msg) {
        // Runs on the worker thread, one message at a time, in posting order.
        switch (c_Msg.what) {
            case ALBD_ReqChkConvertEnable:
                m_c_ImageConverter.reqChkConvertEnable();
                break;

            case ALBD_ReqChkMemory:
                m_c_ImageConverter.reqChkMemory();
                break;

            case ALBD_ReqChkStorageAccess:
                Bundle c_StorageData = c_Msg.getData();
                String c_LocalPath = c_StorageData.getString(ALBD_LocalSavePathKey);
                // The storage check gets both the configured path and the application data
                // directory.
                m_c_ImageConverter.reqChkStorageAccess(c_LocalPath, ALBC_TcpSocketUtil.getDataDir(m_c_Activity));
                break;

            case ALBD_ReqChkGoogleAccount:
                Bundle c_GoogleUserName = c_Msg.getData();
                String c_GoogleUserNameStr = c_GoogleUserName.getString(ALBD_GoogleUserNameKey);
                m_c_ImageConverter.reqChkGoogleAccount((Activity) c_Msg.obj, c_GoogleUserNameStr, ALBC_TcpSocketUtil.getDataDir(m_c_Activity));
                break;

            case ALBD_ReqGoogleApiCertify:
                m_c_ImageConverter.reqGoogleApiCertify(c_Msg.arg1);
                break;

            case ALBD_ReqPageConvert:
                // 画像変換は別スレッドで実行する
                Thread c_Thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        m_c_ImageConverter.reqPageConvert(
                                m_c_ImageConvParam.getResolution(),
                                m_c_ImageConvParam.getColor(),
                                m_c_ImageConvParam.getWidth(),
                                m_c_ImageConvParam.getHeight(),
                                m_c_ImageConvParam.getOcr(),
                                m_c_ImageConvParam.getOcrLang(),
                                m_c_ImageConvParam.getFileSaveKind(),
                                m_c_ImageConvParam.getFormat(),
                                m_c_ImageConvParam.getLastPageInfo(),
                                m_c_ImageConvParam.getInputFileName(),
                                m_c_ImageConvParam.getOutPutFileName());
                    }
                });
                // Each request starts its own thread; no reference to it is kept.
                c_Thread.start();
                break;

            case ALBD_NotifyCancel:
                m_c_ImageConverter.NotifyCancel();
                break;

            default:
                break;
        }

        // Returning true marks every message as handled, including unknown codes.
        return true;
    }


    /**
     * After this the request methods other than notifyCancel must not be called, because they use
     * the now-null handler.
     */
    public void release() {
        exitThread();
        m_c_Thread = null;
        m_c_Activity = null;
        m_c_SettingInfo = null;
        m_c_Looper = null;
        m_c_Handler = null;
    }


    public void showErrorMsg(int si_ErrorID) {
        // Errors from the converter are shown through m_c_TcpScanEvent.
        m_c_TcpScanEvent.showErrorMsg(si_ErrorID);
    }


    public void ansPageConvert(boolean bl_Ret) {
        if (bl_Ret) {
            if (m_bl_LastPage) {
                Log.i(ALBD_Tag, "Scan完了(画像変換完了).");
                m_c_TcpScanEvent.imageConvertingEnd();
                // false means no queued job was started. Only then is the flag cleared, so it
                // stays true when another job begins.
                if (!m_c_TcpScanEvent.nextJobDataStart()) { //開始すべきキューを持っていなかったらこの処理が走る
                    // When the Activity is finishing, this object and m_c_TcpScanEvent are
                    // released here, because they were still needed during conversion.
                    if (m_c_Activity.isFinishing()) {//画像変換中にAPが終了していたらこの時点で各種リソースをリリースする
                        release();
                        m_c_TcpScanEvent.release();
                        m_c_TcpScanEvent = null;
                    }
                    m_bl_ImageConverting = false;
                }
            } else {
                // Not the last page: the scan side is asked for the next page, whose conversion
                // arrives through reqPageConvert again.
                m_c_TcpScanEvent.startNextPageReceive();
            }
        } else {
            // Error path: cancel the converter, stop the scan, then do the same next-job and
            // release handling as a finished last page.
            Log.i(ALBD_Tag, "画像変換中にエラー発生.");
            // 画像変換のキャンセルを通知
            notifyCancel();
            // スキャンを停止
            m_c_TcpScanEvent.scanStop();
            if (!m_c_TcpScanEvent.nextJobDataStart()) {
                if (m_c_Activity.isFinishing()) {//画像変換中にAPが終了していたらこの時点で各種リソースをリリースする
                    release();
                    m_c_TcpScanEvent.release();
                    m_c_TcpScanEvent = null;
                }
                m_bl_ImageConverting = false;
            }
        }
    }


    public void ansChkConvertEnable(boolean bl_Ret) {
        // The result is dropped when no connection exists.
        if (m_c_TcpScanEvent.isConnect()) {
            m_c_TcpScanEvent.scanStart(bl_Ret);
        }
    }


    public void ansChkMemory(boolean bl_Ret) {
        if (bl_Ret) {
            Log.i(ALBD_Tag, "MFPへの接続を開始する.");
            // Only success starts the connection to the stored IP; on failure nothing further
            // happens here.
            m_c_TcpScanEvent.connectMfpStart(m_c_ConnectInfo.getConnectIp(), false);
        }
    }


    public void ansChkStorageAccess(boolean bl_Ret) {
        Log.i(ALBD_Tag, "ansChkStorageAccess result: " + String.valueOf(bl_Ret));

        if (bl_Ret) {
            // MFPへローカル保存の能力を通知
            m_c_EventSend.notifyFuncUpdateInfo((byte) 6, (byte) 1);
            Log.i(ALBD_Tag, "MFPへ能力通知する.(LocalStorage) ");
            m_c_ConnectInfo.setSettingUseLocalDir(bl_Ret);

        }
        // The Google account check follows whatever the storage result was, in non-dialog mode.
        reqChkGoogleAccount(false);
    }


    public void ansChkGoogleAccount(int si_Ret) {
        Log.i(ALBD_Tag, "ansChkGoogleAccount result: " + String.valueOf(si_Ret));
        // In dialog mode the result goes to m_c_TcpScanEvent, and a recover result also triggers
        // the certify request.
        if (m_bl_SettingDlgFlag) {
            m_c_TcpScanEvent.ansChkGoogleAccount(si_Ret);
            if (si_Ret == ALBC_ImageConverter.RESULT_GOOGLE_AUTH_RECOVER) {
                reqGoogleApiCertify();
            }
        } else {
            // In non-dialog mode only the OK result advertises the Google Drive capability; other
            // results are ignored.
            if (si_Ret == ALBC_ImageConverter.RESULT_GOOGLE_AUTH_OK) {
                // MFPへGoogleDrive保存の能力を通知
                m_c_EventSend.notifyFuncUpdateInfo((byte) 7, (byte) 1);
                Log.i(ALBD_Tag, "MFPへ能力通知する.(GoogleDrive) ");
                m_c_ConnectInfo.setSettingUseGoogleDrive(true);
            }
        }
    }

}
