/*
 * Shows a list of apps, each with a title, a shortened description and an icon, and opens the
 * app's link in another app when the row area or its button is tapped. The list given to the
 * constructor is kept by reference and read at every bind. Rows slide in from the left only the
 * first time each position appears while scrolling down, tracked by lastPosition.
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

public class Moreapppage_adapter extends RecyclerView.Adapter<Moreapppage_adapter.ViewHolder> {
    /**
     * Held by reference, not copied; changes made to it show once the adapter is notified.
     */
    ArrayList<MoreAppModel> list;

    Context ctx;
    Activity act;
    public Moreapppage_adapter(Context ctx, ArrayList<MoreAppModel> list) {
        System.out.println("ctx::" + ctx);
        this.list = list;
        this.ctx = ctx;
        // Precondition: ctx must be an Activity, or this cast throws ClassCastException.
        act = (Activity) ctx;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        // Inflate the custom layout
        View contactView = inflater.inflate(R.layout.moreapplistpage_item, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final MoreAppModel item = list.get(position);
        holder.appname.setText(item.getTitle());

        // Example: a 100-character description shows its first 70 characters, then "... Read More"
        // in blue, rendered as HTML; a 69-character one is shown whole as plain text.
        if (item.getDescription().length() >= 70) {
            String data = item.getDescription().substring(0, 70) + "... <font color='#3F51B5'> Read More</font>";
            holder.appdesc.setText(Html.fromHtml(data));
        } else {
            holder.appdesc.setText( item.getDescription());
        }
        // Picasso loads the icon from getAppicon, scales it to the ImageView, and shows noimage
        // both while loading and if loading fails.
        Picasso.with(ctx).load(item.getAppicon()).placeholder(R.drawable.noimage).fit()
                .error(R.drawable.noimage).into(holder.appicon);

        // The row area and the get-app button start the same ACTION_VIEW intent for the item's
        // link.
        holder.realative_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.getLink()));
                // If no installed app can handle the link, startActivity throws
                // ActivityNotFoundException.
                ctx.startActivity(intent);

            }
        });
        holder.getappbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
                intent.setData(Uri.parse(item.getLink()));
                ctx.startActivity(intent);
            }
        });
        setAnimation(holder.itemView, position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return list != null ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so RecyclerView only reuses a holder at the position
        // it was created for.
        return position;
    }

    /**
     * Highest position animated so far; starting at -1 lets position 0 animate.
     */
    private int lastPosition = -1;
    private void setAnimation(View viewToAnimate, int position) {
        // Example: rows 0 to 5 animate while scrolling down; scrolling back to row 3 shows it
        // without animation, since 3 is not above 5.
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
