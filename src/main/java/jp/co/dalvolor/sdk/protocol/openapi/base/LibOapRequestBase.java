package jp.co.dalvolor.sdk.protocol.openapi.base;

import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.VersionChecker;
import jp.co.dalvolor.sdk.util.XmlBuildHelper;

import org.w3c.dom.Element;

/**
 * LibOpenAPI Requestの共通クラス<br>
 * 
 */
public abstract class LibOapRequestBase {
	private static final String EMPTY_WORD = "";

	// ヘッダー系xml文字定義
	private static final String TAG_HEADER_APP_ID = "ApplicationID";
	private static final String TAG_HEADER_VERSION = "Version";	
	private static final String TAG_HEADER_MAJOR = "Major";
	private static final String TAG_HEADER_MINOR = "Minor";
	
	// 共通系xml文字定義
	private static final String TAG_HEADER_APP_MNG_ID = "AppManagementID";
	private static final String TAG_HEADER_USER_NAME = "UserName";
	private static final String TAG_HEADER_PASSWORD = "Password";

	// ボディ系xml文字定義
	private static final String TAG_OPEINFO  = "OperatorInfo";
	private static final String TAG_OPEINFO_USERTYPE = "UserType";	
	private static final String TAG_OPEINFO_USERNAME = "UserName";
	private static final String TAG_OPEINFO_PASSWORD = "Password";
	private static final String TAG_OPEINFO_TRACKNAME = "TrackName";
	private static final String TAG_OPEINFO_TRACK_PASSWORD = "TrackPassword";
	private static final String TAG_OPEINFO_AUTHKEY = "AuthKey";
	private static final String TAG_OPEINFO_SERVINDEX = "ServerIndex";

	// アプリケーションID
	private int mAppId = 0;
	
	// アプリケーション個別管理ID
	private int mAppMgrId = 0;

	// xml ビルダー
	private XmlBuildHelper mXmlBuilder = null;

	// 機器能力
	private OapAbility mAbility;

	// ipaddr
	protected String mAddr;
	
	// AuthRequest(protocol Version2)の時に使用するトークン
	protected String mToken;
	
	// ユーザ名
	protected String mUserName;
	
	// パスワード
	protected String mPass;
	
	// ユーザータイプ
	protected String mUserType;
	
	// アカウントID
	protected String mAccountId;
	
	// アカウントパスワード
	protected String mAccountPass;
	
	protected String mExtServerIndex;

