package jp.co.dalvolor.sdk.protocol.tcpsocketif.get.extformatinfo;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * The ExtendedFormatInfo fields hold the raw byte values the device sends, so the constants must
 * equal those values exactly. OfficeOpenXML numbers its states OFF=1, ON_PP_ONLY=2, ON=3, unlike
 * the ON=1, OFF=2 used by the other fields. Among the language codes, Norwegian is 12 and Swedish
 * is 13.
 */
public class GetExtendedFormatInfoFunc extends LibTcpFuncBase {
	private static final String CLASS_NAME = "GetExtendedFormatInfoFunc";

	/**
	 * 帳票拡張機能情報設定構造体
	 * 
	 *
	 */
	public static class ExtendedFormatInfo {
		// linearizedPdfSupport
		/**
		 * Linearized PDFサポート[未サポート]
		 */
		public static final int LINEARIZED_PDF_SUPPORT_NONE = 0;
		/**
		 * Linearized PDFサポート[ON]
		 */
		public static final int LINEARIZED_PDF_SUPPORT_ON = 1;
		/**
		 * Linearized PDFサポート[OFF]
		 */
		public static final int LINEARIZED_PDF_SUPPORT_OFF = 2;

		// sPdfSupport
		/**
		 * 簡易暗号化PDFサポート[未サポート]
		 */
		public static final int SPDF_SUPPORT_NONE = 0;
		/**
		 * 簡易暗号化PDFサポート[ON]
		 */
		public static final int SPDF_SUPPORT_ON = 1;
		/**
		 * 簡易暗号化PDFサポート[OFF]
		 */
		public static final int SPDF_SUPPORT_OFF = 2;

		// sPdfSupportLang
		/**
		 * 簡易暗号化PDFサポート言語[日本語]
		 */
		public static final int SPDF_SUPPORT_LANG_JAPANESE = 1;
		/**
		 * 簡易暗号化PDFサポート言語[英語]
		 */
		public static final int SPDF_SUPPORT_LANG_ENGLISH = 2;
		/**
		 * 簡易暗号化PDFサポート言語[フランス語]
		 */
		public static final int SPDF_SUPPORT_LANG_FRENCH = 3;
		/**
		 * 簡易暗号化PDFサポート言語[イタリア語]
		 */
		public static final int SPDF_SUPPORT_LANG_ITALIAN = 4;
		/**
		 * 簡易暗号化PDFサポート言語[ドイツ語]
		 */
		public static final int SPDF_SUPPORT_LANG_GERMAN = 5;
		/**
		 * 簡易暗号化PDFサポート言語[スペイン語]
		 */
		public static final int SPDF_SUPPORT_LANG_SPANISH = 6;
		/**
		 * 簡易暗号化PDFサポート言語[簡体字]
		 */
		public static final int SPDF_SUPPORT_LANG_CHINESE_SIMPLIFIED = 7;
		/**
		 * 簡易暗号化PDFサポート言語[繁体字]
		 */
		public static final int SPDF_SUPPORT_LANG_CHINESE_SHIGETAIGE = 8;
		/**
		 * 簡易暗号化PDFサポート言語[韓国語]
		 */
		public static final int SPDF_SUPPORT_LANG_KOREAN = 9;
		/**
		 * 簡易暗号化PDFサポート言語[オランダ語]
		 */
		public static final int SPDF_SUPPORT_LANG_DUTCH = 10;
		/**
		 * 簡易暗号化PDFサポート言語[デンマーク語]
		 */
		public static final int SPDF_SUPPORT_LANG_DANISH = 11;
		/**
		 * 簡易暗号化PDFサポート言語[スウェーデン語]
		 */
		public static final int SPDF_SUPPORT_LANG_SWEDISH = 13;
		/**
		 * 簡易暗号化PDFサポート言語[ノルウェー語]
		 */
		public static final int SPDF_SUPPORT_LANG_NORWEGIAN = 12;
		/**
		 * 簡易暗号化PDFサポート言語[フィンランド語]
		 */
		public static final int SPDF_SUPPORT_LANG_FINNISH = 14;
		/**
		 * 簡易暗号化PDFサポート言語[ポルトガル語]
		 */
		public static final int SPDF_SUPPORT_LANG_PORTUGUESE = 15;
		/**
		 * 簡易暗号化PDFサポート言語[トルコ語]
		 */
		public static final int SPDF_SUPPORT_LANG_TURKISH = 16;
		/**
		 * 簡易暗号化PDFサポート言語[ギリシャ語]
		 */
		public static final int SPDF_SUPPORT_LANG_GREEK = 17;
		/**
		 * 簡易暗号化PDFサポート言語[チェコ語]
		 */
		public static final int SPDF_SUPPORT_LANG_CZECH = 18;
		/**
		 * 簡易暗号化PDFサポート言語[ポーランド語]
		 */
		public static final int SPDF_SUPPORT_LANG_POLISH = 19;
		/**
		 * 簡易暗号化PDFサポート言語[ハンガリー語]
		 */
		public static final int SPDF_SUPPORT_LANG_HUNGARIAN = 20;
		/**
		 * 簡易暗号化PDFサポート言語[スロバキア]
		 */
		public static final int SPDF_SUPPORT_LANG_SLOVAK = 21;
		/**
		 * 簡易暗号化PDFサポート言語[ロシア]
		 */
		public static final int SPDF_SUPPORT_LANG_RUSSIAN = 22;
		/**
		 * 簡易暗号化PDFサポート言語[カタロニア語]
		 */
		public static final int SPDF_SUPPORT_LANG_CATALAN = 23;
		/**
		 * 簡易暗号化PDFサポート言語[リトアニア語]
		 */
		public static final int SPDF_SUPPORT_LANG_LITHUANIAN = 24;
		/**
		 * 簡易暗号化PDFサポート言語[エストニア語]
		 */
		public static final int SPDF_SUPPORT_LANG_ESTONIAN = 25;
		/**
		 * 簡易暗号化PDFサポート言語[ラトビア]
		 */
		public static final int SPDF_SUPPORT_LANG_LATVIAN = 26;
		/**
		 * 簡易暗号化PDFサポート言語[スロベニア]
		 */
		public static final int SPDF_SUPPORT_LANG_SLOVENIA = 27;
		/**
		 * 簡易暗号化PDFサポート言語[ルーマニア語]
		 */
		public static final int SPDF_SUPPORT_LANG_ROMANIAN = 28;
		/**
		 * 簡易暗号化PDFサポート言語[ウクライナ語]
		 */
		public static final int SPDF_SUPPORT_LANG_UKRAINIAN = 29;
		/**
		 * 簡易暗号化PDFサポート言語[ブルガリア語]
		 */
		public static final int SPDF_SUPPORT_LANG_BULGARIAN = 30;
		/**
		 * 簡易暗号化PDFサポート言語[クロアチア語]
		 */
		public static final int SPDF_SUPPORT_LANG_CROATIAN = 31;

