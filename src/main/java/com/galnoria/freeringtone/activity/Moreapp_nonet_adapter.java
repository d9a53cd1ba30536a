/*
 * Shows a list of Moreapp_nonet entries, one row each, with name, a description shortened to 70
 * characters, and an icon that Picasso loads over a placeholder. Tapping the row container or its
 * button opens the entry's link in whichever app handles ACTION_VIEW. The adapter keeps one piece
 * of state across binds, lastPosition. It is used so that each row slides in from the left only
 * the first time that position or a later one is bound.
 */
package com.galnoria.freeringtone.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnoria.freeringtone.R;
import com.galnoria.freeringtone.model.Moreapp_nonet;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Moreapp_nonet_adapter extends RecyclerView.Adapter<Moreapp_nonet_adapter.SolventViewHolders> {

    private List<Moreapp_nonet> itemList;
    private Context context;

    private OnMoreMovieClickListener mOnMovieClickListener;
    /**
     * Highest position animated so far. Starting at -1 lets position 0 animate on its first bind.
     * It is never reset, so rows that scroll back into view do not animate again.
     */
    private int lastPosition = -1;

    public Moreapp_nonet_adapter(Context context, List<Moreapp_nonet> itemList, OnMoreMovieClickListener onMovieClickListener) {

        this.itemList = itemList;
        this.context = context;
        this.mOnMovieClickListener = onMovieClickListener;
    }

    @Override
    public Moreapp_nonet_adapter.SolventViewHolders onCreateViewHolder(ViewGroup parent, int viewType) {

        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.moreapplistpage_item, null);
        return new Moreapp_nonet_adapter.SolventViewHolders(layoutView);
    }

    @Override
    public void onBindViewHolder(Moreapp_nonet_adapter.SolventViewHolders holders, final int position) {

        final Moreapp_nonet movie = itemList.get(position);

        // Descriptions of 70 or more characters keep their first 70 characters, then "... " and a
        // coloured " Read More". For example, a 120-character text shows characters 0 to 69 plus
        // that suffix. The whole string goes through Html.fromHtml, so markup-like text in those
        // 70 characters is read as HTML. Shorter descriptions are set as plain text.
        if (movie.getDesc().length() >= 70) {

            String content=" Read More";

            String clickhere = "<font color='#3F51B5'>"+content+"</font>";

            String s = movie.getDesc().substring(0, 70)+"... "+clickhere;
            holders.appdesc.setText(Html.fromHtml(s));
        } else {

            holders.appdesc.setText(movie.getDesc());
        }

        holders.title.setText(itemList.get(position).getName());

        // The row container and the button below open the same link. The movie captured here is
        // final, so each click uses the item bound to this position.
        holders.realative_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(movie.getLink()));
                context.startActivity(browserIntent);
            }
        });

        holders.getappbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(movie.getLink()));
                context.startActivity(browserIntent);
            }
        });

        try {
            // Exceptions thrown while building the request are printed and skipped, so the row
            // still finishes binding and animating. The noimage drawable shows until the load
            // completes.
            Picasso.with(context).load(itemList.get(position).getPhoto()).placeholder(R.drawable.noimage).into(holders.photo);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called last so the animation starts after the row's content is set.
        setAnimation(holders.itemView, position);
    }

    private void setAnimation(View viewToAnimate, int position) {

        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    @Override
    public int getItemCount() {
        return this.itemList.size();
    }


    /**
     * Looks up each child view once per inflated row, so later binds reuse these references
     * instead of searching again.
     */
    public class SolventViewHolders extends RecyclerView.ViewHolder{

        public ImageView photo;
        public TextView title;
        RelativeLayout realative_more;
        TextView appdesc;
        Button getappbutton;

        public SolventViewHolders(View itemView) {
            super(itemView);

            photo = itemView.findViewById(R.id.appicon);
            title = itemView.findViewById(R.id.appname);
            realative_more = itemView.findViewById(R.id.realative_more);
            appdesc = itemView.findViewById(R.id.appdesc);
            getappbutton = itemView.findViewById(R.id.getappbutton);
        }
    }
}
