/*
 * Runs the address-book variant of the connect dialog, which lets the user pick a contact and send
 * its name and e-mail address to the connected device. startAdrBook opens the Android contacts
 * picker. procIntentResult and getAdr then read the picked contact into a buffer (m_c_Name,
 * m_c_MailAdr). getNextView and setAdrData copy that buffer into the dialog and clear it.
 * startAddressLink either shows the check dialog or calls sendAdrInfo, which starts the send timer
 * and tags the request with a sequence number. execAdrInfoComplete acts only on a reply carrying
 * that number, while update, the timer callback, handles timeouts. saveInstanceState and
 * restoreInstanceState carry the typed IP, name and address across Activity recreation through
 * Bundle keys.
 */
package jp.dalvolor.bt.kmpanel.event.dialog;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.draw.AUIC_MsgDraw;
import jp.dalvolor.bt.kmpanel.event.AUIC_ActivityEvent;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ConnectInfoNfc;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.testbug.Applog;

/**
 * [AddressBookDialog]イベント処理を行います.
 * <p>
 * [AddressBookDialog]イベント処理を行います.<br>
 * Button押下時の動作処理などを行います.<br>
 * 
 */
public class AUIC_AddressBookDialogEvent extends AUIC_ConnectDlgBaseEvent implements View.OnClickListener, Observer {
    /**
     * Used only as the log tag in startAdrBook.
     */
    private final String TAG = AUIC_AddressBookDialogEvent.class.getSimpleName();

    /**
     * Sentinel with two uses: it means "no request pending" for m_si_LastSendSeqNo, and "no
     * address index" in setAdrData(int).
     */
    private final static int    ALBD_AdrNone                = -1;
    /**
     * These three Bundle keys are written by saveInstanceState and read back by
     * restoreInstanceState, so the two methods must use the same keys.
     */
    private final static String AUID_StateKeyAdrInputIP     = "AddressBookDialogEvent.AdrIPAddress";
    private final static String AUID_StateKeyAdrName        = "AddressBookDialogEvent.AdrAddressName";
    private final static String AUID_StateKeyAdrMail        = "AddressBookDialogEvent.AdrAddressMail";

    private AUIC_ActivityEvent  m_c_ActivityEvent           = null;             // Activityイベントクラス

    /**
     * Set by sendAdrInfo and compared in execAdrInfoComplete. It is reset to ALBD_AdrNone after a
     * completion or a timeout, so a later reply with a different number is ignored.
     */
    private int     m_si_LastSendSeqNo                      = ALBD_AdrNone;     // 直前に送信した通知のシーケンス番号

    /**
     * m_c_Name and m_c_MailAdr form a staging buffer. It is filled by getAdr, backupAdrBookInfo or
     * restoreInstanceState, and emptied by setAdrData(int) once it has been copied into the
     * dialog.
     */
    private String  m_c_Name                                = "";               // アドレス帳から選択した名前
    private String[] m_c_MailAdr                            = null;             // アドレス帳から選択したアドレス
    /**
     * Held from restoreInstanceState until setIpAddressFromRestore applies it. onClick and onShow
     * clear it, so it is not applied after the user has interacted with the dialog.
     */
    private String  m_c_RestoreIp                           = null;             // 状態復帰したIPアドレス

    /**
     * コンストラクタ<br>
     * コンストラクタです.
     * <p>
     */
    public AUIC_AddressBookDialogEvent() {
        // The base class receives the address-send timer, which serves as both the connect timer
        // and the send timer.
        super(AUIC_AppMng.getPLMng().getAdrSendTimer());
        // Registering as an observer makes the timer's expiry call update() on this object.
        m_c_TimerWakeup.addObserver(this);
    }

    /**
     * リソースなどの初期化を行います. <br>
     * リソースなど、[AddressBookDialog]で使用するオブジェクトの初期化を行います.
     * <p>
     * init()　メイン画面のonCreateCompleteで呼び出されます。<br>
     */
    public void init() {
        // Must run before onClick or startAdrBook, because both use m_c_ActivityEvent without a
        // null check; only saveInstanceState guards against null.
        m_c_ActivityEvent = AUIC_AppMng.getEventMng().getActivityEvent();
    }

