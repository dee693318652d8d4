/*
 * Drives a connection dialog that takes a device address, shows whether a connection check is
 * running or has failed, and switches NFC reading on or off while it is open. Callers pass a
 * numeric result code to show(int). getConnectKind maps that code to a kind through a fixed table,
 * and showParts turns the kind into widget visibility, input enablement, an error icon and a
 * message, but only when the displayed state changes. Subclasses create the widgets in
 * initResources and decide the send button in updateSendBtn. Shared context lives in static fields
 * that release clears for every instance.
 */
package jp.dalvolor.bt.kmpanel.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.dalvolor.bt.kmpanel.AUIC_AppMng;
import jp.dalvolor.bt.kmpanel.R;
import jp.dalvolor.bt.kmpanel.draw.AUIC_MsgDraw;
import jp.dalvolor.bt.kmpanel.event.AUIC_ActivityEvent;
import jp.dalvolor.bt.kmpanel.event.AUIC_NfcEvent;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_ConnectInfo;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_SettingInfo;

public abstract class AUIC_ConnectBaseDialog extends Dialog implements TextWatcher {
    /**
     * Fraction of the screen's longer fitted side that an enlarged dialog may take; adjustDlgSize
     * applies it to either height or width, depending on the aspect ratio.
     */
    protected static final double ALBD_DialogDisplaySizeRatioMax = 0.7d;
    /**
     * Regular expression that matches any text containing at least one of the listed characters
     * (#, $, @, backslash, square brackets, ^, braces, |, ~, the yen sign or a space);
     * isValidIpAddressText rejects such text.
     */
    private static final String AUID_InvalidIpAddressCharacter = ".*[#$@\\\\\\[\\]\\^{|}~\\u00a5 ].*";
    /**
     * Lookup table from result code to connection kind, scanned in order by getConnectKind. It is
     * not sorted, and no code appears twice, so order does not change results. Several codes share
     * one kind; for example, four different codes all give AUIE_Disconnect.
     */
    private static final AUIC_ErrCodeKindCompare[] m_c_ErrCodeKindCompare = {new AUIC_ErrCodeKindCompare(0, AUIE_ConnectKind.AUIE_Unconnection), new AUIC_ErrCodeKindCompare(1, AUIE_ConnectKind.AUIE_ConnectChecking), new AUIC_ErrCodeKindCompare(4097, AUIE_ConnectKind.AUIE_ConnectErr), new AUIC_ErrCodeKindCompare(4353, AUIE_ConnectKind.AUIE_ConnectErr), new AUIC_ErrCodeKindCompare(4354, AUIE_ConnectKind.AUIE_MultiConnect), new AUIC_ErrCodeKindCompare(4609, AUIE_ConnectKind.AUIE_ConnectErr), new AUIC_ErrCodeKindCompare(8193, AUIE_ConnectKind.AUIE_Disconnect), new AUIC_ErrCodeKindCompare(8449, AUIE_ConnectKind.AUIE_Disconnect), new AUIC_ErrCodeKindCompare(8450, AUIE_ConnectKind.AUIE_Disconnect), new AUIC_ErrCodeKindCompare(8705, AUIE_ConnectKind.AUIE_Disconnect), new AUIC_ErrCodeKindCompare(4355, AUIE_ConnectKind.AUIE_ProhibitConnect), new AUIC_ErrCodeKindCompare(4356, AUIE_ConnectKind.AUIE_ProhibitConnect), new AUIC_ErrCodeKindCompare(4357, AUIE_ConnectKind.AUIE_ConnectManualInput), new AUIC_ErrCodeKindCompare(4358, AUIE_ConnectKind.AUIE_MultiConnect), new AUIC_ErrCodeKindCompare(4359, AUIE_ConnectKind.AUIE_MultiConnect), new AUIC_ErrCodeKindCompare(4360, AUIE_ConnectKind.AUIE_BizhubRAUnavailableSetting), new AUIC_ErrCodeKindCompare(4361, AUIE_ConnectKind.AUIE_UnavailableState), new AUIC_ErrCodeKindCompare(4362, AUIE_ConnectKind.AUIE_EnhancedSecurity), new AUIC_ErrCodeKindCompare(4363, AUIE_ConnectKind.AUIE_RequestAllDisConnect), new AUIC_ErrCodeKindCompare(4364, AUIE_ConnectKind.AUIE_ManagementDeviceSetting), new AUIC_ErrCodeKindCompare(4365, AUIE_ConnectKind.AUIE_RemotePanelConnect), new AUIC_ErrCodeKindCompare(4366, AUIE_ConnectKind.AUIE_RequestAllDisConnect), new AUIC_ErrCodeKindCompare(4367, AUIE_ConnectKind.AUIE_UnavailableState), new AUIC_ErrCodeKindCompare(4368, AUIE_ConnectKind.AUIE_ConnectMethodLimit), new AUIC_ErrCodeKindCompare(4378, AUIE_ConnectKind.AUIE_NfcUnavailableSetting), new AUIC_ErrCodeKindCompare(4379, AUIE_ConnectKind.AUIE_BleUnavailableSetting), new AUIC_ErrCodeKindCompare(8707, AUIE_ConnectKind.AUIE_RejectRA), new AUIC_ErrCodeKindCompare(8706, AUIE_ConnectKind.AUIE_ConnectErrOnWaiting), new AUIC_ErrCodeKindCompare(4380, AUIE_ConnectKind.AUIE_MfpInternalErr)};
    protected static final int ALBD_DialogBaseHeight = 250;
    /**
     * Width in density-independent units; adjustDlgSize multiplies it by the display density and
     * enlarges the dialog only if the fitted width exceeds it.
     */
    protected static final int ALBD_DialogBaseWidth = 380;
    /**
     * Pixels subtracted from a button's measured width to give the width its label must fit in.
     */
    protected static final int ALBD_TextMarginWidth = 40;
    /**
     * These static references are overwritten by each new instance and shared by all instances, so
     * release() on any one dialog clears them for every other.
     */
    protected static Activity m_c_Activity;
    protected static AUIC_ActivityEvent m_c_ActivityEvent;
    protected static ALBC_ConnectInfo m_c_ConnectInfo;
    protected static AUIC_NfcEvent m_c_NfcEvent;
    protected static ALBC_SettingInfo m_c_SettingInfo;
    protected static int m_si_ActiveView = 0;
    protected boolean m_bl_SendBtnEnable;
    /**
     * Send-button enable value chosen by showParts for the current kind; it is assigned before
     * updateSendBtn() runs.
     */
    protected boolean m_bl_TmpSendBtnEnable;
    protected Button m_c_CancelBtn;
    protected AlertDialog m_c_CheckDlg;
    protected Button m_c_ConnectBtn;
    protected ImageView m_c_ErrIconImgView;
    protected EditText m_c_IpAddressEdit;
    protected Button m_c_MfpSelBtn;
    protected TextView m_c_NicknameTextView;
    /**
     * Scratch paint used only to measure label widths at trial sizes, so the buttons' own paints
     * are never changed while measuring.
     */
    private Paint m_c_Paint = new Paint();
    protected ProgressBar m_c_ProgressBar;
    protected Resources m_c_Res;
    /**
     * Last state applied by showParts. Comparing against it lets showParts skip redoing widget
     * changes and messages when the displayed state has not changed.
     */
    protected AUIE_ConnectState m_e_ConnectState;

