/*
 * Runs the screen where the user picks a navigation bar color and switches the color feature on or
 * off. onCreate restores the stored color, tick position and toggle state from the "Shared Pref
 * Emoji" preferences and wires every control to one onClick. A swatch click stores the color's int
 * value. A toggle click may first wait behind an interstitial from interstitialAd or
 * adMobInterstitial, chosen by thresholds on AdCounters, and the dismissal callbacks finish the
 * change. Every path ends in broadcastColorChange, which saves the toggle flag and sends the
 * "getting_data" broadcast.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Color_List_Option_srisri;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import backbutton.navigationbar.sofykeys.srisri.R;
import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Selected_App_NavBar.Color_NavBarSelectedApp;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.AdCounters;
import unnamed.ActivityResumeHelper;
import unnamed.BackClickListener;
import unnamed.ColorPickerClickListener;
import unnamed.ViewUtils;
import androidx.appcompat.app.AppCompatActivity;
import com.getkeepsafe.taptargetview.TapTarget;
import unnamed.AdEventListener;
import com.getkeepsafe.taptargetview.TapTargetView;
import unnamed.AdRequest;
import unnamed.AdMobInterstitialAd;

/**
 * Acts as its own View.OnClickListener, so one onClick serves the swatches, the toggle and the
 * selected-app button; the back and color picker buttons get their own listeners.
 */
