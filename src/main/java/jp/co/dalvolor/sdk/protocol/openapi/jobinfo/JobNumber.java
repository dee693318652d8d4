/*
 * Groups four int counts for a job: document, total, copy and print numbers, all 0 until assigned
 * because the constructor sets none.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import jp.co.dalvolor.sdk.util.AppLog;

public class JobNumber {
    private static final String CLASS_NAME = JobNumber.class.getSimpleName();
    public int mDocumentNumber;
    public int mTotalNumber;
    public int mCopyNumber;
    public int mPrintNumber;

    public JobNumber() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }
}
