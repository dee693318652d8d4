/*
 * Converts scanned page images to PDF or compact PDF, one page per call, through the native
 * ImageConverter library. It can also send JPEG renderings of a page to Google Drive for text
 * recognition and upload the finished PDF there. Callers first run reqChkStorageAccess, which
 * builds the work folders. If Drive saving or OCR is wanted, they also run reqChkGoogleAccount,
 * which builds the Drive client; reqPageConvert refuses to work while either static field is
 * unset. A job spans several reqPageConvert calls that share static state: the converting flag,
 * the page counter and a protected-path list that keeps job files while the work folder is cleared
 * between pages. Answers and errors return through the callback instance.
 */
package jp.dalvolor.bt.kmpanel.imageConverter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.GoogleAuthException;
import com.google.android.gms.auth.UserRecoverableAuthException;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.HttpRequest;
import com.google.api.client.http.HttpRequestInitializer;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.UnknownHostException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;

import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.testbug.Applog;

public final class ALBC_ImageConverter {

	static {
        // Runs once when the class is first initialised, so every native method declared at the
        // bottom of the class is bound before any request can reach it.
        System.loadLibrary("ImageConverter");
	}
	
	/**
	 * Every request method answers through one of these calls. Failure paths pair an ans call
	 * carrying false or NG with showErrorMsg and a string resource id, so the caller can react and
	 * show text separately.
	 */
	public	interface ImageConverterCallbacks {			// コールバックインターフェース
		void ansPageConvert(boolean ok);				// ページ変換応答
		void ansChkConvertEnable(boolean ok);			// 画像変換可否応答
		void ansChkMemory(boolean ok);					// メモリ有効性応答
		void ansChkStorageAccess(boolean ok);			// ストレージ有効性応答
		void ansChkGoogleAccount(int result);			// Googleアカウント有効性応答
		void showErrorMsg(int msgId);					// エラーメッセージ表示通知
	}
	
	/**
	 * Values passed to ansChkGoogleAccount. RECOVER means an intent was kept, which
	 * reqGoogleApiCertify can launch to let the user grant access.
	 */
	public	static	final	int	RESULT_GOOGLE_AUTH_OK		= 0;	// GoogleAPI有効性結果：成功
	public	static	final	int	RESULT_GOOGLE_AUTH_RECOVER	= 1;	// GoogleAPI有効性結果：回復可能
	public	static	final	int	RESULT_GOOGLE_AUTH_NG		= 2;	// GoogleAPI有効性結果：失敗
	
	/**
	 * The two output format inputs accepted by reqPageConvert. They are combined with the colour
	 * choice into the four OUTPUT_FORMAT values handed to the native converter.
	 */
	private static final	int	FORMAT_CPDF					= 0;			// 出力フォーマット：コンパクトPDFファイル
	private static final	int	FORMAT_PDF					= 1;			// 出力フォーマット：PDFファイル
	private static final	int	RESOLUTION_200				= 0;			// 解像度：200dpi
	private static final	int	RESOLUTION_600				= 3;			// 解像度：600dpi
	private static final	int	OUTPUT_COLOR				= 0;			// 画像変換構造体
	private static final	int	OUTPUT_GRAYSCALE			= 1;			// 画像変換構造体
	private static final	int	IS_LASTPAGE					= 1;			// 画像変換構造体
	private static final	int	NOT_LASTPAGE				= 0;			// 画像変換構造体
	private static final	int	OCR_LANGUAGE				=1;
	private static final	int	ATTR_TYPE_THROUGH			= 0;			// 画像変換構造体
	private static final	int	JPEG_NO_ROTATE				= 0;			// 画像変換構造体
	private static final	int	JPEG_NORMAL_QUARITY			= 1;			// 画像変換構造体
	private static final	int	SEPARATION_MODE_V3			= 0;			// 画像変換構造体
	private static final	String	NO_DEBUG_FLAG			= "0";			// デバッグフラグ：無効
	private static final	int	OCR_OFF						= 0;			// OCR判定：OFF
	private static final	int	OCR_ON						= 1;			// OCR判定：ON
	private static final	int	OUTPUT_FORMAT_COLOR_CPDF	= 0;			// 出力形式：コンパクトPDF/カラー
	private static final	int	OUTPUT_FORMAT_GRAYSCALE_CPDF= 1;			// 出力形式：コンパクトPDF/グレースケール
	private static final	int	OUTPUT_FORMAT_COLOR_PDF		= 2;			// 出力形式：PDF/カラー
	private static final	int	OUTPUT_FORMAT_GRAYSCALE_PDF	= 3;			// 出力形式：PDF/グレースケール
	private static	final	int	DISABLE_OCR					= 13;			// OCR無効
	private static	final	int	ENABLE_OCR					= 29;			// OCR有効
	private static final	int	si_GoogleJsonIndex			= 0;			// Googleエラー情報格納先
	private static final	String ERR_REASON_NETWORK_ERR	 = "NetworkError";	// Googleエラー理由：ネットワークエラー
	/**
	 * Negative codes returned by uploadFile. The callers in reqPageConvert treat any result below
	 * zero as failure and choose a message from these values.
	 */
	private static final 	int	ERR_CODE_DRIVE_USAGE_LIMITS	 = -11;				// ドライブ容量オーバー
	private static final 	String ERR_REASON_DRIVE_IS_FULL_KEY1	 = "storage";	// Googleエラー理由：ドライブ容量オーバー判定キーワード
	private static final 	String ERR_REASON_DRIVE_IS_FULL_KEY2	 = "quota";		// Googleエラー理由：ドライブ容量オーバー判定キーワード
	private static final 	String ERR_REASON_DRIVE_IS_FULL_KEY3	 = "exceeded";	// Googleエラー理由：ドライブ容量オーバー判定キーワード
	private static final	int	ERR_CODE_CONNECT_NG			 = -1;				// Googleドライブへの接続エラー
	private static final	int	ERR_CODE_IO_FILE_NG			 = -2;				// ファイル操作エラー
	private static final	int	ERR_CODE_SIZE_OVER			 = -4;				// ファイルサイズオーバー
	private static final	int	ERR_CODE_OCR_NG				 = -5;				// OCR処理エラー
	private static final 	int	ERR_CODE_UPLOAD_TO_DRIVE_NG	 = -9;				// アップロードエラー
	/**
	 * Native converter results that imageConvErrorProc reports as a local storage error rather
	 * than a general conversion error.
	 */
	private static	final	int	ERR_ImgCnv_OutputFileOpenErr= 0x80000002;		// ファイルOPEN処理エラー
	private static final	int	ERR_ImgCnv_OutputFileWriteErr=-17;				// ファイルWRITE処理エラー
	/**
	 * Used as both connect and read timeout on every Drive HTTP request: 180000 ms is three
	 * minutes each.
	 */
	private static final	int	GD_TIMEOUT_PERIOD			 = 180000;			// Googleドライブ接続タイムアウト指定(ミリ秒)
	private static final	int	ERR_HTTP_FORBIDDEN			=403;			// エラーコード
	private static final	int	ERR_HTTP_SERVICE			=503;			// エラーコード
	private static final	int	ERR_HTTP_SERVER				=500;			// エラーコード
	/**
	 * Number of upload attempts, not extra retries. With 2, uploadFile tries at most twice and
	 * waits 1 s after the first failure and 2 s after the second.
	 */
	private static final	int	MAX_RETRY_COUNT				 = 2;				// アップロードリトライ回数
	private static final	int	WAIT_TIME				 = 1000;			// 待ち時間(ミリ秒)
	private static final	int	MINIMUM_PAGE_SIZE			= 1;			//処理ページ数最小値
	// 各言語のOCR指定
	public static final String ALBD_OcrLanguage[] =	{"bg"	// ブルガリア語
		,"ca"		// カタルーニャ語
		,"cs"		// チェコ語
		,"da"		// デンマーク語
		,"de"		// ドイツ語
		,"el"		// ギリシャ語
		,"en"		// 英語
		,"es"		// スペイン語
		,"et"		// エストニア語
		,"fi"		// フィンランド語
		,"fil"		// フィリピン語
		,"fr"		// フランス語
		,"hr"		// クロアチア語
		,"hu"		// ハンガリー語
		,"id"		// インドネシア語
		,"it"		// イタリア語
		,"ja"		// 日本語
		,"ko"		// 韓国語
		,"lt"		// リトアニア語
		,"lv"		// ラトヴィア語
		,"nl"		// オランダ語
		,"no"		// ノルウェー語
		,"pl"		// ポーランド語
		,"pt"		// ポルトガル語（ポルトガルまたはブラジル）
		,"ro"		// ルーマニア語
		,"ru"		// ロシア語
		,"sk"		// スロバキア語
		,"sl"		// スロヴェニア語
		,"sr"		// セルビア語
		,"sv"		// スウェーデン語
		,"tr"		// トルコ語
		,"th"		// タイ語
		,"uk"		// ウクライナ語
		,"vi"		// ベトナム語
		,"zh-Hans"	// 簡体中国語
		,"zh-Hant"	// 繁体中国語

};

	
	private static final	int	NUM_OF_OCR_LANGUAGE		 = ALBD_OcrLanguage.length;		//OCRに対応言語数
	private static final	byte	SAVE_TO_LOCAL		 = 0;				//変換後PDFデータの保存先：ローカル
	private static final	byte	SAVE_TO_DRIVE		 = 1;				//変換後PDFデータの保存先：GoogleDrive
	/**
	 * 2097152 bytes is 2 MiB. JPEG uploads for OCR at or above this size are refused before any
	 * network call.
	 */
	private static final	int	LIMIT_FILE_SIZE			=  2097152;							// ファイルサイズ上限
	/**
	 * Settings file kept in the work folder and protected from clearing while a multi-page job
	 * runs.
	 */
	private static	final	String LIBRARY_SETTING_FILE = "pdfInfo.tmp";
	private static final	String EXT_TYPE_PDF			= "pdf";						// 拡張子：PDF
	private static final	String EXT_TYPE_JPG			= "jpg";						// 拡張子：JPG
	private static final	String EXT_TYPE_JPEG		= "jpeg";						// 拡張子：JPEG
	private static final	String EXT_TYPE_TEXT		= "txt";						// 拡張子：TEXT
	private static final	String MIME_TYPE_GDOC		= "application/vnd.google-apps.document";		// MIMEタイプ：Googleドキュメント
	private static final	String MIME_TYPE_PDF		= "application/pdf";							// MIMEタイプ：PDF
	private static final	String MIME_TYPE_TEXT		= "text/plain";									// MIMEタイプ：テキスト
	static private String Tag = ALBC_ImageConverter.class.getSimpleName();
	static	private	String	ImgCnv_Tag	= "ALBC_ImageConverter";
  /**
   * The path fields below are static, so they are shared by every instance of this class. They are
   * set by makeDirectories and read by reqPageConvert, NotifyCancel and uploadFile.
   */
  private static	String 	c_InternalStorageDir		= null;					    // Android内部ストレージのパス
	private static	String 	c_outputFilePath			= null;					    // 出力ファイルのパス＋ファイル名＋拡張子
	private static	String 	c_dirImgCnv					= null;					    // 画像変換作業用フォルダのパス
	private static  String 	c_dirOCR					= null;					    // OCR用ファイル置き場のパス
	private static	String 	c_dirDat						= null;					// デバッグ用ファイル置き場のパス

