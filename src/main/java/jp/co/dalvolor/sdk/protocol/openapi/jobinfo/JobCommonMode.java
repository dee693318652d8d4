/*
 * Plain holder for five public job fields; the constructor only logs, so the strings start null
 * and mTransactionNo starts at 0.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import jp.co.dalvolor.sdk.util.AppLog;

public class JobCommonMode {

    // クラス名
    private final static String CLASS_NAME = JobCommonMode.class.getSimpleName();
    
    public String mUserName;
    public String mJobName;
    public String mServerName;
    public int mTransactionNo;
    public String mTrackInfo;
    
    public JobCommonMode(){
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }
}