		// officeOpenXMLSupport
		/**
		 * OfficeOpenXMLサポート[未サポート]
		 */
		public static final int OFFICE_OPEN_XML_SUPPORT_NONE = 0;
		/**
		 * OfficeOpenXMLサポート[ON]
		 */
		public static final int OFFICE_OPEN_XML_SUPPORT_ON = 3;
		/**
		 * OfficeOpenXMLサポート[ON_PP_ONLY]
		 */
		public static final int OFFICE_OPEN_XML_SUPPORT_ON_PP_ONLY = 2;
		/**
		 * OfficeOpenXMLサポート[OFF]
		 */
		public static final int OFFICE_OPEN_XML_SUPPORT_OFF = 1;

		// pdfASupport
		/**
		 * PDF/Aサポート[未サポート]
		 */
		public static final int PDFA_SUPPORT_NONE = 0;
		/**
		 * PDF/Aサポート[ON]
		 */
		public static final int PDFA_SUPPORT_ON = 1;
		/**
		 * PDF/Aサポート[OFF]
		 */
		public static final int PDFA_SUPPORT_OFF = 2;

		/** 簡易暗号化PDFサポート
		 * @see #SPDF_SUPPORT_NONE
		 * @see #SPDF_SUPPORT_ON
		 * @see #SPDF_SUPPORT_OFF
		 */
		public int sPdfSupport = SPDF_SUPPORT_NONE;
		/** 簡易暗号化PDFサポート言語
		 * @see #SPDF_SUPPORT_LANG_JAPANESE
		 * @see #SPDF_SUPPORT_LANG_ENGLISH
		 * @see #SPDF_SUPPORT_LANG_FRENCH
		 * @see #SPDF_SUPPORT_LANG_ITALIAN
		 * @see #SPDF_SUPPORT_LANG_GERMAN
		 * @see #SPDF_SUPPORT_LANG_SPANISH
		 * @see #SPDF_SUPPORT_LANG_CHINESE_SIMPLIFIED
		 * @see #SPDF_SUPPORT_LANG_CHINESE_SHIGETAIGE
		 * @see #SPDF_SUPPORT_LANG_KOREAN
		 * @see #SPDF_SUPPORT_LANG_DUTCH
		 * @see #SPDF_SUPPORT_LANG_DANISH
		 * @see #SPDF_SUPPORT_LANG_SWEDISH
		 * @see #SPDF_SUPPORT_LANG_NORWEGIAN
		 * @see #SPDF_SUPPORT_LANG_FINNISH
		 * @see #SPDF_SUPPORT_LANG_PORTUGUESE
		 * @see #SPDF_SUPPORT_LANG_TURKISH
		 * @see #SPDF_SUPPORT_LANG_GREEK
		 * @see #SPDF_SUPPORT_LANG_CZECH
		 * @see #SPDF_SUPPORT_LANG_POLISH
		 * @see #SPDF_SUPPORT_LANG_HUNGARIAN
		 * @see #SPDF_SUPPORT_LANG_SLOVAK
		 * @see #SPDF_SUPPORT_LANG_RUSSIAN
		 * @see #SPDF_SUPPORT_LANG_CATALAN
		 * @see #SPDF_SUPPORT_LANG_LITHUANIAN
		 * @see #SPDF_SUPPORT_LANG_ESTONIAN
		 * @see #SPDF_SUPPORT_LANG_LATVIAN
		 * @see #SPDF_SUPPORT_LANG_SLOVENIA
		 * @see #SPDF_SUPPORT_LANG_ROMANIAN
		 * @see #SPDF_SUPPORT_LANG_UKRAINIAN
		 * @see #SPDF_SUPPORT_LANG_BULGARIAN
		 * @see #SPDF_SUPPORT_LANG_CROATIAN
		 */
		public ArrayList<Integer> sPdfSupportLang;
		/** OfficeOpenXMLサポート
		 * @see #OFFICE_OPEN_XML_SUPPORT_NONE
		 * @see #OFFICE_OPEN_XML_SUPPORT_ON
		 * @see #OFFICE_OPEN_XML_SUPPORT_ON_PP_ONLY
		 * @see #OFFICE_OPEN_XML_SUPPORT_OFF
		 */
		public int officeOpenXMLSupport = OFFICE_OPEN_XML_SUPPORT_NONE;
		/** PDF/Aサポート
		 * @see #PDFA_SUPPORT_NONE
		 * @see #PDFA_SUPPORT_ON
		 * @see #PDFA_SUPPORT_OFF
		 */
		public int pdfASupport = PDFA_SUPPORT_NONE;
		/** Linearized PDFサポート
		 * @see #LINEARIZED_PDF_SUPPORT_NONE
		 * @see #LINEARIZED_PDF_SUPPORT_ON
		 * @see #LINEARIZED_PDF_SUPPORT_OFF
		 */
		public int linearizedPdfSupport = LINEARIZED_PDF_SUPPORT_NONE;
	}

