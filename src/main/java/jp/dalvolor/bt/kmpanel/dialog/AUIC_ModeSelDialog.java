/*
 * Full-screen mode-selection menu hosted in a DialogFragment. onCreateDialog builds the dialog and
 * hands its key events and all six buttons to the shared AUIC_ModeSelDialogEvent. On Android 6.0
 * and later it also requests whichever of eight listed permissions are not yet granted. m_bl_Show
 * stops repeated show calls from adding the fragment again. onDismiss finishes the dismissal only
 * when the event reports a hide request, so other dismiss paths leave the flag set and further
 * shows do nothing. onResume forwards each resume to the event object.
 */
package jp.dalvolor.bt.kmpanel.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_ModeSelDialogEvent;

//---------------------------------------------------
//  クラス 定義
//---------------------------------------------------

/**
 * モード選択用ダイアログ表示
 *
 */
public class AUIC_ModeSelDialog extends DialogFragment{
    //-----------------------------------------------
    //  定数/列挙 定義
    //-----------------------------------------------
    private static final int AUID_ReqDelayTime = 1000;
    //-----------------------------------------------
    //  変数 定義
    //-----------------------------------------------
    private boolean m_bl_Show = false;
    private AUIC_ModeSelDialogEvent m_c_ModeSelEvent = null;
    private Activity m_c_Activity = null;

    /**
     * Request code passed with the permission request; the permission result callback uses it to
     * tell this request apart.
     */
    private final int REQUEST_PERMISSION = 111;

    //-----------------------------------------------
    //  メソッド 定義
    //-----------------------------------------------
    /**
     * モード選択ダイアログを作成する
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // ダイアログの準備
        Dialog c_Dialog = new Dialog(getActivity(), R.style.Theme_ModeSelDialog);
        c_Dialog.setContentView(R.layout.modesel_dialog);
        // MATCH_PARENT on both axes makes the dialog window fill the screen.
        c_Dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Cached for the orientation lock and the permission checks below.
        m_c_Activity = getActivity();

        // ダイアログのイベントに接続
        m_c_ModeSelEvent = AUIC_AppMng.getEventMng().getModeSelDlgEvent();

        // Android 4.3未満の場合のみ、ここで画面方向を設定
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) && (m_c_Activity != null)) {
            // 画面方向を固定化
            m_c_Activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // キー押下イベントを割り当て
        c_Dialog.setOnKeyListener(m_c_ModeSelEvent);

        // ダイアログの各ボタンにイベントを割り当て
        c_Dialog.findViewById(R.id.ModeSelRemotePanelBtn).setOnClickListener(m_c_ModeSelEvent);
        c_Dialog.findViewById(R.id.ModeSelRemoteKeyboardBtn).setOnClickListener(m_c_ModeSelEvent);
        c_Dialog.findViewById(R.id.ModeSelAdrLinkBtn).setOnClickListener(m_c_ModeSelEvent);
        c_Dialog.findViewById(R.id.ModeSelSettingBtn).setOnClickListener(m_c_ModeSelEvent);
        c_Dialog.findViewById(R.id.ModeSelHelpButton).setOnClickListener(m_c_ModeSelEvent);
        c_Dialog.findViewById(R.id.ModeSelInfoButton).setOnClickListener(m_c_ModeSelEvent);

        // Runtime permission requests exist only from API 23; earlier versions grant permissions
        // at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermission();
        }
        return c_Dialog;
    }

    private void requestPermission(){
        // Collects only permissions not yet granted. For example, if only READ_CONTACTS and
        // GET_ACCOUNTS are missing, a two-element array is requested.
        List<String> permissions = new ArrayList<>();
        if ( ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.INTERNET ) != PackageManager.PERMISSION_GRANTED ) {
            permissions.add(Manifest.permission.INTERNET );
        }
        if ( ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.ACCESS_WIFI_STATE ) != PackageManager.PERMISSION_GRANTED ) {
            permissions.add(Manifest.permission.ACCESS_WIFI_STATE );
        }
        if ( ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.CHANGE_WIFI_STATE ) !=  PackageManager.PERMISSION_GRANTED ) {
            permissions.add(Manifest.permission.CHANGE_WIFI_STATE );
        }
        if ( ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.ACCESS_NETWORK_STATE ) !=  PackageManager.PERMISSION_GRANTED ) {
            permissions.add(Manifest.permission.ACCESS_NETWORK_STATE );
        }
        if ( ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.NFC ) !=  PackageManager.PERMISSION_GRANTED ) {
            permissions.add(Manifest.permission.NFC );
        }
        if ( ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.WRITE_EXTERNAL_STORAGE ) !=  PackageManager.PERMISSION_GRANTED ) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE );
        }
        if ( ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED ) {
            permissions.add(Manifest.permission.READ_CONTACTS );
        }
        if ( ContextCompat.checkSelfPermission(m_c_Activity, Manifest.permission.GET_ACCOUNTS) !=  PackageManager.PERMISSION_GRANTED ) {
            permissions.add(Manifest.permission.GET_ACCOUNTS );
        }
        // An empty list sends no request, so no prompt appears once every listed permission is
        // granted.
        if ( permissions.size() > 0 ) {
            String [] s = new String[permissions.size()];
            // toArray fills the array already sized to the list, keeping the order in which the
            // permissions were added.
            permissions.toArray(s);
            ActivityCompat.requestPermissions(m_c_Activity, s, REQUEST_PERMISSION);
        }
    }

    /**
     * 各種解体処理
     */
    public void release() {
        m_c_ModeSelEvent = null;
        m_c_Activity = null;
    }

    /**
     * ダイアログを表示する
     *
     * @param c_Mng [in] ダイアログを表示するためのオブジェクト.
     * @param c_Tag [in] フラグメントのタグ
     */
    @Override
    public void show(FragmentManager c_Mng, String c_Tag) {
        // 未だ表示していない場合のみ処理実行
        if (m_bl_Show == false) {
            // m_bl_Show is set only once super.show returns. Only onDismiss with a hide request
            // clears it, so later show calls do nothing until then.
            try {
                // Any exception from super.show is printed and swallowed. The flag then stays
                // false, so a later call tries again.
                super.show(c_Mng, c_Tag);
                m_bl_Show = true;
            } catch (Exception c_Ex) {
                c_Ex.printStackTrace();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Forwards every resume of the fragment to the event object.
        m_c_ModeSelEvent.onResume();
    }

    /**
     * モード選択ダイアログを閉じたときの処理
     */
    @Override
    public void onDismiss(DialogInterface c_Dlg) {
        boolean bl_ReqHide = false;

        // A null event, for example after release, counts as no hide request.
        if ((m_c_ModeSelEvent != null) && m_c_ModeSelEvent.isReqHide()) {
            bl_ReqHide = true;
        }

        // 非表示要求がある場合のみ閉じる
        if (bl_ReqHide) {
            // Only this path clears m_bl_Show, so the dialog can be shown again only after a
            // requested hide.
            m_bl_Show = false;
            try {
                // Without a hide request, super.onDismiss is skipped entirely, so the fragment's
                // own dismiss handling does not run.
                super.onDismiss(c_Dlg);
            } catch (NullPointerException c_Ex) {
                // A NullPointerException from the base dismissal is printed and swallowed, and the
                // flag stays cleared.
                c_Ex.printStackTrace();
            }
        }
    }
}
