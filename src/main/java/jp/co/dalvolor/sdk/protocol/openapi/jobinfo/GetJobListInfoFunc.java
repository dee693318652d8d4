/*
 * Public entry points for reading a device's job list or job history. Each comes in a synchronous
 * form that fills a caller's list and an asynchronous form that reports through a listener. Every
 * entry checks its arguments, returning -6 and logging when any is null, then builds an executor
 * with getExecutor and starts it. getExecutor is where the request, the result and the protocol
 * version are prepared.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import android.content.Context;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.OapJobHistoryInfo;
import jp.co.dalvolor.sdk.common.OapJobListInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * GetJobListInfo実行API
 * 
 */
public class GetJobListInfoFunc extends LibOapFuncBase {
    // クラス名
    private final static String CLASS_NAME = "GetJobListInfoFunc";

    /** 
     * JobList取得コールバック  
     */ 
    public interface onGetJobListInfoListener { 
        /**
         * Receives null when the query failed at the token, message or send step, otherwise the
         * filled list, which may be empty.
         */
        public abstract void onGetJobListInfo(ArrayList<OapJobListInfo> jobListInfo); 
    } 
    
    /** 
     * JobHistory取得コールバック  
     */ 
    public interface onGetJobHistoryListener { 
        /**
         * Same contract as the job list callback, for job history entries.
         */
        public abstract void onGetJobHistoryInfo(ArrayList<OapJobHistoryInfo> jobHistoryInfo); 
    }
    
    public static int getJobListInfo(final Context context, 
            final MfpInfo mfpInfo,
            int appId, 
            int appManagerId,
            final ArrayList<OapJobListInfo> jobListInfo) {
        
        AppLog.debug(CLASS_NAME, "getJobListInfo(Synch)");

        int ret = -6;
        // The caller's list is filled in place, and the return is execute's code, 0 or -6.
        if (context != null && mfpInfo != null && jobListInfo != null) {
            // 処理実行
            GetJobListInfoExecute exe = getExecutor(context, mfpInfo, appId, appManagerId);
            ret = exe.startJobList(true, jobListInfo);
        } else {
            AppLog.debug(CLASS_NAME, "param error");                
        }
        return ret;
    }
    
    /**
     * 非同期API
     */
    public static int getJobListInfo(final Context context,
            final MfpInfo mfpInfo,
            int appId, 
            int appManagerId,
            onGetJobListInfoListener jobListListener) {
        int ret = -6;
        if (context != null && mfpInfo != null && jobListListener != null) {
            // 処理実行
            GetJobListInfoExecute exe = getExecutor(context, mfpInfo, appId, appManagerId);
            exe.setJobListListener(jobListListener);
            // The null list is replaced inside run; the 0 returned here only means the query was
            // started.
            ret = exe.startJobList(false, null);
        } else {
            AppLog.debug(CLASS_NAME, "param error");                
        }
        return ret;
    }
    
    public static int getJobHistoryInfo(final Context context, 
            final MfpInfo mfpInfo,
            int appId, 
            int appManagerId,
            final ArrayList<OapJobHistoryInfo> jobHistoryInfo) {
        AppLog.debug(CLASS_NAME, "getJobHistoryInfo(Synch)");
        
        int ret = -6;
        if (context != null && mfpInfo != null && jobHistoryInfo != null) {
            // 処理実行
            GetJobListInfoExecute exe = getExecutor(context, mfpInfo, appId, appManagerId);
            ret = exe.startJobHistory(true, jobHistoryInfo);
        } else {
            AppLog.debug(CLASS_NAME, "param error");                
        }
        return ret;
    }
    
    /**
     * 非同期API
     */
    public static int getJobHistoryInfo(final Context context,
            final MfpInfo mfpInfo, 
            int appId, 
            int appManagerId,
            onGetJobHistoryListener jobHistoryListener) {
        int ret = -6;
        if (context != null && mfpInfo != null && jobHistoryListener != null) {
            // 処理実行
            GetJobListInfoExecute exe = getExecutor(context, mfpInfo, appId, appManagerId);
            exe.setJobHistoryListener(jobHistoryListener);
            // As with the job list, 0 here means started, and the entries reach the listener
            // later.
            ret = exe.startJobHistory(false, null);
        } else {
            AppLog.debug(CLASS_NAME, "param error");                
        }
        return ret;
    }
    
    /**
     * 処理実行準備
     * 
     * @param mfpInfo
     *            MFP情報
     * @return GetJobListInfo実行クラスのインスタンス
     */
    private static GetJobListInfoExecute getExecutor(final Context context,
            final MfpInfo mfpInfo,
            int appId, 
            int appManageId) {
        AppLog.debug(CLASS_NAME, "getExecutor");
        // The request constructor resolves operator info from mfpInfo for the given context.
        GetJobListInfoRequest request = new GetJobListInfoRequest(context, mfpInfo);
        GetJobListInfoResult result = new GetJobListInfoResult();

        // 対応Ｖｅｒ取得
        OapAbility oapAbi = mfpInfo.getOapAbility();
        // The version is chosen from the device's internal OAP ability for the oap_get_job_list
        // operation and handed to the executor's base class.
        Version ver = getVersion("oap_get_job_list",
                oapAbi.internal.oap);
        // リクエストクラス変数編集
        request.setAbility(oapAbi);
        // appId and appManageId go into the request here; the auth key call inside the executor
        // uses its own zero ids.
        request.setApplicationInfo(appId, appManageId);

        // executeインスタンス生成
        return new GetJobListInfoExecute(context, request, result, ver);

    }

}
