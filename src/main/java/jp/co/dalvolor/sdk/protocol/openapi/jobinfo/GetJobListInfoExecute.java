/*
 * Runs one job list or job history query against a device over the OAP SOAP protocol. startJobList
 * or startJobHistory marks the request and the result with the same request item. It then either
 * calls execute directly or calls the base class start, with run as the asynchronous path. execute
 * gets an auth token, fixes the index range, sends the built message and has the result parse the
 * reply into the list it holds. Listeners must be set before an asynchronous start, because run
 * reads them after execute.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import android.content.Context;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.OapJobHistoryInfo;
import jp.co.dalvolor.sdk.common.OapJobListInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.auth.GetAuthKeyFunc;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapExecuteBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.IndexRange;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ObtainCondition;
import jp.co.dalvolor.sdk.protocol.openapi.customauth.GetCustomAuthKeyFunc;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * GetJobListInfo実行クラス
 *
 */
public class GetJobListInfoExecute extends LibOapExecuteBase {
    // クラス名
    private final static String CLASS_NAME = "GetJobListInfoExecute";
    final Context mContext;
    private GetJobListInfoRequest mRequest;
    private GetJobListInfoResult mResult;
    /**
     * Null until setJobListListener is called; run skips the callback while it is null, so an
     * asynchronous JobList request then reports nothing.
     */
    private GetJobListInfoFunc.onGetJobListInfoListener mJobListListener = null;
    private GetJobListInfoFunc.onGetJobHistoryListener mJobHistoryListener = null;
    /**
     * Both ids are zero and go only into the auth key call; the ids the caller passes reach the
     * request through setApplicationInfo instead.
     */
    private static final int APP_MGR_ID = 0x00;
    private static final int APP_ID = 0x00;

    /**
     * コンストラクタ
     * 
     * @param request
     *            OAPリクエストデータ
     * @param result
     *            OAPレスポンスデータ
     */
    GetJobListInfoExecute(Context context, GetJobListInfoRequest request,
            GetJobListInfoResult result, Version version) {
        // スーパクラス初期化
        super(version);
        mContext = context;
        // インスタンス変数更新
        mRequest = request;
        mResult = result;
    }

    public void setJobListListener(
            GetJobListInfoFunc.onGetJobListInfoListener listener) {
        mJobListListener = listener;
    }

    public void setJobHistoryListener(
            GetJobListInfoFunc.onGetJobHistoryListener listener) {
        mJobHistoryListener = listener;
    }

    /**
     * JobList取得処理開始
     * 
     * @param sync
     *            同期処理:true、非同期処理:false
     * @param jobListInfo
     *            取得結果を格納する呼び出し元引数
     * @return 0:正常終了、-6:異常終了
     */
    public int startJobList(boolean sync,
            final ArrayList<OapJobListInfo> jobListInfo) {
        int ret = 0;

        // Setting the item on both the result and the request keeps analyze and the built message
        // in step; in the asynchronous call jobListInfo is null, and run later replaces it.
        mResult.setJobListInfo(jobListInfo);
        mResult.setRequestItem("JobList");

        mRequest.setRequestItem("JobList");

        // Only the synchronous path returns execute's code; the asynchronous path returns 0 at
        // once, and the outcome arrives through the listener.
        if (sync == true) {
            ret = execute();
        } else {
            super.start();
        }
        return ret;
    }

    /**
     * JobHistory取得処理開始
     * 
     * @param sync
     *            同期処理:true、非同期処理:false
     * @param jobHistoryInfo
     *            取得結果を格納する呼び出し元引数
     * @return 0:正常終了、-6:異常終了
     */
    public int startJobHistory(boolean sync,
            final ArrayList<OapJobHistoryInfo> jobHistoryInfo) {
        int ret = 0;

        mResult.setJobHistoryInfo(jobHistoryInfo);
        mResult.setRequestItem("JobHistory");

        mRequest.setRequestItem("JobHistory");

        if (sync == true) {
            ret = execute();
        } else {

            super.start();
        }
        return ret;
    }

