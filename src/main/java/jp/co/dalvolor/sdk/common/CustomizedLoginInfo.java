package jp.co.dalvolor.sdk.common;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The class of the information to pass by Device for customization
 * authentication. <br>
 */
public class CustomizedLoginInfo implements Serializable {

    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 3632855421766915725L;

    /** Screen ID(String) */
    public String screenId;

    /** Language */
    public int lang;

    /** Screen information list */
    public ArrayList<ScreenInfo> screenInfo;

    /** constructor */
    public CustomizedLoginInfo() {
        // Starts with no screen ID, lang 0 and an empty, non-null screen list, so callers can add
        // to screenInfo straight away.
        screenId = null;
        lang = 0;
        screenInfo = new ArrayList<ScreenInfo>();
    }
}
