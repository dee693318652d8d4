/*
 * Wraps a spinner-style ProgressDialog that has a Cancel button and routes how it ends to one
 * callback. Both a Cancel tap and any dismissal of the dialog call
 * OnCancelClickListener.onCancelClick, and this includes dismiss() from this class. release()
 * first removes the dismiss listener so that tearing the dialog down does not report a cancel,
 * then dismisses it and drops its references.
 */
package jp.dalvolor.bt.kmpanel.dialog.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;

/**
 * プログレスダイアログ用クラス
 * 
 */
public class AUIC_ProgressDialog {
    
    /** Progress Dialog */
    private ProgressDialog m_c_progressDlg;

    /** ダイアログリスナ*/
    public interface OnCancelClickListener {
        /**
         * Called when the user taps Cancel, and also whenever the dialog is dismissed while the
         * dismiss listener is set.
         */
        public void onCancelClick();
    }

    private OnCancelClickListener m_c_Listener;

    /**
     * Created against the current activity. The listener must be non-null because both handlers
     * call it without a check.
     */
    public AUIC_ProgressDialog(OnCancelClickListener c_Listener){
        Activity c_Activity = AUIC_AppMng.getActivity();
        m_c_Listener = c_Listener;

        m_c_progressDlg = null;

        //プログレスダイアログ作成
        m_c_progressDlg = new ProgressDialog(c_Activity);

        //スタイルの設定
        m_c_progressDlg.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        //ボタンの設定
        m_c_progressDlg.setButton(DialogInterface.BUTTON_POSITIVE, c_Activity.getResources().getText(R.string.Cancel), new DialogInterface.OnClickListener(){

            /**
             * OnClickListener 実装
             * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
             */
            @Override
            public void onClick(DialogInterface c_Dialog, int si_Which)
            {
                // Cancelボタンが押されたことを通知
                m_c_Listener.onCancelClick();
            }

        });

        //キー操作とかでダイアログが閉じた際に呼ばれる
        m_c_progressDlg.setOnDismissListener(new DialogInterface.OnDismissListener(){
            /**
             * OnDismissListener 実装
             * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
             */
            @Override
            public void onDismiss(DialogInterface c_Dialog)
            {
                // 通知機能は呼ばれる
                m_c_Listener.onCancelClick();
            }
        });
    }

    /**
     * ダイアログを開く
     * @param c_Massage メッセージ
     */
    public void show(String c_Massage) {
        //表示するメッセージをセット
        m_c_progressDlg.setMessage(c_Massage);
        
        // Touching outside does not close the dialog, so it ends only by Cancel, a key press, or
        // dismiss().
        m_c_progressDlg.setCanceledOnTouchOutside(false);
        // ダイアログを表示
        m_c_progressDlg.show();
    }

    /**
     * ダイアログを閉じる
     */
    public void dismiss() {
        // Guarded so that a released or hidden dialog makes this call do nothing.
        if (m_c_progressDlg != null  && m_c_progressDlg.isShowing()) {
            m_c_progressDlg.dismiss();
        }
    }

    /**
     * ダイアログの解放
     */
    public void release() {
        if (m_c_progressDlg != null) {
            // Removing the dismiss listener first keeps the dismiss() below from calling
            // onCancelClick during teardown.
            m_c_progressDlg.setOnDismissListener(null);
        }
        dismiss();
        m_c_progressDlg   = null;
        m_c_Listener = null;
    }
}
