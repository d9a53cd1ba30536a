/*
 * Stand-in for the ad network, whose SDK is not available here. It shows no ads: the banner
 * container is hidden and no interstitial opens, so the screens run without them.
 */
package com.galnoria.freeringtone;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

public class AdService {

    public void nativeBannerAds(Activity activity, RelativeLayout container) {
        container.setVisibility(View.GONE);
    }

    public void createIntertitial(Activity activity) {
    }
}
