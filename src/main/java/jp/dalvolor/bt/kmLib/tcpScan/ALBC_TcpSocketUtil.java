/*
 * Defines the status codes and the authentication and job constants used by the TCP scan code,
 * plus stateless static helpers for the wire format. The int and short converters pack and unpack
 * little-endian byte arrays. The string converters encode and decode UTF-8. createMD5Digest joins
 * a challenge value and a password and hashes them through createDigest. getDataDir and copyFile
 * deal with the app's storage. The conversion helpers catch the exceptions they list, print the
 * stack trace and return a fallback instead of throwing: -1, an empty string or array, null, or
 * the input itself. copyFile instead lets its IOException reach the caller.
 */
package jp.dalvolor.bt.kmLib.tcpScan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ReadOnlyBufferException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * TCP/IP接続Util
 *
 */
public class ALBC_TcpSocketUtil {

    /* 応答データエラー */
    public final static int ALBD_ConnectErrorCodeBase = 200; /**< デバイス接続エラー */
    /**
     * Each code in a group is the group base plus a small offset, so the hundreds digit names the
     * stage that failed: here ALBD_ConnectError is 201 and ALBD_ConnectOAPIError is 208.
     */
    public final static int ALBD_ConnectError = (ALBD_ConnectErrorCodeBase + 1); /**< デバイス接続エラー */
    public final static int ALBD_TcpSocketVersionError = (ALBD_ConnectErrorCodeBase + 2); /**< デバイス接続エラー(TCPプロトコルバージョンNG) */
    public final static int ALBD_InquireImageConvForAndroidFunError = (ALBD_ConnectErrorCodeBase + 3); /**< デバイス接続エラー(iImageConvForAndroid機能の有無エラー) */
    public final static int ALBD_SetSessionTimeoutError = (ALBD_ConnectErrorCodeBase + 4); /**< デバイス接続エラー(セッションタイムアウト設定エラー) */
    public final static int ALBD_ConnectIOExceptionError = (ALBD_ConnectErrorCodeBase + 5); /**< デバイス接続エラー(例外処理(IOExceptionError)) */
    public final static int ALBD_ConnectExceptionError = (ALBD_ConnectErrorCodeBase + 6); /**< デバイス接続エラー(例外処理(ExceptionError)) */
    public final static int ALBD_ConnectDeviceInfoNullError = (ALBD_ConnectErrorCodeBase + 7); /**< デバイス接続エラー(ALBD_DeviceInfoストラクト生成時引数無効エラー) */
    public final static int ALBD_ConnectOAPIError = (ALBD_ConnectErrorCodeBase + 8); /**< OAPIServerとのTCP接続エラー */

    /* 応答データエラー */
    public final static int ALBD_AuthCapErrorCodeBase = 300; /**< 認証機能の取得エラー */
    /**
     * Authentication-capability failures run from 301 to 303.
     */
    public final static int ALBD_GetAuthCapability2Error = (ALBD_AuthCapErrorCodeBase + 1); /**< 認証機能の取得エラー */
    public final static int ALBD_GetCustomizedLoginScreenInfoError = (ALBD_AuthCapErrorCodeBase + 2); /**< カスタムログイン画面情報の取得エラー */
    public final static int ALBD_GetAuthCapabilityExceptionError = (ALBD_AuthCapErrorCodeBase + 3); /**< 認証機能取得時に例外発生 */

    /* 応答データエラー */
    public final static int ALBD_AuthLoginErrorCodeBase = 400; /**< 認証ログインエラー */
    /**
     * Login failures run from 401 to 407: the challenge step, four login kinds, then the
     * IOException and general exception cases.
     */
    public final static int ALBD_GetChallengeValueError = (ALBD_AuthLoginErrorCodeBase + 1); /**< ログインエラー(GET_CHALLENGE_VALUE結果エラー) */
    public final static int ALBD_AuthLoginUserLoginError = (ALBD_AuthLoginErrorCodeBase + 2); /**< ログインエラー(ユーザーログインエラー) */
    public final static int ALBD_AuthLoginAccountLoginError = (ALBD_AuthLoginErrorCodeBase + 3); /**< ログインエラー(アカウントログインエラー) */
    public final static int ALBD_AuthLoginCustomLoginError = (ALBD_AuthLoginErrorCodeBase + 4); /**< ログインエラー(カスタムログインエラー) */
    public final static int ALBD_AuthLoginVendorLoginError = (ALBD_AuthLoginErrorCodeBase + 5); /**< ログインエラー(ベンダーログインエラー) */
    public final static int ALBD_AuthLoginIOExceptionError = (ALBD_AuthLoginErrorCodeBase + 6); /**< ログイン時にIOException発生 */
    public final static int ALBD_AuthLoginExceptionError = (ALBD_AuthLoginErrorCodeBase + 7); /**< ログイン時に例外発生 */

