package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.EditText;

import com.google.android.gms.auth.GrantActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import drivestandin.DriveStandIn;
import jp.dalvolor.bt.kmLib.tcpScan.ALBC_TcpSocketUtil;
import jp.dalvolor.bt.kmpanel.imageConverter.ALBC_ImageConverter;
import jp.dalvolor.bt.kmpanel.imageConverter.ALBC_ImageConvParam;

import org.junit.After;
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
 * A18: settings -> Google Drive with the phone's account, the consent step, then a scanned page converted with OCR
 * and saved to Drive (the Drive stand-in, reached through the proxy and trust store set for the tests' JVM), and a
 * full drive's message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GoogleDriveTest {
    private static final String ACCOUNT = "scanner.user@example.com";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private DriveStandIn drive;

    @After
    public void stopDrive() throws Exception {
        if (drive != null) {
            drive.close();
        }
    }

    @Test
    public void signInThenScanLandsInDriveWithOcrTextAndFullDriveIsShown() throws Exception {
        drive = startDrive(Long.MAX_VALUE);
        AppHarness app = AppHarness.start();
        answerConsent(app, android.R.id.button1);
        String done = app.activity.getString(R.string.STM_MsgGDAuthComp);
        assertTrue(app.waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(AUIC_AppMng.getNLMng().getSettingInfo().getSettingGoogleAuthState());

        // A scanned page, saved to Drive with OCR: the PDF lands with the OCR text in it, the OCR Doc is gone.
        convert(app, scannedPage("Invoice 4711"), 1);
        assertTrue(app.waitFor(() -> drive.files().values().stream().anyMatch(
                f -> f.mimeType.equals("application/pdf")), 20000));
        assertEquals(1, drive.files().size());
        DriveStandIn.DriveFile pdf = drive.files().values().iterator().next();
        assertEquals("scan.pdf", pdf.name);
        assertEquals(ACCOUNT, pdf.account);
        assertTrue(new String(pdf.data, StandardCharsets.ISO_8859_1).contains("(Invoice 4711) Tj"));

        // A full drive: the code's message.
        drive.close();
        drive = startDrive(0);
        convert(app, scannedPage("Receipt"), 0);
        String full = app.activity.getString(R.string.STM_MsgGDMemoryError);
        assertTrue(app.waitFor(() -> full.equals(ShadowToast.getTextOfLatestToast()), 20000));
        app.stop();
    }

    @Test
    public void declinedConsentShowsTheDriveSettingsAgainUnsigned() {
        AppHarness app = AppHarness.start();
        answerConsent(app, android.R.id.button2);
        assertTrue(app.waitFor(() -> AppHarness.latestDialog().isShowing()
                && AppHarness.latestDialog().findViewById(R.id.STM_GoogleAccountUserEditText) != null, 10000));
        assertFalse(AUIC_AppMng.getNLMng().getSettingInfo().getSettingGoogleAuthState());
        app.stop();
    }

    /**
     * Settings -> Google Drive with the phone's account, Apply, OK to sign in; the consent screen that comes back as
     * request 11 is answered with this button (Allow or Deny) and its result handed back to the app.
     */
    private static void answerConsent(AppHarness app, int button) {
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new Account(ACCOUNT, "com.google"));
        AppHarness.latestDialog().findViewById(R.id.ModeSelSettingBtn).performClick();
        app.idle();
        AppHarness.latestDialog().findViewById(R.id.STM_GDSettingBtn).performClick();
        app.idle();
        AlertDialog gd = (AlertDialog) AppHarness.latestDialog();
        ((EditText) gd.findViewById(R.id.STM_GoogleAccountUserEditText)).setText(ACCOUNT);
        gd.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        app.idle();
        ((AlertDialog) AppHarness.latestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowActivity shadow = shadowOf(app.activity);
        assertTrue(app.waitFor(() -> shadow.peekNextStartedActivityForResult() != null, 10000));
        ShadowActivity.IntentForResult consent = shadow.getNextStartedActivityForResult();
        assertEquals(11, consent.requestCode);
        // The user reads the consent screen a while: longer than the settings' 1 s progress window, since an answer
        // within it can be lost (AUIC_SettingDlgEvent.reqGoogleApiCertify resets its flags after sending the request).
        app.waitFor(() -> false, 1500);
        GrantActivity grant = Robolectric.buildActivity(GrantActivity.class, consent.intent).setup().get();
        grant.findViewById(button).performClick();
        shadow.receiveResult(consent.intent, shadowOf(grant).getResultCode(), shadowOf(grant).getResultIntent());
    }

    private DriveStandIn startDrive(long quota) throws Exception {
        return DriveStandIn.start(new File("target/drive-standin"), tmp.newFolder(),
                Integer.getInteger("https.proxyPort"), quota);
    }

    /** A JPEG page as the MFP stand-in sends one, its text in a comment segment. */
    private File scannedPage(String text) throws Exception {
        Bitmap page = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        page.eraseColor(Color.WHITE);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        page.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] body = jpeg.toByteArray();
        byte[] comment = text.getBytes(StandardCharsets.UTF_8);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(body, 0, 2);
            out.write(new byte[] {(byte) 0xff, (byte) 0xfe, 0, (byte) (comment.length + 2)});
            out.write(comment);
            out.write(body, 2, body.length - 2);
        }
        return file;
    }

    /** One last page through the app's converter, as the scan hands it on, saved to Drive. */
    private static void convert(AppHarness app, File jpeg, int ocr) {
        ALBC_ImageConvParam param = new ALBC_ImageConvParam();
        param.setLastPageInfo((byte) 1);
        param.setResolution((byte) 0);
        param.setColor((byte) 0);
        param.setWidth((short) 400);
        param.setHeight((short) 200);
        param.setOcr((byte) ocr);
        param.setOcrLang((byte) Arrays.asList(ALBC_ImageConverter.ALBD_OcrLanguage).indexOf("en"));
        param.setFileSaveKind((byte) 1);
        param.setFormat((byte) 0);
        param.setInputFileName(jpeg.getAbsolutePath());
        param.setOutPutFileName(ALBC_TcpSocketUtil.getDataDir(app.activity) + "/ImgCnv/scan");
        AUIC_AppMng.getEventMng().getImageConvEvent().reqPageConvert(param);
    }
}
