package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.google.android.gms.auth.GrantActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;

import drivestandin.DriveStandIn;
import mfpstandin.PanelLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * From the app's start, settings -> Google Drive with the phone's account and its consent step, then the MFP
 * stand-in's scan saved to Drive with OCR lands as a PDF, with the OCR text, in the Drive stand-in (reached through
 * the proxy and trust store set for the tests' JVM); a full drive shows the code's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GoogleDriveTest {
    private static final String ACCOUNT = "scanner.user@example.com";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DriveStandIn drive;
    private PanelRun run;

    @Before
    public void setUp() throws Exception {
        PanelRun.scanReady();
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account(ACCOUNT, "com.google"));
        run = new PanelRun();
    }

    @After
    public void tearDown() throws Exception {
        run.stop();
        if (drive != null) {
            drive.close();
        }
    }

    @Test
    public void signInThenScanLandsInDriveAsPdfWithOcrTextAndFullDriveIsShown() throws Exception {
        drive = DriveStandIn.start(new File("target/drive-standin"), tmp.newFolder(),
                Integer.getInteger("https.proxyPort"), Long.MAX_VALUE);
        answerConsent(android.R.id.button1);
        String done = run.app.activity.getString(R.string.STM_MsgGDAuthComp);
        assertTrue(run.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), AppHarness.WAIT));
        assertTrue(AUIC_AppMng.getNLMng().getSettingInfo().getSettingGoogleAuthState());
        run.click(R.id.STM_SettingCancelBtn);

        // Connected, the app tells the MFP that Google Drive takes scans (func 7, state 1); the MFP asks for a
        // compact PDF with OCR saved to Drive.
        run.connect(R.id.ModeSelRemotePanelBtn, R.id.IpAddressEditText, R.id.ConnectButton);
        assertTrue(run.waitFor(() -> run.link.received(PanelLink.FUNC_UPDATE).stream()
                .anyMatch(p -> p.u8(0) == 7 && p.u8(1) == 1), 30000));
        run.link.send(0x1200, driveScanRequest("drive-scan"));
        assertTrue(run.waitFor(() -> drive.files().values().stream()
                .anyMatch(f -> f.mimeType.equals("application/pdf")), 60000));
        assertEquals(1, drive.files().size()); // the OCR Docs are deleted once their text is back
        DriveStandIn.DriveFile pdf = drive.files().values().iterator().next();
        assertEquals(ACCOUNT, pdf.account);
        assertTrue(pdf.name.endsWith(".pdf"));
        String body = new String(pdf.data, StandardCharsets.ISO_8859_1);
        assertTrue(body.contains("_1.jpg: ") && body.contains("_2.jpg: ")); // each page's OCR text

        // The next scan, once the app is done with this one, meets a full drive.
        assertTrue(run.waitFor(() -> !AUIC_AppMng.getEventMng().getImageConvEvent().isImageConverting(), AppHarness.WAIT));
        drive.setQuota(0);
        run.link.send(0x1200, driveScanRequest("drive-full"));
        String full = run.app.activity.getString(R.string.STM_MsgGDMemoryError);
        assertTrue(run.waitFor(() -> full.equals(ShadowToast.getTextOfLatestToast()), 60000));
    }

    @Test
    public void declinedConsentShowsTheDriveSettingsAgainUnsigned() {
        answerConsent(android.R.id.button2);
        assertTrue(run.waitFor(() -> AppHarness.latestDialog().isShowing()
                && AppHarness.latestDialog().findViewById(R.id.STM_GoogleAccountUserEditText) != null, AppHarness.WAIT));
        assertFalse(AUIC_AppMng.getNLMng().getSettingInfo().getSettingGoogleAuthState());
    }

    /**
     * Settings -> Google Drive: the phone's account, Apply, OK to sign in; the consent screen that comes back as
     * request 11 is answered with this button (Allow or Deny) and its result handed back to the app.
     */
    private void answerConsent(int button) {
        run.click(R.id.ModeSelSettingBtn);
        run.click(R.id.STM_GDSettingBtn);
        AlertDialog gd = (AlertDialog) AppHarness.latestDialog();
        ((EditText) gd.findViewById(R.id.STM_GoogleAccountUserEditText)).setText(ACCOUNT);
        gd.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run.app.idle();
        ((AlertDialog) AppHarness.latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowActivity shadow = shadowOf(run.app.activity);
        assertTrue(run.waitFor(() -> shadow.peekNextStartedActivityForResult() != null, AppHarness.WAIT));
        ShadowActivity.IntentForResult consent = shadow.getNextStartedActivityForResult();
        assertEquals(11, consent.requestCode);
        // The user reads the consent screen a while: longer than the settings' 1 s progress window, since an answer
        // within it can be lost (AUIC_SettingDlgEvent.reqGoogleApiCertify resets its flags after sending the request).
        run.waitFor(() -> false, 1500);
        GrantActivity grant = Robolectric.buildActivity(GrantActivity.class, consent.intent).setup().get();
        grant.findViewById(button).performClick();
        shadow.receiveResult(consent.intent, shadowOf(grant).getResultCode(), shadowOf(grant).getResultIntent());
    }

    /** The panel link's scan request (0x1200): compact PDF (format 0), OCR on, saved to Google Drive (1). */
    private static byte[] driveScanRequest(String name) {
        byte[] b = new byte[72];
        b[1] = 1;
        b[2] = 1;
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(n, 0, b, 16, n.length);
        return b;
    }
}
