/*
 * Parses a job list or job history reply into lists of OapJobListInfo or OapJobHistoryInfo. The
 * executor sets the request item and the target list, then calls analyze. analyze lets the base
 * class parse the SOAP text and, when it reports no fault, walks the parsed elements for the
 * chosen item. Parsed entries are appended to whatever list is held, so a caller's list is filled
 * in place, and entries accumulate if analyze runs twice on the same instance.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import android.util.Log;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.OapJobHistoryInfo;
import jp.co.dalvolor.sdk.common.OapJobListInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapResultBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.XmlParseHandler;
import jp.co.dalvolor.sdk.util.XmlParseHandler.ParseResult;

/**
 * GetJobListInfoレスポンスクラス
 *
 */
public class GetJobListInfoResult extends LibOapResultBase {
    // クラス名
    private final static String CLASS_NAME = "GetJobListInfoResult";

    // Tag定数
    private static final String TAG_JOBLIST = "JobList";
    /**
     * Children read from each Job element of a JobList reply; a missing child leaves that field at
     * its default.
     */
    private static final String TAG_JOB = "Job";
    private static final String TAG_JOBID = "JobID";
    private static final String TAG_DRIVERJOBID = "DriverJobID";
    private static final String TAG_STATUS = "Status";
    
    /**
     * History replies wrap JobHistory elements in JobHistoryList; JobID and DriverJobID reuse the
     * job list tag constants.
     */
    private static final String TAG_JOBHISTORYLIST = "JobHistoryList";
    private static final String TAG_JOBHISTORY = "JobHistory";
    private static final String TAG_JOBTYPE = "JobType";
    private static final String TAG_RESULT = "Result";
    private static final String TAG_COPYNUMBER = "CopyNumber";
    private static final String TAG_DOCUMENTNUMBER = "DocumentNumber";
    
    
    
    /**
     * Held per instance. analyze and execute read whatever the most recent setRequestItem call on
     * this instance stored.
     */
    private String mRequestItem = "JobList";
    /**
     * Starts as an empty list but is normally replaced through setJobListInfo with the caller's
     * list, which may be null.
     */
    private ArrayList<OapJobListInfo> mOapJobListInfo = new ArrayList<OapJobListInfo>();
    /**
     * Same role for history entries.
     */
    private ArrayList<OapJobHistoryInfo> mOapJobHistoryInfo = new ArrayList<OapJobHistoryInfo>();

    /**
     * リクエストアイテム
     * @param requestItem
     */
    public void setRequestItem(String requestItem) {
        mRequestItem = requestItem;
    }
    
    /**
     * リクエストアイテム取得
     * @return
     */
    public String getRequestItem() {
        return mRequestItem;
    }
    
    /**
     * JobListInfo設定
     * @param jobListInfo
     */
    public void setJobListInfo(ArrayList<OapJobListInfo> jobListInfo) {
        // Stores the reference itself, so later appends show up in the list the caller holds.
        mOapJobListInfo = jobListInfo;
    }
    
    /**
     * JobListInfo取得
     * @return
     */
    public ArrayList<OapJobListInfo> getJobListInfo() {
        return mOapJobListInfo;
    }
    
    /**
     * JobHistoryInfo設定
     * @param jobHistoryInfo
     */
    public void setJobHistoryInfo(ArrayList<OapJobHistoryInfo> jobHistoryInfo) {
        mOapJobHistoryInfo = jobHistoryInfo;
    }
    
    /**
     * JobHistoryInfo取得
     * @return
     */
    public ArrayList<OapJobHistoryInfo> getJobHistoryInfo() {
        return mOapJobHistoryInfo;
    }
    

    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.dalvolor.sdk.protocol.openapi.base.LibOapResultBase#analyze
     * (java.lang.String)
     */
    @Override
    public int analyze(final String message) {

        final String FUNC_NAME = CLASS_NAME;

        int ret = 0;
        // 電文解析
        if (message != null) {
            // The base class parse returns 0 for a normal reply; any other value is returned
            // unchanged as a fault code.
            ret = super.parseMessage(message);
        } else {
            AppLog.debug(FUNC_NAME, "message = " + message);
            // A null message returns -6 before any list is touched.
            return -6;
        }

        // Faultチェック
        if (ret != 0) {
            AppLog.debug(FUNC_NAME, "receive Error Message");
        } else {

            XmlParseHandler parser = super.getParser();
            // The item chooses which list is filled; an item that is neither JobList nor
            // JobHistory yields -6 even for a valid reply.
            if (mRequestItem.equals("JobList")) {
                getJobListInfo(parser);
                // A null list, which setJobListInfo allows, is reported as -6.
                if (mOapJobListInfo == null) {
                    AppLog.debug(FUNC_NAME, "can not read JobList Info");
                    ret = -6;
                }    
            } else if(mRequestItem.equals("JobHistory")){
                getJobHistoryInfo(parser);
                if (mOapJobHistoryInfo == null) {
                    AppLog.debug(FUNC_NAME, "can not read JobHistory Info");
                    ret = -6;
                } 
            }else {
                ret = -6;
            }
        }

        return ret;
    }

