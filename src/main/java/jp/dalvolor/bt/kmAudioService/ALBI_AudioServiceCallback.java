/*
 * Binder plumbing for the callback the audio service uses to report back to its client: play
 * completion, the buzzer file list and the custom buzzer set result. The client extends Stub,
 * whose onTransact checks the interface token, unpacks each incoming parcel and calls the matching
 * method. The service side gets a Proxy from asInterface, and each of its calls writes the same
 * fields in the same order. Every Proxy call is one-way, so the service neither waits for the
 * client nor learns how it handled a notice.
 */
package jp.dalvolor.bt.kmAudioService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

import jp.dalvolor.bt.kmdefine.ALBC_AudioCustomBuzzerFile;

/**
 * @brief 音声ﾌｧｲﾙ再生管理用ｵﾌﾞｼﾞｪｸﾄ
 *  ALBI_AudioServiceCallback.java
 * @par 処理概要 : サービス側からActivity側に情報を通知する
 */
public interface ALBI_AudioServiceCallback extends IInterface {
    
    /**
     * 再生完了通知
     * @param byte sb_Channel 再生ﾁｬﾝﾈﾙ
     * @param int si_SequentialNo 通番
     * @throws RemoteException 例外
     */
    public void onPlayComplete( byte sb_Channel, int si_SequentialNo ) throws RemoteException;

    /**
     * ブザー送信
     * @param List<ALBC_AudioCustomBuzzerFile> c_AudioCustomBuzzerFile
     * @throws RemoteException 例外
     */
    public void notifyBuzzerList( List<ALBC_AudioCustomBuzzerFile> c_AudioCustomBuzzerFile ) throws RemoteException;

    /**
     * ブザーカスタムセット成功失敗通知
     * @param boolean b_Success 成功失敗
     * @throws RemoteException 例外
     */
    public void notifyBuzzerCustomIdSet( boolean b_Success ) throws RemoteException;

    /**
     * The three codes count up from FIRST_CALL_TRANSACTION in declaration order, 0 to 2;
     * reordering them would make a peer built with the old numbering run the wrong method.
     */
    public static abstract class Stub extends Binder implements ALBI_AudioServiceCallback {
        /**
         * Every Proxy call writes this as the interface token and every case below checks it, so a
         * parcel meant for another interface is refused.
         */
        private static final String DESCRIPTOR = "jp.dalvolor.bt.kmAudioService.ALBI_AudioServiceCallback";

        static final int TRANSACTION_onPlayComplete = ( IBinder.FIRST_CALL_TRANSACTION + 0 );

        static final int TRANSACTION_notifyBuzzerList = ( IBinder.FIRST_CALL_TRANSACTION + 1 );

        static final int TRANSACTION_notifyBuzzerCustomIdSet = ( IBinder.FIRST_CALL_TRANSACTION + 2 );

        /**
         * Construct the stub at attach it to the interface. 
         */
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it when
            // the binder is used inside the same process.
            this.attachInterface( this, DESCRIPTOR );
        }

