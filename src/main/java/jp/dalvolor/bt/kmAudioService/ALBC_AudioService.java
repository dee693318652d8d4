/*
 * Plays short sound files on five separate MediaPlayer channels and reports results to one
 * registered client callback over a binder interface. A client binds to get the stub and registers
 * a callback with setCallback. It then sends play and stop requests, each with a channel from 0 to
 * 4 and a sequence number. The service keeps that number per channel and sends it back with
 * onPlayComplete when the sound ends, is stopped, or cannot start. The players and the sequence
 * array exist only between onCreate and onDestroy, and buzzer list and custom buzzer requests are
 * passed on to the file list manager.
 */
package jp.dalvolor.bt.kmAudioService;

import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.io.IOException;
import java.util.List;

import jp.dalvolor.bt.kmdefine.ALBC_AudioCustomBuzzerFile;

/**
 * 音声出力サービスクラス
 */
public class ALBC_AudioService extends Service implements MediaPlayer.OnCompletionListener {
    /** ログ出力用のタグ名 */
    private static final String ALBD_LogTagName = "KMAudioService";
    
    /** 音楽再生ﾁｬﾈﾙ最大数 */
    private static final int    ALBD_MusicPlayerChannelMax  = 5;
    
    /** 0の場合はなし */
    private static final byte   ALBE_VolumeOff              = 0;

    /**
     * 音量定義テーブル
     */
    private static final float[] ALBD_SoundVol  = {
        0.0f,    // 0
        0.4f,    // 1
        0.7f,    // 2
        1.0f     // 3
    };
    
    /** 音楽再生用ｵﾌﾞｼﾞｪｸﾄ */
    private MediaPlayer[]                               m_c_MediaPlayer = null;

    /** ｺｰﾙﾊﾞｯｸｵﾌﾞｼﾞｪｸﾄ */
    private ALBI_AudioServiceCallback                   m_c_Callback    = null;

    /** 音声ﾌｧｲﾙ管理ｵﾌﾞｼﾞｪｸﾄ */
    private ALBC_AudioFileListManager                   m_c_AudioFileListManager    = null;

    /** 通番情報 */
    private int[]                                       m_si_SequentialNo   = null;
    
    /**
     * コンストラクタ
     */
    public ALBC_AudioService() {
    }
    
    /**
     * サービス作成時
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // The manager is built with this service as its argument; onDestroy releases it after the
        // players have been released.
        m_c_AudioFileListManager = new ALBC_AudioFileListManager( this );

        m_c_MediaPlayer = new MediaPlayer[ ALBD_MusicPlayerChannelMax ];

        // Holds the sequence number of the request now on each channel; 0 marks a free slot,
        // because every report below resets its slot to 0.
        m_si_SequentialNo = new int[ ALBD_MusicPlayerChannelMax ];
        
        // Each channel gets its own player, so a sound on channel 1 keeps playing while channel 3
        // is started or stopped; this one service listens for all five, and onCompletion tells
        // them apart by reference.
        for ( short ss_Cnt = 0; ss_Cnt < ALBD_MusicPlayerChannelMax; ss_Cnt ++ ) {
            m_c_MediaPlayer[ ss_Cnt ] = new MediaPlayer();
            m_c_MediaPlayer[ ss_Cnt ].setOnCompletionListener( this );
        }
    }
    
    /**
     * サービス終了時
     */
    @Override
    public void onDestroy() {
        
        for ( short ss_Cnt = 0; ss_Cnt < ALBD_MusicPlayerChannelMax; ss_Cnt ++ ) {
            // stop comes before release on each channel; no onPlayComplete is sent here, so a
            // client whose sound is cut off by shutdown gets no report for it.
            m_c_MediaPlayer[ ss_Cnt ].stop();
            m_c_MediaPlayer[ ss_Cnt ].release();
        }
        m_c_MediaPlayer = null;

        m_c_AudioFileListManager.release();
        m_c_AudioFileListManager = null;
        
        m_si_SequentialNo = null;
        
        super.onDestroy();
   }
    
    /**
     * サービスバインド
     */
    @Override
    public IBinder onBind( Intent c_Intent ) {
        // Every bind gets this same stub object, so all clients share the five channels and the
        // single callback slot, and a later setCallback replaces the earlier one.
        return m_c_StubAudioServiceIf;
    }
    
