/*
 * Maps the three market area strings to indices 0 to 2 in MARKETAREA_TABLE order, so
 * MARKETAREA_TABLE[EUROPE] is "Europe"; INVALID, -1, matches none.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/* 
 * JSON、HTTP仕様書
 * デバイス情報
 * 市場を識別する値が指す仕様
 */

public class MarketArea {
	public static final String AREA_JAPAN = "Japan"; 
	public static final String AREA_NORTH_AMERICA = "NorthAmerica"; 
	public static final String AREA_EUROPE = "Europe"; 

	public static final String[] MARKETAREA_TABLE = { AREA_JAPAN, AREA_NORTH_AMERICA, AREA_EUROPE };
	
	public static final int JAPAN = 0; 
	public static final int NORTH_AMERICA = 1; 
	public static final int EUROPE = 2; 


	static final public int INVALID = -1;
}
