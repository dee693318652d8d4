/*
 * Pairs the five 16K threshold map identifier strings with int indices 0 to 4 in
 * MARKETAREA16K_TABLE order.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/* 
 * ファイル送信の拡張仕様
 * 線数_モノクロの仕様
 * ファイル送信モノクロにおけるサポートする16K閾値マップ識別値が指す仕様
 */

public class MarketArea16k {
	public static final String AREA16K_16K_1 = "16K_1"; 
	public static final String AREA16K_16K_2 = "16K_2"; 
	public static final String AREA16K_16K_3 = "16K_3"; 
	public static final String AREA16K_16K_4 = "16K_4"; 
	public static final String AREA16K_16K_5 = "16K_5"; 

	public static final String[] MARKETAREA16K_TABLE = { AREA16K_16K_1, AREA16K_16K_2, AREA16K_16K_3
	, AREA16K_16K_4, AREA16K_16K_5};

	/**
	 * The numeral in each name is one more than its index: MARKETAREA16K_16K_1 is 0 and selects
	 * "16K_1", and MARKETAREA16K_16K_5 is 4, the last slot.
	 */
	public static final int MARKETAREA16K_16K_1 = 0; 
	public static final int MARKETAREA16K_16K_2 = 1; 
	public static final int MARKETAREA16K_16K_3 = 2;
	public static final int MARKETAREA16K_16K_4 = 3; 
	public static final int MARKETAREA16K_16K_5 = 4; 


	static final public int INVALID = -1;
}
