/*
 * Gathers app-wide constants (image size, playback channels, request codes, option, view, menu and
 * mode kinds, timer IDs) with small static helpers for storage paths, a UI-thread check and a
 * directory access check. The path helpers build on each other: getVoicePath appends to
 * getBasicApplicationDataPath, which returns getApplicationDataPath, which appends to getSSDPath,
 * the primary external storage root with a trailing slash. getSDPath and getSoundPath instead
 * prefer the SECOND_VOLUME_STORAGE environment variable and return a path without a trailing
 * slash.
 */
package jp.dalvolor.bt.kmdefine;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * AppList共通定義クラス
 *
 */
public class ALBC_Define {

	// アプリケーションストレージ領域
	public static final String ALBD_AppStorageAreaPath = "/data/data/";

	// 改行コード
	public static final String ALBD_LineSeparator = System.getProperty("line.separator");

	// ゼロ件選択時イメージ画像の幅ピクセル
	public static final int ALBD_SizeImageWidth = 800;
	// ゼロ件選択時イメージ画像の高さピクセル
	public static final int ALBD_SizeImageHeight = 480;

	// 再生チャンネル：音声
	public static final byte ALBD_ChannelVoicePlayer = 1;
	// 再生チャンネル：問題音（カスタム）
	public static final byte ALBD_ChannelCustomBuzzerPlayer = 2;
	// 再生チャンネル：テスト用問題音
	public static final byte ALBD_ChannelTestBuzzerPlayer = 3;

	// Default問題音（カスタム）選択
	public static final byte ALBD_DefaultBuzzerSelect = 0;

	// 音声再生Default値 行No
	public static final int ALBD_DefaultSeqNo = 0;

	// Activity用リクエストコード：アドレス帳画面
	public static final int ALBD_ReqCodeAdrBook = 10;
	// Activity用リクエストコード：GoogleDrive画面
	public static final int ALBD_ReqCodeGoogleDrive = 11;

	// オプション機能用項目サイズ(KL入力、リモートキーボード共通)
	public static final int ALBD_OptListSize = 40;
	// MFPイメージ受信用便値(一覧)サイズ
	public static final int ALBD_MfpOptListMaxSize = 100;

	// 音声データファイル種
	public static final String ALBD_MusicFileExtension = ".mp3";

	//オプション機能の種別
	public static final int ALBE_OptMusicCustomize = 0;
	/**
	 * Together with ALBE_OptMusicCustomize these option kinds run from 0 to 12 with no gaps or
	 * repeats.
	 */
	public static final int ALBE_OptIMEInput = 1;
	public static final int ALBE_OptDisconnectByTouch = 2;
	public static final int ALBE_OptWaitingForTurn = 3;
	public static final int ALBE_OptRemoteKeyboard = 4;
	public static final int ALBE_OptAddressBook = 5;
	public static final int ALBE_OptLocalDirectory = 6;
	public static final int ALBE_OptGoogleDrive = 7;
	public static final int ALBE_OptScanToMobile = 8;
	public static final int ALBE_OptOnlyAutoConnect = 9;
	public static final int ALBE_OptDetailedErrCode = 10;
	public static final int ALBE_OptMfpOptList = 11;
	public static final int ALBE_OptImgRecvComplete = 12;

	// オプション機能の状態
	public static final byte ALBE_OptEnable = 1;
	public static final byte ALBE_OptDisable = 0;

	//View種別(設定機能面以外)
	public static final int ALBE_ViewNone = 0;
	/**
	 * View kinds take the consecutive values 0 to 4, with ALBE_ViewNone as 0.
	 */
	public static final int ALBE_ViewConnect = 1;
	public static final int ALBE_ViewAdrBook = 2;
	public static final int ALBE_ViewAdrSelect = 3;
	public static final int ALBE_ViewModeSelect = 4;

	// ＭＦＰオプション機能定義情報
	// MFPイメージ受信用便値(一覧)の先頭要素数
	public static final int ALBE_MfpOptKLInsertTxt = 0;
	// MFPイメージ受信用便値(一覧)：読み込み完了数
	public static final int ALBE_MfpOptImgRecvComplete = 1;

	// オプション通信切断 データ保持タイマーID
	public static final int ALBE_TimerIdTimerWakeup = 2;
	// オプション通信維持 カウントアップ用タイマーID
	public static final int ALBE_TimerIdKeepAlive = 1;
	// 無効タイマーID
	public static final int ALBE_TimerIdUnknown = -1;

