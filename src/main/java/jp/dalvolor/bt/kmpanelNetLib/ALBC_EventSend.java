/*
 * Sends panel events to the device on a dedicated Looper thread, so callers on other threads never
 * write to the network themselves. Most public methods get a struct for one data id from
 * ALBC_SendBufferManager, fill in its fields and pass it to sendMessage. sendMessage posts the
 * struct to the send thread's handler, and handleMessage then writes its bytes through
 * ALBC_MFPNet. The required call order is init, then startThread, then the senders, and release
 * last. m_c_DestroyCheck is the shared flag that every entry point checks: it is non-null while
 * the object is live and set to null by release.
 */
package jp.dalvolor.bt.kmpanelNetLib;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendAddressInfoStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendBuzzerListStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendConnectCheckStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendDisconnectStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendFuncUpdateInfoStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendImeTextStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendImgRecvCompleteStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendKeepAliveStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendNotifyBuzzerSetStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendOutkeyEventStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendPlayBuzzerCompleteStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendPlayVoiceCompleteStruct;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendTouchStruct;

/**
 * イベント送信用スレッド
 */
public class ALBC_EventSend implements Runnable, Handler.Callback {

    /** IP入力形式手入力 */
    static private final byte ALBD_IpInputTypeManual = 0x00;

    /** IP入力形式自動入力 */
    static private final byte ALBD_IpInputTypeAuto = 0x01;

    /** MFPNetオブジェクト */
    private ALBC_MFPNet m_c_MfpNet = null;

    /**
     * 送信データ作成用オブジェクト
     */
    private ALBC_SendBufferManager m_c_SendBufferMgr = null;

    /** 送信用スレッド */
    private Thread m_c_SendThread = null;

    /** 送信イベント用Looper */
    private volatile Looper m_c_SendLooper = null;

    /** 送信用ハンドラ */
    private volatile Handler m_c_SendHandler = null;

    /**
     * 破棄状態監視用
     */
    protected Object m_c_DestroyCheck = new Object();

    /**
     * Only builds the collaborators and the Thread object; nothing runs yet. Calling startThread
     * before this throws, because m_c_SendThread is still null.
     */
    public void init() {
        m_c_MfpNet = AUIC_AppMng.getNLMng().getMFPNet();
        m_c_SendBufferMgr = new ALBC_SendBufferManager();
        m_c_SendThread = new Thread(this);
    }

    /**
     * A Thread can be started once only, so a second call throws IllegalThreadStateException.
     * After release the flag is null and the call does nothing.
     */
    public void startThread() {
        if (m_c_DestroyCheck != null) {
            m_c_SendThread.start();
        }
    }

