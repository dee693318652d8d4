/*
 * Binder interface through which a client drives the audio service: registering a callback,
 * playing and stopping sounds per channel, and the buzzer list and custom buzzer requests. The
 * service extends Stub, whose onTransact checks the interface token, reads each request's
 * arguments in a fixed order and calls the matching method. The client gets a Proxy from
 * asInterface that writes the same fields in the same order. Seven of the eight calls are one-way
 * with no reply; only getCustomFileName waits for the service and returns a string.
 */
package jp.dalvolor.bt.kmAudioService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * @brief 音声ﾌｧｲﾙ再生管理用ｵﾌﾞｼﾞｪｸﾄ
 *  ALBI_AudioServiceInterface.java
 * @par 処理概要 : Activity側からサービス側に要求する
 */
public interface ALBI_AudioServiceInterface extends IInterface {

    /**
     * コールバックの設定
     * @param c_Callback
     * @throws RemoteException
     */
    public void setCallback( ALBI_AudioServiceCallback c_Callback ) throws RemoteException;

    /**
     * 再生要求
     * @param byte sb_Channel 再生チャンネル
     * @param int si_SequentialNo 通番
     * @param String c_FilePath ﾌｧｲﾙﾊﾟｽ
     * @param byte sb_Volume 再生音量(0:再生なし～3:音量大)
     * @param boolean bl_AppResource true:アプリのリソースの音声ﾌｧｲﾙ,false:外側のﾌｧｲﾙﾊﾟｽ
     * @throws RemoteException
     */
    public void play( byte sb_Channel, int si_SequentialNo, String c_FilePath, byte sb_Volume, boolean bl_AppResource ) throws RemoteException;

    /**
     * 再生停止要求
     * @param byte sb_Channel 再生停止するチャンネル
     * @throws RemoteException
     */
    public void stop( byte sb_Channel ) throws RemoteException;

    /**
     * 音声ﾌｧｲﾙﾘｽﾄ作成要求
     * @throws RemoteException
     */
    public void reqBuzzerList() throws RemoteException;

    /**
     * 音声ﾌｧｲﾙ作成処理停止要求
     * @throws RemoteException
     */
    public void stopBuzzerListCreate() throws RemoteException;

    /**
     * カスタムブザーセット要求
     * @param int si_CustomId カスタムID
     * @throws RemoteException
     */
    public void setCustomBuzzer( int si_CustomId ) throws RemoteException;

    /**
     * カスタムブザー時のﾌｧｲﾙ名取得
     * @param int si_CustomId カスタムID
     * @param boolean b_Forced true:強制再取得,false:既存利用
     * @return String ﾌｧｲﾙ名
     * @throws RemoteException
     */
    public String getCustomFileName( int si_CustomId, boolean b_Forced ) throws RemoteException;
    
    /**
     * カスタムﾌﾞｻﾞｰのﾙｰﾄﾊﾟｽｾｯﾄ
     * @param String CustomBuzzerPath カスタムﾌﾞｻﾞｰのﾙｰﾄﾊﾟｽ
     * @throws RemoteException
     */
    public void setCustomBuzzerPath( String CustomBuzzerPath ) throws RemoteException;

    /**
     * The eight codes count up from FIRST_CALL_TRANSACTION in declaration order, 0 to 7; Proxy and
     * onTransact share these constants, and a peer built with another order would run the wrong
     * method.
     */
    public static abstract class Stub extends Binder implements ALBI_AudioServiceInterface {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface in
         * each case of onTransact.
         */
        private static final String DESCRIPTOR = "jp.dalvolor.bt.kmAudioService.ALBI_AudioServiceInterface";

        static final int TRANSACTION_setCallback = ( IBinder.FIRST_CALL_TRANSACTION + 0 );

        static final int TRANSACTION_play = ( IBinder.FIRST_CALL_TRANSACTION + 1 );

        static final int TRANSACTION_stop = ( IBinder.FIRST_CALL_TRANSACTION + 2 );

        static final int TRANSACTION_reqBuzzerList = ( IBinder.FIRST_CALL_TRANSACTION + 3 );

        static final int TRANSACTION_stopBuzzerListCreate = ( IBinder.FIRST_CALL_TRANSACTION + 4 );

        static final int TRANSACTION_setCustomBuzzer = ( IBinder.FIRST_CALL_TRANSACTION + 5 );

        static final int TRANSACTION_getCustomFileName = ( IBinder.FIRST_CALL_TRANSACTION + 6 );

        static final int TRANSACTION_setCustomBuzzerPath = ( IBinder.FIRST_CALL_TRANSACTION + 7 );

        /**
         * Construct the stub at attach it to the interface. 
         */
        public Stub() {
            // Registering under the descriptor is what lets asInterface hand a same-process caller
            // this object directly.
            this.attachInterface( this, DESCRIPTOR );
        }

