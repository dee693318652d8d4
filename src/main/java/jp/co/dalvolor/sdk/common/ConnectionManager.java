package jp.co.dalvolor.sdk.common;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.ProtocolVersion;
import jp.co.dalvolor.sdk.protocol.openapi.auth.GetAuthKeyFunc;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.protocol.openapi.customauth.GetCustomAuthKeyFunc;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.RemoteAddress;
import jp.co.dalvolor.sdk.util.TcpHelper;

/**
 * The class that manages the connection of the MFP device. <br>
 *
 */
public class ConnectionManager {

    /** TCP Socket */
    public static class TcpSocket {
        /**
         * Set by connectTcp only after the socket has been created.
         */
        public boolean isSsl = false;

        public Socket socket = null;

    }

    /** PJL Socket */
    public static class PjlSocket {
        /**
         * Null until connectPjl assigns a new Socket.
         */
        public Socket socket = null;

        /**
         * The last raw port connectPjl tried; -1 before any attempt.
         */
        public int port = -1;

    }

    /** TRUE means, Using SSL of TCP. */
    public static final boolean SSL = true;

    /** TRUE means, NOT using SSL of TCP. */
    public static final boolean NON_SSL = false;

    /** application ID (TCP) */
    private static final int APP_ID = 0;

    /** Application Manager ID */
    private static final int APP_MGR_ID = 0;

    /** Timeout for connection(miliseconds). */
    private static final int CONNECTION_TIMEOUT = 3000;

    /** Class name */
    private static String CLASS_NAME = "ConnectionManager";

    /**
     * One cached TCP socket per device IP address string. Adding a new one for the same address
     * closes the old one first.
     */
    private HashMap<String, TcpSocket> tcpCache;

    /**
     * One OAP auth key per device IP. connectOap writes it and deleteOapAuth removes it.
     */
    private HashMap<String, String> oapCache;

    /**
     * One cached PJL socket per device IP address string.
     */
    private HashMap<String, PjlSocket> pjlCache;

    /** Singleton instance */
    private static ConnectionManager mMyself = null;

    /**
     * Created on the first call and reused afterwards, so all callers share the same three caches.
     */
    public static ConnectionManager getInstance() {
        if (null == mMyself) {
            mMyself = new ConnectionManager();
        }
        return mMyself;
    }

    private ConnectionManager() {
        tcpCache = new HashMap<String, TcpSocket>();
        oapCache = new HashMap<String, String>();
        pjlCache = new HashMap<String, PjlSocket>();
    }

    /**
     * Acquire cache TCP socket by using a device IP address.
     *
     * @param ipAdr
     *            The target MFP device IP address
     * @return TCP Socket or null.
     */
    public TcpSocket getTcpSocket(String ipAdr) {
        TcpSocket ret = null;
        // A null address or an address with no entry gives null.
        if (ipAdr != null && tcpCache.containsKey(ipAdr)) {
            ret = tcpCache.get(ipAdr);
            // A cached socket that reports not connected is closed and removed from the cache.
            // Null is then returned, the same as for an unknown address.
            if (ret.socket.isConnected() == false) {
                closeTcpSocket(ipAdr, ret);
                ret = null;
            }
        }
        return ret;
    }

    /**
     * Acquire cache PJL socket by using a device IP address.
     *
     * @param ipAdr
     *            The target MFP device IP address
     * @return PJL Socket or null.
     */
    public PjlSocket getPJLSocket(String ipAdr) {
        PjlSocket ret = null;
        // A null address or an address with no entry gives null.
        if (ipAdr != null && pjlCache.containsKey(ipAdr)) {
            PjlSocket soc = pjlCache.get(ipAdr);
            if (soc.socket.isConnected() == false) {
                closePjlSocket(ipAdr, soc);
                soc = null;
            }
            ret = soc;
        }
        return ret;
    }

    /**
     * Close TCP socket.
     *
     * @param ipAdr
     * @param soc
     */
    public void closeTcpSocket(String ipAdr, TcpSocket soc) {
        // Does nothing unless soc is non-null and the address is cached. The entry is removed
        // before closing, so it is gone even if close throws.
        if (soc != null && tcpCache.containsKey(ipAdr)) {
            tcpCache.remove(ipAdr);
            try {
                if (soc.socket != null) {
                    AppLog.debug(CLASS_NAME, "### close Tcp socket("
                            + soc.socket.getInetAddress() + ")");
                } else {
                    AppLog
                            .debug(CLASS_NAME,
                                    "### close Tcp socket(socket is null)");
                }
                soc.socket.close();
            } catch (IOException e) {
                // A failed close is only printed; the cache entry has already been removed.
                e.printStackTrace();
            }
        }
    }

