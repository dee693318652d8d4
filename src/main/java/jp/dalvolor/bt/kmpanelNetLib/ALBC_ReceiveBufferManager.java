/*
 * Keeps fixed pools of preallocated receive-packet structs, one pool per received packet kind, so
 * incoming data is written into recycled objects rather than new ones. The constructor fills an
 * "unused" collection; getDataStruct moves a struct into the matching "used" collection, stamps it
 * with a rising receive ID and the data size, and returns it; release moves it back. Most kinds
 * use bounded fair ArrayBlockingQueues, so a request blocks while its pool is empty. Images use a
 * synchronized list instead, and reuse the newest handed-out struct when none are free. clear()
 * nulls the lock first, which turns both later getDataStruct and release calls into no-ops.
 */
package jp.dalvolor.bt.kmpanelNetLib;

import android.util.Log;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;

import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveAdrInfoCompleteStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveAudioPlayStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveAudioStopStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveBlinkLedStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveBuzzerCustomSetStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveBuzzerStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveBuzzerVolStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveConnectCheckStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveConnectTimeoutSetStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveDisconnectStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveExecApplicationStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImageConvertInfoStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImageStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImeStartTextStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImeStopStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveImeTextStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveKeepAliveStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveRecBuzzerListStruct;
import jp.dalvolor.bt.kmpanelNetLib.recvSt.ALBC_ReceiveSetLedStruct;

/**
 * Owns two BufferCollection instances with identical shape: m_c_UnusedReceiveBuffer holds free
 * structs and m_c_UsedReceiveBuffer holds structs handed out by getDataStruct. Every struct is
 * created with this manager as its constructor argument. A struct is meant to sit in exactly one
 * of the two collections at a time, and release() only accepts it back if it is found in the used
 * one.
 */
public class ALBC_ReceiveBufferManager
{
    // 保存バッファ数(通信回数)
    private static final int ALBD_NormalQueueNum = 50;
    // 保存バッファ数(画像回数)
    private static final int ALBD_ImageQueueNum = 3;
    // 保存バッファ数(buzzer関連回数)
    private static final int ALBD_BuzzerCustomQueueNum = 2;
    // 保存バッファ数(LED回数)
    private static final int ALBD_LedQueueNum = 20;
    // 保存バッファ数(接続確認系回数)
    private static final int ALBD_ConnectQueueNum = 5;
    // 保存バッファ数(小容量情報回数)
    private static final int ALBD_SmallQueueNum = 10;

    /**
     * 未使用受信パケットバッファ 
     */
    private BufferCollection m_c_UnusedReceiveBuffer = null;
    
    /**
     * 使用済み受信パケットバッファ 
     */
    private BufferCollection m_c_UsedReceiveBuffer = null;
    
    /**
     * 受信パケット作成ID(カウンタ)
     */
    private int m_si_ReceiveId = 0;
    
    /**
     * 受信パケット作成ID作成ロック
     */
    private Object m_c_ReceiveIdLock = new Object();
    
