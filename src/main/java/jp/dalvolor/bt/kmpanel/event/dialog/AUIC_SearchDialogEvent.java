/*
 * Runs the device search dialog: it finds devices on the network, lists previously connected ones
 * as history, and hands the chosen IP and device name to one of three other dialog events. Two
 * fixed pools of row objects, 30 for search results and 100 for history, are allocated once in the
 * constructor and refilled in place, so the indexes the dialog reports map straight onto these
 * arrays. init must run after construction and before showDlg, because it fetches the sibling
 * events and creates the dialog. The search manager reports back through onDeviceFind or
 * onDeviceFindManual. m_sb_SelectMode records which list is showing: 1 is search, 2 is history.
 */
package jp.dalvolor.bt.kmpanel.event.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Arrays;
import java.util.Comparator;

import jp.dalvolor.bt.kmLib.search.ALBC_DeviceFindListener;
import jp.dalvolor.bt.kmLib.search.ALBC_DeviceInfo;
import jp.dalvolor.bt.kmLib.search.ALBC_SearchManager;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_SearchDialog;
import jp.dalvolor.bt.kmpanel.draw.AUIC_MsgDraw;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;
import jp.dalvolor.bt.kmpanel.event.AUIC_TcpSocketIfEvent;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ConnectInfo;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SettingInfo;

/**
 * Sch_MFP 設定ダイアログのイベント処理を実装します。
 */
public class AUIC_SearchDialogEvent extends AUIC_BaseEvent implements View.OnClickListener, DialogInterface.OnKeyListener, DialogInterface.OnDismissListener, AdapterView.OnItemClickListener, ALBC_DeviceFindListener {

    // ****************************
    //  public定数定義
    // ****************************
    /** 複合機検索上限 */
    public static final short ALBD_SearchListMaxNum  = 30;
    /** 履歴数上限 */
    public static final short ALBD_HistoryListMaxNum = 100;


    // ****************************
    //  private変数定義
    // ****************************
    /**  複合機情報 */
    private ALBC_MFPNet               m_c_MfpNet        = null;
    /**  複合機設定ダイアログ */
    private AUIC_SearchDialog         m_c_SearchDialog  = null;
    /** 接続情報 */
    private ALBC_ConnectInfo          m_c_ConnectInfo   = null;
    /** 接続中のMFP情報 */
    private ALBC_SettingInfo          m_c_SettingInfo   = null;
    /** 機能選択ダイアログイベント */
    private AUIC_ModeSelDialogEvent   m_c_ModeSelDlgEvent = null;
    /** 接続ダイアログイベント */
    private AUIC_ConnectDialogEvent   m_c_ConnectDlgEvent = null;
    /** ＩＭＥ選択設定ダイアログイベント */
    private AUIC_ImeModeDialogEvent   m_c_ImeModeDlgEvent = null;
    /** アドレス帳ダイアログイベント */
    private AUIC_AddressBookDialogEvent m_c_AdrBookDlgEvent = null;
    /** ニックネーム設定ダイアログイベント */
    private AUIC_NicknameDialogEvent  m_c_NicknameDlgEvent = null;

    /** 複合機検索 */
    private ALBC_SearchManager        m_c_SearchManager = null;
    /** 検索状態 */
    private byte                      m_sb_SearchState  = 0;
    /** 選択範囲 */
    private byte                      m_sb_SelectMode   = 0;

    /** 複合機検索結果一覧 */
    private AUIC_SearchHistoryData[]  m_c_SearchListData = null;
    /** 検索結果数 */
    private short                     m_ss_SearchNum     = 0;
    /** 履歴結果一覧 */
    private AUIC_SearchHistoryData[]  m_c_HistoryListData = null;

    /** 選択リストIPアドレス */
    private String                    m_c_SelectIp    = null;
    /** 選択リストデバイス名 */
    private String                    m_c_DeviceName = null;

    /** 初回検索かどうか */
    private boolean                   m_bl_FirstSearched = false;
    
    /** モード */
    private byte                      m_sb_Mode          = 0;
    
    /** TCP/IP手動設定イベント*/
    private AUIC_TcpSocketIfEvent	  m_c_TcpSocketIfEvent = null;