    abstract void initResources();

    abstract void updateSendBtn();

    /**
     * Order matters here. setContentView must come first so the layout exists, and initResources
     * must assign every widget field dereferenced below, or the constructor throws. initResources
     * runs from the superclass constructor, so field initializers in a subclass have not run yet
     * when it is called.
     */
    protected AUIC_ConnectBaseDialog(int i_ThemeResId, int i_LayoutResId) {
        super(AUIC_AppMng.getActivity(), i_ThemeResId);
        setContentView(i_LayoutResId);
        m_c_Activity = AUIC_AppMng.getActivity();
        m_c_ActivityEvent = AUIC_AppMng.getEventMng().getActivityEvent();
        m_c_ConnectInfo = AUIC_AppMng.getNLMng().getConnectInfo();
        m_c_NfcEvent = AUIC_AppMng.getEventMng().getNfcEvent();
        m_c_SettingInfo = AUIC_AppMng.getNLMng().getSettingInfo();
        m_c_Res = m_c_Activity.getResources();
        // The send button starts out disabled until showParts or text input decides otherwise.
        this.m_bl_SendBtnEnable = false;
        initResources();
        prepareCheckDlg();
        this.m_c_ProgressBar.setVisibility(View.INVISIBLE);
        this.m_c_ErrIconImgView.setVisibility(View.INVISIBLE);
        this.m_c_CancelBtn.setEnabled(true);
        this.m_c_CancelBtn.setFocusable(true);
        // Starting at AUIE_None guarantees that the first showParts call sees a state change and
        // applies every widget setting.
        this.m_e_ConnectState = AUIE_ConnectState.AUIE_None;
        this.m_c_NicknameTextView.setSingleLine();
        setCanceledOnTouchOutside(false);
        this.m_c_IpAddressEdit.addTextChangedListener(this);
        // These flags keep the soft keyboard from opening a full-screen extract editor, so the
        // dialog stays visible while the user types.
        this.m_c_IpAddressEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    }

