/*
 * Extracts a binary payload from the reply to the extended format info query and decodes it into
 * an ExtendedFormatInfo. analize validates the reply's prefix and reads a decimal payload size
 * from the text between INDEX_OF_SIZE_START_POS and the split word. It then copies that many raw
 * bytes, starting just after the split word, into mResult. getExtendedFormatInfo walks those bytes
 * in a fixed order, so it must be called after analize.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.get.extformatinfo;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class GetExtendedFormatInfoResult extends LibTcpResultBase {
	private static final String CLASS_NAME = "GetExtendedFormatInfoResult";

	/** GET_EXTENDED_FORMAT_INFOレスポンスパケット接頭語 */
	private static final String GET_EXTENDED_FORMAT_INFO_VALUE_PREFIX = "*s315t";

	/** データサイズの開始位置インデックス */
	private static final int INDEX_OF_SIZE_START_POS = 7;

	/** 分離文字 */
	private static final String SPLIT_WORD = "W";

	/**
	 * Null until analize accepts a reply, and getExtendedFormatInfo reports -5 while it is null.
	 */
	private byte[] mResult;

	/**
	 * レスポンスデータ解析処理
	 *
	 * @param data
	 *            tcpsocketifからのレスポンスデータ(Nullable)
	 */
	void analize(byte[] data) {

		if (data == null || data.length == 0) {
			mResult = null;
			return;
		}

		String rcvMessage = super.convertToString(data);
		AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);

		if (!chkMessage(rcvMessage)) {
			AppLog.info(CLASS_NAME, "error Message");
			return;
		}

		// Positions found in the decoded string are used as byte offsets into data, so they match
		// only while each character came from exactly one byte.
		int dataSize = getInfoSize(rcvMessage);
		int startPos = geInfoStartPos(rcvMessage);
		mResult = getInfo(data, startPos, dataSize);

		return;
	}

	/**
	 * コマンドに異常が無いかをチェックする
	 * 
	 * @param message
	 *            レスポンスデータ
	 * @return true:正常 false:異常
	 */
	private boolean chkMessage(String message) {

		if (message.indexOf(GET_EXTENDED_FORMAT_INFO_VALUE_PREFIX) == -1) {
			return false;
		}

		return true;
	}

	int getExtendedFormatInfo(GetExtendedFormatInfoFunc.ExtendedFormatInfo formatinfo) {

		if (mResult == null || mResult.length < 2) {
			return -5;
		}

		// The payload is sPdfSupport, a language count n, n language codes, then three single-byte
		// values, so at least 5 + n bytes are needed; a negative count counts as 0. For example,
		// [1,2,1,2,3,1,2] has n = 2 and needs 7 bytes. It gives sPdfSupport 1, languages [1,2],
		// officeOpenXMLSupport 3, pdfASupport 1 and linearizedPdfSupport 2.
		if (mResult.length < 2 + Math.max((int) mResult[1], 0) + 3) {
			return -5;
		}

		/** 計算用ポインタ */
		int scanCount = 0;
		/** 簡易暗号化PDFサポート言語 */
		int sPdfLangCount;
		/** 簡易暗号化PDFサポート */
		formatinfo.sPdfSupport = mResult[scanCount++];
		// An existing list is appended to, not cleared, so a reused struct keeps the codes from
		// earlier calls.
		if (null == formatinfo.sPdfSupportLang) {
			formatinfo.sPdfSupportLang = new ArrayList<Integer>();
		}
		// Java bytes are signed, so a count byte above 127 reads as negative and the loop adds
		// nothing.
		sPdfLangCount = mResult[scanCount++];
		for (int i = 0; i < sPdfLangCount; i++) {
			formatinfo.sPdfSupportLang.add(Integer.valueOf(mResult[scanCount++]));
		}
		/** OfficeOpenXMLサポート */
		formatinfo.officeOpenXMLSupport = mResult[scanCount++];
		/** PDF/Aサポート */
		formatinfo.pdfASupport = mResult[scanCount++];
		/** Linearized PDFサポート */
		formatinfo.linearizedPdfSupport = mResult[scanCount++];

		return 0;
	}

	/**
	 * データを取り出す
	 *
	 * @param bytes
	 *            取り出し対象byte[]
	 * @param startPos
	 *            設定データの開始位置インデックス(-1:取得不能を意味する)
	 * @param dataSize
	 *            設定データの数値ビット数(バイト単位)(-1:取得不能を意味する)
	 *
	 * @return 設定データbyte[]、startPos,sizeのいずれかが-1の場合はnullを返す
	 */
	private byte[] getInfo(byte[] bytes, int startPos, int dataSize) {
		if (dataSize == -1 || startPos == -1) {
			return null;
		}
		// Rejects offsets past the end and sizes that would overrun the array. Writing the bound
		// as bytes.length - startPos avoids int overflow in startPos + dataSize.
		if (dataSize < 0 || startPos < 0 || startPos > bytes.length
				|| dataSize > bytes.length - startPos) {
			return null;
		}
		byte[] info = new byte[dataSize];

		System.arraycopy(bytes, startPos, info, 0, dataSize);

		return info;
	}

	/**
	 * 設定情報の開始位置インデックスを取得する
	 * 
	 * @param message
	 *            メッセージ
	 * 
	 * @return 設定情報の開始位置インデックス
	 */
	private int geInfoStartPos(String message) {

		int ret = -1;

		int pos = super.getSplitWordPos(message, SPLIT_WORD);

		if (pos != -1) {
			// The payload begins at the byte right after the split word.
			ret = pos + 1;
		}

		return ret;
	}

	/**
	 * 設定情報のデータ数値ビット数(バイト単位)を取得
	 *
	 * @param message
	 *            メッセージ
	 *
	 * @return 設定情報のデータ数値ビット数(-1:不正を意味する)
	 */
	private int getInfoSize(String message) {

		int ret = -1;

		int pos = super.getSplitWordPos(message, SPLIT_WORD);

		// The size digits must start at INDEX_OF_SIZE_START_POS, so a missing split word, or one
		// before that index, gives -1. For example, a split word at 10 with "123" at positions 7
		// to 9 gives a size of 123.
		if (pos == -1 || pos < INDEX_OF_SIZE_START_POS) {
			return ret;
		}

		String size = message.substring(INDEX_OF_SIZE_START_POS, pos);

		try {
			// Text that is not a number leaves -1, which getInfo then turns into a null payload.
			ret = Integer.valueOf(size);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return ret;
	}
}
