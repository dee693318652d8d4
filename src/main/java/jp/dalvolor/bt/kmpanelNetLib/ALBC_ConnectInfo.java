/*
 * Keeps a history of up to 100 connected devices in the app's private SharedPreferences, plus a
 * few standalone settings. Every history string lives in a fixed array of pending-write items
 * indexed by IDNo: slots 0 and 1, then 100 blocks of 10 slots (one block per device), then one
 * slot for the last connected IP. setItem, clearItem, clearMfpItems and setNicknameItem only mark
 * items pending, and reads return a pending value before the stored one. The values reach storage
 * when a saveConnectInfo overload runs. A device save consumes the IP and SSID given earlier to
 * keepConnectInfo and writes them into the block holding that IP, or else into the block with the
 * lowest sequence number. The timeout and storage-flag settings skip the item array and are
 * applied at once.
 */
package jp.dalvolor.bt.kmpanelNetLib;

import android.content.Context;
import android.content.SharedPreferences;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;

/**
 * 接続済み機器情報
 * 
 * 
 */
public class ALBC_ConnectInfo {

    /**
     * preferenceに記録する機器中の機器個数
     */
    public static final short ALBD_MfpKeyIdMax = 100;

    /**
     * keyIDすべてクリア
     */
    public static final short ALBD_ClearAllItems = -1;

    /**
     * 最後に接続したIPも含めて、すべてクリア
     */
    public static final short ALBD_ClearAllItemsWithLastConnectIp = -2;

    /**
     * keyID 最後に接続したIP
     */
    private static final short ALBD_LastIpKeyId = 0;

    /**
     * keyID 最後に接続したSSID
     */
    private static final short ALBD_LastSsidKeyId = 1;
    /**
     * IDNo where the first device block starts. The offsets below are added to a block's start
     * IDNo, so ALBD_LastIpKeyId (0) and ALBD_LastSsidKeyId (1) also serve as offsets 0 and 1
     * inside a block.
     */
    private static final short ALBD_Mfp1KeyId = 2;

    /**
     * keyID メインIP
     */
    private static final short ALBD_MainIpKeyId = ALBD_Mfp1KeyId + 0;

    /**
     * keyID サブIP
     */
    private static final short ALBD_SubIpKeyId = ALBD_Mfp1KeyId + 1;

    /**
     * keyID ApSsid
     */
    private static final short ALBD_ApSsidKeyId = ALBD_Mfp1KeyId + 2;

    /**
     * keyID DeviceSsid
     */
    private static final short ALBD_DeviceSsidKeyId = ALBD_Mfp1KeyId + 3;

    /**
     * keyID サブMACアドレス
     */
    private static final short ALBD_SubMacAddrKeyId = ALBD_Mfp1KeyId + 4;

    /**
     * keyID 機器名称
     */
    private static final short ALBD_DeviceNameKeyId = ALBD_Mfp1KeyId + 5;

    /**
     * keyID preferenceに保存した順序を順番に並び替えるときのID
     */
    private static final short ALBD_SeqNoKeyId = ALBD_Mfp1KeyId + 6;

    /**
     * keyID 機器ニックネーム
     */
    private static final short ALBD_NicknameKeyId = ALBD_Mfp1KeyId + 7;
    /**
     * Ten slots per device, offsets 0 through 9 (nickname is offset 9).
     */
    private static final short ALBD_OneMfpItemNum = ALBD_NicknameKeyId + 1;

    /**
     * preferenceに記録したアイテムの開始keyNo
     */
    private static final short ALBD_Mfp1KeyNameNo = 100;

    /**
     * preferenceに記録したアイテムの間隔keyNo
     */
    private static final short ALBD_MfpKeyNameNoInterval = 100;

    /**
     * preferenceに記録したアイテムでなく、特殊なものを格納する領域の先頭IDNo
     */
    private static final short ALBD_LastConnectIpKeyId = ALBD_Mfp1KeyId + ALBD_MfpKeyIdMax * ALBD_OneMfpItemNum;

    /**
     * 確保してある領域の個数をIDNo最大値で表したもの
     */
    private static final short ALBD_MaxItemSize = ALBD_LastConnectIpKeyId + 1;

