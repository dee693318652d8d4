/*
 * Builds the SOAP message that asks the device for its printer encryption setting as a driver
 * user. The constructor takes the operator credentials and the OAP ability from the device info.
 * createRequestMessage then writes the version, the envelope, a header with user name and
 * password, and a body that holds only operator info.
 */
package jp.co.dalvolor.sdk.print.encryptsetting;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapRequestBase;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.XmlBuildHelper;

/**
 * 暗号化設定取得のXML作成クラス
 *
 */
public class GetPrinterEncryptSettingRequest extends LibOapRequestBase {
    static final String OAP_METHOD = "AppReqGetPrinterEncryptionSettingForDriver";

    final MfpInfo mMfpInfo;

    private Context mContext;

    GetPrinterEncryptSettingRequest(Context context, MfpInfo mMfpInfo) {
        this.mMfpInfo = mMfpInfo;

        mContext = context;
        // The operator info depends on the device's authType and is registered together with its
        // IP address.
        OperatorInfo operator = mMfpInfo.getOperatorInfo(mContext, mMfpInfo.authType);
        super.setOperatorInfo(mMfpInfo.ipAddr, operator);
        super.setAbility(mMfpInfo.getOapAbility());
    }

    /**
     * メッセージの作成
     *
     * @return メッセージ
     */
    @Override
    public String createRequestMessage() {
        XmlBuildHelper builder = getMessageBuilder();
        setOapVersionToBuilder("oap_printer_encrypt_setting", builder, mMfpInfo.oap.version);
        super.createSOAPMessage(builder, OAP_METHOD);
        super.createHeader(builder, mUserName, mPass);
        createSoapBody(builder);
        return builder.getSOAPMessage();
    }

    private void createSoapBody(XmlBuildHelper builder) {
        super.createOperatorInfoTagForDriverUser(builder);
    }
}
