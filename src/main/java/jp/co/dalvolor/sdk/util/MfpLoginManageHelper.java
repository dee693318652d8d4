/*
 * Logs in to a device for the caller in two ways that share static state: a TCP session, tried
 * over SSL first, and an OpenAPI SOAP login that returns an internal auth key. Both entry points
 * first resolve credentials through getUserInfo, which keeps the given UserInfo or loads one
 * through UserManagerHelper, storing the result in mUserInfo and mUserType. The TCP path reuses
 * the open session when name and password match the stored ones; otherwise it reconnects, sends a
 * login packet and reads replies until the login is accepted or refused. The SOAP path needs
 * createOapHelper to have succeeded first, because that call sets the helper, address and protocol
 * version.
 */
package jp.co.dalvolor.sdk.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import jp.co.dalvolor.sdk.common.OapAbility;
import jp.co.dalvolor.sdk.protocol.openapi.oapability.GetOapAbilityFunc;

public class MfpLoginManageHelper {
    private static final String CLASS_NAME = MfpLoginManageHelper.class.getSimpleName();
    /**
     * Credentials chosen by the last getUserInfo call; null when none could be resolved, which
     * makes both public entry points fail.
     */
    private static UserInfo mUserInfo = null;
    /**
     * User type sent in the SOAP login; set from the caller's argument, or derived from the user
     * name when the credentials were looked up.
     */
    private static String mUserType = null;

    /**
     * 
     * @param userInfo
     * @param remote
     *            (can be null)
     * @return true:success false:fail
     */
    public static boolean createTcpHelper(UserInfo userInfo, RemoteAddress remote) {
        // A null remote is replaced by the saved settings before anything else, so
        // createTcpHelperInstance always receives an address object.
        AppLog.start(CLASS_NAME);
        boolean retData = false;
        if (remote == null) {
            remote = RemoteSettingManager.loadRemoteSettings();
        }
        // Passes no user type, so mUserType only matters here when credentials are looked up, and
        // the TCP login never uses it.
        getUserInfo(userInfo);
        if (mUserInfo == null) {
            AppLog.end(CLASS_NAME);
            return false;
        }
        AppLog.info(CLASS_NAME, "get login user name and pssword.");
        // The stored password is kept as "" for a null password, so a null password from mUserInfo
        // is mapped to "" to compare equal to it; a match skips reconnecting and reuses the
        // current socket.
        if (TcpSocketIfManage.mUserName != null && TcpSocketIfManage.mUserName.equals(mUserInfo.getUserName())
                && TcpSocketIfManage.mUserPassword.equals(
                        mUserInfo.getUserPassword() == null ? "" : mUserInfo.getUserPassword())) {
            AppLog.info(CLASS_NAME, "Request is same user.");
            retData = true;
        } else {
            AppLog.info(CLASS_NAME, "Request isn't same user.");
            // Closes any current session first and replaces it, so a failed attempt leaves no
            // connection at all.
            retData = TcpSocketIfManage.createTcpHelperInstance(mUserInfo.getUserName(), mUserInfo.getUserPassword(),
                    remote);
        }
        AppLog.info(CLASS_NAME, "return data is " + retData);
        AppLog.end(CLASS_NAME);
        return retData;
    }

    public static void closeTcpHelper() {
        TcpSocketIfManage.close();
    }

    /**
     * Returns the single shared TcpHelper; the socket it serves is the one from getSocket, which
     * is null after close.
     */
    public static TcpHelper getTcphelper() {
        return TcpSocketIfManage.mTcpHelper;
    }

    public static Socket getSocket() {
        return TcpSocketIfManage.mSocket;
    }

    /**
     * Reflects the last successful connect: true when the SSL attempt worked, false when the plain
     * fallback was used.
     */
    public static boolean isSSL() {
        return TcpSocketIfManage.isSsl;
    }