    /**
     * 音声再生可否をチェック
     * @param byte   sb_Channel     ﾁｬﾈﾙ(0～4)
     * @param byte   sb_BuzzerVol   音量(0:無,1:小,2:中,3:大)
     * @return true:可, false:不可
     */
    private boolean chkSoundPlay( byte sb_Channel, byte sb_BuzzerVol ) {
        // 音量がｾｯﾄされていなかったり、設定範囲を超えていた場合再生しない
        if ( ( sb_BuzzerVol == ALBE_VolumeOff ) 
            ||  ( sb_BuzzerVol < 0 ) || ( ALBD_SoundVol.length <= sb_BuzzerVol ) ) {
            // Volume 0 means silence and is rejected rather than played at 0.0f; with the
            // four-entry table only 1, 2 and 3 pass, e.g. 4 fails because length 4 <= 4.
            return false;
        }
        
        // ﾁｬﾈﾙ範囲を超えていた場合
        if ( ( sb_Channel < 0 ) || ( ALBD_MusicPlayerChannelMax <= sb_Channel ) ) {
            // The channel must index one of the five players, 0 to 4; a negative byte such as -1
            // is also rejected here.
            return false;
        }
        
        return true;
    }

    /**
     * 音声停止処理
     * @param byte channel チャンネル
     */
    public void stopSound( byte channel ) {
        // An out-of-range channel is ignored, with no report to the client.
        if ( ( channel >= 0 ) && ( ALBD_MusicPlayerChannelMax > channel ) ) {
            // Only a playing channel is reported, so a stop on an idle channel, or one whose sound
            // onCompletion has already reported, sends nothing.
            if ( m_c_MediaPlayer[ channel ].isPlaying() ) {
                m_c_MediaPlayer[ channel ].stop();
                notifyPlayComplete( channel, m_si_SequentialNo[ channel ] );
                m_si_SequentialNo[ channel ] = 0;
            }
        }
    }
    
    /**
     * 音声再生
     * @param byte      channel         出力するチャンネル(0～4)
     * @param int       si_SequentialNo 通番
     * @param String    c_FileName      再生するﾌｧｲﾙﾊﾟｽ
     * @param float     f_SoundVol      音量
     * @param boolean   bl_AppResource  ﾌｧｲﾙﾊﾟｽ種別(true:アプリ内部ﾘｿｰｽ,false:端末ﾌｧｲﾙ)
     * @return 再生したらtrue
     */
    private boolean play( byte channel, int si_SequentialNo, String c_FileName, float f_SoundVol, boolean bl_AppResource ) {
        boolean     b_Res   = true;
        
        // Stopping first sends onPlayComplete for anything still playing on this channel, under
        // its old sequence number, before that number is overwritten below.
        stopSound( channel );
        
        MediaPlayer  c_MediaPlayer = m_c_MediaPlayer[ channel ];
        // reset puts the player back into its idle state so a new data source can be set, whether
        // the last sound finished, was stopped or failed to load.
        c_MediaPlayer.reset();
        
        try {
            // App resource paths arrive as a URI string and are opened through this service as the
            // context; any other path goes to the player as a plain file path.
            if ( bl_AppResource ) {
                Uri c_Uri = Uri.parse( c_FileName );
                c_MediaPlayer.setDataSource( this, c_Uri );
            } else {
                c_MediaPlayer.setDataSource( c_FileName );
            }
        } catch ( IllegalArgumentException e ) {
            Log.e(ALBD_LogTagName, "play@ALBC_AudioService" + " File=" + c_FileName + " [" + e.getMessage() + "]" );
            // Every failure returns false and leaves the stored sequence number alone; the stub's
            // play method then reports completion under the requested number.
            return false;
        } catch ( IllegalStateException e ) {
            Log.e(ALBD_LogTagName, "play@ALBC_AudioService" + " File=" + c_FileName + " [" + e.getMessage() + "]" );
            return false;
        } catch ( IOException e ) {
            Log.e(ALBD_LogTagName, "play@ALBC_AudioService" + " File=" + c_FileName + " [" + e.getMessage() + "]" );
            return false;
        }
        
        try {
            // prepare loads the file on the calling thread, so start below runs only on a fully
            // prepared player.
            c_MediaPlayer.prepare();
        } catch ( IllegalStateException e ) {
            Log.e(ALBD_LogTagName, "play@ALBC_AudioService" + " File=" + c_FileName + " [" + e.getMessage() + "]" );
            return false;
        } catch ( IOException e ) {
            Log.e(ALBD_LogTagName, "play@ALBC_AudioService" + " File=" + c_FileName + " [" + e.getMessage() + "]" );
            return false;
        }
        
        // The number is stored only after prepare succeeded, so a failed request never takes over
        // the slot; stopSound has already set it to 0 if a sound was playing.
        m_si_SequentialNo[ channel ] = si_SequentialNo;
        
        /**
         * 左右の音量(float で0～1にクリップされる)
         */
        c_MediaPlayer.setVolume( f_SoundVol, f_SoundVol );
        
        c_MediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC );
        