        /**
         *インタフェース型を返します。
         */
        public static ALBI_AudioServiceCallback asInterface( IBinder obj ) {
            if ( ( obj == null ) ) {
                return null;
            }
            // Inside the same process the binder is the Stub itself and is returned as is, so
            // calls become plain method calls; otherwise the remote binder is wrapped in a Proxy.
            IInterface i_Interface = obj.queryLocalInterface( DESCRIPTOR );
            if ( ( ( i_Interface != null ) && ( i_Interface instanceof ALBI_AudioServiceCallback ) ) ) {
                return ( ( ALBI_AudioServiceCallback )i_Interface );
            }
            return new Proxy( obj );
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact( int code, Parcel data, Parcel reply, int flags ) throws RemoteException {
            switch ( code ) {
                // Answers the framework's descriptor query, which carries no interface token to
                // check.
                case INTERFACE_TRANSACTION: {
                    reply.writeString( DESCRIPTOR );
                    return true;
                }
                case TRANSACTION_onPlayComplete: {
                    // Fields are read in the order Proxy wrote them, byte then int; a mismatch
                    // would shift every later read.
                    data.enforceInterface( DESCRIPTOR );
                    byte    sb_Channel = data.readByte();
                    int     si_SequentialNo = data.readInt();
                    // No reply is written, because the Proxy sends every call one-way with a null
                    // reply parcel.
                    this.onPlayComplete( sb_Channel, si_SequentialNo );
                    return true;
                }
                case TRANSACTION_notifyBuzzerList: {
                    data.enforceInterface( DESCRIPTOR );
                    List<ALBC_AudioCustomBuzzerFile> c_AudioCustomBuzzerFile;
                    // The list is rebuilt through the element type's CREATOR; a null list written
                    // by the Proxy arrives here as null.
                    c_AudioCustomBuzzerFile = data.createTypedArrayList( ALBC_AudioCustomBuzzerFile.CREATOR );
                    this.notifyBuzzerList( c_AudioCustomBuzzerFile );
                    return true;
                }
                case TRANSACTION_notifyBuzzerCustomIdSet: {
                    data.enforceInterface( DESCRIPTOR );
                    boolean   b_Success;
                    // Booleans travel as an int, 1 for true and 0 for false; any nonzero value
                    // reads as true.
                    b_Success = ( 0 != data.readInt() );
                    this.notifyBuzzerCustomIdSet( b_Success );
                    return true;
                }
            }
            // Unknown codes fall back to the default Binder handling.
            return super.onTransact( code, data, reply, flags );
        }

        /**
         * Wraps a remote callback binder; each method packs its arguments into a parcel and sends
         * it without waiting.
         */
        private static class Proxy implements ALBI_AudioServiceCallback {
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
             * 再生完了通知
             * @param byte sb_Channel 再生ﾁｬﾝﾈﾙ
             * @param int si_SeqNo 通番
             * @throws RemoteException 例外
             */
            @Override
            public void onPlayComplete( byte sb_Channel, int si_SeqNo ) throws RemoteException {
                // The parcel comes from the shared pool and goes back in finally, also when
                // transact throws.
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    _data.writeByte( sb_Channel );
                    _data.writeInt( si_SeqNo );
                    // FLAG_ONEWAY with no reply parcel lets the call return once it is queued, so
                    // a slow client does not hold up the service.
                    mRemote.transact( TRANSACTION_onPlayComplete, _data, null, FLAG_ONEWAY );
                } finally {
                    _data.recycle();
                }
            }

            /**
             * ブザー送信
             * @param List<ALBC_AudioCustomBuzzerFile> c_AudioCustomBuzzerFile
             * @throws RemoteException 例外
             */
            @Override
            public void notifyBuzzerList( List<ALBC_AudioCustomBuzzerFile> c_AudioCustomBuzzerFile ) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    // The list is written with its size first, then each element through the
                    // element type's own writing.
                    _data.writeTypedList( c_AudioCustomBuzzerFile );
                    mRemote.transact( TRANSACTION_notifyBuzzerList, _data, null, FLAG_ONEWAY );
                } finally {
                    _data.recycle();
                }
            }

            /**
             * ブザーカスタムセット成功失敗通知
             * @param boolean b_Success 成功失敗
             * @throws RemoteException 例外
             */
            @Override
            public void notifyBuzzerCustomIdSet( boolean b_Success ) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken( DESCRIPTOR );
                    // Packed as 1 or 0, the form onTransact decodes.
                    _data.writeInt( ( ( !b_Success ) ? 0 : 1 ) );
                    mRemote.transact( TRANSACTION_notifyBuzzerCustomIdSet, _data, null, FLAG_ONEWAY );
                } finally {
                    _data.recycle();
                }
            }

        }
    }

}
