/*
 * Carries operator details as public mutable fields: a user type string drawn from the six
 * constants, a name and password, a separate track name and password, a server index with an
 * enable flag, and an authentication key.
 */
package jp.co.dalvolor.sdk.protocol.openapi.commonstruct;

import jp.co.dalvolor.sdk.util.AppLog;

public class OperatorInfo{

    public static final String USER_TYPE_DRIVER_USER = "DriverUser";
    public static final String USER_TYPE_BOX_ADMIN = "BoxAdmin";
    public static final String USER_TYPE_ADMIN = "Admin";
    public static final String USER_TYPE_USER = "User";
    public static final String USER_TYPE_PUBLIC = "Public";
    public static final String USER_TYPE_TRACK = "Track";

    private static final String CLASS_NAME = OperatorInfo.class.getSimpleName();
    public String mUserType;
    public String mUserName;
    public String mPassword;
    public String mTrackName;
    public String mTrackPassword;
    public boolean mServerIndexEnable;
    public int mServerIndex;
    public String mAuthKey;

    /**
     * Stores each argument as given, with no null check and no check against the user type
     * constants.
     */
    public OperatorInfo(
            String userType,
            String userName,
            String password,
            String trackName,
            String trackPassword,
            boolean serverIndexEnable,
            int serverIndex,
            String authKey) {
        super();
        AppLog.start(CLASS_NAME);
        mUserType = userType;
        mUserName = userName;
        mPassword = password;
        mTrackName = trackName;
        mTrackPassword = trackPassword;
        mServerIndexEnable = serverIndexEnable;
        mServerIndex = serverIndex;
        mAuthKey = authKey;
        AppLog.end(CLASS_NAME);
    }

    public OperatorInfo() {
        // Defaults are empty strings, a false flag and server index -1. The empty mUserType
        // matches none of the USER_TYPE constants.
        this("", "", "", "", "", false, -1, "");
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }

}