	/**
	 * clearDirectory keeps an entry only when its absolute path equals one of these strings
	 * exactly, so entries must be full paths.
	 */
	private static	ArrayList<String>	c_protectedList		 = new ArrayList<>();		// 保護リスト(削除除外ディレクトリ)
	private static	boolean					bl_isDebug			 = false;	// デバッグモード判定
	/**
	 * True from the first page of a job until its last page finishes or NotifyCancel runs. It
	 * decides whether reqPageConvert starts a new job and what reqChkConvertEnable answers.
	 */
	private static	boolean					bl_isConverting		 = false;	// 画像変換処理中判定
	private static	boolean					bl_hasGoogleAccess	 = true;	// Googleアクセス可否
	/**
	 * One-based page number passed to the native converter. It is reset to 1 when a job starts and
	 * raised by one after each page that is not the last.
	 */
	private static	int				si_pageNum			 = 1;		// 画像変換処理ページ数
	/**
	 * Set only when getting the token throws a recoverable auth error. It is cleared at the start
	 * of every account check, so a stale intent is never launched.
	 */
	private static  Intent 					c_authIntent		 = null;	// Googleユーザー認証用インテント保持
	private static	String						c_googleToken		 = null;	// Googleアクセストークン
	/**
	 * Built only after a token is obtained. reqPageConvert checks it for null before any Drive
	 * save or OCR, and uploadFile and downloadFile use it without checking.
	 */
	private	static	Drive				c_driveService		 = null;// Googleドライブアクセスインスタンス
	/**
	 * Unlike the static fields, the credential, activity and callback belong to each instance.
	 */
	private GoogleAccountCredential	c_credential		= null;	// Googleユーザー認証インスタンス
	private Activity						c_foreGround		= null;
	private ImageConverterCallbacks			m_c_CallBack		= null;	// 応答用コールバック
	
	private native	String	stringFromJNI();
	private native	String	unimplementedStringFromJNI();
	
	public ALBC_ImageConverter() {}		// コンストラクタ
	
	public void setImageConverterCallbacks(ImageConverterCallbacks c_CallBack) {
		m_c_CallBack	= c_CallBack;
	}


