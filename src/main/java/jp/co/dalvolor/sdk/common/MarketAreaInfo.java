package jp.co.dalvolor.sdk.common;

/**
 * <p>A class about Market Area information. </p>
 *
 *
 */
public class MarketAreaInfo {
    /**
     * Coding system
     *
     * <p>Option flag of Charge coding system (Greek)</p>
     */
    public boolean greekEnable = false;
    /**
     * Coding system (Hebrew)
     *
     * <p>Option flag of Coding system (Hebrew)</p>
     */
    public boolean hebrewEnable = false;
    /**
     * Type of area
     *
     * <p>Area of distinctive regions in USA </p>
     */
    public int marketArea = -1;
    /**
     * Type of area
     *
     * <p>Area of regional differences in device shipped amount </p>
     */
    public int marketArea2 = -1;
    /**
     * Sending area
     *
     * <p>Sending area</p>
     */
    public int faxMarketArea = 36;
    /**
     * Fax line setting
     *
     * <p>Fax line setting</p>
     */
    public int fls = -1;
    /**
     * Type (8k)
     *
     * <p>Type (8k)</p>
     */
    public int type8k = -1;
    /**
     * Type (16k)
     *
     * <p>Type (16k)</p>
     */
    public int type16k = -1;

}
