/*
 * Holds every option for one scan job on a multifunction device, each kept as a setting object
 * that pairs an enable flag with its value, plus plain fields for the output file name, two PDF
 * password strings and a read image format. Instances come only from the nested Builder. Its
 * constructor creates a param with every setting freshly constructed and, in the two-argument
 * form, may first fill capability-based defaults through initialize. Builder setters then write
 * flag and value into that one instance, and create hands back the same object. Readers use the
 * getters, and getFileFormat resolves the output format with a JPEG fallback.
 */
package jp.co.dalvolor.sdk.scan;

import jp.co.dalvolor.sdk.MfpInfo;
import jp.co.dalvolor.sdk.MfpParamBase;
import jp.co.dalvolor.sdk.common.MfpSettingArea;
import jp.co.dalvolor.sdk.common.MfpSettingAutoManual;
import jp.co.dalvolor.sdk.common.MfpSettingBookContinuousShoot;
import jp.co.dalvolor.sdk.common.MfpSettingBoolean;
import jp.co.dalvolor.sdk.common.MfpSettingContinuousScan;
import jp.co.dalvolor.sdk.common.MfpSettingInteger;
import jp.co.dalvolor.sdk.common.MfpSettingString;
import jp.co.dalvolor.sdk.protocol.tcpsocketif.capability.scan.ScanCapabilityFunc;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.MfpBasicProfile;

/*============================================================================*/
/**
 * MfpScanParam
 * スキャン設定情報クラス
 *
 */
/* ============================================================================*/
public class MfpScanParam extends MfpParamBase {

    /**
     * AppLog用クラス名
     */
    private static final String CLASS_NAME = MfpScanParam.class.getSimpleName();

    /**
     * スキャンタイプ:プレスキャン
     */
    public static final int SCAN_TYPE_PREVIEW_SCAN = 0;

    /**
     * スキャンタイプ:本スキャン
     */
    public static final int SCAN_TYPE_SCAN = 1;

    /**
     * スキャン面:片面
     */
    public static final int SCAN_SIDE_SIMPLEX = 0;

    /**
     * スキャン面:両面
     */
    public static final int SCAN_SIDE_DUPLEX = 1;

    /**
     * プッシュスキャン
     */
    private MfpSettingBoolean settingPushScan;

    /**
     * FILE_FORMAT 無効
     */
    public static final int FILE_FORMAT_RAW = 0;

    /**
     * FILE_FORMAT TIFF
     */
    public static final int FILE_FORMAT_TIFF = 0x82;

    /**
     * FILE_FORMAT JPEG
     */
    public static final int FILE_FORMAT_JPEG = 0x81;

    /**
     * FILE_FORMAT FMIT
     */
    public static final int FILE_FORMAT_FMIT = 0x83;

    /**
     * FILE_FORMAT PDF
     */
    public static final int FILE_FORMAT_PDF = 0x83;

    /**
     * FILE_FORMAT COMPACT PDF
     */
    public static final int FILE_FORMAT_COMPACT_PDF = 0x84;

    /**
     * ファイル形式
     */
    private MfpSettingInteger settingFileFormat;

    /**
     * EXTENSION_JPEG
     */
    public static final String EXTENSION_JPEG = "jpeg";

    /**
     * EXTENSION_PDF
     */
    public static final String EXTENSION_PDF = "pdf";

    /**
     * 出力ファイル名
     */
    private String saveFileName;

    /**
     * ファイル分割
     */
    private MfpSettingBoolean settingPageSet;

    /**
     * スキャンエリア（用紙設定種別）
     */
    private MfpSettingArea settingScanArea;

    /**
     * 原稿サイズ<br>
     * <ul>
     * <li>INPUT_SIZE_AUTO…自動判別</li>
     * <li>INPUT_SIZE_A4_LEF…A4</li>
     * <li>INPUT_SIZE_A4_SEF…A4-R</li>
     * <li>INPUT_SIZE_A3_SEF…A3</li>
     * <li>INPUT_SIZE_LETTER_812x11_LEF…Letter</li>
     * <li>INPUT_SIZE_LETTER_812x11_SEF…Letter-R</li>
     * <li>INPUT_SIZE_LEGAL_812x14_SEF…Legal</li>
     * </ul>
     */
    private MfpSettingInteger settingInputSize;

    /**
     * 解像度
     */
    private MfpSettingInteger settingResolution;

    /**
     * カラー種別
     * <ul>
     * <li>COLOR_TYPE_THRESHOLD…白黒２値</li>
     * <li>COLOR_TYPE_GRAY_SCALE…グレースケール</li>
     * <li>COLOR_TYPE_COLOR…カラー</li>
     * </ul>
     */
    private MfpSettingInteger settingColorType;

    /**
     * 原稿セット位置<br>
     * <ul>
     * <li>INPUT_PLACE_PLATEN…プラテン</li>
     * <li>INPUT_PLACE_ADF…ADF</li>
     * </ul>
     */
    private MfpSettingInteger settingInputPlace;

    /**
     * 読み取り面
     */
    private MfpSettingInteger settingDuplex;

    /**
     * ドキュメント名
     */
    private MfpSettingString settingDocumentName;

    /**
     * 連続読込
     */
    private MfpSettingContinuousScan settingContinuationRead;

    /**
     * 画質改善
     */
    private MfpSettingInteger settingQualityImprovement;

    /**
     * コントラスト
     */
    private MfpSettingInteger settingContrast;

    /**
     * 地色除去
     */
    private MfpSettingInteger settingDisposalGroundColor;

    /**
     * にじみ除去
     */
    private MfpSettingInteger settingDisposalBleedthrough;

    /**
     * 網点除去
     */
    private MfpSettingInteger settingDisposalHalftone;

    /**
     * 鮮明化
     */
    private MfpSettingInteger settingRetrievalSlope;

    /**
     * 自動露出
     */
    private MfpSettingAutoManual settingAdjustGround;

    /**
     * カラーマッチング
     */
    private MfpSettingAutoManual settingAdjustColor;

    /**
     * 自動濃度
     */
    private MfpSettingAutoManual settingAdjustDensity;

    /**
     * 鮮鋭度
     */
    private MfpSettingInteger settingSharpness;

    /**
     * 消し込み
     */
    private MfpSettingArea settingErase;

    /**
     * ブック連写読込
     */
    private MfpSettingBookContinuousShoot settingBookContinuousShoot;

    /**
     * 用紙方向
     */
    private MfpSettingInteger settingPaperDirection;

    /**
     * 原稿種類
     */
    private MfpSettingInteger settingInputMode;

    /**
     * 用紙種類
     */
    private MfpSettingInteger settingSelectPaperType;

    /**
     * 用紙綴じ代
     */
    private MfpSettingInteger settingPaperBinding;

    /**
     * 汚れ除去
     */
    private MfpSettingBoolean settingReduceDirty;

    /**
     * DEFAULT_IMAGE IMAGE DENSITY VALUE
     */
    public static final int DEFAULT_IMAGE_IMAGE_DENSITY_VALUE = 0x0000;

    /**
     * DEFAULT_IMAGE SHARPNESS VALUE
     */
    public static final int DEFAULT_IMAGE_SHARPNESS_VALUE = 0x0000;

    /**
     * 画像濃度
     */
    private MfpSettingInteger settingImageDensity;