    /**
     * Prefills the address only when an activity is present, the field is empty and device
     * selection is enabled. It uses the last connected address and its stored nickname, so text
     * the user has already typed is never overwritten.
     */
    public void onStart() {
        if (!(m_c_Activity == null || !getInputAddress().equals("") || !m_c_SettingInfo.getMfpSelectEnable())) {
            String c_LastAddress = m_c_ConnectInfo.getConnectIp();
            this.m_c_IpAddressEdit.setText(c_LastAddress);
            this.m_c_NicknameTextView.setText(m_c_ConnectInfo.getNickname(c_LastAddress, ""));
        }
    }

    /**
     * Turns NFC reading off and closes any confirmation dialog before dismissing. When device
     * selection is disabled, it also empties the address so the next opening starts blank; if the
     * settings are already released, the address is left as it is.
     */
    public void dismiss() {
        updateNfcState(false);
        hideCheckDlg();
        if (!(m_c_SettingInfo == null || m_c_SettingInfo.getMfpSelectEnable())) {
            setIpAddress("");
        }
        super.dismiss();
    }

    /**
     * Does nothing after release. Otherwise it opens the dialog if needed, then maps the code and
     * updates the display. For example, code 1 maps to AUIE_ConnectChecking, so NFC is switched
     * off while the check runs; code 4354 maps to AUIE_MultiConnect, so NFC stays on.
     */
    public void show(int i_ErrCode) {
        if (m_c_Activity != null) {
            // Checking isFinishing avoids showing a window for an activity that is being torn
            // down; the display update below still runs in that case.
            if (!isShowing() && !m_c_Activity.isFinishing()) {
                show();
            }
            AUIE_ConnectKind e_ConnectKind = getConnectKind(i_ErrCode);
            boolean b_NfcEnable = true;
            if (e_ConnectKind == AUIE_ConnectKind.AUIE_ConnectChecking) {
                b_NfcEnable = false;
            }
            updateNfcState(b_NfcEnable);
            showParts(e_ConnectKind);
        }
    }

    public void setIpAddress(String c_Address) {
        this.m_c_IpAddressEdit.setText(c_Address);
    }

    public String getIpAddress() {
        return this.m_c_IpAddressEdit.getText().toString();
    }

    public void setNickname(String c_Nickname) {
        this.m_c_NicknameTextView.setText(c_Nickname);
    }

    public boolean isConnectBtnEnable() {
        return this.m_bl_SendBtnEnable;
    }

