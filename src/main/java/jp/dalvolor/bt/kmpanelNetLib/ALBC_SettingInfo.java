/*
 * Stores device authentication settings and assorted panel display flags in one private
 * SharedPreferences store, and reads them back with typed defaults. saveAuthInfo takes a received
 * capability struct and stages each field in a single shared Editor through the setSetting*
 * methods. It commits once at the end, so an exception before that point leaves the whole batch
 * unwritten. Per-server fields use composite keys that createKey builds from a prefix, the
 * server's list position and a field name. The setSetting* methods only stage values in an Editor
 * the caller supplies, while the save* flag methods open their own Editor and commit at once. Most
 * getters read through getIntValue, getBoolValue or getStringValue, which return the given default
 * when a key is absent or holds another type.
 */
package jp.dalvolor.bt.kmpanelNetLib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpSocketUtil;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_ReceiveAuthServerInfoStruct;
import jp.dalvolor.bt.kmLib.tcpScan.struct.ALBC_ReceiveGetAuthCapability2Struct;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;

/**
 * 設置情報保存用クラス
 *
 */
public class ALBC_SettingInfo {

    /** 認証設定 「キー：AuthMode」 */
    private static final String ALBD_AuthMode = "AuthMode";

    /** 認証サーバ数 「キー：AuthServerNum」 */
    private static final String ALBD_AuthServerNum = "AuthServerNum";

    /** デフォルトサーバ順番位置 「キー：DefaultServerIndex」 */
    private static final String ALBD_DefaultServerIndex = "DefaultServerIndex";

    /** 認証サーバ インデックス 「キー：ServerInfoIndex」 */
    private static final String ALBD_ServerInfoIndex = "ServerInfoIndex";

    /** 認証サーバ 名 「キー：ServerInfoServerName」 */
    private static final String ALBD_ServerInfoServerName = "ServerInfoServerName";

    /** 認証サーバ タイプ 「キー：ServerInfoServerType」 */
    private static final String ALBD_ServerInfoServerType = "ServerInfoServerType";

    /** 認証サーバ数分のキー：AuthServerIndex_ */
    private static final String ALBD_AuthServerIndex = "AuthServerIndex_";

    /** アカウント。台数「キー：AccountMode」 */
    private static final String ALBD_AccountMode = "AccountMode";

    /** パブリックユーザ 「キー：PublicUser」 */
    private static final String ALBD_PublicUser = "PublicUser";

    /** ボックス機能の管理者権限の有効無効 「キー：BoxAdmin」 */
    private static final String ALBD_BoxAdmin = "BoxAdmin";

    /** ログイン画面 「キー：LoginScreenId」 */
    private static final String ALBD_LoginScreenId = "LoginScreenId";

    /** LDAP ユーザID入力形式 「キー：LDAPUserType」 */
    private static final String ALBD_LDAPUserType = "LDAPUserType";

    /** 保存先ファイルパス 「キー：LocalFilePath」 */
    private static final String ALBD_SettingLocalFilePath = "LocalFilePath";

    /** GoogleアカウントのユーザID 「キー：GoogleAccountUserName」 */
    private static final String ALBD_SettingGoogleAccountUserName = "GoogleAccountUserName";

    /** Google画像認識識別言語 「キー：GoogleOcrLang」 */
    private static final String ALBD_SettingGoogleOcrLang = "GoogleOcrLang";

    /** デフォルトGoogle画像認識識別言語数値 */
    private static final int ALBD_GoogleOcrLangDefault = 6;

    /** Google認証証状態 「キー：GoogleAuthState」 */
    private static final String ALBD_SettingGoogleAuthState = "GoogleAuthState";

    /** 現在の認証モード 「キー：CurrentAuthMode」 */
    private static final String ALBD_SettingCurrentAuthMode = "CurrentAuthMode";

    /** 選択MFP設定(複数本体有り/無し表示のフラグ) ＜入力：bool＞ */
    private static final String ALBD_SettingMfpSelectEnable = "MfpSelectEnable";

    /** キーボードリンクチェックの表示フラグ */
    private static final String ALBD_SettingKeyboardLinkCheck = "KeyboardLinkCheck";

    /** ADRリンクチェックの表示フラグ */
    private static final String ALBD_SettingAdrLinkCheck = "AdrLinkCheck";

    /** KL入力チェックの表示フラグ */
    private static final String ALBD_SettingKLInputMethod = "KLInputMethod";

