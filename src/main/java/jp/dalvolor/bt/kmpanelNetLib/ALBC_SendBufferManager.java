/*
 * Keeps fixed pools of preallocated send-packet objects, one pool per outgoing packet kind, so
 * that packets are reused rather than built for each send. Each kind has a queue of idle objects
 * and a queue of handed-out objects, held in two BufferCollection instances. getDataStruct moves
 * an object from the idle queue to the handed-out queue, and release moves it back, so each object
 * sits in exactly one of the two. Each queue's capacity equals the number of objects built for its
 * kind, so the pools never grow, and clear tears both collections down for good.
 */
package jp.dalvolor.bt.kmpanelNetLib;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;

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
 * The queues are ArrayBlockingQueue instances built in fair mode, so several threads can acquire
 * and release at the same time, and threads blocked waiting for an object are served in arrival
 * order.
 */
public class ALBC_SendBufferManager
{
	//---送信パケット---------------------------------------------------------------------
	/**
	 * 通常の送信パケットのキューサイズ
	 */
	private final static int ALBD_NormalQueueNum = 50;
	
	/**
	 * ブザーの送信パケットのキューサイズ
	 */
	private final static int ALBD_BuzzerCustomQueueNum = 2;
	
	/**
	 * 接続系の送信パケットのキューサイズ
	 */
	private final static int ALBD_ConnectQueueNum = 5;
	
	/**
	 * ソケット上のデータバッファを各種情報要求などのRequest、スレッドキック
	 * など特に送信バッファなどを大量に積む必要のないものを預かるキューサイズ
	 */
	private final static int ALBD_SmallQueueNum = 10;



	//==================================================================================
	//変数宣言

	private BufferCollection m_c_UnusedSendBuffer = null;

	/**
	 * Holds the objects given out by getDataStruct that are not yet released; release accepts only
	 * an object it finds here, which is what makes a second release of the same object fail.
	 */
	private BufferCollection m_c_UsedSendBuffer = null;

	//==================================================================================
	//コンストラクタ
	public ALBC_SendBufferManager()
	{
		// Both collections get the same capacities; the idle one is filled below and the
		// handed-out one starts empty.
		m_c_UnusedSendBuffer = new BufferCollection();
		m_c_UsedSendBuffer = new BufferCollection();

		//---構造体のクラスを作成-----------------------------------------------

		for (int si_Idx=0; si_Idx< ALBD_ConnectQueueNum; ++si_Idx)
		{
			//
			//接続用BackBuffer
			//
			m_c_UnusedSendBuffer.m_c_ConnectCheckQueue.add(new ALBC_SendConnectCheckStruct(this));
			m_c_UnusedSendBuffer.m_c_DisconnectQueue.add(new ALBC_SendDisconnectStruct(this));
			m_c_UnusedSendBuffer.m_c_KeepAliveQueue.add(new ALBC_SendKeepAliveStruct(this));
		}

		// Each loop count must not exceed the capacity its queue gets in BufferCollection, because
		// add throws IllegalStateException on a full ArrayBlockingQueue and would abort the
		// constructor. A smaller count would only leave a smaller pool.
		for (int si_Idx=0; si_Idx< ALBD_BuzzerCustomQueueNum; ++si_Idx)
		{
			//
			//ブザー用BackBuffer
			//
			m_c_UnusedSendBuffer.m_c_BuzzerListQueue.add(new ALBC_SendBuzzerListStruct(this));
			m_c_UnusedSendBuffer.m_c_NotifyBuzzerSetQueue.add(new ALBC_SendNotifyBuzzerSetStruct(this));

		}

		// The five general kinds get 50 objects each, 250 in all. With 5 x 3 connection objects, 2
		// x 2 buzzer objects and 10 x 3 small objects, the constructor builds 299 objects up
		// front.
		for (int  si_Idx=0; si_Idx<ALBD_NormalQueueNum; ++si_Idx)
		{
			//
			//汎用BackBuffer
			//
			m_c_UnusedSendBuffer.m_c_TouchQueue.add(new ALBC_SendTouchStruct(this));
			// Every struct is built with a reference to this manager.
			m_c_UnusedSendBuffer.m_c_PlayVoiceCompQueue.add(new ALBC_SendPlayVoiceCompleteStruct(this));
			m_c_UnusedSendBuffer.m_c_PlayBuzzerCompQueue.add(new ALBC_SendPlayBuzzerCompleteStruct(this));
			m_c_UnusedSendBuffer.m_c_OutkeyEventQueue.add(new ALBC_SendOutkeyEventStruct(this));
			m_c_UnusedSendBuffer.m_c_ImeTextQueue.add(new ALBC_SendImeTextStruct(this));
		}

		for (int si_Idx=0; si_Idx< ALBD_SmallQueueNum; ++si_Idx)
		{
			//
			//小サイズBackBuffer
			//
			m_c_UnusedSendBuffer.m_c_AdrInfoQueue.add(new ALBC_SendAddressInfoStruct(this));
			m_c_UnusedSendBuffer.m_c_ImgRecvCompleteQueue.add(new ALBC_SendImgRecvCompleteStruct(this));
			m_c_UnusedSendBuffer.m_c_FuncInfoQueue.add(new ALBC_SendFuncUpdateInfoStruct(this));
		}
	}

