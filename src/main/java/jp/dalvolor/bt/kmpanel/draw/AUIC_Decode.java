/*
 * Decodes received image buffers on a dedicated thread that runs its own Looper. start posts a
 * message carrying the receive id and buffer. handleMessage runs on that thread and calls
 * startDecode, which can validate the buffer and report the result, decodes format 1 data with
 * BitmapFactory, releases the buffer and passes the Bitmap to the registered decode event.
 * startThread must have been called, and run must have created the handler, before start is used,
 * since the handler is null until then. exitThread quits the Looper, which ends run.
 */
package jp.dalvolor.bt.kmpanel.draw;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.event.kmpanel.AUIC_DecodeEvent;
import jp.dalvolor.bt.kmpanel.log.ALBC_KMPanelLog;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_EventSend;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MfpOptInfo;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImageStruct;

public class AUIC_Decode implements Runnable, Handler.Callback
{
	/** {@link AUIC_DecodeEvent} */
	private AUIC_DecodeEvent   m_c_DecodeEvent = null;

	/** {@link ALBC_KMPanelLog} */
	private ALBC_KMPanelLog m_c_KMPanelLog = null;

	/** {@link ALBC_MfpOptInfo} */
	private ALBC_MfpOptInfo m_c_MfpOptInfo = null;

	/** {@link ALBC_EventSend} */
	private ALBC_EventSend m_c_EventSend = null;

	/** {@link BitmapFactory.Options} */
	private BitmapFactory.Options m_c_Options = null;

	/** デコードスレッド */
	private Thread m_c_DecodeThread = null;

	/** ルーパー */
	private volatile Looper m_c_DecodeLooper = null;

	/** ハンドラ */
	private volatile Handler m_c_DecodeHandler = null;

	
	/**
	 * インスタンスを初期化する。
	 */
	public AUIC_Decode()
	{
		m_c_Options = new BitmapFactory.Options();
		m_c_Options.inPurgeable = true;
		m_c_EventSend = AUIC_AppMng.getNLMng().getEventSend();
		m_c_KMPanelLog = AUIC_AppMng.getKMPanelLog();
		m_c_MfpOptInfo = AUIC_AppMng.getNLMng().getMfpOptInfo();
		m_c_DecodeThread = new Thread(this);
	}

	/**
	 * {@link AUIC_DecodeEvent}を保持。
	 * @param c_DecodeEvent {@link AUIC_DecodeEvent}
	 */
	public void setDecodeEvent(AUIC_DecodeEvent c_DecodeEvent)
	{
		m_c_DecodeEvent = c_DecodeEvent;
	}

	/**
	 * デコードスレッド開始。
	 */
	public void startThread()
	{
		m_c_DecodeThread.start();
	}

	/**
	 * デコードスレッド停止。
	 */
	public void exitThread()
	{
		// The Looper is set only once run has started, so calling this earlier does nothing and
		// the thread keeps running.
		if (m_c_DecodeLooper != null) {
			m_c_DecodeLooper.quit();
		}
	}

	/**
	 *
	 * @see Runnable#run()
	 */
	@Override
	public void run()
	{
		// Prepares a Looper on the decode thread and builds a handler with this object as its
		// callback, so each queued message reaches handleMessage on this thread; loop blocks until
		// exitThread quits it.
		Looper.prepare();
		m_c_DecodeLooper = Looper.myLooper();
		m_c_DecodeHandler = new Handler(m_c_DecodeLooper, this);
		Looper.loop();
	}

	/**
	 * デコード処理をするメッセージを受信した。
	 * @param c_Msg デコード処理をするメッセージ
	 * @return true:処理済み
	 */
	@Override
	public boolean handleMessage(Message c_Msg)
	{
		int si_ImageRecId = c_Msg.what;
		ALBC_ReceiveImageStruct c_ImageBuf = (ALBC_ReceiveImageStruct)c_Msg.obj;

		startDecode(si_ImageRecId, c_ImageBuf);
		return true;
	}