    /**
     * コンストラクタ
     */
    public AUIC_SearchDialogEvent() {
        super(null);

        // 変数初期化
        m_c_MfpNet         = AUIC_AppMng.getNLMng().getMFPNet();               // 複合機情報
        // Connect and setting info are fetched once here and shared with the rest of the app, so
        // history edits and clears made here are saved into that shared store.
        m_c_ConnectInfo    = AUIC_AppMng.getNLMng().getConnectInfo();          // 接続情報
        m_c_SettingInfo    = AUIC_AppMng.getNLMng().getSettingInfo();          // 接続MFP情報
        m_sb_SearchState   = 0;                                                // 検索状態
        m_sb_Mode          = 0;
        // 検索結果・履歴変数準備
        m_c_SearchListData = new AUIC_SearchHistoryData[ALBD_SearchListMaxNum];   // 検索結果
        // Every slot of both pools is filled with a row object in the loops below, because later
        // code reads or writes all slots without null checks.
        m_c_HistoryListData = new AUIC_SearchHistoryData[ALBD_HistoryListMaxNum]; // 履歴一覧

        // 複合機検索設定＆他イベント
        m_c_SearchManager  = new ALBC_SearchManager(this);                     // 複合機検索

        short ss_DataIdx;

        for ( ss_DataIdx = 0 ; ss_DataIdx < ALBD_SearchListMaxNum; ss_DataIdx++) {
            m_c_SearchListData[ss_DataIdx] = new AUIC_SearchHistoryData();
        }
        for ( ss_DataIdx = 0 ; ss_DataIdx < ALBD_HistoryListMaxNum; ss_DataIdx++) {
            m_c_HistoryListData[ss_DataIdx] = new AUIC_SearchHistoryData();
        }
    }

    /**
     * 初期化します。
     */
    public void init() {
        // 接続ダイアログ活性制御変数取得
        m_c_ModeSelDlgEvent = AUIC_AppMng.getEventMng().getModeSelDlgEvent();

        // 接続ダイアログ
        m_c_ConnectDlgEvent = AUIC_AppMng.getEventMng().getConnectDlgEvent();

        // ＩＭＥ選択設定ダイアログ
        m_c_ImeModeDlgEvent = AUIC_AppMng.getEventMng().getImeModeDlgEvent();

        // アドレス帳ダイアログ
        m_c_AdrBookDlgEvent = AUIC_AppMng.getEventMng().getAdrBookDlgEvent();
        
        // TCP/IP手動設定イベント
        m_c_TcpSocketIfEvent = AUIC_AppMng.getEventMng().getTcpSocketIfEvent();

        // ニックネーム設定ダイアログイベント
        m_c_NicknameDlgEvent = new AUIC_NicknameDialogEvent();

        // 接続ダイアログ生成
        m_c_SearchDialog    = new AUIC_SearchDialog();
    }

    /**
     * モードを取得します。
     */
    public int getMode() {
    	// The byte mode widens to int; it holds whatever getModeSelect returned when showDlg last
    	// ran.
    	return m_sb_Mode;
    }

    /**
     * 選択したIPとデバイス名を設定します。
     * @param c_Ip IPアドレス
     * @param c_DevName デバイス名
     */
    public void setSelectIp( String c_Ip, String c_DevName ) {
    	m_c_SelectIp    = c_Ip;
    	m_c_DeviceName = c_DevName;
    }

    /**
     * 設定ダイアログを表示します。
     */
    public void showDlg() {
    	// m_c_ModeSelDlgEvent is set only in init, so calling showDlg before init fails here.
    	m_sb_Mode = m_c_ModeSelDlgEvent.getModeSelect();
    	// 初回検索フラグ
    	m_bl_FirstSearched = false;

    	// Edit mode is reset on every show, so the history rows always open in non-editable form.
    	setNicknameEditMode( false );

    	// ダイアログ表示
        if ( m_c_SearchDialog != null ) {
        	// 検索リストクリーン＆表示
        	m_c_SearchDialog.showSearchList();
        	// The dialog is shown first with an empty search list, and then the history list is
        	// filled on top of it.
        	showHistoryList();
        }
    }

