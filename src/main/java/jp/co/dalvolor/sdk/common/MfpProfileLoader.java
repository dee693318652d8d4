/*
 * Reads the deviceMap.plist asset with PlistParser and copies each device entry into three shared
 * maps: the device info map from MfpBasicProfile, and the encryption key and PJL command maps from
 * PrintUtil. load does work only when at least one of those maps is empty. In that case it clears
 * all three, parses the asset into mRootObjectMap and builds one MfpProfileInfo per top-level key
 * in mMfpProfileList. It then writes each profile into the maps. Each profile is filled by small
 * setters that copy a value only when its key is present, so absent keys keep the defaults of
 * DeviceInfo and PJLCommand. A failed read is logged and leaves the maps empty.
 */
package jp.co.dalvolor.sdk.common;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import jp.co.dalvolor.sdk.print.util.PrintUtil;
import jp.co.dalvolor.sdk.util.AppLog;
import jp.co.dalvolor.sdk.util.MfpBasicProfile;

/**
 * Loads the device profiles from the deviceMap.plist asset into the shared
 * device, encryption key and PJL command maps.
 *
 */
public class MfpProfileLoader {
    
    /**
     * Tag passed to AppLog.debug by outLog, so every message from this loader carries the class's
     * simple name.
     */
    private static final String CLASS_NAME = MfpProfileLoader.class.getSimpleName();
    
    private static final String DICT_KEY_BASIC = "1.3.6.1.4.1.18334.";

    /**
     * Names of the two optional nested dictionaries inside each device entry; setMfpProfileInfo
     * reads the rest of its keys from the device entry itself.
     */
    private static final String DICT_KEY_MFPPROFILE = "mfpProfile";
    private static final String DICT_KEY_PJLCOMMAND = "PJLCommand";
    /**
     * The keys from here to KEY_VAL_DEVICECODE are looked up either in the device entry
     * (ENCRYPTKEY, mfpType, prohibitFile, deviceCode) or in its mfpProfile dictionary (the boolean
     * flags).
     */
    private static final String KEY_VAL_ENCKEY = "ENCRYPTKEY";
    private static final String KEY_VAL_MFPTYPE = "mfpType";
    private static final String KEY_VAL_PROHIBITFILE = "prohibitFile";
    private static final String KEY_VAL_HASSCAN = "hasScan";
    private static final String KEY_VAL_HASOAP = "hasOap";
    private static final String KEY_VAL_HASTCP = "hasTcp";
    private static final String KEY_VAL_USERAUTH = "userAuth";
    private static final String KEY_VAL_ACCOUNTAUTH = "accountAuth";
    private static final String KEY_VAL_EXTSERVERAUTH = "extServerAuth";
    private static final String KEY_VAL_ISSUPPORT = "isSupport";
    private static final String KEY_VAL_DEVICECODE = "deviceCode";
    /**
     * Keys looked up in a device's PJLCommand dictionary; each value is read as a String and
     * handed to the matching PJLCommand setter.
     */
    private static final String KEY_VAL_PROOFPRINT = "PROOFPRINT";
    private static final String KEY_VAL_SECURITYPRINTID = "SECURITYPRINTID";
    private static final String KEY_VAL_SECURITYPRINTPASS = "SECURITYPRINTPASS";
    private static final String KEY_VAL_COETYPE = "COETYPE";
    private static final String KEY_VAL_MANUALFEED = "MANUALFEED";
    private static final String KEY_VAL_USERNAME = "USERNAME";
    private static final String KEY_VAL_USERPASS = "USERPASS";
    private static final String KEY_VAL_ACCOUNTNAME = "ACCOUNTNAME";
    /**
     * The key text is "ACCOOUNT", so the asset must spell it that way for setAccountPass to find
     * the value.
     */
    private static final String KEY_VAL_ACCOUNT = "ACCOOUNT";
    private static final String KEY_VAL_PUNCHNUM = "PUNCHNUM";

