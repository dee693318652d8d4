/*
 * Turns the NDEF messages carried by an NFC Intent into network connection settings.
 * analyzeNdefMessage splits each record's payload into an identifier line (the text before the
 * first newline) and the bytes after it, stores these with the record's type and TNF, and notes
 * whether an Android Application Record with one fixed package name is present. It then takes the
 * first MIME record of type application/octet-stream whose identifier reads "<id>-<version>" with
 * a supported id and version "002". If that record has no bytes after the identifier line, result
 * 3 is returned with no parsed data. Otherwise the bytes are decrypted by a native call, split on
 * newlines and mapped into an NfcTagAnalyzeData, which getNfcTagAnalyzeData returns afterwards.
 */
package jp.dalvolor.bt.kmLib.nfc;

import android.content.Intent;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.kmbt.pagescopemobile.NativeLibrary;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import jp.co.dalvolor.sdk.util.AppLog;
import jp.dalvolor.bt.testbug.Applog;

/**
 * NFCタグからのデータ取得・解析クラス
 *
 */
public class NfcTagAnalyze {

    private static final String TAG = NfcTagAnalyze.class.getName();

    /** 解析結果 結果の種類 */
    /** データなし */
    public static final int RESULT_NO_DATA = 0;
    /** PSMデータを見つけた */
    public static final int RESULT_FIND_PSM = 1;
    /** PSM AARを見つけた */
    public static final int RESULT_FIND_PSM_AAR = 2;
    /** PSMのAdditionalInfoを見つけた */
    public static final int RESULT_FIND_PSM_ADDITIONAL_INFO = 3;

    /** コマンド PSM00 */
    public static final String NDEF_COMMAND_PSM00 = "PSM00";
    /** コマンド PSM01 */
    public static final String NDEF_COMMAND_PSM01 = "PSM01";
    /** コマンド PSM02 */
    public static final String NDEF_COMMAND_PSM02 = "PSM02";
    /** コマンド PSM03 */
    public static final String NDEF_COMMAND_PSM03 = "PSM03";
    /** コマンド PSM04 */
    public static final String NDEF_COMMAND_PSM04 = "PSM04";
    /**
     * Only "002" passes isSupportTag. "001" is named in getNfcTagAnalyzeDataForAutoTag but still
     * yields null, so a new version needs both an entry here and a branch there.
     */
    public static final String TAG_VER_001 = "001";
    public static final String TAG_VER_002 = "002";
    private static final ArrayList<String> AUTO_TAG_SUPPORT_VERSION_LIST = new ArrayList<String>() {
        private static final long serialVersionUID = 1L;

        {
            add(TAG_VER_002);
        }
    };


    // NFCタグID記載用の定数
    private static final int NFC_TAG_ID_POS = 0;
    private static final int NFC_TAG_ID_SIZE = 2;
    private static final String SPLIT_RETURN = "\n";
    private static final String SPLIT_HYPHEN = "-";
    /**
     * For version 002 the decrypted text must split into exactly this many lines.
     */
    private static final int NDEF_COMMAND_PSM_DATA_SIZE_V002 = 11;

    /** 解析先になるNFCタグ情報が格納されているIntent */
    private Intent mNfcIntent;
    /**
     * These three fields are reset at the start of every analyzeNdefMessage call, so results never
     * carry over from an earlier analysis.
     */
    private boolean mHasAar = false;
    private ArrayList<NdefDataInfo> mNdefList;
    private Object mAnalyzeData;

    /**
     * コンストラクタ
     */
    public NfcTagAnalyze() {
    }

    /**
     * analyzeNdefMessage later reads this Intent. The no-argument constructor leaves it null,
     * which gives result 0.
     */
    public NfcTagAnalyze(Intent intent) {
        mNfcIntent = intent;
    }

