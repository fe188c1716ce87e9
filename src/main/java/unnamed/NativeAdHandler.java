/*
 * When the ad SDK reports a loaded app-install ad, inflates the ad layout, binds the ad to it and
 * swaps it into the frame passed in at construction.
 */
package unnamed;

import android.widget.FrameLayout;

import backbutton.navigationbar.sofykeys.srisri.R;
import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gradient_on_Navigation_srisri.Color_NavBarGradientOnNavigation;

import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * Shows a loaded app-install ad in the gradient screen's ad frame.
 */
public class NativeAdHandler implements NativeAppInstallAd.OnLoadListener {
    public Color_NavBarGradientOnNavigation activity;
    public FrameLayout frame;

    public NativeAdHandler(Color_NavBarGradientOnNavigation activity, FrameLayout frame) {
        this.activity = activity;
        this.frame = frame;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        // Inflating with no parent drops the layout params of the XML root, so the frame's default
        // params apply when the view is added.
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_app_install, null);
        adView.setNativeAd(ad);
        // Clearing the frame first keeps a single ad view in it when a later load calls this
        // method again.
        frame.removeAllViews();
        frame.addView(adView);
    }
}
