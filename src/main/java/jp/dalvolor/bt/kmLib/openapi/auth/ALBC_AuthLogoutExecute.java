/*
 * Runs one logout exchange. execute builds the request message from the request object, sends it
 * to the device address and to the port taken from the ability settings, and lets the result
 * object parse the reply into an auth key. start(true) runs this on the calling thread and returns
 * the key. start(false) hands off to the base class start and returns null, and run then reports
 * the key to the listener if one was set.
 */
package jp.dalvolor.bt.kmLib.openapi.auth;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class ALBC_AuthLogoutExecute extends LibOapExecuteBase {
	private static final String CLASS_NAME = "ALBC_AuthLogoutExecute";
	ALBC_AuthLogoutRequest m_c_Request;
	ALBC_AuthLogoutResult m_c_Result;
	ALBC_AuthLogoutFunc.onAuthLogoutListener m_c_Listener = null;
	
	protected ALBC_AuthLogoutExecute( Version c_OapVersion ){
		super( c_OapVersion );
		return;
	}
	
	ALBC_AuthLogoutExecute( ALBC_AuthLogoutRequest c_Request, ALBC_AuthLogoutResult c_Result, Version c_OapVersion ){
		this( c_OapVersion );
		m_c_Request = c_Request;
		m_c_Result = c_Result;
		return;
	}
	
	void setListener( ALBC_AuthLogoutFunc.onAuthLogoutListener c_Listener ){
		m_c_Listener = c_Listener;
	}
	
	String start( boolean bl_IsSynch ){
		String c_AuthKey = null;
		if( bl_IsSynch ){
			c_AuthKey = execute();
		}else{
			super.start();
		}
		return c_AuthKey;
	}
	
    @Override
    public void run() {
        String c_AuthKey = execute();
        if( m_c_Listener != null ){
        	m_c_Listener.onGetAuthKey( c_AuthKey );
        }
        return;
    }
    
    private String execute(){
    	// リクエスト生成
        String c_AuthKey = null;
        String c_Req = m_c_Request.createRequestMessage();
        if( c_Req == null ){
        	return c_AuthKey;
        }

		// ログアウト要求
        OapAbility c_Ability = m_c_Request.getAbility();
		// Zero means the send succeeded; any other code skips parsing, so, like a null request
		// message, it makes the method return null.
		int si_Ret = sendRequest( m_c_Request.getAddr(), c_Ability.setting.port, c_Req, ALBC_AuthLogoutRequest.OAP_METHOD );
		if( si_Ret == 0 ){
			// 受信メッセージの解析
			String c_Resp = super.getResponse();
            AppLog.debug(CLASS_NAME, "Receive Soap Message");
            
			if( m_c_Result.analyze( c_Resp ) == 0 ){
				c_AuthKey = m_c_Result.getResult();
			}
		}
		
		return c_AuthKey;
    }
}
