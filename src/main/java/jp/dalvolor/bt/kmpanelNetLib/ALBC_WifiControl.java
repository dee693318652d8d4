/*
 * Switches the device's Wi-Fi connection through the system WifiManager taken from AUIC_AppMng.
 * changeWifiNetwork builds an open, WEP or WPA-PSK WifiConfiguration from type code 0, 1 or 2. It
 * adds that configuration and, if an id comes back, enableWifiNetwork connects once the SSID shows
 * up in scan results. saveCurWifiInfo snapshots the current connection so that setPrevWifiInfo can
 * later reconnect to it if the SSID has since changed. Without an earlier snapshot,
 * setPrevWifiInfo just returns false. The changed flag is only stored and returned here for
 * callers to use.
 */
package jp.dalvolor.bt.kmpanelNetLib;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;

/**
 * Wifi制御クラス
 *
 */
public class ALBC_WifiControl {

    /** WiFiAddNetworkエラー */
    private static final int ALBD_WiFiAddNetworkErr = -1;

    /** wifiManager */
    private WifiManager m_c_WifiManager = null;

    /** WiFi情報 */
    private WifiInfo m_c_PrevWifiInfo = null;

    /** wifiが変更されたか */
    private boolean m_bl_WifiChanged = false;

    /**
     * コンストラクタ
     *
     */
    public ALBC_WifiControl() {
        // Fetched once. Every later call in this class goes through this manager.
        this.m_c_WifiManager = AUIC_AppMng.getWiFiMng();
    }

    //---------------------------------------------------------------------
    // 外部公開メソッド
    //---------------------------------------------------------------------

    /**
     * wifiが変更されているかどうか否かを返す
     *
     * @return wifiが変更されているかどうか
     */
    public boolean getWifiChanged() {
        // Returns only what setWifiChanged last stored. No method here updates it on its own.
        return this.m_bl_WifiChanged;
    }

    /**
     * wifiを変更されているかどうか設定する
     *
     * @param bl_WifiChanged wifiが変更されているかどうか
     */
    public void setWifiChanged(boolean bl_WifiChanged) {
        // Stored for callers and not read anywhere else in this class.
        this.m_bl_WifiChanged = bl_WifiChanged;
    }

    /**
     * 現アクセスポイントの情報を保存する
     */
    public void saveCurWifiInfo() {
        // Keeps the whole connection snapshot, whose network id and SSID setPrevWifiInfo uses
        // later. Each call replaces the previous snapshot.
        this.m_c_PrevWifiInfo = this.m_c_WifiManager.getConnectionInfo();
    }

    /**
     * アクセスポイントのSSIDを返す
     *
     * @return SSID 例：SSID_001
     */
    public String getCurWifiSSID() {
        // getSSID wraps UTF-8 names in double quotes, which are removed here. For example,
        // "\"SSID_001\"" becomes SSID_001 and can then be compared with plain names.
        return this.m_c_WifiManager.getConnectionInfo().getSSID().replace("\"", "");
    }

    /**
     * 現在接続しているアクセスポイントのSSIDと保存しているアクセスポイントのSSIDが異なる場合、保存しているアクセスポイントに戻す
     *
     * @return true : 正常、　false : 異常
     */
    public boolean setPrevWifiInfo() {
        // false covers three cases: no snapshot, already on the saved SSID, and a reconnect that
        // failed.
        boolean bl_Ret = false;

        if (this.m_c_PrevWifiInfo != null) {
            // Reuses the saved network id instead of adding a new configuration.
            int si_PrevNetworkId = this.m_c_PrevWifiInfo.getNetworkId();
            String c_PrevSsId = this.m_c_PrevWifiInfo.getSSID().replace("\"", "");

            // Quotes are stripped on both sides so the comparison below works on plain names.
            String c_CurSsId = m_c_WifiManager.getConnectionInfo().getSSID().replace("\"", "");

            // Reconnects only when the names differ. If they match, nothing is done and false is
            // returned.
            if (!c_PrevSsId.equals(c_CurSsId)) {
                // SSIDに接続する
                bl_Ret = enableWifiNetwork(si_PrevNetworkId, c_PrevSsId);
            }
        }
        return bl_Ret;
    }