    /**
     * Close PJL socket.
     *
     * @param ipAdr
     * @param soc
     */
    public void closePjlSocket(String ipAdr, PjlSocket soc) {
        // Does nothing unless soc is non-null and the address is cached. The entry is removed
        // before the close is tried.
        if (soc != null && pjlCache.containsKey(ipAdr)) {
            pjlCache.remove(ipAdr);

            try {
                soc.socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Delete authentication information of device IP device.
     *
     * @param ipAdr
     *            device IP Address
     */
    public void deleteOapAuth(String ipAdr) {
        // Only the local cache entry is dropped; nothing is sent to the device.
        if (oapCache.containsKey(ipAdr) == true) {
            oapCache.remove(ipAdr);
        }
    }

    /**
     * Acquire cache OAP authentication information by using Device IP Address.
     *
     * @param ipAdr
     *            The target MFP device IP address
     * @return OAP authentication information (authKey) or null.
     */
    public String getOapAuth(String ipAdr) {
        String ret = null;
        // connectOap is the only method that fills this cache.
        if (ipAdr != null && oapCache.containsKey(ipAdr)) {
            ret = oapCache.get(ipAdr);
        }
        return ret;
    }

    /**
     * Connect to OAP. MFP authentication information is cached.
     *
     * @param context
     *            context information
     * @param info
     *            MfpInfo
     * @return TRUE means finishing normally, FALSE means disregarding.
     */
    public boolean connectOap(Context context, MfpInfo info) {
        // Returns false for null info or when no key is issued, and the cache is then left
        // unchanged.
        boolean ret = false;
        // 1.Access MFP to acquire Auth key if info is not null.
        if (info != null) {
            // Acquire information of available OAP
            OapAbility ability = info.getOapAbility();
            String authKey = null;
            // Auth type 6 is the customization authentication.
            if (info.authType == MfpInfo.AUTHENTICATION_CUSTOMIZED) {
                // Issue an authentication key of customization authentication
                // authentication to the MFP body.
                authKey = GetCustomAuthKeyFunc.getCustomAuthKey(info.ipAddr,
                        ability, info.customizedLogin, APP_MGR_ID,
                        ConnectionManager.APP_ID);
            } else {
                // Create information of the operator.
                OperatorInfo operator = info.getOperatorInfo(context,
                        info.authType);
                // Issue an authentication key to the MFP body.
                authKey = GetAuthKeyFunc.getAuthKey(info.ipAddr, ability,
                        operator, APP_MGR_ID, ConnectionManager.APP_ID);
            }

            // Only a non-null key is cached, and it replaces any earlier key for the same address.
            if (authKey != null) {
                // 2.Register information of the authentication key to the local
                // Cash, when an authentication key is acquired.
                addOapCache(info.ipAddr, authKey);
                ret = true;
            }
        }
        return ret;
    }

    /**
     * Connect to TCP SSL.
     *
     * @param info
     *            MfpInfo class
     * @param isSsl
     *            SSL(TRUE)
     * @return TRUE means finishing normally, FALSE means disregarding.
     */
    public boolean connectTcp(MfpInfo info, boolean isSsl) {
        boolean ret = false;
        // 1. Verify the instance
        if (info == null) {
            ret = false;
        } else {
            ProtocolVersion tcp = info.tcp;
            int port = -1;
            // The port comes from the device-reported ProtocolVersion: port.ssl for SSL,
            // port.nonSsl otherwise.
            if (isSsl == SSL) {
                port = tcp.port.ssl;
            } else {
                port = tcp.port.nonSsl;
            }
            RemoteAddress remote = null;
            try {
                remote = new RemoteAddress(info.ipAddr, port);
                remote.setTcpPort(tcp.port.nonSsl, tcp.port.ssl);
            } catch (UnknownHostException e1) {
                // An address that cannot be resolved ends here with false, and nothing is cached.
                e1.printStackTrace();
                return false;
            }
            InetSocketAddress adr = remote.getSocketAddress(1, isSsl);
            // For SSL, the private hostName field of the resolved InetAddress is written by
            // reflection. It uses info.hostName, or "anonymous" when that is empty. Any failure,
            // including an InetAddress with no such field, is only logged and the connection still
            // goes ahead.
            if (isSsl) {
                try {
                    // Set the hostName field of the destination InetAddress
                    // used for the SSL connection.
                    String hostName = "anonymous";
                    if (!TextUtils.isEmpty(info.hostName)) {
                        hostName = info.hostName;
                    }
                    Class<InetAddress> clazz = InetAddress.class;
                    Field field = clazz.getDeclaredField("hostName");
                    field.setAccessible(true);
                    AppLog.debug(CLASS_NAME, "hostName is " + hostName);
                    field.set(adr.getAddress(), hostName);
                } catch (Exception e) {
                    AppLog.error(CLASS_NAME,
                            "Acquisition of hostName field went wrong.");
                }
            }
            TcpHelper helper = new TcpHelper();
            // The helper takes the application ID from info before it creates the socket.
            helper.setApplicationId(info);
            // Create Ssl Socket.
            TcpSocket tcpSoc = new TcpSocket();
            try {
                // On success the socket is cached under info.ipAddr, which closes and replaces any
                // earlier one. An IOException leaves the cache untouched, and the method returns
                // false.
                tcpSoc.socket = helper.createSocket(isSsl, adr);
                AppLog.debug(CLASS_NAME, "OwnPort = "
                        + tcpSoc.socket.getLocalPort());
                tcpSoc.isSsl = isSsl;
                addTcpCache(info.ipAddr, tcpSoc);
                ret = true;
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return ret;
    }

    /**
     * Connect to the first enabled raw port and cache the socket.
     * Return FALSE, if failed the connection
     *
     * @param mfpInfo
     *            MfpInfo class
     * @return TRUE means finishing normally, FALSE means disregarding.
     */
    public boolean connectPjl(MfpInfo mfpInfo) {
        boolean ret = false;
        // Verify the instance
        if (mfpInfo == null) {
            ret = false;
        } else {

            ArrayList<OapRawPortInfo> rawPortList = mfpInfo.rawPortList;
            // A null or empty raw port list returns false without opening anything.
            if (rawPortList == null || rawPortList.size() == 0) {
                ret = false;
            } else {
                PjlSocket soc = new PjlSocket();
                soc.socket = new Socket();

                try {
                    // Disabled ports are skipped. The first port that connects is cached and ends
                    // the loop. Any IOException from connect, including a timeout after
                    // CONNECTION_TIMEOUT (3000 ms), leaves the whole loop with false.
                    for (OapRawPortInfo port : mfpInfo.rawPortList) {
                        // Verify the enabled ports.
                        if (port.isEnabled == false) {
                            continue;
                        }
                        soc.port = port.portNo;
                        // Create socket connection.
                        InetSocketAddress adr = new InetSocketAddress(
                                mfpInfo.ipAddr, soc.port);
                        // Timeout reserved for Socket connection(miliseconds).
                        soc.socket.connect(adr, CONNECTION_TIMEOUT);
                        if (soc.socket.isConnected() == false) {
                            continue;
                        }
                        // Register the connected port as the cache.
                        addPjlCache(mfpInfo.ipAddr, soc);
                        ret = true;
                        break;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        }
        return ret;
    }

    /**
     * Add PJL socket to the local cache.
     *
     * @param ipAddr
     * @param soc
     */
    private void addPjlCache(String ipAddr, PjlSocket soc) {
        // A null address is ignored. Any existing entry for the address is looked up, closed and
        // removed before the new socket is stored.
        if (ipAddr != null) {
            if (pjlCache.containsKey(ipAddr)) {
                PjlSocket tmp = getPJLSocket(ipAddr);
                closePjlSocket(ipAddr, tmp);
                pjlCache.remove(ipAddr);
            }
            pjlCache.put(ipAddr, soc);
        }
    }

    /**
     * Add TCP socket to the local cache.
     *
     * @param ipAddr
     * @param soc
     */
    private void addTcpCache(String ipAddr, TcpSocket soc) {
        // A null address is ignored. Any existing entry for the address is looked up, closed and
        // removed before the new socket is stored.
        if (ipAddr != null) {
            if (tcpCache.containsKey(ipAddr)) {
                TcpSocket tmp = getTcpSocket(ipAddr);
                closeTcpSocket(ipAddr, tmp);
                tcpCache.remove(ipAddr);
            }
            tcpCache.put(ipAddr, soc);
        }
    }

    /**
     * Add information related to information on authentication key to the local
     * cache.
     *
     * @param ipAddr
     *            The authentication target of MFP. It takes IP Address.
     * @param authKey
     *            authentication key
     */
    private void addOapCache(String ipAddr, String authKey) {
        // A null address is ignored; the new key replaces any earlier one for the address.
        if (ipAddr != null) {
            if (oapCache.containsKey(ipAddr)) {
                oapCache.remove(ipAddr);
            }
            oapCache.put(ipAddr, authKey);
        }
    }

}
