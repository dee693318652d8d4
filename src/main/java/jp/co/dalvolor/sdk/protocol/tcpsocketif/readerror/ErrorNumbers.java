/*
 * Holds the error numbers the device can report, grouped by area: command errors, paper feed,
 * login and accounts, scan parameters, scan jobs, document boxes, logs, media and remote print,
 * authentication, and internal errors. ReadErrorExecute reads the digits in the device's reply
 * with Integer.valueOf, so the hex literals here are matched against decimal replies: 0x2714 is
 * 10004 and 0x2AF8 is 11000. The value 0 is COMMAND_FORMAT_ERROR, so success must be tested
 * against NO_ERROR (500), never against 0. Negative results such as -1, -3 and -5 come from local
 * checks and are not listed here. No two constants share a value, so any of them can be used as a
 * switch label.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.readerror;

/**
 * エラー番号の定数クラス
 */
public class ErrorNumbers 
{
	// 汎用
    /** エラーなし */
    public static final int NO_ERROR = 500;

	/** コマンドフォーマットがおかしい */
	public static final int COMMAND_FORMAT_ERROR 		= 0x00000000;
	/** 未知のコマンド */
	public static final int UNRECOGNIZED_COMMAND 		= 0x00000001;
	/** コマンドパラメータの指定内容がおかしい */
	public static final int PARAMETER_ERROR				= 0x00000002;
	/** 不正ウィンドウID */
	public static final int ILLEGAL_WINDOW				= 0x00000003;
	
	/** 紙づまり */
	public static final int DOCUMENT_FEEDER_JAM			= 0x00000400;
	/** 給紙エラー */
	public static final int PAPER_NOT_LOADED			= 0x00000402;
	
	// アプリケーション定義エラー
    /** 使用できない機能 */
	public static final int NOT_AVAILABLE_FUNCTION				= 0x00002774;
	/** アカウントログイン不要  */
	public static final int ACCOUNT_LOGIN_NOT_REQUIRED			= 0x00002714;
	/** アカウントが未ログイン  */
	public static final int ACCOUNT_NOT_LOGINNED				= 0x00002718;
	/** ログイン数の上限を超えた  */
	public static final int LIMIT_OF_LOGIN						= 0x00002716;
	/** ユーザーが未ログイン  */
	public static final int USER_NOT_LOGINED					= 0x00002712;
	/** アクセス拒否 */
	public static final int ACCESS_DENIED						= 0x00002715;
	/** ログイン操作はできません。  */
	public static final int USER_LOGIN_NOT_REQUIRED				= 0x00002713;
	/** パブリックユーザーが未ログイン  */
	public static final int PUBIC_USER_NOT_LOGINED				= 0x0000272D;
	
	/** 認証サーバーエラー */
	public static final int AUTHENTICATION_SEVER_ERROR			= 0x0000271A	;
	/** ログインロック.ユーザーロック */
	public static final int LOGIN_LOCK							= 0x0000271B	;	
	/** ジョブ数の上限  */
	public static final int LIMIT_OF_JOB						= 0x00002719	;
	
	/** 不明なエラー */
	public static final int UNKNOWN_ERROR						= 0x00002717	;
	
