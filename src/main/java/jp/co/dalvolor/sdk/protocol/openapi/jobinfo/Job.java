/*
 * Plain data holder for one job. The constructor creates every nested part, so mKindOfJob,
 * mJobCommonMode, mJobTime, mJobStatus, mJobNumber, mWithPrint and mSendDestination are non-null
 * right after construction, while mJobID starts at 0 and the three strings start at null.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import jp.co.dalvolor.sdk.util.AppLog;

public class Job{
	
    // クラス名
    private final static String CLASS_NAME = Job.class.getSimpleName();
    
    /**
     * Nothing in this class assigns these constants; mLine starts null.
     */
    public static final String LINE_NONE = "None";
    public static final String LINE_LINE1 = "Line1";
    public static final String LINE_LINE2 = "Line2";
    public static final String LINE_BOTH = "Both";
    
    public int mJobID;
    public KindOfJob mKindOfJob;
    public JobCommonMode mJobCommonMode;
    public JobTime mJobTime;
    public JobStatus mJobStatus;
    public JobNumber mJobNumber;
    public WithPrint mWithPrint;
    public String mLine;
    public String mPaperOutput;
    public String mPaperOutput2;
    public SendDestination mSendDestination;
    
    public Job(){
        AppLog.start(CLASS_NAME);
        mKindOfJob = new KindOfJob();
        mJobCommonMode = new JobCommonMode();
        mJobTime = new JobTime();
        mJobStatus = new JobStatus();
        mJobNumber = new JobNumber();
        mWithPrint = new WithPrint();
        mSendDestination = new SendDestination();
        AppLog.end(CLASS_NAME);
    }
	
}
