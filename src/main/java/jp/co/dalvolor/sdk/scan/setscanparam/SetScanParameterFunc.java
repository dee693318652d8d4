/*
 * Entry points for setting scan parameters on a device. Both setScanParameter overloads pick a
 * request mode from the device type and protocol version. They build a Request and a Result set to
 * that same mode and run them through an Execute, either synchronously or with a listener.
 * getOutputFileFormat uses the same mode lookup to predict which file format the device will
 * output for the requested compression.
 */
package jp.co.dalvolor.sdk.scan.setscanparam;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.scan.TcpSocketIfScanRequestBase;
import jp.co.dalvolor.sdk.scan.scan.MfpScanRequest;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.MfpBasicProfile;
import jp.co.dalvolor.sdk.util.VersionChecker;

public class SetScanParameterFunc extends LibTcpFuncBase {
    private static final String CLASS_NAME = "SetScanParameterFunc";

    public static final int REQUEST_MODE_SCAN_INVALID = -1;
    public static final int REQUEST_MODE_SCAN_PARAMETER = 0;
    public static final int REQUEST_MODE_SCAN_PARAMETER2 = 1;
    public static final int REQUEST_MODE_SCAN_PARAMETER3 = 2;
    public static final int REQUEST_MODE_SCAN_PARAMETER_POD = 3;
    public static final int REQUEST_MODE_SCAN_PARAMETER2_POD = 4;

    private static final int JPEG  = 0;
    private static final int PDF = 1;
    private static final int COMPACT_PDF = 2;

    /**
     * Rows are indexed by JPEG, PDF and COMPACT_PDF, and columns by request mode 0–4. Only column
     * 2 (PARAMETER3) keeps 0x83 or 0x84, which matches the Request sending compression 0x81 for
     * PDF values in every other mode.
     */
    private static final int [][]OUTPUT_FILE_FORMAT = {
            {   // JPEG
                0x81,   0x81,   0x81,   0x81,   0x81,
            },
            {   // PDF
                0x81,   0x81,   0x83,   0x81,   0x81,
            },
            {   // COMPACT PDF
                0x81,   0x81,   0x84,   0x81,   0x81,
            }
    };

    //@formatter:off
    public interface OnSetScanParameterListener {
        void onSetScanParameter(int result);
    }

    /** スキャン のパラメータ情報をセットする関数(同期). */
    public static int setScanParameter(MfpInfo mfpInfo, TcpSocketIfScanRequestBase scanParam) {
        boolean isSync = true;
        int result;
        AppLog.debug(CLASS_NAME, "setScanParameter(synch)");

        // Nulls return -1 before any connection is attempted. scanParam must be an MfpScanRequest,
        // or the cast below throws ClassCastException.
        if (mfpInfo == null || scanParam == null) {
            AppLog.debug(CLASS_NAME, "param error");
            return -1;
        }
        result = getExecutor(mfpInfo, (MfpScanRequest) scanParam).start(isSync);

        return result;
    }

    /** スキャン のパラメータ情報をセットする関数(非同期). */
    public static int setScanParameter(MfpInfo mfpInfo, TcpSocketIfScanRequestBase scanParam,
            OnSetScanParameterListener listener) {
        int result;
        AppLog.debug(CLASS_NAME, "setScanParameter(Asynch)");

        if (mfpInfo == null || scanParam == null || listener == null) {
            AppLog.debug(CLASS_NAME, "param error");
            return -1;
        }

        SetScanParameterExecute exe = getExecutor(mfpInfo, (MfpScanRequest) scanParam);
        exe.setListener(listener);
        // This returns 0 immediately, and the outcome arrives later through
        // listener.onSetScanParameter.
        result = exe.start(false);

        return result;
    }

    /** パラメータ情報から出力ファイル形式を取得する */
    public static int getOutputFileFormat(MfpInfo info, TcpSocketIfScanRequestBase base) {
        int format;
        MfpScanRequest param = (MfpScanRequest)base;
        int request_format = param.getCompression();
        // Example: compression 0x84 selects the COMPACT_PDF row, which gives 0x84 with mode 2 and
        // 0x81 with any other mode. Values other than 0x83 and 0x84 fall to the JPEG row.
        if(request_format == 0x83) {
            request_format = PDF;
        } else if (request_format == 0x84) {
            request_format = COMPACT_PDF;
        } else {
            request_format = JPEG;
        }
        // info must be non-null, because the mode lookup reads its productId.
        int mode = getSetScanParameterMode(info);
        format = OUTPUT_FILE_FORMAT[request_format][mode];

        AppLog.debug(CLASS_NAME,"Output File Format From Mfp = " + format);
        AppLog.debug(CLASS_NAME,"( PDF = 131 JPEG : 129)");
        return format;
    }

    /* ---------------------------------------------------------------------*/
    /* Execute                                                             */
    /* ---------------------------------------------------------------------*/
    private static SetScanParameterExecute getExecutor(MfpInfo mfpInfo, MfpScanRequest scanParam) {
        // Request and result get the same mode, so the command built and the reply string looked
        // for belong to one protocol variant.
        int mode = getSetScanParameterMode(mfpInfo);

        SetScanParameterRequest request = new SetScanParameterRequest();
        request.setScanRequest(scanParam);
        request.setRequestMode(mode);

        SetScanParameterResult result = new SetScanParameterResult();
        result.setMode(mode);

        SetScanParameterExecute exe= new SetScanParameterExecute(request, result);
        exe.setMfpInfo(mfpInfo);

        return exe;
    }

    /**
     * Device type 2 gives POD, and type 1 stays at the base mode. Any other type gets PARAMETER3
     * when the check for "set_scan_parameter3" returns anything but -1. Failing that, it gets
     * PARAMETER2 when the check for "set_scan_parameter2" returns exactly 0, and otherwise the
     * base mode. This method does not return PARAMETER2_POD or INVALID.
     */
    public static int getSetScanParameterMode(MfpInfo mfpInfo) {
        int ret = SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER;

        int type = MfpBasicProfile.getDeviceType(mfpInfo.productId);

        if (type == 2) {
            ret = SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER_POD;
        } else if (type != 1) {
            if (checkVersion(mfpInfo, "set_scan_parameter3") != -1) {
                ret = SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER3;
            } else if (checkVersion(mfpInfo, "set_scan_parameter2") == 0) {
                ret = SetScanParameterFunc.REQUEST_MODE_SCAN_PARAMETER2;
            }
        }
        return ret;
    }

    /**
     * A fresh Version is passed on each call, and VersionChecker does the comparison against
     * mfpInfo.tcp.version.
     */
    private static int checkVersion(MfpInfo mfpInfo, String method) {
        Version ver = new Version();
        return VersionChecker.Checker.checkVersion(method, mfpInfo.tcp.version, ver);
    }

    //@formatter:on
}
