/*
 * Holds network connection and printer-setting values and carries them between Android components
 * as a Parcelable. It stores wired and wireless addresses, an SSID and password with an integer
 * authentication code, group credentials, and four flag-and-value print settings. Each constructor
 * fills only some fields, and every other field keeps its field default. writeToParcel and the
 * Parcel constructor use one fixed field order, and CREATOR rebuilds instances through that
 * constructor. After construction only the version can change, through its setter.
 */
package jp.dalvolor.bt.kmLib.nfc;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class NfcTagAnalyzeData implements Parcelable {
    
    /**
     * Authentication codes kept as plain ints in mAuthAlgorithm; their values do not follow
     * declaration order, and nothing checks an incoming code against this set.
     */
    public static final int AUTH_ALGORITHM_ERROR = -1;
	public static final int AUTH_ALGORITHM_NON = 0;
	public static final int AUTH_ALGORITHM_WEP = 1;
	public static final int AUTH_ALGORITHM_WPA_PSK_AES = 3;
	public static final int AUTH_ALGORITHM_WPA_PSK_TKIP = 2;
	public static final int AUTH_ALGORITHM_WPA2_PSK_AES = 5;
	public static final int AUTH_ALGORITHM_WPA2_PSK_TKIP = 4;
	public static final int AUTH_ALGORITHM_802_1X = 7;
	public static final int AUTH_ALGORITHM_WPA_WPA2_PSK = 6;
	public static final int AUTH_ALGORITHM_WPA_EAP_AES = 9;
	public static final int AUTH_ALGORITHM_WPA_EAP_TKIP = 8;
	public static final int AUTH_ALGORITHM_WPA2_EAP_AES = 11;
	public static final int AUTH_ALGORITHM_WPA2_EAP_TKIP = 10;
	public static final int AUTH_ALGORITHM_WPA_WPA2_EAP = 12;

   
    /**
     * Android finds this static CREATOR field to unparcel the type; createFromParcel hands the
     * Parcel to the Parcel constructor, so both depend on the same field order.
     */
    public static final Parcelable.Creator<NfcTagAnalyzeData> CREATOR = new Parcelable.Creator<NfcTagAnalyzeData>() {
        public NfcTagAnalyzeData createFromParcel(Parcel in) {
            return new NfcTagAnalyzeData(in);
        }

        public NfcTagAnalyzeData[] newArray(int size) {
            return new NfcTagAnalyzeData[size];
        }
    };
    
    /**
     * Empty strings are only defaults: the constructors assign arguments directly, so a null
     * argument is stored as null and, because Parcel string calls accept null, it survives a round
     * trip.
     */
    private String mId = "";
    private String mIpAddress = "";
    private String mHostName = "";
    private String mPrinterName = "";
    private String mMacAddress = "";
    private boolean mIdWireless = false;
    
    private boolean mConnectMode = false;
    private String mIpAddressWireless = "";
    private String mHostNameWireless = "";
    private String mSsid = "";
    private String mPreSsid = "";
    private String mPassword = "";
    private int mAuthAlgorithm = AUTH_ALGORITHM_NON;
    
    private boolean mGroupSetting = false;
    private String mGroupName = "";
    private String mGroupPassword = "";
    
    private boolean mSettingCopiesFlg = false;
    private int mSettingCopies = 0;
    private boolean mSettingColorChoiceFlg = false;
    private int mSettingColorChoice = 0;
    private boolean mSettingPrintLayoutFlg = false;
    private int mSettingPrintLayout = 0;
    private boolean mSettingNin1Flg = false;
    private int mSettingNin1 = 0;
    
    private String mVersion = "";
    private String mMacAddressWireless = "";
    private boolean mErpInfo = false;
    
    private boolean mEnableAuthSetting = false;

    public static Parcelable.Creator<NfcTagAnalyzeData> getCreator() {
        return CREATOR;
    }

    /**
     * Reads the 28 values in exactly the order writeToParcel writes them, five strings then
     * booleans and so on; if one read moves or is missing, every later field gets the wrong value.
     * Booleans are true only when the stored int is 1.
     */
    public NfcTagAnalyzeData(Parcel in) { 
        mId = in.readString();
        mIpAddress = in.readString();
        mHostName = in.readString();
        mPrinterName = in.readString();
        mMacAddress = in.readString();
        mIdWireless = (in.readInt() == 1);
        mConnectMode = (in.readInt() == 1);
        mIpAddressWireless = in.readString();
        mHostNameWireless = in.readString();
        mSsid = in.readString();
        mPreSsid = in.readString();
        mPassword = in.readString();
        mAuthAlgorithm = in.readInt();
        mGroupSetting = (in.readInt() == 1);
        mGroupName = in.readString();
        mGroupPassword = in.readString();
    
        mSettingCopiesFlg = (in.readInt() == 1);
        mSettingCopies = in.readInt();
        mSettingColorChoiceFlg = (in.readInt() == 1);
        mSettingColorChoice = in.readInt();
        mSettingPrintLayoutFlg = (in.readInt() == 1);
        mSettingPrintLayout = in.readInt();
        mSettingNin1Flg = (in.readInt() == 1);
        mSettingNin1 = in.readInt();
    
        mVersion = in.readString();
        mMacAddressWireless = in.readString();
        mErpInfo = (in.readInt() == 1);
        mEnableAuthSetting = (in.readInt() == 1);
    }

    /**
     * Fills the wireless MAC, preSsid, ERP and auth-setting fields, but not host names, printer
     * name, idWireless, group or print settings, which stay "", false or 0.
     */
    public NfcTagAnalyzeData(String id, String ipAddress, String macAddress, String ipAddressWireless, String macAddressWireless , boolean connectMode, String ssid, String password, int algorithm, String preSsid , boolean erpInfo, boolean bEnableAuthSetting) {
        mId = id;
        mIpAddress = ipAddress;
        mMacAddress = macAddress;
        mIpAddressWireless = ipAddressWireless;
        mMacAddressWireless = macAddressWireless;
        mConnectMode = connectMode;
        mSsid = ssid;
        mPassword = password;
        mAuthAlgorithm = algorithm;
        mPreSsid = preSsid;
        mErpInfo = erpInfo;
        mEnableAuthSetting = bEnableAuthSetting;
    }

    /**
     * Fills the group and print settings but not version, the wireless MAC, ERP info or the
     * auth-setting flag, which keep their defaults.
     */
    public NfcTagAnalyzeData(String id, String ipAddress, String hostName, String printerName, String macAddress, boolean idWireless,
            boolean connectMode, String ipAddressWireless, String hostNameWireless, String ssid, String password, int algorithm,
            boolean groupSetting, String groupName, String groupPassword,
            boolean settingCopiesFlg, int settingCopies,
            boolean settingColorChoiceFlg, int settingColorChoice,
            boolean settingPrintLayoutFlg, int settingPrintLayout,
            boolean settingNin1Flg, int settingNin1) {

        mId = id;
        mIpAddress = ipAddress;
        mHostName = hostName;
        mPrinterName = printerName;
        mMacAddress = macAddress;
        mIdWireless = idWireless;
        
        mConnectMode = connectMode;
        mIpAddressWireless = ipAddressWireless;
        mHostNameWireless = hostNameWireless;
        mSsid = ssid;
        // preSsid is forced empty here, so getConnectionSsid on an object built this way always
        // returns the ssid argument.
        mPreSsid = "";
        mPassword = password;
        mAuthAlgorithm = algorithm;
        
        mGroupSetting = groupSetting;
        mGroupName = groupName;
        mGroupPassword = groupPassword;
        
        mSettingCopiesFlg = settingCopiesFlg;
        mSettingCopies = settingCopies;
        mSettingColorChoiceFlg = settingColorChoiceFlg;
        mSettingColorChoice = settingColorChoice;
        mSettingPrintLayoutFlg = settingPrintLayoutFlg;
        mSettingPrintLayout = settingPrintLayout;
        mSettingNin1Flg = settingNin1Flg;
        mSettingNin1 = settingNin1;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mId);
        out.writeString(mIpAddress);
        out.writeString(mHostName);
        out.writeString(mPrinterName);
        out.writeString(mMacAddress);
        // Booleans are written as 1 or 0 to match the constructor, which reads 1 as true.
        out.writeInt(mIdWireless ? 1 : 0);
        
        out.writeInt(mConnectMode ? 1 : 0);
        out.writeString(mIpAddressWireless);
        out.writeString(mHostNameWireless);
        out.writeString(mSsid);
        out.writeString(mPreSsid);
        out.writeString(mPassword);
        // The code is written as the raw int, with no mapping, so any value passed to a
        // constructor comes back unchanged.
        out.writeInt(mAuthAlgorithm);
        
        out.writeInt(mGroupSetting ? 1 : 0);
        out.writeString(mGroupName);
        out.writeString(mGroupPassword);
        
        out.writeInt(mSettingCopiesFlg ? 1 : 0);
        out.writeInt(mSettingCopies);
        out.writeInt(mSettingColorChoiceFlg ? 1 : 0);
        out.writeInt(mSettingColorChoice);
        out.writeInt(mSettingPrintLayoutFlg ? 1 : 0);
        out.writeInt(mSettingPrintLayout);
        out.writeInt(mSettingNin1Flg ? 1 : 0);
        out.writeInt(mSettingNin1);
    
        // These four fields come last on both the write and read sides; a new field must go at the
        // same position in both methods.
        out.writeString(mVersion);
        out.writeString(mMacAddressWireless);
        out.writeInt(mErpInfo ? 1 : 0);
        out.writeInt(mEnableAuthSetting ? 1 : 0);
    }

	public String getId() {
		  return mId;
	}
	
	public String getIpAddress() {
        return mIpAddress;
	}
	
	public String getHostName() {
        return mHostName;
	}

    public String getPrinterName() {
        return mPrinterName;
    }
    
    public String getMacAddress() {
        return mMacAddress;
    }
    
    public boolean isIdWireless() {
        return mIdWireless;
    }
    
    public boolean isConnectMode() {
        return mConnectMode;
    }

    public String getIpAddressWireless() {
        return mIpAddressWireless;
    }

	public String getHostNameWireless() {
        return mHostNameWireless;
	}

    public String getMacAddressWireless() {
        return mMacAddressWireless;
    }

    public String getSsid() {
        return mSsid;
    }

    public String getPreSsid() {
        return mPreSsid;
    }
    
    /**
     * Prefers preSsid when it is neither null nor empty, and otherwise falls back to ssid. For
     * example, ssid "A" with preSsid "" gives "A", and ssid "A" with preSsid "B" gives "B".
     */
    public String getConnectionSsid() {
        String result = mSsid;
        if (!TextUtils.isEmpty(mPreSsid)) {
            result = mPreSsid;
        }
        return result;
    }
    
    public String getPassword() {
        return mPassword;
    }

    public int getAuthAlgorithm() {
        return mAuthAlgorithm;
    }
    
    public boolean isGroupSetting() {
        return mGroupSetting;
    }
    
    public String getGroupName() {
        return mGroupName;
    }
    
    public String getGroupPassword() {
        return mGroupPassword;
    }
    
    /**
     * Each print setting is a flag plus a value, stored separately. A value of 0 is also the
     * default, so only the flag tells an unset setting apart from one set to 0.
     */
    public boolean isSettingCopies() {
        return mSettingCopiesFlg;
    }
    
    public int getSettingCopies() {
        return mSettingCopies;
    }
    
    public boolean isSettingColorChoice() {
        return mSettingColorChoiceFlg;
    }
    
    public int getSettingColorChoice() {
        return mSettingColorChoice;
    }
    
    public boolean isSettingPrintLayout() {
        return mSettingPrintLayoutFlg;
    }
    
    public int getSettingPrintLayout() {
        return mSettingPrintLayout;
    }
    
    public boolean isSettingNin1() {
        return mSettingNin1Flg;
    }
    
    public int getSettingNin1() {
        return mSettingNin1;
    }
    
    public String getVersion() {
        return mVersion;
    }
    
    /**
     * The only mutator; neither constructor sets the version, so it stays "" until this is called
     * or a Parcel supplies it.
     */
    public void setVersion(String version) {
        mVersion = version;
    }
    
    public boolean getErpInfo() {
        return mErpInfo;
    }
    
    /**
     * Only the shorter constructor or a Parcel sets this, so objects from the long constructor
     * always report false.
     */
    public boolean getEnableAuthSetting() {
        return mEnableAuthSetting;
    }
    
}
