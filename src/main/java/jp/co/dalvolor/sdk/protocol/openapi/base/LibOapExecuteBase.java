package jp.co.dalvolor.sdk.protocol.openapi.base;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.Port;
import jp.co.dalvolor.sdk.common.ConnectionManager;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.OapHelper;
import jp.co.dalvolor.sdk.util.OapHttpResponse;

/**
 * LibOpenApi Execute の共通クラス。<br>
 *
 */
public class LibOapExecuteBase extends Thread {
	private static final String CLASS_NAME = "LibOapExecuteBase";

	// SSLの判別
	private static final boolean SSL = true;	
	private static final boolean NON_SSL = false;

	// oap 送信ヘルパー
	private final OapHelper mHelper;
	
	// レスポンス
    private OapHttpResponse mResponse = null;
    
    // 機器情報
    protected MfpInfo mMfpInfo = null;

    // コンテキスト
    protected Context mContext = null;
    
    // 認証トークンの持ち主が、自分かどうか
    protected boolean mIsOpener = false;

	/**
	 * コンストラクタ
	 * 
	 * @param version oapまでのバージョン情報。
	 */	
	protected LibOapExecuteBase(Version version) {
		this.mHelper = new OapHelper(version.major, version.minor);
	}

	/**
	 * 機器情報セット
	 * 
	 * @param mfpInfo 機器情報
	 */	
	public void setMfpInfo(MfpInfo mfpInfo) {
		this.mMfpInfo = mfpInfo;
	}
	
	/**
	 * コンテキストセット
	 * 
	 * @param context コンテキスト
	 */	
	public void setContext(Context context) {
		this.mContext = context;
	}
	
	/**
	 * 送信処理<br>
	 * 
	 * @param address 対象機器
	 * @param port ポート
	 * @param message 送信データ
	 * @param method メソッド種別
	 * @return <br>  LibOapFuncBase 参照
	 * SUCCESS : 成功
	 * それ以外 : エラー。センドエラーなど、なんらかのエラー。
	 */	
	protected int sendRequest(String address, Port port, String message, String method){

		int ret = -1; /* 失敗 */
		
		// 送信データには認証情報が含まれるため内容は出力しない
		AppLog.debug(CLASS_NAME, "funcName : " + method);


       	// 最初にSSLを試みる
       	if(port.sslEnable == true){
       		ret = sendMessage(SSL, address, port.ssl, message, method);
			AppLog.debug(CLASS_NAME, "SSL Connection(for Oap)...... : " + ret);
       	}

		// SSLで成功した場合は終了、それ以外は非SSLで再送
       	if(ret == LibOapFuncBase.SUCCESS) {
			return ret;
		}
		
		if(port.nonSslEnable == true){
       		ret = sendMessage(NON_SSL, address, port.nonSsl, message, method);
			AppLog.debug(CLASS_NAME, "Non-SSL Connection(for Oap)...... : "  + ret);
       	}
		return ret;
	}

	/**
	 * レスポンスアクセサ<br>
	 * 
	 * @return レスポンス文字列
	 */	
	protected String getResponse() {
		return ((mResponse == null) ? null : mResponse
				.getResponseBody());
	}
	
	/**
	 * 操作者情報のRequestへのセット<br>
	 * 
	 * @param context コンテキスト
	 * @param request Requestオブジェクト
	 */	
	protected void setOperatorToRequestObj(Context context, LibOapRequestBase request) {
		OperatorInfo operatorInfo = getOperatorInfo(context, mMfpInfo);
		request.setOperatorInfo(mMfpInfo.ipAddr, operatorInfo);
	}
	

	/**
	 * 操作者情報アクセサ<br>
	 * 
	 * @param context コンテキスト
	 * @param mfpInfo 対象器
	 * @return 操作者情報
	 */		
	protected OperatorInfo getOperatorInfo(Context context, MfpInfo mfpInfo) {

		
		// ユーザー認証情報の習得
		OperatorInfo operatorInfo = mfpInfo.getOperatorInfo(context, mfpInfo.authType);
				
		// 接続管理クラス
		ConnectionManager connectionManager = ConnectionManager.getInstance();

		// トークン
		String authKey = connectionManager.getOapAuth(mfpInfo.ipAddr);

		// トークンがなければ取得
		if(authKey == null) {
			boolean connected = connectionManager.connectOap(context, mfpInfo);

			// 成功
			if(connected == true) {
				mIsOpener = true;

				// 一旦取得
				authKey = connectionManager.getOapAuth(mfpInfo.ipAddr);
			}
		}

		// トークン情報をセット
		operatorInfo.mAuthKey = authKey;
		
		return operatorInfo;
	}
	
	/**
	 * 認証しているか。認証情報をセットしたか。<br>
	 * 
	 * @return boolean
	 * true:認証セットしている
	 * false:認証セットしていない
	 */	
	protected boolean isOpener() {

		return mIsOpener;
	}
	
	/**
	 * 認証情報の削除<br>
	 * 
	 * @param ipAddress 機器アドレス
	 */	
	protected void deleteOapAuthIfNeeded(String ipAddress) {

		if(isOpener() == true) {

			// トークン情報の削除
			deleteOapAuth(ipAddress);
		}
	}

	/**
	 * 認証情報の削除<br>
	 * 
	 * @param ipAddress 機器アドレス
	 */	
	protected void deleteOapAuth(String ipAddress) {

		// 接続管理クラス
		ConnectionManager connectionManager = ConnectionManager.getInstance();

		// トークン情報の削除
		connectionManager.deleteOapAuth(ipAddress);
	}
	
	/**
	 * 送信処理<br>
	 * 
	 * @param isSsl SSLかどうか
	 * @param ipAdress 機器アドレス
	 * @param port ポート
	 * @param message 送信メッセージ
	 * @param method メソッド種別
	 * @return センド エラー
	 */	
	private int sendMessage(boolean isSsl, String ipAdress, int port,
			String message, String method) {

		mResponse = mHelper.sendOperation(isSsl,
				ipAdress, port, message, method);
		return mHelper.getSendErr();
	}
}
