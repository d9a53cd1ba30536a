package com.galnoria.freeringtone.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnoria.freeringtone.R;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows ItemObjects entries as a name and a photo loaded by Picasso. A tap on the photo passes
 * that entry to the OnMovieClickListener given at construction, and the caller decides what
 * happens next.
 */
public class SolventRecyclerViewAdapter extends RecyclerView.Adapter<SolventRecyclerViewAdapter.SolventViewHolders> {

    private List<ItemObjects> itemList;
    private Context context;
    /**
     * Called from photo taps only. It must be non-null by the time a photo is tapped.
     */
    private OnMovieClickListener mOnMovieClickListener;

    public SolventRecyclerViewAdapter(Context context, List<ItemObjects> itemList, OnMovieClickListener onMovieClickListener) {
        this.itemList = itemList;
        this.context = context;
        this.mOnMovieClickListener = onMovieClickListener;
    }

    @Override
    public SolventViewHolders onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.solvent_list, null);
        return new SolventViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(SolventViewHolders holder, final int position) {

        final ItemObjects movie = itemList.get(position);

        // Only the photo is clickable, not the title. Each bind replaces the listener, so a
        // recycled view reports the item it currently shows.
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mOnMovieClickListener.OnClickWithMovie(movie);
            }
        });

        holder.title.setText(itemList.get(position).getName());

            try {
                // Exceptions thrown while building the request are printed and skipped, so the
                // title stays set. The noimage drawable shows until the image arrives.
                Picasso.with(context).load(itemList.get(position).getPhoto()).placeholder(R.drawable.noimage).into(holder.photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }


    public class SolventViewHolders extends RecyclerView.ViewHolder{

        public TextView title;
        public ImageView photo;

        public SolventViewHolders(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.moreappname);
            photo = itemView.findViewById(R.id.moreappphoto);
            // Marks the title as selected, which a TextView needs before marquee ellipsizing will
            // scroll long names, if the layout uses it.
            title.setSelected(true);
        }

    }

}
