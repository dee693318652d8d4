/*
 * Builds the SOAP message for AppReqGetDeviceInfoDetail, asking for TCP socket information. Either
 * constructor records the ability and writes the oap_get_device_info_detail version into the
 * shared builder. The three-argument constructor also stores operator details, while the
 * two-argument one records only the address. createRequestMessage then adds envelope, header and
 * body to that builder and returns the resulting text.
 */
package jp.co.dalvolor.sdk.protocol.openapi.tcpinfo;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapRequestBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.XmlBuildHelper;

import org.w3c.dom.Element;

/**
 * GetTcpInfo用Requestクラス
 * 
 *
 */
public class GetTcpInfoRequest extends LibOapRequestBase {

	/**
	 * Soap BodyのRequestItemタグのvalue
	 */
	private static final String REQUESTITEM		= "TcpSocket";

	/**
	 * Soap BodyのRequestItemタグ
	 */
	private static final String TAG_REQUESTITEM = "RequestItem";

	/**
	 * メソッド名
	 */
	static final String OAP_METHOD = "AppReqGetDeviceInfoDetail";

	/**
	 * コンストラクタ
	 * @param addr		対象機器の接続先アドレス
	 * @param ability	GetAbility()で取得した機器情報を格納したAbility
	 * @param operator	取得したOperatorInfo(使用は必須)
	 */
	GetTcpInfoRequest(String addr, OapAbility ability, OperatorInfo operator) {
		XmlBuildHelper builder = super.getMessageBuilder();

		super.setAbility(ability);
		super.setOapVersionToBuilder("oap_get_device_info_detail", builder, ability.internal.oap);
		super.setOperatorInfo(addr, operator);
	}

	/**
	 * コンストラクタ
	 * @param addr		対象機器の接続先アドレス
	 * @param ability	GetAbility()で取得した機器情報を格納したAbility
	 */
	GetTcpInfoRequest(String addr, OapAbility ability) {
		XmlBuildHelper builder = super.getMessageBuilder();

		super.setAbility(ability);
		super.setOapVersionToBuilder("oap_get_device_info_detail", builder, ability.internal.oap);
		// Only the address is set here; setOperatorInfo is not called on this path.
		this.mAddr = addr;
	}

	/**
	 * HTTP通信のPOSTで送信するSoapメッセージを作成する
	 */
	@Override
	public String createRequestMessage() {
		XmlBuildHelper builder = super.getMessageBuilder();

		// The builder from the constructor, already holding the version, is reused here.
		super.createSOAPMessage(builder, OAP_METHOD);
		super.createHeader(builder, null, null);
		createSoapBody(builder);
		return builder.getSOAPMessage();
	}

	/**
	 * Soap BodyへのRequestItemタグ作成<br>
	 * @param builder XML作成用
	 */
	private void createSoapBody(XmlBuildHelper builder) {
		createRequestItemTag(builder);

		// A token takes precedence; the user, password, account and external server fields are
		// used only when it is null.
		if(mToken != null){
			super.createOperatorInfoTag(builder, mToken);
		} else {
			super.createOperatorInfoTag(builder, mUserType, mUserName, mPass, mAccountId, mAccountPass, mExtServerIndex);
		}
	}

	/**
	 * RequestItemタグ作成<br>
	 * GetTcpInfoでは常に共通の同じ値
	 * @param builder XML作成用
	 */
	private void createRequestItemTag(XmlBuildHelper builder) {
		Element body = builder.getBody();
		// RequestItem TcpSocket selects the TCP detail from the same method that
		// GetRawPortInfoRequest calls with RawPort.
		createElementWithValue(body, builder, TAG_REQUESTITEM, REQUESTITEM);
	}

}
