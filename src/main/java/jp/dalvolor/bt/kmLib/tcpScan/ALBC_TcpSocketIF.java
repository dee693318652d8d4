package jp.dalvolor.bt.kmLib.tcpScan;

import android.app.Activity;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;

import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_ReceiveGetAuthCapability2Struct;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_ReceiveGetDeviceCapabilities2Struct;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_ReceiveGetDeviceInfo2Struct;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_ReceiveGetScanImageInfoStruct;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_SendSetScanParameter3Struct;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_SendUserLoginStruct;

/**
 * TCPソケットIFの各種コマンド実行クラス<br>
 *<p>
 * 機能説明<br>
 * 各コマンドの実行について、送受信はこのクラスから行う。<br>
 * 必要であれば、受信したデータの解析を行い、呼び出し元に返す。<br>
 *</p>
 */

public class ALBC_TcpSocketIF {

    // デバイス能力情報取得2コマンド
    private static final String ALBD_GetDeviceCapabilities2Cmd = "*s273U";

    // イメージ情報取得コマンド
    private static final String ALBD_GetScanImageInfoCmd = "*s265U";

    // デバイス情報取得コマンド
    private static final String ALBD_GetDeviceInfo2Cmd = "*s264U";

    // ユーザログイン2コマンド
    private static final String ALBD_UserLoginCmdPrefix = "*w";
    private static final String ALBD_UserLoginCmdSeparator = "U";

    // ユーザにより禁止されている機能問合せコマンド
    private static final String ALBD_InqCurrentUserForbiddenFuncCmd = "*s20005E";
    private static final String ALBD_InqCurrentAccountForbiddenFuncCmd = "*s20008E";

    // 認証情報取得コマンド
    private static final String ALBD_GetAuthCapability2Cmd = "*s280U";

    // セッションタイムアウト値設定コマンド
    private static final String ALBD_SetSessionTimeOutCmdPrefix = "*w";
    private static final String ALBD_SetSessionTimeoutCmdSeparator = "D";

    // 原稿台窓領域設定コマンド
    private static final String ALBD_SetScanWindowCmd = "*f0S";

    // スキャンジョブ設定コマンド
    private static final String ALBD_SetScanJobCmdPrefix = "*w";
    private static final String ALBD_SetScanJobCmdSeparator = "J";

    // スキャニング開始コマンド
    private static final String ALBD_GetScanDataCmd = "*w0S";

    // スキャンパラメータを設定（固定指定コマンド）
    private static final String ALBD_SetScanParam3CmdPrefix = "*z";
    private static final String ALBD_SetScanParam3CmdSeparator = "J";

    // インクワイア次ページデータ存在問合せコマンド
    private static final String ALBD_InqNextPageDataCmd = "*s20201E";
    
    // 画像変換FW機能情報取得コマンド
    private static final String ALBD_InqImageConvForAndroidCmd = "*s20202E";
    
    // 画像TCPSocketIF メジャーバージョン Get
    private static final String ALBD_MajorVersionCmd = "*s21004E";
    
    // 画像TCPSocketIF マイナーバージョン Get
    private static final String ALBD_MinorVersionCmd = "*s21005E";

    // 紙有無情報取得コマンド
    private static final String ALBD_InqPaperInAdfBinCmd = "*s25E";

    // カレントエラー番号読み出しコマンド
    private static final String ALBD_ReadCurrentErrorCmd = "*s259E";

    // スキャナーリセットコマンド
    private static final String ALBD_ScannerResetCmd = "E";

    // 終了ワード
    private static final String ALBD_MessageFinishWord = "V";

    // 値分割用文字--Double型
    private static final String ALBD_SplitWordD = "d";

    // 値分割用文字--Result型
    private static final String ALBD_SplitWordR = "r";

    // コマンド先頭部分（メッセージ種別ID以外)
    private static final String[] ALBD_CmdPrefix = { "*s21004d", "*s21005d", "*s264t", "*s20005d", "*s20008d",
            "*s20112r", "*s20113r", "*s20201d", "*s20202d", "*s25d", "*s20100r", "*s20119r", "*s20109r", "*s20118t",
            "*s20123r", "*s261t", "*s269t", "*s280t", "*s20125r", "*s273t", "*s265t", "*s20124r", "*s259d" };


    // -- 定数定義開始 --
    // メッセージID:Nyet
    private static final int ALBD_MsgIdNyet = 0x80000002;

    // メッセージID:Rdat
    private static final int ALBD_MsgIdRdat = 0x80000001;

    // メッセージID:Ndat
    private static final int ALBD_MsgIdNdat = 0x80000003;

    // メッセージID:Eoid
    private static final int ALBD_MsgIdEoid = 0x80000004;

    // メッセージID:Rreq
    private static final int ALBD_MsgIdRreq = 0x00000002;

    // メッセージID:Wdat
    private static final int ALBD_MsgIdWdat = 0x00000001;

    // メッセージID:Kcon
    private static final int ALBD_MsgIdKcon = 0x00000003;

    // Nyetメッセージ ID Value
    private static final byte[] ALBD_NyetId = ALBC_TcpSocketUtil.ConvertValue(ALBD_MsgIdNyet);

    // Eoidメッセージ ID Value
    private static final byte[] ALBD_EoidId = ALBC_TcpSocketUtil.ConvertValue(ALBD_MsgIdEoid);

    // 受信時のヘッダーサイズ
    private static final int ALBD_HeaderSize = 12;

    // エラー(ソケット異常など)
    private static final int ALBD_Error = -1;

    // 失敗
    private static final int ALBD_Failure = 0;

    // Null
    private static final int ALBD_Null = -2;

    // Appidサイズ
    private static final int ALBD_AppIdSize = 0x04;

    // パケットサイズ
    private static final int ALBD_PacketSize = 0x04;

    // パケットIDサイズ
    private static final int ALBD_PacketIdSize = 0x04;

    // ESCサイズ
    private static final int ALBD_EscSize = 0x01;

    // 受信バッファサイズ
    private static final int ALBD_InputBuffSize = 0x1400;

    // ログアウト時に指定するサイズ値
    private static final int ALBD_Logout = -1;

    // ESCコード
    private static final byte ALBD_Esc = 27;
    // -- 定数定義終了 --

    // 保存ファイルパス
    private static String m_st_FilePath = null;

    // 処理キャンセルフラグ
    private static volatile boolean m_bl_Cancel = false;

    /**
     * 保存ファイルパス取得処理<br>
     * <p>
     * 機能説明<br>
     * スキャンデータ取得の保存ファイルパスを取得する。<br>
     * </p>
     *
     * @return ファイルパス
     */
    public static String getSaveFilePath() {
        // This returns the path from the most recent getScanData call, and null before the first
        // one. It is static, so all calls share it.
        return m_st_FilePath;
    }

