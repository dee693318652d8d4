/*
 * Builds the text of SOAP requests for the OpenAPI protocol by appending fragments to a
 * caller-supplied StringBuffer. Each element has a start builder and an end builder, and most have
 * a String-returning overload that fills a fresh buffer and returns it. Callers must append in
 * nesting order: envelope start, header start, AppReqHeader, header end, body start, the request
 * element with content such as OperatorInfo or ObtainCondition, request end, body end, envelope
 * end. Two dialects exist: the versioned OpenAPI namespace built from a major and a minor number,
 * and the ExtOpenAPI namespace, whose header always reports version 101.0.
 */
package jp.co.dalvolor.sdk.protocol.openapi;

import java.net.InetSocketAddress;

import jp.co.dalvolor.sdk.MfpRequestBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ObtainCondition;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.AppLog;

public abstract class OpenApiRequestBase extends MfpRequestBase {

    
    /**
     * Application type codes, consecutive from 1 to 12, with OTHER set apart at 200.
     */
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_SCAN_D = 1;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_SCAN_S = 2;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_PRINT_PULL = 3;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_JOB_MANAGE = 4;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_AUTH = 5;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_SETUP = 6;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_BROWSER_AUTH = 7;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_BROWSER_SCAN = 8;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_BROWSER_PULL = 9;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_BROWSER_SRCSVR = 10;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_BROWSER_LAUNCH = 11;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_BROWSER_GENERAL = 12;
    public static final int OAP_EXT_FUNC_VER_APP_TYPE_OTHER = 200;

    
    /**
     * Public version numbers that default to 0 until a caller or subclass sets them.
     */
    public int mOapMajorVer;

    public int mOapMinorVer;

    private static final String CLASS_NAME = OpenApiRequestBase.class.getSimpleName();

    /**
     * Matches the prefix bound in createSoapEnvelopeStart, whose xmlns declarations always name
     * SOAP-ENV whatever prefix is passed. Passing this constant keeps the element prefix and its
     * declaration in step.
     */
    protected static final String NAMESPACE_PREFIX = "SOAP-ENV";

    public OpenApiRequestBase() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

    /**
     * With "SOAP-ENV" the result is <SOAP-ENV:Envelope, then the four namespace declarations
     * (SOAP-ENV, SOAP-ENC, xsi, xsd), then >, with no closing tag. createSoapEnvelopeEnd must be
     * appended last, with the same prefix.
     */
    public String createSoapEnvelopeStart(String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        StringBuffer xmlEnvStart = new StringBuffer();
        createSoapEnvelopeStart(xmlEnvStart, namespacePrefix);
        AppLog.end(CLASS_NAME);
        return xmlEnvStart.toString();
    }

    public void createSoapEnvelopeStart(StringBuffer xmlBuff, String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        xmlBuff.append("<").append(namespacePrefix).append(":Envelope");
        xmlBuff.append(" xmlns:SOAP-ENV=").append("\"http://schemas.xmlsoap.org/soap/envelope/\"");
        xmlBuff.append(" xmlns:SOAP-ENC=").append("\"http://schemas.xmlsoap.org/soap/encoding/\"");
        xmlBuff.append(" xmlns:xsi=").append("\"http://www.w3.org/2001/XMLSchema-instance\"");
        xmlBuff.append(" xmlns:xsd=").append("\"http://www.w3.org/2001/XMLSchema\"");
        xmlBuff.append(">");
        AppLog.end(CLASS_NAME);
    }

    public String createSoapEnvelopeEnd(String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        StringBuffer xmlEnvEnd = new StringBuffer();
        createSoapEnvelopeEnd(xmlEnvEnd, namespacePrefix);
        AppLog.end(CLASS_NAME);
        return xmlEnvEnd.toString();
    }

    public void createSoapEnvelopeEnd(StringBuffer xmlBuff, String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        // Closes what createSoapEnvelopeStart opened; for example, "SOAP-ENV" gives
        // </SOAP-ENV:Envelope>.
        xmlBuff.append("</").append(namespacePrefix).append(":Envelope>");
        AppLog.end(CLASS_NAME);
    }

    public String createSoapHeaderStart(String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        StringBuffer xmlHeadStart = new StringBuffer();
        createSoapHeaderStart(xmlHeadStart, namespacePrefix);
        AppLog.end(CLASS_NAME);
        return xmlHeadStart.toString();
    }

