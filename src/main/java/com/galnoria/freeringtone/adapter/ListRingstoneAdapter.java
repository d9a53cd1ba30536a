/*
 * Lists songs by file name, each row with a play button, a pause button and a tappable card, and
 * routes every tap to one ItemClickListener. mPosition marks the row that shows its pause button;
 * binding resets both buttons and then flips them for that row, and updateData is the only method
 * that moves the mark. Button taps toggle the buttons in place on the tapped holder and report the
 * action with a value code of 1 for play and 0 for pause. The listener must be set before any row
 * is tapped.
 */
package com.galnoria.freeringtone.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galnoria.freeringtone.R;
import com.galnoria.freeringtone.model.SongInfo;

import java.util.ArrayList;
import java.util.List;

public class ListRingstoneAdapter extends RecyclerView.Adapter<ListRingstoneAdapter.ViewHolder> {

    private List<SongInfo> mSongInfos = new ArrayList<>();

    private ItemClickListener mItemListener;

    /**
     * Index of the row drawn as playing; -1 matches no row, so every row starts with play visible.
     */
    private int mPosition = -1;

    public ListRingstoneAdapter(List<SongInfo> objects) {
        mSongInfos.addAll(objects);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.item_list_ringstone, parent, false);

        return new ViewHolder(view, mItemListener);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        final SongInfo info = mSongInfos.get(i);

        viewHolder.title.setText(info.getFileName());

        // Both buttons are reset first because holders are reused; without this a recycled row
        // could keep another song's pause state.
        viewHolder.btnPlayPause.setVisibility(View.VISIBLE);
        viewHolder.btnPause.setVisibility(View.GONE);
        if (mPosition == i) {
            viewHolder.btnPlayPause.setVisibility(View.GONE);
            viewHolder.btnPause.setVisibility(View.VISIBLE);
        }

        // Final copies let the click listeners below capture this binding's song and index.
        final int position = i;

        final ViewHolder viewHolders = viewHolder;
        viewHolder.btnPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is reported as zero before playback of the tapped song is requested.
                mItemListener.updateProgressMedia(0, 0);
                mItemListener.onClickPlayOrPause(info, 1, position);
                // Only this holder's buttons change; mPosition is untouched, so a rebind restores
                // the state from the last updateData.
                viewHolders.btnPlayPause.setVisibility(View.GONE);
                viewHolders.btnPause.setVisibility(View.VISIBLE);
            }
        });

        viewHolder.btnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemListener.onClickPlayOrPause(info, 0, position);
                viewHolders.btnPlayPause.setVisibility(View.VISIBLE);
                viewHolders.btnPause.setVisibility(View.GONE);
            }
        });

        // A card tap hands over the song without changing any play state.
        viewHolder.mLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mItemListener.onClick(info);
            }
        });
    }

    /**
     * position becomes the new playing mark, and -1 shows every row as stopped; a null list leaves
     * both the data and the mark unchanged.
     */
    public void updateData(List<SongInfo> songInfos, int position) {
        if (songInfos == null) {
            return;
        }
        this.mPosition = position;
        mSongInfos.clear();
        mSongInfos.addAll(songInfos);
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mItemListener = itemClickListener;
    }


    @Override
    public int getItemCount() {
        return mSongInfos.size();
    }

    public SongInfo getItem(int position) {
        return mSongInfos.get(position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        private ImageButton btnPlayPause;
        private ImageButton btnPause;
        private CardView mLinearLayout;

        public ViewHolder(View view, ItemClickListener itemListener) {
            super(view);
            // The holder declares no listener field, so this assigns the adapter's mItemListener,
            // with the value that field already held.
            mItemListener = itemListener;

            title = view.findViewById(R.id.txtSongName);
            btnPlayPause = view.findViewById(R.id.btnPlayPause);
            btnPause = view.findViewById(R.id.btnPause);
            mLinearLayout = view.findViewById(R.id.cardview2);
        }


    }

    public interface ItemClickListener {
        void onClick(SongInfo songInfo);

        void updateProgressMedia(int currentPosition, int curTime);

        /**
         * value is 1 when play was tapped and 0 when pause was tapped; position is the row index
         * captured at bind time.
         */
        void onClickPlayOrPause(SongInfo songInfo, int value, int position);
    }
}
