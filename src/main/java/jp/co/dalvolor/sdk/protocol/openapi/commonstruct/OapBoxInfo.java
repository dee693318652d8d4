package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * OpenAPI標準・拡張 ボックス情報構造体
 */
public class OapBoxInfo implements Serializable {
    /**
     * Serialized instances carry this ID. If the fields change while it stays 1L, Java
     * serialization will still try to read older streams into the new layout.
     */
    private static final long serialVersionUID = 1L;

    // ボックスカテゴリ種別
    public static final int BOX_CATEGORY_FUNCTIONAL = 0;
    public static final int BOX_CATEGORY_SYSTEM = 1;
    /**
     * This is the default category. A Builder that never calls setBoxCategory yields
     * BOX_CATEGORY_UNDEF (2).
     */
    public static final int BOX_CATEGORY_UNDEF = 2;

    // ボックス種別
    public static final int BOX_TYPE_USER = 0;
    public static final int BOX_TYPE_CONFIDENTIAL = 1;
    public static final int BOX_TYPE_RELAY = 2;
    public static final int BOX_TYPE_BULLETINBOARD = 3;
    public static final int BOX_TYPE_FORCEMEMORYRECIEVE = 4;
    public static final int BOX_TYPE_REVIVALSEND = 5;
    public static final int BOX_TYPE_POLLINGSEND = 6;
    public static final int BOX_TYPE_CONFIRMATIONPRINT = 7;
    public static final int BOX_TYPE_SECRETDOCUMENT = 8;
    public static final int BOX_TYPE_FILINGNUMBER = 9;
    /**
     * This is the default box type. Values run 0..10 with no gaps, and UNDEF is the last one.
     */
    public static final int BOX_TYPE_UNDEF = 10;

    // ボックスアトリビュート
    public static final int BOX_ATTR_PUBLIC = 0;
    public static final int BOX_ATTR_PRIVATE = 1;
    public static final int BOX_ATTR_PRIVATEANDPUBLIC = 2;
    public static final int BOX_ATTR_ALLATTRIBUTE = 3;
    public static final int BOX_ATTR_GROUP = 4;
    public static final int BOX_ATTR_GROUPANDPUBLIC = 5;
    public static final int BOX_ATTR_GROUPANDPRIVATE = 6;
    public static final int BOX_ATTR_UNIDENTIFIED = 7;
    /**
     * This is the default attribute. A box built without setBoxAttribute reports 8.
     */
    public static final int BOX_ATTR_UNDEF = 8;

    // ボックス サーチキー
    public static final int SEARCH_KEY_NONE = 0;
    /**
     * Each SEARCH_KEY_* value is also an index into SEARCH_KEY_STRING. Adding or reordering a key
     * means changing both lists in step.
     */
    public static final int SEARCH_KEY_AA = 1;
    public static final int SEARCH_KEY_KA = 2;
    public static final int SEARCH_KEY_SA = 3;
    public static final int SEARCH_KEY_TA = 4;
    public static final int SEARCH_KEY_NA = 5;
    public static final int SEARCH_KEY_HA = 6;
    public static final int SEARCH_KEY_MA = 7;
    public static final int SEARCH_KEY_YA = 8;
    public static final int SEARCH_KEY_RAWA = 9;
    public static final int SEARCH_KEY_ABC = 10;
    public static final int SEARCH_KEY_DEF = 11;
    public static final int SEARCH_KEY_GHI = 12;
    public static final int SEARCH_KEY_JKL = 13;
    public static final int SEARCH_KEY_MNO = 14;
    public static final int SEARCH_KEY_PQRS = 15;
    public static final int SEARCH_KEY_TUV = 16;
    public static final int SEARCH_KEY_WXYZ = 17;
    /**
     * OTHER (18) is the highest key and the last index of SEARCH_KEY_STRING, which therefore holds
     * 19 entries.
     */
    public static final int SEARCH_KEY_OTHER = 18;

