package jp.co.dalvolor.sdk.common;

/**
 * Maintains MFP authentication function information. <br>
 */
public class AuthenticationDevice {
	/** IC card setting */
	public boolean card = false;

	/**  Biometrics authentication setting */
	public boolean biometric = false;

	/** Storable setting */
	public boolean loadable = false;
}
