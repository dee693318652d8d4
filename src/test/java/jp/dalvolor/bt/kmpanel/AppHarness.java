package jp.dalvolor.bt.kmpanel;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import java.io.File;

import jp.dalvolor.bt.kmAudioService.ALBC_AudioService;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_MFPNet;
import jp.dalvolor.bt.kmpanelNetLib.ALBC_NLMng;
import mfpstandin.PanelLink;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the real AUIC_KMPanelActivity under Robolectric as a user starts the app (landscape, the permissions that
 * the mode-select screen asks for granted), and lets the main looper and the app's own threads run.
 */
public final class AppHarness {

    /** The permissions AUIC_ModeSelDialog asks for. */
    public static final String[] PERMISSIONS = {
            Manifest.permission.INTERNET, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.NFC, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS};

    /**
     * How long (ms) a wait for something that should come lasts at most: generous, for a slow or busy machine; a
     * wait that is met ends at once.
     */
    public static final long WAIT = 30_000;

    public final ActivityController<AUIC_KMPanelActivity> controller;
    public final AUIC_KMPanelActivity activity;

    private AppHarness(ActivityController<AUIC_KMPanelActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** Grants the permissions as the user would, then starts the app to its first screen. */
    public static AppHarness start() {
        return start(PERMISSIONS);
    }

    /** Starts the app to its first screen with only the given permissions granted beforehand. */
    public static AppHarness start(String... granted) {
        return start(null, granted);
    }

    /** Starts the app as launched by this intent (a tag touch hands its NDEF intent to the app's NFC alias). */
    public static AppHarness start(Intent intent) {
        return start(intent, PERMISSIONS);
    }

    private static AppHarness start(Intent intent, String[] granted) {
        Application app = RuntimeEnvironment.getApplication();
        PanelLink.setBeforeConnectReply(AppHarness::awaitReplyTimer);
        shadowOf(app).grantPermissions(granted);
        // The host's part of bindService: the app's own ALBC_AudioService, created, hands its binder to the player.
        ALBC_AudioService service = Robolectric.setupService(ALBC_AudioService.class);
        Intent bind = new Intent(app, ALBC_AudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(app, ALBC_AudioService.class), service.onBind(bind));
        AppHarness h = new AppHarness(Robolectric.buildActivity(AUIC_KMPanelActivity.class, intent).setup().visible());
        h.idle();
        return h;
    }

    /** Runs what is due on the main looper. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run (posted and delayed work included) until the condition holds or the time is up. */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Blocks (real time, 10 s at most) until the app's link has started its timer for the connect-check reply.
     * The app starts that timer only after handing the request to its send thread and drops a reply that comes
     * before it, so the MFP stand-in's reply waits for this (PanelLink.setBeforeConnectReply).
     */
    public static void awaitReplyTimer() {
        awaitReal(AppHarness::replyTimerStarted);
    }

    /** Sleeps until the condition holds, 10 s at most, without running the main looper. */
    private static void awaitReal(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static boolean replyTimerStarted() {
        ALBC_NLMng nl = AUIC_AppMng.getNLMng();
        ALBC_MFPNet net = nl == null ? null : nl.getMFPNet();
        if (net == null) {
            return false;
        }
        try {
            Field f = ALBC_MFPNet.class.getDeclaredField("m_c_TimeoutTimerHash");
            f.setAccessible(true);
            Map<?, ?> timers = (Map<?, ?>) f.get(net);
            if (timers == null) {
                return false;
            }
            synchronized (timers) {
                return timers.containsKey(ALBC_MFPNet.ALBE_RecConnectCheck);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * After the MFP stand-in or the app has stopped: waits (real time, 10 s at most) until no thread of the app
     * is still running (a link thread ends once its socket is closed), so that nothing it posts or shows reaches
     * the next test.
     */
    public static void settle() {
        awaitReal(() -> !appThreadRunning());
    }

    private static boolean appThreadRunning() {
        for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
            if (e.getKey() == Thread.currentThread() || e.getKey().getState() != Thread.State.RUNNABLE) {
                continue;
            }
            for (StackTraceElement frame : e.getValue()) {
                if (frame.getClassName().startsWith("jp.dalvolor.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The mode-select screen. */
    public DialogFragment modeSel() {
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag("ModeSelDlg");
    }

    /** Taps a button of the mode-select screen. */
    public void tapModeSel(int buttonId) {
        modeSel().getDialog().findViewById(buttonId).performClick();
        idle();
    }

    /** The dialog shown last (the mode-select screen is one). */
    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Ends the app as a user leaving it does, so that its threads stop. */
    public void stop() {
        // Step by step with the main looper running between, as on a device: what onPause posts
        // (dialog dismissals) runs before onDestroy releases.
        controller.pause();
        idle();
        // A link the pause ended is closed before the app is released (see PanelRun.stop).
        settle();
        controller.stop();
        idle();
        controller.destroy();
        idle();
    }

    /** Draws the whole window, dialogs on top, into a PNG. */
    public void screenshot(File png) throws IOException {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = latestDialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.getWindow().getDecorView().draw(canvas);
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