    /**
     * Synchronized on the same monitor as handleMessage, so it cannot clear m_c_MfpNet while a
     * packet is being written. The flag is nulled first so concurrent senders stop before the
     * fields below become null. Looper.quit ends the loop without processing messages still
     * queued, so packets posted but not yet handled are dropped.
     */
    public synchronized void release() {
        m_c_DestroyCheck = null;

        if (m_c_SendLooper != null) {
            m_c_SendLooper.quit();
        }
        m_c_SendLooper = null;
        m_c_MfpNet = null;
        m_c_SendBufferMgr.clear();
        m_c_SendBufferMgr = null;
        m_c_SendThread = null;
        m_c_SendHandler = null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void run() {
        // Looper.prepare binds a message queue to this new thread. The handler is created with
        // this object as its callback, so every posted message reaches handleMessage on this
        // thread. Until the handler is assigned, sendMessage drops packets because m_c_SendHandler
        // is still null. Both fields are volatile so other threads see the assignments.
        // Looper.loop blocks here until release calls quit.
        if (m_c_DestroyCheck != null) {
            Looper.prepare();

            m_c_SendLooper = Looper.myLooper();
            m_c_SendHandler = new Handler(m_c_SendLooper, this);

            Looper.loop();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public synchronized boolean handleMessage(Message c_Msg) {
        // Runs on the send thread. obj is the struct that sendMessage posted, and every struct
        // given to sendMessage is an ALBC_PacketCreate. The packet is released only after
        // m_c_MfpNet.send returns. Returning true tells Handler the message was consumed.
        if (m_c_DestroyCheck != null) {
            ALBC_PacketCreate c_Packet = (ALBC_PacketCreate) c_Msg.obj;

            m_c_MfpNet.send(c_Packet.getSendByteArray(), c_Packet.getSendDataSize());
            c_Packet.release();
        }
        return true;
    }

    /**
     * メッセージ送信
     *
     * @param c_Packet 送信メッセージ
     */
    private void sendMessage(ALBC_PacketCreate c_Packet) {
        // A packet posted before run has created the handler, or after release, is silently
        // discarded rather than queued. obtainMessage sets what to 0 and obj to the packet, and
        // handleMessage reads only obj.
        if ((m_c_DestroyCheck != null) && (m_c_SendHandler != null)) {
            Message c_Msg = m_c_SendHandler.obtainMessage(0, c_Packet);
            m_c_SendHandler.sendMessage(c_Msg);
        }
    }

    /**
     * 接続要求
     *
     * @param si_Version パネルライブラリのバージョン
     */
    public void connectCheck(int si_Version, byte sb_Mode) {
        // Chooses the data id and option set from sb_Mode. For example, the IME mode keeps
        // ALBE_SendConnectCheckWithMode and enables only remote keyboard among the mode options.
        // Any unrecognized mode is rewritten to the RA mode, switched to the plain
        // ALBE_SendConnectCheck id, and given five RA options. Every mode also gets the three
        // options enabled after the switch.
        if (m_c_DestroyCheck != null) {
            int si_Id = ALBC_MFPNet.ALBE_SendConnectCheckWithMode;
            byte sb_TmpMode = sb_Mode;
            ALBC_SendConnectCheckStruct c_ConnectCheck = (ALBC_SendConnectCheckStruct) m_c_SendBufferMgr.getDataStruct(si_Id);

            c_ConnectCheck.setInterfaceVersion(si_Version);
            // Every option slot is first set to disabled, so only the options named below end up
            // enabled.
            for (int si_Idx = 0; si_Idx < ALBC_Define.ALBD_OptListSize; si_Idx++) {
                c_ConnectCheck.setOptionState(si_Idx, ALBC_Define.ALBE_OptDisable);
            }

            switch (sb_Mode) {
            case ALBC_Define.ALBE_ModeIME:
                c_ConnectCheck.setOptionState(ALBC_Define.ALBE_OptRemoteKeyboard, ALBC_Define.ALBE_OptEnable);
                break;

            case ALBC_Define.ALBE_ModeAddressBook:
                c_ConnectCheck.setOptionState(ALBC_Define.ALBE_OptAddressBook, ALBC_Define.ALBE_OptEnable);
                break;

            default:
                // The default case replaces the caller's mode, so the mode sent is always IME,
                // address book or RA.
                sb_TmpMode = ALBC_Define.ALBE_ModeRA;
                si_Id = ALBC_MFPNet.ALBE_SendConnectCheck;
                c_ConnectCheck.setOptionState(ALBC_Define.ALBE_OptIMEInput, ALBC_Define.ALBE_OptEnable);
                c_ConnectCheck.setOptionState(ALBC_Define.ALBE_OptDisconnectByTouch, ALBC_Define.ALBE_OptEnable);
                c_ConnectCheck.setOptionState(ALBC_Define.ALBE_OptWaitingForTurn, ALBC_Define.ALBE_OptEnable);
                c_ConnectCheck.setOptionState(ALBC_Define.ALBE_OptScanToMobile, ALBC_Define.ALBE_OptEnable);
                c_ConnectCheck.setOptionState(ALBC_Define.ALBE_OptImgRecvComplete, ALBC_Define.ALBE_OptEnable);
                break;
            }
            c_ConnectCheck.setOptionState(ALBC_Define.ALBE_OptOnlyAutoConnect, ALBC_Define.ALBE_OptEnable);
            c_ConnectCheck.setOptionState(ALBC_Define.ALBE_OptDetailedErrCode, ALBC_Define.ALBE_OptEnable);
            c_ConnectCheck.setOptionState(ALBC_Define.ALBE_OptMfpOptList, ALBC_Define.ALBE_OptEnable);

            // sb_TmpMode holds the mode after the fallback above, not the raw argument.
            c_ConnectCheck.setMode(sb_TmpMode);
            c_ConnectCheck.setIpAdrInputType(getIpAdrInputType());
            c_ConnectCheck.setDataId(si_Id);

            sendMessage(c_ConnectCheck);
            // The timer for the expected ALBE_RecConnectCheck reply, with value 5000, starts right
            // after the request is queued, not after it is actually written.
            m_c_MfpNet.startTimeoutTimer(ALBC_MFPNet.ALBE_RecConnectCheck, 5000);
        }
    }

    /**
     * Returns ALBD_IpInputTypeAuto only when m_c_MfpNet is set, its NFC connect info exists, and
     * bl_Use is true. Otherwise it returns ALBD_IpInputTypeManual, including after release has
     * nulled m_c_MfpNet.
     */
    private byte getIpAdrInputType() {
        byte sb_InputType = ALBD_IpInputTypeManual;
        if (m_c_MfpNet != null) {
            ALBC_ConnectInfoNfc c_ConnectInfoNfc = m_c_MfpNet.getConnectInfoNfc();
            if (c_ConnectInfoNfc != null) {
                if (c_ConnectInfoNfc.bl_Use) {
                    sb_InputType = ALBD_IpInputTypeAuto;
                }
            }
        }
        return sb_InputType;
    }

    /**
     * タッチ通知
     *
     * @param sb_TouchKind タッチ種類
     * @param ss_X         X座標
     * @param ss_Y         Y座標
     */
    public void touch(byte sb_TouchKind, short ss_X, short ss_Y) {
        // Packs the touch kind and the X and Y coordinates unchanged into the
        // ALBE_SendDisplayTouch struct.
        if (m_c_DestroyCheck != null) {
            ALBC_SendTouchStruct c_Touch = (ALBC_SendTouchStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendDisplayTouch);
            c_Touch.setTouchKind(sb_TouchKind);
            c_Touch.setXAxis(ss_X);
            c_Touch.setYAxis(ss_Y);

            sendMessage(c_Touch);
        }
    }

    /**
     * 切断
     *
     * @param sb_Reason 切断理由
     */
    public void disconnect(byte sb_Reason) {
        // Only the reason byte is set before the ALBE_SendDisconnect struct is queued.
        if (m_c_DestroyCheck != null) {
            ALBC_SendDisconnectStruct c_SendDisconnect = (ALBC_SendDisconnectStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendDisconnect);
            c_SendDisconnect.setReason(sb_Reason);

            sendMessage(c_SendDisconnect);
        }
    }

    /**
     * 音声再生完了
     *
     * @param si_SequentialNo 連続No
     */
    public void playVoiceComplete(int si_SequentialNo) {
        // The sequence number passed in goes into the completion packet, so the device can match
        // it to its play request.
        if (m_c_DestroyCheck != null) {
            ALBC_SendPlayVoiceCompleteStruct c_PlayVoiceComplete = (ALBC_SendPlayVoiceCompleteStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendPlayVoiceComplete);
            c_PlayVoiceComplete.setSequentialNo(si_SequentialNo);

            sendMessage(c_PlayVoiceComplete);
        }
    }

    /**
     * ブザーリスト返信
     *
     * @return ALBC_SendBuzzerListStruct :ALBC_SendBuzzerListStruct
     */
    public ALBC_SendBuzzerListStruct getBuzzerListStruct() {
        // First half of a two-step reply: the caller fills in the returned struct and then hands
        // it to setBuzzerList. The method returns null after release, so callers must handle null.
        ALBC_SendBuzzerListStruct c_SendBuzzerListStruct = null;
        if (m_c_DestroyCheck != null) {
            c_SendBuzzerListStruct = (ALBC_SendBuzzerListStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendSetBuzzerList);
        }
        return c_SendBuzzerListStruct;
    }

    /**
     * ブザーリスト返信
     *
     * @param c_SendBuzzerListStruct ALBC_SendBuzzerListStruct
     */
    public void setBuzzerList(ALBC_SendBuzzerListStruct c_SendBuzzerListStruct) {
        // Queues a struct the caller filled, normally one obtained from getBuzzerListStruct;
        // nothing here checks what it holds.
        if (m_c_DestroyCheck != null) {
            sendMessage(c_SendBuzzerListStruct);
        }
    }

    /**
     * ブザーカスタムID設定
     *
     * @param b_Success true：成功 false:失敗
     */
    public void notifyBuzzerCustomIdSet(boolean b_Success) {
        // Maps true to ALBE_BuzzerSettingSuccess and false to ALBE_BuzzerSettingFailure; the
        // result defaults to failure.
        if (m_c_DestroyCheck != null) {
            ALBC_SendNotifyBuzzerSetStruct c_NotifyBuzzerSetting = (ALBC_SendNotifyBuzzerSetStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendNotifyBuzzerCustomSet);
            byte sb_Result = ALBC_SendNotifyBuzzerSetStruct.ALBE_BuzzerSettingFailure;

            if (b_Success) {
                sb_Result = ALBC_SendNotifyBuzzerSetStruct.ALBE_BuzzerSettingSuccess;
            }

            c_NotifyBuzzerSetting.setResult(sb_Result);
            sendMessage(c_NotifyBuzzerSetting);
        }
    }

    /**
     * ブザー再生完了
     */
    public void playBuzzerComplete() {
        // No fields are set; the data id alone carries this notification.
        if (m_c_DestroyCheck != null) {
            ALBC_SendPlayBuzzerCompleteStruct c_PlayBuzzerComplete = (ALBC_SendPlayBuzzerCompleteStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendPlayBuzzerComplete);
            sendMessage(c_PlayBuzzerComplete);
        }
    }

    /**
     *      Keep Alive
     */
    public void keepAlive() {
        // Like playBuzzerComplete, this sends a packet with no payload fields set.
        if (m_c_DestroyCheck != null) {
		    ALBC_SendKeepAliveStruct c_KeepAlive = (ALBC_SendKeepAliveStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendKeepAlive);
            sendMessage(c_KeepAlive);
        }
    }

    /**
     * カスタムアウトキータッチ通知
     * @param sb_KeyId ボタンID
     * @param sb_Event イベント
     */
    public void touchOutkey(byte sb_KeyId, byte sb_Event) {
        // The key id and event byte are copied as given, with no range check here.
        if (m_c_DestroyCheck != null) {
            ALBC_SendOutkeyEventStruct c_TouchOutkey = (ALBC_SendOutkeyEventStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendOutkeyEvent);
            c_TouchOutkey.setOutkeyId(sb_KeyId);
            c_TouchOutkey.setOutkeyEvent(sb_Event);
            sendMessage(c_TouchOutkey);
        }
    }

    /**
     * 入力文字列通知
     *
     * @param si_SeqNo          連続No
     * @param si_CursorPos      カーソル位置
     * @param sb_ImeState       IME状態
     * @param c_CommitText      確定文字列
     * @param c_ComposingText 未確定文字列
     */
    public void notifyText(int si_SeqNo, int si_CursorPos, byte sb_ImeState, String c_CommitText, String c_ComposingText) {
        // Like the other senders here, this one checks the destroy flag before using the buffer manager.
        if (m_c_DestroyCheck != null) {
            // The committed text and the composing text are passed together in one setText call.
            ALBC_SendImeTextStruct c_NotifyText = (ALBC_SendImeTextStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendImeText);
            c_NotifyText.setSequentialNo(si_SeqNo);
            c_NotifyText.setCursorPos(si_CursorPos);
            c_NotifyText.setImeState(sb_ImeState);
            c_NotifyText.setText(c_CommitText, c_ComposingText);
            sendMessage(c_NotifyText);
        }
    }

    /**
     * アドレス情報設定応答
     *
     * @param si_SeqNo     連続No
     * @param c_AddressName   アドレス名
     * @param c_EmailAddress メールアドレス
     */
    public void notifyAddressInfo(int si_SeqNo, String c_AddressName, String c_EmailAddress) {
        // This one also checks the destroy flag before fetching its struct.
        if (m_c_DestroyCheck != null) {
            // The sequence number pairs this reply with the request it answers; the name and
            // address go in through one setText call.
            ALBC_SendAddressInfoStruct c_SendAdrInfo = (ALBC_SendAddressInfoStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendAddressInfo);
            c_SendAdrInfo.setSequentialNo(si_SeqNo);
            c_SendAdrInfo.setText(c_AddressName, c_EmailAddress);
            sendMessage(c_SendAdrInfo);
        }
    }

    /**
     * 画像受信完了通知
     *
     * @param sb_ImgId      画像ID
     * @param sb_Result     コマンド実行結果
     */
    public void notifyImgRecvComplete(byte sb_ImgId, byte sb_Result) {
        if (m_c_DestroyCheck != null) {
            // The image id and result byte are copied unchanged into the ALBE_SendImgRecvComplete
            // struct.
            ALBC_SendImgRecvCompleteStruct c_SendImgComplete = (ALBC_SendImgRecvCompleteStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendImgRecvComplete);
            c_SendImgComplete.setImgId(sb_ImgId);
            c_SendImgComplete.setResult(sb_Result);
            sendMessage(c_SendImgComplete);
        }
    }

    /**
     * 機能更新情報を通知
     * @param sb_FuncId ユーザー機能設定種類ID
     * @param sb_State  機能更新状態
     */
    public void notifyFuncUpdateInfo(byte sb_FuncId, byte sb_State) {
        // This one also checks the destroy flag before fetching its struct.
        if (m_c_DestroyCheck != null) {
            // The function id and state bytes are sent as given under ALBE_SendFuncUpdateInfo.
            ALBC_SendFuncUpdateInfoStruct c_SendFuncUpdateInfo = (ALBC_SendFuncUpdateInfoStruct) m_c_SendBufferMgr.getDataStruct(ALBC_MFPNet.ALBE_SendFuncUpdateInfo);
            c_SendFuncUpdateInfo.setFuncID(sb_FuncId);
            c_SendFuncUpdateInfo.setState(sb_State);
            sendMessage(c_SendFuncUpdateInfo);
        }
    }

}
