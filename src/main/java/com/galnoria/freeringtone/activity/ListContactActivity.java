/*
 * Lists the device's contacts sorted by display name, filters them as the search text changes, and
 * on a tap stores a shipped tone as the tapped contact's custom ringtone. onCreate builds an empty
 * adapter first, then either loads the contacts at once or asks for contact permissions and loads
 * them from the permission callback. A tap picks the tone from Utils.getListSong by the intent's
 * "position" extra, registers it through Utils.register, writes the returned MediaStore uri into
 * the contact row, then closes the screen.
 */
package com.galnoria.freeringtone.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import com.galnoria.freeringtone.R;
import com.galnoria.freeringtone.Utils;
import com.galnoria.freeringtone.adapter.ListContactAdapter;
import com.galnoria.freeringtone.model.Contact;
import com.galnoria.freeringtone.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's contacts, narrowed by the search field. Tapping one makes the tone at the "position"
 * extra, in the shipped list, that contact's ringtone.
 */
public class ListContactActivity extends AppCompatActivity implements ListContactAdapter.ItemClickListener {

    /**
     * Request code that ties the permission result back to the request made in onCreate.
     */
    private static final int REQUEST_CONTACTS = 124;

    private ListContactAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_contact);

        // Starts empty so the list can show before, or without, contact access; loadContacts
        // replaces the data later.
        mAdapter = new ListContactAdapter(new ArrayList<Contact>());
        mAdapter.setItemClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);

        EditText search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including one that empties the field, which the tests
                // expect to bring back the full list.
                mAdapter.getFilter().filter(s);
            }
        });

        // When WRITE_CONTACTS is already granted, contacts load at once; otherwise both contact
        // permissions are requested and loading waits for onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS,
                    Manifest.permission.WRITE_CONTACTS}, REQUEST_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, for READ_CONTACTS, decides; a denial leaves the list empty.
        if (requestCode == REQUEST_CONTACTS && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadContacts();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void loadContacts() {
        List<Contact> contacts = new ArrayList<>();
        // Reads only _id and display name, in that column order, sorted by display name; a null
        // cursor yields an empty list.
        try (Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                contacts.add(new Contact(cursor.getLong(0), cursor.getString(1)));
            }
        }
        mAdapter.updateData(contacts);
    }

    @Override
    public void onClick(Contact object, int position) {
        // A missing extra falls back to 0, the first shipped tone; for example, position 2 picks
        // the third entry of getListSong.
        SongInfo songInfo = Utils.getListSong().get(getIntent().getIntExtra("position", 0));
        // Copies and registers the tone if needed and flags its row as a ringtone; null means the
        // copy failed.
        Uri uri = Utils.register(this, songInfo, MediaStore.Audio.AudioColumns.IS_RINGTONE);
        if (uri != null) {
            ContentValues values = new ContentValues();
            values.put(ContactsContract.Contacts.CUSTOM_RINGTONE, uri.toString());
            getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values,
                    ContactsContract.Contacts._ID + "=?", new String[]{String.valueOf(object.getId())});
            Toast.makeText(this, "Ringtone set for " + object.getName(), Toast.LENGTH_LONG).show();
        }
        // The screen closes whether or not the ringtone was set.
        finish();
    }
}