    public void createSoapHeaderStart(StringBuffer xmlBuff, String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        // Appends only the opening tag; the AppReqHeader and then createSoapHeaderEnd must follow
        // it.
        xmlBuff.append("<").append(namespacePrefix).append(":Header>");
        AppLog.end(CLASS_NAME);
    }

    public String createSoapHeaderEnd(String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        StringBuffer xmlHeadEnd = new StringBuffer();
        createSoapHeaderEnd(xmlHeadEnd, namespacePrefix);
        AppLog.end(CLASS_NAME);
        return xmlHeadEnd.toString();
    }

    public void createSoapHeaderEnd(StringBuffer xmlBuff, String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        xmlBuff.append("</").append(namespacePrefix).append(":Header>");
        AppLog.end(CLASS_NAME);
    }

    
    /**
     * Classic header: the namespace ends in OpenAPI-major-minor, so major 1 and minor 2 give
     * OpenAPI-1-2. createSoapAppReqHeaderDetail repeats the same two numbers as the Major and
     * Minor children and also closes the element.
     */
    public void createSoapAppReqHeader(StringBuffer xmlBuff, int majorVersion, int minorVersion, int appID,
            String userName, String password, int appManagementID) {
        AppLog.start(CLASS_NAME);
        xmlBuff.append("<me:AppReqHeader ");
        xmlBuff.append("xmlns:me=\"http://www.dalvolor.com/Header/OpenAPI-");
        xmlBuff.append(majorVersion);
        xmlBuff.append("-");
        xmlBuff.append(minorVersion);
        xmlBuff.append("\">");
        createSoapAppReqHeaderDetail(xmlBuff, String.valueOf(majorVersion), String.valueOf(minorVersion), 
                appID, userName, password, appManagementID);
        AppLog.end(CLASS_NAME);
    }
    
    /**
     * リクエストヘッダー.(拡張オープンAPI機能バージョン対応版)
     * @param xmlBuff xml構造のバッファ
     * @param appID アプリケーションID
     * @param userName ユーザー名
     * @param password パスワード
     * @param appManagementID アプリケーション管理ID
     */
    public void createSoapAppReqHeader(StringBuffer xmlBuff,
    		int appID,
            String userName, String password, int appManagementID) {

    	// Uses the fixed ExtOpenAPI namespace and always sends version 101.0, since this overload
    	// takes no version arguments.
    	AppLog.start(CLASS_NAME);
    	xmlBuff.append("<me:AppReqHeader ");
    	xmlBuff.append("xmlns:me=\"http://www.dalvolor.com/Header/ExtOpenAPI\">");
    	createSoapAppReqHeaderDetail(xmlBuff, "101", "0", 
    			appID, userName, password, appManagementID);
    	AppLog.end(CLASS_NAME);
    }

    /**
     * Shared by both header overloads and must come right after their opening tag, because it
     * appends the children and the closing </me:AppReqHeader>. The children always appear in the
     * order ApplicationID, UserName, Password, Version, AppManagementID. The user name and
     * password pass through escapeXml, so a null becomes the text null; the two IDs are ints and
     * are appended as decimal numbers.
     */
    private void createSoapAppReqHeaderDetail(StringBuffer xmlBuff, 
    			String majVersion, String minVersion,
    			int appID, String userName, String password, int appManagementID) {
        AppLog.start(CLASS_NAME);

        xmlBuff.append("<ApplicationID>").append(appID).append("</ApplicationID>");
        xmlBuff.append("<UserName>").append(escapeXml(userName)).append("</UserName>");
        xmlBuff.append("<Password>").append(escapeXml(password)).append("</Password>");
        xmlBuff.append("<Version><Major>");
        xmlBuff.append(majVersion).append("</Major><Minor>").append(minVersion).append("</Minor>");
        xmlBuff.append("</Version>");
        xmlBuff.append("<AppManagementID>").append(appManagementID).append("</AppManagementID>");
        xmlBuff.append("</me:AppReqHeader>");

        AppLog.end(CLASS_NAME);
    } 