        /**
         *インタフェース型を返します。
         */
        public static ALBI_AudioServiceInterface asInterface( IBinder obj ) {
            if ( ( obj == null ) ) {
                return null;
            }
            // A same-process caller gets the service's own Stub and calls it directly; a caller in
            // another process gets a Proxy that sends parcels.
            IInterface i_Interface = obj.queryLocalInterface( DESCRIPTOR );
            if ( ( ( i_Interface != null ) && ( i_Interface instanceof ALBI_AudioServiceInterface ) ) ) {
                return ( ( ALBI_AudioServiceInterface )i_Interface );
            }
            return new Proxy( obj );
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException {
            switch ( code ) {
                case INTERFACE_TRANSACTION: {
                    // The framework's descriptor query carries no interface token, so it is
                    // answered before any check.
                    reply.writeString( DESCRIPTOR );
                    return true;
                }
                case TRANSACTION_setCallback: {
                    data.enforceInterface( DESCRIPTOR );
                    ALBI_AudioServiceCallback    c_Callback;
                    // The callback arrives as a binder; asInterface makes it a Proxy for a client
                    // in another process, the client's own Stub in the same process, or null when
                    // the client sent none.
                    c_Callback = ALBI_AudioServiceCallback.Stub.asInterface( data.readStrongBinder() );
                    this.setCallback( c_Callback );
                    return true;
                }
                case TRANSACTION_play: {
                    // The reads below must follow Proxy.play exactly: byte, int, string, byte,
                    // int, with the last int turned into the resource flag, nonzero meaning true.
                    data.enforceInterface( DESCRIPTOR );
                    byte    sb_Channel = data.readByte();
                    int     si_SequentialNo = data.readInt();
                    String  c_FilePath = data.readString();
                    byte    sb_Volume = data.readByte();
                    boolean bl_AppResource = ( 0 != data.readInt() );
                    // No reply is written, matching the one-way send; a failed play is reported
                    // only through the callback.
                    this.play( sb_Channel, si_SequentialNo, c_FilePath, sb_Volume, bl_AppResource );
                    return true;
                }
                case TRANSACTION_stop: {
                    data.enforceInterface( DESCRIPTOR );
                    byte    sb_Channel = data.readByte();
                    // The raw byte goes to the service unchecked; its stop method ignores channels
                    // outside 0 to 4.
                    this.stop( sb_Channel );
                    return true;
                }
                case TRANSACTION_reqBuzzerList: {
                    data.enforceInterface( DESCRIPTOR );
                    // Carries no arguments; only the interface token is in the parcel.
                    this.reqBuzzerList();
                    return true;
                }
                case TRANSACTION_stopBuzzerListCreate: {
                    data.enforceInterface( DESCRIPTOR );
                    this.stopBuzzerListCreate();
                    return true;
                }
                case TRANSACTION_setCustomBuzzer: {
                    data.enforceInterface( DESCRIPTOR );
                    // Read as a full int; the service narrows it to short afterwards.
                    int    	si_CustomId = data.readInt();
                    this.setCustomBuzzer( si_CustomId );
                    return true;
                }
                case TRANSACTION_getCustomFileName: {
                    data.enforceInterface( DESCRIPTOR );
                    int	    si_CustomId;
                    boolean b_Forced;

                    si_CustomId = data.readInt();
                    b_Forced = ( 0 != data.readInt() );
                    // The only case whose result goes back to the caller.
                    String  c_Result = this.getCustomFileName( si_CustomId, b_Forced );

                    // writeNoException must come before the result, because the Proxy calls
                    // readException first and then reads the string.
                    reply.writeNoException();
                    reply.writeString( c_Result );
                    return true;
                }
                case TRANSACTION_setCustomBuzzerPath: {
                    data.enforceInterface( DESCRIPTOR );
                    String    c_CustomBuzzerPath = data.readString();
                    // A null path written by the Proxy arrives here as null.
                    this.setCustomBuzzerPath( c_CustomBuzzerPath );
                    return true;
                }
            }
            // Unknown codes fall back to the default Binder handling.
            return super.onTransact( code, data, reply, flags );
        }

        /**
         * Client-side wrapper around the service's binder; each method packs its arguments into a
         * parcel in the order onTransact reads them.
         */
        private static class Proxy implements ALBI_AudioServiceInterface {
            private IBinder mRemote;

            Proxy( IBinder remote ) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            /**
             * コールバック要求
             * @param c_Callback
             * @throws RemoteException
             */
            @Override
            public void setCallback( ALBI_AudioServiceCallback c_Callback ) throws RemoteException {
                // The parcel comes from the shared pool and goes back in finally, also when
                // transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    // A null callback is sent as a null binder so the service can clear its slot;
                    // otherwise the callback's own binder is passed.
                    _data.writeStrongBinder( ( ( c_Callback != null ) ? ( c_Callback.asBinder() ) : ( null ) ) );
                    // One-way, so the call returns without any sign that the service stored the
                    // callback.
                    mRemote.transact( TRANSACTION_setCallback, _data, null, FLAG_ONEWAY );
                } finally {
                    _data.recycle();
                }
            }

            /**
             * 再生要求
             * @param byte sb_Channel 再生チャンネル
             * @param int si_SequentialNo  通番
             * @param String c_FilePath ﾌｧｲﾙﾊﾟｽ
             * @param byte sb_Volume 再生音量(0:再生なし～3:音量大)
             * @param boolean bl_AppResource true:アプリのリソースの音声ﾌｧｲﾙ,false:外側のﾌｧｲﾙﾊﾟｽ
             * @throws RemoteException
             */
            @Override
            public void play( byte sb_Channel, int si_SequentialNo, String c_FilePath, byte sb_Volume, boolean bl_AppResource ) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    _data.writeByte( sb_Channel );
                    _data.writeInt( si_SequentialNo );
                    _data.writeString( c_FilePath );
                    _data.writeByte( sb_Volume );
                    // Packed as 1 or 0, the form onTransact decodes.
                    _data.writeInt( ( ( !bl_AppResource ) ? 0 : 1 ) );
                    // One-way: a rejected or failed play is answered only by a later
                    // onPlayComplete through the callback, not by this call.
                    mRemote.transact( TRANSACTION_play, _data, null, FLAG_ONEWAY );
                } finally {
                    _data.recycle();
                }
            }

