/*
 * Shared status codes and helpers for the OAP function classes. chkParam rejects an ability that
 * lacks the fields later steps read, getVersion picks the protocol version for a method name, and
 * convertBoolean maps strings to booleans.
 */
package jp.co.dalvolor.sdk.protocol.openapi.base;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.util.VersionChecker;

/**
 * LibOapFunc(ユーザ情報等の取得)用基本クラス。<br>
 * 
 */
public class LibOapFuncBase {
	// リザルト定義
	public static final int SUCCESS 		= 0;
	public static final int PARAM_ERROR 	= -1;
	public static final int CONNECTION_ERROR 	= -3;
	public static final int BUSY 			= -5;
	public static final int ERROR 			= -6;	
	
	//　true
	public static final String TRUE 		= "true";
	
	/**
	 * Passed to an Execute's start: true runs the request on the caller's thread, false starts a
	 * new thread.
	 */
	public static final boolean REQ_SYNCHRONIZE 	= true;
	public static final boolean REQ_ASYNCHRONIZE 	= false;

	// パラメータチェック
	protected static boolean chkParam(OapAbility oapAbility) {
		boolean ret = true;
		
		// Later steps read each field checked here: internal.oap for the version lookup and
		// setting.port for the send. An empty version list also fails.
		if(oapAbility == null || 
			oapAbility.internal == null || 
			oapAbility.internal.oap == null || 
			oapAbility.internal.oap.size() == 0 || 
			oapAbility.setting == null ||
			oapAbility.setting.port == null){
			
			ret = false;
		}
		return ret;
	}

	/**
	 * oapのバージョンを取得。<br>
	 * 
	 * @param version メソッド種別
	 * @param oapVersion oapのバージョン情報
	 * @return oapのバージョン
	 */	
	protected static Version getVersion(String version, ArrayList<Version> oapVersion) {

		// バージョンのセット
		Version oap = new Version();
		VersionChecker.Checker.checkVersion(version, oapVersion, oap);
		
		return oap;
	}
	
	/**
	 * 文字列のBoolean変換。<br>
	 * 
	 * @param val 変換対象文字列
	 * @return 変換結果
	 * true : 真
	 * false : 偽
	 */	
	public static boolean convertBoolean(String val) {
		boolean ret = false;
		// Only the exact lowercase "true" maps to true; null, "TRUE" or "1" all give false.
		if(val != null && val.equals(TRUE)) {
			ret = true;
		}
		return ret;
	}

}
