/*
 * Parses a login reply and keeps the auth key it carries. analyze first lets the base class check
 * that Result/ResultInfo says Ack, then takes the value of the first AuthKey tag. Read getResult
 * only after analyze returned SUCCESS.
 */
package jp.co.dalvolor.sdk.protocol.openapi.auth;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapResultBase;
import jp.co.dalvolor.sdk.util.XmlParseHandler;

/**
 * クラス説明<br>
 * 認証情報を分析するクラス<br>
 *
 */
public class GetAuthKeyResult extends LibOapResultBase {
	// タグ
	private static final String TAG_AUTHKEY = "AuthKey";

	//　認証情報
	private String mAuthKey = null;

	/**
	 * 分析処理<br>
	 *
	 * @param	response	分析対象データ<br>
	 * @return  分析結果<br>
	 */
	@Override
	public int analyze(String response) {
		int ret = LibOapFuncBase.SUCCESS;
		
		// A null reply counts as ERROR, while an empty string is reported as BUSY by parseMessage.
		if(response == null){
			ret = LibOapFuncBase.ERROR;
		} else {
			// 親クラスでのxmlパース
			ret = super.parseMessage(response);
			if(ret == LibOapFuncBase.SUCCESS){
				// エレメント取得
				XmlParseHandler parser = super.getParser();

				// 認証情報の取得
				mAuthKey = getAuthKey(parser);
				if(mAuthKey == null){
					ret = LibOapFuncBase.ERROR;
				}						
			}				
		}
		return ret;
	}
	
	/**
	 * メンバ変数：認証情報 アクセッサ<br>
	 *
	 * @return  認証情報<br>
	 */
	public String getResult() {
		return mAuthKey;
	}

	
	/**
	 * メンバ変数：認証情報抽出<br>
	 *
	 * @param	parser	パーサークラス<br>
	 * @return  認証情報<br>
	 */
	private String getAuthKey(XmlParseHandler parser) {
		String ret = null;
		// エレメント作成
		ArrayList<XmlParseHandler.ParseResult> keyList = super.getElementList(parser, TAG_AUTHKEY);
		// getElementList turns a missing list into an empty one, so the empty check is the one
		// that matters; if several AuthKey tags exist, the first wins.
		if(keyList != null && keyList.size() != 0){
			ret = keyList.get(0).element.tag.value;
		}
		return ret;
	}
}
