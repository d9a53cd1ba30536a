/*
 * Robolectric checks of ListContactActivity against contacts and media tables served by
 * TableProvider. setUp registers the provider for both authorities, grants both contact
 * permissions so that onCreate loads at once, and inserts three contacts. One check covers the
 * sorted list and the search filter. The other follows the whole flow from OptionActivity to a
 * contact's custom ringtone and the MediaStore row it points at.
 */
package com.galnoria.freeringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galnoria.freeringtone.activity.ListContactActivity;
import com.galnoria.freeringtone.activity.OptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListContactActivityTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(TableProvider.class, MediaStore.AUTHORITY);
        Robolectric.setupContentProvider(TableProvider.class, ContactsContract.AUTHORITY);
        Application application = RuntimeEnvironment.getApplication();
        // With both permissions granted, onCreate takes the load-at-once branch instead of
        // requesting them.
        shadowOf(application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS);
        resolver = application.getContentResolver();
        for (String name : new String[]{"Joanna Lee", "Bob Stone", "Anna Smith"}) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.DISPLAY_NAME, name);
            resolver.insert(ContactsContract.Contacts.CONTENT_URI, values);
        }
    }

    @Test
    public void listsTheContactsAndTheSearchNarrowsThemByName() throws InterruptedException {
        ListContactActivity activity = Robolectric.setupActivity(ListContactActivity.class);
        RecyclerView list = activity.findViewById(R.id.recycler);
        // The list is sorted by display name, so Anna Smith comes first even though she was
        // inserted last.
        assertEquals("Anna Smith|Bob Stone|Joanna Lee|", MoreappTest.texts(list));

        // ANN is expected to match Anna Smith and Joanna Lee, so the filter is expected to ignore
        // case and to match text inside a name.
        search(activity, "ANN", 2);
        assertEquals("Anna Smith|Joanna Lee|", MoreappTest.texts(list));
        // An empty search text brings all three contacts back.
        search(activity, "", 3);
        assertEquals("Anna Smith|Bob Stone|Joanna Lee|", MoreappTest.texts(list));
    }

    private static void search(ListContactActivity activity, String text, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recycler);
        ((EditText) activity.findViewById(R.id.search)).setText(text);
        // Filtering finishes asynchronously, so this polls up to 200 times at 10 ms, about 2 s in
        // all, idling the main looper each time until the item count reaches rows.
        for (int i = 0; i < 200 && list.getAdapter().getItemCount() != rows; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // One more idle lets the list lay out the new rows before they are read.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void tappingAContactGivesItTheChosenTone() {
        // Position 2 is soft_melody, the third shipped tone, which the final path check expects.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptionActivity.class)
                .putExtra("song", Utils.getListSong().get(2)).putExtra("position", 2);
        OptionActivity options = Robolectric.buildActivity(OptionActivity.class, intent).setup().get();
        options.findViewById(R.id.contact).performClick();
        // Building from the intent that OptionActivity started carries the position extra along.
        ListContactActivity activity = Robolectric.buildActivity(ListContactActivity.class,
                shadowOf(options).getNextStartedActivity()).setup().get();

        ((RecyclerView) activity.findViewById(R.id.recycler)).getChildAt(1).performClick();

        // Row 1 of the sorted list is Bob Stone, so his contact row should hold the tone uri.
        String tone;
        try (Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts.CUSTOM_RINGTONE}, "display_name=?", new String[]{"Bob Stone"}, null)) {
            cursor.moveToFirst();
            tone = cursor.getString(0);
        }
        // The uri's last segment is the MediaStore _id, which leads to the path of the registered
        // file.
        try (Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.MediaColumns.DATA}, "_id=?", new String[]{Uri.parse(tone).getLastPathSegment()}, null)) {
            cursor.moveToFirst();
            assertTrue(cursor.getString(0).endsWith("/Ringtones/soft_melody.wav"));
        }
        assertEquals("Ringtone set for Bob Stone", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
