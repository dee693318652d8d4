package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import jp.dalvolor.bt.kmdefine.ALBC_Define;
import jp.dalvolor.bt.kmpanel.draw.AUIC_ImageTexture;
import mfpstandin.PanelLink;
import mfpstandin.PanelLink.Packet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The panel-link jobs run from the app's start against the MFP stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelLinkJobsTest {

    /**
     * A new run is made for each test, so packet logs and app state do not carry across tests.
     */
    private PanelRun run;

    @Before
    public void setUp() throws Exception {
        run = new PanelRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The decoded panel image as the renderer's texture holds it until the GL thread uploads it. */
    static Bitmap textureBitmap() {
        try {
            // Reflection reads the texture's private bitmap field, and any reflective failure,
            // such as a missing field, turns into an AssertionError that fails the test.
            Field f = AUIC_ImageTexture.class.getDeclaredField("m_c_Bitmap");
            f.setAccessible(true);
            // The texture is taken from the panel-link manager reached through AUIC_AppMng's
            // static accessor.
            return (Bitmap) f.get(AUIC_AppMng.getPLMng().getImageTexture());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        // The event goes to this view and not the window, so x and y are relative to the view.
        v.dispatchTouchEvent(e);
        e.recycle();
        run.app.idle();
    }

    /** Two fingers spread apart around the view's centre. */
    private void pinchOut(View v) {
        float cx = v.getWidth() / 2f;
        float cy = v.getHeight() / 2f;
        long t0 = SystemClock.uptimeMillis();
        MotionEvent.PointerProperties[] pp = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        pp[0].id = 0;
        pp[1].id = 1;
        // Over steps 0 to 6 the offset d runs 40, 65, ... 190, so the fingers spread from 80 px
        // apart to 380 px apart around the centre.
        for (int step = 0; step <= 6; step++) {
            float d = 40 + step * 25;
            MotionEvent.PointerCoords[] pc = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
            pc[0].x = cx - d;
            pc[0].y = cy;
            pc[1].x = cx + d;
            pc[1].y = cy;
            // On the first step only the first pointer is down, so obtain reads only element 0 of
            // each array.
            int count = step == 0 ? 1 : 2;
            // POINTER_DOWN is ORed with index 1 shifted by ACTION_POINTER_INDEX_SHIFT, which marks
            // the second pointer as the one going down; later steps move both pointers.
            int action = step == 0 ? MotionEvent.ACTION_DOWN
                    : step == 1 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)
                    : MotionEvent.ACTION_MOVE;
            // All events share down time t0, and event times step 20 ms apart.
            MotionEvent e = MotionEvent.obtain(t0, t0 + step * 20L, action, count, pp, pc, 0, 0, 1f, 1f, 0, 0, 0, 0);
            v.dispatchTouchEvent(e);
            e.recycle();
            run.app.idle();
        }
    }

    private void connectPanel() {
        run.connect(R.id.ModeSelRemotePanelBtn, R.id.IpAddressEditText, R.id.ConnectButton);
        // Byte 1 of the first IMAGE_COMPLETE packet is 1 when the first panel frame checked OK.
        assertEquals("panel frame checked OK", 1, run.frames(1).get(0).u8(1));
    }

    @Test
    public void panelImageTouchDragPinchAndBack() {
        run.click(R.id.ModeSelRemotePanelBtn);
        ((EditText) run.view(R.id.IpAddressEditText)).setText(PanelRun.ADDRESS);
        run.click(R.id.ConnectButton);
        // Byte 4 of the connect check carries the mode: 0 here for the remote panel, 1 for
        // keyboard mode and 2 for address link below.
        assertEquals("mode 0", 0, run.await(PanelLink.CONNECT_CHECK, 1, AppHarness.WAIT).get(0).u8(4));
        assertTrue("panel image handed to the renderer",
                run.waitFor(() -> textureBitmap() != null && textureBitmap().getWidth() == 800, AppHarness.WAIT));
        assertEquals(480, textureBitmap().getHeight());
        // The renderer sets the touch geometry from the surface size, so this must run before any
        // touch on the panel.
        run.glSurfaceSized();

        View panel = run.view(R.id.ImageAreaView);
        float cx = panel.getWidth() / 2f;
        float cy = panel.getHeight() / 2f;
        touch(panel, MotionEvent.ACTION_DOWN, cx, cy);
        touch(panel, MotionEvent.ACTION_UP, cx, cy);
        List<Packet> taps = run.await(PanelLink.TOUCH, 2, AppHarness.WAIT);
        // A touch at the view's centre maps to (400, 240), the middle of the 800x480 image. Byte 0
        // is the touch kind as a char ('R' on down), and the coordinates are 16-bit values at
        // offsets 2 and 4.
        assertEquals("R x=400 y=240", "" + (char) taps.get(0).u8(0) + " x=" + taps.get(0).i16(2) + " y=" + taps.get(0).i16(4));
        assertEquals('T', taps.get(1).u8(0));

        touch(panel, MotionEvent.ACTION_DOWN, cx / 2, cy);
        touch(panel, MotionEvent.ACTION_MOVE, cx, cy);
        touch(panel, MotionEvent.ACTION_UP, cx, cy);
        // The log now holds 5 TOUCH packets: 2 from the tap and 3 from this drag. Index 3 is the
        // drag's move, 'X', which ends at x=400.
        List<Packet> drag = run.await(PanelLink.TOUCH, 5, AppHarness.WAIT);
        assertEquals('X', drag.get(3).u8(0));
        assertEquals(400, drag.get(3).i16(2));
        assertTrue("a new frame for each touch", run.frames(6).size() >= 6);

        pinchOut(panel);
        assertFalse("zoomed", AUIC_AppMng.getPLMng().getGeometry().isSameMagnification());

        run.app.activity.onBackPressed();
        // Byte 0 of DISCONNECT is the reason: 0 for app stop here, 3 for timeout and 4 for job
        // complete in later tests.
        assertEquals("app stop", 0, run.await(PanelLink.DISCONNECT, 1, AppHarness.WAIT).get(0).u8(0));
        assertTrue(run.waitFor(() -> !run.link.isConnected(), AppHarness.WAIT));
    }

    @Test
    public void mfpAsksForTextTypedTextReachesItAndItsStopClosesTheBox() {
        connectPanel();
        run.link.imeStart();
        EditText box = (EditText) run.view(R.id.ImeEditText);
        assertTrue(run.waitFor(() -> box.getVisibility() == View.VISIBLE, AppHarness.WAIT));
        box.append("Hello");
        List<Packet> text = run.await(PanelLink.IME_TEXT, 1, AppHarness.WAIT);
        // One append may send more than one IME_TEXT packet, so the last one is checked; its text
        // starts at offset 12.
        assertEquals("Hello", text.get(text.size() - 1).str(12));
        assertEquals("Hello", run.link.panelText());
        run.link.imeStop();
        assertTrue(run.waitFor(() -> box.getVisibility() != View.VISIBLE, AppHarness.WAIT));
    }

    @Test
    public void keyboardModeSendsTextAndEndsTheLink() {
        run.click(R.id.ModeSelRemoteKeyboardBtn);
        ((EditText) run.view(R.id.ImeModeEditText)).setText("scan to me");
        ((EditText) run.view(R.id.ImeIpAdrEditText)).setText(PanelRun.ADDRESS);
        run.click(R.id.ImeSendBtn);
        assertEquals("mode 1", 1, run.await(PanelLink.CONNECT_CHECK_MODE, 1, AppHarness.WAIT).get(0).u8(4));
        assertTrue("check dialog", run.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, AppHarness.WAIT));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Packet text = run.await(PanelLink.IME_TEXT, 1, AppHarness.WAIT).get(0);
        assertEquals(0, text.i32(0));
        assertEquals("scan to me", text.str(12));
        assertEquals("job complete", 4, run.await(PanelLink.DISCONNECT, 1, AppHarness.WAIT).get(0).u8(0));
    }

    /** The phone's address book with one contact, served as the contacts provider serves it. */
    public static class Contacts extends ContentProvider {
        /**
         * The query branches on the URI. Under the email content URI it returns an address row
         * only when the first selection argument is "5". Any other URI gets a single contact with
         * _id 5.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Email.CONTENT_URI.toString())) {
                MatrixCursor c = new MatrixCursor(new String[] {"contact_id", ContactsContract.CommonDataKinds.Email.ADDRESS});
                // With null or other arguments the cursor is empty but not null.
                if (args != null && "5".equals(args[0])) {
                    c.addRow(new Object[] {5, "hanako@example.com"});
                }
                return c;
            }
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name"});
            c.addRow(new Object[] {5, "Hanako Sato"});
            return c;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void contactNameAndMailReachTheMfpAndItsResultEndsTheJob() {
        // The provider is registered under the contacts authority, so the app's contact queries
        // reach it.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        run.click(R.id.ModeSelAdrLinkBtn);
        Intent pick = shadowOf(run.app.activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The activity is paused and stopped as it would be under the picker, gets the result, and
        // is then restarted and resumed, in lifecycle order.
        run.app.controller.pause().stop();
        shadowOf(run.app.activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "5")));
        run.app.controller.restart().start().resume();
        run.app.idle();
        ((EditText) run.view(R.id.AdrBookIpAdrEditText)).setText(PanelRun.ADDRESS);
        run.click(R.id.AdrBookSendBtn);
        assertEquals("mode 2", 2, run.await(PanelLink.CONNECT_CHECK_MODE, 1, AppHarness.WAIT).get(0).u8(4));
        assertTrue("check dialog", run.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, AppHarness.WAIT));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Packet adr = run.await(PanelLink.ADDRESS, 1, AppHarness.WAIT).get(0);
        assertEquals("Hanako Sato", adr.str(4));
        // The name's length is the 32-bit value at offset 4, and the mail string follows at 8 plus
        // that length; an 11-byte name puts the mail at offset 19.
        assertEquals("hanako@example.com", adr.str(8 + adr.i32(4)));
        assertEquals("job complete", 4, run.await(PanelLink.DISCONNECT, 1, AppHarness.WAIT).get(0).u8(0));
    }

    @Test
    public void queueNumberShowsWaitDialogAndQueueZeroStartsThePanel() {
        run.link.setWaitNumber(2, 0);
        run.connect(R.id.ModeSelRemotePanelBtn, R.id.IpAddressEditText, R.id.ConnectButton);
        assertTrue("wait dialog", run.waitFor(
                () -> AUIC_AppMng.getEventMng().getWaitCardDlgEvent().isWaiting(), AppHarness.WAIT));
        assertTrue(run.link.received(PanelLink.IMAGE_COMPLETE).isEmpty());
        run.link.queue(0, 0);
        assertEquals("panel frame after the wait", 1, run.frames(1).get(0).u8(1));
        assertFalse(AUIC_AppMng.getEventMng().getWaitCardDlgEvent().isWaiting());
    }

    @Test
    public void silentMfpTripsTheKeepAliveTimeoutAndTheErrorShows() {
        connectPanel();
        run.link.silence(true);
        assertEquals("app timeout", 3, run.await(PanelLink.DISCONNECT, 1, 2 * AppHarness.WAIT).get(0).u8(0));
        assertTrue(run.waitFor(() -> run.view(R.id.ErrIconImageView) != null
                && run.view(R.id.ErrIconImageView).getVisibility() == View.VISIBLE, AppHarness.WAIT));
        assertEquals(run.app.activity.getString(R.string.AdrBookMsgNgConnectNetwork), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mfpDisconnectEndsTheLinkAndTheDisconnectDialogShows() {
        connectPanel();
        // When the MFP ends the link with code 0xFF, the app shows the error icon and enables
        // connect again, and it sends no DISCONNECT of its own.
        run.link.disconnect(0xFF);
        assertTrue(run.waitFor(() -> run.view(R.id.ErrIconImageView) != null
                && run.view(R.id.ErrIconImageView).getVisibility() == View.VISIBLE, AppHarness.WAIT));
        assertTrue(run.view(R.id.ConnectButton).isEnabled());
        assertTrue(run.link.received(PanelLink.DISCONNECT).isEmpty());
    }

    @Test
    public void buzzerVoiceAndBuzzerListAnswersReachTheMfp() throws IOException {
        connectPanel();
        // Connecting already played a sound and sent one BUZZER_COMPLETE, so that count is the
        // baseline.
        int before = run.await(PanelLink.BUZZER_COMPLETE, 1, AppHarness.WAIT).size(); // the connect sound's
        DataSource buzzer = run.registerSound(run.buzzerUri(3, 2));
        // The 3 and 2 match the bundled resource looked up by buzzerUri(3, 2); the last argument
        // is -1 here and a custom id further down.
        run.link.buzzer(1, 3, 2, 2, -1);
        assertTrue("buzzer played", run.waitFor(() -> run.played(buzzer), AppHarness.WAIT));
        assertEquals(before + 1, run.await(PanelLink.BUZZER_COMPLETE, before + 1, AppHarness.WAIT).size());
        DataSource voice = run.registerSound(ALBC_Define.getVoicePath() + "guide.mp3");
        // The request names guide.wav but the app plays guide.mp3 from the voice path, which is
        // why that file was registered. VOICE_COMPLETE echoes id 7 back.
        run.link.voice(7, "guide.wav");
        assertEquals(7, run.await(PanelLink.VOICE_COMPLETE, 1, AppHarness.WAIT).get(0).i32(0));
        assertTrue("voice played", run.played(voice));
        // Custom buzzers: the .mp3 files in the sound folder are listed to the MFP with their ids.
        File sounds = new File(ALBC_Define.getSoundPath());
        sounds.mkdirs();
        // One-byte files are enough, since the list is built from the .mp3 names.
        Files.write(new File(sounds, "bell.mp3").toPath(), new byte[] {1});
        Files.write(new File(sounds, "chime.mp3").toPath(), new byte[] {1});
        run.link.buzzerListRequest("MFP-1");
        // Each name has the form "id=file", and the id is parsed from the text before '='.
        List<String> names = PanelLink.buzzerNames(run.await(PanelLink.BUZZER_LIST, 1, AppHarness.WAIT).get(0));
        String chime = names.stream().filter(n -> n.endsWith("=chime.mp3")).findFirst().orElse(null);
        assertTrue("buzzer list " + names, chime != null && names.stream().anyMatch(n -> n.endsWith("=bell.mp3")));
        int id = Integer.parseInt(chime.substring(0, chime.indexOf('=')));
        run.link.customBuzzerSet(id);
        assertEquals("custom set (0 = done)", 0, run.await(PanelLink.BUZZER_SET_RESULT, 1, AppHarness.WAIT).get(0).u8(0));
        File csv = new File(RuntimeEnvironment.getApplication().getFilesDir(), "CustomizeMusicFile.csv");
        // read returns "" until the CSV exists, so waitFor keeps polling instead of throwing; the
        // kept row is id, file name, 1.
        assertTrue("kept", run.waitFor(() -> read(csv).contains(id + ",chime.mp3,1"), AppHarness.WAIT));
        DataSource custom = run.registerSound(new File(sounds, "chime.mp3").getPath());
        // This baseline is taken so that the check below counts only the custom buzzer's
        // completion.
        int done = run.link.received(PanelLink.BUZZER_COMPLETE).size();
        // Passing the listed id in place of -1 selects the custom chime.mp3.
        run.link.buzzer(1, 3, 2, 2, id);
        assertTrue("custom buzzer played", run.waitFor(() -> run.played(custom), AppHarness.WAIT));
        assertEquals(done + 1, run.await(PanelLink.BUZZER_COMPLETE, done + 1, AppHarness.WAIT).size());
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), "UTF-8");
        } catch (IOException e) {
            // A missing or unreadable file reads as empty, which the caller treats as "not yet".
            return "";
        }
    }

    @Test
    public void emptyAddressLeavesConnectDisabled() {
        run.click(R.id.ModeSelRemotePanelBtn);
        ((EditText) run.view(R.id.IpAddressEditText)).setText("");
        // An empty address leaves the connect button disabled.
        assertFalse(run.view(R.id.ConnectButton).isEnabled());
        // The condition is never true, so this only runs the looper for 300 ms, giving any stray
        // connect time to show.
        run.waitFor(() -> false, 300);
        assertFalse(run.link.isConnected());
    }
}
