/*
 * Holds the print and scan status codes from one device-status inquiry, and sorts numeric status
 * codes into print-side and scan-side errors. A static table, filled once when the class loads,
 * maps each listed code to category 0 (print) or 1 (scan). isErrorStatus looks a code up in that
 * table and compares its category with the caller's flag. The print and scan fields start at -1
 * and are written by the reply parser in InquireDeviceStatusResult.
 */
package jp.co.dalvolor.sdk.protocol.tcpsocketif.inquiredevicestatus;

import java.util.HashMap;

public class DeviceStatus {

    /**
     * Parts missing
     */
    public static final int PARTS_MISSING = 140004;

    /**
     * Paper JAM
     */
    public static final int PAPER_JAM = 140005;

    /**
     * Staple JAM
     */
    public static final int STAPLE_JAM = 140006;

    /**
     * Paper remaining on the output tray
     */
    public static final int PAPER_REMAINING_ON_OUTPUT_TRAY = 140007;

    /**
     * Toner empty
     */
    public static final int TONER_EMPTY = 140008;

    /**
     * Waste toner full
     */
    public static final int WASTE_TONER_FULL = 140009;

    /**
     * Punch dust box full
     */
    public static final int PUNCH_DUST_FULL = 140010;

    /**
     * Waste Paper full
     */
    public static final int WASTE_PAPER_FULL = 140011;

    /**
     * Staple Empty
     */
    public static final int STAPLE_EMPTY = 140012;

    /**
     * Life Limit
     */
    public static final int LIFE_LIMIT = 140013;

    /**
     * Off line
     */
    public static final int OFF_LINE = 140014;

    /**
     * Check Power and Cable
     */
    public static final int CHECK_POWER_AND_CABLE = 140015;

    /**
     * VEMPTY Not detecting the paper from the paper tray
     */
    public static final int PAPER_EMPTY = 140016;

    /**
     * Size & Media Error
     */
    public static final int SIZE_MEDIA_ERROR = 140017;

    /**
     * Unit not installed
     */
    public static final int VENDOR_UNIT_NOTINSTALLED = 140018;

    /**
     * VALIMITO
     */
    public static final int COUNTER_LIMIT_OVER = 140019;

    /**
     * Print Operation Error
     */
    public static final int PRINT_OPERATION_ERROR = 140020;

    /**
     * Print Device Error
     */
    public static final int PRINT_DEVICE_ERROR = 140021;

    /**
     * ADF Cover Open
     */
    public static final int ADF_COVER_OPEN_ERROR = 240043;

    /**
     * Paper Jam
     */
    public static final int PAPER_JAM_ON_ADF = 240044;

    /**
     * Scan Operation Error
     */
    public static final int SCAN_OPERATION_ERROR = 240030;

    /**
     * Scan device error
     */
    public static final int SCAN_DEVICE_ERROR = 240031;

    /**
     * Cover Open
     */
    public static final int COVER_OPEN_ERROR = 140002;

    /**
     * Service Call Alert
     */
    public static final int SERVICE_CALL_ALERT = 150001;

    /**
     * Set Up error
     */
    public static final int SET_UP_ERROR = 140003;

    /**
     * Category tag stored as the map value for print-side codes; isErrorStatus matches it when
     * isPrint is true.
     */
    private static int PRINT = 0;

    /**
     * Category tag for scan-side codes, matched when isPrint is false.
     */
    private static int SCAN = 1;

    /**
     * Maps each status code to PRINT or SCAN and is shared by all instances; the shown methods
     * only read it after the static block fills it, so a code absent here is never reported as an
     * error.
     */
    private static HashMap<Integer, Integer> sErrorMap = new HashMap<Integer, Integer>();

    /**
     * Named values for the isPrint argument of isErrorStatus: PRINT_STATUS (true) tests against
     * print codes, SCAN_STATUS (false) against scan codes.
     */
    public static final boolean PRINT_STATUS = true;
    public static final boolean SCAN_STATUS = false;

