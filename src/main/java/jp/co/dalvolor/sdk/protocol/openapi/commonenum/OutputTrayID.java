/*
 * Pairs each output tray with an int code and a string name, where the int is the index of that
 * name in OUTPUT_TRAYID_TABLE: TRAY1ST is 0 and picks "Tray1st", and MAINTRAY is 2 and picks
 * "MainTray". Reordering the table or renumbering a constant breaks this pairing, and INVALID (-1)
 * has no entry, so it must not be used as an index.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * The Class OutputTrayID.
 */
public class OutputTrayID {
    
	/** Class name. */
	private static final String CLASS_NAME = OutputTrayID.class
			.getSimpleName();
	
	/** INVALID. */
	public static final int INVALID = -1;
	
	/** TRAY1ST.(Position 1) */
	public static final int TRAY1ST = 0;
	
	/** TRAY3RD.(Position 2) */
	public static final int TRAY3RD = 1;
	
	/** MAINTRAY. */
	public static final int MAINTRAY = 2;
	
	/** BOOKLETTRAY. */
	public static final int BOOKLETTRAY = 3;
	
	/** OUTPUT_TRAY_ID_TRAY_1ST. */
	public static final String OUTPUT_TRAY_ID_TRAY_1ST = "Tray1st";
	
	/** OUTPUT_TRAY_ID_TRAY_3RD. */
	public static final String OUTPUT_TRAY_ID_TRAY_3RD = "Tray3rd";
	
	/** OUTPUT_TRAY_ID_MAIN_TRAY. */
	public static final String OUTPUT_TRAY_ID_MAIN_TRAY = "MainTray";
	
	/** OUTPUT_TRAY_ID_BOOKLET_TRAY. */
	public static final String OUTPUT_TRAY_ID_BOOKLET_TRAY = "BookletTray";

	/** OUTPUT TRAY ID Table. */
	public static final String[] OUTPUT_TRAYID_TABLE = {
			OUTPUT_TRAY_ID_TRAY_1ST, 
			OUTPUT_TRAY_ID_TRAY_3RD, 
			OUTPUT_TRAY_ID_MAIN_TRAY, 
			OUTPUT_TRAY_ID_BOOKLET_TRAY
	};
    
	/**
	 * Constructor.
	 */
	public OutputTrayID() {
		// The constructor sets no state; it only logs its start and end under the simple class
		// name.
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
	}
}
