/*
 * Builds the SOAP message for AppReqGetAuthCapability. The constructor stores the device ability
 * and OAP versions in the shared builder, and createRequestMessage later adds the envelope and
 * header to that same builder.
 */
package jp.co.dalvolor.sdk.protocol.openapi.capability;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapRequestBase;
import jp.co.dalvolor.sdk.util.XmlBuildHelper;

public class GetAuthCapabilityRequest extends LibOapRequestBase {
	GetAuthCapabilityRequest(MfpInfo mfpInfo, ArrayList<Version> oapVersion){
		XmlBuildHelper xml = super.getMessageBuilder();
		OapAbility oapAbility = mfpInfo.getOapAbility();

		ArrayList<Version> ver;
		// A null list falls back to the device's internal OAP versions; the func class always
		// passes a non-null list.
		if (oapVersion == null){
			ver = oapAbility.internal.oap;
		} else{
			ver = oapVersion;
		}

		super.setAbility(oapAbility);
		super.setOapVersionToBuilder("oap_get_auth_capability", xml, ver);

	}

	@Override
	public String createRequestMessage() {
		XmlBuildHelper xml = super.getMessageBuilder();

		super.createSOAPMessage(xml, OAP_METHOD);
		super.createHeader(xml, null, null);

		return xml.getSOAPMessage();
	}

	static final String OAP_METHOD = "AppReqGetAuthCapability";
}
