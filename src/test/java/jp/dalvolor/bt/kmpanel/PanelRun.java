package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

import mfpstandin.MfpStandIn;
import mfpstandin.PanelLink;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

/**
 * A panel-link run as a user makes it: the MFP stand-in on 127.0.0.1, the app started (by AppHarness, on a loopback
 * Wi-Fi network), a mode picked on the mode-select screen, the address typed into that mode's connect dialog.
 */
final class PanelRun {

    static final String ADDRESS = "127.0.0.1";

    final MfpStandIn mfp;
    final PanelLink link;
    final AppHarness app;

    PanelRun() throws Exception {
        mfp = new MfpStandIn().printTo(System.out::println).start();
        link = mfp.panel();
        PLAYERS.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> PLAYERS.add(shadow));
        try {
            app = AppHarness.start();
        } catch (RuntimeException | Error e) {
            mfp.stop();
            throw e;
        }
    }

    /** The phone on Wi-Fi (the scan side checks it); the MFP stand-in answers its SNMP check on 127.0.0.1. */
    static void scanReady() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The audio service's players (Robolectric's), recorded as the service makes them. */
    private static final List<ShadowMediaPlayer> PLAYERS = new ArrayList<>();

    /** The view with this id in the dialogs now showing, the newest first. */
    View view(int id) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing()) {
                View v = d.findViewById(id);
                if (v != null) {
                    return v;
                }
            }
        }
        return app.activity.findViewById(id);
    }

    void click(int id) {
        View v = view(id);
        assertTrue("enabled: " + app.activity.getResources().getResourceEntryName(id), v.isEnabled());
        v.performClick();
        app.idle();
    }

    /** Picks a mode on the mode-select screen, types the address into the connect dialog and presses its button. */
    void connect(int modeButton, int addressEdit, int connectButton) {
        click(modeButton);
        ((EditText) view(addressEdit)).setText(ADDRESS);
        click(connectButton);
    }

    boolean waitFor(java.util.function.BooleanSupplier c, long ms) {
        return app.waitFor(c, ms);
    }

    /** Waits (running the main looper) until the stand-in has got count packets of this id. */
    List<PanelLink.Packet> await(int id, int count, long ms) {
        waitFor(() -> link.received(id).size() >= count, ms);
        return link.received(id);
    }

    /** No GL thread runs under Robolectric: the renderer's calls it would make, with a GL that draws nothing. */
    static GL10 noGl() {
        return (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
                new Class<?>[] {GL10.class, GL11.class, GL11Ext.class}, (proxy, method, args) -> null);
    }

    /** The GL surface gets the panel view's size (the renderer sets the touch geometry from it). */
    void glSurfaceSized() {
        View v = view(R.id.ImageAreaView);
        AUIC_AppMng.getGLRenderer().onSurfaceChanged(noGl(), v.getWidth(), v.getHeight());
    }

    /** A frame is drawn: the renderer's draw call. */
    void glDrawFrame() {
        AUIC_AppMng.getGLRenderer().onDrawFrame(noGl());
    }

    /** Waits for n panel frames answered by the phone, drawing each as the GL thread does. */
    List<PanelLink.Packet> frames(int n) {
        waitFor(() -> {
            glDrawFrame();
            return link.received(PanelLink.IMAGE_COMPLETE).size() >= n;
        }, AppHarness.WAIT);
        return link.received(PanelLink.IMAGE_COMPLETE);
    }

    /** The URI the app plays a bundled buzzer from. */
    String buzzerUri(int kind, int select) {
        Context ctx = RuntimeEnvironment.getApplication();
        int id = ctx.getResources().getIdentifier(String.format("buzzer%02d%02d", kind, select), "raw", ctx.getPackageName());
        return "android.resource://" + ctx.getPackageName() + "/" + id;
    }

    /** Lets Robolectric's MediaPlayer play this file or resource URI (200 ms long). */
    DataSource registerSound(String source) {
        DataSource ds = source.startsWith("android.resource:")
                ? DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(source))
                : DataSource.toDataSource(source);
        ShadowMediaPlayer.addMediaInfo(ds, new ShadowMediaPlayer.MediaInfo(200, 0));
        return ds;
    }

    /** Whether one of the audio service's players has played this source to its end. */
    boolean played(DataSource ds) {
        for (ShadowMediaPlayer p : PLAYERS) {
            if (ds.equals(p.getDataSource()) && p.getState() == ShadowMediaPlayer.State.PLAYBACK_COMPLETED) {
                return true;
            }
        }
        return false;
    }

    /**
     * The MFP stand-in stops first, and the app sees its link end while it still runs; then the app ends. (Ended
     * while a packet of a live link is still being read, the app's receive thread never ends and spins.)
     */
    void stop() {
        stop(mfp, app);
    }

    static void stop(MfpStandIn mfp, AppHarness app) {
        try {
            mfp.stop();
            AppHarness.settle();
        } finally {
            if (app != null) {
                app.stop();
                AppHarness.settle();
            }
        }
    }
}
