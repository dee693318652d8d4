package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/**
 * The Class OutputTrayStatus.
 */
public class OutputTrayStatus {
	
	/** INVALID. */
	public static final int INVALID = -1;
	
	/** EMPTY. */
	public static final int EMPTY = 0;
	
	/** READY. */
	public static final int READY = 1;
	
	/** PAPEREXIST. */
	public static final int PAPEREXIST = 2;
	
	/** FULL. */
	public static final int FULL = 3;

	/** TYPE_EMPTY. */
	public static final String TYPE_EMPTY = "Empty";
	
	/** TYPE_READY. */
	public static final String TYPE_READY = "Ready";
	
	/** TYPE_PAPEREXIST. */
	public static final String TYPE_PAPEREXIST = "PaperExist";
	
	/** TYPE_FULL. */
	public static final String TYPE_FULL = "Full";

	/** OUTPUT_TRAY_STATUS. */
	public static final String[] OUTPUT_TRAY_STATUS = {
			TYPE_EMPTY, 
			TYPE_READY, 
			TYPE_PAPEREXIST, 
			TYPE_FULL
	};
}
