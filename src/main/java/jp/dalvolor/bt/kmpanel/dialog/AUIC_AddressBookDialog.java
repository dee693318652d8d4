/*
 * Drives the address-book send dialog, a connect dialog that shows a name and an e-mail address
 * and sends them once a connection is confirmed. initResources binds the layout's views into
 * base-class and local fields and routes every button, text-view, show and dismiss event to the
 * single AUIC_AddressBookDialogEvent held by the event manager. Name and address are trimmed to
 * byte limits before display. The send button is enabled only when the base-class flag, the IP
 * text check and both non-empty fields all pass. Secondary AlertDialogs (e-mail chooser, name and
 * address check, connection check) call back into the same event object, and dismiss closes
 * whichever of them exist before closing itself.
 */
package jp.dalvolor.bt.kmpanel.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.nio.ByteBuffer;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_AddressBookDialogEvent;

/**
 * @class AUIC_AddressBookDialog
 * @brief アドレス帳接続用ダイアログクラス
 */
public class AUIC_AddressBookDialog extends AUIC_ConnectBaseDialog
{
	/**
	 * @brief　名前の最大サイズ
	 */
	private static final int	ALBD_NameMaxSize	= 24;

	/**
	 * @brief　アドレスの最大サイズ
	 */
	private static final int	ALBD_AddressMaxSize	= 256;

	/**
	 * @brief アドレス帳ボタン
	 */
	protected Button			m_c_AddressBookBtn;

	/**
	 * @brief EMailアドレス表示テキスト
	 */
	protected TextView			m_c_EmailTextView;

	/**
	 * @brief 名前表示テキスト
	 */
	protected TextView			m_c_NameTextView;

	/**
	 * @brief Resourceアクセス用
	 */
	private Resources			m_c_Res;

	/**
	 * @brief アドレス帳用イベントリスナー
	 */
	private AUIC_AddressBookDialogEvent	m_c_AdrBookDlgEvent;

	/**
	 * @brief メールアドレスが複数選択された場合に選択するダイアログ
	 */
	private AlertDialog			m_c_SelectEmailDlg;

	/**
	 * @brief 名前照合用ダイアログ
	 */
	private AlertDialog			m_c_CheckNameDlg;

	/**
	 * @brief メールアドレス照合用ダイアログ
	 */
	private AlertDialog			m_c_CheckEmailDlg;

	/**
	 * @brief 追加ダイアログ選択時のID
	 */
	private int					m_si_SelectId		= 0;

	/**
	 * @brief コンストラクタ
	 */
	public AUIC_AddressBookDialog() {
		super(R.style.Theme_ConnectDialog,
				R.layout.adrbook_dialog);
	}

	/**
	 * @brief 内部で使用する情報の初期化等を行う
	 */
	@Override
	void initResources() {
		// Every setter and getter below dereferences the views bound here, so this binding must
		// happen before any of them is called.
		m_c_Res = m_c_Activity.getResources();
		m_c_IpAddressEdit = (EditText) this
				.findViewById(R.id.AdrBookIpAdrEditText);
		m_c_ProgressBar = (ProgressBar) this
				.findViewById(R.id.AdrBookProgressBar);
		m_c_ErrIconImgView = (ImageView) this
				.findViewById(R.id.AdrBookErrIconImgView);
		m_c_MfpSelBtn = (Button) findViewById(R.id.AdrBookMFPSelBtn);
		m_c_AddressBookBtn = (Button) findViewById(R.id.AdrBookAdrBtn);
		m_c_ConnectBtn = (Button) findViewById(R.id.AdrBookSendBtn);
		m_c_CancelBtn = (Button) findViewById(R.id.AdrBookCloseBtn);
		m_c_NameTextView = (TextView) findViewById(R.id.AdrBookNameDataTextView);
		m_c_EmailTextView = (TextView) findViewById(R.id.AdrBookEmailDataTextView);
		m_c_NicknameTextView = (TextView) findViewById(R.id.AdrBookNicknameTextView);

		// onClickイベント登録
		m_c_AdrBookDlgEvent = AUIC_AppMng.getEventMng().getAdrBookDlgEvent();
		// One listener instance receives clicks from all four buttons and both text views, so it
		// has to tell them apart by the view it is given.
		m_c_MfpSelBtn.setOnClickListener(m_c_AdrBookDlgEvent);
		m_c_AddressBookBtn.setOnClickListener(m_c_AdrBookDlgEvent);
		m_c_ConnectBtn.setOnClickListener(m_c_AdrBookDlgEvent);
		m_c_CancelBtn.setOnClickListener(m_c_AdrBookDlgEvent);

		// ダイアログのイベントリスナ設定
		setOnShowListener(m_c_AdrBookDlgEvent);
		setOnDismissListener(m_c_AdrBookDlgEvent);

		// テキスト表示部のonClickイベント登録
		m_c_NameTextView.setOnClickListener(m_c_AdrBookDlgEvent);
		m_c_EmailTextView.setOnClickListener(m_c_AdrBookDlgEvent);

		m_si_ActiveView = 1;
	}

