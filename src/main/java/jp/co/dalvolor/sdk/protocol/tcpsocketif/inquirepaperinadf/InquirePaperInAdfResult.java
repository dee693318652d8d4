package jp.co.dalvolor.sdk.protocol.tcpsocketif.inquirepaperinadf;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

/*
 * ADF内用紙状態取得結果クラス。
 *
 */
public class InquirePaperInAdfResult extends LibTcpResultBase {

	/**
	 * Starts as ADF_PAPER_NONE and is overwritten only after a successful analize.
	 */
	private int mAdfStatus = InquirePaperInAdfFunc.ADF_PAPER_NONE;	// ADF内用紙状態

	private static final String ADF_PAPER_PREFIX = "*s25d";

	/** ADF内用紙状態情報の位置. */
	private static final int ADF_POS = 6;

	private static final String CLASS_NAME = "InquirePaperInAdfResult";

	public static final int PAPER_NONE = 0;
	public static final int PAPER_ON = 1;
	public static final int PAPER_BOTH = 2;

	/**
	 * 受信データから変換処理を実行する。
	 *
	 * @param data
	 *            受信データ
	 *
	 * @return 処理結果（0:正常、-5:エラー）
	 */
	int analize(byte[] data) {
		AppLog.debug(CLASS_NAME, "analize start");
		if (data == null || data.length == 0) {
			AppLog.debug(CLASS_NAME, "param error");
			return -5;
		}

		String rcvMessage = super.convertToString(data);
		AppLog.debug(CLASS_NAME, "Receive Message : " + rcvMessage);
		int res = getAdfStatus(rcvMessage);
		// -1 covers both a missing prefix and a non-numeric character.
		if (res == -1) {
			return -5;
		}
		mAdfStatus = setAdfStatus(res);
		return 0;
	}

	/**
	 * ADF内用紙状態を取得する。
	 *
	 * @return ADF内用紙状態
	 */
	int getAdfStatus() {
		return mAdfStatus;
	}

	/**
	 * メッセージからADF内用紙状態の値を検出する
	 * @param rcvMessage String型　受信データ
	 * @return 検出した値、検出できなかったら-1
	 */
	private int getAdfStatus(String rcvMessage) {
		if (!chkMessage(rcvMessage)) {
			return -1;
		}

		// Index 6 is counted from the start of the whole message: the reply begins with ESC, so
		// "*s25d" stands at indexes 1 to 5 and the status is the character right after it.
		if (rcvMessage.length() <= ADF_POS) {
			return -1;
		}
		String status = rcvMessage.substring(ADF_POS, ADF_POS + 1);
		int i = -1;
		try {
			i = new Integer(status);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return i;
	}

	private int setAdfStatus(int status) {
		int adfStatus = InquirePaperInAdfFunc.ADF_PAPER_NONE;
		// Maps the digit to the API codes: 0 to 100, 1 to 101, 2 to 102. Any other digit, such as
		// 7, also gives 100.
		switch (status) {
		case PAPER_ON:
			adfStatus = InquirePaperInAdfFunc.ADF_PAPER_ON;
			break;
		case PAPER_BOTH:
			adfStatus = InquirePaperInAdfFunc.ADF_PAPER_BOTH;
			break;
		case PAPER_NONE:
		default:
			adfStatus = InquirePaperInAdfFunc.ADF_PAPER_NONE;

		}

		return adfStatus;
	}

	/**
	 * レスポンスデータのチェックを行う。
	 *
	 * @param message
	 *            ドライバレスポンス
	 *
	 * @return チェック結果（true:正常、false:異常）
	 */
	private boolean chkMessage(String message) {
		boolean ret = false;

		if (message.indexOf(ADF_PAPER_PREFIX) != -1) {
			ret = true;
		}

		return ret;
	}



}
