package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * OpenAPI標準・拡張 ドキュメント情報構造体
 */
public class OapDocumentInfo implements Serializable {
    /**
     * Java serialization checks this ID when instances are read back.
     */
    private static final long serialVersionUID = 1L;

    // JOBタイプ
    public static final int JOB_TYPE_SCAN = 0;
    public static final int JOB_TYPE_PRINT = 1;
    public static final int JOB_TYPE_COPY = 2;
    public static final int JOB_TYPE_FAXSEND = 3;
    public static final int JOB_TYPE_FAXRECEIVE = 4;
    public static final int JOB_TYPE_SEND = 5;
    public static final int JOB_TYPE_EMAILRECEIVE = 6;
    public static final int JOB_TYPE_TWAIN = 7;
    /**
     * This is the default job type. Values 8 and 9 are not defined, so the constants are not a
     * continuous 0..n range.
     */
    public static final int JOB_TYPE_UNKNOWN = 10;

    // ファイルタイプ
    public static final int FILE_TYPE_TIFF = 0;
    public static final int FILE_TYPE_PDF = 1;
    public static final int FILE_TYPE_JPEG = 2;
    public static final int FILE_TYPE_COMPACTPDF = 3;
    public static final int FILE_TYPE_XPS = 4;
    public static final int FILE_TYPE_COMPACTXPS = 5;
    /**
     * This is the default file type when setFileType is not called.
     */
    public static final int FILE_TYPE_UNDEF = 6;

    // 出力色設定情報
    public static final int RCOC_ON = 0;
    public static final int RCOC_OFF = 1;
    /**
     * This is the default for the output-color restriction.
     */
    public static final int RCOC_UNDEF = 2;

    // 出力サイズ設定情報
    public static final int RCOS_ON = 0;
    public static final int RCOS_OFF = 1;
    /**
     * This is the default for the output-size restriction.
     */
    public static final int RCOS_UNDEF = 2;

    // 受信モード
    public static final int RXMODE_NON = 0;
    public static final int RXMODE_NORMAL = 1;
    public static final int RXMODE_PCRX = 2;
    public static final int RXMODE_CONFIDENTIALRX = 3;
    public static final int RXMODE_POLLEDTX = 4;
    public static final int RXMODE_BULLETINTX = 5;
    public static final int RXMODE_SEPTX = 6;
    public static final int RXMODE_RELAYREQ = 7;
    public static final int RXMODE_KRDS = 8;
    public static final int RXMODE_TSIROUTING = 9;
    public static final int RXMODE_POLLEDTX2 = 10;
    public static final int RXMODE_SIPFAXRX = 11;
    public static final int RXMODE_IPADDFAXRX = 12;
    public static final int RXMODE_INTERNETFAXRX = 13;
    /**
     * This is the default receive mode. RXMODE_NON (0) is a separate value from this unset state.
     */
    public static final int RXMODE_UNDEF = 14;

    private int mBoxJobID = 0;
    private String mJobName = "";
    /**
     * Stays null unless a create time is set through the Builder.
     */
    private MfpTimeInfo mCreateTime = null;
    private int mJobType = JOB_TYPE_UNKNOWN;
    private int mFileType = FILE_TYPE_UNDEF;
    /**
     * null means no allowed-function data. It is kept apart from an empty array, which the code
     * never substitutes.
     */
    private int[] mAllowedFunction = null;
    private int mRestrictChangeOutputColor = RCOC_UNDEF;
    private int mRestrictChangeOutputSize = RCOS_UNDEF;
    /**
     * This has no named constants, so any int is stored. The default is 0.
     */
    private int mCopyProtectDetect = 0;
    private int mRxMode = RXMODE_UNDEF;

    /**
     * Private, so instances only come from Builder with the defaults above.
     */
    private OapDocumentInfo() {

    }

    /**
     * JOBIDを取得します。
     *
     * @return JOBID
     */
    public int getBoxJobID() {
        return mBoxJobID;
    }

    /**
     * JOB名を取得します。
     *
     * @return JOB名
     */
    public String getJobName() {
        return mJobName;
    }

    /**
     * ジョブ／データが作成された日時を取得します。
     *
     * @return ジョブ／データが作成された日時
     */
    public MfpTimeInfo getCreateTime() {
        return mCreateTime;
    }

