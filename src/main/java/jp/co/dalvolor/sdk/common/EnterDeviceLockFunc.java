package jp.co.dalvolor.sdk.common;

import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.util.OapHelper;
import jp.co.dalvolor.sdk.util.RemoteAddress;

/**
 * 強制ロック開始関連APIを提供するクラスです。
 * 
 */
public class EnterDeviceLockFunc {

    /*---------------constant-------------------*/
    /* OAPバージョン メジャー */
    public static final int OAP_VER_MAJOR = 5;

    /* OAPバージョン マイナー */
    public static final int OAP_VER_MINOR = 0;

    /* OAP APPID */
    public static final int OAP_APP_ID = 0;

    /* OAP APPMANAGEMENTID */
    public static final int OAP_APP_MANAGEMENTID = 0;

    /**
     * 強制ロックを開始する<br>
     * 
     * @param isSSL
     *            SSL通信をするか(この情報はエラー確認には不使用)<br>
     *            true：SSL接続使用(Https) false：SSL接続未使用(Socket)
     * @param remoteAddr
     *            接続先情報<br>
     *            送信先のIP,PORT情報をRemoteAddress型で受け取る
     * @param oInfo
     *            利用者情報<br>
     *            OperatorInfo型で受け取る
     * @param lockType
     *            ロックするパッケージ種別<br>
     *            0：DownloadLock
     * @param pkgFlg
     *            処理対象となるパッケージ種別<br>
     *            0：PACKAGE_NORMAL ：通常<br>
     *            1：PACKAGE_PACKAGE：パッケージ
     * @param timeout
     *            ロックを死活監視するための定期間隔時間<br>
     *            単位:秒<br>
     *            60秒～0秒までの設定を受け取る<br>
     *            60秒～1秒：機器ロックの死活監視の定期間隔時間を指定<br>
     *            0秒：機器ロック死活監視機能を使わない
     * @param cb
     *            コールバック情報
     * @return 機器ロック開始呼出し結果<br>
     *            0：正常<br>
     *            -1：パラメータエラー<br>
     */
    public static int EnterDeviceLock(boolean isSSL, RemoteAddress remoteAddr, OperatorInfo oInfo, int lockType,
            int pkgFlg, int timeout, DeviceCallback cb) {
        // The return value only reports the parameter check. 0 means the task was queued, and the
        // real outcome arrives through cb.
        int result = -1;
        /**
         * check param
         */
        if ((null != remoteAddr) && (null != oInfo)) {
            // A fresh executer is made per call, since an AsyncTask cannot be executed twice.
            EnterDeviceLockExecute executer = new EnterDeviceLockExecute();
            executer.setRemote(remoteAddr.getRemoteHostAddress(), remoteAddr.getPort()).setSSL(isSSL);
            start(executer, oInfo, lockType, pkgFlg, timeout, cb);
            result = 0;
        }

        return result;
    }

    /**
     * 非同期start処理開始<br>
     * 
     * @param executer
     *            実行子<br>
     * @param cb
     *            コールバック情報
     */
    private static void start(EnterDeviceLockExecute executer, OperatorInfo oInfo, int lockType, int pkgFlg,
            int timeout, DeviceCallback cb) {
        /* request生成　*/
        EnterDeviceLockRequest request = new EnterDeviceLockRequest(OAP_VER_MAJOR, OAP_VER_MINOR, OAP_APP_ID,
                OAP_APP_MANAGEMENTID);
        /* 必須情報を設定 */
        request.setParam(oInfo, lockType, pkgFlg, timeout);
        /* response生成　*/
        EnterDeviceLockResult result = new EnterDeviceLockResult();
        /* tcpヘルパ生成　 */
        OapHelper tcphelper = new OapHelper(OAP_VER_MAJOR, OAP_VER_MINOR);
        /* execute 設定 */
        executer.setRequest(request).setResult(result).setCallBack(cb).setTcpHelper(tcphelper).execute();
    }
}