    /**
     * Labels in the same order as the SEARCH_KEY_* values. For example, SEARCH_KEY_PQRS (15) gives
     * "Pqrs" and SEARCH_KEY_NONE (0) gives "None". Any index outside 0..18 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final String[] SEARCH_KEY_STRING = {
            "None", "Aa", "Ka", "Sa", "Ta", "Na", "Ha", "Ma", "Ya", "RaWa", "Abc", "Def", "Ghi", "Jkl", "Mno", "Pqrs", "Tuv",
            "Wxyz", "Other"
    };

    // BoxID
    private int mBoxID = 0;
    // Box Name
    private String mBoxName = "";
    // Box Category
    private int mBoxCategory = BOX_CATEGORY_UNDEF;
    // Box Type
    private int mBoxType = BOX_TYPE_UNDEF;
    // Box Attribute
    private int mBoxAttribute = BOX_ATTR_UNDEF;
    // Password
    private String mPassword = "";
    // SearchKey
    private int mSearchKey = SEARCH_KEY_NONE;
    // WellUse
    private boolean mWellUse = false;
    // Life Time
    private int mLifeTime = 0;
    // User Name
    private String mUserName = "";
    // Create Time
    private MfpTimeInfo mCreateTime = null;
    // Address Number
    private int mAddressNo = 0;
    // Relay Password
    private String mCommunicationPassword = "";
    // Count Type
    private int mCountType = 0;
    // Print String
    private String mPrintString = "";
    // Print Number String
    private String mPrintNumberString = "";
    // Print Number Digit
    private int mPrintNumberDigit = 0;
    // Print DateTime
    private boolean mIsPrintDateTime = false;
    // Print Date Type
    private int mPrintDateType = 0;
    // Print Time Type
    private int mPrintTimeType = 0;
    // Print Position
    private int mPrintPosition = 0;
    // Print Density
    private int mPrintDensity = 0;

    /**
     * Private, so instances only come from Builder. Every field starts at the defaults declared
     * above.
     */
    private OapBoxInfo() {

    }

    /**
     * BoxIDを取得します。
     *
     * @return ボックスID
     */
    public int getBoxID() {
        return mBoxID;
    }

    /**
     * ボックス名を取得します。
     *
     * @return ボックス名
     */
    public String getBoxName() {
        return mBoxName;
    }

    /**
     * ボックスカテゴリを取得します。
     *
     * @return {@link OapBoxInfo#BOX_CATEGORY_FUNCTIONAL BOX_CATEGORY_FUNCTIONAL}：機能別ボックス<br/>
     *         {@link OapBoxInfo#BOX_CATEGORY_SYSTEM BOX_CATEGORY_SYSTEM}：システムボックス<br/>
     *         {@link OapBoxInfo#BOX_CATEGORY_UNDEF BOX_CATEGORY_UNDEF}：undefine
     */
    public int getBoxCategory() {
        return mBoxCategory;
    }

    /**
     * ボックス種別を取得します。
     *
     * @return {@link OapBoxInfo#BOX_TYPE_USER BOX_TYPE_USER}：User<br/>
     *         {@link OapBoxInfo#BOX_TYPE_CONFIDENTIAL BOX_TYPE_CONFIDENTIAL}：Confidential<br/>
     *         {@link OapBoxInfo#BOX_TYPE_RELAY BOX_TYPE_RELAY}：Relay<br/>
     *         {@link OapBoxInfo#BOX_TYPE_BULLETINBOARD BOX_TYPE_BULLETINBOARD}：Bulletin Board<br/>
     *         {@link OapBoxInfo#BOX_TYPE_FORCEMEMORYRECIEVE BOX_TYPE_FORCEMEMORYRECIEVE}：Force Memory Receive<br/>
     *         {@link OapBoxInfo#BOX_TYPE_REVIVALSEND BOX_TYPE_REVIVALSEND}：Revival Send<br/>
     *         {@link OapBoxInfo#BOX_TYPE_POLLINGSEND BOX_TYPE_POLLINGSEND}：Polling Send<br/>
     *         {@link OapBoxInfo#BOX_TYPE_CONFIRMATIONPRINT BOX_TYPE_CONFIRMATIONPRINT}：Confirmation
     *         Print<br/>
     *         {@link OapBoxInfo#BOX_TYPE_SECRETDOCUMENT BOX_TYPE_SECRETDOCUMENT}：Secret Document<br/>
     *         {@link OapBoxInfo#BOX_TYPE_FILINGNUMBER BOX_TYPE_FILINGNUMBER}：Filing Number<br/>
     *         {@link OapBoxInfo#BOX_TYPE_UNDEF BOX_TYPE_UNDEF}：undefine
     */
    public int getBoxType() {
        return mBoxType;
    }

