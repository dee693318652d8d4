package jp.co.dalvolor.sdk.common;

/**
 * The class of the device input specification for each tray. <br>
 */
public class DeviceInput {
    /**
     * These inner classes are not static, so each instance belongs to an enclosing DeviceInput;
     * outside code needs input.new Dimension().
     */
    public class Dimension {
        /** dimension : x */
        public float x;

        /** dimension : y */
        public float y;
    }

    /**
     * dimension is created along with the field, so it is non-null on a new instance.
     */
    public class PaperSize {
        /** paperSize : name (Custom Paper) */
        public String name;

        /** paperSize : sizeCode */
        public int sizeCode;

        /** paperSize : dimension */
        public Dimension dimension = new Dimension();

        /** paperSize : feedDirection */
        public int feedDirection;
    }

    public class CustomPaper {
        /** customPaper : name */
        public String name;

        /** customPaper : mediaType */
        public int mediaType;
    }

    /**
     * size and customPaper are created eagerly, so a new DeviceInput can be read down to
     * currentPaper.size.dimension without null checks.
     */
    public class CurrentPaper {
        /** currentPaper : paperSize */
        public PaperSize size = new PaperSize();

        /** currentPaper : mediaType */
        public int mediaType;

        /** currentPaper : customPaper */
        public CustomPaper customPaper = new CustomPaper();

        /** currentPaper : wide */
        public boolean wide;

        /** currentPaper : secondSide */
        public boolean secondSide;
    }

    /** Tray Id */
    public int trayId;

    /** name */
    public String name;

    /** trayType */
    public int trayType;

    /** currentPaper */
    public CurrentPaper currentPaper = new CurrentPaper();

    /** maxCapacity */
    public int maxCapacity;

    /** levelState */
    public int levelState;

}