    /**
     * 機器領域以外のアイテムIDの最大値
     */
    private static final short ALBD_NormalItemSize = ALBD_LastConnectIpKeyId;

    /**
     * Key of the slot at IDNo 1002 (2 + 100 × 10). ALBD_NormalItemSize (1002) keeps it out of
     * setItem and getItem's range, so only saveConnectInfo, clearItem, clearMfpItems and
     * getConnectIp reach it.
     */
    private static final String ALBD_LastConnectIpKey = "lastConnectIP";

    /**
     * This key and the three after it are read and written straight through m_c_Preference, not
     * through the item array.
     */
    private static final String ALBD_SettingGoogleKey = "settingGoogleValue";

    private static final String ALBD_SettingLocalKey = "settingLocalValue";

    // タイムアウトによる動作停止を知らせるかどうか
    private static final String ALBD_WaitCardAlarm = "waitCardAlarm";

    // 動作保留状態になるまでの時間
    private static final String ALBD_WaitCardAlarmTime = "waitCardAlarmTime";

    /**
     * Also read by every ALBC_PreferenceItem when it has no pending value.
     */
    private SharedPreferences m_c_Preference = null;
    /**
     * 1003 items: IDNo 0 to 1002.
     */
    private ALBC_PreferenceItem[] m_c_PreferenceItemArray = null;

    /**
     * Highest sequence number known; each device save increments it before writing it.
     */
    private long m_sl_SeqNo = 0;
    /**
     * Start IDNo of the block written last, or, after construction, of the block with the highest
     * sequence number; stays 2 when no block holds a positive one.
     */
    private short m_ss_LastKeyId = ALBD_Mfp1KeyId;

    /**
     * Set by keepConnectInfo and consumed by the next device save, which resets both to "".
     */
    private String m_c_ConnectIp = null;
    private String m_c_ConnectSsid = null;

    public ALBC_ConnectInfo() {
        m_c_Preference = AUIC_AppMng.getActivity().getSharedPreferences("jp.dalvolor.kmpanel", Context.MODE_PRIVATE);
        m_c_PreferenceItemArray = new ALBC_PreferenceItem[ALBD_MaxItemSize];

        // IDNo0から機器情報以外のアイテムを用意する
        short ss_Idx;
        // Slots 0 and 1 get the keys "key00" and "key01".
        for (ss_Idx = 0; ss_Idx < ALBD_Mfp1KeyId; ss_Idx++) {
            m_c_PreferenceItemArray[ss_Idx] = new ALBC_PreferenceItem(ss_Idx);
        }

        // すべてのIDNoに機器を押し込む領域を確保する
        for (short ss_MfpIdx = 0; ss_MfpIdx < ALBD_MfpKeyIdMax; ss_MfpIdx++) {
            // Example: device index 3 gives key number 400, so slots 32 to 41 get keys key400 to
            // key409, and makePreferenceItem returns 42, the next block's start.
            short ss_KeyNameNo = getMfpKeyNameNo(ss_MfpIdx);
            ss_Idx = makePreferenceItem(ss_Idx, ss_KeyNameNo);
        }

        // 最後に接続したIPを残すアイテムを用意する
        m_c_PreferenceItemArray[ALBD_LastConnectIpKeyId] = new ALBC_PreferenceItem(ALBD_LastConnectIpKey);

        // 機器のシーケンスNoアイテムの最大値を取得しておく
        m_sl_SeqNo = getLastSeqNo();
    }

    /**
     * preferenceのアイテムをOneMfpItemNum個おきに用意する
     * 
     * @param ss_StartIdx
     */
    private short makePreferenceItem(short ss_StartIdx, short ss_KeyId) {
        // Exclusive end of this block.
        short ss_EndIdx = (short) (ss_StartIdx + ALBD_OneMfpItemNum);
        short ss_Count = 0;
        while (ss_StartIdx + ss_Count < ss_EndIdx) {
            m_c_PreferenceItemArray[ss_StartIdx + ss_Count] = new ALBC_PreferenceItem((short) (ss_KeyId + ss_Count));
            ss_Count++;
        }
        return ss_EndIdx;
    }

