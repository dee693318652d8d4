/*
 * Pairs each supply level state string with an int index; LEVEL_STATE_TABLE lists the strings in
 * index order.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/* 
 * デバイス情報の拡張仕様
 * 消耗品の仕様
 * レベルの状態を表す値が指す仕様
 */

public class LevelState {

	public static final String LV_STATE_READY = "Ready"; 
	public static final String LV_STATE_NEAR_EMPTY = "NearEmpty";
	public static final String LV_STATE_EMPTY = "Empty";
	public static final String LV_STATE_UNKNOWN = "Unknown";
	
	public static final String[] LEVEL_STATE_TABLE = 
	{ LV_STATE_READY, LV_STATE_NEAR_EMPTY, LV_STATE_EMPTY
	, LV_STATE_UNKNOWN
	};

	public static final int READY = 0;
	public static final int NEAREMPTY = 1;
	public static final int EMPTY = 2;
	/**
	 * UNKNOWN is 3, the last table slot and a real entry, unlike INVALID at -1, which names no
	 * string.
	 */
	public static final int UNKNOWN = 3;
	
	static final public int INVALID = -1;
}