    /**
     * リソースなどの解放を行います <br>
     * [AddressBookDialog]で使用するリソースの解放を行います.
     */
    public void release() {
        super.release();

        // Drops the buffered addresses and any pending restored IP. m_c_Name keeps its value.
        m_c_MailAdr = null;
        m_c_RestoreIp = null;
    }

    /**
     * 本機連携を開始する <br>
     * 本機連携を開始します.
     * <p>
     * 本機連携を開始する。<br>
     * 既にタイムアウトしている場合は慌てて起動されたと判断し<br>
     * 何もせずに帰る。
     */
    public void startAddressLink()  {
        // exitTimer stops the running timer before the check dialog or the send begins, and
        // sendAdrInfo restarts it with the send timeout.
        if (!m_c_TimerWakeup.isTimeOut()) {
            // アドレス帳起動時間もタイムアウトにカウントさせる
            m_c_TimerWakeup.exitTimer();

            if (isShowCheckDlg()) {
                showCheckDlg();
            } else {
                sendAdrInfo();
            }
        }
    }

    /**
     * CheckDlgの表示判定を行う.
     * <p>
     * CheckDlgを表示しないとき、falseを返す。<br>
     * @return boolean      false:表示しない、true:表示する
     */
    private boolean isShowCheckDlg() {
        // Defaults to showing the dialog. Either the link-check setting being off or NFC being in
        // use turns it off. For example, setting on and NFC unused gives true; NFC in use gives
        // false regardless of the setting.
        boolean bl_Ans = true;
        try {
            if (!m_c_SettingInfo.getAdrLinkCheck()) {
                bl_Ans = false;
            }
            // NFC接続機能が有効の場合
            ALBC_ConnectInfoNfc c_ConnectInfoNfc = m_c_MfpNet.getConnectInfoNfc();
            if (c_ConnectInfoNfc.bl_Use) {
                bl_Ans = false;
            }
        } catch (NullPointerException e_Null) { // 設定項目取得に失敗
        }
        return bl_Ans;
    }

    /**
     * 確認ダイアログの表示を行う. <br>
     * [AddressBookDialog]で確認ダイアログの表示を行います.
     */
    private void showCheckDlg() {
        // With no dialog instance, nothing is shown and startAddressLink goes no further.
        if (null != m_c_AdrBookDlg) {
            m_c_AdrBookDlg.showCheckDlg();
        }
    }

    /**
     * [AddressBookDialog]を非表示にする.
     * <p>
     * [AddressBookDialog]を非表示にします。
     * ダイアログの dismiss を呼び出します。
     */
    @Override
    public void hideDlg() {
        if (null != m_c_AdrBookDlg) {
            m_c_AdrBookDlg.dismiss();
        }
    }

    /**
     * [OnClickListener]のボタンが押下された場合に呼ばれるメソッド<br>
     * ボタンが押下された場合に呼ばれるメソッドです.
     * <p>
     * ボタンが押下された場合に呼ばれるメソッドです。<br>
     * イベントごとの処理を実行します。
     * 
     * @param c_Btn
     *            View ボタンを示すViewオブジェクト
     */
    public void onClick(View c_Btn) {
        // Any click cancels the pending restored IP.
        m_c_RestoreIp = null;

        switch (c_Btn.getId()) {
        // AddressBookDialogのMFP選択ボタンの場合
        case R.id.AdrBookMFPSelBtn:
            m_c_SearchDlgEvent.showDlg();
            break;

        // AddressBookDialogのアドレス帳ボタンの場合
        case R.id.AdrBookAdrBtn:
            // 現在入力されている情報を保持しておく
            backupAdrBookInfo();
            startAdrBook();
            // 2: AddressBook画面
            m_c_ActivityEvent.setViewIdBeforeAdrBook(2);
            break;

        // AddressBookDialogのユーザ名テキストの場合
        case R.id.AdrBookNameDataTextView:
            m_c_AdrBookDlg.showCheckNameDlg();
            break;

        // AddressBookDialogのEメールテキストの場合
        case R.id.AdrBookEmailDataTextView:
            m_c_AdrBookDlg.showCheckEmailDlg();
            break;

        // AddressBookDialogの送信ボタンの場合
        case R.id.AdrBookSendBtn:
            // Calls the override below, which arms the connect timer first.
            startConnect();
            break;

        // AddressBookDialogのモード選択ボタンの場合
        case R.id.AdrBookCloseBtn:
            hideDlg();
            // Closing returns the user to the mode-selection dialog.
            m_c_ModeSelDlgEvent.showDlg();
            break;

        default:
            break;
        }
    }