    /**
     * NFCタグの解析
     *
     * @return RESULT_NO_DATA(0):データなし, RESULT_FIND_PSM(1):PSMデータを見つけた, RESULT_FIND_PSM_AAR（2）：PSM AARを見つけた,
     *         RESULT_FIND_PSM_ADDITIONAL_INFO(3):PSMのAdditionalInfoを見つけた
     */
    public int analyzeNdefMessage() {
        int ret = RESULT_NO_DATA;
        mAnalyzeData = null;

        mNdefList = new ArrayList<NdefDataInfo>();
        mHasAar = false;
        // getNdefMessages returns an empty array, not null, when the Intent has no messages. The
        // list then stays empty and the default PayloadDataInfo holds a String, which is not an
        // NfcTagAnalyzeData, so the result is 0.
        NdefMessage[] msgs = getNdefMessages(mNfcIntent);
        if (msgs != null) {
            parseNdefMessage(msgs);
            PayloadDataInfo data = getNdefAnalyzeData();
            // Additional info takes precedence over parsing. mAnalyzeData stays null, so
            // getNfcTagAnalyzeData returns null after result 3.
            if (data.isAddInfo == true) {
                ret = RESULT_FIND_PSM_ADDITIONAL_INFO;
            } else {
                mAnalyzeData = data.analyzeData;
                if (isNfcTagAnalyzeData(mAnalyzeData)) {
                    // The AAR flag only chooses between codes 1 and 2 once valid data has been
                    // parsed; on its own it gives 0.
                    if (mHasAar) {
                        ret = RESULT_FIND_PSM_AAR;
                    } else {
                        ret = RESULT_FIND_PSM;
                    }
                }
            }
        } else {
            ret = RESULT_NO_DATA;
        }
        return ret;
    }

    private void parseNdefMessage(NdefMessage[] msgs) {
        if (msgs != null) {

            //NdefMessage複数の場合あり
            for (NdefMessage c_NdefMsg:msgs) {
                //NdefRecordも複数の場合あり
                for (NdefRecord record: c_NdefMsg.getRecords()) {
                    NdefDataInfo dataInfo = new NdefDataInfo();
                    dataInfo.type = new String(record.getType());
                    dataInfo.tnf = record.getTnf();
                    // Once any record is found to be an AAR, the check is skipped for the
                    // remaining records.
                    if (!mHasAar) {
                        mHasAar =judgeHasAar(record);
                    }
                    //payload取得
                    byte[] payload = record.getPayload();
                    if (payload != null) {
                        dataInfo.tagId = getNfcTagId(payload);
                        Applog.log(TAG, "parseNdefMessage -> dataInfo.tagId: " + dataInfo.tagId, false);
                        if (!TextUtils.isEmpty(dataInfo.tagId)) {
                            // The offset is the identifier's byte length in the default charset
                            // plus one newline byte. For example, "RA01-002" gives 9, so the
                            // encrypted bytes start at payload index 9.
                            int offset = (dataInfo.tagId + SPLIT_RETURN).getBytes().length;
                            dataInfo.encryptData = getEncryptData(payload, offset);
                        }
                        mNdefList.add(dataInfo);
                    } else {
                        // A null payload ends the inner loop and skips the remaining records of
                        // this message only; the next message is still read.
                        break;
                    }
                }
            }
        }
    }

    private String getNfcTagId(byte[] data) {
        String retId = "";
        if (data != null && data.length > 0) {

            // Decoded with the platform default charset. Only the text before the first newline is
            // kept, and a payload that starts with a newline yields an empty identifier.
            String payload_str = new String(data);
            Applog.log(TAG, "getNfcTagId -> payload_str: " + payload_str, false);
            String[] analyzeData = payload_str.split(SPLIT_RETURN);
            Applog.log(TAG, "getNfcTagId -> payload_str: " + new Gson().toJson(analyzeData), false);
            if (analyzeData.length > 0 && !TextUtils.isEmpty(analyzeData[0])) {
                retId = analyzeData[NFC_TAG_ID_POS];
            }
        }
        Applog.log(TAG, "getNfcTagId -> retId: " + retId, false);
        return retId;
    }


    /**
     * 暗号化データの取得
     * @param data
     * @param offset
     * @return
     */

    private byte[] getEncryptData(byte[] data, int offset) {
        byte[] retData = null;
        if (data != null && data.length > 0) {
            try {
                // An offset equal to the length gives an empty array, as with the payload
                // "RA01-002\n". A payload with no newline makes the offset exceed the length, so
                // copyOfRange throws and null is returned. Both cases later count as additional
                // info.
                retData = Arrays.copyOfRange(data, offset, data.length);
            } catch (Exception e) {
                AppLog.warn(TAG, "payloadBinary get error at getEncryptData()");
                retData = null;
            }
        }
        return retData;
    }

