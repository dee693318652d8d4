package jp.co.dalvolor.sdk.common;

/**
 * Return values of the operation state with the MFP device <br>
 *
 */
public class DeviceResult {

    /**
     * Error reason (success) <br>
     */
    public static final int ER_NONE = 0;

    /**
     * Error reason (file cannot be found) <br>
     */
    public static final int ER_FILE_NOT_FOUND = -1;

    /**
     * Error reason (device could not be connected) <br>
     */
    public static final int ER_CONNECT = -2;

    /**
     * Error reason (unknown message received) <br>
     */
    public static final int ER_RCV_UNKNOWN_MESSAGE = -3;

    /**
     * Error reason (parameter error) <br>
     */
    public static final int ER_PARAM = -4;

    /** result (decided base value) */
    public int result = FAIL;

    /** Normal end. */
    public static final int SUCCESS = 0;

    /** Error end. */
    public static final int FAIL = -1;

    /** reason */
    public int reason = FAIL;

    /**
     * obj(arbitrary) <br>
     * Can return private object.
     */
    public Object obj = null;

    /**
     * Constructor.
     */
    private DeviceResult() {
        // The constructor is private, so instances come only from Builder. result and reason both
        // start as FAIL (-1).
        result = FAIL;
        obj = null;
    }

    /**
     * Builder for DeviceResult
     *
     */
    public static class Builder {
        /** local object */
        private DeviceResult mObj;

        /**
         * Constructor.
         */
        public Builder() {
            // Each Builder wraps one instance. create returns that same object, so setter calls
            // made later on the builder still change a result that was already handed out.
            mObj = new DeviceResult();
        }

        /**
         * Set the result
         *
         * @param result
         *            SUCCESS(0) or FAIL(-1)
         * @return Builder
         */
        public Builder setResult(int result) {
            mObj.result = result;
            return this;
        }

        /**
         * Set the object
         *
         * @param object
         *            one object calculated inside
         * @return Builder
         */
        public Builder setObject(Object object) {
            mObj.obj = object;
            return this;
        }

        /**
         * Set the reason.
         * @param reason reason.
         * @return Builder
         */
        public Builder setReason(int reason) {
            // reason uses codes that overlap with result: ER_NONE equals SUCCESS (0) and
            // ER_FILE_NOT_FOUND equals FAIL (-1). An unset reason therefore has the same value as
            // ER_FILE_NOT_FOUND.
            mObj.reason = reason;
            return this;
        }

        /**
         * Get created object.
         * @return created object.
         */
        public DeviceResult create() {
            return mObj;
        }
    }

}
