/*
 * Public entry points for asking a device its print and scan status. The blocking form fills a
 * caller-supplied DeviceStatus; the listener form returns immediately. Both validate their
 * arguments and return -1 on failure, then build a fresh request, result and executor per call.
 * The request mode depends on the device: type 2 devices whose TCP version passes the check for
 * inquire_device_status2 get the POD mode, and all others get the plain mode.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.inquiredevicestatus;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.base.LibTcpFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.MfpBasicProfile;
import jp.co.dalvolor.sdk.util.VersionChecker;

public class InquireDeviceStatusFunc extends LibTcpFuncBase {

    private static final String CLASS_NAME = "InquirePaperInAdfFunc";

    public static final int REQUEST_MODE_INQUIRE_DEVSTATUS_INVALID = -1;

    public static final int REQUEST_MODE_INQUIRE_DEVSTATUS = 0;

    public static final int REQUEST_MODE_INQUIRE_DEVSTATUS_POD = 1;

    public interface OnGetDeviceStatusListener {
        public void onGetAdfDeviceStatus(DeviceStatus devStatus);
    }

    /**
     * Blocking form: returns the executor's code, 0 when the reply was parsed into devStatus, or a
     * negative error code.
     */
    public static int getDeviceStatus(MfpInfo mfpInfo, DeviceStatus devStatus) {

        int ret;

        if (devStatus == null || !chkParam(mfpInfo)) {
            AppLog.debug(CLASS_NAME, "param Error");
            ret = -1;
        } else {
            InquierDeviceStatusExecute exe = getExecute(mfpInfo);
            ret = exe.start(true, devStatus);
        }
        return ret;
    }

    public static int getDeviceStatus(MfpInfo mfpInfo,
            OnGetDeviceStatusListener listener) {

        int ret = 0;
        // A return of 0 means only that the inquiry was started; later failures arrive as a null
        // DeviceStatus in the listener.
        if (!chkParam(mfpInfo) || listener == null) {
            AppLog.debug(CLASS_NAME, "param Error");
            ret = -1;
        } else {
            InquierDeviceStatusExecute exe = getExecute(mfpInfo);
            exe.setListener(listener);
            exe.start(false, null);
        }
        return ret;
    }

    /**
     * Sets up one executor: the request mode comes from the device profile, the result object
     * starts empty, and the connection details come from info.
     */
    private static InquierDeviceStatusExecute getExecute(MfpInfo info) {

        int deviceParameter = getInquireDeviceStatusParameterMode(info);

        InquireDeviceStatusRequest request = new InquireDeviceStatusRequest();
        request.setMode(deviceParameter);
        InquireDeviceStatusResult result = new InquireDeviceStatusResult();

        InquierDeviceStatusExecute exe = new InquierDeviceStatusExecute(
                request, result);
        exe.setMfpInfo(info);
        return exe;
    }

    /**
     * <pre>
     * [Function]
     * To obtain the InquireDevStat parameters. 
     * </pre>
     * 
     * @param info
     *            mfpInfo
     * @return If version check OK, mode is Pod. If version NG, mode is NotPod.
     */

    private static int getInquireDeviceStatusParameterMode(MfpInfo info) {

        int result = REQUEST_MODE_INQUIRE_DEVSTATUS;

        // Only device type 2 is version-checked; every other type keeps mode 0 without a version
        // lookup.
        int deviceType = MfpBasicProfile.getDeviceType(info.productId);
        if (deviceType == 2) {
            int versionCheckCode = checkVersion(info,
                    "inquire_device_status2");

            if (versionCheckCode == 0) {
                result = REQUEST_MODE_INQUIRE_DEVSTATUS_POD;
            }

        }

        return result;
    }

    private static int checkVersion(MfpInfo mfpInfo, String method) {

        Version ver = new Version();

        // Checks the device's TCP version against the named feature; the caller treats 0 as
        // supported.
        int result = VersionChecker.Checker.checkVersion(method,
                mfpInfo.tcp.version, ver);

        return result;
    }

}
