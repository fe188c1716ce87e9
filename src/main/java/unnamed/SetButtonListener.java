/*
 * Decides whether the gradient save waits behind an interstitial. An ad is shown only when one is
 * loaded and the shared counter has reached 40. In that case a loader is visible for two seconds
 * before the ad appears; in every other case saveAndBroadcast runs straight away.
 */
package unnamed;

import android.view.View;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gradient_on_Navigation_srisri.Color_NavBarGradientOnNavigation;

/**
 * The Set button. It goes through the same interstitial gate as the gradient toggle, with
 * pendingAction 0, so a close handler that runs after an ad saves and broadcasts the gradient;
 * with no ad shown it does so at once.
 */
public class SetButtonListener implements View.OnClickListener {
    public Color_NavBarGradientOnNavigation activity;

    public SetButtonListener(Color_NavBarGradientOnNavigation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before any branch, so the close handler reaches case 0 whichever path ends up
        // showing the ad.
        activity.pendingAction = 0;
        if (activity.interstitialAd.isAdLoaded() || activity.adMobInterstitial.isLoaded()) {
            // Below 40 the ad is skipped even when one is loaded; this class only reads the
            // counter and never changes it.
            if (AdCounters.interstitialCounter >= 40) {
                // Makes the loader visible and schedules the runnable on that same view 2000 ms
                // later, on the UI thread.
                ViewUtils.withVisibility(activity.loaderLayout, View.VISIBLE).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again after the delay. Only this ad is shown here, so when only
                        // adMobInterstitial was loaded the runnable goes on to save directly.
                        if (activity.interstitialAd != null && activity.interstitialAd.isAdLoaded()) {
                            activity.interstitialAd.show();
                            return;
                        }
                        // saveAndBroadcast hides the loader as its first step, so the delayed path
                        // ends with the loader hidden.
                        saveAndBroadcast();
                    }
                }, 2000);
                return;
            }
        }
        saveAndBroadcast();
    }

    // The close handlers' case 0.
    public void saveAndBroadcast() {
        activity.loaderLayout.setVisibility(View.GONE);
        // A fresh snapshot on every save; it holds copies of the ints, so later slider moves leave
        // it unchanged until the next save.
        activity.gradientSettings = new GradientSettings(activity.colorOne, activity.colorTwo, activity.colorThree, activity.shapeType);
        activity.editor.putInt("colorone", activity.colorOne);
        activity.editor.putInt("colortwo", activity.colorTwo);
        activity.editor.putInt("colorthree", activity.colorThree);
        activity.editor.putInt("shapetype", activity.shapeType);
        // The slider positions are saved with the colours so the sliders can be restored to where
        // they were.
        activity.editor.putInt("onepos", activity.onePos);
        activity.editor.putInt("twopos", activity.twoPos);
        activity.editor.putInt("threepos", activity.threePos);
        activity.editor.apply();
        // Runs after apply(), which has already updated the in-memory preferences, so readers in
        // this process see the new values.
        activity.broadcastGradient();
    }
}