    /**
     * 設定ダイアログを非表示にします。
     */
    public void hideDlg() {
        if ( m_c_SearchDialog != null ) {
            m_c_SearchDialog.dismiss();
        }
    }

    // ****************************
    //  イベント処理
    // ****************************
    /**
     * 設定ダイアログが非表示になった時に呼び出されます。
     */
    public void onDismiss(DialogInterface c_Dialog) {
        // The nickname dialog is closed together with the search dialog, so it cannot outlive it.
        if ( m_c_NicknameDlgEvent != null ) {
            m_c_NicknameDlgEvent.hideDlg();
        }
    }

    /**
     * 接続ダイアログのボタンが押下されたときに呼び出されます。
     */
    @Override
    public void onClick(View c_Btn) {
        // ボタンID取得
        int             si_BtnId = c_Btn.getId();

        switch( si_BtnId ) {
        	// The search is cancelled before the dialog is dismissed, so no result callback
        	// arrives for a closed dialog.
        	case R.id.SearchCancelButton:	// 取消
        		// 検索終了
        		m_c_SearchManager.cancelSearch();
        		// ダイアログ非表示
        		hideDlg();
        		m_c_ConnectDlgEvent.updateNickname();
        		break;
        	// Done switches the buttons to history mode and then flips edit mode, which also
        	// clears any pending selection.
        	case R.id.HistoryEditDoneButton:	// 完了
        		// 下部ボタン変更
        		updateDlg( (byte) 0, (byte) 2 );
        		// 編集モード変更
        		toggleNicknameEditMode();
        		break;
        	case R.id.HistoryButton:		// 履歴
        		// 下部ボタン変更
        		updateDlg( (byte) 0, (byte) 2 );
        		// ダイアログ表示
        		showHistoryList();
        		break;
        	case R.id.SearchButton:			// 検索
        		// Only the first Search press after showDlg starts a network search. Later presses
        		// redisplay the cached pool with m_ss_SearchNum. The flag is reset in showDlg and
        		// when results arrive while history is selected.
        		if ( m_bl_FirstSearched ) {
           			// 下部ボタン変更
           			updateDlg( (byte) 0, (byte) 1 );
        			// ダイアログ表示
        			m_c_SearchDialog.showSearchList();
        			// 検索リスト表示
        			m_c_SearchDialog.updateList( m_c_SearchListData, m_ss_SearchNum );
        		} else {
        			// 初回検索フラグ
        			m_bl_FirstSearched = true;
           			// 下部ボタン変更
           			updateDlg( (byte) 2, (byte) 1 );
        			// ダイアログ表示
        			m_c_SearchDialog.showSearchList();

           			reqSearch();
        		}
        		break;
        	// Update always starts a new search, whatever the first-search flag says, after
        	// clearing the rows already shown.
        	case R.id.SearchUpdateButton:	// 更新
       			// 下部ボタン変更
       			updateDlg( (byte) 2, (byte) 1 );
       			m_c_SearchDialog.removeAllItem();
       			reqSearch();
       			break;
			// The pressed view is passed on, so the dialog can tell which row's button was tapped.
			case R.id.MfpNameEdit:		// 編集
				m_c_SearchDialog.showNicknameEditDlg( c_Btn );
				break;
			case R.id.MfpNameDelete:		// 不要
				m_c_SearchDialog.showOneItemClear( c_Btn );
				break;
        }
    }

    /**
     * 下部ボタンを押下した時の編集モード切り替え
     */
    public void toggleNicknameEditMode() {
    	// The selection is cleared on each toggle, so a row picked before the switch cannot be
    	// applied afterwards.
    	m_bl_IsEditMode = !m_bl_IsEditMode;

    	m_c_SelectIp    = null;
    	m_c_DeviceName = null;

    	setNicknameEditMode( m_bl_IsEditMode );
    	// The buttons are re-sent with the stored state, because toggling does not change the
    	// search state or the selection mode.
    	updateDlgKeys();
    }

