package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mfpstandin.MfpStandIn;
import mfpstandin.PanelLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The app started by a tag touch (the NDEF intent to its NFC alias) reads the tag's card, and the tag's
 * address and mode open the link to the MFP stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = NfcTagCard.class)
public class NfcConnectTest {

    private MfpStandIn mfp;
    private AppHarness app;

    @Before
    public void startMfp() throws Exception {
        // A phone with NFC.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(PackageManager.FEATURE_NFC, true);
        mfp = new MfpStandIn().start();
    }

    /** The MFP stand-in first, then the app (see PanelRun.stop). */
    @After
    public void stopMfp() {
        PanelRun.stop(mfp, app);
    }

    /** Eleven fields: address, MAC, wireless address, wireless MAC, connect mode, SSID, password, ... */
    private static Intent touch(String tagId) {
        return NfcTagCard.touch(tagId, MfpStandIn.HOST, "", "", "", "false", "MFP-DIRECT", "", "0", "", "false",
                "false");
    }

    /** The app has opened the panel link: the MFP stand-in holds its connection and got its connect check. */
    private boolean linked() {
        return mfp.panel().isConnected() && !mfp.panel().received(PanelLink.CONNECT_CHECK).isEmpty();
    }

    /** Whether a dialog on screen shows this text. */
    private static boolean shows(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && has(dialog.getWindow().getDecorView(), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean has(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (has(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tagAddressAndModeLinkToTheMfp() throws Exception {
        app = AppHarness.start(touch("RA00-002"));
        assertTrue(app.waitFor(() -> linked(), AppHarness.WAIT));
    }

    /** On the MFP's own wireless network, a tag without a wireless address still links to the tag's address. */
    @Test
    public void tagWithoutWirelessAddressLinksOnTheMfpsNetwork() throws Exception {
        WifiInfo onMfp = ShadowWifiInfo.newInstance();
        shadowOf(onMfp).setSSID("MFP-DIRECT");
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(onMfp);
        app = AppHarness.start(touch("RA00-002"));
        assertTrue(app.waitFor(() -> linked(), AppHarness.WAIT));
        // "" would reach this machine too; the address kept as the last one shows which was dialled
        assertTrue(app.waitFor(() -> MfpStandIn.HOST.equals(AUIC_AppMng.getNLMng().getConnectInfo().getConnectIp()),
                AppHarness.WAIT));
    }

    /** Foreground dispatch: the app's PendingIntent to its alias gets the tag filled in, so it must be mutable. */
    @Test
    public void tagTouchedWhileRunningLinksThroughForegroundDispatch() throws Exception {
        app = AppHarness.start();
        PendingIntent dispatch = shadowOf(NfcAdapter.getDefaultAdapter(app.activity)).getIntent();
        dispatch.send(app.activity, 0, touch("RA00-002"));
        Intent delivered = shadowOf(app.activity).getNextStartedActivity();
        // Android pauses the activity around onNewIntent.
        app.controller.pause().newIntent(delivered).resume();
        assertTrue(app.waitFor(() -> linked(), AppHarness.WAIT));
    }

    /** A tag whose ID the app does not know: no link, the app says it could not read the tag. */
    @Test
    public void tagOfAnotherKindOpensNothing() throws Exception {
        app = AppHarness.start(touch("RA09-002"));
        app.waitFor(() -> false, 1500);
        assertFalse(mfp.panel().isConnected());
        assertTrue(mfp.panel().received().isEmpty());
        assertTrue(shows(app.activity.getString(R.string.NfcMsgNgGetConnectInfo)));
    }
}
