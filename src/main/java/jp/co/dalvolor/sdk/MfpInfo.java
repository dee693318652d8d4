/*
 * Holds one MFP's connection and profile data as public serializable fields, and converts it to
 * and from the device's OAP ability report, its authentication capability and operator
 * credentials. setOapVersion, setOapExtVersion and setOapAbility copy an OapAbility into the oap
 * port, extension list and description fields, and getOapAbility rebuilds one from them.
 * getAuthType maps the user and account modes to an AUTHENTICATION_* value through a lookup table.
 * getOperatorInfo uses such a value to choose which credentials fill an OperatorInfo, with
 * CryptHelper used for a stored encrypted password when no plain one is set.
 */
package jp.co.dalvolor.sdk;

import android.content.Context;

import java.io.Serializable;
import java.net.UnknownHostException;
import java.util.ArrayList;

import jp.co.dalvolor.sdk.common.Color;
import jp.co.dalvolor.sdk.common.CustomizedLoginInfo;
import jp.co.dalvolor.sdk.common.ExternalVersion;
import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.common.OapRawPortInfo;
import jp.co.dalvolor.sdk.common.OapTcpInfo;
import jp.co.dalvolor.sdk.common.Version;
import jp.co.dalvolor.sdk.protocol.openapi.commonstruct.OperatorInfo;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.auth.GetAuthCapabilityFunc;
import jp.co.dalvolor.sdk.util.CryptHelper;
import jp.co.dalvolor.sdk.util.RemoteAddress;

/**
 * MfpInfoクラス。この情報からMfpへの接続情報やMfpのプロファイルを含む 詳細情報を取得することが出来る。
 *
 */

public class MfpInfo implements Serializable {

    public static final int RAW_DEFAULT_PORT = 9100;
    public static final int TCP_DEFAULT_SSL_PORT = 59159;
    public static final int TCP_DEFAULT_NON_SSL_PORT = 59158;
    public static final int TCP_INVALID_PORT = -1;
    public static final int SERVER_INDEX_INVALID = -1;

    /**
     * AUTHTYPE_TABLE holds only these values, 0 to 6; getAuthType returns one of them, and
     * getOperatorInfo switches on them to choose credentials.
     */
    public static final int AUTHENTICATION_USER = 0;
    public static final int AUTHENTICATION_ACCOUNT = 1;
    public static final int AUTHENTICATION_USER_AND_ACCOUNT = 2;
    public static final int AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON = 3;
    public static final int AUTHENTICATION_USER_AND_ACCOUNT_LINKED_USER_SETTING = 4;
    public static final int AUTHENTICATION_NON = 5;
    public static final int AUTHENTICATION_CUSTOMIZED = 6;

    public static final int AUTH_MODE_NONE = 0;
    public static final int AUTH_MODE_DEVICE = 1;
    public static final int AUTH_MODE_EXT_SERVER = 2;
    public static final int AUTH_MODE_DEVICE_AND_EXT_DEF_DEV = 5; // default:device
    public static final int AUTH_MODE_DEVICE_AND_EXT_DEF_EXT = 6; // default:extserver

    public static final int AUTH_MODE_CUSTOMIZED = 3;
    public static final int AUTH_MODE_DEVICE_AND_CUSTOMIZED_DEF_DEV = 8;
    public static final int AUTH_MODE_DEVICE_AND_CUSTOMIZED_DEF_CUSTOMIZED = 9;
    public static final int AUTH_MODE_AUTHDEVICE = 7;
    public static final int AUTH_MODE_UNSUPPORTED = 4; // 未対応.

    /**
     * Kinds accepted by getRemoteAddress: the two OAP kinds select an oap port and the two TCP
     * kinds select a tcp port. All four values must stay distinct for its switch to compile.
     */
    public static final int OAP_SSL = 0;
    public static final int OAP_NON_SSL = 1;

    public static final int TCP_SSL = 2;
    public static final int TCP_NON_SSL = 3;

    /**
     * ユーザ認証モード(行)とアカウント認証モード(列)から認証種別を決定する表
     */
    private static final int[][] AUTHTYPE_TABLE = {
            { 5, 1, 1, 5, 1, 5, 1 },
            { 0, 2, 2, 0, 3, 0, 4 },
            { 0, 2, 2, 0, 3, 0, 4 },
            { 6, 6, 6, 6, 6, 6, 6 },
            { 5, 1, 1, 5, 1, 5, 1 },
            { 0, 2, 2, 0, 3, 0, 4 },
            { 0, 2, 2, 0, 3, 0, 4 },
            { 0, 2, 2, 0, 3, 0, 4 },
            { 0, 2, 2, 0, 3, 0, 4 },
            { 0, 2, 2, 0, 3, 0, 4 },
    };

