/*
 * Runs the mode selection screen: it handles the screen's buttons and the back key, shows and
 * hides the screen, and remembers which connection mode was picked. init pulls the activity,
 * resources and the sibling dialog event objects from AUIC_AppMng, so it must run before onClick,
 * onKey or clearAllIpAddress, which use those fields without null checks. Each connection button
 * stores a mode number (0, 1 or 2) and opens the matching dialog, and getConnectDlgEvent maps that
 * number back to the same dialog event. After release, showDlg and hideDlg find the dialog null
 * and do nothing.
 */
package jp.dalvolor.bt.kmpanel.event.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.AUIC_HelpActivity;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_ModeSelDialog;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageTexture;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageViewDraw;
import jp.dalvolor.bt.kmpanel.event.AUIC_BaseEvent;
import jp.dalvolor.bt.kmpanel.event.AUIC_NfcEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.setting.AUIC_SettingDlgEvent;
import jp.dalvolor.bt.testbug.Applog;

/**
 * モード選択画面のイベント処理クラスです。
 */
public class AUIC_ModeSelDialogEvent extends AUIC_BaseEvent implements View.OnClickListener, DialogInterface.OnKeyListener {

    /** 権限要求のリクエストコード */
    private final int REQUEST_PERMISSION = 111;
    /** デバッグ用TAG */
    private final String TAG = AUIC_ModeSelDialogEvent.class.getSimpleName();

    /** モード選択画面非表示要求フラグ */
    private boolean m_bl_ReqHide = false;

    /** モード選択画面 */
    private AUIC_ModeSelDialog m_c_ModeSelDlg = new AUIC_ModeSelDialog();

    /**　起動したActivity */
    private Activity m_c_Activity;
    /** リソース */
    private Resources m_c_Res;
    /** NFCイベントクラスインスタンス */
    private AUIC_NfcEvent m_c_NfcEvent;
    /** Wi-Fiダイレクト接続ﾀﾞｲｱﾛｸﾞイベント */
    private AUIC_ConnectDialogEvent m_c_ConnectDlgEvent;
    /** スマート接続ﾀﾞｲｱﾛｸﾞイベント */
    private AUIC_ImeModeDialogEvent m_c_ImeModeDlgEvent;
    /** アドレスブック連携ﾀﾞｲｱﾛｸﾞイベント */
    private AUIC_AddressBookDialogEvent m_c_AdrBookDlgEvent;
    /** 設定ﾀﾞｲｱﾛｸﾞイベント */
    private AUIC_SettingDlgEvent m_c_SettingDlgEvent;
    /** 画像表示管理クラス */
    private AUIC_ImageViewDraw m_c_ImageViewDraw;
    /** 画像表示クラス */
    private AUIC_ImageTexture m_c_ImageTexture;


    /** 選択モード */
    private byte m_sb_ModeSelect = 0;

    /**
     * The base class gets no argument, and the mode starts at 0, the same number the first
     * connection button stores.
     */
    public AUIC_ModeSelDialogEvent(){
        super(null);
        m_sb_ModeSelect = 0;
    }

    /**
     * 初期化処理
     */
    public void init(){

        // Every reference comes from AUIC_AppMng at call time, so the manager must already hold
        // the activity and the event objects; a null activity throws at getResources.
        m_c_Activity = AUIC_AppMng.getActivity();

        m_c_Res = m_c_Activity.getResources();

        m_c_NfcEvent = AUIC_AppMng.getEventMng().getNfcEvent();
        m_c_ConnectDlgEvent = AUIC_AppMng.getEventMng().getConnectDlgEvent();
        m_c_ImeModeDlgEvent = AUIC_AppMng.getEventMng().getImeModeDlgEvent();
        m_c_AdrBookDlgEvent = AUIC_AppMng.getEventMng().getAdrBookDlgEvent();
        m_c_SettingDlgEvent = AUIC_AppMng.getEventMng().getSettingDlgEvent();

        m_c_ImageViewDraw = AUIC_AppMng.getPLMng().getImageViewDraw();
        m_c_ImageTexture = AUIC_AppMng.getPLMng().getImageTexture();
    }

    /**
     * 選択中モード取得処理
     *
     * @return 選択中の接続のモード
     */
    public byte getModeSelect(){
        return m_sb_ModeSelect;
    }

