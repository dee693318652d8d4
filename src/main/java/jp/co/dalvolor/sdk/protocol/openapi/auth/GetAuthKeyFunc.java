package jp.co.dalvolor.sdk.protocol.openapi.auth;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * クラス説明<br>
 * 認証情報取得を行う為のFunctionクラス。<br>
 * 
 */
public class GetAuthKeyFunc extends LibOapFuncBase {
	private static final String CLASS_NAME = "GetAuthKeyFunc";

	/**
	 * 認証情報取得通知を受け取るリスナー.<br>
	 */
	public interface onGetAuthKeyListener {
		/**
		 * 認証情報取得通知リスナー<br>
		 *
		 * 
		 * @param	authKey	認証情報<br>
		 */
		public void onGetAuthKey(String authKey);
	}

	
	/** 
	 * 認証情報取得(Synch)<br>
	 * 
	 * @param	addr		IPアドレス<br>
	 * @param	oapAbility		取得した機能情報<br>
	 * @param	operatorInfo	操作者情報<br>
	 * @param	appId			登録アプリケーション判別ID（通常時は0で良い）<br>
	 * @param	appMngId		アプリケーション個別管理ID（通常時は0で良い） <br>
	 * @return		認証情報<br>
	 */	
	public static String getAuthKey(String addr, OapAbility oapAbility,
			OperatorInfo operatorInfo, int appId, int appMngId) {

		AppLog.debug(CLASS_NAME, "getAuthKey(Synch)");
		
		String ret = null;
		
		if(addr == null || operatorInfo == null || chkParam(oapAbility) != true){
			AppLog.debug(CLASS_NAME, "param Error");
			return ret;
		}
		
		GetAuthKeyExecute exe = getExecutor(addr, oapAbility, operatorInfo, appId, appMngId);
		return exe.start(REQ_SYNCHRONIZE);
	}
	

	/** 
	 * 認証情報取得(Asynch)<br>
	 * 
	 * @param	addr		IPアドレス<br>
	 * @param	oapAbility		取得した機能情報<br>
	 * @param	operatorInfo	操作者情報<br>
	 * @param	appId			登録アプリケーション判別ID（通常時は0で良い）<br>
	 * @param	appMngId		アプリケーション個別管理ID（通常時は0で良い） <br>
	 * @param	listener		応答コールバック	 <br>
	 * @return		関数の可否<br>
	 */		
	public static int getAuthKey(String addr, OapAbility oapAbility,
			OperatorInfo operatorInfo, int appId, int appMngId, onGetAuthKeyListener listener) {

		AppLog.debug(CLASS_NAME, "getAuthKey(ASynch)");
		
		int ret = SUCCESS;
		
		if(addr == null || operatorInfo == null || chkParam(oapAbility) != true){
			AppLog.debug(CLASS_NAME, "param Error");
			return PARAM_ERROR;
		}

		GetAuthKeyExecute exe = getExecutor(addr, oapAbility, operatorInfo, appId, appMngId);
		exe.setListener(listener);
		exe.start(REQ_ASYNCHRONIZE);

		return ret;
	}

	/** 
	 * リクエスト、リザルト、エグゼキュータの処理呼び出し<br>
	 * 
	 * @param	addr		IPアドレス<br>
	 * @param	oapAbility		取得した機能情報<br>
	 * @param	operatorInfo	操作者情報<br>
	 * @param	appId			登録アプリケーション判別ID（通常時は0で良い）<br>
	 * @param	appMngId		アプリケーション個別管理ID（通常時は0で良い） <br>
	 * @return		GetAuthKeyExecuteオブジェクト	 <br>
	 */										
	private static GetAuthKeyExecute getExecutor(String addr, OapAbility oapAbility,
			OperatorInfo operatorInfo, int appId, int appMngId) {
	
		GetAuthKeyRequest request = new GetAuthKeyRequest(addr, oapAbility, operatorInfo);
		GetAuthKeyResult result = new GetAuthKeyResult();
	
		Version version = getVersion("oap_login", oapAbility.internal.oap);
		request.setApplicationInfo(appId, appMngId);
				
		return new GetAuthKeyExecute(request, result, version);
	}
}