	/**
	 * GetExtendedFormatInfoリスナ
	 */
	public interface OnGetExtendedFormatInfoListener {
		/**
		 * GetExtendedFormatInfoFuncコールバック
		 *
		 * @param formatinfo 取得結果
		 *            {@link jp.co.dalvolor.sdk.protocol.tcpsocketif.get.extformatinfo.GetExtendedFormatInfoFunc.ExtendedFormatInfo}
		 */
		void onGetExtendedFormatInfo(ExtendedFormatInfo formatinfo);

	}

	/**
	 * 帳票拡張機能情報を取得(同期)
	 *
	 * @param mfpInfo
	 *            通信に使用するMFP情報
	 *            {@link jp.co.dalvolor.sdk.MfpInfo}
	 * @return 結果コード
	 */
	public static int getExtendedFormatInfo(MfpInfo mfpInfo, ExtendedFormatInfo formatinfo) {
		AppLog.debug(CLASS_NAME, "getExtendedFormatInfo(Synch)");
		// formatinfo is checked before mfpInfo, and either failure returns the same -1.
		if (formatinfo == null) {
			AppLog.debug(CLASS_NAME, "param Error");
			return -1;
		}

		// パラメータチェック
		if (!LibTcpFuncBase.chkParam(mfpInfo)) {
			// A rejection by chkParam also returns -1, so callers cannot tell which argument
			// failed.
			return -1;
		}

		// Returns -9 for an unsupported version, -3, -1 or -5 from the exchange, and 0 on success.
		// The language list is created when null and then appended to, never cleared, so a reused
		// structure accumulates languages.
		return getExecute(mfpInfo).start(true, formatinfo);
	}

	/**
	 * 帳票拡張機能情報を取得(非同期用)
	 *
	 * @param mfpInfo
	 *            通信に使用するMFP情報
	 *            {@link jp.co.dalvolor.sdk.MfpInfo}
	 * @return 結果コード
	 */
	public static int getExtendedFormatInfo(MfpInfo mfpInfo, OnGetExtendedFormatInfoListener listener) {
		AppLog.debug(CLASS_NAME, "getExtendedFormatInfo(ASynch)");
		// パラメータチェック
		if (!LibTcpFuncBase.chkParam(mfpInfo) || (listener == null)) {
			// Without a listener the async result could not be delivered, so it is rejected with
			// -1 before any connection is made.
			AppLog.debug(CLASS_NAME, "param Error");
			return -1;
		}

		GetExtendedFormatInfoExecute exe = getExecute(mfpInfo);
		exe.setListener(listener);
		// Returns -9 when the version check fails, otherwise 0 once the worker thread starts. The
		// data arrives only through the listener, on that worker thread.
		return exe.start(false, null);
	}

	/**
	 * Fresh request, result and executor per call, so no parsed payload carries over between
	 * calls.
	 */
	private static GetExtendedFormatInfoExecute getExecute(MfpInfo mfpInfo) {

		GetExtendedFormatInfoRequest request = new GetExtendedFormatInfoRequest();
		GetExtendedFormatInfoResult result = new GetExtendedFormatInfoResult();

		GetExtendedFormatInfoExecute exe = new GetExtendedFormatInfoExecute(request, result);
		exe.setMfpInfo(mfpInfo);

		return exe;
	}
}
