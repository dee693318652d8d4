package jp.co.dalvolor.sdk.common;

/**
 * The toggle class for customization authentication. <br>
 */
public class CustomizedLoginToggle {
	/** true false 状態 */
	public boolean	toggle;

	/** constructor */
	public CustomizedLoginToggle() {
		toggle = false;
	}

	/**
	 * Convert to the character string.
	 *
	 * @return string true or false(String)
	 */
	@Override
	public String toString() {
		// Gives the lowercase text "true" or "false", the same as String.valueOf(toggle).
		String ret = "false";
		if (toggle) {
			ret = "true";
		}
		return ret;
	}
}
