/*
 * Builds the SOAP text for the forced lock start call. setParam stores the operator, lock type,
 * package flag and interval; createMessage then validates them, clamps the interval and joins
 * envelope start, header, body and envelope end. The body wraps an OperatorInfo block chosen by
 * user type, a fixed DownloadLock lock type, a package flag element and an optional TimeOut
 * element. getRequestTag returns the same name used as the body element, and the executor sends it
 * along with the message.
 */
package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.OapSoapMsgFactory;

/**
 * 強制ロック開始リクエストクラス
 * 
 */
public class EnterDeviceLockRequest {

    /*---------------------------constant------------------------------*/

    private static final String SOAP_PREFIX = "SOAP-ENV";

    /**
     * Placeholders in order: prefix, element name, namespace value, element name again, inner XML,
     * prefix; the namespace value is inserted exactly as createXmlNs returns it.
     */
    private static final String SOAP_BODY = "<%s:Body><%s xmlns=%s>%s</%s></%s:Body>";

    private static final String TAG_REQUEST = "AppReqEnterDeviceLock";

    private static final int PACKAGE_NORMAL = 0;

    private static final int PACKAGE_PACKAGE = 1;

    private static final int LOCK_TYPE_DOWNLOADLOCK = 0;

    private static final String USER_TYPE_TRACK = "Track";

    /*---------------------------private valiable------------------------------*/

    private int mOapMajor = 0;

    private int mOapMinor = 0;

    private int mAppId = 0;

    private int mAppManagementId = 0;

    private OperatorInfo mOperator = null;

    private int mLockType = 0;

    private int mPackageFlg = 0;

    /**
     * Stored as given by setParam; checkParam later clamps it in place to the range 0 to 60.
     */
    private int mTimeout = 0;

    /* ----------------------constructed with initialize值---------------------*/
    public EnterDeviceLockRequest(int oapMajor, int oapMinor, int appId, int appManagementId) {
        this.mOapMajor = oapMajor;
        this.mOapMinor = oapMinor;
        this.mAppId = appId;
        this.mAppManagementId = appManagementId;
    }

    /**
     * メッセージを作成する
     * 
     * @return String 作成したmessage
     */
    String createMessage() {
        // Returns null when no operator was set; otherwise returns the full envelope text.
        String message = null;
        if (checkParam()) {
            message = createSoapMesage();
        }
        return message;
    }

    /**
     * メッセージ作成に必要なパラメータをセットする
     * 
     * @param operator パスワード認証情報
     * @param lockType ロックするパッケージ種別(常にDownloadLockで送信)<br>
     * @param packageFlg 処理対象となるパッケージ種別<br>
     *        0:通常<br>
     *        1:パッケージンに対する強制ロック<br>
     * @param timeout 定期間隔時間(0秒～60秒の範囲に補正される。0秒の場合は送信しない)<br>
     */
    void setParam(OperatorInfo operator, int lockType, int packageFlg, int timeout) {
        // No checks happen here; all validation waits for createMessage, so out-of-range values
        // are accepted at this point. lockType is stored, but the body always writes DownloadLock.
        this.mOperator = operator;
        this.mLockType = lockType;
        this.mPackageFlg = packageFlg;
        this.mTimeout = timeout;
    }

    /**
     * リクエストタグを取得<br>
     */
     public String getRequestTag() {
         return TAG_REQUEST;
     }

    /*-------------------private method-------------------*/
    /**
     * パラメータチェック
     * 
     * @return boolean true:パラメータOK ,false:パラメータNG
     */
    private boolean checkParam() {
        boolean result = false;
        
        /* operatorInfoチェック */
        if (null != mOperator) {
            // Clamping example: -5 becomes 0 and so sends no TimeOut element, 90 becomes 60, and
            // 30 stays 30. The field itself changes, so later calls see the clamped value.
            if( mTimeout < 0 ){
                mTimeout = 0;
            }
            if(60 < mTimeout ){
                mTimeout = 60;
            }
            result = true;
        }
        return result;
    }

