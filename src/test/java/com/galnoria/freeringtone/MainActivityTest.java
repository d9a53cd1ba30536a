/*
 * Robolectric checks of MainActivity's list, preview playback and row taps against the three
 * shipped tones. setUp makes every media source report a 3000 ms duration, so progress values can
 * be predicted from how far the looper is advanced.
 */
package com.galnoria.freeringtone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnoria.freeringtone.activity.MainActivity;
import com.galnoria.freeringtone.activity.OptionActivity;
import com.galnoria.freeringtone.model.SongInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        // MediaInfo(3000, 0) means 3000 ms long and ready with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        activity = Robolectric.setupActivity(MainActivity.class);
        list = activity.findViewById(R.id.recycler);
    }

    private View row(int i) {
        return list.getChildAt(i);
    }

    @Test
    public void listsTheShippedRingtones() {
        // Three tones ship, in the order bell_chime, digital_beep, soft_melody.
        assertEquals(3, list.getChildCount());
        String[] names = {"bell_chime", "digital_beep", "soft_melody"};
        for (int i = 0; i < 3; i++) {
            assertEquals(names[i], ((TextView) row(i).findViewById(R.id.txtSongName)).getText().toString());
        }
    }

    @Test
    public void playShowsPauseAndMovesTheProgressThenPauseStops() {
        ProgressBar progress = activity.findViewById(R.id.progress);
        row(1).findViewById(R.id.btnPlayPause).performClick();
        // Advancing 1500 ms lets the 100 ms progress ticks run; halfway through 3000 ms is 50, and
        // the check accepts anything down to 40.
        ShadowLooper.idleMainLooper(1500, MILLISECONDS);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.btnPause).getVisibility());
        assertEquals(View.GONE, row(1).findViewById(R.id.btnPlayPause).getVisibility());
        assertTrue("progress " + progress.getProgress(), progress.getProgress() >= 40);

        row(1).findViewById(R.id.btnPause).performClick();
        ShadowLooper.idleMainLooper();
        // Pausing releases the player, so the progress loop stops and the bar stays where it was.
        int stopped = progress.getProgress();
        ShadowLooper.idleMainLooper(1000, MILLISECONDS);
        // A further second leaves the value unchanged, so no tick is still scheduled.
        assertEquals(stopped, progress.getProgress());
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.btnPlayPause).getVisibility());
    }

    @Test
    public void tappingARowOpensItsOptions() {
        row(2).findViewById(R.id.cardview2).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(OptionActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("soft_melody", ((SongInfo) intent.getSerializableExtra("song")).getFileName());
        // soft_melody is row 2, so the extra matches mSongInfos.indexOf.
        assertEquals(2, intent.getIntExtra("position", -1));
    }
}