    /**
     * Every kind other than unconnected and checking falls into the error display state. This
     * includes AUIE_None, the fallback for unknown codes. Because everything after
     * showAdditionalParts runs only on a state change, two different error kinds in a row leave
     * the first one's icon and message in place until clearConnectState resets the state.
     */
    protected void showParts(AUIE_ConnectKind e_ConnectKind) {
        boolean b_IpEdtEnable;
        boolean b_MfpSelBtnEnable;
        AUIE_ConnectState e_DispConnectState;
        int i_ProgressBarVis;
        int i_ImgViewVis;
        // Reset first so any kind not matched below still leaves the send-button flag defined.
        this.m_bl_TmpSendBtnEnable = false;
        int i_ErrIcon = 0;
        int i_ErrMsg = 0;
        boolean b_UseMsgDlg = false;
        boolean b_ConnectionFailedDlg = false;
        AUIE_ConnectState e_ConnectState = AUIE_ConnectState.AUIE_None;
        switch (e_ConnectKind) {
            case AUIE_Unconnection:
                i_ProgressBarVis = View.INVISIBLE;
                i_ImgViewVis = View.INVISIBLE;
                b_IpEdtEnable = true;
                this.m_bl_TmpSendBtnEnable = true;
                b_MfpSelBtnEnable = true;
                e_DispConnectState = AUIE_ConnectState.AUIE_Unconnection;
                break;
            case AUIE_ConnectChecking:
                i_ProgressBarVis = View.VISIBLE;
                i_ImgViewVis = View.INVISIBLE;
                b_IpEdtEnable = false;
                this.m_bl_TmpSendBtnEnable = false;
                b_MfpSelBtnEnable = false;
                e_DispConnectState = AUIE_ConnectState.AUIE_ConnectChecking;
                break;
            default:
                i_ProgressBarVis = View.INVISIBLE;
                i_ImgViewVis = View.VISIBLE;
                b_IpEdtEnable = true;
                this.m_bl_TmpSendBtnEnable = true;
                b_MfpSelBtnEnable = true;
                e_DispConnectState = AUIE_ConnectState.AUIE_ConnectErr;
                break;
        }
        // Called on every call, even when the state has not changed, so subclasses can refresh
        // extra widgets for each kind.
        showAdditionalParts(e_ConnectKind);
        if (this.m_e_ConnectState != e_DispConnectState) {
            // When leaving the checking state with device selection disabled, the address and
            // nickname are cleared. The nickname lookup that follows then runs on the cleared
            // address.
            if (this.m_e_ConnectState == AUIE_ConnectState.AUIE_ConnectChecking && !m_c_SettingInfo.getMfpSelectEnable()) {
                setIpAddress("");
                setNickname("");
            }
            // Only the none and checking states reload the nickname for the current address.
            // Moving from unconnected to error keeps whatever nickname is already shown.
            switch (this.m_e_ConnectState) {
                case AUIE_None:
                case AUIE_ConnectChecking:
                    setNickname(m_c_ConnectInfo.getNickname(getIpAddress(), ""));
                    break;
            }
            this.m_e_ConnectState = e_DispConnectState;
            // The icon and message are chosen only for the error display state, since that is the
            // only case where the icon view is visible.
            if (i_ImgViewVis == View.VISIBLE) {
                switch (e_ConnectKind) {
                    case AUIE_EnhancedSecurity:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgEnhancedSecurity;
                        break;
                    case AUIE_ManagementDeviceSetting:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgManagementDeviceSetting;
                        break;
                    case AUIE_RemotePanelConnect:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgRemotePanelConnect;
                        break;
                    case AUIE_RequestAllDisConnect:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgRequestAllDisConnect;
                        break;
                    case AUIE_UnavailableState:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgUnavailableState;
                        break;
                    case AUIE_ConnectManualInput:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgConnectManualInput;
                        b_UseMsgDlg = true;
                        break;
                    case AUIE_ConnectMethodLimit:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgConnectMethodLimit;
                        b_UseMsgDlg = true;
                        break;
                    case AUIE_NfcUnavailableSetting:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgNfcUnavailableSetting;
                        b_UseMsgDlg = true;
                        break;
                    case AUIE_BleUnavailableSetting:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgBleUnavailableSetting;
                        b_UseMsgDlg = true;
                        break;
                    case AUIE_ConnectErrOnWaiting:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgConnectNetwork;
                        break;
                    // This kind sets only a message, so the icon view becomes visible but keeps
                    // whatever image it last showed.
                    case AUIE_RejectRA:
                        i_ErrMsg = R.string.AdrBookMsgNgRequestAllDisConnect;
                        break;
                    case AUIE_ConnectErr:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgConnectNetwork;
                        b_ConnectionFailedDlg = true;
                        break;
                    case AUIE_MultiConnect:
                        i_ErrIcon = R.drawable.dialog_multi_connect_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgConnectMultiConnect;
                        break;
                    case AUIE_ProhibitConnect:
                        i_ErrIcon = R.drawable.dialog_prohibit_connect_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgConnectDisable;
                        break;
                    case AUIE_BizhubRAUnavailableSetting:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgBizhubRAUnavailableSetting;
                        b_ConnectionFailedDlg = true;
                        break;
                    // This kind sets only an icon; with no message id, no message of any kind is
                    // shown.
                    case AUIE_Disconnect:
                        i_ErrIcon = R.drawable.dialog_disconnect_icon;
                        break;
                    case AUIE_MfpInternalErr:
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        i_ErrMsg = R.string.AdrBookMsgNgMfpInternalErr;
                        b_ConnectionFailedDlg = true;
                        break;
                    // Reached for AUIE_None, which includes every code missing from the table. For
                    // example, a code such as 9999 shows the warning icon with no message.
                    default:
                        Log.d("KMPanel", "Dialog Not errorIcon=" + e_ConnectKind);
                        i_ErrIcon = R.drawable.dialog_warning_icon;
                        break;
                }
            }
            this.m_c_ProgressBar.setVisibility(i_ProgressBarVis);
            this.m_c_ErrIconImgView.setVisibility(i_ImgViewVis);
            this.m_c_IpAddressEdit.setFocusable(b_IpEdtEnable);
            this.m_c_IpAddressEdit.setFocusableInTouchMode(b_IpEdtEnable);
            this.m_c_IpAddressEdit.setEnabled(b_IpEdtEnable);
            // With editing enabled, the text input type followed by a raw number type asks for a
            // numeric keyboard while leaving the text unchanged. TYPE_NULL blocks the soft
            // keyboard while a check runs.
            if (b_IpEdtEnable) {
                this.m_c_IpAddressEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                this.m_c_IpAddressEdit.setRawInputType(InputType.TYPE_CLASS_NUMBER);
            } else {
                this.m_c_IpAddressEdit.setInputType(InputType.TYPE_NULL);
            }
            // Runs after m_bl_TmpSendBtnEnable and m_e_ConnectState are updated, so the subclass
            // sees the new values.
            updateSendBtn();
            // The settings flag overrides the per-kind choice. With device selection disabled, the
            // selection button stays off in every state.
            if (!m_c_SettingInfo.getMfpSelectEnable()) {
                b_MfpSelBtnEnable = false;
            }
            this.m_c_MfpSelBtn.setEnabled(b_MfpSelBtnEnable);
            this.m_c_MfpSelBtn.setFocusable(b_MfpSelBtnEnable);
            // Zero means no icon was chosen, so the previous image is kept.
            if (i_ErrIcon != 0) {
                this.m_c_ErrIconImgView.setImageResource(i_ErrIcon);
            }
            if (i_ErrMsg != 0) {
                // When a message exists, only one presenter is used, in this priority order: the
                // connection-failed dialog first, then the message dialog, then a plain message.
                if (b_ConnectionFailedDlg) {
                    AUIC_MsgDraw.showConnectionFailedDlg(i_ErrMsg);
                } else if (b_UseMsgDlg) {
                    AUIC_MsgDraw.showMsgDlg(i_ErrMsg);
                } else {
                    AUIC_MsgDraw.showMsg(i_ErrMsg);
                }
            }
        }
    }

