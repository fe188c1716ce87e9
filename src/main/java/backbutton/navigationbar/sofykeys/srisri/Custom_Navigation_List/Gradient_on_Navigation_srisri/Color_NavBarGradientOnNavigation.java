/*
 * Lets the user design a three-colour gradient for the navigation bar, preview it on an embedded
 * bar layout, save it in SharedPreferences and announce it with a broadcast. onCreate restores the
 * saved colours, seek bar positions, gradient type and on/off flag, draws the preview, then
 * attaches colour listeners and sets up a native ad and two interstitials. Clicking the gradient
 * toggle records pendingAction 1. It then either applies the change at once or shows a loader and
 * an interstitial whose close handler finishes the same work. Every path here that changes the
 * gradient ends in broadcastGradient, which saves the flag and sends the "getting_data" intent.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gradient_on_Navigation_srisri;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import backbutton.navigationbar.sofykeys.srisri.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;

import unnamed.AdCounters;
import unnamed.AdEventListener;
import unnamed.AdHolder;
import unnamed.AdLoadListener;
import unnamed.AdLoader;
import unnamed.AdLog;
import unnamed.AdMobInterstitialAd;
import unnamed.AdRequest;
import unnamed.AppInstallAdWrapper;
import unnamed.ActivityResumeHelper;
import unnamed.FirstColorListener;
import unnamed.GradientSettings;
import unnamed.GradientShapeListener;
import unnamed.NativeAdHandler;
import unnamed.SecondColorListener;
import unnamed.SetButtonListener;
import unnamed.ThirdColorListener;
import unnamed.ViewUtils;

/**
 * Acts as its own click listener only for the gradient toggle. The shape toggle and set button get
 * separate listener objects that are handed this activity.
 */
public class Color_NavBarGradientOnNavigation extends AppCompatActivity implements View.OnClickListener {
    /**
     * Public state shared with the colour, shape and set-button listeners. Positions are points on
     * a 0–100 seek bar and default to 10 when nothing is saved; colours default to 0, which is
     * fully transparent.
     */
    public int visible = View.VISIBLE, gone = View.GONE,colorOne,colorTwo,colorThree,shapeType,onePos,twoPos,threePos;
    ;
    /**
     * Boxed flag mirroring the gradient toggle; restored from the "Gradient" key and written back
     * by broadcastGradient.
     */
    public Boolean gradientOn = false;
    public LinearLayout backButton;
    public TextView toolbarTitle;
    /**
     * One drawable reused for every preview; applyGradient mutates it in place and sets it as the
     * bar background again.
     */
    public GradientDrawable gradientDrawable;
    public ToggleButton shapeToggle, gradientToggle;
    public ColorSeekBar oneSeek, twoSeek, thirdSeek;
    public SharedPreferences prefs;
    /**
     * A single editor is kept for the whole activity, and each batch of puts is committed with
     * apply().
     */
    public SharedPreferences.Editor editor;
    public TextView setButton;
    /**
     * Payload read by broadcastGradient; this class builds it in the pendingAction 0 branch of
     * both close handlers.
     */
    public GradientSettings gradientSettings;
    public LinearLayout navBarLayout;
    public InterstitialAd interstitialAd;
    public AdMobInterstitialAd adMobInterstitial;
    // Action to finish once an interstitial has been closed
    public int pendingAction;
    /**
     * Holds the view from the latest onClick. The close handlers cast it to ToggleButton for
     * pendingAction 1, which onClick sets right after storing the gradient toggle here.
     */
    public View lastClickedView;

    /**
     * Overlay shown while waiting before an interstitial; every pendingAction branch hides it
     * again.
     */
    public RelativeLayout loaderLayout;

    /**
     * Creates a StartAppNativeAd bound to this activity and keeps no reference to it.
     */
    public Color_NavBarGradientOnNavigation() {
        new StartAppNativeAd(this);
    }