    public String ipAddr;
    public String accountId;
    public String accountPass;
    public byte[] accountEncryptPass;
    public String userId;
    public String pass;
    public byte[] encryptPass;
    public String hostName;
    public int extServer = -1;
    public String extServerName;
    /**
     * Both start at -1, and extServerIndex is copied as is into OperatorInfo.mServerIndex, so an
     * unset index reaches it as SERVER_INDEX_INVALID.
     */
    public int extServerIndex = -1;
    public CustomizedLoginInfo customizedLogin = null;

    /**
     * Created up front, and setOapVersion recreates oap or its port when either is null.
     */
    public ProtocolVersion oap = new ProtocolVersion();

    public ArrayList<ExternalVersion> oapExt = new ArrayList<ExternalVersion>();

    /**
     * getTcpInfo and getTcpVersion use only the first entry of tcp.version; tcp.port supplies the
     * TCP port numbers and flags.
     */
    public ProtocolVersion tcp = new ProtocolVersion();

    public ArrayList<OapRawPortInfo> rawPortList = new ArrayList<OapRawPortInfo>();

    public String productName;
    public String modelName;
    public String productId;
    public Color color;

    public int authDevMode = 0;

    /**
     * Starts at 0, the same value as AUTHENTICATION_USER.
     */
    public int authType = 0;
    public String encryptionWord;

    public boolean isSmall = false;

    public MfpProfileParam profile = new MfpProfileParam();

    public MfpInfo() {
    }

    /**
     * 認証能力情報から認証種別を取得する。<br>
     * 表の範囲外の場合はAUTHENTICATION_NONを返す。
     *
     * @param authCapability
     *            認証能力情報
     * @return 認証種別
     */
    public int getAuthType(GetAuthCapabilityFunc.AuthCapability authCapability) {
        // Rows are indexed by the user mode and columns by the account mode. For example,
        // userAuthMode 1 with accountAuthMode 4 gives 3
        // (AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON), and row 3 gives 6
        // (AUTHENTICATION_CUSTOMIZED) for every column.
        int userAuth = authCapability.userAuthMode;
        int accountAuth = authCapability.accountAuthMode;
        int result = AUTHENTICATION_NON;
        // A mode at or past the table size, such as userAuthMode 10, keeps the AUTHENTICATION_NON
        // default.
        if (userAuth < AUTHTYPE_TABLE.length && accountAuth < AUTHTYPE_TABLE[userAuth].length) {
            result = AUTHTYPE_TABLE[userAuth][accountAuth];
        }
        return result;
    }

    /**
     * MFP基本プロトコルバージョン(OAP)のセッター<br>
     * OapAbilityの値を使用しOAPのバージョン情報をセットする。<br>
     *
     * @param oapAbility
     *            OAP能力情報
     */
    public void setOapVersion(OapAbility oapAbility) {
        // Repairs a missing oap or oap.port so that the writes below cannot hit null.
        if (this.oap == null)
            this.oap = new ProtocolVersion();
        if (this.oap.port == null)
            this.oap.port = new Port();

        this.oap.version = oapAbility.internal.oap;
        // Cleared first, so a true value from an earlier call doesn't survive; with enabled true
        // but condition 3 it stays false.
        this.oap.port.sslEnable = false;

        // 条件 2:SSLのみ 1:SSL/非SSL両方
        if (oapAbility.setting.ssl.enabled
                && (oapAbility.setting.ssl.condition == 2 || oapAbility.setting.ssl.condition == 1)) {
            // sslEnable is raised only when the ability reports SSL enabled.
            this.oap.port.sslEnable = true;
        }
        this.oap.port.ssl = oapAbility.setting.port.ssl;
        // NonSSLは常に有効とする。
        this.oap.port.nonSslEnable = true;
        this.oap.port.nonSsl = oapAbility.setting.port.nonSsl;
    }

    /**
     * MFP拡張バージョンのセッター<br>
     * OapAbilityの値を使用しMFP拡張バージョンの情報をセットする。<br>
     *
     * @param oapAbility
     *            OAP能力情報
     */
    public void setOapExtVersion(OapAbility oapAbility) {
        // Keeps the ability's own list rather than a copy, so later changes to that list show up
        // here.
        this.oapExt = oapAbility.external;
    }

