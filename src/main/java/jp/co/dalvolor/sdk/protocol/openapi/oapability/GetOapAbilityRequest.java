package jp.co.dalvolor.sdk.protocol.openapi.oapability;

/**
 * This class implements getting the OAPAbility Request.<br>
 * 
 */
public class GetOapAbilityRequest {

	/**Constructor<br>
	 * 
	 */
	public GetOapAbilityRequest() {
	}
}