    /* 応答データエラー */
    public final static int ALBD_AuthLogoutErrorCodeBase = 500; /**< 認証ログアウトエラー */
    /**
     * Logout failures run from 501 to 506, in the same order of login kinds followed by the two
     * exception cases.
     */
    public final static int ALBD_AuthLogoutUserLoginError = (ALBD_AuthLogoutErrorCodeBase + 1); /**< ログアウトエラー(Logoutエラー(ユーザーログインエラー)) */
    public final static int ALBD_AuthLogoutAccountLoginError = (ALBD_AuthLogoutErrorCodeBase + 2); /**< ログアウトエラー(アカウントログインエラー) */
    public final static int ALBD_AuthLogoutCustomLoginError = (ALBD_AuthLogoutErrorCodeBase + 3); /**< ログアウトエラー(カスタムログインエラー) */
    public final static int ALBD_AuthLogoutVendorLoginError = (ALBD_AuthLogoutErrorCodeBase + 4); /**< ログアウトエラー(ベンダーログインエラー) */
    public final static int ALBD_AuthLogoutIOExceptionError = (ALBD_AuthLogoutErrorCodeBase + 5); /**< ログアウト時にIOException発生 */
    public final static int ALBD_AuthLogoutExceptionError = (ALBD_AuthLogoutErrorCodeBase + 6); /**< ログアウト時に例外発生 */

    /* 応答データエラー */
    public final static int ALBD_ScanErrorCodeBase = 600; /**< スキャン時エラー */
    /**
     * Scan failures start at 601, one code per step of the scan sequence.
     */
    public final static int ALBD_ScannerResetError = (ALBD_ScanErrorCodeBase + 1); /**< スキャン時エラー(ジョブ設定前のデバイス状態エラー) */
    public final static int ALBD_SetScanJobError = (ALBD_ScanErrorCodeBase + 2); /**< スキャン時エラー(SET_SCAN_JOB結果エラー) */
    public final static int ALBD_InquirePaperInADFBinError = (ALBD_ScanErrorCodeBase + 3); /**< スキャン時エラー(ADFに原稿が無い) */
    public final static int ALBD_SetScanParameter3Error = (ALBD_ScanErrorCodeBase + 4); /**< スキャン時エラー(SetScanParameter3結果エラー) */
    public final static int ALBD_ScanWindowError = (ALBD_ScanErrorCodeBase + 5); /**< スキャン時エラー(スキャンウインドウ無) */
    public final static int ALBD_GetScanImageInformationError = (ALBD_ScanErrorCodeBase + 6); /**< スキャン時エラー(GetScanImageInformationエラー) */
    public final static int ALBD_GetScanDataError = (ALBD_ScanErrorCodeBase + 7); /**< スキャン時エラー(GetScanDataエラー) */
    public final static int ALBD_ReSetScanJobError = (ALBD_ScanErrorCodeBase + 8); /**< スキャン時エラー(ReSetScanJobエラー) */
    /**
     * The exception offsets are not in declaration order: IOException maps to 611,
     * InterruptedException to 610 and other exceptions to 612, and ALBD_ScanWindowDfJamError is
     * 613.
     */
    public final static int ALBD_IOExceptionError = (ALBD_ScanErrorCodeBase + 11); /**< スキャン時エラー(例外処理(IOExceptionError)) */
    public final static int ALBD_InterruptedExceptionError = (ALBD_ScanErrorCodeBase + 10); /**< スキャン時エラー(例外処理(InterruptedExceptionError)) */
    public final static int ALBD_ExceptionError = (ALBD_ScanErrorCodeBase + 12); /**< スキャン時エラー(例外処理(ExceptionError)) */
    public final static int ALBD_ScanWindowDfJamError = (ALBD_ScanErrorCodeBase + 13); /**< スキャン時エラー(スキャンウインドウで原稿ジャム発生した場合) */

