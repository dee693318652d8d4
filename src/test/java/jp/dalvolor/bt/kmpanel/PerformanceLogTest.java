package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/** The option file on external storage turns on the performance overlay and the log files. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class PerformanceLogTest {

    @Test
    public void optionFileTurnsOnTheOverlayAndTheLogFiles() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "log");
        folder.mkdirs();
        Files.write(new File(folder, "KMPanel.opt").toPath(),
                "D_FPS,D_CPU,F_FPS,F_CPU,F_RES\n".getBytes(StandardCharsets.US_ASCII));

        AppHarness app = AppHarness.start();
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.PerformanceLinearLayout).getVisibility());
        TextView fps = app.activity.findViewById(R.id.FpsTextView);
        TextView cpu = app.activity.findViewById(R.id.CpuTextView);
        assertTrue(app.waitFor(() -> fps.getText().toString().endsWith(" fps")
                && cpu.getText().toString().endsWith(" %"), AppHarness.WAIT));
        app.stop();

        String performance = new String(Files.readAllBytes(new File(folder, "KMPanelPerformance.log").toPath()));
        String response = new String(Files.readAllBytes(new File(folder, "KMPanelResponse.log").toPath()));
        assertTrue(performance, performance.startsWith("Log Start ") && performance.contains("Type   Value"));
        assertTrue(response, response.startsWith("Log Start ") && response.contains("Decode     Draw"));
    }
}
