/*
 * Base for MFP executors that talk over an already open socket held in mSocket, which a subclass
 * must set before sending. sendUserLogin2 builds the user login command as an "ESC*w<length>U"
 * header followed by fixed-layout parameters, sends it through TcpHelper as WDAT and then sends
 * RREQ to ask for the reply. A subclass reads that reply and passes its body to checkUserLogin2,
 * which turns it into a success flag.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;

import jp.co.dalvolor.sdk.MfpExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.TcpHelper;

public abstract class TcpSocketIfExecuteBase extends MfpExecuteBase
{
	/** デバッグ用モジュール名 */
	private static final String CLASS_NAME= TcpSocketIfExecuteBase.class.getSimpleName();

    /** TcpSocket通信制御ヘルパークラス */
    protected TcpHelper mTcpHelper = new TcpHelper();
    /** Socketオブジェクト */
    protected Socket mSocket = null;
	
	public TcpSocketIfExecuteBase() 
    {
		
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
	}
    
	/**
	 * ユーザログインコマンド（ESC*w＜パラメータ長＞U）をMFPへ送信します。
	 * 
	 * @param userName ログインユーザ識別名
	 * @param externalAuthServerSelect 外部認証サーバ選択値
	 * @param externalAuthServerName 外部認証サーバ識別名
	 * @param externalAuthServerDomain 外部認証サーバドメイン識別名
	 * @param password ログインパスワード
	 * @throws IOException IO処理で例外が発生した場合
	 */
	protected void sendUserLogin2(
						String userName,
						int externalAuthServerSelect,
						String externalAuthServerName,
						String externalAuthServerDomain,
						String password) throws IOException 
	{
		
		AppLog.start(CLASS_NAME);
		
		// Zero byte used both to pad the fixed-width server name and domain fields and as the
		// value written into them before copying.
		byte commandStart = 0x00;

		//ユーザ名
		byte[] byteUserName = userName.getBytes();

		//区切り文字
		byte byteSeparator = 0x00;
		
		//外部サーバ認証
		byte byteAuthMode = (byte)(externalAuthServerSelect & 0xFF);
		
		//認証サーバー
		byte[] byteServerName = new byte[32];
		
		for (int i = 0; i < byteServerName.length; i++) 
		{
			byteServerName[i] = commandStart;
		}
		
		// The server name is left-aligned in its 32-byte field with trailing zeros; a name longer
		// than 32 bytes makes arraycopy throw IndexOutOfBoundsException.
		System.arraycopy(externalAuthServerName.getBytes(), 0, byteServerName, 0, externalAuthServerName.getBytes().length);
		
		// ドメイン
		byte[] byteServerDomain = new byte[60];
		
		for (int i = 0; i < byteServerDomain.length; i++) 
		{
			byteServerDomain[i] = commandStart;
		}
		// Same layout for the domain in a 60-byte field; more than 60 bytes throws.
		System.arraycopy(externalAuthServerDomain.getBytes(), 0, byteServerDomain, 0, externalAuthServerDomain.getBytes().length);
		
		//パスワード
		byte[] bytePassword = null;
		// A null or empty password adds no bytes at all, rather than an empty field.
		if((password != null) && (password.length() > 0))
		{
			bytePassword = password.getBytes();
		}
		
		//コマンドパケット作成
		String[] tmpStr = "\u001b*w#U".split("#");
		//パラメーター部のバイト数算出
		int paraLength = byteUserName.length + 1 + 1 + byteServerName.length + byteServerDomain.length;
		// Example: user "abc" (3) + separator (1) + auth mode (1) + 32 + 60 = 97, and password
		// "pw" adds 2, giving 99 and the header "ESC*w99U".
		if(bytePassword != null)
		{
			paraLength += bytePassword.length;
		}
		String wdatStr = tmpStr[0] + Integer.toString(paraLength) + tmpStr[1];

		//コマンドとデータ部とすべてを、byte配列に変換
		byte[] wdatByte = wdatStr.getBytes();
		// The buffer is sized exactly to header plus parameters, so array() returns the full
		// packet in the order of the puts below with no slack.
		ByteBuffer commondBuf = ByteBuffer.allocate(wdatByte.length + paraLength);
		commondBuf.put(wdatByte);
		commondBuf.put(byteUserName);
		commondBuf.put(byteSeparator);
		commondBuf.put(byteAuthMode);
		commondBuf.put(byteServerName);
		commondBuf.put(byteServerDomain);

		//パスワードがある場合コマンドバッファーに追加
		if(bytePassword != null) 
		{
			commondBuf.put(bytePassword);
		}

		// WDAT carries the packet; the RREQ that follows asks the device for its reply, which this
		// method does not read.
		mTcpHelper.sendWDAT(mSocket, commondBuf.array());
		
		//コントローラからのデータリクエスト
		mTcpHelper.sendRREQ(mSocket);

		AppLog.end(CLASS_NAME);
	}

	/**
	 * ユーザログインコマンドの実行結果としてMFPから受信したデータを判定します
	 * @param body mfpから受け取ったデータ
	 * @return true:ログイン成功 false:ログイン失敗
	 */
	protected boolean checkUserLogin2(byte[] body)
	{
		
		String bodyString = new String(body);
		AppLog.debug(CLASS_NAME, "Recieve body:" + bodyString);
		
		boolean retData = false;
		
		// Only an exact match with the success reply returns true; any other body, including the
		// explicit failure reply, returns false.
		if(bodyString.equals("\u001b*s20119r1V"))
		{
			retData = true;
		}
		else if(bodyString.equals("\u001b*s20119r0V"))
		{
			retData = false;
		}

		return retData;
	}
}