    /**
     * JOBタイプを取得します。
     *
     * @return {@link OapDocumentInfo#JOB_TYPE_SCAN JOB_TYPE_SCAN}：スキャン<br/>
     *         {@link OapDocumentInfo#JOB_TYPE_PRINT JOB_TYPE_PRINT}：プリント<br/>
     *         {@link OapDocumentInfo#JOB_TYPE_COPY JOB_TYPE_COPY}：コピー<br/>
     *         {@link OapDocumentInfo#JOB_TYPE_FAXSEND JOB_TYPE_FAXSEND}：FAX送信<br/>
     *         {@link OapDocumentInfo#JOB_TYPE_FAXRECEIVE JOB_TYPE_FAXRECEIVE}：FAX受信<br/>
     *         {@link OapDocumentInfo#JOB_TYPE_SEND JOB_TYPE_SEND}：Send<br/>
     *         {@link OapDocumentInfo#JOB_TYPE_EMAILRECEIVE JOB_TYPE_EMAILRECEIVE}：メール受信<br/>
     *         {@link OapDocumentInfo#JOB_TYPE_TWAIN JOB_TYPE_TWAIN}：TWAIN<br/>
     *         {@link OapDocumentInfo#JOB_TYPE_UNKNOWN JOB_TYPE_UNKNOWN}：不明
     */
    public int getJobType() {
        return mJobType;
    }

    /**
     * ファイルタイプを取得します。
     *
     * @return {@link OapDocumentInfo#FILE_TYPE_TIFF FILE_TYPE_TIFF}：Tiff<br/>
     *         {@link OapDocumentInfo#FILE_TYPE_PDF FILE_TYPE_PDF}：PDF<br/>
     *         {@link OapDocumentInfo#FILE_TYPE_JPEG FILE_TYPE_JPEG}：Jpeg<br/>
     *         {@link OapDocumentInfo#FILE_TYPE_COMPACTPDF FILE_TYPE_COMPACTPDF}：COMPACTPDF<br/>
     *         {@link OapDocumentInfo#FILE_TYPE_XPS FILE_TYPE_XPS}：XPS<br/>
     *         {@link OapDocumentInfo#FILE_TYPE_COMPACTXPS FILE_TYPE_COMPACTXPS}：COMPACTXPS<br/>
     *         {@link OapDocumentInfo#FILE_TYPE_UNDEF FILE_TYPE_UNDEF}：未定義
     */
    public int getFileType() {
        return mFileType;
    }

    /**
     * データに関する各種機能項目の制限情報を取得します。
     *
     * @return 利用可能機能番号(null：定義対象データはなし)<br/>
     */
    public int[] getAllowedFunction() {
        // Returns the stored array itself. Writes into it change this object, and the result is
        // null when nothing was set.
        return mAllowedFunction;
    }

    /**
     * 出力色設定情報を取得します。
     *
     * @return {@link OapDocumentInfo#RCOC_ON RCOC_ON}：色変更可能<br/>
     *         {@link OapDocumentInfo#RCOC_OFF RCOC_OFF}：色変更不可<br/>
     *         {@link OapDocumentInfo#RCOC_UNDEF RCOC_UNDEF}：未定義
     */
    public int getRestrictChangeOutputColor() {
        return mRestrictChangeOutputColor;
    }

    /**
     * 出力サイズ設定情報を取得します。
     *
     * @return {@link OapDocumentInfo#RCOS_ON RCOS_ON}：サイズ変更可能<br/>
     *         {@link OapDocumentInfo#RCOS_OFF RCOS_OFF}：サイズ変更不可<br/>
     *         {@link OapDocumentInfo#RCOS_UNDEF RCOS_UNDEF}：未定義
     */
    public int getRestrictChangeOutputSize() {
        return mRestrictChangeOutputSize;
    }

    /**
     * セキュリティ証明タグを取得します。
     *
     * @return セキュリティ証明タグ
     */
    public int getCopyProtectDetect() {
        return mCopyProtectDetect;
    }