            /**
             * 再生停止要求
             * @param byte sb_Channel 再生停止するチャンネル
             * @throws RemoteException
             */
            @Override
            public void stop( byte sb_Channel ) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    _data.writeByte( sb_Channel );
                    // One-way; whether anything was playing is learned only from a later
                    // onPlayComplete.
                    mRemote.transact( TRANSACTION_stop, _data, null, FLAG_ONEWAY );
                } finally {
                    _data.recycle();
                }
            }

            /**
             * 音声ﾌｧｲﾙﾘｽﾄ作成要求
             * @throws RemoteException
             */
            @Override
            public void reqBuzzerList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    // One-way; the finished list comes back later through notifyBuzzerList on the
                    // callback, if a callback is set.
                    mRemote.transact( TRANSACTION_reqBuzzerList, _data, null, FLAG_ONEWAY );
                } finally {
                    _data.recycle();
                }
            }

            /**
             * 音声ﾌｧｲﾙ作成処理停止要求
             * @throws RemoteException
             */
            @Override
            public void stopBuzzerListCreate() throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    // One-way, with no answer of its own to the client.
                    mRemote.transact( TRANSACTION_stopBuzzerListCreate, _data, null, FLAG_ONEWAY );
                } finally {
                    _data.recycle();
                }
            }

            /**
             * カスタムブザーセット要求
             * @param int si_CustomId カスタムID
             * @throws RemoteException
             */
            @Override
            public void setCustomBuzzer( int si_CustomId ) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    _data.writeInt( si_CustomId );
                    // One-way; only a failed set is reported from the service's setCustomBuzzer,
                    // through notifyBuzzerCustomIdSet on the callback.
                    mRemote.transact( TRANSACTION_setCustomBuzzer, _data, null, FLAG_ONEWAY );
                } finally {
                    _data.recycle();
                }
            }

            /**
             * カスタムブザー時のﾌｧｲﾙ名取得
             * @param int si_CustomId カスタムID
             * @param boolean b_Forced true:強制再取得,false:既存利用
             * @return String ﾌｧｲﾙ名
             * @throws RemoteException
             */
            @Override
            public String getCustomFileName( int si_CustomId, boolean b_Forced ) throws RemoteException {
                Parcel  _data = Parcel.obtain();
                // This is the only call that needs a reply parcel; both are recycled in finally,
                // even when transact or readException throws.
                Parcel  _reply = Parcel.obtain();
                String _result;
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    _data.writeInt( si_CustomId );
                    _data.writeInt( ( ( b_Forced ) ? 1 : 0 ) );
                    // Flag 0 makes the call blocking: the caller's thread waits until the service
                    // has run getCustomFileName and filled the reply.
                    mRemote.transact( TRANSACTION_getCustomFileName, _data, _reply, 0 );
                    // Rethrows an exception the service side reported in the reply; otherwise the
                    // next value is the string written after writeNoException.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            /**
             * カスタムﾌﾞｻﾞｰのﾙｰﾄﾊﾟｽｾｯﾄ
             * @param String c_CustomBuzzerPath カスタムﾌﾞｻﾞｰのﾙｰﾄﾊﾟｽ
             * @throws RemoteException
             */
            @Override
            public void setCustomBuzzerPath( String c_CustomBuzzerPath ) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    _data.writeString( c_CustomBuzzerPath );
                    // One-way; the client gets no confirmation that the path was set.
                    mRemote.transact( TRANSACTION_setCustomBuzzerPath, _data, null, FLAG_ONEWAY );
                } finally {
                    _data.recycle();
                }
            }

        }
    }

}
