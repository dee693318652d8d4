/*
 * Holds a selection condition in public mutable fields: a type string from the three constants
 * above, an offset range, an index range, a specified number and sort information. Nothing here
 * checks that the type matches the range or number that is set.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import jp.co.dalvolor.sdk.util.AppLog;

public class ObtainCondition{

    public static final String TYPE_OFFSET_LIST = "OffsetList";
    public static final String TYPE_INDEX_LIST = "IndexList";
    public static final String TYPE_SPECIFIED_NO = "SpecifiedNo";

    private static final String CLASS_NAME = ObtainCondition.class.getSimpleName();
    /**
     * This default is overwritten by either constructor, so mType ends up as whatever the caller
     * passes, null included.
     */
    public String mType = TYPE_OFFSET_LIST;
    public OffsetRange mOffsetRange = null;
    public IndexRange mIndexRange = null;
    public int mSpecifiedNo;
    // Sort information from the commonenum package, not this package's SortInfo
    public jp.co.dalvolor.sdk.protocol.openapi.commonenum.SortInfo mSortInfo;

    public ObtainCondition(String type, OffsetRange offsetRange, IndexRange indexRange, int specifiedNo,
            jp.co.dalvolor.sdk.protocol.openapi.commonenum.SortInfo sortInfo) {
        super();
        AppLog.start(CLASS_NAME);
        mType = type;
        mOffsetRange = offsetRange;
        mIndexRange = indexRange;
        mSpecifiedNo = specifiedNo;
        mSortInfo = sortInfo;
        AppLog.end(CLASS_NAME);
    }

    public ObtainCondition(String type) {
        // Only the type varies: every other field gets a fresh default object or 0. The called
        // constructor logs its own start and end before these two log calls run.
        this(type, new OffsetRange(), new IndexRange(), 0,
                new jp.co.dalvolor.sdk.protocol.openapi.commonenum.SortInfo());
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

}
