/*
 * Holds a sort condition and order as public strings, with constants for three condition keys and
 * two orders. It is a separate type from the commonenum SortInfo stored by ObtainCondition.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import jp.co.dalvolor.sdk.util.AppLog;

public class SortInfo{

    public static final String CONDITION_TYPE = "Type";
    public static final String CONDITION_NAME = "Name";
    public static final String CONDITION_NO = "No";

    public static final String ORDER_ASCENDING = "Ascending";
    public static final String ORDER_DESCENDING = "Descending";

    private static final String CLASS_NAME = SortInfo.class.getSimpleName();
    public String mCondition;
    public String mOrder;

    public SortInfo(String condition, String order) {
        super();
        AppLog.start(CLASS_NAME);
        mCondition = condition;
        mOrder = order;
        AppLog.end(CLASS_NAME);
    }

    public SortInfo() {
        // Both fields default to empty strings, which match no constant. Values passed to the
        // other constructor are not validated.
        this("","");
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

}