    /**
     * Must succeed before getInternalAuthKey; on failure the helper is cleared and later auth key
     * requests return null.
     */
    public static void createOapHelper(InetSocketAddress inetSocketAddress) {
        OpenApiManage.createOapHelperInstance(inetSocketAddress);
    }

    /**
     * Unlike createTcpHelper, the caller's userType is kept when a user name is given; when
     * credentials are looked up, the type derived from the name replaces it.
     */
    public static String getInternalAuthKey(UserInfo userInfo, String userType) {
        getUserInfo(userInfo, userType);
        if (mUserInfo == null) {
            return null;
        }
        return OpenApiManage.getInternalAuthKey(mUserInfo.getUserName(), mUserInfo.getUserPassword(), mUserType);
    }

    private static void getUserInfo(UserInfo userInfo) {
        getUserInfo(userInfo, null);
    }

    /**
     * A non-empty user name wins: the given object is stored as-is with the given type. Otherwise
     * credentials are loaded by userId when present, or from the default user, and mUserInfo stays
     * null when the lookup fails.
     */
    private static void getUserInfo(UserInfo userInfo, String userType) {
        AppLog.start(CLASS_NAME);

        String userName = null;
        String userId = null;
        String userPassword = null;
        if (userInfo != null) {
            userName = userInfo.getUserName();
            userId = userInfo.getUserId();
            userPassword = userInfo.getUserPassword();
        }
        // The password is logged only as "****", or as null when missing.
        AppLog.info(CLASS_NAME, "userName:" + userName + "/userPassword:" + (userPassword == null ? null : "****")
                + "/userId:" + userId + "/userType:" + userType);

        if (userName != null && userName.length() != 0) {
            mUserInfo = userInfo;
            mUserType = userType;
        } else {
            // Cleared before the lookup so a failed lookup cannot leave credentials from an
            // earlier call in place.
            mUserInfo = null;
            mUserType = null;
            if (userId != null && userId.length() != 0) {
                AppLog.info(CLASS_NAME, "get login user name and pssword from userId.");
                UserManagerHelper userManagerHelper = new UserManagerHelper();
                boolean ret = userManagerHelper.CreateUserManage(userId);
                if (ret) {
                    mUserInfo = new UserInfo(userManagerHelper.getUserName(), userManagerHelper.getUserPassword());
                }
            } else {
                AppLog.info(CLASS_NAME, "get login user name and pssword.");
                UserManagerHelper userManagerHelper = new UserManagerHelper();
                boolean ret = userManagerHelper.CreateUserManage();
                if (ret) {
                    mUserInfo = new UserInfo(userManagerHelper.getUserName(), userManagerHelper.getUserPassword());
                }
            }
            // The type is matched case-insensitively, so "PUBLIC" gives "Public", "Admin" gives
            // "Admin", and any other non-empty name, such as "alice", gives "User"; an empty
            // looked-up name leaves the type null.
            if (mUserInfo != null && mUserInfo.getUserName() != null && mUserInfo.getUserName().length() > 0) {
                if (mUserInfo.getUserName().toLowerCase().equals("public")) {
                    mUserType = "Public";
                } else if (mUserInfo.getUserName().toLowerCase().equals("admin")) {
                    mUserType = "Admin";
                } else {
                    mUserType = "User";
                }
            }
        }

        AppLog.info(CLASS_NAME, "username:" + (mUserInfo == null ? null : mUserInfo.getUserName()));
    }

    /**
     * Holds the SOAP helper and the target address set by createOapHelperInstance;
     * getInternalAuthKey reads both and returns null until they exist.
     */
    private static class OpenApiManage {
        protected static final String NAMESPACE_PREFIX = "SOAP-ENV";

        private static OapHelper mOapHelper = null;
        private static InetSocketAddress mInetSocketAddress = null;
        private static int mMajorVer = 0;
        private static int mMinorVer = 0;

