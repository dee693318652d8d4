/*
 * Public entry points for the custom login key request, in a blocking form that returns the key
 * and a listener form that returns a status code. Both check their inputs first. Then getExecutor
 * puts a request, an empty result and the protocol version into one GetCustomAuthKeyExecute, which
 * is started once.
 */
package jp.co.dalvolor.sdk.protocol.openapi.customauth;

import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.auth.GetAuthKeyFunc;
import jp.co.dalvolor.sdk.protocol.openapi.base.LibOapFuncBase;
import jp.co.dalvolor.sdk.util.AppLog;

public class GetCustomAuthKeyFunc extends LibOapFuncBase {

    private final static String CLASS_NAME = "GetCustomAuthKeyFunc";

    /**
     * Returns null both on invalid parameters and on any failure inside the request, so callers
     * cannot tell the two apart.
     */
    public static String getCustomAuthKey(String addr, OapAbility ability, CustomizedLoginInfo loginInfo, int appId, int appMgrId) {
        AppLog.debug(CLASS_NAME, "getCustomAuthKey(Synch)");

        String authKey = null;
        if (addr != null && chkParam(ability) && loginInfo != null) {
            GetCustomAuthKeyExecute exe = getExecutor(addr, ability, loginInfo, appId, appMgrId);
            authKey = exe.start(true);
        } else {
            AppLog.debug(CLASS_NAME, "param Error");
        }
        return authKey;
    }

    /**
     * Returns -1 when a parameter is null or ability fails chkParam. A return of 0 only means the
     * request was started; the key arrives later through listener.
     */
    public static int getCustomAuthKey(String addr, OapAbility ability, CustomizedLoginInfo loginInfo, int appId, int appMgrId, GetAuthKeyFunc.onGetAuthKeyListener listener) {
        AppLog.debug(CLASS_NAME, "getCustomAuthKey(ASynch)");

        int ret = 0;
        if (addr != null && chkParam(ability) && loginInfo != null && listener != null) {
            GetCustomAuthKeyExecute exe = getExecutor(addr, ability, loginInfo, appId, appMgrId);
            exe.setListener(listener);
            exe.start(false);
        } else {
            AppLog.debug(CLASS_NAME, "param Error");
            ret = -1;
        }
        return ret;
    }

    private static GetCustomAuthKeyExecute getExecutor(String addr, OapAbility ability, CustomizedLoginInfo loginInfo, int appId, int appMgrId) {
        GetCustomAuthKeyRequest req = new GetCustomAuthKeyRequest(addr, ability);
        GetCustomAuthKeyResult res = new GetCustomAuthKeyResult();
        // The version is picked by the name oap_login from the ability's internal oap data, the
        // same name and data the request constructor uses.
        Version ver = getVersion("oap_login", ability.internal.oap);

        req.setCustomizedLoginParam(loginInfo);
        req.setApplicationInfo(appId, appMgrId);
        return new GetCustomAuthKeyExecute(req, res, ver);
    }

}