	/**
	 * デコード処理をメッセージキューに登録。
	 * @param si_ImageRecId イメージ受信ID
	 * @param c_ImageBuf イメージ受信情報
	 */
	public void start(int si_ImageRecId, ALBC_ReceiveImageStruct c_ImageBuf)
	{
		// The receive id travels in what and the buffer in obj, which handleMessage unpacks.
		Message c_Msg = m_c_DecodeHandler.obtainMessage(si_ImageRecId, c_ImageBuf);
		m_c_DecodeHandler.sendMessage(c_Msg);
	}

	/**
	 * 画像バッファの状態をチェックする。
	 * @param c_ImageBuf イメージバッファ
	 * @param bl_Use 使用の有無
	 * @return 画像受信結果（1:正常、2:チェックサム不正、3:ID不正、4:ヘッダ不正）
	 */
	private byte checkImageBuf(ALBC_ReceiveImageStruct c_ImageBuf, boolean bl_Use)
	{
		byte sb_Result = 1;

		// Checks run in this order and the first failure wins: an unused buffer gives 4 even if
		// its id is also negative.
		if (!bl_Use) {
			// 一度もデータを受信していないのに受信完了を受けた
			sb_Result = 4;
		} else if (c_ImageBuf.getImgId() < 0) {
			// 画像ヘッダのIDが不正
			sb_Result = 3;
		} else if (!c_ImageBuf.isValidMagicCode()) {
			// マジックコードが不正
			sb_Result = 4;
		} else if (!c_ImageBuf.isValidCheckSum()) {
			// 画像ヘッダのチェックサムが不正
			sb_Result = 2;
		} else {
			sb_Result = 1;
		}
		return sb_Result;
	}

	/**
	 * デコード処理を開始。
	 * @param si_ImageRecId イメージ受信ID
	 * @param c_ImageBuf イメージ受信情報
	 * @return false:デコード未実施
	 */
	private boolean startDecode(int si_ImageRecId, ALBC_ReceiveImageStruct c_ImageBuf)
	{
		boolean bl_Decoded = false;
		Bitmap c_BitmapImage = null;

		// デコードイベント発生開始Log
		m_c_KMPanelLog.setPerformanceLog(ALBC_KMPanelLog.ALBD_LogType_StartDecode);

		boolean bl_Use = c_ImageBuf.checkUseData(si_ImageRecId);

		// 画像受信完了を通知する/しないオプション情報の取得
		byte sb_OptImgRecvComplete = m_c_MfpOptInfo.getMfpOptInfo(1);

		// When the option byte at index 1 equals 1, the check result is reported and any result
		// other than 1 returns before decoding. With the option off, nothing is reported and an
		// unused buffer just yields no decode.
		if (sb_OptImgRecvComplete == 1) {
			// オプションオンの場合

			// 画像データ確認
			byte sb_Result = checkImageBuf(c_ImageBuf, bl_Use);

			// コールバック
			m_c_EventSend.notifyImgRecvComplete(c_ImageBuf.getImgId(), sb_Result);

			if (sb_Result != 1) {
				Log.d("RA", "checkImageBuf:" + sb_Result);
				return bl_Decoded;
			}

		}

		// bl_UseがFalseとなった場合、画像再描画もおこなわない
		if (bl_Use) {
			byte sb_Format = c_ImageBuf.getFormat();
			int si_ImageLength = c_ImageBuf.getImageSize();
			int si_ImageOffset = c_ImageBuf.getImageOffset();
			byte[] sb_ImageData = c_ImageBuf.getBufferArray();

			// Only format 1 is decoded; any other format leaves the Bitmap null, so nothing is
			// released or notified and false is returned.
			switch (sb_Format) {
			case 1:
				c_BitmapImage = BitmapFactory.decodeByteArray(sb_ImageData, si_ImageOffset, si_ImageLength, m_c_Options);
				break;
			default:

				break;
			}
			// The buffer is released only after a successful decode, and the decode event, which
			// must already be set, receives the Bitmap on the decode thread.
			if (null != c_BitmapImage) {
				c_ImageBuf.release();
				// デコードイベント処理開始Log
				m_c_KMPanelLog.setPerformanceLog(ALBC_KMPanelLog.ALBD_LogType_EndDecode);
				m_c_DecodeEvent.onDecode(c_BitmapImage);
				bl_Decoded = true;
			}
		}

		return bl_Decoded;
	}
}