public class Color_NavBarColorOption extends AppCompatActivity
        implements View.OnClickListener {
    /**
     * The chosen color as a resolved int. It starts as color_red, is then replaced by the stored
     * "isCheckedColorvalue", and is later changed only by saveSelectedColor.
     */
    public int selectedColor;
    public ToggleButton colorToggle;
    public ImageView toggleOffImage;
    /**
     * Fifteen swatch layouts plus colorPickerButton, which has its own ColorPickerClickListener
     * instead of this activity's onClick.
     */
    public LinearLayout colorOptionLayout1,
            colorOptionLayout2,
            colorOptionLayout3,
            colorOptionLayout4,
            colorOptionLayout5,
            colorOptionLayout6,
            colorOptionLayout7,
            colorOptionLayout8,
            colorOptionLayout9,
            colorOptionLayout10,
            colorOptionLayout11,
            colorOptionLayout12,
            colorOptionLayout13,
            colorOptionLayout14,
            colorOptionLayout15,
            colorPickerButton;
    /**
     * Nine tick images; selectedAppButton is declared in the same statement but is the button that
     * opens the selected-app screen, not a tick.
     */
    public ImageView colorTickImage1,
            colorTickImage2,
            colorTickImage3,
            colorTickImage4,
            colorTickImage5,
            colorTickImage6,
            colorTickImage7,
            colorTickImage8,
            colorTickImage9,
            selectedAppButton;
    public TextView toolbarTitle;
    public LinearLayout actionBackButton;

    /**
     * Sixteen slots: indexes 0 to 14 hold the swatches in order and index 15 holds
     * colorPickerButton.
     */
    public LinearLayout[] colorLayouts;
    /**
     * The index of an image in this array is the value stored under "initcolorposimg", so it must
     * stay in the range 0 to 8.
     */
    public ImageView[] colorTickImages;

    /**
     * Applied to every other toggle in the shared toolbar layout so that only the color toggle
     * shows on this screen.
     */
    public int defaultVisibility = View.GONE;
    /**
     * In-memory copy of the toggle state, written to the "Color" key by broadcastColorChange each
     * time it is sent.
     */
    public Boolean colorToggleChecked = false;
    public int colorToggleVisibility = View.VISIBLE;

    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public AdView bannerAdView;
    public LinearLayout adContainer;

    public InterstitialAd interstitialAd;
    public AdMobInterstitialAd adMobInterstitial;
    /**
     * Tells the two ad dismissal callbacks which action started the ad. Only the toggle case of
     * onClick assigns it, to 0; values 1 to 10 would only hide the loader.
     */
    public int adStep;
    /**
     * Holds the view from the latest onClick so that callbacks running after onClick has returned
     * can read the toggle's checked state.
     */
    public View clickedView;
    /**
     * Overlay shown during the 2000 ms wait before an interstitial, and hidden again when the ad
     * closes or when no ad is shown.
     */
    public RelativeLayout loaderLayout;
    public View toggleView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_activity_nav_bar_color_option);

        // Fallback used when no color has been stored yet.
        selectedColor = getResources().getColor(R.color.color_red);

        // The keys "Color", "isCheckedColorvalue" and "initcolorposimg"
        // are read here and written by this class.
        prefs = getSharedPreferences("Shared Pref Emoji", MODE_PRIVATE);
        // A single editor is kept for the activity's lifetime, and each write through it is
        // followed by apply().
        prefsEditor = prefs.edit();
        // With no stored value, the field's initial false is used, so the toggle starts off and
        // the tutorial appears.
        colorToggleChecked = prefs.getBoolean("Color", colorToggleChecked);
        selectedColor = prefs.getInt("isCheckedColorvalue", selectedColor);

        // Sized to match the layouts: fifteen swatches plus the picker button, and nine tick
        // images.
        colorLayouts = new LinearLayout[16];
        colorTickImages = new ImageView[9];

        colorOptionLayout1 = findViewById(R.id.colors1);
        colorOptionLayout2 = findViewById(R.id.colors2);
        colorOptionLayout3 = findViewById(R.id.colors3);
        colorOptionLayout4 = findViewById(R.id.colors4);
        colorOptionLayout5 = findViewById(R.id.colors5);
        colorOptionLayout6 = findViewById(R.id.colors6);
        colorOptionLayout7 = findViewById(R.id.colors7);
        colorOptionLayout8 = findViewById(R.id.colors8);
        colorOptionLayout9 = findViewById(R.id.colors9);
        colorOptionLayout10 = findViewById(R.id.colors10);
        colorOptionLayout11 = findViewById(R.id.colors11);
        colorOptionLayout12 = findViewById(R.id.colors12);
        colorOptionLayout13 = findViewById(R.id.colors13);
        colorOptionLayout14 = findViewById(R.id.colors14);
        colorOptionLayout15 = findViewById(R.id.colors15);
        colorPickerButton = findViewById(R.id.colorpickerbtn);

        colorTickImage1 = findViewById(R.id.img_1);
        colorTickImage2 = findViewById(R.id.img_2);
        colorTickImage3 = findViewById(R.id.img_3);
        colorTickImage4 = findViewById(R.id.img_4);
        colorTickImage5 = findViewById(R.id.img_5);
        colorTickImage6 = findViewById(R.id.img_6);
        colorTickImage7 = findViewById(R.id.img_7);
        colorTickImage8 = findViewById(R.id.img_8);
        colorTickImage9 = findViewById(R.id.img_9);

        colorLayouts[0] = colorOptionLayout1;
        colorLayouts[1] = colorOptionLayout2;
        colorLayouts[2] = colorOptionLayout3;
        colorLayouts[3] = colorOptionLayout4;
        colorLayouts[4] = colorOptionLayout5;
        colorLayouts[5] = colorOptionLayout6;
        colorLayouts[6] = colorOptionLayout7;
        colorLayouts[7] = colorOptionLayout8;
        colorLayouts[8] = colorOptionLayout9;
        colorLayouts[9] = colorOptionLayout10;
        colorLayouts[10] = colorOptionLayout11;
        colorLayouts[11] = colorOptionLayout12;
        colorLayouts[12] = colorOptionLayout13;
        colorLayouts[13] = colorOptionLayout14;
        colorLayouts[14] = colorOptionLayout15;
        colorLayouts[15] = colorPickerButton;

        colorTickImages[0] = colorTickImage1;
        colorTickImages[1] = colorTickImage2;
        colorTickImages[2] = colorTickImage3;
        colorTickImages[3] = colorTickImage4;
        colorTickImages[4] = colorTickImage5;
        colorTickImages[5] = colorTickImage6;
        colorTickImages[6] = colorTickImage7;
        colorTickImages[7] = colorTickImage8;
        colorTickImages[8] = colorTickImage9;

        // choose last selected color type
        int selectedColorPositionImage = prefs.getInt("initcolorposimg", 0);
        // The stored index goes straight into the array. selectTickImage only ever writes 0 to 8,
        // and the default 0 ticks the first image. A value outside that range would throw
        // ArrayIndexOutOfBoundsException.
        colorTickImages[selectedColorPositionImage]
                .setImageResource(R.drawable.ic_image_tick);

        selectedAppButton = findViewById(R.id.dselectedapp);
        colorToggle = findViewById(R.id.colortoggle);
        toggleOffImage = findViewById(R.id.color_toggleoff_found);
        // Copies the two visibility fields so that every toolbar toggle below can be set from
        // them.
        int maintoggleVisibility = this.defaultVisibility;
        int colortoggleVisibility = this.colorToggleVisibility;

        actionBackButton = findViewById(R.id.actionbackbtn);
        actionBackButton.setOnClickListener(new BackClickListener(this));
        toolbarTitle = findViewById(R.id.toolbartitle);
        toolbarTitle.setText("Select Color");
        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);
        // Hides every toolbar toggle except colortoggle, which gets colorToggleVisibility
        // (VISIBLE).
        findViewById(R.id.maintoggle).setVisibility(maintoggleVisibility);
        findViewById(R.id.colortoggle).setVisibility(colortoggleVisibility);
        findViewById(R.id.imagetoggle).setVisibility(maintoggleVisibility);
        findViewById(R.id.giftoggle).setVisibility(maintoggleVisibility);
        findViewById(R.id.gradienttoggle).setVisibility(maintoggleVisibility);
        findViewById(R.id.visualizationtoggle).setVisibility(maintoggleVisibility);
        findViewById(R.id.batterytoggle).setVisibility(maintoggleVisibility);
        findViewById(R.id.emojitoggle).setVisibility(maintoggleVisibility);
        findViewById(R.id.selectedapptoggle).setVisibility(maintoggleVisibility);

        // Restores the toggle from preferences. setChecked does not fire an OnClickListener, so
        // nothing is broadcast at startup.
        colorToggle.setChecked(colorToggleChecked);

        // show color toggle tutorial
        if (!colorToggleChecked) {
            // Runs on every creation while the stored flag is false, not only the first time.
            showToggleTutorial();
        }

        colorOptionLayout1.setOnClickListener(this);
        colorOptionLayout2.setOnClickListener(this);
        colorOptionLayout3.setOnClickListener(this);
        colorOptionLayout4.setOnClickListener(this);
        colorOptionLayout5.setOnClickListener(this);
        colorOptionLayout6.setOnClickListener(this);
        colorOptionLayout7.setOnClickListener(this);
        colorOptionLayout8.setOnClickListener(this);
        colorOptionLayout9.setOnClickListener(this);
        colorOptionLayout10.setOnClickListener(this);
        colorOptionLayout11.setOnClickListener(this);
        colorOptionLayout12.setOnClickListener(this);
        colorOptionLayout13.setOnClickListener(this);
        colorOptionLayout14.setOnClickListener(this);
        colorOptionLayout15.setOnClickListener(this);

        selectedAppButton.setOnClickListener(this);
        // The toggle goes through onClick's colortoggle case, where the ad deferral happens.
        colorToggle.setOnClickListener(this);

        colorPickerButton.setOnClickListener(new ColorPickerClickListener(this));

        //Ads Code

        adContainer = findViewById(R.id.ad_view_container);
        // Builds a 90-height banner and adds it to adContainer before loading it, so the ad has a
        // parent to draw into.
        bannerAdView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID",
                AdSize.BANNER_HEIGHT_90);
