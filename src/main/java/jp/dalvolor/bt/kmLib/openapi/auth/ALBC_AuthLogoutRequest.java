/*
 * Builds the SOAP logout request. The constructor records the OAP version, ability and operator
 * details on the base builder and copies the operator's auth key. createRequestMessage later
 * writes the envelope for the AppReqLogout method, a header with the user name and password, and a
 * body holding one OperatorInfo element.
 */
package jp.dalvolor.bt.kmLib.openapi.auth;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapRequestBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.XmlBuildHelper;

import org.w3c.dom.Element;

public class ALBC_AuthLogoutRequest extends LibOapRequestBase {
	static final String OAP_METHOD = "AppReqLogout";
	private String m_c_AuthKey = null;

    ALBC_AuthLogoutRequest(String c_Ipaddr, OapAbility c_Ability, OperatorInfo c_Operator) {
        XmlBuildHelper c_Builder = super.getMessageBuilder();

        // OAPバージョンのセット
        super.setOapVersionToBuilder("oap_login", c_Builder, c_Ability.internal.oap );

        // OAP能力のセット
        super.setAbility( c_Ability );

        // 操作者情報&アドレスをセット
        super.setOperatorInfo( c_Ipaddr, c_Operator );
        
        // Copied at construction, so a later reassignment of the operator's mAuthKey does not
        // reach the message.
        m_c_AuthKey = c_Operator.mAuthKey;
    }
    
	//--------------------------------------------------------------------
    //                     リクエストメッセージ生成
    //--------------------------------------------------------------------
    @Override
    public String createRequestMessage() {
        // メッセージのインスタンス取得
        XmlBuildHelper c_Builder = super.getMessageBuilder();

        // SOAPメッセージ / ヘッダ設定
        super.createSOAPMessage( c_Builder, OAP_METHOD );
        super.createHeader( c_Builder, mUserName, mPass );

        // SOAPボディ部の作成
        createSoapBody( c_Builder );

        // リクエストメッセージを取得
        return c_Builder.getSOAPMessage();
    }

    /**
     * SOAPボディ部の作成
     */
    private void createSoapBody( XmlBuildHelper c_Builder ) {

        //////////// createOperatorInfoTag ///////////
        createOperatorInfoTag( c_Builder,
                mUserType,
                mUserName,
                mPass,
                mAccountId,
                mAccountPass,
                mExtServerIndex);

        return;
    }

    /**
     * Operatorinfoタグの生成
     */
    @Override
    protected void createOperatorInfoTag( XmlBuildHelper c_Builder,
            String c_UserType, String c_UserName, String c_Password,
            String c_AccountId, String c_AccountPass, String c_ServerIndex ) {

    	Element c_Body = c_Builder.getBody();

        Element c_Elem = createElementWithValue( c_Body, c_Builder, "OperatorInfo", null );
        // UserName and Password are written only inside this branch, so with a null or empty
        // UserType they are dropped even when set; for example, UserType "" with UserName "u"
        // yields no UserName element.
        if( c_UserType != null && !c_UserType.equals("") ){
        	this.createElementWithValue( c_Elem, c_Builder, "UserType", c_UserType );

            	if( c_UserName != null ){
            		this.createElementWithValue( c_Elem, c_Builder, "UserName", c_UserName );
            	}
            	if( c_Password != null ){
                	this.createElementWithValue( c_Elem, c_Builder, "Password", c_Password );
            	}
        }
        // Account and server fields do not depend on UserType; the account id and password go out
        // under the TrackName and TrackPassword tags, and an empty server index is treated like
        // null.
        if( c_AccountId != null ){
            this.createElementWithValue( c_Elem, c_Builder, "TrackName", c_AccountId );
        }
        if( c_AccountPass != null ){
            this.createElementWithValue( c_Elem, c_Builder, "TrackPassword", c_AccountPass );
        }
        if( c_ServerIndex != null && !c_ServerIndex.equals("") ){
            this.createElementWithValue( c_Elem, c_Builder, "ServerIndex", c_ServerIndex );
        }
        // The auth key copied in the constructor is appended last, and only when present.
        if( m_c_AuthKey != null ){
            this.createElementWithValue( c_Elem, c_Builder, "AuthKey", m_c_AuthKey );
        }
    }
}
