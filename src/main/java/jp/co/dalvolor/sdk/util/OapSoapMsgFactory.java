/*
 * Builds SOAP request fragments as plain strings, by formatting fixed templates and concatenating
 * XML tags filled from operator, box and obtain-condition objects. A caller assembles a message
 * from createSoapEnvelopeSta, createSoapHeader, its own body and createSoapEnvelopeEnd, passing
 * the same prefix to each. createSoapAction and createXmlNs give the matching action value and
 * namespace for the same major/minor pair. createBoxInfo picks one of three box builders by box
 * type. Every method is static and keeps no state, and values go into the markup exactly as their
 * fields or getters return them.
 */
package jp.co.dalvolor.sdk.util;

import android.text.TextUtils;

import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OapBoxInfo;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OapCreateCondition;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OapObtainCondition;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;

public final class OapSoapMsgFactory {
    /**
     * The first %s is the element prefix, and the other four take the quoted namespace constants
     * in the order SOAP-ENV, SOAP-ENC, xsi, xsd. Only the prefixes declared here are bound, so the
     * element prefix resolves only when baseName is SOAP-ENV.
     */
    private static final String TAG_ENVELOPESTA = "<%s:Envelope xmlns:SOAP-ENV=%s xmlns:SOAP-ENC=%s xmlns:xsi=%s xmlns:xsd=%s >";
    private static final String TAG_ENVELOPEEND = "</%s:Envelope>";
    private static final String TAG_HEADERSTA = "<%s:Header>";
    private static final String TAG_HEADEREND = "</%s:Header>";
    /**
     * The literal double quotes are part of the value, so the result is already a quoted action
     * string, for example major 1, minor 2, method Login gives a quoted value ending in
     * -1-2#Login.
     */
    private static final String TAG_SOAP_ACTION = "\"http://www.dalvolor.com/service/OpenAPI-%d-%d#%s\"";
    private static final String XML_NS = "\"http://www.dalvolor.com/service/OpenAPI-%d-%d\"";
    private static final String TAG_SOAPENV = "\"http://schemas.xmlsoap.org/soap/envelope/\"";
    private static final String TAG_SOAPENC = "\"http://schemas.xmlsoap.org/soap/encoding/\"";
    private static final String TAG_XSD = "\"http://www.w3.org/2001/XMLSchema\"";
    private static final String TAG_XSI = "\"http://www.w3.org/2001/XMLSchema-instance\"";
    /**
     * Takes six arguments in this order: major and minor for the namespace, the application ID,
     * major and minor again for Version, then the management ID. This is why createSoapHeader
     * passes major and minor twice.
     */
    private static final String APP_REQ_HEADER = "<me:AppReqHeader xmlns:me=\"http://www.dalvolor.com/Header/OpenAPI-%d-%d\">" +
                                                 "<ApplicationID xmlns=\"\">%d</ApplicationID>" +
                                                 "<UserName xmlns=\"\" />" +
                                                 "<Password xmlns=\"\" />" +
                                                 "<Version xmlns=\"\">" +
                                                 "<Major>%d</Major><Minor>%d</Minor>" +
                                                 "</Version>" +
                                                 "<AppManagementID xmlns=\"\">%d</AppManagementID>" +
                                                 "</me:AppReqHeader>";
    /**
     * Unlike TAG_SOAP_ACTION, this prefix carries no quotes and no version numbers, and the method
     * name is simply appended.
     */
    private static final String EXT_OAP_SOAP_ACTION = "http://www.dalvolor.com/service/ExtOpenAPI#";
    
    public static String createSoapEnvelopeSta(final String baseName) {
        String ret = String.format(TAG_ENVELOPESTA, baseName,
                TAG_SOAPENV, TAG_SOAPENC, TAG_XSI, TAG_XSD);
        
        return ret;
    }
    
    public static String createSoapEnvelopeEnd(final String baseName) {
        return String.format(TAG_ENVELOPEEND, baseName);
    }
    
    /**
     * For example, major 1, minor 2, appId 5 and appManId 7 give a header whose namespace ends in
     * -1-2, with ApplicationID 5, Major 1, Minor 2 and AppManagementID 7, wrapped in prefix:Header
     * tags.
     */
    public static String createSoapHeader(final String baseName,
            final int major, final int minor, final int appId, final int appManId) {
        String ret = String.format(TAG_HEADERSTA, baseName);
        
        String app = String.format(APP_REQ_HEADER, major, minor,
                appId, major, minor, appManId);
        
        ret += app;
        
        ret += String.format(TAG_HEADEREND, baseName);
        
        return ret;
    }
    
    public static String createSoapAction(final int major, final int minor, final String method) {
        return String.format(TAG_SOAP_ACTION, major, minor, method);
    }

    public static String createSoapActionForExtOap(final String method) {
        return EXT_OAP_SOAP_ACTION + method;
    }
    
    public static String createXmlNs(final int major, final int minor) {
        return String.format(XML_NS, major, minor);
    }
    
