/*
 * Parses the device-info response into raw-port entries appended to a list that the executor
 * supplies beforehand. analyze first checks that the list is set and the message is non-null, then
 * parses through the base class. Only when parsing returns 0 does it walk the PortInfo elements,
 * building one entry per element from its Enable and PortNo children.
 */
package jp.co.dalvolor.sdk.protocol.openapi.rawport;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapResultBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.XmlParseHandler;
import jp.co.dalvolor.sdk.util.XmlParseHandler.ParseResult;

/**
 * GetRawPortInfo用Resultクラス
 * 
 *
 */
public class GetRawPortInfoResult extends LibOapResultBase {

	/**
	 * PortInfoListタグ
	 */
	private static final String TAG_PORTINFOLIST = "PortInfoList";

	/**
	 * PortInfoタグ
	 */
	private static final String TAG_PORTINFO = "PortInfo";

	/**
	 * PortNoタグ
	 */
	private static final String TAG_PORTNO = "PortNo";

	/**
	 * Enableタグ
	 */
	private static final String TAG_ENABLE = "Enable";

	/** クラス名 */
	private static final String CLASS_NAME = "GetRawPortInfoResult";

	/**生Port一覧出力用変数*/
	private ArrayList<OapRawPortInfo> mRawPortList = null;

	/**
	 * レスポンスを解析する
	 * @param message 受信したレスポンスメッセージ
	 * @return 実行結果。0の場合は成功。それ以外は失敗
	 */
	@Override
	public int analyze(String message) {
		int ret;
		// Codes: -1 with no output list, -6 with no message, else the base parser's code.
		if (mRawPortList == null) {
			AppLog.debug(CLASS_NAME, "OutputObject is null");
			ret = -1;
		} else if (message == null) {
			AppLog.debug(CLASS_NAME, "message = " + message);
			ret = -6;
		} else {
			ret = super.parseMessage(message);
			if (ret != 0) {
				AppLog.debug(CLASS_NAME,"receive Error Message");
			} else {
				XmlParseHandler parser = super.getParser();
				getRawPortInfo(parser, mRawPortList);
			}
		}
		return ret;
	}

	/**
	 * 出力引数となるリストをセットする
	 * @param list 生Port一覧
	 */
	public void setRawPortInfo(ArrayList<OapRawPortInfo> list){
		mRawPortList = list;
	}

	/**
	 * 生Port情報を取得
	 * @param parser		パーサ
	 * @param rawPortList	出力用リスト
	 */
	private void getRawPortInfo(XmlParseHandler parser, ArrayList<OapRawPortInfo> rawPortList) {
		// PortInfoList要素取得
		ArrayList<ParseResult> list = super.getElementList(parser, TAG_PORTINFOLIST);
		// PortInfoList is only checked for presence; the PortInfo elements are then looked up from
		// the parser by tag name.
		if (list.size() == 0) {
			AppLog.debug(CLASS_NAME, TAG_PORTINFOLIST +" tag is not exist");
		} else {
			// PortInfo要素取得
			ArrayList<ParseResult> portInfo = super.getElementList(parser, TAG_PORTINFO);
			try {
				// Entries are appended, so a list that already holds items keeps them.
				for (ParseResult port : portInfo) {
					OapRawPortInfo rawPort = new OapRawPortInfo();
					getRawPort(port, parser, rawPort);
					rawPortList.add(rawPort);
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * PortInfo要素から生Port情報を取得
	 * @param parent	PortInfoタグ
	 * @param parser	パーサ
	 * @param rawPort	生Port情報
	 * @throws NumberFormatException
	 */
	private void getRawPort(ParseResult parent, XmlParseHandler parser, OapRawPortInfo rawPort) throws NumberFormatException {
		ParseResult retEle;
		// Enableタグ
		retEle = parser.getTagFromList(parent, TAG_ENABLE);
		// A missing Enable or PortNo tag leaves that field as the new object was constructed.
		if(retEle != null) {
			rawPort.isEnabled = LibOapFuncBase.convertBoolean(retEle.element.tag.value);
		}

		// PortNoタグ
		retEle = parser.getTagFromList(parent, TAG_PORTNO);
		if(retEle != null) {
			// new Integer throws NumberFormatException on non-numeric text, which the calling loop
			// catches.
			rawPort.portNo = new Integer(retEle.element.tag.value);
		}
	}
}