	/**
	 * @brief 表示部分更新
	 * @param e_ConnectKind 接続種別
	 */
	@Override
	protected void showAdditionalParts(AUIE_ConnectKind e_ConnectKind) {
		// Only AUIE_ConnectChecking disables the extra parts; every other connect kind leaves the
		// button and both text views enabled.
		boolean bl_AdrBookBtnEnable = true;
		boolean bl_TextViewEnable = true;

		// 接続確認中はアドレス帳ボタンと各テキスト領域は非活性
		if (e_ConnectKind == AUIE_ConnectKind.AUIE_ConnectChecking) {
			bl_AdrBookBtnEnable = false;
			bl_TextViewEnable = false;
		}

		m_c_AddressBookBtn.setEnabled(bl_AdrBookBtnEnable);
		m_c_AddressBookBtn.setFocusable(bl_AdrBookBtnEnable);

		// Unlike the button, the text views change only their enabled state and keep their
		// focusable state.
		m_c_NameTextView.setEnabled(bl_TextViewEnable);
		m_c_EmailTextView.setEnabled(bl_TextViewEnable);
	}

	/**
	 * @brief 名前設定更新
	 * @param c_Name 設定する名前
	 */
	public void setName(String c_Name) {
		// サイズを調整してテキスト表示
		m_c_NameTextView.setText(adjustString(c_Name, ALBD_NameMaxSize));
	}

	/**
	 * @brief 名前設定取得
	 * @return 設定した名前
	 */
	public String getName() {
		// 保持している名前表示を返す
		return m_c_NameTextView.getText().toString();
	}

	/**
	 * @brief メールアドレス設定更新
	 * @param c_Adr 設定するアドレス
	 */
	public void setAddress(String c_Adr) {
		// サイズ調整してテキスト表示
		m_c_EmailTextView.setText(adjustString(c_Adr, ALBD_AddressMaxSize));
	}

	/**
	 * @brief メールアドレスの設定取得
	 * @return 設定したメールアドレス
	 */
	public String getAddress() {
		// 保持しているメールアドレス表示を返す
		return m_c_EmailTextView.getText().toString();
	}