	/**
	 * コンストラクタ<br>
	 * 
	 */
	protected LibOapRequestBase() {
		// これで使えるようになる
		mXmlBuilder = new XmlBuildHelper();

		try {
			mXmlBuilder.createDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		// 初期化
		mToken = null;
		mUserName = null;
		mPass = null;;
		mAddr = null;
		mUserType = null;
		mAccountId = null;
		mAccountPass = null;
		mExtServerIndex = null;
	}

	/**
	 * xmlビルダアクセッサ<br>
	 * 
	 * @return xmlビルダ
	 */
	protected XmlBuildHelper getMessageBuilder() {
		return mXmlBuilder;
	}

	/**
	 * インヴェロープ,ヘッダ,ボディをOAPメッセージに合わせて作成<br>
	 * 
	 * @param builder ビルダ
	 * @param funcName OAPメソッド種別
	 */
	protected void createSOAPMessage(XmlBuildHelper builder, String funcName) {
		// xml作成
		builder.createSOAPEnvelope();
		builder.createSOAPHeader();
		builder.createSOAPBody(funcName);
	}

	/**
	 * oapのバージョンをbuilderにセット<br>
	 *
	 * @param	type	バージョンのタイプ<br>
	 * @param builder ビルダ
	 * @param oapVersion oapのバージョン
	 */
	protected void setOapVersionToBuilder(
			String type, XmlBuildHelper builder, ArrayList<Version> oapVersion) {

		// バージョンのセット
		Version oap = new Version();
		VersionChecker.Checker.checkVersion(type, oapVersion, oap);
		int major = oap.major;
		int minor = oap.minor;
		builder.setOapVersion(major, minor);
	}

	/**
	 * ApplicationID等の情報の設定<br>
	 * 
	 * @param appId			登録アプリケーション判別ID（通常時は0で良い）<br>
	 * @param appMngId		アプリケーション個別管理ID（通常時は0で良い） <br>
	 */
	public void setApplicationInfo(int appId, int appMngId) {
		this.mAppId = appId;
		this.mAppMgrId = appMngId;
	}

	/**
	 * ApplicationIDアクセサ<br>
	 * 
	 * @return ApplicationID
	 */
	public int getAppId(){
		return mAppId;
	}

	/**
	 * AppManagementIDアクセサ<br>
	 * 
	 * @return AppManagementID
	 */
	public int getAppMgrId(){
		return mAppMgrId;
	}
	
	/**
	 * OAPの機能をセットします。<br>
	 * 
	 * @param oapAbility oapの機能
	 */
	public void setAbility(OapAbility oapAbility) {
		this.mAbility = oapAbility;
	}
	
	/**
	 * OAPの機能アクセサ<br>
	 * 
	 * @return OAPの機能
	 */
	public OapAbility getAbility() {
		return mAbility;
	}
	
	/**
	 * IPアドレスアクセサ<br>
	 * 
	 * @return IPアドレス
	 */
	public String getAddr() {
		return mAddr;
	}
	
	/**
	 * オペレータ情報取得<br>
	 * 本体から間接的に呼び出されるメソッドです<br>
	 * 
	 * @param addr				IPアドレス<br>
	 * @param operatorInfo		オペレータ情報<br>
	 */
	public void setOperatorInfo(String addr, OperatorInfo operatorInfo) {

		mAddr = addr;
		if(operatorInfo != null) {
			mToken = operatorInfo.mAuthKey;
			mUserName = operatorInfo.mUserName;
			mPass = operatorInfo.mPassword;
			mUserType = operatorInfo.mUserType;
			mAccountId = operatorInfo.mTrackName;
			mAccountPass = operatorInfo.mTrackPassword;
			
			if(operatorInfo.mServerIndex != -1) {
				mExtServerIndex = String.valueOf(operatorInfo.mServerIndex);
			} else {
				mExtServerIndex = null;
			}
		}
	}	

	/**
	 * ヘッダーの作成<br>
	 * 
	 * @param builder ビルダー
	 * @param userName ユーザ名
	 * @param pass パスワード
	 */
	protected void createHeader(XmlBuildHelper builder, String userName, String pass) {

		Element header = builder.getHeader();
		Element ele;

		// ApplicationID
		ele = createElementWithValue(header, builder, TAG_HEADER_APP_ID, 
				String.valueOf(mAppId));
		builder.setXmlnsAttr(ele, EMPTY_WORD);
	
		// Version
		createVersionTag(header, builder, builder.getOapMajorVersion(), 
				builder.getOapMinorVersion());

		// AppManagementID
		ele = createElementWithValue(header, builder, TAG_HEADER_APP_MNG_ID, 
				String.valueOf(mAppMgrId));
		builder.setXmlnsAttr(ele, EMPTY_WORD);
	}

	/**
	 * バージョンタグ作成<br>
	 * 
	 * @param parent 親エレメント
	 * @param builder ビルダー
	 * @param major メジャーバージョン
	 * @param minor マイナーバージョン
	 */
	private void createVersionTag(
			Element parent,XmlBuildHelper builder, int major, int minor) {
		
		// Version
		Element ele = createElementWithValue(parent, builder, TAG_HEADER_VERSION, null);
		builder.setXmlnsAttr(ele, EMPTY_WORD);
		
		// major
		createElementWithValue(ele, builder, TAG_HEADER_MAJOR, String.valueOf(major));
		// minor
		createElementWithValue(ele, builder, TAG_HEADER_MINOR, String.valueOf(minor));
	}
	
	/**
	 * 操作者情報を作成する<br>
	 * オーバーライト 基本はこちら<br>
	 * 
	 * @param builder		ビルダー<br>
	 * @param userType		ユーザタイプ<br>
	 * @param userName		ユーザ名<br>
	 * @param userPass		ユーザパスワード<br>
	 * @param accountId		アカウントID<br>
	 * @param accountPass		アカウントパスワード<br>
	 * @param servIndex		サーバーインデックス<br>
	 */
	protected void createOperatorInfoTag(
			XmlBuildHelper builder, String userType, String userName, String userPass, 
			String accountId, String accountPass, String servIndex) {

		Element body = builder.getBody();
		Element ele = createElementWithValue(body, builder, TAG_OPEINFO, null);
		if(userType != null && !userType.equals(EMPTY_WORD)) {
			createElementWithValue(ele, builder, TAG_OPEINFO_USERTYPE,
					userType);
			if(userName != null) {
				createElementWithValue(ele, builder, TAG_OPEINFO_USERNAME,
						userName);
			}
			if(userPass != null) {
				createElementWithValue(ele, builder, TAG_OPEINFO_PASSWORD,
						userPass);
			}
		}
		if(accountId != null) {
			createElementWithValue(ele, builder, TAG_OPEINFO_TRACKNAME,
					accountId);
		}
		if(accountPass != null) {
			createElementWithValue(ele, builder, TAG_OPEINFO_TRACK_PASSWORD,
					accountPass);
		}
		if (servIndex != null && !servIndex.equals(EMPTY_WORD)) {
			createElementWithValue(ele, builder, TAG_OPEINFO_SERVINDEX, servIndex);
		}
	}

	/**
	 * 操作者情報を作成する<br>
	 * 認証トークンを使用する時はこちら<br>
	 * 
	 * @param builder		ビルダー<br>
	 * @param authToken		認証トークン<br>
	 */
	protected void createOperatorInfoTag(XmlBuildHelper builder, String authToken) {

		Element body = builder.getBody();
		Element element = createElementWithValue(body, builder, TAG_OPEINFO, null);
		
		// オペレータ情報-認証情報
		createElementWithValue(element, builder, TAG_OPEINFO_AUTHKEY, authToken);
	}
	
	/**
	 * 操作者情報を作成する<br>
	 * ユーザタイプをDriverUserにする
	 * 
	 * @param builder		ビルダー<br>
	 */
	protected void createOperatorInfoTagForDriverUser(XmlBuildHelper builder) {

		Element body = builder.getBody();
		Element ele = createElementWithValue(body, builder, TAG_OPEINFO, null);
		
		createElementWithValue(ele, builder, TAG_OPEINFO_USERTYPE,
				"DriverUser");
	}
	
	/**
	 * エレメントの作成<br>
	 * 
	 * @param parent 親エレメント
	 * @param builder ビルダー
	 * @param tagName タグ名
	 * @param value 値
	 * @return 作成したエレメント
	 */
	protected Element createElementWithValue(Element parent, XmlBuildHelper builder,
			String tagName, String value) {
		Element item = builder.createElement(tagName);
		parent.appendChild(item);
		if (value != null) {
			builder.insertValueToElement(item, value);
		}
		return item;
	}

	/**
	 * リクエストメッセージ生成抽象メソッド<br>
	 * @return リクエストメッセージ
	 */	
	public abstract String createRequestMessage();
}