    /**
     * スキャンデータ取得処理キャンセル<br>
     * <p>
     * 機能説明<br>
     * スキャンデータ取得処理をキャンセルする。<br>
     * </p>
     *
     */
    public static void cancelScanDataReceive() {
        // The flag takes effect only at the next packet in getScanData, and it stays set until a
        // getScanData call uses it.
        m_bl_Cancel = true;
    }

    /**
     * KCONを送信
     * <p>
     * 機能説明<br>
     * KCONパケットを送信する。<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *             <b>[ true ]</b> 成功<br>
     *             <b>[ false ]</b> 失敗<br>
     */
    public static boolean sendKCONPacket(Socket c_TcpSock, int si_AppID) {
    	boolean bl_Ret = false;
    	try {
    		
    	
	        // KCON 送信
	        ALBC_TcpPacketCreate c_SendCmdData = new ALBC_TcpPacketCreate(si_AppID, ALBD_MsgIdKcon,
	                null, 0);
	
	        byte[] sb_SendData = c_SendCmdData.getSendPacket();
	
	        // Inside receive this is sent after each Nyet, with no limit on repeats, and a false
	        // result there is ignored.
	        bl_Ret = send(c_TcpSock, sb_SendData, sb_SendData.length);
    	
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
        return bl_Ret;
    }

    /**
     * 画像TCPSocketIFのMajorバージョンを取得
     * <p>
     * 機能説明<br>
     * 画像変換FWが有効か検出する為のバージョン（Major/Minor)
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *         [ 成功 ] 画像TCPSocketIF Major Ver
     *         [ 失敗 ] <b>[ ALBD_Error ]</b>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static int inquireTCPSocketIFMajorVersion(Socket c_TcpSock, int si_AppID) throws IOException, Exception {
    	// This returns -1 for any failure, including a reply value that cannot be parsed.
    	return sendCommand(c_TcpSock, si_AppID, ALBD_MajorVersionCmd, ALBD_SplitWordD);
    }

    /**
     * 画像TCPSocketIFのMinorバージョンを取得
     * <p>
     * 機能説明<br>
     * 画像変換FWが有効か検出する為のバージョン（Major/Minor)
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *         [ 成功 ] 画像TCPSocketIF Minor Ver
     *         [ 失敗 ] <b>[ ALBD_Error ]</b>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static int inquireTcpSocketIFMinorVersion(Socket c_TcpSock, int si_AppID) throws IOException, Exception {
    	return sendCommand(c_TcpSock, si_AppID, ALBD_MinorVersionCmd, ALBD_SplitWordD);
    }
    
    /**
     * 画像変換対応ファンクション問合せ
     * <p>
     * 機能説明<br>
     * 画像変換FWの機能情報を取得する。<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *         [ 成功 ] 機能情報のビットフラグ
     *         [ 失敗 ] <b>[ ALBD_Error ]</b>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static int inquireImageConverterForAndroidFunction(Socket c_TcpSock, int si_AppID) throws IOException, Exception {
    	return sendCommand(c_TcpSock, si_AppID, ALBD_InqImageConvForAndroidCmd, ALBD_SplitWordD);
    }

    /**
     * デバイス情報取得処理<br>
     * <p>
     * 機能説明<br>
     * デバイス情報取得<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *         [ 成功 ] デバイス情報構造体
     *         [ 失敗 ] <b>[ Null ]</b>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static ALBC_ReceiveGetDeviceInfo2Struct getDeviceInformation2(Socket c_TcpSock, int si_AppID)
            throws IOException, Exception {
        byte[] sb_ReceivePacket = sendPacket(c_TcpSock, si_AppID, ALBD_GetDeviceInfo2Cmd);
        ALBC_ReceiveGetDeviceInfo2Struct c_Receive = null;
        
        if (sb_ReceivePacket == null) {
            return null;
        }

        // A null packet means a send failed. A reply with no data, or with no known command
        // prefix, also gives null.
        c_Receive = new ALBC_ReceiveGetDeviceInfo2Struct(sb_ReceivePacket);

        // デバイス情報取得処理後の受信電文の検証
        if (c_Receive != null && c_Receive.getDataSize() > 0) {
            if (!chkMessage(c_Receive.getResponseData())) {
                return null;
            }
        } else {
            return null;
        }

        return c_Receive;
    }

    /**
     * ユーザログインの実行を行う
     * <p>
     * 機能説明<br>
     * 公開ユーザまたは認証ユーザでユーザログインを実行して処理結果を返す。<br>
     * </p>
     *
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     *@param bl_Login ログインフラグ<br>
     *                true:ログイン<br>
     *                false:ログアウト<br>
     *@param c_LoginData ログインデータ構造体<br>
     *                ログアウト以外は必須<br>
     *@param bl_Public 公開ユーザフラグ(true/false)<br>
     *                true:公開ユーザ<br>
     *                false:認証ユーザ<br>
     *
     *@return 処理結果 <br>
     *             <b>[ true ]</b>:Code='r'の戻り値が0以外<br>
     *             <b>[ false ]</b>:Code='r'が0（失敗時）<br>
     * @throws Exception 汎用例外<br>
     * @throws IOException IO例外<br>
     */
    public static boolean userLogin2(Socket c_TcpSock, int si_AppID, boolean bl_Login,
            ALBC_SendUserLoginStruct c_LoginData, boolean bl_Public) throws IOException, Exception {
        boolean bl_Ret = false;

        StringBuffer c_Command = new StringBuffer();
        c_Command.append(ALBD_UserLoginCmdPrefix);

        // ログインフラグがtrueの場合はログインデータのサイズを付与する
        if (bl_Login) {
            // With a struct size of 100 the command is "*w100U". Logout sends "*w-1U" with no data
            // bytes and never reads c_LoginData, so it may be null in that case.
            c_Command.append(String.valueOf(c_LoginData.getStructSize()));
        } else {
            // ログインフラグがfalseの場合(ログアウト)はSize:-1
            c_Command.append(String.valueOf(ALBD_Logout));
        }

        c_Command.append(ALBD_UserLoginCmdSeparator);

        // ログインコマンドに付与するバイトバッファを作成
        ByteBuffer c_Buffer = null;
        byte[] sb_ReceivePacket;

        // ログインデータ構造体を作成（ログアウトの場合は、サイズ0のバッファを作成）
        if (!bl_Login) {
            c_Buffer = ByteBuffer.allocate(0);
        } else {
            // The buffer is exactly getStructSize() bytes and is sent whole. Fields longer than
            // that make put throw BufferOverflowException, and unfilled bytes go out as zeros.
            c_Buffer = ByteBuffer.allocate(c_LoginData.getStructSize());

            // ログイン情報の設定
            // ユーザ名
            c_Buffer.put(c_LoginData.getUserName());
            // セパレータ
            c_Buffer.put(c_LoginData.getSeparator());
            // 認証設定
            c_Buffer.put(c_LoginData.getExtAuthServerSpecification());
            // 機器名
            c_Buffer.put(c_LoginData.getAuthServerName());
            // ドメイン名
            c_Buffer.put(c_LoginData.getExtServerDomainName());

            // パスワード設定（公開ユーザはパスワード無し）
            if (!bl_Public) {
                // A public user sends no password. The bytes left at the end of the buffer stay
                // zero and are still sent.
                c_Buffer.put(c_LoginData.getUserPassWord());
            }
        }

        // コマンド送信及びデータ受信
        sb_ReceivePacket = sendPacket(c_TcpSock, si_AppID, c_Command.toString(), c_Buffer.array());

        // 結果格納
        if (sb_ReceivePacket != null) {
            int si_Ret = receiveDataAnalyze(sb_ReceivePacket, ALBD_SplitWordR);
            // Any parsed value other than -1, -2 or 0 counts as success, so a reply value of -2 is
            // treated as a failure. The other boolean commands apply the same rule.
            if (si_Ret != ALBD_Error && si_Ret != ALBD_Null && si_Ret != ALBD_Failure) {
                bl_Ret = true;
            }
        }

        return bl_Ret;
    }

    /**
     * ユーザにより禁止されている機能問合せ<br>
     * <p>
     * 機能説明<br>
     * ユーザにより禁止されている機能問い合わせ
     * ユーザログインが必須
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     *@return 処理結果　（禁止機能がビットで返ってくる）
     *                 <br>
     *                 []失敗 -1 Client/Server間の接続、Cmd送信、受信電文の解析失敗
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static int inquireCurrentUserForbiddenFunction(Socket c_TcpSock, int si_AppID) throws IOException, Exception {
        // The result holds bit flags, so callers test for -1 before testing bits, since -1 has
        // every bit set.
        return sendCommand(c_TcpSock, si_AppID, ALBD_InqCurrentUserForbiddenFuncCmd, ALBD_SplitWordD);
    }


    /**
     * アカウントにより禁止されている機能問い合わせ
     * <p>
     * 機能説明<br>
     * アカウントにより禁止されている機能問い合わせ
     * ユーザログインが必須
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     *@return 処理結果　（禁止機能がビットで返ってくる）
     *                 <br>
     *                 []失敗 -1 Client/Server間の接続、Cmd送信、受信電文の解析失敗
     *                 []成功 フラグの為、項目を取得する際はビットが立っているか要確認
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static int inquireCurrentAccountForbiddenFunction(Socket c_TcpSock, int si_AppID) throws IOException, Exception {
        return sendCommand(c_TcpSock, si_AppID, ALBD_InqCurrentAccountForbiddenFuncCmd, ALBD_SplitWordD);
    }

    /**
     * 認証情報取得処理<br>
     * <p>
     * 機能説明<br>
     * 認証情報取得<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *         [ 成功 ] 認証情報構造体
     *         [ 失敗 ] <b>[ Null ]</b>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static ALBC_ReceiveGetAuthCapability2Struct getAuthCapability2(Socket c_TcpSock, int si_AppID)
            throws IOException, Exception {
        byte[] sb_ReceivePacket = sendPacket(c_TcpSock, si_AppID, ALBD_GetAuthCapability2Cmd);
        ALBC_ReceiveGetAuthCapability2Struct c_Receive = null;

        if (sb_ReceivePacket == null) {
            return null;
        }

        c_Receive = new ALBC_ReceiveGetAuthCapability2Struct(sb_ReceivePacket);

        // 認証情報取得後の受信電文の検証
        if (c_Receive != null && c_Receive.getDataSize() > 0) {
            if (!chkMessage(c_Receive.getResponseData())) {
                return null;
            }
        } else {
            return null;
        }

        return c_Receive;
    }

    /**
     * セッションタイムアウトの設定処理(タイムアウト値の設定)<br>
     * <p>
     * 機能説明<br>
     * セッションタイムアウト値設定.<br>
     * 引数に指定されたタイムアウト時間を設定する.<br>
     * ユーザログイン後に実行する必要がある。<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     *@param si_TimeOut タイムアウト値
     * @return 処理結果 <br>
     *             <b>[ true ]</b>:Code='r'の戻り値が0以外<br>
     *             <b>[ false ]</b>:Code='r'が0（失敗時）<br>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static boolean setSessionTimeout(Socket c_TcpSock, int si_AppID, int si_TimeOut)
            throws IOException, Exception {
        
        // セッションタイムアウト値設定コマンド作成
        StringBuffer c_Command = new StringBuffer();
        c_Command.append(ALBD_SetSessionTimeOutCmdPrefix);
        c_Command.append(String.valueOf(si_TimeOut));
        // The timeout goes into the command as decimal text, so 30 gives "*w30D".
        c_Command.append(ALBD_SetSessionTimeoutCmdSeparator);

        // コマンド送信及びデータ受信
        int si_Ret = sendCommand(c_TcpSock, si_AppID, c_Command.toString(), ALBD_SplitWordR);

        // 終了処理
        if (si_Ret != ALBD_Error && si_Ret != ALBD_Null && si_Ret != ALBD_Failure) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * スキャナーリセット<br>
     * <p>
     * 機能説明<br>
     * スキャナーリセット.<br>
     * ユーザログイン後に実行する必要がある。<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *             <b>[ true ]</b>:Code='r'の戻り値が0以外<br>
     *             <b>[ false ]</b>:Code='r'が0（失敗時）<br>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static boolean scannerReset(Socket c_TcpSock, int si_AppID)
            throws IOException, Exception {

        // isConnected reports whether the socket was ever connected, not whether the peer is still
        // there.
        Log.i("接続中",  String.valueOf(c_TcpSock.isConnected()));
        int si_Ret = sendCommand(c_TcpSock, si_AppID, ALBD_ScannerResetCmd, ALBD_SplitWordR);

        if (si_Ret != ALBD_Error && si_Ret != ALBD_Null && si_Ret != ALBD_Failure) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 原稿台窓領域設定<br>
     * <p>
     * 機能説明<br>
     * 原稿台窓領域を設定する.<br>
     * ユーザログイン後に実行する必要がある。<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *             <b>[ true ]</b>:Code='r'の戻り値が0以外<br>
     *             <b>[ false ]</b>:Code='r'が0（失敗時）<br>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static boolean scanWindow(Socket c_TcpSock, int si_AppID)
            throws IOException, Exception {

        int si_Ret = sendCommand(c_TcpSock, si_AppID, ALBD_SetScanWindowCmd, ALBD_SplitWordR);

        if (si_Ret != ALBD_Error && si_Ret != ALBD_Null && si_Ret != ALBD_Failure) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * デバイス能力情報取得処理<br>
     * <p>
     * 機能説明<br>
     * デバイス能力情報取得2処理を実行する。<br>
     * ユーザログイン後に実行する必要がある。<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *         [ 成功 ] デバイス能力情報取得2構造体
     *         [ 失敗 ] <b>[ Null ]</b>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static ALBC_ReceiveGetDeviceCapabilities2Struct getDeviceCapabilities2(Socket c_TcpSock, int si_AppID)
            throws IOException, Exception {
        byte[] sb_ReceivePacket = sendPacket(c_TcpSock, si_AppID, ALBD_GetDeviceCapabilities2Cmd);
        ALBC_ReceiveGetDeviceCapabilities2Struct c_Receive = null;

        if (sb_ReceivePacket == null) {
            return null;
        }

        c_Receive = new ALBC_ReceiveGetDeviceCapabilities2Struct(sb_ReceivePacket);

        // デバイス能力情報取得処理後の受信電文の検証
        if (c_Receive != null && c_Receive.getDataSize() > 0) {
            if (!chkMessage(c_Receive.getResponseData())) {
                return null;
            }
        } else {
            return null;
        }
        return c_Receive;
    }

    /**
     * スキャンイメージ情報取得処理<br>
     * <p>
     * 機能説明<br>
     * スキャンイメージ情報取得処理を実行する。<br>
     * ユーザログイン後に実行する必要がある。<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *             [ 成功 ] スキャンイメージ情報構造体
     *             [ 失敗 ] Null
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static ALBC_ReceiveGetScanImageInfoStruct getScanImageInformation(Socket c_TcpSock, int si_AppID)
            throws IOException, Exception {
        byte[] sb_ReceivePacket = sendPacket(c_TcpSock, si_AppID, ALBD_GetScanImageInfoCmd);
        ALBC_ReceiveGetScanImageInfoStruct c_Receive = null;

        if (sb_ReceivePacket == null) {
            return null;
        }

        c_Receive = new ALBC_ReceiveGetScanImageInfoStruct(sb_ReceivePacket);

        // スキャンイメージ情報取得処理後の受信電文の検証
        if (c_Receive != null && c_Receive.getDataSize() > 0) {
            if (!chkMessage(c_Receive.getResponseData())) {
                return null;
            }
        } else {
            return null;
        }

        return c_Receive;
    }

    /**
     * スキャンジョブ設定処理<br>
     * <p>
     * 機能説明<br>
     * スキャンジョブ設定処理を実行する。<br>
     * ユーザログイン後に実行する必要がある。<br>
     * </p>
     *
     *@param c_TcpSock TCPソケット
     *@param si_Type スキャンジョブ種別
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *             <b>[ true ]</b>:Code='r'の戻り値が0以外<br>
     *             <b>[ false ]</b>:Code='r'が0（失敗時）<br>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static boolean setScanJob(Socket c_TcpSock, int si_Type, int si_AppID)
            throws IOException, Exception {
        
        // スキャンジョブ設定コマンド作成
        StringBuffer c_Command = new StringBuffer();
        c_Command.append(ALBD_SetScanJobCmdPrefix);
        c_Command.append(String.valueOf(si_Type));
        // The job type goes into the command as decimal text, so 2 gives "*w2J".
        c_Command.append(ALBD_SetScanJobCmdSeparator);

        // コマンド送信及びデータ受信
        int si_Ret = sendCommand(c_TcpSock, si_AppID, c_Command.toString(), ALBD_SplitWordR);

        // 終了処理
        if (si_Ret != ALBD_Error && si_Ret != ALBD_Null && si_Ret != ALBD_Failure) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * スキャンデータ取得処理<br>
     * <p>
     * 機能説明<br>
     * スキャンデータを取得してファイルに保存する。<br>
     * ユーザログイン後に実行する必要がある。<br>
     * スキャンデータ量が多いので、データを取得しながら即時ファイル書き込みを行う。<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     *@param c_Activity Activity
     *@param c_FileName ファイル出力名
     *                  保存先: データ領域/ImgCnv/ファイル出力名_ページ連番.拡張子
     *@param si_Page ページ連番
     *@param c_FileNameExtension 画像拡張子（.JPEG等）
     * @return 処理結果 <br>
     *             [ 607:Socket異常 3:ファイル異常 0:受信終了 1:キャンセル ]<br>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static int getScanData(Socket c_TcpSock, int si_AppID, Activity c_Activity,
            String c_FileName, int si_Page, String c_FileNameExtension)
            throws IOException, Exception {

        // A null socket returns 607 before any file is created or any path is stored.
        if (c_TcpSock == null) {
            return ALBC_TcpSocketUtil.ALBD_GetScanDataError;
        }
        
        // スキャニング開始コマンドのバイト情報を作成
        byte[] sb_Command = buildCommand(ALBD_GetScanDataCmd);
        
        // ＜コマンド送信とKTCPヘッダーの送信＞
        if (!sendWDATPacket(c_TcpSock, si_AppID, sb_Command)) {
            return ALBC_TcpSocketUtil.ALBD_GetScanDataError;
        }

        // ＜ファイル設定＞
        File c_Path = new File(ALBC_TcpSocketUtil.getDataDir(c_Activity) + "/ImgCnv");
        // The file is named name_page plus extension, so "scan", page 2 and ".jpg" give scan_2.jpg
        // under the ImgCnv directory. That directory is not created here. The path is stored
        // before the file is opened, so getSaveFilePath returns it even if the FileOutputStream
        // constructor throws.
        File c_File = new File(c_Path, c_FileName + "_" + String.valueOf(si_Page) + c_FileNameExtension);

        //　保存ファイルパス保持
        m_st_FilePath = c_File.getAbsolutePath();

        // ファイルの作成
        FileOutputStream c_fOut = new FileOutputStream(c_File);

        boolean bl_Loop = true;

        // 受信電文解析結果格納
        byte[] sb_ReceivePacket = null;

        // データ受信ループ
        try {
        while (bl_Loop) {

            // ＜キャンセルチェック＞
            if (m_bl_Cancel) {
                // スキャナーリセット
                scannerReset(c_TcpSock ,  si_AppID);

                // The cancel flag is cleared only here. A cancel requested while no scan runs
                // stops the next getScanData at its first iteration. The check runs once per
                // packet, so a receive that is already blocked is not interrupted. The
                // scannerReset result is ignored, and the partial file is closed but kept.
                m_bl_Cancel = false;
                bl_Loop = false;

                c_fOut.close();

                // 処理結果を返す
                return 1;
            }

            // ＜コマンド送信とKTCPヘッダーの送信＞
            if (!sendRREQPacket(c_TcpSock, si_AppID)) {
                c_fOut.close();

                // 処理結果を返す
                return ALBC_TcpSocketUtil.ALBD_GetScanDataError;
            }

            // ＜データ受信＞
            sb_ReceivePacket = receive(c_TcpSock, 0, si_AppID);

            // 受信電文がNull、またはヘッダーのみの場合は終了
            if (sb_ReceivePacket == null || sb_ReceivePacket.length == ALBD_HeaderSize) {
                // 終了
                bl_Loop = false;
                // A reply of exactly 12 bytes is an Eoid header or a header without data, and both
                // end the scan with 0.
                c_fOut.close();

                // 処理結果を返す
                return 0;
            }
            // An empty reply means the stream ended before a header arrived.
            if (sb_ReceivePacket.length < ALBD_HeaderSize) {
                // 不正終了
                bl_Loop = false;
                c_fOut.close();
                return ALBC_TcpSocketUtil.ALBD_GetScanDataError;
            }

            // ＜ヘッダー情報の削除＞
            // ヘッダー情報を切り捨て保存する電文を作成
            byte[] sb_Temp = new byte[sb_ReceivePacket.length - ALBD_HeaderSize];

            try {
                System.arraycopy(sb_ReceivePacket, ALBD_HeaderSize, sb_Temp, 0,
                        sb_ReceivePacket.length - ALBD_HeaderSize);
            } catch (IndexOutOfBoundsException ex) {
                // 不正終了
                bl_Loop = false;
                c_fOut.close();

                // エラーログ出力
                ex.printStackTrace();

                // 処理結果を返す
                return ALBC_TcpSocketUtil.ALBD_GetScanDataError;
            } catch (ArrayStoreException ex) {
                // 不正終了
                bl_Loop = false;
                c_fOut.close();

                // エラーログ出力
                ex.printStackTrace();

                // 処理結果を返す
                return ALBC_TcpSocketUtil.ALBD_GetScanDataError;
            } catch  (NullPointerException ex) {
                // 不正終了
                bl_Loop = false;
                c_fOut.close();

                // エラーログ出力
                ex.printStackTrace();

                // 処理結果を返す
                return ALBC_TcpSocketUtil.ALBD_GetScanDataError;
            }

            // スキャニングデータをファイルに書き込みを行う
            try {
                // Only a file write failure returns 3; socket and copy failures return 607. Every
                // return inside the loop closes the file first.
                c_fOut.write(sb_Temp, 0, sb_Temp.length);
            } catch (IOException ex) {
                // 異常終了
                bl_Loop = false;
                c_fOut.close();

                // エラーログ出力
                ex.printStackTrace();

                // 処理結果を返す
                return ALBC_TcpSocketUtil.ALBD_FileError;
            }
        }
        } finally {
            c_fOut.close();
        }

        // 処理結果を返す
        return 1;
    }

    /**
     * スキャンパラメータを設定（固定指定）<br>
     * <p>
     * 機能説明<br>
     * スキャンパラメータを設定する「*z」をサポートします。<br>
     * ユーザログイン後に実行する必要がある。<br>
     * </p>
     *
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     *@param si_DataSize データサイズ
     *@param c_Parameter スキャンパラメータ設定情報
     * @return 処理結果 <br>
     *             <b>[ true ]</b>:Code='r'の戻り値が0以外<br>
     *             <b>[ false ]</b>:Code='r'が0（失敗時）<br>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static boolean setScanParameter3(Socket c_TcpSock, int si_AppID, int si_DataSize,
            ALBC_SendSetScanParameter3Struct c_Parameter) throws IOException, Exception {
        boolean bl_Ret = false;

        // スキャンパラメータ(3)コマンド作成
        StringBuffer c_Command = new StringBuffer();
        c_Command.append(ALBD_SetScanParam3CmdPrefix);
        c_Command.append(String.valueOf(si_DataSize));
        // si_DataSize goes into the command text as given, for example 64 gives "*z64J". It is not
        // compared with the length of getData().
        c_Command.append(ALBD_SetScanParam3CmdSeparator);

        // コマンド送信及びデータ受信
        byte[] sb_ReceivePacket = sendPacket(c_TcpSock, si_AppID, c_Command.toString(), c_Parameter.getData());

        // 結果格納
        if (sb_ReceivePacket != null) {
            int si_Ret = receiveDataAnalyze(sb_ReceivePacket, ALBD_SplitWordR);
            if (si_Ret != ALBD_Error && si_Ret != ALBD_Null && si_Ret != ALBD_Failure) {
                bl_Ret = true;
            }
        }

        return bl_Ret;
    }

    /**
     * 次ページデータ有無の問い合わせ
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *             <b>[ true ]</b>:Code='d'の戻り値が0以外<br>
     *             <b>[ false ]</b>:Code='d'が0（失敗時）<br>
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static boolean inquireNextPageDataAvailable(Socket c_TcpSock, int si_AppID)
            throws IOException, Exception {
        // コマンド送信及びデータ受信
        int si_Ret = sendCommand(c_TcpSock, si_AppID, ALBD_InqNextPageDataCmd, ALBD_SplitWordD);

        // 終了処理
        if (si_Ret != ALBD_Error && si_Ret != ALBD_Null && si_Ret != ALBD_Failure) {
            // Any value other than -1, -2 or 0 means a next page is available.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 紙有無情報問合せ<br>
     * <p>
     * 機能説明<br>
     * 現在の紙有無を問い合わせます。<br>
     * ユーザログイン後に実行する必要がある。<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *         [ 成功 ]：　紙有無情報<br>
     *         [ 失敗 ] ALBD_Error
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static int inquirePaperInADFBin(Socket c_TcpSock, int si_AppID) throws IOException, Exception {
        return sendCommand(c_TcpSock, si_AppID, ALBD_InqPaperInAdfBinCmd, ALBD_SplitWordD);
    }

    /**
     * カレントエラー番号問合せ<br>
     * <p>
     * 機能説明<br>
     * カレントエラーの番号を読み出すコマンドを実行する。<br>
     * ユーザログイン後に実行する必要がある。<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     * @return 処理結果 <br>
     *            [ 成功 ] カレントエラー番号
     *            [ 失敗 ] ALBD_Error
     * @throws Exception 汎用例外
     * @throws IOException IO例外
     */
    public static int readCurrentErrorNumber(Socket c_TcpSock, int si_AppID) throws IOException, Exception {
        return sendCommand(c_TcpSock, si_AppID, ALBD_ReadCurrentErrorCmd, ALBD_SplitWordD);
    }

    /**
     * コマンド送信処理<br>
     * <p>
     * 機能説明<br>
     * コマンドの送信処理を実施して処理結果を返す。<br>
     * </p>
     * @param c_TcpSock TCPソケット<br>
     * @param si_AppID アプリID<br>
     * @param c_Command コマンド<br>
     * @param c_SplitWord 分割ワード<br>
     * @throws Exception 汎用例外
     *@return 処理結果 <br>
     *            [ 成功 ] 値
     *            [ 失敗 ] <b>[ ALBD_Error ] </b>
     */
    private static int sendCommand(Socket c_TcpSock, int si_AppID, String c_Command, String c_SplitWord)
            throws Exception {
        // 結果格納
        int si_Ret = ALBD_Error;

        byte[] sb_ReceivePacket = sendPacket(c_TcpSock, si_AppID, c_Command);
        if (sb_ReceivePacket != null) {
            // データ受信後の解析を行う
            ALBC_TcpPacketAnalyze c_Receive = new ALBC_TcpPacketAnalyze(sb_ReceivePacket);

            if (c_Receive != null && c_Receive.getDataSize() > 0) {
                // 受信電文をチェック
                if (chkMessage(c_Receive.getResponseData())) {
                    // receiveDataAnalyze parses the packet again and repeats the size and prefix
                    // checks before it extracts the value.
                    si_Ret = receiveDataAnalyze(sb_ReceivePacket, c_SplitWord);
                }
            }
        }

        return si_Ret;
    }

    /**
     * 受信データ解析処理<br>
     * <p>
     * データ受信後の解析を行う。<br>
     * </p>
     *@param sb_ReceivePacket 受信電文<br>
     *@param c_SplitWord 分割するワード
     *@return 結果：値 or -1<br>
     */
    private static int receiveDataAnalyze(byte[] sb_ReceivePacket, String c_SplitWord) {
        int si_Ret = ALBD_Error;

        // データ受信後の解析を行う
        ALBC_TcpPacketAnalyze c_Receive = new ALBC_TcpPacketAnalyze(sb_ReceivePacket);

        if (c_Receive != null && c_Receive.getDataSize() > 0) {
            // 受信電文をチェック
            if (chkMessage(c_Receive.getResponseData())) {
                // 受信データから結果を取得
                si_Ret = getValue(c_Receive.getResponseData(), c_SplitWord);
            }
        }

        return si_Ret;
    }

    /**
     * コマンド送信処理<br>
     * <p>
     * 機能説明<br>
     * コマンドを送信します。<br>
     * WDATの送信を行い、処理結果を返す。<br>
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     *@param c_Command 送信コマンド
     *@return 処理結果：失敗:[null] or 成功:[受信データ]<br>
     * @throws Exception 汎用例外<br>
     */
    private static byte[] sendPacket(Socket c_TcpSock, int si_AppID, String c_Command) throws Exception {

        // The command goes in a WDAT packet and the reply is fetched with an RREQ. The receive
        // runs only when both sends succeed, so a send failure returns null without waiting on the
        // socket.
        byte[] sb_ReceivePacket = null;

        if (c_TcpSock == null) {
            return sb_ReceivePacket;
        }

        // コマンドのバイト情報を作成
        byte[] sb_Command = buildCommand(c_Command);

        // ＜コマンド送信とKTCPヘッダーの送信＞
        if (sendWDATPacket(c_TcpSock, si_AppID, sb_Command)) {
            // 必要な情報を取得する
            if (sendRREQPacket(c_TcpSock, si_AppID)) {
                // データ受信
                sb_ReceivePacket = receive(c_TcpSock, 0, si_AppID);
            }
        }

        return sb_ReceivePacket;
    }

    /**
     * コマンド送信処理<br>
     * <p>
     * 機能説明<br>
     * コマンドを送信します。<br>
     * WDATの送信を行い、処理結果を返す。<br>
     * データ部を付与して送信
     * </p>
     *@param c_TcpSock TCPソケット
     *@param si_AppID アプリID
     *@param c_Command 送信コマンド
     *@param by_data データ部
     *@return 処理結果：失敗:[null] or 成功:[受信データ]<br>
     * @throws Exception 汎用例外<br>
     */
    private static byte[] sendPacket(Socket c_TcpSock, int si_AppID, String c_Command, byte[] by_data) throws Exception {

        byte[] sb_ReceivePacket = null;

        if (c_TcpSock == null) {
            return sb_ReceivePacket;
        }

        // コマンドのバイト情報を作成
        byte[] sb_Command = buildCommand(c_Command);

        // WDATコマンドを組み立てる
        ByteBuffer c_Buffer = ByteBuffer.allocate(sb_Command.length + by_data.length);

        // The data bytes follow the ESC and command bytes directly, with no separator. Their
        // length is carried only by the number inside the command text.
        c_Buffer.put(sb_Command);
        c_Buffer.put(by_data);

        // ＜コマンド送信とKTCPヘッダーの送信＞
        if (sendWDATPacket(c_TcpSock, si_AppID, c_Buffer.array())) {
            // 必要な情報を取得する
            if (sendRREQPacket(c_TcpSock, si_AppID)) {
                // データ受信
                sb_ReceivePacket = receive(c_TcpSock, 0, si_AppID);
            }
        }

        return sb_ReceivePacket;
    }


    /**
     * ＷＤＡＴコマンド送信処理<br>
     * <p>
     * 機能説明<br>
     * コマンドの送信処理を実施して処理結果を返す。<br>
     * </p>
     * @param c_TcpSock TCPソケット
     * @param si_AppID アプリID
     * @param sb_Command コマンドのバイト情報
     * @return 処理結果 <br>
     *             <b>[ false ]</b>:送信エラー<br>
     *             <b>[ true ]</b>:送信した<br>
     * @throws Exception 汎用例外<br>
     */
    private static boolean sendWDATPacket(Socket c_TcpSock, int si_AppID, byte[] sb_Command) throws Exception {

        // ＜コマンド送信＞
        // WDATパケットを作成
        ALBC_TcpPacketCreate c_SendCommandData = new ALBC_TcpPacketCreate(si_AppID, ALBD_MsgIdWdat, sb_Command,
                0);

        byte[] sb_SendData = c_SendCommandData.getSendPacket();

        // データの送信
        return send(c_TcpSock, sb_SendData, sb_SendData.length);
    }


    /**
     * ＲＲＥＱコマンド送信処理<br>
     * <p>
     * 機能説明<br>
     * コマンドの送信処理を実施して処理結果を返す。<br>
     * </p>
     * @param c_TcpSock TCPソケット
     * @param si_AppID アプリID
     * @return 処理結果 <br>
     *             <b>[ false ]</b>:送信エラー<br>
     *             <b>[ true ]</b>:送信した<br>
     * @throws Exception 汎用例外<br>
     */
    private static boolean sendRREQPacket(Socket c_TcpSock, int si_AppID) throws Exception {

        // ＜コマンド送信＞
        // RREQパケットを作成
        ALBC_TcpPacketCreate c_SendCommandData = new ALBC_TcpPacketCreate(si_AppID, ALBD_MsgIdRreq, null,
                ALBD_InputBuffSize);

        // The same 0x1400 value also caps each read chunk in receive.
        byte[] sb_SendData = c_SendCommandData.getSendPacket();

        // データの送信
        return send(c_TcpSock, sb_SendData, sb_SendData.length);
    }

    /**
     * [メソッド名]send<br>
     * [機能]TCPソケットにデータの送信を行う<br>
     * [引数]<br>
     * sb_Data ：送信データ<br>
     * si_Length：送信データ長<br>
     * [復帰値]処理結果<br>
     *         false：異常終了<br>
     *         true：正常終了<br>
     */
    private static boolean send(Socket c_TcpSock, byte[] sb_Data, int si_Length) {
        boolean bl_Ret = false;
        OutputStream out;

        // データの送信
        try {
            out = c_TcpSock.getOutputStream();
            // Each packet is flushed on its own. Any exception is caught here and reported as
            // false, so callers see only a failed send.
            out.write(sb_Data, 0, si_Length);
            out.flush();
            bl_Ret = true;
        } catch (IOException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return bl_Ret;
    }

    /**
     * [メソッド名]receive<br>
     * [機能] データ受信   <br>
     *     Nyet受信時はKCONを送信して受信を続ける<br>
     * [引数]<br>
     * si_MaxReadSize:1回の読み込み上限（0以下は制限なし）<br>
     * [戻り値]受信データ（ヘッダー含む）<br>
     */
    private static byte[] receive(Socket c_TcpSock, int si_MaxReadSize, int si_AppID)
            throws IOException, Exception {
        byte[] sb_Buffer = new byte[ALBD_HeaderSize]; // ヘッダ受信用バッファ
        byte[] sb_BufferTemp;

        ByteArrayOutputStream c_ByteArrayOutStream = new ByteArrayOutputStream();
        InputStream c_Input;

        RcvPacketHeader c_Header;
        int si_DataSize;
        int si_Size = 0;
        int si_ReadMax;

        // RcvCompleteフラグ
        boolean bl_RcvComplete = false;

        c_Input = c_TcpSock.getInputStream();

        // パケット全体すべてを受信完了するまでループ
        receiveLoop:
        while (!bl_RcvComplete) {
            // ＜受信（Read）処理＞
            try {
                si_Size = c_Input.read(sb_Buffer, 0, ALBD_HeaderSize); // 12バイト受信
                int si_Read;
                while (si_Size > 0 && si_Size < ALBD_HeaderSize
                        && (si_Read = c_Input.read(sb_Buffer, si_Size, ALBD_HeaderSize - si_Size)) > 0) {
                    si_Size += si_Read;
                }
            } catch (IOException ex) {
                // 受信例外は呼び出し元に通知する
                if (ex != null) {
                    String st_Mes = ex.getMessage();
                    // The read failure reaches the caller as a new IOException with only the
                    // message. Every public command that uses receive passes it on, so they throw
                    // rather than return their failure value.
                    throw new IOException(st_Mes);

                } else {
                    Log.i("コマンド受信中 ", "Nullだからcontinue");
                    continue;
                }
            }

            // A short header read ends the whole loop, and so does -1 at end of stream. Whatever
            // was collected so far is returned, which is an empty array if no valid header has
            // been accepted yet. A short read on an open stream is continued until the 12
            // header bytes arrive.
            if (si_Size != ALBD_HeaderSize) {
                break;
            }

             c_Header = getRcvPacketHeader(sb_Buffer);

            if (c_Header == null) {
                continue;
            }

             // Any of the seven IDs in checkMessageId passes here, including Wdat, Rreq and Kcon.
             // For an unknown ID, only its 12 header bytes are consumed before the next header
             // read.
             if (checkMessageId(c_Header.sb_Id)) {
                 // 2回目以降の返信IDチェック

                 // Nyet以外（正常データが来た場合）
                 if (!Arrays.equals(ALBD_NyetId, c_Header.sb_Id)) {
                     // ヘッダー情報を書き込む
                     c_ByteArrayOutStream.write(sb_Buffer, 0, si_Size);

                     // Eoidの場合は、無条件完了
                     if (Arrays.equals(ALBD_EoidId, c_Header.sb_Id)) {
                         // 処理終了
                         sb_BufferTemp = new byte[ALBD_PacketIdSize];
                         // The four bytes after an Eoid header are read and dropped so they are
                         // not taken as the next header. The result then holds only the 12 header
                         // bytes, and getScanData reads that length as the end of the data.
                         c_Input.read(sb_BufferTemp, 0, ALBD_PacketIdSize);
                         break;
                     }

                     // パケットサイズの計算（パケットサイズ - ヘッダサイズ）
                     si_DataSize = ALBC_TcpSocketUtil.ConvertValue(c_Header.sb_Size) - ALBD_HeaderSize;

                     if (si_DataSize <= 0) {
                         // データサイズなし（または不正なサイズ）の場合なにもしない
                         break;
                     } else {
                         // 受信用バッファは受信バッファサイズを上限とし、分割して読み込む
                         sb_Buffer = new byte[Math.min(si_DataSize, ALBD_InputBuffSize)];
                     }

                     // MaxReadSizeが指定された場合は、MaxReadSizeを受信上限とする
                     si_ReadMax = si_DataSize;
                     // A positive si_MaxReadSize caps the bytes read, and any bytes past the cap
                     // stay in the stream. Every caller in this class passes 0, so the whole
                     // payload is read.
                     if (si_MaxReadSize > 0) {
                         si_ReadMax = si_MaxReadSize;
                     }
                     // 現在まで受信済みのデータサイズ
                     int si_RecvSize = 0;

                     // データ部を受信し終えるまで繰り返す
                     do {
                         // パケット境界を越えて読み込まないよう残りサイズまでに制限
                         si_Size = c_Input.read(sb_Buffer, 0,
                                 Math.min(Math.min(si_ReadMax, si_DataSize) - si_RecvSize, sb_Buffer.length));

                         if (si_Size == -1) {
                             // ストリームの終了
                             continue receiveLoop;
                         }

                         // パケットを受信
                         c_ByteArrayOutStream.write(sb_Buffer, 0, si_Size);
                         // 受信サイズを累積
                         si_RecvSize += si_Size;
                     } while (si_RecvSize < si_ReadMax && si_RecvSize < si_DataSize);

                     // One data packet completes the call. Each further packet needs a new RREQ
                     // and a new receive, which is what the getScanData loop does.
                     bl_RcvComplete = true;
                 } else {
                     // Nyetの場合はKCONを送信
                     sendKCONPacket(c_TcpSock, si_AppID);
                 }
             } else {
                 // 2回目以降の返信IDが不正
                 continue;
             }
        }

        // The result is the 12-byte header followed by the payload. This method never returns
        // null.
        return c_ByteArrayOutStream.toByteArray();
    }

    /**
     * コマンド構築処理<br>
     * <p>
     * 機能説明<br>
     * コマンドを構築して送信するデータを作成する。<br>
     * </p>
     *@param c_command コマンド
     *@return 処理結果：ESC + コマンドのバイト列<br>
     */
    private static byte[] buildCommand(String c_command) {

        // コマンド長設定
        int si_CommandLength = c_command.length() + ALBD_EscSize;

        // WDATコマンドを作成(ESC + コマンド）
        ByteBuffer c_Buffer = ByteBuffer.allocate(si_CommandLength);

        // コマンドのバイト情報取得
        byte[] sb_CommandData = ALBC_TcpSocketUtil.convertToByte(c_command);
        // The buffer is sized to length()+1, one byte per character. "*s264U" becomes 7 bytes,
        // with ESC (27) first. A command that converts to more bytes than characters makes put
        // throw.
        c_Buffer.put(ALBD_Esc);
        c_Buffer.put(sb_CommandData);

        return c_Buffer.array();
    }

    /**
     * メッセージデータから値を抽出
     * <p>
     * 機能説明<br>
     * メッセージデータからほしい値を返す。<br>
     * 第二引数により条件を変化させる。
     * </p>
     *@param sb_Data 格納データ<br>
     *@param c_SplitWord 分割パターン<br>
     *@return 処理結果：値 or 取得失敗時は[-1]<br>
     */
    private static int getValue(byte[] sb_Data, String c_SplitWord)
    {
        // byte型から文字列を取得
        String c_Message = ALBC_TcpSocketUtil.ConvertToString(sb_Data);

        // 必要な情報を取得する
        String c_SplitCondition = c_SplitWord + "|" + ALBD_MessageFinishWord;
        // The split word and "V" are used as alternative regex delimiters, and the value is the
        // text between the first two delimiters. Splitting "*s20005d12V" on "d|V" gives
        // ["*s20005", "12"], so the value is 12.
        String[] c_Split = c_Message.split(c_SplitCondition);

        // 値を格納
        int si_Value = -1;

        try {
            if (c_Split.length >= 2) {
                // A missing value, text that is not a number, or a number outside int range all
                // give -1. A device value of -1 therefore cannot be told apart from a failure.
                si_Value = Integer.parseInt(c_Split[1]);
            }
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

        return si_Value;
    }

    /**
     * メッセージチェック処理<br>
     * <p>
     * 機能説明<br>
     * メッセージの内容をチェックするメソッド。<br>
     * </p>
     *@param sb_Data メッセージデータ<br>
     *@return true：正常　false:異常<br>
     */
    private static boolean chkMessage(byte[] sb_Data) {
        boolean bl_Ret = false;

        // メッセージを文字列に変換
        try {
            String c_Message = ALBC_TcpSocketUtil.ConvertToString(sb_Data);

            // 既知のコマンド先頭部分を含まないものは異常
            for (String element : ALBD_CmdPrefix) {
                // A known prefix anywhere in the message is enough to pass. It does not have to
                // belong to the command that was sent.
                if (c_Message.indexOf(element) != -1) {
                    bl_Ret = true;
                    break;
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }

        return bl_Ret;
    }



    /**
     * RcvPacketHeader取得処理<br>
     * <p>
     * 機能説明<br>
     * sb_Packetより受信電文のHeaderを構造体に格納し返す。<br>
     * </p>
     *@param sb_Packet :受信電文：ヘッダ情報のみ<br>
     *@return 処理結果：[RcvPacketHeader]<br>
     */
    private static RcvPacketHeader getRcvPacketHeader(byte[] sb_Packet) {

        RcvPacketHeader c_RcvPackHeader;

        try {
            c_RcvPackHeader = new RcvPacketHeader();

            // ＜ヘッダーサイズをチェック＞
            if (sb_Packet == null || sb_Packet.length < ALBD_HeaderSize) {
                // Only the first 12 bytes are read: app ID at offset 0, size at 4 and ID at 8. Any
                // bytes after those are ignored.
                return null;
            }

            int si_Pos = 0; // パケット構造体作業用カウンタ

            // ＜Headerの値設定＞
            // ＜AppId＞
            System.arraycopy(
                    sb_Packet,
                    si_Pos,
                    c_RcvPackHeader.sb_AppId,
                    0,
                    ALBD_AppIdSize);

            // si_Posを移動する
            si_Pos += ALBD_AppIdSize;

            // ＜Size＞
            System.arraycopy(
                    sb_Packet,
                    si_Pos,
                    c_RcvPackHeader.sb_Size,
                    0,
                    ALBD_PacketSize);

            // si_Posを移動する
            si_Pos += ALBD_PacketSize;

            // ＜Id＞
            System.arraycopy(
                    sb_Packet,
                    si_Pos,
                    c_RcvPackHeader.sb_Id,
                    0,
                    ALBD_PacketIdSize);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
            return null;
        } catch (ArrayStoreException e) {
            e.printStackTrace();
            return null;
        } catch (NullPointerException e) {
            e.printStackTrace();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return c_RcvPackHeader;
    }

    /**
     * メッセージIDチェック処理<br>
     * <p>
     * 機能説明<br>
     * sb_Packetより受信電文に書かれているメッセージIDが期待するデータか正否をチェックする。
     * </p>
     *@param sb_Packet :受信電文<br>
     *@return 正否<br>
     *        [true]：期待するメッセージID<br>
     *        [false]：期待しないメッセージID<br>
     */
    private static boolean checkMessageId(byte[] sb_Packet) {
        boolean bl_Ret = false;

        // 受信電文にmessageIdが存在しない
        if (sb_Packet == null || sb_Packet.length == 0) {
            return bl_Ret;
        }

        // 受信電文のmessageId取得
        int si_Id = ALBC_TcpSocketUtil.ConvertValue(sb_Packet);

        // messageIdの数値判定
        switch (si_Id) {
        // Rdat
        case ALBD_MsgIdRdat:
            bl_Ret = true;
            break;
        // Nyet
        case ALBD_MsgIdNyet:
            bl_Ret = true;
            break;
        // Ndat
        case ALBD_MsgIdNdat:
            bl_Ret = true;
            break;
        // Eoid
        case ALBD_MsgIdEoid:
            bl_Ret = true;
            break;
        // Wdat
        case ALBD_MsgIdWdat:
            bl_Ret = true;
            break;
        // Rreq
        case ALBD_MsgIdRreq:
            bl_Ret = true;
            break;
        // Kcon
        case ALBD_MsgIdKcon:
            bl_Ret = true;
            break;
        default:
            // 存在しないIDの時
            break;
        }

        return bl_Ret;
    }


    /**
     * 受信したパケットのヘッダを格納する構造体<br>
     * <p>
     * 機能説明<br>
     * 受信したパケットのヘッダを格納する構造体<br>
     * </p>
     */
    public static class RcvPacketHeader {
        public byte[] sb_AppId;     // 0 アプリID
        public byte[] sb_Size;      // 4 パケットサイズ
        public byte[] sb_Id;        // 8 パケットID

        /**
         * The arrays are allocated at their 4-byte sizes so the header copies in
         * getRcvPacketHeader have targets.
         */
        public RcvPacketHeader() {
            // アプリID
            sb_AppId = new byte[ALBD_AppIdSize];

            // パケットサイズ
            sb_Size = new byte[ALBD_PacketSize];

            // メッセージID
            sb_Id = new byte[ALBD_PacketIdSize];
        }

    }
}
