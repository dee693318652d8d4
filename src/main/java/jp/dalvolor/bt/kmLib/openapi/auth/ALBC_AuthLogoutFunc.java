/*
 * Public entry point for logout. logout checks its arguments, stores the given auth key in the
 * operator info, builds a request, a result and an executor, and runs the executor synchronously.
 * It returns the key parsed from the reply, or null on bad arguments or any failure.
 */
package jp.dalvolor.bt.kmLib.openapi.auth;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.AppLog;

public class ALBC_AuthLogoutFunc extends LibOapFuncBase{
	private static final String CLASS_NAME = "GetAuthKeyFunc";

    public interface onAuthLogoutListener{
    	void onGetAuthKey(String c_AuthKey);
    }
	
	/**
	 * ログアウトし、AuthKeyを取得します(戻り値あり:同期処理)
	 * @param c_Ipaddr プリンタのIPアドレス
	 * @param c_Ability 接続する機器の機能情報(AbilityManagerで取得)
	 * @param c_Operator 操作者情報
	 * @param si_AppId アプリケーションID
	 * @param si_ApplicationManageId アプリケーション管理ID
	 * @param c_AuthKey 認証KEY
	 * @return 結果情報
	 */
	public static String logout( String c_Ipaddr, OapAbility c_Ability, OperatorInfo c_Operator, int si_AppId, int si_ApplicationManageId, String c_AuthKey ){
		AppLog.debug(CLASS_NAME, "getAuthKey(Synch)");

		// A null IP or operator, or an ability rejected by chkParam, returns null before the
		// caller's operator object is changed.
		if( c_Ipaddr == null || c_Operator == null || !chkParam( c_Ability ) ){
			AppLog.debug(CLASS_NAME, "param Error");
			return null;
		}
		
		//認証KEY
		c_Operator.mAuthKey = c_AuthKey;
		
		// Excuter取得
		ALBC_AuthLogoutExecute c_Executor = getExecutor( 
				c_Ipaddr, c_Ability, c_Operator, si_AppId, si_ApplicationManageId );
		
		return c_Executor.start( true );
	}
	

	/**
	 * The request constructor copies mAuthKey from the operator, so the key must already be stored
	 * on it; the OAP version is looked up under the oap_login key.
	 */
	private static ALBC_AuthLogoutExecute getExecutor( String c_Ipaddr, OapAbility c_Ability, OperatorInfo c_Operator, int si_AppId, int si_ApplicationManageId ){
		ALBC_AuthLogoutRequest c_Request = new ALBC_AuthLogoutRequest( c_Ipaddr, c_Ability, c_Operator );
		ALBC_AuthLogoutResult c_Result = new ALBC_AuthLogoutResult();
		
		//実際に使用するOapのバージョンの取得
		Version c_Version = getVersion( "oap_login", c_Ability.internal.oap );
		
		//アプリケーション情報のセット
		c_Request.setApplicationInfo( si_AppId, si_ApplicationManageId );
		
		return new ALBC_AuthLogoutExecute( c_Request, c_Result, c_Version );
	}	
}