        c_MediaPlayer.start();
        
        // b_Res is never changed, so reaching this line returns true; every failure path has
        // already returned false.
        return  b_Res;
    }

    /**
     * The loop finds the finished player's channel by comparing references. If none matches, the
     * index ends at 5, equal to the sequence array length, and the call is dropped. Otherwise the
     * stored number is reported and the slot reset, e.g. channel 2 finishing request 17 sends
     * onPlayComplete(2, 17).
     */
    @Override
    public void onCompletion( MediaPlayer c_MediaPlayer ) {
        byte sb_Idx = 0;
        
        for ( sb_Idx = 0; sb_Idx < m_c_MediaPlayer.length; sb_Idx ++ ) {
            if ( c_MediaPlayer == m_c_MediaPlayer[ sb_Idx ] ) {
                break;
            }
        }
        
        // 規格外のﾌﾟﾚｰﾔーは処理しない
        if ( sb_Idx >= m_si_SequentialNo.length ) {
            return;
        }

        notifyPlayComplete( sb_Idx, m_si_SequentialNo[ sb_Idx ] );
        m_si_SequentialNo[ sb_Idx ] = 0;
    }

    
    /**
     * ブザーファイルリストの作成完了通知とパスを通知する
     */
    public void onAudioFileCreated( List<ALBC_AudioCustomBuzzerFile> c_AudioCustomBuzzerFile ) {
        
        // ﾌﾞｻﾞｰﾘｽﾄをｺｰﾙﾊﾞｯｸ実行通知
        if  ( m_c_Callback != null ) {
            // With no callback registered, the list is dropped; a RemoteException from the client
            // is logged and not passed on.
            try {
                m_c_Callback.notifyBuzzerList( c_AudioCustomBuzzerFile );
            } catch ( RemoteException e ) {
                Log.e(ALBD_LogTagName, "onAudioFileCreated@ALBC_AudioService" + " Can't call requestBuzzerListComplete" + " = ["  +  e.getMessage() + "]" );
            }
        }
    }

    /**
     * プレイコンプリートを呼び出す
     * @param byte channel 再生したﾁｬﾝﾈﾙ
     * @param si_SequentialNo 通番
     */
    private void notifyPlayComplete( byte channel, int si_SequentialNo ) {
        
        // 再生完了をコールバック実行で通知
        if  ( m_c_Callback != null ) {
            // Completion reports from stopSound, onCompletion and failed play requests all pass
            // through here, and are lost while no callback is set.
            try {
                m_c_Callback.onPlayComplete( channel, si_SequentialNo );
            } catch ( RemoteException e ) {
                Log.e(ALBD_LogTagName, "notifyPlayComplete@ALBC_AudioService" + " Can't call onPlayComplete [" + e.getMessage() + "]" );
            }
        }
    }
    
    /**
     * ブザーファイルのセット通知を呼び出す
     * @param boolean b_Success 成功失敗
     */
    public void onAudioFileWrite( boolean b_Success ) {
        
        // ﾌﾞｻﾞｰｶｽﾀﾑｾｯﾄ結果をｺｰﾙﾊﾞｯｸ実行通知
        if ( m_c_Callback != null ) {
            try {
                // Sends the write result, true or false, whereas the stub's setCustomBuzzer only
                // sends false itself.
                m_c_Callback.notifyBuzzerCustomIdSet( b_Success );
            } catch ( RemoteException e ) {
                Log.e(ALBD_LogTagName, "onAudioFileWrite@ALBC_AudioService" + " Can't call onAudioFileWrite" + " [" + e.getMessage() + "]" );
            }
        }
    }

    /**
     * ｲﾝﾀｰﾌｪｰｽ
     */
    private ALBI_AudioServiceInterface.Stub m_c_StubAudioServiceIf = new ALBI_AudioServiceInterface.Stub() {
        
        /**
         * ｺｰﾙﾊﾞｯｸｵﾌﾞｼﾞｪｸﾄ設定
         */
        @Override
        public void setCallback( ALBI_AudioServiceCallback c_Callback ) throws RemoteException {
            // Replaces any earlier callback; a null one, which the stub produces from a null
            // binder, stops all notifications.
            m_c_Callback = c_Callback;
        }
        
        /**
         * 再生停止要求
         */
        @Override
        public void stop( byte sb_Channel ) throws RemoteException {
            // Goes through the same range and playing checks as internal stops, so it can send
            // onPlayComplete for the sound it stops.
            stopSound( sb_Channel );
        }
        
        /**
         * 音声ファイルリスト作成要求
         */
        @Override
        public void reqBuzzerList() throws RemoteException {
            
            // ﾌﾞｻﾞｰﾘｽﾄ作成ｽﾚｯﾄﾞ生成
            m_c_AudioFileListManager.startCreateAudioFileListTask();
            
        }
        
        /**
         * 音声ファイル再生要求
         */
        @Override
        public void play( byte sb_Channel, int si_SequentialNo, String c_FilePath, byte sb_Volume, boolean bl_AppResource ) throws RemoteException {

            // Starts as failure, so a request that chkSoundPlay rejects also takes the report path
            // below.
            boolean b_Success = false;
            
            if ( chkSoundPlay( sb_Channel, sb_Volume ) ) {
                // The volume byte indexes the table, e.g. 2 gives 0.7f for both sides; the lookup
                // stays in bounds because chkSoundPlay has limited it to 1 to 3.
                b_Success = ALBC_AudioService.this.play( sb_Channel, si_SequentialNo, c_FilePath, ALBD_SoundVol[ sb_Volume ], bl_AppResource );
            }
            
            if ( !b_Success ) {
                // A rejected or unloadable request still gets onPlayComplete with its own channel
                // and number, e.g. volume 0 on channel 1 with number 5 reports (1, 5) at once
                // without touching the player.
                notifyPlayComplete( sb_Channel, si_SequentialNo );
            }
        }

        /**
         * カスタムブザーパス配下のファイル指定要求
         */
        @Override
        public void setCustomBuzzer( int si_CustomId ) throws RemoteException {
            
            // ｶｽﾀﾑﾌｧｲﾙのﾌﾟﾘｾｯﾄ処理
            boolean b_Success = m_c_AudioFileListManager.setBuzzerCustomSet( ( short )si_CustomId );
            
            // 取得失敗の場合
            if ( ( m_c_Callback != null ) && ( !b_Success ) ) {
                // Only a failed set is reported from here; a success sends nothing from this
                // method, and onAudioFileWrite is the other place that calls
                // notifyBuzzerCustomIdSet.
                try {
                    m_c_Callback.notifyBuzzerCustomIdSet( b_Success );
                } catch ( RemoteException e ) {
                    Log.e(ALBD_LogTagName, "onCompletion@ALBC_AudioService" + " Can't call notifyBuzzerCustomIdSet [" + e.getMessage() + "]" );
                }
            }
        }

        /**
         * カスタムブザーのファイル名取得
         */
        @Override
        public String getCustomFileName( int si_CustomId, boolean b_Forced ) throws RemoteException {
            // The id is narrowed to short, keeping its low 16 bits, e.g. 70000 becomes 4464;
            // setCustomBuzzer applies the same cast.
            return  m_c_AudioFileListManager.getCustomBuzzerFile( ( short )si_CustomId, b_Forced );
        }

        /**
         * 音声ファイル作成処理停止要求
         */
        @Override
        public void stopBuzzerListCreate() throws RemoteException {
            // Passed straight to the manager; this method itself sends nothing back to the client.
            m_c_AudioFileListManager.stopCreateAudioFileListTask();
        }

        /**
         * カスタムブザーパスのセット
         */
        @Override
        public void setCustomBuzzerPath( String CustomBuzzerPath ) throws RemoteException {
            m_c_AudioFileListManager.setCustomBuzzerPath( CustomBuzzerPath );
        }

    };
}