    /**
     * 編集モード設定
     * @param bl_Enable 編集モードの有効/無効
     */
    public void setNicknameEditMode( boolean bl_Enable ) {
    	m_bl_IsEditMode = bl_Enable;
    	// All 100 slots get the flag, including empty ones, so rows that are refilled or reordered
    	// by sorting keep a consistent edit state.
    	for( int si_Idx = 0 ; si_Idx < ALBD_HistoryListMaxNum ; ++si_Idx ) {
    		m_c_HistoryListData[si_Idx].m_bl_EditMode = bl_Enable;
    	}
    }

    /**
     * This flag starts false and is changed only by setNicknameEditMode and
     * toggleNicknameEditMode.
     */
    private boolean m_bl_IsEditMode;

    /**
     * 履歴一覧を選択中かどうか（ニックネーム編集可能か）を返します。
     * @return 履歴一覧選択中ならtrue
     */
	public boolean getNicknameEditable() {
		// Select mode 2 is the history list, the only list whose rows carry nicknames.
		return m_sb_SelectMode == 2;
	}

	/**
	 * 選択された項目を保持する。
	 */
    public void procSelectList() {
    	// If no nickname is stored for this IP and name pair, the device name is used as the
    	// displayed nickname instead.
    	String c_Nickname = m_c_ConnectInfo.getNickname( m_c_SelectIp, m_c_DeviceName );
    	if( c_Nickname.isEmpty() ) {
    		c_Nickname = m_c_DeviceName;
    	}

      	// IP & デバイス名 設定
    	switch( m_sb_Mode ) {
	    	// 接続ダイアログ
	    	case 0:
	    		// Mode 0 goes to the connect dialog, 1 to the IME dialog and 2 to the address
	    		// book. Any other value matches no case, so nothing is passed on, but the dialog
	    		// still closes.
	    		m_c_ConnectDlgEvent.setIpAddressAndDeviceName( m_c_SelectIp, m_c_DeviceName );
	    		m_c_ConnectDlgEvent.setNickname( c_Nickname );
	    		break;

	    	// ＩＭＥ選択設定ダイアログ
	    	case 1:
	    		m_c_ImeModeDlgEvent.setIpAddressAndDeviceName( m_c_SelectIp, m_c_DeviceName );
	    		m_c_ImeModeDlgEvent.setNickname( c_Nickname );
	    		break;

	        // アドレス帳ダイアログ
	    	case 2:
	    		m_c_AdrBookDlgEvent.setIpAddressAndDeviceName( m_c_SelectIp, m_c_DeviceName );
	    		m_c_AdrBookDlgEvent.setNickname( c_Nickname );
	    		break;
    	}

    	// ダイアログ非表示
    	hideDlg();
    }

    /**
     * 履歴をすべてクリアする。
     */
    public void clearHistory() {
    	// 履歴デバイスをクリアする。
    	m_c_ConnectInfo.clearItem( ALBC_ConnectInfo.ALBD_ClearAllItemsWithLastConnectIp );
    	// クリアした結果を保存する。
    	m_c_ConnectInfo.saveConnectInfo();

    	// After all history is cleared, the selection and the IP field of all three dialogs are
    	// emptied, and the NFC connect info is dropped, so no dialog keeps pointing at a removed
    	// device.
    	m_c_SelectIp    = null;
    	m_c_DeviceName  = null;
    	m_c_ConnectDlgEvent.setIpAddress("");
    	m_c_ImeModeDlgEvent.setIpAddress("");
    	m_c_AdrBookDlgEvent.setIpAddress("");
        m_c_MfpNet.setConnectInfoNfc( null );
    }

