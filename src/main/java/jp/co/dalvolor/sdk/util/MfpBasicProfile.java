package jp.co.dalvolor.sdk.util;

import java.util.HashMap;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.MfpProfileParam;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.scan.setscanparam.SetScanParameterFunc;

public class MfpBasicProfile
{

    public static final int  SMALL   = 1;
    public static final int  PP      = 2;
    public static final int  PRINTER = 3;
    public static final int  LARGE   = 0;
    public static final int  UNKNOWN = 4;

    public static final String UNSUPPORTED_DEVICE_NAME = "unsupported";

    /**
     * These flags are plain true and false aliases used as defaults and table values.
     */
    public static final boolean OAP_AVALABLE    = true;
    public static final boolean OAP_DISABLE     = false;
    public static final boolean TCP_AVALABLE    = true;
    public static final boolean TCP_DISABLE     = false;
    public static final boolean SCAN_AVALABLE   = true;
    public static final boolean SCAN_DISABLE    = false;

    public static final boolean USER_AUTH_AVALABLE      = true;
    public static final boolean USER_AUTH_DISABLE       = false;
    public static final boolean ACCOUNT_AUTH_AVALABLE   = true;
    public static final boolean ACCOUNT_AUTH_DISABLE    = false;
    public static final boolean EXT_SERVER_AUTH_AVALABLE    = true;
    public static final boolean EXT_SERVER_AUTH_DISABLE     = false;

    private static final String MAP_KEY_WILDCARD = "*";
    private static final String MAP_KEY_SEPARATOR = ".";
    private static final String MAP_KEY_SPLIT_SEPARATOR = "\\.";
    private static final int DEFAULT_ID_LENGTH  = 13;

    public  static final int SPECIAL_ID_LENGTH  = 15;
    private static final int OID_OPTION_CTRL_CODE       = 14;
    public  static final int EXT_ID_LENGTH  = 14;

    public static final String DEVICE_NAME_SEPARATOR = "_";
    
    private static HashMap<String, DeviceInfo> sDeviceMap = new HashMap<String, DeviceInfo>();

    /***
     * get Device Map
     * 
     * @return Device Map HashMap MFP information
     */
    public static HashMap<String, DeviceInfo> getDeviceMap()
    {
        // This returns the live shared map, so entries put into it are what every lookup here
        // reads.
        return sDeviceMap;
    }
    
    public static MfpProfileParam getMfpProfileParam(String productId)
    {
        // For an unknown product the caller gets the parameter object with its constructor
        // defaults.
        MfpProfileParam ret = new MfpProfileParam();
        DeviceInfo info = getDeviceInfoByProductId(productId);
        if(info != null)
        {
            ret.hasOap = info.hasOap;
            ret.hasTcp = info.hasTcp;
            ret.hasScan = info.hasScan;
            ret.isSupportedUserAuth = info.userAuth;
            ret.isSupportedAccountAuth = info.accountAuth;
            ret.isSupportedExtServAuth = info.extServerAuth;
            ret.isSupport = info.isSupport;
        }

        return ret;
    }

    /***
     * get Device Type
     * 
     * @param productId productId
     * @return device type LARGE SMALL PP PRINTER UNKNOWN
     */
    public static int getDeviceType(String productId)
    {
        int ret = UNKNOWN;
        DeviceInfo info = getDeviceInfoByProductId(productId);
        if (info != null)
        {
            ret = info.type;
        }
        return ret;
    }
    
    public static boolean isSupportMfp(String productId )
    {
        boolean ret = false;
        DeviceInfo info = getDeviceInfoByProductId(productId);
        if(info != null)
        {
            ret = info.isSupport;
        }
        return ret;
    }

    /***
     * get Device Name
     * 
     * @param productId productId
     * @return device name
     */
    public static String getDeviceeName(String productId)
    {
        // For an unknown product the name is "unsupported", the same value getProhibitFile
        // returns.
        String ret = UNSUPPORTED_DEVICE_NAME;
        DeviceInfo info = getDeviceInfoByProductId(productId);
        if(info != null)
        {
            ret = info.deviceCode;
        }
        
        return ret;
    }
    
    /***
     * has scan function
     * 
     * @param productId productId
     * @return result true: have scan function false: no scan function
     */
    public static boolean hasScan(String productId)
    {
        // An unknown product is assumed to have scan, and the same holds for open API and TCP
        // below. Device type, support and names default the other way.
        boolean ret = SCAN_AVALABLE;
        DeviceInfo info = getDeviceInfoByProductId(productId);
        if(info != null)
        {
            ret = info.hasScan;
        }
        return ret;
    }

    /***
     * has open api function
     * 
     * @param productId productId
     * @return result true: have open api function  false: no open api function
     */
    public static boolean hasOpenApi(String productId)
    {
        boolean ret = OAP_AVALABLE;
        DeviceInfo info = getDeviceInfoByProductId(productId);
        if(info != null)
        {
            ret = info.hasOap;
        }
        return ret;
    }
    
