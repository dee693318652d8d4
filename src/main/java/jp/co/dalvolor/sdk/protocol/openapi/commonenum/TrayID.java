package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/**
 *
 * TrayID
 *
 */
public class TrayID {

    /**
     * トレイID(MANUAL)
     */
    public static final int MANUAL = 0;

    /**
     * トレイID(TRAY1)
     */
    public static final int TRAY1 = 1;

    /**
     * トレイID(TRAY2)
     */
    public static final int TRAY2 = 2;

    /**
     * トレイID(TRAY3)
     */
    public static final int TRAY3 = 3;

    /**
     * トレイID(TRAY4)
     */
    public static final int TRAY4 = 4;

    /**
     * トレイID(TRAY5)
     */
    public static final int TRAY5 = 5;

    /**
     * トレイID(PAPERINPUTTRAY1)
     */
    public static final int PAPERINPUTTRAY1 = 6;

    /**
     * トレイID(PAPERINPUTTRAY2)
     */
    public static final int PAPERINPUTTRAY2 = 7;

    /**
     * トレイID(UNIDENTIFIED)
     */
    public static final int UNIDENTIFIED = 8;


    // ----- Definition of variable -----
    /**
     * Null value :　INT型 -1
     */
    public static final int INVALID = -1;

    /**
     * トレイID(MANUAL)
     */
    public static final String TRAY_ID_MANUAL = "Manual";

    /**
     * トレイID(TRAY1)
     */
    public static final String TRAY_ID_TRAY1 = "Tray1";

    /**
     * トレイID(TRAY2)
     */
    public static final String TRAY_ID_TRAY2 = "Tray2";

    /**
     * トレイID(TRAY3)
     */
    public static final String TRAY_ID_TRAY3 = "Tray3";

    /**
     * トレイID(TRAY4)
     */
    public static final String TRAY_ID_TRAY4 = "Tray4";

    /**
     * トレイID(TRAY5)
     */
    public static final String TRAY_ID_TRAY5 = "Tray5";

    /**
     * トレイID(PAPERINPUTTRAY1)
     */
    public static final String TRAY_ID_PAPER_INPUT_TRAY1 = "PaperInputTray1";

    /**
     * トレイID(PAPERINPUTTRAY2)
     */
    public static final String TRAY_ID_PAPER_INPUT_TRAY2 = "PaperInputTray2";

    /**
     * トレイID(UNIDENTIFIED)
     */
    public static final String TRAY_ID_UNIDENTIFIED = "Unidentified";


    /**
     * トレイID一覧
     */
    public static final String[] TRAYID_TABLE = {
            TRAY_ID_MANUAL,TRAY_ID_TRAY1,TRAY_ID_TRAY2,TRAY_ID_TRAY3,
            TRAY_ID_TRAY4,TRAY_ID_TRAY5,TRAY_ID_PAPER_INPUT_TRAY1,TRAY_ID_PAPER_INPUT_TRAY2,TRAY_ID_UNIDENTIFIED
            };

}