    /**
     * 保持している情報からOapAbilityを生成して取得する。<br>
     *
     * @return OAP能力情報
     */
    public final OapAbility getOapAbility() {
        OapAbility result = new OapAbility();
        // With oap null, nothing is copied into the new ability, not even the description fields.
        if (this.oap != null) {
            result.internal.oap = this.oap.version;
            result.external = this.oapExt;
            // The Port object is shared, not copied, so changes made through the returned ability
            // reach this MfpInfo.
            result.setting.port = this.oap.port;

            // 条件 1:SSL/非SSL両方 2:SSLのみ 3:非SSLのみ
            if (this.oap.port != null && this.oap.port.nonSslEnable && this.oap.port.sslEnable) {
                result.setting.ssl.condition = 1;
                result.setting.ssl.enabled = true;
            } else if (this.oap.port != null && this.oap.port.sslEnable) {
                result.setting.ssl.condition = 2;
                result.setting.ssl.enabled = true;
            } else {
                result.setting.ssl.condition = 3;
                result.setting.ssl.enabled = false;
            }

            result.description.color = this.color;
            result.description.productName = this.productName;
            result.description.modelName = this.modelName;
            result.description.productId = this.productId;
        }
        return result;
    }

    /**
     * MFP情報のセッター<br>
     * OapAbilityで得られる戻り値を使用し、MFP情報の各項目をセットする。<br>
     *
     * @param oapAbility
     *            OapAbilityで得られる戻り値
     */
    public void setOapAbility(OapAbility oapAbility) {
        // Only the four description fields are taken; oap and oapExt are left to setOapVersion and
        // setOapExtVersion.
        this.productId = oapAbility.description.productId;
        this.productName = oapAbility.description.productName;
        this.modelName = oapAbility.description.modelName;
        this.color = oapAbility.description.color;
    }

    /**
     * 認証種別に応じたオペレータ情報を取得する。<br>
     *
     * @param context
     *            コンテキスト
     * @param authType
     *            認証種別
     * @return オペレータ情報。該当しない認証種別の場合はnull
     */
    public OperatorInfo getOperatorInfo(Context context, int authType) {
        OperatorInfo result = null;
        // AUTHENTICATION_NON and LINKED_ON still send the user credentials, and
        // LINKED_USER_SETTING sends user and account credentials like USER_AND_ACCOUNT. CUSTOMIZED
        // and unknown values return null.
        switch (authType) {
        case AUTHENTICATION_USER:
        case AUTHENTICATION_USER_AND_ACCOUNT_LINKED_ON:
        case AUTHENTICATION_NON:
            result = getOperatorInfoUser(context);
            break;
        case AUTHENTICATION_ACCOUNT:
            result = getOperatorInfoAccount(context);
            break;
        case AUTHENTICATION_USER_AND_ACCOUNT:
        case AUTHENTICATION_USER_AND_ACCOUNT_LINKED_USER_SETTING:
            result = getOperatorInfoUserAndAccount(context);
            break;
        default:
            break;
        }
        return result;
    }

    /**
     * TCPライブラリ用の基本情報保持クラスの情報を取得する。
     *
     * @return TCPライブラリ用の基本情報保持クラスの情報
     */
    public OapTcpInfo getTcpInfo() {
        // With no tcp version entries, the result's version keeps OapTcpInfo's default; the port
        // fields are copied straight from tcp.port.
        OapTcpInfo result = new OapTcpInfo();
        if (this.tcp != null && this.tcp.version != null && this.tcp.version.size() != 0) {
            result.version = this.tcp.version.get(0);
        }

        if (this.tcp.port != null) {
            // NonSSL
            result.nonSslEnable = this.tcp.port.nonSslEnable;
            result.portNonSSL = this.tcp.port.nonSsl;
            // SSL
            result.sslEnable = this.tcp.port.sslEnable;
            result.portSSL = this.tcp.port.ssl;
        }
        return result;
    }

    /**
     * TCPバージョンの取得<br>
     * 最初の一つのみを返す。
     *
     * @return TCPバージョン
     */
    public Version getTcpVersion() {
        Version result = null;

        if (this.tcp != null && this.tcp.version != null && this.tcp.version.size() != 0) {
            result = this.tcp.version.get(0);
        }
        return result;
    }

    /**
     * User fields are written before account fields, and the two helpers fill separate
     * OperatorInfo fields, so neither overwrites the other.
     */
    private OperatorInfo getOperatorInfoUserAndAccount(Context context) {
        OperatorInfo result = new OperatorInfo();

        getUserOperator(context, result);
        getAccountOperator(context, result);
        return result;
    }

    private OperatorInfo getOperatorInfoAccount(Context context) {
        OperatorInfo result = new OperatorInfo();
        getAccountOperator(context, result);
        return result;
    }

