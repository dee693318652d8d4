/*
 * Builds the text of a PJL job as a single string: the caller creates a builder, calls
 * setProductId, chains the set methods and finally reads the text with getCommand or toString.
 * Every public setter appends lines of the form "@PJL SET KEY = value" followed by CRLF to one
 * shared buffer and returns the same builder, so the order of calls is the order of lines in the
 * output. setHeader opens the job with the universal exit sequence and a JOB line, and setFooter
 * closes it with EOJ and a second exit sequence. Several setters (proof print, security print,
 * manual feed, user and account names and passwords, encryption type, punch count) first look up
 * which PJL keyword the target device expects in a profile found by product id. When no profile is
 * found, those setters fall back to one fixed keyword each. String values go through toPjlString
 * so that a value can never end its quoted field or start a new command line.
 */
package jp.co.dalvolor.sdk.util;

import android.text.TextUtils;

import jp.co.dalvolor.sdk.print.MfpPrintSettingPageSelect;
import jp.co.dalvolor.sdk.print.util.PrintUtil;

public class PjlCommandBuilder {

    /**
     * Used as the log tag for the debug and error messages written by this class.
     */
    private final static String CLASS_NAME = PjlCommandBuilder.class.getSimpleName();

    /**
     * フィッニングサイド設定
     */
    public final static int FIT_IN_SIDE_FINISH  = 1;
    /**
     * フィッニングサイド設定
     */
    public final static int FIT_IN_SIDE_SPEED  = 2;
    /**
     * フィッニングサイド設定
     */
    public final static int FIT_IN_SIDE_NONE  = 3;

    /**
     * ステープル設定
     */
    public final static int STAPLE_NONE        = 1;
    /**
     * ステープル設定
     */
    public final static int STAPLE_STAPLE      = 2;
    /**
     * ステープル設定
     */
    public final static int STAPLE_CENTER      = 3;
    /**
     * ステープル設定
     */
    public final static int STAPLE_LEFT1POINT  = 4;
    /**
     * ステープル設定
     */
    public final static int STAPLE_RIGHT1POINT = 5;
    /**
     * ステープル設定
     */
    public final static int STAPLE_ANY2POINT   = 6;

    /**
     * パンチ設定
     */
    public final static int PANCH_OFF  = 0;
    /**
     * パンチ設定
     */
    public final static int PANCH_ON   = 1;

    /* 折り加工設定 */
    public final static int FOLD_OFF               = 1;
    public final static int FOLD_ZFOLD             = 2;
    public final static int FOLD_CENTERFOLDIN      = 3;
    public final static int FOLD_CENTERFOLDOUT     = 4;
    public final static int FOLD_LETTERFOLDIN      = 5;
    public final static int FOLD_LETTERFOLDOUT     = 6;
    public final static int FOLD_ZIGZAGIN          = 7;
    public final static int FOLD_ZIGZAGOUT         = 8;
    public final static int FOLD_DOUBLEPARALLELIN  = 9;
    public final static int FOLD_DOUBLEPARALLELOUT = 10;
    public final static int FOLD_GATEFOLDIN        = 11;
    public final static int FOLD_GATEFOLDOUT       = 12;
    public final static int FOLD_MULTILETTERFOLDIN = 13;
    public final static int FOLD_MULTILETTERFOLDOUT = 14;
    public final static int FOLD_MULTICENTERFOLD   = 15;
    public final static int FOLD_MULTICENTERFOLDOUT = 16;

    /* 出力設定 */
    public final static int OUTPUT_TRAY_UPPER  = 1;
    /**
     * Output tray codes form one gap-free range so that setOutputTray can switch on a single int.
     * OPTIONALOUTPUTBINn holds n + 2, so OPTIONALOUTPUTBIN62 is 64. DEFAULT follows at 65, and
     * BINn holds n + 65, so BIN15 is 80. A new tray code must not reuse any value from 1 to 80.
     */
    public final static int OUTPUT_TRAY_LOWER  = 2;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN1 = 3;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN2 = 4;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN3 = 5;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN4 = 6;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN5 = 7;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN6 = 8;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN7 = 9;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN8 = 10;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN9 = 11;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN10 = 12;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN11 = 13;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN12 = 14;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN13 = 15;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN14 = 16;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN15 = 17;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN16 = 18;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN17 = 19;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN18 = 20;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN19 = 21;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN20 = 22;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN21 = 23;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN22 = 24;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN23 = 25;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN24 = 26;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN25 = 27;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN26 = 28;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN27 = 29;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN28 = 30;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN29 = 31;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN30 = 32;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN31 = 33;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN32 = 34;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN33 = 35;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN34 = 36;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN35 = 37;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN36 = 38;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN37 = 39;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN38 = 40;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN39 = 41;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN40 = 42;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN41 = 43;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN42 = 44;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN43 = 45;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN44 = 46;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN45 = 47;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN46 = 48;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN47 = 49;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN48 = 50;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN49 = 51;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN50 = 52;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN51 = 53;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN52 = 54;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN53 = 55;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN54 = 56;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN55 = 57;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN56 = 58;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN57 = 59;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN58 = 60;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN59 = 61;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN60 = 62;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN61 = 63;
    public final static int OUTPUT_TRAY_OPTIONALOUTPUTBIN62 = 64;

    /* 出力設定 デフォルト*/
    public final static int OUTPUT_TRAY_DEFAULT = 65;
    /* 出力設定 BIN1*/
    public final static int OUTPUT_TRAY_BIN1 = 66;
    /* 出力設定 BIN2*/
    public final static int OUTPUT_TRAY_BIN2 = 67;
    /* 出力設定 BIN3*/
    public final static int OUTPUT_TRAY_BIN3 = 68;
    /* 出力設定 BIN4*/
    public final static int OUTPUT_TRAY_BIN4 = 69;
    /* 出力設定 BIN5*/
    public final static int OUTPUT_TRAY_BIN5 = 70;
    /* 出力設定 BIN6*/
    public final static int OUTPUT_TRAY_BIN6 = 71;
    /* 出力設定 BIN7*/
    public final static int OUTPUT_TRAY_BIN7 = 72;
    /* 出力設定 BIN8*/
    public final static int OUTPUT_TRAY_BIN8 = 73;
    /* 出力設定 BIN9*/
    public final static int OUTPUT_TRAY_BIN9 = 74;
    /* 出力設定 BIN10*/
    public final static int OUTPUT_TRAY_BIN10 = 75;
    /* 出力設定 BIN11*/
    public final static int OUTPUT_TRAY_BIN11 = 76;
    /* 出力設定 BIN12*/
    public final static int OUTPUT_TRAY_BIN12 = 77;
    /* 出力設定 BIN13*/
    public final static int OUTPUT_TRAY_BIN13 = 78;
    /* 出力設定 BIN14*/
    public final static int OUTPUT_TRAY_BIN14 = 79;
    /* 出力設定 BIN15*/
    public final static int OUTPUT_TRAY_BIN15 = 80;


    /**
     * Feed tray codes for setFeedTray. Codes 0 and 1 write MEDIASOURCE = DEFAULT or AUTO. Code 2
     * goes through the profile-dependent setManualFeed. Codes 3 to 7 write TRAY1 to TRAY5. Codes 8
     * to 11 (TRAY6 to TRAY9) fall through to the default case and write nothing.
     */
    public final static int FEED_TRAY_DEFAULT = 0;
    public final static int FEED_TRAY_AUTO       = 1;
    public final static int FEED_TRAY_MANUALFEED = 2;
    public final static int FEED_TRAY_TRAY1      = 3;
    public final static int FEED_TRAY_TRAY2      = 4;
    public final static int FEED_TRAY_TRAY3      = 5;
    public final static int FEED_TRAY_TRAY4      = 6;
    public final static int FEED_TRAY_TRAY5      = 7;
    public final static int FEED_TRAY_TRAY6      = 8;
    public final static int FEED_TRAY_TRAY7      = 9;
    public final static int FEED_TRAY_TRAY8      = 10;
    public final static int FEED_TRAY_TRAY9      = 11;

    /**
     * 色設定 グレースケール
     */
    public final static int COLOR_CHOICE_GRAYSCALE   = 2;
    /**
     * 色設定 2色
     */
    public final static int COLOR_CHOICE_2COLOR_RED     = 3;
    /**
     * 色設定 2色
     */
    public final static int COLOR_CHOICE_2COLOR_BLUE    = 4;
    /**
     * 色設定 2色
     */
    public final static int COLOR_CHOICE_2COLOR_GREEN   = 5;
    /**
     * 色設定 2色
     */
    public final static int COLOR_CHOICE_2COLOR_YELLOW  = 6;
    /**
     * 色設定 2色
     */
    public final static int COLOR_CHOICE_2COLOR_CYAN    = 7;
    /**
     * 色設定 2色
     */
    public final static int COLOR_CHOICE_2COLOR_MAGENTA = 8;
    /**
     * 色設定 カラー
     */
    public final static int COLOR_CHOICE_COLOR       = 1;


    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_NOSET      = 1;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_PAPER      = 2;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_RECYCLED   = 3;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_RECYCLED2  = 4;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_BOND       = 5;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_BOND2      = 6;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_POSTCARD   = 7;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_ENVELOPE   = 8;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_TRANSPARENCY= 9;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_LABELS     = 10;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_SECONDMASTER = 11;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_ORIGINAL   = 12;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_ORIGINAL2  = 13;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_COATED     = 14;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_COATED2    = 15;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_BOOK       = 16;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_ROUGH      = 17;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_INTERLEAVED= 18;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_CUSTOM     = 19;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_CUSTOM2    = 20;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_CUSTOM3    = 21;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_CUSTOM4    = 22;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_CUSTOM5    = 23;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_CUSTOM6    = 24;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_CUSTOM7    = 25;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_TAB        = 26;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_LETTERHEAD = 27;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_SPECIAL    = 28;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_SPECIAL2   = 29;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_SINGLESIDEDONLY = 30;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_SINGLESIDEDONLY2 = 31;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEA = 32;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEB = 33;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEC = 34;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVED = 35;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEE = 36;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEF = 37;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEG = 38;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEH = 39;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEI = 40;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEJ = 41;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEK = 42;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEL = 43;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_EXCLUSIVEM = 44;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_COLORCOPY = 45;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_COATEDGLOSSYLASER = 46;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_COATEDGLOSSYOFFSET = 47;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_COATEDMATTELASER = 48;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_COATEDMATTEOFFSET = 49;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM1 = 50;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM2 = 51;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM3 = 52;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM4 = 53;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM5 = 54;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM6 = 55;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM7 = 56;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM8 = 57;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM9 = 58;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM10 = 59;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM11 = 60;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM12 = 61;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM13 = 62;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM14 = 63;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM15 = 64;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM16 = 65;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM17 = 66;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM18 = 67;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM19 = 68;
    /**
     * 用紙種類 用紙設定
     */
    public final static int PAPER_TYPE_USERCUSTOM20 = 69;

