/*
 * Reads the AuthKey value out of a login response. analyze must run before getResult, which
 * otherwise returns null.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customauth;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapResultBase;
import jp.co.dalvolor.sdk.util.XmlParseHandler;

public class GetCustomAuthKeyResult extends LibOapResultBase {

    private static final String TAG_AUTHKEY = "AuthKey";
    private String mAuthKey = null;

    /**
     * Returns 0 with mAuthKey set on success, and -5 for a null message or a response without
     * AuthKey. Otherwise it returns the non-zero code from parseMessage.
     */
    public int analyze(String xml) {
        int ret = 0;
        if (xml == null) {
            ret = -5;
        } else {
            ret = super.parseMessage(xml);
            if (ret == 0) {
                XmlParseHandler parser = super.getParser();
                this.mAuthKey = getAuthKey(parser);
                if (this.mAuthKey == null) {
                    ret = -5;
                }
            }
        }
        return ret;
    }

    public String getResult() {
        return this.mAuthKey;
    }

    private String getAuthKey(XmlParseHandler parser) {
        ArrayList<XmlParseHandler.ParseResult> list = super.getElementList(parser, TAG_AUTHKEY);
        if (list.size() == 0) {
            return null;
        }
        // Only the first AuthKey element is used when several are present.
        return list.get(0).element.tag.value;
    }

}
