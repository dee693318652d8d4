/*
 * Owns one setting, connection, network, event-send, Wi-Fi control and option-info object each,
 * created together in the constructor and handed out by getters so every caller shares the same
 * instances. init calls init on the network and event-send objects. release calls release on the
 * network and option-info objects and clears those references along with the setting, connection
 * and Wi-Fi control ones, after which their getters return null.
 */
package jp.dalvolor.bt.kmpanelNetLib;





public class ALBC_NLMng {

    private ALBC_SettingInfo m_c_SettingInfo = null;

    private ALBC_ConnectInfo m_c_ConnectInfo = null;

    private ALBC_MFPNet m_c_MfpNet = null;

    private ALBC_EventSend m_c_EventSend = null;

    private ALBC_WifiControl m_c_WifiControl = null;

    private ALBC_MfpOptInfo m_c_MfpOptInfo = null;

    public ALBC_NLMng()
    {
        m_c_SettingInfo = new ALBC_SettingInfo();
        m_c_ConnectInfo = new ALBC_ConnectInfo();
        m_c_MfpNet = new ALBC_MFPNet();
        m_c_EventSend = new ALBC_EventSend();
        m_c_WifiControl = new ALBC_WifiControl();
        m_c_MfpOptInfo = new ALBC_MfpOptInfo();
    }


    public ALBC_SettingInfo getSettingInfo()
    {
        return m_c_SettingInfo;
    }
    public ALBC_ConnectInfo getConnectInfo()
    {
        return m_c_ConnectInfo;
    }

    public ALBC_MFPNet getMFPNet()
    {
        return m_c_MfpNet;
    }

    public ALBC_EventSend getEventSend()
    {
        return m_c_EventSend;
    }

    public ALBC_WifiControl getWifiControl()
    {
        return m_c_WifiControl;
    }
    public ALBC_MfpOptInfo getMfpOptInfo()
    {
        return m_c_MfpOptInfo;
    }

    public void release()
    {
        m_c_ConnectInfo = null;
        m_c_SettingInfo = null;
        m_c_MfpNet.release();
        m_c_MfpNet = null;
        m_c_WifiControl = null;
        m_c_MfpOptInfo.release();
        m_c_MfpOptInfo = null;
    }

    public void init()
    {
        m_c_MfpNet.init();
        m_c_EventSend.init();
    }

}
