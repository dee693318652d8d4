/*
 * Builds the SOAP message for AppReqGetMiddleServerSetting from an MfpInfo. The constructor takes
 * the address, operator info and ability from it. createRequestMessage sets the protocol version
 * each time it runs, then adds the header and a body holding only the Language element.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customizedsetting;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapRequestBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.XmlBuildHelper;

import org.w3c.dom.Element;

public class GetCustomizedSettingRequest extends LibOapRequestBase {

    static final String OAP_METHOD = "AppReqGetMiddleServerSetting";
    private final static String LANG_CODE = "En";

    private static final String TAG_LANGUAGE = "Language";

    private final MfpInfo mMfpInfo;

    GetCustomizedSettingRequest(Context ctx, MfpInfo info) {
        this.mMfpInfo = info;
        // Operator info is looked up with ctx for the MfpInfo's own authType.
        OperatorInfo oInfo = info.getOperatorInfo(ctx, info.authType);
        super.setOperatorInfo(info.ipAddr, oInfo);
        super.setAbility(info.getOapAbility());
    }

    public String createRequestMessage() {
        XmlBuildHelper builder = super.getMessageBuilder();
        super.setOapVersionToBuilder("oap_get_middle_server_setting", builder, this.mMfpInfo.oap.version);
        super.createSOAPMessage(builder, OAP_METHOD);
        // No user name or password is passed here, unlike the login request, which passes
        // mUserName and mPass.
        super.createHeader(builder, null, null);
        createSoapBody(builder);
        return builder.getSOAPMessage();
    }

    private void createSoapBody(XmlBuildHelper builder) {
        Element reqNode = builder.getBody();
        createElementWithValue(reqNode, builder, TAG_LANGUAGE, LANG_CODE);
    }
}