    /**
     * 用紙方向設定 縦
     */
    public final static int PAPER_ORIENTATION_PORTRAIT  = 1;
    /**
     * 用紙方向設定 横
     */
    public final static int PAPER_ORIENTATION_LANDSCAPE = 2;

    /**
     * Codes for setExtServerType, written as KMCERTSERVTYPE = NONE, NAME or NUMBER. The constant
     * spelled NUBER still produces the text NUMBER.
     */
    public final static int EXT_SERVER_TYPE_NONE   = 0;
    public final static int EXT_SERVER_TYPE_NAME   = 1;
    public final static int EXT_SERVER_TYPE_NUBER   = 2;

    public final static String CONTROL_TYPE_STRING = "STRING";
    public final static String CONTROL_TYPE_NUMERIC = "NUMERIC";
    public final static String CONTROL_TYPE_TOGGLE = "TOGGLE";
    public final static String CONTROL_TYPE_DATETIME1 = "DATEANDTIME1";
    public final static String CONTROL_TYPE_DATETIME2 = "DATEANDTIME2";
    public final static String CONTROL_TYPE_DATETIME3 = "DATEANDTIME3";
    public final static String CONTROL_TYPE_DATETIME4 = "DATEANDTIME4";
    public final static String CONTROL_TYPE_STATIC_SELECTION = "STATICSELECT";

    /**
     * The two values setCertType documents for KMCERTSELECTTYPE. setCertType writes the string
     * unquoted.
     */
    public final static String CERT_TYPE_FIX = "FIX";
    public final static String CERT_TYPE_FLEX = "FLEX";
    /**
     * 冊子のとじしろ 上とじ
     */
    public final static int BINDING_TOP   = 1;
    /**
     * 冊子のとじしろ 右とじ
     */
    public final static int BINDING_RIGHT   = 2;
    /**
     * 冊子のとじしろ 左とじ
     */
    public final static int BINDING_LEFT   = 3;

    /* 画像濃度調整 文字優先*/
    public final static int COLOR_SET_DOCUMENT  = 1;
    /*画像濃度調整 写真優先*/
    public final static int COLOR_SET_PHOTO  = 2;
    /*画像濃度調整 ＤＴＰ*/
    public final static int COLOR_SET_DTP  = 3;
    /*画像濃度調整 ＷＥＢ*/
    public final static int COLOR_SET_WEB  = 4;
    /*画像濃度調整 ＣＡＤ*/
    public final static int COLOR_SET_CAD  = 5;

    /*片面出力*/
    public final static int PRINT_KIND_SIMPLEX  = 1;
    /*両面出力*/
    public final static int PRINT_KIND_DUPLEX  = 2;
    /*ブックレット*/
    public final static int PRINT_KIND_BOOKLET  = 3;

    /**
     * Each N-up code equals the number of pages per sheet, and setNup turns it into columns ×
     * rows. For example, 6 gives IMPCOLUMNS 3 and IMPROWS 2, and 8 gives 4 × 2. Values outside
     * this set make setNup write nothing at all.
     */
    public final static int NUP_SETTING_2IN1  = 2;
    public final static int NUP_SETTING_4IN1  = 4;
    public final static int NUP_SETTING_6IN1  = 6;
    public final static int NUP_SETTING_8IN1  = 8;
    public final static int NUP_SETTING_9IN1  = 9;
    public final static int NUP_SETTING_16IN1  = 16;

    /*(上)右-->下*/
    public final static int NUP_ORDER_RIGHTDOWN  = 0;
    /*下-->(右)左*/
    public final static int NUP_ORDER_DOWNLEFT  = 3;
    /*(上)左-->下*/
    public final static int NUP_ORDER_LEFTDOWN  = 2;
    /*下-->(左)右*/
    public final static int NUP_ORDER_DOWNRIGHT  = 1;

    /**
     * 暗号化の種類を暗号化しない。
     */
    public final static int COETYPE_ENCRYPT_NONE = 0;
    /**
     * 暗号化の種類をDESで暗号化。
     */
    public final static int COETYPE_ENCRYPT_DES = 1;
    /**
     * 暗号化の種類をAESで暗号化。
     */
    public final static int COETYPE_ENCRYPT_AES = 2;

    /**
     * Holds the same text that setCoeType(int) compares the profile's encryption-type entry
     * against and then writes as the PJL key. The method itself uses the string literal.
     */
    public final static String PJL_COETYPE_COMMAND = "KMCOETYPE";

    /**
     * ジョブの種類を印刷にします。
     */
    public final static int PRINT_TYPE_PRINT              = 1;
    /**
     * ジョブの種類をボックス保存にします。
     */
    public final static int PRINT_TYPE_SAVE_BOX           = 2;
    /**
     * ジョブの種類をボックス保存&印刷にします。
     */
    public final static int PRINT_TYPE_SAVE_BOX_AND_PRINT = 3;
    /**
     * ジョブの種類をプルーフ印刷にします。
     */
    public final static int PRINT_TYPE_PROOF_PRINT        = 4;
    /**
     * ジョブの種類をセキュリティ印刷にします。
     */
    public final static int PRINT_TYPE_SECURITY_PRINT     = 5;
    /**
     * ジョブの種類をID印刷にします。
     */
    public final static int PRINT_TYPE_ID_PRINT           = 6;

    /**
     * Codes for setLanguage. Each one selects the interpreter named in the ENTER LANGUAGE line,
     * and any other value writes nothing.
     */
    public final static int LANGUAGE_JPEG = 1;
    public final static int LANGUAGE_TIFF = 2;
    public final static int LANGUAGE_PDF = 3;
    public final static int LANGUAGE_XPS = 4;

    public final static int DEFAULT_EXT_SERVER_NUMBER = 101;

    /* boxHoldType */
    public final static String BOX_HOLD_TYPE_PRIVATE = "PRIVATE";

    /* boxHoldType */
    public final static String BOX_HOLD_TYPE_PUBLIC = "PUBLIC";

    /**
     * PJLコマンドを構築します。
     */
    public PjlCommandBuilder() {
        // The builder starts as a supported device with an empty buffer, but mPJLCommand stays
        // null until setProductId runs. setProductId must come before any profile-dependent setter
        // (proof print, security print, encryption type, manual feed, auth names and passwords,
        // punch ON). Otherwise the else-branch of those setters dereferences the null profile.
        mIsUnSupportDevice = false;
        mCommand = new StringBuffer();
    }

    /**
     * 対象デバイスのProductIdをセットする。
     */
    public void setProductId(String productId) {
        // Keeps the id and resolves the device's PJL keyword profile through
        // getPJLCommandByProductId. A null id or an id with no map entry yields null and switches
        // every profile-dependent setter to its fixed fallback keyword.
        mProductId = productId;

        mPJLCommand = getPJLCommandByProductId(mProductId);
        if (mPJLCommand == null) {
            // The flag is only ever set to true here and is not cleared. A later call with a known
            // id therefore still takes the fallback branches, although mPJLCommand is then
            // non-null.
            mIsUnSupportDevice = true;
        }

    }
    /**
     * PJLコマンドを取得します。
     *
     * @return PJLコマンドを返します。
     */
    public String getCommand() {
        // コマンドにはパスワードが含まれるため、長さのみログに出力する
        AppLog.debug(CLASS_NAME, "command length = " + mCommand.length());
        // Returns everything appended so far without clearing the buffer, so a second call returns
        // the same text plus anything appended in between. Only the length is logged because the
        // text can hold passwords written by the security and auth setters.
        return mCommand.toString();
    }

    /*
     * Create PJL Command
     */
    @Override
    public String toString() {
        // Same text as getCommand, but without the debug log line.
        return mCommand.toString();
    }

    /**
     * ヘッダのコマンドを生成します。
     *
     * @param pageSelect 選択ページ情報
     * @param driverJobId 識別子
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setHeader(MfpPrintSettingPageSelect pageSelect, String driverJobId) {

        // The universal exit sequence (ESC followed by %-12345X) must come first so the device
        // switches into PJL before reading the JOB line. setFooter writes the matching closing
        // sequence.
        mCommand.append("\033%-12345X");

        // @PJL JOB
        mCommand.append("@PJL JOB");

        // 選択ページ指定
        if (!pageSelect.getIsAll()) {
            // START=　＜スタートページ＞
            mCommand.append(" START=");
            // A page range is written only when not all pages are selected. For example, pages 3
            // to 5 produce "@PJL JOB START=3 END=5". pageSelect must not be null because getIsAll
            // is called on it unconditionally.
            mCommand.append(pageSelect.getStartPage());
            // END=　＜エンドページ＞
            mCommand.append(" END=");
            mCommand.append(pageSelect.getEndPage());
        }
        // The CRLF ends the JOB line whether or not a range was appended, so the COMMENT line
        // always starts on its own line.
        mCommand.append("\r\n");

        // @PJL COMMENT
        mCommand.append("@PJL COMMENT\r\n");

        //  @PJL SET KMDRIVER=ON
        mCommand.append("@PJL SET KMDRIVER=ON\r\n");

        // @PJL SET DRIVERJOBID = <"ドライバジョブID">
        mCommand.append("@PJL SET DRIVERJOBID = \"");
        // The job id sits inside double quotes, so toPjlString drops any quote or line break that
        // could close the field early or inject a further command.
        mCommand.append(toPjlString(driverJobId));
        mCommand.append("\"\r\n");
        // Returning the same instance lets calls be chained. No copy is made, so every chained
        // call writes to this one buffer.
        return this;
    }

    /**
     * 複製丁合を指定します。
     *
     * @param count
     *            指定部数(1user)、指定部数(4vc)を設定します。
     * @param isSort
     *            true=指定部数(4vc) false=指定部数(1user)を設定します。
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setCirculation(
            int count,
            boolean isSort
            )
    {
        // isSort chooses between two keys carrying the same number. For example, count 3 with
        // isSort true writes "@PJL SET QTY = 3", and with isSort false it writes "@PJL SET COPIES
        // = 3". The count is written as given, with no range check.
        if (isSort) {
            // 指定部数(4vc)
            mCommand.append("@PJL SET QTY = ").append(count).append("\r\n");
        } else {
            // 指定部数(1user)
            mCommand.append("@PJL SET COPIES = ").append(count).append("\r\n");
        }
        return this;
    }

    /**
     * 色設定を行います。
     *
     * @param colorChoice
     *            色設定(カラー,灰色)を選択します。
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setColorChoice(
            int colorChoice
            )
    {
        // Full color writes PLANESINUSE = 3 with AUTHCOLORMODE = ON, and grayscale writes
        // PLANESINUSE = 1 with AUTHCOLORMODE = OFF. Each branch writes both lines so the pair
        // always agrees.
        switch (colorChoice) {
            case COLOR_CHOICE_COLOR:
                mCommand.append("@PJL SET PLANESINUSE = 3\r\n");
                mCommand.append("@PJL SET AUTHCOLORMODE = ON\r\n");
                break;
            case COLOR_CHOICE_GRAYSCALE:
                mCommand.append("@PJL SET PLANESINUSE = 1\r\n");
                mCommand.append("@PJL SET AUTHCOLORMODE = OFF\r\n");
                break;
            case COLOR_CHOICE_2COLOR_RED:
            case COLOR_CHOICE_2COLOR_BLUE:
            case COLOR_CHOICE_2COLOR_GREEN:
            case COLOR_CHOICE_2COLOR_YELLOW:
            case COLOR_CHOICE_2COLOR_CYAN:
            case COLOR_CHOICE_2COLOR_MAGENTA:
            // The six two-color codes and any unknown value share this empty default, so no color
            // line is written for them.
            default:
                //サポートしていない
        }

        return this;
    }

    /**
     * Same codes as setColorChoice but written as a single KMCOLORSELECT line (FULLCOLOR or
     * GRAYSCALE). A caller picks whichever of the two keys the target device reads, and two-color
     * and unknown codes again write nothing.
     */
    public final PjlCommandBuilder setKMColorChoice(
            int colorChoice
            )
    {
        switch (colorChoice) {
            case COLOR_CHOICE_COLOR:
                mCommand.append("@PJL SET KMCOLORSELECT = FULLCOLOR\r\n");
                break;
            case COLOR_CHOICE_GRAYSCALE:
                mCommand.append("@PJL SET KMCOLORSELECT = GRAYSCALE\r\n");
                break;
            case COLOR_CHOICE_2COLOR_RED:
            case COLOR_CHOICE_2COLOR_BLUE:
            case COLOR_CHOICE_2COLOR_GREEN:
            case COLOR_CHOICE_2COLOR_YELLOW:
            case COLOR_CHOICE_2COLOR_CYAN:
            case COLOR_CHOICE_2COLOR_MAGENTA:
            default:
                //サポートしていない
        }
        return this;
    }

