/*
 * Read-only view over one MibInfo that exposes its device name, IP address and system object ID,
 * read from the wrapped object on each call.
 */
package jp.dalvolor.bt.kmLib.search;

import jp.dalvolor.bt.kmLib.search.mibLib.MibInfo;

public class ALBC_DeviceInfo {
    private MibInfo m_c_MibInfo = null;

    public ALBC_DeviceInfo(MibInfo c_MibInfo) {
        m_c_MibInfo = c_MibInfo;
    }

    public String getDeviceName() {
        return m_c_MibInfo.deviceName;
    }

    public String getIpAddress() {
        return m_c_MibInfo.ipAddr;
    }

    public String getSysObjectID() {
        return m_c_MibInfo.sysObjectID;
    }
}
