/*
 * Static helpers copy a tone from res/raw into the public Ringtones directory, record it in the
 * MediaStore audio table and make it a system default, and load the more-apps entries from string
 * arrays. register does the core work: setDefaultRingtone, setDefaultNotice and setDefaultAlarm
 * reach it through setDefault, and ListContactActivity calls it directly, so every use of a tone
 * shares one .wav file and one MediaStore row. deleteRingtone removes both, matching them by the
 * same absolute path. The held context serves only openMoreAppDialog.
 */
package com.galnoria.freeringtone;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.galnoria.freeringtone.adapter.Newsfeed_custom_adapter;
import com.galnoria.freeringtone.model.MoreAppModel;
import com.galnoria.freeringtone.model.SongInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Ringtone files on the SD card and their MediaStore rows, and the more-apps entries.
 */
public class Utils {

    /**
     * Every MediaStore query, update, insert and delete here uses this table, and the uris that
     * register returns are this uri plus a row _id.
     */
    private static final Uri MEDIA = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    /**
     * Held for openMoreAppDialog, the one instance method; the static methods take their context
     * as a parameter.
     */
    private Context context;

    public Utils(Context context) {
        this.context = context;
    }

    /**
     * The tones that ship in res/raw, in R.raw's order.
     */
    public static List<SongInfo> getListSong() {
        List<SongInfo> songs = new ArrayList<>();
        // Each public static int field of R.raw becomes a tone named after the field, with the
        // field's value as its resource id; getInt(null) works because the fields are static.
        for (Field field : R.raw.class.getFields()) {
            try {
                songs.add(new SongInfo(field.getName(), field.getInt(null)));
            } catch (IllegalAccessException e) {
                // Rethrown unchecked, so the method declares no checked exception.
                throw new IllegalStateException(e);
            }
        }
        return songs;
    }

    public static void setDefaultRingtone(Context context, SongInfo songInfo) {
        setDefault(context, songInfo, RingtoneManager.TYPE_RINGTONE, MediaStore.Audio.AudioColumns.IS_RINGTONE);
    }

    public static void setDefaultNotice(Context context, SongInfo songInfo) {
        setDefault(context, songInfo, RingtoneManager.TYPE_NOTIFICATION, MediaStore.Audio.AudioColumns.IS_NOTIFICATION);
    }

    public static void setDefaultAlarm(Context context, SongInfo songInfo) {
        setDefault(context, songInfo, RingtoneManager.TYPE_ALARM, MediaStore.Audio.AudioColumns.IS_ALARM);
    }

    private static void setDefault(Context context, SongInfo songInfo, int type, String kind) {
        // When the copy fails, register returns null and the current system default is left
        // unchanged.
        Uri uri = register(context, songInfo, kind);
        if (uri != null) {
            RingtoneManager.setActualDefaultRingtoneUri(context, type, uri);
        }
    }

    /**
     * Removes the tone's file from the SD card and its MediaStore row.
     */
    public static void deleteRingtone(Context context, SongInfo songInfo) {
        // The path is rebuilt from the file name, so it matches the _data value that register
        // stored for this tone.
        File file = getSdCardFile(songInfo);
        file.delete();
        // The row is matched by absolute path and is removed even when the file was already gone.
        context.getContentResolver().delete(MEDIA, MediaStore.MediaColumns.DATA + "=?",
                new String[]{file.getAbsolutePath()});
    }

    private static File getSdCardFile(SongInfo songInfo) {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
        // For example, a tone named soft_melody maps to soft_melody.wav inside the public
        // Ringtones directory.
        return new File(dir, songInfo.getFileName() + ".wav");
    }

    /**
     * Copies the tone to the SD card unless it is there, and marks its MediaStore row (added if
     * missing) with kind, such as IS_RINGTONE. Returns the row's uri, or null when the copy fails.
     */
    public static Uri register(Context context, SongInfo songInfo, String kind) {
        File file = getSdCardFile(songInfo);
        // An existing file is reused as is, so later calls with other kinds copy it only once.
        if (!file.exists()) {
            // Creates the Ringtones directory if needed, since FileOutputStream cannot create a
            // file whose parent directory does not exist.
            file.getParentFile().mkdirs();
            try (InputStream in = context.getResources().openRawResource(songInfo.getResId());
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // read returns -1 at the end of the stream, which ends the loop; each pass writes
                // only the n bytes just read.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                Log.e("Utils", "Cannot copy " + file, e);
                // Removes a partial copy, so the exists() check above does not take it as complete
                // on the next call.
                file.delete();
                return null;
            }
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.TITLE, songInfo.getFileName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/wav");
        // Only the given flag is set; on an update the other flags keep their stored values, so
        // one row can be ringtone, notification and alarm at once.
        values.put(kind, true);

        ContentResolver resolver = context.getContentResolver();
        String where = MediaStore.MediaColumns.DATA + "=?";
        String[] args = {file.getAbsolutePath()};
        // Looks for a row that already holds this path; try-with-resources closes the cursor, and
        // a null cursor counts as no row.
        try (Cursor cursor = resolver.query(MEDIA, new String[]{MediaStore.MediaColumns._ID}, where, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                resolver.update(MEDIA, values, where, args);
                return Uri.withAppendedPath(MEDIA, cursor.getString(0));
            }
        }
        // No row yet, so a new one is inserted; insert returns its uri, or null if the provider
        // rejects it.
        return resolver.insert(MEDIA, values);
    }

    /**
     * The more-apps entries from res/values: one per index of the four arrays.
     */
    public static ArrayList<MoreAppModel> getMoreApps(Context context) {
        Resources res = context.getResources();
        String[] names = res.getStringArray(R.array.moreapp_names);
        String[] descs = res.getStringArray(R.array.moreapp_descs);
        String[] icons = res.getStringArray(R.array.moreapp_icons);
        String[] links = res.getStringArray(R.array.moreapp_links);
        ArrayList<MoreAppModel> list = new ArrayList<>();
        // names sets the count; descs, icons and links must each have at least that many items,
        // and index i of each array makes one entry.
        for (int i = 0; i < names.length; i++) {
            list.add(new MoreAppModel(names[i], descs[i], icons[i], links[i]));
        }
        return list;
    }

    public void openMoreAppDialog() {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter gets a fresh list from getMoreApps on every call.
        recyclerView.setAdapter(new Newsfeed_custom_adapter(context, getMoreApps(context)));
        // The Close button has no listener, so it only dismisses the dialog.
        new AlertDialog.Builder(context)
                .setTitle("More apps")
                .setView(recyclerView)
                .setPositiveButton("Close", null)
                .show();
    }
}
