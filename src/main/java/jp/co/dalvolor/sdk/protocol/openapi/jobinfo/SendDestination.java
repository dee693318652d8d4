package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * SendDestination Information Class<br>
 * 
 */
public class SendDestination {
	/**
	 * A kind of transmission destination - Direct<br>
	 * 
	 */
	public final static String KIND_DIRECT = "Direct";
	/**
	 * A kind of transmission destination - Group<br>
	 * 
	 */
	public final static String KIND_GROUP = "Group";
	/**
	 * A kind of transmission destination - Program<br>
	 * 
	 */
	public final static String KIND_PROGRAM = "Program";
	/**
	 * A kind of transmission destination - Abbr<br>
	 * 
	 */
	public final static String KIND_ABBR = "Abbr";
	/**
	 * A kind of transmission destination - Temporary<br>
	 * 
	 */
	public final static String KIND_TEMPORARY = "Temporary";
	/**
	 * A kind of address category - Public<br>
	 * 
	 */
	public final static String ADDRESS_KIND_PUBLIC = "Public";
	/**
	 * A kind of address category - User<br>
	 * 
	 */
	public final static String ADDRESS_KIND_USER = "User";
	/**
	 * A kind of address category - Unidentified<br>
	 * 
	 */
	public final static String ADDRESS_KIND_UNIDENTIFIED = "Unidentified";

	/**
	 * Log tag passed to AppLog by the constructor.
	 */
	private static final String CLASS_NAME = SendDestination.class
			.getSimpleName();

	/**
	 * Transmission destination of type<br>
	 * 
	 */
	public String mKind;
	/**
	 * Transmission destination category<br>
	 * 
	 */
	public String mAddressKind;
	/**
	 * Transmission destination number<br>
	 * 
	 */
	public int mTargetNo;
	/**
	 * Multiple destination transmissions<br>
	 * 
	 */
	public boolean mMultiDestination;
	/**
	 * Additional information of temporary destination<br>
	 * 
	 */
	public String mTempInfo;
	/**
	 * Number of destination recipients<br>
	 * 
	 */
	public int mTargetNum;
	/**
	 * E-mail address (only for direct transmission destination)<br>
	 * 
	 */
	public String mDirectAddress;

	/**
	 * Assigns nothing, so the strings stay null, mTargetNo and mTargetNum stay 0 and
	 * mMultiDestination stays false until the caller sets them. mKind and mAddressKind are meant
	 * to hold one of the KIND_ or ADDRESS_KIND_ constants.
	 */
	public SendDestination() {
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
	}
}
