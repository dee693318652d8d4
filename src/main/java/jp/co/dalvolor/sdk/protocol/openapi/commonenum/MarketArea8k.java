/*
 * Pairs the five 8K threshold map identifier strings with int indices 0 to 4 in MARKETAREA8K_TABLE
 * order.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/* 
 * ファイル送信の拡張仕様
 * 線数_カラーの仕様
 * ファイル送信カラーにおけるサポートする8K閾値マップ識別値が指す仕様
 */

public class MarketArea8k {
	public static final String AREA8K_8K_1 = "8K_1"; 
	public static final String AREA8K_8K_2 = "8K_2"; 
	public static final String AREA8K_8K_3 = "8K_3"; 
	public static final String AREA8K_8K_4 = "8K_4"; 
	public static final String AREA8K_8K_5 = "8K_5"; 

	public static final String[] MARKETAREA8K_TABLE = { AREA8K_8K_1, AREA8K_8K_2, AREA8K_8K_3
	, AREA8K_8K_4, AREA8K_8K_5};

	/**
	 * The numeral in each name is one more than its index: MARKETAREA8K_8K_1 is 0 and selects
	 * "8K_1", and MARKETAREA8K_8K_5 is 4.
	 */
	public static final int MARKETAREA8K_8K_1 = 0; 
	public static final int MARKETAREA8K_8K_2 = 1; 
	public static final int MARKETAREA8K_8K_3 = 2;
	public static final int MARKETAREA8K_8K_4 = 3; 
	public static final int MARKETAREA8K_8K_5 = 4; 

	static final public int INVALID = -1;
}