    /**
     * SoapMessageを生成する
     * 
     * @return String 作成したData
     */
    private String createSoapMesage() {
        String sMessage = "";
        String bodyMessage = "";
        String reqMessage = "";
        String prefix = SOAP_PREFIX;

        /** soap Envelope start **/
        sMessage += OapSoapMsgFactory.createSoapEnvelopeSta(prefix);
        /** soap header **/
        sMessage += OapSoapMsgFactory.createSoapHeader(prefix, this.mOapMajor, this.mOapMinor, this.mAppId,
                this.mAppManagementId);
        /** soap body request **/
        reqMessage = createRequestMesage();
        String xmlns = OapSoapMsgFactory.createXmlNs(this.mOapMajor, this.mOapMinor);
        // With prefix SOAP-ENV this yields a SOAP-ENV:Body element holding an
        // AppReqEnterDeviceLock element, whose xmlns attribute is the namespace text for the
        // version pair and whose content is the request XML.
        bodyMessage = String.format(SOAP_BODY, prefix, TAG_REQUEST, xmlns, TAG_REQUEST, reqMessage, prefix);
        sMessage += bodyMessage;
        /** soap Envelope End **/
        sMessage += OapSoapMsgFactory.createSoapEnvelopeEnd(prefix);

        return sMessage;
    }

    /**
     * リクエスト情報を作成
     * 
     * @return String				作成したdata
     */
    private String createRequestMesage() {
        String reqmessage = "";
        /* OperatorInfo作成 */
        reqmessage += createOperatorInfoLogin();
        /* LockType作成 */
        reqmessage += "<LockType>DownloadLock</LockType>";
        /* PackageEntryFlg作成*/
        switch( mPackageFlg ){
        // Package flag 0 writes Normal and 1 writes Package; any other value adds no
        // PackageEntryFlg element at all.
        case 0:
            reqmessage += "<PackageEntryFlg>Normal</PackageEntryFlg>";
            break;
        case 1:
            reqmessage += "<PackageEntryFlg>Package</PackageEntryFlg>";
            break;
        }
        /* TimeOut作成 */
        if( 0 < mTimeout ){
            reqmessage += "<TimeOut>" + mTimeout + "</TimeOut>";
        }

        return reqmessage;
    }

    /**
     * 認証情報の登録
     * 
     * @return 登録したxml
     */
    private String createOperatorInfoLogin() {
        // The user type decides which fields go in. Admin and BoxAdmin send only a password, and
        // Public sends neither name nor password. User and DriverUser send name and password.
        // Track sends the track name and track password under the same UserName and Password tags.
        // An unmatched or null type yields an empty OperatorInfo element.
        String oInfoMes = "<OperatorInfo>";
        /* admin */
        if ("Admin".equals(mOperator.mUserType)) {
            oInfoMes += "<UserType>Admin</UserType>";
            oInfoMes += "<Password>" + mOperator.mPassword + "</Password>";
        }
        /* box admin */
        else if ("BoxAdmin".equals(mOperator.mUserType)) {
            oInfoMes += "<UserType>BoxAdmin</UserType>";
            oInfoMes += "<Password>" + mOperator.mPassword + "</Password>";
        }
        /* public */
        else if ("Public".equals(mOperator.mUserType)) {
            oInfoMes += "<UserType>Public</UserType>";
        }
        /* user */
        else if ("User".equals(mOperator.mUserType)) {
            oInfoMes += "<UserType>User</UserType>";
            oInfoMes += "<UserName>" + mOperator.mUserName + "</UserName>";
            oInfoMes += "<Password>" + mOperator.mPassword + "</Password>";
        }
        /* track */
        else if (USER_TYPE_TRACK.equals(mOperator.mUserType)) {
            oInfoMes += "<UserType>Track</UserType>";
            oInfoMes += "<UserName>" + mOperator.mTrackName + "</UserName>";
            oInfoMes += "<Password>" + mOperator.mTrackPassword + "</Password>";
        }
        /* driver user */
        else if ("DriverUser".equals(mOperator.mUserType)) {
            oInfoMes += "<UserType>DriverUser</UserType>";
            oInfoMes += "<UserName>" + mOperator.mUserName + "</UserName>";
            oInfoMes += "<Password>" + mOperator.mPassword + "</Password>";
        }
        oInfoMes += "</OperatorInfo>";
        return oInfoMes;
    }
}