    public static final String VAL_SECURITYPRINTID_KMJOBID = "KMJOBID";
    public static final String VAL_SECURITYPRINTPASS_HOLDKEY = "HOLDKEY";
    public static final String VAL_SECURITYPRINTID_USERNAME = "USERNAME";
    public static final String VAL_SECURITYPRINTPASS_HOLDKEY2 = "HOLDKEY2";
    public static final String VAL_COETYPE_KMCOETYPE = "KMCOETYPE";
    public static final String VAL_USERNAME_KMUSERNAME = "KMUSERNAME";
    public static final String VAL_USERPASS_KMUSERKEY2 = "KMUSERKEY2";
    public static final String VAL_ACCOUNTNAME_KMSECTIONNAME = "KMSECTIONNAME";
    public static final String VAL_ACCOOUNT_KMSECTIONKEY2 = "KMSECTIONKEY2";
    public static final String VAL_USERNAME_KMPUSERNAME = "KMPUSERNAME";
    public static final String VAL_USERPASS_KMPUSERKEY = "KMPUSERKEY";
    public static final String VAL_ACCOUNTNAME_KMPSECTIONNAME = "KMPSECTIONNAME";
    public static final String VAL_ACCOOUNT_KMPSECTIONKEY = "KMPSECTIONKEY";
    public static final String VAL_PROOFPRINT_PROOF = "PROOF";
    public static final String VAL_PROOFPRINT_KMPROOF = "KMPROOF";
    public static final String VAL_PROOFPRINT_KMWAITPROOF = "KMWAITPROOF";
    public static final String VAL_MANUALFEED_MEDIASOURCE = "MEDIASOURCE";
    public static final String VAL_MANUALFEED_MANUALFEED = "MANUALFEED";
    public static final String VAL_MANUALFEED_MEDIASOURCE_MANUALFEED = "MEDIASOURCE_MANUALFEED";
    public static final String VAL_USERNAME_JAL = "JAL";

    private static final String FILE_DEVICEMAPPLIST = "deviceMap.plist";
    
    /**
     * Holds one device's parsed values between analyzePlist and appendToMap. deviceId is the
     * top-level plist key. basicProfile and pjlCommand start as fresh objects so the setters can
     * fill them in place.
     */
    private class MfpProfileInfo {
        String deviceId = null;
        MfpBasicProfile.DeviceInfo basicProfile = new MfpBasicProfile.DeviceInfo();
        String encryptKey = null;
        PrintUtil.PJLCommand pjlCommand = new PrintUtil.PJLCommand();
    }
    
    /**
     * Result codes shared by readPlist and analyzePlist; PlistParser.startParse's return value is
     * also compared against RES_SUCCESS.
     */
    public static final int RES_SUCCESS = 0;
    public static final int RES_ERROR = -1;
    
    private Context mContext = null;
    /**
     * Kept after readPlist because createMfpProfileInfoList still needs it for getKeyList on the
     * parsed root.
     */
    PlistParser mPlistParser = null;
    /**
     * Replaced by the parser's root dictionary in readPlist; maps each device key to that device's
     * dictionary.
     */
    HashMap<String, Object> mRootObjectMap = new HashMap<String, Object>();
    /**
     * Filled by createMfpProfileInfo and walked by load; this class only adds to it.
     */
    ArrayList<MfpProfileInfo> mMfpProfileList = new ArrayList<MfpProfileInfo>();

