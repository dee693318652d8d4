/*
 * Maps a tag identifier string to a connect-mode byte by a linear search of a fixed table, and
 * caches the last identifier and its mode so that repeated lookups skip the search. getConnectMode
 * reads and writes that shared pair under one lock. isSupportId treats any mode other than -1 as
 * supported.
 */
package jp.dalvolor.bt.kmLib.nfc;

public class ALBC_NfcTagInfoRa
{
    /**
     * Constructor
     */
    private ALBC_NfcTagInfoRa()
    {
    }

    /**
     * Get connect mode
     * @param c_Id        [in]Tag identify
     * @return connect mode byte
     */
    public static byte  getConnectMode(String c_Id)
    {
        synchronized (m_c_GetLock)
        {
            // A repeat of the last identifier returns the cached mode without scanning. For
            // example, two calls with "RA01" scan once and both return 1. A null c_Id fails this
            // test and then throws a NullPointerException at c_Id.equals below.
            if (!( m_c_LastId.equals(c_Id) ))
            {
                // Resetting first makes an identifier missing from the table cache -1, instead of
                // keeping the previous identifier's mode.
                m_sb_LastConnectMode = RA_CONNECT_MODE_UNKNOWN;

                for (ALBC_ConnectModeTable c_ConnectModeTable : m_c_ConnectModeTable)
                {
                    if ( c_Id.equals( c_ConnectModeTable.m_c_Id ) )
                    {
                        // ID found
                        m_sb_LastConnectMode = c_ConnectModeTable.m_sb_ConnectMode;
                        break;
                    }
                }
                // Cache the result for this ID, including an unknown one
                m_c_LastId = c_Id;
            }

            return m_sb_LastConnectMode;
        }
    }

    /**
     * Support id check
     * @param c_Id        [in]Tag identify
     * @return check result. boolean
     * @retval  true    support
     * @retval  false   not support
     */
    public static boolean   isSupportId(String c_Id)
    {
        return (getConnectMode(c_Id) != RA_CONNECT_MODE_UNKNOWN);
    }


    private static final String  ALBD_NdefIdRA = "RA00";
    private static final String  ALBD_NdefIdIME = "RA01";
    private static final String  ALBD_NdefIdADR = "RA02";

    private static final byte    RA_CONNECT_MODE_UNKNOWN = -1;
    private static final byte    RA_CONNECT_MODE_ESTIMAT = 0;
    private static final byte    RA_CONNECT_MODE_SPECIFY = 1;
    private static final byte    RA_CONNECT_MODE_DIRStr = 2;

    /**
     * The identifiers are distinct, so the first match in the loop is the only one. "PSM00" and
     * "RA00" share mode 0.
     */
    private static final ALBC_ConnectModeTable[] m_c_ConnectModeTable ={
            new ALBC_ConnectModeTable("PSM00", RA_CONNECT_MODE_ESTIMAT),
            new ALBC_ConnectModeTable(ALBD_NdefIdRA, RA_CONNECT_MODE_ESTIMAT),
            new ALBC_ConnectModeTable(ALBD_NdefIdIME, RA_CONNECT_MODE_SPECIFY),
            new ALBC_ConnectModeTable(ALBD_NdefIdADR, RA_CONNECT_MODE_DIRStr)
    };


    static class ALBC_ConnectModeTable
    {
        /******************************************************
         * Constructor
         ******************************************************/
        public ALBC_ConnectModeTable(String c_Id, byte sb_ConnectMode)
        {
            m_c_Id = c_Id;
            m_sb_ConnectMode = sb_ConnectMode;
        }

        /******************************************************
         * Field
         ******************************************************/
        public String m_c_Id = "";
        public byte   m_sb_ConnectMode;
    }


    /**
     * Guards the two cache fields below, which must always change together.
     */
    private static Object m_c_GetLock = new Object();

    private static byte m_sb_LastConnectMode = RA_CONNECT_MODE_UNKNOWN;
    private static String m_c_LastId = "";
}