    /**
     * コンストラクタ. 
     * 各種受信パケットバッファを初期化。
     */
    public ALBC_ReceiveBufferManager()
    {
        // Both collections get the same queue capacities, but only the unused one is filled below;
        // the used one starts empty.
        m_c_UnusedReceiveBuffer = new BufferCollection(); 
        m_c_UsedReceiveBuffer = new BufferCollection(); 

        // Every queue's capacity equals the number of structs put into it here, so these add()
        // calls fill each queue exactly and cannot throw for lack of space.
        for( int si_Idx = 0; si_Idx < ALBD_ConnectQueueNum; si_Idx++ )
        {
            m_c_UnusedReceiveBuffer.m_c_ConnectCheckQueue.add( new ALBC_ReceiveConnectCheckStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_DisconnectQueue.add( new ALBC_ReceiveDisconnectStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_ConnectTimeoutSetQueue.add( new ALBC_ReceiveConnectTimeoutSetStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_KeepAliveQueue.add( new ALBC_ReceiveKeepAliveStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_ImeStartTextQueue.add( new ALBC_ReceiveImeStartTextStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_ImeStopQueue.add( new ALBC_ReceiveImeStopStruct( this ) );
        }
        
        // Image structs go into a list rather than a blocking queue, so running out of them is
        // handled by reuse instead of waiting.
        for( int si_Idx = 0; si_Idx < ALBD_ImageQueueNum; si_Idx++ )
        {
            m_c_UnusedReceiveBuffer.m_c_ImageList.add( new ALBC_ReceiveImageStruct( this ) );
        }
        
        // Fills the six largest pools; the 50 structs per kind are separate objects, so a struct
        // from one queue never appears in another.
        for( int si_Idx = 0; si_Idx < ALBD_NormalQueueNum; si_Idx++ )
        {
            m_c_UnusedReceiveBuffer.m_c_BuzzerQueue.add( new ALBC_ReceiveBuzzerStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_BuzzerVolQueue.add( new ALBC_ReceiveBuzzerVolStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_AudioPlayQueue.add( new ALBC_ReceiveAudioPlayStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_ExecAppQueue.add( new ALBC_ReceiveExecApplicationStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_AudioStopQueue.add( new ALBC_ReceiveAudioStopStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_ImeTextQueue.add( new ALBC_ReceiveImeTextStruct( this ) );
        }
        
        // LED set and LED blink get separate pools of 20 so one kind running out does not block
        // the other.
        for( int si_Idx = 0; si_Idx < ALBD_LedQueueNum; si_Idx++ )
        {
            m_c_UnusedReceiveBuffer.m_c_SetLedQueue.add( new ALBC_ReceiveSetLedStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_BlinkLedQueue.add( new ALBC_ReceiveBlinkLedStruct( this ) );
        }
        
        // The two buzzer-custom pools are the smallest, 2 structs each.
        for( int si_Idx = 0; si_Idx < ALBD_BuzzerCustomQueueNum; si_Idx++ )
        {
            m_c_UnusedReceiveBuffer.m_c_BuzzerSetQueue.add( new ALBC_ReceiveBuzzerCustomSetStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_BuzzerListQueue.add( new ALBC_ReceiveRecBuzzerListStruct( this ) );
        }
        
        // Address-info-complete and image-convert-info get 10 structs each, which completes
        // filling the unused collection.
        for( int si_Idx = 0; si_Idx < ALBD_SmallQueueNum; si_Idx++ )
        {
            m_c_UnusedReceiveBuffer.m_c_AdrInfoCompleteQueue.add( new ALBC_ReceiveAdrInfoCompleteStruct( this ) );
            m_c_UnusedReceiveBuffer.m_c_ImageConInfoQueue.add( new ALBC_ReceiveImageConvertInfoStruct( this ) );
        }
    }

    /**
     * 受信パケットバッファ取得. 
     * 受信パケットバッファから空きバッファを取得。
     * パケット設定を行う。
     * @param si_DataId 取得対象パケット
     * @param si_DataSize データサイズ
     * @return 設定したパケット (失敗時はnull)
     */
    public ALBC_PacketAnalyze getDataStruct( int si_DataId, int si_DataSize )
    {
        // Stays null for an unknown data ID, an interrupted wait, a collection already cleared, an
        // empty image pool with nothing to reuse, or a size the struct rejects.
        ALBC_PacketAnalyze c_ReceivePacket = null;
        int si_ReceiveId = 0;

        // After clear() the lock is null, and the method returns null before touching the
        // collections that clear() has discarded.
        if( m_c_ReceiveIdLock == null )
        {
            return c_ReceivePacket;
        }
        
        // Only the counter update is locked; taking a struct below happens outside this block, so
        // two callers may get their IDs in one order and their structs in the other.
        synchronized( m_c_ReceiveIdLock )
        {
            // Overflow wrap: when the counter is Integer.MAX_VALUE the increment yields
            // Integer.MIN_VALUE, the check below sees a negative value and resets it to 0, so the
            // IDs run 2147483646, 2147483647, 0, 1 and stay non-negative.
            m_si_ReceiveId ++;
            if( 0 > m_si_ReceiveId )
            {
                m_si_ReceiveId = 0;
            }
            // Copied to a local inside the lock so the value stamped on the struct later is this
            // call's ID even if other threads keep incrementing.
            si_ReceiveId = m_si_ReceiveId;
        }
        
        // For each queue-backed kind the steps are the same: take() a free struct, blocking while
        // the pool is empty, then offer() it to the matching used queue. The used queue never
        // holds more than its capacity, since the pool has no more structs than that, so the offer
        // has room.
        switch(si_DataId)
        {
        case ALBC_MFPNet.ALBE_RecConnectCheck: // 接続確認
            try
            {
                // take() waits indefinitely; with all 5 connect-check structs handed out and none
                // released, this call blocks the calling thread.
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_ConnectCheckQueue.take();
                
                // The cast always succeeds here because the queue is typed to this struct class;
                // the struct is recorded as in use before the size check below.
                m_c_UsedReceiveBuffer.m_c_ConnectCheckQueue.offer( (ALBC_ReceiveConnectCheckStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                // An interrupt during the wait gives up on this packet: nothing was taken, so
                // nothing has to be put back, and null is returned.
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                // A NullPointerException, such as from a collection that clear() has set to null,
                // also ends with a null result.
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        // Disconnect shares the 5-struct pool size with the other connection-related kinds.
        case ALBC_MFPNet.ALBE_RecDisconnect: // 切断
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_DisconnectQueue.take();

                m_c_UsedReceiveBuffer.m_c_DisconnectQueue.offer( (ALBC_ReceiveDisconnectStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        // Image requests never block: a free struct is used if one exists, otherwise a struct that
        // is still handed out is returned again.
        case ALBC_MFPNet.ALBE_RecImageReceive: // 画像データ
            // The list is a Collections.synchronizedList whose mutex is the list itself, so
            // holding it here makes the size check and remove(0) one atomic step against
            // release(), which locks the same object.
            synchronized(m_c_UnusedReceiveBuffer.m_c_ImageList)
            {
                c_ReceivePacket = null;
                
                int si_ListSize = m_c_UnusedReceiveBuffer.m_c_ImageList.size();
                
                if( 0 < si_ListSize )
                {
                    // remove(0) takes the oldest free struct; release() appends returned structs
                    // at the end, so free image structs are reused in return order.
                    c_ReceivePacket = m_c_UnusedReceiveBuffer.m_c_ImageList.remove( 0 );
                }
            } 
            // The used-list lock is taken only after the unused-list lock has been let go, so the
            // two locks are never held together here.
            synchronized(m_c_UsedReceiveBuffer.m_c_ImageList)
            {
                try
                {
                    if( c_ReceivePacket != null )
                    {
                        // A struct taken from the free list is appended, making it the newest
                        // entry in the used list.
                        m_c_UsedReceiveBuffer.m_c_ImageList.add( (ALBC_ReceiveImageStruct)c_ReceivePacket );
                    }
                    else
                    {
                        // 空きがない場合は最後に使用したバッファを再利用
                        int si_ListSize = m_c_UsedReceiveBuffer.m_c_ImageList.size();
                        
                        // With no free struct, the newest handed-out struct is returned again
                        // without being added a second time. Example: structs A, B, C were handed
                        // out in that order, so a fourth request gets C, and two holders now share
                        // C until one releases it.
                        c_ReceivePacket = 
                            m_c_UsedReceiveBuffer.m_c_ImageList.get( si_ListSize - 1 );
                    }
                }
                catch(IndexOutOfBoundsException e)
                {
                    // If the used list is also empty, get(-1) throws, the error is logged, and the
                    // result stays null.
                    Log.e("KMPanel", "MFPNet.run getDataStruct ( IllegalArgumentException ) [" + e.getMessage() + "]" );
                }
            } 
            break;
        
        // The audio-play pool holds 50 structs; a 51st outstanding request waits in take() for a
        // release.
        case ALBC_MFPNet.ALBE_RecAudioPlay: // 音声再生
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_AudioPlayQueue.take();

                m_c_UsedReceiveBuffer.m_c_AudioPlayQueue.offer( (ALBC_ReceiveAudioPlayStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        // Same pattern with the 50-struct audio-stop pool.
        case ALBC_MFPNet.ALBE_RecAudioStop: // 音声停止
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_AudioStopQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_AudioStopQueue.offer( (ALBC_ReceiveAudioStopStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        // Application-execution packets use a 50-struct pool.
        case ALBC_MFPNet.ALBE_RecExecApplication: // アプリケーション実行
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_ExecAppQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_ExecAppQueue.offer( (ALBC_ReceiveExecApplicationStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        // With only 2 buzzer-custom-set structs, this is the case most likely to block the caller.
        case ALBC_MFPNet.ALBE_RecBuzzerCustomSet: // buzzerカスタム設定
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_BuzzerSetQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_BuzzerSetQueue.offer( (ALBC_ReceiveBuzzerCustomSetStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        // Keep-alive packets draw from a 5-struct pool, so five unreleased keep-alives block the
        // sixth.
        case ALBC_MFPNet.ALBE_RecKeepAlive: // キープアライブ
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_KeepAliveQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_KeepAliveQueue.offer( (ALBC_ReceiveKeepAliveStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
            
        // The buzzer list pool also holds only 2 structs.
        case ALBC_MFPNet.ALBE_RecBuzzerList: // buzzerカスタムリスト
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_BuzzerListQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_BuzzerListQueue.offer( (ALBC_ReceiveRecBuzzerListStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
            
        // Connect-timeout-set uses the 5-struct connection-sized pool.
        case ALBC_MFPNet.ALBE_RecConnectTimeoutSet: // 接続タイムアウト設定
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_ConnectTimeoutSetQueue.take();

                m_c_UsedReceiveBuffer.m_c_ConnectTimeoutSetQueue.offer( (ALBC_ReceiveConnectTimeoutSetStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        // LED set and LED blink each have 20 structs.
        case ALBC_MFPNet.ALBE_RecSetLed: // LED設定
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_SetLedQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_SetLedQueue.offer( (ALBC_ReceiveSetLedStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecBlinkLed: // LED点滅
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_BlinkLedQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_BlinkLedQueue.offer( (ALBC_ReceiveBlinkLedStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        // Buzzer and buzzer volume use separate 50-struct pools.
        case ALBC_MFPNet.ALBE_RecBuzzer: // buzzer
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_BuzzerQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_BuzzerQueue.offer( (ALBC_ReceiveBuzzerStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecBuzzerVol: // buzzer音量
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_BuzzerVolQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_BuzzerVolQueue.offer( (ALBC_ReceiveBuzzerVolStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        // IME start and IME stop use 5-struct pools, while IME text below uses 50.
        case ALBC_MFPNet.ALBE_RecImeStart: // IMEテキスト開始
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_ImeStartTextQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_ImeStartTextQueue.offer( (ALBC_ReceiveImeStartTextStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecImeText: // IMEテキスト
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_ImeTextQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_ImeTextQueue.offer( (ALBC_ReceiveImeTextStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;

        case ALBC_MFPNet.ALBE_RecImeStop: // IMEテキスト停止
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_ImeStopQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_ImeStopQueue.offer( (ALBC_ReceiveImeStopStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;

        // Address-info-complete and image-convert-info use 10-struct pools.
        case ALBC_MFPNet.ALBE_RecAdrInfoComplete: // アドレス情報完了
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_AdrInfoCompleteQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_AdrInfoCompleteQueue.offer( (ALBC_ReceiveAdrInfoCompleteStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;

        case ALBC_MFPNet.ALBE_RecImageConvertInfo: // 画像変換情報
            try
            {
                c_ReceivePacket = 
                    m_c_UnusedReceiveBuffer.m_c_ImageConInfoQueue.take();
                
                m_c_UsedReceiveBuffer.m_c_ImageConInfoQueue.offer( (ALBC_ReceiveImageConvertInfoStruct)c_ReceivePacket );
            }
            catch (InterruptedException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( InterruptedException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            catch (NullPointerException e)
            {
                Log.e("KMPanel", "MFPNet.run getDataStruct ( NullPointerException ) [" + e.getMessage() + "]" );
                c_ReceivePacket = null;
            }
            break;

            
        // An unrecognized data ID returns null without touching any pool, though a receive ID has
        // already been used up.
        default:
            break;
        }
        
        // The ID and size are set only after the struct is in the used collection, so a rejected
        // struct can be released through the normal path.
        if( c_ReceivePacket != null )
        {
            // Holding the struct's monitor keeps the size check and both setters together, which
            // matters when an image struct is handed to two callers at once.
            synchronized(c_ReceivePacket)
            {
                // The struct decides whether si_DataSize fits; on success it gets this call's
                // receive ID and the size.
                if( c_ReceivePacket.checkDataSize( si_DataSize ) == true )
                {
                    c_ReceivePacket.setReceiveId( si_ReceiveId );
                    c_ReceivePacket.setDataSize( si_DataSize );
                }
                else
                {
                    // A rejected struct has its release() called and is not returned, so the
                    // caller sees null just as for a missing pool entry.
                    c_ReceivePacket.release();
                    c_ReceivePacket = null;
                }
            } 
        }
        
        return c_ReceivePacket;
    }

    /**
     * パケット解放. 
     * 使用済みバッファから未使用バッファへパケットを戻す。
     * @param c_PacketAnalyze 解放対象パケット
     * @return 成否 (true=成功)
     */
    protected boolean release( ALBC_PacketAnalyze c_PacketAnalyze )
    {
        // Stays false for an unknown data ID, a struct of the wrong class, a struct not found in
        // the used collection, or a full unused queue.
        boolean b_Success = false;
        
        // After clear() every release reports failure.
        if( m_c_ReceiveIdLock == null )
        {
            return b_Success;
        }
        
        // The pool is chosen by the packet's data ID, not by its class; the instanceof check in
        // each case keeps a mismatched object from being cast, and such an object leaves the
        // result false.
        switch( c_PacketAnalyze.getDataId() )
        {
        case ALBC_MFPNet.ALBE_RecConnectCheck: // 接続確認
            if( c_PacketAnalyze instanceof ALBC_ReceiveConnectCheckStruct )
            {
                // remove() returns false when the struct is not in the used queue, for example on
                // a second release of the same struct, and then nothing is offered back.
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_ConnectCheckQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    // offer() does not block and returns false if the unused queue is full; the
                    // struct has already left the used queue by then.
                    b_Success = m_c_UnusedReceiveBuffer.m_c_ConnectCheckQueue.offer( (ALBC_ReceiveConnectCheckStruct)c_PacketAnalyze );
                }
            }
            break;
            
        case ALBC_MFPNet.ALBE_RecDisconnect: // 切断
            if( c_PacketAnalyze instanceof ALBC_ReceiveDisconnectStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_DisconnectQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_DisconnectQueue.offer( (ALBC_ReceiveDisconnectStruct)c_PacketAnalyze );
                }
            }
            break;
        
        // Image structs use two separate locks, one per list, never held together, matching the
        // order used in getDataStruct.
        case ALBC_MFPNet.ALBE_RecImageReceive: // 画像データ
            if( c_PacketAnalyze instanceof ALBC_ReceiveImageStruct )
            {
                synchronized(m_c_UsedReceiveBuffer.m_c_ImageList)
                {
                    // If a shared image struct is released twice, the second remove finds nothing
                    // and the result stays false.
                    b_Success = 
                        m_c_UsedReceiveBuffer.m_c_ImageList.remove( c_PacketAnalyze );
                }
                synchronized(m_c_UnusedReceiveBuffer.m_c_ImageList)
                {
                    if( b_Success == true )
                    {
                        // List add() is not checked; the result keeps the true from remove(), and
                        // appending at the end makes this the last free struct to be reused.
                        m_c_UnusedReceiveBuffer.m_c_ImageList.add( (ALBC_ReceiveImageStruct)c_PacketAnalyze );
                    }
                }
            }
            break;
        
        // Audio play follows the queue pattern: remove from used, then offer back to unused only
        // if the removal found it.
        case ALBC_MFPNet.ALBE_RecAudioPlay: // 音声再生
            if( c_PacketAnalyze instanceof ALBC_ReceiveAudioPlayStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_AudioPlayQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_AudioPlayQueue.offer( (ALBC_ReceiveAudioPlayStruct)c_PacketAnalyze );
                }
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecAudioStop: // 音声停止
            if( c_PacketAnalyze instanceof ALBC_ReceiveAudioStopStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_AudioStopQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_AudioStopQueue.offer( (ALBC_ReceiveAudioStopStruct)c_PacketAnalyze );
                }
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecExecApplication: // アプリケーション実行
            if( c_PacketAnalyze instanceof ALBC_ReceiveExecApplicationStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_ExecAppQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_ExecAppQueue.offer( (ALBC_ReceiveExecApplicationStruct)c_PacketAnalyze );
                }
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecBuzzerCustomSet: // buzzerカスタム設定
            if( c_PacketAnalyze instanceof ALBC_ReceiveBuzzerCustomSetStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_BuzzerSetQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_BuzzerSetQueue.offer( (ALBC_ReceiveBuzzerCustomSetStruct)c_PacketAnalyze );
                }
            }
            break;
        
        // A keep-alive struct goes back to its 5-struct pool, which can wake a thread blocked in
        // take() for that pool.
        case ALBC_MFPNet.ALBE_RecKeepAlive: // キープアライブ
            if( c_PacketAnalyze instanceof ALBC_ReceiveKeepAliveStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_KeepAliveQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_KeepAliveQueue.offer( (ALBC_ReceiveKeepAliveStruct)c_PacketAnalyze );
                }
            }
            break;
            
        case ALBC_MFPNet.ALBE_RecBuzzerList: // buzzerカスタムリスト
            if( c_PacketAnalyze instanceof ALBC_ReceiveRecBuzzerListStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_BuzzerListQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_BuzzerListQueue.offer( (ALBC_ReceiveRecBuzzerListStruct)c_PacketAnalyze );
                }
            }
            break;
            
        case ALBC_MFPNet.ALBE_RecConnectTimeoutSet: // 接続タイムアウト設定
            if( c_PacketAnalyze instanceof ALBC_ReceiveConnectTimeoutSetStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_ConnectTimeoutSetQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_ConnectTimeoutSetQueue.offer( (ALBC_ReceiveConnectTimeoutSetStruct)c_PacketAnalyze );
                }
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecSetLed: // LED設定
            if( c_PacketAnalyze instanceof ALBC_ReceiveSetLedStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_SetLedQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_SetLedQueue.offer( (ALBC_ReceiveSetLedStruct)c_PacketAnalyze );
                }
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecBlinkLed: // LED点滅
            if( c_PacketAnalyze instanceof ALBC_ReceiveBlinkLedStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_BlinkLedQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_BlinkLedQueue.offer( (ALBC_ReceiveBlinkLedStruct)c_PacketAnalyze );
                }
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecBuzzer: // buzzer
            if( c_PacketAnalyze instanceof ALBC_ReceiveBuzzerStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_BuzzerQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_BuzzerQueue.offer( (ALBC_ReceiveBuzzerStruct)c_PacketAnalyze );
                }
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecBuzzerVol: // buzzer音量
            if( c_PacketAnalyze instanceof ALBC_ReceiveBuzzerVolStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_BuzzerVolQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_BuzzerVolQueue.offer( (ALBC_ReceiveBuzzerVolStruct)c_PacketAnalyze );
                }
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecImeStart: // IMEテキスト開始
            if( c_PacketAnalyze instanceof ALBC_ReceiveImeStartTextStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_ImeStartTextQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_ImeStartTextQueue.offer( (ALBC_ReceiveImeStartTextStruct)c_PacketAnalyze );
                }
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecImeText: // IMEテキスト
            if( c_PacketAnalyze instanceof ALBC_ReceiveImeTextStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_ImeTextQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_ImeTextQueue.offer( (ALBC_ReceiveImeTextStruct)c_PacketAnalyze );
                }
            }
            break;
        
        case ALBC_MFPNet.ALBE_RecImeStop: // IMEテキスト停止
            if( c_PacketAnalyze instanceof ALBC_ReceiveImeStopStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_ImeStopQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_ImeStopQueue.offer( (ALBC_ReceiveImeStopStruct)c_PacketAnalyze );
                }
            }
            break;

        // Address-info-complete and image-convert-info return to their 10-struct pools the same
        // way.
        case ALBC_MFPNet.ALBE_RecAdrInfoComplete: // アドレス情報完了
            if( c_PacketAnalyze instanceof ALBC_ReceiveAdrInfoCompleteStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_AdrInfoCompleteQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_AdrInfoCompleteQueue.offer( (ALBC_ReceiveAdrInfoCompleteStruct)c_PacketAnalyze );
                }
            }
            break;

        case ALBC_MFPNet.ALBE_RecImageConvertInfo: // 画像変換情報
            if( c_PacketAnalyze instanceof ALBC_ReceiveImageConvertInfoStruct )
            {
                b_Success = 
                    m_c_UsedReceiveBuffer.m_c_ImageConInfoQueue.remove( c_PacketAnalyze );
                
                if( b_Success == true )
                {
                    b_Success = m_c_UnusedReceiveBuffer.m_c_ImageConInfoQueue.offer( (ALBC_ReceiveImageConvertInfoStruct)c_PacketAnalyze );
                }
            }
            break;

        // Data IDs outside the pooled kinds fall through with a false result.
        default:
            break;
        }

        // Every failed release is logged with the data ID and the runtime class, so a wrong-class
        // or already-released struct shows up in the log.
        if( b_Success == false )
        {
            Log.e("KMPanel", 
                  "ALBC_ReceiveBufferManager#release"
                  + " not release"
                  + " DataID=" + c_PacketAnalyze.getDataId()
                  + " Object className=" + c_PacketAnalyze.getClass().getName() );
        }
        
        return b_Success;
    }
    
    /**
     * バッファ解放. 
     * バッファを削除。
     */
    public void clear()
    {
        // Nulling the lock first makes concurrent and later getDataStruct and release calls return
        // early instead of reaching the collections being emptied.
        m_c_ReceiveIdLock = null;
        
        // Both collections are emptied, so structs currently handed out are cleared as well as the
        // free ones.
        m_c_UnusedReceiveBuffer.clear();
        m_c_UnusedReceiveBuffer = null;
        
        m_c_UsedReceiveBuffer.clear();
        m_c_UsedReceiveBuffer = null;
    }

    /**
     * 受信パケットバッファ．
     * 各種受信パケットバッファクラス 
     */
    private static class BufferCollection
    {
        /**
         * Queue-backed pools, one per packet kind; each is created at a fixed capacity in the
         * constructor, and the manager relies on that capacity matching the number of structs it
         * creates.
         */
        protected ArrayBlockingQueue< ALBC_ReceiveConnectCheckStruct > m_c_ConnectCheckQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveBuzzerStruct > m_c_BuzzerQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveBuzzerVolStruct > m_c_BuzzerVolQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveAudioPlayStruct > m_c_AudioPlayQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveExecApplicationStruct > m_c_ExecAppQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveDisconnectStruct > m_c_DisconnectQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveAudioStopStruct > m_c_AudioStopQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveBuzzerCustomSetStruct > m_c_BuzzerSetQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveKeepAliveStruct > m_c_KeepAliveQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveRecBuzzerListStruct > m_c_BuzzerListQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveConnectTimeoutSetStruct > m_c_ConnectTimeoutSetQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveSetLedStruct > m_c_SetLedQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveBlinkLedStruct > m_c_BlinkLedQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveImeStartTextStruct > m_c_ImeStartTextQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveImeStopStruct > m_c_ImeStopQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveImeTextStruct > m_c_ImeTextQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveAdrInfoCompleteStruct > m_c_AdrInfoCompleteQueue = null;
        protected ArrayBlockingQueue< ALBC_ReceiveImageConvertInfoStruct > m_c_ImageConInfoQueue = null;
        /**
         * The image pool is a plain list, so it neither blocks nor enforces a capacity;
         * getDataStruct and release lock on it directly for compound steps.
         */
        public List< ALBC_ReceiveImageStruct > m_c_ImageList = null;

        /**
         * コンストラクタ. 
         * バッファ作成。
         */
        public BufferCollection()
        {
            // Every queue is created with fairness enabled, so threads blocked in take() on the
            // same pool get structs in the order they started waiting.
            m_c_ConnectCheckQueue = new ArrayBlockingQueue< ALBC_ReceiveConnectCheckStruct >( ALBD_ConnectQueueNum, true );
            m_c_DisconnectQueue = new ArrayBlockingQueue< ALBC_ReceiveDisconnectStruct >( ALBD_ConnectQueueNum, true );
            
            m_c_BuzzerQueue = new ArrayBlockingQueue< ALBC_ReceiveBuzzerStruct >( ALBD_NormalQueueNum, true );
            m_c_BuzzerVolQueue = new ArrayBlockingQueue< ALBC_ReceiveBuzzerVolStruct >( ALBD_NormalQueueNum, true );
            m_c_AudioPlayQueue = new ArrayBlockingQueue< ALBC_ReceiveAudioPlayStruct >( ALBD_NormalQueueNum, true );
            m_c_ExecAppQueue = new ArrayBlockingQueue< ALBC_ReceiveExecApplicationStruct >( ALBD_NormalQueueNum, true );
            m_c_AudioStopQueue = new ArrayBlockingQueue< ALBC_ReceiveAudioStopStruct >( ALBD_NormalQueueNum, true );
            m_c_BuzzerSetQueue = new ArrayBlockingQueue< ALBC_ReceiveBuzzerCustomSetStruct >( ALBD_BuzzerCustomQueueNum, true );
            m_c_BuzzerListQueue = new ArrayBlockingQueue< ALBC_ReceiveRecBuzzerListStruct >( ALBD_BuzzerCustomQueueNum, true );
            
            m_c_ConnectTimeoutSetQueue = new ArrayBlockingQueue< ALBC_ReceiveConnectTimeoutSetStruct >( ALBD_ConnectQueueNum, true );
            m_c_KeepAliveQueue = new ArrayBlockingQueue< ALBC_ReceiveKeepAliveStruct >( ALBD_ConnectQueueNum, true );
            
            m_c_SetLedQueue = new ArrayBlockingQueue< ALBC_ReceiveSetLedStruct >( ALBD_LedQueueNum, true );
            m_c_BlinkLedQueue = new ArrayBlockingQueue< ALBC_ReceiveBlinkLedStruct >( ALBD_LedQueueNum, true );
            
            m_c_ImeStartTextQueue = new ArrayBlockingQueue< ALBC_ReceiveImeStartTextStruct >( ALBD_ConnectQueueNum, true );
            m_c_ImeStopQueue = new ArrayBlockingQueue< ALBC_ReceiveImeStopStruct >( ALBD_ConnectQueueNum, true );
            m_c_ImeTextQueue = new ArrayBlockingQueue< ALBC_ReceiveImeTextStruct >( ALBD_NormalQueueNum, true );
            
            m_c_AdrInfoCompleteQueue = new ArrayBlockingQueue< ALBC_ReceiveAdrInfoCompleteStruct >( ALBD_SmallQueueNum, true );
            m_c_ImageConInfoQueue = new ArrayBlockingQueue< ALBC_ReceiveImageConvertInfoStruct >( ALBD_SmallQueueNum, true );
            
            // A synchronizedList uses itself as its mutex, which is why the outer class can
            // synchronize on this list to make size-then-remove and remove-then-add steps atomic.
            m_c_ImageList = Collections.synchronizedList( new LinkedList< ALBC_ReceiveImageStruct >() );
        }
        
        /**
         * バッファ解放. 
         * バッファ削除。
         */
        public void clear()
        {
            // Each struct is cleared before its queue is emptied and dropped; the same three steps
            // repeat for every pool below.
            for( ALBC_PacketAnalyze c_Packet : m_c_ConnectCheckQueue )
            {
                c_Packet.clear();
            }
            // After emptying, the field is set to null, so any later use of this collection throws
            // NullPointerException, which getDataStruct catches.
            m_c_ConnectCheckQueue.clear();
            m_c_ConnectCheckQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_BuzzerQueue )
            {
                c_Packet.clear();
            }
            m_c_BuzzerQueue.clear();
            m_c_BuzzerQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_BuzzerVolQueue )
            {
                c_Packet.clear();
            }
            m_c_BuzzerVolQueue.clear();
            m_c_BuzzerVolQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_AudioPlayQueue )
            {
                c_Packet.clear();
            }
            m_c_AudioPlayQueue.clear();
            m_c_AudioPlayQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_ExecAppQueue )
            {
                c_Packet.clear();
            }
            m_c_ExecAppQueue.clear();
            m_c_ExecAppQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_DisconnectQueue )
            {
                c_Packet.clear();
            }
            m_c_DisconnectQueue.clear();
            m_c_DisconnectQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_AudioStopQueue )
            {
                c_Packet.clear();
            }
            m_c_AudioStopQueue.clear();
            m_c_AudioStopQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_BuzzerSetQueue )
            {
                c_Packet.clear();
            }
            m_c_BuzzerSetQueue.clear();
            m_c_BuzzerSetQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_KeepAliveQueue )
            {
                c_Packet.clear();
            }
            m_c_KeepAliveQueue.clear();
            m_c_KeepAliveQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_BuzzerListQueue )
            {
                c_Packet.clear();
            }
            m_c_BuzzerListQueue.clear();
            m_c_BuzzerListQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_ConnectTimeoutSetQueue )
            {
                c_Packet.clear();
            }
            m_c_ConnectTimeoutSetQueue.clear();
            m_c_ConnectTimeoutSetQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_SetLedQueue )
            {
                c_Packet.clear();
            }
            m_c_SetLedQueue.clear();
            m_c_SetLedQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_BlinkLedQueue )
            {
                c_Packet.clear();
            }
            m_c_BlinkLedQueue.clear();
            m_c_BlinkLedQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_ImeStartTextQueue )
            {
                c_Packet.clear();
            }
            m_c_ImeStartTextQueue.clear();
            m_c_ImeStartTextQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_ImeStopQueue )
            {
                c_Packet.clear();
            }
            m_c_ImeStopQueue.clear();
            m_c_ImeStopQueue = null;

            for( ALBC_PacketAnalyze c_Packet : m_c_ImeTextQueue )
            {
                c_Packet.clear();
            }
            m_c_ImeTextQueue.clear();
            m_c_ImeTextQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_AdrInfoCompleteQueue )
            {
                c_Packet.clear();
            }
            m_c_AdrInfoCompleteQueue.clear();
            m_c_AdrInfoCompleteQueue = null;
            
            for( ALBC_PacketAnalyze c_Packet : m_c_ImageConInfoQueue )
            {
                c_Packet.clear();
            }
            m_c_ImageConInfoQueue.clear();
            m_c_ImageConInfoQueue = null;
            
            // Image structs are cleared last, in the same way as the queue pools.
            for( ALBC_PacketAnalyze c_Packet : m_c_ImageList )
            {
                c_Packet.clear();
            }
            // The list reference is set to null last, leaving this collection with no pools at
            // all.
            m_c_ImageList.clear();
            m_c_ImageList = null;
        }
    }
}