    public void load(Context context) {
        
        // いずれかのHashMapが空の場合のみ、各HashMapを初期化してPlistを読み込む。
        //      すべてのHashMapが空(empty)ではない場合は読み込まない（何もしない）
        if(false == hasEmptyMap()) {
            outLog("load !hasEmptyMap()");
            return;
        } else {
            // Clears all three maps, not only the empty one. For example, if only the PJL map is
            // empty, the device and encryption maps are cleared too, so all three are rebuilt
            // together from the same asset.
            clearMap();
        }
        
        // 引数チェック
        if(null == context) {
            outLog("load null == context");
            return;
        }
        
        // Stored for readPlist, which needs it to reach the asset manager.
        mContext = context;

        // ret is RES_ERROR when the asset cannot be opened or parsed; the maps then stay empty
        // from clearMap.
        int ret = analyzePlist();
        if(RES_SUCCESS == ret) {
            // These getters hand back the shared maps themselves, which appendToMap fills in
            // place.
            HashMap<String, MfpBasicProfile.DeviceInfo> deviceMap = MfpBasicProfile.getDeviceMap();
            HashMap<String, String> encryptKeyMap = PrintUtil.getEncryptKeyMap();
            HashMap<String, PrintUtil.PJLCommand> pjlMap = PrintUtil.getPjlCommandMap();
            ArrayList<MfpProfileInfo> profileList = mMfpProfileList;
            // Profiles are put in list order, so a later profile with the same key replaces an
            // earlier one's entry.
            for (MfpProfileInfo info : profileList) {
                appendToMap(info, deviceMap, encryptKeyMap, pjlMap);
            }
        }
    }

    /**
     * Returns true when at least one map is empty. For example, a filled device map with an empty
     * encryption map gives true and triggers a full reload.
     */
    private boolean hasEmptyMap() {
        boolean devMapEmptyFlag = MfpBasicProfile.getDeviceMap().isEmpty();
        boolean encMapEmptyFlag = PrintUtil.getEncryptKeyMap().isEmpty();
        boolean pjlMapEmptyFlag = PrintUtil.getPjlCommandMap().isEmpty();

        // いずれかのHashMapが空の場合、trueを返す
        return (devMapEmptyFlag || encMapEmptyFlag || pjlMapEmptyFlag);
    }
    
    /**
     * The isEmpty checks only skip clearing maps that are already empty; either way all three maps
     * end up empty.
     */
    private void clearMap() {
        boolean devMapEmptyFlag = MfpBasicProfile.getDeviceMap().isEmpty();
        boolean encMapEmptyFlag = PrintUtil.getEncryptKeyMap().isEmpty();
        boolean pjlMapEmptyFlag = PrintUtil.getPjlCommandMap().isEmpty();
        
        if(!devMapEmptyFlag) {
            MfpBasicProfile.getDeviceMap().clear();
        }
        
        if(!encMapEmptyFlag) {
            PrintUtil.getEncryptKeyMap().clear();
        }
        
        if(!pjlMapEmptyFlag) {
            PrintUtil.getPjlCommandMap().clear();
        }
    }

    /**
     * The profile list is built only after a successful read, because createMfpProfileInfoList
     * depends on mPlistParser and mRootObjectMap, which readPlist sets.
     */
    private int analyzePlist() {
        int ret = readPlist();
        if (RES_ERROR != ret) {
            createMfpProfileInfoList(mMfpProfileList);
        }
        return ret;

    }
    
