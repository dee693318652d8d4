/*
 * Drives the app through its info and help buttons and then through a failed connection, and
 * checks each help screen that gets started. Each tap leaves a started intent on the activity's
 * shadow. open() takes the next one, builds the help activity from it with Robolectric, checks its
 * title and returns the page its web view last loaded. So each call to open() must follow its tap,
 * in the same order.
 */
package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

/** The help screen, the version page, and the help page that a connection-failed dialog opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class HelpTest {

    private PanelRun run;

    @Before
    public void start() throws Exception {
        // PanelRun sets up the app together with the MFP link that the connect step below uses;
        // the teardown's stop() ends both.
        run = new PanelRun();
    }

    @After
    public void stop() {
        run.stop();
    }

    @Test
    public void helpVersionAndErrorHelpPages() {
        run.app.tapModeSel(R.id.ModeSelInfoButton);
        ShadowWebView.LoadDataWithBaseURL info = open("About Remote Panel");
        // The version page is loaded as data with the raw resource folder as its base, so its
        // relative references resolve there.
        assertEquals("file:///android_res/raw/", info.baseUrl);
        assertTrue(info.data, info.data.contains("<td>1.0</td>") && info.data.contains("<td>001</td>"));

        run.app.tapModeSel(R.id.ModeSelHelpButton);
        assertTrue(open("Help").data.contains("Remote Keyboard"));

        // The MFP leaves the connect check unanswered: the connection-failed dialog offers its help page.
        run.link.silence(true);
        run.connect(R.id.ModeSelRemotePanelBtn, R.id.IpAddressEditText, R.id.ConnectButton);
        assertTrue(run.app.waitFor(() -> AppHarness.latestDialog() instanceof AlertDialog
                && AppHarness.latestDialog().isShowing(), AppHarness.WAIT));
        ((AlertDialog) AppHarness.latestDialog()).getButton(Dialog.BUTTON_NEGATIVE).performClick();
        // Lets the click's work run, so that the help intent is started before open() reads it.
        run.app.idle();
        assertTrue(open("Could not connect").data.contains("did not answer"));
    }

    /** Opens the help screen the app asked for, checks its title and gives the page it loaded. */
    private ShadowWebView.LoadDataWithBaseURL open(String title) {
        // Taken rather than peeked, so each call uses up exactly one started intent and the next
        // call sees the following one.
        Intent intent = shadowOf(run.app.activity).getNextStartedActivity();
        AUIC_HelpActivity help = Robolectric.buildActivity(AUIC_HelpActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) help.findViewById(R.id.TitleView)).getText().toString());
        WebView page = help.findViewById(R.id.HelpWebView);
        return shadowOf(page).getLastLoadDataWithBaseURL();
    }
}
