package jp.co.dalvolor.sdk.protocol.openapi.auth;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapRequestBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.XmlBuildHelper;

/**
 * クラス説明<br>
 * 認証情報リクエスト
 * 
 */
public class GetAuthKeyRequest extends LibOapRequestBase {

	// OAPメッセージの種類
	static final String OAP_METHOD = "AppReqLogin";	
		
	/**
	 * コンストラクタ
	 * 
	 * @param	addr	MFPアドレス
	 * @param	ability	機能情報
	 * @param	info	オペレータ情報
	 */
	GetAuthKeyRequest(String addr, OapAbility ability, OperatorInfo info) {
		super();
		
		// ビルダーの取得
		XmlBuildHelper builder = super.getMessageBuilder();
		// OAPのバージョンをセット
		super.setOapVersionToBuilder("oap_login", builder, ability.internal.oap);

		// 機能のセット
		super.setAbility(ability);
		
		// オペレータのセット
		super.setOperatorInfo(addr, info);
	}

	/**
	 * リクエストメッセージの作成アクセサー
	 * 
	 * @return メッセージ
	 */
	@Override
	public String createRequestMessage() {

		// ビルダー取得
		XmlBuildHelper builder = super.getMessageBuilder();

		// SOAP作成
		super.createSOAPMessage(builder, OAP_METHOD);

		// ヘッダー作成
		super.createHeader(builder, mUserName, mPass);
		
		// ボディ作成
		createSoapBody(builder);
		
		return builder.getSOAPMessage();
	}

	/**
	 * ボディ作成<br>
	 * 
	 * @param builder ビルダーインスタンス
	 */
	private void createSoapBody(XmlBuildHelper builder) {
		// オペレータ情報を作成する
		super.createOperatorInfoTag(builder, mUserType, mUserName, mPass, mAccountId, mAccountPass, mExtServerIndex);
	}
}