    /** デフォルトコミュニティ名(パブリック、プライベート) ＜入力：String＞ */
    private static final String ALBD_SettingCommunityName = "ReadCommunityName";

    /** デフォルトコミュニティ名(パブリック、プライベート)表示のフラグ  ＜入力：bool＞ */
    private static final String ALBD_SettingCommunityDefault = "CommunityDefault";

    /** パネルのリンクポジション表示・非表示フラグ */
    private static final String ALBD_SettingPanelLinkPositionEnable = "PanelLinkPositionEnable";

    /** _を表す文字定義 */
    private static final String ALBD_UnderBar = "_";

    /** Preference */
    private SharedPreferences m_c_Preference = null;

    /** リードコミュニティ名デフォルト値 */
    private String m_c_CommunityNameDefault = "";

    /**
     * コンストラクタ
     *
     */
    public ALBC_SettingInfo() {
        // Needs AUIC_AppMng to already hold an activity. The fixed store name with MODE_PRIVATE
        // means every instance reads and writes the same preferences file.
        this.m_c_Preference = AUIC_AppMng.getActivity().getSharedPreferences(
                "jp.dalvolor.kmpanel.settinginfo", Context.MODE_PRIVATE);

        // Read once per instance and used only as the fallback in getCommunityName when no
        // community name has been saved.
        this.m_c_CommunityNameDefault = AUIC_AppMng.getActivity().getResources()
                .getString(R.string.DefaultCommunityName);
    }

    //----------------------------------------------------------
    // Preference Editor の取得
    //----------------------------------------------------------
    public SharedPreferences.Editor getPreferenceEditor() {
        // Returns a new Editor on each call. Values put into it are written only when the caller
        // commits or applies it.
        return this.m_c_Preference.edit();
    }

