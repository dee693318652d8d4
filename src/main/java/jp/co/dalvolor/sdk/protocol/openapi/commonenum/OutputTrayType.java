package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/**
 * The Class OutputTrayType.
 */
public class OutputTrayType {
	
	/** INVALID. */
	public static final int INVALID = -1;
	
	/** OTHER. */
	public static final int OTHER = 0;
	
	/** STANDARDBIN. */
	public static final int STANDARDBIN = 1;
	
	/** SORTBIN. */
	public static final int SORTBIN = 2;
	
	/** MAILBIN. */
	public static final int MAILBIN = 3;
	
	/** FIXEDMAILBIN. */
	public static final int FIXEDMAILBIN = 4;
	
	/** OFFSETSTAPLE. */
	public static final int OFFSETSTAPLE = 5;

	/** TYPE_OTHER. */
	public static final String TYPE_OTHER = "Other";
	
	/** TYPE_STANDARDBIN. */
	public static final String TYPE_STANDARDBIN = "StandardBin";
	
	/** TYPE_SORTBIN. */
	public static final String TYPE_SORTBIN = "SortBin";
	
	/** TYPE_MAILBIN. */
	public static final String TYPE_MAILBIN = "MailBin";
	
	/** TYPE_FIXEDMAILBIN. */
	public static final String TYPE_FIXEDMAILBIN = "FixedMailBin";
	
	/** TYPE_OFFSETSTAPLE. */
	public static final String TYPE_OFFSETSTAPLE = "OffsetStaple";

	/** OUTPUT_TRAY_TABLE. */
	public static final String[] OUTPUT_TRAY_TABLE = {
		TYPE_OTHER, 
		TYPE_STANDARDBIN, 
		TYPE_SORTBIN, 
		TYPE_MAILBIN, 
		TYPE_FIXEDMAILBIN, 
		TYPE_OFFSETSTAPLE
	};
}
