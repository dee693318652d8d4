package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 * With Print Information Class<br>
 * 
 */
public class WithPrint {
	/**
	 * With Print valid/invalid Flag - On<br>
	 * 
	 */
	public final static String ENABLE_ON = "On";
	/**
	 * With Print valid/invalid Flag - Off<br>
	 * 
	 */
	public final static String ENABLE_OFF = "Off";
	/**
	 * With Print valid/invalid Flag - Unidentified<br>
	 * 
	 */
	public final static String ENABLE_UNIDENTIFIED = "Unidentified";

	private static final String CLASS_NAME = WithPrint.class.getSimpleName();

	/**
	 * With Print valid/invalid Flag<br>
	 * 
	 */
	public String mEnable;

	public WithPrint() {
		// Delegates so that a default instance is Off rather than null. As a result the start/end
		// log pair is written twice.
		this(ENABLE_OFF);
		AppLog.start(CLASS_NAME);
		AppLog.end(CLASS_NAME);
	}

	/**Constructor<br>
	 * @param enable
	 *            (With Print valid/invalid Flag) WithPrint.ENABLE_ON /
	 *            WithPrint.ENABLE_OFF
	 */
	public WithPrint(String enable) {
		AppLog.start(CLASS_NAME);
		// Stored without a check, so any string, null included, is kept.
		mEnable = enable;
		AppLog.end(CLASS_NAME);
	}
}