    /**
     * 指定位置の履歴を1件削除する。
     * @param ss_Pos 履歴リストの位置
     */
    public void deleteOneHistory( short ss_Pos ) {
    	// The IP is read before showHistoryList refills and re-sorts the pool, because afterwards
    	// ss_Pos may hold a different device.
    	String c_IpAddr = m_c_HistoryListData[ss_Pos].m_c_LastIp;

    	// メッセージを表示して下部ボタンを無効にしする。
    	updateDlg( (byte) 4, (byte) 2 );

    	// クリアする
    	m_c_ConnectInfo.clearMfpItems( c_IpAddr );
    	// クリアした結果を保存する。
    	m_c_ConnectInfo.saveConnectInfo();

    	// 削除完了後、元画面に遷移する。
    	updateDlg( (byte) 0, (byte) 2 );
		// 履歴リート更新・表示
		showHistoryList();

		// The dialog fields are reset only when the deleted entry is the address currently entered
		// in the connect dialog.
		if( c_IpAddr.equals( m_c_ConnectDlgEvent.getInputAddress() ) ) {
	    	m_c_ConnectDlgEvent.setIpAddress("");
	    	m_c_ImeModeDlgEvent.setIpAddress("");
	    	m_c_AdrBookDlgEvent.setIpAddress("");
	        m_c_MfpNet.setConnectInfoNfc( null );
		}
    }

    /**
     * ダイアログの表示更新
     * @param sb_State 検索状態
     * @param sb_Mode  選択範囲
     */
    public void updateDlg( byte sb_State, byte sb_Mode ) {
    	// Both values are stored, so updateDlgKeys can later re-send them without the caller
    	// knowing them.
    	m_sb_SearchState    = sb_State;
    	m_sb_SelectMode     = sb_Mode;

        if ( m_c_SearchDialog != null ) {
            m_c_SearchDialog.setKey(m_sb_SearchState, m_sb_SelectMode );
        }
    }

    /**
     * 現在の検索状態・選択範囲でダイアログのボタン表示を更新します。
     */
    public void updateDlgKeys() {
        if ( m_c_SearchDialog != null ) {
            m_c_SearchDialog.setKey(m_sb_SearchState, m_sb_SelectMode );
        }
    }

    /**
     * 履歴リストを表示します。
     */
    private void showHistoryList() {
    	// The list stays null when no entry is in use, so the dialog receives null instead of
    	// stale rows.
    	AUIC_SearchHistoryData[] c_SearchListData      = null;
    	short                            ss_Num = 0;

    	// The count covers only entries whose sequence number is positive.
    	ss_Num = prepareHistoryList();

    	if ( 0 < ss_Num ) {
    		// Sorting moves the used rows to the front, so the first ss_Num slots are exactly the
    		// rows to show.
    		sortHistoryList();
    		c_SearchListData = m_c_HistoryListData;
    	}

        // ダイアログ表示
        m_c_SearchDialog.showHistoryList( c_SearchListData, ss_Num );
    }

    /**
     * 履歴リストを準備します。
     */
    private short prepareHistoryList() {
    	// Copies all 100 store entries into the pool and counts the used ones. For example,
    	// sequence numbers 0, 5, 0, 9 give a count of 2, and after sorting the rows read 9, 5, 0,
    	// 0.
    	short             ss_Idx             = 0;
    	short             ss_Num             = 0;
    	ALBC_ConnectInfo.ALBC_MfpInfoItem c_Info; // 接続情報保持変数

        // 一覧作成
        for ( ss_Idx = 0 ; ss_Idx < ALBD_HistoryListMaxNum ; ss_Idx++ ) {
            c_Info = m_c_ConnectInfo.getMfpInfo( ss_Idx );
            m_c_HistoryListData[ss_Idx].m_c_DevName   = c_Info.m_c_DeviceName;
            m_c_HistoryListData[ss_Idx].m_c_LastIp    = c_Info.m_c_LastIp;
            m_c_HistoryListData[ss_Idx].m_sl_SeqNo    = c_Info.m_sl_SeqNo;
            m_c_HistoryListData[ss_Idx].m_c_Nickname = c_Info.m_c_Nickname;

            // A sequence number of zero or below marks an empty store slot, which is copied but
            // not counted.
            if ( 0 < m_c_HistoryListData[ss_Idx].m_sl_SeqNo ) {
                ss_Num++;
            }
        }

        return ss_Num;
    }

