package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.net.InetAddress;
import java.util.List;

import jp.dalvolor.bt.kmpanel.dialog.AUIC_ConnectDialog;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_NicknameDialog;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_SearchDialog;
import jp.dalvolor.bt.kmpanel.dialog.setting.AUIC_SettingDialog;
import jp.dalvolor.bt.kmpanel.event.dialog.AUIC_SearchDialogEvent.AUIC_SearchHistoryData;
import mfpstandin.MfpStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Connect dialog -> MFP select -> search (pointed at 127.0.0.1 by the search.address setting) lists the SNMP
 * stand-in; picking it fills the connect dialog, which connects; the MFP then stands in the history, where a
 * nickname edit shows, delete one and clear all empty the list; a search that nothing answers ends with no entry.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MfpSearchTest {

    private static final String MODEL = "MFP Stand-in C1";

    private MfpStandIn mfp;
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        mfp = new MfpStandIn().printTo(System.out::println).start();
        app = AppHarness.start();
        // Done after AppHarness.start(), since it reads the app's connectivity manager and the
        // started activity.
        onLoopbackWifi();
    }

    @After
    public void tearDown() {
        PanelRun.stop(mfp, app);
    }

    @Test
    public void searchPickConnectThenHistory() throws Exception {
        Dialog connect = openConnectDialog();
        Dialog search = search(connect);
        ListView results = search.findViewById(R.id.SearchList);
        // The list exists before the search. rows() counts a list without an adapter as zero, so
        // the wait sees 0 until the answer has been listed.
        click(search, R.id.SearchButton);
        // the answer ends the search, well before the 10 s time-out
        assertTrue(app.waitFor(() -> rows(results) == 1, 5000));
        AUIC_SearchHistoryData found = (AUIC_SearchHistoryData) results.getItemAtPosition(0);
        assertEquals(MODEL, found.m_c_DevName);
        assertEquals(MfpStandIn.HOST, found.m_c_LastIp);

        // A null view is enough: performItemClick passes position 0 to the list's item click
        // listener, and the pick is then confirmed.
        results.performItemClick(null, 0, 0);
        confirm();
        // Confirming the pick closes the search and copies the MFP's address and model name into
        // the connect dialog.
        assertFalse(search.isShowing());
        assertEquals(MfpStandIn.HOST, ((EditText) connect.findViewById(R.id.IpAddressEditText)).getText().toString());
        assertEquals(MODEL, ((TextView) connect.findViewById(R.id.ConnectNicknameTextView)).getText().toString());
        connectAndLeave(connect);

        // history: the MFP stands in it, a nickname edit shows; clear all (settings) empties it
        connect = openConnectDialog();
        search = search(connect);
        ListView list = search.findViewById(R.id.SearchList);
        assertEquals(1, rows(list));
        assertEquals(MODEL, rowName(list));
        // After this button, each row offers the MfpNameEdit and MfpNameDelete controls that the
        // clicks below use.
        click(search, R.id.HistoryEditDoneButton);
        click(row(list).findViewById(R.id.MfpNameEdit));
        // The nickname dialog's field is found by walking its decor view depth-first for the first
        // EditText.
        find(shown(AUIC_NicknameDialog.class).getWindow().getDecorView(), EditText.class).setText("Office");
        confirm();
        // The edited nickname replaces the model name shown in the row.
        assertEquals("Office", rowName(list));
        click(search, R.id.SearchCancelButton);
        click(connect, R.id.CancelButton);
        // Settings open from mode select, so the search and connect dialogs are closed first.
        click(modeSelect(), R.id.ModeSelSettingBtn);
        Dialog settings = shown(AUIC_SettingDialog.class);
        // Clearing the history asks for confirmation; confirm() presses OK on it.
        click(settings, R.id.STM_ClearHistoryBtn);
        confirm();
        click(settings, R.id.STM_SettingCancelBtn);
        connect = openConnectDialog();
        search = search(connect);
        assertEquals(0, rows(search.findViewById(R.id.SearchList)));
        click(search, R.id.SearchCancelButton);

        // delete one empties it too
        ((EditText) connect.findViewById(R.id.IpAddressEditText)).setText(MfpStandIn.HOST);
        // Typing the address by hand and connecting adds the MFP to the history again, with no
        // search.
        connectAndLeave(connect);
        connect = openConnectDialog();
        search = search(connect);
        list = search.findViewById(R.id.SearchList);
        assertEquals(1, rows(list));
        click(search, R.id.HistoryEditDoneButton);
        // Deleting the single row also asks for confirmation before the list empties.
        click(row(list).findViewById(R.id.MfpNameDelete));
        confirm();
        assertEquals(0, rows(list));

        // nothing answers: the search ends (both tries time out) with an empty list and the buttons back
        mfp.stop();
        click(search, R.id.SearchButton);
        View progress = search.findViewById(R.id.SearchProgressBar);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(app.waitFor(() -> progress.getVisibility() != View.VISIBLE, 30000));
        assertEquals(0, rows(list));
        // The update button is enabled again after the search has ended.
        assertTrue(search.findViewById(R.id.SearchUpdateButton).isEnabled());
        click(search, R.id.SearchCancelButton);
        click(connect, R.id.CancelButton);
    }

    /** Robolectric's Wi-Fi values: connected, on a loopback network. */
    private void onLoopbackWifi() throws Exception {
        // Reported as connected Wi-Fi through the ConnectivityManager instance the app itself
        // holds.
        ConnectivityManager cm = AUIC_AppMng.getConnectivityMng();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = app.activity.getSystemService(WifiManager.class);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setInetAddress(InetAddress.getByName(MfpStandIn.HOST));
        shadowOf(wm).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.ipAddress = 0x0100007f;
        dhcp.gateway = 0x0100007f;
        dhcp.netmask = 0x000000ff;
        shadowOf(wm).setDhcpInfo(dhcp);
    }

    private Dialog modeSelect() {
        // Looked up on each call rather than kept, so connectAndLeave can poll it until the
        // mode-select dialog shows again.
        return ((android.app.DialogFragment) app.activity.getFragmentManager().findFragmentByTag("ModeSelDlg"))
                .getDialog();
    }

    private Dialog openConnectDialog() {
        click(modeSelect(), R.id.ModeSelRemotePanelBtn);
        return shown(AUIC_ConnectDialog.class);
    }

    private Dialog search(Dialog connect) {
        click(connect, R.id.MFPSelectButton);
        return shown(AUIC_SearchDialog.class);
    }

    /** Connect, wait for the panel, then Back ends the link (mode select again). */
    private void connectAndLeave(Dialog connect) {
        click(connect, R.id.ConnectButton);
        assertTrue(app.waitFor(() -> mfp.panel().isConnected() && !connect.isShowing(), 15000));
        // Back from the panel screen ends the link; the wait below requires mode select to show
        // again before the next openConnectDialog.
        app.activity.onBackPressed();
        assertTrue(app.waitFor(() -> modeSelect() != null && modeSelect().isShowing(), 5000));
    }

    /** Presses OK on the confirm dialog shown last (OK is the negative button in this app). */
    private void confirm() {
        shown(AlertDialog.class).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling after the press lets the confirmed action run before the caller checks the list
        // or the dialogs.
        app.idle();
    }

    private void click(Dialog dialog, int id) {
        click(dialog.findViewById(id));
    }

    private void click(View view) {
        // Asserting enabled first turns a disabled control into a test failure at the click
        // itself.
        assertTrue(view.isEnabled());
        view.performClick();
        app.idle();
    }

    /** The dialog of this type that was shown last and still shows. */
    private static <T extends Dialog> T shown(Class<T> type) {
        // Searched newest first, skipping dismissed dialogs, so a closed dialog of the same type
        // shown later does not hide an earlier one that still shows.
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i)) && dialogs.get(i).isShowing()) {
                return type.cast(dialogs.get(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " shows");
    }

    private static int rows(ListView list) {
        // A list without an adapter counts as zero rows.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    private View row(ListView list) {
        // Idles first so the list has laid out its row views. getChildAt gives only rows on
        // screen, and the first is enough since the history holds one MFP here.
        app.idle();
        return list.getChildAt(0);
    }

    private String rowName(ListView list) {
        return ((TextView) row(list).findViewById(R.id.SearchTextViewName)).getText().toString();
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first, in child order; returns null when no view of the type is under the root.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
