package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * OpenAPI標準・拡張 ロックジョブID構造体
 */
public class OapLockJobInfo implements Serializable {

    /**
     * Java serialization checks this ID when instances are read back.
     */
    private static final long serialVersionUID = 1L;

    // LockJobID
    private String mLockJobID = "";
    // LockPassword
    private String mLockPassword = "";

    /**
     * Private, so instances only come from Builder. Both fields start as "".
     */
    private OapLockJobInfo() {

    }

    /**
     * ロックジョブIDを取得します。
     *
     * @return ロックジョブID
     */
    public String getLockJobID() {
        return mLockJobID;
    }

    /**
     * ロックパスワードを取得します。
     *
     * @return ロックパスワード
     */
    public String getLockPassword() {
        return mLockPassword;
    }

    /**
     * One Builder wraps one instance. Setters write into it directly.
     */
    public static class Builder {
        OapLockJobInfo mParam;

        /**
         * Builderのインスタンスを生成します。
         */
        public Builder() {
            mParam = new OapLockJobInfo();
        }

        /**
         * ロックジョブIDを設定します。
         *
         * @param lockJobID ロックジョブID
         * @return {@link Builder}
         */
        public Builder setLockJobID(String lockJobID) {
            mParam.mLockJobID = lockJobID;
            return this;
        }

        /**
         * ロックパスワードを設定します。
         *
         * @param lockPassword ロックパスワード
         * @return {@link Builder}
         */
        public Builder setLockPassword(String lockPassword) {
            // Stored as given. null replaces the "" default.
            mParam.mLockPassword = lockPassword;
            return this;
        }

        /**
         * {@link OapLockJobInfo} インスタンスを生成します。
         *
         * @return ロックジョブID構造体
         */
        public OapLockJobInfo create() {
            // No copy is made. Setter calls after create() change the returned object.
            return mParam;
        }
    }
}
