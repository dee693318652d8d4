package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 *
 * SortInfo
 *
 */
public class SortInfo {

    /**
     * 参照順序(Ascending)
     */
    public static final String ORDER_ASCENDING = "Ascending";

    /**
     * 参照順序(Descending)
     */
    public static final String ORDER_DESCENDING = "Descending";
    // ----- Definition of variable -----

    // クラス名
    private static final String CLASS_NAME = SortInfo.class.getSimpleName();

    // 条件属性(No)
    public static final String CONDITION_NO = "No";

    // 条件属性(Name)
    public static final String CONDITION_NAME = "Name";

    // 条件属性(Type)
    public static final String CONDITION_TYPE = "Type";

    /**
     * Sort Condition
     */
    public String mCondition;

    /**
     * 参照順序<br>
     * Ascending or Descending
     */
    public String mOrder;
    // ----- Definition of variable -----


    // ----- Definition of method -----
    /**
     * コンストラクタ
     */
    public SortInfo() {
        // this(...) must be the first statement, so the two-argument constructor logs its own
        // start/end pair before this one does. Condition and order become empty strings, not null,
        // and an empty order matches neither ORDER_ASCENDING nor ORDER_DESCENDING.
        this("", "");
        // ログ出力
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

    /**
     * コンストラクタ
     */
    public SortInfo(String condition, String order) {
        // ログ出力
        AppLog.start(CLASS_NAME);

        // Both values are stored as given, without checking them against the CONDITION_ or ORDER_
        // constants. Null is accepted.
        mCondition = condition;
        mOrder = order;

        // ログ出力
        AppLog.end(CLASS_NAME);
    }
    // ----- Definition of Method -----
}