    /**
     * 履歴リストを整列します。
     */
	private void sortHistoryList() {
    	// The whole pool is sorted, not just the counted part, so the used rows from anywhere in
    	// it reach the front.
    	Arrays.sort(
    		m_c_HistoryListData,
    		0, ALBD_HistoryListMaxNum,
    		new Comparator<AUIC_SearchHistoryData>() {
                public int compare( AUIC_SearchHistoryData c_Data1, AUIC_SearchHistoryData c_Data2 ) {
                    // Descending order: for 9 and 5 the difference is 9 - 5 = 4, which is
                    // positive, so the row with 9 comes first.
                    return (int) (c_Data2.m_sl_SeqNo - c_Data1.m_sl_SeqNo);
                }
            }
        );
	}

    /**
     * キーイベントを処理します。
     *
     * @param c_Dialog   ダイアログID
     * @param si_KeyCode キーコード
     * @param c_Event    キーイベント情報
     * @return False 実行
     */
    public boolean onKey( DialogInterface c_Dialog, int si_KeyCode, KeyEvent c_Event ) {
        // キーイベントを処理しない
        if ( m_c_SearchDialog != null ) {
            // onKey fires for both key down and key up, so this block can run twice for one Back
            // press. Returning false leaves the key unconsumed, so the dialog still handles Back
            // itself.
            if ( si_KeyCode == KeyEvent.KEYCODE_BACK ) {
                m_c_SearchManager.cancelSearch();

                if (m_c_ConnectDlgEvent != null) {
                    m_c_ConnectDlgEvent.updateNickname();
                }
            }
        }

        return false;
    }

    /**
     * アイテムを選択したときに呼び出されます。
     */
    @Override
    public void onItemClick(AdapterView<?> c_Parent, View c_View, int si_Pos, long sl_Id) {
    	// Taps are ignored while the IP check dialog is open. The position indexes the search pool
    	// in mode 1 and the sorted history pool otherwise, which matches the order the rows are
    	// shown in.
    	if( !m_c_SearchDialog.isShowingIpCheckDlg() ) {
    		if ( m_sb_SelectMode == 1 ) {
        		m_c_SelectIp    = m_c_SearchListData[si_Pos].m_c_LastIp;
        		m_c_DeviceName = m_c_SearchListData[si_Pos].m_c_DevName;
        	} else {
        		m_c_SelectIp    = m_c_HistoryListData[si_Pos].m_c_LastIp;
        		m_c_DeviceName = m_c_HistoryListData[si_Pos].m_c_DevName;
        	}

        	// IP確認ダイアログ表示
    		m_c_SearchDialog.showIpCheck( si_Pos );
    	}
    }

    /**
     * 複合機の検索要求
     */
    public void reqSearch() {
        // 要求実行
        if ( !m_c_MfpNet.isWiFiConnected() ) {
            // Without Wi-Fi no search is sent, and the buttons return to state 0 in search mode
            // before the error appears.
            updateDlg( (byte) 0, (byte) 1 );
            m_c_SearchDialog.showSearchErrorDlg();
        } else {
        	updateDlg( (byte) 2, (byte) 1 );

        	// コミュニティ名取得
    		String c_CommunityName = m_c_SettingInfo.getCommunityName();

    		// The community name from settings is passed to the manager. A false return means the
    		// request did not start, so the error is shown and the buttons are restored.
    		boolean bl_Ret = m_c_SearchManager.reqSearch( c_CommunityName );

    		if( !bl_Ret ) {
                m_c_SearchDialog.showSearchErrorDlg();
                updateDlg( (byte) 0, (byte) 1 );
    		}
        }
    }

    /**
     * 複合機を発見した時に呼び出されます。
     */
    @Override
    public void onDeviceFind(ALBC_DeviceInfo[] c_DeviceInfo, ALBC_SearchManager.ALBE_SearchResult e_Result) {
    	// 機能選択モード切替状態確認
    	if ( m_sb_SelectMode == 1 ) {
    		// Results are shown only if the search list is still selected. Otherwise they are
    		// dropped, and the flag reset makes the next Search press start a new search.
    		showSearchList(c_DeviceInfo, e_Result);
    	} else {
    		m_bl_FirstSearched = false;
        	// 押下可能状態に戻す
    		updateDlg( (byte) 0, m_sb_SelectMode );
    	}
    }

