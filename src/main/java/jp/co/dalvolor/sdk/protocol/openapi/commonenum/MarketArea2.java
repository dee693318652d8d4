/*
 * Extends the three market area strings with five Others values and Unidentified, each paired with
 * an int index into MARKETAREA2_TABLE. JAPAN, NORTHAMERICA and EUROPE keep the indices 0 to 2 and
 * the same strings they have in MarketArea.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/* 
 * JSON、HTTP仕様書
 * デバイス情報
 * 市場を識別する値が指す仕様
 * ファクスの市場を表す値が指す仕様
 */ 

public class MarketArea2 {
	 public static final String AREA2_JAPAN = "Japan";
	 public static final String AREA2_NORTHAMERICA = "NorthAmerica";
	 public static final String AREA2_EUROPE = "Europe";

	 public static final String AREA2_OTHERS1 = "Others1";
	 public static final String AREA2_OTHERS2 = "Others2";
	 public static final String AREA2_OTHERS3 = "Others3";
	 public static final String AREA2_OTHERS4 = "Others4";
	 public static final String AREA2_OTHERS5 = "Others5";
	 public static final String AREA2_UNIDENTIFIED = "Unidentified";
	
	
	 public static final String[] MARKETAREA2_TABLE = 
	 { AREA2_JAPAN, AREA2_NORTHAMERICA, AREA2_EUROPE
	 , AREA2_OTHERS1, AREA2_OTHERS2, AREA2_OTHERS3
	 , AREA2_OTHERS4, AREA2_OTHERS5, AREA2_UNIDENTIFIED
	 };
	
	
	 public static final int JAPAN = 0; 
	 public static final int NORTHAMERICA = 1; 
	 public static final int EUROPE = 2; 
	
	
	 /**
	  * OTHERSn is n + 2, so OTHERS1 is 3 and selects "Others1", and OTHERS5 is 7.
	  */
	 public static final int OTHERS1 = 3; 
	 public static final int OTHERS2 = 4; 
	 public static final int OTHERS3 = 5;
	 public static final int OTHERS4 = 6; 
	 public static final int OTHERS5 = 7; 

	 /**
	  * UNIDENTIFIED is 8, the last of the nine table slots; INVALID below, -1, is outside them.
	  */
	 public static final int UNIDENTIFIED = 8;
	
	 static final public int INVALID = -1;
}
