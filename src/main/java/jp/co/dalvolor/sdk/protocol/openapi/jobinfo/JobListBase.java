/*
 * Common parent of JobList and JobHistoryList; it holds no state, only a constructor with AppLog
 * calls.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import jp.co.dalvolor.sdk.util.AppLog;

public class JobListBase {
    private static final String CLASS_NAME = JobListBase.class.getSimpleName();

    public JobListBase() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }
}