    /**
     * 保存している接続情報を保存。 保存予約しているものを選んで実際に保存動作を行うだけ
     */
    public synchronized void saveConnectInfo() {
        SharedPreferences.Editor c_Editor = m_c_Preference.edit();
        // Walks all 1003 items; save writes only those marked pending and clears their marks.
        for (short ss_Idx = 0; ss_Idx < ALBD_MaxItemSize; ss_Idx++) {
            m_c_PreferenceItemArray[ss_Idx].save(c_Editor);
        }

        // apply updates the in-memory preferences at once and writes to disk asynchronously.
        c_Editor.apply();
    }

    /**
     * 接続済み機器情報を上書き保存。 新しく作った文字列を入力し、既に存在している領域の場合は上書き、存在しない場合は一番古いものを上書きする。
     * 
     * @param c_MainIp
     * @param c_SubIp
     * @param c_ApSsid
     * @param c_DeviceSsid
     * @param c_SubMacAddr
     * @param c_DevName
     */
    public synchronized void saveConnectInfo(String c_MainIp, String c_SubIp, String c_ApSsid, String c_DeviceSsid, String c_SubMacAddr, String c_DevName) {
        SharedPreferences.Editor c_Editor = m_c_Preference.edit();

        // 新しい機器情報なので新しいシーケンスID設定する
        m_sl_SeqNo++;
        // Example: if the highest stored number was 7, this save writes "8".
        String c_SeqNo = String.format("%d", m_sl_SeqNo);

        // 最後に接続したIPアドレスを保存する
        String c_LastIp = m_c_ConnectIp;
        // keepConnectInfo must have run before the first save, since c_LastIp is dereferenced
        // below; each call feeds one save, and a later save without a new call uses "".
        String c_Ssid = m_c_ConnectSsid;
        m_c_ConnectIp = "";
        m_c_ConnectSsid = "";
        m_c_PreferenceItemArray[ALBD_LastConnectIpKeyId].set(c_LastIp);
        // Saved through the same editor, so it is applied together with the device block.
        m_c_PreferenceItemArray[ALBD_LastConnectIpKeyId].save(c_Editor);

        // 新しく保存するIPアドレス用の機器KeyIDを取得する
        short ss_KeyId = getWriteKeyId(c_LastIp);

        // 新しIPと違う場合、ニックネーム削除
        String c_PreIp = getItem((short) (ss_KeyId + ALBD_LastIpKeyId));
        // getWriteKeyId matched on this IP, so a different previous IP means the block is being
        // reused for another device and its nickname is removed; a block found by IP keeps its
        // nickname.
        if (!c_LastIp.equals(c_PreIp)) {
            setItem((short) (ss_KeyId + ALBD_NicknameKeyId), null);
        }

        // プリファレンスに書き込む項目を用意する
        setItem((short) (ss_KeyId + ALBD_LastIpKeyId), c_LastIp);
        // Nine of the ten slots are set here; the nickname slot is only written if it was marked
        // above or earlier.
        setItem((short) (ss_KeyId + ALBD_LastSsidKeyId), c_Ssid);
        setItem((short) (ss_KeyId + ALBD_MainIpKeyId), c_MainIp);
        setItem((short) (ss_KeyId + ALBD_SubIpKeyId), c_SubIp);
        setItem((short) (ss_KeyId + ALBD_ApSsidKeyId), c_ApSsid);
        setItem((short) (ss_KeyId + ALBD_DeviceSsidKeyId), c_DeviceSsid);
        setItem((short) (ss_KeyId + ALBD_SubMacAddrKeyId), c_SubMacAddr);
        setItem((short) (ss_KeyId + ALBD_DeviceNameKeyId), c_DevName);
        setItem((short) (ss_KeyId + ALBD_SeqNoKeyId), c_SeqNo);
        // Saves only this block's ten slots; pending items elsewhere stay pending until
        // saveConnectInfo().
        for (short ss_Idx = ss_KeyId; ss_Idx < ss_KeyId + ALBD_OneMfpItemNum; ss_Idx++) {
            m_c_PreferenceItemArray[ss_Idx].save(c_Editor);
        }

        c_Editor.apply();

        // 書き込んだ機器KeyIDを記録
        m_ss_LastKeyId = ss_KeyId;
    }

