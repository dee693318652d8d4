package jp.co.dalvolor.sdk.common;

/**
 * The index constants are positions in DUPLEXTYPE_TABLE: CYCLE 0 is "Cycle", STACK 1 is "Stack"
 * and MANUAL 2 is "Manual". INVALID (-1) has no entry. The array reference is final, but its
 * elements can still be changed.
 */
public class DuplexType {
	/** Cycle index */
	public static final int CYCLE = 0;

	/** Stack index */
	public static final int STACK = 1;

	/** Manual index */
	public static final int MANUAL = 2;

	/** Invalid index */
	public static final int INVALID = -1;

	/** Cycle type */
	public static final String TYPE_CYCLE = "Cycle";

	/** Stack type */
	public static final String TYPE_STACK = "Stack";

	/** Manual type */
	public static final String TYPE_MANUAL = "Manual";

	/*Table list*/
	public static final String[] DUPLEXTYPE_TABLE = {
		/** Cycle type */
		TYPE_CYCLE,
		/** Stack type */
		TYPE_STACK,
		/** Manual type */
		TYPE_MANUAL,
	};
}
