/*
 * Starts the app with no permission granted and checks the mode-select screen's permission request
 * and where each button leads afterwards. A contacts provider with a single row is registered
 * before the app starts, so the address-link button finds contacts to read. The first test grants
 * everything and follows each button to its activity or dialog. The second refuses only
 * READ_CONTACTS and shows that every tap asks again for just that permission while still opening
 * its screen. Started activities are read from the activity's shadow, dialogs from ShadowDialog.
 */
package jp.dalvolor.bt.kmpanel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.Arrays;
import java.util.HashSet;

import jp.dalvolor.bt.kmpanel.dialog.AUIC_ConnectDialog;
import jp.dalvolor.bt.kmpanel.dialog.AUIC_ImeModeDialog;
import jp.dalvolor.bt.kmpanel.dialog.setting.AUIC_SettingDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The mode-select screen asks for its permissions; its buttons open their screens once they are granted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class ModeSelPermissionTest {

    /** One contact, so that the address link finds the contacts readable. */
    public static class OneContact extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Every query, whatever its URI or selection, returns the same single row; the other
         * operations change nothing.
         */
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "display_name"});
            c.addRow(new Object[] {1, "Taro"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    private AppHarness app;
    private ShadowActivity activity;

    @Before
    public void startWithNothingGranted() {
        // Registered under the contacts authority before the app starts, so contacts queries made
        // through the resolver reach OneContact.
        Robolectric.setupContentProvider(OneContact.class, ContactsContract.AUTHORITY);
        // An empty permission array starts the app with nothing granted, which leads to the
        // request checked below.
        app = AppHarness.start(new String[0]);
        activity = shadowOf(app.activity);
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void asksForThePermissionsThenEachButtonOpensItsScreen() {
        ShadowActivity.PermissionsRequest request = activity.getLastRequestedPermission();
        assertEquals(111, request.requestCode);
        // Compared as sets, so the order in which the app lists the permissions does not matter.
        assertEquals(new HashSet<>(Arrays.asList(AppHarness.PERMISSIONS)),
                new HashSet<>(Arrays.asList(request.requestedPermissions)));
        // Granted through the application shadow, so the app's later permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);

        app.tapModeSel(R.id.ModeSelHelpButton);
        Intent help = activity.getNextStartedActivity();
        assertEquals(AUIC_HelpActivity.class.getName(), help.getComponent().getClassName());
        // Help and info start the same help activity, told apart by the Screen byte extra: 0 for
        // help and 1 for info. The -1 default would show if the extra were missing.
        assertEquals(0, help.getByteExtra("Screen", (byte) -1));
        app.tapModeSel(R.id.ModeSelInfoButton);
        assertEquals(1, activity.getNextStartedActivity().getByteExtra("Screen", (byte) -1));

        app.tapModeSel(R.id.ModeSelAdrLinkBtn);
        // The address link starts the contacts picker for a result, with request code 10.
        ShadowActivity.IntentForResult picker = activity.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, picker.intent.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, picker.intent.getData());
        assertEquals(10, picker.requestCode);

        app.tapModeSel(R.id.ModeSelSettingBtn);
        Dialog settings = shown(AUIC_SettingDialog.class);
        settings.findViewById(R.id.STM_SettingCancelBtn).performClick();
        app.idle();
        assertFalse(settings.isShowing());

        app.tapModeSel(R.id.ModeSelRemoteKeyboardBtn);
        Dialog keyboard = shown(AUIC_ImeModeDialog.class);
        keyboard.findViewById(R.id.ImeCloseBtn).performClick();
        app.idle();
        assertFalse(keyboard.isShowing());

        app.tapModeSel(R.id.ModeSelRemotePanelBtn);
        shown(AUIC_ConnectDialog.class);
        // With everything granted, no tap asks again: the last request is still the same object as
        // the one made at start.
        assertSame(request, activity.getLastRequestedPermission());
    }

    @Test
    public void withOnePermissionRefusedEveryTapAsksAgainAndStillOpensItsScreen() {
        String[] asked = activity.getLastRequestedPermission().requestedPermissions;
        for (String p : asked) {
            // Grants every permission except READ_CONTACTS, which stays refused.
            if (!p.equals(Manifest.permission.READ_CONTACTS)) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(p);
            }
        }
        int[] buttons = {R.id.ModeSelHelpButton, R.id.ModeSelInfoButton, R.id.ModeSelAdrLinkBtn,
                R.id.ModeSelSettingBtn, R.id.ModeSelRemoteKeyboardBtn, R.id.ModeSelRemotePanelBtn};
        // Matched by index to buttons: the id that closes the dialog that button opens, or 0 where
        // the button starts an activity or its dialog may stay open.
        int[] closers = {0, 0, 0, R.id.STM_SettingCancelBtn, R.id.ImeCloseBtn, 0};
        for (int i = 0; i < buttons.length; i++) {
            ShadowActivity.PermissionsRequest before = activity.getLastRequestedPermission();
            app.tapModeSel(buttons[i]);
            // A new request object after each tap shows the app asked again, and the check below
            // shows it asked only for the refused permission.
            assertNotSame(before, activity.getLastRequestedPermission());
            assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS),
                    Arrays.asList(activity.getLastRequestedPermission().requestedPermissions));
            if (closers[i] != 0) {
                ShadowDialog.getLatestDialog().findViewById(closers[i]).performClick();
                app.idle();
            }
        }
        int helpScreens = 0;
        // Drains the started-activity queue. Intents without a component, such as the picker's,
        // are skipped and only help activities count, so the expected total is 2 (help and info).
        for (Intent started; (started = activity.getNextStartedActivity()) != null; ) {
            if (started.getComponent() != null
                    && AUIC_HelpActivity.class.getName().equals(started.getComponent().getClassName())) {
                helpScreens++;
            }
        }
        assertEquals(2, helpScreens);
        // The connect dialog opened by the last tap is still the latest dialog and still shows.
        shown(AUIC_ConnectDialog.class);
    }

    private static Dialog shown(Class<? extends Dialog> type) {
        // Only the latest dialog is checked, and its class must match exactly; a subclass fails.
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals(type, d.getClass());
        assertTrue(d.isShowing());
        return d;
    }
}
