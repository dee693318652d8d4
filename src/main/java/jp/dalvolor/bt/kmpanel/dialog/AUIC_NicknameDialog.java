/*
 * Builds a text dialog on the application activity for editing a device's nickname. The
 * constructor creates a single-line edit box capped at 64 characters and wires both buttons to one
 * event object. showDlg fills the box with the stored nickname, shows the device name and last IP
 * under a prompt, and opens the dialog. getNickname reads the entered text back, and release drops
 * the edit box, after which getNickname returns an empty string.
 */
package jp.dalvolor.bt.kmpanel.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.InputFilter;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_NicknameDialogEvent;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_SearchDialogEvent;

/**
 * <PRE>
 * ニックネーム編集ダイアログを表示するクラス
 * </PRE>
 */
public class AUIC_NicknameDialog extends AlertDialog 
{
    /** ニックネーム編集の最大文字数 */
    private static final int ALBD_NicknameLength = 64;
    /** ニックネーム編集ViewのEditText */
    private EditText m_c_NicknameEdit = null;

    /**
     * コンストラクタ
     * @param c_Event イベントクラス
     */
    public AUIC_NicknameDialog
    (
        AUIC_NicknameDialogEvent c_Event
    )
    {
        // The dialog and its edit box are both built on the activity held by the application
        // manager, so that activity must exist when this runs.
        super( AUIC_AppMng.getActivity() );
        Context c_Context = AUIC_AppMng.getActivity();
        Resources c_Res = c_Context.getResources();

        m_c_NicknameEdit = new EditText( c_Context );
        m_c_NicknameEdit.setInputType( InputType.TYPE_CLASS_TEXT );
        m_c_NicknameEdit.setImeOptions
        ( EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN );
        // The length filter stops input past 64 characters, so pasted text is cut to fit.
        InputFilter[] c_Filters = { new InputFilter.LengthFilter( ALBD_NicknameLength ) };
        m_c_NicknameEdit.setFilters( c_Filters );
        int si_PaddingLeft = m_c_NicknameEdit.getPaddingLeft();
        int si_PaddingRight = m_c_NicknameEdit.getPaddingRight();
        // The top and bottom padding are set to zero, while the box's default side padding is
        // kept.
        m_c_NicknameEdit.setPadding( si_PaddingLeft, 0, si_PaddingRight, 0 );
        setView( m_c_NicknameEdit );
        // Both buttons report to the same event object, whose click callback receives the button
        // constant that tells them apart.
        setButton( AlertDialog.BUTTON_POSITIVE, c_Res.getString( R.string.Cancel ), c_Event );
        setButton( AlertDialog.BUTTON_NEGATIVE, c_Res.getString( R.string.HistoryOk ), c_Event );
    }
    
    /**
     * ダイアログ表示
     * @param c_Data デバイス情報
     */
    public void showDlg
    (
        AUIC_SearchDialogEvent.AUIC_SearchHistoryData c_Data
    )
    {
        Context c_Context = AUIC_AppMng.getActivity();
        Resources c_Res = c_Context.getResources();

        String c_DevName = c_Data.m_c_DevName;
        String c_Nickname = c_Data.m_c_Nickname;
        // A device with no stored nickname opens with an empty box instead of null text.
        if( c_Nickname == null )
        {
            c_Nickname = "";
        }
        String c_IpAddr = c_Data.m_c_LastIp;

        m_c_NicknameEdit.setText( c_Nickname );
        setMessage
        (
            c_Res.getString( R.string.NicknameModify )
            + ALBC_Define.ALBD_LineSeparator
            + ALBC_Define.ALBD_LineSeparator
            + c_DevName
            + ALBC_Define.ALBD_LineSeparator
            + c_IpAddr
        );
        show();
    }

    /**
     * ニックネーム取得
     * @return ニックネーム
     */
    public String getNickname()
    {
        String c_Nickname = "";
        // This null check covers calls made after release.
        if( m_c_NicknameEdit != null )
        {
            c_Nickname = m_c_NicknameEdit.getText().toString();
        }
        return c_Nickname;
    }

    /**
     * 終了
     */
    public void release()
    {
        m_c_NicknameEdit = null;
    }

}