    /**
     * result stays RES_ERROR unless the root dictionary is obtained. The early return on a parse
     * error still runs the finally block, so the stream is closed on every path.
     */
    private int readPlist() {
        int result = RES_ERROR;
        
        AssetManager assets = mContext.getAssets();
        InputStream inputStream = null;
        try {
            // Throws IOException if the asset is missing; that is caught below and the method
            // returns RES_ERROR.
            inputStream = assets.open(FILE_DEVICEMAPPLIST);
            
            mPlistParser = new PlistParser();
            int err = mPlistParser.startParse(inputStream);
            if(RES_SUCCESS != err) {
                outLog("startParse err");
                return result;
            }

            // Only reached when startParse returned RES_SUCCESS, so the root is taken from a
            // completed parse.
            mRootObjectMap = mPlistParser.getRootObject();
            result = RES_SUCCESS;
        } catch (IOException e1) {
            outLog("readPlist IOException");
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e2) {
                    outLog("readPlist close IOException");
                }
            }
        }

        return result;
    }
    
    private void createMfpProfileInfoList(ArrayList<MfpProfileInfo> profileList) {
        // Every top-level key from the parsed root becomes one candidate profile, in the order
        // getKeyList returns them.
        String[] keylist = mPlistParser.getKeyList(mRootObjectMap);
        for (String key : keylist) {
            createMfpProfileInfo(key, profileList);
        } 
    }
    
    private void createMfpProfileInfo(String key, ArrayList<MfpProfileInfo> profileInfoList) {
        // Skips keys the root map does not hold, so the later get cannot return a missing entry.
        if (!mRootObjectMap.containsKey(key)) {
            return;
        }
        MfpProfileInfo profileInfo = new MfpProfileInfo();
        profileInfo.deviceId = key;
        ArrayList<MfpProfileInfo> profileList = profileInfoList;
        // The profile is added to the list before it is filled; the setters change that same
        // object, so the list entry ends up complete.
        profileList.add(profileInfo);

        // keyに対応する要素を含むDictionaryを取得する
        HashMap<String, Object> object = (HashMap<String, Object>)mRootObjectMap.get(key);
        // The value under each device key must be a dictionary; the cast above throws
        // ClassCastException otherwise, which propagates out of load.
        setMfpProfileInfo(object, profileInfo);
    }
    
    /**
     * Basic fields come from the device entry itself. The mfpProfile and PJLCommand dictionaries
     * are optional; if one is missing, its fields keep their defaults.
     */
    private void setMfpProfileInfo(HashMap<String, Object> plistmap, MfpProfileInfo mfpProfile) {
        setBasicInfoToProfile(plistmap, mfpProfile);
        if (plistmap.containsKey(DICT_KEY_MFPPROFILE)) {
            HashMap<String, Object> mfpprofileMap = (HashMap<String, Object>)plistmap.get(DICT_KEY_MFPPROFILE);
            setMfpProfileInfoToProfile(mfpprofileMap, mfpProfile);
        }
        if (plistmap.containsKey(DICT_KEY_PJLCOMMAND)) {
            HashMap<String, Object> pjlcommandMap = (HashMap<String, Object>)plistmap.get(DICT_KEY_PJLCOMMAND);
            setPjlCommandToProfile(pjlcommandMap, mfpProfile);
        }
    }
    
    /**
     * setEncryptKey writes to MfpProfileInfo rather than DeviceInfo, because the key goes into the
     * separate encryption map in appendToMap.
     */
    private void setBasicInfoToProfile(HashMap<String, Object> basicMap, MfpProfileInfo mfpProfile) {
        setDeviceCode(basicMap, mfpProfile.basicProfile);
        setMfpType(basicMap, mfpProfile.basicProfile);
        setEncryptKey(basicMap, mfpProfile);
        setProhibitFile(basicMap, mfpProfile.basicProfile);
    }
    
    private void setMfpProfileInfoToProfile(HashMap<String, Object> mfpprofileMap, MfpProfileInfo mfpProfile) {
        setHasScan(mfpprofileMap, mfpProfile.basicProfile);
        setHasOap(mfpprofileMap, mfpProfile.basicProfile);
        setHasTcp(mfpprofileMap, mfpProfile.basicProfile);
        setUserAuth(mfpprofileMap, mfpProfile.basicProfile);
        setAccountAuth(mfpprofileMap, mfpProfile.basicProfile);
        setExtServerAuth(mfpprofileMap, mfpProfile.basicProfile);
        setIsSupport(mfpprofileMap, mfpProfile.basicProfile);
    }
    
    /**
     * Each PJL setter passes the plist string unchanged to PJLCommand; no value is checked against
     * the VAL_ constants here.
     */
    private void setPjlCommandToProfile(HashMap<String, Object> pjlcommandMap, MfpProfileInfo mfpProfile) {
        setProofPrint(pjlcommandMap, mfpProfile.pjlCommand);
        setSecurityPrintId(pjlcommandMap, mfpProfile.pjlCommand);
        setSecurityPrintPass(pjlcommandMap, mfpProfile.pjlCommand);
        setCoeType(pjlcommandMap, mfpProfile.pjlCommand);
        setManualFeed(pjlcommandMap, mfpProfile.pjlCommand);
        setUserName(pjlcommandMap, mfpProfile.pjlCommand);
        setUserPass(pjlcommandMap, mfpProfile.pjlCommand);
        setAccountName(pjlcommandMap, mfpProfile.pjlCommand);
        setAccountPass(pjlcommandMap, mfpProfile.pjlCommand);
        setPunchNum(pjlcommandMap, mfpProfile.pjlCommand);
    }
    
    /**
     * The device and PJL maps are keyed by deviceId, while the encryption map is keyed by
     * deviceCode. For example, two devices sharing one deviceCode leave only the later device's
     * key in the encryption map, yet keep two device and PJL entries.
     */
    private void appendToMap(
            MfpProfileInfo mfpProfile,
            HashMap<String, MfpBasicProfile.DeviceInfo> deviceMap,
            HashMap<String, String> encryptKeyMap,
            HashMap<String, PrintUtil.PJLCommand> pjlMap) {
        
        deviceMap.put(mfpProfile.deviceId, mfpProfile.basicProfile);
        
        encryptKeyMap.put(mfpProfile.basicProfile.deviceCode, mfpProfile.encryptKey);
        
        pjlMap.put(mfpProfile.deviceId, mfpProfile.pjlCommand);
    }
    
    /**
     * Like every setter below, it copies the value only when the key is present, so a missing key
     * keeps the DeviceInfo default.
     */
    private void setDeviceCode(HashMap<String, Object> basicMap, MfpBasicProfile.DeviceInfo outDeviceInfo) {
        if (basicMap.containsKey(KEY_VAL_DEVICECODE)) {
            outDeviceInfo.deviceCode = (String)basicMap.get(KEY_VAL_DEVICECODE);
        }
    }
    
    /**
     * mfpType must be stored as a plist integer; any other value type makes the Integer cast throw
     * ClassCastException during load.
     */
    private void setMfpType(HashMap<String, Object> basicMap, MfpBasicProfile.DeviceInfo outDeviceInfo) {
        if (basicMap.containsKey(KEY_VAL_MFPTYPE)) {
            Integer value = (Integer)basicMap.get(KEY_VAL_MFPTYPE);
            outDeviceInfo.type = value.intValue();
        }

    }
    
    /**
     * A device without ENCRYPTKEY keeps encryptKey null, and appendToMap stores that null under
     * its deviceCode.
     */
    private void setEncryptKey(HashMap<String, Object> basicMap, MfpProfileInfo outProfileInfo) {
        if (basicMap.containsKey(KEY_VAL_ENCKEY)) {
            outProfileInfo.encryptKey = (String)basicMap.get(KEY_VAL_ENCKEY);
        }
    }
    
    private void setProhibitFile(HashMap<String, Object> basicMap, MfpBasicProfile.DeviceInfo outProfileInfo) {
        if (basicMap.containsKey(KEY_VAL_PROHIBITFILE)) {
            outProfileInfo.prohibitFile = (String)basicMap.get(KEY_VAL_PROHIBITFILE);
        }
    }
    
    /**
     * The flag setters from here to setIsSupport each cast their value to Boolean, so the plist
     * must store these keys as true or false entries.
     */
    private void setHasScan(HashMap<String, Object> mfpprofileMap, MfpBasicProfile.DeviceInfo outDeviceInfo) {
        if (mfpprofileMap.containsKey(KEY_VAL_HASSCAN)) {
            Boolean value = (Boolean)mfpprofileMap.get(KEY_VAL_HASSCAN);
            outDeviceInfo.hasScan = value.booleanValue();
        }
    }
    
    private void setHasOap(HashMap<String, Object> mfpprofileMap, MfpBasicProfile.DeviceInfo outDeviceInfo) {
        if (mfpprofileMap.containsKey(KEY_VAL_HASOAP)) {
            Boolean value = (Boolean)mfpprofileMap.get(KEY_VAL_HASOAP);
            outDeviceInfo.hasOap = value.booleanValue();
        }
    }
    
    private void setHasTcp(HashMap<String, Object> mfpprofileMap, MfpBasicProfile.DeviceInfo outDeviceInfo) {
        if (mfpprofileMap.containsKey(KEY_VAL_HASTCP)) {
            Boolean value = (Boolean)mfpprofileMap.get(KEY_VAL_HASTCP);
            outDeviceInfo.hasTcp = value.booleanValue();
        }
    }
    
    private void setUserAuth(HashMap<String, Object> mfpprofileMap, MfpBasicProfile.DeviceInfo outDeviceInfo) {
        if (mfpprofileMap.containsKey(KEY_VAL_USERAUTH)) {
            Boolean value = (Boolean)mfpprofileMap.get(KEY_VAL_USERAUTH);
            outDeviceInfo.userAuth = value.booleanValue();
        }
    }
    
    private void setAccountAuth(HashMap<String, Object> mfpprofileMap, MfpBasicProfile.DeviceInfo outDeviceInfo) {
        if (mfpprofileMap.containsKey(KEY_VAL_ACCOUNTAUTH)) {
            Boolean value = (Boolean)mfpprofileMap.get(KEY_VAL_ACCOUNTAUTH);
            outDeviceInfo.accountAuth = value.booleanValue();
        }
    }
    
    private void setExtServerAuth(HashMap<String, Object> mfpprofileMap, MfpBasicProfile.DeviceInfo outDeviceInfo) {
        if (mfpprofileMap.containsKey(KEY_VAL_EXTSERVERAUTH)) {
            Boolean value = (Boolean)mfpprofileMap.get(KEY_VAL_EXTSERVERAUTH);
            outDeviceInfo.extServerAuth = value.booleanValue();
        }
    }
    
    private void setIsSupport(HashMap<String, Object> mfpprofileMap, MfpBasicProfile.DeviceInfo outDeviceInfo) {
        if (mfpprofileMap.containsKey(KEY_VAL_ISSUPPORT)) {
            Boolean value = (Boolean)mfpprofileMap.get(KEY_VAL_ISSUPPORT);
            outDeviceInfo.isSupport = value.booleanValue();
        }
    }
    
    /**
     * The PJL setters from here to setPunchNum read each value as a String; a non-string value in
     * the PJLCommand dictionary throws ClassCastException.
     */
    private void setProofPrint(HashMap<String, Object> pjlcommandMap, PrintUtil.PJLCommand outPjlCommand) {
        if (pjlcommandMap.containsKey(KEY_VAL_PROOFPRINT)) {
            String value = (String)pjlcommandMap.get(KEY_VAL_PROOFPRINT);
            outPjlCommand.setProofPrint(value);
        }
    }
    
    private void setSecurityPrintId(HashMap<String, Object> pjlcommandMap, PrintUtil.PJLCommand outPjlCommand) {
        if (pjlcommandMap.containsKey(KEY_VAL_SECURITYPRINTID)) {
            String value = (String)pjlcommandMap.get(KEY_VAL_SECURITYPRINTID);
            outPjlCommand.setSecurePrintId(value);
        }
    }

    private void setSecurityPrintPass(HashMap<String, Object> pjlcommandMap, PrintUtil.PJLCommand outPjlCommand) {
        if (pjlcommandMap.containsKey(KEY_VAL_SECURITYPRINTPASS)) {
            String value = (String)pjlcommandMap.get(KEY_VAL_SECURITYPRINTPASS);
            outPjlCommand.setSecurePrintPass(value);
        }
    }
    
    private void setCoeType(HashMap<String, Object> pjlcommandMap, PrintUtil.PJLCommand outPjlCommand) {
        if (pjlcommandMap.containsKey(KEY_VAL_COETYPE)) {
            String value = (String)pjlcommandMap.get(KEY_VAL_COETYPE);
            outPjlCommand.setCoeType(value);
        }
    }
    
    
    private void setManualFeed(HashMap<String, Object> pjlcommandMap, PrintUtil.PJLCommand outPjlCommand) {
        if (pjlcommandMap.containsKey(KEY_VAL_MANUALFEED)) {
            String value = (String)pjlcommandMap.get(KEY_VAL_MANUALFEED);
            outPjlCommand.setManualFeed(value);
        }
    }
    
    
    private void setUserName(HashMap<String, Object> pjlcommandMap, PrintUtil.PJLCommand outPjlCommand) {
        if (pjlcommandMap.containsKey(KEY_VAL_USERNAME)) {
            String value = (String)pjlcommandMap.get(KEY_VAL_USERNAME);
            outPjlCommand.setUserName(value);
        }
    }
    
    private void setUserPass(HashMap<String, Object> pjlcommandMap, PrintUtil.PJLCommand outPjlCommand) {
        if (pjlcommandMap.containsKey(KEY_VAL_USERPASS)) {
            String value = (String)pjlcommandMap.get(KEY_VAL_USERPASS);
            outPjlCommand.setUserPass(value);
        }
    }
    
    private void setAccountName(HashMap<String, Object> pjlcommandMap, PrintUtil.PJLCommand outPjlCommand) {
        if (pjlcommandMap.containsKey(KEY_VAL_ACCOUNTNAME)) {
            String value = (String)pjlcommandMap.get(KEY_VAL_ACCOUNTNAME);
            outPjlCommand.setAccountName(value);
        }
    }
    
    /**
     * Reads the value under the "ACCOOUNT" key and stores it through setAccountPass, so
     * getAccountPass returns this entry.
     */
    private void setAccountPass(HashMap<String, Object> pjlcommandMap, PrintUtil.PJLCommand outPjlCommand) {
        if (pjlcommandMap.containsKey(KEY_VAL_ACCOUNT)) {
            String value = (String)pjlcommandMap.get(KEY_VAL_ACCOUNT);
            outPjlCommand.setAccountPass(value);
        }
    }
    /**
     * PUNCHNUM may be absent for a device; printLog prints it only when the stored value is not
     * null.
     */
    private void setPunchNum(HashMap<String, Object> pjlcommandMap, PrintUtil.PJLCommand outPjlCommand) {
        if (pjlcommandMap.containsKey(KEY_VAL_PUNCHNUM)) {
            String value = (String)pjlcommandMap.get(KEY_VAL_PUNCHNUM);
            outPjlCommand.setPunchNum(value);
        }
    }

    // プロファイルの内容をplist(XML)形式でログに出力する。
    private void printLog(MfpProfileInfo mfpProfile) {
        // Writes the profile back in the same key layout as the asset, one line per debug message,
        // so a logged profile can be compared with the source entry.
        outLog("\t<key>" + mfpProfile.deviceId +"</key>");
        outLog("\t<dict>");           // start
        outLog("\t\t<key>ENCRYPTKEY</key>");
        outLog("\t\t<string>" + mfpProfile.encryptKey + "</string>");
        outLog("\t\t<key>PJLCommand</key>");
        outLog("\t\t<dict>");         // start
        outLog("\t\t\t<key>ACCOOUNT</key>");
        outLog("\t\t\t<string>" + mfpProfile.pjlCommand.getAccountPass() + "</string>");
        outLog("\t\t\t<key>ACCOUNTNAME</key>");
        outLog("\t\t\t<string>" + mfpProfile.pjlCommand.getAccountName() + "</string>");
        outLog("\t\t\t<key>COETYPE</key>");
        outLog("\t\t\t<string>" + mfpProfile.pjlCommand.getCoeType() + "</string>");
        outLog("\t\t\t<key>MANUALFEED</key>");
        outLog("\t\t\t<string>" + mfpProfile.pjlCommand.getManualFeed() + "</string>");
        outLog("\t\t\t<key>PROOFPRINT</key>");
        outLog("\t\t\t<string>" + mfpProfile.pjlCommand.getProofPrint() + "</string>");
        // Only PUNCHNUM is skipped when null; the other string fields are printed even when unset,
        // with string concatenation showing them as "null".
        if (mfpProfile.pjlCommand.getPunchNum() != null) {
            outLog("\t\t\t<key>PUNCHNUM</key>");
            outLog("\t\t\t<string>" + mfpProfile.pjlCommand.getPunchNum() + "</string>");
        }
        outLog("\t\t\t<key>SECURITYPRINTID</key>");
        outLog("\t\t\t<string>" + mfpProfile.pjlCommand.getSecurePrintId() + "</string>");
        outLog("\t\t\t<key>SECURITYPRINTPASS</key>");
        outLog("\t\t\t<string>" + mfpProfile.pjlCommand.getSecurePrintPass() + "</string>");
        outLog("\t\t\t<key>USERNAME</key>");
        outLog("\t\t\t<string>" + mfpProfile.pjlCommand.getUserName() + "</string>");
        outLog("\t\t\t<key>USERPASS</key>");
        outLog("\t\t\t<string>" + mfpProfile.pjlCommand.getUserPass() + "</string>");
        outLog("\t\t</dict>");        // end
        outLog("\t\t<key>deviceCode</key>");
        outLog("\t\t<string>" + mfpProfile.basicProfile.deviceCode + "</string>");
        outLog("\t\t<key>mfpProfile</key>");
        outLog("\t\t<dict>");			// start
        outLog("\t\t\t<key>accountAuth</key>");
        // Concatenating a boolean gives "<true/>" or "<false/>", which matches plist boolean
        // syntax.
        outLog("\t\t\t<" + mfpProfile.basicProfile.accountAuth + "/>");
        outLog("\t\t\t<key>extServerAuth</key>");
        outLog("\t\t\t<" + mfpProfile.basicProfile.extServerAuth + "/>");
        outLog("\t\t\t<key>hasOap</key>");
        outLog("\t\t\t<" + mfpProfile.basicProfile.hasOap + "/>");
        outLog("\t\t\t<key>hasScan</key>");
        outLog("\t\t\t<" + mfpProfile.basicProfile.hasScan + "/>");
        outLog("\t\t\t<key>hasTcp</key>");
        outLog("\t\t\t<" + mfpProfile.basicProfile.hasTcp + "/>");
        outLog("\t\t\t<key>isSupport</key>");
        outLog("\t\t\t<" + mfpProfile.basicProfile.isSupport + "/>");
        outLog("\t\t\t<key>userAuth</key>");
        outLog("\t\t\t<" + mfpProfile.basicProfile.userAuth + "/>");
        outLog("\t\t</dict>");			// end
        outLog("\t\t<key>mfpType</key>");
        // type is printed as the integer that setMfpType copied, or the DeviceInfo default if the
        // asset had no mfpType.
        outLog("\t\t<integer>" + mfpProfile.basicProfile.type + "</integer>");
        outLog("\t\t<key>prohibitFile</key>");
        outLog("\t\t<string>" + mfpProfile.basicProfile.prohibitFile + "</string>");
        outLog("\t</dict>");           // end
    }

    /**
     * Every log message in the loader goes through this method at debug level.
     */
    private void outLog(String content) {
        AppLog.debug(CLASS_NAME, content);
    }
}
