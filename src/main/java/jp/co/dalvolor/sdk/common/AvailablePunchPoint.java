package jp.co.dalvolor.sdk.common;

/**
 * The index constants are positions in PUNCHPOINT_TABLE. INVALID (-1) has no entry there.
 */
public class AvailablePunchPoint {
	/** Punch2Point index */
	public static final int PUNCH2POINT = 0;
	/** Punch3Point index */
	public static final int PUNCH3POINT = 1;
	/** Punch4Point index */
	public static final int PUNCH4POINT = 2;
	
	/** Invalid index */
	public static final int INVALID = -1;
	
	/** Punch2Point name */
	public static final String PUNCHPOINT_PUNCH2POINT = "Punch2Point";
	/** Punch3Point name */
	public static final String PUNCHPOINT_PUNCH3POINT = "Punch3Point";
	/** Punch4Point name */
	public static final String PUNCHPOINT_PUNCH4POINT = "Punch4Point";
	
	/**
	 * The order must follow the index constants: 0 is Punch2Point, 1 is Punch3Point, 2 is
	 * Punch4Point. The array is public and not final, so callers can replace or change it.
	 */
	public static String[] PUNCHPOINT_TABLE={
		/** PUNCH2POINT */
		PUNCHPOINT_PUNCH2POINT,
		/** PUNCH3POINT */
		PUNCHPOINT_PUNCH3POINT,
		/** PUNCH4POINT */
		PUNCHPOINT_PUNCH4POINT,
		
	};
}