    /***
     * has socket tcp connection function
     * 
     * @param productId productId
     * @return result true: has the function false: no the function
     */
    public static boolean hasTcpSocketIf(String productId)
    {
        boolean ret = TCP_AVALABLE;
        DeviceInfo info = getDeviceInfoByProductId(productId);
        if(info != null)
        {
            ret = info.hasTcp;
        }
        return ret;
    }
    
    private static DeviceInfo getDeviceInfoByProductId( String productId )
    {
        DeviceInfo info = null;
        String key;

        // A null product id matches nothing, so every public getter falls back to its default.
        if( productId != null )
        {
            // Lookup order matters: the 15-part key with its 14th part wildcarded is tried first,
            // then the 13-part key, then the 14-part key, and the first hit wins. For
            // "a.b.c.d.e.f.g.h.i.j.k.l.m.n.o.p" the keys are "a.b.c.d.e.f.g.h.i.j.k.l.m.*.o",
            // "a.b.c.d.e.f.g.h.i.j.k.l.m" and "a.b.c.d.e.f.g.h.i.j.k.l.m.n".
            key = getMapKey( productId,SPECIAL_ID_LENGTH );
            if( sDeviceMap.containsKey( key ) )
            {
                info = sDeviceMap.get(key);
            }
            else
            {
                key = getMapKey( productId );
                if( sDeviceMap.containsKey( key ) )
                {
                    info = sDeviceMap.get(key);
                }
                else
                {
                    key = getMapKey( productId, OID_OPTION_CTRL_CODE );
                    if( sDeviceMap.containsKey( key ))
                    {
                        info = sDeviceMap.get(key);
                    }
                }
            }
        }

        return info;
    }

    public static String getMapKey(String productId)
    {
        return getMapKey(productId, DEFAULT_ID_LENGTH );
    }

    /**
     * productId must not be null here, or split throws a NullPointerException.
     */
    public static String getMapKey(String productId, int size)
    {
        // The dot is escaped because split takes a regular expression. Trailing empty parts are
        // dropped, so "a.b." gives two parts.
        String[] splits = productId.split(MAP_KEY_SPLIT_SEPARATOR);
        // The key keeps at most size parts. An id with fewer parts is used whole, so a short id
        // can produce the same key for every size.
        int maxId = size <= splits.length ? size : splits.length;

        // The wildcard is only applied when exactly 15 parts are kept, and it replaces index 13,
        // the 14th part. Only the local split array is changed.
        if( SPECIAL_ID_LENGTH == maxId )
        {
             splits[DEFAULT_ID_LENGTH] = MAP_KEY_WILDCARD;
        }

        StringBuilder sb = new StringBuilder();
        for (int idPos = 0; idPos < maxId; idPos++)
        {
            sb.append(splits[idPos]);
            if (idPos != (maxId - 1))
            {
                sb.append(MAP_KEY_SEPARATOR);
            }
        }
        return sb.toString();
    }
    
    // true; available, false: unavailable
    public static boolean isExtendedPDFScanSupported(MfpInfo mfpInfo)
    {
        boolean ret = false;
        Version tcpVer = mfpInfo.getTcpVersion();
        // Both a TCP version and set-scan-parameter mode 2 are required. mfpInfo must not be null.
        if(tcpVer != null && SetScanParameterFunc.getSetScanParameterMode(mfpInfo) == 2)
        {
            ret = true;
        }
        return ret;
    }  

    /***
     * get Prohibit file
     * 
     * @param productId productId
     * @return 
     *   matching product id: prohibit file
     *   no matching product id: "unsupported"
     */
    public static String getProhibitFile(String productId)
    {
        String ret = UNSUPPORTED_DEVICE_NAME;
        DeviceInfo info = getDeviceInfoByProductId(productId);
        if(info != null)
        {
            ret = info.prohibitFile;
        }
        
        return ret;
    }
    
    
    /***
     * MFP Information Data class
     *
     */
    public static class DeviceInfo
    {
        /** with OpenAPI function or not true:with false:without */
        public boolean  hasOap;
        /** with TcpSocketIf function or not true:with false:without  */
        public boolean  hasTcp;
        /** type (0: LARGE 1: SMALL  2: PP 3: PRINTER)  */
        public int      type;    
        /** true the device is supported else not */
        public boolean  isSupport;
        /** true the device support scan else not */
        public boolean  hasScan; 
        /** device name */
        public String  deviceCode;
        /** true the device support user auth else not */ 
        public boolean  userAuth;
        /** true the device support account auth */ 
        public boolean  accountAuth;
        /** true the device support ext auth */ 
        public boolean  extServerAuth;
        /** prohibit file unsupported: not found file other: file name */
        public String   prohibitFile; 
    }
}
