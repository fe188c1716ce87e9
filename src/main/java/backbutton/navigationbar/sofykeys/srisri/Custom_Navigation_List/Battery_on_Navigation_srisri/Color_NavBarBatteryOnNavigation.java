/*
 * Drives a settings screen for a battery indicator on the navigation bar: a toggle turns the
 * feature on or off, and five rows pick its look. Each choice goes through saveAndBroadcastStyle,
 * which writes the on/off flag, the style value and the row position to the "Shared Pref Emoji"
 * preferences and sends a "getting_data" broadcast. onCreate restores those values, marks the
 * stored row and routes the toggle and every row to onClick. A toggle click may first wait on an
 * interstitial ad; pendingAction and clickedView carry that click over to the ad's close callback,
 * which applies the change then. A banner ad fills the ad container, and a second banner provider
 * is tried when the first fails.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Battery_on_Navigation_srisri;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import backbutton.navigationbar.sofykeys.srisri.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.ActivityResumeHelper;
import unnamed.AdCounters;
import unnamed.AdEventListener;
import unnamed.AdMobInterstitialAd;
import unnamed.AdRequest;
import unnamed.BannerAdSize;
import unnamed.BackClickListener;
import unnamed.BannerAdView;
import androidx.appcompat.app.AppCompatActivity;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.getkeepsafe.taptargetview.TapTarget;
import unnamed.ViewUtils;

public class Color_NavBarBatteryOnNavigation extends AppCompatActivity implements View.OnClickListener {
    public SharedPreferences prefs;
    /**
     * Editor obtained once in onCreate and reused by every save, so no save may run before
     * onCreate.
     */
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout backButton;
    public TextView toolbarTitle;
    /**
     * Set to GONE and VISIBLE in the constructor and used by onCreate to hide or show the shared
     * toolbar toggles.
     */
    public int hiddenVisibility;
    public int shownVisibility;
    /**
     * Whether the battery indicator is on; it mirrors the "Battery" preference and the toggle's
     * checked state.
     */
    public Boolean batteryEnabled=false;
    public LinearLayout batteryLineLayout;
    public LinearLayout circularLineLayout;
    public LinearLayout circularSolidLayout;
    public LinearLayout circularSolidLineLayout;
    public LinearLayout percentageLayout;
    /**
     * Style value sent in the broadcast and stored under "sp_battery_style"; the default 4 is the
     * value that onClick gives the battery-line row at position 0.
     */
    public int batteryStyle=4;
    /**
     * Row position (0 to 4) into styleLayouts, stored under "selectedbattery"; it is not the style
     * value, e.g. row 1 carries style 0.
     */
    public int selectedBatteryIndex=0;
    public ToggleButton batteryToggle;
    /**
     * Rows in fixed order: line, circular line, circular solid, circular solid line, percentage;
     * each index must match the position that onClick assigns to that row.
     */
    public LinearLayout[] styleLayouts;
    /**
     * Last view clicked; the interstitial close callbacks read the toggle's checked state from it
     * when pendingAction is 0.
     */
    public View clickedView;
    public LinearLayout adContainer;
    public BannerAdView adMobBanner;
    public AdView bannerAdView;
    /**
     * Loader overlay shown while a toggle click waits for an interstitial, and hidden by every
     * path that finishes that wait.
     */
    public RelativeLayout loaderView;
    public InterstitialAd interstitialAd;
    public AdMobInterstitialAd adMobInterstitial;
    /**
     * Which action waits on an interstitial; onClick sets only 0, the toggle, and for the values 1
     * to 10 the close callbacks just hide the loader.
     */
    public int pendingAction;
    public Color_NavBarBatteryOnNavigation() {
        this.hiddenVisibility = View.GONE;
        this.shownVisibility = View.VISIBLE;
    }

    /**
     * Compares by reference, so only the exact row object gets the accent colour and every other
     * row turns white; a layout that is not in the array leaves all rows white.
     */
    public final void highlightLayout(LinearLayout target) {
        for (int i = 0; i < styleLayouts.length; i++) {
            if (target == styleLayouts[i]) {
                styleLayouts[i].setBackgroundColor(getResources().getColor(R.color.gradstart));
            } else {
                styleLayouts[i].setBackgroundColor(getResources().getColor(android.R.color.white));
            }
        }
    }
    /**
     * Loads the next AdMob interstitial; it runs once in onCreate and again each time one closes,
     * so a fresh ad is fetched after every showing.
     */
    public final void requestAdMobInterstitial() {
        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
        adRequestBuilder.params.testDevices.add("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        adMobInterstitial.loadAd(adRequest);
    }
    /**
     * The intent carries batteryStyle itself, so a receiver need not wait for apply(), which
     * writes to disk asynchronously. "selectedbattery" stores the row position, not the style
     * value; onCreate restores both, and the highlight from the row position.
     */
    public void saveAndBroadcastStyle() {
        Intent intent = new Intent("getting_data");
        // The "which" extra marks this broadcast as coming from the battery screen, next to the
        // style it carries.
        intent.putExtra("which", "BatteryNavBar");
        intent.putExtra("battery_style", batteryStyle);

        // The three values are queued in one editor and written together by the single apply().
        prefsEditor.putInt("sp_battery_style", batteryStyle);
        prefsEditor.putInt("selectedbattery", selectedBatteryIndex);
        prefsEditor.putBoolean("Battery", batteryEnabled);
        prefsEditor.apply();
        sendBroadcast(intent);
    }
    /**
     * Guide over the battery toggle. A tap away from it dismisses it; tapping the toggle switches
     * the feature on and saves it.
     */
    public final void showToggleTutorial() {
        // Points at the same toggle view that onCreate stores in batteryToggle.
        TapTarget tapTarget=TapTarget.forView(findViewById(R.id.batterytoggle),"Please turn on the button","After turning on the button you can design your own navigation bar.");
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
        tapTarget.targetRadius(40);

        // Tapping the highlighted toggle turns the battery feature on.
        TapTargetView.showFor(this, tapTarget, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView showcase) {
                // setChecked does not fire the toggle's click listener, so the flag is set and
                // saved here directly rather than through onClick.
                showcase.dismiss(true);
                batteryToggle.setChecked(true);
                batteryEnabled =true;
                saveAndBroadcastStyle();

            }
        });


    }
    @Override
    public void onBackPressed() {
        // The dispatcher handles the press first, then finish() closes the screen whatever the
        // dispatcher did.
        getOnBackPressedDispatcher().onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {
        // Stored before the switch so that the interstitial callbacks can later read the toggle
        // that was clicked.
        clickedView = v;
        switch (v.getId()) {
            // Each row case sets the row position, highlights the row, maps it to its style value
            // and saves at once; e.g. tapping the circular solid line row stores position 3 and
            // style 1.
            case R.id.batterycircularline:
                selectedBatteryIndex = 1;
                highlightLayout(circularLineLayout);
                batteryStyle = 0;
                saveAndBroadcastStyle();
                return;
            case R.id.batterycircularsolid:
                selectedBatteryIndex = 2;
                highlightLayout(circularSolidLayout);
                batteryStyle = 2;
                saveAndBroadcastStyle();
                return;
            case R.id.batterycircularsolidline:
                selectedBatteryIndex = 3;
                highlightLayout(circularSolidLineLayout);
                batteryStyle = 1;
                saveAndBroadcastStyle();
                return;
            case R.id.batteryline:
                highlightLayout(batteryLineLayout);
                selectedBatteryIndex = 0;
                batteryStyle = 4;
                saveAndBroadcastStyle();
                return;
            case R.id.batterypercentagetxt:
                selectedBatteryIndex = 4;
                highlightLayout(percentageLayout);
                batteryStyle = 3;
                saveAndBroadcastStyle();
                return;
            case R.id.batterytoggle:
                // Marks the toggle as the action to finish when an interstitial closes.
                pendingAction = 0;
                // Only when neither the Facebook nor the AdMob interstitial has loaded is the
                // change applied at once.
                if (!interstitialAd.isAdLoaded() && !adMobInterstitial.isLoaded()) {
                    // Switching off also brings the guide back; a tap away from it leaves the
                    // feature off.
                    if (((ToggleButton) v).isChecked()) {
                        batteryEnabled =true;
                        saveAndBroadcastStyle();
                    } else {
                        showToggleTutorial();
                        batteryEnabled =false;
                        saveAndBroadcastStyle();
                    }
                } else {
                    // The shared AdCounters.interstitialCounter must reach 40 before an ad is
                    // tried; the Facebook close callback resets it to 0.
                    if (AdCounters.interstitialCounter >= 40) {
                        // Show the loader, then the interstitial if it is ready two seconds later.
                        ViewUtils.withVisibility(loaderView, View.VISIBLE).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // The ad may still not be ready after the delay. In that case the
                                // loader is hidden and the toggle change is
                                // applied directly.
                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                    // Here the toggle change is not applied;
                                    // onInterstitialDismissed applies it when the ad closes.
                                    interstitialAd.show();
                                } else {
                                    loaderView.setVisibility(View.GONE);
                                    if (((ToggleButton) v).isChecked()) {
                                        batteryEnabled =true;
                                        saveAndBroadcastStyle();
                                    } else {
                                        showToggleTutorial();
                                        batteryEnabled =false;
                                        saveAndBroadcastStyle();
                                    }
                                }
                            }
                        }, 2000);
                    } else {
                        // Below the threshold no ad is shown and the change is applied now.
                        loaderView.setVisibility(View.GONE);
                        if (((ToggleButton) v).isChecked()) {
                            batteryEnabled =true;
                            saveAndBroadcastStyle();
                        } else {
                            showToggleTutorial();
                            batteryEnabled =false;
                            saveAndBroadcastStyle();
                        }
                    }
                }
            // The toggle case also reaches this line after its work and simply returns.
            default:
                return;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_activity_battery_on_navigation);
        backButton = findViewById(R.id.actionbackbtn);
        backButton.setOnClickListener(new BackClickListener(this));
        toolbarTitle = findViewById(R.id.toolbartitle);
        toolbarTitle.setText("Battery");
        // The toolbar layout holds toggles for many screens; only the battery toggle stays visible
        // here.
        findViewById(R.id.threedotsmainscreen).setVisibility(hiddenVisibility);
        findViewById(R.id.maintoggle).setVisibility(hiddenVisibility);
        findViewById(R.id.colortoggle).setVisibility(hiddenVisibility);
        findViewById(R.id.imagetoggle).setVisibility(hiddenVisibility);
        findViewById(R.id.giftoggle).setVisibility(hiddenVisibility);
        findViewById(R.id.gradienttoggle).setVisibility(hiddenVisibility);
        findViewById(R.id.visualizationtoggle).setVisibility(hiddenVisibility);
        findViewById(R.id.batterytoggle).setVisibility(shownVisibility);
        findViewById(R.id.emojitoggle).setVisibility(hiddenVisibility);
        findViewById(R.id.selectedapptoggle).setVisibility(hiddenVisibility);

        // The same preference file is written by saveAndBroadcastStyle through prefsEditor.
        prefs = getSharedPreferences("Shared Pref Emoji", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The current field values serve as defaults, so a first launch gives feature off, style 4
        // and row 0, which agree with each other.
        batteryEnabled = prefs.getBoolean("Battery", batteryEnabled);
        batteryStyle = prefs.getInt("sp_battery_style", batteryStyle);
        selectedBatteryIndex = prefs.getInt("selectedbattery", selectedBatteryIndex);
        styleLayouts = new LinearLayout[5];
        batteryLineLayout = findViewById(R.id.batteryline);
        circularLineLayout = findViewById(R.id.batterycircularline);
        circularSolidLayout = findViewById(R.id.batterycircularsolid);
        circularSolidLineLayout = findViewById(R.id.batterycircularsolidline);
        percentageLayout = findViewById(R.id.batterypercentagetxt);
        batteryToggle =  findViewById(R.id.batterytoggle);
        // Set before the click listener is attached, so restoring the state triggers no save or
        // broadcast.
        batteryToggle.setChecked(batteryEnabled);
        styleLayouts[0] = batteryLineLayout;
        styleLayouts[1] = circularLineLayout;
        styleLayouts[2] = circularSolidLayout;
        styleLayouts[3] = circularSolidLineLayout;
        styleLayouts[4] = percentageLayout;
        // The stored row position is used directly as an array index, so it must be 0 to 4 as
        // onClick writes it; only that row is coloured, and the others keep their layout
        // background.
        styleLayouts[prefs.getInt("selectedbattery", selectedBatteryIndex)].setBackgroundColor(getResources().getColor(R.color.gradstart));

        batteryToggle.setOnClickListener(this);
        batteryLineLayout.setOnClickListener(this);
        circularLineLayout.setOnClickListener(this);
        circularSolidLayout.setOnClickListener(this);
        circularSolidLineLayout.setOnClickListener(this);
        percentageLayout.setOnClickListener(this);

        // With the feature off, the guide opens so the user is pointed at the toggle first.
        if (!batteryEnabled) {
            showToggleTutorial();
        }

        adContainer = findViewById(R.id.ad_view_container);
        // Facebook banner of 50 dp height; it is added to the container before loading so it can
        // show as soon as it fills.
        bannerAdView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        // Add the ad view to your activity layout
        adContainer.addView(bannerAdView);

// Request an ad
        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Runs only when the Facebook banner fails; an AdMob banner is created and added
                // to the same container after the failed view.
                adMobBanner = new BannerAdView(Color_NavBarBatteryOnNavigation.this);
                adMobBanner.setAdUnitId("YOUR_ADMOB_BANNER_AD_UNIT_ID");
                adContainer.addView(adMobBanner);

                AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
                adRequestBuilder.params.testDevices.add("YOUR_TEST_DEVICE_ID");
                AdRequest adRequest = adRequestBuilder.build();
                Display display = getWindowManager().getDefaultDisplay();
                DisplayMetrics outMetrics = new DisplayMetrics();
                display.getMetrics(outMetrics);

                float widthPixels = outMetrics.widthPixels;
                float density = outMetrics.density;

                // Converts the screen width to density-independent pixels for an adaptive banner
                // size; e.g. 1080 px at density 2.625 gives 411.
                int adWidth = (int) (widthPixels / density);
                BannerAdSize adSize = BannerAdSize.forWidth(Color_NavBarBatteryOnNavigation.this, adWidth);
                adMobBanner.setAdSize(adSize);
                adMobBanner.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        }).build());

        loaderView = findViewById(R.id.rvloader);
        // Created before any toggle click can happen, since onClick calls isLoaded on it.
        adMobInterstitial = new AdMobInterstitialAd(this);
        // Any exception while configuring or loading the AdMob interstitial is caught and ignored,
        // so the screen still opens without it.
        try {
            adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            adMobInterstitial.setAdListener(new AdEventListener() {
                @Override
                public void onAdClosed() {
                    // Resets the AdMob counter; for pendingAction 0 the toggle state read from
                    // clickedView is applied exactly as in onClick's no-ad path.
                    AdCounters.adMobCounter = 0;
                    if (pendingAction == 0) {
                        loaderView.setVisibility(View.GONE);
                        if (((ToggleButton) clickedView).isChecked()) {
                            batteryEnabled =true;
                            saveAndBroadcastStyle();
                        } else {
                            showToggleTutorial();
                            batteryEnabled =false;
                            saveAndBroadcastStyle();
                        }
                    } else if (pendingAction == 1) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 2) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 3) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 4) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 5) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 6) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 7) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 8) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 9) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 10) {
                        loaderView.setVisibility(View.GONE);
                    }
                    // Requests the next AdMob interstitial whatever action was pending.
                    requestAdMobInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

                @Override
                public void onAdLoaded() {
                }
            });
            requestAdMobInterstitial();
        } catch (Exception e) {
        }
            // Instantiate an InterstitialAd object.
            interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        try {
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Load errors are only logged; onClick then finds the ad not loaded and
                    // applies toggle changes directly.
                    Log.d("Error:", adError.toString());
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Resets the counter that onClick checks against 40, so no further ad is tried
                    // until it grows again.
                    AdCounters.interstitialCounter = 0;
                    // Same handling as the AdMob close callback: pendingAction 0 applies the
                    // toggle from clickedView, and the other values only hide the loader.
                    if (pendingAction == 0) {
                        loaderView.setVisibility(View.GONE);
                        if (((ToggleButton) clickedView).isChecked()) {
                            batteryEnabled =true;
                            saveAndBroadcastStyle();
                        } else {
                            showToggleTutorial();
                            batteryEnabled =false;
                            saveAndBroadcastStyle();
                        }
                    } else if (pendingAction == 1) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 2) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 3) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 4) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 5) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 6) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 7) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 8) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 9) {
                        loaderView.setVisibility(View.GONE);
                    } else if (pendingAction == 10) {
                        loaderView.setVisibility(View.GONE);
                    }
                    // Starts loading the next Facebook interstitial right away, reusing the
                    // listener configured here.
                    interstitialAd.loadAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }
            }).build());
        }catch (Exception e){
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this activity to the shared resume helper on every resume, after the framework's
        // own onResume.
        ActivityResumeHelper.onActivityResumed(this);
    }

}
