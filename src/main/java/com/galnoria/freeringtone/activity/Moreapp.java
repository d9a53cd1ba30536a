/*
 * Shows the entries from Utils.getMoreApps twice: as a list whose adapter depends on whether a
 * network is connected, and as a two-column staggered grid. Each entry is copied into an offline
 * model with a placeholder drawable and into an ItemObjects for the grid. Both click callbacks
 * open the entry's link with an ACTION_VIEW intent.
 */
package com.galnoria.freeringtone.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.galnoria.freeringtone.R;
import com.galnoria.freeringtone.Utils;
import com.galnoria.freeringtone.adapter.Moreapppage_adapter;
import com.galnoria.freeringtone.model.MoreAppModel;
import com.galnoria.freeringtone.model.Moreapp_nonet;

import java.util.ArrayList;
import java.util.List;

/**
 * The more-apps page: a list of the entries, with their online icons when the device is online and
 * local ones when it is not, and a grid of the same apps.
 */
public class Moreapp extends AppCompatActivity implements OnMovieClickListener, OnMoreMovieClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moreapp);

        ArrayList<MoreAppModel> apps = Utils.getMoreApps(this);
        List<Moreapp_nonet> offline = new ArrayList<>();
        List<ItemObjects> items = new ArrayList<>();
        // Both lists are filled in the same loop, so list position i and grid position i refer to
        // the same app.
        for (MoreAppModel app : apps) {
            // Every offline entry uses R.drawable.noimage in place of the icon URL.
            offline.add(new Moreapp_nonet(app.getTitle(), app.getDescription(), app.getLink(), R.drawable.noimage));
            items.add(new ItemObjects(app.getTitle(), app.getAppicon(), app.getLink()));
        }

        RecyclerView list = findViewById(R.id.recycler);
        list.setLayoutManager(new LinearLayoutManager(this));
        NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; both null and a network
        // that is not connected take the offline adapter.
        if (network != null && network.isConnected()) {
            list.setAdapter(new Moreapppage_adapter(this, apps));
        } else {
            list.setAdapter(new Moreapp_nonet_adapter(this, offline, this));
        }

        RecyclerView grid = findViewById(R.id.grid);
        grid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        grid.setAdapter(new SolventRecyclerViewAdapter(this, items, this));
    }

    @Override
    public void OnClickWithMovie(ItemObjects movieInfo) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(movieInfo.getLink())));
    }

    @Override
    public void OnMoreClickWithMovie(ItemObjects movieInfo) {
        // Does the same as a plain click.
        OnClickWithMovie(movieInfo);
    }
}
