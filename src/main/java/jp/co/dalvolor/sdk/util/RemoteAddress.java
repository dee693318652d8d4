package jp.co.dalvolor.sdk.util;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;

public class RemoteAddress implements Serializable {

    /** TCPポートを表す*/
    public static final int KIND_TCP_PORT = 1;
    /** RAWポートを表す*/
    public static final int KIND_RAW_PORT = 2;
    /** OAPポートを表す*/
    public static final int KIND_OAP_PORT = 3;

    private InetAddress mRemoteAddress;
    private int mPort;
    private int mTcpPort, mTcpPortSSL;
    private int mRawPort, mRawPortSSL;
    private int mOapPort, mOapPortSSL;

    /**
     * デフォルトコンストラクタ
     *
     */
    public RemoteAddress() {
    }

    /**
     * コンストラクタ
     * 
     * @param hostName ホスト名
     * @param port
     *            リモートの接続ポート
     * @throws UnknownHostException
     */
    public RemoteAddress( String hostName, int port )
        throws UnknownHostException {
        mRemoteAddress = InetAddress.getByName( hostName );
        mPort = port;
    }

    /**
     * コンストラクタ
     * 
     * @param byteaddrs IPアドレス
     * @param port
     *            リモートの接続ポート
     * @throws UnknownHostException
     */
    public RemoteAddress( byte[] byteaddrs, int port )
        throws UnknownHostException {
        mRemoteAddress = InetAddress.getByAddress( byteaddrs );
        mPort = port;
    }

    /**
     * コンストラクタ
     *
     * @param addr リモートのIPアドレス
     * @param port 接続ポート
     */
    public RemoteAddress(InetAddress addr, int port) {
        mRemoteAddress = addr;
        mPort = port;
    }

    /**
     * リモートのホスト名を取得
     * 
     * @return リモートのホスト名を返す
     */
    public String getRemoteHostName() {
        return mRemoteAddress.getHostName();
    }

    /**
     * リモートのIPアドレスを取得(String型)
     * 
     * @return IPアドレスを返す
     */
    public String getRemoteHostAddress() {
        return mRemoteAddress.getHostAddress();
    }

    /**
     * リモートのIPアドレスを取得
     * 
     * @return IPアドレスを返す
     */
    public byte[] getRemoteAddress() {
        return mRemoteAddress.getAddress();
    }

    /**
     * リモートのIPアドレスを取得(InetAddress型)
     * 
     * @return IPアドレスを返す
     */
    public InetAddress getInetAddress() {
        return mRemoteAddress;
    }
    /**
     * リモートのポートを取得
     * 
     * @return ポートを返す
     */
    public int getPort() {
        return mPort;
    }

    /**
     * ポートを取得
     *
     * @param kind  種類
     * @param isSSL true:SSL组み込み
     * @return ポート番号
     */
    public int getPort(int kind, boolean isSSL) {
        int port = mPort;
        switch (kind) {
        case KIND_TCP_PORT:
            port = getTcpPort(isSSL);
            break;
        case KIND_RAW_PORT:
            port = getRawPort(isSSL);
            break;
        case KIND_OAP_PORT:
            port = getOapPort(isSSL);
            break;
        }
        return port;
    }

    /**
     * TCPポートを取得
     *
     * @param isSSL true:SSL組み込み
     * @return ポート番号
     */
    public int getTcpPort(boolean isSSL) {
        return isSSL ? mTcpPortSSL : mTcpPort;
    }

    /**
     * TCPポートを設定
     *
     * @param tcp ポート番号
     * @param tcpssl SSL組み込みポート番号
     */
    public void setTcpPort(int tcp, int tcpssl) {
        mTcpPort = tcp;
        mTcpPortSSL = tcpssl;
    }
    /**
     * RawポートSSL組み込みを取得
     *
     * @param isSSL true:SSL組み込み
     * @return ポート番号
     */
    public int getRawPort(boolean isSSL) {
        return isSSL ? mRawPortSSL : mRawPort;
    }

    /**
     * Rawポートを設定
     *
     * @param raw ポート番号
     * @param rawssl SSL組み込みポート番号
     */
    public void setRawPort(int raw, int rawssl) {
        mRawPort = raw;
        mRawPortSSL = rawssl;
    }

    /**
     * OAPポートを取得
     *
     * @param isSSL true:SSL組み込み
     * @return ポート番号
     */
    public int getOapPort(boolean isSSL) {
        return isSSL ? mOapPortSSL : mOapPort;
    }

    /**
     * OAPポートを設定
     *
     * @param oap ポート番号
     * @param oapssl SSL組み込みポート番号
     */
    public void setOapPort(int oap, int oapssl) {
        mOapPort = oap;
        mOapPortSSL = oapssl;
    }

    /**
     * リモートのIPアドレスを設定
     * 
     * @param ipAddrStr IPアドレス
     * @throws UnknownHostException （IPアドレスを特定できない場合）
     */
    public void setIPAddress(String ipAddrStr) throws UnknownHostException {
        mRemoteAddress = InetAddress.getByName(ipAddrStr);
    }
    
    /**
     * リモートのInetSocketAddressobjectを取得
     *
     * @param kind  種類
     * @param isSSL true:SSL组み込み
     * @return リモートのInetSocketAddress
     */
    public InetSocketAddress getSocketAddress(int kind, boolean isSSL) {
        return new InetSocketAddress(mRemoteAddress, getPort(kind, isSSL));
    }

    /**
     * リモートのInetSocketAddressobjectを取得
     *
     * @return リモートのInetSocketAddress
     */
    public InetSocketAddress getSocketAddress() {
        return new InetSocketAddress(mRemoteAddress, mPort);
    }
}