    /**
     * モード設定処理
     */
    public void setModeSelect(byte sb_Mode){
        // The value is not range-checked; anything outside 0 to 2 makes getConnectDlgEvent return
        // null.
        m_sb_ModeSelect = sb_Mode;
    }

    /**
     * IPアドレスデータクリア処理
     *
     */
    public void clearAllIpAddress(){

        // Empties the stored address on all three connection dialog events; onClick does this on
        // every tap, before any button is dispatched.
        m_c_ConnectDlgEvent.setIpAddress("");
        m_c_AdrBookDlgEvent.setIpAddress("");
        m_c_ImeModeDlgEvent.setIpAddress("");
    }

    /**
     * ダイアログ復帰処理
     *
     */
    public void onResume(){

        try{
            // The background is decoded again on each resume; if decoding runs out of memory, the
            // texture and redraw are skipped and the screen keeps its previous image.
            Bitmap c_Bmp = BitmapFactory.decodeResource(m_c_Res, R.drawable.apl_bg);

            m_c_ImageTexture.setBitmap(c_Bmp);

            m_c_ImageViewDraw.drawRequest(true);
        }
        catch(OutOfMemoryError err){
            err.printStackTrace();
        }
        catch(NullPointerException err){
            // Also covers a null texture or draw manager, as when init has not run.
            err.printStackTrace();
        }
    }

    /**
     *  onKeyイベント処理
     *
     * @param c_Dialog : 発生元のダイアログ
     * @param si_KeyCode : キーコード
     * @param c_Event : 発生イベント
     * @return false(常に)
     */
    @Override
    public boolean onKey(DialogInterface c_Dialog, int si_KeyCode, KeyEvent c_Event) {

        // Only the release (ACTION_UP) of BACK acts, so the matching ACTION_DOWN of the same press
        // is ignored and one press triggers once.
        int si_Action = c_Event.getAction();

        if((si_KeyCode == KeyEvent.KEYCODE_BACK) && (si_Action == KeyEvent.ACTION_UP)){

            // The screen is hidden before the activity handles back, and returning false leaves
            // the dialog's own key handling in place.
            hideDlg();

            m_c_Activity.onBackPressed();
        }

        return false;
    }

    /**
     *	ボタン処理
     *
     * @param c_Btn : クリックされたボタン
     */
    @Override
    public void onClick(View c_Btn) {

        clearAllIpAddress();

        // Requests any permission that is still missing. The tap is handled either way, so a
        // permission that is denied or never granted does not block the buttons. The IP addresses
        // above are cleared first.
        requestPermission();

        // The help, info and settings buttons leave m_sb_ModeSelect unchanged, so
        // getConnectDlgEvent keeps returning the dialog for the last chosen mode.
        switch(c_Btn.getId()){

            case R.id.ModeSelHelpButton:	//使い方ボタン

                startHelpActivity(AUIC_HelpActivity.AUID_ScreenHelp);
                break;

            case R.id.ModeSelInfoButton:	//Android情報ボタン

                startHelpActivity(AUIC_HelpActivity.AUID_ScreenInfo);
                break;

            case R.id.ModeSelRemotePanelBtn:		//Wi-Fiダイレクト接続ボタン

                // These mode numbers 0, 1 and 2 must match the cases in getConnectDlgEvent.
                m_sb_ModeSelect = 0;
                m_c_ConnectDlgEvent.showDlg(0);
                break;

            case R.id.ModeSelRemoteKeyboardBtn:		//スマート接続ボタン

                m_sb_ModeSelect = 1;
                m_c_ImeModeDlgEvent.showDlg(0);
                break;

            case R.id.ModeSelAdrLinkBtn:		//アドレスブックボタン

                Log.e(TAG, "ModeSelAdrLinkBtn");
                m_sb_ModeSelect = 2;
                m_c_AdrBookDlgEvent.startAdrBook();
                break;

            case R.id.ModeSelSettingBtn:	//設定ボタン

                m_c_SettingDlgEvent.showDialog();
                break;

            default :
                break;
        }
    }