    /**
     * @brief 文字列切り詰め処理
     * 指定されたバイト数に収まるよう文字単位で切り詰める。
     * @param c_Str 入力文字列
     * @param si_Size 限界値サイズ
     * @return 変換済みの文字列を返す
     */
    private static String adjustString(String c_Str, int si_Size)
	{
		// Returns "" for a null string or a size of 0 or less; a string whose default-charset byte
		// length fits is returned as is.
		String c_RetStr = "";
		if(c_Str != null && si_Size > 0)
		{
			byte[] sb_StringByte = c_Str.getBytes();
			int si_StringByte = sb_StringByte.length;
			// 切り詰め処理
			if(si_Size < si_StringByte)
			{
				// Buffer holds at most si_Size bytes. For example, ten "あ" characters at 3 UTF-8
				// bytes each (30 bytes) with size 24 copy eight characters (24 bytes), because a
				// ninth would make 27.
				ByteBuffer c_CopyBuf = ByteBuffer.allocate(si_Size);
				int si_TotalSize = 0;
				int si_Idx = 0;
									while(si_Idx < c_Str.length())
				{
				    // A code point above 0xFFFF takes two chars, so both are cut out together and
				    // the index is moved one extra step here plus the normal step on acceptance.
				    int si_CodePoint = c_Str.codePointAt(si_Idx);
				    String s_OneStr = null;
				    try	{
					// サロゲートペア対応
					    if(0xffff < si_CodePoint)
					    {
						s_OneStr = c_Str.substring(si_Idx, si_Idx + 2);
						si_Idx++;
					    }
					    else
					    {
						s_OneStr = c_Str.substring(si_Idx, si_Idx + 1);
					    }
					    byte[] sb_OneStrBin = s_OneStr.getBytes();
					    int si_OneStrSize = sb_OneStrBin.length;
					    // The loop stops at the first character that does not fit, so a
					    // character's bytes are never split and the result can be shorter than
					    // si_Size.
					    if(si_Size >= si_OneStrSize + si_TotalSize)
					    {
						    c_CopyBuf.put(sb_OneStrBin);
						    si_TotalSize += si_OneStrSize;
						    si_Idx++;
					    }
					    else
					    {
						    break;
					    }
				    } catch(Exception e) {
				    	e.printStackTrace();
					break;
					    }
					    
				}
				try {
				    // Only the si_TotalSize filled bytes are decoded, with the same default
				    // charset used by getBytes, so whole characters come back.
				    c_RetStr = new String(c_CopyBuf.array(), 0, si_TotalSize);
				} catch(Exception e) {
				    // 必ず通らない。
				    e.printStackTrace();
				    c_RetStr = "";
				}
				}
			else
			{
				c_RetStr = c_Str;
			}
		}
		return c_RetStr;
	}
	
