/*
 * Holds JobHistory entries in a list that starts empty, next to an mArraySize count this class
 * never updates, so it stays 0 unless a caller sets it.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.util.AppLog;

public class JobHistoryList extends JobListBase {
    private static final String CLASS_NAME = JobHistoryList.class.getSimpleName();

    public int mArraySize;
    public ArrayList<JobHistory> mJobList;

    public JobHistoryList() {
        AppLog.start(CLASS_NAME);
        mJobList = new ArrayList<JobHistory>();
        AppLog.end(CLASS_NAME);
    }
}