    /**
     * Connect(送信)ボタンが活性化するかの判定をする.
     * <p>
     * Connect(送信)ボタンが活性化するかの判定をします。<br>
     * 
     * @return boolean Connectボタンが活性化するか
     */
    public boolean isConnectBtnEnable() {
        // Reports false while no dialog instance exists.
        return (null != m_c_AdrBookDlg) ? m_c_AdrBookDlg.isConnectBtnEnable() : false;
    }

    /**
     * Connectボタン押下時の動作 <br>
     * [AddressBookDialog]のConnectボタンを押下した したときの動作を行います.
     * <p>
     * [AddressBookDialog]のConnectボタンを押下した したときの動作を行います。<br>
     * タイマーを開始し、Connectを開始します。<br>
     */
    public void startConnect() {
        // The timer is started before the base connect, so update() fires if the connection is not
        // finished within ALBD_ConnectTimeOut.
        m_c_TimerWakeup.startMilliSecTimer(ALBD_ConnectTimeOut);
        super.startConnect();
    }

    /**
     * [AddressBookDialog]が表示された時に呼ばれるメソッド <br>
     * [AddressBookDialog]が表示された時に呼ばれるメソッドです.
     * <p>
     * [AddressBookDialog]が表示された時に呼ばれるメソッドです。<br>
     * 必要に応じてIP入力欄のIMEを非表示にします。
     * 
     */
    public void onShow(DialogInterface c_Dialog) {
        super.onShow(c_Dialog);
        // The IP field's keyboard is hidden only when the base class reports a pending one-time
        // hide request.
        if (null != m_c_AdrBookDlg && getOnceHideIme()) {
            m_c_AdrBookDlg.hideIpEditIme();
        }
        // Showing the dialog cancels any restored IP that has not been applied yet.
        m_c_RestoreIp = null;
    }

    /**
     * [AddressBookDialog]が非表示となった時に呼ばれるメソッド <br>
     * [AddressBookDialog]が非表示となった時に呼ばれるメソッドです.
     * <p>
     * [AddressBookDialog]が非表示となった時に呼ばれるメソッドです。<br>
     * 通信接続の切断、ライブラリに状態を通知、及びデータリソース解放要求をします。
     * 
     */
    public void onDismiss(DialogInterface c_Dialog) {
        // Disconnecting stops any running timer and cancels the link before the dialog's
        // connection state is cleared and the base dismissal runs.
        disconnect();
        m_c_AdrBookDlg.clearConnectState();

        super.onDismiss(c_Dialog);
    }

