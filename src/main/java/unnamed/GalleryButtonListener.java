/*
 * Records which view was tapped and sets pendingAction to 1, so the activity's ad-closed handlers
 * know to go on to the cropper. Either the delayed ad runs or the permission dialog opens at once.
 */
package unnamed;

import android.view.View;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Image_on_Navigation_srisri.Color_NavBarImageOnNavigation;
import backbutton.navigationbar.sofykeys.srisri.R;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * The image screen's gallery button. Sets pendingAction 1 and passes the same ad gate as the
 * image toggle; when no ad is shown it asks for READ_EXTERNAL_STORAGE at once and, once granted,
 * opens the cropper (request code 203). After a shown ad, the activity's ad-closed handlers do
 * the same for pendingAction 1.
 */
public class GalleryButtonListener implements View.OnClickListener {
    public Color_NavBarImageOnNavigation activity;

    public GalleryButtonListener(Color_NavBarImageOnNavigation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Kept on the activity so code running after an ad can tell which view started it.
        activity.clickedView = v;
        activity.pendingAction = 1;
        // The gate needs either network's ad loaded and the Facebook counter at 40 or more; e.g.
        // at 39 the dialog opens without an ad.
        if ((activity.interstitialAd.isAdLoaded() || activity.adMobInterstitial.isLoaded()) && AdCounters.interstitialCounter >= 40) {
            // Shows the loader, then decides after 2000 ms.
            ViewUtils.withVisibility(activity.loader, View.VISIBLE).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Only the Facebook ad is shown here; if only the AdMob ad was loaded, the
                    // loader hides and the permission step runs.
                    if (activity.interstitialAd.isAdLoaded()) {
                        activity.interstitialAd.show();
                    } else {
                        activity.loader.setVisibility(View.GONE);
                        askPermissionAndCrop();
                    }
                }
            }, 2000);
        } else {
            askPermissionAndCrop();
        }
    }

    public void askPermissionAndCrop() {
        PermissionDialog permissionDialog = new PermissionDialog();
        permissionDialog.configure(activity.permissions, "App Need You to Grant All the Permission.", new PermissionDialog.PermissionDialogListener() {
            @Override
            public void onGranted() {
                // The same request as the activity's ad-closed handlers build.
                int width = activity.getWindowManager().getDefaultDisplay().getWidth();
                // Adds the density factor to the nav_bar_size pixels, e.g. density 2.0 and 96 px
                // give 98.0, truncated to 98 below.
                float heightEquivalentToNav = activity.getResources().getDisplayMetrics().density
                        + activity.getResources().getDimensionPixelSize(R.dimen.nav_bar_size);
                CropRequestBuilder cropRequestBuilder = new CropRequestBuilder();
                cropRequestBuilder.options.guidelines = CropImageView.Guidelines.ON_TOUCH;
                cropRequestBuilder.options.fixAspectRatio = false;
                // Output is the full display width by that nav-bar height.
                cropRequestBuilder.setOutputSize(width, (int) (heightEquivalentToNav));
                // fixAspectRatio is false, so the 1.0 ratio does not lock the crop frame.
                cropRequestBuilder.options.aspectRatio = 1.0F;
                cropRequestBuilder.start(activity);
            }

            @Override
            public void onDenied() {
            }
        });
        // Shown through the platform fragment manager under the tag "dialog_fragment".
        permissionDialog.show(activity.getFragmentManager(), "dialog_fragment");
    }
}