    /**
     * ソートジョッブにおいて1部ごとにシフトします。
     *
     * @param isShift
     *            true=シフトする false=シフトしない
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setShift(
            boolean isShift
            )
    {
        // One JOBOFFSET line is always written, ON or OFF. Unlike most setters here, the "off"
        // state is sent explicitly rather than omitted.
        if (isShift) {
            // シフトする
            mCommand.append("@PJL SET JOBOFFSET = ON\r\n");
        } else {
            // シフトしない
            mCommand.append("@PJL SET JOBOFFSET = OFF\r\n");
        }
        return this;
    }

    /**
     * 印刷タイプの設定です。 何も設定しません。
     *
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setPrintType(
            )
    {
        // Appends nothing and only returns the builder, so it can sit in a call chain without
        // changing the output.
        return this;
    }

    /**
     * 認証プリントを指定します。
     *
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setAuthAndPrint(
            )
    {
        // Writes HOLD = KMCERTSTORE with no further keys. No HOLDTYPE line is added here, unlike
        // setProofPrint and setSecurityPrint.
        mCommand.append("@PJL SET HOLD = KMCERTSTORE").append("\r\n");
        return this;
    }

    /**
     * プルーフプリントを指定します。
     *
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setProofPrint(
            )
    {
        // With no device profile, the proof keyword defaults to KMPROOF and is always followed by
        // HOLDTYPE = PUBLIC.
        if (mIsUnSupportDevice) {
            setKmProofPrint();

            // @PJL SET HOLDTYPE = PUBLIC
            mCommand.append("@PJL SET HOLDTYPE = PUBLIC").append("\r\n");
        } else {
            // The profile string picks which HOLD keyword the device expects for proof printing.
            String pCmd = mPJLCommand.getProofPrint();

            // An empty profile entry is logged and nothing is written, not even the HOLDTYPE line.
            // Such a job therefore carries no hold request at all.
            if (TextUtils.isEmpty(pCmd)) {
                AppLog.error(CLASS_NAME, "setProofPrint isEmpty");
            } else {
                // Each recognised profile value writes the HOLD keyword of the same spelling. For
                // example, "PROOF" writes "@PJL SET HOLD = PROOF".
                if(pCmd.equals("KMPROOF")) {
                    setKmProofPrint();
                } else if(pCmd.equals("PROOF")) {
                    setSmallProofPrint();
                } else if(pCmd.equals("KMWAITPROOF")) {
                    setPpProofPrint();
                } else {
                    // An unrecognised value is logged without a HOLD line, yet the HOLDTYPE =
                    // PUBLIC line below is still written.
                    AppLog.error(CLASS_NAME, "setProofPrint Root else");
                }
                // @PJL SET HOLDTYPE = PUBLIC
                mCommand.append("@PJL SET HOLDTYPE = PUBLIC").append("\r\n");
            }
        }
        return this;
    }

    /**
     * プルーフプリントを機能を指定します。
     */
    private final PjlCommandBuilder setKmProofPrint() {
        // @PJL SET HOLD = KMPROOF
        mCommand.append("@PJL SET HOLD = KMPROOF").append("\r\n");
        // Returns the builder only for symmetry with the other setters; setProofPrint ignores it.
        return this;
    }

    /**
     * スモールプルーフプリントの機能を指定します。
     */
    private final PjlCommandBuilder setSmallProofPrint() {
        // Chosen when the profile's proof entry is exactly "PROOF".
        mCommand.append("@PJL SET HOLD = PROOF").append("\r\n");
        return this;
    }

    /**
     * PPBWプルーフプリントの機能を指定します。
     */
    private final PjlCommandBuilder setPpProofPrint() {
        // Chosen when the profile's proof entry is exactly "KMWAITPROOF".
        mCommand.append("@PJL SET HOLD = KMWAITPROOF").append("\r\n");
        return this;
    }

    /**
     * セキュリティプリントを指定します。
     *
     * @param securityUserName セキュリティプリント用ID
     * @param securityEncPass セキュリティプリント用暗号化パスワード
     * @param securityRawPass セキュリティプリント用生パスワード
     * @param coeType 暗号化方式
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setSecurityPrint(
            String securityUserName,
            String securityEncPass,
            String securityRawPass,
            int coeType)
    {

        // The order is fixed: HOLD = ON, HOLDTYPE = PRIVATE, then the encryption type, then the
        // job id, then the password. The encryption type is written before the password that
        // depends on it. If setCoeType already ran on this builder, no KMCOETYPE line is repeated
        // here.
        mCommand.append("@PJL SET HOLD = ON").append("\r\n");
        mCommand.append("@PJL SET HOLDTYPE = PRIVATE").append("\r\n");

        // @PJL SET KMCOETYPE = <coertype>
        setCoeType(coeType);

        // @PJL SET KMJOBID = <JOBID>
        setSecurityPrintId(securityUserName);

        // @PJL SET HOLDKEY/HOLDKEY2
        setSecurityPrintPass(securityEncPass, securityRawPass);
        return this;
    }

    /**
     * Writes the user id of a security print job. The keyword set comes from the profile, or is
     * KMJOBID alone when the device has no profile.
     */
    private final PjlCommandBuilder setSecurityPrintId(String securityUserName) {
        if (mIsUnSupportDevice) {
            setKmjobId(securityUserName);
        } else {
            String pCmd = mPJLCommand.getSecurePrintId();

            // An empty profile entry writes nothing and, unlike the other profile lookups, logs
            // nothing. The job then has a hold key but no job id.
            if (!TextUtils.isEmpty(pCmd)) {
                if(pCmd.equals("KMJOBID")) {
                    setKmjobId(securityUserName);
                } else if(pCmd.equals("USERNAME")) {
                    // A "USERNAME" profile writes two lines with the same value: first KMJOBID,
                    // then USERNAME through the public setUserName.
                    setKmjobId(securityUserName);
                    setUserName(securityUserName);
                } else {
                    AppLog.error(CLASS_NAME, "setSecurityPrintId Root else");
                }
            }
        }

        return this;
    }

    /**
     * The name is quoted and filtered by toPjlString before being written as KMJOBID.
     */
    private void setKmjobId(String securityUserName) {
        mCommand.append("@PJL SET KMJOBID = \"")
        .append(toPjlString(securityUserName))
        .append("\"")
        .append("\r\n");
    }

    /**
     * Chooses which of the two password forms reaches the device. HOLDKEY carries the raw password
     * and HOLDKEY2 carries the encrypted one. With no profile, the encrypted form is used.
     */
    private final PjlCommandBuilder setSecurityPrintPass(String securityEncPass, String securityRawPass) {
        if (mIsUnSupportDevice) {
            setSecurityPrintPass2(securityEncPass);
        } else {
            String pCmd = mPJLCommand.getSecurePrintPass();

            if (!TextUtils.isEmpty(pCmd)) {
                if(pCmd.equals("HOLDKEY")) {
                      // "HOLDKEY" in the profile selects the one-argument overload that writes the
                      // raw password.
                      setSecurityPrintPass(securityRawPass);
                } else if(pCmd.equals("HOLDKEY2")) {
                      // "HOLDKEY2" selects the encrypted password. An empty entry writes no key,
                      // and any other value is only logged.
                      setSecurityPrintPass2(securityEncPass);
                } else {
                    AppLog.error(CLASS_NAME, "setSecurityPrintPass Root else");
                }
            }
        }
        return this;
    }

    /**
     * Writes the encrypted password as a quoted HOLDKEY2 value.
     */
    private void setSecurityPrintPass2(String securityEncPass) {
        mCommand.append("@PJL SET HOLDKEY2 = \"")
        .append(toPjlString(securityEncPass)).append("\"").append("\r\n");
    }

    /**
     * Same name as the two-argument dispatcher but a different signature. This overload writes the
     * raw password as a quoted HOLDKEY value.
     */
    private void setSecurityPrintPass(String securityRawPass) {
        mCommand.append("@PJL SET HOLDKEY = \"")
        .append(toPjlString(securityRawPass)).append("\"").append("\r\n");
    }

