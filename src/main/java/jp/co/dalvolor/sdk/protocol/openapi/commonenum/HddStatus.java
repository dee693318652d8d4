/*
 * Pairs each storage status string with an int index into HDDSTATUS_TABLE, whose order matches the
 * ints.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/*
 * JSON、HTTP仕様書
 * 本体情報
 * ストレージ状態を表す値が指す仕様
 */

public class HddStatus {
	final public static String STATUS_CONNECTING = "Connecting";
	final public static String STATUS_NONFORMAT = "NonFormat";
	final public static String STATUS_FORMATTED = "Formatted";
	final public static String STATUS_FULL = "Full";
	final public static String STATUS_SLEEP = "Sleep";
	
	final public static String[] HDDSTATUS_TABLE = { STATUS_CONNECTING, STATUS_NONFORMAT, STATUS_FORMATTED, STATUS_FULL, STATUS_SLEEP};
	
	/**
	 * INVALID is -1, below the table's first index, so it matches none of the five strings.
	 */
	static public int INVALID = -1;	
	/**
	 * CONNECTING through SLEEP run 0 to 4 in table order, so HDDSTATUS_TABLE[FULL] is "Full".
	 */
	static public int CONNECTING = 0;	
	static public int NONFORMAT = 1;	
	static public int FORMATTED = 2;	
	static public int FULL = 3;	
	static public int SLEEP = 4;	
}