    /**
     * DEFAULT_TEXT DISCRIMINATION VALUE
     */
    public static final int DEFAULT_TEXT_DISCRIMINATION_VALUE = 0x0000;

    /**
     * 画質/文字判別
     */
    private MfpSettingInteger settingTextDiscrimination;

    /**
     * PDF暗号化
     */
    private MfpSettingInteger settingPdfEncryption;

    /**
     * PDF暗号化レベル
     */
    private MfpSettingInteger settingPdfEncryptionLevel;

    /**
     * 暗号化PDFパスワード
     */
    private String settingEncryptedPdfPass;

    /**
     * 暗号化PDF権限付与パスワード
     */
    private String settingEncryptedPdfAuthPass;

    /**
     * 暗号化PDF設定 印刷可否
     */
    private MfpSettingInteger settingEncryptPdfPrintingLevel;

    /**
     * 暗号化PDF設定 画像抽出可否
     */
    private MfpSettingInteger settingEncryptPdfImageExtSetting;

    /**
     * 暗号化PDF設定 変更可否
     */
    private MfpSettingInteger settingEncryptPdfChanging;

    /**
     * PDFアウトライン
     */
    private MfpSettingInteger settingOutlinePdf;

    /**
     * 検索可PDF
     */
    private MfpSettingInteger settingSpdf;

    /**
     * 検索可PDF言語（OCR言語）
     */
    private MfpSettingInteger settingSpdfLang;

    /**
     * 検索可PDF原稿方向
     */
    private MfpSettingInteger settingSpdfSpin;

    /**
     * 外部OCRアシストPDF
     */
    private MfpSettingInteger settingLpdf;

    /**
     * PDF/A出力レベル
     */
    private MfpSettingInteger settingPdfA;

    /**
     * リード画像形式
     */
    private int tmpFileFormat;

    /**
     * ユーザーID取得<br>
     *
     * @return ユーザーID（ユーザー情報が無い場合はnull）
     */
    public String getUserId() {
        // AppLog start and end calls with this class's name bracket the body, as they do in most
        // accessors of this class.
        AppLog.start(CLASS_NAME);
        // Starts as null so that missing user information gives null rather than an exception;
        // mUserInfo is inherited from MfpParamBase and is never assigned by this class.
        String userId = null;
        if (mUserInfo != null) {
            // Only reached when user information exists; whatever that object returns, null
            // included, is passed through unchanged.
            userId = mUserInfo.getUserId();
        }
        AppLog.end(CLASS_NAME);
        return userId;
    }

