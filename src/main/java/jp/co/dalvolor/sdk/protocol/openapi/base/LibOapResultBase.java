package jp.co.dalvolor.sdk.protocol.openapi.base;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.util.XmlParseHandler;
import jp.co.dalvolor.sdk.util.XmlParseHelper;

/**
 * LibOpenAPI Resultの共通クラス<br>
 * 
 */
public abstract class LibOapResultBase {
	private static final String CLASS_NAME = "LibOapResultBase";
	
    protected static final String TAG_RESULT = "Result";

    protected static final String TAG_RESULT_INFO = "ResultInfo";

    protected static final String NO_INFO = "No Info";

	protected static final String TAG_ARRAYSIZE = "ArraySize";

	protected static final String TAG_FAULTREQUEST = "FaultRequest";

	protected static final String TAG_DESCRIPTION = "ErrorDescription";
	protected static final String TAG_DETAILS = "ErrorDetails";

	// ACK
	private static final String ACK = "Ack";	

	// パーサー
	private XmlParseHandler mParser;

	/**
	 * 受信したSOAPメッセージxmlの解析。<br>
	 *{@link #analyze}からの呼び出しメソッド
	 * 
	 * @param soapMessage 受信メッセージ
	 * @return <br>  LibOapFuncBase 参照
	 * SUCCESS : 成功
	 * BUSY : メッセージが空
	 */
	protected int parse(String soapMessage) {

		int ret = LibOapFuncBase.SUCCESS;
		if (TextUtils.isEmpty(soapMessage)) {
			ret = LibOapFuncBase.BUSY;
		} else {
			InputStream stream = new ByteArrayInputStream(soapMessage.getBytes());
			mParser = new XmlParseHandler();
			// build
			XmlParseHelper.parse(mParser, stream);
		}
		return ret;
	}

	/**
	 * メン変:　パーサークラスのアクセッサ<br>
	 * 
	 * @return パーサクラス
	 */
	protected XmlParseHandler getParser() {
		return mParser;
	}

	/**
	 * メッセージパーサ本体<br>
	 * 
	 * @param message 分析対象
	 * @return <br>  LibOapFuncBase 参照
	 * SUCCESS : 成功
	 * それ以外 : エラー。返却が不当であるなど
	 */
	protected int parseMessage(String message) {

		// メッセージ内容のパース
		int parseRet = parse(message);
		if (parseRet == LibOapFuncBase.SUCCESS) {
			XmlParseHandler parser = getParser();
			// ACK NACKの判断結果のみ取得
			parseRet = getResult(parser);
		}
		return parseRet;
	}

	/**
	 * ACK NACKの判断<br>
	 * 
	 * @param parser パーサ
	 * @return <br>  LibOapFuncBase 参照
	 * SUCCESS : 成功
	 * BUSY : エラー。返却が不当であるなど
	 */
	protected int getResult(XmlParseHandler parser) {
		// 戻り値の判別
		int ret = LibOapFuncBase.BUSY;
		ArrayList<XmlParseHandler.ParseResult> resultList = parser.getTag(1, TAG_RESULT);
		if (resultList != null && resultList.size() != 0) {
			XmlParseHandler.ParseResult resultInfo = parser.getTagFromList(resultList.get(0),
					TAG_RESULT_INFO);
			if (resultInfo != null) {
				String result = resultInfo.element.tag.value;

				if (result.equals(ACK)) {
					ret = LibOapFuncBase.SUCCESS;
				} else {
					printOpenAPIErrorResult(resultList.get(0), parser);
				}
			}
		}
		return ret;
	}

	/**
	 * エレメントリスト作成<br>
	 * 
	 * @param parser パーサクラス
	 * @param tagName タグ名
	 * @return エレメントリスト
	 */
	protected ArrayList<XmlParseHandler.ParseResult> getElementList(XmlParseHandler parser,
			String tagName) {
		ArrayList<XmlParseHandler.ParseResult> list = parser.getTag(1, tagName);
		if (list == null) {
			list = new ArrayList<XmlParseHandler.ParseResult>();
		}
		return list;
	}

	/**
	 * タグの文字列値の取得。<br>
	 * 
	 * @param parser パーサークラス
	 * @param baseElement 所属しているタグ
	 * @param tagName 検索タグ
	 * @param defaultValue 初期値
	 * @return 文字列値
	 */
	protected String getStringValue(XmlParseHandler parser,
			XmlParseHandler.ParseResult baseElement, String tagName, String defaultValue) {
		String ret = defaultValue;
		// あるなら代入
		XmlParseHandler.ParseResult hold = parser.getTagFromList(baseElement, tagName);
		if (hold != null) {
			ret = hold.element.tag.value;
		}
		return ret;
	}

