/*
 * Records whether the device acknowledged the reset. mResult starts at -5, and only analize can
 * change it, to 0.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.scanreset;

import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpResultBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * 
 * スキャナーリセットResult
 * 
 */
public class ScannerResetResult extends LibTcpResultBase
{
    private static final String CLASS_NAME = "ScannerResetResult";

	// Eコマンドに対する正常応答 *s20112r1V
	private static final String SCANNER_RESET_MESSAGE	= "*s20112r1V";
	
	// 戻り値
	private int mResult = -5;
	
	// 受信データ分析
	void analize(byte[] data) {
	    if ((data != null) && (data.length != 0)) {
    		String rcvMessage = super.convertToString(data);
    
    		// 受信メッセージログ出力
    		AppLog.debug(CLASS_NAME, "Received TcpSocketIF-Message : " + rcvMessage);
    
    		// 結果判定
    		if (rcvMessage.indexOf(SCANNER_RESET_MESSAGE) != -1) {
    			// indexOf finds the acknowledgement anywhere in the text, so extra bytes around it
    			// still count. Null, empty or other data leave the result at -5.
    			mResult = 0;
    		}
	    }
	}
	
	// リザルトの取得
	int getResult() {
		return mResult;
	}
}
