/*
 * Plain record of one job list entry (job ID, driver job ID and status), each starting as an empty
 * string.
 */
package jp.co.dalvolor.sdk.common;

/**
 * ジョブ一覧情報
 */
public class OapJobListInfo {

    public String mJobID;

    public String mDriverJobID;

    public String mStatus;

    /**
     * コンストラクタ
     */
    public OapJobListInfo() {
        mJobID = "";
        mDriverJobID = "";
        mStatus = "";
    }

}