    //----------------------------------------------------------
    // 外部公開メソッド(もらったデータから取得・取り出しやすいようにキーを作成して保存)
    //----------------------------------------------------------
    /**
     * 認証情報を保存する
     *
     * @param c_AuthCap キャパビリティ情報
     */
    public synchronized void saveAuthInfo(ALBC_ReceiveGetAuthCapability2Struct c_AuthCap) {

        // Wraps the whole batch. Any exception skips the commit below, so none of the values
        // staged in c_Edit are stored.
        try {
            SharedPreferences.Editor c_Edit = this.m_c_Preference.edit();

            // 認証設定
            int si_AuthMode = c_AuthCap.getUserAuthMode();
            // Stores the received mode unchanged under AuthMode. The converted value is stored
            // separately under CurrentAuthMode a few lines below.
            setSettingAuthMode(c_AuthCap.getUserAuthMode(), c_Edit);

            // 受信した認証モードを現在の認証モード値に変換
            switch (si_AuthMode) {
                // Folds the received mode into a smaller set of current modes. No authentication
                // maps to off, and both DefUser variants map to on. For example, a received
                // ALBD_UserAuthOnAndExternalAuthDefExt is stored as ALBD_ExternalAuth under
                // CurrentAuthMode, while AuthMode keeps the original value.
                case ALBC_TcpSocketUtil.ALBD_UserAuthNon:
                    si_AuthMode = ALBC_TcpSocketUtil.ALBD_UserAuthOff;
                    break;
                case ALBC_TcpSocketUtil.ALBD_UserAuthOnAndExternalAuthDefUser:
                case ALBC_TcpSocketUtil.ALBD_UserAuthOnAndCustomizedAuthDefUser:
                    si_AuthMode = ALBC_TcpSocketUtil.ALBD_UserAuthOn;
                    break;
                case ALBC_TcpSocketUtil.ALBD_UserAuthOnAndExternalAuthDefExt:
                    si_AuthMode = ALBC_TcpSocketUtil.ALBD_ExternalAuth;
                    break;
                case ALBC_TcpSocketUtil.ALBD_UserAuthOnAndCustomizedAuthDefCus:
                    si_AuthMode = ALBC_TcpSocketUtil.ALBD_CustomizedAuth;
                    break;
                // Any other received value is stored as the current mode exactly as received.
                default:
                    break;
            }

            // The account mode is put here and again after the server loop under the same key with
            // the same value, so the later put leaves the result unchanged.
            setSettingAccountMode(c_AuthCap.getAccountAuthMode(), c_Edit);
            setSettingCurrentAuthMode(si_AuthMode, c_Edit);

            /* 認証サーバーの数 */
            int si_AuthServerNum = c_AuthCap.getNumberOfAuthServers();
            // The count is stored first, and the loop then writes exactly this many per-server
            // entries at positions 0 to count-1. Entries at positions at or above a smaller new
            // count are not removed here.
            setSettingAuthServerNum(si_AuthServerNum, c_Edit);

            setSettingDefaultServerIndex(c_AuthCap.getDefaultServerIndex(), c_Edit);

            // Keys are named by the loop position, not by the server's own index field. For
            // example, the second server's getIndex() value is stored under
            // AuthServerIndex_1_ServerInfoIndex.
            for (int si_ExtServerIndex = 0; si_ExtServerIndex < si_AuthServerNum; si_ExtServerIndex++) {

                //認証サーバ情報取得
                ALBC_ReceiveAuthServerInfoStruct c_ServerInfo;

                // If the list holds fewer elements than the reported count, get throws
                // IndexOutOfBoundsException. A wrong element type throws ClassCastException.
                // Either one aborts the batch through the catch below.
                c_ServerInfo = (ALBC_ReceiveAuthServerInfoStruct) c_AuthCap.getAuthSerVerInfo().get(si_ExtServerIndex);

                // The position is passed separately so that later reads by position find the same
                // key.
                setSettingServerInfoIndex(c_ServerInfo.getIndex(), si_ExtServerIndex, c_Edit);
                // バイトデータを文字列変換
                String c_ServerName = new String(c_ServerInfo.getServerName());

                // The name was decoded from raw bytes with the platform default charset, so any
                // padding bytes in the array stay in the stored string.
                setSettingServerInfoServerName(c_ServerName, si_ExtServerIndex, c_Edit);
                setSettingServerInfoServerType(c_ServerInfo.getServerType(), si_ExtServerIndex, c_Edit);
            }

            /* アカウントの台数 */
            setSettingAccountMode(c_AuthCap.getAccountAuthMode(), c_Edit);

            /* パブリックユーザ */
            setSettingPublicUser(c_AuthCap.getPublicUser(), c_Edit);

            /* ボックス機能の管理者権限の有効無効 */
            setSettingBoxAdmin(c_AuthCap.getBoxAdmin(), c_Edit);

            /* ログイン画面 */
            setSettingLoginScreenId(c_AuthCap.getLoginScreenID(), c_Edit);

            /* LDAPユーザID入力形式 */
            setSettingLDAPUserType(c_AuthCap.getLDAPUserInputType(), c_Edit);

            // Writes every key staged above in one synchronous commit.
            c_Edit.commit();
        }
        catch (Exception ex) {
            // Any failure, such as a null capability struct, is only printed. The caller gets no
            // sign that nothing was saved.
            ex.printStackTrace();
        }
    }

    //----------------------------------------------------------
    // 外部公開メソッド(Preferenceを使用して保存)
    //----------------------------------------------------------

    /**
     * 認証モードの保存
     *
     * @param si_Value 認証モード
     * @param c_Editor SharedPreferences.Editorクラス
     */
    public synchronized void setSettingAuthMode(int si_Value, SharedPreferences.Editor c_Editor) {
        // Like the other setSetting* methods, this only stages the value in the caller's Editor
        // and persists nothing until that Editor is committed.
        c_Editor.putInt(ALBD_AuthMode, si_Value);
    }

    /**
     * 認証サーバー数の保存
     *
     * @param si_Value          認証サーバー数
     * @param c_Editor SharedPreferences.Editorクラス
     */
    public synchronized void setSettingAuthServerNum(int si_Value, SharedPreferences.Editor c_Editor) {
        c_Editor.putInt(ALBD_AuthServerNum, si_Value);
    }

    /**
     * デフォルトサーバー順番位置の保存
     *
     * @param si_Value          デフォルトサーバー順番位置
     * @param c_Editor SharedPreferences.Editorクラス
     */
    public synchronized void setSettingDefaultServerIndex(int si_Value, SharedPreferences.Editor c_Editor) {
        c_Editor.putInt(ALBD_DefaultServerIndex, si_Value);
    }

