package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/**
 *
 * TemporaryRescue
 *
 */
public class TemporaryRescue {

    /**
     * 仮救出(ON)
     */
    public static final int ON = 0;

    /**
     * 仮救出(OFF)
     */
    public static final int OFF = 1;

    /**
     * 仮救出(UNIDENTIFIED)
     */
    public static final int UNIDENTIFIED = 2;

    // ----- Definition of variable -----
    /**
     * Null value
     */
    public static final int INVALID = -1;

    /**
     * 仮救出ステータス(ON)
     */
    public static final String STATUS_ON = "On";

    /**
     * 仮救出ステータス(OFF)
     */
    public static final String STATUS_OFF = "Off";

    /**
     * 仮救出ステータス(UNIDENTIFIED)
     */
    public static final String STATUS_UNIDENTIFIED = "Unidentified";


    /**
     * 仮救出一覧
     */
    public static final String[] TEMPORARY_RESCUE_TABLE = {STATUS_ON,STATUS_OFF,STATUS_UNIDENTIFIED};

}
