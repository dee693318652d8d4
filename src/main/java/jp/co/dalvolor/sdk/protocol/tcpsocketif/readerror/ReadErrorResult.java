package jp.co.dalvolor.sdk.protocol.tcpsocketif.readerror;

/**
 * 
 * エラー読み取りResult
 *
 * エラーの読み取り応答について
 *   [表現形式]
 * 		ESC	*	s	2	5	9	d	エラー番号	V	
 *		1bH	2aH	73H	32H	35H	39H	64H	...	56H
 *	[備考]	・エラーがない時は"N"なるエラー番号（"*s259dNV"）を返します。
 *  	  エラーがある場合は"エラー番号"は数字で表記します。
 *
 */
public class ReadErrorResult 
{
    private static final byte ESC = 0x1b;
	/**
	 * 'V' ends the error number in the reply.
	 */
	private static final byte SEPARATOR		= 0x56;

	/** 先頭文字列 */
	private static final byte[] PREFIX = ReadErrorRequest.createMessageHeader("*s259d".getBytes());
	/** エラーなし応答 */
	private static final String NULL_RESPONSE = "*s259dN";
	
	
	/**
	 * 受信データからエラー番号部分を取り出す
	 *
	 * @param data 受信データ
	 * @return エラーNo
	 * 			null = エラーなし
	 */
	public byte[] analize(byte[] data) {
	
		// A null return covers null data, a first byte other than ESC, and the "N" reply alike.
		// All three read as no error.
		if (!checkData(data)) {
			// エラーなし応答
			return null;
		}

		return getResult(data);
	}

	/* データチェック */
	private boolean checkData(byte[] data) {
		if (data == null) {
			return false;
		}
		if(data[0] != ESC) {
			return false;
		}

		// Compares the 7 bytes after ESC with "*s259dN", so the data must hold at least 8 bytes.
		String nullResStr = new String(data, 1, NULL_RESPONSE.length());
		if(nullResStr.equals(NULL_RESPONSE)) {
			return false;
		}
		
		return true;
	}

	/* データ抽出 */
	private byte[] getResult(byte[] data) {
		// The number starts after ESC plus "*s259d" (7 bytes) and ends before the first 'V'. For
		// example, ESC*s259d10004V gives "10004".
		int startPos = PREFIX.length;
		int endPos = getPos(data, SEPARATOR);
		
		byte[] ret = new byte[endPos - startPos];
		System.arraycopy(data, startPos, ret, 0, ret.length);
		
		return ret;
	}
	
	private int getPos(byte[] buffer, byte searchWord) {
		int res = -1;
		int length = buffer.length;
		
		for (int i = 0; i < length; i++) {
			if (buffer[i] == searchWord) {
				res = i;
				break;
			}
		}
		
		return res;
	}

}