    /**
     * Chooses tags by mUserType. Admin and BoxAdmin send only a password, Public sends only the
     * type, and User and DriverUser send mUserName and mPassword. Track sends mTrackName and
     * mTrackPassword under the same UserName and Password tags. A null or unknown type yields an
     * empty OperatorInfo element, and the constant-first equals keeps a null type from throwing.
     */
    public static String createOperatorInfoLogin(final OperatorInfo userInfo) {
        String ret = "<OperatorInfo>";
        
        if ("Admin".equals(userInfo.mUserType)) {
            ret += "<UserType>Admin</UserType>";
            ret += "<Password>" + userInfo.mPassword + "</Password>";
        } else if ("BoxAdmin".equals(userInfo.mUserType)) {
            ret += "<UserType>BoxAdmin</UserType>";
            ret += "<Password>" + userInfo.mPassword + "</Password>";
        } else if ("Public".equals(userInfo.mUserType)) {
        	ret += "<UserType>Public</UserType>";
        } else if ("User".equals(userInfo.mUserType)) {
        	ret += "<UserType>User</UserType>";
        	ret += "<UserName>" + userInfo.mUserName + "</UserName>";
        	ret += "<Password>" + userInfo.mPassword + "</Password>";
        } else if ("Track".equals(userInfo.mUserType)) {
        	ret += "<UserType>Track</UserType>";
        	ret += "<UserName>" + userInfo.mTrackName + "</UserName>";
        	ret += "<Password>" + userInfo.mTrackPassword + "</Password>";
        } else if ("DriverUser".equals(userInfo.mUserType)) {
            ret += "<UserType>DriverUser</UserType>";
            ret += "<UserName>" + userInfo.mUserName + "</UserName>";
            ret += "<Password>" + userInfo.mPassword + "</Password>";
        }
        
        ret += "</OperatorInfo>";
        return ret;
    }
    
    /**
     * Follows the same type cases as createOperatorInfoLogin, but never adds a Password element,
     * so only the type and, where present, the user or track name are sent.
     */
    public static String createOwnerInfo(final OperatorInfo userInfo) {
        String ret = "<OwnerInfo>";

        if ("Admin".equals(userInfo.mUserType)) {
            ret += "<UserType>Admin</UserType>";
        } else if ("BoxAdmin".equals(userInfo.mUserType)) {
            ret += "<UserType>BoxAdmin</UserType>";
        } else if ("Public".equals(userInfo.mUserType)) {
            ret += "<UserType>Public</UserType>";
        } else if ("User".equals(userInfo.mUserType)) {
            ret += "<UserType>User</UserType>";
            ret += "<UserName>" + userInfo.mUserName + "</UserName>";
        } else if ("Track".equals(userInfo.mUserType)) {
            ret += "<UserType>Track</UserType>";
            ret += "<UserName>" + userInfo.mTrackName + "</UserName>";
        } else if ("DriverUser".equals(userInfo.mUserType)) {
            ret += "<UserType>DriverUser</UserType>";
            ret += "<UserName>" + userInfo.mUserName + "</UserName>";
        }

        ret += "</OwnerInfo>";
        return ret;
    }

    /**
     * Types 0 and 1 share the user-box builder, 2 is a relay box and 3 is a bulletin board. Any
     * other type returns an empty string, so no BoxInfo element is produced at all.
     */
    public static String createBoxInfo(final OapBoxInfo boxInfo,
                                       OapCreateCondition createCond) {
        String boxInfoStr = "";
        switch (boxInfo.getBoxType()) {
        case 0:
        case 1:
            boxInfoStr = createUserBoxInfo(boxInfo, createCond);
            break;
        case 2:
            boxInfoStr = createRelayBoxInfo(boxInfo, createCond);
            break;
        case 3:
            boxInfoStr = createBulletinBoardBoxInfo(boxInfo, createCond);
            break;
        default:
            break;
        }
        return boxInfoStr;
    }