    /**
     * Replaces the five XML special characters one character at a time, so an existing "&amp;"
     * becomes "&amp;amp;". For example, a<b&"c" becomes a&lt;b&amp;&quot;c&quot;. A null value
     * becomes the text "null".
     */
    private static String escapeXml(Object value) {
        String text = String.valueOf(value);
        // Sized for the unescaped text; the builder grows whenever an entity replaces a character.
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&': sb.append("&amp;"); break;
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&apos;"); break;
                default: sb.append(c); break;
            }
        }
        return sb.toString();
    }

    public String createSoapBodyStart(String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        StringBuffer xmlBodyStart = new StringBuffer();
        createSoapBodyStart(xmlBodyStart, namespacePrefix);
        AppLog.end(CLASS_NAME);
        return xmlBodyStart.toString();
    }

    public void createSoapBodyStart(StringBuffer xmlBuff, String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        // Appends only the opening tag; the request element and then createSoapBodyEnd must
        // follow.
        xmlBuff.append("<").append(namespacePrefix).append(":Body>");
        AppLog.end(CLASS_NAME);
    }

    public String createSoapBodyEnd(String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        StringBuffer xmlBodyEnd = new StringBuffer();
        createSoapBodyEnd(xmlBodyEnd, namespacePrefix);
        AppLog.end(CLASS_NAME);
        return xmlBodyEnd.toString();
    }

    public void createSoapBodyEnd(StringBuffer xmlBuff, String namespacePrefix) {
        AppLog.start(CLASS_NAME);
        // Closes the body and must come before createSoapEnvelopeEnd.
        xmlBuff.append("</").append(namespacePrefix).append(":Body>");
        AppLog.end(CLASS_NAME);
    }

    /**
     * アプリ要求タグ(開始)作成.
     * 
     * @param xmlBuff xml構造のバッファ
     * @param appReqTag アプリ要求タグ(AppReqXXX)
     * @param majorVersion メジャーバージョン
     * @param minNorVersion マイナーバージョン
     */
    public void createAppReqStart(StringBuffer xmlBuff, String appReqTag, int majorVersion,
            int minNorVersion) {
        AppLog.start(CLASS_NAME);
        // For tag T with versions 1 and 2 this appends <m:T xmlns="…/service/OpenAPI-1-2">. The
        // version numbers go into the default namespace, and the tag text is not escaped.
        xmlBuff.append("<m:").append(appReqTag).append(" ");
        xmlBuff.append("xmlns=\"http://www.dalvolor.com/service/OpenAPI-");
        xmlBuff.append(majorVersion).append("-");
        xmlBuff.append(minNorVersion).append("\">");
        AppLog.end(CLASS_NAME);
    }
    
    public void createAppReqStart(StringBuffer xmlBuff,String appReqTag) {
    	AppLog.start(CLASS_NAME);
        // Extended variant: the same element under the fixed ExtOpenAPI service namespace, with no
        // version numbers.
        xmlBuff.append("<m:").append(appReqTag).append(" ");
        xmlBuff.append("xmlns=\"http://www.dalvolor.com/service/ExtOpenAPI\">");
        AppLog.end(CLASS_NAME);
    }

    /**
     * アプリ要求(終了)タグ作成.
     * 
     * @param xmlBuff xml構造のバッファ
     * @param appReqTag アプリ要求タグ(AppReqXXX)
     */
    public void createAppReqEnd(StringBuffer xmlBuff, String appReqTag) {
        AppLog.start(CLASS_NAME);
        // The tag must equal the one given to createAppReqStart, or the document will not nest
        // correctly.
        xmlBuff.append("</m:").append(appReqTag).append(">");
        AppLog.end(CLASS_NAME);
    }
    
    /**
     * BODYタグ下の操作ユーザー情報.
     * 
     * @param xmlBuff xml構造のバッファ
     * @param operatorInfoObj 操作ユーザー情報
     */
    public void createSoapOperatorInfo(StringBuffer xmlBuff, OperatorInfo operatorInfoObj) {
        AppLog.start(CLASS_NAME);

        // Every child is optional and keeps this fixed order. Text fields are written only when
        // non-null and are escaped, so if all are absent the result is just
        // <OperatorInfo></OperatorInfo>. The object itself must not be null.
        xmlBuff.append("<OperatorInfo>");
        //ユーザータイプ
        if (operatorInfoObj.mUserType != null) {
            xmlBuff.append("<UserType>");
            xmlBuff.append(escapeXml(operatorInfoObj.mUserType));
            xmlBuff.append("</UserType>");
        }
        //ユーザー
        if (operatorInfoObj.mUserName != null) {
            xmlBuff.append("<UserName>");
            xmlBuff.append(escapeXml(operatorInfoObj.mUserName));
            xmlBuff.append("</UserName>");
        }
        //パスワード
        if (operatorInfoObj.mPassword != null) {
            xmlBuff.append("<Password>");
            xmlBuff.append(escapeXml(operatorInfoObj.mPassword));
            xmlBuff.append("</Password>");
        }
        //トラック名
        if (operatorInfoObj.mTrackName != null) {
            xmlBuff.append("<TrackName>");
            xmlBuff.append(escapeXml(operatorInfoObj.mTrackName));
            xmlBuff.append("</TrackName>");
        }
        //トラックパスワード
        if (operatorInfoObj.mTrackPassword != null) {
            xmlBuff.append("<TrackPassword>");
            xmlBuff.append(escapeXml(operatorInfoObj.mTrackPassword));
            xmlBuff.append("</TrackPassword>");
        }
        //サーバインデックス
        if (operatorInfoObj.mServerIndexEnable) {
            // ServerIndex is governed by its enable flag rather than a null check, and its value
            // is appended without escaping.
            xmlBuff.append("<ServerIndex>");
            xmlBuff.append(operatorInfoObj.mServerIndex);
            xmlBuff.append("</ServerIndex>");
        }
        //認証キー
        if (operatorInfoObj.mAuthKey != null) {
            xmlBuff.append("<AuthKey>");
            xmlBuff.append(escapeXml(operatorInfoObj.mAuthKey));
            xmlBuff.append("</AuthKey>");
        }

        xmlBuff.append("</OperatorInfo>");
        AppLog.end(CLASS_NAME);
    }

    /**
     * BODYタグ下の取得条件.
     * 
     * @param xmlBuff xml構造のバッファ
     * @param obtainCondition 取得条件
     */
    public void createSoapObtainCondition(StringBuffer xmlBuff, ObtainCondition obtainCondition) {
        AppLog.start(CLASS_NAME);

        // mType is appended as it is and then compared with equals, so it must be non-null.
        xmlBuff.append("<ObtainCondition>");
        xmlBuff.append("<Type>");
        xmlBuff.append(obtainCondition.mType);
        xmlBuff.append("</Type>");
        /*
         *  タイプがIndexListのとき
         */
        if (obtainCondition.mType.equals("IndexList")) {
            xmlBuff.append("<IndexRange>");
            xmlBuff.append("<Start>").append(obtainCondition.mIndexRange.mStart)
                    .append("</Start>");
            xmlBuff.append("<End>").append(obtainCondition.mIndexRange.mEnd).append("</End>");
            xmlBuff.append("</IndexRange>");
        }
        /*
         *  タイプがSpecifiedNoのとき
         */
        else if (obtainCondition.mType.equals("SpecifiedNo")) {
            xmlBuff.append("<SpecifiedNo>");
            xmlBuff.append(obtainCondition.mSpecifiedNo);
            xmlBuff.append("</SpecifiedNo>");
        }
        xmlBuff.append("</ObtainCondition>");

        // SortInfo is written only when present, after ObtainCondition has closed, so it is a
        // sibling rather than a child.
        if (obtainCondition.mSortInfo != null) {
            xmlBuff.append("<SortInfo>");
            xmlBuff.append("<Condition>").append(obtainCondition.mSortInfo.mCondition)
            .append("</Condition>");
            xmlBuff.append("<Order>").append(obtainCondition.mSortInfo.mOrder)
                    .append("</Order>");
            xmlBuff.append("</SortInfo>");
        }

        AppLog.end(CLASS_NAME);
    }

    /**
     * createSoapAppReqLogin.
     * 
     * @param xmlBuff xml構造のバッファ
     * @param operatorInfoObj 操作ユーザー情報
     * @param majorVersion メジャーバージョン
     * @param minorVersion マイナーバージョン
     */
    public void createSoapAppReqLogin(StringBuffer xmlBuff, OperatorInfo operatorInfoObj,
            int majorVersion, int minorVersion) {
        // Unlike createAppReqStart, this binds the m prefix itself with xmlns:m, then nests
        // OperatorInfo and closes the element, so one call produces the whole login request; it
        // does no logging.
        xmlBuff.append("<m:AppReqLogin ");
        xmlBuff.append("xmlns:m=\"http://www.dalvolor.com/service/OpenAPI-");
        xmlBuff.append(majorVersion).append("-");
        xmlBuff.append(minorVersion).append("\">");

        //BODYタグ下の操作ユーザー情報作成
        createSoapOperatorInfo(xmlBuff, operatorInfoObj);

        xmlBuff.append("</m:AppReqLogin>");
    }

    
    /**
     * Subclasses supply the device address to connect to.
     */
    public abstract InetSocketAddress getSocketAddress();

}
