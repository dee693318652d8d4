/*
 * Parses the device's reply into a PrinterEncryptSetting that must first be supplied through
 * setEncryptSetting; analyze writes into that object rather than creating one. analyze first lets
 * the base class parse the SOAP message. It then reads the Type and EncryptionWord children of the
 * first PrinterEncryptionSetting element.
 */
package jp.co.dalvolor.sdk.print.encryptsetting;

import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.PrinterEncryptSetting;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapResultBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.XmlParseHandler;

/**
 * 暗号化設定取得の結果を解析する。
 *
 */
public class GetPrinterEncryptSettingResult extends LibOapResultBase {
    private static final String CLASS_NAME = "GetPrinterEncryptSettingResult";

    private static final String TAG_GET_PRINTER_ENCRYPT_SETTING = "PrinterEncryptionSetting";

    private static final String TAG_TYPE = "Type";

    private static final String TAG_ENCRYPTION_WORD = "EncryptionWord";

    private PrinterEncryptSetting mEncryptSetting = null;

    @Override
    public int analyze(String message) {
        // Returns -5 for a null message or a reply without the setting element, the base parser's
        // code if parsing fails, and 0 otherwise.
        int ret = -5;
        if (message == null) {
            // メッセージがnullの場合は、処理を終了
            return ret;
        }

        ret = super.parseMessage(message);
        if (ret != 0) {
            return ret;
        }
        // パーサを取得（XMLの解析処理はパーサが担当）
        XmlParseHandler parser = super.getParser();

        ret = getEncryptionInfo(parser);
        return ret;
    }

    public PrinterEncryptSetting getResult() {
        return mEncryptSetting;
    }

    public void setEncryptSetting(PrinterEncryptSetting encryptSetting) {
        mEncryptSetting = encryptSetting;
    }

    private int getEncryptionInfo(XmlParseHandler parser) {
        // The result object must already be set, since the fields below are assigned on it
        // directly and would throw NullPointerException otherwise.
        int ret = 0;
        ArrayList<XmlParseHandler.ParseResult> list = this.getElementList(parser, TAG_GET_PRINTER_ENCRYPT_SETTING);
        if (list == null || list.size() == 0) {
            AppLog.debug(CLASS_NAME, "invalid message");
            return -5;
        }

        // Only the first matching element is used, and any further ones are ignored.
        XmlParseHandler.ParseResult encryptSettingTag = list.get(0);
        mEncryptSetting.encryptType = getEncryptSettingType(parser, encryptSettingTag);
        String word = getEncryptionWord(parser, encryptSettingTag);

        // 暗号化パスワードが無い場合は暗号化なしとする
        if (word == null) {
            mEncryptSetting.encryptType = 0;
        }
        mEncryptSetting.encryptWord = word;
        return ret;
    }

    private int getEncryptSettingType(XmlParseHandler parser, XmlParseHandler.ParseResult encryptSettingTag) {
        int ret = 0;
        // A missing Type tag or a null value leaves the type at 0.
        XmlParseHandler.ParseResult type = parser.getTagFromList(encryptSettingTag, TAG_TYPE);
        if (type != null) {
            String val = type.element.tag.value;
            if(val != null){
                ret = convertEncryptSettingType(val);
            }
        }
        return ret;
    }

    private String getEncryptionWord(XmlParseHandler parser, XmlParseHandler.ParseResult encryptSettingTag) {
        String ret = null;
        XmlParseHandler.ParseResult word = parser.getTagFromList(encryptSettingTag, TAG_ENCRYPTION_WORD);
        if (word != null) {
            ret = word.element.tag.value;
        }
        return ret;
    }

    /**
     * Maps exactly UserDefined to 1 and every other value, including a different letter case, to
     * 0.
     */
    private int convertEncryptSettingType(String val) {
        int ret = 0;
        if (val.equals("UserDefined")) {
            ret = 1;
        }
        return ret;
    }
}