    /**
     * 新しく作ったものを保存するための領域を取得する 今保存しているものとIPが同じ領域があればそれを、なければ一番古い領域を使う
     * 
     * @return
     */
    private synchronized short getWriteKeyId(String c_NewIp) {
        // 今保存しているものとのIP被りをチェック
        short ss_NextKeyId = 0;
        // The first block whose stored IP matches wins.
        for (short ss_Idx = 0; ss_Idx < ALBD_MfpKeyIdMax; ss_Idx++) {
            short ss_TempKeyId = getMfpKeyId(ss_Idx);
            String c_LastIp = getItem((short) (ss_TempKeyId + ALBD_LastIpKeyId));
            // A slot with no value reads as "", so an empty c_NewIp matches the first unused
            // block.
            if (c_NewIp.equals(c_LastIp)) {
                // 同じIPを持つ場合、保存していたIDNoを使う
                ss_NextKeyId = ss_TempKeyId;
                break;
            }
        }
        // 0 can mean "not found" because block starts are always 2 or more.
        if (ss_NextKeyId == 0) {
            // 同じIPがない場合、一番古い領域を使う
            ss_NextKeyId = getOldKeyId();
        }

        return (ss_NextKeyId);
    }

    /**
     * 一番大きいシーケンスNoを取得し、その機器のkeyIDを記録する
     * 
     * @return
     */
    private synchronized long getLastSeqNo() {
        // Missing or non-numeric sequence values count as 0, so with no saved devices this returns
        // 0 and leaves the last block at IDNo 2.
        short ss_BigKeyId = ALBD_Mfp1KeyId;
        long sl_BigVal = 0;
        for (short ss_Idx = 0; ss_Idx < ALBD_MfpKeyIdMax; ss_Idx++) {
            short ss_TempKeyId = (short) (getMfpKeyId(ss_Idx) + ALBD_SeqNoKeyId);

            long sl_TempVal = getItemValOfLong(ss_TempKeyId);
            // Strict comparison keeps the earliest block on ties.
            if (sl_BigVal < sl_TempVal) {
                ss_BigKeyId = getMfpKeyId(ss_Idx);
                sl_BigVal = sl_TempVal;
            }
        }

        m_ss_LastKeyId = ss_BigKeyId;
        return (sl_BigVal);
    }

    /**
     * 最後に保存した機器のkeyIDを取得
     * 
     * @return
     */
    public synchronized short getLastKeyId() {
        return (m_ss_LastKeyId);
    }

    /**
     * シーケンスが一番小さい機器を調べる
     * 
     * @return
     */
    public synchronized short getOldKeyId() {
        // シーケンスが一番古い領域を検索
        long sl_SmallVal = getItemValOfLong((short) (getMfpKeyId((short) 0) + ALBD_SeqNoKeyId));
        // Strict comparison sends ties to the lowest index, and unused blocks read as 0 while
        // saved ones hold 1 or more, so empty blocks are filled in order before any saved one is
        // overwritten. Example: sequences 5, 3, 0, ... pick index 2, IDNo 22.
        short ss_OldKeyId = getMfpKeyId((short) 0);
        for (short ss_Idx = 1; ss_Idx < ALBD_MfpKeyIdMax; ss_Idx++) {
            long sl_TempVal = getItemValOfLong((short) (getMfpKeyId(ss_Idx) + ALBD_SeqNoKeyId));
            if (sl_TempVal < sl_SmallVal) {
                sl_SmallVal = sl_TempVal;
                ss_OldKeyId = getMfpKeyId(ss_Idx);
            }
        }
        return (ss_OldKeyId);
    }

    /**
     * UIで接続するIPを保存しておく
     * 
     * @param c_Ip
     */
    public synchronized void keepConnectInfo(String c_Ip, String c_Ssid) {
        // Only held in memory; the next device save consumes it.
        m_c_ConnectIp = c_Ip;
        m_c_ConnectSsid = c_Ssid;
    }

    /**
     * プリファレンスに要求されたタイムアウトまでの時間をセットする
     */
    public synchronized void setWaitCardAlarmTime(int si_Timeout) {
        // Applied straight to preferences; no save call is needed.
        SharedPreferences.Editor c_Editor = m_c_Preference.edit();
        c_Editor.putInt(ALBD_WaitCardAlarmTime, si_Timeout);
        c_Editor.apply();
    }