    public static String createUserBoxInfo(final OapBoxInfo boxInfo,
                                              OapCreateCondition createCond) {
        String boxInfoBuild = "<BoxInfo>";
        // When the condition's auto flag is set, BoxID is left out; otherwise the ID from boxInfo
        // is sent.
        if (createCond.getAuto() == false) {
            boxInfoBuild += "<BoxID>" + boxInfo.getBoxID() + "</BoxID>";
        }
        boxInfoBuild += "<BoxAttribute>"
                     + "<Category>" + boxInfo.getBoxCategory() + "</Category>"
                     + "<Type>" + boxInfo.getBoxType() + "</Type>"
                     + "<Attribute>" + boxInfo.getBoxAttribute() + "</Attribute>"
                     + "</BoxAttribute>";
        boxInfoBuild += "<Name>" + boxInfo.getBoxName() + "</Name>";
        String pass = boxInfo.getPassword();
        // A null or empty password leaves out the Password element entirely rather than sending an
        // empty one.
        if (pass != null && !TextUtils.isEmpty(pass)) {
            boxInfoBuild += "<Password>" + pass + "</Password>";
        }
        boxInfoBuild += "<SearchKey>" +
                getSearchKeyString(boxInfo.getSearchKey()) + "</SearchKey>";
        boxInfoBuild += "<WellUse>" + boxInfo.getWellUse() + "</WellUse>";
        // Only type 1 adds CommunicationPassword; type 0 boxes built here never carry it.
        if (boxInfo.getBoxType() == 1) {
            boxInfoBuild += "<CommunicationPassword>" +
                    boxInfo.getRelayPassword() + "</CommunicationPassword>";
        }
        // A lifetime of zero or less omits LifeTimeMinute.
        if (boxInfo.getLifeTime() > 0) {
            boxInfoBuild += "<LifeTimeMinute>" + boxInfo.getLifeTime() +
                    "</LifeTimeMinute>";
        }
        boxInfoBuild += "</BoxInfo>";
        return boxInfoBuild;
    }

    /**
     * Ignores createCond, so BoxID is always sent. There are no BoxAttribute, Password or
     * SearchKey elements, and the address number goes out as GroupAbbrNo inside ForwardingInfo.
     */
    public static String createRelayBoxInfo(final OapBoxInfo boxInfo,
                                               OapCreateCondition createCond) {
        String boxInfoBuild = "<BoxInfo>";
        boxInfoBuild += "<BoxID>" + boxInfo.getBoxID() + "</BoxID>";
        boxInfoBuild += "<Name>" + boxInfo.getBoxName() + "</Name>";
        boxInfoBuild += "<CommunicationPassword>" +
                boxInfo.getRelayPassword() + "</CommunicationPassword>";
        boxInfoBuild += "<ForwardingInfo>" +
                "<GroupAbbrNo>" + boxInfo.getAddressNo() + "</GroupAbbrNo>" +
                "</ForwardingInfo>";
        boxInfoBuild += "</BoxInfo>";
        return boxInfoBuild;
    }

    /**
     * Same layout as createUserBoxInfo, minus SearchKey, WellUse and CommunicationPassword.
     */
    public static String createBulletinBoardBoxInfo(final OapBoxInfo boxInfo,
                                              OapCreateCondition createCond) {
        String boxInfoBuild = "<BoxInfo>";
        if (createCond.getAuto() == false) {
            boxInfoBuild += "<BoxID>" + boxInfo.getBoxID() + "</BoxID>";
        }
        boxInfoBuild += "<BoxAttribute>"
                + "<Category>" + boxInfo.getBoxCategory() + "</Category>"
                + "<Type>" + boxInfo.getBoxType() + "</Type>"
                + "<Attribute>" + boxInfo.getBoxAttribute() + "</Attribute>"
                + "</BoxAttribute>";
        boxInfoBuild += "<Name>" + boxInfo.getBoxName() + "</Name>";
        String pass = boxInfo.getPassword();
        if (pass != null && !TextUtils.isEmpty(pass)) {
            boxInfoBuild += "<Password>" + pass + "</Password>";
        }
        if (boxInfo.getLifeTime() > 0) {
            boxInfoBuild +=  "<LifeTimeMinute>" + boxInfo.getLifeTime() +
                    "</LifeTimeMinute>";
        }
        boxInfoBuild += "</BoxInfo>";
        return boxInfoBuild;
    }

    /**
     * An out-of-range key falls back to entry 0. For example, both -1 and SEARCH_KEY_STRING.length
     * return SEARCH_KEY_STRING[0].
     */
    public static String getSearchKeyString(int key) {
        String ret = OapBoxInfo.SEARCH_KEY_STRING[0];
        if (key >= 0 && key < OapBoxInfo.SEARCH_KEY_STRING.length) {
            ret = OapBoxInfo.SEARCH_KEY_STRING[key];
        }
        return ret;
    }

    /**
     * Type 0 sends an offset range, for example start 0 and length 10. Type 1 sends a single
     * specified number. Any other type leaves an empty ObtainCondition element.
     */
    public static String createObtainConditon(OapObtainCondition obtainCond) {
    	String obtainCondBuild = "<ObtainCondition>";
    	switch (obtainCond.getType()) {
    	case 0:
    		obtainCondBuild += "<Type>" + "OffsetList" + "</Type>"
    		+ "<OffsetRange>"
    		+ "<Start>" + obtainCond.getStart() + "</Start>"
    		+ "<Length>" + obtainCond.getLength() + "</Length>"
    		+ "</OffsetRange>";
    		break;
    	case 1:
    		obtainCondBuild += "<Type>" + "SpecifiedNo" + "</Type>"
    		+ "<SpecifiedNo>" + obtainCond.getSpecifiedNo() + "</SpecifiedNo>";
    		break;
    	}
    	obtainCondBuild += "</ObtainCondition>";
    	return obtainCondBuild;
    }

}