    /**
     * ボックス属性を取得します。
     *
     * @return {@link OapBoxInfo#BOX_ATTR_PUBLIC BOX_ATTR_PUBLIC}：公開<br/>
     *         {@link OapBoxInfo#BOX_ATTR_PRIVATE BOX_ATTR_PRIVATE}：非公開<br/>
     *         {@link OapBoxInfo#BOX_ATTR_PRIVATEANDPUBLIC BOX_ATTR_PRIVATEANDPUBLIC}：公開＋非公開<br/>
     *         {@link OapBoxInfo#BOX_ATTR_ALLATTRIBUTE BOX_ATTR_ALLATTRIBUTE}：公開＋グループ＋非公開<br/>
     *         {@link OapBoxInfo#BOX_ATTR_GROUP BOX_ATTR_GROUP}：グループ<br/>
     *         {@link OapBoxInfo#BOX_ATTR_GROUPANDPUBLIC BOX_ATTR_GROUPANDPUBLIC}：グループ＋公開<br/>
     *         {@link OapBoxInfo#BOX_ATTR_GROUPANDPRIVATE BOX_ATTR_GROUPANDPRIVATE}：グループ＋非公開<br/>
     *         {@link OapBoxInfo#BOX_ATTR_UNIDENTIFIED BOX_ATTR_UNIDENTIFIED}：不明<br/>
     *         {@link OapBoxInfo#BOX_ATTR_UNDEF BOX_ATTR_UNDEF}：undefine
     */
    public int getBoxAttribute() {
        return mBoxAttribute;
    }

    /**
     * Passwordを取得します。
     *
     * @return Password
     */
    public String getPassword() {
        // Returns "" unless a password was set. Builder.setPassword stores its argument as given,
        // so this returns null if null was passed.
        return mPassword;
    }

    /**
     * サーチキーを取得します。
     *
     * @return {@link OapBoxInfo#SEARCH_KEY_NONE SEARCH_KEY_NONE}：ラベルなし<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_AA SEARCH_KEY_AA}：Aa<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_KA SEARCH_KEY_KA}：KA<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_SA SEARCH_KEY_SA}：Sa<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_TA SEARCH_KEY_TA}：Ta<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_NA SEARCH_KEY_NA}：Na<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_HA SEARCH_KEY_HA}：Ha<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_MA SEARCH_KEY_MA}：Ma<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_YA SEARCH_KEY_YA}：Ya<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_RAWA SEARCH_KEY_RAWA}：RaWa<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_ABC SEARCH_KEY_ABC}：Abc<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_DEF SEARCH_KEY_DEF}：Def<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_GHI SEARCH_KEY_GHI}：Ghi<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_JKL SEARCH_KEY_JKL}：Jkl<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_MNO SEARCH_KEY_MNO}：Mno<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_PQRS SEARCH_KEY_PQRS}：Pqrs<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_TUV SEARCH_KEY_TUV}：Tuv<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_WXYZ SEARCH_KEY_WXYZ}：Wxyz<br/>
     *         {@link OapBoxInfo#SEARCH_KEY_OTHER SEARCH_KEY_OTHER}：Other
     */
    public int getSearchKey() {
        return mSearchKey;
    }

    /**
     * ウェルユースを取得します。
     *
     * @return true：指定あり<br/>
     *         false：指定なし
     */
    public boolean getWellUse() {
        return mWellUse;
    }

    /**
     * 有効期限を取得します。
     *
     * @return 有効期限
     */
    public int getLifeTime() {
        return mLifeTime;
    }

    /**
     * ユーザ名を取得します。
     *
     * @return ユーザ名
     */
    public String getUserName() {
        return mUserName;
    }

    /**
     * 作成日時を取得します。
     *
     * @return 作成日時
     */
    public MfpTimeInfo getCreateTime() {
        // Returns null unless one of the Builder's setCreateTime overloads was called. Callers
        // must check before use.
        return mCreateTime;
    }

    /**
     * リレーアドレス番号を取得します。
     *
     * @return リレーアドレス番号
     */
    public int getAddressNo() {
        return mAddressNo;
    }

    /**
     * 転送パスワードを取得します。
     *
     * @return 転送用パスワード
     */
    public String getRelayPassword() {
        // Holds the value stored by Builder.setCommunicationPassword. The getter and setter use
        // different names for the same field.
        return mCommunicationPassword;
    }

    /**
     * カウントタイプを取得します。
     *
     * @return カウントタイプ
     */
    public int getCountType() {
        return mCountType;
    }