    /**
     * プリファレンスにタイムアウトを知らせるかどうかをセットする
     */
    public synchronized void setWaitCardAlarm(boolean bl_Notice) {
        SharedPreferences.Editor c_Editor = m_c_Preference.edit();
        c_Editor.putBoolean(ALBD_WaitCardAlarm, bl_Notice);
        c_Editor.apply();
    }

    /**
     * LocalDir取得/保存フラグセット
     * 
     * @param bl_Value
     */
    public synchronized void setSettingUseLocalDir(boolean bl_Value) {
        SharedPreferences.Editor c_Editor = m_c_Preference.edit();
        c_Editor.putBoolean(ALBD_SettingLocalKey, bl_Value);
        c_Editor.apply();
    }

    /**
     * GoogleDrive取得/保存フラグセット
     * 
     * @param bl_Value
     */
    public synchronized void setSettingUseGoogleDrive(boolean bl_Value) {
        SharedPreferences.Editor c_Editor = m_c_Preference.edit();
        c_Editor.putBoolean(ALBD_SettingGoogleKey, bl_Value);
        c_Editor.apply();
    }

    /**
     * プリファレンスに文字列を記録する 次のセーブコマンドで登録される
     * 
     * @param c_String
     */
    public synchronized void setItem(short ss_KeyId, String c_String) {
        // Accepts IDNo 0 to 1001 and ignores any other, including the last-connect slot 1002; the
        // value is pending until a save.
        if ((ss_KeyId < 0) || (ss_KeyId >= ALBD_NormalItemSize)) {
            return;
        }
        m_c_PreferenceItemArray[ss_KeyId].set(c_String);
    }

    /**
     * プリファレンスの指定IDNo要素を空にする 次のセーブコマンドで登録される
     * 
     * @param ss_KeyId
     */
    public synchronized void clearItem(short ss_KeyId) {
        // This value clears every item, lastConnectIP included; ALBD_ClearAllItems clears all but
        // lastConnectIP. Any other negative id, and 1002, is ignored. Cleared items are removed
        // from preferences at the next save.
        if (ss_KeyId == ALBD_ClearAllItemsWithLastConnectIp) {
            for (short ss_Idx = 0; ss_Idx < ALBD_MaxItemSize; ss_Idx++) {
                m_c_PreferenceItemArray[ss_Idx].clear();
            }
        } else if (ss_KeyId == ALBD_ClearAllItems) {
            for (short ss_Idx = 0; ss_Idx < ALBD_NormalItemSize; ss_Idx++) {
                m_c_PreferenceItemArray[ss_Idx].clear();
            }
        } else if ((ss_KeyId < 0) || (ss_KeyId >= ALBD_NormalItemSize)) {
            return;
        } else {
            m_c_PreferenceItemArray[ss_KeyId].clear();
        }
    }

    /**
     * IPに対応する機器情報をクリアする 次のセーブコマンドで登録される
     * 
     * @param c_Ip
     */
    public synchronized void clearMfpItems(String c_Ip) {
        // The block comes from getWriteKeyId: the one holding this IP, or, when none does, the one
        // getOldKeyId picks.
        short ss_MfpKeyId = getWriteKeyId(c_Ip);
        short ss_MfpLastId = (short) (ss_MfpKeyId + ALBD_OneMfpItemNum);
        for (short ss_Idx = ss_MfpKeyId; ss_Idx < ss_MfpLastId; ss_Idx++) {
            m_c_PreferenceItemArray[ss_Idx].clear();
        }
        // Connected IPも削除しておく
        if (c_Ip.equals(getConnectIp())) {
            // getConnectIp sees a pending value here before the stored one.
            m_c_PreferenceItemArray[ALBD_LastConnectIpKeyId].clear();
        }
    }

    /**
     * 最後に接続したIPを取得
     * 
     * @return
     */
    public synchronized String getConnectIp() {
        // "" when nothing is stored or the slot was cleared.
        return (m_c_PreferenceItemArray[ALBD_LastConnectIpKeyId].get());
    }

