package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.List;

import jp.dalvolor.bt.kmpanelNetLib.ALBC_EventSend;
import mfpstandin.PanelLink;
import mfpstandin.PanelLink.Packet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The panel-link slips that a run against the MFP stand-in shows wrong, each on a live panel link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelLinkSlipsTest {

    private PanelRun run;

    @Before
    public void setUp() throws Exception {
        run = new PanelRun();
        run.connect(R.id.ModeSelRemotePanelBtn, R.id.IpAddressEditText, R.id.ConnectButton);
        assertEquals(1, run.frames(1).size());
    }

    @After
    public void tearDown() {
        run.stop();
    }

    /** The receive pool holds 50 audio-stop buffers: each stop must give its buffer back. */
    @Test
    public void manyVoiceStopsLeaveTheLinkAnswering() {
        for (int i = 0; i < 51; i++) {
            run.link.voiceStop();
        }
        run.link.voice(9, "after.wav");
        assertEquals(9, run.await(PanelLink.VOICE_COMPLETE, 1, AppHarness.WAIT).get(0).i32(0));
    }

    /** TCP may hand over a header in two parts: the packet is still read whole. */
    @Test
    public void aHeaderArrivingInTwoPartsIsReadWhole() {
        ImageView error = (ImageView) run.view(R.id.LedError);
        run.link.splitHeaderAt = 8;
        run.link.led(8, true);
        assertTrue(run.waitFor(() -> shadowOf(error.getDrawable()).getCreatedFromResId() == R.drawable.led_error_on,
                AppHarness.WAIT));
    }

    /** The send pool holds 50 text packets: the 51st keystroke reuses the first one, sized for one letter. */
    @Test
    public void fiftyFirstKeystrokeGoesOutWhole() {
        run.link.imeStart();
        EditText box = (EditText) run.view(R.id.ImeEditText);
        assertTrue(run.waitFor(() -> box.getVisibility() == View.VISIBLE, AppHarness.WAIT));
        StringBuilder typed = new StringBuilder();
        for (int i = 0; i < 51; i++) {
            box.append("a");
            typed.append('a');
        }
        List<Packet> texts = run.await(PanelLink.IME_TEXT, 51, AppHarness.WAIT);
        assertEquals(typed.toString(), texts.get(50).str(12));
    }

    /** The send pool holds 10 address packets: the 11th reuses the first one, sized for its shorter texts. */
    @Test
    public void eleventhAddressGoesOutWhole() {
        ALBC_EventSend send = AUIC_AppMng.getNLMng().getEventSend();
        for (int i = 0; i < 10; i++) {
            send.notifyAddressInfo(100 + i, "A", "a@b");
        }
        send.notifyAddressInfo(110, "Hanako Sato", "hanako@example.com");
        Packet last = run.await(PanelLink.ADDRESS, 11, AppHarness.WAIT).get(10);
        assertEquals(110, last.i32(0));
        assertEquals("Hanako Sato", last.str(4));
        assertEquals("hanako@example.com", last.str(8 + last.i32(4)));
    }
}
