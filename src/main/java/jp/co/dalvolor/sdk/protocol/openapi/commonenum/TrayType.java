package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/**
 *
 * TrayType
 *
 */
public class TrayType {

    /**
     * トレイタイプ(FIXEDTRAY)
     */
    public static final int FIXEDTRAY = 0;

    /**
     * トレイタイプ(UNIVERSALTRAY)
     */
    public static final int UNIVERSALTRAY = 1;

    /**
     * トレイタイプ(MULTIPURPOSETRAY)
     */
    public static final int MULTIPURPOSETRAY = 2;

    /**
     * トレイタイプ(LCT)
     */
    public static final int LCT = 3;

    /**
     * トレイタイプ(A4LCT)
     */
    public static final int A4LCT = 4;

    /**
     * トレイタイプ(A3LCT)
     */
    public static final int A3LCT = 5;

    /**
     * トレイタイプ(LCC)
     */
    public static final int LCC = 6;

    /**
     * トレイタイプ(MULTIMANUAL)
     */
    public static final int MULTIMANUAL = 7;

    // ----- Definition of variable -----
    /**
     * Null value
     */
    public static final int INVALID = -1;

    /**
     * トレイタイプ(FIXEDTRAY)
     */
    public static final String TYPE_FIXED_TRAY = "FixedTray";

    /**
     * トレイタイプ(UNIVERSALTRAY)
     */
    public static final String TYPE_UNIVERSAL_TRAY ="UniversalTray";

    /**
     * トレイタイプ(MULTIPURPOSETRAY)
     */
    public static final String TYPE_MULTI_PURPOSE_TRAY = "MultiPurposeTray";

    /**
     * トレイタイプ(LCT)
     */
    public static final String TYPE_LCT = "Lct";

    /**
     * トレイタイプ(A4LCT)
     */
    public static final String TYPE_A4LCT = "A4Lct";

    /**
     * トレイタイプ(A3LCT)
     */
    public static final String TYPE_A3LCT = "A3Lct";

    /**
     * トレイタイプ(LCC)
     */
    public static final String TYPE_LCC = "Lcc";

    /**
     * トレイタイプ(MULTIMANUAL)
     */
    public static final String TYPE_MULTI_MANUAL = "MultiManual";

    /**
     * トレイタイプ一覧
     */
    public static final String[] TRAY_TYPE_TABLE = {
            TYPE_FIXED_TRAY,TYPE_UNIVERSAL_TRAY,TYPE_MULTI_PURPOSE_TRAY,TYPE_LCT,
            TYPE_A4LCT,TYPE_A3LCT,TYPE_LCC,TYPE_MULTI_MANUAL
            };


}
