/*
 * Describes which jobs a list request selects: a job-type string taken from the JOB_TYPE
 * constants, and an ObtainCondition that may be left unset.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ObtainCondition;
import jp.co.dalvolor.sdk.util.AppLog;

public class JobListCondition {
    private static final String CLASS_NAME = JobListCondition.class.getSimpleName();


    public static final String JOB_TYPE_ALL = "All";
    public static final String JOB_TYPE_PRINT = "Print";
    public static final String JOB_TYPE_SCAN = "Scan";
    public static final String JOB_TYPE_BOX = "Box";
    public static final String JOB_TYPE_SEND = "Send";
    public static final String JOB_TYPE_FAX_SEND = "FaxSend";
    public static final String JOB_TYPE_FAX_RECEIVE = "FaxReceive";
    public static final String JOB_TYPE_FAX_LINE1 = "FaxLine1";
    public static final String JOB_TYPE_FAX_LINE2 = "FaxLine2";

    public String mJobType;
    public ObtainCondition mObtainCondition;

    public JobListCondition() {
        AppLog.start(CLASS_NAME);
        // A fresh condition holds "All" until a caller narrows it to one of the other eight types.
        mJobType = JOB_TYPE_ALL;
        // Starts as null, so code reading mObtainCondition must handle the unset case.
        mObtainCondition = null;
        AppLog.end(CLASS_NAME);
    }
}
