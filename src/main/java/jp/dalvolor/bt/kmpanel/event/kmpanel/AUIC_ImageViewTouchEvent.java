/*
 * Turns touches on the panel image into touch (82), release (84) and drag (88) events for the MFP
 * screen, or into local pan and zoom of the image when it is not shown at 1:1. Each event is
 * mapped to MFP coordinates through m_c_Geometry and sent through m_c_EventSend. A first touch is
 * not sent at once: it is posted to m_c_Handler with a short delay and guarded by m_b_TouchWait,
 * so a drag, a release or a second finger can send it early or drop it. init() must run before
 * onTouch, since onTouch passes every event to the two detectors it creates. execEndProc sends a
 * final release and disconnects, then closes the socket from the handler after a delay.
 */
package jp.dalvolor.bt.kmpanel.event.kmpanel;

import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageViewDraw;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;
import jp.dalvolor.bt.kmpanel.geometry.AUIC_Geometry;
import jp.dalvolor.bt.kmpanel.log.ALBC_KMPanelLog;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_EventSend;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;

/**
 * 画面へのタッチ操作を処理するクラス<br>
 * タッチイベント：D_TOUCH<br>
 * タッチ解除イベント：D_TOUCH_RELEASE<br>
 * ドラッグ移動イベント：D_TOUCH_DRAG<br>
 *
 */
