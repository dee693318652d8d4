package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import jp.co.dalvolor.sdk.util.AppLog;

/**
 *
 * IndexRange
 *
 */
public class IndexRange {

    // ----- Definition of variable -----

    // クラス名
    private static final String CLASS_NAME = IndexRange.class.getSimpleName();

    /**
     * 開始位置
     */
    public int mStart;

    /**
     * 終了位置
     */
    public int mEnd;


    /**
     * IndexRangeクラスを生成し、デフォルト値で各メンバ変数を初期化する。
     */
    public IndexRange() {
        // Delegating first makes the two-argument constructor log its start/end pair before this
        // one. The default range is 0 to 0.
        this(0, 0);
        // ログ出力
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

    /**
     * IndexRangeクラスを生成し、開始番号と終了番号を指定して初期化する。
     * @param start 開始位置
     * @param end 終了位置
     */
    public IndexRange(final int start, final int end) {
        // ログ出力
        AppLog.start(CLASS_NAME);

        // Start and end are stored as given. An end below start, or a negative value, is not
        // rejected.
        mStart = start;
        mEnd   = end;

        // ログ出力
        AppLog.end(CLASS_NAME);
    }

}