    /**
     * 検索リストを表示します。
     * @param  c_DeviceInfo      デバイス情報
     * @param  e_Result          検索結果
     */
    private void showSearchList(ALBC_DeviceInfo[] c_DeviceInfo, ALBC_SearchManager.ALBE_SearchResult e_Result) {
    	AUIC_SearchHistoryData[] c_SearchListData      = null;

    	// An NG result leaves the count at 0, so the dialog receives a null list before the error
    	// dialog appears.
    	m_ss_SearchNum = 0;
    	if ( e_Result != ALBC_SearchManager.ALBE_SearchResult.ALBE_SearchNg ) {
    		m_ss_SearchNum = prepareSearchList(c_DeviceInfo, e_Result);
    		if( 0 < m_ss_SearchNum ) {
    			c_SearchListData = m_c_SearchListData;
    		}
    	}

    	// 一覧更新
    	m_c_SearchDialog.updateList( c_SearchListData, m_ss_SearchNum );
    	// 全ボタンを押下可能状態にする
    	updateDlg( (byte) 0, (byte) 1 );

    	if( e_Result == ALBC_SearchManager.ALBE_SearchResult.ALBE_SearchNg ) {
            m_c_SearchDialog.showSearchErrorDlg();
    	}
    }

    /**
     * 検索リストを準備します。
     * @param  c_DeviceInfo      デバイス情報
     * @param  e_Result          検索結果
     */
    synchronized
    private short prepareSearchList(ALBC_DeviceInfo[] c_DeviceInfo, ALBC_SearchManager.ALBE_SearchResult e_Result) {
    	// Synchronized on this instance, so the automatic and manual callbacks cannot fill the
    	// shared result pool at the same time.
    	int si_SearchIdx = 0;
    	int si_ListIdx = 0;
    	boolean bl_IsMatch = false;

    	short ss_SearchNum = 0;
    	if( c_DeviceInfo != null ) {
    		// A null device array counts as zero devices.
    		ss_SearchNum = (short) c_DeviceInfo.length;
    	}

    	// 一覧作成
    	if ( ALBD_SearchListMaxNum < ss_SearchNum ) {
            // The cap applies before duplicates are removed, so only the first 30 reported devices
            // are considered, and duplicates among them shrink the result further.
            ss_SearchNum = ALBD_SearchListMaxNum;
    	}
    	for ( int si_Idx = 0 ; si_Idx < ss_SearchNum; si_Idx++) {
        	bl_IsMatch = false;
        	// 重複しているか確認する
			for( si_SearchIdx = 0 ; si_SearchIdx < si_ListIdx ; si_SearchIdx++) {
				// IPアドレス・名前が一致したら除外する
				if( m_c_SearchListData[si_SearchIdx].m_c_DevName.equals( c_DeviceInfo[si_Idx].getDeviceName() )
					&&
					m_c_SearchListData[si_SearchIdx].m_c_LastIp.equals( c_DeviceInfo[si_Idx].getIpAddress() ) ) {
					// A duplicate needs both name and IP to match, and only rows already written
					// in this pass are compared, so rows left from earlier searches are never
					// matched.
					bl_IsMatch = true;
					break;
				}
			}
			// 被らないと判断されたらl追加する
			if( !bl_IsMatch ) {
				// Unique devices are packed from the front. For example, A/1, B/2, A/1 give rows
				// A/1 and B/2 with a count of 2.
				m_c_SearchListData[si_ListIdx].m_c_DevName = c_DeviceInfo[si_Idx].getDeviceName();
				m_c_SearchListData[si_ListIdx].m_c_LastIp = c_DeviceInfo[si_Idx].getIpAddress();
				++si_ListIdx;
			}
        }
		// The returned count is the number of unique rows written, never more than the capped
		// input.
		if ( ss_SearchNum > si_ListIdx ) {
			ss_SearchNum = (short) si_ListIdx;
		}

        return ss_SearchNum;
	}

