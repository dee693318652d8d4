/*
 * Parses the textual reply to the restriction query into an integer mask and maps each of thirteen
 * bits onto one UserForbiddenFunction flag. analize must run first: it checks the reply for the
 * expected prefix and stores the mask. getResult then copies that stored mask into the caller's
 * struct. The mask lives in mForbiddenInfo between these two calls.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.forbiddenfunc.user;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class GetUserForbiddenResult extends LibTcpResultBase {

	private static final String CLASS_NAME = "GetUserForbiddenResult";
	
	private static final String USER_FORBIDDEN_MESSAGE = "*s20005d";
	private static final String SPLIT_WORD = "d";
	private static final String MESSAGE_FINISH_WORD = "V";
	
	private static final int COPY = 0x01;// コピー
	private static final int PRINTING = 0x02;// プリント
	private static final int SCANNER_SENDING = 0x04;// スキャナー送信
	private static final int FAX_SENDING = 0x08;// ファクス送信
	private static final int OPERATION_STORED_DOC = 0x10;// 文書の蓄積を許可
	private static final int PRINT_SENT_DOC = 0x20;// 受信文書の印刷を許可
	private static final int SEND_COLOR_DOC = 0x40;// カラー文書の送信を許可
	private static final int PRINT_COLOR = 0x80;// カラー印刷を許可
	private static final int PRINT_MONO = 0x100;// モノクロ印刷を許可
	private static final int COPY_COLOR = 0x200;// フルカラーコピーを許可
	private static final int PRINT_COLOR_DOC_FROM_PC = 0x400;// フルカラー文書の印刷をPCから許可
	private static final int FAX_SENDING_COLOR = 0x800;// カラーファクス送信を許可
	private static final int PRINT_SENT_COLOR_DOC = 0x1000;// 受信カラー文書の印刷を許可

	/**
	 * Starts at 0xFFFF, which has all thirteen mask bits set, so calling getResult before a
	 * successful analize reports every flag true.
	 */
	private int mForbiddenInfo = 0xFFFF;
	
	int analize(byte[] data) {

		if (data == null || data.length == 0) {
			return -5;
		}

		String rcvMessage = super.convertToString(data);
		AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);

		// Only the presence of USER_FORBIDDEN_MESSAGE somewhere in the text is checked, not its
		// position.
		if (!chkMessage(rcvMessage)) {
			AppLog.info(CLASS_NAME, "error Message");
			return -5;
		}

		// A value getForbidden cannot parse becomes -1, yet analize still returns 0; -1 has every
		// bit set, so every flag then reads true.
		mForbiddenInfo = getForbidden(rcvMessage);

		return 0;

	}
	
	void getResult(GetUserForbiddenFunc.UserForbiddenFunction forbidden) {
		getForbiddenInfo(mForbiddenInfo, forbidden);
	}
	
	/**
	 * コマンドに異常が無いかをチェックする
	 * 
	 * @param message
	 *            レスポンスデータ
	 * @return true:正常 false:異常
	 */
	private boolean chkMessage(String message) {

		if (message == null) {
			return false;
		}

		if (message.indexOf(USER_FORBIDDEN_MESSAGE) == -1) {
			return false;
		}

		return true;
	}
	
	private int getForbidden(String message) {
		
		int forbidden = -1;
		
		// The message is split on either SPLIT_WORD or MESSAGE_FINISH_WORD as a regex alternation.
		// dataSet[1], the text after the first of them up to the next, is read as a decimal
		// integer; if that piece is "5", the mask is 5.
		String condition = SPLIT_WORD + "|" + MESSAGE_FINISH_WORD;
		String[] dataSet = message.split(condition);
		
		try {
			// Fewer than two pieces, or a piece that is not a number, leaves the result at -1.
			if (dataSet.length >= 2) {
				forbidden = (new Integer(dataSet[1])).intValue();
			}
		} catch(NumberFormatException e) {
		}
		
		return forbidden;
	}
	
	private void getForbiddenInfo(int forbidden, GetUserForbiddenFunc.UserForbiddenFunction result) {
		
		// Each flag is true when its bit is set in the mask. A mask of 5 (0x01 | 0x04) sets copy
		// and scannerSending and clears the other eleven.
		result.copy = (forbidden & COPY) != 0 ? true : false;
		result.printing = (forbidden & PRINTING) != 0 ? true : false;
		result.scannerSending = (forbidden & SCANNER_SENDING) != 0 ? true : false;
		result.faxSending = (forbidden & FAX_SENDING) != 0 ? true : false;
		result.operationOfStoredDocument = (forbidden & OPERATION_STORED_DOC) != 0 ? true : false;
		result.printSentDocument = (forbidden & PRINT_SENT_DOC) != 0 ? true : false;
		result.sendColorDocument = (forbidden & SEND_COLOR_DOC) != 0 ? true : false;
		result.printColor = (forbidden & PRINT_COLOR) != 0 ? true : false;
		result.printMonochrome = (forbidden & PRINT_MONO) != 0 ? true : false;
		result.copyColor = (forbidden & COPY_COLOR) != 0 ? true : false;
		result.printColorDocFromPC = (forbidden & PRINT_COLOR_DOC_FROM_PC) != 0 ? true : false;
		result.faxSendingColor = (forbidden & FAX_SENDING_COLOR) != 0 ? true : false;
		result.printSentColorDocument = (forbidden & PRINT_SENT_COLOR_DOC) != 0 ? true : false;
		
	}
	

}