    /**
     * 権限リクエスト
     *
     * @return 未許可の権限を要求した場合true
     */
    private boolean requestPermission(){

        // Runtime permission requests exist only from API 23 (M); below that the method returns
        // false without checking anything.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            List<String> listPermissions = new ArrayList<String>();

            // Each permission is checked on its own and only missing ones are collected; for
            // example, if only READ_CONTACTS and NFC are missing, one request carries just those
            // two.
            if (ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(Manifest.permission.READ_CONTACTS);
            }

            if (ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(Manifest.permission.GET_ACCOUNTS);
            }

            if (ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(Manifest.permission.INTERNET);
            }

            if (ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(Manifest.permission.ACCESS_WIFI_STATE);
            }

            if (ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(Manifest.permission.CHANGE_WIFI_STATE);
            }

            if (ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(Manifest.permission.ACCESS_NETWORK_STATE);
            }

            if (ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.NFC) != PackageManager.PERMISSION_GRANTED) {
                listPermissions.add(Manifest.permission.NFC);
            }

            if (listPermissions.size() > 0) {

                String[] permissions = new String[listPermissions.size()];
                listPermissions.toArray(permissions);

                // Request code 111 is how the activity's permission result callback can recognise
                // this request; nothing in this class reads the result, and onClick ignores the
                // returned true.
                ActivityCompat.requestPermissions(m_c_Activity, permissions, REQUEST_PERMISSION);
                return true;
            }
        }

        return false;
    }

    /**
     *	使い方/ﾊﾞｰｼﾞｮﾝ情報ボタン押下
     */
    public void startHelpActivity(byte sb_Screen){

        Applog.log(TAG, "startHelpActivity", false);

        // Uses the activity from AUIC_AppMng rather than the field, so it does not depend on init.
        Context c_Context = AUIC_AppMng.getActivity();

        Intent c_Intent = new Intent(c_Context, AUIC_HelpActivity.class);

        // The screen id is passed as a byte under the "Screen" extra for AUIC_HelpActivity to
        // read.
        c_Intent.putExtra("Screen", sb_Screen);

        c_Context.startActivity(c_Intent);
    }

    /**
     *	処理終了・解放処理
     *
     */
    public void release() {

        // Call release at most once: the dialog is dereferenced here before it is set to null.
        m_c_ModeSelDlg.release();

        m_c_ModeSelDlg = null;
        m_c_Activity = null;
        m_c_Res = null;
        m_c_NfcEvent = null;
        m_c_ConnectDlgEvent = null;
        m_c_AdrBookDlgEvent = null;
        m_c_SettingDlgEvent = null;
        m_c_ImeModeDlgEvent = null;
        m_c_ImageViewDraw = null;
        m_c_ImageTexture = null;
    }

    /**
     * モード選択ダイアログ表示要求
     *
     */
    public void showDlg(){

        //NFC監視処理の停止
        if(m_c_NfcEvent != null){
            m_c_NfcEvent.setNfcState(false);
        }

        if(m_c_ModeSelDlg != null) {

            // The dialog is added to the fragment manager under the tag "ModeSelDlg".
            m_c_ModeSelDlg.show(AUIC_AppMng.getFragmentMng(), "ModeSelDlg");
        }
    }

    /**
     * モード選択ダイアログ非表示要求
     *
     */
    public void hideDlg(){

        if(m_c_ModeSelDlg != null){

            // The flag is true only while this onDismiss call runs, so a dismiss reached any other
            // way sees false from isReqHide.
            m_bl_ReqHide = true;

            // Calls onDismiss directly with the dialog's current Dialog instead of dismissing
            // through the fragment.
            m_c_ModeSelDlg.onDismiss(m_c_ModeSelDlg.getDialog());

            m_bl_ReqHide = false;
        }
    }

    /**
     * モード選択画面非表示要求フラグ取得処理
     *
     * @return モード選択画面非表示要求フラグ
     */
    public boolean isReqHide(){

        return m_bl_ReqHide;
    }

    /**
     *  選択中の接続ダイアログイベント取得処理
     *
     * @return : 選択中の接続ダイアログインスタンス
     */
    public AUIC_ConnectDlgBaseEvent getConnectDlgEvent(){

        // Stays null for a mode outside 0 to 2, so callers must expect null.
        AUIC_ConnectDlgBaseEvent c_DlgEvent = null;

        switch(m_sb_ModeSelect){

            case 0:

                c_DlgEvent = m_c_ConnectDlgEvent;
                break;

            case 1:

                c_DlgEvent = m_c_ImeModeDlgEvent;
                break;

            case 2:
                c_DlgEvent = m_c_AdrBookDlgEvent;
                break;
            default:
                break;
        }

        return c_DlgEvent;
    }
}
