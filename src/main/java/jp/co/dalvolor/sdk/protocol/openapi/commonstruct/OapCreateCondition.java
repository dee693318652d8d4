package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import java.io.Serializable;

/**
 * OpenAPI標準・拡張 ジョブ作成条件構造体
 */
public class OapCreateCondition implements Serializable {

    /**
     * Java serialization checks this ID when instances are read back.
     */
    private static final long serialVersionUID = 1L;

    // Auto
    private boolean auto = true;

    // OverWrite
    private boolean overWrite = false;

    /**
     * Private, so instances only come from Builder. The defaults are Auto true and OverWrite
     * false.
     */
    private OapCreateCondition() {

    }

    /**
     * ジョブ操作がAutoかを取得します。
     *
     * @return true:Auto<br/>
     *         false:Set
     */
    public boolean getAuto() {
        return auto;
    }

    /**
     * ジョブ操作が上書き保存するかを取得します。
     *
     * @return true:上書き保存<br/>
     *         false:新規作成
     */
    public boolean getOverWrite() {
        return overWrite;
    }

    /**
     * ジョブ作成パラメータを作成します。
     *
     * @return CreateCondition用XML要素
     */
    public String createConditon() {
        // The booleans render as "true"/"false" in the XML. With the defaults the output is
        // "<CreateCondition><Auto>true</Auto><OverWrite>false</OverWrite></CreateCondition>".
        return "<CreateCondition><Auto>" + auto + "</Auto><OverWrite>" + overWrite + "</OverWrite></CreateCondition>";
    }

    /**
     * One Builder wraps one instance. Setters write into it directly.
     */
    public static class Builder {
        OapCreateCondition mParam;

        /**
         * Builderのインスタンスを生成します。
         */
        public Builder() {
            mParam = new OapCreateCondition();
        }

        /**
         * ジョブ操作を設定します。
         *
         * @param auto true:Auto<br/>
         *         false:Set
         * @return {@link Builder}
         */
        public Builder setAuto(boolean auto) {
            mParam.auto = auto;
            return this;
        }

        /**
         * ジョブ操作が上書き保存するかを設定します。
         *
         * @param overWrite true:上書き保存<br/>
         *         false:新規作成
         * @return {@link Builder}
         */
        public Builder setOverWrite(boolean overWrite) {
            mParam.overWrite = overWrite;
            return this;
        }

        /**
         * {@link OapCreateCondition} インスタンスを生成します。
         *
         * @return ジョブ作成条件構造体
         */
        public OapCreateCondition create() {
            // No copy is made. Later setter calls on this Builder change the returned object too.
            return mParam;
        }

    }
}