	/**
	 * タグのBoolean値の取得。<br>
	 * 
	 * @param parser パーサークラス
	 * @param baseElement 所属しているタグ
	 * @param tagName 検索タグ
	 * @param defaultValue 初期値
	 * @return Boolean値<br>
	 * true : 真
	 * false : 偽
	 */
	protected boolean getBooleanValue(XmlParseHandler parser,
			XmlParseHandler.ParseResult baseElement, String tagName, boolean defaultValue) {

		boolean ret = defaultValue;
		// あるなら代入
		XmlParseHandler.ParseResult hold = parser.getTagFromList(baseElement, tagName);
		if (hold != null) {
			ret = convertBoolean(hold.element.tag.value);
		}
		return ret;
	}

	/**
	 * タグのEnum値の取得。<br>
	 * 
	 * @param parser パーサークラス
	 * @param baseElement 所属しているタグ
	 * @param tagName 検索タグ
	 * @param parseTable Enum相当の定義配列
	 * @param defInt 初期値
	 * @return Enum値
	 */
	protected int getEnumValue(XmlParseHandler parser,
			XmlParseHandler.ParseResult baseElement, String tagName, String[] parseTable,
			int defInt) {

		int ret = defInt;
		// あるなら代入
		XmlParseHandler.ParseResult hold = parser.getTagFromList(baseElement, tagName);
		if (hold != null) {
			ret = convert(hold.element.tag.value, parseTable);
		}
		return ret;
	}

	/**
	 * タグの数値の取得。<br>
	 * 
	 * @param parser パーサクラス
	 * @param baseElement 所属しているタグ
	 * @param tagName 検索タグ
	 * @param defValue 初期値
	 * @return 数値
	 */
	protected int getNumber(XmlParseHandler parser,
			XmlParseHandler.ParseResult baseElement, String tagName, int defValue) {

		int ret = defValue;
		// あるなら代入
		XmlParseHandler.ParseResult hold = parser.getTagFromList(baseElement, tagName);
		if (hold != null) {
			// 文字列なので数値化
			ret = convertNumber(hold.element.tag.value, defValue);
		}
		return ret;
	}

	/**
	 * タグの数値の取得。<br>
	 * 
	 * @param parser パーサクラス
	 * @param baseElement 所属しているタグ
	 * @param tagName 検索タグ
	 * @param defValue 初期値
	 * @return 数値
	 */
	protected long getNumber(XmlParseHandler parser,
			XmlParseHandler.ParseResult baseElement, String tagName, long defValue) {

		long ret = defValue;
		// あるなら代入
		XmlParseHandler.ParseResult hold = parser.getTagFromList(baseElement, tagName);
		if (hold != null) {
			// 文字列なので数値化
			ret = convertNumber(hold.element.tag.value, defValue);
		}
		return ret;
	}
	
	/**
	 * OAPリザルトのデバッグ表示用<br>
	 * 現状は何も行わない。<br>
	 * 
	 * @param result 調査すべきエレメント
	 * @param parser パーサー
	 */
	private void printOpenAPIErrorResult(XmlParseHandler.ParseResult result,
			XmlParseHandler parser) {
	}
	
	/**
	 * 文字列のEnum化。<br>
	 * 
	 * @param val 文字列
	 * @param table 変換table
	 * @return Enum値
	 */
	protected int convert(String val, String[] table) {
		int ret = -1;
		for (int i = 0; i < table.length; i++) {
			String tmp = table[i];
			if (tmp.equals(val)) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	/**
	 * 文字列のInteger数値化。<br>
	 * 
	 * @param val 文字列
	 * @param defVal 初期値
	 * @return 変換した整数値
	 */
	protected int convertNumber(String val, int defVal) {
		int ret = defVal;
		try {
			ret = new Integer(val);
		} catch (NumberFormatException e) {
    		e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 文字列のLong数値化。<br>
	 * 
	 * @param val 文字列
	 * @param defVal 初期値
	 * @return 変換した数値
	 */
	protected long convertNumber(String val, long defVal) {
		long ret = defVal;
		try {
			ret = new Long(val);
		} catch (NumberFormatException e) {
    		e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 文字列のFloat数値化。<br>
	 * 
	 * @param val 文字列
	 * @return Float数値
	 */
	protected float convertFloatNumber(String val) {
		float ret = -1;
		try {
			ret = new Float(val);
		} catch (NumberFormatException e) {
    		e.printStackTrace();
		}
		return ret;
	}
	
	/**
	 * 文字列のBoolean変換。<br>
	 * 
	 * @param val 文字列
	 * @return 結果
	 * true : 真
	 * false : 偽
	 */
	protected boolean convertBoolean(String val) {
		boolean ret = false;
		if (val.equals("true")) {
			ret = true;
		}
		return ret;
	}

	/**
	 * 分析処理。<br>
	 * 
	 * @param message 分析対象文字列
	 * @return <br>  LibOapFuncBase 参照
	 * SUCCESS : 成功
	 * ERROR : エラー。返却が不当であるなど
	 */
	public abstract int analyze(String message);
}