    /**
     * プリント文字を取得します。
     *
     * @return プリント文字
     */
    public String getPrintString() {
        return mPrintString;
    }

    /**
     * プリントナンバー文字を取得します。
     *
     * @return プリントナンバー文字
     */
    public String getPrintNumberString() {
        return mPrintNumberString;
    }

    /**
     * プリントナンバー桁数を取得します。
     *
     * @return プリントナンバー桁数
     */
    public int getPrintNumberDigit() {
        return mPrintNumberDigit;
    }

    /**
     * プリント日時を取得します。
     *
     * @return プリント日時
     */
    public boolean getIsPrintDateTime() {
        return mIsPrintDateTime;
    }

    /**
     * プリント日付タイプを取得します。
     *
     * @return プリント日付タイプ
     */
    public int getPrintDateType() {
        return mPrintDateType;
    }

    /**
     * プリント時刻タイプを取得します。
     *
     * @return プリント時刻タイプ
     */
    public int getPrintTimeType() {
        return mPrintTimeType;
    }

    /**
     * プリントポジションを取得します。
     *
     * @return プリントポジション
     */
    public int getPrintPosition() {
        return mPrintPosition;
    }

    /**
     * プリント濃度を取得します。
     *
     * @return プリント濃度
     */
    public int getPrintDensity() {
        return mPrintDensity;
    }

    /**
     * One Builder wraps exactly one OapBoxInfo. Every setter writes straight into that instance,
     * and nothing is copied when create() runs.
     */
    public static class Builder {
        OapBoxInfo mParam;

        /**
         * Builderのインスタンスを生成します。
         */
        public Builder() {
            // A new Builder starts from the defaults: ID 0, empty strings, the UNDEF
            // category/type/attribute, SEARCH_KEY_NONE and a null create time.
            mParam = new OapBoxInfo();
        }

        /**
         * ボックスIDを設定します。
         *
         * @param boxID ボックスID
         * @return {@link Builder}
         */
        public Builder setBoxID(int boxID) {
            mParam.mBoxID = boxID;
            return this;
        }

        /**
         * ボックス名を設定します。
         *
         * @param boxName ボックス名
         * @return {@link Builder}
         */
        public Builder setBoxName(String boxName) {
            // Stored without checks, so null replaces the "" default.
            mParam.mBoxName = boxName;
            return this;
        }

        /**
         * ボックスカテゴリを設定します。
         *
         * @param boxCategory {@link OapBoxInfo#BOX_CATEGORY_FUNCTIONAL BOX_CATEGORY_FUNCTIONAL}：機能別ボックス<br/>
         *         {@link OapBoxInfo#BOX_CATEGORY_SYSTEM BOX_CATEGORY_SYSTEM}：システムボックス<br/>
         *         {@link OapBoxInfo#BOX_CATEGORY_UNDEF BOX_CATEGORY_UNDEF}：undefine
         * @return {@link Builder}
         */
        public Builder setBoxCategory(int boxCategory) {
            // Any int is kept. Values outside 0..2 are not rejected here.
            mParam.mBoxCategory = boxCategory;
            return this;
        }

        /**
         * ボックス種別を設定します。
         *
         * @param boxType {@link OapBoxInfo#BOX_TYPE_USER BOX_TYPE_USER}：User<br/>
         *         {@link OapBoxInfo#BOX_TYPE_CONFIDENTIAL BOX_TYPE_CONFIDENTIAL}：Confidential<br/>
         *         {@link OapBoxInfo#BOX_TYPE_RELAY BOX_TYPE_RELAY}：Relay<br/>
         *         {@link OapBoxInfo#BOX_TYPE_BULLETINBOARD BOX_TYPE_BULLETINBOARD}：Bulletin Board<br/>
         *         {@link OapBoxInfo#BOX_TYPE_FORCEMEMORYRECIEVE BOX_TYPE_FORCEMEMORYRECIEVE}：Force Memory Receive<br/>
         *         {@link OapBoxInfo#BOX_TYPE_REVIVALSEND BOX_TYPE_REVIVALSEND}：Revival Send<br/>
         *         {@link OapBoxInfo#BOX_TYPE_POLLINGSEND BOX_TYPE_POLLINGSEND}：Polling Send<br/>
         *         {@link OapBoxInfo#BOX_TYPE_CONFIRMATIONPRINT BOX_TYPE_CONFIRMATIONPRINT}：Confirmation
         *         Print<br/>
         *         {@link OapBoxInfo#BOX_TYPE_SECRETDOCUMENT BOX_TYPE_SECRETDOCUMENT}：Secret Document<br/>
         *         {@link OapBoxInfo#BOX_TYPE_FILINGNUMBER BOX_TYPE_FILINGNUMBER}：Filing Number<br/>
         *         {@link OapBoxInfo#BOX_TYPE_UNDEF BOX_TYPE_UNDEF}：undefine
         * @return {@link Builder}
         */
        public Builder setBoxType(int boxType) {
            mParam.mBoxType = boxType;
            return this;
        }

