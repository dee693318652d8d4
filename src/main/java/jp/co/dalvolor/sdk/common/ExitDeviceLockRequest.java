/*
 * Builds the SOAP text for the forced lock end call. setParam stores the operator and the lock
 * key, and createMessage checks both before joining envelope start, header, body and envelope end.
 * The body holds an OperatorInfo block chosen by user type, followed by the lock key element.
 * getRequestTag gives the element name that the executor sends with the message.
 */
package jp.co.dalvolor.sdk.common;

import android.text.TextUtils;

import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.OapSoapMsgFactory;

/**
 * 強制ロック終了リクエストクラス
 *
 */
public class ExitDeviceLockRequest {

	/*---------------------------constant------------------------------*/

	private static final String SOAP_PREFIX = "SOAP-ENV";

	/**
	 * Arguments in order: prefix, element name, namespace value, element name again, inner XML,
	 * prefix.
	 */
	private static final String SOAP_BODY = "<%s:Body><%s xmlns=%s>%s</%s></%s:Body>";

	private static final String TAG_REQUEST = "AppReqExitDeviceLock";

	private static final String USER_TYPE_TRACK = "Track";

	/*---------------------------private valiable------------------------------*/

	private int	mOapMajor = 0;

	private int	mOapMinor = 0;

	private int	mAppId = 0;

	private int	mAppManagementId = 0;

	private OperatorInfo	mOperator = null;

	/**
	 * Starts empty, so a request whose setParam never ran fails checkParam.
	 */
	private String	mLockKey = "";		//ロックキー情報

	/*　-----------------constructed with initialize值---------------------*/
	public ExitDeviceLockRequest( int oapMajor , int oapMinor , int appId , int appManagementId)
	{
		this.mOapMajor = oapMajor;
		this.mOapMinor = oapMinor;
		this.mAppId = appId;
		this.mAppManagementId = appManagementId;
	}

	/**
	 * メッセージを作成する
	 * @return String 作成したmessage
	 */
	String createMessage( ){
		// null when the operator is missing or the lock key is null or empty; otherwise the whole
		// envelope.
		String message = null;
		if( checkParam() ) {
			message = createSoapMesage();
		}
		return message ;
	}


	/**
	 * メッセージ作成に必要なパラメータをセットする
	 * @param  oInfo   	パスワード認証情報
	 * @param lockKey	ロックキー情報
	 *
     */
	void setParam( OperatorInfo oInfo , String lockKey ) {
		this.mOperator = oInfo;		//利用者情報
		this.mLockKey = lockKey;	//ロックキー情報
	}

	/**
	 * リクエストタグを取得<br>
	 */
	 public String getRequestTag(){
	 	return TAG_REQUEST;
	 }

	/*-------------------private method-------------------*/
	/**
	 * パラメータチェック
	 * @return boolean    true:パラメータOK ,false:パラメータNG
	 */
	private boolean checkParam( ) {
		boolean result = false;

		/* operatorInfoチェック  */
		if ( null != mOperator ) {
			// Both a null and an empty key are rejected; for example "" fails and "ABC" passes.
			if( null !=  mLockKey ) {
				if( !TextUtils.isEmpty( mLockKey ) ) {	//null及びブランクではない
					result = true;
				}
			}
		}
		return result;
	}

	/**
	 * SoapMessageを生成する
	 *
	 * @return String	作成したData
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
		bodyMessage = String.format(SOAP_BODY, prefix, TAG_REQUEST, xmlns, TAG_REQUEST, reqMessage, prefix);
		sMessage += bodyMessage;
		/** soap Envelope End **/
		sMessage += OapSoapMsgFactory.createSoapEnvelopeEnd(prefix);

		return sMessage;
	}

	/**
	 * リクエスト情報を作成
	 * @return String				作成したdata
	 */
	private String createRequestMesage() {
		String reqmessage = "";
		/* OperatorInfo作成 */
		reqmessage += createOperatorInfoLogin();
		/* LockTypeタグ生成 */
		reqmessage += "<LockType>" + mLockKey + "</LockType>";

		return reqmessage;
	}

	/**
	 * 認証情報の登録
	 * @return 登録したxml
	 */
	private String createOperatorInfoLogin() {
		// Same user-type mapping as the start request. Admin and BoxAdmin send a password only,
		// and Public sends nothing. User and DriverUser send name and password, and Track sends
		// the track name and password. Other types give an empty OperatorInfo element.
		String oInfoMes = "<OperatorInfo>";
		/* admin  */
		if ("Admin".equals(mOperator.mUserType)) {
			oInfoMes += "<UserType>Admin</UserType>";
			oInfoMes += "<Password>" + mOperator.mPassword + "</Password>";
		}
		/* box admin  */
		else if ("BoxAdmin".equals(mOperator.mUserType)) {
			oInfoMes += "<UserType>BoxAdmin</UserType>";
			oInfoMes += "<Password>" + mOperator.mPassword + "</Password>";
		}
		/* public */
		else if ("Public".equals(mOperator.mUserType)) {
			oInfoMes += "<UserType>Public</UserType>";
		}
		/* user  */
		else if ("User".equals(mOperator.mUserType)) {
			oInfoMes += "<UserType>User</UserType>";
			oInfoMes += "<UserName>" + mOperator.mUserName + "</UserName>";
			oInfoMes += "<Password>" + mOperator.mPassword + "</Password>";
		}
		/* track  */
		else if (USER_TYPE_TRACK.equals(mOperator.mUserType)) {
			oInfoMes += "<UserType>Track</UserType>";
			oInfoMes += "<UserName>" + mOperator.mTrackName + "</UserName>";
			oInfoMes += "<Password>" + mOperator.mTrackPassword + "</Password>";
		}
		/* driver user  */
		else if ("DriverUser".equals(mOperator.mUserType)) {
			oInfoMes += "<UserType>DriverUser</UserType>";
			oInfoMes += "<UserName>" + mOperator.mUserName + "</UserName>";
			oInfoMes += "<Password>" + mOperator.mPassword + "</Password>";
		}
		oInfoMes += "</OperatorInfo>";
		return oInfoMes;
	}
}
