/*
 * Shows actions for one song, which arrives as a serialized "song" extra. The actions set it as
 * default ringtone, notification sound or alarm, assign it to a contact, delete it, and open other
 * screens, share, rating or a policy page. onCreate requests storage permissions, shows a native
 * banner ad, and routes each row's clicks to onClick, which dispatches on the view id. On API 23
 * and later, the setting and deleting actions first check the WRITE_SETTINGS grant. Without it
 * they open the system grant screen and do nothing else, so the user must tap again after
 * returning. Several actions also ask AdService for an interstitial ad.
 */
package com.galnoria.freeringtone.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galnoria.freeringtone.AdService;
import com.galnoria.freeringtone.R;
import com.galnoria.freeringtone.Utils;
import com.galnoria.freeringtone.model.SongInfo;

public class OptionActivity extends AppCompatActivity implements View.OnClickListener {

    ImageButton moreapps;

    private RelativeLayout mTvDefaultRingtone;
    private RelativeLayout mTvNotificationSound;
    private RelativeLayout mTvAlarmClock;
    private RelativeLayout mTvContact;
    private RelativeLayout mTvDelete;
    private RelativeLayout mTvMoreRingtones;

    private LinearLayout mTvShare;
    private LinearLayout mTvRateTheApp;



    /**
     * Passed unchanged to every Utils call below. It stays null if the launching intent has no
     * "song" extra.
     */
    public SongInfo songInfo;
    Toolbar toolbar;
    Utils utils;