    /**
     * 対象の認証サーバーのインデックス保存
     *
     * @param si_Value       認証サーバーのインデックス
     * @param si_ServerIndex 番号
     * @param c_Editor       SharedPreferences.Editorクラス
     */
    public synchronized void setSettingServerInfoIndex(int si_Value, int si_ServerIndex, SharedPreferences.Editor c_Editor) {
        // Builds a key such as AuthServerIndex_0_ServerInfoIndex for position 0, the same form
        // getSettingServerInfoIndex reads back.
        String c_Key = createKey(ALBD_AuthServerIndex, si_ServerIndex, ALBD_ServerInfoIndex);
        if (c_Key != null) {
            c_Editor.putInt(c_Key, si_Value);
        }
    }

    /**
     * 対象の認証サーバーの名前保存
     *
     * @param c_Value           認証サーバーの名前
     * @param si_ServerIndex 番号
     * @param c_Editor       SharedPreferences.Editorクラス
     */
    public synchronized void setSettingServerInfoServerName(String c_Value, int si_ServerIndex,
                                                            SharedPreferences.Editor c_Editor) {
        // Uses the same prefix and position as the index entry but ends in ServerInfoServerName,
        // for example AuthServerIndex_0_ServerInfoServerName.
        String c_Key = createKey(ALBD_AuthServerIndex, si_ServerIndex, ALBD_ServerInfoServerName);
        if (c_Key != null) {
            c_Editor.putString(c_Key, c_Value);
        }
    }

    /**
     * 対象の認証サーバーのタイプ保存
     *
     * @param si_Value          認証サーバーのタイプ
     * @param si_ServerIndex 番号
     * @param c_Editor       SharedPreferences.Editorクラス
     */
    public synchronized void setSettingServerInfoServerType(int si_Value, int si_ServerIndex,
                                                            SharedPreferences.Editor c_Editor) {
        // Uses the key ending ServerInfoServerType. getSettingServerInfoServerType reads it back
        // with 0 as the default.
        String c_Key = createKey(ALBD_AuthServerIndex, si_ServerIndex, ALBD_ServerInfoServerType);
        if (c_Key != null) {
            c_Editor.putInt(c_Key, si_Value);
        }
    }

    /**
     * アカウント・台数保存
     *
     * @param si_Value アカウントモード
     * @param c_Editor SharedPreferences.Editorクラス
     */
    public synchronized void setSettingAccountMode(int si_Value, SharedPreferences.Editor c_Editor) {
        // Called twice within saveAuthInfo. Outside it, the caller's own commit decides when the
        // value is written.
        c_Editor.putInt(ALBD_AccountMode, si_Value);
    }

    /**
     * パブリックユーザ保存
     *
     * @param si_Value          パブリックユーザ
     * @param c_Editor SharedPreferences.Editorクラス
     */
    public synchronized void setSettingPublicUser(int si_Value, SharedPreferences.Editor c_Editor) {
        // Stored as an int and read back with default 0.
        c_Editor.putInt(ALBD_PublicUser, si_Value);
    }

    /**
     * ボックス機能の管理者権限の有効無効保存
     *
     * @param si_Value          ボックス機能の管理者権限の有効無効
     * @param c_Editor SharedPreferences.Editorクラス
     */
    public synchronized void setSettingBoxAdmin(int si_Value, SharedPreferences.Editor c_Editor) {
        c_Editor.putInt(ALBD_BoxAdmin, si_Value);
    }

    /**
     * ログイン画面保存
     *
     * @param si_Value          ログイン画面
     * @param c_Editor SharedPreferences.Editorクラス
     */
    public synchronized void setSettingLoginScreenId(int si_Value, SharedPreferences.Editor c_Editor) {
        c_Editor.putInt(ALBD_LoginScreenId, si_Value);
    }

    /**
     * LDAPユーザID入力形式保存
     *
     * @param si_Value          LDAPユーザID入力形式
     * @param c_Editor SharedPreferences.Editorクラス
     */
    public synchronized void setSettingLDAPUserType(int si_Value, SharedPreferences.Editor c_Editor) {
        c_Editor.putInt(ALBD_LDAPUserType, si_Value);
    }

    /**
     * 保存先ファイルパス保存
     *
     * @param c_Value   保存先ファイルパス
     * @param c_Editor  SharedPreferences.Editorクラス
     */
    public synchronized void setSettingLocalFilePath(String c_Value, SharedPreferences.Editor c_Editor) {
        // Only staged. The getter returns an empty string until a commit has written this key.
        c_Editor.putString(ALBD_SettingLocalFilePath, c_Value);
    }

