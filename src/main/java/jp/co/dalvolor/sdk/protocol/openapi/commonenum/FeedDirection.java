/*
 * Pairs each feed direction string with an int index; FEED_DIRECTION_TABLE lists the strings in
 * index order, so FEED_DIRECTION_TABLE[SEF] is "Sef" and UNKNOWN, 0, is "Unknown".
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/* 
 * スキャン関連の拡張仕様
 * 用紙搬送方向の仕様
 * 用紙搬送方向を表す値が指す仕様
 */

public class FeedDirection {
	public static final String FEED_UNKNOWN = "Unknown";
	public static final String FEED_LEF = "Lef";
	public static final String FEED_SEF = "Sef";

	public static final String[] FEED_DIRECTION_TABLE = { FEED_UNKNOWN, FEED_LEF, FEED_SEF };
	public static final int UNKNOWN = 0;
	public static final int LEF = 1;
	public static final int SEF = 2;

}