	// スキャンパラメータエラー
	public static final int PARAM_ERR_X_RESOLUTION				= 0x0000271C	;
	/**
	 * The scan-parameter numbers run without gaps from 0x271C to 0x272C (10012 to 10028). Together
	 * with the login group above and AUTHENTICATION_NOT_ACCEPTED, they fill every value from
	 * 0x2711 to 0x272E.
	 */
	public static final int PARAM_ERR_Y_RESOLUTION				= 0x0000271D 	;
	public static final int PARAM_ERR_OUTPUT_DATA_TYPE			= 0x0000271E 	;
	public static final int PARAM_ERR_DATA_WIDTH				= 0x0000271F 	;
	public static final int PARAM_ERR_COMPRESSION				= 0x00002720 	;
	public static final int PARAM_ERR_DUPLEX					= 0x00002721 	;
	public static final int PARAM_ERR_LOW_DENSITY				= 0x00002722 	;
	public static final int PARAM_ERR_FEED_DIRECTION			= 0x00002723 	;
	public static final int PARAM_ERR_BINDING_DIRECTION			= 0x00002724 	;
	public static final int PARAM_ERR_SCAN_TYPE					= 0x00002725 	;
	public static final int PARAM_ERR_SCAN_MODE					= 0x00002726 	;
	public static final int PARAM_ERR_SCAN_PAPER_SIZE			= 0x00002727	;
	public static final int PARAM_ERR_MIXED_ORIGINAL			= 0x00002728 	;
	public static final int PARAM_ERR_PLACE						= 0x00002729 	;
	public static final int PARAM_ERR_IMAGE_DENSITY				= 0x0000272A 	;
	public static final int PARAM_ERR_IMAGE_SHARPNESS			= 0x0000272B 	;
	public static final int PARAM_ERR_TEXT_DISCRIM_LEVEL		= 0x0000272C	;
	
	
	// スキャン
    /** ユーザーによるジョブキャンセル */
	public static final int USER_JOB_CANCEL					= 0x00002711;
    /** スキャンジョブ一時停止  */
	public static final int SCAN_JOB_PUASED					= 0x00002905;
	/**
	 * The scan job numbers cover 0x2904 to 0x290B (10500 to 10507) but are listed out of order.
	 * USER_JOB_CANCEL sits apart at 0x2711 (10001).
	 */
	public static final int SCAN_JOB_NOT_REGISTERD			= 0x00002906;
	public static final int GENERAL_JOB_REGISTRATION_ERR			= 0x00002907;
	public static final int NO_SCAN_WINDOW_COMMAND			= 0x00002904;
	public static final int TEMPORARY_RELIEF_ERR			= 0x00002909;
	public static final int SURVEILLANT_LOG_FULL_ERR		= 0x00002908;
	public static final int IMAGE_LOG_FULL_ERR				= 0x0000290A;
    /** 電力消費低減モード中  */
	public static final int DURING_POWER_SAVING_MODE_ERR	= 0x0000290B;
	
	
	// Document
	public static final int HDD_NOT_INSTALLED				= 0x00002AF8;
	/**
	 * The document and box numbers run contiguously from 0x2AF8 (11000) to 0x2B07 (11015).
	 */
	public static final int USER_BOX_BUSY					= 0x00002AF9;
	public static final int USER_BOX_NOT_SPECIFIED			= 0x00002AFA;
	public static final int DOCUMENT_NOT_SPECIFIED			= 0x00002AFB;
	public static final int SCAN_PAGE_NOT_SPECIFIED			= 0x00002AFC;
	public static final int FILE_FORMAT_NOT_SPECIFIED		= 0x00002AFD;
	public static final int USER_BOX_ALREADY_EXISTS			= 0x00002AFE;
	public static final int DOCUMENT_BUSY					= 0x00002AFF;
	public static final int LIMIT_OF_DOCUMENT				= 0x00002B00;
	public static final int LIMIT_OF_BOXES					= 0x00002B01;
	public static final int RENAME_DOCUMENT_IMPOSSIBLE		= 0x00002B02;
	public static final int MOVE_DOCUMENT_TO_SYS_BOX		= 0x00002B03;
	public static final int MOVE_DOCUMENT_FROM_SYS_BOX		= 0x00002B04;
	public static final int SYSTEM_BOX_OPERATION			= 0x00002B05;
	public static final int LIMIT_OF_PAGES					= 0x00002B06;
	public static final int BOX_INITIALIZING				= 0x00002B07;

	// ログ
	public static final int LOG_TYPE_NOT_SPECIFIED				= 0x00002CEC;
	/**
	 * The log numbers are 0x2CEC and 0x2CED, that is 11500 and 11501.
	 */
	public static final int LOG_OVERWRITTEN						= 0x00002CED;
	
	// Media Print
	public static final int MEDIA_ID_NOT_SPECIFIED				= 0x00004E21;
	/**
	 * The media print numbers are 0x4E21 and 0x4E22, that is 20001 and 20002.
	 */
	public static final int INVALID_DATA_ERROR					= 0x00004E22;
	
	// Remote print
	public static final int CONFLICT_ERROR						= 0x00007532;
	/**
	 * The remote print pair is 0x7531 and 0x7532 (30001 and 30002), declared in reverse order.
	 */
	public static final int LIMIT_OF_PRINT_COUNT				= 0x00007531;

	// 認証
	/** 認証が受け付けられなかった  */
	public static final int AUTHENTICATION_NOT_ACCEPTED				= 0x0000272E;		
	
	// 内部													
	public static final int MEMORY_OVERFLOW					= 0x00002EE1;
	/**
	 * The internal numbers run from 0x2EE1 (12001) to 0x2EE3 (12003).
	 */
	public static final int DEVICE_ERROR_1					= 0x00002EE2;
	public static final int DEVICE_ERROR_2					= 0x00002EE3;
	
	
	/**
	 * 0x15F91 is 90001, the largest value here, and it parses from a decimal reply like the
	 * others.
	 */
	public static final int APP_DEF_ERROR_1					= 0x00015F91;
	
	
}
