package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.dialog.setting.AUIC_FolderListDialog;
import mfpstandin.MfpTcpSocketIf;
import mfpstandin.PanelLink;
import mfpstandin.ScanSide;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the app's start, the local save folder is chosen in settings through the folder list, the remote
 * panel connects to the MFP stand-in at 127.0.0.1, the MFP asks for a scan, and its two pages end up as one PDF in
 * that folder; when the MFP refuses the scanner login, the app says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ScanToPhoneTest {

    private PanelRun run;
    private MfpTcpSocketIf scanner;

    @Before
    public void setUp() throws Exception {
        PanelRun.scanReady();
        run = new PanelRun();
        scanner = run.mfp.scan().tcp;
    }

    @After
    public void tearDown() {
        if (run != null) {
            run.stop();
        }
    }

    /** Settings, local storage: the folder list opens on Downloads; pick the folder, OK, then OK on its path. */
    private File chooseFolder(String name) {
        File folder = new File(ALBC_Define.getDownloadsDir(), name);
        folder.mkdirs();
        run.click(R.id.ModeSelSettingBtn);
        run.click(R.id.STM_MSSettingBtn);
        ListView folders = (ListView) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        for (int i = 0; i < folders.getCount(); i++) {
            AUIC_FolderListDialog.AUIC_FolderInfo f = (AUIC_FolderListDialog.AUIC_FolderInfo) folders.getItemAtPosition(i);
            if (f.getFolderName().equals(name + File.separator)) {
                folders.performItemClick(null, i, i);
                break;
            }
        }
        run.app.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run.app.idle();
        AlertDialog path = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(folder.getAbsolutePath(), ((EditText) path.findViewById(R.id.STM_SaveFilePathEditText)).getText().toString());
        path.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run.click(R.id.STM_SettingCancelBtn);
        return folder;
    }

    private void connectPanel() {
        run.connect(R.id.ModeSelRemotePanelBtn, R.id.IpAddressEditText, R.id.ConnectButton);
    }

    @Test
    public void twoScannedPagesBecomeOnePdfInTheChosenFolder() {
        File folder = chooseFolder("Scans");
        connectPanel();
        // once logged in to the scanner the app tells the MFP that local storage takes scans (func 6, state 1)
        assertTrue(run.waitFor(() -> run.link.received(PanelLink.FUNC_UPDATE).stream()
                .anyMatch(p -> p.u8(0) == 6 && p.u8(1) == 1), 30000));
        run.link.send(0x1200, ScanSide.scanRequest("scan-test"));
        assertTrue(run.waitFor(() -> pages(folder) == 2, 60000));
        assertEquals(1, folder.list().length);
    }

    @Test
    public void scannerLoginRefusedEndsWithTheLoginMessage() {
        scanner.publicLogin = false;
        connectPanel();
        String message = run.app.activity.getString(R.string.STM_MsgLoginError);
        assertTrue(run.waitFor(() -> message.equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 30000));
    }

    /** Pages in the one PDF of the folder (-1 when there is not exactly one). */
    private static int pages(File folder) {
        File[] f = folder.listFiles((d, n) -> n.endsWith(".pdf"));
        if (f == null || f.length != 1) {
            return -1;
        }
        try {
            String pdf = new String(Files.readAllBytes(f[0].toPath()), StandardCharsets.ISO_8859_1);
            return pdf.split("/Type\\s*/Page[^s]").length - 1;
        } catch (java.io.IOException e) {
            return -1;
        }
    }
}
