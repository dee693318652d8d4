package jp.co.dalvolor.sdk.common;

import java.util.ArrayList;

/**
 * The class of storing the funcCode information acquired as the capabilities
 * from MFP.
 */
public class CapabilityItem {

    /**
     * These are the mimeType codes; they tell how the entries of valueList are shaped.
     */
    public static final int MIMETYPE_ARRAY_RANGE = 3;

    public static final int MIMETYPE_ARRAY_OBJECT = 4;

    public static final int MIMETYPE_ARRAY_STRING = 2;

    public static final int MIMETYPE_OBJECT = 1;

    public static final int MIMETYPE_STRING = 0;

    /**
     * This is also the default for id, so a new item has both id and mimeType at -1 until they are
     * filled.
     */
    public static final int MIMETYPE_INVLAID = -1;

    /** Id
     * A kind of 'funcCode'
     */
    public int id = MIMETYPE_INVLAID;

    /** name
     * A kind of 'domainCode'
     */
    public String name = null;

    /** mimeType */
    public int mimeType = MIMETYPE_INVLAID;

    /** valueList */
    public ArrayList<Object> valueList = new ArrayList<Object>();

    /** dependItemId */
    public String restrictItem = null;

    /** dependItemValue */
    public String restrictItemValue = null;

    /** initialValue */
    public String initialValue = null;

}