    private OperatorInfo getOperatorInfoUser(Context context) {
        OperatorInfo result = new OperatorInfo();
        getUserOperator(context, result);
        return result;
    }

    private void getUserOperator(Context context, OperatorInfo result) {
        // getUserType receives the already normalized name, so a userId of public gets the type
        // Public.
        result.mUserName = getUserId();
        result.mUserType = getUserType(result.mUserName);
        result.mPassword = getUserPass(context);
        result.mServerIndex = this.extServerIndex;
    }

    private static final String PUBLIC_USER_NAME_UPPER = "Public";
    private static final String PUBLIC_USER_NAME_LOWER = "public";

    /**
     * Only the exact lowercase public is rewritten to Public; other spellings such as PUBLIC pass
     * through unchanged.
     */
    private String getUserId() {
        if (this.userId == null) {
            return null;
        } else {
            String result = this.userId;
            if (this.userId.equals(PUBLIC_USER_NAME_LOWER)) {
                result = PUBLIC_USER_NAME_UPPER;
            }
            return result;
        }
    }

    /**
     * Gives Public only for the name Public, User for any other non-null name, and null for null.
     */
    private String getUserType(String userId) {
        if (userId == null) {
            return null;
        } else {
            String result ="User";
            if (userId.equals(PUBLIC_USER_NAME_UPPER)) {
            result = PUBLIC_USER_NAME_UPPER;
        }
        return result;
    }
    }

    private void getAccountOperator(Context context, OperatorInfo result) {
        // Account fields are set only when an id and at least one password form exist; otherwise
        // mTrackName and mTrackPassword keep OperatorInfo's defaults.
        if (this.accountId != null && (this.accountPass != null || this.accountEncryptPass != null)) {
            result.mTrackName = this.accountId;
            result.mTrackPassword = getAccountPass(context);
        }
    }

    private String getUserPass(Context context) {
        if (this.pass == null && this.encryptPass == null)
            return null;
        else {
            // For the Public user, pass on this object is overwritten with an empty string, so
            // this call and later ones return it and never use encryptPass.
            if (PUBLIC_USER_NAME_UPPER.equals(getUserId())) {
                // Publicの場合はpassに空を準備する。
                this.pass = "";
            }
            // A plain pass takes precedence; otherwise encryptPass goes to CryptHelper, with pass
            // passed in as null.
            return this.pass != null ? this.pass : CryptHelper.getDecryptPassIfNeeded(context, this.pass, this.encryptPass);
        }
    }

    private String getAccountPass(Context context) {
        // The plain account password takes precedence; otherwise accountEncryptPass goes to
        // CryptHelper.
        return this.accountPass != null ? this.accountPass : CryptHelper.getDecryptPassIfNeeded(context, this.accountPass, this.accountEncryptPass);
    }

    /**
     * MFPへのRemoteAddressを取得する。
     *
     * @param kind
     *            - OAP_SSLかOAP_NON_SSLか、TCP_SSLかTCP_NON_SSL。
     * @return MFPへのRemoteAddress クラス
     */
    public RemoteAddress getRemoteAddress(int kind) {
        // The TCP kinds also require oap and oap.port to be set, and they need tcp.port as well.
        // An unknown kind, a missing port object or an unresolvable ipAddr gives null.
        RemoteAddress ret = null;
        if (this.oap != null && this.oap.port != null) {
            try {
                switch (kind) {
                case OAP_SSL:
                    ret = new RemoteAddress(this.ipAddr, this.oap.port.ssl);
                    break;
                case OAP_NON_SSL:
                    ret = new RemoteAddress(this.ipAddr, this.oap.port.nonSsl);
                    break;
                case TCP_SSL:
                    if (this.tcp != null && this.tcp.port != null)
                        ret = new RemoteAddress(this.ipAddr, this.tcp.port.ssl);
                    break;
                case TCP_NON_SSL:
                    if (this.tcp != null && this.tcp.port != null)
                        ret = new RemoteAddress(this.ipAddr, this.tcp.port.nonSsl);
                    break;
                }
            } catch (UnknownHostException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 暗号化に使う鍵文字を取得する。
     * 保持している鍵文字列をそのまま返す。
     *
     * @param context
     *            - context
     * @return 鍵文字列を返す。
     */
    public String getEncryptionWord(Context context) {
        // The value returned is the stored encryptionWord itself, or null when it is unset.
        String encKey = this.encryptionWord;
        if (encKey != null && context != null) {
            CryptHelper.decryptString(context, encKey);
        }
        return encKey;
    }
}