    /**
     * タイムアウトまでの時間を取得
     * 
     * @return
     */
    public synchronized int getWaitCardAlarmTime() {
        // 5 when the value was never set.
        return (m_c_Preference.getInt(ALBD_WaitCardAlarmTime, 5));
    }

    /**
     * タイムアウトを知らせるかどうかを取得
     * 
     * @return
     */
    public synchronized boolean getWaitCardAlarm() {
        // false when the value was never set.
        return (m_c_Preference.getBoolean(ALBD_WaitCardAlarm, false));
    }

    /**
     * LocalDir取得/保存フラグ
     * 
     * @return
     */
    public synchronized boolean getSettingUseLocalDir() {
        return (m_c_Preference.getBoolean(ALBD_SettingLocalKey, false));
    }

    /**
     * GoogleDrive取得/保存フラグ
     * 
     * @return
     */
    public synchronized boolean getSettingUseGoogleDrive() {
        return (m_c_Preference.getBoolean(ALBD_SettingGoogleKey, false));
    }

    /**
     * 指定したIDNoの文字列を取得
     * 
     * @param ss_KeyId
     * @return
     */
    private synchronized String getItem(short ss_KeyId) {
        // null for an IDNo outside 0 to 1001, but "" for an in-range slot with no value.
        String c_RetString = null;
        if ((ss_KeyId >= 0) && (ss_KeyId < ALBD_NormalItemSize)) {
            c_RetString = m_c_PreferenceItemArray[ss_KeyId].get();
        }
        return (c_RetString);
    }

    /**
     * 指定したIDNoの数値を取得
     * 
     * @param ss_KeyId
     * @return
     */
    private synchronized long getItemValOfLong(short ss_KeyId) {
        // 0 for an IDNo out of range and for a missing or non-numeric value.
        long sl_KeyVal = 0;
        if ((ss_KeyId >= 0) && (ss_KeyId < ALBD_NormalItemSize)) {
            sl_KeyVal = m_c_PreferenceItemArray[ss_KeyId].getValueOfLong();
        }
        return (sl_KeyVal);
    }

    /**
     * IPで指定した機器にニックネームを設定
     * 
     * @param c_Ip
     */
    public synchronized void setNicknameItem(String c_Ip, String c_Nickname) {
        // ニックネームが更新される可能性のあるIPIDに対し、ニックネームを入力
        short ss_NicknameKeyId = getWriteKeyId(c_Ip);
        // Example: an IP stored in the block at IDNo 12 targets slot 21. The value is pending
        // until saveConnectInfo().
        ss_NicknameKeyId += ALBD_NicknameKeyId;
        setItem(ss_NicknameKeyId, c_Nickname);
    }

    /**
     * IPに接続した機器の機器名称を取得する
     * 
     * @param c_Ip
     * @return
     */
    public synchronized String getDeviceName(String c_Ip) {
        // Stays "" when no block holds this IP.
        String c_DeviceName = "";
        for (short ss_Idx = 0; ss_Idx < ALBD_MfpKeyIdMax; ss_Idx++) {
            short ss_TempKeyId = getMfpKeyId(ss_Idx);
            String c_LastIp = getItem((short) (ss_TempKeyId + ALBD_LastIpKeyId));
            if (c_Ip.equals(c_LastIp)) {
                // 同じIPを持つ場合、このIDNoを使う
                c_DeviceName = m_c_PreferenceItemArray[ss_TempKeyId + ALBD_DeviceNameKeyId].get();
                break;
            }
        }
        return (c_DeviceName);
    }

    /**
     * IPと機器名が同じ機器のニックネームを取得
     * 
     * @param c_Ip
     * @return
     */
    public synchronized String getNickname(String c_Ip, String c_DeviceName) {
        String c_Nickname = "";
        for (short ss_Idx = 0; ss_Idx < ALBD_MfpKeyIdMax; ss_Idx++) {
            short ss_TempKeyId = getMfpKeyId(ss_Idx);
            String c_LastIp = getItem((short) (ss_TempKeyId + ALBD_LastIpKeyId));
            if (c_Ip.equals(c_LastIp)) {
                // 同じIPを持つ場合チェック
                String c_LastDeviceName = getItem((short) (ss_TempKeyId + ALBD_DeviceNameKeyId));
                // An empty device name matches any block with this IP; when the name differs, the
                // scan goes on, so a later block with the same IP can still match.
                if (c_DeviceName.isEmpty() || c_DeviceName.equals(c_LastDeviceName)) {
                    c_Nickname = getNicknameOrDevName(ss_TempKeyId);
                    break;
                }
            }
        }
        return (c_Nickname);
    }

