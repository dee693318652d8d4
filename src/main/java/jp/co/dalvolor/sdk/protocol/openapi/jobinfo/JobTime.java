/*
 * Holds a job's transaction time as an int and its create and end times as TimeBase objects built
 * in the constructor.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import jp.co.dalvolor.sdk.util.AppLog;

public class JobTime {
    private static final String CLASS_NAME = JobTime.class.getSimpleName();

    public int mTransactionTime;
    public TimeBase mCreateTime;
    public TimeBase mEndTime;

    /**
     * TimeBase is a non-static inner class, so each instance belongs to a JobTime, and outside
     * code needs jobTime.new TimeBase() to create one.
     */
    public class TimeBase{
        public int mYear;
        public int mMonth;
        public int mDay;
        public int mHour;
        public int mMinute;
    }

    public JobTime(){
        AppLog.start(CLASS_NAME);
        mCreateTime = new TimeBase();
        mEndTime = new TimeBase();
        AppLog.end(CLASS_NAME);
    }
}