	/**
	 * Converts one page and reports through ansPageConvert. It validates the arguments, then runs
	 * the native converter. With OCR on, it uploads each JPEG to Drive for text and runs the
	 * converter again. On the last page it may upload the PDF, and it then clears the work folder.
	 * Page and job state persist in static fields between calls.
	 */
	public void	reqPageConvert(byte sb_Resolution, byte sb_Color, short ss_Width, short ss_Height, byte sb_Ocr, byte sb_OcrLang, byte sb_FileSaveSel, byte sb_Format, byte sb_LastPageInfo, final String c_InputFileName, final String c_OutPutFileName) {
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"start");
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"sb_Resolution = "+sb_Resolution);
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"sb_Color = "+sb_Color);
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"ss_Width = "+ss_Width);
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"ss_Height = "+ss_Height);
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"sb_Ocr = "+sb_Ocr);
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"sb_OcrLang = "+sb_OcrLang);
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"sb_FileSaveSel = "+sb_FileSaveSel);
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"sb_Format = "+sb_Format);
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"sb_LastPageInfo = "+sb_LastPageInfo);
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"c_InputFileName = "+c_InputFileName);
		Log.d(ImgCnv_Tag, "reqPageConvert:"+"c_OutPutFileName = "+c_OutPutFileName);
		// Accepts resolution 0 to 3, colour 0 or 1, width and height of at least 1, and flags that
		// are 0 or 1. It also needs a language index inside the table and both file names. Plain
		// PDF with OCR is rejected, so OCR runs only with compact PDF.
		if(!((sb_Resolution >= 0 && sb_Resolution <= RESOLUTION_600)
				&& (sb_Color >= OUTPUT_COLOR && sb_Color <= OUTPUT_GRAYSCALE)
				&&(ss_Width >= MINIMUM_PAGE_SIZE)
				&&(ss_Height >= MINIMUM_PAGE_SIZE)
				&&(sb_Ocr >= OCR_OFF && sb_Ocr <= OCR_ON)
				&&(sb_OcrLang >= 0 && sb_OcrLang < NUM_OF_OCR_LANGUAGE)
				&& (sb_FileSaveSel >= SAVE_TO_LOCAL && sb_FileSaveSel <= SAVE_TO_DRIVE)
				&& (sb_Format >= FORMAT_CPDF && sb_Format <= FORMAT_PDF)
				&& (sb_LastPageInfo >= NOT_LASTPAGE && sb_LastPageInfo <= IS_LASTPAGE)
				&& c_InputFileName != null
				&& c_OutPutFileName != null
				&& !(sb_Format == FORMAT_PDF && sb_Ocr == OCR_ON))){
			// パラメータチェック失敗時
			m_c_CallBack.ansPageConvert(false);
			m_c_CallBack.showErrorMsg(R.string.STM_MsgImageConvError);
		}else if(c_InternalStorageDir == null){
			// ローカルストレージアクセス不可
			m_c_CallBack.ansPageConvert(false);
			m_c_CallBack.showErrorMsg(R.string.STM_MsgLocalStorageAccError);
		}else if(((sb_FileSaveSel == SAVE_TO_DRIVE) || (sb_Ocr == OCR_ON)) && (c_driveService == null)) {
			// GoogleAPI有効性検証未実施
			m_c_CallBack.ansPageConvert(false);
			m_c_CallBack.showErrorMsg(R.string.STM_MsgGDAuthError);
		}else {
			// The work folder is known here because a non-null c_InternalStorageDir means
			// makeDirectories has run.
			String c_SettingFilePath	= c_dirImgCnv+"/"+LIBRARY_SETTING_FILE;
			// Maps colour and format to one value. For example, greyscale with compact PDF gives
			// OUTPUT_FORMAT_GRAYSCALE_CPDF, 1; colour with plain PDF gives
			// OUTPUT_FORMAT_COLOR_PDF, 2.
			int si_format				= FORMAT_CPDF;
			if(sb_Color == OUTPUT_COLOR){
				// カラーデータ出力設定時
				if(sb_Format == FORMAT_CPDF){
					si_format = OUTPUT_FORMAT_COLOR_CPDF;
				}else{
					si_format = OUTPUT_FORMAT_COLOR_PDF;
				}
			}else{
				// グレースケールデータ出力設定時
				if(sb_Format == FORMAT_CPDF){
					si_format = OUTPUT_FORMAT_GRAYSCALE_CPDF;
				}else{
					si_format = OUTPUT_FORMAT_GRAYSCALE_PDF;
				}
			}
			int si_OcrMode				= DISABLE_OCR;
			if(sb_Ocr == OCR_ON){
				// OCR処理を行う場合
				si_OcrMode				= ENABLE_OCR;
			}
			
			// Only the first page of a job reaches this block. Later pages skip it, so the page
			// counter and protected list carry over between calls.
			if(!bl_isConverting){
				// 変換処理開始時の初期化
				bl_isConverting = true;
				si_pageNum		= 1;
				c_protectedList.clear();			    		                    // 保護リスト
				// When this clear runs, only the input file is protected. Output and settings
				// files left in the work folder by an earlier job are therefore deleted here.
				c_protectedList.add(c_InputFileName);     	// 作業用ディレクトリ：入力ファイル
				if(!clearDirectory(c_dirImgCnv,c_protectedList)) {  // ローカルの作業用ディレクトリを初期化
					// The flag is reset on this failure, so the next call starts a fresh job
					// instead of continuing a broken one.
					bl_isConverting = false;
					m_c_CallBack.ansPageConvert(false);
					m_c_CallBack.showErrorMsg(R.string.STM_MsgImageConvError);
					return;
				}
				// The PDF name is the given output name plus ".pdf". The path is protected from
				// now on so the per-page clear keeps the growing file.
				c_outputFilePath = c_OutPutFileName+".pdf";			     // 出力ファイル(作業用ディレクトリに出力)
				if(bl_isDebug){
					c_protectedList.add(c_dirDat);				      	 // 作業用ディレクトリ：デバッグ用ファイル置き場
				}
				c_protectedList.add(c_outputFilePath);			    	 // 作業用ディレクトリ：出力ファイル
				c_protectedList.add(c_SettingFilePath);			         // 作業用ディレクトリ：設定値ファイル
				Log.d(ImgCnv_Tag, "reqPageConvert:"+"OutputFilePath:"+c_outputFilePath);
				Log.d(ImgCnv_Tag, "reqPageConvert:"+"SettingFilePath:"+c_SettingFilePath);
			}
			
			Log.d(ImgCnv_Tag, "ExecutiveMain-1:"+"start");
			// The call passes 1 as the start page and the job's page counter as the page number. A
			// nonzero result means failure and is mapped by imageConvErrorProc.
			int si_result = ExecutiveMain(c_InputFileName,c_OutPutFileName,si_format	// 画像変換処理
					,1
					,sb_Resolution
					,JPEG_NORMAL_QUARITY
					,JPEG_NO_ROTATE
					,si_OcrMode
					,SEPARATION_MODE_V3
					,OUTPUT_COLOR
					,NO_DEBUG_FLAG
					,si_pageNum
					,sb_LastPageInfo	// 最終ページ判定フラグ
					,ss_Width
					,ss_Height
					,c_InternalStorageDir
					);
			Log.d(ImgCnv_Tag, "ExecutiveMain-1:"+"result="+si_result);
			
			if(si_result != 0){										// JPEG変換に失敗した場合
				imageConvErrorProc(si_result);						// エラーを設定して終了
			}else{													// JPEG変換に成功した場合
				
				if(sb_Ocr == OCR_ON){		//OCR有効時、変換後のJPEG画像をGoogleにアップロードし、テキストをダウンロードする。
					
					// The OCR folder is listed after the first native run. Each file ending in
					// "jpg" is taken as a page image to recognise.
					File[] c_fileLists = new File(c_dirOCR).listFiles();
					
					for(File c_File : c_fileLists){									// 取得したリストを回して
						String	c_jpegFilePath	= c_File.getAbsolutePath();			// ファイルパス＋ファイル名＋拡張子を解析し、
						Log.d(ImgCnv_Tag, "reqPageConvert:"+"OCR/fileName = "+c_jpegFilePath);
						int			si_periodPos	= c_jpegFilePath.lastIndexOf(".");	// ファイル種別を取得
						// The extension is the text after the last dot. The check below is
						// case-sensitive, so only lower-case "jpg" files are uploaded.
						String	ext_type		= c_jpegFilePath.substring(si_periodPos+1);			// (Googleドキュメント変換用)
						Log.d(ImgCnv_Tag, "reqPageConvert:"+"fileType = "+ext_type);
						
						if(ext_type.equals(EXT_TYPE_JPG)){				    // JPEGファイルの場合のみ
							// The text file sits beside the image with a "txt" extension; for
							// example "…/OCR/p1.jpg" gives "…/OCR/p1.txt". This matches the path
							// that downloadFile writes, so the debug copy below finds the
							// recognised text.
							String c_TextFilePath = c_jpegFilePath.substring(0, si_periodPos)+"."+EXT_TYPE_TEXT;
														
							Log.d(ImgCnv_Tag, "reqPageConvert:"+"jpegFile = "+c_jpegFilePath);
							Log.d(ImgCnv_Tag, "reqPageConvert:"+"TextFile = "+c_TextFilePath);
							if(bl_isDebug){													    // デバッグモード時は、
								if(!copyFile(new File(c_jpegFilePath),c_dirDat)){	    // Googleアップロード前の画像をデバッグ用フォルダに退避させる
									m_c_CallBack.ansPageConvert(false);					    // 退避に失敗した場合は、
									m_c_CallBack.showErrorMsg(R.string.STM_MsgImageConvError);	// エラーを設定して終了
									return;
								}
							}
							// Uploads the image as a Google document in the chosen language. The
							// recognised text is then exported into the OCR folder, and the
							// document is deleted from Drive.
							si_result = uploadFile(null,c_jpegFilePath,true,ALBD_OcrLanguage[sb_OcrLang]);		// 画像アップロードおよびテキスト生成/ダウンロード
							if(si_result < 0){
								m_c_CallBack.ansPageConvert(false);
								int si_errMsg = R.string.STM_MsgImageConvError;
								// Connection and upload failures get the Drive connection message
								// and a full Drive gets the storage message. Size, file and OCR
								// errors fall back to the general conversion message.
								if((si_result == ERR_CODE_CONNECT_NG) || (si_result == ERR_CODE_UPLOAD_TO_DRIVE_NG)){
									si_errMsg = R.string.STM_MsgGDConnectError;
								}else if(si_result == ERR_CODE_DRIVE_USAGE_LIMITS){
									si_errMsg = R.string.STM_MsgGDMemoryError;
								}
								m_c_CallBack.showErrorMsg(si_errMsg);
								return;
							}
							if(bl_isDebug){					// デバッグモード時は、
								if(!copyFile(new File(c_TextFilePath),c_dirDat)){
									m_c_CallBack.ansPageConvert(false);
									m_c_CallBack.showErrorMsg(R.string.STM_MsgImageConvError);
									return;
								}
							}
						}
					}
					
					
					// アップロードテキストと入力ファイルからPDFファイル生成
					Log.d(ImgCnv_Tag, "ExecutiveMain-2:"+"start");
					// The arguments are the same as in the first call. Only the OCR folder has
					// changed, now holding the downloaded text files, and this result decides
					// success for the page.
					si_result = ExecutiveMain(c_InputFileName,c_OutPutFileName,si_format
							,1
							,sb_Resolution
							,JPEG_NORMAL_QUARITY
							,JPEG_NO_ROTATE
							,si_OcrMode
							,SEPARATION_MODE_V3
							,OUTPUT_COLOR
							,NO_DEBUG_FLAG
							,si_pageNum
							,sb_LastPageInfo
							,ss_Width
							,ss_Height
							,c_InternalStorageDir
							);
					Log.d(ImgCnv_Tag, "ExecutiveMain-2:"+"result="+si_result);
					
					if(si_result != 0){
						imageConvErrorProc(si_result);	// PDF本体生成失敗時
						return;
					}
				}

				
				if(bl_isDebug){										// デバッグモード時は
					if(!copyFile(new File(c_outputFilePath),c_dirDat)){
						m_c_CallBack.ansPageConvert(false);
						m_c_CallBack.showErrorMsg(R.string.STM_MsgImageConvError);
						return;
					}
					
				}
				
					
				// A Drive upload happens only once per job, after the last page has been added to
				// the PDF.
				if(sb_LastPageInfo == IS_LASTPAGE){								// 最終ページの場合のみ
					if(sb_FileSaveSel == SAVE_TO_DRIVE){						// Google drive への保存を選択した場合、
						// With OCR off, uploadFile never reads the language argument. The PDF is
						// stored as an ordinary file with the PDF MIME type.
						si_result = uploadFile(null,c_outputFilePath,false,ALBD_OcrLanguage[sb_OcrLang]);		// 変換処理されたPDFファイルを転送
						if(si_result < 0){							// PDFファイルの転送に失敗した場合は
							m_c_CallBack.ansPageConvert(false);		// エラーを設定して終了
							int si_errMsg = R.string.STM_MsgImageConvError;
							if((si_result == ERR_CODE_CONNECT_NG) || (si_result == ERR_CODE_UPLOAD_TO_DRIVE_NG)){
								si_errMsg = R.string.STM_MsgGDConnectError;
							}else if(si_result == ERR_CODE_DRIVE_USAGE_LIMITS){	// Googleドライブの空き領域不足エラーの場合は
								si_errMsg = R.string.STM_MsgGDMemoryError;		// 専用のエラーを設定して終了
							}
							m_c_CallBack.showErrorMsg(si_errMsg);
							return;
						}
					}
					
					// Once the job ends, only the debug folder stays protected. The clear below
					// then removes the output and settings files if they sit in the work folder.
					c_protectedList.clear();							// 最終ページが完了した場合は保護リストを解除し、
					if(bl_isDebug){										// デバッグモード時はデバッグ用ファイル置き場のみ保護
						c_protectedList.add(c_dirDat);
					}
					bl_isConverting = false;							// プログラムステータスを「停止中」に
					
				}else{
					si_pageNum++;										// 未完の場合はページ番号を加算
					Log.d(ImgCnv_Tag, "reqPageConvert:"+"Next Page = "+si_pageNum);
				}
				// Runs after every successful page. Between pages it removes intermediate files
				// but keeps the input, output and settings paths that are still protected.
				if(!clearDirectory(c_dirImgCnv,c_protectedList)){		// ローカルストレージの作業用フォルダ内容を削除
					m_c_CallBack.ansPageConvert(false);					// ※エラーが発生した場合は、エラーを設定して終了
					m_c_CallBack.showErrorMsg(R.string.STM_MsgImageConvError);
				}else{
					m_c_CallBack.ansPageConvert(true);					// 処理が正常に終了した場合は、正常終了を設定して終了
				}
				Log.d(ImgCnv_Tag, "reqPageConvert:"+"end");
			}

			
		}
	}
	
	/**
	 * Both file open and write failures from the native converter are shown as local storage
	 * errors. Any other nonzero code is shown as a conversion error.
	 */
	private void	imageConvErrorProc(int si_Result) {					// IMG変換処理エラー時
		m_c_CallBack.ansPageConvert(false);
		if((si_Result == ERR_ImgCnv_OutputFileOpenErr) || (si_Result == ERR_ImgCnv_OutputFileWriteErr)){
			m_c_CallBack.showErrorMsg(R.string.STM_MsgLocalStorageAccError);
		}else{
			m_c_CallBack.showErrorMsg(R.string.STM_MsgImageConvError);
		}
	}
	
	/**
	 * Answers true only when no multi-page job is in progress, so a new reqPageConvert call would
	 * start a fresh job.
	 */
	public void	reqChkConvertEnable() {
		Log.d(ImgCnv_Tag, "reqChkConvertEnable:"+"start");
		m_c_CallBack.ansChkConvertEnable(!bl_isConverting);					// コンバート可否を返却
		Log.d(ImgCnv_Tag, "reqChkConvertEnable:"+"end");
	}
	/**
	 * The memory check is done by the native library. Its result is passed on unchanged, with an
	 * error message added on false.
	 */
	public void reqChkMemory() {
		Log.d(ImgCnv_Tag, "reqChkMemory:"+"start");
		Log.d(ImgCnv_Tag, "chkAllocMemory:"+"start");
		boolean bl_result = chkAllocMemory();											// ライブラリ側でメモリ検証
		Log.d(ImgCnv_Tag, "chkAllocMemory:"+"result = "+bl_result);
		m_c_CallBack.ansChkMemory(bl_result);											// 検証結果を返却
		if(!bl_result){
			m_c_CallBack.showErrorMsg(R.string.STM_MsgMemoryError);						// エラーの場合エラーメッセージ通知
		}
		Log.d(ImgCnv_Tag, "reqChkMemory:"+"end");
	}
	/**
	 * Builds the work folders under c_AppMngPath first. It then answers true only when a saved,
	 * non-empty c_LocalPath passes the native access check.
	 */
	public void reqChkStorageAccess(String c_LocalPath, String c_AppMngPath) {
		Log.d(ImgCnv_Tag, "reqChkStorageAccess:"+"start");

		if(c_AppMngPath == null) {													// ローカルストレージがnull→アプリ管理フォルダ作れない
			m_c_CallBack.ansChkStorageAccess(false);
			m_c_CallBack.showErrorMsg(R.string.STM_MsgLocalStorageAccError);
		}else {
			// On failure, makeDirErrorProc has already sent ansChkStorageAccess(false) and the
			// message. Returning here keeps the answer from being sent twice.
			if(!makeDirectories(c_AppMngPath))										// アプリ管理フォルダ作成
				return;																// 作成失敗時は即時メッセージ表示・終了
		
			boolean bl_result = false;
			
			if(c_LocalPath != null && !c_LocalPath.equals("")){						// パスが保存されているなら
				Log.d(ImgCnv_Tag, "chkDirAccess:"+"start");
				bl_result = chkDirAccess(c_LocalPath);								// 作業用フォルダが有効かチェック
				Log.d(ImgCnv_Tag, "chkDirAccess:"+"result = "+bl_result);
			}
			m_c_CallBack.ansChkStorageAccess(bl_result);							// 検証結果を返却
			if(!bl_result){
				m_c_CallBack.showErrorMsg(R.string.STM_MsgLocalStorageAccError);	// エラーの場合エラーメッセージ通知
			}
			Log.d(ImgCnv_Tag, "reqChkStorageAccess:"+"end");
		}
	}
   	/**
   	 * Checks the account by asking for an OAuth2 token with Drive scope. On success it builds the
   	 * shared Drive client and the work folders, then answers with one of the RESULT_GOOGLE_AUTH
   	 * values.
   	 */
   	public void reqChkGoogleAccount(Activity c_Activity, String c_GoogleID,String c_AppMngPath ) {
		Log.d(ImgCnv_Tag, "reqChkGoogleAccount:"+"start");
	    if(c_GoogleID == null) {													// アカウントがnull→Drive連携できない
	    	m_c_CallBack.ansChkGoogleAccount(RESULT_GOOGLE_AUTH_NG);
	    	m_c_CallBack.showErrorMsg(R.string.STM_MsgGDAuthError);
	    }else {
			// The first non-null activity is kept for later calls, and activities passed
			// afterwards are ignored. A null activity is accepted only if one was stored earlier.
			if(c_Activity != null && c_foreGround == null)	{							// 前面アプリのアクティビティのインスタンス保存
				c_foreGround = c_Activity;
			}else if(c_Activity == null && c_foreGround == null) {
		    	m_c_CallBack.ansChkGoogleAccount(RESULT_GOOGLE_AUTH_NG);
		    	m_c_CallBack.showErrorMsg(R.string.STM_MsgGDAuthError);
				return;
			}
			c_authIntent = null;
			
			// The credential is rebuilt on every check, so a changed account ID takes effect at
			// once.
			c_credential = GoogleAccountCredential.usingOAuth2(c_foreGround, Arrays.asList("https://www.googleapis.com/auth/drive"));		// 指定アカウントでOAuth2認証
			c_credential.setSelectedAccountName(c_GoogleID);								// Googleアカウント設定
			Log.d(ImgCnv_Tag, "reqChkGoogleAccount:"+"AccountName = "+c_credential.getSelectedAccountName());
			c_credential.getSelectedAccountName();
			
			
			// An account name that the credential does not accept leaves the selected name empty,
			// which is reported as NG.
			if(TextUtils.isEmpty(c_credential.getSelectedAccountName())) {						// アカウントが設定されていない場合、
		    	m_c_CallBack.ansChkGoogleAccount(RESULT_GOOGLE_AUTH_NG);
		    	m_c_CallBack.showErrorMsg(R.string.STM_MsgGDAuthError);
		    }else {
	
		    	if(bl_hasGoogleAccess) {														// ネットワーク接続可能な場合
					try {
						// getToken talks to the account service and blocks the calling thread
						// until it returns or throws. Each failure below ends the check with its
						// own result.
						c_googleToken = c_credential.getToken();								// GoogleドライブのAccessToken取得
						c_driveService = new com.google.api.services.drive.Drive
																							// Googleドライブのアクセス情報を生成
							.Builder(AndroidHttp.newCompatibleTransport(), new GsonFactory(), c_credential)
							.setHttpRequestInitializer( new HttpRequestInitializer() {
								@Override
								public void initialize(HttpRequest c_Request) throws IOException {
									c_credential.initialize(c_Request);
									c_Request.setConnectTimeout(GD_TIMEOUT_PERIOD);			// タイムアウト時間設定
									c_Request.setReadTimeout(GD_TIMEOUT_PERIOD);
								}
							})
							.setApplicationName("ImageConverter")
							.build();
							
					} catch (UserRecoverableAuthException e) {									// 回復可能エラーの場合、
						Log.d(ImgCnv_Tag, "reqChkGoogleAccount:"+"UserRecoverableAuthException = "+e.getMessage());
						// The kept intent lets reqGoogleApiCertify show the consent screen. No
						// error message is shown for this case.
						c_authIntent = e.getIntent();											// 再度ユーザに確認するためのインテントを保持
						m_c_CallBack.ansChkGoogleAccount(RESULT_GOOGLE_AUTH_RECOVER);	// 回復可能を指定して終了
						return;
					} catch (GoogleAuthException e) {
						Log.d(ImgCnv_Tag, "reqChkGoogleAccount:"+"GoogleAuthException = "+e.getMessage());
						m_c_CallBack.ansChkGoogleAccount(RESULT_GOOGLE_AUTH_NG);
						m_c_CallBack.showErrorMsg(R.string.STM_MsgGDAuthError);
						return;
					} catch (IOException e) {
						String	c_errDetail	= e.getMessage();								// ネットワークエラー時は、ネットワーク専用のエラー番号を指定し終了
						Log.d(ImgCnv_Tag, "reqChkGoogleAccount:"+"IOException = "+ c_errDetail);
						int	si_errMsg		= R.string.STM_MsgGDAuthError;
						// Only an IOException whose message is exactly "NetworkError" gets the
						// connection message; any other IOException gets the auth message.
						if(c_errDetail.equals(ERR_REASON_NETWORK_ERR)){
							si_errMsg	= R.string.STM_MsgGDConnectError;
						}
						m_c_CallBack.ansChkGoogleAccount(RESULT_GOOGLE_AUTH_NG);
			    		m_c_CallBack.showErrorMsg(si_errMsg);
						return;
					}
		    	}
		    	// アプリ管理用フォルダを作成
		    	if(!makeDirectories(c_AppMngPath)) {						// フォルダの作成/確認
		    		return;																			// エラー時は終了
		    	}
		    	m_c_CallBack.ansChkGoogleAccount(RESULT_GOOGLE_AUTH_OK);	// 正常終了を指定し終了
		    	Log.d(ImgCnv_Tag, "reqChkGoogleAccount:"+"end");
		    }
	    }
    }
   	
   	/**
   	 * Does nothing unless the last account check stored a recoverable-auth intent. The result
   	 * returns to the stored activity with the given request code.
   	 */
   	public void	reqGoogleApiCertify(int si_ReqCode) {				// Googleユーザー認証要求
		Applog.log(Tag, "reqGoogleApiCertify", false);
		if(c_authIntent != null) {										// 変数にインテントが保存されている場合、
			Log.d(ImgCnv_Tag, "reqGoogleApiCertify:"+"start");
			c_foreGround.startActivityForResult(c_authIntent,si_ReqCode);	// ユーザー認証確認用のインテントを飛ばす
			Log.d(ImgCnv_Tag, "reqGoogleApiCertify:"+"end");
		}
	}
	
	/**
	 * Stops the native converter only while a job runs and deletes the partly written PDF. It
	 * always clears the work folder once storage has been set up.
	 */
	public void	NotifyCancel() {											// 変換キャンセル時
		Log.d(ImgCnv_Tag, "NotifyCancel:"+"start");
		if(bl_isConverting){											// 変換処理実施中の場合
			// Resets the native library's processing before the flag is dropped. The next
			// reqPageConvert call then starts page 1 of a new job.
			initProcessing();											// ライブラリの処理を中断させる
			bl_isConverting = false;									// 変換状態を[停止中]に設定
			File c_outputFile = new File(c_outputFilePath);				// 作成途中のファイルを削除
			c_outputFile.delete();										// (削除に成功しなくてもエラーは出さない)
		}
		if(c_InternalStorageDir != null){								// ローカルストレージ確認済の場合、作業用フォルダをクリア
			c_protectedList.clear();									// 保護リストを削除
			if(bl_isDebug){												// デバッグモード時
				c_protectedList.add(c_dirDat);							// デバッグ用ファイル置き場を残す
			}
			clearDirectory(c_dirImgCnv,c_protectedList);				// ローカルストレージの作業フォルダを削除
		}
		Log.d(ImgCnv_Tag, "NotifyCancel:"+"end");
	}
   	
	/**
	 * Stores the base path and derives the work folder "/ImgCnv" and its "/OCR" subfolder, plus
	 * "/.dat" in debug mode. The fields are assigned before each folder is made, so they stay set
	 * even if a later step fails.
	 */
	private boolean	makeDirectories(String c_internalStoragePath) {
		Log.d(ImgCnv_Tag, "makeDirectories:"+"start");
		c_InternalStorageDir			= c_internalStoragePath;					// 内部ストレージのパスを保持
		c_dirImgCnv					= c_InternalStorageDir+"/ImgCnv";		// アプリ管理用フォルダ/画像変換フォルダを作成
		boolean bl_result			= makeDirectory(c_dirImgCnv);
		if(!bl_result){
			makeDirErrorProc();
		}else{
			c_dirOCR					=	c_dirImgCnv+"/OCR";						// OCRファイル置き場を作成
			bl_result					= makeDirectory(c_dirOCR);
			if(!bl_result){
				makeDirErrorProc();
			}else{
				if(bl_isDebug){													// デバッグモード時
					c_dirDat					= c_dirImgCnv+"/.dat";			// デバッグ用ファイル置き場を作成
					bl_result					= makeDirectory(c_dirDat);
					if(!bl_result){
						makeDirErrorProc();
						return bl_result;
					}
				}
				Log.d(ImgCnv_Tag, "makeDirectories:"+"end");
			}
		}
		return bl_result;														// すべて成功した場合のみtrue
	}
	/**
	 * Shared by each folder failure in makeDirectories. It answers through the storage callback
	 * whichever request started the setup.
	 */
	private void	makeDirErrorProc(){											// ディレクトリ作成失敗時のエラー処理
		m_c_CallBack.ansChkStorageAccess(false);								// false返却
		m_c_CallBack.showErrorMsg(R.string.STM_MsgLocalStorageAccError);		// エラーメッセージ通知
	}
	private boolean makeDirectory(String c_path){								// ディレクトリ作成
		Log.d(ImgCnv_Tag, "makeDirectory:"+"dir ="+c_path);
		File	c_CreateDir	= new File(c_path);
		boolean ret = false;
		if(c_CreateDir.exists()){
			ret = true;
		}else{
			// mkdir makes only the last level, so the parent must already exist. An existing
			// folder counts as success.
			ret = c_CreateDir.mkdir();
		}
		return ret;																// trueなら成功
	}
	/**
	 * Copies a file into c_dstDir under the same name, replacing any file already there. It
	 * returns false if a stream fails to open, on an I/O error, or when fewer bytes were sent than
	 * the source holds.
	 */
	private boolean copyFile(File src_file,String c_dstDir){					// ファイルコピー処理
		Log.d(ImgCnv_Tag, "copyFile:"+"start");
		File	c_dstFile	= new File(c_dstDir+"/"+src_file.getName());		// コピー先ファイルの構造体を作成
		FileInputStream		c_SrcStream	= null;
		FileOutputStream	c_dstStream	= null;
		try {
			c_SrcStream	= new FileInputStream(src_file);// コピー元ファイル読み込み用ストリーム
			c_dstStream	= new FileOutputStream(c_dstFile);// コピー先ファイル書き込み用ストリーム
			FileChannel			c_srcChannel=c_SrcStream.getChannel();		// NIOに対応したチャンネルを生成
			FileChannel			c_dstChannel=c_dstStream.getChannel();
			long 				sl_srcFileSize	= c_srcChannel.size();
			// A single transferTo call; the count it returns is compared with the source size
			// below to catch a short copy.
			long				sl_dstFileSize	= c_srcChannel.transferTo(0, sl_srcFileSize, c_dstChannel);
			c_srcChannel.close();											// リソース解放
			c_dstChannel.close();											// リソース解放
			c_SrcStream.close();											// リソース解放
			c_dstStream.close();											// リソース解放
			if(sl_dstFileSize != sl_srcFileSize){							// ファイルサイズおかしい時
				Log.d(ImgCnv_Tag, "copyFile:"+"Transfer is Failed");
				return false;
			}
		} catch (FileNotFoundException e) {								// 例外
			Log.d(ImgCnv_Tag, "copyFile:"+"FileNotFoundException");
			return false;
		} catch (IOException e) {										// 例外
			Log.d(ImgCnv_Tag, "copyFile:"+"IOException");
			return false;
		} finally {
			// The finally block closes the streams again so they are released on the exception
			// paths too.
			if(c_SrcStream != null){
				try {
					c_SrcStream.close();
				} catch (IOException e) {
					Log.w(ImgCnv_Tag, "copyFile:"+e);
				}
			}
			if(c_dstStream != null){
				try {
					c_dstStream.close();
				} catch (IOException e) {
					Log.w(ImgCnv_Tag, "copyFile:"+e);
				}
			}
		}
		Log.d(ImgCnv_Tag, "copyFile:"+"end");
		return true;													// 処理に成功
	}
	/**
	 * Deletes everything under path except protected entries. Subfolders are emptied by recursion
	 * but kept, so "OCR" and ".dat" survive. A protected folder keeps all its contents. The first
	 * failed delete stops the walk and returns false.
	 */
	private boolean clearDirectory(String path,ArrayList<String> ar_protectedList){	// ディレクトリ初期化処理(保護リストにあるものは残す)
			if(path == null	|| ar_protectedList == null) {
				Log.w(ImgCnv_Tag, "clearDirectory:parameter error");
			    return false;
			}
			File dir = new File(path);
			if(!dir.isDirectory()) {
				Log.v(ImgCnv_Tag, "clearDirectory:directory <"+path+"> is not exists");
				return false;
			}
			File[] list = dir.listFiles();
			// listFiles returns null when the folder cannot be listed. That is treated as already
			// empty and counts as success.
			if(list == null) {
				Log.v(ImgCnv_Tag, "clearDirectory:directory is already cleaned");
				return true;
			}

			int i = 0;
			for(File c_File : list) {
				// 保護リストに含まれるか検索
				for(i=0;i < ar_protectedList.size() && !c_File.getAbsolutePath().equals(ar_protectedList.get(i));i++) {}
				
				// After the search loop, i equals the list size only when no protected path
				// matched this entry.
				if(!(i < ar_protectedList.size())) {						// 保護対象外の場合
					if(c_File.isDirectory()) {
						// フォルダの中は再帰呼び出しで削除する(フォルダ自身は残す)
				    	if(!clearDirectory(c_File.getAbsolutePath(),ar_protectedList)) {
				    		return false;
				    	}
					}else {
						if(!c_File.delete()) {
				    		Log.e(ImgCnv_Tag, "clearDirectory:delete ["+c_File.toString()+"] ERROR");
							return false;
						}
					}
				}
			}
			Log.v(ImgCnv_Tag, "clearDirectory:cleaned. <"+path+">");
		return true;
	}

    /**
     * Uploads one local file to Drive and returns 0 on success or a negative ERR_CODE value. With
     * OCR, a JPEG becomes a Google document whose text is exported to the OCR folder; the document
     * is then deleted from Drive.
     */
    private int uploadFile(com.google.api.services.drive.model.File folder,	// 保存先ディレクトリ構造体(root)
										   String filePath, 					// 保存対象パス＋ファイル名＋拡張子
    									   boolean bl_enableOCR,				// OCR有効/無効
    									   String c_language) {					// OCR処理時の言語
        com.google.api.services.drive.model.File fileGD	= null;
        // The path is parsed as a URI and only its path part is kept, so plain paths and file URIs
        // both resolve to the same local file.
        File fileContent= new File(Uri.parse(filePath).getPath());			// ローカル保存先のパスをファイルに変換

        String outputDir= c_dirOCR;											// 出力先はOCR用ディレクトリ
        String outputName= fileContent.getName();							// ファイル名を取得
        String mimeType		= null;											// MIME種別取得
        int 		index	=	outputName.lastIndexOf(".");
		int			retryTime	= 0;
		int			si_errCode	= 0;
        
        // Without a dot, the MIME type stays null and outputName stays the full file name.
        if(index != -1){
        	String outputExt=outputName.substring(index+1);
        	outputName		=outputName.substring(0, index);
        	mimeType		=CheckFileExt(outputExt);
		}
		
        // The size limit applies only to OCR uploads of JPEG images. PDFs and non-OCR uploads of
        // any size go on to the upload step.
        if ( (fileContent.length() >= LIMIT_FILE_SIZE) &&
             		(mimeType == MIME_TYPE_GDOC) && 
             		bl_enableOCR) {											// ファイルがGoogleDriveのアップ可能なサイズを超過した場合
        	Log.e(ImgCnv_Tag, "uploadFile:Size error");
        	si_errCode = ERR_CODE_SIZE_OVER;								// サイズオーバーエラーを指定
        }else {
        	FileContent		mediaContent= new FileContent(mimeType, fileContent);
        	boolean			bRet		= true;
        	com.google.api.services.drive.model.File body= new com.google.api.services.drive.model.File();
        	body.setName(fileContent.getName());							// ファイル名を設定
        	body.setMimeType(mimeType);										// MIMEタイプを設定
			if(bl_hasGoogleAccess) {										// ネットワーク接続可能な場合
				// Each pass clears the error code first, so a failure followed by a success
				// returns 0. Paths that end with break leave retryTime below the maximum, which
				// keeps their specific error code.
				for(retryTime=0; retryTime < MAX_RETRY_COUNT; retryTime++){
				si_errCode = 0;
                try {
                	Log.v(ImgCnv_Tag, "uploadFile:"+"file upload"+" start");
                	if (bl_enableOCR) {										// OCR有効の場合
                		// Googleドキュメントにアップロードし、文字起し済みのテキストをダウンロードする
                		if(c_language.equals("auto")) {						// 言語が[自動選択]の場合
                			// With a Google document MIME type on a JPEG body, Drive converts the
                			// image into a document, which the export below reads as text.
                			fileGD	= c_driveService.files().create(body, mediaContent)
                											.execute();
	                	}else {													// 言語指定ありの場合
                			fileGD	= c_driveService.files().create(body, mediaContent)
                											.setOcrLanguage(c_language)
                										    .execute();
	            		}
                		if(fileGD != null) {
                			Log.v(ImgCnv_Tag, "uploadFile:"+"file upload"+" end");
	                		// bRet becomes the download result, so a failed export makes the loop
	                		// try the whole upload again.
	                		bRet = downloadFile(fileGD,outputDir,outputName);
	                		// Delete runs after the download even when the download failed, so
	                		// each attempt removes its own document. An exception here falls into
	                		// the catches below and counts as a failed attempt.
	                		c_driveService.files().delete(fileGD.getId()).execute();
	                			// ↑アップロードしたGoogleドキュメントはAPIにて削除する
	                	}else {
                			bRet = false;
                		}
                	}else {													// OCR無効時はアップロードのみ
                		fileGD	= c_driveService.files().create(body, mediaContent)
                											.execute();		// Googleドライブ上にデータ生成
                		if(fileGD == null) {
                			bRet= false;
                		}
                		Log.v(ImgCnv_Tag, "uploadFile:"+"file upload"+" end");
                	}
                	
                	if(bRet) {
                		break;
                	}
					
				} catch (GoogleJsonResponseException e) {
					si_errCode	=	e.getStatusCode();
					// For HTTP 403, the code looks at the first error reason only. It stops early
					// only when the lower-cased reason contains "storage", "quota" and "exceeded";
					// other 403s are retried.
					if(si_errCode == ERR_HTTP_FORBIDDEN) {
						Log.w(ImgCnv_Tag, "uploadFile:"+e);
						GoogleJsonError	c_errDetails	=	e.getDetails();
						String	c_Reason	= c_errDetails.getErrors().get(si_GoogleJsonIndex).getReason();
						
						if(c_Reason != null) {
							c_Reason = c_Reason.toLowerCase();
							
							// ドライブ容量オーバーの場合のみリトライせずに終了
							if ( (c_Reason.indexOf(ERR_REASON_DRIVE_IS_FULL_KEY1) != -1) &&
								 (c_Reason.indexOf(ERR_REASON_DRIVE_IS_FULL_KEY2) != -1) &&
								 (c_Reason.indexOf(ERR_REASON_DRIVE_IS_FULL_KEY3) != -1)){
								si_errCode	= ERR_CODE_DRIVE_USAGE_LIMITS;
								break;
							}
						}
					}else if((si_errCode == ERR_HTTP_SERVICE) ||
							 (si_errCode == ERR_HTTP_SERVER)){
						// Server errors 500 and 503 are retried without changing the code, since
						// the wait below comes before the next attempt.
						Log.w(ImgCnv_Tag, "uploadFile:"+e);
					}else {
						Log.w(ImgCnv_Tag, "uploadFile:"+e);
						// Any other HTTP status stops the loop at once as an upload failure.
						si_errCode = ERR_CODE_UPLOAD_TO_DRIVE_NG;
						break;
					}
				} catch (UnknownHostException e) {
					Log.w(ImgCnv_Tag, "uploadFile:"+e);
					// Failed host lookups and missing local files stop at once. End-of-stream and
					// other I/O errors are retried as connection errors.
					si_errCode	=	ERR_CODE_CONNECT_NG;
					break;
				} catch (FileNotFoundException e) {
					Log.w(ImgCnv_Tag, "uploadFile:"+e);
					si_errCode	= ERR_CODE_IO_FILE_NG;
					break;
				} catch (EOFException e) {
					Log.w(ImgCnv_Tag, "uploadFile:"+e);
					si_errCode = ERR_CODE_CONNECT_NG;
				} catch (IOException e) {
					// 通信エラーとして扱う
					Log.w(ImgCnv_Tag, "uploadFile:"+e);
					si_errCode = ERR_CODE_CONNECT_NG;
				}
				
				try {
					// The wait grows with each attempt: 1000 ms after the first failure, 2000 ms
					// after the second. It also runs after the final failed attempt.
					Thread.sleep((retryTime+1)*WAIT_TIME);										// リトライインターバル
				} catch (InterruptedException e1) {
					Log.w(ImgCnv_Tag, "uploadFile:"+e1);
					break;
                }
                
            }
			}else {															// オフラインの場合、
				// Without network access nothing is uploaded, and the method returns 0 as if it
				// succeeded.
				bRet = true;												// 文字起し処理は実施しない
			}
			
        	// Reached only when every attempt ran without a break. A missing Drive file becomes an
        	// upload error; a created file with a failed download becomes an OCR error.
        	if (retryTime >= MAX_RETRY_COUNT) {								// 規定回数リトライエラーの場合
        		Log.e(ImgCnv_Tag, "uploadFile:"+"retry over");
        		if(fileGD==null){
        			si_errCode	= ERR_CODE_UPLOAD_TO_DRIVE_NG;
        		}else if(!bRet){
        			si_errCode	= ERR_CODE_OCR_NG;
        		}
        	}
			Log.d(ImgCnv_Tag, "uploadFile:"+"Result = "+si_errCode);
        }
        
        
        return si_errCode;
    }	
    
    /**
     * Exports the Drive document as plain text into memory and writes it to outputDir as
     * outputName plus ".txt". It returns false on a network or write failure, or when offline.
     */
    private boolean downloadFile(com.google.api.services.drive.model.File file,			// GoogleドライブファイルID取得用
    										  String outputDir,							// 保存先ローカルパス
    										  String outputName) {						// 保存先ファイル名
    	boolean		ret	= false;
		Log.d(ImgCnv_Tag, "downloadFile:"+"start");
		if(bl_hasGoogleAccess) {
			try {
		
				ByteArrayOutputStream	c_ArrOut	= new ByteArrayOutputStream();
				String	c_FileId	= file.getId();							// ダウンロード用ファイルIDを取得
				// The whole export is held in memory before writing, so its size is bounded by
				// available heap.
				c_driveService.files().export(c_FileId, MIME_TYPE_TEXT).executeMediaAndDownloadTo(c_ArrOut);
				String c_ImgPath = outputDir+"/"+outputName+"."+EXT_TYPE_TEXT;	// ダウンロードデータ保存先を生成しファイルを保存します。
				File c_SaveFile	= new File(c_ImgPath);
				boolean bl_saved = OutputFile(c_SaveFile,c_ArrOut.toByteArray());
				
				c_ArrOut.reset();
				c_ArrOut.close();
				ret	= bl_saved;
				
			} catch (UnknownHostException e) {
				Log.w(ImgCnv_Tag, "downloadFile:"+e.getMessage());
				Log.w(ImgCnv_Tag, "downloadFile:"+e);
			} catch (IOException e) {									// 相互通信エラー時の例外クラス
				Log.w(ImgCnv_Tag, "downloadFile:"+e.getMessage());
				Log.w(ImgCnv_Tag, "downloadFile:"+e);
			}
		}
		Log.d(ImgCnv_Tag, "downloadFile:"+"Result = "+ret);
		return ret;
    }

    /**
     * Chooses the upload MIME type from an extension, ignoring case. A JPEG is sent as a Google
     * document so that Drive runs OCR on it, a PDF as a PDF, and anything else gets null.
     */
    private String CheckFileExt(String outputExt) {
    	String mimeType=null;
    	
    	// JPEGはGoogleドキュメント、PDFはPDFとして扱う(それ以外はnull)
		if(outputExt.equalsIgnoreCase(EXT_TYPE_JPG)||outputExt.equalsIgnoreCase(EXT_TYPE_JPEG)) {
			mimeType = MIME_TYPE_GDOC;
		}else if(outputExt.equalsIgnoreCase(EXT_TYPE_PDF)) {
			mimeType = MIME_TYPE_PDF;
		}
		return mimeType;
    }
	
    /**
     * Writes the whole byte array to saveFile, replacing any existing content, and returns true
     * once it has been written and flushed.
     */
    private boolean	OutputFile(File saveFile,byte[] src){								// ファイル生成時
    	boolean				ret			= false;
    	FileOutputStream	outputStream= null;
    	BufferedOutputStream	bOutStream	= null;

    	Log.d(ImgCnv_Tag, "OutputFile:"+"start");
		try {
			outputStream= new FileOutputStream(saveFile);
			bOutStream	= new BufferedOutputStream(outputStream);
			bOutStream.write(src);
			bOutStream.flush();
			ret	= true;
		} catch(IOException e){
			Log.e(ImgCnv_Tag, "OutputFile:"+e.toString());
		}finally{
			// The buffered stream is closed first, then the file stream it wraps. Each close is
			// logged on failure without changing the result.
			if(bOutStream != null){
				try {
					bOutStream.close();
				} catch (IOException e) {
					Log.w(ImgCnv_Tag, "OutputFile:"+e.getMessage());
					Log.w(ImgCnv_Tag, "OutputFile:"+e);
				}
			}
			if(outputStream != null){
				try {
					outputStream.close();
				} catch (IOException e) {
					Log.w(ImgCnv_Tag, "OutputFile:"+e.getMessage());
					Log.w(ImgCnv_Tag, "OutputFile:"+e);
				}
			}
		}
		Log.d(ImgCnv_Tag, "OutputFile:"+"Result = "+ret);
		return ret;
    }
 
	/**
	 * Called by NotifyCancel to stop native processing of the current job.
	 */
	private static native void initProcessing();
	/**
	 * Converts one page in the work storage given by the last argument; callers treat 0 as success
	 * and pass any other value to imageConvErrorProc.
	 */
	private static native	int	ExecutiveMain(String szInputFileCtr,
					 		 	  				 String szOutputFileCtr,
					 		 	  				 int si_outputFormat,
					 		 	  				 int  si_fileStartPageNum,
					 		 	  				 int  si_pdfResolution,
					 		 	  				 int  si_jpegQuarity,
					 		 	  				 int  si_jpegRotate,
					 		 	  				 int  si_separationMethod,
					 		 	  				 int  si_ocrStandardValue,
					 		 	  				 int  si_option,
					 		 	  				 String szDebugFlag,
					 		 	  				 int  si_pageNum,
					 		 	  				 int  si_lastPage,
					 		 	  				 int si_scannerWidth,
					 		 	  				 int si_scannerHeight,
					 		 	  				 String imgCnvStorage
					 		 	  				 );
	/**
	 * Result is passed straight to ansChkMemory by reqChkMemory.
	 */
	private static native boolean chkAllocMemory();
	/**
	 * Result decides the ansChkStorageAccess answer for a non-empty saved path.
	 */
	private static native boolean chkDirAccess(String controlFilePath);
	
}
