/*
 * Modal busy dialog that plays a frame animation while work runs. Its cancel button and the back
 * key both open a confirmation alert instead of closing anything directly. Only confirming that
 * alert calls the listener's onCancelClick and then dismiss, which closes any open alert as well
 * as this dialog. The listener constructor takes its context from AUIC_AppMng.getActivity(), so
 * the activity must be set before construction, and release drops the held references afterwards.
 */
package jp.dalvolor.bt.kmpanel.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;

//---------------------------------------------------
//  クラス 定義
//---------------------------------------------------

/**
 * 処理待ちダイアログ表示
 *
 */
public class AUIC_ConvProgressDialog extends Dialog {
    //-----------------------------------------------
    //  コールバック 定義
    //-----------------------------------------------
    public interface OnCancelClickListener {
        /**
         * Called when the user confirms cancellation, just before the dialog closes itself.
         */
        public void onCancelClick();
    }
    //-----------------------------------------------
    //  変数 定義
    //-----------------------------------------------
    private Activity m_c_Activity = null;
    private OnCancelClickListener m_c_Listener = null;
    private AlertDialog m_c_ConfirmDialog = null;
    private Resources m_c_Resources = null;

    private Button  m_c_BtnCancel = null;
    //-----------------------------------------------
    //  メソッド 定義
    //-----------------------------------------------

    public AUIC_ConvProgressDialog(Context c_Context) {
        // Builds a bare dialog with no layout and no cancel listener; only the listener
        // constructor wires the UI.
        super(c_Context);
    }

    // コンストラクタ
    public AUIC_ConvProgressDialog(OnCancelClickListener c_Listener) {
        // The custom theme is applied here, and the activity from the app manager supplies the
        // window context.
        super(AUIC_AppMng.getActivity(), R.style.Theme_ConvProgressDialog);
        // layoutを取得
        setContentView(R.layout.convert_progress_dialog);

        // メンバ変数を設定
        m_c_Activity = AUIC_AppMng.getActivity();
        m_c_Resources = this.m_c_Activity.getResources();
        m_c_Listener = c_Listener;


        m_c_BtnCancel = (Button) findViewById(R.id.Conv_btnCancel);
        // The click does not cancel the work; it only asks for confirmation.
        m_c_BtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View c_Btn) {
                confirmCancellation();
            }
        });
    }

    @Override
    public void show() {
        // Outside touches cannot close it, so the only user paths out are the confirmation alert
        // or the back key, which also confirms first.
        super.setCanceledOnTouchOutside(false);
        super.show();
    }

    @Override
    public void onWindowFocusChanged(boolean bl_HasFocus) {
        // アニメーションを再設定して開始する
        ImageView c_ProgressImage = (ImageView) this.findViewById(R.id.Conv_ProgressImageView);
        // Setting the background again on every focus change produces a fresh AnimationDrawable
        // and starts it once the window is attached and focused.
        c_ProgressImage.setBackgroundResource(R.drawable.progress_convert);
        AnimationDrawable c_Animation = (AnimationDrawable) c_ProgressImage.getBackground();
        c_Animation.start();
    }

    @Override
    public void dismiss() {
        // 確認ダイアログを閉じる
        if ((m_c_ConfirmDialog != null) && (m_c_ConfirmDialog.isShowing() == true)) {
            m_c_ConfirmDialog.dismiss();
        }

        // ダイアログを閉じる
        if (this.isShowing() == true) {
            super.dismiss();
        }
    }

    /**
     * Builds a new alert on every call and replaces m_c_ConfirmDialog, so dismiss only knows about
     * the most recent one.
     */
    private void confirmCancellation() {
        // 確認ダイアログ生成
        AlertDialog.Builder c_AlertDlgBuilder = new AlertDialog.Builder(m_c_Activity);

        // メッセージの表示設定
        c_AlertDlgBuilder.setMessage(m_c_Resources.getText(R.string.STM_ImageConvCancelMessage));

        // ボタン押下時のイベント設定
        c_AlertDlgBuilder.setPositiveButton(m_c_Resources.getString(R.string.Cancel), null);

        // The button labelled OK is the one that confirms cancelling the work.
        c_AlertDlgBuilder.setNegativeButton(m_c_Resources.getText(R.string.HistoryOk), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface c_Dialog, int si_Which) {
                // コールバック
                m_c_Listener.onCancelClick();
                // Goes through the overridden dismiss, so the alert and this dialog both close.
                AUIC_ConvProgressDialog.this.dismiss();
            }
        });

        // 設定情報を保持したAlertDialogを生成
        m_c_ConfirmDialog = c_AlertDlgBuilder.create();

        // 確認ダイアログ表示
        m_c_ConfirmDialog.show();
    }

    /**
     * super.onBackPressed is never called, so the back key cannot close the dialog without
     * confirmation.
     */
    @Override
    public void onBackPressed() {
        // 画面が表示されている場合
        if (this.isShowing() == true) {
            // 確認ダイアログ表示
            confirmCancellation();
        }
    }

    /**
     * Clears the references; call it only after the dialog is gone, because the click handlers
     * read these fields.
     */
    public void release() {
        m_c_Activity = null;
        m_c_Listener = null;
        m_c_ConfirmDialog = null;
        m_c_Resources = null;

        m_c_BtnCancel = null;
    }
}