	//メインメニューの種別
	public static final byte ALBE_Unconnection = 1;
	public static final byte ALBE_Searching = 2;
	public static final byte ALBE_ConnectChecking = 3;
	/**
	 * ALBE_ImePasswordDisable sits in this group with the value 0, which no other main menu kind
	 * here uses, and ALBE_KindMax (17) is larger than every kind listed.
	 */
	public static final byte ALBE_ImePasswordDisable = 0;
	public static final byte ALBE_ClearHistory = 4;
	public static final byte ALBE_KindMax = 17;

	public static final byte ALBE_NonSelect = 0;
	public static final byte ALBE_SettingLocalFolder = 6;
	public static final byte ALBE_SettingGoogleDoc = 7;
	public static final byte ALBE_SettingHightlight = 13;
	public static final byte ALBE_SelectMax = 12;

	//オプション機能のモード種別
	public static final byte ALBE_ModeRA = 0;
	public static final byte ALBE_ModeNone = -1;
	public static final byte ALBE_ModeIME = 1;
	public static final byte ALBE_ModeAddressBook = 2;
	/**
	 * ALBE_ModeMax has the same value as ALBE_ModeAddressBook, the largest mode listed, while
	 * ALBE_ModeNone uses -1 for no mode.
	 */
	public static final byte ALBE_ModeMax = 2;

	// アドレス帳ロード結果
	public static final int ALBE_AdrBookResultSuccess = 0;

	//MFP選択区分
	public static final byte ALBE_MfpSelectModeSearch = 1;
	public static final byte ALBE_MfpSelectModeHistory = 2;

	// オプションアプリ起動処理
	public static final byte ALBE_PlayKindStop = 0;
	public static final byte ALBE_PlayKindPlay = 1;

	//IME入力からのコールバック
	public static final byte ALBE_ImeStateStart = 0;
	public static final byte ALBE_ImeStateStop = 1;

	// SDカードを優先して取得
	public static String getSDPath() {
		// Looks up the secondary volume through the SECOND_VOLUME_STORAGE environment variable
		// first and falls back to the primary external storage directory when it is unset; either
		// way the result has no trailing slash, so callers add their own separator.
		String sd_path = System.getenv("SECOND_VOLUME_STORAGE");
		if (sd_path == null) {
			sd_path = android.os.Environment.getExternalStorageDirectory().getPath();
		}
		return sd_path;
	}

	// 音声パス
	public static String getSoundPath() {
		return getSDPath();
	}

	// 拡張ストレージパス
	public static String getSSDPath(){
		// Unlike getSDPath this always uses the primary external storage and ends with a slash, so
		// for a root of /sdcard it yields /sdcard/ and getVoicePath yields
		// /sdcard/Android/data/voice/.
		return android.os.Environment.getExternalStorageDirectory().getPath() + "/";
	}
	// アプリケーションデータパス
	public static String getApplicationDataPath(){
		return getSSDPath() +"Android/data/";
	}
//基本パス（再定義）
	public static String getBasicApplicationDataPath(){
		return getApplicationDataPath();
	}
	// 音声ファイル格納場所パス
	public static String getVoicePath() {
		return getBasicApplicationDataPath() + "voice/";
	}

	public static boolean isUiThread(Context c_Context) {
        // Compares the calling thread with the thread of the context's main looper, so it returns
        // true on the UI thread and false on a worker thread.
        if (Thread.currentThread().equals(c_Context.getMainLooper().getThread())){
            return true;
        }
        return false;
    }

	/**
	 * ダウンロードディレクトリを取得する。
	 *
	 * @return ファイル
	 */
	public static File getDownloadsDir() {
	    // パブリックな Download ディレクトリのファイルオブジェクトを取得
	    return Environment.getExternalStoragePublicDirectory(
	        Environment.DIRECTORY_DOWNLOADS);
	}
	//============================================================================================
	/**
	 * 指定されたフォルダの読み書きのチェック
	 *
	 * @param   fld_Dir   フォルダ
	 * @return  boolean true:読み書き可能  false:読み書き不可
	 */
	public static boolean canRWDir( File fld_Dir){
		// A null folder gives false at once without touching the file system.
		if( null == fld_Dir ){
			return false;
		}
		boolean bl_Res = true;

		// None of the three checks returns early, so the result is true only for a directory that
		// is both readable and writable; a readable directory that cannot be written gives false.
		boolean bl_Check = fld_Dir.isDirectory();
		if( !bl_Check ){
			bl_Res = false;
		}
		if( !fld_Dir.canRead() ){
			bl_Res = false;
		}
		if( !fld_Dir.canWrite() ){
			bl_Res = false;
		}
		return bl_Res;
	}
}