    /**
     * ファクス受信モードを取得します。
     *
     * @return {@link OapDocumentInfo#RXMODE_NON RXMODE_NON}：非該当<br/>
     *         {@link OapDocumentInfo#RXMODE_NORMAL RXMODE_NORMAL}：Normal<br/>
     *         {@link OapDocumentInfo#RXMODE_PCRX RXMODE_PCRX}：PCRX<br/>
     *         {@link OapDocumentInfo#RXMODE_CONFIDENTIALRX RXMODE_CONFIDENTIALRX}：CONFIDENTIALRX<br/>
     *         {@link OapDocumentInfo#RXMODE_POLLEDTX RXMODE_POLLEDTX}：POLLEDTX<br/>
     *         {@link OapDocumentInfo#RXMODE_BULLETINTX RXMODE_BULLETINTX}：BULLETINTX<br/>
     *         {@link OapDocumentInfo#RXMODE_SEPTX RXMODE_SEPTX}：SEPTX<br/>
     *         {@link OapDocumentInfo#RXMODE_RELAYREQ RXMODE_RELAYREQ}：RELAYREQ<br/>
     *         {@link OapDocumentInfo#RXMODE_KRDS RXMODE_KRDS}：KRDS<br/>
     *         {@link OapDocumentInfo#RXMODE_TSIROUTING RXMODE_TSIROUTING}：TSIROUTING<br/>
     *         {@link OapDocumentInfo#RXMODE_POLLEDTX2 RXMODE_POLLEDTX2}：POLLEDTX2<br/>
     *         {@link OapDocumentInfo#RXMODE_SIPFAXRX RXMODE_SIPFAXRX}：SIPFAXRX<br/>
     *         {@link OapDocumentInfo#RXMODE_IPADDFAXRX RXMODE_IPADDFAXRX}：IPADDFAXRX<br/>
     *         {@link OapDocumentInfo#RXMODE_INTERNETFAXRX RXMODE_INTERNETFAXRX}：INTERNETFAXRX<br/>
     *         {@link OapDocumentInfo#RXMODE_UNDEF RXMODE_UNDEF}：未定義
     */
    public int getRxMode() {
        return mRxMode;
    }

    /**
     * One Builder wraps one OapDocumentInfo. Every setter writes straight into it.
     */
    public static class Builder {
        OapDocumentInfo mParam;

        /**
         * Builderのインスタンスを生成します。
         */
        public Builder() {
            mParam = new OapDocumentInfo();
        }

        /**
         * JOBIDを設定します。
         *
         * @param boxJobID JOBID
         * @return {@link Builder}
         */
        public Builder setBoxJobID(int boxJobID) {
            mParam.mBoxJobID = boxJobID;
            return this;
        }

        /**
         * JOB名を設定します。
         *
         * @param jobName JOB名
         * @return {@link Builder}
         */
        public Builder setJobName(String jobName) {
            // Stored without checks, so null replaces the "" default.
            mParam.mJobName = jobName;
            return this;
        }

        /**
         * ジョブ／データが作成された日時を設定します。
         *
         * @param createTime 保存日時
         * @return {@link Builder}
         */
        public Builder setCreateTime(MfpTimeInfo createTime) {
            // Keeps the caller's reference and replaces any earlier create time.
            mParam.mCreateTime = createTime;
            return this;
        }

        /**
         * ジョブ／データが作成された日時を年月日時分秒で設定します。
         *
         * @param year 年
         * @param month 月
         * @param day 日
         * @param hour 時
         * @param minute 分
         * @param second 秒
         * @return {@link Builder}
         */
        public Builder setCreateTime(int year, int month, int day, int hour, int minute, int second) {
            // Builds a new MfpTimeInfo from the six parts and replaces any earlier create time.
            mParam.mCreateTime = new MfpTimeInfo.Builder().setYear(year).setMonth(month).setDay(day).setHour(hour).setMinute(minute)
                    .setSecond(second).create();
            return this;
        }

        /**
         * JOBタイプを設定します。
         *
         * @param jobType JOBタイプ
         * @return {@link Builder}
         */
        public Builder setJobType(int jobType) {
            // Not range-checked. Unless set, the value stays JOB_TYPE_UNKNOWN (10).
            mParam.mJobType = jobType;
            return this;
        }

        /**
         * ファイルタイプを設定します。
         *
         * @param fileType ファイルタイプ
         * @return {@link Builder}
         */
        public Builder setFileType(int fileType) {
            mParam.mFileType = fileType;
            return this;
        }

        /**
         * 利用可能機能を設定します。
         *
         * @param allowedFunction 利用可能機能番号(null：定義対象データはなし)
         * @return {@link Builder}
         */
        public Builder setAllowedFunction(int[] allowedFunction) {
            // Keeps the caller's array rather than a copy. Later changes to that array show
            // through getAllowedFunction.
            mParam.mAllowedFunction = allowedFunction;
            return this;
        }

