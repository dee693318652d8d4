/*
 * Builds the SOAP message for the AppReqLogin call from a CustomizedLoginInfo. The constructor
 * fixes the protocol version, ability and address. setCustomizedLoginParam must be called before
 * createRequestMessage, because createCustomSetting reads the info's screenId with no null check.
 * The body is built top down, each private method filling the element its caller created.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customauth;

import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.ScreenInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapRequestBase;
import jp.co.dalvolor.sdk.util.XmlBuildHelper;

import org.w3c.dom.Element;

public class GetCustomAuthKeyRequest extends LibOapRequestBase {

    static final String OAP_METHOD = "AppReqLogin";
    private static final String TAG_LANGUAGE = "Language";
    private static final String TAG_CUSTOMSETTING = "CustomSetting";
    private static final String TAG_ID = "Id";
    private static final String TAG_VALUELISTLIST = "ValueListList";
    private static final String TAG_VALUELIST = "ValueList";
    private static final String TAG_ARRAYSIZE = "ArraySize";
    private static final String TAG_VALUE = "Value";
    private CustomizedLoginInfo mCustomizedLoginInfo = null;

    GetCustomAuthKeyRequest(String addr, OapAbility ability) {
        XmlBuildHelper builder = super.getMessageBuilder();
        super.setOapVersionToBuilder("oap_login", builder, ability.internal.oap);
        super.setAbility(ability);
        this.mAddr = addr;
    }

    public void setCustomizedLoginParam(CustomizedLoginInfo info) {
        mCustomizedLoginInfo = info;
    }

    public String createRequestMessage() {
        XmlBuildHelper builder = super.getMessageBuilder();
        super.createSOAPMessage(builder, OAP_METHOD);
        // mUserName and mPass are inherited fields that this class never sets, so the header
        // carries whatever the base holds.
        super.createHeader(builder, mUserName, mPass);
        createSoapBody(builder);
        return builder.getSOAPMessage();
    }

    private void createSoapBody(XmlBuildHelper builder) {
        Element reqNode = builder.getBody();
        createElementWithValue(reqNode, builder, TAG_LANGUAGE, "En");
        // Passing null as the value creates an empty container element that the next call fills.
        Element customSettingNode = createElementWithValue(reqNode, builder, TAG_CUSTOMSETTING, null);
        createCustomSetting(customSettingNode, builder);
    }

    private void createCustomSetting(Element reqNode, XmlBuildHelper builder) {
        createElementWithValue(reqNode, builder, TAG_ID, mCustomizedLoginInfo.screenId);
        Element valueListListNode = createElementWithValue(reqNode, builder, TAG_VALUELISTLIST, null);
        createValueListList(valueListListNode, builder);
    }


    /**
     * For two screen entries the output is ArraySize 2 followed by two ValueList elements, in list
     * order. When screenInfo is null, the ValueListList element is left empty, with no ArraySize.
     */
    private void createValueListList(Element reqNode, XmlBuildHelper builder) {
        CustomizedLoginInfo customizedLoginInfo = mCustomizedLoginInfo;
        if (customizedLoginInfo.screenInfo != null){
            createElementWithValue(reqNode, builder, TAG_ARRAYSIZE, String.valueOf(customizedLoginInfo.screenInfo.size()));
            for(ScreenInfo screeninfo : customizedLoginInfo.screenInfo){
                Element valueListNode = createElementWithValue(reqNode, builder, TAG_VALUELIST, null);
                createValueList(valueListNode, builder, screeninfo);
            }
        }
    }

    /**
     * Each ValueList holds the entry's Id, then ArraySize and one Value per string. For values a
     * and b that is ArraySize 2, Value a, Value b. A null valueList leaves only the Id.
     */
    private void createValueList(Element reqNode, XmlBuildHelper builder, ScreenInfo screenInfo) {
        createElementWithValue(reqNode, builder, TAG_ID, screenInfo.id);
        if (screenInfo.valueList != null){
            createElementWithValue(reqNode, builder, TAG_ARRAYSIZE, String.valueOf(screenInfo.valueList.size()));
            for(String value : screenInfo.valueList){
                createElementWithValue(reqNode, builder, TAG_VALUE, value);
            }
        }
    }

}