    /**
     * 機器指定のニックネームor機器名を取得
     * 
     * @param ss_KeyId
     * @return
     */
    private synchronized String getNicknameOrDevName(short ss_KeyId) {
        String c_Nickname = "";
        // 範囲外の場合空文字列
        if (ss_KeyId >= 0 && (ALBD_Mfp1KeyId + (ALBD_MfpKeyIdMax - 1) * ALBD_OneMfpItemNum >= ss_KeyId)) {
            c_Nickname = m_c_PreferenceItemArray[ss_KeyId + ALBD_NicknameKeyId].get();
            // 空の場合、機器名を使う
            if (c_Nickname.isEmpty()) {
                c_Nickname = m_c_PreferenceItemArray[ss_KeyId + ALBD_DeviceNameKeyId].get();
            }
        }
        return (c_Nickname);
    }

    /**
     * 機器インデックスから機器情報の先頭IDNoを取得する
     * 
     * @param ss_Idx
     * @return
     */
    private static short getMfpKeyId(short ss_Idx) {
        if (ss_Idx < 0 || (ALBD_MfpKeyIdMax <= ss_Idx)) {
            throw new ArrayIndexOutOfBoundsException(ss_Idx);
        }
        // Example: index 3 gives 3 × 10 + 2 = 32.
        return (short) (ss_Idx * ALBD_OneMfpItemNum + ALBD_Mfp1KeyId);
    }

    /**
     * 機器情報の先頭になるkeyNameNoを取得する
     * 
     * @param ss_Idx
     * @return
     */
    private static short getMfpKeyNameNo(short ss_Idx) {
        // 機器情報の先頭のkeyNameNoを取得する
        if (ss_Idx < 0 || (ALBD_MfpKeyIdMax <= ss_Idx)) {
            throw new ArrayIndexOutOfBoundsException(ss_Idx);
        }
        // Example: index 3 gives 3 × 100 + 100 = 400.
        return (short) (ss_Idx * ALBD_MfpKeyNameNoInterval + ALBD_Mfp1KeyNameNo);
    }

    /**
     * ALBD_ConnectInfoのPreference項目を詰めこむ
     * 
     * 
     */
    public class ALBC_PreferenceItem {
        private String m_c_Key = null;
        private String m_c_SaveString = null;
        /**
         * True while a set or clear waits for save; a null pending value then means the key is
         * removed.
         */
        private boolean m_b_SaveFlg = false;

        private static final String ALBD_PrefixNormalKey = "key";
        private static final String ALBD_NotItemVal = "";

        public ALBC_PreferenceItem(String c_Key) {
            m_c_Key = c_Key;
        }

        public ALBC_PreferenceItem(short ss_KeyId) {
            // IDs below 100 are padded to two digits ("key00"), others are written in full
            // ("key100").
            if (ss_KeyId < ALBD_MfpKeyIdMax) {
                m_c_Key = String.format("%s%02d", ALBD_PrefixNormalKey, ss_KeyId);
            } else {
                m_c_Key = String.format("%s%d", ALBD_PrefixNormalKey, ss_KeyId);
            }
        }

        public void set(String c_String) {
            m_c_SaveString = c_String;
            // set(null) has the same effect as clear.
            m_b_SaveFlg = true;
        }

        public void clear() {
            m_c_SaveString = null;
            m_b_SaveFlg = true;
        }

        public void save(SharedPreferences.Editor c_Editor) {
            if (m_b_SaveFlg) {
                if (m_c_SaveString != null) {
                    c_Editor.putString(m_c_Key, m_c_SaveString);
                } else {
                    c_Editor.remove(m_c_Key);
                }
                m_b_SaveFlg = false;
            }
        }

