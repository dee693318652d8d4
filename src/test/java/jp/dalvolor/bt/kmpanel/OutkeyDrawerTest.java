package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;
import java.util.List;

import jp.dalvolor.bt.kmpanel.draw.AUIC_OutkeySlidingDrawer;

import mfpstandin.PanelLink;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The hard-key drawer of a panel link: open, a key sent to the MFP, an LED from the MFP, closed again. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class OutkeyDrawerTest {

    private PanelRun run;
    private AppHarness app;
    private PanelLink mfp;

    @Before
    public void linkUp() throws Exception {
        run = new PanelRun();
        app = run.app;
        mfp = run.link;
        run.connect(R.id.ModeSelRemotePanelBtn, R.id.IpAddressEditText, R.id.ConnectButton);
        // The drawer is shown only once the link is up, so each test starts from a visible, closed
        // drawer.
        assertTrue(app.waitFor(() -> drawer().getVisibility() == View.VISIBLE, AppHarness.WAIT));
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void drawerOpensSendsKeysShowsLedsAndClosesItself() throws Exception {
        AUIC_OutkeySlidingDrawer drawer = drawer();
        assertFalse(drawer.isOpened());
        assertEquals(View.GONE, drawer.getContent().getVisibility());

        // tapHandle also waits for the handle's own two OUTKEY packets, so they have arrived
        // before the log is cleared.
        tapHandle();
        assertTrue(app.waitFor(drawer::isOpened, AppHarness.WAIT));
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.NoTouchView).getVisibility());

        mfp.clearLog();
        tap(app.activity.findViewById(R.id.OutkeyStop));
        // Byte 0 of each OUTKEY packet is the key code and byte 1 the event: the stop key (4) is
        // sent with 0 on down, then 1 on up.
        List<PanelLink.Packet> keys = mfp.await(PanelLink.OUTKEY, 2, AppHarness.WAIT);
        assertEquals(4, keys.get(0).u8(0));
        assertEquals(0, keys.get(0).u8(1));
        assertEquals(4, keys.get(1).u8(0));
        assertEquals(1, keys.get(1).u8(1));

        ImageView error = app.activity.findViewById(R.id.LedError);
        assertEquals(R.drawable.led_error_off, shadowOf(error.getDrawable()).getCreatedFromResId());
        mfp.led(8, true);
        assertTrue(app.waitFor(() -> shadowOf(error.getDrawable()).getCreatedFromResId() == R.drawable.led_error_on, AppHarness.WAIT));

        // Five seconds after the last key is let go the drawer closes by itself.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // Idling the main looper for 6 s moves its clock past the close timer, which runs without
        // a real wait.
        assertFalse(drawer.isOpened());
        assertEquals(View.GONE, drawer.getContent().getVisibility());
        assertEquals(View.INVISIBLE, app.activity.findViewById(R.id.NoTouchView).getVisibility());
    }

    @Test
    public void aTouchBesideTheClosedHandleReachesThePanel() throws Exception {
        View handle = drawer().getHandle();
        int[] at = new int[2];
        handle.getLocationInWindow(at);
        mfp.clearLog();
        // Half the handle's left x gives a point left of the handle at its vertical middle; for
        // example, a handle at x=600 is touched at x=300.
        touch(at[0] / 2f, at[1] + handle.getHeight() / 2f, MotionEvent.ACTION_DOWN);
        touch(at[0] / 2f, at[1] + handle.getHeight() / 2f, MotionEvent.ACTION_UP);
        // The down and the up both go to the panel as TOUCH packets, while the drawer stays closed
        // and no OUTKEY is sent.
        assertEquals(2, mfp.await(PanelLink.TOUCH, 2, AppHarness.WAIT).size());
        assertFalse(drawer().isOpened());
        assertTrue(mfp.received(PanelLink.OUTKEY).isEmpty());
    }

    @Test
    public void powerSaveHeldTwoSecondsSendsItsLongPress() throws Exception {
        tapHandle();
        assertTrue(app.waitFor(drawer()::isOpened, AppHarness.WAIT));
        View powerSave = app.activity.findViewById(R.id.OutkeyPowersave);
        int[] at = new int[2];
        powerSave.getLocationInWindow(at);
        float x = at[0] + powerSave.getWidth() / 2f;
        float y = at[1] + powerSave.getHeight() / 2f;
        mfp.clearLog();
        touch(x, y, MotionEvent.ACTION_DOWN);
        // The key is held while the looper's clock moves 2100 ms, past two seconds, so the long
        // press fires before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        touch(x, y, MotionEvent.ACTION_UP);
        List<PanelLink.Packet> keys = mfp.await(PanelLink.OUTKEY, 3, AppHarness.WAIT);
        // Key 1 (power save) is sent with event 0 on down, then 2 for the long press, then 1 on
        // up.
        int[] events = {0, 2, 1};
        for (int i = 0; i < events.length; i++) {
            assertEquals(1, keys.get(i).u8(0));
            assertEquals(events[i], keys.get(i).u8(1));
        }
    }

    @Test
    public void aKeyWhoseTouchIsCancelledIsLetGoOnTheMfp() throws Exception {
        tapHandle();
        assertTrue(app.waitFor(drawer()::isOpened, AppHarness.WAIT));
        View stop = app.activity.findViewById(R.id.OutkeyStop);
        int[] at = new int[2];
        stop.getLocationInWindow(at);
        mfp.clearLog();
        touch(at[0] + stop.getWidth() / 2f, at[1] + stop.getHeight() / 2f, MotionEvent.ACTION_DOWN);
        // A cancel in place of an up must still send the key's up event (1); otherwise the MFP
        // would keep the key pressed.
        touch(at[0] + stop.getWidth() / 2f, at[1] + stop.getHeight() / 2f, MotionEvent.ACTION_CANCEL);
        List<PanelLink.Packet> keys = mfp.await(PanelLink.OUTKEY, 2, AppHarness.WAIT);
        assertEquals(2, keys.size());
        assertEquals(4, keys.get(1).u8(0));
        assertEquals(1, keys.get(1).u8(1));
    }

    private AUIC_OutkeySlidingDrawer drawer() {
        return app.activity.findViewById(R.id.OutkeySlidingDrawer);
    }

    /** Taps the handle and waits till its key 3 down and up have reached the MFP. */
    private void tapHandle() throws InterruptedException {
        tap(drawer().getHandle());
        // Exactly two packets are expected, the handle's key 3 down and up.
        assertEquals(2, mfp.await(PanelLink.OUTKEY, 2, AppHarness.WAIT).size());
    }

    /** A finger down and up on the middle of the view, given to the window as the screen gives it. */
    private void tap(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, MotionEvent.ACTION_DOWN);
        touch(at[0] + v.getWidth() / 2f, at[1] + v.getHeight() / 2f, MotionEvent.ACTION_UP);
    }

    private void touch(float x, float y, int action) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same; the 0 is the meta state.
        MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
        app.activity.getWindow().getDecorView().dispatchTouchEvent(ev);
        ev.recycle();
        // Idling after each event lets the handlers the event posted run before the caller goes
        // on.
        app.idle();
    }
}
