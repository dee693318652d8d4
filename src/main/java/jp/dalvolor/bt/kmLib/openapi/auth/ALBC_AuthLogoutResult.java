/*
 * Parses the logout reply: analyze runs the base class's common response parsing and, on success,
 * pulls out the AuthKey value, which getResult then returns.
 */
package jp.dalvolor.bt.kmLib.openapi.auth;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapResultBase;
import jp.co.dalvolor.sdk.util.XmlParseHandler;

public class ALBC_AuthLogoutResult extends LibOapResultBase {
	private String m_c_AuthKey = null;
	private static final String TAG_AUTHKEY = "AuthKey";
	
 	/**
     * 解析
     * @param c_Msg 受信メッセージ
     * @return 結果コード
     */
    @Override
    public int analyze( String c_Msg ){
        int si_Ret = LibOapFuncBase.ERROR;
        
        // 引数チェック
        if( c_Msg == null ){
        	return si_Ret;
        }
        
    	//共通レスポンスパラメータ解析
    	si_Ret = super.parseMessage( c_Msg );
           
    	// A zero result from the common parse becomes ERROR when the reply yields no AuthKey
    	// value, so a zero return means a key is stored.
    	if( si_Ret == 0 ){
    		//パーサ取得
    		XmlParseHandler c_Parser = super.getParser(); 
    		//認証キー解析
    		m_c_AuthKey = getAuthKey( c_Parser );
    		if( m_c_AuthKey == null )
    			si_Ret = LibOapFuncBase.ERROR;
    	}
    	
        return si_Ret;
    	
    }
    
    /**
     * 認証KEY用データを取得
     * @return 認証KEY
     */
    public String getResult(){
    	return m_c_AuthKey;
    }

    //AuthKey取得
    private String getAuthKey( XmlParseHandler c_Parser ){
    	ArrayList<XmlParseHandler.ParseResult> c_List = super.getElementList( c_Parser, TAG_AUTHKEY );
    	
        if( c_List == null ||  c_List.size() == 0 ){
            return null;
        }
            
    	// Only the first AuthKey element is used; any further ones are ignored.
    	return c_List.get( 0 ).element.tag.value;
    }
}
