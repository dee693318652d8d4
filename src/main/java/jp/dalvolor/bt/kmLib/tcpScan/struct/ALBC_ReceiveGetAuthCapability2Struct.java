/*
 * Parses the authentication-capability response, whose layout has a variable part in the middle.
 * It starts with user auth mode, server count and default server index, then has one 36-byte
 * server entry per counted server, then account auth mode, public user, box admin, login screen ID
 * and LDAP input type. The constructor walks the packet with one running offset and copies each
 * fixed field into its own row of m_sb_DataArray. Just before the account auth mode field, it
 * builds the server entries from that same offset. m_si_StructSize starts at the fixed size and
 * grows by each entry's size, so it ends as the full byte length read.
 */
package jp.dalvolor.bt.kmLib.tcpScan.struct;

import java.lang.reflect.Array;
import java.util.ArrayList;

import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpPacketAnalyze;

/**
 * 認証機能情報ストラクト用オブジェクト
 * 
 */
public class ALBC_ReceiveGetAuthCapability2Struct extends ALBC_TcpPacketAnalyze {

    /* ストラクトの長さを算出 */
    private static int ALBD_StructSize = 0;

    /**
     * Idx values are positions in ALBD_DataSize, and the getters below use the same
     * positions. The fixed fields total 1+1+2+1+1+1+4+1 = 12 bytes.
     */
    private final static int ALBD_UserAuthModeIdx = 0; // (1)
    private final static int ALBD_UserAuthModeSize = 1;
    private final static int ALBD_NumberOfAuthServerIdx = ALBD_UserAuthModeIdx + 1; // (1)
    private final static int ALBD_NumberOfAuthServerSize = 1;
    private final static int ALBD_DefaultServerIndexIdx = ALBD_NumberOfAuthServerIdx + 1; // (2)
    private final static int ALBD_DefaultServerIndexSize = 2;

    private final static int ALBD_AccountAuthModeIdx = ALBD_DefaultServerIndexIdx + 1; // (1)
    private final static int ALBD_AccountAuthModeSize = 1;
    private final static int ALBD_PublicUserIdx = ALBD_AccountAuthModeIdx + 1; // (1)
    private final static int ALBD_PublicUserSize = 1;
    private final static int ALBD_BoxAdminIdx = ALBD_PublicUserIdx + 1; // (1)
    private final static int ALBD_BoxAdminSize = 1;
    private final static int ALBD_LoginScreenIdIdx = ALBD_BoxAdminIdx + 1; // (4)
    private final static int ALBD_LoginScreenIdSize = 4;
    private final static int ALBD_LdapUserInputTypeIdx = ALBD_LoginScreenIdIdx + 1; // (1)
    private final static int ALBD_LdapUserInputTypeSize = 1;

    /* 配列のサイズ */
    private final static int[] ALBD_DataSize = {ALBD_UserAuthModeSize, ALBD_NumberOfAuthServerSize,
                                                ALBD_DefaultServerIndexSize,
                                                ALBD_AccountAuthModeSize,
                                                ALBD_PublicUserSize, ALBD_BoxAdminSize,
                                                ALBD_LoginScreenIdSize, ALBD_LdapUserInputTypeSize};

    // AuthServerInfo
    private ArrayList<ALBC_ReceiveAuthServerInfoStruct> m_c_AuthSerVerInfo = null;

    // このインスタンスのストラクト長(可変部のAuthServerInfoを含む)
    private int m_si_StructSize = ALBD_StructSize;

    static {
        // Static initialisation runs before any constructor, so the m_si_StructSize initialiser
        // already sees the computed fixed size.
        ALBD_StructSize = calcSize(ALBD_DataSize);
    }