    public final static int ALBD_ScanCancelErrorCodeBase = 700; /**< スキャンキャンセル時エラー */
    /**
     * Cancel failures run from 701 to 704.
     */
    public final static int ALBD_CancelScannerResetError = (ALBD_ScanCancelErrorCodeBase + 1); /**< キャンセル時エラー(ジョブ設定前のデバイス状態エラー) */
    public final static int ALBD_CancelSetScanJobError = (ALBD_ScanCancelErrorCodeBase + 2); /**< スキャン時エラー(SET_SCAN_JOB結果エラー) */
    public final static int ALBD_CancelIOExceptionError = (ALBD_ScanCancelErrorCodeBase + 3); /**< スキャン時エラー(例外処理(IOExceptionError)) */
    public final static int ALBD_CancelExceptionError = (ALBD_ScanCancelErrorCodeBase + 4); /**< スキャン時エラー(例外処理(ExceptionError)) */

    /* 認証方式 */
    public final static int ALBD_PublicUserNon = 0x00; /**< 認証(Public User) なし  */
    /**
     * The public-user values and the user-auth values both use 0x00 and 0x01, so such an int can
     * only be read correctly when it is known which field it came from.
     */
    public final static int ALBD_PublicUserOff = 0x01; /**< 認証(Public User) OFF  */
    public final static int ALBD_UserAuthOff = 0x00; /**< ユーザー認証お  OFF  */
    public final static int ALBD_UserAuthOn = 0x01; /**< ユーザー認証 ON  */
    public final static int ALBD_ExternalAuth = 0x02; /**< 外部認証  */
    public final static int ALBD_CustomizedAuth = 0x03; /**< カスタマイズ認証  */
    public final static int ALBD_VendorAuth = 0x07; /**< ベンダーログイン  */

    /* 認証種別 */
    public final static int ALBD_AuthTypeUserLogin = 0x01; /**< 認証種別：ユーザーログイン  */
    public final static int ALBD_AuthTypeUserLoginAccountLogin = 0x02; /**< ユーザーログイン時のアカウントログイン */
    public final static int ALBD_AuthTypeAccountLogin = 0x03; /**< アカウントログイン */
    public final static int ALBD_AuthTypeCustomLogin = 0x04; /**< カスタムログイン */
    public final static int ALBD_AuthTypeVendorLogin = 0x05; /**< ベンダーログイン */

    /* カスタムログイン(認証)結果 */
    public final static int ALBD_AuthTypeCustomLoginResultSuccess = 0x00; /**< カスタムログイン認証結果 SUCCESS  */
    public final static int ALBD_AuthTypeCustomLoginResultFailure = 0x01; /**< カスタムログイン認証結果 FAILURE  */
    public final static int ALBD_AuthTypeCustomLoginResultServerError = 0x02; /**< カスタムログイン認証結果 SERVER_ERROR  */

    /* カスタムログイン時のログアウト結果 */
    public final static int ALBD_AuthTypeCustomLoginResultLogout = 0x03; /**< カスタムログインログアウト結果 LOGOUT  */

    /* ログイン時認証タイプ */
    public final static int ALBD_AccountAuthTypeIdPass = 0x01; /**< ログイン時認証タイプ ユーザーID(アカウント毎に)/パスワード */
    public final static int ALBD_AccountAuthTypePassOnly = 0x02; /**< ログイン時認証タイプ パスワードのみ */

    /* 認証を行っているか */
    public final static int ALBD_UserAuthNon = 0x04; /**< 認証を行っていない  */

    /* 認証範囲設定 */
    public final static int ALBD_UserAuthOnAndExternalAuthDefUser = 0x05; /**< ユーザー認証(外部認証・デバイス本体：機能・補助機能なし)  */
    public final static int ALBD_UserAuthOnAndExternalAuthDefExt = 0x06; /**< ユーザー認証(外部認証・外部認証サーバー：機能・補助機能含む) */
    public final static int ALBD_UserAuthOnAndCustomizedAuthDefUser = 0x08; /**< ユーザー認証(カスタマイズ認証・デバイス本体：機能・補助機能なし)  */
    public final static int ALBD_UserAuthOnAndCustomizedAuthDefCus = 0x09; /**< ユーザー認証(カスタマイズ認証・カスタマイズ認証サーバー：機能・補助機能含む) */

