/*
 * Robolectric checks of OptionActivity's buttons, opened for soft_melody at position 2, with
 * TableProvider serving the MediaStore authority. Most checks click a view and then read the
 * intent the activity started, the latest toast, or the Settings.System value and MediaStore row
 * that Utils wrote. registered links the last two: a setting holds a MediaStore uri whose last
 * segment is the row's _id.
 */
package com.galnoria.freeringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.provider.Settings;

import com.galnoria.freeringtone.activity.Moreapp;
import com.galnoria.freeringtone.activity.OptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class OptionActivityTest {

    private OptionActivity activity;
    private ContentResolver resolver;

    @Before
    public void setUp() {
        // Only the MediaStore authority is needed here; the contacts flow is covered in
        // ListContactActivityTest.
        Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        resolver = context.getContentResolver();
        Intent intent = new Intent(context, OptionActivity.class)
                .putExtra("song", Utils.getListSong().get(2)).putExtra("position", 2);
        activity = Robolectric.buildActivity(OptionActivity.class, intent).setup().get();
    }

    private Intent click(int id) {
        activity.findViewById(id).performClick();
        // Returns null when the click starts no activity.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The _data and the given flag column of the MediaStore row that the setting points at. */
    private String[] registered(String setting, String column) {
        // The setting is read back as a uri string; for example, one ending in /5 has last segment
        // 5, the _id used below.
        Uri uri = Uri.parse(Settings.System.getString(resolver, setting));
        try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA, column}, "_id=?",
                new String[]{uri.getLastPathSegment()}, null)) {
            // Fails with the setting's name when no row has that _id.
            assertTrue(setting, cursor.moveToFirst());
            return new String[]{cursor.getString(0), cursor.getString(1)};
        }
    }

    @Test
    public void setsTheToneAsRingtoneNotificationAndAlarm() {
        // The three arrays are parallel: button i sets setting i and flag column i.
        int[] buttons = {R.id.default_ringtone, R.id.notification_sound, R.id.alarm_clock};
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        String[] columns = {MediaStore.Audio.AudioColumns.IS_RINGTONE, MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
                MediaStore.Audio.AudioColumns.IS_ALARM};
        // After the loop, registered is called with _id as the flag column to get each setting's
        // row id; equal ids for ringtone and alarm show that later registrations updated the first
        // row instead of inserting new ones.
        for (int i = 0; i < 3; i++) {
            click(buttons[i]);
            String[] row = registered(settings[i], columns[i]);
            // A length over 1000 bytes shows that the raw tone was actually copied and is not an
            // empty file left behind.
            assertTrue(row[0], row[0].endsWith("/Ringtones/soft_melody.wav") && new File(row[0]).length() > 1000);
            // The flag written as true reads back as 1.
            assertEquals(settings[i], "1", row[1]);
        }
        // One row serves all three kinds.
        assertEquals(registered(Settings.System.RINGTONE, "_id")[1], registered(Settings.System.ALARM_ALERT, "_id")[1]);
    }

    @Test
    public void deleteRemovesTheFileAndItsRow() {
        // Setting the ringtone first creates the file and row that delete should remove.
        click(R.id.default_ringtone);
        File file = new File(registered(Settings.System.RINGTONE, "_id")[0]);
        click(R.id.delete);
        // The file and every MediaStore row are gone, since this was the only registered tone.
        assertFalse(file.exists());
        try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
        assertEquals("Ringtone deleted from SD card", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutWriteSettingsAccessTheGrantScreenOpensAndNothingIsSet() {
        AppOpsManager appOps = (AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE);
        // MODE_ERRORED denies write-settings access, so the click should open the grant screen
        // instead of setting anything.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(),
                activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        Intent intent = click(R.id.default_ringtone);
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:com.galnoria.freeringtone", intent.getDataString());
        // Null means no ringtone setting was written.
        assertNull(Settings.System.getString(resolver, Settings.System.RINGTONE));
    }

    @Test
    public void asksForStorageAccessAndADenialShowsTheToast() {
        // OptionActivity asks for storage access while it is being created, so the request is
        // already recorded.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(OptionActivity.MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE, request.requestCode);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("GET_ACCOUNTS Denied", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersTheAppLink() {
        Intent chooser = click(R.id.share);
        // The share intent arrives wrapped in a chooser, with the send intent in EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Free Ringtone app!"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.galnoria.freeringtone"));
    }

    @Test
    public void rateOpensTheMarketAndThanks() {
        assertEquals("market://details?id=com.galnoria.freeringtone", click(R.id.rate_the_app).getDataString());
        assertEquals("Thank You for Rating Us", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void privacyPolicyOpensTheBrowser() {
        Intent intent = click(R.id.privacypolicy);
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://privacy.example/policy", intent.getDataString());
    }

    @Test
    public void toolbarUpGoesBack() {
        // android.R.id.home is the toolbar's up item.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void moreRingtonesOpensTheMoreAppsPage() {
        assertEquals(Moreapp.class.getName(), click(R.id.more_ringtones).getComponent().getClassName());
    }

    @Test
    public void moreAppsButtonOpensADialogListingTheEntries() {
        activity.findViewById(R.id.moreapps).performClick();
        // Lets the dialog show before it is fetched.
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The decor view holds the dialog's whole view tree, so the names from the dialog's list
        // appear in the texts.
        String shown = MoreappTest.texts(dialog.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Sound Meter|") && shown.contains("Night Clock|") && shown.contains("Pocket Notes|"));
    }
}