        /**
         * Only the first entry of the reported OAP versions is used; its major and minor numbers
         * configure the helper and go into every namespace of later login messages.
         */
        private static boolean createOapHelperInstance(InetSocketAddress inetSocketAddress) {
            OapAbility ability = new OapAbility();
            int res = GetOapAbilityFunc.getOAPAbility(inetSocketAddress.getHostName(), ability);
            boolean result;
            if (res != 0) {
                AppLog.error(CLASS_NAME, "can not get MFP DeviceDescription");
                mOapHelper = null;
                result = false;
            } else {
                mMajorVer = ability.internal.oap.get(0).major;
                mMinorVer = ability.internal.oap.get(0).minor;
                mOapHelper = new OapHelper(mMajorVer, mMinorVer);
                // The address is stored only on success, so a failed call leaves the previous
                // address but a null helper.
                mInetSocketAddress = inetSocketAddress;
                result = true;
            }

            return result;
        }

        /**
         * Returns the AuthKey text only when the send reports no error, the HTTP status is 200 and
         * ResultInfo reads "Ack"; every other outcome returns null, and a non-Ack result is
         * logged.
         */
        private static String getInternalAuthKey(String loginName, String loginPassword, String userType) {
            String retData = null;
            if (mOapHelper == null) {
                return retData;
            }
            // create message
            String xmlData = createSoapAppReqLoginMessage(loginName, loginPassword, userType);
            AppLog.info(CLASS_NAME, " ## Soap Message ## : AppReqLogin for " + loginName);

            OapHttpResponse oapHttpResponse = mOapHelper.sendOperation(false,
                    mInetSocketAddress.getHostName(), mInetSocketAddress.getPort(), xmlData.toString(),
                    null);
            if (mOapHelper.getSendErr() == 0 && oapHttpResponse.getResponseCode() == 200) {
                String responseBody = oapHttpResponse.getResponseBody();
                InputStream is = new ByteArrayInputStream(responseBody.getBytes());
                XmlParseHandler handler = new XmlParseHandler();
                XmlParseHelper.parse(handler, is);
                // Only the first matching ResultInfo and AuthKey elements are read.
                XmlParseHandler.ParseResult parseResult = handler.getTag(1, "ResultInfo").get(0);
                if (parseResult.element.tag.value.equals("Ack")) {
                    XmlParseHandler.ParseResult parseResult1 = handler.getTag(1, "AuthKey").get(0);
                    retData = parseResult1.element.tag.value;
                } else {
                    AppLog.error(CLASS_NAME, "response is " + parseResult.element.tag.value);
                }
                AppLog.info(CLASS_NAME, "response code is " + oapHttpResponse.getResponseCode());
            }
            return retData;
        }