    /**
     * GoogleアカウントのユーザID保存
     *
     * @param c_Value   GoogleアカウントのユーザID
     * @param c_Editor  SharedPreferences.Editorクラス
     */
    public synchronized void setSettingGoogleAccountUserName(String c_Value, SharedPreferences.Editor c_Editor) {
        // Only staged. The getter returns an empty string while the key is unset.
        c_Editor.putString(ALBD_SettingGoogleAccountUserName, c_Value);
    }

    /**
     * Google画像認識識別言語保存
     *
     * @param si_Value  Google画像認識識別言語
     * @param c_Editor  SharedPreferences.Editorクラス
     */
    public synchronized void setSettingGoogleOcrLang(int si_Value, SharedPreferences.Editor c_Editor) {
        // Only staged. While the key is unset, the getter returns ALBD_GoogleOcrLangDefault, not
        // 0.
        c_Editor.putInt(ALBD_SettingGoogleOcrLang, si_Value);
    }

    /**
     * Google認証状態保存
     *
     * @param bl_State  Google認証状態
     * @param c_Editor  SharedPreferences.Editorクラス
     */
    public synchronized void setSettingGoogleAuthState(boolean bl_State, SharedPreferences.Editor c_Editor) {
        // Stored as a boolean. getSettingGoogleAuthState returns false if the key is missing or
        // holds another type.
        c_Editor.putBoolean(ALBD_SettingGoogleAuthState, bl_State);
    }

    /**
     * 現在の認証モード保存
     *
     * @param si_Value  認証モード値
     * @param c_Editor  SharedPreferences.Editorクラス
     */
    public synchronized void setSettingCurrentAuthMode(int si_Value, SharedPreferences.Editor c_Editor) {
        // saveAuthInfo fills this with the converted mode, while setSettingAuthMode keeps the raw
        // mode.
        c_Editor.putInt(ALBD_SettingCurrentAuthMode, si_Value);
    }

    /**
     * 選択MFP設定を保存します
     *
     * @param bl_Enable 複数本体設定の表示/非表示(true:表示 false:非表示)
     */
    public synchronized void saveMfpSelectEnable(boolean bl_Enable) {
        // 保存
        SharedPreferences.Editor c_Edit = this.getPreferenceEditor();
        // Unlike the setSetting* methods, each save* method creates its own Editor and commits it
        // before returning.
        c_Edit.putBoolean(ALBD_SettingMfpSelectEnable, bl_Enable);
        // commit writes synchronously, so the new value is on disk when this method returns.
        c_Edit.commit();
    }

    /**
     * KeyboardLinkチェックを保存します
     *
     * @param bl_Show KeyboardLinkチェック表示フラグ
     */
    public synchronized void saveKeyboardLinkCheck(boolean bl_Show) {
        // 保存
        SharedPreferences.Editor c_Edit = this.getPreferenceEditor();
        // Read back by getKeyboardLinkCheck, which defaults to true while unset.
        c_Edit.putBoolean(ALBD_SettingKeyboardLinkCheck, bl_Show);
        c_Edit.commit();
    }

    /**
     * AdrLinkチェックを保存します
     *
     * @param bl_Show AdrLinkチェック表示フラグ
     */
    public synchronized void saveAdrLinkCheck(boolean bl_Show) {
        // 保存
        SharedPreferences.Editor c_Edit = this.getPreferenceEditor();
        // Read back by getAdrLinkCheck, which defaults to true while unset.
        c_Edit.putBoolean(ALBD_SettingAdrLinkCheck, bl_Show);
        c_Edit.commit();
    }

    /**
     * KLInputMethodチェックを保存します
     *
     * @param bl_Insert KLInputMethodチェック表示フラグ
     */
    public synchronized void saveKLInputMethod(boolean bl_Insert) {
        // 保存
        SharedPreferences.Editor c_Edit = this.getPreferenceEditor();
        // Read back by getKLInputMethod, which defaults to false while unset, unlike the other
        // link-check flags.
        c_Edit.putBoolean(ALBD_SettingKLInputMethod, bl_Insert);
        c_Edit.commit();
    }

