/*
 * Holds Job entries in a list that starts empty; mArraySize is set to 0 here and is not kept in
 * step with mJobList.size() by this class.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.util.AppLog;

public class JobList extends JobListBase {
    private static final String CLASS_NAME = JobList.class.getSimpleName();

    public int mArraySize;
    public ArrayList<Job> mJobList;

    public JobList() {
        AppLog.start(CLASS_NAME);
        mArraySize = 0;
        mJobList = new ArrayList<Job>();
        AppLog.end(CLASS_NAME);
    }
}