        /**
         * Builds the whole envelope as one string. The credentials appear twice, in the
         * AppReqHeader and in OperatorInfo, and both namespaces carry the version, so major 1 and
         * minor 2 end them with "OpenAPI-1-2". ApplicationID and AppManagementID are always 0.
         */
        private static String createSoapAppReqLoginMessage(String loginName, String loginPassword, String userType) {
            StringBuffer stringBuffer = new StringBuffer();
            // Start Envelope
            stringBuffer.append("<");
            stringBuffer.append(NAMESPACE_PREFIX);
            stringBuffer.append(":Envelope");
            stringBuffer.append(" xmlns:");
            stringBuffer.append(NAMESPACE_PREFIX);
            stringBuffer.append("=");
            stringBuffer.append("\"http://schemas.xmlsoap.org/soap/envelope/\"");
            stringBuffer.append(" xmlns:");
            stringBuffer.append("SOAP-ENC");
            stringBuffer.append("=");
            stringBuffer.append("\"http://schemas.xmlsoap.org/soap/encoding/\"");
            stringBuffer.append(" xmlns:");
            stringBuffer.append("xsi");
            stringBuffer.append("=");
            stringBuffer.append("\"http://www.w3.org/2001/XMLSchema-instance\"");
            stringBuffer.append(" xmlns:");
            stringBuffer.append("xsd");
            stringBuffer.append("=");
            stringBuffer.append("\"http://www.w3.org/2001/XMLSchema\"");
            stringBuffer.append(">");

            // soap header
            stringBuffer.append("<");
            stringBuffer.append(NAMESPACE_PREFIX);
            stringBuffer.append(":Header>");
            // AppReqHeader
            stringBuffer.append("<me:AppReqHeader ");
            stringBuffer.append("xmlns:me=\"http://www.dalvolor.com/Header/OpenAPI-");
            stringBuffer.append(mMajorVer);
            stringBuffer.append("-");
            stringBuffer.append(mMinorVer);
            stringBuffer.append("\">");

            stringBuffer.append("<ApplicationID>");
            stringBuffer.append(0);
            stringBuffer.append("</ApplicationID>");

            stringBuffer.append("<UserName>");
            stringBuffer.append(loginName);
            stringBuffer.append("</UserName>");

            stringBuffer.append("<Password>");
            stringBuffer.append(loginPassword);
            stringBuffer.append("</Password>");

            stringBuffer.append("<Version><Major>");
            stringBuffer.append(mMajorVer);
            stringBuffer.append("</Major><Minor>");
            stringBuffer.append(mMinorVer);
            stringBuffer.append("</Minor></Version>");

            stringBuffer.append("<AppManagementID>");
            stringBuffer.append(0);
            stringBuffer.append("</AppManagementID>");
            stringBuffer.append("</me:AppReqHeader>");
            // soap header
            stringBuffer.append("</");
            stringBuffer.append(NAMESPACE_PREFIX);
            stringBuffer.append(":Header>");
            // soap body
            stringBuffer.append("<");
            stringBuffer.append(NAMESPACE_PREFIX);
            stringBuffer.append(":Body>");
            stringBuffer.append("<m:AppReqLogin ");
            stringBuffer.append("xmlns:m=\"http://www.dalvolor.com/service/OpenAPI-");
            stringBuffer.append(mMajorVer);
            stringBuffer.append("-");
            stringBuffer.append(mMinorVer);
            stringBuffer.append("\">");

            // LoginRequest
            stringBuffer.append("<OperatorInfo>");
            stringBuffer.append("<UserType>");
            // userType comes from mUserType and may be null, in which case StringBuffer appends
            // the text "null".
            stringBuffer.append(userType);
            stringBuffer.append("</UserType>");
            stringBuffer.append("<UserName>");
            stringBuffer.append(loginName);
            stringBuffer.append("</UserName>");
            stringBuffer.append("<Password>");
            stringBuffer.append(loginPassword);
            stringBuffer.append("</Password>");
            stringBuffer.append("</OperatorInfo>");

            stringBuffer.append("</m:AppReqLogin>");
            // body
            stringBuffer.append("</");
            stringBuffer.append(NAMESPACE_PREFIX);
            stringBuffer.append(":Body>");
            // End Envelope
            stringBuffer.append("</");
            stringBuffer.append(NAMESPACE_PREFIX);
            stringBuffer.append(":Envelope>");

            return stringBuffer.toString();
        }
    }

    /**
     * Owns the single TCP session: the socket, its SSL flag and the credentials it was opened
     * with. Every field is static, so only one login session exists at a time.
     */
    private static class TcpSocketIfManage {
        /**
         * Results of one received packet: ERROR and OK end the read loops, and IGNORE makes them
         * read the next packet.
         */
        private static final int RESULT_CODE_ERROR = -1;
        private static final int RESULT_CODE_IGNORE = 0;
        private static final int RESULT_CODE_OK = 1;

