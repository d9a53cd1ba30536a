/*
 * Robolectric checks of the Moreapp page online and offline, plus a texts helper that flattens a
 * view tree into a string and is shared with the other screen checks. Each check reads the visible
 * texts of the list, then clicks views and reads the link of the activity that was started.
 */
package com.galnoria.freeringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnoria.freeringtone.activity.Moreapp;
import com.galnoria.freeringtone.activity.Moreapp_nonet_adapter;
import com.galnoria.freeringtone.adapter.Moreapppage_adapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MoreappTest {

    /** The texts of the visible TextViews under v, each followed by "|". */
    static String texts(View v) {
        // Depth-first, parent before children; for example, a row with two visible TextViews
        // reading A and B yields A|B|. Only each view's own visibility is checked, so visible
        // TextViews inside a hidden group still count.
        StringBuilder out = new StringBuilder();
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView) {
            out.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private Moreapp activity;

    private String linkOpenedBy(View view) {
        view.performClick();
        // getNextStartedActivity takes the intent off its queue, so each call reads the intent
        // from the latest click.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /** Checks the list's rows: names, the long description cut, and the links of row and button. */
    private void checkList(Class<?> adapter) {
        RecyclerView list = activity.findViewById(R.id.recycler);
        assertEquals(adapter, list.getAdapter().getClass());
        String shown = texts(list);
        // The long description is expected to be cut and to end with ... Read More, while the
        // short one appears whole.
        assertTrue(shown, shown.contains("Sound Meter|Measure the noise level around you in decibels, with a live graph and ... Read More|"));
        assertTrue(shown, shown.contains("Night Clock|A large bedside clock that dims itself at night.|"));
        assertTrue(shown, shown.contains("Pocket Notes|"));
        // Row 0 checks a click on the whole row, and row 1 checks a click on the get-app button.
        assertEquals("https://apps.example/sound-meter", linkOpenedBy(list.getChildAt(0)));
        assertEquals("https://apps.example/night-clock", linkOpenedBy(list.getChildAt(1).findViewById(R.id.getappbutton)));
    }

    @Test
    public void onlinePageListsTheAppsAndOpensTheirLinks() {
        activity = Robolectric.setupActivity(Moreapp.class);
        checkList(Moreapppage_adapter.class);
        RecyclerView grid = activity.findViewById(R.id.grid);
        // Grid child 2 is Pocket Notes, the third entry.
        assertEquals("https://apps.example/pocket-notes", linkOpenedBy(grid.getChildAt(2).findViewById(R.id.moreappphoto)));
    }

    @Test
    public void offlinePageListsTheAppsWithLocalIcons() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network makes Moreapp pick the offline adapter.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity = Robolectric.setupActivity(Moreapp.class);
        checkList(Moreapp_nonet_adapter.class);
    }
}