    /**
     * ファイル名取得
     *
     * @return ファイル名
     */
    public String getSaveFileName() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Returns the name from setSaveFileName or Builder.setSaveFileName, or the empty string
        // the constructor assigns when neither was called.
        return saveFileName;
    }

    /**
     * ファイル名設定
     *
     * @param fileName ファイル名
     */
    public void setSaveFileName(String fileName) {
        AppLog.start(CLASS_NAME);
        // Stored as given with no check, so null is accepted and replaces the constructor's empty
        // string; a name set earlier through the Builder is overwritten.
        saveFileName = fileName;
        AppLog.end(CLASS_NAME);
    }

    /**
     * プッシュスキャン設定取得
     *
     * @return プッシュスキャン設定
     */
    public MfpSettingBoolean getSettingPushScan() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Returns the held setting object itself, not a copy, so enabling or changing it through
        // its own public setters alters this parameter set directly; each getter of a setting
        // object below hands out its field the same way.
        return settingPushScan;
    }

    /**
     * ファイル形式設定取得
     *
     * @return ファイル形式設定
     */
    public MfpSettingInteger getSettingFileFormat() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Gives the raw setting, flag included, so a stored value may be present while disabled;
        // getFileFormat is the accessor that applies the JPEG fallback when the flag is off.
        return settingFileFormat;
    }

    /**
     * ファイル分割設定取得
     *
     * @return ファイル分割設定
     */
    public MfpSettingBoolean getSettingPageSet() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by Builder.setSettingPageSet; initialize never touches it, so without that
        // call it stays as the constructor made it.
        return settingPageSet;
    }

    /**
     * スキャンエリア（用紙設定種別）設定取得
     *
     * @return スキャンエリア（用紙設定種別）設定
     */
    public MfpSettingArea getSettingScanArea() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // The area object carries a paper-setting kind and left, top, right and bottom positions,
        // exactly as passed to Builder.setSettingScanArea, with no ordering or range check on the
        // four numbers.
        return settingScanArea;
    }

    /**
     * 原稿サイズ設定取得
     *
     * @return 原稿サイズ設定
     */
    public MfpSettingInteger getSettingInputSize() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // The field doc lists the INPUT_SIZE_* values, for example INPUT_SIZE_AUTO (0) or
        // INPUT_SIZE_A4_LEF (260); nothing in this class checks a stored number against that list.
        return settingInputSize;
    }

    /**
     * 解像度設定取得
     *
     * @return 解像度設定
     */
    public MfpSettingInteger getSettingResolution() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // On a device whose MfpBasicProfile type is 2, the two-argument Builder enables this with
        // the capability's minResolutionX; otherwise it stays as constructed until
        // setSettingResolution writes it.
        return settingResolution;
    }

    /**
     * カラー種別設定取得
     *
     * @return カラー種別設定
     */
    public MfpSettingInteger getSettingColorType() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // initialize enables this with 0, COLOR_TYPE_GRAY_SCALE (4) or COLOR_TYPE_COLOR (5),
        // whichever is the highest mode the capability reports; setSettingColorType can overwrite
        // both flag and value afterwards.
        return settingColorType;
    }

    /**
     * 原稿セット位置取得
     *
     * @return 原稿セット位置
     */
    public MfpSettingInteger getSettingInputPlace() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // The field doc lists INPUT_PLACE_PLATEN (0) and INPUT_PLACE_ADF (1); only
        // setSettingInputPlace writes it, and initialize leaves it alone.
        return settingInputPlace;
    }

    /**
     * 読み取り面設定取得
     *
     * @return 読み取り面設定
     */
    public MfpSettingInteger getSettingDuplex() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Only Builder.setSettingDuplex writes this integer; no capability default is applied to
        // it.
        return settingDuplex;
    }

    /**
     * ドキュメント名設定取得
     *
     * @return ドキュメント名設定
     */
    public MfpSettingString getSettingDocumentName() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // A string setting; setSettingDocumentName stores whatever string it receives together
        // with the flag, null or empty included.
        return settingDocumentName;
    }

    /**
     * 連続読込設定取得
     *
     * @return 連続読込設定
     */
    public MfpSettingContinuousScan getSettingContinuationRead() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Holds two booleans, one for continuous reading and one for continuing, which
        // setSettingContinuationRead always writes together in that argument order.
        return settingContinuationRead;
    }

    /**
     * 画質改善
     *
     * @return 画質改善設定
     */
    public MfpSettingInteger getSettingQualityImprovement() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingQualityImprovement; the number is stored without range
        // checking.
        return settingQualityImprovement;
    }

    /**
     * コントラスト設定取得
     *
     * @return コントラスト設定
     */
    public MfpSettingInteger getSettingContrast() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingContrast; its flag and value are set in the same call but kept
        // separately, so a disabled contrast can still carry a number.
        return settingContrast;
    }

    /**
     * 地色除去
     *
     * @return 地色除去設定
     */
    public MfpSettingInteger getSettingDisposalGroundColor() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingDisposalGroundColor; initialize does not touch it, even on
        // devices that receive capability defaults.
        return settingDisposalGroundColor;
    }

    /**
     * にじみ除去
     *
     * @return にじみ除去設定
     */
    public MfpSettingInteger getSettingDisposalBleedthrough() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingDisposalBleedthrough, which accepts any int.
        return settingDisposalBleedthrough;
    }

    /**
     * 網点除去
     *
     * @return 網点除去設定
     */
    public MfpSettingInteger getSettingDisposalHalftone() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingDisposalHalftone; callers holding the returned object can
        // still change it after create.
        return settingDisposalHalftone;
    }

    /**
     * 鮮明化
     *
     * @return 鮮明化設定
     */
    public MfpSettingInteger getSettingRetrievalSlope() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingRetrievalSlope; the stored int is passed through without
        // interpretation.
        return settingRetrievalSlope;
    }

    /**
     * 自動露出
     *
     * @return 自動露出設定
     */
    public MfpSettingAutoManual getSettingAdjustGround() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // initialize enables this in manual mode, first argument false, with the capability's
        // maxLowDensity; setSettingAdjustGround later replaces both the mode and the number.
        return settingAdjustGround;
    }

    /**
     * カラーマッチング
     *
     * @return カラーマッチング設定
     */
    public MfpSettingAutoManual getSettingAdjustColor() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // An auto/manual pair written only by setSettingAdjustColor; no capability default is
        // applied.
        return settingAdjustColor;
    }

    /**
     * 自動濃度
     *
     * @return 自動濃度設定
     */
    public MfpSettingAutoManual getSettingAdjustDensity() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // An auto/manual pair written only by setSettingAdjustDensity; the mode flag and the
        // number are stored together by one setValue call.
        return settingAdjustDensity;
    }

    /**
     * 鮮鋭度
     *
     * @return 鮮鋭度設定
     */
    public MfpSettingInteger getSettingSharpness() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // initialize enables this with the capability's maxSharpness, the top of the reported
        // range, so callers wanting a softer result must overwrite it through setSettingSharpness.
        return settingSharpness;
    }

    /**
     * 消し込み
     *
     * @return 消し込み設定
     */
    public MfpSettingArea getSettingErase() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Uses the same MfpSettingArea type as the scan area but is a separate instance from the
        // constructor, so changing one never affects the other.
        return settingErase;
    }

    /**
     * ブック連写読込
     *
     * @return ブック連写読込設定
     */
    public MfpSettingBookContinuousShoot getSettingBookContinuousShoot() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Holds a book type, two area settings for frame and fold erasing, and a binding number,
        // all written in one setSettingBookContinuousShoot call.
        return settingBookContinuousShoot;
    }

    /**
     * 用紙方向
     *
     * @return 用紙方向
     */
    public MfpSettingInteger getSettingPaperDirection() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingPaperDirection; the stored int is not checked against the
        // PAPER_DIRECTION_* constants.
        return settingPaperDirection;
    }

    /**
     * 原稿種類
     *
     * @return 原稿種類
     */
    public MfpSettingInteger getSettingInputMode() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // initialize enables this with the last mode reported in setInitialScanMode's fixed order,
        // or INPUT_MODE_CHARACTER (0) if none; setSettingInputMode can override it.
        return settingInputMode;
    }

    /**
     * 用紙種類
     *
     * @return 用紙種類
     */
    public MfpSettingInteger getSettingSelectPaperType() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingSelectPaperType; initialize leaves it as constructed.
        return settingSelectPaperType;
    }

    /**
     * 用紙綴じ代
     *
     * @return 用紙綴じ代
     */
    public MfpSettingInteger getSettingPaperBinding() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingPaperBinding, which stores any int with its flag.
        return settingPaperBinding;
    }

    /**
     * 汚れ除去
     *
     * @return 汚れ除去設定
     */
    public MfpSettingBoolean getSettingReduceDirty() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // A boolean setting written only by setSettingReduceDirty.
        return settingReduceDirty;
    }

    /**
     * 画質/文字判別
     *
     * @return 画質/文字判別
     */
    public MfpSettingInteger getSettingTextDiscrimination() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // initialize enables this with the capability's maxTextDiscrimination; the Builder has no
        // setter for it, so later changes go through the object returned here.
        return settingTextDiscrimination;
    }

    /**
     * 画像濃度
     *
     * @return 画像濃度
     */
    public MfpSettingInteger getSettingImageDensity() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Neither initialize nor the Builder writes this one, so after construction it changes
        // only through the object returned here.
        return settingImageDensity;
    }

    /**
     * PDF暗号化
     *
     * @return PDF暗号化設定
     */
    public MfpSettingInteger getSettingPdfEncryption() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);

        // Written only by setSettingPdfEncryption; its value is independent of the level and
        // password fields, which are stored separately.
        return settingPdfEncryption;
    }

    /**
     * PDF暗号化レベル
     *
     * @return PDF暗号化レベル設定
     */
    public MfpSettingInteger getSettingPdfEncryptionLevel() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingPdfEncryptionLevel; no check ties it to whether encryption
        // itself is enabled.
        return settingPdfEncryptionLevel;
    }

    /**
     * PDFパスワード
     *
     * @return PDFパスワード設定
     */
    public String getSettingEncryptedPdfPass() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // A plain string with no enable flag; it is null until Builder.setSettingEncryptedPdfPass
        // stores something, because the constructor does not assign it.
        return settingEncryptedPdfPass;
    }

    /**
     * 暗号化PDF権限付与パスワード設定取得
     *
     * @return 暗号化PDF権限付与パスワード設定
     */
    public String getSettingEncryptedPdfAuthPass() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Like the other password, a plain string that stays null until
        // Builder.setSettingEncryptedPdfAuthPass is called, since the constructor does not assign
        // it.
        return settingEncryptedPdfAuthPass;

    }

    /**
     * 暗号化PDFの印刷可否設定値取得
     *
     * @return 暗号化PDFの印刷可否設定値
     */
    public MfpSettingInteger getSettingEncryptPdfPrintingLevel() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingEncryptPdfPrintingLevel; the stored int is not checked against
        // the ENCRYPT_PDF_PRINTING_LV_* values.
        return settingEncryptPdfPrintingLevel;
    }

    /**
     * 暗号化PDFの画像抽出可否設定値を取得
     *
     * @return 暗号化PDFの画像抽出可否設定値
     */
    public MfpSettingInteger getSettingEncryptPdfImageExtSetting() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingEncryptPdfImageExtSetting, flag and value together.
        return settingEncryptPdfImageExtSetting;
    }

    /**
     * 暗号化PDFの変更可否設定値を取得
     *
     * @return 暗号化PDFの変更可否設定値
     */
    public MfpSettingInteger getSettingEncryptPdfChanging() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingEncryptPdfChanging; any int is stored as given.
        return settingEncryptPdfChanging;
    }

    /**
     * PDFアウトライン
     *
     * @return PDFアウトライン設定
     */
    public MfpSettingInteger getSettingOutlinePdf() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingOutlinePdf; initialize never sets a default for it.
        return settingOutlinePdf;
    }

    /**
     * 検索可PDF
     *
     * @return 検索可PDF設定
     */
    public MfpSettingInteger getSettingSpdf() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingSpdf; the language and orientation settings are kept in
        // separate objects and are not adjusted when this changes.
        return settingSpdf;
    }

    /**
     * 検索可PDF言語（OCR言語）
     *
     * @return 検索可PDF言語（OCR言語）
     */
    public MfpSettingInteger getSettingSpdfLang() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingSpdfLang, independent of whether searchable PDF is enabled.
        return settingSpdfLang;
    }

    /**
     * 検索可PDF原稿方向
     *
     * @return 検索可PDF原稿方向
     */
    public MfpSettingInteger getSettingSpdfSpin() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingSpdfSpin, with its own enable flag.
        return settingSpdfSpin;
    }

    /**
     * 外部OCRアシストPDF
     *
     * @return 外部OCRアシストPDF
     */
    public MfpSettingInteger getSettingLpdf() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingLpdf; no capability default applies.
        return settingLpdf;
    }

    /**
     * PDF/A出力レベル
     *
     * @return PDF/A出力レベル
     */
    public MfpSettingInteger getSettingPdfA() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Written only by setSettingPdfA, which stores any int with its flag.
        return settingPdfA;
    }


    /**
     * リード画像形式取得<br>
     *
     * @return リード画像形式
     */
    public int getTmpFileFormat() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
        // Starts at FILE_FORMAT_JPEG (0x81) from the constructor and is kept apart from
        // settingFileFormat; getFileFormat does not read it.
        return tmpFileFormat;
    }

    /**
     * リード画像形式設定<br>
     *
     * @param dataFileFormat リード画像形式
     */
    public void setTmpFileFormat(int dataFileFormat) {
        // A plain assignment with no AppLog bracketing and no check, so any int is accepted.
        tmpFileFormat = dataFileFormat;
    }

    /**
     * カラーの場合のデータ幅<br>
     *
     * 24ビット
     */
    public static final int COLOR_DATA_WIDTH_COLOR = 24;

    /**
     * グレースケールの場合のデータ幅<br>
     *
     * 8ビット
     */
    public static final int COLOR_DATA_WIDTH_GRAY_SCALE = 8;

    /**
     * 白黒の場合のデータ幅<br>
     *
     * 1ビット
     */
    public static final int COLOR_DATA_WIDTH_THRESHOLD = 1;

    /**
     * 特定方向ADF 原稿タイプ：A3(SEF)
     */
    public static final int INPUT_SIZE_A3_SEF = 4355;

    /**
     * 特定方向ADF 原稿タイプ：A4(SEF)
     */
    public static final int INPUT_SIZE_A4_SEF = 4356;

    /**
     * 特定方向ADF 原稿タイプ：A4(LEF)
     */
    public static final int INPUT_SIZE_A4_LEF = 260;

    /**
     * 特定方向ADF 原稿タイプ：LETTER(LEF)
     */
    public static final int INPUT_SIZE_LETTER_812x11_LEF = 1551;

    /**
     * 特定方向ADF 原稿タイプ：LETTER(SEF)
     */
    public static final int INPUT_SIZE_LETTER_812x11_SEF = 5647;

    /**
     * 特定方向ADF 原稿タイプ：LEGAL(SEF)
     */
    public static final int INPUT_SIZE_LEGAL_812x14_SEF = 5643;

    /**
     * 特定方向ADF 原稿タイプ：auto
     */
    public static final int INPUT_SIZE_AUTO = 0;
    /**
     * 原稿セット位置：プラテン
     */
    public static final int INPUT_PLACE_PLATEN = 0;

    /**
     * 原稿セット位置：ADF
     */
    public static final int INPUT_PLACE_ADF = 1;
    /**
     * 白黒2値
     */
    public static final int COLOR_TYPE_THRESHOLD = 0;
    /**
     * グレースケール
     */
    public static final int COLOR_TYPE_GRAY_SCALE = 4;
    /**
     * カラー
     */
    public static final int COLOR_TYPE_COLOR = 5;
    /**
     * 綴じ代なし
     */
    public static final int PAPER_BINDING_NONE = 0;
    /**
     * 左辺
     */
    public static final int PAPER_BINDING_LEFT = 1;
    /**
     * 上辺
     */
    public static final int PAPER_BINDING_TOP = 2;
    /**
     * 右辺
     */
    public static final int PAPER_BINDING_RIGHT = 3;
    /**
     * 自動
     */
    public static final int PAPER_BINDING_AUTO = 255;
    /**
     * 従ORG方向:上
     */
    public static final int PAPER_DIRECTION_TOP = 0;
    /**
     * 従ORG方向:下
     */
    public static final int PAPER_DIRECTION_BOTTOM = 1;
    /**
     * 従ORG方向:左
     */
    public static final int PAPER_DIRECTION_LEFT = 2;
    /**
     * 従ORG方向:右
     */
    public static final int PAPER_DIRECTION_RIGHT = 3;
    /**
     * 露出調整 地色:自動
     */
    public static final int ADJUST_GROUND_AUTO = 0x0100;
    /**
     * カラーマッチング:自動
     */
    public static final int ADJUST_COLOR_AUTO = 0x0100;

    /**
     * コンストラクタ。各設定を未設定状態で生成する。
     * 生成はBuilderから行う。
     */
    private MfpScanParam() {
        // Private, so only the nested Builder can create instances; every setting receives its own
        // new object here, so no getter returns null and no two settings share an instance.
        AppLog.start(CLASS_NAME);
        // Empty rather than null, so getSaveFileName returns a non-null string unless a caller
        // later stores null.
        saveFileName = "";
        // initialize and the Builder setters only mutate these objects and never replace them, so
        // references handed out by getters stay valid for the life of the param.
        settingPushScan = new MfpSettingBoolean();
        settingFileFormat = new MfpSettingInteger();
        settingPageSet = new MfpSettingBoolean();
        settingScanArea = new MfpSettingArea();
        settingInputSize = new MfpSettingInteger();
        settingResolution = new MfpSettingInteger();
        settingColorType = new MfpSettingInteger();
        settingInputPlace = new MfpSettingInteger();
        settingDuplex = new MfpSettingInteger();
        settingDocumentName = new MfpSettingString();
        settingContinuationRead = new MfpSettingContinuousScan();
        settingQualityImprovement = new MfpSettingInteger();
        settingContrast = new MfpSettingInteger();
        settingDisposalGroundColor = new MfpSettingInteger();
        settingDisposalBleedthrough = new MfpSettingInteger();
        settingDisposalHalftone = new MfpSettingInteger();
        settingRetrievalSlope = new MfpSettingInteger();
        settingAdjustGround = new MfpSettingAutoManual();
        settingAdjustColor = new MfpSettingAutoManual();
        settingAdjustDensity = new MfpSettingAutoManual();
        settingSharpness = new MfpSettingInteger();
        settingErase = new MfpSettingArea();
        settingBookContinuousShoot = new MfpSettingBookContinuousShoot();
        settingPaperDirection = new MfpSettingInteger();
        settingInputMode = new MfpSettingInteger();
        settingSelectPaperType = new MfpSettingInteger();
        settingPaperBinding = new MfpSettingInteger();
        settingReduceDirty = new MfpSettingBoolean();
        settingImageDensity = new MfpSettingInteger();
        settingTextDiscrimination = new MfpSettingInteger();
        // The two PDF password strings are not assigned in this constructor and stay null until
        // their Builder setters run.
        settingPdfEncryption = new MfpSettingInteger();
        settingPdfEncryptionLevel = new MfpSettingInteger();
        settingEncryptPdfPrintingLevel = new MfpSettingInteger();
        settingEncryptPdfImageExtSetting = new MfpSettingInteger();
        settingEncryptPdfChanging = new MfpSettingInteger();
        settingOutlinePdf = new MfpSettingInteger();
        settingSpdf = new MfpSettingInteger();
        settingSpdfLang = new MfpSettingInteger();
        settingSpdfSpin = new MfpSettingInteger();
        settingLpdf = new MfpSettingInteger();
        settingPdfA = new MfpSettingInteger();
        // The default read image format, set independently of settingFileFormat, which itself
        // starts without a value chosen here.
        tmpFileFormat = FILE_FORMAT_JPEG;
        AppLog.end(CLASS_NAME);
    }
    /**
     * 書き込むファイル形式（未設定時はJPEG）
     */
    public int getFileFormat(){
        // The JPEG fallback (0x81) is returned whenever the file format setting is disabled, even
        // if a value was stored alongside the disabled flag.
        int retData = FILE_FORMAT_JPEG;
        // Example: Builder.setSettingFileFormat(false, FILE_FORMAT_TIFF) stores 0x82 with the flag
        // off, so this returns 0x81; with true, it returns 0x82.
        if(settingFileFormat.isIsEnable()){
            retData = settingFileFormat.getValue();
        }
        return retData;
    }

    /**
     * MfpScanParamの初期化オブジェクトbuilderを返す。
     *
     * @return builder
     */
    public Builder builder() {
        // Goes through the no-argument Builder constructor, which makes its own new MfpScanParam;
        // this instance's settings are neither copied nor changed, and no capability defaults are
        // applied.
        return new Builder();
    }


    /**
     * MfpScanParamの初期化
     * ScanCapabilityから機種のお好み機能状態を取得して初期設定する。
     *
     * @param mfpInfo MfpInfoオブジェクト
     * @param scanCapability スキャン機能状態オブジェクト
     */
    private void initialize(MfpInfo mfpInfo, ScanCapabilityFunc.ScanCapability scanCapability){
        // All three checks matter: a null MfpInfo, productId or capability skips every default and
        // leaves the settings as constructed instead of throwing.
        if(mfpInfo != null && mfpInfo.productId != null && scanCapability != null) {
            // productIdからデバイス種別を取得し、種別2の機種のみ初期設定する
            int deviceType = MfpBasicProfile.getDeviceType(mfpInfo.productId);
            // Any other device type gets no defaults; the six helpers below each write a different
            // setting, so their order does not change the result.
            if (deviceType == 2) {
                setInitialResolution(scanCapability); // 解像度
                setInitialOutputDataType(scanCapability); // 出力色
                setInitialLowDensityAdjustment(scanCapability); // 低濃度調整
                setInitialScanMode(scanCapability); // スキャンモード
                setInitialSharpness(scanCapability); //鮮鋭度
                setInitialTextDiscrimination(scanCapability); // 文字判別
            }
        }
    }
    /**
     * お好み機能 : 解像度を設定する。 機種の最小解像度を設定。
     */
    private void setInitialResolution(ScanCapabilityFunc.ScanCapability scanCapability){
        //設定：最小解像度
        settingResolution.setIsEnable(true);
        // Only the X minimum is used, and it is stored as is with the flag on.
        settingResolution.setValue(scanCapability.minResolutionX);
    }

    /**
     * お好み機能 : 出力色を設定する。 初期値は白黒、対応している中で最上位の色を設定。
     */
    private void setInitialOutputDataType(ScanCapabilityFunc.ScanCapability scanCapability){
        // 0 equals COLOR_TYPE_THRESHOLD and remains when the capability reports neither gray nor
        // color.
        int val = 0; // 白黒
        // グレースケールからの対応
        if (scanCapability.color.gray) {
            val = COLOR_TYPE_GRAY_SCALE;
        }
        // カラーは最後に判定させる
        if (scanCapability.color.color) {
            // Checked after gray, so color wins: gray and color both true gives 5, gray alone
            // gives 4, neither gives 0.
            val = COLOR_TYPE_COLOR;
        }
        // The flag is turned on even when the result falls back to black and white.
        settingColorType.setIsEnable(true);
        settingColorType.setValue(val);
    }

    /**
     * お好み機能 : 低濃度調整を設定する。
     */
    private void setInitialLowDensityAdjustment(ScanCapabilityFunc.ScanCapability scanCapability){
        // 手動で低濃度調整の最大値を設定
        settingAdjustGround.setIsEnable(true);
        // The first argument false selects manual mode, matching the isAuto-then-value order of
        // Builder.setSettingAdjustGround; the number is the device's maxLowDensity.
        settingAdjustGround.setValue(false, scanCapability.maxLowDensity);
    }

    /**
     * お好み機能 : スキャンモードを設定する。
     * 後に判定したモードが優先される。
     */
    private void setInitialScanMode(ScanCapabilityFunc.ScanCapability scanCapability){
        // 0 equals INPUT_MODE_CHARACTER and remains when no other mode is reported.
        int val = 0; // 文字
        // Each later true flag overwrites val, so the last supported mode in this order wins:
        // copiedPaper and map both true gives 4 (INPUT_MODE_MAP), and any report with
        // text_printPhoto true ends at 2.
        if (scanCapability.mode.copiedPaper) {
            val = INPUT_MODE_COPY_PAPER;
        }
        if (scanCapability.mode.text_photoPaper) {
            val = INPUT_MODE_CHARACTER_PHOTOGRAPHIC_PRINTING_PAPER;
        }
        if (scanCapability.mode.photoPaper) {
            val = INPUT_MODE_PHOTOGRAPHIC_PRINTING_PAPER;
        }
        if (scanCapability.mode.map) {
            val = INPUT_MODE_MAP;
        }
        if (scanCapability.mode.lowContrast) {
            val = INPUT_MODE_THIN_CHARACTER;
        }
        if (scanCapability.mode.printedPhoto) {
            val = INPUT_MODE_PRINT_PHOTO;
        }
        if (scanCapability.mode.text_printPhoto) {
            val = INPUT_MODE_CHARACTER_PRINT_PHOTO;
        }
        // Enabled in every case, including the fallback 0.
        settingInputMode.setIsEnable(true);
        settingInputMode.setValue(val);
    }

    /**
     * お好み機能 : 鮮鋭度を設定する。
     */
    private void setInitialSharpness(ScanCapabilityFunc.ScanCapability scanCapability){
        // Uses the maximum sharpness the capability reports, not a midpoint.
        settingSharpness.setIsEnable(true);
        settingSharpness.setValue(scanCapability.maxSharpness);
    }

    /**
     * お好み機能 : 文字判別を設定する。
     */
    private void setInitialTextDiscrimination(ScanCapabilityFunc.ScanCapability scanCapability){
        // Uses the maximum text discrimination the capability reports, enabling the setting.
        settingTextDiscrimination.setIsEnable(true);
        settingTextDiscrimination.setValue(scanCapability.maxTextDiscrimination);
    }

    /**
     * ScanParamを生成時の初期化細工をするBuilder
     */
    public static class Builder {

        /**
         * AppLog用クラス名
         */
        private static final String CLASS_NAME = Builder.class.getSimpleName();
        /**
         * The single param object this builder mutates and create returns; assigned once in the
         * constructor and never replaced, so every setter call lands on the same instance.
         */
        private MfpScanParam mMfpScanParam;

        /**
         * デフォルトコンストラクタ
         * お好み機能(MfpInfoによる)初期化しない
         *
         */
        public Builder() {
            AppLog.start(CLASS_NAME);
            // No capability defaults are applied here, so every setting stays as the MfpScanParam
            // constructor made it until a setter runs.
            mMfpScanParam = new MfpScanParam();
            AppLog.end(CLASS_NAME);
        }

        /**
         * 実機のMfpInfoおよびお好み機能を初期化して生成をする。
         *
         * @param mfpInfo     機種情報
         * @param scanCapability スキャンお好み機能の項目値
         */
        public Builder(MfpInfo mfpInfo, ScanCapabilityFunc.ScanCapability scanCapability) {
            AppLog.start(CLASS_NAME);
            // initialize runs before any setter, so setter calls made afterwards override its
            // defaults; for example setSettingResolution(true, 300) replaces the stored
            // minResolutionX.
            mMfpScanParam = new MfpScanParam();
            // When initialize's null checks fail or the device type is not 2, this builder ends up
            // in the same state as the no-argument one.
            mMfpScanParam.initialize(mfpInfo,scanCapability);
            AppLog.end(CLASS_NAME);
        }

        /**
         * 出力ファイル名設定
         *
         * @param fileName ファイル名
         *
         * @return Builder
         */
        public Builder setSaveFileName(String fileName) {
            AppLog.start(CLASS_NAME);
            // Written straight to the field without validation; a later call, or setSaveFileName
            // on the created param, replaces it.
            mMfpScanParam.saveFileName = fileName;
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * プッシュスキャン設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingPushScan(boolean isEnable, boolean data) {
            // Flag and value are set independently, so passing false for isEnable still stores
            // data; readers must check the flag before trusting the value.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingPushScan.setIsEnable(isEnable);
            mMfpScanParam.settingPushScan.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * ファイル形式設定
         *
         * @param isEnable 有効/無効
         * @param data value
         * @return Builder
         */
        public Builder setSettingFileFormat(boolean isEnable, int data) {
            // The value stored here reaches getFileFormat only when isEnable is true; otherwise
            // getFileFormat reports JPEG.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingFileFormat.setIsEnable(isEnable);
            mMfpScanParam.settingFileFormat.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * ファイル分割設定
         *
         * @param isEnable 有効/無効
         * @param data value
         * @return Builder
         */
        public Builder setSettingPageSet(boolean isEnable, boolean data) {
            // Stores both booleans even when isEnable is false; a second call replaces both.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingPageSet.setIsEnable(isEnable);
            mMfpScanParam.settingPageSet.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * スキャンエリア（用紙設定種別）設定
         *
         * @param isEnable       有効/無効
         * @param settingKind    用紙設定種別
         * @param positionLeft   原稿エリア：左
         * @param positionTop    原稿エリア：上
         * @param positionRight  原稿エリア：右
         * @param positionBottom 原稿エリア：下
         * @return Builder
         */
        public Builder setSettingScanArea(boolean isEnable, int settingKind, int positionLeft, int positionTop, int positionRight, int positionBottom) {
            // All five numbers go to the area object in one setValue call, in kind, left, top,
            // right, bottom order, with no check that left is below right or top below bottom.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingScanArea.setIsEnable(isEnable);
            mMfpScanParam.settingScanArea.setValue(settingKind, positionLeft, positionTop, positionRight, positionBottom);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 原稿サイズ設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingInputSize(boolean isEnable, int data) {
            // Any int is stored; the INPUT_SIZE_* constants are the values the field doc lists.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingInputSize.setIsEnable(isEnable);
            mMfpScanParam.settingInputSize.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 解像度設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingResolution(boolean isEnable, int data) {
            // Called after the two-argument Builder constructor, this replaces the capability's
            // minimum resolution default.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingResolution.setIsEnable(isEnable);
            mMfpScanParam.settingResolution.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * カラー種別設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingColorType(boolean isEnable, int data) {
            // Replaces any color default chosen by initialize; passing false keeps the value but
            // turns the setting off.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingColorType.setIsEnable(isEnable);
            mMfpScanParam.settingColorType.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 原稿セット位置設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingInputPlace(boolean isEnable, int data) {
            // Stores the placement value with its flag; INPUT_PLACE_PLATEN and INPUT_PLACE_ADF are
            // the documented values.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingInputPlace.setIsEnable(isEnable);
            mMfpScanParam.settingInputPlace.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 読み取り面設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingDuplex(boolean isEnable, int data) {
            // Stores the read-side value with its flag; initialize never sets this, so it stays as
            // constructed unless called.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingDuplex.setIsEnable(isEnable);
            mMfpScanParam.settingDuplex.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * ドキュメント名設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingDocumentName(boolean isEnable, String data) {
            // The string, null included, is handed to the setting unchanged.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingDocumentName.setIsEnable(isEnable);
            mMfpScanParam.settingDocumentName.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 連続読み込み設定
         *
         * @param isEnable         有効/無効
         * @param isContinuousScan 連続読み込み有無
         * @param isContinuous     継続有無
         * @return Builder
         */
        public Builder setSettingContinuationRead(boolean isEnable, boolean isContinuousScan, boolean isContinuous) {
            // Both booleans go to one setValue call in continuous-scan, then continuing order;
            // swapping the arguments swaps their meaning.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingContinuationRead.setIsEnable(isEnable);
            mMfpScanParam.settingContinuationRead.setValue(isContinuousScan, isContinuous);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 画質改善
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingQualityImprovement(boolean isEnable, int data) {
            // Flag and number are stored together; a repeated call keeps only the last pair.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingQualityImprovement.setIsEnable(isEnable);
            mMfpScanParam.settingQualityImprovement.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * コントラスト設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingContrast(boolean isEnable, int data) {
            // Flag and number are stored together without range checking.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingContrast.setIsEnable(isEnable);
            mMfpScanParam.settingContrast.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 地色除去設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingDisposalGroundColor(boolean isEnable, int data) {
            // Writes the ground color removal flag and number; no default exists for it.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingDisposalGroundColor.setIsEnable(isEnable);
            mMfpScanParam.settingDisposalGroundColor.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * にじみ除去設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingDisposalBleedthrough(boolean isEnable, int data) {
            // Writes the bleed-through removal flag and number in one call.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingDisposalBleedthrough.setIsEnable(isEnable);
            mMfpScanParam.settingDisposalBleedthrough.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 網点除去設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingDisposalHalftone(boolean isEnable, int data) {
            // Writes the halftone removal flag and number in one call.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingDisposalHalftone.setIsEnable(isEnable);
            mMfpScanParam.settingDisposalHalftone.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 鮮明化設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingRetrievalSlope(boolean isEnable, int data) {
            // Writes this setting's flag and number; nothing else in the class reads or adjusts
            // it.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingRetrievalSlope.setIsEnable(isEnable);
            mMfpScanParam.settingRetrievalSlope.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 自動露出設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @param isAuto   自動/手動
         * @return Builder
         */
        public Builder setSettingAdjustGround(boolean isEnable, boolean isAuto, int data) {
            // The parameter order is isEnable, isAuto, then data, and setValue receives isAuto
            // before data; this replaces the manual maxLowDensity default from initialize.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingAdjustGround.setIsEnable(isEnable);
            mMfpScanParam.settingAdjustGround.setValue(isAuto, data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * カラーマッチング設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @param isAuto   自動/手動
         * @return Builder
         */
        public Builder setSettingAdjustColor(boolean isEnable, boolean isAuto, int data) {
            // Same argument order as setSettingAdjustGround: mode flag first, then the number.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingAdjustColor.setIsEnable(isEnable);
            mMfpScanParam.settingAdjustColor.setValue(isAuto, data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 自動濃度設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @param isAuto   自動/手動
         * @return Builder
         */
        public Builder setSettingAdjustDensity(boolean isEnable, boolean isAuto, int data) {
            // Same argument order as the other auto/manual setters; the number is stored even when
            // isAuto is true.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingAdjustDensity.setIsEnable(isEnable);
            mMfpScanParam.settingAdjustDensity.setValue(isAuto, data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 鮮鋭度設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingSharpness(boolean isEnable, int data) {
            // Replaces the maximum sharpness that initialize may have applied.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingSharpness.setIsEnable(isEnable);
            mMfpScanParam.settingSharpness.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 消し込み設定
         *
         * @param isEnable       有効/無効
         * @param settingKind    用紙設定種別
         * @param positionLeft   消しエリア：左
         * @param positionTop    消しエリア：上
         * @param positionRight  消しエリア：右
         * @param positionBottom 消しエリア：下
         * @return Builder
         */
        public Builder setSettingErase(boolean isEnable, int settingKind, int positionLeft, int positionTop, int positionRight, int positionBottom) {
            // Mirrors setSettingScanArea but writes the separate erase area object, so scan area
            // settings are unaffected.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingErase.setIsEnable(isEnable);
            mMfpScanParam.settingErase.setValue(settingKind, positionLeft, positionTop, positionRight, positionBottom);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * ブック連写読み込み設定
         *
         * @param isEnable          有効/無効
         * @param bookType          ブック連写種類
         * @param frameErase        枠消して連写
         * @param foldErase         折り目消して連写
         * @param binding           綴じ代設定
         * @return Builder
         */
        public Builder setSettingBookContinuousShoot(boolean isEnable, int bookType, MfpSettingArea frameErase, MfpSettingArea foldErase, int binding) {
            // The two area arguments and the binding are passed to one setValue call in this
            // order; this class does not check them for null.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingBookContinuousShoot.setIsEnable(isEnable);
            mMfpScanParam.settingBookContinuousShoot.setValue(bookType, frameErase, foldErase, binding);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 用紙方向設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingPaperDirection(boolean isEnable, int data) {
            // Writes the paper direction flag and number; no capability default exists for it.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingPaperDirection.setIsEnable(isEnable);
            mMfpScanParam.settingPaperDirection.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 原稿種類設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingInputMode(boolean isEnable, int data) {
            // Replaces the last-wins mode that setInitialScanMode may have chosen.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingInputMode.setIsEnable(isEnable);
            mMfpScanParam.settingInputMode.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 用紙種類設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingSelectPaperType(boolean isEnable, int data) {
            // Writes the paper type flag and number in one call.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingSelectPaperType.setIsEnable(isEnable);
            mMfpScanParam.settingSelectPaperType.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 用紙綴じ代設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingPaperBinding(boolean isEnable, int data) {
            // Writes the binding flag and number; the class defines PAPER_BINDING_* constants but
            // does not check the value against them.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingPaperBinding.setIsEnable(isEnable);
            mMfpScanParam.settingPaperBinding.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 汚れ除去設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         */
        public Builder setSettingReduceDirty(boolean isEnable, boolean data) {
            // Stores the boolean even when the flag is false.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingReduceDirty.setIsEnable(isEnable);
            mMfpScanParam.settingReduceDirty.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * ScanParamを生成
         *
         * @return MfpScanParam
         */
        public MfpScanParam create() {
            // Returns the same instance this builder has been mutating, not a copy: a setter
            // called after create changes the already returned param, and two create calls give
            // the same object.
            AppLog.start(CLASS_NAME);
            AppLog.end(CLASS_NAME);
            return mMfpScanParam;
        }

        /**
         * PDF暗号化設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingPdfEncryption(boolean isEnable, int data) {
            // Writes the encryption flag and value; the level and passwords are set through their
            // own setters.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingPdfEncryption.setIsEnable(isEnable);
            mMfpScanParam.settingPdfEncryption.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * PDF暗号化レベル設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingPdfEncryptionLevel(boolean isEnable, int data) {
            // Writes the level flag and value, independent of whether encryption is enabled.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingPdfEncryptionLevel.setIsEnable(isEnable);
            mMfpScanParam.settingPdfEncryptionLevel.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 暗号化PDFパスワード設定
         *
         * @param isEnable 有効/無効（未使用）
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingEncryptedPdfPass(boolean isEnable, String data) {
            // isEnable is not used; only the string is stored, and passing null returns the field
            // to its constructed null.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingEncryptedPdfPass = data;
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 暗号化PDF権限付与パスワード設定
         *
         * @param isEnable 有効/無効（未使用）
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingEncryptedPdfAuthPass(boolean isEnable, String data) {
            // As with the other password setter, isEnable is not used and the string is stored
            // directly, null included.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingEncryptedPdfAuthPass = data;
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 暗号化PDFの印刷可否設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingEncryptPdfPrintingLevel(boolean isEnable, int data) {
            // Writes the printing permission flag and value in one call.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingEncryptPdfPrintingLevel.setIsEnable(isEnable);
            mMfpScanParam.settingEncryptPdfPrintingLevel.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 暗号化PDFの画像抽出可否設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingEncryptPdfImageExtSetting(boolean isEnable, int data) {
            // Writes the image extraction permission flag and value in one call.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingEncryptPdfImageExtSetting.setIsEnable(isEnable);
            mMfpScanParam.settingEncryptPdfImageExtSetting.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 暗号化PDFの変更可否設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingEncryptPdfChanging(boolean isEnable, int data) {
            // Writes the change permission flag and value in one call.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingEncryptPdfChanging.setIsEnable(isEnable);
            mMfpScanParam.settingEncryptPdfChanging.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * PDFアウトライン設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingOutlinePdf(boolean isEnable, int data) {
            // Writes the outline flag and value; no capability default applies.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingOutlinePdf.setIsEnable(isEnable);
            mMfpScanParam.settingOutlinePdf.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 検索可PDF設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingSpdf(boolean isEnable, int data) {
            // Writes the searchable PDF flag and value; the language and orientation settings are
            // not changed here.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingSpdf.setIsEnable(isEnable);
            mMfpScanParam.settingSpdf.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 検索可PDF(OCR)言語設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingSpdfLang(boolean isEnable, int data) {
            // Writes the OCR language flag and value, independent of the searchable PDF flag.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingSpdfLang.setIsEnable(isEnable);
            mMfpScanParam.settingSpdfLang.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 検索可PDF 原稿方向設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingSpdfSpin(boolean isEnable, int data) {
            // Writes the orientation flag and value for searchable PDF.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingSpdfSpin.setIsEnable(isEnable);
            mMfpScanParam.settingSpdfSpin.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * 外部OCRアシストPDF設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingLpdf(boolean isEnable, int data) {
            // Writes this PDF option's flag and value in one call.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingLpdf.setIsEnable(isEnable);
            mMfpScanParam.settingLpdf.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }

        /**
         * PDF/A出力レベル設定
         *
         * @param isEnable 有効/無効
         * @param data     value
         * @return Builder
         *
         */
        public Builder setSettingPdfA(boolean isEnable, int data) {
            // Writes the PDF/A flag and level; PDFA_OFF, PDFA_1A and PDFA_1B are the constants the
            // class defines for it.
            AppLog.start(CLASS_NAME);
            mMfpScanParam.settingPdfA.setIsEnable(isEnable);
            mMfpScanParam.settingPdfA.setValue(data);
            AppLog.end(CLASS_NAME);
            return this;
        }
    }

    /**
     * 外部OCRアシストPDF: OFF
     */
    public static final int LPDF_OFF = 0;

    /**
     * 外部OCRアシストPDF: ON
     */
    public static final int LPDF_ON = 1;

    /**
     * PDFアウトライン: OFF
     */
    public static final int OUTLINE_PDF_OFF = 0;

    /**
     * PDFアウトライン: ON
     */
    public static final int OUTLINE_PDF_ON = 1;

    /**
     * PDF暗号化レベル: 低
     */
    public static final int PDF_ENCRYPTION_LEVEL_LOW = 0;

    /**
     * PDF暗号化レベル: 高
     */
    public static final int PDF_ENCRYPTION_LEVEL_HIGH = 1;

    /**
     * PDF暗号化: OFF
     */
    public static final int PDF_ENCRYPT_OFF = 0;

    /**
     * PDF暗号化: ON
     */
    public static final int PDF_ENCRYPT_ON = 1;

    /**
     * 調整優先: カラー
     */
    public static final int ADJUSTMENT_PRIORITY_COLOR = 1;

    /**
     * 調整優先: 地色
     */
    public static final int ADJUSTMENT_PRIORITY_GROUND = 0;

    /**
     * 原稿種類: 複写原稿
     */
    public static final int INPUT_MODE_COPY_PAPER = 7;

    /**
     * 原稿種類: 文字/印画紙写真
     */
    public static final int INPUT_MODE_CHARACTER_PHOTOGRAPHIC_PRINTING_PAPER = 6;

    /**
     * 原稿種類: 印画紙写真
     */
    public static final int INPUT_MODE_PHOTOGRAPHIC_PRINTING_PAPER = 5;

    /**
     * 原稿種類: 地図
     */
    public static final int INPUT_MODE_MAP = 4;

    /**
     * 原稿種類: 薄文字
     */
    public static final int INPUT_MODE_THIN_CHARACTER = 3;

    /**
     * 原稿種類: 文字/印刷写真
     */
    public static final int INPUT_MODE_CHARACTER_PRINT_PHOTO = 2;

    /**
     * 原稿種類: 印刷写真
     */
    public static final int INPUT_MODE_PRINT_PHOTO = 1;

    /**
     * 原稿種類: 文字
     */
    public static final int INPUT_MODE_CHARACTER = 0;

    /**
     * 暗号化PDF 変更可否: レベル5
     */
    public static final int ENCRYPT_PDF_CHANGING_LV5 = 5;

    /**
     * 暗号化PDF 変更可否: レベル4
     */
    public static final int ENCRYPT_PDF_CHANGING_LV4 = 4;

    /**
     * 暗号化PDF 変更可否: レベル3
     */
    public static final int ENCRYPT_PDF_CHANGING_LV3 = 3;

    /**
     * 暗号化PDF 変更可否: レベル2
     */
    public static final int ENCRYPT_PDF_CHANGING_LV2 = 2;

    /**
     * 暗号化PDF 変更可否: レベル1
     */
    public static final int ENCRYPT_PDF_CHANGING_LV1 = 1;

    /**
     * 暗号化PDF 変更可否: レベル0
     */
    public static final int ENCRYPT_PDF_CHANGING_LV0 = 0;

    /**
     * 暗号化PDF 画像抽出: 許可しない
     */
    public static final int ENCRYPT_PDF_IMAGE_EXT_SETTING_NOT_ALLOW = 0;

    /**
     * 暗号化PDF 画像抽出: 許可する
     */
    public static final int ENCRYPT_PDF_IMAGE_EXT_SETTING_ALLOW = 1;

    /**
     * 暗号化PDF 印刷: 低解像度で許可
     */
    public static final int ENCRYPT_PDF_PRINTING_LV_LOW_RESOLUTION = 2;

    /**
     * 暗号化PDF 印刷: 許可しない
     */
    public static final int ENCRYPT_PDF_PRINTING_LV_NOT_ALLOW = 0;

    /**
     * 暗号化PDF 印刷: 許可する
     */
    public static final int ENCRYPT_PDF_PRINTING_LV_ALLOW = 1;


    /**
     * 検索可PDF言語: 中国語（繁体字）
     */
    public static final int SPDF_LANG_CHINESE_SHIGETAIGE = 8;

    /**
     * 検索可PDF言語: 中国語（簡体字）
     */
    public static final int SPDF_LANG_CHINESE_SIMPLIFIED = 7;

    /**
     * 検索可PDF言語: スペイン語
     */
    public static final int SPDF_LANG_SPANISH = 6;

    /**
     * 検索可PDF言語: ドイツ語
     */
    public static final int SPDF_LANG_GERMAN = 5;

    /**
     * 検索可PDF言語: イタリア語
     */
    public static final int SPDF_LANG_ITALIAN = 4;

    /**
     * 検索可PDF言語: フランス語
     */
    public static final int SPDF_LANG_FRENCH = 3;

    /**
     * 検索可PDF言語: 英語
     */
    public static final int SPDF_LANG_ENGLISH = 2;

    /**
     * 検索可PDF言語: 日本語
     */
    public static final int SPDF_LANG_JAPANESE = 1;

    /**
     * 検索可PDF言語: OFF
     */
    public static final int SPDF_LANG_OFF = 0;

    /**
     * 検索可PDF言語: 韓国語
     */
    public static final int SPDF_LANG_CHINESE_KOREAN = 9;

    /**
     * 検索可PDF: OFF
     */
    public static final int SPDF_OFF = 0;

    /**
     * 検索可PDF: ON
     */
    public static final int SPDF_ON = 1;

    /**
     * 検索可PDF原稿方向: OFF
     */
    public static final int SPDF_SPIN_OFF = 0;

    /**
     * 検索可PDF原稿方向: ON
     */
    public static final int SPDF_SPIN_ON = 1;

    /**
     * PDF/A: OFF
     */
    public static final int PDFA_OFF = 0;

    /**
     * PDF/A: 1a
     */
    public static final int PDFA_1A = 1;

    /**
     * PDF/A: 1b
     */
    public static final int PDFA_1B = 2;
}
