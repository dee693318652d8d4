/*
 * Carries the detail part of one job as public fields: a driver job ID, a session ID, a lock flag
 * and two mode strings, plus string constants giving the values for the send mode and the sub-send
 * mode. The constructor assigns nothing, so the strings start null and mLockJob starts false.
 */
package jp.co.dalvolor.sdk.protocol.openapi.jobinfo;

import jp.co.dalvolor.sdk.util.AppLog;

public class JobDetail {
    /**
     * String.equals is case-sensitive, so an incoming "fax" would not equal SEND_MODE_FAX; values
     * must match these spellings exactly.
     */
    public static final String SEND_MODE_FAX = "Fax";
    public static final String SEND_MODE_IFAX = "Ifax";
    public static final String SEND_MODE_IP_ADDRESS_FAX = "IPAddressFax";
    public static final String SEND_MODE_SIP_FAX = "SipFax";
    public static final String SEND_MODE_EMAIL = "Email";
    public static final String SEND_MODE_ABBR = "Abbr";
    public static final String SEND_MODE_GROUP_ABBR = "GroupAbbr";
    public static final String SEND_MODE_BOX = "Box";
    public static final String SEND_MODE_FTP = "Ftp";
    public static final String SEND_MODE_WEBDAV = "WebDav";
    public static final String SEND_MODE_SMB = "Smb";
    public static final String SEND_MODE_SCAN_SERVER = "ScanServer";
    /**
     * UniversalSend exists only in this send-mode group; the sub-send-mode group below has no
     * constant with that value.
     */
    public static final String SEND_MODE_UNIVERSAL_SEND = "UniversalSend";
    public static final String SEND_MODE_UNIDENTIFIED = "Unidentified";
    public static final String SEND_MODE_NONE = "None";

    /**
     * Every sub-send-mode value repeats a send-mode value even where the constant names differ,
     * e.g. SUB_SEND_MODE_IPADDRESS_FAX and SEND_MODE_IP_ADDRESS_FAX both hold "IPAddressFax".
     */
    public static final String SUB_SEND_MODE_FAX = "Fax";
    public static final String SUB_SEND_MODE_IFAX = "Ifax";
    public static final String SUB_SEND_MODE_IPADDRESS_FAX = "IPAddressFax";
    public static final String SUB_SEND_MODE_SIP_FAX = "SipFax";
    public static final String SUB_SEND_MODE_EMAIL = "Email";
    public static final String SUB_SEND_MODE_ABBR = "Abbr";
    public static final String SUB_SEND_MODE_GROUP_ABBR = "GroupAbbr";
    public static final String SUB_SEND_MODE_BOX = "Box";
    public static final String SUB_SEND_MODE_FTP = "Ftp";
    public static final String SUB_SEND_MODE_WEBDAV = "WebDav";
    public static final String SUB_SEND_MODE_SMB = "Smb";
    public static final String SUB_SEND_MODE_SCAN_SERVER = "ScanServer";
    public static final String SUB_SEND_MODE_UNIDENTIFIED = "Unidentified";
    public static final String SUB_SEND_MODE_NONE = "None";

    private static final String CLASS_NAME = JobDetail.class.getSimpleName();

    public String mDriverJobID;
    public String mSessionId;
    public boolean mLockJob;
    public String mSendMode;
    public String mSubSendMode;


    public JobDetail() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }
}
