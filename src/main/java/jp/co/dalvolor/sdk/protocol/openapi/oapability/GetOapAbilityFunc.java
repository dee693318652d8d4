package jp.co.dalvolor.sdk.protocol.openapi.oapability;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * This class provides getting the OAPAbility features.<br>
 * 
 */
public class GetOapAbilityFunc {
	private static final String CLASS_NAME = "GetOapAbilityFunc";

	/**
	 * This interface defines the callback method when asynchronously getting an
	 * OAPAbility.<br>
	 * 
	 */
	public interface OAPAbilityListener {
		/**This method is called when getOAPAbility is complete.<br>
		 * @param oap
		 *            OapAbility information
		 */
		public void onGetOAPAbility(OapAbility oap);
	}

	/**This method gets an OAPAbility(Synchronously).<br>
	 * 
	 * @param addr
	 *            base url
	 * @param oap
	 *            OapAbility information to be got
	 * @return 0 : If the execution succeeds Else: If the execution fails
	 */
	public static int getOAPAbility(String addr, OapAbility oap) {
		// Returns -1 for a null argument, otherwise 0 on success or the executor's code (-1 or
		// -3).
		int ret = -1;
		OapAbility ability = null;
		GetOapAbilityExecute execute = null;

		AppLog.debug(CLASS_NAME, "getOAPAbility(Synch)");
		if ((addr != null) && (oap != null)) {
			execute = new GetOapAbilityExecute();
			ability = execute.start(true, addr);
			if (ability != null) {
				// Copies into the caller's object because the result is reported through that
				// argument, not returned.
				oap.copy(ability);
				ret = 0;
			} else {
				ret = execute.getResCode();
			}
		} else {
			AppLog.debug(CLASS_NAME, "param Error");
		}

		return ret;
	}

	/**This method gets an OAPAbility(Asynchronously).<br>
	 * 
	 * @param addr
	 *            base url
	 * @param listener
	 *            Callback method listener
	 * @return 0 : Processing starts Else: If the processing fails
	 */
	public static int getOAPAbility(String addr, OAPAbilityListener listener) {
		// 0 only means the thread was started. The result, null on failure, arrives through
		// onGetOAPAbility on that worker thread.
		int ret = 0;
		GetOapAbilityExecute execute = null;

		AppLog.debug(CLASS_NAME, "getOAPAbility(ASynch)");
		if ((addr != null) && (listener != null)) {
			execute = new GetOapAbilityExecute();
			execute.setListener(listener);
			execute.start(false, addr);
		} else {
			AppLog.debug(CLASS_NAME, "param Error");
			ret = -1;
		}
		return ret;
	}

}