        /**
         * ボックス属性を設定します。
         *
         * @param boxAttribute {@link OapBoxInfo#BOX_ATTR_PUBLIC BOX_ATTR_PUBLIC}：公開<br/>
         *         {@link OapBoxInfo#BOX_ATTR_PRIVATE BOX_ATTR_PRIVATE}：非公開<br/>
         *         {@link OapBoxInfo#BOX_ATTR_PRIVATEANDPUBLIC BOX_ATTR_PRIVATEANDPUBLIC}：公開＋非公開<br/>
         *         {@link OapBoxInfo#BOX_ATTR_ALLATTRIBUTE BOX_ATTR_ALLATTRIBUTE}：公開＋グループ＋非公開<br/>
         *         {@link OapBoxInfo#BOX_ATTR_GROUP BOX_ATTR_GROUP}：グループ<br/>
         *         {@link OapBoxInfo#BOX_ATTR_GROUPANDPUBLIC BOX_ATTR_GROUPANDPUBLIC}：グループ＋公開<br/>
         *         {@link OapBoxInfo#BOX_ATTR_GROUPANDPRIVATE BOX_ATTR_GROUPANDPRIVATE}：グループ＋非公開<br/>
         *         {@link OapBoxInfo#BOX_ATTR_UNIDENTIFIED BOX_ATTR_UNIDENTIFIED}：不明<br/>
         *         {@link OapBoxInfo#BOX_ATTR_UNDEF BOX_ATTR_UNDEF}：undefine
         * @return {@link Builder}
         */
        public Builder setBoxAttribute(int boxAttribute) {
            // Any int is kept. Values outside 0..8 are not rejected here.
            mParam.mBoxAttribute = boxAttribute;
            return this;
        }

        /**
         * Passwordを設定します。
         *
         * @param password ボックスパスワード
         * @return {@link Builder}
         */
        public Builder setPassword(String password) {
            mParam.mPassword = password;
            return this;
        }

        /**
         * サーチキーを設定します。
         *
         * @param searchKey {@link OapBoxInfo#SEARCH_KEY_NONE SEARCH_KEY_NONE}：ラベルなし<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_AA SEARCH_KEY_AA}：Aa<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_KA SEARCH_KEY_KA}：KA<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_SA SEARCH_KEY_SA}：Sa<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_TA SEARCH_KEY_TA}：Ta<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_NA SEARCH_KEY_NA}：Na<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_HA SEARCH_KEY_HA}：Ha<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_MA SEARCH_KEY_MA}：Ma<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_YA SEARCH_KEY_YA}：Ya<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_RAWA SEARCH_KEY_RAWA}：RaWa<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_ABC SEARCH_KEY_ABC}：Abc<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_DEF SEARCH_KEY_DEF}：Def<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_GHI SEARCH_KEY_GHI}：Ghi<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_JKL SEARCH_KEY_JKL}：Jkl<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_MNO SEARCH_KEY_MNO}：Mno<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_PQRS SEARCH_KEY_PQRS}：Pqrs<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_TUV SEARCH_KEY_TUV}：Tuv<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_WXYZ SEARCH_KEY_WXYZ}：Wxyz<br/>
         *         {@link OapBoxInfo#SEARCH_KEY_OTHER SEARCH_KEY_OTHER}：Other
         * @return {@link Builder}
         */
        public Builder setSearchKey(int searchKey) {
            // Not range-checked. A value outside 0..18 has no entry in SEARCH_KEY_STRING.
            mParam.mSearchKey = searchKey;
            return this;
        }

        /**
         * ウェルユースを設定します。
         *
         * @param wellUse true：指定あり<br/>
         *         false：指定なし
         * @return {@link Builder}
         */
        public Builder setWellUse(boolean wellUse) {
            mParam.mWellUse = wellUse;
            return this;
        }

