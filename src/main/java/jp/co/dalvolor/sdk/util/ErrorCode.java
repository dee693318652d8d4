package jp.co.dalvolor.sdk.util;

/**
 * Error codes
 */
public class ErrorCode {
    // =======================================================================================
    // Success
    // =======================================================================================

    public static final int REQ_SUCCESS = 0;
    // =======================================================================================

    // =======================================================================================
    // Parameter Error
    // =======================================================================================

    /**
     * Parameters are not suitable.
     */
    public static final int REQ_PARAM_ERROR = -1;
    // =======================================================================================

    // =======================================================================================
    // File Error
    // =======================================================================================

    /**
     * the file specified does not exist.
     */
    public static final int REQ_FILE_NOT_FOUND = -2;
    // =======================================================================================

    // =======================================================================================
    // MFP Connection Error
    // =======================================================================================

    /**
     * Cannot connect to the MFP.
     */
    public static final int REQ_MFP_CONNECT_ERROR = -3;
    /**
     * Cannot send to the MFP.
     */
    public static final int REQ_MFP_SEND_ERROR = -4;
    /**
     * Indicates that the MFP is BUSY.
     */
    public static final int REQ_MFP_BUSY = -5;
    // =======================================================================================

    // =======================================================================================
    // Error Category
    // =======================================================================================

    /**
     * Other request errors.
     */
    public static final int REQ_ERROR = -6;
    /**
     * Cancelled by the user.
     */
    public static final int REQ_CANCEL = 2;
    // =======================================================================================

    public static final int REQ_ACCEPT = 0;
    /**
     * Indicates that the request is not supported.
     */
    public static final int REQ_NOT_SUPPORTED = -9;

    /** REQ_FORBIDDEN_FUNCTION_ERROR */
    public static final int REQ_FORBIDDEN_FUNCTION_ERROR = -1000;
    /** REQ_ADF_OPENED_ERROR */
    public static final int REQ_ADF_OPENED_ERROR = -1001;
    /** REQ_PAPER_JAM_ERROR */
    public static final int REQ_PAPER_JAM_ERROR = -1002;
    /** REQ_POWER_SAVING_MODE_ERROR */
    public static final int REQ_POWER_SAVING_MODE_ERROR = -1003;
    /** REQ_TCP_SOCKET_FORBIDDEN_ERROR */
    public static final int REQ_TCP_SOCKET_FORBIDDEN_ERROR = -1004;
    /** REQ_USER_LOGIN_ERROR */
    public static final int REQ_USER_LOGIN_ERROR = -1005;
    /** REQ_ACCOUNT_LOGIN_ERROR */
    public static final int REQ_ACCOUNT_LOGIN_ERROR = -1006;
    /** REQ_UNSUPPORTED_DEVICE_ERROR */
    public static final int REQ_UNSUPPORTED_DEVICE_ERROR = -1007;
    /** REQ_UNKNOWN_ERROR */
    public static final int REQ_UNKNOWN_ERROR = -1008;
    /** REQ_PAPER_IN_ADF_ERROR */
    public static final int REQ_PAPER_IN_ADF_ERROR = -1009;
    /** REQ_PAPER_NON_IN_ADF_ERROR */
    public static final int REQ_PAPER_NON_IN_ADF_ERROR = -1010;
    
}
