/*
 * Names a job's type with one of eight JOB_TYPE strings and carries a JobDetail, which the
 * constructor creates so mJobDetail is never null at the start.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import jp.co.dalvolor.sdk.util.AppLog;

public class KindOfJob {
    private static final String CLASS_NAME = KindOfJob.class.getSimpleName();
    /**
     * These share values with JobListCondition's job types but add Copy and Twain and lack All,
     * FaxLine1 and FaxLine2.
     */
    public static final String JOB_TYPE_PRINT = "Print";
    public static final String JOB_TYPE_COPY = "Copy";
    public static final String JOB_TYPE_BOX = "Box";
    public static final String JOB_TYPE_TWAIN = "Twain";
    public static final String JOB_TYPE_SCAN = "Scan";
    public static final String JOB_TYPE_FAX_SEND = "FaxSend";
    public static final String JOB_TYPE_FAX_RECEIVE = "FaxReceive";
    public static final String JOB_TYPE_SEND = "Send";

    public String mJobType;
    public JobDetail mJobDetail;

    public KindOfJob() {
        AppLog.start(CLASS_NAME);
        mJobDetail = new JobDetail();
        AppLog.end(CLASS_NAME);
    }
}
