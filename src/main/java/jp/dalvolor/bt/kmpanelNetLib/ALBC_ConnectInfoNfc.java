/*
 * Plain holder for one set of NFC connection details with a use flag; callers fill and read the
 * public fields directly.
 */
package jp.dalvolor.bt.kmpanelNetLib;

/**
 * NFC接続情報
 * 
 *
 */
public class ALBC_ConnectInfoNfc {

    /** モード */
    public byte m_sb_Mode;
    /** MainIP */
    public String m_c_MainIp;
    /** SubIP */
    public String m_c_SubIp;
    /** DeviceSSID */
    public String m_c_DeviceSsId;
    /** APSSID */
    public String m_c_ApSsid;
    /** SubMACアドレス */
    public String m_c_SubMacAddr;
    /** パスワード */
    public String m_c_Password;
    /** 認証 */
    public int m_si_AuthAlgorithm;

    /** 使用フラグ */
    public boolean bl_Use;

    /**
     * コンストラクタ
     */
    public ALBC_ConnectInfoNfc() {
        // Every field starts at zero, null or false, the same as Java's defaults.
        m_sb_Mode = 0;
        m_c_MainIp = null;
        m_c_SubIp = null;
        m_c_DeviceSsId = null;
        m_c_ApSsid = null;
        m_c_SubMacAddr = null;
        m_c_Password = null;
        m_si_AuthAlgorithm = 0;

        bl_Use = false;
    }
}