    /**
     * コンストラクタ
     * 
     * @param sb_RecvPacket 受信Packet
     */
    public ALBC_ReceiveGetAuthCapability2Struct(byte[] sb_RecvPacket) {

        // The one-argument parent constructor is used and the per-field split is done here,
        // reading the packet through super.getData().
        super(sb_RecvPacket);

        try {

            int si_Pos = 0;
            // newInstance makes an 8 by 8 zero-filled array, and each row that is read below is
            // replaced by an array of that field's own width.
            int[] si_Sizes = {ALBD_DataSize.length, ALBD_DataSize.length};
            m_sb_DataArray = (byte[][]) Array.newInstance(byte.class, si_Sizes);
            m_c_AuthSerVerInfo = new ArrayList<ALBC_ReceiveAuthServerInfoStruct>();

            // When ALBD_AccountAuthModeIdx is reached, fields 0 to
            // 2 are already copied, so getNumberOfAuthServers() is valid and si_Pos is 4.
            for (int si_Idx = 0; si_Idx < (ALBD_DataSize.length); si_Idx++) {

                // DefaultServerIndexの直後に可変長のAuthServerInfoが続く
                if (si_Idx == ALBD_AccountAuthModeIdx) {

                    // リストの数分
                    int si_ServerNum = getNumberOfAuthServers();

                    // A count byte of 0x80 or more reads as negative, so the loop then runs zero
                    // times. Example with 2 servers: the entries start at bytes 4 and 40, account
                    // auth mode at byte 76, and the struct length is 12 + 72 = 84.
                    for (int si_ExtServerIndex = 0; si_ExtServerIndex < si_ServerNum; si_ExtServerIndex++) {

                        ALBC_ReceiveAuthServerInfoStruct c_SelectionInfo = new ALBC_ReceiveAuthServerInfoStruct(super.getData(),
                                                                                                                si_Pos);

                        m_c_AuthSerVerInfo.add(c_SelectionInfo);
                        si_Pos += c_SelectionInfo.getStructSize();
                        m_si_StructSize += c_SelectionInfo.getStructSize();

                    }
                }

                int si_Size = ALBD_DataSize[si_Idx];
                m_sb_DataArray[si_Idx] = new byte[si_Size]; // 項目毎に1次元配列で確保
                System.arraycopy(super.getData(), si_Pos, m_sb_DataArray[si_Idx], 0, si_Size);
                si_Pos += si_Size;
                // Kept in step with si_Pos after every field, so it ends just past the last byte
                // read: 84 in the two-server example.
                m_si_Pos = si_Pos;
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        } catch (ArrayStoreException ex) {
            ex.printStackTrace();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        } catch (Exception ex) { /* その他エラー */
            ex.printStackTrace();
        }
    }

    public int getUserAuthMode() {
        return m_sb_DataArray[ALBD_UserAuthModeIdx][0];
    }

    public int getNumberOfAuthServers() {
        // Also called by the constructor in the middle of parsing, once this row has been copied.
        return m_sb_DataArray[ALBD_NumberOfAuthServerIdx][0];
    }

    public short getDefaultServerIndex() {
        return getShort(ALBD_DefaultServerIndexIdx);
    }

    public ArrayList<ALBC_ReceiveAuthServerInfoStruct> getAuthSerVerInfo() {
        // Returns the list held by this object, not a copy, so changes a caller makes show here.
        return m_c_AuthSerVerInfo;
    }

    public int getAccountAuthMode() {
        return m_sb_DataArray[ALBD_AccountAuthModeIdx][0];
    }

    public int getPublicUser() {
        return m_sb_DataArray[ALBD_PublicUserIdx][0];
    }

    public int getBoxAdmin() {
        return m_sb_DataArray[ALBD_BoxAdminIdx][0];
    }

    public int getLoginScreenID() {
        return getInt(ALBD_LoginScreenIdIdx);
    }

    public int getLDAPUserInputType() {
        return m_sb_DataArray[ALBD_LdapUserInputTypeIdx][0];
    }

    public int getStructSize() {
        return m_si_StructSize;
    }
}
