package jp.co.dalvolor.sdk.common;

/**
 * The index constants are positions in ADFOPTTYPE_TABLE: SINGLE 0 is "Single" and DUPLEX 1 is
 * "Duplex". INVALID (-1) has no entry, so check for it before indexing.
 */
public class AdfOptionType {
	/** Single index */
	public static final int SINGLE = 0;
	/** Duplex index */
	public static final int DUPLEX = 1;
	
	/** Invalid index */
	public static final int INVALID = -1;
	
	/** Single type */
	public static final String TYPE_SINGLE = "Single";
	/** Duplex type */
	public static final String TYPE_DUPLEX = "Duplex";
	
	/** ADF OPTION TYPE LIST */
	/** @hide */
	public static String[] ADFOPTTYPE_TABLE={
		TYPE_SINGLE,
		TYPE_DUPLEX,
	};
}