    /**
     * Releases the dialog, the search manager and the nickname event and drops the pools, so no
     * other method can be called afterwards.
     */
    public void release() {
        m_c_MfpNet         = null;
        m_c_SearchDialog.release();
        m_c_SearchDialog   = null;
        m_c_ConnectInfo    = null;
        m_c_ConnectDlgEvent = null;
        m_c_ImeModeDlgEvent = null;
        m_c_AdrBookDlgEvent = null;

        m_c_SearchManager.release();
        m_c_SearchManager  = null;

        m_c_SearchListData = null;
        m_c_HistoryListData = null;

        m_c_SelectIp    = null;
        m_c_DeviceName = null;

        m_c_NicknameDlgEvent.release();
        m_c_NicknameDlgEvent = null;
    }

    /**
     * 手動で複合機の検索要求
     * @param c_Ip IPアドレス
     * @return 検索の成功または失敗
     */
    public boolean reqSearch( String c_Ip ) {
    	// Returns false both when Wi-Fi is off, after showing a message, and when no setting info
    	// is present.
    	boolean	bl_Ret = false;
        // 要求実行
        if ( !m_c_MfpNet.isWiFiConnected() ) {
        	AUIC_MsgDraw.showCenterPosMsg( R.string.SearchNg	);
        } else {
            // コミュニティ名取得
            if ( m_c_SettingInfo != null ) {
                String c_CommunityName = m_c_SettingInfo.getCommunityName();
                bl_Ret = m_c_SearchManager.reqSearch( c_Ip, c_CommunityName );
            }
        }

        return bl_Ret;
    }

    /**
     * 複合機を発見した時に呼び出されます。
     */
    @Override
	public void onDeviceFindManual(ALBC_DeviceInfo[] c_DeviceInfo, ALBC_SearchManager.ALBE_SearchResult e_Result) {
        // On success the first raw device entry is passed on, not the de-duplicated pool row.
        // Every failure, an NG result or no devices, reports the same code, 101.
        m_ss_SearchNum = 0;

        if (e_Result != ALBC_SearchManager.ALBE_SearchResult.ALBE_SearchNg ) {
            m_ss_SearchNum = prepareSearchList(c_DeviceInfo, e_Result);
            if (m_ss_SearchNum > 0) {
            	m_c_TcpSocketIfEvent.onSearchMfp(c_DeviceInfo[0]);
            } else {
            	// 失敗
            	m_c_TcpSocketIfEvent.onSearchMfpError( 101 );
            }
        } else {
        	// 失敗
        	m_c_TcpSocketIfEvent.onSearchMfpError( 101 );
        }

	}

	/**
     * ニックネーム設定ダイアログイベントを返します。
     * @return ニックネーム設定ダイアログイベント
     */
	public AUIC_NicknameDialogEvent getNicknameDlgEvent() {
		return m_c_NicknameDlgEvent;
	}

	/**
	 * ニックネーム編集モードかを確認する。
	 * @return ニックネーム編集モードかどうか
	 */
	public boolean isNicknameEditMode() {
		return m_bl_IsEditMode;
	}

	/**
	 * 履歴データに設定しているニックネームを登録します。
	 * @param ss_Pos 履歴リストの位置
	 * @param c_Nickname ニックネーム
	 */
	public void setNicknameString( short ss_Pos, String c_Nickname ) {
		// The IP comes from the current sorted position. After saving, the list is refilled and
		// re-sorted, so rows may change position.
		String c_Ip = m_c_HistoryListData[ss_Pos].m_c_LastIp;
		// ニックネームを設定する。
		m_c_ConnectInfo.setNicknameItem( c_Ip, c_Nickname );
		m_c_ConnectInfo.saveConnectInfo();

		showHistoryList();
	}
	
	/**
	 * 検索したデータを一時的に保持するクラスです。
	 */
    public static class AUIC_SearchHistoryData {

        // ****************************
        //  public変数定義
        // ****************************
        /** 名前 */
        public String m_c_DevName = null;
        /** IPアドレス */
        public String m_c_LastIp = null;
        /** 登録シーケンス番号 */
        public long   m_sl_SeqNo = 0;

        /** ニックネーム */
        public String m_c_Nickname = null;
        /** ニックネーム編集モード状態 */
        public boolean m_bl_EditMode = false;
    }
}
