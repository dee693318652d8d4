package jp.dalvolor.bt.kmpanel;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here: Robolectric hosts the real AUIC_KMPanelActivity in landscape with the permissions granted as
 * a user grants them, runs its main looper, saves a screenshot (target/start.png, or -Dstart.png=FILE) and keeps the
 * app running for -Dstart.seconds (default 0), so that the MFP stand-in can be driven meanwhile.
 * -Dstart.googleAccount=NAME puts a Google account on the phone.
 * Not part of the default test run: `mvn -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        String account = System.getProperty("start.googleAccount");
        if (account != null) {
            // the phone's Google account, for settings -> Google Drive
            shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
                    .addAccount(new Account(account, "com.google"));
        }
        AppHarness app = AppHarness.start();
        long seconds = Long.getLong("start.seconds", 0);
        app.waitFor(() -> false, seconds * 1000);
        File png = new File(System.getProperty("start.png", "target/start.png"));
        app.screenshot(png);
        System.out.println("started: " + app.activity.getClass().getSimpleName() + ", screenshot " + png);
        app.stop();
    }
}