    /**
     * 暗号化の種類を指定します。
     *
     * @param type 0:なし 1:DES 2: AES
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setCoeType(
            int type)
    {
        // mHasCoeType limits the output to one KMCOETYPE line per builder, even though
        // setSecurityPrint, setAuthUserPass and setAuthAccountPass each call this method. The
        // first successful call wins. For example, setAuthUserPass(p, 2) followed by
        // setAuthAccountPass(q, 1) writes only "@PJL SET KMCOETYPE = 2".
        if (!mHasCoeType) {
            // Without a profile, the type is written as its decimal value (0, 1 or 2) and the flag
            // is set so later calls add nothing.
            if (mIsUnSupportDevice) {
                setCoeType(String.valueOf(type));
                mHasCoeType = true;
            } else {
                String pCmd = mPJLCommand.getCoeType();

                // With a profile, the line is written only if the profile names KMCOETYPE. An
                // empty or different entry leaves the flag false, so a later call checks the
                // profile again.
                if (!TextUtils.isEmpty(pCmd)) {
                    if(pCmd.equals("KMCOETYPE")) {
                        setCoeType(String.valueOf(type));
                        mHasCoeType = true;
                    } else {
                        AppLog.error(CLASS_NAME, "setCoeType Root else");
                    }
                }
            }
        }
        return this;
    }

    private void setCoeType(String val) {
        mCommand.append("@PJL SET KMCOETYPE = ").append(val).append("\r\n");
    }

    /**
     * 印刷形式を指定します。
     *
     * @param printKind
     *            1=1本書き(片面) ,2=1本書き(両面) ,3=冊子
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setPrintKind(
            int printKind
            )
    {

        // Each print kind writes a DUPLEX line and a LAYOUT line together. Booklet uses DUPLEX =
        // OFF with LAYOUT = BOOKLET4IN1, so the layout key, not the duplex key, selects booklet
        // output.
        switch (printKind) {

            case PRINT_KIND_SIMPLEX: // 1本書き印刷 片面
                mCommand.append("@PJL SET DUPLEX = OFF\r\n");
                mCommand.append("@PJL SET LAYOUT = NORMAL\r\n");
                break;

            case PRINT_KIND_DUPLEX: // 1本書き印刷 両面
                mCommand.append("@PJL SET DUPLEX = ON\r\n");
                mCommand.append("@PJL SET LAYOUT = NORMAL\r\n");
                break;
            case PRINT_KIND_BOOKLET: // 冊子印刷
                mCommand.append("@PJL SET DUPLEX = OFF\r\n");
                mCommand.append("@PJL SET LAYOUT = BOOKLET4IN1\r\n");
                break;
            // An unknown kind writes neither line, so the device keeps its own duplex and layout
            // defaults.
            default: //指定なしの場合、何も設定しない
                break;
        }

        return this;

    }

    /**
     * N up設定します。
     *
     * @param nup
     *            nup
     * @param nupOrder
     *            nupOrder 0=右->下 , 1=下 -> 右 , 2=左->下 , 3=下 -> 左
     * @param nupBorder
     *            nupBorder true=枠線あり
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setNup(
            int nup,
            int nupOrder,
            boolean nupBorder)
    {

        // setFlag records whether nup matched a supported count. The order, border and margin
        // lines are written only after a matching IMPCOLUMNS/IMPROWS pair.
        boolean setFlag = false;
        switch (nup) {

        case NUP_SETTING_2IN1:
            // Columns × rows always equals the N-up count, here 2 × 1 = 2.
            mCommand.append("@PJL SET IMPCOLUMNS = 2\r\n");
            mCommand.append("@PJL SET IMPROWS = 1\r\n");
            setFlag = true;
            break;
        case NUP_SETTING_4IN1:
            mCommand.append("@PJL SET IMPCOLUMNS = 2\r\n");
            mCommand.append("@PJL SET IMPROWS = 2\r\n");
            setFlag = true;
            break;
        case NUP_SETTING_6IN1:
            mCommand.append("@PJL SET IMPCOLUMNS = 3\r\n");
            mCommand.append("@PJL SET IMPROWS = 2\r\n");
            setFlag = true;
            break;
        case NUP_SETTING_8IN1:
            mCommand.append("@PJL SET IMPCOLUMNS = 4\r\n");
            mCommand.append("@PJL SET IMPROWS = 2\r\n");
            setFlag = true;
            break;
        case NUP_SETTING_9IN1:
            mCommand.append("@PJL SET IMPCOLUMNS = 3\r\n");
            mCommand.append("@PJL SET IMPROWS = 3\r\n");
            setFlag = true;
            break;
        case NUP_SETTING_16IN1:
            mCommand.append("@PJL SET IMPCOLUMNS = 4\r\n");
            mCommand.append("@PJL SET IMPROWS = 4\r\n");
            setFlag = true;
            break;
        default:  //指定なしの場合、何も設定しない
            break;
        }

        // For an unsupported count such as 3, the method returns having written nothing, even if
        // nupOrder and nupBorder were given.
        if ( setFlag )
        {
            // The order codes follow the javadoc mapping: 0 RIGHTDOWN, 1 DOWNRIGHT, 2 LEFTDOWN, 3
            // DOWNLEFT. Any other value omits the IMPORDER line while the rest of the imposition
            // block is still written.
            switch (nupOrder) {

            case NUP_ORDER_RIGHTDOWN:
                mCommand.append("@PJL SET IMPORDER=RIGHTDOWN\r\n");
                break;
            case NUP_ORDER_DOWNLEFT:
                mCommand.append("@PJL SET IMPORDER=DOWNLEFT\r\n");
                break;
            case NUP_ORDER_LEFTDOWN:
                mCommand.append("@PJL SET IMPORDER=LEFTDOWN\r\n");
                break;
            case NUP_ORDER_DOWNRIGHT:
                mCommand.append("@PJL SET IMPORDER=DOWNRIGHT\r\n");
                break;
            default: //指定なしの場合、何も設定しない
                break;
            }

            // The border line is always written once imposition applies, ON or OFF, so the device
            // never falls back to its own border default.
            if (nupBorder) {
                mCommand.append("@PJL SET IMPBORDERS=ON\r\n");
            } else {
                mCommand.append("@PJL SET IMPBORDERS=OFF\r\n");
            }

            // Imposition is switched on after the layout lines, and every spacing and margin as
            // well as IMPSCALING is forced to 0.
            mCommand.append("@PJL SET IMPOSITION = ON\r\n");
            mCommand.append("@PJL SET IMPCOLSPACE = 0\r\n");
            mCommand.append("@PJL SET IMPROWSPACE = 0\r\n");
            mCommand.append("@PJL SET IMPLEFT = 0\r\n");
            mCommand.append("@PJL SET IMPRIGHT = 0\r\n");
            mCommand.append("@PJL SET IMPTOP = 0\r\n");
            mCommand.append("@PJL SET IMPBOTTOM = 0\r\n");
            mCommand.append("@PJL SET IMPSCALING = 0\r\n");
        }

        return this;

    }

    /**
     * 冊子のとじしろを指定します。
     *
     * @param binding
     *            1=上とじ, 2=右とじ, 3=左とじ
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setBinding(
            int binding)
    {

        // Writes one BINDING line for codes 1 to 3 (TOP, RIGHT, LEFT). Any other code writes
        // nothing.
        switch (binding) {

            case BINDING_TOP:
                mCommand.append("@PJL SET BINDING = TOP\r\n");
                break;

            case BINDING_RIGHT:
                mCommand.append("@PJL SET BINDING = RIGHT\r\n");
                break;

            case BINDING_LEFT:
                mCommand.append("@PJL SET BINDING = LEFT\r\n");
                break;

            default:
                break;
        }

        return this;
    }

    /**
     * 画像濃度調整を行います。
     *
     * @param colorSet
     *
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setColorSet(
            int colorSet)
    {

        // Each code n from 1 to 5 writes EXPOSURE = TYPEn. For example, COLOR_SET_WEB = 4 writes
        // "@PJL SET EXPOSURE = TYPE4". Any other value writes nothing.
        switch (colorSet) {

            case COLOR_SET_DOCUMENT: // 文字優先
                mCommand.append("@PJL SET EXPOSURE = TYPE1\r\n");
                break;
            case COLOR_SET_PHOTO: // 写真優先
                mCommand.append("@PJL SET EXPOSURE = TYPE2\r\n");
                break;
            case COLOR_SET_DTP:
                mCommand.append("@PJL SET EXPOSURE = TYPE3\r\n");
                break;
            case COLOR_SET_WEB:
                mCommand.append("@PJL SET EXPOSURE = TYPE4\r\n");
                break;
            case COLOR_SET_CAD: // CAD
                mCommand.append("@PJL SET EXPOSURE = TYPE5\r\n");
                break;
            default: // 指定なしの場合、何も設定しない
                break;

        }
        return this;
    }

    /**
     * 給紙トレイの指定を行います。
     *
     * @param trayId 給紙トレイ
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setFeedTray(
            int trayId
            )
    {
        // Direct MEDIASOURCE lines are written for default, auto and trays 1 to 5. Manual feed
        // depends on the device profile. Trays 6 to 9 and unknown codes write nothing.
        switch (trayId) {
            case FEED_TRAY_DEFAULT:
                mCommand.append("@PJL SET MEDIASOURCE = DEFAULT\r\n");
                break;
            case FEED_TRAY_AUTO:
                mCommand.append("@PJL SET MEDIASOURCE = AUTO\r\n");
                break;
            case FEED_TRAY_MANUALFEED:
                // Manual feed is delegated because devices differ in whether they read
                // MEDIASOURCE, MANUALFEED or both.
                setManualFeed();
                break;
            case FEED_TRAY_TRAY1:
                mCommand.append("@PJL SET MEDIASOURCE = TRAY1\r\n");
                break;
            case FEED_TRAY_TRAY2:
                mCommand.append("@PJL SET MEDIASOURCE = TRAY2\r\n");
                break;
            case FEED_TRAY_TRAY3:
                mCommand.append("@PJL SET MEDIASOURCE = TRAY3\r\n");
                break;
            case FEED_TRAY_TRAY4:
                mCommand.append("@PJL SET MEDIASOURCE = TRAY4\r\n");
                break;
            case FEED_TRAY_TRAY5:
                mCommand.append("@PJL SET MEDIASOURCE = TRAY5\r\n");
                break;
            case FEED_TRAY_TRAY6:
            case FEED_TRAY_TRAY7:
            case FEED_TRAY_TRAY8:
            case FEED_TRAY_TRAY9:
                //PJLコマンドのサポートはない。
            default:
                break;
        }
        return this;
    }

    /**
     * Chooses between MEDIASOURCE = MANUALFEED and MANUALFEED = ON according to the profile.
     * Without a profile, only the MEDIASOURCE form is written.
     */
    private void setManualFeed() {
        if (mIsUnSupportDevice) {
            setMediasourceManualfeed();
        } else {
            String pCmd = mPJLCommand.getManualFeed();

            // An empty profile entry is logged and no manual-feed line is written, so the job
            // carries no source selection at all.
            if (TextUtils.isEmpty(pCmd)) {
                AppLog.error(CLASS_NAME, "setManualFeed isEmpty");
            } else {
                if(pCmd.equals("MEDIASOURCE")) {
                      setMediasourceManualfeed();
                } else if(pCmd.equals("MEDIASOURCE_MANUALFEED")) {
                      setMediasourceManualfeed();
                      setManualFeedOn();
                } else if(pCmd.equals("MANUALFEED")) {
                      setManualFeedOn();
                } else {
                    AppLog.error(CLASS_NAME, "setManualFeed Root else");
                }
            }
        }
    }

    /**
     * Writes the source keyword form of manual feed.
     */
    private void setMediasourceManualfeed() {
        mCommand.append("@PJL SET MEDIASOURCE = MANUALFEED\r\n");
    }

    /**
     * Writes the toggle form of manual feed.
     */
    private void setManualFeedOn() {
        mCommand.append("@PJL SET MANUALFEED = ON\r\n");
    }

