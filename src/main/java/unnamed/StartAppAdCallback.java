/*
 * Called by the ad SDK after a native ad request. It reads the ads back from the activity's native
 * ad object rather than from the callback argument. The chosen ad is stored on the activity, and
 * the click handler reports clicks against that stored ad.
 */
package unnamed;

import android.view.View;

import backbutton.navigationbar.sofykeys.srisri.ads.AdActivityFirst;

import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.adListeners.AdEventListener;

import java.util.ArrayList;

// Answer of the launch screen's StartApp native ad: shows the first ad in ll_native, or hides it on failure.
public class StartAppAdCallback implements AdEventListener {
    public AdActivityFirst activity;

    public StartAppAdCallback(AdActivityFirst activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveAd(Ad ad) {
        // The ad argument is not used; the list comes from activity.startAppNativeAd.
        ArrayList<NativeAdDetails> ads = activity.startAppNativeAd.getNativeAds();
        // An empty list leaves the row as it was: visible but unfilled and without a click
        // handler.
        if (ads.size() > 0) {
            activity.nativeAdDetails = ads.get(0);
            activity.freeAppImage.setImageBitmap(activity.nativeAdDetails.getImageBitmap());
            activity.freeAppText.setText(activity.nativeAdDetails.getTitle());
            activity.nativeAdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // nativeAdDetails is read at click time, so the click is reported for
                    // whichever ad was stored last.
                    activity.nativeAdDetails.sendClick(activity.context);
                }
            });
        }
    }

    @Override
    public void onFailedToReceiveAd(Ad ad) {
        // GONE removes the row from the layout, not just from drawing.
        activity.nativeAdLayout.setVisibility(View.GONE);
    }
}
