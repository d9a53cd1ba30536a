/*
 * Binds app entries to moreapp_item rows: a title, a description cut at 70 characters with a
 * coloured Read More suffix, and an icon fetched by Picasso. Tapping the row area or the get-app
 * button starts an ACTION_VIEW intent for the entry's link through the stored context. The
 * caller's list is kept by reference, and a lastPosition counter limits the slide-in animation to
 * rows reached for the first time while scrolling down. Binding matches Moreapppage_adapter except
 * for the item layout and the printing of the link on button taps.
 */
package com.galnoria.freeringtone.adapter;

import android.app.Activity;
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
import com.galnoria.freeringtone.model.MoreAppModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Newsfeed_custom_adapter extends RecyclerView.Adapter<Newsfeed_custom_adapter.ViewHolder> {
    ArrayList<MoreAppModel> list;

    Context ctx;
    Activity act;
    public Newsfeed_custom_adapter(Context ctx, ArrayList<MoreAppModel> list) {
        System.out.println("ctx::" + ctx);
        this.list = list;
        this.ctx = ctx;
        // Throws ClassCastException unless the context is an Activity.
        act = (Activity) ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View contactView = inflater.inflate(R.layout.moreapp_item, parent, false);

        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoreAppModel item = list.get(position);
        holder.appname.setText(item.getTitle());

        // The cut-off is inclusive: a description of exactly 70 characters takes this branch and
        // shows all 70 followed by "... Read More".
        if (item.getDescription().length() >= 70) {
            String data = item.getDescription().substring(0, 70) + "... <font color='#3F51B5'> Read More</font>";
            // Html.fromHtml parses the whole string, so markup inside the description is rendered
            // too, not only the font tag.
            holder.appdesc.setText(Html.fromHtml(data));
        } else {
            // Shorter descriptions skip HTML parsing and show as plain text.
            holder.appdesc.setText( item.getDescription());
        }
        // fit() sizes the image to the ImageView's measured bounds; the noimage drawable covers
        // both loading and a failed download.
        Picasso.with(ctx).load(item.getAppicon()).placeholder(R.drawable.noimage).fit()
                .error(R.drawable.noimage).into(holder.appicon);

        holder.realative_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.getLink()));
                ctx.startActivity(intent);

            }
        });
        holder.getappbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prints the link to standard output before opening it.
                System.out.println("Link::" + item.getLink());
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.getLink()));
                // If no installed app can handle the link, startActivity throws
                // ActivityNotFoundException.
                ctx.startActivity(intent);
            }
        });
        setAnimation(holder.itemView, position);
    }


    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row a distinct view type, so a holder is only reused
        // at the position it was built for.
        return position;
    }

    private int lastPosition = -1;
    /**
     * Example: with a new adapter, rows 0, 1 and 2 each slide in when first shown; row 1 shown
     * again later does not, because 1 is not above 2.
     */
    private void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(viewToAnimate.getContext(), android.R.anim.slide_in_left);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView appname, appdesc;
        ImageView appicon;
        RelativeLayout realative_more;
        Button getappbutton;

        public ViewHolder(View itemView) {
            super(itemView);
            appicon = itemView.findViewById(R.id.appicon);
            appdesc = itemView.findViewById(R.id.appdesc);
            appname = itemView.findViewById(R.id.appname);
            realative_more = itemView.findViewById(R.id.realative_more);
            getappbutton= itemView.findViewById(R.id.getappbutton);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