    /**
     * コミュニティ名を保存する
     */
    public synchronized void saveCommunityName(String c_CommunityName) {
        SharedPreferences.Editor c_Edit = this.m_c_Preference.edit();
        // Saved under the key ReadCommunityName. Until this runs, getCommunityName returns the
        // resource default loaded in the constructor.
        c_Edit.putString(ALBD_SettingCommunityName, c_CommunityName);
        c_Edit.commit();
    }

    /**
     * CommunityDefaultの表示フラグを保存する
     */
    public synchronized void saveCommunityDefault(boolean bl_Default) {
        SharedPreferences.Editor c_Edit = this.m_c_Preference.edit();
        // Read back by getCommunityDefault, which defaults to true while unset.
        c_Edit.putBoolean(ALBD_SettingCommunityDefault, bl_Default);
        c_Edit.commit();
    }

    /**
     * パネルのリンクポジション表示・非表示フラグを保存する
     *
     * @param bl_Enable パネルのリンクポジション表示・非表示フラグ
     */
    public synchronized void saveSettingPanelLinkPositionEnable(boolean bl_Enable) {
        // 保存
        SharedPreferences.Editor c_Edit = this.getPreferenceEditor();
        // Committed before logging, so the log line follows a completed write.
        c_Edit.putBoolean(ALBD_SettingPanelLinkPositionEnable, bl_Enable);
        c_Edit.commit();

        // Writes an error-level log line whose tag tells the ON save apart from the OFF save.
        if (bl_Enable) {
            Log.e("UnitTestCase 01", "SettingPanelLinkPositionEnable saved ON value");
        } else {
            Log.e("UnitTestCase 02", "SettingPanelLinkPositionEnable saved OFF value");
        }

    }

    //----------------------------------------------------------
    // 内部メソッド(Preferenceから値を共通的に取得)
    //----------------------------------------------------------

    /**
     * Preferenceからbooleanの値を取得
     *
     * @param c_Key キー
     * @param bl_Default デフォルト値
     * @return Preferenceに保存されている値
     */
    private boolean getBoolValue(String c_Key, boolean bl_Default) {
        try {
            // Returns the stored boolean or the passed default when the key is absent. If the key
            // holds another type, getBoolean throws ClassCastException, which is printed, and the
            // untouched default is returned.
            bl_Default = this.m_c_Preference.getBoolean(c_Key, bl_Default);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }

        return bl_Default;
    }

    /**
     * Preferenceからintの値を取得
     *
     * @param c_Key キー
     * @param si_Default デフォルト値
     * @return Preferenceに保存されている値
     */
    private int getIntValue(String c_Key, int si_Default) {
        try {
            // For example, an AuthMode key somehow stored as a string makes getInt throw. The
            // catch then leaves si_Default as passed, so the caller gets 0.
            si_Default = this.m_c_Preference.getInt(c_Key, si_Default);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }

        return si_Default;
    }

    /**
     * Preferenceから文字列値を取得
     *
     * @param c_Key キー
     * @param c_Default デフォルト値
     * @return Preferenceに保存されている値
     */
    private String getStringValue(String c_Key, String c_Default) {
        try {
            // Same fallback as the int and boolean helpers: an absent key or a non-string value
            // yields c_Default.
            c_Default = this.m_c_Preference.getString(c_Key, c_Default);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }

        return c_Default;
    }

    //----------------------------------------------------------
    // 外部公開メソッド(Preferenceを使用して保存した値を取り出す)
    //----------------------------------------------------------

    /**
     * 取得した認証設定を取り出します。
     *
     * @return 認証設定
     */
    public synchronized int getSettingAuthMode() {
        // Returns 0 before any saveAuthInfo commit, which cannot be told apart from a stored 0.
        return getIntValue(ALBD_AuthMode, 0);
    }

    /**
     * 取得した認証サーバー数を取り出します。
     * @return 認証サーバ数
     */
    public synchronized int getSettingAuthServerNum() {
        // Returns 0 until saveAuthInfo has committed, so a loop over servers from 0 to this count
        // runs no iterations.
        return getIntValue(ALBD_AuthServerNum, 0);
    }

    /**
     * 取得したデフォルトサーバ順番位置を取り出します。
     * @return デフォルトサーバ順番位置
     */
    public synchronized int getSettingDefaultServerIndex() {
        // Returns 0 when unset, which is also the first valid server position.
        return getIntValue(ALBD_DefaultServerIndex, 0);
    }

