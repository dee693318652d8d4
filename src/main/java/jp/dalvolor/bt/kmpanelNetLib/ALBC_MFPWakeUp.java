/*
 * Switches the phone's Wi-Fi to a saved network picked by SSID, and sends two kinds of UDP wake-up
 * packets. connectP2p chooses the SSID from the connect mode and hands it to changeAp, which walks
 * the configured networks and asks WifiManager to enable the first one that checkApList accepts.
 * sendWakeUpPacket first broadcasts a magic packet built from a MAC address to the subnet
 * broadcast address derived from DHCP data, then sends a fixed payload to one host. Each send
 * opens and closes its own DatagramSocket, and the class keeps no state beyond constants.
 */
package jp.dalvolor.bt.kmpanelNetLib;

import android.net.DhcpInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.PortUnreachableException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.channels.IllegalBlockingModeException;
import java.util.List;

import jp.dalvolor.bt.kmpanel.log.ALBC_KMPanelLog;

public class ALBC_MFPWakeUp {



    public static final int ALBD_MfpPort = 49815;

    public static final int ALBD_WolPort = 2304;


    public static final int ALBD_WaitFirstNfcConnectTime = 1;

    public static final int ALBD_WaitSecondNfcConnectTime = 20;

    public static final int ALBD_CancelCheckTime = 1000;

    public static final int ALBD_WaitErpConnectTime = 40;

    
    /**
     * Fixed 16-byte payload for sendDeepSleepPacket; this one static array goes into every packet,
     * so changing its contents changes what all later calls send.
     */
    private static final byte[] ALBD_WakeUpPacketData
            = {
               1,2,3,4,5,6,7,0,
               0,1,2,3,4,5,6,7,
               };
    
    
    public ALBC_MFPWakeUp()
    {
    }

    /**
     * Reports Ok only when changeAp enables a network: Normal mode targets c_DeviceSsid and every
     * other mode targets c_ApSsid. A null WifiManager or MFPConnect gives Ng before any Wi-Fi
     * call.
     */
    public ALBC_MFPConnect.ALBE_ConnectSts connectP2p(String c_LastSsid,
                                                                            String c_MainIp,
                                                                            String c_SubIp,
                                                                            String c_ApSsid,
                                                                            String c_DeviceSsid,
                                                                            String c_SubMacAddr,
                                                                            WifiManager c_WifiManager,
                                                                            ALBC_MFPConnect c_MfpConnect,
                                                                            ALBC_MFPConnect.ALBE_ConnectMode e_ConnectMode)
    {
        ALBC_MFPConnect.ALBE_ConnectSts e_ConnectSts = ALBC_MFPConnect.ALBE_ConnectSts.ALBE_ConnectStsNg;


        if (null == c_WifiManager) {
            return e_ConnectSts;
        }
        else if (null == c_MfpConnect) {
            return e_ConnectSts;
        }

        if(e_ConnectMode == ALBC_MFPConnect.ALBE_ConnectMode.ALBE_ConnectModeNormal){
            if (!changeAp(c_DeviceSsid, ALBE_ConnectApMode.ALBE_ConnectApModeSpecifySsid, c_WifiManager)) {
                return e_ConnectSts;
            }
        }
        else{
            if(!changeAp(c_ApSsid, ALBE_ConnectApMode.ALBE_ConnectApModeSpecifySsid, c_WifiManager)) {
                return e_ConnectSts;
            }
        }

        e_ConnectSts = ALBC_MFPConnect.ALBE_ConnectSts.ALBE_ConnectStsOk;

        return e_ConnectSts;
    }

    /**
     * Returns true at the first accepted network that enableNetwork takes; returns false for a
     * null manager, a null or empty configured list, no accepted entry, or when every accepted
     * entry's enable call fails, since a refused enable just moves on to the next entry.
     */
    private boolean changeAp(String c_Ssid, ALBE_ConnectApMode c_Mode, WifiManager c_WifiManager)
    {
        boolean b_Ret = false;
        boolean b_WifiListCheck = false;

        if (c_WifiManager == null) {
            return b_Ret;
        }
        // Configured SSIDs are stored wrapped in double quotes, so Office is compared as "Office".
        String c_TempSsid = "\"" + c_Ssid + "\"";
        List<WifiConfiguration> c_WifiCfgList = c_WifiManager.getConfiguredNetworks();
        if (c_WifiCfgList == null) {
            return b_Ret;
        }
        else {

            int si_ListCnt = 0;
            while (si_ListCnt < c_WifiCfgList.size()){

                b_WifiListCheck = c_WifiCfgList.get(si_ListCnt).SSID.equals(c_TempSsid);

                if(checkApList(c_Mode, b_WifiListCheck)) {


                    // Passing true asks the platform to disable the other configured networks so
                    // that this one is joined.
                    boolean b_EnableNetwork = c_WifiManager.enableNetwork(
                                                        c_WifiCfgList.get(si_ListCnt).networkId, true);
                    if (b_EnableNetwork){
                        b_Ret = true;
                        break;
                    } else{
                        b_Ret = false;
                    }
                }
                ++si_ListCnt;
            }
            return b_Ret;
        }
    }

