/*
 * Holds a device's finisher and option capabilities as public boolean flags, plus nested holders
 * for the duplex unit, the HDD and the ADF. A new instance has a null name, every boolean set to
 * false, and fresh OptionDuplex, OptionHdd and OptionAdf objects in the not-installed state.
 * DeviceInfo keeps one instance in its option field. The fields are plain public data with no
 * checks, so any caller may overwrite them.
 */
package jp.co.dalvolor.sdk.common;

/**
 * The class that maintains the device option status information information of
 * the chief finisher.<br>
 */
public class DeviceStatusOption {

    /**
     * Installed state and capacity of the HDD option, starting uninstalled with capacity 0.
     */
    public static class OptionHdd {
        /** Installed */
        public boolean installed;

        /** capacity */
        public int capacity;

        /** OptionHdd class */
        public OptionHdd() {
            installed = false;
            capacity = 0;
        }
    }

    /**
     * Duplex unit option: an installed flag plus a DuplexType index.
     */
    public static class OptionDuplex {
        /** Installed */
        public boolean installed;

        /** Duplex type */
        public int duplexType;

        /** OptionDuplex class */
        public OptionDuplex() {
            installed = false;
            // The value -1 equals DuplexType.INVALID; the values 0 to 2 match the indices of
            // DuplexType.DUPLEXTYPE_TABLE (Cycle, Stack, Manual).
            duplexType = -1;
        }
    }

    /**
     * ADF option holder with an installed flag and a type code.
     */
    public static class OptionAdf {
        /** Installed */
        public boolean installed;

        /** type */
        public int type;

        /** OptionAdf class */
        public OptionAdf() {
            installed = false;
            // The value 0 equals AdfOptionType.SINGLE rather than INVALID, so read installed
            // before trusting type.
            type = 0;
        }
    }

    /** name */
    public String name = null;

    /** Shift */
    public boolean shift = false;

    /** Mailbin */
    public boolean mailbin = false;

    /** Cornerstaple */
    public boolean cornerstaple = false;

    /** Sidestaple */
    public boolean sidestaple = false;

    /** Centerstaple */
    public boolean centerstaple = false;

    /** Punch2Point */
    public boolean punch2point = false;

    /** Punch3Point */
    public boolean punch3point = false;

    /** Punch4Point */
    public boolean punch4point = false;

    /** Centerfold */
    public boolean centerfold = false;

    /** Multicenterfold */
    public boolean multicenterfold = false;

    /** Zfold */
    public boolean zfold = false;

    /** Zigzagfold */
    public boolean zigzagfold = false;

    /** Letterfold */
    public boolean letterfold = false;

    /** Multiletterfold */
    public boolean multiletterfold = false;

    /** Doubleparallelfold */
    public boolean doubleparallelfold = false;

    /** Magazinefolding */
    public boolean magazinefolding = false;

    /** Gatefold */
    public boolean gatefold = false;

    /** Saddlestich */
    public boolean saddlestich = false;

    /** Perfectbinfing */
    public boolean perfectbinding = false;

    /** Covertinsert */
    public boolean coverinsert = false;

    /** Trimming */
    public boolean trimming = false;

    /** Fold */
    public FoldNumber foldNumber = new FoldNumber();

    /** Duplex */
    public OptionDuplex duplex = new OptionDuplex();

    /** HDD */
    public OptionHdd hdd = new OptionHdd();

    /** ADF */
    public OptionAdf adf = new OptionAdf();

    /** constructor */
    public DeviceStatusOption() {
        // Field initializers have already set these same defaults before this body runs;
        // foldNumber, duplex, hdd and adf keep their initializer instances.
        name = null;
        shift = false;
        mailbin = false;
        cornerstaple = false;
        sidestaple = false;
        centerstaple = false;
        punch2point = false;
        punch3point = false;
        punch4point = false;
        centerfold = false;
        multicenterfold = false;
        zfold = false;

        zigzagfold = false;
        letterfold = false;
        multiletterfold = false;
        doubleparallelfold = false;
        magazinefolding = false;
        gatefold = false;
        saddlestich = false;
        perfectbinding = false;
        coverinsert = false;
        trimming = false;
    }
}
