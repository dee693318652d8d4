/*
 * Holds a user name, password and user ID, filled by one of four constructors or by the setters.
 * The Context constructor takes all three values from a UserManagerHelper. Getters and setters
 * wrap their work in AppLog start/end calls and log the name and ID as they are. The password is
 * only ever logged as null or ****.
 */
package jp.co.dalvolor.sdk.util;

import android.content.Context;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final String CLASS_NAME = UserInfo.class.getSimpleName();
    private String mUserName = null;
    private String mUserPassword = null;
    private String mUserId = null;

    /**
     * コンストラクタ
     */
    public UserInfo() {
        AppLog.start(CLASS_NAME);
        AppLog.end(CLASS_NAME);
    }
    
    /**
     * コンストラクタ
     */
    public UserInfo(Context context) {
    	// The helper is set up with CreateUserManage before its three getters are read. The
    	// context argument itself is not used.
    	UserManagerHelper umh = new UserManagerHelper();
        umh.CreateUserManage();
        mUserName = umh.getUserName();
        mUserPassword = umh.getUserPassword();
        mUserId = umh.getUserId();
        
        AppLog.info(CLASS_NAME, "### mUserName is " + mUserName);
        AppLog.info(CLASS_NAME, "### mUserId is " + mUserId);
    }

    /**
     * Only the ID is set here; name and password stay null.
     */
    public UserInfo(String aUserId) {
        AppLog.start(CLASS_NAME);
        mUserId = aUserId;
        AppLog.end(CLASS_NAME);
    }

    /**
     * Only name and password are set here; the ID stays null.
     */
    public UserInfo(String aUserName, String aUserPassword) {
        AppLog.start(CLASS_NAME);
        mUserName = aUserName;
        mUserPassword = aUserPassword;
        AppLog.end(CLASS_NAME);
    }

    public String getUserName() {
        AppLog.start(CLASS_NAME);
        AppLog.info(CLASS_NAME, "mUserName is " + mUserName);
        AppLog.end(CLASS_NAME);
        return mUserName;
    }

    public String getUserPassword() {
        AppLog.start(CLASS_NAME);
        AppLog.info(CLASS_NAME, "mUserPassword is " + (mUserPassword == null ? "null" : "****"));
        AppLog.end(CLASS_NAME);
        return mUserPassword;
    }

    public String getUserId() {
        AppLog.start(CLASS_NAME);
        AppLog.info(CLASS_NAME, "mUserId is " + mUserId);
        AppLog.end(CLASS_NAME);
        return mUserId;
    }

    public void setUserName(String aUserName) {
        AppLog.start(CLASS_NAME);
        mUserName = aUserName;
        AppLog.info(CLASS_NAME, "mUserName is " + mUserName);
        AppLog.end(CLASS_NAME);
    }

    public void setUserPassword(String aUserPassword) {
        AppLog.start(CLASS_NAME);
        mUserPassword = aUserPassword;
        AppLog.info(CLASS_NAME, "mUserPassword is " + (mUserPassword == null ? "null" : "****"));
        AppLog.end(CLASS_NAME);
    }

    public void setUserId(String aUserId) {
        AppLog.start(CLASS_NAME);
        mUserId = aUserId;
        AppLog.info(CLASS_NAME, "mUserId is " + mUserId);
        AppLog.end(CLASS_NAME);
    }

}