public class AUIC_ImageViewTouchEvent extends AUIC_BaseEvent implements
	View.OnTouchListener,
	GestureDetector.OnGestureListener,
	GestureDetector.OnDoubleTapListener,
	ScaleGestureDetector.OnScaleGestureListener,
	Handler.Callback{

	/** 等倍でないときにD_TOUCHを送る前に待つ時間[ms] */
	private static final int	AUID_ExpandedTouchWaitTime = 100;

	/** D_TOUCHを送る前に待つ時間[ms] */
	private static final int	AUID_TouchWaitTime = 10;

	/** Socketを閉じる待ち時間[ms] */
	private static final int	AUID_SocketCloseWaitTime = 500;


	/** 2点目のタッチ情報を示す*/
	private static final int	AUID_ActionPointer2Index = 1;

	/** 同時押し指本数 */
	private static final int	AUIE_TouchCountMax = 2;

	/** 移動ドラッグが成立とみなすしきい値(1回目) */
	private static final int	AUIE_DragStartThreshold = (int) Math.pow(10.0,2.0);

	/** 移動ドラッグが成立とみなすしきい値(2回目以降) */
	private static final int	AUIE_DragMoveThreshold = (int) Math.pow(5.0,2.0);


	/** SingleTouchEvent送信メッセージ*/
	private static final int	AUID_MsgSendSingleTouchEvent = 0x1000;

	/** Socketクローズメッセージ*/
	private static final int	AUID_MsgCloseSocket = 0x1100;


	/**
	 * 画面拡大縮小時のクラス<br>
	 * 画像を扱うクラス
	 */
	private AUIC_ImageViewDraw	m_c_ImageViewDraw 	= null;

	/** 座標変換クラス */
	private AUIC_Geometry		m_c_Geometry 		= null;

	/** イベントを送信するクラス */
	private ALBC_MFPNet			m_c_MfpNet			= null;
	/**
	 * Sends the touch codes 82, 84 and 88 with MFP coordinates, and the disconnect in execEndProc.
	 */
	private ALBC_EventSend		m_c_EventSend 		= null;

	/** ログクラス */
	private ALBC_KMPanelLog		m_c_KMPanelLog		= null;


	/** ImageView上のタッチイベント */
	private GestureDetector m_c_GestureDetector = null;

	/** ImageView上のマルチタッチイベント */
	private ScaleGestureDetector m_c_ScaleGestureDetector = null;


	/** 最後にタッチした座標 */
	private Point 		m_c_LastTouchPoint = new Point();

	/** ピンチインアウトのときのマルチ座標 */
	private Point		m_c_PinchMfpTouchPoint = null;

	/** ピンチインアウトの座標(2点分) */
	private Point[]		m_c_PinchTouchPoint  = null;

	/** ピンチインアウトの座標(1回前) */
	private Point[]		m_c_LastPinchTouchPoint = null;

	/** 1回目のタッチ座標 */
	private Point		m_c_FirstSingleTouchPoint = new Point();



	/** 遅延用のハンドラー */
	private Handler		m_c_Handler = null;

	/** Socketクローズ用のロック*/
	private Object		m_c_SocketCloseLock = new Object();



	/** 移動待ち始めているフラグ */
	private boolean		m_b_TouchWait = false;

	/** ドラッグ移動中のフラグ */
	private boolean 	m_b_DragMoveFlg = false;

	/** 前回のタッチオブジェクトの数 */
	private int 		m_si_LastTouchCount = 0;

	/** タッチイベントを送っているときTrue */
	private boolean 	m_b_SendTouchEvent = false;

	/** 1回分のピンチインアウトで画像を前後に動かさないためのフラグ */
	private boolean 	m_b_PassChangeScale = false;

	/** Socketクローズ中フラグ */
	private boolean		m_bl_SocketCloseWaitFlag = false;

	/**
	 * コンストラクタ
	 */
	public AUIC_ImageViewTouchEvent(){

		super(
			AUIC_AppMng.getPLMng()
				.getTimerWakeup());

		// システムログ
		m_c_KMPanelLog = AUIC_AppMng.getKMPanelLog();

		// 画像の表示
		m_c_ImageViewDraw = AUIC_AppMng.getPLMng()
				.getImageViewDraw();

		// 画像のサイズ、再生倍率
		m_c_Geometry = AUIC_AppMng.getPLMng()
				.getGeometry();

		// イベント送信
		m_c_EventSend = AUIC_AppMng.getNLMng().getEventSend();

		// Socket通信
		m_c_MfpNet = AUIC_AppMng.getNLMng().getMFPNet();

		// 座標の初期化
		m_c_PinchTouchPoint = new Point[AUIE_TouchCountMax];
		// Both arrays hold AUIE_TouchCountMax points, and onTouch only fills them when there are
		// at most that many pointers, so indexes 0 and 1 are always in range.
		m_c_LastPinchTouchPoint = new Point[AUIE_TouchCountMax];
		for(int si_Idx = 0;si_Idx < AUIE_TouchCountMax;si_Idx++){

			m_c_PinchTouchPoint[si_Idx] = new Point();
			m_c_LastPinchTouchPoint[si_Idx] = new Point();
		}

		// ハンドラーの作成
		m_c_Handler = new Handler(this);
	}

// -------------------------------- イベントの設定 ---------------------------
	/**
	 * タッチイベントの生成<br>
	 *
	 */
	public void init(){


		// ImageViewのタッチイベントを作成する
		m_c_GestureDetector = new GestureDetector(AUIC_AppMng.getActivity(), this);

		// ImageViewのピンチイベントを作成する
		m_c_ScaleGestureDetector = new ScaleGestureDetector(AUIC_AppMng.getActivity(), this);
	}

// -------------------------------- タッチイベント ----------------------------
	/**
	 * 同時押しも含めたイベントからMfpTouchKindに変換する<br>
	 *
	 * @param si_Action タッチ状態
	 * @param si_ActionIndex 操作した指のインデックス
	 * @param si_ActionMasked タッチ状態(si_ActionとActionIndexの合成したもの)
	 * @return MFPTouchKind（タッチ:82、解除:84、ドラッグ:88）
	 */
	private byte convertActionToTouchKind(
			int si_Action,
			int si_ActionIndex,
			int si_ActionMasked){

		// Stays 0 for any action not matched below, which onTouch handles in its default branch.
		byte	sb_TouchKind = 0;

		// This switches on the raw getAction(). Pointer-down and pointer-up values carry index
		// bits and match no case, so they leave 0 and fall to the default branch in onTouch.
		// ACTION_CANCEL is handled like ACTION_UP, but sends no touch still waiting.
		switch(si_Action){

		// First finger down.
		case MotionEvent.ACTION_DOWN:

			sb_TouchKind = 82;
			break;

		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:

			sb_TouchKind = 84;
			break;

		// One ACTION_MOVE reports the motion of all current pointers.
		case MotionEvent.ACTION_MOVE:

			sb_TouchKind = 88;
			break;
		}


		// 同時押しが行われたとき
		if((si_ActionMasked == MotionEvent.ACTION_POINTER_DOWN)
				&& (si_ActionIndex == AUID_ActionPointer2Index)){

			// A second finger down gives a raw action of ACTION_POINTER_DOWN with index 1 in its
			// upper bits (0x0105), which matched no case above, so the masked action and index are
			// checked here. Other pointer-up and pointer-down events stay 0.
			sb_TouchKind = 82;
		}

		return sb_TouchKind;
	}



	/**
	 * タッチ結果を通知する<br>
	 * D_TOUCH<br>
	 *
	 * @param c_TouchPoint MFP上の座標
	 */
	private void sendTouchEvent(
			Point c_TouchPoint){

		// The MFP point can be null (drag() checks for it), and then nothing is sent.
		if(c_TouchPoint != null){

			// イベント送信
			m_c_EventSend.touch(
					(byte)82,
					(short)c_TouchPoint.x,
					(short)c_TouchPoint.y);

			// 処理開始時の時間をログに書き込む
			m_c_KMPanelLog.setPerformanceLog(ALBC_KMPanelLog.ALBD_LogType_EndGeometryTransfer);

			// Allows later release and drag events; the release clears it, so each release follows
			// exactly one sent touch.
			m_b_SendTouchEvent = true;

		}
	}


	/**
	 * タッチ解除結果を通知する<br>
	 * D_TOUCH_RELEASE<br>
	 *
	 * @param c_TouchPoint MFP上の座標
	 */
	private void sendTouchReleaseEvent(
			Point c_TouchPoint){

		if(c_TouchPoint != null){

			// タッチを送信済みのとき
			if(m_b_SendTouchEvent){

				// イベント送信
				m_c_EventSend.touch(
						(byte)84,
						(short)c_TouchPoint.x,
						(short)c_TouchPoint.y);

				// 処理開始時の時間をログに書き込む
				m_c_KMPanelLog.setPerformanceLog(ALBC_KMPanelLog.ALBD_LogType_EndGeometryTransfer);

				m_b_SendTouchEvent = false;
			}
		}
	}


	/**
	 * ドラッグの結果を送る
	 *
	 * @param c_TouchPoint MFP上の座標
	 */
	private void sendTouchDragEvent(
			Point c_TouchPoint ){

		if(c_TouchPoint != null){

			// 等倍でないとき、またはタッチ未送信のときは送信しない
			if((m_c_Geometry.isSameMagnification())
					&& (m_b_SendTouchEvent)){

				// イベント送信
				m_c_EventSend.touch(
						(byte)88,
						(short)c_TouchPoint.x,
						(short)c_TouchPoint.y);

				// 処理開始時の時間をログに書き込む
				m_c_KMPanelLog.setPerformanceLog(ALBC_KMPanelLog.ALBD_LogType_EndGeometryTransfer);

			}
		}
	}

	/**
	 * 指定された座標がドラッグの開始に必要な座標から移動しているかを調べる<br>
	 *
	 * @param si_BeforeX 前回の座標X
	 * @param si_BeforeY 前回の座標Y
	 * @param si_AfterX 現在の座標X
	 * @param si_AfterY 現在の座標Y
	 * @param si_Threshold 判定に用いるしきい値(距離の2乗)
	 * @return boolean ドラッグに必要なスクリーン座標上の移動ができたとき：true
	 */
	private boolean isMoveThreshold(
			int si_BeforeX,
			int si_BeforeY,
			int si_AfterX,
			int si_AfterY,
			int si_Threshold){

		// しきい値判定
		double d_Dist = (Math.pow(si_BeforeX - si_AfterX, 2) + Math.pow(si_BeforeY - si_AfterY, 2));

		// Squared distance is compared with a squared threshold, so no square root is needed.
		// Example: a move of (6, 8) gives 36 + 64 = 100, which is not below
		// AUIE_DragStartThreshold (100), so a 10-pixel move counts.
		if(d_Dist < si_Threshold){

			return false;
		}

		return true;
	}

	/**
	 * 指をドラッグしたときの移動を行う<br>
	 *
	 * @param si_ScreenTouchX 画面上のドラッグ操作が行われたX座標
	 * @param si_ScreenTouchY 画面上のドラッグ操作が行われたY座標
	 * @param c_MfpTouchPoint MFP画面上の座標(等倍の場合ドラッグ移動イベント送信時に使用)
	 */
	private void drag(
			int si_ScreenTouchX,
			int si_ScreenTouchY,
			Point c_MfpTouchPoint){

		// ドラッグ開始を行うためのしきい値
		int	si_Threshold = AUIE_DragStartThreshold;


		// MFP座標が取得できないときは処理を行わない
		if(c_MfpTouchPoint != null){


			// 等倍のとき
			if(m_c_Geometry.isSameMagnification()){

				// タッチカウントで変更するバージョン
				if((m_b_DragMoveFlg == true)
						|| (isMoveThreshold(
								si_ScreenTouchX,
								si_ScreenTouchY,
								m_c_LastTouchPoint.x,
								m_c_LastTouchPoint.y,
								si_Threshold) == true)){

					// Latches until case 84 clears it, so once the threshold is crossed every
					// later move sends a drag, even a small one. m_c_LastTouchPoint is not updated
					// in this branch, so the first check measures from the touch-down point.
					m_b_DragMoveFlg = true;

					// シングルタッチの遅延を行っているときはシングルタッチを送る
					sendSingleTouch();

					// ドラッグ情報の送信
					sendTouchDragEvent(c_MfpTouchPoint);
				}
			}
			// 移動バージョン
			else{

				// After panning has started the threshold drops from 100 to 25, that is from 10 to
				// 5 pixels, measured from the point of the last applied pan.
				if(m_b_DragMoveFlg == true){

					si_Threshold = AUIE_DragMoveThreshold;
				}

				// 前回の座標からしきい値分離れているとき
				if(isMoveThreshold(
						si_ScreenTouchX,
						si_ScreenTouchY,
						m_c_LastTouchPoint.x,
						m_c_LastTouchPoint.y,
						si_Threshold) == true){


					// Panning must not leave a touch active on the MFP. If the delayed touch was
					// already sent, it is released (only when m_b_SendTouchEvent is set); if it is
					// still pending, clearing the flag drops it. The image then moves by the
					// change since the last saved point, and saving the new point keeps each move
					// incremental.
					m_b_DragMoveFlg = true;

					// TouchReleaseを処理する
					if(m_b_TouchWait == false){

						// タッチ解除を送る
						sendTouchReleaseEvent(c_MfpTouchPoint);
					}
					else{

						// シングルタッチを送らない
						m_b_TouchWait = false;
					}

					// 動かす場所の更新
					m_c_Geometry.move(
							si_ScreenTouchX - m_c_LastTouchPoint.x,
							si_ScreenTouchY - m_c_LastTouchPoint.y);

					// 表示のリクエスト
					m_c_ImageViewDraw.drawRequest(true);

					// 座標を保存する
					m_c_LastTouchPoint.set(
							si_ScreenTouchX,
							si_ScreenTouchY);
				}
			}

		}
	}

	/**
	 * シングルタッチの待ち時間を作る<br>
	 */
	private void startDelaySendTouchEvent(){

		Message	c_Message = m_c_Handler.obtainMessage(AUID_MsgSendSingleTouchEvent);

		// 等倍のタッチ時間を基準とする
		int si_DelayTime = AUID_TouchWaitTime;

		// 等倍ではないとき遅延時間は多くとる
		if(m_c_Geometry.isSameMagnification() == false){

			// When zoomed, the wait is 100 ms instead of 10 ms, which gives a drag more time to
			// turn into a pan before a touch reaches the MFP.
			si_DelayTime = AUID_ExpandedTouchWaitTime;
		}

		// Cancelling only clears m_b_TouchWait. Any earlier queued message is removed here, and
		// when the new one fires it sends nothing unless the flag is still set.
		m_c_Handler.removeMessages(AUID_MsgSendSingleTouchEvent);
		m_c_Handler.sendMessageDelayed(c_Message,si_DelayTime);
		// Whichever comes first (the timer, a drag at 1:1 or a release) calls sendSingleTouch and
		// uses this flag; later callers find it clear and send nothing.
		m_b_TouchWait = true;
	}


	/**
	 * シングルタッチを送る<br>
	 *
	 */
	private void sendSingleTouch(){

		// stopDelaySendTouchEvent returns true at most once per pending wait, so the delayed touch
		// is sent at most once. It uses the touch-down point, mapped with the geometry as it is
		// now.
		if(stopDelaySendTouchEvent() == true){

			sendTouchEvent(m_c_Geometry.calcNotifyGeometry(
					m_c_FirstSingleTouchPoint.x,
					m_c_FirstSingleTouchPoint.y));
		}
	}


// -------------------------------- イベントの終了処理 ---------------------------
	/**
	 * コネクション終了時の後始末を行う<br>
	 *
	 * @param sb_Mode 遷移方法の種類
	 * @param sb_Reason 終了理由
	 */
	public void execEndProc(
			byte sb_Mode,
			byte sb_Reason){

		// Socketクローズ中でないとき
		if(m_bl_SocketCloseWaitFlag == false){

			// Only mode 0 releases the last touched point first. The release goes out only if a
			// touch had been sent.
			if(sb_Mode == 0){

				if(m_c_Geometry != null){

					if(m_c_LastTouchPoint != null){

						// タッチされている状態を終了する
						sendTouchReleaseEvent(
								m_c_Geometry.calcNotifyGeometry(
										m_c_LastTouchPoint.x,
										m_c_LastTouchPoint.y));
					}
				}
			}

			// イベント送信停止処理
			m_c_EventSend.disconnect(sb_Reason);
			Log.d("ImageViewTouchEvent","execEndProc:Reason = " + sb_Reason);

			// 少し待ってからSocketをクローズ
			Message	c_Message = m_c_Handler.obtainMessage(AUID_MsgCloseSocket);
			// handleMessage closes the socket 500 ms later and clears m_bl_SocketCloseWaitFlag.
			m_c_Handler.sendMessageDelayed(c_Message,AUID_SocketCloseWaitTime);

			// While this is set, repeated calls do nothing until the delayed close has run.
			synchronized(m_c_SocketCloseLock){

				m_bl_SocketCloseWaitFlag = true;
			}
		}
	}

	/**
	 * 遅延しているシングルタッチの送信を停止する<br>
	 *
	 * @return 遅延中のシングルタッチを停止したとき：true
	 */
	private boolean stopDelaySendTouchEvent(){

		boolean b_Success = false;

		// 移動待ち始めているとき
		if(m_b_TouchWait == true){

			// 停止を行う
			m_b_TouchWait = false;
			b_Success = true;
		}

		return b_Success;
	}

	/**
	 * Handles the gesture state itself first, then passes the event to the scale and gesture
	 * detectors. It returns true for one or two pointers and false otherwise.
	 */
	@Override
	public boolean onTouch(
			View c_View,
			MotionEvent c_MotionEvent){

		boolean b_Result = false;

		// Reset on every event, including ones rejected below.
		m_c_TimerWakeup.reset();

		// タッチ情報を取得
		int si_TouchCount = c_MotionEvent.getPointerCount();


		// 取得できたときのみ処理を行う
		// タッチ数が一致しないものはおかしな動作をするので対策する
		if((si_TouchCount <= AUIE_TouchCountMax)
				&& (si_TouchCount > 0)){

			// 処理開始時の時間をログに書き込む
			m_c_KMPanelLog.setPerformanceLog(ALBC_KMPanelLog.ALBD_LogType_StartGeometryTransfer);

			// タッチ時の情報を取得する
			int			si_EventKind 	= c_MotionEvent.getAction();
			int			si_ActionIndex 	= c_MotionEvent.getActionIndex();
			int 		si_ActionMasked =c_MotionEvent.getActionMasked();
			byte 		sb_TouchKind = convertActionToTouchKind(
							si_EventKind,
							si_ActionIndex,
							si_ActionMasked);


			// Single-touch handling always uses pointer 0. The mapped point may be null, and every
			// send method checks for that.
			int			si_DragMoveX = (int)c_MotionEvent.getX(0);
			int			si_DragMoveY = (int)c_MotionEvent.getY(0);
			Point		c_MfpTouchPoints = m_c_Geometry.calcNotifyGeometry(si_DragMoveX, si_DragMoveY);

			// 同時押しのときは2点目の座標も取る
			if(si_TouchCount > 1){

				// With a single finger the pinch arrays keep their last two-finger values.
				for(int si_Idx = 0;si_Idx < si_TouchCount;si_Idx++){

					m_c_PinchTouchPoint[si_Idx].set(
							(int)c_MotionEvent.getX(si_Idx),
							(int)c_MotionEvent.getY(si_Idx));
				}
			}

			switch(sb_TouchKind){

			// A first finger records the down point and starts the delay. A second finger cancels
			// a touch still waiting, so a pinch never sends it.
			case 82:



				// 1点がタッチしたときのみ処理する
				if(si_TouchCount == 1){

					m_c_FirstSingleTouchPoint.set(
							si_DragMoveX,
							si_DragMoveY);
					m_c_LastTouchPoint.set(
							si_DragMoveX,
							si_DragMoveY);

					// タッチイベントを直接は送らない
					// 連続でタッチされるか１点以上のタッチがあるなら少し待つ
					startDelaySendTouchEvent();

					// 前回のタッチオブジェクトの数
					m_si_LastTouchCount = 1;
				}
				// 同時押しのときは、シングルタッチの遅延をなくす
				else{

					// 遅延している場合はシングルタッチの送信を行わない
					stopDelaySendTouchEvent();
				}

				break;

			// Reached when the last finger lifts. A pending touch is sent before the release, so a
			// quick tap still reaches the MFP as touch then release. Example: lifting 5 ms after
			// the down at 1:1 sends both at once, and the handler message that fires later finds
			// the flag clear.
			case 84:

				// タッチのホールドを解除する
				m_b_DragMoveFlg = false;

				// シングルタッチを送る. A cancelled gesture drops a touch not sent yet.
				if (si_EventKind == MotionEvent.ACTION_CANCEL) {
					stopDelaySendTouchEvent();
				} else {
					sendSingleTouch();
				}

				// タッチの解除結果を送る
				sendTouchReleaseEvent(c_MfpTouchPoints);

				// オブジェクト数をリセットする
				m_si_LastTouchCount = 0;
				break;

			case 88:

				// 動きがあったときの移動
				if(m_si_LastTouchCount != si_TouchCount){

					// 追加されたときの動き
					if(si_TouchCount == 1){
						// Going back from two fingers to one resets the base point, so the next
						// drag does not jump by the distance the fingers moved during the pinch.
						m_c_LastTouchPoint.set(si_DragMoveX,si_DragMoveY);
					}
					// 1点から2点にした場合に最初の1回は画像が動く可能性があるため
					// 次の動きないとき0だけにする
					if(si_TouchCount == 2){
						// onScale skips its first callback after this, and onScaleBegin releases
						// the point saved here. That point may still be null if scaling starts
						// first; the release then does nothing.
						m_b_PassChangeScale = true;
						m_c_PinchMfpTouchPoint = c_MfpTouchPoints;
					}
				}

				// 1点にタッチされているときのみ処理を行う
				if(si_TouchCount == 1){

					// ドラッグ処理を行う
					drag(
							si_DragMoveX,
							si_DragMoveY,
							c_MfpTouchPoints);
				}

				// 今回のタッチオブジェクトの数
				m_si_LastTouchCount = si_TouchCount;

				break;

			// Second-finger lifts and other actions only reach the detectors below.
			default:

				break;
			}

			// 各種イベントを処理する
			b_Result = m_c_ScaleGestureDetector.onTouchEvent(c_MotionEvent);
			b_Result = m_c_GestureDetector.onTouchEvent(c_MotionEvent);
			// Both detectors always see the event, but their results are overwritten, so the view
			// keeps receiving the whole gesture.
			b_Result = true;
		}
		else{

			// 各種イベントを処理する
			b_Result = m_c_ScaleGestureDetector.onTouchEvent(c_MotionEvent);
			// With more than two pointers (or none), only the scale detector sees the event, and
			// false is returned.
			b_Result = false;
		}

		// 処理を組み込んだことを通知する
		return b_Result;
	}

	// ----------------------------- OnGestureListenerの実装部分 --------------------------

	// DoubleTapイベントが終了したときに一度だけ呼ばれる
	@Override
	public boolean onDoubleTap(MotionEvent c_Event) {

		return true;
	}

	// OnDoubleTapのイベント取得用
	@Override
	public boolean onDoubleTapEvent(MotionEvent c_Event) {

		// ダブルタップが成立したときのみ処理
		if(c_Event.getAction() == MotionEvent.ACTION_UP){

			// 引き伸ばしをリセットする
			m_c_Geometry.resetGeometry();

			// 画像の読み直しが必要
			m_c_ImageViewDraw.drawRequest(true);

		}

		// The reset runs only on the second tap's ACTION_UP, after which the image is redrawn at
		// its reset size.
		return true;
	}

	// 単体出の接触が発生したとき
	@Override
	public boolean onSingleTapConfirmed(MotionEvent c_Event) {

		// onTouchイベントで対処しているためここでは処理しない
		return true;
	}

	// 何かの接触が発生したとき
	@Override
	public boolean onDown(MotionEvent c_Event) {

		return true;
	}

	// フリックされたとき
	@Override
	public boolean onFling(
			MotionEvent c_StartEvent,
			MotionEvent c_NowEvent,
			float f_VelocityX,
			float f_VelocityY) {

		// 移動はonTouchで処理する
		return true;
	}

	// 触っている時間が長いとき
	@Override
	public void onLongPress(MotionEvent c_Event) {

		// 処理しない
	}

	/* onTouchで対応するイベントのため未使用 */
	// ドラッグ時の情報をもらう
	@Override
	public boolean onScroll(
			MotionEvent c_StartEvent,
			MotionEvent c_NowEvent,
			float f_DistanceX,
			float f_DistanceY) {

		// 移動は先にonTouchで処理する
		return true;
	}

	// なにか触ったときのイベントを正確に取得したいとき
	@Override
	public void onShowPress(MotionEvent c_Event) {

		// onTouchで処理するのでここでは何もしない
	}

	// 何かの接触が終了したとき
	@Override
	public boolean onSingleTapUp(MotionEvent c_Event) {

		// 処理しない
		return true;
	}

	// ----------------------------- OnScaleGestureListenerの実装部分 --------------------------

	private double m_d_PinchScale = 1.0;

	// ピンチが発生したとき
	@Override
	public boolean onScaleBegin(ScaleGestureDetector c_Detector) {

		// Starts the accumulated factor again at 1.0 and releases any touch already sent, so a
		// pinch never leaves the MFP touched.
		m_d_PinchScale = 1.0;

		// ピンチ中のタッチ解除を送る
		sendTouchReleaseEvent(m_c_PinchMfpTouchPoint);

		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector c_Detector) {

	}

	// ピンチの時実行される
	@Override
	public boolean onScale(ScaleGestureDetector c_Detector) {

		// 倍化率を取得
		double d_Scale = c_Detector.getScaleFactor();

		// Factors from callbacks skipped below stay in this product and are applied together
		// later. Example: 1.02 and 1.03 skipped, then 1.05 applied, gives about 1.103.
		m_d_PinchScale *= d_Scale;		// 倍化率の累積(1を基準とする)
		// しきい値以上の移動がないときは倍化率を反映しない
		{

			// 大きさが変化したときの最初で動かさないようにする
			if(m_b_PassChangeScale == true){

				// The first callback after a second finger lands only takes the current points as
				// the baseline, so the image does not jump.
				m_b_PassChangeScale = false;

				// 座標を最後の値に合わせる
				for(int si_Idx = 0 ; si_Idx < AUIE_TouchCountMax ; si_Idx++){

					// 座標を最後の値として保存
					m_c_LastPinchTouchPoint[si_Idx].set(
							m_c_PinchTouchPoint[si_Idx].x,
							m_c_PinchTouchPoint[si_Idx].y);
				}

				return true;
			}
			// 指の移動があるかを調べる
			else{


				boolean	bl_ThresholdFlg = false;

				// 同時押しのすべてがしきい値をこえていなければ何もしない
				for(int si_Idx = 0 ; si_Idx < AUIE_TouchCountMax ; si_Idx++){

					// Continues as soon as any one finger has moved at least 10 pixels (squared
					// 100) since the last applied update.
					boolean	bl_Threshold =  isMoveThreshold(
							m_c_PinchTouchPoint[si_Idx].x,
							m_c_PinchTouchPoint[si_Idx].y,
							m_c_LastPinchTouchPoint[si_Idx].x,
							m_c_LastPinchTouchPoint[si_Idx].y,
							AUIE_DragStartThreshold);


					// しきい値を超えていたら成功にして抜ける
					if(bl_Threshold == true){

						// 処理を続ける
						bl_ThresholdFlg = true;
						break;
					}
				}

				// しきい値に満たないときは何もしない
				if(bl_ThresholdFlg == false){

					// Returns without resetting the factor or the baseline, so small moves add up
					// until one crosses the threshold.
					return true;
				}
				// 1点目の移動を取得
				int	si_MoveX = m_c_PinchTouchPoint[0].x - m_c_LastPinchTouchPoint[0].x;
				// The first finger's movement is passed as the pan, together with its position and
				// the accumulated scale.
				int	si_MoveY = m_c_PinchTouchPoint[0].y - m_c_LastPinchTouchPoint[0].y;

				// 座標を更新
				m_c_Geometry.updateMagnification(
					m_d_PinchScale,
					m_c_PinchTouchPoint[0].x,
					m_c_PinchTouchPoint[0].y,
					si_MoveX,
					si_MoveY);

				// 表示のリクエスト
				m_c_ImageViewDraw.drawRequest(true);


			}


		}

		// 倍化率を初期値にする
		m_d_PinchScale = 1.0;

		// 座標を最後の値として保存
		for(int si_Idx = 0 ; si_Idx < AUIE_TouchCountMax ; si_Idx++){

			// The baseline for the next threshold check is the set of points just applied.
			m_c_LastPinchTouchPoint[si_Idx].set(
					m_c_PinchTouchPoint[si_Idx].x,
					m_c_PinchTouchPoint[si_Idx].y);
		}

		return true;
	}


	/**
	 * メッセージ実行<br>
	 * 各イベントを実行する<br>
	 *
	 * @param c_Msg	実行するメッセージ
	 * @return true 実装あり
	 */
	@Override
	public boolean handleMessage(Message c_Msg){

		boolean bl_Result = false;

		switch(c_Msg.what){

		// シングルタッチを送る
		case AUID_MsgSendSingleTouchEvent:

			// Sends the delayed touch only if m_b_TouchWait is still set when the timer fires.
			sendSingleTouch();
			bl_Result = true;
			break;

		// Socketクローズメッセージ
		case AUID_MsgCloseSocket:

			if(m_c_MfpNet != null) {

				// SocketをCloseする
				m_c_MfpNet.closeSocketByDelay();
			}

			synchronized(m_c_SocketCloseLock){

				// Allows execEndProc to run again.
				m_bl_SocketCloseWaitFlag = false;
			}
			bl_Result = true;
			break;

		default:
			break;
		}

		// Returning false for an unknown what lets the Handler fall back to its own handleMessage.
		return bl_Result;
	}

}