    /**
     * Accepts an entry when SpecifySsid meets a matching SSID or NotSpecifySsid meets a differing
     * one, so the latter mode tries each other network in list order; the remaining two
     * combinations give false.
     */
    private boolean checkApList(ALBE_ConnectApMode c_Mode, boolean b_WifiListCheck)
    {
        boolean b_WifiListCheckRet = false;

        if ((c_Mode == ALBE_ConnectApMode.ALBE_ConnectApModeSpecifySsid) && (b_WifiListCheck)) {
            b_WifiListCheckRet = true;
        }
        else if ((c_Mode == ALBE_ConnectApMode.ALBE_ConnectApModeNotSpecifySsid) && (!b_WifiListCheck)) {
            b_WifiListCheckRet = true;
        }

        return b_WifiListCheckRet;
    }



    /**
     * Results of both sends are ignored, and the unicast packet goes out even if the broadcast
     * failed.
     */
    public void sendWakeUpPacket(String c_DeepSleepIp,
                                                 String c_ErpIp,
                                                 String c_SubMacAddr,
                                                 WifiManager c_WifiManager)
    {
        sendErpPacket(c_ErpIp, c_SubMacAddr, c_WifiManager);

        sendDeepSleepPacket(c_DeepSleepIp);
    }

    /**
     * Resolves c_Ip, a literal address or host name, and sends the fixed payload to ALBD_MfpPort;
     * returns true only when send throws nothing, and each failure stage logs its own close tag.
     */
    private boolean sendDeepSleepPacket(String c_Ip)
    {
        boolean b_Ret = false;

        InetAddress c_ServerAddr = null;
        try {
            c_ServerAddr = InetAddress.getByName(c_Ip);
        } catch (UnknownHostException e) {
            ALBC_KMPanelLog.outputLog("KMPanel", "ALBC_MFPWakeUp.sendDeepSleepPacket close1 [" + e.getMessage() + "]");
            return b_Ret;
        }

        DatagramPacket c_UdpPacket = new DatagramPacket(ALBD_WakeUpPacketData, ALBD_WakeUpPacketData.length,
                                                        c_ServerAddr, ALBD_MfpPort);

        DatagramSocket c_UdpSocket = null;
        try {
            c_UdpSocket = new DatagramSocket();
        } catch (SocketException e) {
            ALBC_KMPanelLog.outputLog("KMPanel", "ALBC_MFPWakeUp.sendDeepSleepPacket close2 [" + e.getMessage() + "]");
            return b_Ret;
        } catch (SecurityException e) {
            ALBC_KMPanelLog.outputLog("KMPanel", "ALBC_MFPWakeUp.sendDeepSleepPacket close3 [" + e.getMessage() + "]");
            return b_Ret;
        }

        // The failure kind is recorded instead of returning from the catch blocks so that the
        // socket is closed once below on every send outcome; PortUnreachableException must precede
        // IOException, which it extends.
        ALBE_ErrFlag ub_ErrFlag = ALBE_ErrFlag.ALBE_ErrFlagNone;
        String c_ErrMsg = null;
        try {
            c_UdpSocket.send(c_UdpPacket);
        } catch (PortUnreachableException e) {
            ub_ErrFlag = ALBE_ErrFlag.ALBE_ErrFlagPortUnreachable;
            c_ErrMsg = e.getMessage();
        } catch (IOException e) {
            ub_ErrFlag = ALBE_ErrFlag.ALBE_ErrFlagIo;
            c_ErrMsg = e.getMessage();
        } catch (SecurityException e) {
            ub_ErrFlag = ALBE_ErrFlag.ALBE_ErrFlagSecurity;
            c_ErrMsg = e.getMessage();
        } catch (IllegalBlockingModeException e) {
            ub_ErrFlag = ALBE_ErrFlag.ALBE_ErrFlagIllegalBlockingMode;
            c_ErrMsg = e.getMessage();
        }

        c_UdpSocket.close();

        if (ub_ErrFlag != ALBE_ErrFlag.ALBE_ErrFlagNone) {
            ALBC_KMPanelLog.outputLog("KMPanel", "ALBC_MFPWakeUp.sendDeepSleepPacket close4  [" + c_ErrMsg + "]");
        }else {
            b_Ret = true;
        }

        return b_Ret;
    }

