/*
 * Public entry points for reading a device's printer encryption setting. Both overloads reject
 * null arguments with -1. They then use getExecutor to wire a request, an empty result and the OAP
 * version into an executor that carries the device info. The first overload runs it synchronously
 * and fills the caller's object, and the second registers a listener and starts it asynchronously.
 */
package jp.co.dalvolor.sdk.print.encryptsetting;

import android.content.Context;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.PrinterEncryptSetting;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

/**
 * デバイスから暗号化設定の取得を行う。
 *
 */
public class GetPrinterEncryptSettingFunc extends LibOapFuncBase {
    private static final String CLASS_NAME = "GetAuthKeyFunc";

    /**
     * デバイスから暗号化設定の取得を同期で行う。
     *
     * @param encryptSetting
     *            暗号化設定情報(返却用)
     * @return 正常終了(0)、実行中のエラー
     */
    public static int getPrinterEncryptSetting(Context context, MfpInfo mfpInfo, int appId,
            int appMgrId, PrinterEncryptSetting encryptSetting) {
        int ret = -1;
        if (context == null || mfpInfo == null || encryptSetting == null) {
            // パラメータ例外
            AppLog.debug(CLASS_NAME, "param error");
            return ret;
        }
        // Returns 0 with encryptSetting filled, or a negative code from the executor, such as -5
        // when SSL is off.
        ret = getExecutor(context, mfpInfo, appId, appMgrId).start(true, encryptSetting);
        return ret;
    }

    /**
     * デバイスから暗号化設定の取得を行う.
     *
     * @param listener
     *            暗号化設定情報取得のレスポンスリスナ
     * @return 正常終了(0)、実行中のエラー
     */
    public static int getPrinterEncryptSetting(Context context, MfpInfo mfpInfo, int appId,
            int appMgrId, OnGetPrinterEncryptSettingListener listener) {
        int ret = -1;
        if (context == null || mfpInfo == null || listener == null) {
            // パラメータ例外
            AppLog.debug(CLASS_NAME, "param error");
            return ret;
        }
        GetPrinterEncryptSettingExecute exe = getExecutor(context, mfpInfo, appId, appMgrId);
        exe.setListener(listener);
        // Returns 0 once started, and the result, or null on failure, arrives through the
        // listener.
        ret = exe.start(false, null);
        return ret;
    }

    private static GetPrinterEncryptSettingExecute getExecutor(Context context, MfpInfo mfpInfo,
            int appId, int appMgrId) {
        GetPrinterEncryptSettingRequest request = new GetPrinterEncryptSettingRequest(context,
                mfpInfo);
        GetPrinterEncryptSettingResult result = new GetPrinterEncryptSettingResult();
        // Uses the same version key that the request writes into its message builder.
        Version version = getVersion("oap_printer_encrypt_setting", mfpInfo.getOapAbility().internal.oap);

        request.setApplicationInfo(appId, appMgrId);

        GetPrinterEncryptSettingExecute exe = new GetPrinterEncryptSettingExecute(context, request,
                result, version);
        // execute reads this device info for its port and SSL checks, so it must be set before
        // start.
        exe.setMfpInfo(mfpInfo);
        return exe;
    }

    public interface OnGetPrinterEncryptSettingListener {
        void onGetPrinterEncryptSetting(PrinterEncryptSetting encryptSetting);
    }
}