	/**
	 * @brief メールアドレス選択ダイアログの表示
	 * @param c_Items 選択時に表示するアドレス一覧
	 */
	public void showSelectEmailDlg(String[] c_Items)
	{
		// 選択時のID初期化
		m_si_SelectId = 0;

		// The index reset above matches the preselected item 0, so pressing OK without tapping an
		// entry passes index 0.
		AlertDialog.Builder c_AlertDlgBuilder = 
				new AlertDialog.Builder(m_c_Activity);
		c_AlertDlgBuilder.setTitle(m_c_Res.getString(R.string.SelectEmailAdr));
		
		// ListDialog選択時ハンドラ
		c_AlertDlgBuilder.setSingleChoiceItems(c_Items, 0, new DialogInterface.OnClickListener() {
			@Override
	    	public void onClick(DialogInterface c_Dlg, int si_Witch)
	    	{
				// Tapping an entry only records its index; nothing is sent until the positive
				// button is pressed.
				m_si_SelectId = si_Witch;
	    	}
		 }).setPositiveButton(R.string.HistoryOk, 
				 new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface c_Dlg, int si_Witch)
	    	{
	    		// The recorded index goes to the event object, which picks the address from the
	    		// list it supplied.
	    		m_c_AdrBookDlgEvent.setAdrData(m_si_SelectId);
	    	}
		});
		 
		// ListDialogインスタンス生成
		m_c_SelectEmailDlg = c_AlertDlgBuilder.create();
		
		// ダイアログ表示
		m_c_SelectEmailDlg.show();
	}
	
	/**
	 * @brief アドレス帳情報入力チェック処理
	 * @return　true:問題なし
	 *          false:不正入力
	 */
	private boolean checkAdrData()
	{
		// Checks the displayed, possibly trimmed text. Because adjustString turns null into "", a
		// null name or address also fails here.
		boolean bl_Ret = true;
		if(getName().equals("")){
			// 名前が空
			bl_Ret = false;
		}
		else if(getAddress().equals("")){
			// メールアドレス無し
			bl_Ret = false;
		}
		return bl_Ret;
	}

	/**
	 * @brief 送信ボタン制御処理
	 * Overridable
	 * データ入力後にボタン制御を有効にする
	 */
	@Override
	protected void updateSendBtn(){
		// The flag is cleared first so that any failing condition leaves the button disabled. All
		// three checks (base flag, IP text, name and address) must pass.
		m_bl_SendBtnEnable = false;
		// 共通チェックとアドレス帳情報チェックが成功した場合
		if(m_bl_TmpSendBtnEnable && isValidIpAddressText(getInputAddress())
			 && checkAdrData()){
			m_bl_SendBtnEnable = true;
		}
		
		// 送信ボタンの有効/無効を設定
		m_c_ConnectBtn.setEnabled(m_bl_SendBtnEnable);
		m_c_ConnectBtn.setFocusable(m_bl_SendBtnEnable);
	}

	/**
	 * @brief ダイアログへのフォーカス変更時処理
	 * @param bl_Focus true: フォーカスが当たった
	 */
	@Override
	public void onWindowFocusChanged(boolean bl_Focus)
	{
		// フォーカスが当たったとき
		if(bl_Focus)
		{
			// 送信ボタンを更新
			updateSendBtn();
		}
		// When focus comes back from another window, such as one of the child alert dialogs, the
		// send button is re-evaluated before the base handling.
		super.onWindowFocusChanged(bl_Focus);
	}
	
	/**
	 * @brief 名前照合ダイアログの表示
	 */
	public void showCheckNameDlg()
	{
		// Each call builds a new dialog from the current displayed name and replaces the stored
		// reference, which dismiss uses later.
		m_c_CheckNameDlg =
				createCheckDlg(R.string.CheckDlgTitleName, getName());		m_c_CheckNameDlg.show();
	}
	
	/**
	 * @brief メールアドレス照合ダイアログの表示
	 */
	public void showCheckEmailDlg()
	{
		m_c_CheckEmailDlg =
				createCheckDlg(R.string.CheckDlgTitleEmail, getAddress());
		m_c_CheckEmailDlg.show();
	}
	
	/**
	 * @brief 照合ダイアログの生成
	 * @param si_TitleId　タイトル
	 * @param c_Msg　メッセージ
	 * @return AlertDialog
	 */
	private AlertDialog createCheckDlg(int si_TitleId, String c_Msg)
	{
		// The check dialog's only button has an empty handler; the dialog simply closes as
		// AlertDialog buttons do by default.
		AlertDialog.Builder c_AlertDlgBuilder = 
				new AlertDialog.Builder(m_c_Activity);
		c_AlertDlgBuilder.setTitle(m_c_Res.getString(si_TitleId));
		c_AlertDlgBuilder.setMessage(c_Msg);
		c_AlertDlgBuilder.setPositiveButton(R.string.HistoryOk, 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface c_Dlg, int si_Witch)
					{
						// do nothing
					}
		});
		
		return c_AlertDlgBuilder.create();
	}

	/**
	 * @brief ダイアログの非表示化処理
	 */
	@Override
	public void dismiss()
	{
		// Child dialogs still referenced are closed first, so none stay on screen after this
		// dialog goes; fields stay null for dialogs never shown.
		if(m_c_SelectEmailDlg != null)
		{
			m_c_SelectEmailDlg.dismiss();
		}
		if(m_c_CheckNameDlg != null)
		{
			m_c_CheckNameDlg.dismiss();
		}
		if(m_c_CheckEmailDlg != null)
		{
			m_c_CheckEmailDlg.dismiss();
		}
		super.dismiss();
	}
	
	/**
	 * @brief 各種情報開放
	 */
	@Override
	public void release()
	{
		// After the base release the views are null, so the setters, getters and show methods here
		// must not be called again.
		super.release();
		m_c_NameTextView = null;
		m_c_EmailTextView = null;
		m_c_AddressBookBtn = null;
		m_c_Res = null;
		m_c_AdrBookDlgEvent = null;
		m_c_SelectEmailDlg = null;
		m_c_CheckNameDlg = null;
		m_c_CheckEmailDlg = null;
	}

	/**
	 * @brief 接続確認ダイアログ作成処理
	 */
	@Override
	protected void prepareCheckDlg()
	{
		// Built here and stored in the base field m_c_CheckDlg; showing it is left to the caller.
		AlertDialog.Builder c_AlertDlgBuilder = 
				new AlertDialog.Builder(m_c_Activity);
		c_AlertDlgBuilder.setMessage(m_c_Res.getString(R.string.AdrBookCheckMsg));
		c_AlertDlgBuilder.setPositiveButton(
				m_c_Res.getString(R.string.Cancel), 
				new DialogInterface.OnClickListener() {
					// The event is looked up from the event manager at click time rather than read
					// from m_c_AdrBookDlgEvent, and the action is skipped when it is null.
					@Override
					public void onClick(DialogInterface c_Dlg, int si_Id)
					{
						// 接続キャンセル処理を行う
						AUIC_AddressBookDialogEvent c_AdrBookDlgEvent = 
								AUIC_AppMng.getEventMng().getAdrBookDlgEvent();
						if(c_AdrBookDlgEvent != null){
							c_AdrBookDlgEvent.disconnect();
							c_AdrBookDlgEvent.showDlg(0);
						}
					}
		});
		// The negative button carries the OK label and sends the address information; the positive
		// button carries the Cancel label and disconnects.
		c_AlertDlgBuilder.setNegativeButton(
				m_c_Res.getString(R.string.HistoryOk), 
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface c_Dlg, int si_Id)
					{
						// アドレス帳にE-mail情報送信
						AUIC_AddressBookDialogEvent c_AdrBookDlgEvent =
								AUIC_AppMng.getEventMng().getAdrBookDlgEvent();
						if(c_AdrBookDlgEvent != null){
							c_AdrBookDlgEvent.sendAdrInfo();
						}
					}
		});
		// キャンセルされた時の動作を登録
		c_AlertDlgBuilder.setOnCancelListener(
				new DialogInterface.OnCancelListener() {
					// A back-key cancel behaves like the Cancel button: it disconnects and calls
					// showDlg with 0.
					@Override
					public void onCancel(DialogInterface c_Dlg)
					{
						// 接続解除
						AUIC_AddressBookDialogEvent c_AdrBookDlgEvent = 
								AUIC_AppMng.getEventMng().getAdrBookDlgEvent();
						if(c_AdrBookDlgEvent != null)
						{
							c_AdrBookDlgEvent.disconnect();
							c_AdrBookDlgEvent.showDlg(0);
						}
					}
		});
		// ダイヤログ生成
		m_c_CheckDlg = c_AlertDlgBuilder.create();
	}

	/**
	 * @brief ダイアログ表示処理
	 */
	@Override
	public void onStart()
	{
		// The saved IP address is restored only after the base start has run, and only once
		// initResources has set the listener.
		super.onStart();

		// 保存していたIPアドレスを復元して表示
		if(m_c_AdrBookDlgEvent != null)
		{
			m_c_AdrBookDlgEvent.setIpAddressFromRestore();
		}
	}
	
	/**
	 * @brief 文字列サイズ調整
	 */
	@Override
	protected void adjustFontSize()
	{
		// The base sizes its own buttons, and the address-book button is added here.
		super.adjustFontSize();
		adjustButtonFontSize(m_c_AddressBookBtn);
	}
}
