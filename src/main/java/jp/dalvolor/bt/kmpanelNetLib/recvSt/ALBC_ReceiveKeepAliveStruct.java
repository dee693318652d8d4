package jp.dalvolor.bt.kmpanelNetLib.recvSt;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_PacketAnalyze;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ReceiveBufferManager;

/**
 * KEEP_ALIVE_REQ受信パケット解析クラス
 */
public class ALBC_ReceiveKeepAliveStruct extends ALBC_PacketAnalyze {
    public static final int ALBD_DataSize = 4;				// データサイズ

    /**
     * コンストラクタ
     *
     * @param c_ReceiveBufferManager	ALBC_ReceiveBufferManager	受信バッファ管理
     */
    public ALBC_ReceiveKeepAliveStruct( ALBC_ReceiveBufferManager c_ReceiveBufferManager ) {
        // ----- スーパクラスコンストラクタ呼び出し
        super( ALBC_MFPNet.ALBE_RecKeepAlive, ALBD_DataSize, c_ReceiveBufferManager );
    }

    // ------------------------------------
    //  取得
    // ------------------------------------

    /**
     * 待受番号取得
     *
     * @return	byte	待受番号
     */
    public byte getWaitNo()
    {
        // -1 is returned when the received data size is not 4, meaning the optional data is
        // absent.
        byte sb_WaitNo = -1;

        if( isWaitEnable() )
        {
            sb_WaitNo = getByte( 0 );
        }

        return sb_WaitNo;
    }

    /**
     * 待受種別取得
     * @return	byte	待受種別
     */
    public byte getWaitKind()
    {
        // The kind stays 0 when the optional data is absent.
        byte sb_WaitKind = 0;

        if( isWaitEnable() )
        {
            sb_WaitKind = getByte( 1 );
        }

        return sb_WaitKind;
    }

    /**
     * 待受機能が有効か判定
     *
     * @return	boolean	false	:	無効<br>
     * 					true	:	有効
     */
    public boolean isWaitEnable()
    {
        // Only a full 4-byte payload enables the getters. checkDataSize also accepts a size of 0,
        // which makes this return false.
        return ( getDataSize() == ALBD_DataSize );
    }

    /**
     * 指定データサイズをチェック
     *
     * @param	si_RecDataSize	int		受信データサイズ
     * @return	boolean			false	:	異常<br>
     * 							true	:	正常
     */
    @Override
    public boolean checkDataSize( int si_RecDataSize )
    {
        //オプションデータ(4Byte)が無い場合がある為、データサイズ0も許可する
        return ( ( si_RecDataSize == ALBD_DataSize ) || ( si_RecDataSize == 0 ) );
    }
}
