/*
 * Parses the reply to a forced lock end: analize returns 0 only when the text begins with the
 * response element name and its Result element reads Ack. Values are found by plain string search.
 */
package jp.co.dalvolor.sdk.common;

import java.nio.ByteBuffer;

/**
 * 強制ロック終了レスポンス解析クラス
 *
 */

public class ExitDeviceLockResult {
	/*---------------------------constant------------------------------*/
	/*応答データ解析結果　OK*/
	public static final  int ANALIZE_OK = 0;

	/*応答データ解析結果　NG：問題あり*/
	public static final  int ANALIZE_NG = 1;

	/*応答データ解析　テーブル*/
	private static final String TAG_RESPONSE = "AppResExitDeviceLock";

	private static final String RESULT_ACK = "Ack";

	private static final String  TAG_REAULT ="Result";

	/*---------------public method-------------*/
	/**
	 * 通知応答を解析
	 *
	 * @param data 入力データ

	 * @return int

	 */
	int analize( String data ){
		int result = ANALIZE_NG;

		if(checkData(data)){
			if(getResult(data)){
				result = ANALIZE_OK;
			}
		}
		return result;
	}

	//チェック
	private boolean checkData( String data ) {
		boolean result = false;
		if(null == data){
			return result;
		}else{
			/*byte情報取得*/
			byte[] resByte = data.getBytes();
			// Only as many leading bytes as the name has are compared, so a reply shorter than the
			// name fails at once.
			byte[] resAckMessageByte = TAG_RESPONSE.getBytes();
			/*チェック*/
			int capacity = resAckMessageByte.length;
			ByteBuffer byteBuffer = ByteBuffer.allocate( capacity );
			if( resByte.length >= capacity ){
				System.arraycopy(resByte, 0, byteBuffer.array(), 0, resAckMessageByte.length);

				if( byteBuffer.equals(ByteBuffer.wrap(resAckMessageByte)) ){
					result = true;
				}
			}
		}
		return result;
	}

	//応答結果を解析
	private boolean getResult( String data ){
		boolean result = false;

		// Missing Result tags give "", which is not Ack, so the reply is rejected.
		String resAck = getTagValue(data , TAG_REAULT );
		if( RESULT_ACK.equals( resAck ) ){
			result = true;
		}
		return result;
	}

	private String getTagValue( String data , String tag ) {
		String result = "";
		String startTag = String.format("<%s>", tag);
		String endTag = String.format("</%s>", tag);
		int start;
		int end;

		// First occurrences are used; "<Result>Ack</Result>" yields the value "Ack".
		start = data.indexOf(startTag);
		end = data.indexOf(endTag);

		if ((start != -1) && (end != -1)) {
			result = data.substring(start + startTag.length(), end);
		}
		return result;
	}
}
