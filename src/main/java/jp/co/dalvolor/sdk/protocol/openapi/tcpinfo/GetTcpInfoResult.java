/*
 * Parses the TCP-info response into an OapTcpInfo that the executor binds beforehand. analyze
 * checks the output object and the message, parses through the base class, and on a 0 result reads
 * the first TcpSocket element. For both the plain and the SSL socket it reads an enable flag. It
 * reads the port number only when that flag is true and otherwise stores -1.
 */
package jp.co.dalvolor.sdk.protocol.openapi.tcpinfo;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.OapTcpInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapResultBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.XmlParseHandler;
import jp.co.dalvolor.sdk.util.XmlParseHandler.ParseResult;

/**
 * GetTcpInfo用Resultクラス
 * 
 *
 */
public class GetTcpInfoResult extends LibOapResultBase {

	/**
	 * TcpSocketタグ
	 */
	private static final String TAG_TCPSOCKET = "TcpSocket";

	/**
	 * PortNoタグ
	 */
	private static final String TAG_PORTNO = "PortNo";

	/**
	 * Enableタグ
	 */
	private static final String TAG_ENABLE = "Enable";

	/**
	 * SslPortNoタグ
	 */
	private static final String TAG_SSLPORTNO = "SslPortNo";

	/**
	 * UserSslTslタグ
	 */
	private static final String TAG_USERSSLTSL = "UserSslTsl";

	/**
	 * AsciiModeタグ
	 */
	private static final String TAG_ASCIIMODE = "AsciiMode";

	/**
	 * AsciiModePortNoタグ
	 */
	@SuppressWarnings("unused")
	private static final String TAG_ASCIIMODEPORTNO = "AsciiModePortNo";

	/**クラス名*/
	private static final String CLASS_NAME = "GetTcpInfoResult";

	/**TCP関連情報出力用変数*/
	private OapTcpInfo mOapTcpInfo = null;

	/**
	 * レスポンスを解析する
	 * @param message 受信したレスポンスメッセージ
	 * @return 実行結果。0の場合は成功。それ以外は失敗
	 */
	@Override
	public int analyze(String message) {
		int ret;
		// Codes: -1 with no output object, -5 with no message, else the base parser's code.
		if (mOapTcpInfo == null) {
			AppLog.debug(CLASS_NAME, "OutputObject is null");
			ret = -1;
		}else if(message == null){
			AppLog.debug(CLASS_NAME, "message = " + message);
			ret = -5;
		} else {
			ret = super.parseMessage(message);
			if(ret != 0){
				AppLog.debug(CLASS_NAME,"receive Error Message");
			}else{
				XmlParseHandler parser = super.getParser();
				getTcpInfo(parser, mOapTcpInfo);
			}
		}
		return ret;
	}

	/**
	 * 出力用のTCP関連情報をセットする
	 * @param info TCP関連情報
	 */
	public void setTcpInfo(OapTcpInfo info) {
		mOapTcpInfo = info;
	}

	/**
	 * TCP関連情報を取得
	 * @param parser	パーサ
	 * @param tcpInfo	TCP関連情報出力用変数
	 */
	private void getTcpInfo(XmlParseHandler parser, OapTcpInfo tcpInfo){
		// TcpSocket要素取得
		ArrayList<ParseResult> list = super.getElementList(parser, TAG_TCPSOCKET);
		// With no TcpSocket element the object is left unchanged, and analyze still returns 0.
		if (list.size() != 0) {
			try {
				ParseResult parent = list.get(0);	// 先頭の要素のみ使用

				// Enableタグ
				tcpInfo.nonSslEnable = getEnableTag(parent, parser, TAG_ENABLE );

				// PortNoタグ
				tcpInfo.portNonSSL = getTcpSocketPort(parent, parser, tcpInfo.nonSslEnable, TAG_PORTNO );

				// UserSslTslタグ
				tcpInfo.sslEnable = getEnableTag(parent, parser, TAG_USERSSLTSL);

				// SslPortNoタグ
				tcpInfo.portSSL = getTcpSocketPort(parent, parser, tcpInfo.sslEnable, TAG_SSLPORTNO );

			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 引数タグで指定したPort要素の値をint型にして取得
	 * @param parent	PortNoタグを取得したい要素
	 * @param parser	パーサ
	 * @param isenable	enableフラグ
	 * @param tagName	Portタグ名
	 * @return	Port値(isEnable=false 又は Port値が無い場合-1を返す)
	 * @throws NumberFormatException
	 */
	private int getTcpSocketPort(ParseResult parent, XmlParseHandler parser, boolean isenable, String tagName ) throws NumberFormatException {
		// -1 is the value for a disabled socket or a missing port tag.
		int retPort = -1;
		if(isenable) {
			ParseResult portNoEle = parser.getTagFromList( parent, tagName );
			if( portNoEle != null ){
				// Non-numeric text throws NumberFormatException here, which getTcpInfo catches.
				retPort = new Integer(portNoEle.element.tag.value);
			}
		}
		return retPort;
	}

	/**
	 * 引数タグで指定したEnable要素の値をboolean型にして取得
	 * @param parent	Enableタグを取得したい要素
	 * @param parser	パーサ
	 * @param tagName	Enableタグ名
	 * @return	Enable値(タグが無い場合false)
	 */
	private boolean getEnableTag(ParseResult parent, XmlParseHandler parser, String tagName ) {
		// A missing tag reads as disabled, which in turn makes the matching port -1.
		boolean isEnable = false;
		ParseResult retEle = parser.getTagFromList(parent, tagName );
		if(retEle != null) {
			isEnable = LibOapFuncBase.convertBoolean(retEle.element.tag.value);
		}
		return isEnable;
	}

}