    /**
     * 宛先録選択画面の起動 <br>
     * 宛先録の選択画面を起動します.
     * <p>
     * startAdrBook() 宛先録の選択画面を起動します。<br>
     * 初めにコンテンツが読み出し可能かどうかチェックを行います。<br>
     * 読み出し可能であれば画面を起動し、そうでなければエラーを表示します。<br>
     * 宛先録のアプリがインストールされていない場合もエラーを表示します。<br>
     */
    public void startAdrBook()
    {
        Applog.log(TAG, "startHelpScreen", false);
        // Shows an error instead of opening the picker when the contacts query yields no rows; see
        // isAccessibleContent.
        if (!isAccessibleContent()) {
            // コンテンツの読み出しに制限がかかっている
            AUIC_MsgDraw.showMsgDlg(R.string.AdrBookMsgNgNoAccessFunc);
            return;
        }
        Intent c_Intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI );
        // FLAG_ACTIVITY_NO_HISTORY keeps the picker out of the back stack once the user leaves it.
        c_Intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        try {
            // The picked contact returns as an Intent through the Activity's result callback under
            // request code 10; procIntentResult takes that Intent.
            m_c_Activity.startActivityForResult(c_Intent, 10);
            // 4: 宛先録アプリ選択中
            m_c_ActivityEvent.setViewIdBeforeAdrBook(4);
        } catch (ActivityNotFoundException c_e ) {
            // アドレス帳アプリケーションが見つからなかった場合
            AUIC_MsgDraw.showMsg(R.string.AdrBookMsgNotInstall);
        }
    }

    /**
     * 宛先録選択画面の終了後処理 <br>
     * 宛先録の選択画面が終了後の処理を行います.
     * <p>
     * 宛先録の選択画面が終了後の処理を行います。<br>
     * 選択された宛先録の情報を取得し、各パラメータに登録します。<br>
     * 
     * @param c_Intent Android Intent型のインテントクラス
     */
    public void procIntentResult(Intent c_Intent)
    {
        // A null Intent, such as from a cancelled pick, or an Intent with no data URI, leaves the
        // buffer unchanged.
        if (null != c_Intent) {
            Uri c_Uri = c_Intent.getData();
            if (null != c_Uri) {
                // 宛先録情報の取得
                getAdr(c_Uri);
            }
        }
    }

    /**
     * コンタクトコンテントが呼び出し可能かをチェック <br>
     * ここで呼び出し不可能という判断の場合はデバイス管理アプリなどで、制限がかけられている場合がある
     * 
     * @return Boolean true   アクセス可能<br>
     *                 false  アクセス不可
     */
    public boolean isAccessibleContent(){
        ContentResolver c_ContentResolver = m_c_Activity.getContentResolver();
        // Queries every contact with no projection; the query is used only to test readability.
        Cursor c_Cursor = c_ContentResolver.query( ContactsContract.Contacts.CONTENT_URI, null , null , null , null);
        boolean bl_Accessible = false;
        if(c_Cursor != null) {
            // True only when a cursor is returned and has at least one row, so an empty contact
            // list is treated as inaccessible.
            bl_Accessible = c_Cursor.moveToFirst();
            c_Cursor.close();
        }
        return bl_Accessible;
    }

    /**
     * 宛先録情報を取得する <br>
     * 選択された宛先録の情報をアプリから取得します.
     * <p>
     * getAdr() 宛先録の情報を取得します。<br>
     * IDと名前を取得し、IDを使いメールアドレスのカーソルを取得します。その後すべてのメールアドレスを取得します。
     * 
     * @param c_Uri Android DataBaseのURIクラス
     */
    private void getAdr(Uri c_Uri)
    {
        ContentResolver c_ContentResolver = m_c_Activity.getContentResolver();
        // Reads only the first row of the picked contact's URI. If that row is absent, the buffer
        // keeps its previous values.
        Cursor c_Cursor = c_ContentResolver.query(c_Uri, null, null, null, null);
        if(c_Cursor.moveToFirst()){
            // 処理パラメータ取得
            String c_Id     = c_Cursor.getString(c_Cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            // Stores the contact's display name. The contact ID read above is then used to find
            // that contact's e-mail rows.
            m_c_Name      = c_Cursor.getString(c_Cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            // メールアドレスを取得する
            Cursor c_CursorMail = c_ContentResolver.query(
                    ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",
                    new String[] { String.valueOf(c_Id) }, null);
            // The array is sized to the matching e-mail rows. A contact with two addresses gives
            // length 2; one with none gives an empty array rather than null.
            m_c_MailAdr = new String[c_CursorMail.getCount()];

            int si_Count = 0;
            // Iteration starts before the first row, so moveToNext visits every row in cursor
            // order.
            while(c_CursorMail.moveToNext()) {
                // メールアドレスを取得する
                m_c_MailAdr[si_Count] = c_CursorMail.getString(c_CursorMail.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                si_Count++;
            }
            c_CursorMail.close();
        }

        c_Cursor.close();
    }

    /**
     * アドレス帳からデータを取得できるか判定
     * 
     * @return int   遷移先View (2:AddressBook、3:宛先録選択ダイアログ)
     * 
     */
    public int  getNextView(){
        // Starts at view 2 (single entry), which covers a null buffer, zero addresses and one
        // address.
        int si_NextView = 2;
        if (null != m_c_MailAdr){
            // Two or more addresses select view 3. The buffer is kept for showSelectDlg, and
            // setAdrData is not called yet.
            if ( 1 < m_c_MailAdr.length) {
                si_NextView = 3;
            }
        }
        if (2 == si_NextView) {
            // On the single-entry path the buffer is written to the dialog and cleared here. For
            // example, one address goes in at index 0, and none gives an empty address.
            setAdrData();
        }
        return si_NextView;
    }

    /**
     * 画面の各編集フィールドに、データを代入します。
     * 
     */
    private void setAdrData(){
        int si_DataId = ALBD_AdrNone;
        if (null != m_c_MailAdr){
            // Index 0 is chosen only when exactly one address is buffered; every other case leaves
            // ALBD_AdrNone and writes an empty address.
            if (1 == m_c_MailAdr.length) {
                si_DataId = 0;
            }
        }
        setAdrData(si_DataId);
    }

    /**
     * 画面の各編集フィールドに、データを代入します。
     * 
     * @param si_DataId     int     データ参照ID
     * 
     */
    public void setAdrData(int si_DataId) {
        if (null != m_c_AdrBookDlg) {
            m_c_AdrBookDlg.setName(m_c_Name);
            // Any index other than ALBD_AdrNone must be valid for the current m_c_MailAdr array.
            if (ALBD_AdrNone == si_DataId) {
                m_c_AdrBookDlg.setAddress("");
            } else {
                m_c_AdrBookDlg.setAddress(m_c_MailAdr[si_DataId]);
            }
        }
        // データをクリア
        m_c_Name = "";
        m_c_MailAdr = null;
    }

    /**
     * IP アドレスの設定(外部からの)<br>
     * 外部からIP アドレスを設定します.
     * <p>
     * setIpAddress() <br>
     * 本処は、外部から呼び出される為、センスデータを持たない。
     * setIpAddressAndDeviceName() を呼び出します.
     * 
     * @param c_Ip 接続先IPアドレス
     */
    public void setIpAddress(String c_Ip) {
        setIpAddressAndDeviceName(c_Ip, null);
    }

    /**
     * IP アドレスの設定(外部からの)<br>
     * 外部からIP アドレスを設定します.
     * <p>
     * setIpAddressAndDeviceName() <br>
     * 本処は、外部から呼び出される為、センスデータを持たない。
     * ダイアログのsetIpAddress() を呼び出します.
     * 
     * @param c_Ip 接続先IPアドレス
     * @param c_DeviceName 接続先デバイス名
     */
    public void setIpAddressAndDeviceName(String c_Ip, String c_DeviceName) {
        // With no dialog instance, the external IP and device name are not stored either.
        if (null != m_c_AdrBookDlg) {
            m_c_AdrBookDlg.setIpAddress(c_Ip);
            m_c_IpAddressFromOther = c_Ip;    // 外部データ保持
            m_c_DeviceNameFromOther = c_DeviceName;
        }
    }

    /**
     * 宛先録選択ダイアログの表示 <br>
     * 宛先録からメールアドレスが複数取得された場合にその選択ダイアログを表示します.
     * <p>
     * showSelectDlg() <br>
     * 宛先録からメールアドレスが複数取得された場合にその選択ダイアログを表示します。
     */
    public void showSelectDlg() {
        if (null != m_c_AdrBookDlg) {
            // Must be called before setAdrData, because setAdrData clears m_c_MailAdr.
            m_c_AdrBookDlg.showSelectEmailDlg(m_c_MailAdr);
        }
    }

    /**
     * Userボックス情報の入力チェック <br>
     * Userボックスの入力情報を入力ルールに従いチェックします.
     * <p>
     * checkAdrInfo() <br>
     * セットされてるユーザ名とEメールをチェックします。 エラーの場合はエラーメッセージを表示します。
     */
    public void checkAdrInfo() {
        String  c_Name = m_c_AdrBookDlg.getName();
        String  c_Adr  = m_c_AdrBookDlg.getAddress();
        int si_MsgId = 0;
        // Message priority: both fields empty gives the combined message, otherwise an empty name
        // comes before an empty address. Zero means both fields are filled, and nothing is shown.
        if (c_Name.equals("") && c_Adr.equals("")) {
            // 名前、アドレスがどちらも空の場合
            si_MsgId = R.string.AdrBookMsgNgNameAndEmailNone;
        } else if (c_Name.equals("")) {
            // 名前が空の場合
            si_MsgId = R.string.AdrBookMsgNgNameNone;
        } else if (c_Adr.equals("")) {
            // メールアドレスが空の場合
            si_MsgId = R.string.AdrBookMsgNgEmailNone;
        }
        if (0 != si_MsgId) {
            AUIC_MsgDraw.showMsg(si_MsgId);
        }
    }

    /**
     * 宛先情報通知リクエストの送信・状態遷移
     * <p>
     * sendAdrInfo()
     * notifyAddressInfo を呼び出します。<br>
     * 
     */
    public void sendAdrInfo() {
        // 送信待ちタイマーを開始
        m_c_TimerWakeup.startMilliSecTimer(ALBD_SendTimeOut);
        // シーケンス番号を生成し、保持
        m_si_LastSendSeqNo = (int)((System.nanoTime() % 10000L));

        // Sends the name and address currently shown in the dialog. The sequence number pairs this
        // request with execAdrInfoComplete.
        m_c_EventSend.notifyAddressInfo(m_si_LastSendSeqNo, m_c_AdrBookDlg.getName(), m_c_AdrBookDlg.getAddress());
    }

    /**
     * 切断処理
     * <p>
     * 切断します。
     * 
     */
    synchronized public void disconnect() {
        // Clears the send flag and stops any running timer before cancelling the link, so update()
        // will not follow a deliberate disconnect.
        m_bl_SendFlag = false;
        // タイマースリープ状態の場合は解除しとく
        if (!m_c_TimerWakeup.isTimeOut()) {
            m_c_TimerWakeup.exitTimer();
        }
        // キャンセルを通知
        m_c_MfpNet.disconnect(ALBC_MFPNet.ALBC_AplDisconnectReason.E_CancelConnect);
    }

    /**
     * ユーザ情報登録実行結果通知
     * <p>
     * execAdrInfoComplete()
     * 
     * @param si_SeqNo シーケンス番号
     * @param si_Result 実行結果 0:成功、それ以外:失敗
     */
    public void execAdrInfoComplete(int si_SeqNo, int si_Result) {
        // Replies with any other number are ignored, including replies that arrive after
        // completion or timeout.
        if (si_SeqNo == m_si_LastSendSeqNo) {
            // 切断処理を行う
            m_c_MfpNet.disconnect(ALBC_MFPNet.ALBC_AplDisconnectReason.E_CompleteAdrBook);

            m_c_AdrBookDlg.show(0);

            // Cleared before the result is handled, so a duplicate reply with the same number does
            // nothing.
            m_si_LastSendSeqNo = ALBD_AdrNone;
            if (0 == si_Result) {
                // 成功
                AUIC_MsgDraw.showMsg(R.string.AdrBookMsgOk);
                m_c_AudioPlayer.playSuccess();
            } else {
                // 失敗
                AUIC_MsgDraw.showMsgDlg(R.string.AdrBookMsgNg);
                m_c_AudioPlayer.playFailed();
            }
            // Stops the send timer started by sendAdrInfo, so update() is not called for this
            // request.
            m_c_TimerWakeup.exitTimer();
        }
    }

    /**
     * タイムアウト時にservice側より呼ばれるメソッド <br>
     * タイムアウト時にservice側より呼ばれるメソッドです.
     * <p>
     * タイムアウト時にservice側より呼ばれるメソッドです。<br>
     * 
     * @param c_Observer service側Observer
     * @param c_Obj     未使用
     * 
     */
    public void update(Observable c_Observer, Object c_Obj) {
        // ダイアログの表示チェック
        if (m_c_Activity == null || m_c_Activity.isFinishing()) {
            // onCreateされていないか、もしくはActivityが終了中。
            return;
        }

        // During an NFC connection the expiry only restarts the timer with the NFC timeout and
        // returns, leaving the sequence number untouched.
        if (true == m_c_MfpNet.isNfcConnecting()) {
            // NFC接続の場合は2回目のタイムアウトを受け取る。
            // タイムアウト時間を更新して処理を終了する。
            m_c_TimerWakeup.startMilliSecTimer(ALBD_NfcConnectTimeout);
            return;
        }
        // 接続中または、接続開始している場合
        if (ALBC_MFPNet.ALBE_ConnectStatus.E_Disconnect != m_c_MfpNet.getConnectStatus()) {
            // キャンセルが押された
            m_c_MfpNet.setCancelState(true);

            // 失敗音再生
            m_c_AudioPlayer.playFailed();

            // タイムアウトを通知して切断する
            m_c_MfpNet.disconnect(ALBC_MFPNet.ALBC_AplDisconnectReason.E_Timeout);
            m_c_AdrBookDlg.show(4609);

            // メッセージ表示
            AUIC_MsgDraw.showConnectionFailedDlg(R.string.AdrBookMsgNgConnectNetwork);
        }
        // Cleared even when already disconnected, so a reply arriving after the timeout is
        // ignored.
        m_si_LastSendSeqNo = ALBD_AdrNone;
    }

    /**
     * アクティビティ復帰時に保存データから状態復帰を行います.
     * 
     * @param c_SavedState    復帰データ
     */
    public void restoreInstanceState(Bundle c_SavedState) {
        if (null != c_SavedState) {
            // The buffer is emptied first, so only values present in the Bundle survive.
            m_c_Name = "";
            m_c_MailAdr = null;
            // IPアドレス復帰
            m_c_RestoreIp = c_SavedState.getString(AUID_StateKeyAdrInputIP);
            // 宛先データ復帰
            String c_Name = c_SavedState.getString(AUID_StateKeyAdrName);
            // Empty or missing strings are skipped, leaving the buffer name as an empty string.
            if (!TextUtils.isEmpty(c_Name)) {
                m_c_Name = c_Name;
            }
            String c_Adr = c_SavedState.getString(AUID_StateKeyAdrMail);
            if (!TextUtils.isEmpty(c_Adr)) {
                // A restored address becomes a one-element array, so getNextView selects view 2
                // and setAdrData writes it at index 0.
                m_c_MailAdr = new String[1];
                if (null != m_c_MailAdr) {
                    m_c_MailAdr[0] = c_Adr;
                }
            }
        }
    }

    /**
     * Pause時に状態保存を行います.
     * 
     * @param c_OutState    保存データ
     * 
     */
    public void saveInstanceState(Bundle c_OutState) {
        // State is saved only when the recorded view is 2. The IP is always put under its key,
        // even when empty, but the name and address are stored only when non-empty.
        if (null != m_c_ActivityEvent) {
            // 2: AddressBook画面
            if (2 == m_c_ActivityEvent.getViewIdBeforeAdrBook()) {
                // IPアドレス保存
                String c_Ip = getInputAddress();
                c_OutState.putString(AUID_StateKeyAdrInputIP, c_Ip);
                // ユーザ名保存
                String c_Name = m_c_AdrBookDlg.getName();
                if (!TextUtils.isEmpty(c_Name)) {
                    c_OutState.putString(AUID_StateKeyAdrName, c_Name);
                }
                // アドレス保存
                String c_Adr = m_c_AdrBookDlg.getAddress();
                if (!TextUtils.isEmpty(c_Adr)) {
                    c_OutState.putString(AUID_StateKeyAdrMail, c_Adr);
                }
            }
        }
    }

    /**
     * ユーザ情報を保存
     * <p>
     * backupAdrBookInfo()
     * アドレス帳起動時に保存情報を書き換えないようにするため。
     * <p>
     */
    private void backupAdrBookInfo() {
        // ユーザ名保存
        String c_Name = m_c_AdrBookDlg.getName();
        // Empty dialog fields leave the buffer's previous contents in place rather than clearing
        // them.
        if (!TextUtils.isEmpty(c_Name)) {
            m_c_Name = c_Name;
        }
        // アドレス保存
        String c_Adr = m_c_AdrBookDlg.getAddress();
        if (!TextUtils.isEmpty(c_Adr)) {
            m_c_MailAdr = new String[1];
            if (null != m_c_MailAdr) {
                m_c_MailAdr[0] = c_Adr;
            }
        }
    }

    /**
     * IPアドレスを再復帰<br>
     * restoreInstanceStateで保持したIPアドレスがあれば、<br>
     * setIpAddressFromRestoreで再設定する。
     */
    public void setIpAddressFromRestore() {
        // Applies the IP only if restoreInstanceState stored one and no click or onShow has
        // cleared it since.
        if (null != m_c_RestoreIp) {
            setIpAddress(m_c_RestoreIp);
        }
    }

}
