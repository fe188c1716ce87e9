/*
 * Reads the first entry of the activity's bannerApps on every tap, so the list must hold at least
 * one app, and a changed list is picked up.
 */
package unnamed;

import android.view.View;

import backbutton.navigationbar.sofykeys.srisri.ads.AdActivityFirst;

// Tap on the house banner: opens the banner's app in the store.
public class BannerClickListener implements View.OnClickListener {
    public AdActivityFirst activity;

    public BannerClickListener(AdActivityFirst activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The name and package of the same first entry go to the shared store helper.
        AdActivityFirst.openInStore(activity, activity.bannerApps.get(0).name, activity.bannerApps.get(0).packageName);
    }
}