    protected void showAdditionalParts(AUIE_ConnectKind e_Kind) {
    }

    public void setEditFocus() {
        this.m_c_IpAddressEdit.requestFocus();
    }

    /**
     * Forcing AUIE_None makes the next showParts call treat any kind as a change and reapply every
     * widget setting and message.
     */
    public void clearConnectState() {
        this.m_e_ConnectState = AUIE_ConnectState.AUIE_None;
    }

    /**
     * Linear search that returns the first table entry with an equal code. Codes not in the table
     * give AUIE_None, which showParts displays as a generic error.
     */
    private AUIE_ConnectKind getConnectKind(int i_ErrCode) {
        AUIE_ConnectKind e_Ret = AUIE_ConnectKind.AUIE_None;
        AUIC_ErrCodeKindCompare[] c_Compares = m_c_ErrCodeKindCompare;
        int length = c_Compares.length;
        for (int i = 0; i < length; i++) {
            AUIC_ErrCodeKindCompare c_ErrCode = c_Compares[i];
            if (c_ErrCode.m_si_ErrorCode == i_ErrCode) {
                return c_ErrCode.m_e_ConnectKind;
            }
        }
        return e_Ret;
    }

    /**
     * Returns an empty string after release instead of reading the edit field, so onStart's
     * emptiness test cannot fail on a cleared dialog.
     */
    public String getInputAddress() {
        if (m_c_Activity == null) {
            return "";
        }
        return this.m_c_IpAddressEdit.getText().toString();
    }

    protected boolean isValidIpAddressText(String address) {
        return address.length() != 0 && !address.matches(AUID_InvalidIpAddressCharacter);
    }