    /**
     * 取得した対象の認証サーバーのインデックスを取り出します。
     *
     * @param si_ServerIndex          認証サーバーのインデックス 番号
     * @return 対象の認証サーバーのインデックス
     */
    public synchronized int getSettingServerInfoIndex(int si_ServerIndex) {

        // Rebuilds the same key the setter used for this position. Positions never saved fall back
        // to 0.
        String c_Key = createKey(ALBD_AuthServerIndex, si_ServerIndex, ALBD_ServerInfoIndex);
        if (c_Key != null) {
            return getIntValue(c_Key, 0);
        }
        else {
            return 0;
        }
    }

    /**
     * 取得した対象の認証サーバの名前を取り出します。
     *
     * @param si_ServerIndex 認証サーバ 名 番号
     * @return 対象の認証サーバの名前
     */
    public synchronized String getSettingServerInfoServerName(int si_ServerIndex) {

        String c_Key = createKey(ALBD_AuthServerIndex, si_ServerIndex, ALBD_ServerInfoServerName);
        if (c_Key == null) {
            // Kept as a fallback branch. The key from createKey is otherwise read with an
            // empty-string default.
            return "";
        }
        else {
            // Returns an empty string for a position that was never saved, such as one at or above
            // the stored server count.
            return getStringValue(c_Key, "");
        }
    }

    /**
     * 取得した対象の認証サーバーのタイプを取り出します。
     *
     * @param si_ServerIndex 認証サーバーのタイプ 番号
     * @return 対象の認証サーバーのタイプ
     */
    public synchronized int getSettingServerInfoServerType(int si_ServerIndex) {

        // Reads the ServerInfoServerType key for this position, defaulting to 0.
        String c_Key = createKey(ALBD_AuthServerIndex, si_ServerIndex, ALBD_ServerInfoServerType);
        if (c_Key != null) {
            return getIntValue(c_Key, 0);
        }
        else {
            return 0;
        }
    }

    /**
     * 取得したアカウントモードを取り出します。
     * @return アカウントモード
     */
    public synchronized int getSettingAccountMode() {
        // Returns 0 while unset.
        return getIntValue(ALBD_AccountMode, 0);
    }

    /**
     * 取得したパブリックユーザを取り出します。
     * @return パブリックユーザ
     */
    public synchronized int getSettingPublicUser() {
        // Returns 0 while unset.
        return getIntValue(ALBD_PublicUser, 0);
    }

    /**
     * 取得したボックス機能の管理者権限の有効無効を取り出します。
     * @return ボックス機能の管理者権限の有効無効
     */
    public synchronized int getSettingBoxAdmin() {
        // Returns 0 while unset.
        return getIntValue(ALBD_BoxAdmin, 0);
    }

    /**
     * 取得したログイン画面を取り出します。
     * @return ログイン画面
     */
    public synchronized int getSettingLoginScreenId() {
        // Returns 0 while unset.
        return getIntValue(ALBD_LoginScreenId, 0);
    }

    /**
     * 取得したLDAPユーザID入力形式を取り出します。
     * @return LDAPユーザID入力形式
     */
    public synchronized int getSettingLDAPUserType() {
        // Returns 0 while unset.
        return getIntValue(ALBD_LDAPUserType, 0);
    }

    /**
     * 保存先ファイルパスを取り出します。
     * @return 保存先ファイルパス
     */
    public synchronized String getSettingLocalFilePath() {
        // Returns an empty string until a path has been committed.
        return getStringValue(ALBD_SettingLocalFilePath, "");
    }

    /**
     * GoogleアカウントのユーザIDを取り出します。
     * @return GoogleアカウントのユーザID
     */
    public synchronized String getSettingGoogleAccountUserName() {
        // Returns an empty string until a user name has been committed.
        return getStringValue(ALBD_SettingGoogleAccountUserName, "");
    }

    /**
     * Google画像認識識別言語を取り出します。
     * @return Google画像認識識別言語
     */
    public synchronized int getSettingGoogleOcrLang() {
        // Falls back to ALBD_GoogleOcrLangDefault, not 0, when no language has been saved.
        return getIntValue(ALBD_SettingGoogleOcrLang, ALBD_GoogleOcrLangDefault);
    }

