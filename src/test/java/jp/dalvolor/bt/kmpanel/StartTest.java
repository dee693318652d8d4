package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app starts to the mode-select screen with its six buttons. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartTest {

    @Test
    public void startsToModeSelectWithItsButtons() {
        AppHarness app = AppHarness.start();
        Dialog modeSel = AppHarness.latestDialog();
        assertTrue(modeSel.isShowing());
        int[] buttons = {R.id.ModeSelRemotePanelBtn, R.id.ModeSelRemoteKeyboardBtn, R.id.ModeSelAdrLinkBtn,
                R.id.ModeSelSettingBtn, R.id.ModeSelHelpButton, R.id.ModeSelInfoButton};
        for (int id : buttons) {
            assertEquals(View.VISIBLE, modeSel.findViewById(id).getVisibility());
        }
        app.stop();
    }
}