    /**
     * 非同期処理で実行される処理
     */
    @Override
    public void run() {
        String requestItem = mRequest.getRequestItem();

        if (requestItem.equals("JobList")) {
            // A fresh list is installed first because the asynchronous start stored null, and
            // parsing appends entries to whatever list the result holds.
            ArrayList<OapJobListInfo> jobListInfo = new ArrayList<OapJobListInfo>();
            mResult.setJobListInfo(jobListInfo);
            // When execute returns -6 the listener receives null; any other outcome delivers the
            // list, which is empty if no job was parsed.
            if (execute() == -6) {
                jobListInfo = null;
            }
            if (mJobListListener != null) {
                mJobListListener.onGetJobListInfo(jobListInfo);
            }
        } else if (requestItem.equals("JobHistory")) {
            // Same handling as the JobList branch: a new list, null on -6, and no callback without
            // a listener.
            ArrayList<OapJobHistoryInfo> jobHistoryInfo = new ArrayList<OapJobHistoryInfo>();
            mResult.setJobHistoryInfo(jobHistoryInfo);
            if (execute() == -6) {
                jobHistoryInfo = null;
            }
            if (mJobHistoryListener != null) {
                mJobHistoryListener.onGetJobHistoryInfo(jobHistoryInfo);
            }
        }

    }

    /**
     * Every request built here asks for entries 1 through 100 through the ObtainCondition.
     */
    private static final int INDEXRANGE_START = 1;
    private static final int INDEXRANGE_END = 100;

    /**
     * 処理実行
     * 
     * @return 0:正常終了、-6:異常終了
     */
    private int execute() {
        int ret = 0;

        // 認証トークン取得
        String token = getAuthKey(mContext, mRequest.mMfpInfo);
        if (token == null) {
            AppLog.error(CLASS_NAME, "can not get authKey");
            return -6;
        }
        // リクエストデータ編集
        mRequest.setToken(token);

        // リクエストのObtainConditionを設定する。
        IndexRange indexRange = new IndexRange(INDEXRANGE_START,
                INDEXRANGE_END);
        // Type IndexList makes the request write Start and End tags from the range; the other
        // arguments are not written for this type.
        ObtainCondition obtainCondition = new ObtainCondition(
                "IndexList", null,
                indexRange, 0, null);
        mRequest.setObtainCondition(obtainCondition);
        // メッセージ編集
        String Message = mRequest.createRequestMessage();
        if (Message == null) {
            return -6;
        }

        // 送信
        OapAbility ability = mRequest.getAbility();
        // The port comes from the ability the Func set on the request; only a 0 from sendRequest
        // leads to reading and parsing the reply.
        int result = super.sendRequest(mRequest.getAddr(),
                ability.setting.port, Message,
                GetJobListInfoRequest.OAP_METHOD);
        if (result == 0) {
            // レスポンス取得
            String responseMsg = super.getResponse();
            AppLog.debug(CLASS_NAME,
                    "Receive Soap Message : " + responseMsg);

            // レスポンス解析
            mResult.analyze(responseMsg);
        } else {
            ret = -6;
        }

        if (mResult.getRequestItem().equals("JobList")) {
            mResult.getJobListInfo();
        } else if(mResult.getRequestItem().equals("JobHistory")) {
            mResult.getJobHistoryInfo();
        }

        return ret;
    }

    private String getAuthKey(Context context, MfpInfo mfpInfo) {
        String authKey = null;
        // Customized authentication uses the device's customized login; every other auth type uses
        // the operator info for that type.
        if (mfpInfo.authType != MfpInfo.AUTHENTICATION_CUSTOMIZED) {
            authKey = GetAuthKeyFunc.getAuthKey(mfpInfo.ipAddr,
                    mfpInfo.getOapAbility(),
                    mfpInfo.getOperatorInfo(context, mfpInfo.authType),
                    APP_ID, APP_MGR_ID);
        } else {
            authKey = GetCustomAuthKeyFunc.getCustomAuthKey(mfpInfo.ipAddr,
                    mfpInfo.getOapAbility(), mfpInfo.customizedLogin, APP_ID,
                    APP_MGR_ID);
        }
        return authKey;
    }
}
