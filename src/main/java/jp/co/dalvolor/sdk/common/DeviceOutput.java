package jp.co.dalvolor.sdk.common;

import java.util.ArrayList;

/**
 * The class of main output information for each device.<br>
 */

public class DeviceOutput {
    /**
     * Unlike those in DeviceInput, these nested classes are static, so they can be created without
     * a DeviceOutput. Every flag starts false, and fold starts as a new FoldNumber instead of
     * null.
     */
    public static class SupportFunction {
        /** supportFunction : Shift */
        public boolean shift = false;

        /** supportFunction : Cornerstaple */
        public boolean cornerstaple = false;

        /** supportFunction : Sidestaple */
        public boolean sidestaple = false;

        /** supportFunction : Centerstaple */
        public boolean centerstaple = false;

        /** supportFunction : Punch2Point */
        public boolean punch2point = false;

        /** supportFunction : Punch3Point */
        public boolean punch3point = false;

        /** supportFunction : Punch4Point */
        public boolean punch4point = false;

        /** supportFunction : Centerfold */
        public boolean centerfold = false;

        /** supportFunction : Zfold */
        public boolean zfold = false;

        /** supportFunction : Letterfold */
        public boolean letterfold = false;

        /** supportFunction : Doubleparallelfold */
        public boolean doubleparallelfold = false;

        /** supportFunction : Saddlestich */
        public boolean saddlestich = false;

        /** supportFunction : Covertinsert */
        public boolean coverinsert = false;

        /** supportFunction : Fold */
        public FoldNumber fold = new FoldNumber();
    }

    /**
     * Starts with a null name and attached false.
     */
    public static class Option {
        /** option : name */
        public String name = null;

        /** option : Attached */
        public boolean attached = false;
    }

    /** Information on Finisher */
    public static class Finisher {
        /** finisher : name */
        public String name = null;

        /** finisher : description */
        public String description = null;

        /** finisher : supportFunction */
        public SupportFunction supported = new SupportFunction();

        /** finisher : availablePunchPoint */
        public int availablePunchPoint = AvailablePunchPoint.INVALID;

        /** finisher : optionList */
        public ArrayList<Option> optionList = new ArrayList<Option>();

    }

    /** Information on the output tray */
    public static class OutputTray {
        /** outputTray : trayId */
        public int trayId = -1;

        /** outputTray : name */
        public String name = null;

        /** outputTray : maxCapacity */
        public int maxCapacity = 0;

        /** outputTray : Type */
        public int type = -1;

        /** outputTray : Status */
        public int status = -1;
    };

    /** outputTray - For one group */
    public ArrayList<OutputTray> tray = new ArrayList<OutputTray>();

    /** finisher - For one group */
    public ArrayList<Finisher> finisher = new ArrayList<Finisher>();
}