    @SuppressLint("WrongConstant")
    public void applyGradient(int colorOne, int colorTwo, int colorThree){
        gradientDrawable.setColors(new int[]{colorOne, colorTwo,colorThree});
        gradientDrawable.setGradientType(shapeType);
        gradientDrawable.setGradientRadius(300);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        navBarLayout.setBackground(gradientDrawable);
    }
    /**
     * Builds a fresh request and starts loading an AdMob interstitial. It runs once during setup
     * and again after each close, so an ad can be ready for the next toggle.
     */
    public final void requestAdMobInterstitial() {

        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();

        // Add test device
        adRequestBuilder.params.testDevices.add("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");

        // Build final request
        AdRequest request = adRequestBuilder.build();

        // Load the interstitial ad
        adMobInterstitial.loadAd(request);

    }
    /**
     * The on/off flag is put and applied before the intent is sent. The extra "which" tags the
     * sender as GradientNavBar, and "gradient" carries the current gradientSettings object.
     */
    public void broadcastGradient(){
        Intent gradIntent = new Intent("getting_data");
        gradIntent.putExtra("which", "GradientNavBar");
        gradIntent.putExtra("gradient", gradientSettings);
        editor.putBoolean("Gradient",gradientOn);
        editor.apply();
        sendBroadcast(gradIntent);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_activity_nav_bar_gradient_on_navigation);
        // Only the fifth argument, the gradient toggle, is visible; every other toolbar toggle is
        // hidden on this screen.
        setViewVisibilities(gone, gone, gone, gone, visible, gone, gone, gone, gone);


        gradientDrawable = new GradientDrawable();
        // The same file and keys are read here and written in both close handlers, so renaming a
        // key means changing every place.
        prefs = getSharedPreferences("Shared Pref Emoji", MODE_PRIVATE);
        editor = prefs.edit();
        this.setButton = findViewById(R.id.dsetbtn);
        this.oneSeek = findViewById(R.id.dseekone);
        this.twoSeek = findViewById(R.id.dseektwo);
        this.thirdSeek = findViewById(R.id.dseekthree);
        shapeToggle = findViewById(R.id.gradientshape);
        // The shape toggle starts checked when no "linear_grad" value has been saved.
        shapeToggle.setChecked(prefs.getBoolean("linear_grad", true));
        gradientToggle = findViewById(R.id.gradienttoggle);
        gradientToggle.setOnClickListener(this);
        shapeToggle.setOnClickListener(new GradientShapeListener(this));
        setButton.setOnClickListener(new SetButtonListener(this));
        navBarLayout = findViewById(R.id.includenavgrad);

        // Missing keys fall back to colour 0, a linear gradient type and position 10 on each bar.
        colorOne = prefs.getInt("colorone",0);
        colorTwo = prefs.getInt("colortwo", 0);
        colorThree = prefs.getInt("colorthree", 0);
        shapeType = prefs.getInt("shapetype", GradientDrawable.LINEAR_GRADIENT);
        onePos = prefs.getInt("onepos", 10);
        twoPos = prefs.getInt("twopos", 10);
        threePos = prefs.getInt("threepos", 10);
        // The current gradientOn, false, is the default, so a first launch shows the toggle off
        // and triggers the tap target below.
        gradientOn = prefs.getBoolean("Gradient",gradientOn);
        gradientToggle.setChecked(gradientOn);

        Log.v("colorone",""+colorOne);
        // Draws the saved gradient on the preview bar before any colour listener exists.
        applyGradient(colorOne, colorTwo, colorThree);

        // Seek bar setup runs 10 ms later on this thread's looper. Each bar spans 0–100, restores
        // its saved colour position and an alpha position of 10, and gets its listener last. That
        // order keeps the restoring calls from reaching these listeners.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                oneSeek.setMaxPosition(100);
                oneSeek.setColorBarPosition(onePos);
                oneSeek.setAlphaBarPosition(10);
                oneSeek.setShowAlphaBar(true);
                oneSeek.setBarHeight(5);
                oneSeek.setThumbHeight(30);
                oneSeek.setBarMargin(10);
                oneSeek.setOnColorChangeListener(new FirstColorListener(Color_NavBarGradientOnNavigation.this));

                twoSeek.setMaxPosition(100);
                twoSeek.setColorBarPosition(twoPos);
                twoSeek.setAlphaBarPosition(10);
                twoSeek.setShowAlphaBar(true);
                twoSeek.setBarHeight(5);
                twoSeek.setThumbHeight(30);
                twoSeek.setBarMargin(10);
                twoSeek.setOnColorChangeListener(new SecondColorListener(Color_NavBarGradientOnNavigation.this));