    /**
     * On each edit, the connect button is enabled or disabled directly from the text check, and
     * the nickname is cleared because it belonged to the previous address. After release, the
     * activity is null and the method does nothing.
     */
    public void afterTextChanged(Editable s) {
        if (m_c_Activity != null) {
            this.m_c_ConnectBtn.setEnabled(isValidIpAddressText(s.toString()));
            this.m_c_NicknameTextView.setText("");
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Routes the back key through the cancel button's click handler, so back and cancel take the
     * same path. The default back handling is used only when no cancel button exists.
     */
    public void onBackPressed() {
        if (this.m_c_CancelBtn != null) {
            this.m_c_CancelBtn.performClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Gaining focus re-enables NFC and focuses the address field, except during a check, when NFC
     * must stay off. Losing focus, for example to a message dialog, always turns NFC off.
     */
    public void onWindowFocusChanged(boolean b_HasFocus) {
        if (b_HasFocus) {
            if (this.m_e_ConnectState != AUIE_ConnectState.AUIE_ConnectChecking) {
                updateNfcState(true);
                setEditFocus();
            }
        } else {
            updateNfcState(false);
        }
        super.onWindowFocusChanged(b_HasFocus);
    }

    /**
     * The null check lets calls made after release, such as from dismiss, return without effect.
     */
    protected void updateNfcState(boolean b_Enable) {
        if (m_c_NfcEvent != null) {
            m_c_NfcEvent.setNfcState(b_Enable);
        }
    }

    /**
     * Hook for subclasses to build m_c_CheckDlg. It runs in the constructor right after
     * initResources; if it leaves the field null, showCheckDlg and hideCheckDlg do nothing.
     */
    protected void prepareCheckDlg() {
    }

    public void showCheckDlg() {
        if (this.m_c_CheckDlg != null) {
            this.m_c_CheckDlg.show();
        }
    }

    private void hideCheckDlg() {
        if (this.m_c_CheckDlg != null) {
            this.m_c_CheckDlg.dismiss();
        }
    }

    /**
     * Drops widget and context references. The static ones are shared, so every other instance
     * also loses them. Afterwards the methods that check m_c_Activity or the static objects for
     * null return early.
     */
    public void release() {
        m_c_Activity = null;
        m_c_ActivityEvent = null;
        this.m_c_Res = null;
        this.m_c_IpAddressEdit = null;
        this.m_c_NicknameTextView = null;
        this.m_c_ProgressBar = null;
        this.m_c_ErrIconImgView = null;
        this.m_e_ConnectState = null;
        this.m_c_ConnectBtn = null;
        this.m_c_CancelBtn = null;
        m_c_ConnectInfo = null;
        this.m_c_MfpSelBtn = null;
        this.m_c_CheckDlg = null;
        m_c_NfcEvent = null;
        m_c_SettingInfo = null;
        this.m_c_Paint = null;
    }

    public void hideIpEditIme() {
        if (this.m_c_IpAddressEdit != null) {
            AUIC_AppMng.getIMMng().hideSoftInputFromWindow(this.m_c_IpAddressEdit.getWindowToken(), 0);
        }
    }

    /**
     * Sizes the dialog from the screen so its shape matches a 1.52 width-to-height ratio. For
     * example, a 1920x1200 screen (ratio 1.6) gives width 1344 and height 884, while a 1024x768
     * screen (ratio about 1.33) gives height 537 and width 716.
     */
    public void adjustDlgSize() {
        if (m_c_Activity != null && this.m_c_Res != null && m_c_ActivityEvent != null) {
            WindowManager.LayoutParams c_LayoutParams = getWindow().getAttributes();
            DisplayMetrics c_Dm = this.m_c_Res.getDisplayMetrics();
            double d_Scale = (double) c_Dm.density;
            double d_ScreenRatio = ((double) c_Dm.widthPixels) / ((double) c_Dm.heightPixels);
            int i_DispWidth;
            int i_DispHeight;
            if (1.52d > d_ScreenRatio) {
                i_DispHeight = (int) (((double) c_Dm.heightPixels) * ALBD_DialogDisplaySizeRatioMax);
                i_DispWidth = (int) (i_DispHeight * d_ScreenRatio);
            } else {
                i_DispWidth = (int) (((double) c_Dm.widthPixels) * ALBD_DialogDisplaySizeRatioMax);
                i_DispHeight = (int) (((double) i_DispWidth) / 1.52d);
            }
            int i_ScreenSize = m_c_ActivityEvent.getScreenSize();
            // The window is enlarged only on large screen classes, only if the fitted width beats
            // the base width scaled by density (380 x 2.0 = 760 for the first example), and only
            // if it is wider than the current width. Font fitting runs either way.
            if (i_ScreenSize != Configuration.SCREENLAYOUT_SIZE_NORMAL && i_ScreenSize != Configuration.SCREENLAYOUT_SIZE_SMALL && ((double) ALBD_DialogBaseWidth) * d_Scale < ((double) i_DispWidth) && c_LayoutParams.width < i_DispWidth) {
                c_LayoutParams.width = i_DispWidth;
                c_LayoutParams.height = i_DispHeight;
                getWindow().setAttributes(c_LayoutParams);
            }
            adjustFontSize();
        }
    }

    /**
     * Fits each of the three button labels on its own; they are not forced to share one size.
     */
    protected void adjustFontSize() {
        adjustButtonFontSize(this.m_c_MfpSelBtn);
        adjustButtonFontSize(this.m_c_ConnectBtn);
        adjustButtonFontSize(this.m_c_CancelBtn);
    }

    /**
     * If the button has not been laid out yet, it is measured without constraints to get a natural
     * width. From a 200-pixel button, 40 is subtracted to leave 160. If a label measures 190 at 30
     * px, the size drops 1 px at a time until the label is at most 160 wide, and that pixel size
     * is applied. An empty label, or a width of 40 or less, leaves the size unchanged.
     */
    public void adjustButtonFontSize(Button c_Btn) {
        int i_ButtonWidth = c_Btn.getMeasuredWidth();
        if (i_ButtonWidth <= 0) {
            c_Btn.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            i_ButtonWidth = c_Btn.getMeasuredWidth();
        }
        int i_TextAreaWidth = i_ButtonWidth - ALBD_TextMarginWidth;
        if (i_TextAreaWidth > 0) {
            String c_Text = c_Btn.getText().toString();
            float f_TextSize = c_Btn.getTextSize();
            float f_TextWidth = getButtonTextWidth(c_Text, f_TextSize);
            // Shrink the text until it fits inside the button
            while (true) {
                if (((float) i_TextAreaWidth) < f_TextWidth) {
                    f_TextSize -= 1.0f;
                    f_TextWidth = getButtonTextWidth(c_Text, f_TextSize);
                } else {
                    c_Btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, f_TextSize);
                    return;
                }
            }
        }
    }

    /**
     * Measures with the scratch paint at the trial size; the result is in pixels, comparable with
     * the measured button width.
     */
    private float getButtonTextWidth(String c_Text, float f_TextSize) {
        this.m_c_Paint.setTextSize(f_TextSize);
        return this.m_c_Paint.measureText(c_Text);
    }

    /**
     * Connection kinds that result codes map to. AUIE_None is the fallback for unknown codes.
     */
    enum AUIE_ConnectKind {
        AUIE_Unconnection,
        AUIE_ConnectChecking,
        AUIE_ConnectErr,
        AUIE_Disconnect,
        AUIE_MultiConnect,
        AUIE_ProhibitConnect,
        AUIE_ConnectManualInput,
        AUIE_BizhubRAUnavailableSetting,
        AUIE_UnavailableState,
        AUIE_EnhancedSecurity,
        AUIE_RequestAllDisConnect,
        AUIE_ManagementDeviceSetting,
        AUIE_RemotePanelConnect,
        AUIE_ConnectMethodLimit,
        AUIE_NfcUnavailableSetting,
        AUIE_BleUnavailableSetting,
        AUIE_MfpInternalErr,
        AUIE_ConnectErrOnWaiting,
        AUIE_RejectRA,
        AUIE_None
    }

    /**
     * The display states showParts switches between. AUIE_None means nothing has been applied yet.
     */
    enum AUIE_ConnectState {
        AUIE_Unconnection,
        AUIE_ConnectChecking,
        AUIE_ConnectErr,
        AUIE_None
    }

    /**
     * One row of the code-to-kind table. The fields are public so getConnectKind can read them
     * directly.
     */
    private static class AUIC_ErrCodeKindCompare {
        public AUIE_ConnectKind m_e_ConnectKind;
        public int m_si_ErrorCode;

        public AUIC_ErrCodeKindCompare(int si_ErrorCode, AUIE_ConnectKind e_Kind) {
            this.m_si_ErrorCode = si_ErrorCode;
            this.m_e_ConnectKind = e_Kind;
        }
    }
}
