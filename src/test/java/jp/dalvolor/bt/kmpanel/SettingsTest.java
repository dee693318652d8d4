package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import jp.dalvolor.bt.kmpanel.dialog.AUIC_CommunityDialog;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_ConnectDialog;
import jp.dalvolor.bt.kmpanel.dialog.setting.AUIC_SettingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The settings dialog's switches and community name, kept for the next start; clear history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class SettingsTest {

    private static final int[] SWITCHES = {R.id.STM_MFPSelectSwitch, R.id.STM_KeyboardLinkCheckSwitch,
            R.id.STM_AdrLinkCheckSwitch, R.id.STM_PositionIndicationSwitch};

    private AppHarness app;
    private PanelRun run;

    @After
    public void stop() {
        if (run != null) {
            run.stop();
        } else {
            app.stop();
        }
    }

    @Test
    public void clearHistoryForgetsTheLastMfpAndSwitchesAreKeptForTheNextStart() throws Exception {
        run = new PanelRun();
        app = run.app;
        run.connect(R.id.ModeSelRemotePanelBtn, R.id.IpAddressEditText, R.id.ConnectButton);
        assertTrue(app.waitFor(() -> run.link.isConnected()
                && app.activity.findViewById(R.id.OutkeySlidingDrawer).getVisibility() == View.VISIBLE, AppHarness.WAIT));
        app.activity.onBackPressed();
        app.idle();
        assertEquals(PanelRun.ADDRESS, connectDialogAddress());

        Dialog settings = openSettings();
        settings.findViewById(R.id.STM_ClearHistoryBtn).performClick();
        app.idle();
        // The confirmation's "OK" is its negative button.
        ((AlertDialog) AppHarness.latestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        settings.findViewById(R.id.STM_SettingCancelBtn).performClick();
        app.idle();
        assertEquals("", connectDialogAddress());

        settings = openSettings();
        boolean[] before = new boolean[SWITCHES.length];
        for (int i = 0; i < SWITCHES.length; i++) {
            Switch s = settings.findViewById(SWITCHES[i]);
            before[i] = s.isChecked();
            s.performClick();
        }
        run.stop();
        run = null;
        app = AppHarness.start();
        settings = openSettings();
        for (int i = 0; i < SWITCHES.length; i++) {
            assertEquals(!before[i], ((Switch) settings.findViewById(SWITCHES[i])).isChecked());
        }
    }

    @Test
    public void communityNameIsKeptAndAnEmptyNameCannotBeSet() {
        app = AppHarness.start();
        Dialog community = openCommunity(openSettings());
        Switch isPublic = community.findViewById(R.id.CommunityPublicSwitch);
        EditText name = community.findViewById(R.id.CommunityEditText);
        View ok = community.findViewById(R.id.CommunityOkBtn);
        assertTrue(isPublic.isChecked());
        assertFalse(name.isEnabled());

        isPublic.performClick();
        assertTrue(name.isEnabled());
        name.setText("");
        assertFalse(ok.isEnabled());
        name.setText("office");
        assertTrue(ok.isEnabled());
        ok.performClick();
        app.idle();
        assertFalse(community.isShowing());

        app.stop();
        app = AppHarness.start();
        Dialog settings = openSettings();
        assertEquals("office", ((TextView) settings.findViewById(R.id.STM_CommunityTextView)).getText().toString());
        community = openCommunity(settings);
        assertFalse(((Switch) community.findViewById(R.id.CommunityPublicSwitch)).isChecked());
        assertEquals("office", ((EditText) community.findViewById(R.id.CommunityEditText)).getText().toString());
    }

    private Dialog openSettings() {
        app.tapModeSel(R.id.ModeSelSettingBtn);
        Dialog settings = AppHarness.latestDialog();
        assertTrue(settings instanceof AUIC_SettingDialog && settings.isShowing());
        return settings;
    }

    private Dialog openCommunity(Dialog settings) {
        settings.findViewById(R.id.STM_CommunityBtn).performClick();
        app.idle();
        Dialog community = AppHarness.latestDialog();
        assertTrue(community instanceof AUIC_CommunityDialog && community.isShowing());
        return community;
    }

    /** Opens the connect dialog from mode select, reads its address field, and goes back with Cancel. */
    private String connectDialogAddress() {
        app.tapModeSel(R.id.ModeSelRemotePanelBtn);
        Dialog connect = AppHarness.latestDialog();
        assertTrue(connect instanceof AUIC_ConnectDialog && connect.isShowing());
        String address = ((EditText) connect.findViewById(R.id.IpAddressEditText)).getText().toString();
        connect.findViewById(R.id.CancelButton).performClick();
        app.idle();
        return address;
    }
}
