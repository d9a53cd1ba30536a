/*
 * Shows the shipped tones in a list, plays one at a time as a preview and opens OptionActivity for
 * a tapped row. One MediaPlayer field is shared by the play callback, the completion listener,
 * stopPlayer and a progress runnable posted on the main-thread Handler. Releasing the player and
 * setting the field to null is what ends the progress loop. The adapter is told which row is
 * playing by its position, with -1 for none.
 */
package com.galnoria.freeringtone.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;

import com.galnoria.freeringtone.R;
import com.galnoria.freeringtone.Utils;
import com.galnoria.freeringtone.adapter.ListRingstoneAdapter;
import com.galnoria.freeringtone.model.SongInfo;

import java.util.List;

/**
 * The start screen: the ringtones that ship with the app, each with a preview button. Tapping a
 * row opens its options.
 */
public class MainActivity extends AppCompatActivity implements ListRingstoneAdapter.ItemClickListener {

    private List<SongInfo> mSongInfos;
    private ListRingstoneAdapter mAdapter;
    private ProgressBar mProgress;
    private MediaPlayer mMediaPlayer;
    private final Handler mHandler = new Handler();

    /**
     * Moves the progress bar with the playback, ten times a second while the tone plays.
     */
    private final Runnable mUpdateProgress = new Runnable() {
        @Override
        public void run() {
            // Stops rescheduling once the player is released or has finished, so the loop ends
            // without a removeCallbacks call.
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                updateProgressMedia(mMediaPlayer.getCurrentPosition(), mMediaPlayer.getDuration());
                mHandler.postDelayed(this, 100);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar));

        mProgress = findViewById(R.id.progress);
        mSongInfos = Utils.getListSong();
        mAdapter = new ListRingstoneAdapter(mSongInfos);
        mAdapter.setItemClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        // Releases the player so the preview stops along with the screen.
        stopPlayer();
        super.onDestroy();
    }

    @Override
    public void onClick(SongInfo songInfo) {
        Intent intent = new Intent(this, OptionActivity.class);
        intent.putExtra("song", songInfo);
        // SongInfo has no equals of its own, so indexOf finds the row only for the same instance
        // held in mSongInfos; for any other instance it returns -1.
        intent.putExtra("position", mSongInfos.indexOf(songInfo));
        startActivity(intent);
    }

    /**
     * Shows currentPosition out of curTime, both in milliseconds; (0, 0) empties the bar.
     */
    @Override
    public void updateProgressMedia(int currentPosition, int curTime) {
        // Integer percentage; for example, 1500 ms of 3000 gives 50, and a zero duration gives 0
        // instead of dividing by zero.
        mProgress.setProgress(curTime > 0 ? currentPosition * 100 / curTime : 0);
    }

    @Override
    public void onClickPlayOrPause(SongInfo songInfo, int value, int position) {
        // Any previous preview stops first, so at most one tone plays.
        stopPlayer();
        // value 0 is a pause request: nothing new plays and no row is marked as playing.
        if (value == 0) {
            mAdapter.updateData(mSongInfos, -1);
            return;
        }
        mMediaPlayer = MediaPlayer.create(this, songInfo.getResId());
        // At the end of the tone the player is released and no row is marked as playing.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                stopPlayer();
                mAdapter.updateData(mSongInfos, -1);
            }
        });
        mMediaPlayer.start();
        mAdapter.updateData(mSongInfos, position);
        // The progress loop starts after start() because the runnable checks isPlaying() and would
        // otherwise stop at once.
        mHandler.post(mUpdateProgress);
    }

    private void stopPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
