package jp.dalvolor.bt.kmpanel.event;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import java.util.List;

import jp.dalvolor.bt.kmAudioService.ALBI_AudioServiceCallback;
import jp.dalvolor.bt.kmdefine.ALBC_AudioCustomBuzzerFile;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_EventSend;
import jp.dalvolor.bt.kmpanelNetLib.sendSt.ALBC_SendBuzzerListStruct;

/**
 * 音声出力クラス
 *
 * コールバック処理で発生したオーディオイベントの処理を行う
 */
public class AUIC_AudioPlayCallbackEvent extends ALBI_AudioServiceCallback.Stub implements Handler.Callback {

    /** 再生完了メッセージ */
    private static final int AUIE_PlayCompleteMsg = 0x1000;

    /** handler */
    private Handler     handler     = null;
    /** event send I/F */
    private ALBC_EventSend eventSend;

    /**
     * コンストラクタ<br>
     */
    public AUIC_AudioPlayCallbackEvent() {

        // Looked up once here; every completion and buzzer notice below goes through this
        // reference until release() clears it.
        eventSend = AUIC_AppMng.getNLMng().getEventSend();

        // The handler binds to the looper of the constructing thread, so that thread must have
        // one. It is created before registering with the player so an early completion finds it.
        handler = new Handler(this);
        AUIC_AppMng.getPLMng().getAudioPlayer().setCallback(this);
    }

    /**
     * 再生完了コールバック通知<br>
     * @param    channel    チャンネル
     * @param    sequentialNo    シーケンシャルNo
     * @return    なし
     */
    public void onPlayComplete(byte channel, int sequentialNo) throws RemoteException
    {
        // After release() the handler is null, so late completions are dropped silently.
        final Handler h = handler;
        if (h != null) {
            // The callback arrives through the AIDL stub. Posting it moves the work onto the
            // handler's thread, and the byte channel travels widened in arg1.
            final Message msg = h.obtainMessage(AUIE_PlayCompleteMsg, channel, sequentialNo);
            h.sendMessage(msg);
        }
    }

    /**
     * メッセージ受信<br>
     * @param msg : メッセージ
     * @return : クラス内処理実施時はtrue
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean ret = true;
        switch (msg.what) {
        case AUIE_PlayCompleteMsg:
            // Narrowing back to byte restores the original channel, since arg1 only ever holds a
            // widened byte.
            byte channel = (byte)msg.arg1;
            int sequentialNo = msg.arg2;;
            procPlayComplete(channel, sequentialNo);
            break;
        default:
            Log.e("KMPanel", "AUIC_AudioPlayCallbackEvent.handleMessage not msgId=" + msg.what);
            ret = false;
        }
        return ret;
    }

    /**
     * 再生完了コールバック処理<br>
     * @param    channel    チャンネル(1:音声、2,3:ブザー)
     * @param    sequentialNo    シーケンシャルNo
     * @return    true / false
     */
    public boolean procPlayComplete(byte channel, int sequentialNo) {

        boolean ret = true;

        // Channel 1 is voice, and 2 and 3 are buzzer. Any other value returns false, but
        // handleMessage still reports the message as handled.
        switch (channel) {
        case 1:
            procPlayVoiceComplete(sequentialNo);
            break;
        case 2:
        case 3:
            procPlayBuzzerComplete();
            break;
        default:
            ret = false;
            break;
        }

        return ret;
    }

    /**
     * ブザー再生 再生完了コールバック<br>
     * @return    なし
     */
    public void procPlayBuzzerComplete() {
        eventSend.playBuzzerComplete();
    }

    /**
     * 音声再生 再生完了コールバック<br>
     * @param    sequentialNo    シーケンシャルNo
     * @return    なし
     */
    public void procPlayVoiceComplete(int sequentialNo) {
        // A sequential number of 0 is never reported.
        if (sequentialNo != 0) {
            eventSend.playVoiceComplete(sequentialNo);
        }
    }

    /**
     * ブザーリストの通知<br/>
     *
     * @param    list    ブザーリスト
     * @return    なし
     */
	@Override
	public void notifyBuzzerList(List<ALBC_AudioCustomBuzzerFile> list)
			throws RemoteException {
		// The struct comes from eventSend, is filled with the list and handed back to it. After
		// release() eventSend is null and the list is dropped.
		final ALBC_EventSend send = eventSend;
		if (send != null) {
			ALBC_SendBuzzerListStruct buzzerListSt = send.getBuzzerListStruct();
			buzzerListSt.setBuzzerListItem(list);
			send.setBuzzerList(buzzerListSt);
		}
	}

    /**
     * 登録カスタムIDでブザーファイル取得完了通知<br/>
     * @param    state    登録成功/失敗
     * @return    なし
     */
	@Override
	public void notifyBuzzerCustomIdSet(boolean state)
			throws RemoteException {
        final ALBC_EventSend send = eventSend;
        if (send != null) {
            send.notifyBuzzerCustomIdSet(state);
        }
	}

    /**
     * リリース
     * @return なし
     */
    public void release() {

        final Handler h = handler;
        handler = null;
        if (h != null) {
            h.removeMessages(AUIE_PlayCompleteMsg);
        }
        eventSend = null;
    }


}
