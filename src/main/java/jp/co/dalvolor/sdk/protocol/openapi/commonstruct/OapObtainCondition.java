package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * OpenAPI標準・拡張 参照条件構造体
 */
public class OapObtainCondition implements Serializable {

    /**
     * Java serialization checks this ID when instances are read back.
     */
    private static final long serialVersionUID = 1L;

    // オフセット指定
    public static final int TYPE_OFFSET = 0;
    // BoxJobID指定
    public static final int TYPE_SPECIFIED = 1;
    // Index指定
    public static final int TYPE_INDEX = 2;
    // 未定義
    public static final int TYPE_UNDEF = 3;

    // Type
    private int mType = TYPE_UNDEF;
    // Start
    private int mStart = 0;
    // Length
    private int mLength = 0;
    // SpecifiedNo
    private int mSpecifiedNo = 0;

    /**
     * Private, so instances only come from Builder. The defaults are TYPE_UNDEF and zero for
     * Start, Length and SpecifiedNo.
     */
    private OapObtainCondition() {

    }

    /**
     * 参照条件種別を取得します。
     *
     * @return {@link OapObtainCondition#TYPE_OFFSET TYPE_OFFSET}：オフセット指定<br/>
     *         {@link OapObtainCondition#TYPE_SPECIFIED TYPE_SPECIFIED}：BoxJobID指定<br/>
     *         {@link OapObtainCondition#TYPE_INDEX TYPE_INDEX}：Index指定<br/>
     *         {@link OapObtainCondition#TYPE_UNDEF TYPE_UNDEF}：未定義
     */
    public int getType() {
        // Nothing here ties Start, Length or SpecifiedNo to the type. All three are stored and
        // returned whatever the type is.
        return mType;
    }

    /**
     * 開始位置を取得します。
     *
     * @return 開始位置
     */
    public int getStart() {
        return mStart;
    }

    /**
     * 取得数を取得します。
     *
     * @return 取得数
     */
    public int getLength() {
        return mLength;
    }

    /**
     * BoxJobIDを取得します。
     *
     * @return BoxJobID
     */
    public int getSpecifiedNo() {
        return mSpecifiedNo;
    }

    /**
     * One Builder wraps one instance. Every setter writes into it directly.
     */
    public static class Builder {
        OapObtainCondition mParam;

        /**
         * Builderのインスタンスを生成します。
         */
        public Builder() {
            mParam = new OapObtainCondition();
        }

        /**
         * 参照条件種別を設定します。
         *
         * @param type {@link OapObtainCondition#TYPE_OFFSET TYPE_OFFSET}：オフセット指定<br/>
         *         {@link OapObtainCondition#TYPE_SPECIFIED TYPE_SPECIFIED}：BoxJobID指定<br/>
         *         {@link OapObtainCondition#TYPE_INDEX TYPE_INDEX}：Index指定<br/>
         *         {@link OapObtainCondition#TYPE_UNDEF TYPE_UNDEF}：未定義
         * @return {@link Builder}
         */
        public Builder setType(int type) {
            // Any int is stored. Values outside 0..3 are not rejected.
            mParam.mType = type;
            return this;
        }

        /**
         * 開始位置を設定します。
         *
         * @param start 開始位置
         * @return {@link Builder}
         */
        public Builder setStart(int start) {
            mParam.mStart = start;
            return this;
        }

        /**
         * 取得数を設定します。
         *
         * @param length 取得数
         * @return {@link Builder}
         */
        public Builder setLength(int length) {
            // Stored without checks, so zero or negative lengths are kept as given.
            mParam.mLength = length;
            return this;
        }

        /**
         * 指定BoxJobIDを設定します。
         *
         * @param specifiedNo BoxJobID
         * @return {@link Builder}
         */
        public Builder setSpecifiedNo(int specifiedNo) {
            mParam.mSpecifiedNo = specifiedNo;
            return this;
        }

        /**
         * {@link OapObtainCondition} インスタンスを生成します。
         *
         * @return 参照条件構造体
         */
        public OapObtainCondition create() {
            // Returns the same instance on every call. Later setter calls change the object
            // already returned.
            return mParam;
        }
    }
}
