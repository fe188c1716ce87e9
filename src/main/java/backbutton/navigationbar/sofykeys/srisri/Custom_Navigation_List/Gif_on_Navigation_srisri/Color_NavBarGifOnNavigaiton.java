/*
 * Lets the user switch a GIF-on-navigation feature on or off, saving the choice in shared
 * preferences and broadcasting an intent whenever it changes. On create it shows only the GIF
 * toggle in the shared toolbar and fills a vertical recycler with an animation adapter. It also
 * loads a Facebook banner, which is replaced by an AdMob banner if it fails, and two
 * interstitials. A toggle click applies the choice at once unless an interstitial is loaded. In
 * that case it may show a loader and the ad first, and the ad's close callback applies the choice
 * by reading clickedView and pendingAction, which onClick sets.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gif_on_Navigation_srisri;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backbutton.navigationbar.sofykeys.srisri.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.AdCounters;
import unnamed.AdMobInterstitialAd;
import unnamed.AdRequest;
import unnamed.BannerAdSize;
import unnamed.AdEventListener;
import unnamed.ActivityResumeHelper;
import unnamed.BannerAdView;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.GifButtonClickListener;
import unnamed.NavAnimationAdapter;
import unnamed.NavAnimationListener;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.getkeepsafe.taptargetview.TapTarget;
import unnamed.ViewUtils;

public class Color_NavBarGifOnNavigaiton extends AppCompatActivity implements View.OnClickListener {
    /**
     * Value passed to applyToggleVisibility for each toolbar toggle that should not appear on this
     * screen.
     */
    public int hideVisibility = View.GONE;

    public LinearLayout adContainer;
    public AdView bannerAdView;
    public BannerAdView adMobBannerView;

    public LinearLayout backButtonLayout;
    public TextView toolbarTitle;

    public RecyclerView backgroundRecycler;
    public NavAnimationAdapter adapter;
    public AssetManager assets;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public Button gifOnNavButton;
    /**
     * In-memory copy of the "Gif" preference. It is read in onCreate, changed by the toggle, ad
     * and tutorial paths, and written back only through saveGifStateAndBroadcast.
     */
    public Boolean gifEnabled = false;

    public ToggleButton gifToggle;

    public RelativeLayout loaderLayout;
    public AdMobInterstitialAd adMobInterstitial;
    /**
     * Tells an interstitial close callback which action to finish. onClick only ever sets 0, which
     * applies the GIF toggle state; cases 1 to 10 only hide the loader.
     */
    public int pendingAction;
    public InterstitialAd interstitialAd;

    public int giftoggleVisibility = View.VISIBLE;

    /**
     * Wires the toolbar's back button and title and hides the three-dots menu. It then sets each
     * toggle id to the parameter named after it, so callers must pass all nine values in
     * declaration order.
     */
    public void applyToggleVisibility(int maintoggleVisibility, int colortoggleVisibility, int imagetoggleVisibility, int giftoggleVisibility, int gradienttoggleVisibility, int emojitoggleVisibility, int batterytoggleVisibility, int visualizationtoggleVisibility, int selectedapptoggleVisibility) {

        backButtonLayout = findViewById(R.id.actionbackbtn);
        // Routes the toolbar back button through onBackPressed so it gets the same finish and
        // toggle-hiding steps as the system back action.
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        toolbarTitle = findViewById(R.id.toolbartitle);
        toolbarTitle.setText("Select an Animation");
        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);

        findViewById(R.id.maintoggle).setVisibility(maintoggleVisibility);

        findViewById(R.id.colortoggle).setVisibility(colortoggleVisibility);
        findViewById(R.id.imagetoggle).setVisibility(imagetoggleVisibility);
        findViewById(R.id.giftoggle).setVisibility(giftoggleVisibility);
        findViewById(R.id.gradienttoggle).setVisibility(gradienttoggleVisibility);

        findViewById(R.id.visualizationtoggle).setVisibility(visualizationtoggleVisibility);
        findViewById(R.id.batterytoggle).setVisibility(batterytoggleVisibility);
        findViewById(R.id.emojitoggle).setVisibility(emojitoggleVisibility);
        findViewById(R.id.selectedapptoggle).setVisibility(selectedapptoggleVisibility);


    }

    /**
     * Builds a fresh request with a test-device entry and loads it into adMobInterstitial. It runs
     * once during setup and again after each close, so a new ad can be ready for the next click.
     */
    public final void requestAdMobInterstitial() {
		AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
		builder.params.testDevices.add("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
		AdRequest request = builder.build();
		adMobInterstitial.loadAd(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_activity_nav_bar_gif_on_navigaiton);

        //getting emoji preferences
        prefs = getSharedPreferences("Shared Pref Emoji", MODE_PRIVATE);
        // One editor kept for the activity's lifetime; saveGifStateAndBroadcast reuses it on each
        // save.
        prefsEditor = prefs.edit();

        // The stored value wins; the field's false default is used only when the key is absent.
        gifEnabled = prefs.getBoolean("Gif", gifEnabled);
        // Every toggle except the GIF one is hidden on this screen.
        applyToggleVisibility(hideVisibility, hideVisibility, hideVisibility, giftoggleVisibility, hideVisibility, hideVisibility, hideVisibility, hideVisibility, hideVisibility);

        backgroundRecycler = findViewById(R.id.animationbgrecycler);
        assets = getAssets();

        adapter = new NavAnimationAdapter(Color_NavBarGifOnNavigaiton.this,new NavAnimationListener(Color_NavBarGifOnNavigaiton.this));
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        backgroundRecycler.setAdapter(adapter);

        gifOnNavButton = findViewById(R.id.gifonnav);
        gifToggle = findViewById(R.id.giftoggle);
        // Shows the stored state. A programmatic setChecked does not fire the click listener, so
        // nothing is saved or broadcast here.
        gifToggle.setChecked(gifEnabled);
        gifToggle.setOnClickListener(this);

        gifOnNavButton.setOnClickListener(new GifButtonClickListener(Color_NavBarGifOnNavigaiton.this));

        // When the feature is off, a showcase points the user at the toggle.
        if (!gifEnabled) {
            showEnableTutorial();
        }

        adContainer = findViewById(R.id.ad_view_container);
        // Placement id and a 50-dp-high banner; the listener below replaces it with an AdMob
        // banner on any load error.
        bannerAdView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(bannerAdView);
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(new AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // fall back to an AdMob adaptive banner sized to the screen width
                        adMobBannerView = new BannerAdView(Color_NavBarGifOnNavigaiton.this);
                        adMobBannerView.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                        adContainer.addView(adMobBannerView);
                        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
                        builder.params.testDevices.add("YOUR_TEST_DEVICE_ID");
                        AdRequest request = builder.build();
                        Display display = getWindowManager().getDefaultDisplay();
                        DisplayMetrics metrics = new DisplayMetrics();
                        display.getMetrics(metrics);
                        // The width is converted from pixels to dp. For example, 1080 px at
                        // density 3.0 gives 360, so the adaptive banner is sized for a 360-dp-wide
                        // screen.
                        BannerAdSize adSize = BannerAdSize.forWidth(Color_NavBarGifOnNavigaiton.this, (int) (metrics.widthPixels / metrics.density));
                        adMobBannerView.setAdSize(adSize);
                        adMobBannerView.loadAd(request);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {}

                    @Override
                    public void onAdClicked(Ad ad) {}

                    @Override
                    public void onLoggingImpression(Ad ad) {}
                }).build());

        loaderLayout = findViewById(R.id.rvloader);
        adMobInterstitial = new AdMobInterstitialAd(this);
        // Any exception while setting up the AdMob interstitial is swallowed. The screen still
        // works, and onClick then simply sees that ad as not loaded.
        try {
			adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            adMobInterstitial.setAdListener(new AdEventListener() {
                @Override
                public void onAdClosed() {
                    // Resets the AdMob counter after the ad has been shown and closed.
                    AdCounters.adMobCounter = 0;
                    // Case 0 applies the toggle's current checked state, which may already differ
                    // from gifEnabled. Unchecking also shows the tutorial again.
                    switch (pendingAction) {
                        case 0:
                            loaderLayout.setVisibility(View.GONE);
                            // Reads the view stored by onClick, because the click event is long
                            // gone by the time the ad closes.
                            if (((ToggleButton) clickedView).isChecked()) {
                                gifEnabled = true;
                                saveGifStateAndBroadcast();

                            } else {
                                showEnableTutorial();
                                gifEnabled = false;
                                saveGifStateAndBroadcast();
                            }
                            break;
                        case 1:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 2:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 3:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 4:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 5:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 6:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 7:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 8:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 9:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 10:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                    }
                    // Requests a new ad right away, since a shown interstitial cannot be shown
                    // again.
                    requestAdMobInterstitial();
                }

                @Override
                public void onAdOpened() {}

                @Override
                public void onAdFailedToLoad(int errorCode) {}
            });
            requestAdMobInterstitial();
        } catch (Exception ignore) {}

        // Facebook interstitial. onClick only shows this one, even when the AdMob ad is the one
        // that is loaded.
        interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

        try {
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) { }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Resets the counter that onClick compares with 40, so the next click applies
                    // at once until it reaches the threshold again.
                    AdCounters.interstitialCounter = 0;
                    switch (pendingAction) {
                        case 0:
                            loaderLayout.setVisibility(View.GONE);
                            if (((ToggleButton) clickedView).isChecked()) {
                                gifEnabled = true;
                                saveGifStateAndBroadcast();

                            } else {
                                showEnableTutorial();
                                gifEnabled = false;
                                saveGifStateAndBroadcast();
                            }
                            break;
                        case 1:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 2:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 3:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 4:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 5:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 6:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 7:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 8:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 9:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                        case 10:
                            loaderLayout.setVisibility(View.GONE);
                            break;
                    }
                    // Reloads after dismissal so a later toggle click can show a new ad.
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Load errors are only logged. isAdLoaded then stays false, and onClick falls
                    // through to applying the choice directly.
                    Log.d("Error:", adError.toString());
                }

                @Override
                public void onAdLoaded(Ad ad) { }

                @Override
                public void onAdClicked(Ad ad) { }

                @Override
                public void onLoggingImpression(Ad ad) { }
            }).build());
        } catch (Exception ignore) { }
    }

    /**
     * The last toggle clicked, kept so the delayed runnable and both ad close callbacks can read
     * its checked state later.
     */
    public View clickedView;

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Only the GIF toggle is handled; clicks from any other view are ignored.
        if ((id == R.id.giftoggle)) {
            clickedView = v;
            pendingAction = 0;
            // With neither interstitial ready, the choice is applied right away with no loader.
            if (!interstitialAd.isAdLoaded() && !adMobInterstitial.isLoaded()) {
                if (((ToggleButton) v).isChecked()) {
                    gifEnabled = true;
                    saveGifStateAndBroadcast();

                } else {
                    showEnableTutorial();
                    gifEnabled = false;
                    saveGifStateAndBroadcast();
                }
            } else {
				// The threshold decides whether an ad is shown. With a counter of 39 the else
				// branch applies the choice at once. With 40 or more the loader is shown and,
				// after 2000 ms, the Facebook ad is shown if it is loaded.
				if (AdCounters.interstitialCounter >= 40) {
                    // show the loader for a moment before the interstitial
                    ViewUtils.withVisibility(loaderLayout, View.VISIBLE).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // The ad is checked again because its state can change during the
                            // two-second delay. If only the AdMob ad was loaded, this falls
                            // through to applying the choice directly.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
								// The choice is not applied here; onInterstitialDismissed does it
								// through pendingAction 0.
								interstitialAd.show();
                            } else {
                                loaderLayout.setVisibility(View.GONE);
                                if (((ToggleButton) clickedView).isChecked()) {
                                    gifEnabled = true;
                                    saveGifStateAndBroadcast();

                                } else {
                                    showEnableTutorial();
                                    gifEnabled = false;
                                    saveGifStateAndBroadcast();
                                }
                            }
                        }
                    }, 2000);
				} else {
					// Hides the loader in case an earlier path left it visible, then applies the
					// choice directly.
					loaderLayout.setVisibility(View.GONE);
					if (((ToggleButton) v).isChecked()) {
						gifEnabled = true;
						saveGifStateAndBroadcast();

					} else {
						showEnableTutorial();
						gifEnabled = false;
						saveGifStateAndBroadcast();
					}
				}
            }
		}
    }

    /**
     * Callers must set gifEnabled first, because its current value is what gets stored. The value
     * is saved asynchronously with apply, then a "getting_data" broadcast tagged which=GifNavBar
     * is sent, so receivers may run before the write reaches disk.
     */
    public void saveGifStateAndBroadcast() {
        Intent intent = new Intent("getting_data");
        intent.putExtra("which", "GifNavBar");
        prefsEditor.putBoolean("Gif", gifEnabled);
        prefsEditor.apply();
        sendBroadcast(intent);
    }

    /**
     * Shows a showcase on the GIF toggle. Tapping outside dismisses it, because it is cancelable;
     * tapping the target turns the feature on.
     */
    public final void showEnableTutorial() {
        // The showcase targets the same view that gifToggle refers to.
        final View giftoggle = findViewById(R.id.giftoggle);
        TapTarget tapTarget = TapTarget.forView(giftoggle, "Please turn on the button", "After turning on the button you can design your own navigation bar.");
        tapTarget.outerCircleColor(R.color.card_bg);
        tapTarget.outerCircleAlpha(0.96f);
        tapTarget.targetCircleColor(R.color.white);
        tapTarget.titleTextSize(25);
        tapTarget.titleTextColor(R.color.gradstart);
        tapTarget.descriptionTextSize(15);
        tapTarget.descriptionTextColor(R.color.gradstart);
        tapTarget.titleTextColor(R.color.gradstart);
        tapTarget.descriptionTextColor(R.color.gradstart);
        tapTarget.textTypeface(Typeface.SANS_SERIF);
        tapTarget.dimColor(android.R.color.black);
        tapTarget.drawShadow(true);
        tapTarget.cancelable(true);
        tapTarget.tintTarget(true);
        tapTarget.transparentTarget(true);
        // Target circle radius in dp, drawn around the toggle.
        tapTarget.targetRadius(40);

        TapTargetView.showFor(this, tapTarget, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView showcase) {
                showcase.dismiss(true);
                // The toggle is checked programmatically so it matches the saved state. Because
                // this does not trigger onClick, the flag is set and saved here directly.
                gifToggle.setChecked(true);
                gifEnabled = true;
                saveGifStateAndBroadcast();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Lets the dispatcher handle back first, then finishes explicitly so the activity closes
        // even if a callback consumed the back event.
        getOnBackPressedDispatcher().onBackPressed();
        finish();
        Log.v("onbackpressed", "onbackpressed");
        // Hides all nine toggles, including the GIF one that onCreate showed.
        applyToggleVisibility(hideVisibility, hideVisibility, hideVisibility, hideVisibility, hideVisibility, hideVisibility, hideVisibility, hideVisibility, hideVisibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this activity to the shared resume helper each time it comes to the foreground.
        ActivityResumeHelper.onActivityResumed(this);
	}
}