    /**
     * 認証ユーザ名を指定します。
     *
     * @param userName
     *            認証ユーザ名を設定します。
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setAuthUserName(String userName)
    {
        // Writes the authentication user name under the keyword or keywords the profile names.
        // Without a profile it is written as KMUSERNAME.
        if (mIsUnSupportDevice) {
            setKMUserName(userName);
        } else {
            String pCmd = mPJLCommand.getUserName();

            // An empty profile entry is logged and no user name line is written.
            if (TextUtils.isEmpty(pCmd)) {
                AppLog.error(CLASS_NAME, "setAuthUserName isEmpty");
            } else {
                if(pCmd.equals("KMUSERNAME")) {
                    setKMUserName(userName);
                } else if(pCmd.equals("KMPUSERNAME")) {
                    setKMPUserName(userName);
                } else if(pCmd.equals("JAL")) {
                    setLJobCredUserName(userName);
                    setKMPUserName(userName);
                } else {
                    AppLog.error(CLASS_NAME, "setAuthUserName Root else");
                }
            }
        }

        return this;
    }

    /**
     * Quoted, filtered user name under the KMUSERNAME key.
     */
    private final PjlCommandBuilder setKMUserName(String userName) {
        mCommand.append("@PJL SET KMUSERNAME = ")
        .append("\"")
        .append(toPjlString(userName))
        .append("\"").append("\r\n");
        return this;
    }

    //ユーザ認証にてユーザ名をセットします。
    private final PjlCommandBuilder setKMPUserName(String userName) {
        // Quoted, filtered user name under the KMPUSERNAME key.
        mCommand.append("@PJL SET KMPUSERNAME = ")
        .append("\"")
        .append(toPjlString(userName))
        .append("\"").append("\r\n");
        return this;
    }

    /**
     * Public, and also used by setSecurityPrintId when the profile names USERNAME. It writes the
     * quoted, filtered name under the plain USERNAME key.
     */
    public final PjlCommandBuilder setUserName(String userName)
    {
        mCommand.append("@PJL SET USERNAME = ")
            .append("\"")
            .append(toPjlString(userName))
            .append("\"")
            .append("\r\n");
        return this;
    }

    //ユーザ認証にてユーザ名をセットします。
    private final PjlCommandBuilder setLJobCredUserName(String userName) {
        // Quoted, filtered user name under the LJOBCREDUSERNAME key. It is written only for the
        // "JAL" profile value.
        mCommand.append("@PJL SET LJOBCREDUSERNAME = ")
        .append("\"")
        .append(toPjlString(userName))
        .append("\"").append("\r\n");
        return this;
    }

    /**
     * 認証パスワードを指定します。
     *
     * @param userPass
     *            認証ユーザパスワードを設定します。
     * @return 結果はPJLコマンドに含みます。
     * @param coeType
     *            暗号化方式
     */
    public final PjlCommandBuilder setAuthUserPass(
            String userPass,
            int coeType
            )
    {
        // @PJL SET KMCOETYPE = <coertype>
        setCoeType(coeType);

        // The encryption type is settled first (at most once per builder). Without a profile the
        // password goes out as KMUSERKEY2.
        if (mIsUnSupportDevice) {
            setUserPass(userPass);
        } else {
            String pCmd = mPJLCommand.getUserPass();

            // An empty profile entry is logged and no password line is written, though a KMCOETYPE
            // line may already have been written above.
            if (TextUtils.isEmpty(pCmd)) {
                AppLog.error(CLASS_NAME, "setAuthUserPass isEmpty");
            } else {
                // "KMPUSERKEY" and "KMUSERKEY2" each pick the key of the same name. Any other
                // value is only logged.
                if(pCmd.equals("KMPUSERKEY")) {
                    setKMPUserPass(userPass);
                } else if(pCmd.equals("KMUSERKEY2")) {
                    setUserPass(userPass);
                } else {
                    AppLog.error(CLASS_NAME, "setAuthUserPass Root else");
                }
            }
        }

        return this;
    }

    /**
     * ユーザパスワードを指定します。(KMUSERKEY2)
     */
    public final PjlCommandBuilder setUserPass(String userPass) {
        // Public and callable directly, bypassing the profile check and the encryption-type line
        // that setAuthUserPass adds first.
        mCommand.append("@PJL SET KMUSERKEY2 = ")
        .append("\"")
        .append(toPjlString(userPass))
        .append("\"")
        .append("\r\n");
        return this;
    }

    /**
     * ユーザパスワードを指定します。(KMPUSERKEY)
     */
    public final PjlCommandBuilder setKMPUserPass(String userPass) {
        // Also public, and likewise writes no KMCOETYPE line of its own.
        mCommand.append("@PJL SET KMPUSERKEY = ")
        .append("\"")
        .append(toPjlString(userPass))
        .append("\"")
        .append("\r\n");
        return this;
    }

    /**
     * 部門アカウントを指定します。
     *
     * @param accountName
     *            部門アカウントを設定します。
     */
    public final PjlCommandBuilder setAuthAccountName(String accountName) {
        // Writes the account (section) name under the profile's keyword. Without a profile it is
        // written as KMSECTIONNAME.
        if (mIsUnSupportDevice) {
            setKMAccountName(accountName);
        } else {
            String pCmd = mPJLCommand.getAccountName();

            // An empty profile entry is logged and no account name line is written.
            if (TextUtils.isEmpty(pCmd)) {
                AppLog.error(CLASS_NAME, "setAuthAccountName isEmpty");
            } else {
                if(pCmd.equals("KMSECTIONNAME")) {
                    setKMAccountName(accountName);
                } else if(pCmd.equals("KMPSECTIONNAME")) {
                    setKMPAccountName(accountName);
                } else if(pCmd.equals("JAL")) {
                    // "JAL" writes the same name twice, first as LJOBCREDDEPTID and then as
                    // KMPSECTIONNAME.
                    setLJobCredDeptID(accountName);
                    setKMPAccountName(accountName);
                } else {
                    AppLog.error(CLASS_NAME, "setAuthAccountName Root else");
                }
            }
        }
        return this;
    }

    private final PjlCommandBuilder setKMPAccountName(String accountName) {
        // Quoted, filtered account name under the KMPSECTIONNAME key.
        mCommand.append("@PJL SET KMPSECTIONNAME = ")
            .append("\"")
            .append(toPjlString(accountName))
            .append("\"")
            .append("\r\n");
        return this;
    }

    private final PjlCommandBuilder setKMAccountName(String accountName) {
        // Quoted, filtered account name under the KMSECTIONNAME key.
        mCommand.append("@PJL SET KMSECTIONNAME = ")
            .append("\"")
            .append(toPjlString(accountName))
            .append("\"")
            .append("\r\n");
        return this;
    }

    //部門認証にて部門IDをセットします。
    private final PjlCommandBuilder setLJobCredDeptID(String accountName) {
        // Quoted, filtered account name under the LJOBCREDDEPTID key. It is written only for the
        // "JAL" profile value.
        mCommand.append("@PJL SET LJOBCREDDEPTID = ")
            .append("\"")
            .append(toPjlString(accountName))
            .append("\"")
            .append("\r\n");
        return this;
    }

    /**
     * 部門パスワードを指定します。
     *
     * @param accountPass
     *            部門パスワードを入力します。
     * @param coeType
     *            暗号化方式
     * @return 結果はPJLコマンドに含みます
     */
    public final PjlCommandBuilder setAuthAccountPass(
            String accountPass,
            int coeType
            )
    {
        // @PJL SET KMCOETYPE = <coertype>
        setCoeType(coeType);

        // Same structure as setAuthUserPass. The encryption type comes first, and without a
        // profile the password is written as KMSECTIONKEY2.
        if (mIsUnSupportDevice) {
            setKMAccountPass(accountPass);
        } else {
            String pCmd = mPJLCommand.getAccountPass();

            // An empty profile entry is logged and no account password line is written.
            if (TextUtils.isEmpty(pCmd)) {
                AppLog.error(CLASS_NAME, "setAuthAccountPass isEmpty");
            } else {
                // "KMSECTIONKEY2" and "KMPSECTIONKEY" each pick the key of the same name. Any
                // other value is only logged.
                if(pCmd.equals("KMSECTIONKEY2")) {
                    setKMAccountPass(accountPass);
                } else if(pCmd.equals("KMPSECTIONKEY")) {
                    setKMPAccountPass(accountPass);
                } else {
                    AppLog.error(CLASS_NAME, "setAuthAccountPass Root else");
                }
            }
        }
        return this;
    }

    private final PjlCommandBuilder setKMPAccountPass(String accountPass) {
        // Quoted, filtered account password under the KMPSECTIONKEY key.
        mCommand.append("@PJL SET KMPSECTIONKEY = ")
        .append("\"")
        .append(toPjlString(accountPass))
        .append("\"")
        .append("\r\n");
        return this;
    }

    private final PjlCommandBuilder setKMAccountPass(String accountPass) {
        // Quoted, filtered account password under the KMSECTIONKEY2 key.
        mCommand.append("@PJL SET KMSECTIONKEY2 = ")
        .append("\"")
        .append(toPjlString(accountPass))
        .append("\"")
        .append("\r\n");
        return this;
    }