    /* ジョブスクリプト */
    public final static int ALBD_JobStart = 0x00; /**< ジョブスクリプト：ジョブ開始  */
    /**
     * ALBD_JobEnd and ALBD_Cancel share the value 0x01, so which one is meant depends only on the
     * call that receives it.
     */
    public final static int ALBD_JobEnd = 0x01; /**< ジョブスクリプト：ジョブ終了  */
    public final static int ALBD_Cancel = 0x01; /**< ジョブスクリプト：キャンセル  */

    /* DevStatusCode:ADF Jam: ジャム */
    public final static int ALBD_DfJamError = 0x00000400; /**< DevStatus: ADF Jam: ジャム */

    /* 例外エラー */
    public final static int ALBD_AccountLoginNotRequiredError = (0x00002710 + 4); /**< アカウントログイン：ログイン不要設定 */
    public final static int ALBD_UserLoginNotRequiredError = (0x00002710 + 3); /**< ユーザーログイン：ログイン不要設定 */

    /* アプリに返す外部定義ステータス */
    public final static int ALBD_Success = 0x00000000; /**< 成功  */
    /**
     * ALBD_Success is 0 and search failure is 101, so every failure status in this class is
     * non-zero.
     */
    public final static int ALBD_SearchErrorCodeBase = 100; /**< 検索エラー */
    public final static int ALBD_SearchFailureError = (ALBD_SearchErrorCodeBase + 1); /**< 検索エラー(検出失敗) */

    /* socket error */
    public final static int ALBD_NetworkError = 0x00000002; /**< ネットワークエラー  */
    public final static int ALBD_FileError = 0x00000003; /**< ファイルエラー */

    /**
     * Algorithm name that createMD5Digest passes to createDigest and so to
     * MessageDigest.getInstance.
     */
    public final static String ALBD_DigestAlgorithm_MD5 = "MD5";
    /**
     * Charset used by both ConvertToString and convertToByte, so bytes and strings round-trip
     * through UTF-8 in both directions.
     */
    public final static String ALBD_ConvertCharset = "UTF-8";
    public final static String ALBD_FileExeZip = ".zip";

    /**
     * 数値型バイト列取得処理
     * 
     * @param si_Value int型の値
     * @return リトルエンディアンの4バイト列
     */
    public static byte[] ConvertValue(int si_Value) {

        byte[] sb_Res = new byte[4];

        // The lowest byte goes first: 0x12345678 becomes {0x78, 0x56, 0x34, 0x12}. -1 becomes four
        // 0xFF bytes, because the mask keeps only eight bits after each arithmetic shift.
        sb_Res[3] = (byte) ((si_Value >> 24) & 0xff);
        sb_Res[2] = (byte) ((si_Value >> 16) & 0xff);
        sb_Res[1] = (byte) ((si_Value >> 8) & 0xff);
        sb_Res[0] = (byte) (si_Value & 0xff);

        return sb_Res;
    }