	/**
	 * バッファ取得
	 * @param	si_DataId	データID
	 * @return	送信パケットクラス
	 */
	public ALBC_PacketCreate getDataStruct(int si_DataId)
	{
		// Stays null when si_DataId matches no case, so an unknown ID returns null at once,
		// without blocking and without touching any queue.
		ALBC_PacketCreate c_SendPacket = null;

		switch (si_DataId)
		{
			// Both connect-check IDs draw from the same pool of 5 ALBC_SendConnectCheckStruct
			// objects.
			case ALBC_MFPNet.ALBE_SendConnectCheck:
			case ALBC_MFPNet.ALBE_SendConnectCheckWithMode:
			{
				try
				{
					// take blocks while the idle queue is empty and has no timeout. With all 5
					// objects out, the caller waits here until another thread releases one.
					c_SendPacket = m_c_UnusedSendBuffer.m_c_ConnectCheckQueue.take();
					// This offer always finds room. The handed-out queue has the pool's capacity
					// and only ever receives objects just taken from the idle queue, so its size
					// never exceeds the pool size. That is why its result can go unchecked.
					m_c_UsedSendBuffer.m_c_ConnectCheckQueue.offer((ALBC_SendConnectCheckStruct)c_SendPacket);
				}
				catch (InterruptedException e){
					// Reached when the waiting thread is interrupted. Nothing was taken, so both
					// queues are unchanged, and the interrupt ends up only as a log line and a
					// null result.
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc " +
									 "( InterruptedException ) [" +
									 e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e){
					// In this method a NullPointerException can only come from a null collection
					// or queue field, as after clear(). The call then returns null instead of
					// throwing.
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc " +
									 "( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}

			case ALBC_MFPNet.ALBE_SendDisconnect:
			{
				try
				{
					// Same take-then-offer move as above, on the disconnect pool of 5.
					c_SendPacket = m_c_UnusedSendBuffer.m_c_DisconnectQueue.take();
					m_c_UsedSendBuffer.m_c_DisconnectQueue.offer((ALBC_SendDisconnectStruct)c_SendPacket);
				}
				catch (InterruptedException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc " +
									 "( InterruptedException ) [" +
									 e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc " +
									 "( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}

			case ALBC_MFPNet.ALBE_SendKeepAlive:
			{
				try
				{
					// The keep-alive pool also has only 5 objects, so a sixth keep-alive acquired
					// before any release blocks here.
					c_SendPacket = m_c_UnusedSendBuffer.m_c_KeepAliveQueue.take();
					m_c_UsedSendBuffer.m_c_KeepAliveQueue.offer((ALBC_SendKeepAliveStruct)c_SendPacket);
				}
				catch (InterruptedException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc " +
									 "( InterruptedException ) [" +
									 e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc " +
									 "( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendDisplayTouch:
			{
				try
				{
					// Touch objects come from a pool of 50; the caller blocks only when all 50 are
					// out.
					c_SendPacket = m_c_UnusedSendBuffer.m_c_TouchQueue.take();
					m_c_UsedSendBuffer.m_c_TouchQueue.offer((ALBC_SendTouchStruct)c_SendPacket);
				}
				catch (InterruptedException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc " +
									 "( InterruptedException ) [" +
									 e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendPlayVoiceComplete:
			{
				try
				{
					c_SendPacket = m_c_UnusedSendBuffer.m_c_PlayVoiceCompQueue.take();
					m_c_UsedSendBuffer.m_c_PlayVoiceCompQueue.offer((ALBC_SendPlayVoiceCompleteStruct)c_SendPacket);
				}
				catch (InterruptedException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc " +
									 "( InterruptedException ) [" +
									 e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc " +
									 "( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendSetBuzzerList:
			{
				try
				{
					// With only 2 buzzer-list objects, a third acquire without a release waits
					// here until one is released.
					c_SendPacket = m_c_UnusedSendBuffer.m_c_BuzzerListQueue.take();
					m_c_UsedSendBuffer.m_c_BuzzerListQueue.offer((ALBC_SendBuzzerListStruct)c_SendPacket);
				}
				catch (InterruptedException e)
				{
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( InterruptedException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e)
				{
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendNotifyBuzzerCustomSet:
			{
				try
				{
					// The NotifyBuzzerSet pool is the other 2-slot pool and behaves the same way.
					c_SendPacket = m_c_UnusedSendBuffer.m_c_NotifyBuzzerSetQueue.take();
					m_c_UsedSendBuffer.m_c_NotifyBuzzerSetQueue.offer((ALBC_SendNotifyBuzzerSetStruct)c_SendPacket);
				}
				catch (InterruptedException e)
				{
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc " +
									 "( InterruptedException ) [" +
									 e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e)
				{
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc " +
									 "( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendPlayBuzzerComplete:
			{
				try
				{
					c_SendPacket = m_c_UnusedSendBuffer.m_c_PlayBuzzerCompQueue.take();
					m_c_UsedSendBuffer.m_c_PlayBuzzerCompQueue.offer((ALBC_SendPlayBuzzerCompleteStruct)c_SendPacket);
				}
				catch (InterruptedException e)
				{
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( InterruptedException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendOutkeyEvent:
			{
				try
				{
					// The out-key event pool holds 50 objects, like touch.
					c_SendPacket = m_c_UnusedSendBuffer.m_c_OutkeyEventQueue.take();
					m_c_UsedSendBuffer.m_c_OutkeyEventQueue.offer((ALBC_SendOutkeyEventStruct)c_SendPacket);
				}
				catch (InterruptedException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( InterruptedException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendImeText:
			{
				try
				{
					c_SendPacket = m_c_UnusedSendBuffer.m_c_ImeTextQueue.take();
					m_c_UsedSendBuffer.m_c_ImeTextQueue.offer((ALBC_SendImeTextStruct)c_SendPacket);
				}
				catch (InterruptedException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( InterruptedException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendAddressInfo:
			{
				try
				{
					// The address-info pool is one of the three 10-object pools.
					c_SendPacket = m_c_UnusedSendBuffer.m_c_AdrInfoQueue.take();
					m_c_UsedSendBuffer.m_c_AdrInfoQueue.offer((ALBC_SendAddressInfoStruct)c_SendPacket);
				}
				catch (InterruptedException e)
				{
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( InterruptedException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e)
				{
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendImgRecvComplete:
			{
				try
				{
					c_SendPacket = m_c_UnusedSendBuffer.m_c_ImgRecvCompleteQueue.take();
					m_c_UsedSendBuffer.m_c_ImgRecvCompleteQueue.offer((ALBC_SendImgRecvCompleteStruct)c_SendPacket);
				}
				catch (InterruptedException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( InterruptedException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendFuncUpdateInfo:
			{
				try{
					// Last case; an ID not listed in this switch falls through with c_SendPacket
					// still null.
					c_SendPacket = m_c_UnusedSendBuffer.m_c_FuncInfoQueue.take();
					m_c_UsedSendBuffer.m_c_FuncInfoQueue.offer((ALBC_SendFuncUpdateInfoStruct)c_SendPacket);
				}
				catch (InterruptedException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( InterruptedException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				catch (NullPointerException e){
					Log.e ("KMPanel", "ALBC_PacketCreate#getDataStruc" +
									 " ( NullPointerException ) [" + e.getMessage() + "]");
					c_SendPacket = null;
				}
				break;
			}
		}

		// Null here means an unknown ID or a caught exception; in both cases no object was moved
		// between queues.
		if (c_SendPacket != null)
		{
			// Runs on every object handed out, fresh or reused, after it is already recorded in
			// the handed-out queue. Each caller therefore receives it in the state clearDataArea
			// leaves.
			c_SendPacket.clearDataArea();
		}
		// The caller must pass the object back to release when done. An unreturned object stays in
		// the handed-out queue, and once every object of a kind is held, getDataStruct blocks for
		// that kind.
		return c_SendPacket;
	}

	/**
	 * 送信パケットの解放
	 * @param	c_PacketCreate	送信パケット
	 * @return	成功か失敗かを戻す
	 */
	protected boolean release(ALBC_PacketCreate c_PacketCreate)
	{
		// Stays false for an ID with no case, for a class that does not match the ID, or for an
		// object that is not in the handed-out queue.
		boolean b_Success = false;
		// The pool is picked by the object's own data ID; the class check under each case then
		// guards the cast.
		switch (c_PacketCreate.getDataId())
		{
			case ALBC_MFPNet.ALBE_SendConnectCheck:
			case ALBC_MFPNet.ALBE_SendConnectCheckWithMode:
			{
				// A data ID that disagrees with the object's class skips the move and reports
				// false, instead of throwing ClassCastException.
				if (c_PacketCreate instanceof ALBC_SendConnectCheckStruct)
				{
					// remove matches by equals and returns false when the object is absent, for
					// example on a second release or for an object not taken from this manager.
					// The idle queue is then left alone, so it can never hold a duplicate.
					b_Success = m_c_UsedSendBuffer.m_c_ConnectCheckQueue.remove(c_PacketCreate);
					if (b_Success) {
						// The idle queue always has room here, since idle plus handed-out never
						// exceeds the capacity and one object just left the handed-out queue. The
						// offer returns true without blocking and wakes a thread waiting in take
						// on this pool, if any.
						b_Success = m_c_UnusedSendBuffer.m_c_ConnectCheckQueue.offer((ALBC_SendConnectCheckStruct)c_PacketCreate);
					}
				}
				break;
			}

			case ALBC_MFPNet.ALBE_SendDisconnect:
			{
				if (c_PacketCreate instanceof ALBC_SendDisconnectStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_DisconnectQueue.remove(c_PacketCreate);
					if (b_Success) {
						b_Success = m_c_UnusedSendBuffer.m_c_DisconnectQueue.offer((ALBC_SendDisconnectStruct)c_PacketCreate);
					}
				}
				break;
			}

			case ALBC_MFPNet.ALBE_SendKeepAlive:
			{
				if (c_PacketCreate instanceof ALBC_SendKeepAliveStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_KeepAliveQueue.remove(c_PacketCreate);
					if (b_Success) {
						b_Success = m_c_UnusedSendBuffer.m_c_KeepAliveQueue.offer((ALBC_SendKeepAliveStruct)c_PacketCreate);
					}
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendDisplayTouch:
			{
				if (c_PacketCreate instanceof ALBC_SendTouchStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_TouchQueue.remove(c_PacketCreate);
					// For touch objects a successful release frees one of the 50 slots for the
					// next getDataStruct.
					if (b_Success) {
						b_Success = m_c_UnusedSendBuffer.m_c_TouchQueue.offer((ALBC_SendTouchStruct)c_PacketCreate);
					}
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendPlayVoiceComplete:
			{
				if (c_PacketCreate instanceof ALBC_SendPlayVoiceCompleteStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_PlayVoiceCompQueue.remove(c_PacketCreate);
					if (b_Success) {
						b_Success = m_c_UnusedSendBuffer.m_c_PlayVoiceCompQueue.offer((ALBC_SendPlayVoiceCompleteStruct)c_PacketCreate);
					}
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendSetBuzzerList:
			{
				if (c_PacketCreate instanceof ALBC_SendBuzzerListStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_BuzzerListQueue.remove(c_PacketCreate);
					if (b_Success) {
						// Returning a buzzer-list object can unblock a getDataStruct waiting on
						// this 2-slot pool.
						b_Success = m_c_UnusedSendBuffer.m_c_BuzzerListQueue.offer((ALBC_SendBuzzerListStruct)c_PacketCreate);
					}
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendNotifyBuzzerCustomSet:
			{
				if (c_PacketCreate instanceof ALBC_SendNotifyBuzzerSetStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_NotifyBuzzerSetQueue.remove(c_PacketCreate);
					if (b_Success) {
						b_Success = m_c_UnusedSendBuffer.m_c_NotifyBuzzerSetQueue.offer((ALBC_SendNotifyBuzzerSetStruct)c_PacketCreate);
					}
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendPlayBuzzerComplete:
			{
				if (c_PacketCreate instanceof ALBC_SendPlayBuzzerCompleteStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_PlayBuzzerCompQueue.remove(c_PacketCreate);
					if (b_Success) {
						b_Success = m_c_UnusedSendBuffer.m_c_PlayBuzzerCompQueue.offer((ALBC_SendPlayBuzzerCompleteStruct)c_PacketCreate);
					}
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendOutkeyEvent:
			{
				if (c_PacketCreate instanceof ALBC_SendOutkeyEventStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_OutkeyEventQueue.remove(c_PacketCreate);
					if (b_Success) {
						b_Success = m_c_UnusedSendBuffer.m_c_OutkeyEventQueue.offer((ALBC_SendOutkeyEventStruct)c_PacketCreate);
					}
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendImeText:
			{
				if (c_PacketCreate instanceof ALBC_SendImeTextStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_ImeTextQueue.remove(c_PacketCreate);
					if (b_Success) {
						b_Success = m_c_UnusedSendBuffer.m_c_ImeTextQueue.offer((ALBC_SendImeTextStruct)c_PacketCreate);
					}
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendAddressInfo:
			{
				if (c_PacketCreate instanceof ALBC_SendAddressInfoStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_AdrInfoQueue.remove(c_PacketCreate);
					if (b_Success) {
						b_Success = m_c_UnusedSendBuffer.m_c_AdrInfoQueue.offer((ALBC_SendAddressInfoStruct)c_PacketCreate);
					}
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendImgRecvComplete:
			{
				if (c_PacketCreate instanceof ALBC_SendImgRecvCompleteStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_ImgRecvCompleteQueue.remove(c_PacketCreate);
					if (b_Success) {
						// Same remove-then-offer move for the 10-object image-receive-complete
						// pool.
						b_Success = m_c_UnusedSendBuffer.m_c_ImgRecvCompleteQueue.offer((ALBC_SendImgRecvCompleteStruct)c_PacketCreate);
					}
				}
				break;
			}
			case ALBC_MFPNet.ALBE_SendFuncUpdateInfo:
			{
				if (c_PacketCreate instanceof ALBC_SendFuncUpdateInfoStruct)
				{
					b_Success = m_c_UsedSendBuffer.m_c_FuncInfoQueue.remove(c_PacketCreate);
					if (b_Success) {
						b_Success = m_c_UnusedSendBuffer.m_c_FuncInfoQueue.offer((ALBC_SendFuncUpdateInfoStruct)c_PacketCreate);
					}
				}
				break;
			}
		}

		// One log line covers every failure path, giving the ID and the runtime class name so a
		// mismatched or repeated release can be traced.
		if (b_Success == false)
		{
			Log.e ("KMPanel", "ALBC_SendBufferManager#release not release DataID=" + c_PacketCreate.getDataId()+ " Object className=" + c_PacketCreate.getClass().getName());
		}
		// The argument must not be null and clear() must not have run. Both cases dereference null
		// and throw a NullPointerException, which this method does not catch; every other failure
		// comes back as false.
		return b_Success;

	}

	/**
	 * 解放処理
	 */
	public void clear()
	{
		// Clears the idle collection first, then the handed-out one. Every pooled object,
		// including ones callers still hold, lies in one of the two, so each gets its clear()
		// call.
		m_c_UnusedSendBuffer.clear();
		// Afterwards both fields are null: getDataStruct returns null through its
		// NullPointerException catch, while release and a second clear throw.
		m_c_UnusedSendBuffer =null;
		m_c_UsedSendBuffer.clear();
		m_c_UsedSendBuffer = null;
	}

	/**
	 *	コレクションバッファー
	 */
	private static class BufferCollection
	{
		/**
		 * 接続チェック
		 */
		protected ArrayBlockingQueue<ALBC_SendConnectCheckStruct> m_c_ConnectCheckQueue = null;
		
		/**
		 * ATOUCH
		 */
		protected ArrayBlockingQueue<ALBC_SendTouchStruct> m_c_TouchQueue = null;
		
		/**
		 * 切断
		 */
		protected ArrayBlockingQueue<ALBC_SendDisconnectStruct> m_c_DisconnectQueue = null;
		
		/**
		 * 再生完り
		 */
		protected ArrayBlockingQueue<ALBC_SendPlayVoiceCompleteStruct> m_c_PlayVoiceCompQueue = null;
		
		/**
		 * ブザーリスト
		 */
		protected ArrayBlockingQueue<ALBC_SendBuzzerListStruct> m_c_BuzzerListQueue = null;


		/**
		 * Idle or handed-out NotifyBuzzerSet objects, sized by ALBD_BuzzerCustomQueueNum (2).
		 */
		protected ArrayBlockingQueue<ALBC_SendNotifyBuzzerSetStruct> m_c_NotifyBuzzerSetQueue = null;
		
		/**
		 * 再生完り
		 */
		protected ArrayBlockingQueue<ALBC_SendPlayBuzzerCompleteStruct> m_c_PlayBuzzerCompQueue = null;
		
		/**
		 * キー
		 */
		protected ArrayBlockingQueue<ALBC_SendOutkeyEventStruct> m_c_OutkeyEventQueue = null;
		
		/**
		 * KeepAliveQueue
		 */
		protected ArrayBlockingQueue<ALBC_SendKeepAliveStruct> m_c_KeepAliveQueue = null;
		
		/**
		 * IME
		 */
		protected ArrayBlockingQueue<ALBC_SendImeTextStruct> m_c_ImeTextQueue = null;
		
		/**
		 * アドレス受信
		 */
		protected ArrayBlockingQueue<ALBC_SendAddressInfoStruct> m_c_AdrInfoQueue = null;
		
		/**
		 * 画像受信完り
		 */
		protected ArrayBlockingQueue<ALBC_SendImgRecvCompleteStruct> m_c_ImgRecvCompleteQueue = null;
		
		/**
		 * ファンクションアップデート受信
		 */
		protected ArrayBlockingQueue<ALBC_SendFuncUpdateInfoStruct> m_c_FuncInfoQueue = null;

		/**
		 * Each queue's capacity is the size constant of its kind's group, and the true argument
		 * selects fair ordering. The manager constructor fills the idle instance and relies on
		 * these capacities.
		 */
		public BufferCollection()
		{
			//--- 生成 ---------------------------------------------------------
			
			//
			//接続用BackBuffer
			//
			m_c_ConnectCheckQueue = new ArrayBlockingQueue<ALBC_SendConnectCheckStruct>(
												ALBC_SendBufferManager.ALBD_ConnectQueueNum,true);
			// Touch objects use the 50-slot normal size, although this sits under the connection
			// heading.
			m_c_TouchQueue = new ArrayBlockingQueue<ALBC_SendTouchStruct>(
												ALBC_SendBufferManager.ALBD_NormalQueueNum,true);
			
			//
			//切断用BackBuffer
			//
			m_c_DisconnectQueue = new ArrayBlockingQueue<ALBC_SendDisconnectStruct>(
												ALBC_SendBufferManager.ALBD_ConnectQueueNum,true);
			

			//
			//汎用BackBuffer
			//
			m_c_PlayVoiceCompQueue = new ArrayBlockingQueue<ALBC_SendPlayVoiceCompleteStruct>(
												ALBC_SendBufferManager.ALBD_NormalQueueNum,true);
			// Both buzzer queues use the 2-slot size, so at most two buzzer-list and two notify
			// objects can be out at once.
			m_c_BuzzerListQueue = new ArrayBlockingQueue<ALBC_SendBuzzerListStruct>(
												ALBC_SendBufferManager.ALBD_BuzzerCustomQueueNum,true);

			m_c_NotifyBuzzerSetQueue = new ArrayBlockingQueue<ALBC_SendNotifyBuzzerSetStruct>(
												ALBC_SendBufferManager.ALBD_BuzzerCustomQueueNum,true);

			m_c_PlayBuzzerCompQueue = new ArrayBlockingQueue<ALBC_SendPlayBuzzerCompleteStruct>(
												ALBC_SendBufferManager.ALBD_NormalQueueNum,true);
			
			//
			//汎用BackBuffer
			//
			m_c_OutkeyEventQueue = new ArrayBlockingQueue<ALBC_SendOutkeyEventStruct>(
												ALBC_SendBufferManager.ALBD_NormalQueueNum,true);
			
			//
			//KeepAliveBackBuffer
			//
			m_c_KeepAliveQueue = new ArrayBlockingQueue<ALBC_SendKeepAliveStruct>(
												ALBC_SendBufferManager.ALBD_ConnectQueueNum,true);

			m_c_ImeTextQueue = new ArrayBlockingQueue<ALBC_SendImeTextStruct>(
												ALBC_SendBufferManager.ALBD_NormalQueueNum,true);

			// The three small queues, address info, image-receive complete and function update,
			// take 10 objects each.
			m_c_AdrInfoQueue = new ArrayBlockingQueue<ALBC_SendAddressInfoStruct>(
												ALBC_SendBufferManager.ALBD_SmallQueueNum,true);

			m_c_ImgRecvCompleteQueue = new ArrayBlockingQueue<ALBC_SendImgRecvCompleteStruct>(
												ALBC_SendBufferManager.ALBD_SmallQueueNum,true);
			
			m_c_FuncInfoQueue = new ArrayBlockingQueue<ALBC_SendFuncUpdateInfoStruct>(
												ALBC_SendBufferManager.ALBD_SmallQueueNum,true);
		}

		/**
		 * 解放処理
		 */
		public void clear()
		{
			//---構造体のクラスを削除---------------------------------------------
			for (ALBC_PacketCreate c_Packet : m_c_ConnectCheckQueue)
			{
				// Each packet's own clear runs before the queue is emptied. Iteration over an
				// ArrayBlockingQueue is weakly consistent, so objects added or removed by another
				// thread during this loop may or may not be visited.
				c_Packet.clear();
			}
			m_c_ConnectCheckQueue.clear();
			// Nulling each queue means any later take, offer or remove on this collection throws
			// NullPointerException.
			m_c_ConnectCheckQueue = null;
			

			for (ALBC_PacketCreate c_Packet : m_c_TouchQueue)
			{
				c_Packet.clear();
			}
			m_c_TouchQueue.clear();
			m_c_TouchQueue = null;
			

			for (ALBC_PacketCreate c_Packet : m_c_DisconnectQueue)
			{
				c_Packet.clear();
			}
			m_c_DisconnectQueue.clear();
			m_c_DisconnectQueue = null;
			

			for (ALBC_PacketCreate c_Packet : m_c_PlayVoiceCompQueue)
			{
				c_Packet.clear();
			}
			m_c_PlayVoiceCompQueue.clear();
			m_c_PlayVoiceCompQueue = null;
			

			for (ALBC_PacketCreate c_Packet : m_c_BuzzerListQueue)
			{
				c_Packet.clear();
			}
			m_c_BuzzerListQueue.clear();
			m_c_BuzzerListQueue = null;

			for (ALBC_PacketCreate c_Packet : m_c_NotifyBuzzerSetQueue)
			{
				c_Packet.clear();
			}
			m_c_NotifyBuzzerSetQueue.clear();
			m_c_NotifyBuzzerSetQueue = null;
			

			for (ALBC_PacketCreate c_Packet : m_c_PlayBuzzerCompQueue)
			{
				c_Packet.clear();
			}
			m_c_PlayBuzzerCompQueue.clear();
			m_c_PlayBuzzerCompQueue = null;
			

			for (ALBC_PacketCreate c_Packet : m_c_KeepAliveQueue)
			{
				c_Packet.clear();
			}
			m_c_KeepAliveQueue.clear();
			m_c_KeepAliveQueue = null;
			

			for (ALBC_PacketCreate c_Packet : m_c_OutkeyEventQueue)
			{
				c_Packet.clear();
			}
			m_c_OutkeyEventQueue.clear();
			m_c_OutkeyEventQueue = null;
			

			for (ALBC_PacketCreate c_Packet : m_c_ImeTextQueue)
			{
				c_Packet.clear();
			}
			m_c_ImeTextQueue.clear();
			m_c_ImeTextQueue = null;
			

			for (ALBC_PacketCreate c_Packet : m_c_AdrInfoQueue)
			{
				c_Packet.clear();
			}
			m_c_AdrInfoQueue.clear();
			m_c_AdrInfoQueue = null;
			

			for (ALBC_PacketCreate c_Packet : m_c_ImgRecvCompleteQueue)
			{
				c_Packet.clear();
			}
			m_c_ImgRecvCompleteQueue.clear();
			m_c_ImgRecvCompleteQueue = null;
			

			for (ALBC_PacketCreate c_Packet : m_c_FuncInfoQueue)
			{
				c_Packet.clear();
			}
			m_c_FuncInfoQueue.clear();
			// Last of the thirteen queues; after this the collection holds no objects and has no
			// usable queues.
			m_c_FuncInfoQueue = null;
		}
	}
}