        /**
         * 有効期限を設定します。
         *
         * @param lifeTime 有効期限
         * @return {@link Builder}
         */
        public Builder setLifeTime(int lifeTime) {
            mParam.mLifeTime = lifeTime;
            return this;
        }

        /**
         * ユーザ名を設定します。
         *
         * @param userName ユーザ名
         * @return {@link Builder}
         */
        public Builder setUserName(String userName) {
            mParam.mUserName = userName;
            return this;
        }

        /**
         * 作成日時を設定します。
         *
         * @param createTime 作成日時
         * @return {@link Builder}
         */
        public Builder setCreateTime(MfpTimeInfo createTime) {
            // Keeps the caller's MfpTimeInfo reference and replaces any earlier create time.
            mParam.mCreateTime = createTime;
            return this;
        }

        /**
         * 作成日時を年月日時分秒で設定します。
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
            // Whatever those parts allow is decided by MfpTimeInfo.Builder.
            mParam.mCreateTime = new MfpTimeInfo.Builder().setYear(year).setMonth(month).setDay(day).setHour(hour).setMinute(minute)
                    .setSecond(second).create();
            return this;
        }

        /**
         * リレーアドレス番号を設定します。
         *
         * @param addressNo リレーアドレス番号
         * @return {@link Builder}
         */
        public Builder setAddressNo(int addressNo) {
            mParam.mAddressNo = addressNo;
            return this;
        }

        /**
         * 転送用パスワードを設定します。
         *
         * @param communicationPassword 転送用パスワード
         * @return {@link Builder}
         */
        public Builder setCommunicationPassword(String communicationPassword) {
            mParam.mCommunicationPassword = communicationPassword;
            return this;
        }

        /**
         * カウントタイプを設定します。
         *
         * @param countType カウントタイプ
         * @return {@link Builder}
         */
        public Builder setCountType(int countType) {
            mParam.mCountType = countType;
            return this;
        }

        /**
         * プリント文字を設定します。
         *
         * @param printString プリント文字
         * @return {@link Builder}
         */
        public Builder setPrintString(String printString) {
            mParam.mPrintString = printString;
            return this;
        }

        /**
         * プリントナンバー文字を設定します。
         *
         * @param printNumberString プリントナンバー文字
         * @return {@link Builder}
         */
        public Builder setPrintNumberString(String printNumberString) {
            mParam.mPrintNumberString = printNumberString;
            return this;
        }

        /**
         * プリントナンバー桁数を設定します。
         *
         * @param printNumberDigit プリントナンバー桁数
         * @return {@link Builder}
         */
        public Builder setPrintNumberDigit(int printNumberDigit) {
            mParam.mPrintNumberDigit = printNumberDigit;
            return this;
        }

        /**
         * プリント日時を設定します。
         *
         * @param isPrintDateTime プリント日時
         * @return {@link Builder}
         */
        public Builder setIsPrintDateTime(boolean isPrintDateTime) {
            mParam.mIsPrintDateTime = isPrintDateTime;
            return this;
        }

        /**
         * プリント日付タイプを設定します。
         *
         * @param printDateType プリント日付タイプ
         * @return {@link Builder}
         */
        public Builder setPrintDateType(int printDateType) {
            mParam.mPrintDateType = printDateType;
            return this;
        }

        /**
         * プリント時刻タイプを設定します。
         *
         * @param printTimeType プリント時刻タイプ
         * @return {@link Builder}
         */
        public Builder setPrintTimeType(int printTimeType) {
            mParam.mPrintTimeType = printTimeType;
            return this;
        }

        /**
         * プリントポジションを設定します。
         *
         * @param printPosition プリントポジション
         * @return {@link Builder}
         */
        public Builder setPrintPosition(int printPosition) {
            mParam.mPrintPosition = printPosition;
            return this;
        }

        /**
         * プリント濃度を設定します。
         *
         * @param printDensity プリント濃度
         * @return {@link Builder}
         */
        public Builder setPrintDensity(int printDensity) {
            mParam.mPrintDensity = printDensity;
            return this;
        }

        /**
         * {@link OapBoxInfo} インスタンスを生成します。
         *
         * @return ボックス情報構造体
         */
        public OapBoxInfo create() {
            // Returns the same object on every call. Setters called on this Builder afterwards
            // still change the instance already handed out.
            return mParam;
        }

    }
}