        /**
         * 出力色設定情報を設定します。
         *
         * @param restrictChangeOutputColor {@link OapDocumentInfo#RCOC_ON RCOC_ON}：色変更可能<br/>
         *         {@link OapDocumentInfo#RCOC_OFF RCOC_OFF}：色変更不可<br/>
         *         {@link OapDocumentInfo#RCOC_UNDEF RCOC_UNDEF}：未定義
         * @return {@link Builder}
         */
        public Builder setRestrictChangeOutputColor(int restrictChangeOutputColor) {
            mParam.mRestrictChangeOutputColor = restrictChangeOutputColor;
            return this;
        }

        /**
         * 出力サイズ設定情報を設定します。
         *
         * @param restrictChangeOutputSize {@link OapDocumentInfo#RCOS_ON RCOS_ON}：サイズ変更可能<br/>
         *         {@link OapDocumentInfo#RCOS_OFF RCOS_OFF}：サイズ変更不可<br/>
         *         {@link OapDocumentInfo#RCOS_UNDEF RCOS_UNDEF}：未定義
         * @return {@link Builder}
         */
        public Builder setRestrictChangeOutputSize(int restrictChangeOutputSize) {
            mParam.mRestrictChangeOutputSize = restrictChangeOutputSize;
            return this;
        }

        /**
         * セキュリティ証明タグを設定します。
         *
         * @param copyProtectDetect セキュリティ証明タグ
         * @return {@link Builder}
         */
        public Builder setCopyProtectDetect(int copyProtectDetect) {
            mParam.mCopyProtectDetect = copyProtectDetect;
            return this;
        }

        /**
         * ファクス受信モードを設定します。
         *
         * @param rxMode {@link OapDocumentInfo#RXMODE_NON RXMODE_NON}：非該当<br/>
         *         {@link OapDocumentInfo#RXMODE_NORMAL RXMODE_NORMAL}：Normal<br/>
         *         {@link OapDocumentInfo#RXMODE_PCRX RXMODE_PCRX}：PCRX<br/>
         *         {@link OapDocumentInfo#RXMODE_CONFIDENTIALRX RXMODE_CONFIDENTIALRX}：CONFIDENTIALRX<br/>
         *         {@link OapDocumentInfo#RXMODE_POLLEDTX RXMODE_POLLEDTX}：POLLEDTX<br/>
         *         {@link OapDocumentInfo#RXMODE_BULLETINTX RXMODE_BULLETINTX}：BULLETINTX<br/>
         *         {@link OapDocumentInfo#RXMODE_SEPTX RXMODE_SEPTX}：SEPTX<br/>
         *         {@link OapDocumentInfo#RXMODE_RELAYREQ RXMODE_RELAYREQ}：RELAYREQ<br/>
         *         {@link OapDocumentInfo#RXMODE_KRDS RXMODE_KRDS}：KRDS<br/>
         *         {@link OapDocumentInfo#RXMODE_TSIROUTING RXMODE_TSIROUTING}：TSIROUTING<br/>
         *         {@link OapDocumentInfo#RXMODE_POLLEDTX2 RXMODE_POLLEDTX2}：POLLEDTX2<br/>
         *         {@link OapDocumentInfo#RXMODE_SIPFAXRX RXMODE_SIPFAXRX}：SIPFAXRX<br/>
         *         {@link OapDocumentInfo#RXMODE_IPADDFAXRX RXMODE_IPADDFAXRX}：IPADDFAXRX<br/>
         *         {@link OapDocumentInfo#RXMODE_INTERNETFAXRX RXMODE_INTERNETFAXRX}：INTERNETFAXRX<br/>
         *         {@link OapDocumentInfo#RXMODE_UNDEF RXMODE_UNDEF}：未定義
         * @return {@link Builder}
         */
        public Builder setRxMode(int rxMode) {
            // Any int is stored. Values outside 0..14 are not rejected.
            mParam.mRxMode = rxMode;
            return this;
        }

        /**
         * {@link OapDocumentInfo} インスタンスを生成します。
         *
         * @return ドキュメント情報構造体
         */
        public OapDocumentInfo create() {
            // Returns the same instance on every call. Setters used afterwards change it too.
            return mParam;
        }
    }
}