    /**
     * NDEF レコードから解析データを取得
     * @return PayloadDataInfo
     */
    private PayloadDataInfo getNdefAnalyzeData() {
        PayloadDataInfo ret = new PayloadDataInfo();

        for (int i = 0; i < mNdefList.size(); i++) {
            NdefDataInfo data = mNdefList.get(i);

            // Only MIME records of the octet-stream type that have a non-empty identifier are
            // examined.
            if ((data.tnf.shortValue() == NdefRecord.TNF_MIME_MEDIA) &&
                    data.type.equals(NdefDataInfo.NDEF_TYPE) && !TextUtils.isEmpty(data.tagId)) {
                //ver確認
                String[] idAnalyzeList = data.tagId.split(SPLIT_HYPHEN, -1);
                if (idAnalyzeList != null && idAnalyzeList.length == 2) {
                    String id = idAnalyzeList[0];
                    String version = idAnalyzeList[1];
                    if (isSupportTag(id,version)) {
                        // A missing or empty body after the identifier line marks additional info.
                        // In either branch, the first supported record ends the search.
                        if ((data.encryptData == null) || (data.encryptData.length < 1)) {
                            ret.isAddInfo = true;
                            break;
                        } else {
                            ret.analyzeData = getNfcTagAnalyzeData(id, version, data.encryptData);
                            break;
                        }
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Returns only the first message, or null when the extra is absent or empty.
     */
    public static NdefMessage getNdefMessage(Intent intent) {
        Parcelable[] raws = null;
        if (intent != null) {
            raws = intent.getParcelableArrayExtra(
                    NfcAdapter.EXTRA_NDEF_MESSAGES);
        }

        if (raws == null || raws.length == 0) {
            return null;
        } else {
            return (NdefMessage) raws[0];
        }
    }

    /**
     * NdefMessage配列を取得する。
     *
     * @param intent Intent
     * @return NdefMessage
     */
    public static NdefMessage[] getNdefMessages(Intent intent) {
        Parcelable[] raws = null;
        if (intent != null) {
            raws = intent.getParcelableArrayExtra(
                    NfcAdapter.EXTRA_NDEF_MESSAGES);
        }

        NdefMessage[] msgs = null;
        // Never returns null: a missing extra becomes an empty array.
        if (raws == null) {
            msgs = new NdefMessage[0];
        } else {
            msgs = new NdefMessage[raws.length];

            for (int i = 0; i < raws.length; i++) {
                msgs[i] = (NdefMessage) raws[i];
            }
        }

        return msgs;
    }

    /**
     * Tagを取得します。
     *
     * @param intent Intent
     * @return Tag
     */
    public Tag getTagFromIntent(Intent intent) {
        Tag tag = null;
        if (intent != null) {
            // Null when the Intent is null or carries no tag extra.
            tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
        }
        return tag;
    }

    /**
     * AARがあるかないか判定。あればtrueを返す。
     */
    private boolean judgeHasAar(NdefRecord record) {
        boolean hasAar = false;

        // An AAR here is an external-type record whose type is "android.com:pkg" and whose payload
        // matches the expected package name byte for byte in US-ASCII.
        if (record.getTnf() == NdefRecord.TNF_EXTERNAL_TYPE) {
            byte[] type = record.getType();
            Applog.log(TAG, "judgeHasAar -> pakage name type: " + record.getType().toString(), false);
            try {
                String str = new String(record.getType(), "UTF-8");
                Applog.log(TAG, "judgeHasAar -> pakage name: " + str, false);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            if (Arrays.equals(type, RTD_ANDROID_APP)) {
                byte[] payload = record.getPayload();
                byte[] pkgBytes = AAR_PKG_NAME_PSM.getBytes(Charset.forName("US-ASCII"));
                if (Arrays.equals(payload, pkgBytes)) {
                    hasAar = true;
                }
            }

        }

        return hasAar;
    }

    private boolean isNfcTagAnalyzeData(Object obj) {
        boolean result = false;

        if (obj != null && obj instanceof NfcTagAnalyzeData) {
            result = true;
        }
        return result;
    }

    /**
     * NFCの解析データを取得
     * @return NfcTagAnalyzeData NFCタグから取得した解析データ（生データ）
     */
    public NfcTagAnalyzeData getNfcTagAnalyzeData(){
        NfcTagAnalyzeData resultData = null;
        if (isNfcTagAnalyzeData(mAnalyzeData)) {
            NfcTagAnalyzeData data = (NfcTagAnalyzeData) mAnalyzeData;
            resultData = data;
        }
        return resultData;
    }

    /**
     * The comparison ignores case. "true" and "1" give true, and every other value, including
     * null, gives false.
     */
    public static boolean StringToBoolean(String string) {
        // 引数チェック
        if ("true".equalsIgnoreCase(string) || "1".equalsIgnoreCase(string)) {
            return true;
        }
        else if ("false".equalsIgnoreCase(string) || "0".equalsIgnoreCase(string)) {
            return false;
        }
        else {
            return false;
        }
    }

    /**
     * 区切り文字で文字列を分割する（空要素も保持する）
     * @param text
     * @param separator
     * @return String[]
     */
    protected static String[] split(String text, String separator) {
        // アイテム群
        String[] ss;

        // 戻り値
        ArrayList<String> arrItem;

        // Splits on the separator taken literally. It keeps empty items between or before
        // separators, but not one after a trailing separator: "a\n\nb" gives a, empty, b; "\na"
        // gives empty, a; "a\n" gives just a.
        int nowIndex, preIndex;

        // 配列に出来ないので、まずArrayListに格納
        arrItem = new ArrayList<String>();

        // 先頭の位置
        preIndex = 0;

        // Null or empty text gives an empty array.
        if (!TextUtils.isEmpty(text)) {

            do {
                // 文字群の文字位置を算出
                nowIndex = text.indexOf(separator, preIndex);

                // 文字群があれば
                if (nowIndex == -1) {
                    // 存在しない場合、最後に設定
                    nowIndex = text.length();
                }

                // もし、何も登録されていなければ
                if (nowIndex == preIndex) {
                    // 空文字
                    arrItem.add(new String(""));

                } else {
                    // 取得されたアイテムを配列に登録
                    arrItem.add(text.substring(preIndex, nowIndex));
                }

                // 次の文字群の先頭位置をセット
                preIndex = nowIndex + separator.length();

            } while (text.length() > preIndex); // 区切り文字毎に区切る

            // アイテムに設定
            ss = new String[arrItem.size()];
            ss = arrItem.toArray(ss);

        } else {
            // がnullまたは空文字の場合、データなし
            ss = new String[0];
        }

        return ss;
    }

    /**
     * Parses one raw payload directly, with no TNF, type or AAR check and no stored state. It
     * returns null where analyzeNdefMessage would report additional info.
     */
    public NfcTagAnalyzeData getPayloadNdefAnalyzeData(byte[] payload) {
        NfcTagAnalyzeData data = null;

        if (payload == null) {
            return data;
        }

        String tagId = getNfcTagId(payload);
        if (!TextUtils.isEmpty(tagId)) {
            String[] idAnalyzeList = tagId.split(SPLIT_HYPHEN, -1);
            if (idAnalyzeList != null && idAnalyzeList.length == 2) {
                String id = idAnalyzeList[0];
                String version = idAnalyzeList[1];
                if (isSupportTag(id, version)) {
                    int offset = (tagId + SPLIT_RETURN).getBytes().length;
                    byte[] encryptData = getEncryptData(payload, offset);
                    data = getNfcTagAnalyzeData(id, version, encryptData);
                }
            }
        }
        return data;
    }

    private NfcTagAnalyzeData analyzeDataV002(String id, String ver, String[] decryptData) {
        NfcTagAnalyzeData analyzeData = null;
        // Exactly eleven lines are required here, although the core method below would accept
        // more.
        if (decryptData != null && decryptData.length == NDEF_COMMAND_PSM_DATA_SIZE_V002) {
            analyzeData = analyzeDataV002Core(id, ver, decryptData);
        }
        return analyzeData;
    }

    private NfcTagAnalyzeData analyzeDataV002Core(String id, String ver, String[] decryptData) {
        NfcTagAnalyzeData analyzeData = null;
        if (decryptData != null && decryptData.length >= NDEF_COMMAND_PSM_DATA_SIZE_V002) {
            int dataCnt = 0;
            // The fields are read in a fixed order: ipAddress, macAddress, ipAddressWireless,
            // macAddressWireless, connectMode, ssid, password, algorithm, preSsid, erpMode,
            // authSetting.
            String ipAddress = decryptData[dataCnt++];
            String macAddress = decryptData[dataCnt++];
            String ipAddressWireless = decryptData[dataCnt++];
            String macAddressWireless = decryptData[dataCnt++];
            boolean connectMode = StringToBoolean(decryptData[dataCnt++]);
            String ssid = decryptData[dataCnt++];
            String password = decryptData[dataCnt++];
            int algorithm = -1;
            // An empty algorithm line becomes -1. A non-numeric one makes parseInt throw
            // NumberFormatException, which nothing in this method catches.
            if (!TextUtils.isEmpty(decryptData[dataCnt])) {
                algorithm = Integer.parseInt(decryptData[dataCnt]);
            }
            dataCnt++;
            String preSsid = decryptData[dataCnt++];
            boolean erpMode = StringToBoolean(decryptData[dataCnt++]);
            boolean authSetting = StringToBoolean(decryptData[dataCnt++]);

            analyzeData = new NfcTagAnalyzeData(
                        id,
                        ipAddress,
                        macAddress,
                        ipAddressWireless,
                        macAddressWireless,
                        connectMode,
                        ssid,
                        password,
                        algorithm,
                        preSsid,
                        erpMode,
                        authSetting
                        );
            // The version is not a constructor argument, so it is stored with setVersion
            // afterwards.
            analyzeData.setVersion(ver);
        }
        return analyzeData;
    }

    private NfcTagAnalyzeData getNfcTagAnalyzeDataForAutoTag(String id, String version,
        String[] decryptDataSplit) {
        NfcTagAnalyzeData ret = null;
        // Version 001 and unknown versions both give null; only 002 is parsed.
        if (!version.equals(TAG_VER_001)) {
            if (version.equals(TAG_VER_002)) {
                ret = analyzeDataV002(id, version, decryptDataSplit);
            } else {
                // version不正
            }
        }

        return ret;

    }

    private boolean isSupportTag(String id, String version) {
        boolean ret = false;
        // The identifier must be in the ALBC_NfcTagInfoRa table and the version must be in
        // AUTO_TAG_SUPPORT_VERSION_LIST.
        if (ALBC_NfcTagInfoRa.isSupportId(id) && isAutoTagSupportVersion(version)) {
            ret = true;
        }
        return ret;
    }

    private boolean isAutoTagSupportVersion(String version) {
        return (AUTO_TAG_SUPPORT_VERSION_LIST.indexOf(version) != -1) ;
    }

    private NfcTagAnalyzeData getNfcTagAnalyzeData(String id, String version, byte[] encryptData) {
        NfcTagAnalyzeData data = null;

        if ((encryptData != null) && (encryptData.length >= 1)) {
            if (ALBC_NfcTagInfoRa.isSupportId(id)) {
                // The body is decrypted by a native call, and an empty or null result leaves data
                // null.
                NativeLibrary nLib = new NativeLibrary();
                String decryptData = nLib.DecryptPassWordBinary("NFC_TAG_DECRYPT_KEY_PLACEHOLDER", encryptData);
                if (!TextUtils.isEmpty(decryptData)) {
                    // Uses the literal splitting helper so that empty lines keep their positions
                    // among the eleven fields.
                    String[] decryptDataSplit = split(decryptData, SPLIT_RETURN);
                    data = getNfcTagAnalyzeDataForAutoTag(id, version, decryptDataSplit);
                }
            }
        }
        return data;
    }

    private static final String AAR_PKG_NAME_PSM = "com.kmbt.pagescopemobile.ui";
    private static final byte[] RTD_ANDROID_APP = "android.com:pkg".getBytes();


    /**
     * NDEFタイプ、ペイロード本体、識別ID
     *
     */
    public class NdefDataInfo{
        /**
         * Compared with the record type decoded by new String(record.getType()).
         */
        public static final String NDEF_TYPE = "application/octet-stream";
        public String type ="";
        public Short tnf = 0;
        public String tagId = "";
        public byte[] encryptData = null;
    }

    public class PayloadDataInfo{
        /**
         * Defaults to a String, not an NfcTagAnalyzeData, so an untouched result reads as no data.
         */
        public Object analyzeData = "";
        public boolean isAddInfo = false;
    }
}
