package jp.co.dalvolor.sdk.util;

/**
 * Manage error stacks and delete.
 */
public class ErrorStackManager {
    private static final String CLASS_NAME = "ErrorStackManager";

    /**
     * Max stored stacks.
     */
    private static final int MAX_STACK_NUM = 5;
    /**
     * Initial value to the stack data.
     */
    private static final int INVALID_VALUE = 500;

    /**
     * Stored error stacks.
     */
    public static int[] sErrorStack = { INVALID_VALUE, INVALID_VALUE, INVALID_VALUE, INVALID_VALUE, INVALID_VALUE };
    public static int sIndex = 0;

    /**
     * Append a new error stack.
     *
     * @param errorNum new append error number.
     */
    public static void appendError(int errorNum) {
        sIndex++;
        int index = sIndex % MAX_STACK_NUM;
        sErrorStack[index] = errorNum;
    }

    /**
     * Fetch the latest error stack.
     *
     * @return the latest error number.
     */
    public static int getLatestError() {
        int index = sIndex % MAX_STACK_NUM;
        int latestError = sErrorStack[index];
        AppLog.debug(CLASS_NAME, "### Latest Error Number = " + latestError + " ###");
        return latestError;
    }

    /**
     * Clear all stocked stacks. All data is initialized by the value of the invalid numbers.
     */
    public static void clearError() {
        for (int i = 0; i < sErrorStack.length; i++) {
            sErrorStack[i] = INVALID_VALUE;
        }
        sIndex = 0;
    }

}