    /**
     * Print-side status code from the device reply; it stays -1 until the parser writes it.
     */
    public int print=-1;

    /**
     * Scan-side status code; the parser copies the print value here when the reply carries only
     * one code.
     */
    public int scan=-1;
    
    static {
        // Codes 140002 to 140021 and 150001 are registered as print errors; a new status constant
        // must also be added here, or isErrorStatus returns false for it.
        sErrorMap.put(new Integer(SERVICE_CALL_ALERT), new Integer(PRINT));
        sErrorMap.put(new Integer(COVER_OPEN_ERROR), new Integer(PRINT));
        sErrorMap.put(new Integer(SET_UP_ERROR), new Integer(PRINT));
        sErrorMap.put(new Integer(PARTS_MISSING), new Integer(PRINT));
        sErrorMap.put(new Integer(PAPER_JAM), new Integer(PRINT));
        sErrorMap.put(new Integer(STAPLE_JAM), new Integer(PRINT));
        sErrorMap.put(new Integer(PAPER_REMAINING_ON_OUTPUT_TRAY), new Integer(
                PRINT));
        sErrorMap.put(new Integer(TONER_EMPTY), new Integer(PRINT));
        sErrorMap.put(new Integer(WASTE_TONER_FULL), new Integer(PRINT));
        sErrorMap.put(new Integer(PUNCH_DUST_FULL), new Integer(PRINT));
        sErrorMap.put(new Integer(WASTE_PAPER_FULL), new Integer(PRINT));
        sErrorMap.put(new Integer(STAPLE_EMPTY), new Integer(PRINT));
        sErrorMap.put(new Integer(LIFE_LIMIT), new Integer(PRINT));
        sErrorMap.put(new Integer(OFF_LINE), new Integer(PRINT));
        sErrorMap.put(new Integer(CHECK_POWER_AND_CABLE), new Integer(PRINT));
        sErrorMap.put(new Integer(PAPER_EMPTY), new Integer(PRINT));
        sErrorMap.put(new Integer(SIZE_MEDIA_ERROR), new Integer(PRINT));
        sErrorMap.put(new Integer(VENDOR_UNIT_NOTINSTALLED), new Integer(PRINT));
        sErrorMap.put(new Integer(COUNTER_LIMIT_OVER), new Integer(PRINT));
        sErrorMap.put(new Integer(PRINT_OPERATION_ERROR), new Integer(PRINT));
        sErrorMap.put(new Integer(PRINT_DEVICE_ERROR), new Integer(PRINT));

        // The four ADF and scan codes (240030, 240031, 240043, 240044) form the scan category.
        sErrorMap.put(new Integer(ADF_COVER_OPEN_ERROR), new Integer(SCAN));
        sErrorMap.put(new Integer(PAPER_JAM_ON_ADF), new Integer(SCAN));
        sErrorMap.put(new Integer(SCAN_OPERATION_ERROR), new Integer(SCAN));
        sErrorMap.put(new Integer(SCAN_DEVICE_ERROR), new Integer(SCAN));
    }

    
    
    /**
     * Returns true only when status is a registered code whose category matches the requested
     * side. Example: PAPER_JAM (140005) with isPrint true finds PRINT and yields true; the same
     * code with isPrint false yields false; an unregistered code such as 0 yields false either
     * way.
     */
    public boolean isErrorStatus(int status, boolean isPrint) {

        boolean ret = false;
        Integer key = new Integer(status);

        if (!sErrorMap.containsKey(key)) {
            ret = false;
        } else {
            // The key is known to be present and every stored value is non-null, so this unboxing
            // cannot meet a null.
            int func = sErrorMap.get(key).intValue();
            if (isPrint == true && func == PRINT) {
                ret = true;

            } else if (isPrint == false && func == SCAN) {
                ret = true;
            }
        }
        return ret;
    }    
}