    /**
     * SSID変更処理
     * 新規SSIDの場合、設定を追加する
     *
     * @param si_AuthAlgorithmType 認証暗号化タイプの列挙
     * @param c_SsId SSIDの文字列
     * @param c_Password 暗号キー
     *
     * @return true ：ネットワーク変更あり　false：ネットワーク変更なし（変更なしと失敗した場合）
     */
    public boolean changeWifiNetwork(int si_AuthAlgorithmType, String c_SsId, String c_Password) {
        // Starts as false and stays false unless a network was added and enabled.
        boolean bl_Ret = false;
        // Starts at -1, which is also the failure value of addNetwork, so unsupported types skip
        // the connect step.
        int si_NetworkId = ALBD_WiFiAddNetworkErr;

        // 現在接続しているWi-Fiネットワークと同じ場合
        if (c_SsId.equals(getCurWifiSSID())) {
            // Already on that SSID, so no configuration is added and the caller gets false, the
            // same result as a failure.
            return bl_Ret;
        }

        // Type 0 is open, 1 is WEP and 2 is WPA. Type 3 and any other value leave the id at -1.
        switch (si_AuthAlgorithmType) {
            case 0: // 暗号化なし
                // Wifi設定を設定する
                si_NetworkId = setWifiWithNonAuth(c_SsId);
                break;
            case 1: // WEP
                // Wifi設定を設定する
                si_NetworkId = setWifiWithWEP(c_SsId, c_Password);
                break;
            case 2: // WPA
                // Wifi設定を設定する
                si_NetworkId = setWifiWithWPA(c_SsId, c_Password);
                break;
            case 3: // その他
            default:
                break;
        }

        // SSIDによるアクセスポイントへ接続する
        if (ALBD_WiFiAddNetworkErr != si_NetworkId) {
            // Connects only when addNetwork produced an id. The result is whatever
            // enableWifiNetwork reports.
            bl_Ret = enableWifiNetwork(si_NetworkId, c_SsId);
        }

        return bl_Ret;
    }

    //---------------------------------------------------------------------
    // 非公開メソッド
    //---------------------------------------------------------------------

    /**
     * 接続可能なアクセスポイント一覧を検索し、
     * NetworkIDとSSIDで有効化
     *
     * @param si_NetworkId NetworkID
     * @param c_SsId SSID
     */
    private boolean enableWifiNetwork(int si_NetworkId, String c_SsId)
    {
        // startScan only requests a scan. getScanResults returns the latest results already
        // available, which may come from an earlier scan.
        try {

            // アクセスポイントのスキャンを開始する
            this.m_c_WifiManager.startScan();
            // 接続可能なアクセスポイント一覧を取得
            List<ScanResult> c_ScanResultList = this.m_c_WifiManager.getScanResults();

            // 接続可能なアクセスポイント一覧からSSIDが一致するアクセスポイントを検索
            for (ScanResult c_Result : c_ScanResultList) {
                // Quotes are stripped so scan names compare with the unquoted c_SsId.
                String c_ResultSSID = c_Result.SSID.replace("\"", "" );
                if (! c_ResultSSID.equals(c_SsId)) {
                    continue;
                }
                // Only ids of zero or above are enabled; a negative id ends the search with false.
                // Every configured network is first enabled without disconnecting. Then the target
                // is enabled with the others disabled, so the device connects to it.
                if (si_NetworkId >= 0) {
                    // 登録済みのアクセスポイントを他を無効化せずに有効化する
                    List<WifiConfiguration> c_ConfList = m_c_WifiManager.getConfiguredNetworks();
                    for (WifiConfiguration c_Conf : c_ConfList) {
                        this.m_c_WifiManager.enableNetwork(c_Conf.networkId, false);
                    }
                    // アクセスポイントを有効化する
                    return this.m_c_WifiManager.enableNetwork(si_NetworkId, true);
                }
                break;
            }
            // No scan result carried the requested SSID. A null scan list or network list instead
            // lands in the NullPointerException catch, which also returns false.
            return false;
        }
        catch (NullPointerException e) {
            // アクセスポイント情報が取得できない場合
            return false;
        }
    }