    /**
     * バイト数値変換取得処理
     * 
     * @param sb_Value リトルエンディアンのbyte列
     * @return int型の値(失敗時は-1)
     */
    public static int ConvertValue(byte[] sb_Value) {

        // -1 is returned for null or failed input, and a real value of -1 encoded as four 0xFF
        // bytes decodes to the same -1.
        int si_Ret = -1;

        if (sb_Value != null) {

            try {

                // The buffer holds exactly 4 bytes. A longer array makes put throw
                // BufferOverflowException, and a shorter one makes getInt throw
                // BufferUnderflowException. Both give -1, so only 4-byte arrays decode.
                ByteBuffer c_ByteBuffer = ByteBuffer.allocate(4);
                c_ByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                c_ByteBuffer.put(sb_Value);

                // flip sets the limit to the bytes written and rewinds to 0; without it getInt
                // would start reading after the data. Example: {0x01, 0x00, 0x00, 0x00} reads back
                // as 1.
                c_ByteBuffer.flip();
                si_Ret = c_ByteBuffer.getInt();

            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (BufferOverflowException ex) {
                ex.printStackTrace();
            } catch (ReadOnlyBufferException ex) {
                ex.printStackTrace();
            } catch (BufferUnderflowException ex) {
                ex.printStackTrace();
            } catch (Exception ex) { /* その他エラー */
                ex.printStackTrace();
            }
        }

        return si_Ret;
    }

    /**
     * 数値型バイト列取得処理
     * 
     * @param si_Value short範囲の値
     * @return リトルエンディアンの2バイト列
     */
    public static byte[] convertShortValue(int si_Value) {

        byte[] sb_Res = new byte[2];

        // Only the low 16 bits are kept: 0x1234 becomes {0x34, 0x12}, and 0x12345 becomes {0x45,
        // 0x23} with the top bits dropped.
        sb_Res[1] = (byte) ((si_Value >> 8) & 0xff);
        sb_Res[0] = (byte) (si_Value & 0xff);

        return sb_Res;
    }

    /**
     * バイト数値変換取得処理
     * 
     * @param sb_Value リトルエンディアンのbyte列
     * @return short型の値(失敗時は-1)
     */
    public static short convertShortValue(byte[] sb_Value) {

        // -1 is the failure result, and it is also the decoded value of {0xFF, 0xFF}.
        short ss_Ret = -1;

        if (sb_Value != null) {

            try {

                // Arrays of 2 to 4 bytes fit the 4-byte buffer, and getShort reads only the first
                // two, so {0x34, 0x12, 0x00} gives 0x1234 (4660). An array of 0 or 1 bytes
                // underflows and one of more than 4 overflows, and both return -1.
                ByteBuffer c_ByteBuffer = ByteBuffer.allocate(4);
                c_ByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                c_ByteBuffer.put(sb_Value);

                c_ByteBuffer.flip();
                ss_Ret = c_ByteBuffer.getShort();

            } catch (IllegalArgumentException ex) {
                ex.printStackTrace();
            } catch (BufferOverflowException ex) {
                ex.printStackTrace();
            } catch (ReadOnlyBufferException ex) {
                ex.printStackTrace();
            } catch (BufferUnderflowException ex) {
                ex.printStackTrace();
            } catch (Exception ex) { /* その他エラー */
                ex.printStackTrace();
            }
        }

        return ss_Ret;
    }

    /**
     * 文字列取得処理
     * 
     * @param sb_Value byte列
     * @return String文字列
     */
    public static String ConvertToString(byte[] sb_Value) {

        // The empty default is returned only when the UTF-8 charset lookup throws; malformed byte
        // sequences are replaced by the decoder rather than reported.
        String c_Ret = "";

        try {

            /* String変換 */
            c_Ret = new String(sb_Value, ALBD_ConvertCharset);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        return c_Ret;
    }

    /**
     * バイト列変換取得処理
     * 
     * @param c_Value String文字列
     * @return byte列
     */
    public static byte[] convertToByte(String c_Value) {

        // An empty array is returned instead if the charset lookup throws.
        byte[] sb_Ret = {};

        try {
            sb_Ret = c_Value.getBytes(ALBD_ConvertCharset);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        return sb_Ret;
    }

    /**
     * チャレンジ値文字列変換取得処理
     * 
     * @param sb_Password パスワードのbyte列
     * @param sb_ChallengeValue チャレンジ値のbyte列
     * @return byte列（作成したMd5）
     */
    public static byte[] createMD5Digest(byte[] sb_Password, byte[] sb_ChallengeValue) {

        // Stays null when the challenge value is null or when building the buffer fails.
        byte[] sb_Result = null; // 戻り値

        int si_PassSize;
        // A null password counts as zero length, so the digest then covers the challenge value
        // alone.
        if (sb_Password == null) {
            si_PassSize = 0;
        } else {
            si_PassSize = sb_Password.length;
        }

        if (sb_ChallengeValue != null) {

            int si_ChallengeValueSize = sb_ChallengeValue.length;

            int si_TotalSize = si_PassSize + si_ChallengeValueSize;

            try {

                // Challenge bytes go first and password bytes follow, and swapping the order
                // changes the digest. Example: an 8-byte challenge fills bytes 0 to 7 and a 4-byte
                // password fills bytes 8 to 11 of a 12-byte buffer, which MD5 turns into 16 bytes.
                byte[] sb_Ret = new byte[si_TotalSize];
                /* コピー */
                System.arraycopy(sb_ChallengeValue, 0, sb_Ret, 0, sb_ChallengeValue.length);
                /* パスワードがある場合 */
                if (si_PassSize != 0) {
                    /* コピー */
                    System.arraycopy(sb_Password, 0, sb_Ret, sb_ChallengeValue.length,
                                     sb_Password.length);
                }

                // When both inputs are empty the buffer has length 0, and createDigest returns it
                // unchanged instead of hashing it.
                sb_Result = createDigest(sb_Ret, ALBD_DigestAlgorithm_MD5);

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

        return sb_Result;
    }

    /**
     * ダイジェスト変換処理
     * 
     * @param sb_Value byte列
     * @param c_Algorithm 使用するアルゴリズム
     * @return byte列（作成したダイジェスト）
     */
    public static byte[] createDigest(byte[] sb_Value, String c_Algorithm) {

        // Null or zero-length input skips hashing and is returned as it came in.
        MessageDigest c_Md = null;

        // nullチェック
        if ((sb_Value != null) && (sb_Value.length != 0)) {
            // A null or unknown algorithm name makes getInstance throw, and the catch blocks below
            // then return the input bytes unchanged in place of a digest.
            try {
                // MessageDigest取得
                c_Md = MessageDigest.getInstance(c_Algorithm);

            }
            // NoSuchAlgorithmException
            catch (NoSuchAlgorithmException ex) {
                ex.printStackTrace();
                return sb_Value;
            }

            catch (NullPointerException ex) {
                ex.printStackTrace();
                return sb_Value;
            }

            // After update, digest() replaces sb_Value with the hash, whose length is fixed by the
            // algorithm (16 bytes for MD5) whatever the input length.
            try {
                // MessageDigestにデータを渡す。
                c_Md.update(sb_Value);
            }
            // NullPointerException
            catch (NullPointerException ex) {
                ex.printStackTrace();
                return sb_Value;
            }

            // 戻り値。
            sb_Value = c_Md.digest();
        }

        // 戻り値。
        return sb_Value;
    }

    /**
     * 格納ディレクトリ取得処理
     * 
     * @param c_Context コンテキスト
     * @return 格納ディレクトリ文字列
     */
    public static String getDataDir(Context c_Context) {

        // Returned as the fallback when the package manager cannot find this app's own package
        // name.
        String c_DataDir = "/";

        try {

            // PackageInfoを取得.
            PackageInfo packageInfo = c_Context.getPackageManager().getPackageInfo(c_Context.getPackageName(), 0);

            // dataDir is the app's private data directory path as recorded by the package manager.
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            c_DataDir = applicationInfo.dataDir;

        } catch (PackageManager.NameNotFoundException e) {
            /* パッケージなし例外 */
        }

        return c_DataDir;
    }

    /**
     * コピー処理
     * 
     * @param c_Src コピー元のFile
     * @param c_Dest コピー先のFile
     */
    static public void copyFile(File c_Src, File c_Dest) throws IOException, Exception {

        // The source is opened first, so a missing source throws FileNotFoundException before the
        // destination is created or truncated.
        FileInputStream c_FileInputStream = new FileInputStream(c_Src);
        try {
            // Opening the output creates the destination or truncates an existing file. The nested
            // finally blocks close both streams on every path, and the input still closes if this
            // open fails.
            FileOutputStream c_FileOutputStream = new FileOutputStream(c_Dest);
            try {
                java.nio.channels.FileChannel c_SrcChannel = c_FileInputStream.getChannel();
                java.nio.channels.FileChannel c_DestChannel = c_FileOutputStream.getChannel();

                // Copies from offset 0 through the source's size at the time of the call, in one
                // transfer between the two channels.
                c_SrcChannel.transferTo(0, c_SrcChannel.size(), c_DestChannel);
            } finally {
                c_FileOutputStream.close();
            }
        } finally {
            c_FileInputStream.close();
        }
    }

}