    /**
     * Request code for the storage permission request. onRequestPermissionsResult matches it to
     * tell that result apart from others.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;
    public WebView webPP;
    private TextView privacypolicy;

    private TextView mTvPrivacyPolicy;

    /**
     * Sent to ListContactActivity as the "position" extra: the song's index in the shipped list,
     * taken from the launching intent's "position" extra, else 1.
     */
    private int songInfoPosition = 1;
    /**
     * One instance serves both the banner shown in onCreate and the interstitials requested from
     * click handlers.
     */
    AdService adService = new AdService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_screen);

        // Read before any click can happen, so every handler in onClick sees the song and position
        // passed in.
        songInfo = (SongInfo) this.getIntent().getSerializableExtra("song");
        songInfoPosition = getIntent().getIntExtra("position", songInfoPosition);

        // Only the read permission is checked, but read and write are requested together. The
        // answer arrives later in onRequestPermissionsResult, and onCreate carries on without
        // waiting.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
        }

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Must follow setContentView, because initUI finds its views in that layout.
        initUI();

        RelativeLayout native_banner_ad_container = findViewById(R.id.native_banner_ad_container);
        adService.nativeBannerAds(OptionActivity.this,native_banner_ad_container);

        moreapps = findViewById(R.id.moreapps);

        moreapps.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A new Utils built on this activity shows the more-apps dialog on each tap.
                Utils utils = new Utils(OptionActivity.this);
                utils.openMoreAppDialog();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Makes the toolbar's up arrow act as the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every row uses this activity as its listener. A new row needs both a setOnClickListener call
     * here and a matching case in onClick.
     */
    private void initUI() {

        mTvDefaultRingtone = findViewById(R.id.default_ringtone);
        mTvNotificationSound = findViewById(R.id.notification_sound);
        mTvAlarmClock = findViewById(R.id.alarm_clock);
        mTvContact = findViewById(R.id.contact);
        mTvDelete = findViewById(R.id.delete);
        mTvMoreRingtones = findViewById(R.id.more_ringtones);
        mTvShare = findViewById(R.id.share);
        mTvRateTheApp = findViewById(R.id.rate_the_app);

        privacypolicy = findViewById(R.id.privacypolicy);

        mTvDefaultRingtone.setOnClickListener(this);
        mTvNotificationSound.setOnClickListener(this);
        mTvAlarmClock.setOnClickListener(this);
        mTvContact.setOnClickListener(this);
        mTvDelete.setOnClickListener(this);
        mTvMoreRingtones.setOnClickListener(this);

        mTvShare.setOnClickListener(this);
        mTvRateTheApp.setOnClickListener(this);
        privacypolicy.setOnClickListener(this);
    }

    public void openURL(String url) {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        startActivity(i);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {

        // Each case matches one view id registered in initUI. Ids without a case are ignored.
        switch (v.getId()) {

            case R.id.default_ringtone:

                // From API 23, changing a system sound needs the special WRITE_SETTINGS grant.
                // Without it, the system settings page for this package opens, and neither the
                // ringtone nor the toast is set.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {

                        Utils.setDefaultRingtone(this, songInfo);
                        Toast.makeText(this, "Ringtone set successfully", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // Starts the settings page as a new task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);
                    }
                }
                else {
                    Utils.setDefaultRingtone(this, songInfo);
                    Toast.makeText(this, "Ringtone set successfully", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.notification_sound:
                // The interstitial is requested before the grant check. It therefore runs whether
                // or not the notification sound ends up being set.
                sound();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {

                        Utils.setDefaultNotice(this, songInfo);
                        Toast.makeText(this, "Notification set successfully", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);
                    }
                }
                else {
                    Utils.setDefaultNotice(this, songInfo);
                    Toast.makeText(this, "Notification set successfully", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.alarm_clock:

                // As with the notification sound, the ad is requested before checking whether the
                // alarm can be written.
                alarm();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        Utils.setDefaultAlarm(this, songInfo);
                        Toast.makeText(this, "Alarm set successfully", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent);
                    }
                }else {
                    Utils.setDefaultAlarm(this, songInfo);
                    Toast.makeText(this, "Alarm set successfully", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.contact:

                // The interstitial request and the contact list launch happen together. The song's
                // list index travels as the "position" extra.
                adService.createIntertitial(OptionActivity.this);
                Intent intent = new Intent(OptionActivity.this, ListContactActivity.class);
                intent.putExtra("position", songInfoPosition);
                startActivity(intent);
                break;

            case R.id.delete:

                // Deletion uses the same WRITE_SETTINGS check as the setting actions.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(this)) {
                        Utils.deleteRingtone(this, songInfo);
                        Toast.makeText(this, "Ringtone deleted from SD card", Toast.LENGTH_LONG).show();
                    } else {
                        Intent intent1 = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                        intent1.setData(Uri.parse("package:" + getPackageName()));
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.startActivity(intent1);
                    }
                }
                else {
                    Utils.deleteRingtone(this, songInfo);
                    Toast.makeText(this, "Ringtone deleted from SD card", Toast.LENGTH_LONG).show();
                }
                // Runs after either branch, so the interstitial fires even when the user was sent
                // to the settings page instead.
                delete();
                break;

            case R.id.more_ringtones:

                Intent intent2 = new Intent(OptionActivity.this, Moreapp.class);
                startActivity(intent2);
                break;

            case R.id.privacypolicy:

                openURL("https://privacy.example/policy");
                break;

            case R.id.share:

                // The share text names the app and adds a Play Store link built from this package
                // name. The chooser lets the user pick the receiving app.
                adService.createIntertitial(OptionActivity.this);

                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);

                shareIntent.setType("text/plain");
                shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey! Check out this " + getString(R.string.app_name) + " app! It's Awesome\n" + "Download the app here" + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Share App"));
                break;

            case R.id.rate_the_app:
                // The thank-you toast shows right after the store opens, whether or not a rating
                // is left.
                rateapp();
                Toast.makeText(OptionActivity.this, "Thank You for Rating Us", Toast.LENGTH_SHORT).show();

                break;
        }
    }

    public void rateapp() {
        Intent intent = new Intent(
                Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
        startActivity(intent);
    }

    /**
     * sound, delete and alarm each only request an interstitial. They differ only in which click
     * case calls them.
     */
    public void sound(){

        adService.createIntertitial(OptionActivity.this);
    }

    public void delete(){

        adService.createIntertitial(OptionActivity.this);
    }

    public void alarm(){

        adService.createIntertitial(OptionActivity.this);
    }

    /**
     * Only MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE is handled here. A grant returns silently
     * and a denial shows a toast. Any other code goes to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
                // Index 0 is the read permission, the first one requested. The result for write
                // storage at index 1 is not inspected.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) return;
                Toast.makeText(this, "GET_ACCOUNTS Denied", Toast.LENGTH_SHORT).show();
                return;
        }

        super.onRequestPermissionsResult(requestCode, permissions,grantResults);
    }
}
