/*
 * Pairs each ADF type string with an int index; ADFTYPE_TABLE lists the strings in index order, so
 * ADFTYPE_TABLE[EDH] is "Edh", and INVALID (-1) matches none.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/*
 * ADF類の拡張仕様
 * Adf共通仕様
 * Adfの属性を表す値が指す仕様
 */

public class AdfType {

	final public static String TYPE_NONE = "None";
	final public static String TYPE_ADF = "Adf";
	final public static String TYPE_EDH = "Edh";
	
	final public static int NONE = 0;
	final public static int ADF = 1;
	final public static int EDH = 2;
	
	public static String[] ADFTYPE_TABLE = { TYPE_NONE, TYPE_ADF, TYPE_EDH };
	final public static int INVALID = -1;

}
