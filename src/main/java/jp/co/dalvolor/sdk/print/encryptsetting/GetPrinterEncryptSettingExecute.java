/*
 * Runs one request for the printer's encryption setting over the OAP connection, either on the
 * caller's thread or asynchronously. start chooses the path: in the synchronous path, execute
 * fills the caller's PrinterEncryptSetting and returns its code. Otherwise run builds its own
 * object and passes it, or null on failure, to the listener. execute checks the connection info,
 * requires SSL, points the result at the target object, sends the SOAP request and lets the result
 * object parse the reply.
 */
package jp.co.dalvolor.sdk.print.encryptsetting;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.Port;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.PrinterEncryptSetting;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapExecuteBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * GetPrinterEncryptSettingExecuteクラス
 *
 */
public class GetPrinterEncryptSettingExecute extends LibOapExecuteBase {
    private static final String CLASS_NAME = "GetPrinterEncryptSettingExecute";

    GetPrinterEncryptSettingRequest mRequest;
    GetPrinterEncryptSettingResult mResult;
    final Context mContext;

    GetPrinterEncryptSettingFunc.OnGetPrinterEncryptSettingListener mListener = null;

    GetPrinterEncryptSettingExecute(Context context, GetPrinterEncryptSettingRequest request,
            GetPrinterEncryptSettingResult result, Version version) {
        super(version);
        mContext = context;
        mRequest = request;
        mResult = result;
    }

    /**
     * Only run reads the listener, so set it before calling start(false, ...).
     */
    void setListener(GetPrinterEncryptSettingFunc.OnGetPrinterEncryptSettingListener listener) {
        mListener = listener;
    }

    /**
     * 接続処理
     *
     * @param isSync
     *            同期実行するか
     * @param ecryptSetting
     *            暗号化パスワード(返却用)
     * @return 同期時は処理結果、非同期時は0
     */
    int start(boolean isSync, PrinterEncryptSetting ecryptSetting){
        // Asynchronous calls always return 0 here, and the outcome arrives only through the
        // listener.
        int ret = 0;
        if(isSync){
            ret = execute(ecryptSetting);
        }else{
            super.start();
        }
        return ret;

    }
    @Override
    public void run() {
        PrinterEncryptSetting encryptSetting = new PrinterEncryptSetting();
        int ret = execute(encryptSetting);
        // Any nonzero code turns into a null callback, including a parse failure after the object
        // was partly filled.
        if(ret != 0 ){
            encryptSetting = null;
        }

        if(mListener != null){
            mListener.onGetPrinterEncryptSetting(encryptSetting);
        }
    }

    /**
     * 接続処理
     *
     * @param encryptSetting
     *            暗号化設定(返却用)
     * @return 正常時0、エラー時は負の値
     */
    private int execute(PrinterEncryptSetting encryptSetting) {
        // Error codes are -1 for missing connection info or a null message, -5 for SSL disabled
        // and -3 for a send failure; otherwise the code comes from analyze.
        int ret = -1;

        // mMfpInfoの妥当性チェック
        if (mMfpInfo.oap == null || mMfpInfo.oap.port == null) {
            return ret;
        }
        // SSLがfalseなら、エラー
        if (!mMfpInfo.oap.port.sslEnable) {
            return -5;
        }

        // Response解析結果の格納先を設定
        mResult.setEncryptSetting(encryptSetting);

        // リクエストメッセージ作成
        String message = mRequest.createRequestMessage();
        if (message == null) {
            // 異常時は、Delete処理を動かしてから終了
            super.deleteOapAuthIfNeeded(mRequest.getAddr());
            return ret;
        }

        // 送信情報設定
        OapAbility ability = mRequest.getAbility();
        String url = mRequest.getAddr();
        Port port = ability.setting.port;
        String action = GetPrinterEncryptSettingRequest.OAP_METHOD;
        // 送信
        ret = super.sendRequest(url, port, message, action);
        if (ret != 0) {
            return -3;
        }
        String res = super.getResponse();
        // 応答には暗号化パスワードが含まれるため内容は出力しない
        AppLog.debug(CLASS_NAME, "Receive Soap Message");

        // 実行結果情報解析
        ret = mResult.analyze(res);
        return ret;
    }
}
