/*
 * Gathers one history entry: two paper output strings, a destination, an int job ID, and six
 * nested part objects.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import jp.co.dalvolor.sdk.util.AppLog;

public class JobHistory {
    private static final String CLASS_NAME = JobHistory.class.getSimpleName();
    public String mPaperOutput;
    public String mPaperOutput2;
    public String mDestination;
    public KindOfJob mKindOfJob;
    public JobCommonMode mJobCommonMode;
    public JobTime mJobTime;
    public JobResult mJobResult;
    public JobNumber mJobNumber;
    public WithPrint mWithPrint;
    public int mJobID;


    public JobHistory() {
        AppLog.start(CLASS_NAME);
        // Allocating every part here lets callers fill nested fields such as
        // mJobTime.mCreateTime.mYear without a null check.
        mKindOfJob = new KindOfJob();
        mJobCommonMode = new JobCommonMode();
        mJobTime = new JobTime();
        mJobResult = new JobResult();
        mJobNumber = new JobNumber();
        mWithPrint = new WithPrint();
        AppLog.end(CLASS_NAME);
    }
}
