/*
 * Builds the SOAP message for the AppReqGetJobList operation. createRequestMessage sets the OAP
 * version for oap_get_job_list and adds the method, a header and a body. The body holds
 * RequestItem, operator info, and a JobListCondition with JobType and ObtainCondition.
 * setObtainCondition must be called before building, while setRequestItem and setToken change what
 * the body contains.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapRequestBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.ObtainCondition;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.XmlBuildHelper;

import org.w3c.dom.Element;

/**
 * GetJobListInfo共通リクエストクラス
 *
 */
public class GetJobListInfoRequest extends LibOapRequestBase {

    // クラス名
    private final static String CLASS_NAME = GetJobListInfoRequest.class.getSimpleName();

    // Tag定数
    private static final String TAG_REQUESTITEM = "RequestItem";
    /**
     * JobListCondition wraps JobType and ObtainCondition; ObtainCondition in turn holds Type and
     * either IndexRange with Start and End, or SpecifiedNo.
     */
    private static final String TAG_JOBLISTCONDITION = "JobListCondition";
    private static final String TAG_JOBTYPE = "JobType";
    private static final String TAG_OBTAINCONDITION = "ObtainCondition";
    private static final String TAG_TYPE = "Type";
    private static final String TAG_INDEXRANGE = "IndexRange";
    private static final String TAG_START = "Start";
    private static final String TAG_END = "End";
    private static final String TAG_SPECIFIEDNO = "SpecifiedNo";

    /** OAP命令名 */
    static final String OAP_METHOD = "AppReqGetJobList";

    /**
     * Written as the RequestItem tag; the executor sets JobList or JobHistory before each build.
     */
    private String mRequestItem = "JobList";
    public MfpInfo mMfpInfo;
    /**
     * No method here changes it, so every request asks for Print jobs, for history as well as for
     * the list.
     */
    private String mJobType = "Print";
    private ObtainCondition mObtainCondition;

    /**
     * コンストラクタ
     * 
     * @param mfpInfo
     *            MFP情報
     */
    GetJobListInfoRequest(final Context context, final MfpInfo mfpInfo) {
        // Operator info for the device's auth type is resolved once here and handed to the base
        // class together with the device address.
        mMfpInfo = mfpInfo;
        OperatorInfo oprInfo = mfpInfo
                .getOperatorInfo(context,
                        mfpInfo.authType);
        super.setOperatorInfo(mfpInfo.ipAddr, oprInfo);
    }

    /**
     * トークンセット
     * 
     * @param token
     *            認証トークン
     */
    public void setToken(String token) {
        // A non-null token makes the body carry the token instead of the stored user credentials.
        mToken = token;
    }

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
     * ObtainCondition設定
     * @param obtainCondition
     */
    public void setObtainCondition(ObtainCondition obtainCondition) {
        mObtainCondition = obtainCondition;
    }
    
    /*
     * (非 Javadoc)
     * 
     * @see
     * jp.co.dalvolor.sdk.protocol.openapi.base.LibOapRequestBase#createRequestMessage
     * ()
     */
    @Override
    public String createRequestMessage() {
        // XmlBuildHelperとSOAPコンテキストの生成
        XmlBuildHelper builder = super.getMessageBuilder();

        // 対応バージョン単位でのSOAP編集
        super.setOapVersionToBuilder("oap_get_job_list",
                builder, mMfpInfo.getOapAbility().internal.oap);

        // SOAPメッセージ生成(SOAPコンテキスト追加)
        super.createSOAPMessage(builder, OAP_METHOD);

        // ヘッダー編集
        super.createHeader(builder, null, null);

        // ボディ編集
        createSoapBody(builder);

        // 編集メッセージ文字列取得
        return builder.getSOAPMessage();
    }

    /**
     * SOAPのボディタグ作成 RequestItemまでは共通のため、ここに記述
     */
    private void createSoapBody(final XmlBuildHelper builder) {

        // RequestItem生成
        createRequestItemTag(builder);

    }

    /**
     * SOAPのRequestItemタグ配下生成
     */
    private void createRequestItemTag(final XmlBuildHelper builder) {

        // bodyタグ取得
        Element body = builder.getBody();

        // RequestItemタグ
        createElementWithValue(body, builder, TAG_REQUESTITEM,
                mRequestItem);

        // OperatorInfo
        if (mToken != null) { // 認証トークン
            super.createOperatorInfoTag(builder, mToken);
        } else { // トークン以外
            // Without a token, the user, password, account and external server fields kept by the
            // base class are written instead.
            super.createOperatorInfoTag(builder, mUserType,
                    mUserName, mPass, mAccountId, mAccountPass,
                    mExtServerIndex);
        }

        // JobListCondition
        Element jobListCondition = createElementWithValue(body, builder, TAG_JOBLISTCONDITION, null);

        // JobType
        createElementWithValue(jobListCondition, builder, TAG_JOBTYPE, mJobType);
        
        // ObtainCondition
        createObtainConditionTag(jobListCondition, builder);
    }

    /*
     * ObtainConditionタグ生成
     */
    private void createObtainConditionTag(Element parent, XmlBuildHelper builder) {
        // mObtainCondition must be set first, because its type is read unconditionally. Example:
        // type IndexList with range 1 to 100 gives Type IndexList and IndexRange with Start 1 and
        // End 100.
        Element obtainCondition = createElementWithValue(parent, builder, TAG_OBTAINCONDITION, null);
        
        //Type
        createElementWithValue(obtainCondition, builder, TAG_TYPE, mObtainCondition.mType);
        
        //IndexRange/SpecifiedNo
        if (mObtainCondition.mType.equals("IndexList")) {
            Element indexRange = createElementWithValue(obtainCondition, builder, TAG_INDEXRANGE, null);
            createElementWithValue(indexRange, builder, TAG_START, String.valueOf(mObtainCondition.mIndexRange.mStart));
            createElementWithValue(indexRange, builder, TAG_END, String.valueOf(mObtainCondition.mIndexRange.mEnd));
        } else if (mObtainCondition.mType.equals("SpecifiedNo")) {
            // A SpecifiedNo condition writes its number instead; any other type leaves only the
            // Type tag.
            createElementWithValue(obtainCondition, builder, TAG_SPECIFIEDNO, String.valueOf(mObtainCondition.mSpecifiedNo));
        }
        
    }
}