// Add the ad view to your activity layout
        adContainer.addView(bannerAdView);
        // Every callback is empty, so banner load errors are ignored and nothing is retried.
        AdListener listener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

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

        };

        bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(listener).build());

        loaderLayout = findViewById(R.id.rvloader);
        // Created outside the try, so the field is never null, even if setting up its listener or
        // its first request throws and the catch swallows the exception.
        this.adMobInterstitial = new AdMobInterstitialAd(this);

        try {
            this.adMobInterstitial
                    .setAdUnitId("YOUR_ADMOB_AD_UNIT_ID");
            // The close callback is what completes a toggle change that was held back for this ad.
            this.adMobInterstitial.setAdListener(new AdEventListener() {
                @Override
                public void onAdClosed() {
                    // Only adStep 0 does more than hide the loader. It finishes the deferred
                    // toggle change started in onClick and resets adMobCounter so its 90 threshold
                    // has to be reached again.
                    if (adStep == 0) {
                        AdCounters.adMobCounter = 0;
                        loaderLayout.setVisibility(View.GONE);
                        if (((ToggleButton) clickedView).isChecked()) {
                            colorToggleChecked = true;
                            broadcastColorChange();
                        } else {
                            colorToggleChecked = false;
                            showToggleTutorial();
                            broadcastColorChange();
                        }
                    } else if (adStep == 1) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 2) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 3) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 4) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 5) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 6) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 7) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 8) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 9) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 10) {
                        loaderLayout.setVisibility(View.GONE);
                    }
                    // Runs for every adStep so that another ad is already loading for the next
                    // toggle click.
                    requestAdMobInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int code) {
                }

                @Override
                public void onAdLoaded() {
                }
            });
            // First request; later ones come only from onAdClosed.
            this.requestAdMobInterstitial();
        } catch (Exception e) {

        }


        // The second ad source, used when adMobInterstitial is skipped or not loaded and
        // interstitialCounter has reached 40.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        try {
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    AdCounters.interstitialCounter = 0;

                    // Same completion as the adMobInterstitial close path, except that
                    // adMobCounter is left unchanged.
                    if (adStep == 0) {
                        loaderLayout.setVisibility(View.GONE);
                        if (((ToggleButton) clickedView).isChecked()) {
                            colorToggleChecked = true;
                            broadcastColorChange();
                        } else {
                            colorToggleChecked = false;
                            showToggleTutorial();
                            broadcastColorChange();
                        }
                    } else if (adStep == 1) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 2) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 3) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 4) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 5) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 6) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 7) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 8) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 9) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (adStep == 10) {
                        loaderLayout.setVisibility(View.GONE);
                    }

                    // Starts loading the next interstitial after each dismissal so that isAdLoaded
                    // can be true on the next toggle click.
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.d("Error:", adError.toString());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback

                }
            };
            // Load the interstitial ad with its listener attached.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig()
                    .withAdListener(interstitialAdListener).build());
        } catch (Exception e) {

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this activity to ActivityResumeHelper on every resume, including the first one
        // after onCreate.
        ActivityResumeHelper.onActivityResumed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // The dispatcher runs any registered back callbacks, then finish() closes this screen
        // explicitly.
        getOnBackPressedDispatcher().onBackPressed();
        finish();

    }

    @Override
    public void onClick(View view) {
        // Both fields are read later by the delayed runnables and the ad callbacks, after onClick
        // has returned.
        clickedView = view;
        toggleView = view;
        switch (view.getId()) {
            case R.id.colortoggle: {
                // Marks the pending action as a toggle change. For example, adMobCounter 95 with
                // adMobInterstitial loaded shows the loader, calls show() 2000 ms later, and
                // onAdClosed then applies the change. With adMobCounter 10, interstitialCounter 45
                // and interstitialAd loaded, interstitialAd shows after 2000 ms instead. With
                // interstitialCounter 12, the change applies at once.
                adStep = 0;
                // The toggle's effect can be deferred behind an ad, but it is always applied in
                // the end. Each path sets colorToggleChecked from the toggle's checked state and
                // broadcasts it. The off state also shows the tutorial again. When neither
                // interstitialAd nor adMobInterstitial.isLoaded() reports ready, it is applied at once.
                if (interstitialAd.isAdLoaded() || adMobInterstitial.isLoaded()) {
                    // adMobCounter at 90 or more shows the loader for 2000 ms first. After that,
                    // adMobInterstitial.show() runs when adMobInterstitial.isLoaded() is true; otherwise the
                    // interstitialCounter rule below decides.
                    if (AdCounters.adMobCounter >= 90) {
                        ViewUtils.withVisibility(loaderLayout, View.VISIBLE)
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again inside the runnable because the ad's
                                        // loaded state can change during the 2000 ms delay.
                                        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                            adMobInterstitial.show();
                                        } else {
                                            // adMobInterstitial is not ready, so the same
                                            // interstitialCounter rule as the branch below decides
                                            // between applying the change and showing
                                            // interstitialAd.
                                            if (AdCounters.interstitialCounter < 40) {
                                                loaderLayout.setVisibility(View.GONE);
                                                if (((ToggleButton) toggleView).isChecked()) {
                                                    colorToggleChecked = true;
                                                    broadcastColorChange();
                                                } else {
                                                    colorToggleChecked = false;
                                                    showToggleTutorial();
                                                    broadcastColorChange();
                                                }
                                            } else {
                                                // Falls back to applying the change directly when
                                                // interstitialAd is also not ready, so the toggle is
                                                // never left pending.
                                                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                                    interstitialAd.show();
                                                } else {
                                                    loaderLayout.setVisibility(View.GONE);
                                                    if (((ToggleButton) toggleView).isChecked()) {
                                                        colorToggleChecked = true;
                                                        broadcastColorChange();
                                                    } else {
                                                        colorToggleChecked = false;
                                                        showToggleTutorial();
                                                        broadcastColorChange();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }, 2000);
                    } else {
                        // Below 40, the change is applied immediately even though an ad is loaded.
                        if (AdCounters.interstitialCounter < 40) {
                            loaderLayout.setVisibility(View.GONE);
                            if (((ToggleButton) view).isChecked()) {
                                colorToggleChecked = true;
                                broadcastColorChange();
                            } else {
                                colorToggleChecked = false;
                                showToggleTutorial();
                                broadcastColorChange();
                            }
                        } else {
                            // The loader appears first, and interstitialAd.show runs 2000 ms later
                            // only if it is still loaded.
                            ViewUtils.withVisibility(loaderLayout, View.VISIBLE)
                                    .postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                                interstitialAd.show();
                                            } else {
                                                loaderLayout.setVisibility(View.GONE);
                                                if (((ToggleButton) toggleView).isChecked()) {
                                                    colorToggleChecked = true;
                                                    broadcastColorChange();
                                                } else {
                                                    colorToggleChecked = false;
                                                    showToggleTutorial();
                                                    broadcastColorChange();
                                                }
                                            }
                                        }
                                    }, 2000);
                        }
                    }
                } else {
                    // No ad source is ready, so the toggle takes effect immediately without the
                    // loader.
                    if (((ToggleButton) view).isChecked()) {
                        colorToggleChecked = true;
                        broadcastColorChange();
                    } else {
                        colorToggleChecked = false;
                        showToggleTutorial();
                        broadcastColorChange();
                    }
                }
                break;
            }
            case R.id.colors1: {
                // RED color selected
                selectTickImage(colorTickImage1);
                // Resolves the color resource to its int value before storing it. The tick is
                // moved first, and each step applies its own preference write.
                saveSelectedColor(getResources().getColor(
                        R.color.color_red));
                break;
            }
            case R.id.colors2: {
                // Blue color selected
                selectTickImage(colorTickImage2);
                saveSelectedColor(getResources().getColor(
                        R.color.color_blue));
                break;
            }
            case R.id.colors3: {
                selectTickImage(colorTickImage3);
                saveSelectedColor(getResources().getColor(
                        R.color.color_3));
                break;
            }
            // Stores the color but leaves the tick where it was. colors8 to colors12 and colors15
            // do the same.
            case R.id.colors4: {
                saveSelectedColor(getResources().getColor(
                        R.color.color_4));
                break;
            }
            case R.id.colors5: {
                // From here the tick numbering falls behind the swatch numbering: colors5 to
                // colors7 use ticks 4 to 6, and colors13 and colors14 use ticks 7 and 8.
                selectTickImage(colorTickImage4);
                saveSelectedColor(getResources().getColor(
                        R.color.color_5));
                break;
            }
            case R.id.colors6: {
                selectTickImage(colorTickImage5);
                saveSelectedColor(getResources().getColor(
                        R.color.color_6));
                break;
            }
            case R.id.colors7: {
                selectTickImage(colorTickImage6);
                saveSelectedColor(getResources().getColor(
                        R.color.color_7));
                break;
            }
            case R.id.colors8: {
                saveSelectedColor(getResources().getColor(
                        R.color.color_8));
                break;
            }
            case R.id.colors9: {
                saveSelectedColor(getResources().getColor(
                        R.color.color_9));
                break;
            }
            case R.id.colors10: {
                saveSelectedColor(getResources().getColor(
                        R.color.color_10));
                break;
            }
            case R.id.colors11: {
                saveSelectedColor(getResources().getColor(
                        R.color.color_11));
                break;
            }
            case R.id.colors12: {
                saveSelectedColor(getResources().getColor(
                        R.color.color_12));
                break;
            }
            case R.id.colors13: {
                selectTickImage(colorTickImage7);
                saveSelectedColor(getResources().getColor(
                        R.color.color_13));
                break;
            }
            case R.id.colors14: {
                selectTickImage(colorTickImage8);
                saveSelectedColor(getResources().getColor(
                        R.color.color_14));
                break;
            }
            case R.id.colors15: {
                saveSelectedColor(getResources().getColor(
                        R.color.color_15));
                break;
            }
            case R.id.dselectedapp: {
                // Opens Color_NavBarSelectedApp on top of this screen; this activity is not
                // finished.
                Intent mainIntent = new Intent(view.getContext(),
                        Color_NavBarSelectedApp.class);
                startActivity(mainIntent);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Compares by reference, so exactly one image gets the tick and every other image is cleared
     * with resource 0. For example, passing colorTickImage4 stores index 3, and the next onCreate
     * ticks colorTickImages[3]. An image not in the array clears every tick and stores nothing.
     */
    public void selectTickImage(ImageView clickedColorImage) {
        for (int i = 0; i < colorTickImages.length; i++) {
            if (colorTickImages[i] == clickedColorImage) {
                colorTickImages[i]
                        .setImageResource(R.drawable.ic_image_tick);
                // The stored value is the array index, not a swatch number or a color.
                prefsEditor.putInt("initcolorposimg", i);
                prefsEditor.apply();
            } else {
                colorTickImages[i].setImageResource(0);
            }
        }
    }

    /**
     * The parameter shadows the field: the field is set first, then the value is stored under
     * "isCheckedColorvalue" before the broadcast goes out.
     */
    public final void saveSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
        prefsEditor.putInt("isCheckedColorvalue", selectedColor);
        prefsEditor.apply();
        // Also rewrites "Color" with the current toggle state, because broadcastColorChange saves
        // that flag every time.
        broadcastColorChange();
    }

    /**
     * Spotlights colortoggle with a tutorial overlay. The color arguments are resource ids, and
     * tapping the target turns the feature on exactly as a toggle click would, but without any ad.
     */
    public final void showToggleTutorial() {
        TapTarget tapTarget = TapTarget.forView(
                this.findViewById(R.id.colortoggle),
                "Please turn on the button",
                "After turning on the button you can design your own navigation bar.");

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
        // The radius of the highlighted circle around the toggle.
        tapTarget.targetRadius(40);

        TapTargetView.showFor(this, tapTarget, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView showcase) {
                // Dismisses the overlay first. setChecked does not fire onClick, so the state and
                // the broadcast are set here directly.
                showcase.dismiss(true);
                colorToggle.setChecked(true);
                colorToggleChecked = true;
                broadcastColorChange();
            }
        });

    }


    /**
     * Builds a fresh request each time and hands it to adMobInterstitial. It is called once at
     * startup and again after each adMobInterstitial callback.
     */
    public final void requestAdMobInterstitial() {
        // A new builder is made on every call, so the test-device entry is added to a fresh params
        // list each time.
        AdRequest.AdRequestBuilder builder = new AdRequest.AdRequestBuilder();
        // Add a test device to show Test Ads
        builder.params.testDevices.add("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest request = builder.build();
        this.adMobInterstitial.loadAd(request);

    }

    /**
     * The intent carries only the "which" extra, "ColorNavBar". The toggle flag is applied to
     * preferences before the broadcast is sent, and apply() updates the in-memory preferences at
     * once, with the disk write happening later.
     */
    public void broadcastColorChange() {
        Intent intent = new Intent("getting_data");
        intent.putExtra("which", "ColorNavBar");
        prefsEditor.putBoolean("Color", colorToggleChecked);
        prefsEditor.apply();
        // An implicit broadcast for the "getting_data" action, delivered to receivers registered
        // for that action.
        this.sendBroadcast(intent);
    }
}