    /**
     * Google認証状態を取り出します。
     * @return Google認証状態
     */
    public synchronized boolean getSettingGoogleAuthState() {
        // Reads directly with its own try instead of calling getBoolValue. The result is the same:
        // false when the key is absent or holds another type.
        boolean bl_Ret = false;
        try {
            bl_Ret = this.m_c_Preference.getBoolean(ALBD_SettingGoogleAuthState, false);
        }
        catch (ClassCastException ex) {
            ex.printStackTrace();
        }
        return bl_Ret;
    }

    /**
     * 現在の認証状態を取り出します。
     *
     * @return 現在の認証状態
     */
    public synchronized int getSettingCurrentAuthMode() {
        // Returns 0 until saveAuthInfo has committed a converted mode.
        return getIntValue(ALBD_SettingCurrentAuthMode, 0);
    }

    /**
     * 選択MFP設定を取得します
     *
     * @return 複数本体設定の表示/非表示(true:表示 false:非表示)
     */
    public synchronized boolean getMfpSelectEnable() {
        // Defaults to true, so the selection counts as shown until false has been saved.
        return getBoolValue(ALBD_SettingMfpSelectEnable, true);
    }

    /**
     * KeyboardLinkチェックを取得します
     *
     * @return KeyboardLinkチェック表示/非表示フラグ
     */
    public synchronized boolean getKeyboardLinkCheck() {
        // Defaults to true while unset.
        return getBoolValue(ALBD_SettingKeyboardLinkCheck, true);
    }

    /**
     * AdrLinkチェックを取得します
     *
     * @return AdrLinkチェック表示/非表示フラグ
     */
    public synchronized boolean getAdrLinkCheck() {
        // Defaults to true while unset.
        return getBoolValue(ALBD_SettingAdrLinkCheck, true);
    }

    /**
     * KLInputフラグを取得します
     *
     * @return KLInputチェック表示/非表示フラグ
     */
    public synchronized boolean getKLInputMethod() {
        // Defaults to false while unset.
        return getBoolValue(ALBD_SettingKLInputMethod, false);
    }

    /**
     * コミュ二ティ名を取得します
     */
    public synchronized String getCommunityName() {
        // Falls back to the resource string loaded in the constructor, not an empty string.
        return getStringValue(
                ALBD_SettingCommunityName, this.m_c_CommunityNameDefault);
    }

    /**
     * CommunityDefaultフラグを取得します
     *
     * @return コミュ二ティ名表示非表示フラグ
     */
    public synchronized boolean getCommunityDefault() {
        // Defaults to true while unset.
        return getBoolValue(ALBD_SettingCommunityDefault, true);
    }

    /**
     * saveSettingPanelLinkPositionEnableで保存した状態を取り出す
     * return パネルのリンクポジション表示・非表示フラグ (ON/OFF)
     */
    public synchronized boolean getSettingPanelLinkPositionEnable() {
        // The first read only picks which log line to write. The value is read again for the
        // return, with the same default of false.
        if(getBoolValue(ALBD_SettingPanelLinkPositionEnable, false))
            Log.e("Unit Test Case 01", "SettingPanelLinkPositionEnable got ON value ");
        else
            Log.e("Unit Test Case 02", "SettingPanelLinkPositionEnable got OFF value ");

        // Returns the stored flag, or false if it was never saved.
        return getBoolValue(ALBD_SettingPanelLinkPositionEnable, false);
    }

    //----------------------------------------------------------------------
    // その他メソッド
    //----------------------------------------------------------------------

    /**
     * Key生成
     *
     * @param c_PrefixKeyName     先頭に付くのキー
     * @param si_Index     数値
     * @param c_SecondaryKeyName 追加キー
     * @return キー
     */
    private String createKey(String c_PrefixKeyName, int si_Index, String c_SecondaryKeyName) {
        // Concatenates the prefix, the decimal index, "_" and the field name. For example,
        // ("AuthServerIndex_", 2, "ServerInfoServerType") gives
        // "AuthServerIndex_2_ServerInfoServerType", and a negative index gives a distinct key such
        // as AuthServerIndex_-1_ServerInfoIndex.
        try {
            StringBuilder c_Key = new StringBuilder();
            c_Key.append(c_PrefixKeyName);
            c_Key.append(String.valueOf(si_Index));
            c_Key.append(ALBD_UnderBar);
            c_Key.append(c_SecondaryKeyName);
            return c_Key.toString();
        }
        catch (ClassCastException ex) {
            ex.printStackTrace();
        }

        // Reached only when the catch runs. The normal path returns the built key from inside the
        // try.
        return "";
    }
}