                thirdSeek.setMaxPosition(100);
                thirdSeek.setColorBarPosition(threePos);
                thirdSeek.setAlphaBarPosition(10);
                thirdSeek.setShowAlphaBar(true);
                thirdSeek.setBarHeight(5);
                thirdSeek.setThumbHeight(30);
                thirdSeek.setBarMargin(10);
                thirdSeek.setOnColorChangeListener(new ThirdColorListener(Color_NavBarGradientOnNavigation.this));
            }
        }, 10);

        // With the gradient off, the tap target prompts the user; tapping it turns the toggle on
        // and broadcasts.
        if (!gradientOn) {
            showGradientTapTarget();
        }

        FrameLayout adPlaceHolder = findViewById(R.id.fl_adplaceholder);
        // The builder is also stored in the static AdHolder.nativeAdBuilder. A loaded app-install
        // ad goes to NativeAdHandler, which was given the placeholder frame.
        AdLoader.Builder builder = AdHolder.nativeAdBuilder = new AdLoader.Builder(this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");

        NativeAdHandler nativeAdHandler = new NativeAdHandler(Color_NavBarGradientOnNavigation.this, adPlaceHolder);

        // A RemoteException while adding the listener is only logged; the load below still runs.
        try {
            builder.nativeAdLoader.addAppInstallAdListener(new AppInstallAdWrapper(nativeAdHandler));
        } catch (RemoteException e) {
            AdLog.warn("Failed to add google native ad listener", e);
        }
        builder.withAdListener(new AdLoadListener(Color_NavBarGradientOnNavigation.this));
        builder.build().loadAd(new AdRequest.AdRequestBuilder().build());
        this.loaderLayout = findViewById(R.id.rvloader);
        this.adMobInterstitial = new AdMobInterstitialAd(this);

        // Any exception during AdMob setup is swallowed. The screen keeps working, and onClick
        // applies the toggle directly when no interstitial is loaded.
        try {
            // Set your Ad Unit ID
            this.adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

            // Set listener for ad events; ad closing is handled in onAdClosed()
            this.adMobInterstitial.setAdListener(new AdEventListener() {

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {

                    // Closing an interstitial resets this network's counter; onClick shows the
                    // Facebook interstitial only once interstitialCounter reaches 40.
                    AdCounters.adMobCounter = 0;


                    // Completes the action recorded before the ad was shown. 0 saves the colours,
                    // shape and positions and then broadcasts, 1 applies the gradient toggle, and
                    // 2–10 only hide the loader. Any other value does nothing beyond the counter
                    // reset and reload.
                    switch (pendingAction) {
                        case 0:
                            loaderLayout.setVisibility(View.GONE);
                            // The payload must be built before broadcastGradient reads it.
                            gradientSettings = new GradientSettings(colorOne, colorTwo, colorThree, shapeType);
                            editor.putInt("colorone", colorOne);
                            editor.putInt("colortwo", colorTwo);
                            editor.putInt("colorthree", colorThree);
                            editor.putInt("shapetype", shapeType);
                            editor.putInt("onepos", onePos);
                            editor.putInt("twopos", twoPos);
                            editor.putInt("threepos", threePos);
                            editor.apply();
                            Log.v("colorone",""+colorOne);
                            broadcastGradient();
                            break;
                        case 1:
                            loaderLayout.setVisibility(View.GONE);
                            // For pendingAction 1, onClick has stored the gradient toggle in
                            // lastClickedView, so the cast holds.
                            if (((ToggleButton) lastClickedView).isChecked()) {
                                gradientOn = true;
                                broadcastGradient();


                            } else {
                                showGradientTapTarget();
                                gradientOn = false;
                                broadcastGradient();
                            }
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


                    // Starts loading the next AdMob interstitial straight after the close.
                    requestAdMobInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });
            requestAdMobInterstitial();
        } catch (Exception ex) {

        }


        // Its dismiss handler mirrors the AdMob close handler, but resets interstitialCounter
        // instead of adMobCounter.
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");

// Create listeners for the Interstitial Ad
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback

            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                AdCounters.interstitialCounter = 0;
                // Same dispatch as the AdMob close handler; if one is changed, the other must be
                // changed too, or the outcome will depend on which network served the ad.
                switch (pendingAction) {
                    case 0:
                        loaderLayout.setVisibility(View.GONE);
                        gradientSettings = new GradientSettings(colorOne, colorTwo, colorThree, shapeType);
                        editor.putInt("colorone", colorOne);
                        editor.putInt("colortwo", colorTwo);
                        editor.putInt("colorthree", colorThree);
                        editor.putInt("shapetype", shapeType);
                        editor.putInt("onepos", onePos);
                        editor.putInt("twopos", twoPos);
                        editor.putInt("threepos", threePos);
                        editor.apply();
                        Log.v("colorone",""+colorOne);
                        broadcastGradient();
                        break;
                    case 1:
                        loaderLayout.setVisibility(View.GONE);
                        if (((ToggleButton) lastClickedView).isChecked()) {
                            gradientOn = true;
                            broadcastGradient();


                        } else {
                            showGradientTapTarget();
                            gradientOn = false;
                            broadcastGradient();
                        }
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


                // Starts loading the next interstitial right after dismissal, so the threshold
                // check in onClick can find one ready.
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

        try {
            // The listener is attached through the load config. A failure is ignored, and with no
            // ad loaded, onClick takes the direct path.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());

        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes every resume of this screen to ActivityResumeHelper.
        ActivityResumeHelper.onActivityResumed(this);
    }

    /**
     * Each argument sets the view with the matching id, whatever the order of the findViewById
     * calls below. Every call also rewires the back button and resets the title, including the
     * call made from onBackPressed.
     */
    public void setViewVisibilities(int maintoggle, int colortoggle, int imagetoggle, int giftoggle,
                                    int gradienttoggle, int emojitoggle, int batterytoggle, int visualizationtoggle, int selectedapptoggle) {
        backButton = findViewById(R.id.actionbackbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle = findViewById(R.id.toolbartitle);
        toolbarTitle.setText("Select Gradient");
        // The three-dots menu is hidden on every call, whatever the arguments.
        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);
        findViewById(R.id.maintoggle).setVisibility(maintoggle);
        findViewById(R.id.colortoggle).setVisibility(colortoggle);
        findViewById(R.id.imagetoggle).setVisibility(imagetoggle);
        findViewById(R.id.giftoggle).setVisibility(giftoggle);
        findViewById(R.id.gradienttoggle).setVisibility(gradienttoggle);
        findViewById(R.id.visualizationtoggle).setVisibility(visualizationtoggle);
        findViewById(R.id.batterytoggle).setVisibility(batterytoggle);
        findViewById(R.id.emojitoggle).setVisibility(emojitoggle);
        findViewById(R.id.selectedapptoggle).setVisibility(selectedapptoggle);

    }

    // Highlights the gradient toggle until the user turns it on
    public final void showGradientTapTarget() {
        View gradientToggleView = findViewById(R.id.gradienttoggle);
        final TapTarget tapTarget = TapTarget.forView(
                gradientToggleView,
                "Please turn on the button",
                "After turning on the button you can design your own navigation bar.");
        // These colour setters take resource ids, not ARGB values.
        tapTarget.outerCircleColor(R.color.card_bg);
        tapTarget.outerCircleAlpha(.96f);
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
        // Tapping the highlighted toggle checks it, sets gradientOn and broadcasts. setChecked
        // does not fire onClick, so no interstitial or pendingAction is involved.
        TapTargetView.showFor(this, tapTarget, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView tapTargetView) {
                tapTargetView.dismiss(true);
                gradientToggle.setChecked(true);
                gradientOn = true;
                broadcastGradient();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Runs any registered back callbacks. finish() then closes the activity either way, and
        // the toolbar toggles are hidden afterwards.
        getOnBackPressedDispatcher().onBackPressed();
        finish();
        Log.v("onbackpressed","onbackpressed");
        setViewVisibilities(gone, gone, gone, gone, gone, gone, gone, gone, gone);

    }


    @Override
    public void onClick(View v) {
        // Stored first so the delayed runnable and the close handlers read the same view.
        lastClickedView=v;
        if (v.getId() == R.id.gradienttoggle) {
            pendingAction = 1;
            // An interstitial is considered only when either network has one loaded. Example: with
            // an ad loaded, a counter of 39 applies the toggle at once, while 40 shows the loader
            // and waits.
            if (interstitialAd.isAdLoaded() || adMobInterstitial.isLoaded()) {
                if (AdCounters.interstitialCounter >= 40) {
                    // The change is then checked again after a 2000 ms delay.
                    ViewUtils.withVisibility(this.loaderLayout, View.VISIBLE).postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // Only the Facebook interstitial is shown from here, and its dismissal
                            // runs pendingAction 1. If none is loaded after 2000 ms, for instance
                            // when only AdMob had an ad, the toggle is applied directly.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                return;
                            }

                            loaderLayout.setVisibility(View.GONE);
                            if (((ToggleButton) lastClickedView).isChecked()) {
                                gradientOn = true;
                                broadcastGradient();


                            } else {
                                showGradientTapTarget();
                                gradientOn = false;
                                broadcastGradient();
                            }                        }
                    }, 2000);

                } else {
                    // Below the threshold no ad is shown and the toggle takes effect immediately.
                    loaderLayout.setVisibility(View.GONE);
                    if (((ToggleButton) v).isChecked()) {
                        gradientOn = true;
                        broadcastGradient();


                    } else {
                        showGradientTapTarget();
                        gradientOn = false;
                        broadcastGradient();
                    }
                }
            } else {
                // No interstitial is loaded on either network, so the loader is skipped and the
                // toggle applies at once.
                if (((ToggleButton) v).isChecked()) {
                    gradientOn = true;
                    broadcastGradient();


                } else {
                    showGradientTapTarget();
                    gradientOn = false;
                    broadcastGradient();
                }            }
        }
    }
}
