package jp.dalvolor.bt.kmpanel.event.dialog;

import android.content.DialogInterface;
import android.view.View;

import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;

/**
 * [ConnectionDialog]イベント処理を行います.
 * <p>
 * [ConnectionDialog]イベント処理を行います.<br>
 * Button押下時の動作処理などを行います.<br>
 * 
 */
public class AUIC_ConnectDialogEvent extends AUIC_ConnectDlgBaseEvent implements View.OnClickListener
{
    /**
     * コンストラクタ<br>
     * コンストラクタです.
     */
    public AUIC_ConnectDialogEvent() {
        // No timer is passed to the base class, unlike AUIC_AddressBookDialogEvent, which passes
        // the address send timer.
        super(null);
    }

    /**
     * リソースなどの初期化を行います. <br>
     * リソースなど、[ConnectDialog]で使用するオブジェクトの初期化を行います.
     * <p>
     * init()　メイン画面のonCreateCompleteで呼び出されます。<br>
     */
    public void init() {
        super.init();
    }

    /**
     * リソースなどの解放を行います <br>
     * [ConnectDialog]で使用するリソースの解放を行います.
     */
    public void release() {
        // The base class release runs before the inherited fields are set to null.
        super.release();

        m_c_Activity = null;
        m_c_Res = null;
        m_c_ImageViewDraw = null;
        m_c_ImageTexture = null;
        m_c_MfpNet = null;
        m_c_SettingInfo = null;
        m_c_EventSend = null;
        m_c_AudioPlayer = null;
        m_c_ModeSelDlgEvent = null;
        m_c_SearchDlgEvent = null;

        // The connect, IME mode and address book dialogs held in inherited fields are released
        // here. AUIC_AddressBookDialogEvent.release does not release m_c_AdrBookDlg. None of these
        // calls checks for null, so release must be called only once.
        m_c_ConnectDlg.release();
        m_c_ConnectDlg = null;

        m_c_ImeModeDlg.release();
        m_c_ImeModeDlg = null;

        m_c_AdrBookDlg.release();
        m_c_AdrBookDlg = null;
    }

    /**
     * 接続[ConnectDialog]を非表示にする<br>
     * 接続[ConnectDialog]を非表示にします.
     */
    @Override
    public void hideDlg() {
        if (null != m_c_ConnectDlg) {
            m_c_ConnectDlg.dismiss();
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

        switch (c_Btn.getId()) {
        // MFP選択ボタンの場合
        case R.id.MFPSelectButton:
            m_c_SearchDlgEvent.showDlg();
            break;

        // 接続ボタンの場合
        case R.id.ConnectButton:
            startConnect();
            break;

        // 戻るボタンの場合
        case R.id.CancelButton:
            // キャンセルを通知
            m_c_MfpNet.disconnect(ALBC_MFPNet.ALBC_AplDisconnectReason.E_CancelConnect);
            hideDlg();
            m_c_ModeSelDlgEvent.showDlg();
            break;

        default:
            break;
        }
    }

    /**
     * [ConnectionDialog]が表示された時に呼ばれるメソッド <br>
     * [ConnectionDialog]が表示された時に呼ばれるメソッドです.
     * <p>
     * [ConnectionDialog]が表示された時に呼ばれるメソッドです。<br>
     * 必要に応じてIP入力欄のIMEを非表示にします。
     * 
     * @param c_Dialog DialogInterface型のダイアログインターフェースクラス
     */
    public void onShow(DialogInterface c_Dialog)
    {
        super.onShow(c_Dialog);
        if (null != m_c_ConnectDlg && getOnceHideIme()) {
            m_c_ConnectDlg.hideIpEditIme();
        }
    }

    /**
     * [ConnectionDialog]が非表示となった時に呼ばれるメソッド <br>
     * [ConnectionDialog]が非表示となった時に呼ばれるメソッドです.
     * <p>
     * [ConnectionDialog]が非表示となった時に呼ばれるメソッドです。<br>
     * 接続状態をクリアします。
     * 
     * @param c_Dialog DialogInterface型のダイアログインターフェースクラス
     */
    public void onDismiss(DialogInterface c_Dialog)
    {
        // Unlike the address book dialog, dismissing this one does not call disconnect(). It only
        // clears the connect state before the base class handles the dismiss.
        m_c_ConnectDlg.clearConnectState();

        super.onDismiss(c_Dialog);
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
        // The IP from outside is kept only when the dialog exists. setIpAddress passes null as the
        // device name.
        if (null != m_c_ConnectDlg) {
            m_c_ConnectDlg.setIpAddress(c_Ip);
            m_c_IpAddressFromOther = c_Ip;      // 外部データ保持
            m_c_DeviceNameFromOther = c_DeviceName;
        }
    }

}
