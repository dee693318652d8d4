package jp.co.dalvolor.sdk.protocol.tcpsocketif.readerror;

import java.nio.ByteBuffer;

/**
 * 
 * エラー読み取りRequest
 *
 * エラーの読み取り要求について
 *   [表現形式]
 * 		ESC	*	s	2	5	9	E	
 *		1bH	2aH	73H	32H	35H	39H	45H
 *	[備考]	・エラーの読み取り要求を送信します。
 *
 */
public class ReadErrorRequest 
{
    // ESC(ASCIIコード）
    private static final byte ESC = 0x1b;

	/**
	 * Built once as ESC followed by "*s259E", 7 bytes, and shared by every call.
	 */
	private static final byte[] MESSAGE	= createMessageHeader("*s259E".getBytes());

	byte[] createCommand() {
		// Always the same array instance, so callers must not modify it.
		return MESSAGE;
	}
	
	
	/**
	 * ESCを先頭に追加したメッセージを作成する
	 *
	 * @param messagePrefix　コマンド名
	 * @return  メッセージ(byte[])
	 */
	public static byte[] createMessageHeader(byte[] messagePrefix) {
		byte[] retval;
		
		// One extra byte for the leading ESC, so "*s259d" becomes 7 bytes.
		ByteBuffer buffer = ByteBuffer.allocate( messagePrefix.length + 1);
		
		buffer.put(ESC);
		buffer.put(messagePrefix);
		retval = buffer.array();
		
		return retval;
	}

}