    /**
     * Nothing is added unless at least one JobList element was parsed; then each Job element the
     * base class finds becomes one entry, in parse order. A reply with JobList but no Job leaves
     * the list empty and analyze returns 0.
     */
    private void getJobListInfo(XmlParseHandler parser) {
        ArrayList<ParseResult> key = super.getElementList(parser, TAG_JOBLIST);
        
        if (key.size() != 0) {
            ArrayList<ParseResult> jobs = super.getElementList(parser, TAG_JOB);
            if (jobs.size() > 0) {
                ParseResult job;
                ParseResult jobChild;
                for(int i=0; i<jobs.size(); i++) {
                    OapJobListInfo oapJobListInfo = new OapJobListInfo();
                    
                    job = jobs.get(i);
                    
                    // JobID
                    jobChild = parser.getTagFromList(job, TAG_JOBID);
                    if (jobChild != null) {
                        oapJobListInfo.mJobID = jobChild.element.tag.value;
                    }
                    
                    // DriverJobID
                    jobChild = parser.getTagFromList(job, TAG_DRIVERJOBID);
                    if (jobChild != null) {
                        oapJobListInfo.mDriverJobID = jobChild.element.tag.value;
                    }
                    
                    // Status
                    jobChild = parser.getTagFromList(job, TAG_STATUS);
                    if (jobChild != null) {
                        oapJobListInfo.mStatus = jobChild.element.tag.value;
                    }
                    
                    // Added even when all three children are missing, so a bare Job element yields
                    // an entry with every field unset.
                    mOapJobListInfo.add(oapJobListInfo);
                }
            }
        }
    }
    
    /**
     * Works like getJobListInfo, keyed on JobHistoryList and JobHistory, and also converts two
     * counts to int.
     */
    private void getJobHistoryInfo(XmlParseHandler parser) {
        ArrayList<ParseResult> key = super.getElementList(parser, TAG_JOBHISTORYLIST);
        if (key.size() != 0) {
            ArrayList<ParseResult> jobs = super.getElementList(parser, TAG_JOBHISTORY);
            if (jobs.size() > 0) {
                ParseResult job;
                ParseResult jobChild;
                for(int i=0; i<jobs.size(); i++) {
                    OapJobHistoryInfo oapJobHistoryInfo = new OapJobHistoryInfo();
                    
                    job = jobs.get(i);
                    
                    // JobID
                    jobChild = parser.getTagFromList(job, TAG_JOBID);
                    if (jobChild != null) {
                        oapJobHistoryInfo.mJobID = jobChild.element.tag.value;
                    }
                    
                    // JobType
                    jobChild = parser.getTagFromList(job, TAG_JOBTYPE);
                    if (jobChild != null) {
                        oapJobHistoryInfo.mJobType = jobChild.element.tag.value;
                    }
                    
                    // DriverJobID
                    jobChild = parser.getTagFromList(job, TAG_DRIVERJOBID);
                    if (jobChild != null) {
                        oapJobHistoryInfo.mDriverJobID = jobChild.element.tag.value;
                    }
                    
                    // Result
                    jobChild = parser.getTagFromList(job, TAG_RESULT);
                    if (jobChild != null) {
                        oapJobHistoryInfo.mResult = jobChild.element.tag.value;
                    }
                    
                    // CopyNumber
                    jobChild = parser.getTagFromList(job, TAG_COPYNUMBER);
                    if (jobChild != null) {
                        String copyNumStr = jobChild.element.tag.value;
                        try{
                            // Text that is not a decimal int, such as 12a or 3000000000, which
                            // exceeds int range, throws NumberFormatException and is stored as 0;
                            // 5 gives 5.
                            oapJobHistoryInfo.mCopyNumber = Integer.parseInt(copyNumStr);
                        }catch(NumberFormatException e){
                            Log.e(CLASS_NAME, "at getJobHistoryInfo() NumberFormatException genarated !! copyNumStr:" + copyNumStr);
                            oapJobHistoryInfo.mCopyNumber = 0;
                        }
                    }
                    
                    // DocumentNumber
                    jobChild = parser.getTagFromList(job, TAG_DOCUMENTNUMBER);
                    if (jobChild != null) {
                        String documentNumStr = jobChild.element.tag.value;
                        try{
                            // Same rule as CopyNumber: unparsable or out-of-range text becomes 0
                            // after an error log.
                            oapJobHistoryInfo.mDocumentNumber = Integer.parseInt(documentNumStr);
                        }catch(NumberFormatException e){
                            Log.e(CLASS_NAME, "at getJobHistoryInfo() NumberFormatException genarated !! documentNumStr:" + documentNumStr);
                            oapJobHistoryInfo.mDocumentNumber = 0;
                        }
                    }
                    
                    // Appended to the held list, which in the synchronous path is the caller's own
                    // list.
                    mOapJobHistoryInfo.add(oapJobHistoryInfo);
                }
            }
        }
    }
    
}