    /**
     * WiFi設定(暗号化無し)
     *
     * @param c_SsId SSID
     */
    private int setWifiWithNonAuth(String c_SsId)
    {
        WifiConfiguration c_Config = new WifiConfiguration();
        // WifiConfiguration expects a plain-text SSID wrapped in double quotes, so Office is
        // stored as "\"Office\"".
        c_Config.SSID = "\"" + c_SsId + "\"";

        // WEP無暗号化に設定
        c_Config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        // 許可するプロトコルとしてRSNとWPAの両方を設定
        c_Config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        // With key management NONE, these protocol bits do not add encryption.
        c_Config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        // 許可するアルゴリズムからWEPを除外
        c_Config.allowedAuthAlgorithms.clear();

        // 許可するPairwiseCipherからCCMPとTKIPの両方を設定
        c_Config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        // Cipher bits are set alongside KeyMgmt.NONE. The clear above leaves no authentication
        // algorithm selected.
        c_Config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

        // 許可するGroupCipherに全部を追加
        c_Config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        c_Config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        c_Config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        c_Config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

        // addNetwork returns -1 on failure, which matches ALBD_WiFiAddNetworkErr and makes
        // changeWifiNetwork skip connecting.
        int si_NetworkId = m_c_WifiManager.addNetwork(c_Config);
        // 設定を保存する
        if (si_NetworkId != ALBD_WiFiAddNetworkErr) {
            // Persists the configured network list before the configuration is passed to
            // updateNetwork.
            m_c_WifiManager.saveConfiguration();
            m_c_WifiManager.updateNetwork(c_Config);
        }

        // Returns the new id, or -1.
        return si_NetworkId;
    }

    /**
     * WiFi設定(WEP)
     *
     * @param c_SsId SSID
     * @param c_Password パスワード
     */
    private int setWifiWithWEP(String c_SsId, String c_Password)
    {
        WifiConfiguration c_Config = new WifiConfiguration();

        // SSIDを設定する
        c_Config.SSID = "\"" + c_SsId + "\"";

        // 暗号化手法無しを設定する
        c_Config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);

        // プロトコル (RSN/WPA) を設定する
        c_Config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        // KeyMgmt.NONE together with the WEP key below makes this a static WEP network.
        c_Config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        // 認証アルゴリズム (OPEN/SHARED) を設定する
        c_Config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        // Allows both open-system and shared-key WEP authentication.
        c_Config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);

        // 暗号化方式(ペアワイズ、TKIP/CCMP);
        c_Config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        c_Config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

        // 暗号化方式(グループ、WEP40/WEP104);
        c_Config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        // Enables 40-bit and 104-bit WEP as group ciphers.
        c_Config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);

        // パスワードを設定する
        c_Config.wepKeys[0] = "\"" + c_Password + "\"";
        // Slot 0 holds the quoted password and is also the transmit key. A quoted WEP key is
        // treated as ASCII text rather than hex.
        c_Config.wepTxKeyIndex = 0;

        // Same add and save sequence as the open network. -1 means the system rejected the
        // configuration.
        int si_NetworkId = m_c_WifiManager.addNetwork(c_Config);
        // 設定を保存する
        if (si_NetworkId != ALBD_WiFiAddNetworkErr) {
            m_c_WifiManager.saveConfiguration();
            m_c_WifiManager.updateNetwork(c_Config);
        }

        // Returns the new id, or -1.
        return si_NetworkId;
    }

    /**
     * WiFi設定(WPA)
     *
     * @param c_SsId SSID
     * @param c_Password パスワード
     */
    private int setWifiWithWPA(String c_SsId, String c_Password)
    {
        WifiConfiguration c_Config = new WifiConfiguration();
        c_Config.SSID = "\"" + c_SsId + "\"";

        // 許可するプロトコルとしてRSNとWPAの両方を設定
        c_Config.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        // Allows both WPA and WPA2 (RSN) access points.
        c_Config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);

        // Key制御方式としてWPA-PSKを設定
        c_Config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

        // 許可するPairwiseCipherからCCMPとTKIPの両方を設定
        c_Config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        // Permits both CCMP and TKIP as pairwise ciphers.
        c_Config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);

        // 許可するGroupCipherに全部を追加
        c_Config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP40);
        c_Config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
        c_Config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
        c_Config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

        // パスワードを設定する
        c_Config.preSharedKey = "\"" + c_Password + "\"";

        // The password was quoted into preSharedKey, which marks it as an ASCII passphrase rather
        // than a raw 64-digit hex key.
        int si_NetworkId = m_c_WifiManager.addNetwork(c_Config);
        // 設定を保存する
        if (si_NetworkId != ALBD_WiFiAddNetworkErr) {
            m_c_WifiManager.saveConfiguration();
            m_c_WifiManager.updateNetwork(c_Config);
        }

        // Returns the new id, or -1, for changeWifiNetwork to check before connecting.
        return si_NetworkId;
    }

}