    /**
     * Broadcasts the magic packet for c_SubMacAddr to ALBD_WolPort on the current subnet; false
     * when the MAC does not parse, the address does not resolve, the socket cannot open or send
     * throws.
     */
    public boolean sendErpPacket(String c_Ip, String c_SubMacAddr, WifiManager c_WifiManager)
    {
        boolean b_Ret = false;

        byte[] sb_PacketData = createErpPacket(c_SubMacAddr);

        if (sb_PacketData != null) {

            String s_BroadAddress = createBroadAddress(c_WifiManager);

            InetAddress c_ServerAddr = null;
            try {
                c_ServerAddr = InetAddress.getByName(s_BroadAddress);
            } catch (UnknownHostException e) {
                ALBC_KMPanelLog.outputLog("KMPanel", "MFPNet.connect close [" + e.getMessage() + "]");
                return b_Ret;
            }

            DatagramPacket packet = new DatagramPacket(sb_PacketData,sb_PacketData.length, c_ServerAddr, ALBD_WolPort);
            DatagramSocket socket = null;
            try {
                socket = new DatagramSocket();
            } catch (SocketException e1) {
                e1.printStackTrace();
                return b_Ret;
            }
            try {
                socket.send(packet);
            } catch (Exception e) {
                e.printStackTrace();
                socket.close();
                return b_Ret;
            }
            socket.close();

            b_Ret = true;
        }

        return b_Ret;
    }

    // Wake-on-LAN magic packet: six 0xFF bytes followed by the MAC address repeated 16 times.
    public byte[] createErpPacket(String c_MAC) {

            // 6 bytes of 0xFF plus 16 copies of a 6-byte MAC give 6 + 96 = 102 bytes.
            byte[] sb_magicPacket = new byte[102];
        try {

            String[] sc_MacSplit = c_MAC.split(":");

            byte[] sb_macByte = new byte[6];

            // With fewer than six colon-separated parts the remaining MAC bytes stay 0.
            for (int i = 0; i < sc_MacSplit.length; i++) {
                sb_macByte[i] = (byte) Integer.parseInt(sc_MacSplit[i], 16);
            }
            for (int i = 0; i < 6; i++) {
                sb_magicPacket[i] = (byte) 0xff;
            }

            for (int i = 0; i < 16; i++) {
                for (int j = 0; j < 6; j++) {
                    // Copy i starts at offset 6 + 6i, so the first copy fills 6 to 11 and the
                    // sixteenth fills 96 to 101, the last byte.
                    sb_magicPacket[i * 6 + 6 + j] = sb_macByte[j];
                }
            }
        } catch (NumberFormatException e) {
            // A part that is not hex gives null, which sendErpPacket treats as failure.
            sb_magicPacket = null;
        }

        return sb_magicPacket;
    }

    // DhcpInfo holds addresses with the first octet in the lowest byte.
    public String createBroadAddress(WifiManager c_WifiManager)
    {
        DhcpInfo c_DhcpInfo = c_WifiManager.getDhcpInfo();
        String s_NetMask = String.valueOf(c_DhcpInfo.netmask);
        String s_IpAddress = String.valueOf(c_DhcpInfo.ipAddress);

        StringBuffer sb_BroadAddress = new StringBuffer();

        int i_TmpAddress = (Integer.parseInt(s_NetMask) & Integer.parseInt(s_IpAddress));
        int i_TmpNetMask = Integer.parseInt(s_NetMask);
        for (byte ip_cnt = 0; ip_cnt < 3; ip_cnt++) {
            sb_BroadAddress.append(((~i_TmpNetMask | i_TmpAddress) >> (ip_cnt * 8) & 0xFF) + ".");
        }
        // Last octet comes from the top byte; the 0xFF mask drops the sign bits that >> copies in.
        sb_BroadAddress.append(((~i_TmpNetMask | i_TmpAddress) >> 24) & 0xFF);

        return sb_BroadAddress.toString();
    }

    /**
     * Which exception stopped the send in sendDeepSleepPacket; None means the packet went out.
     */
    enum ALBE_ErrFlag {
        ALBE_ErrFlagPortUnreachable,
        ALBE_ErrFlagIo,
        ALBE_ErrFlagSecurity,
        ALBE_ErrFlagIllegalBlockingMode,
        ALBE_ErrFlagNone
    }
    enum ALBE_ConnectApMode
    {
        ALBE_ConnectApModeSpecifySsid,
        ALBE_ConnectApModeNotSpecifySsid,
    }


}