        /**
         * A pending value wins over storage; a pending clear reads as "".
         */
        public String get() {
            String c_RetVal = ALBD_NotItemVal;
            if (m_b_SaveFlg) {
                if (m_c_SaveString != null) {
                    // set設定されている場合はその値を取得。clearされている場合は空文字列
                    c_RetVal = m_c_SaveString;
                }
            } else {
                // ストレージから取得
                c_RetVal = m_c_Preference.getString(m_c_Key, ALBD_NotItemVal);
            }
            return (c_RetVal);
        }

        public long getValueOfLong() {
            String c_TempStr = null;
            // A pending clear (null) or an empty string fails to parse and yields 0.
            if (m_b_SaveFlg) {
                c_TempStr = m_c_SaveString;
            } else {
                c_TempStr = m_c_Preference.getString(m_c_Key, ALBD_NotItemVal);
            }

            long sl_RetVal = 0;
            try {
                sl_RetVal = Long.valueOf(c_TempStr);
            } catch (Exception e) {
                // 特に気にしないで0を出す
            }
            return (sl_RetVal);
        }

    }

    /**
     * 機器情報
     * 
     * 
     */
    public class ALBC_MfpInfoItem {

        /**
         * Fixed snapshot of one device block as read by getMfpInfoByKeyId.
         */
        public final String m_c_LastIp;
        public final String m_c_LastSsid;
        public final String m_c_MainIp;
        public final String m_c_SubIp;
        public final String m_c_ApSsid;
        public final String m_c_DeviceSsid;
        public final String m_c_SubMacAddr;
        public final String m_c_DeviceName;
        public final long m_sl_SeqNo;
        public final String m_c_Nickname;

        public ALBC_MfpInfoItem(String c_LastIp, String c_LastSsid, String c_MainIp, String c_SubIp, String c_ApSsid, String c_DeviceSsid, String c_SubMacAddr, String c_DeviceName,
                long sl_SeqNo, String c_Nickname) {
            m_c_LastIp = c_LastIp;
            m_c_LastSsid = c_LastSsid;
            m_c_MainIp = c_MainIp;
            m_c_SubIp = c_SubIp;
            m_c_ApSsid = c_ApSsid;
            m_c_DeviceSsid = c_DeviceSsid;
            m_c_SubMacAddr = c_SubMacAddr;
            m_c_DeviceName = c_DeviceName;
            m_sl_SeqNo = sl_SeqNo;
            m_c_Nickname = c_Nickname;
        }

    }

    /**
     * ss_Idx must be 0 to 99; getMfpKeyId throws ArrayIndexOutOfBoundsException otherwise.
     */
    public ALBC_MfpInfoItem getMfpInfo(short ss_Idx) {
        short ss_KeyId = getMfpKeyId(ss_Idx);
        return (getMfpInfoByKeyId(ss_KeyId));
    }

    public ALBC_MfpInfoItem getMfpInfoByKeyId(short ss_KeyId) {
        // Each getItem takes the lock on its own, so another thread can write between these reads.
        // Pending values are included, and fields outside 0 to 1001 come back null.
        String c_LastIp = getItem((short) (ss_KeyId + ALBD_LastIpKeyId));
        String c_LastSsid = getItem((short) (ss_KeyId + ALBD_LastSsidKeyId));
        String c_MainIp = getItem((short) (ss_KeyId + ALBD_MainIpKeyId));
        String c_SubIp = getItem((short) (ss_KeyId + ALBD_SubIpKeyId));
        String c_ApSsid = getItem((short) (ss_KeyId + ALBD_ApSsidKeyId));
        String c_DeviceSsid = getItem((short) (ss_KeyId + ALBD_DeviceSsidKeyId));
        String c_SubMacAddr = getItem((short) (ss_KeyId + ALBD_SubMacAddrKeyId));
        String c_DeviceName = getItem((short) (ss_KeyId + ALBD_DeviceNameKeyId));
        long sl_SeqNo = getItemValOfLong((short) (ss_KeyId + ALBD_SeqNoKeyId));
        String c_Nickname = getItem((short) (ss_KeyId + ALBD_NicknameKeyId));
        return (new ALBC_MfpInfoItem(c_LastIp, c_LastSsid, c_MainIp, c_SubIp, c_ApSsid, c_DeviceSsid, c_SubMacAddr, c_DeviceName, sl_SeqNo, c_Nickname));
    }

}
