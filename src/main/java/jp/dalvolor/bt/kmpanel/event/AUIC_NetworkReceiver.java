/*
 * Passes network-library callbacks on to AUIC_NetworkEvent by posting messages to a Handler built
 * on it. Each message carries the data ID as what, the receive ID as arg1 and a status in arg2, so
 * the event class handles them in order on the constructing thread's Looper.
 */
package jp.dalvolor.bt.kmpanel.event;

import android.os.Handler;
import android.os.Message;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_NetworkReceiveInterface;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;

/**
 * AUIC_NetworkReceiver
 */
public class AUIC_NetworkReceiver implements ALBC_NetworkReceiveInterface {
    private Handler m_c_Handler = null;
    private AUIC_NetworkEvent m_c_NetworkEvent = null;

    /**
     *
     * コンストラクタ
     *
     */
    public AUIC_NetworkReceiver(AUIC_NetworkEvent c_NetworkEvent) {
        // 受信データはAUIC_NetworkEventで処理するため、こちらでHandlerを生成
        m_c_NetworkEvent = c_NetworkEvent;
        // Handler(Callback) binds to the current thread's Looper, so the constructor must run on a
        // thread that has one, or it throws.
        m_c_Handler = new Handler(m_c_NetworkEvent);
        // Registration comes after the handler exists, so a callback arriving at once has a
        // handler to post to.
        AUIC_AppMng.getNLMng().getMFPNet().setListener(this);
    }

    /**
     * 初期化
     */
    public void init() {
    }

    /**
     * データ受信
     *
     * @param si_DataId        データID
     * @param si_ReceiveId     受信要求ID
     * @param c_PacketAnalyzeData 解析データ
     */
    public void receiveData(int si_DataId, int si_ReceiveId, ALBC_PacketAnalyze c_PacketAnalyzeData) {
        // The parsed packet travels as obj together with the OK status.
        Message c_Message = m_c_Handler.obtainMessage(si_DataId, si_ReceiveId, AUIC_NetworkEvent.AUID_RecOK, c_PacketAnalyzeData);
        m_c_Handler.sendMessage(c_Message);
    }

    /**
     * 異常データ受信
     *
     * @param si_DataId    データID
     * @param si_ReceiveId 受信要求ID
     */
    public void receiveIllegalData(int si_DataId, int si_ReceiveId) {
        // Broken data carries no payload, so obj is null and the status tells the event class.
        Message c_Message = m_c_Handler.obtainMessage(si_DataId, si_ReceiveId, AUIC_NetworkEvent.AUID_RecBroken, null);

        m_c_Handler.sendMessage(c_Message);
    }

    /**
     * アプリからの切断通知
     */
    public void notifyDisconnectByApp () {
        // データID・受信要求IDは使われないので0を設定
        Message c_Message = m_c_Handler.obtainMessage(0, 0, AUIC_NetworkEvent.AUID_notifyDisconnectByApp);

        // Only the status in arg2 matters here.
        m_c_Handler.sendMessage(c_Message);
    }

    /**
     * 解放
     */
    public void release() {
        // Callbacks arriving after this would find a null handler.
        m_c_Handler = null;
        m_c_NetworkEvent = null;
    }
}
