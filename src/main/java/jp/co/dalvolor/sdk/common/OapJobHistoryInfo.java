/*
 * Plain record of one job history entry from an OAP device; strings start empty and counts at
 * zero, so a fresh entry has no null fields.
 */
package jp.co.dalvolor.sdk.common;

/**
 * OAPデバイスのジョブ履歴情報
 */
public class OapJobHistoryInfo {
	
	public String mJobID;

	public String mDriverJobID;

	public String mResult;

	public String mJobType;
    /**
     * コピー枚数
     */
	public int mCopyNumber;
    /**
     * 印刷部数
     */
	public int mDocumentNumber;
	
	/**
	 * コンストラクタ
	 */
	public OapJobHistoryInfo() {
		mJobID = "";
		mDriverJobID = "";

		mResult = "";
		mJobType = "";
		mCopyNumber = 0;
		mDocumentNumber = 0;
	}

}