        private static TcpHelper mTcpHelper = new TcpHelper();
        private static Socket mSocket = null;
        private static String mUserName = null;
        private static String mUserPassword = null;
        private static byte[] mChallengeValue = null;
        private static boolean isConnectted = false;
        private static boolean isSsl = false;
        /**
         * Compared case-insensitively with the login name; this user sends no password field.
         */
        private static String PUBLIC_USER_NAME = "Public";

        private static boolean createTcpHelperInstance(String loginName, String loginPassword, RemoteAddress remote) {

            // Drops any previous session so the stored credentials never describe a socket other
            // than the current one.
            close();
            boolean retData = false;
            mTcpHelper.setApplicationId(TcpHelper.convertValue(16));

            // try SSL first, then fall back to plain connection
            try {
                // An IOException from the SSL connect falls back to a plain connect; if that also
                // fails, isConnectted stays false and the method returns false.
                InetSocketAddress inetSocketAddress = remote.getSocketAddress(1, true);
                mSocket = mTcpHelper.createSocket(true, inetSocketAddress);
                isConnectted = true;
                isSsl = true;
            } catch (IOException e) {
                try {
                    InetSocketAddress inetSocketAddress = remote.getSocketAddress(1, false);
                    mSocket = mTcpHelper.createSocket(false, inetSocketAddress);
                    isConnectted = true;
                    isSsl = false;
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (isConnectted) {
                try {
                    // The external auth server arguments are fixed to method 0 with empty name and
                    // domain, so those fields are sent as all-zero blocks.
                    sendUserLogin2(loginName, 0, "", "", loginPassword);
                    boolean loopFlag = true;
                    while (loopFlag) {
                        AppLog.start(CLASS_NAME);
                        // Each reply starts with a 12-byte header; receiveUserLogin reads the rest
                        // of the packet, so the loop is again at a header boundary on the next
                        // pass.
                        byte[] rcvData = mTcpHelper.separateReceivevData(mSocket, 12);
                        AppLog.start(CLASS_NAME);
                        TcpHelper.RcvPacketHeader rcvPacketHeader = mTcpHelper.getRcvPacketHeader(rcvData);
                        AppLog.start(CLASS_NAME);
                        int ret = receiveUserLogin(rcvPacketHeader);
                        // Packets that are neither a login reply nor a failed notification return
                        // IGNORE and the loop keeps waiting.
                        switch (ret) {
                        case RESULT_CODE_OK:
                            retData = true;
                            loopFlag = false;
                            break;
                        case RESULT_CODE_IGNORE:
                            break;
                        case RESULT_CODE_ERROR:
                            retData = false;
                            loopFlag = false;
                            break;
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (retData) {
                mUserName = loginName;
                // Stored as "" for a null password so createTcpHelper can compare without a null
                // check on this side.
                mUserPassword = loginPassword == null ? "" : loginPassword;
            } else {
                close();
            }
            AppLog.info(CLASS_NAME, "Return is " + retData);
            return retData;
        }

        /**
         * Does nothing unless connected; otherwise it clears the connection flag and credentials
         * even when closing the socket throws.
         */
        private static void close() {
            if (isConnectted) {
                try {
                    mTcpHelper.closeSocket(mSocket);
                    mSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
                isConnectted = false;
                mUserName = null;
                mUserPassword = null;
            }
        }

        /**
         * The body is the user name, a zero separator byte, the auth method byte, a 32-byte name
         * field, a 60-byte domain field and an optional password. Names and domains must fit their
         * fields, or arraycopy throws; shorter ones are padded with zeros.
         */
        private static void sendUserLogin2(String userName, int externalAuthServerSelect,
                String externalAuthServerName, String externalAuthServerDomain, String password) throws IOException {
            AppLog.start(CLASS_NAME);
            // //////////////////////
            // Create Data Body
            // ///////////////////////
            final byte byteSeparator = 0x00;
            // user name
            byte[] byteUserName = userName.getBytes();
            // AuthenticationMethod
            byte byteAuthMode = (byte) (externalAuthServerSelect & 0xFF);

            // ServerName
            byte[] byteServerName = new byte[32];
            Arrays.fill(byteServerName, (byte) 0x00);
            System.arraycopy(externalAuthServerName.getBytes(), 0, byteServerName, 0,
                    externalAuthServerName.getBytes().length);

            // ServerDomain
            byte[] byteServerDomain = new byte[60];
            Arrays.fill(byteServerDomain, (byte) 0x00);
            System.arraycopy(externalAuthServerDomain.getBytes(), 0, byteServerDomain, 0,
                    externalAuthServerDomain.getBytes().length);

            if (password == null) {
                password = "";
            }

            byte[] bytePassword = null;
            // Over a plain socket the password is never sent as text: a challenge is fetched and
            // the MD5 of challenge followed by password, 16 bytes, is sent. Over SSL the raw
            // password bytes are sent.
            if (!PUBLIC_USER_NAME.equalsIgnoreCase(userName)) {
                if (!isSsl) {
                    byte[] challengeValue = getChallengeValue();
                    if (challengeValue == null) {
                        throw new IOException("can not get challenge value");
                    }
                    // MD5 digest of challenge value followed by password
                    ByteBuffer byteBuffer = ByteBuffer.allocate(challengeValue.length + password.getBytes().length);
                    byteBuffer.put(challengeValue);
                    byteBuffer.put(password.getBytes());
                    bytePassword = createDigest(byteBuffer.array(), "MD5");
                } else {
                    bytePassword = password.getBytes();
                }
            }

            // The literal is split at '#' into two parts that are placed on either side of the
            // decimal body length.
            String[] tmpStr = "\u001b*w#U".split("#");
            // Example: user name "abc" gives 3 + 1 + 1 + 32 + 60 = 97 bytes, and adding a 16-byte
            // MD5 password gives 113, so the prefix holds the digits "113".
            int paraLength = byteUserName.length + 1 + 1 + byteServerName.length + byteServerDomain.length;
            if (bytePassword != null) {
                paraLength += bytePassword.length;
            }

            String wdatStr = tmpStr[0] + Integer.toString(paraLength) + tmpStr[1];
            byte[] wdatByte = wdatStr.getBytes();
            ByteBuffer commondBuf = ByteBuffer.allocate(wdatByte.length + paraLength);
            commondBuf.put(wdatByte);
            commondBuf.put(byteUserName);
            commondBuf.put(byteSeparator);
            commondBuf.put(byteAuthMode);
            commondBuf.put(byteServerName);
            commondBuf.put(byteServerDomain);
            if (bytePassword != null) {
                commondBuf.put(bytePassword);
            }

            // send body
            mTcpHelper.sendWDAT(mSocket, commondBuf.array());
            mTcpHelper.sendRREQ(mSocket);
            AppLog.end(CLASS_NAME);

        }

        /**
         * The header size counts its own 12 bytes, so a size of 40 reads 28 body bytes. RDAT
         * packets decide the login; NDAT packets are an error only when checkNDat rejects them;
         * any other id is ignored.
         */
        private static int receiveUserLogin(TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
            int retData = RESULT_CODE_IGNORE;
            if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.RDAT_ID)) {
                byte[] rcvData = mTcpHelper.separateReceivevData(mSocket,
                        TcpHelper.convertValue(rcvPacketHeader.size) - 12);
                if (checkUserLogin2(rcvData)) {
                    retData = RESULT_CODE_OK;
                } else {
                    retData = RESULT_CODE_ERROR;
                }
            } else if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.NDAT_ID)) {
                if (!mTcpHelper.checkNDat(mSocket, rcvPacketHeader)) {
                    retData = RESULT_CODE_ERROR;
                } else {
                    retData = RESULT_CODE_IGNORE;
                }
            }

            return retData;
        }

        /**
         * Success only when the whole body, decoded with the default charset, equals the fixed
         * reply string exactly.
         */
        private static boolean checkUserLogin2(byte[] body) {
            String bodyString = new String(body);
            AppLog.debug(CLASS_NAME, "Recieve body:" + bodyString);
            boolean retData = false;
            if (bodyString.equals("\u001b*s20119r1V")) {
                retData = true;
            }

            return retData;
        }

        private static byte[] getChallengeValue() {
            // Reset first so a failed exchange returns null instead of a value from an earlier
            // login.
            mChallengeValue = null;
            try {
                // Sends a fixed request and reads packets with the same 12-byte header loop as the
                // login.
                mTcpHelper.sendWDAT(mSocket, "\u001b*s261U".getBytes());
                mTcpHelper.sendRREQ(mSocket);

                boolean loopFlag = true;
                while (loopFlag) {
                    byte[] rcvData = mTcpHelper.separateReceivevData(mSocket, 12);
                    TcpHelper.RcvPacketHeader rcvPacketHeader = mTcpHelper.getRcvPacketHeader(rcvData);
                    int ret = receiveCahllengeValue(rcvPacketHeader);
                    switch (ret) {
                    case RESULT_CODE_OK:
                        loopFlag = false;
                        break;
                    case RESULT_CODE_IGNORE:
                        break;
                    case RESULT_CODE_ERROR:
                        loopFlag = false;
                        break;
                    }
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

            return mChallengeValue;
        }

        /**
         * The body text is cut after the first part of the split literal, quoted so it is matched
         * literally. The digits before the second part give dataSize, and the challenge is the
         * last dataSize bytes of the raw body. For example, a 40-byte body that reports 8 yields
         * bytes 32 to 39.
         */
        private static int receiveCahllengeValue(TcpHelper.RcvPacketHeader rcvPacketHeader) throws IOException {
            int retData = RESULT_CODE_IGNORE;
            if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.RDAT_ID)) {
                byte[] rcvData = mTcpHelper.separateReceivevData(mSocket,
                        TcpHelper.convertValue(rcvPacketHeader.size) - 12);

                String tmpData = new String(rcvData);
                AppLog.debug(CLASS_NAME, "Recieve body:" + tmpData);
                String splitData1[] = "\u001b*s261t#W".split("#");
                AppLog.debug(CLASS_NAME, "splitData1[0]:" + splitData1[0]);
                String splitData2[] = tmpData.split("\\Q" + splitData1[0] + "\\E");
                AppLog.debug(CLASS_NAME, "splitData2[1]:" + splitData2[1]);
                String splitData3[] = splitData2[1].split(splitData1[1]);

                // challenge value is the last dataSize bytes of the body
                int dataSize = Integer.parseInt(splitData3[0]);
                mChallengeValue = new byte[dataSize];
                AppLog.debug(CLASS_NAME, "Data Size:" + dataSize);
                System.arraycopy(rcvData, rcvData.length - dataSize, mChallengeValue, 0, dataSize);
                retData = RESULT_CODE_OK;
            } else if (TcpHelper.convertValue(rcvPacketHeader.id) == TcpHelper.convertValue(TcpHelper.NDAT_ID)) {
                if (!mTcpHelper.checkNDat(mSocket, rcvPacketHeader)) {
                    retData = RESULT_CODE_ERROR;
                } else {
                    retData = RESULT_CODE_IGNORE;
                }
            }

            return retData;
        }

        /**
         * A null or empty input is returned unchanged, and so is any input when the algorithm is
         * unavailable, so callers then get the original bytes instead of a digest.
         */
        static byte[] createDigest(byte[] value, String algorithm) {
            if (null == value || value.length == 0) {
                return value;
            } else {
                MessageDigest md;
                try {
                    md = MessageDigest.getInstance(algorithm);
                } catch (NoSuchAlgorithmException e) {
                    e.printStackTrace();
                    return value;
                }
                md.update(value);
                return md.digest();
            }
        }
    }
}