    /**
     * 用紙方向を指定します。
     *
     * @param orientation
     *            縦, 横
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setPaperOrientation(
            int orientation
            )
    {

        // Only codes 1 and 2 write an ORIENTATION line. Any other value leaves orientation to the
        // device.
        switch (orientation) {
            case PAPER_ORIENTATION_PORTRAIT:
                // 縦
                mCommand.append("@PJL SET ORIENTATION = PORTRAIT\r\n");
                break;
            case PAPER_ORIENTATION_LANDSCAPE:
                // 横
                mCommand.append("@PJL SET ORIENTATION = LANDSCAPE\r\n");
                break;
            default:
                break;
        }

        return this;
    }

    /**
     * 用紙種類を設定します。
     *
     * @param mediaType
     *            PAPER_TYPE_* のいずれかを指定します。
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setPaperType(
            int mediaType)
    {

        // Each listed paper type writes four lines, and only the MEDIATYPE value differs;
        // MEDIAWEIGHT, MEDIACOLOR and MEDIAPREPRINTED are always NORMAL, NONE and OFF. For
        // example, PAPER_TYPE_COLORCOPY = 45 writes "@PJL SET MEDIATYPE = COLORCOPY" followed by
        // those three fixed lines. A new type needs all four lines to stay consistent.
        switch (mediaType) {

            case PAPER_TYPE_NOSET: // 用紙設定
                mCommand.append("@PJL SET MEDIATYPE = NOSET\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_PAPER: // 普通紙
                mCommand.append("@PJL SET MEDIATYPE = PAPER\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_RECYCLED: // 再生紙
                mCommand.append("@PJL SET MEDIATYPE = RECYCLED\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_RECYCLED2: // 再生紙 2
                mCommand.append("@PJL SET MEDIATYPE = RECYCLED2\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_BOND: // Bond
                mCommand.append("@PJL SET MEDIATYPE = BOND\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_BOND2: // Bond(2)
                mCommand.append("@PJL SET MEDIATYPE = BOND2\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_POSTCARD: // POSTCARD
                mCommand.append("@PJL SET MEDIATYPE = POSTCARD\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_ENVELOPE: // ENVELOPE
                mCommand.append("@PJL SET MEDIATYPE = ENVELOPE\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_TRANSPARENCY: // OHP フィルム
                mCommand.append("@PJL SET MEDIATYPE = TRANSPARENCY\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_LABELS: // LABEL
                mCommand.append("@PJL SET MEDIATYPE = LABELS\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_SECONDMASTER: // SECONDMASTER
                mCommand.append("@PJL SET MEDIATYPE = SECONDMASTER\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_ORIGINAL: // ORIGINAL
                mCommand.append("@PJL SET MEDIATYPE = ORIGINAL\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_ORIGINAL2: // ORIGINAL 2
                mCommand.append("@PJL SET MEDIATYPE = ORIGINAL2\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_COATED: // COATED
                mCommand.append("@PJL SET MEDIATYPE = COATED\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_COATED2: // COATED 2
                mCommand.append("@PJL SET MEDIATYPE = COATED2\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_BOOK: // BOOK
                mCommand.append("@PJL SET MEDIATYPE = BOOK\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_ROUGH: // ROUGH
                mCommand.append("@PJL SET MEDIATYPE = ROUGH\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_INTERLEAVED: // INTERLEAVED
                mCommand.append("@PJL SET MEDIATYPE = INTERLEAVED\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_CUSTOM: // CUSTOM
                mCommand.append("@PJL SET MEDIATYPE = CUSTOM\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_CUSTOM2: // CUSTOM 2
                mCommand.append("@PJL SET MEDIATYPE = CUSTOM2\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_CUSTOM3: // CUSTOM 3
                mCommand.append("@PJL SET MEDIATYPE = CUSTOM3\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_CUSTOM4: // CUSTOM 4
                mCommand.append("@PJL SET MEDIATYPE = CUSTOM4\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_CUSTOM5: // CUSTOM 5
                mCommand.append("@PJL SET MEDIATYPE = CUSTOM5\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_CUSTOM6: // CUSTOM 6
                mCommand.append("@PJL SET MEDIATYPE = CUSTOM6\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_CUSTOM7: // CUSTOM 7
                mCommand.append("@PJL SET MEDIATYPE = CUSTOM7\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_TAB: // TAB
                mCommand.append("@PJL SET MEDIATYPE = TAB\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_LETTERHEAD: // LETTERHEAD
                mCommand.append("@PJL SET MEDIATYPE = LETTERHEAD\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_SPECIAL: // SPECIALSETTING
                mCommand.append("@PJL SET MEDIATYPE = SPECIAL\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_SPECIAL2: // SPECIALSETTING2
                mCommand.append("@PJL SET MEDIATYPE = SPECIAL2\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_SINGLESIDEDONLY: // SINGLESIDEDONLY
                mCommand.append("@PJL SET MEDIATYPE = SINGLESIDEDONLY\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_SINGLESIDEDONLY2: // SINGLESIDEDONLY 2
                mCommand.append("@PJL SET MEDIATYPE = SINGLESIDEDONLY2\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEA: // EXCLUSIVEA
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEA\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEB: // EXCLUSIVEB
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEB\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEC: // EXCLUSIVEC
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEC\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVED: // EXCLUSIVED
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVED\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEE: // EXCLUSIVEE
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEE\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEF: // EXCLUSIVEF
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEF\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEG: // EXCLUSIVEG
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEG\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEH: // EXCLUSIVEH
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEH\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEI: // EXCLUSIVEI
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEI\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEJ: // EXCLUSIVEJ
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEJ\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEK: // EXCLUSIVEK
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEK\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEL: // EXCLUSIVEL
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEL\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_EXCLUSIVEM: // EXCLUSIVEM
                mCommand.append("@PJL SET MEDIATYPE = EXCLUSIVEM\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_COLORCOPY: // COLORCOPY
                mCommand.append("@PJL SET MEDIATYPE = COLORCOPY\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_COATEDGLOSSYLASER: // COATEDGLOSSYLASER
                mCommand.append("@PJL SET MEDIATYPE = COATEDGLOSSYLASER\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_COATEDGLOSSYOFFSET: // COATEDGLOSSYOFFSET
                mCommand.append("@PJL SET MEDIATYPE = COATEDGLOSSYOFFSET\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_COATEDMATTELASER: // COATEDMATTELASER
                mCommand.append("@PJL SET MEDIATYPE = COATEDMATTELASER\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_COATEDMATTEOFFSET: // COATEDMATTEOFFSET
                mCommand.append("@PJL SET MEDIATYPE = COATEDMATTEOFFSET\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM1: // USERCUSTOM1
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM1\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM2: // USERCUSTOM2
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM2\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM3: // USERCUSTOM3
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM3\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM4: // USERCUSTOM4
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM4\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM5: // USERCUSTOM5
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM5\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM6: // USERCUSTOM6
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM6\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM7: // USERCUSTOM7
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM7\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM8: // USERCUSTOM8
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM8\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM9: // USERCUSTOM9
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM9\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM10: // USERCUSTOM10
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM10\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM11: // USERCUSTOM11
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM11\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM12: // USERCUSTOM12
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM12\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM13: // USERCUSTOM13
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM13\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM14: // USERCUSTOM14
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM14\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM15: // USERCUSTOM15
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM15\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM16: // USERCUSTOM16
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM16\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM17: // USERCUSTOM17
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM17\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM18: // USERCUSTOM18
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM18\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM19: // USERCUSTOM19
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM19\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            case PAPER_TYPE_USERCUSTOM20: // USERCUSTOM20
                mCommand.append("@PJL SET MEDIATYPE = USERCUSTOM20\r\n");
                mCommand.append("@PJL SET MEDIAWEIGHT = NORMAL\r\n");
                mCommand.append("@PJL SET MEDIACOLOR = NONE\r\n");
                mCommand.append("@PJL SET MEDIAPREPRINTED = OFF\r\n");
                break;

            // A code outside 1 to 69 writes none of the four media lines.
            default: // 指定なしの場合、何も設定しない
                break;

        }

        return this;
    }

    /**
     * ステープル位置を指定します。
     *
     * @param staple
     *            STAPLE_NONE(ステープルなし) , STAPLE_STAPLE(1点左上/2点左),
     *            STAPLE_CENTER(2点上下/2点上) , STAPLE_LEFT1POINT(1点左) ,
     *            STAPLE_RIGHT1POINT(1点右) , STAPLE_ANY2POINT(2点左)
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setStaple(
            int staple)
    {

        // Each staple code writes one FINISH line. Codes outside 1 to 6 write nothing, so the
        // device keeps its own finishing default.
        switch (staple) {

            case STAPLE_NONE: // ステープルなし
                mCommand.append("@PJL SET FINISH = NONE\r\n");
                break;

            case STAPLE_STAPLE: // 1点左上 / 2点左
                mCommand.append("@PJL SET FINISH = STAPLE\r\n");
                break;

            case STAPLE_CENTER:
                // 中綴じ/上下にとじしろをつくる
                mCommand.append("@PJL SET FINISH = CENTER\r\n");
                break;

            case STAPLE_LEFT1POINT: // 1点左
                mCommand.append("@PJL SET FINISH = LEFT1POINT\r\n");
                break;

            case STAPLE_RIGHT1POINT: // 1点右
                mCommand.append("@PJL SET FINISH = RIGHT1POINT\r\n");
                break;

            case STAPLE_ANY2POINT: // 2点左
                mCommand.append("@PJL SET FINISH = ANY2POINT\r\n");
                break;
            default:
                break;
        }

        return this;
    }

    /**
     * ハーフフォールドを指定します。
     *
     * @param halfFold
     *            true = ハーフフォールド false = 何もしない
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setHalfFold(
            boolean halfFold)
    {

        // True writes FINISH = CENTER and FOLDING = CENTERFOLDIN together. This duplicates the
        // lines from setStaple(STAPLE_CENTER) and setFold(FOLD_CENTERFOLDIN), so combining them
        // repeats keys. False writes nothing.
        if (halfFold) {
            // 中折り
            mCommand.append("@PJL SET FINISH = CENTER\r\n");
            mCommand.append("@PJL SET FOLDING = CENTERFOLDIN\r\n");
        }

        return this;
    }

    /**
     * パンチを指定します。
     *
     * @param punch
     *            0=OFF 1=ON
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setPunch(
            int punch
            )
    {

        // Punch ON writes PUNCH = ON and, when a profile exists, a PUNCHNUM line. OFF and any
        // unknown value both write PUNCH = OFF. This is one of the few setters that sends an
        // explicit value for unknown input.
        switch (punch) {

            case PANCH_ON: // パンチ穴

                // 0(OFF) 1(ON)
                mCommand.append("@PJL SET PUNCH = ON\r\n");

                // Without a profile, only PUNCH = ON is written and no hole count.
                if (!mIsUnSupportDevice) {
                     String pCmd = mPJLCommand.getPunchNum();
                     // An empty hole-count entry is logged and PUNCHNUM is left out.
                     if (TextUtils.isEmpty(pCmd)) {
                        AppLog.error(CLASS_NAME, "setPunch isEmpty");
                     } else {
                         // A parseable profile value is copied as text. For example, "3" writes
                         // "@PJL SET PUNCHNUM = 3", while a value such as "2/3" fails the check
                         // and is replaced by 0.
                         if (isNumeric(pCmd)) {
                             setPunchNum(pCmd);
                         } else {
                             setPunchNum("0");
                         }
                     }
                }
                break;

            case PANCH_OFF: // パンチ穴 なし
                mCommand.append("@PJL SET PUNCH = OFF\r\n");
                break;

            default:
                mCommand.append("@PJL SET PUNCH = OFF\r\n");
                break;
        }
        return this;
    }

    private boolean isNumeric(String str){
        try{
            // Integer.parseInt accepts an optional leading sign and only decimal digits that fit
            // in an int. So "+2" counts as numeric, while " 2", "" and "99999999999" do not.
            Integer.parseInt(str);
            return true;
        }catch(NumberFormatException e){
            return false;
        }
    }

    private final PjlCommandBuilder setPunchNum(String str) {
        // The value is appended without quotes or filtering; the caller passes only a parseable
        // number or "0".
        String result = "@PJL SET PUNCHNUM = ";
        result += str;
        result += "\r\n";

        mCommand.append(result);
        return this;
    }

    /**
     * その他折り加工機能です。
     *
     * @param Zfold
     *            折り加工機能
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setFold(
            int Zfold
            )
    {

        // There is no default case, so a code outside 1 to 16 writes no FOLDING line.
        switch (Zfold) {

            case FOLD_OFF: // 折りなし
                mCommand.append("@PJL SET FOLDING = OFF\r\n");
                break;
            case FOLD_ZFOLD:
                mCommand.append("@PJL SET FOLDING = ZFOLD\r\n");
                break;
            case FOLD_CENTERFOLDIN:
                mCommand.append("@PJL SET FOLDING = CENTERFOLDIN\r\n");
                break;
            case FOLD_CENTERFOLDOUT:
                mCommand.append("@PJL SET FOLDING = CENTERFOLDOUT\r\n");
                break;
            case FOLD_LETTERFOLDIN:
                mCommand.append("@PJL SET FOLDING = LETTERFOLDIN\r\n");
                break;
            case FOLD_LETTERFOLDOUT:
                mCommand.append("@PJL SET FOLDING = LETTERFOLDOUT\r\n");
                break;
            case FOLD_ZIGZAGIN:
                mCommand.append("@PJL SET FOLDING = ZIGZAGIN\r\n");
                break;
            case FOLD_ZIGZAGOUT:
                mCommand.append("@PJL SET FOLDING = ZIGZAGOUT\r\n");
                break;
            case FOLD_DOUBLEPARALLELIN:
                mCommand.append("@PJL SET FOLDING = DOUBLEPARALLELIN\r\n");
                break;
            case FOLD_DOUBLEPARALLELOUT:
                mCommand.append("@PJL SET FOLDING = DOUBLEPARALLELOUT\r\n");
                break;
            case FOLD_GATEFOLDIN:
                mCommand.append("@PJL SET FOLDING = GATEFOLDIN\r\n");
                break;
            case FOLD_GATEFOLDOUT:
                mCommand.append("@PJL SET FOLDING = GATEFOLDOUT\r\n");
                break;
            case FOLD_MULTILETTERFOLDIN:
                mCommand.append("@PJL SET FOLDING = MULTILETTERFOLDIN\r\n");
                break;
            case FOLD_MULTILETTERFOLDOUT:
                mCommand.append("@PJL SET FOLDING = MULTILETTERFOLDOUT\r\n");
                break;
            case FOLD_MULTICENTERFOLD:
                mCommand.append("@PJL SET FOLDING = MULTICENTERFOLD\r\n");
                break;
            case FOLD_MULTICENTERFOLDOUT:
                mCommand.append("@PJL SET FOLDING = MULTICENTERFOLDOUT\r\n");
                break;
        }

        return this;
    }

    /**
     * 出力トレイを指定します。
     *
     * @param outputTray 出力トレイ
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setOutputTray(
            int outputTray
            )
    {

        // OPTIONALOUTPUTBINn codes write OUTBIN = OPTIONALOUTPUTBINn and BINn codes write OUTBIN =
        // BINn. For example, code 66 (OUTPUT_TRAY_BIN1) writes "@PJL SET OUTBIN = BIN1". Values
        // outside 1 to 80 match no case and write nothing.
        switch (outputTray) {
            case OUTPUT_TRAY_UPPER:
                mCommand.append("@PJL SET OUTBIN = UPPER\r\n");
                break;
            case OUTPUT_TRAY_LOWER:
                mCommand.append("@PJL SET OUTBIN = LOWER\r\n");
                break;
            case OUTPUT_TRAY_OPTIONALOUTPUTBIN1:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN1\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN2:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN2\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN3:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN3\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN4:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN4\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN5:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN5\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN6:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN6\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN7:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN7\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN8:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN8\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN9:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN9\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN10:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN10\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN11:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN11\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN12:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN12\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN13:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN13\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN14:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN14\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN15:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN15\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN16:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN16\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN17:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN17\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN18:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN18\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN19:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN19\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN20:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN20\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN21:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN21\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN22:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN22\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN23:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN23\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN24:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN24\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN25:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN25\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN26:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN26\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN27:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN27\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN28:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN28\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN29:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN29\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN30:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN30\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN31:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN31\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN32:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN32\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN33:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN33\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN34:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN34\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN35:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN35\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN36:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN36\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN37:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN37\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN38:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN38\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN39:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN39\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN40:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN40\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN41:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN41\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN42:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN42\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN43:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN43\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN44:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN44\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN45:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN45\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN46:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN46\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN47:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN47\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN48:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN48\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN49:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN49\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN50:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN50\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN51:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN51\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN52:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN52\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN53:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN53\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN54:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN54\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN55:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN55\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN56:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN56\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN57:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN57\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN58:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN58\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN59:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN59\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN60:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN60\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN61:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN61\r\n");
                break;

            case OUTPUT_TRAY_OPTIONALOUTPUTBIN62:
                mCommand.append("@PJL SET OUTBIN = OPTIONALOUTPUTBIN62\r\n");
                break;
            // DEFAULT writes the literal OUTBIN = DEFAULT rather than omitting the line, so the
            // device is told explicitly to use its default bin.
            case OUTPUT_TRAY_DEFAULT:
                mCommand.append("@PJL SET OUTBIN = DEFAULT\r\n");
                break;
            case OUTPUT_TRAY_BIN1:
                mCommand.append("@PJL SET OUTBIN = BIN1\r\n");
                break;
            case OUTPUT_TRAY_BIN2:
                mCommand.append("@PJL SET OUTBIN = BIN2\r\n");
                break;
            case OUTPUT_TRAY_BIN3:
                mCommand.append("@PJL SET OUTBIN = BIN3\r\n");
                break;
            case OUTPUT_TRAY_BIN4:
                mCommand.append("@PJL SET OUTBIN = BIN4\r\n");
                break;
            case OUTPUT_TRAY_BIN5:
                mCommand.append("@PJL SET OUTBIN = BIN5\r\n");
                break;
            case OUTPUT_TRAY_BIN6:
                mCommand.append("@PJL SET OUTBIN = BIN6\r\n");
                break;
            case OUTPUT_TRAY_BIN7:
                mCommand.append("@PJL SET OUTBIN = BIN7\r\n");
                break;
            case OUTPUT_TRAY_BIN8:
                mCommand.append("@PJL SET OUTBIN = BIN8\r\n");
                break;
            case OUTPUT_TRAY_BIN9:
                mCommand.append("@PJL SET OUTBIN = BIN9\r\n");
                break;
            case OUTPUT_TRAY_BIN10:
                mCommand.append("@PJL SET OUTBIN = BIN10\r\n");
                break;
            case OUTPUT_TRAY_BIN11:
                mCommand.append("@PJL SET OUTBIN = BIN11\r\n");
                break;
            case OUTPUT_TRAY_BIN12:
                mCommand.append("@PJL SET OUTBIN = BIN12\r\n");
                break;
            case OUTPUT_TRAY_BIN13:
                mCommand.append("@PJL SET OUTBIN = BIN13\r\n");
                break;
            case OUTPUT_TRAY_BIN14:
                mCommand.append("@PJL SET OUTBIN = BIN14\r\n");
                break;
            case OUTPUT_TRAY_BIN15:
                mCommand.append("@PJL SET OUTBIN = BIN15\r\n");
                break;
        }

        return this;
    }

    /**
     * フィッニングサイドを指定します。
     *
     * @param fitInSide
     *            以下のいずれかを指定します。 FIT_IN_SIDE_FINISH:finish設定時
     *            FIT_IN_SIDE_SPEED:Speed設定時 FIT_IN_SIDE_NONE:Fitなし時
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setFitInSide(
            int fitInSide
            )
    {

        // Codes 1 to 3 write EDGEMATCHING = FINISH, SPEED or NONE. There is no default case, so
        // any other value writes nothing.
        switch (fitInSide) {

            case FIT_IN_SIDE_FINISH:
                mCommand.append("@PJL SET EDGEMATCHING = FINISH\r\n");
                break;

            case FIT_IN_SIDE_SPEED:
                mCommand.append("@PJL SET EDGEMATCHING = SPEED\r\n");
                break;

            case FIT_IN_SIDE_NONE:
                mCommand.append("@PJL SET EDGEMATCHING = NONE\r\n");
                break;
        }

        return this;
    }

    /**
     * 外部認証サーバのサーバータイプを選択します。
     *
     * @param extServerType
     *            EXT_SERVER_TYPE_NONE：指定なし EXT_SERVER_TYPE_NAME:サーバー名
     *            EXT_SERVER_TYPE_NUBER:サーバー番号
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setExtServerType(
            int extServerType
            )
    {
        // Unknown values write nothing. The NAME and NUMBER types are meant to be followed by
        // setExtServerName or by setExtServerNumber/setExtServerNo.
        switch (extServerType) {
            case EXT_SERVER_TYPE_NONE:
                mCommand.append("@PJL SET KMCERTSERVTYPE = ").append("NONE").append("\r\n");
                break;
            case EXT_SERVER_TYPE_NAME:
                mCommand.append("@PJL SET KMCERTSERVTYPE = ").append("NAME").append("\r\n");
                break;
            case EXT_SERVER_TYPE_NUBER:
                mCommand.append("@PJL SET KMCERTSERVTYPE = ").append("NUMBER").append("\r\n");
                break;
            default:
                break;
        }

        return this;
    }

    /**
     * 外部認証サーバの番号を指定します。
     *
     * @param no
     *            サーバー番号
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setExtServerNumber(
            int no)
    {

        // The number is written as plain decimal with no range check; a negative value appears
        // with its minus sign.
        String str = String.valueOf(no);

        mCommand.append("@PJL SET KMCERTSERVNUM = ").append(str)
                .append("\r\n");

        return this;
    }

    /**
     * BOXHOLDTYPEを指定します。
     *
     * @param holdType PRIVATE or PUBLIC
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setBoxHoldType(
            String holdType)
    {

        // The hold type is filtered but not quoted, unlike most string values here. "PRIVATE"
        // writes "@PJL SET BOXHOLDTYPE = PRIVATE".
        mCommand.append("@PJL SET BOXHOLDTYPE = ").append(toPjlString(holdType)).append("\r\n");

        return this;
    }

    /**
     * extServerTypeがNAMEの場合、ExtServerNameを指定します。
     *
     * @param ExtServerName
     *            ExtServerName
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setExtServerName(
            String ExtServerName)
    {

        // The server name is filtered and written as a quoted KMCERTDOMNAME value.
        mCommand.append("@PJL SET KMCERTDOMNAME = ")
                .append("\"")
                .append(toPjlString(ExtServerName))
                .append("\"")
                .append("\r\n");

        return this;
    }

    /**
     * extServerTypeがNUMBERの場合、ExtServerNoを指定します。
     *
     * @param ExtServerNo
     *            ExtServerNo
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setExtServerNo(
            int ExtServerNo)
    {

        // Writes exactly the same KMCERTSERVNUM line as setExtServerNumber, so calling both puts
        // the key in the job twice.
        String str = String.valueOf(ExtServerNo);

        mCommand.append("@PJL SET KMCERTSERVNUM = ").append(str)
                .append("\r\n");

        return this;
    }

    /**
     * cert form system 上の Job Nameを指定します。
     *
     * @param jobName
     *            jobName
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setJobName(
            String jobName)
    {

        // The job name is filtered and quoted, so a name containing a quote or line break cannot
        // split the JOBNAME line.
        mCommand.append("@PJL SET JOBNAME = ")
                .append("\"")
                .append(toPjlString(jobName))
                .append("\"")
                .append("\r\n");

        return this;
    }

    /**
     * flex screen 番号を指定します。
     *
     * @param screenId
     *            flex screen 番号
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setScreenId(
            String screenId)
    {

        // The screen id is passed as a string and written quoted, even if it holds only digits.
        mCommand.append("@PJL SET KMCERTFLEXSCREENID = ")
                .append("\"")
                .append(toPjlString(screenId))
                .append("\"")
                .append("\r\n");

        return this;
    }

    /**
     * flex control の数を指定します。
     *
     * @param controlNum
     *            flex control の数
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setControlNum(
            int controlNum)
    {

        // The control count is written unquoted as decimal. The per-control setters below use
        // indexes in the keys they write, but nothing here checks them against this count.
        String str = String.valueOf(controlNum);

        mCommand.append("@PJL SET KMCERTFLEXCONTNUM = ").append(str)
                .append("\r\n");

        return this;
    }

    public final PjlCommandBuilder setControlType(
            String controlType,
            int i)
    {

        String str = String.valueOf(i);

        mCommand.append("@PJL SET KMCERTFLEXCONTTYPE").append(str)
                .append(" = ").append(toPjlString(controlType)).append("\r\n");

        return this;
    }

    public final PjlCommandBuilder setControlId(
            String controlId,
            int i)
    {

        // Builds the indexed key, for example i = 4 gives KMCERTFLEXCONTID4, and passes it to
        // setControl, which quotes the value.
        String str = String.valueOf(i);
        str = "KMCERTFLEXCONTID" + str;

        setControl(str, controlId);

        return this;
    }

    public final PjlCommandBuilder setStringControl(
            String stringControl,
            int i)
    {

        // The key prefix is used exactly as spelled, KMCERTFLEXSTING, so i = 1 writes "@PJL SET
        // KMCERTFLEXSTING1 = \"…\"".
        String str = String.valueOf(i);
        str = "KMCERTFLEXSTING" + str;

        setControl(str, stringControl);
        return this;
    }

    public final PjlCommandBuilder setNumericControl(
            String numericControl,
            int i)
    {

        // Writes the numeric control's value as a quoted string under KMCERTFLEXNUMERICi, even
        // though it holds a number.
        String str = String.valueOf(i);
        str = "KMCERTFLEXNUMERIC" + str;

        setControl(str, numericControl);
        return this;
    }

    public final PjlCommandBuilder setToggleControl(
            String toggleControl,
            int i)
    {

        // Writes the toggle control's value as a quoted string under KMCERTFLEXTOGGLEi.
        String str = String.valueOf(i);
        str = "KMCERTFLEXTOGGLE" + str;

        setControl(str, toggleControl);
        return this;
    }

    public final PjlCommandBuilder setDateTime_Year(
            String yearControl,
            int i)
    {

        // The date/time setters follow one pattern: a field-specific prefix plus the control index
        // forms the key, and the value is quoted. For example, ("2024", 3) here writes
        // KMCERTFLEXYEAR3 = "2024". All fields of one control should share the same i.
        String str = String.valueOf(i);
        str = "KMCERTFLEXYEAR" + str;

        setControl(str, yearControl);
        return this;
    }

    public final PjlCommandBuilder setDateTime_Month(
            String monthControl,
            int i)
    {

        // Month field of date/time control i, written under KMCERTFLEXMONTHi.
        String str = String.valueOf(i);
        str = "KMCERTFLEXMONTH" + str;

        setControl(str, monthControl);
        return this;
    }

    public final PjlCommandBuilder setDateTime_Day(
            String dayControl,
            int i)
    {

        // Day field of date/time control i, written under KMCERTFLEXDAYi.
        String str = String.valueOf(i);
        str = "KMCERTFLEXDAY" + str;

        setControl(str, dayControl);
        return this;
    }

    public final PjlCommandBuilder setDateTime_Hour(
            String hourControl,
            int i)
    {

        // Hour field of date/time control i, written under KMCERTFLEXHOURi.
        String str = String.valueOf(i);
        str = "KMCERTFLEXHOUR" + str;

        setControl(str, hourControl);
        return this;
    }

    public final PjlCommandBuilder setDateTime_Minute(
            String minuteControl,
            int i)
    {

        // Minute field of date/time control i, written under KMCERTFLEXMINUTEi.
        String str = String.valueOf(i);
        str = "KMCERTFLEXMINUTE" + str;

        setControl(str, minuteControl);
        return this;
    }

    public final PjlCommandBuilder setDateTime_TimZoneHour(
            String timeZoneHourControl,
            int i)
    {

        // Time-zone hour of control i, written under KMCERTFLEXTIMEZONEHOURi. The value is a
        // string, so any sign it carries is kept inside the quotes.
        String str = String.valueOf(i);
        str = "KMCERTFLEXTIMEZONEHOUR" + str;

        setControl(str, timeZoneHourControl);
        return this;
    }

    public final PjlCommandBuilder setDateTime_TimZoneMinute(
            String timeZoneMinuteControl,
            int i)
    {

        // Time-zone minute of control i, written under KMCERTFLEXTIMEZONEMINUTEi.
        String str = String.valueOf(i);
        str = "KMCERTFLEXTIMEZONEMINUTE" + str;

        setControl(str, timeZoneMinuteControl);
        return this;
    }

    public final PjlCommandBuilder setStaicSelectionControl(
            String staicSelectionControl,
            int i)
    {

        // The selected entry of a static selection control i, written under KMCERTFLEXSELECTi.
        String str = String.valueOf(i);
        str = "KMCERTFLEXSELECT" + str;

        setControl(str, staicSelectionControl);
        return this;
    }

    public final PjlCommandBuilder setCertFlexValue(
            String value,
            int i)
    {

        // A generic value for control i, written under KMCERTFLEXVALUEi. It uses the same quoting
        // as the typed setters.
        String str = String.valueOf(i);
        str = "KMCERTFLEXVALUE" + str;

        setControl(str, value);
        return this;
    }

    private void setControl(String str, String value) {
        mCommand.append("@PJL SET ")
            .append(str).append(" = ")
            .append("\"").append(toPjlString(value))
            .append("\"").append("\r\n");
    }

    /**
     * PJLの文字列値に使用できない文字(ダブルクォート、タブ以外の制御文字)を除きます。
     */
    private static String toPjlString(String value) {
        // Null passes through as null. Since StringBuffer.append(String) writes a null reference
        // as the four characters "null", a null argument shows up as that text in the command.
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // A double quote and every character below 0x20 except tab are dropped, and everything
            // else, including backslash, is kept. For example, the characters a, quote, b, CR, LF,
            // c become "abc". Dropping CR and LF keeps each value on its own command line.
            if (c == '"' || (c < 0x20 && c != '\t')) {
                continue;
            }
            sb.append(c);
        }
        return sb.toString();
    }


    /**
     * 文書形式JPEG,TIFF,PDF or XPSを指定します。
     *
     * @param language LANGUAGE_JPEG:JPEG / LANGUAGE_TIFF:TIFF / LANGUAGE_PDF:PDF / LANGUAGE_XPS:XPS
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setLanguage(
            int language)
    {

        // In PJL, an ENTER LANGUAGE line hands the bytes that follow to the named interpreter. Any
        // SET lines appended after it in this buffer would be read as document data, so this call
        // belongs after all other settings. Unknown codes write nothing.
        switch (language) {
            case LANGUAGE_JPEG:
                mCommand.append("@PJL ENTER LANGUAGE = JPEG").append("\r\n");
                break;
            case LANGUAGE_TIFF:
                mCommand.append("@PJL ENTER LANGUAGE = TIFF").append("\r\n");
                break;
            case LANGUAGE_PDF:
                mCommand.append("@PJL ENTER LANGUAGE = PDF").append("\r\n");
                break;
            case LANGUAGE_XPS:
                mCommand.append("@PJL ENTER LANGUAGE = XPS").append("\r\n");
                break;
            default:
                break;
        }

        return this;
    }

    /**
     * 認証の種類を指定します。
     *
     * @param certType
     *            "FIX" or "FLEX"
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setCertType(
        String certType)
    {

        // The certification type is filtered but not quoted, for example "@PJL SET
        // KMCERTSELECTTYPE = FLEX".
        mCommand.append("@PJL SET KMCERTSELECTTYPE = ")
                .append(toPjlString(certType))
                .append("\r\n");

        return this;
    }

    /**
     * ヘッダの終わりです。何も設定しません。
     *
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setHeaderEnd()
    {

        // Appends nothing. It only marks the end of the settings in a call chain.
        return this;
    }

    /**
     * フッタのコマンドを生成します。
     *
     * @return 結果はPJLコマンドに含みます。
     */
    public final PjlCommandBuilder setFooter()
    {

        // EOJ is preceded by its own exit sequence, and a final exit sequence ends the PJL stream,
        // mirroring the one setHeader writes first. Nothing in the builder stops lines from being
        // appended after this.
        mCommand.append("\033%-12345X@PJL EOJ\r\n");
        mCommand.append("\033%-12345X");

        return this;
    }

    /**
     * Set to true by setProductId when no profile matches. It selects the fixed fallback keyword
     * in each profile-dependent setter.
     */
    private boolean mIsUnSupportDevice;
    /**
     * Last id passed to setProductId, kept as given, including null.
     */
    private String mProductId;
    /**
     * Keyword profile looked up for the device. It is null until setProductId runs and stays null
     * for unknown ids.
     */
    private PrintUtil.PJLCommand mPJLCommand;
    /**
     * The single output buffer that every setter appends to and getCommand reads.
     */
    private StringBuffer mCommand;
    /**
     * Becomes true after the first KMCOETYPE line and is never reset, so later setCoeType calls on
     * this builder add nothing.
     */
    private boolean mHasCoeType = false;

    /**
     * Tries up to three map keys derived from the product id and returns the profile for the first
     * key present. A null id skips all lookups and returns null, as does an id whose three keys
     * are all absent.
     */
    public PrintUtil.PJLCommand getPJLCommandByProductId(String productId) {
        PrintUtil.PJLCommand pjlCommand = null;

        if (productId != null) {
            String mapKey;

            // The first lookup uses the key built with argument 15, and a hit returns immediately
            // so the later keys are not tried.
            mapKey = MfpBasicProfile.getMapKey(productId, 15);
            if (PrintUtil.getPjlCommandMap().containsKey(mapKey)) {
                pjlCommand = PrintUtil.getPjlCommandMap().get(mapKey);
                return pjlCommand;
            }

            // Second attempt, using the one-argument form of getMapKey.
            mapKey = MfpBasicProfile.getMapKey(productId);
            if (PrintUtil.getPjlCommandMap().containsKey(mapKey)) {
                pjlCommand = PrintUtil.getPjlCommandMap().get(mapKey);
                return pjlCommand;
            }

            // Last attempt, using argument 14. A miss here leaves pjlCommand null.
            mapKey = MfpBasicProfile.getMapKey(productId, 14);
            if (PrintUtil.getPjlCommandMap().containsKey(mapKey)) {
                pjlCommand = PrintUtil.getPjlCommandMap().get(mapKey);
                return pjlCommand;
            }
        }
        // Reached only when productId is null or no key matched, so this returns null and
        // setProductId treats the device as unsupported.
        return pjlCommand;
    }
}
