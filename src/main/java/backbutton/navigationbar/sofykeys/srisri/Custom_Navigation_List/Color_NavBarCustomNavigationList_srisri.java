/*
 * Runs the settings screen where the user switches the custom navigation bar and its styles on or
 * off, and opens the screen that edits each style. Each toggle's state lives in a field that
 * mirrors a key in one SharedPreferences file. restoreToggleStates copies the stored values onto
 * the toggles in onCreate and onResume, and each toggle click writes the new state back through
 * the shared prefsEditor and announces it with broadcastSelection. A click may first show one of
 * two interstitial ads; currentStyle and clickedView then carry the pending change to that ad's
 * close callback. Turning the main toggle on starts Color_RegularService_srisri, and onDestroy
 * stops it while serviceRunning is still true.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Battery_on_Navigation_srisri.Color_NavBarBatteryOnNavigation;
import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Color_List_Option_srisri.Color_NavBarColorOption;
import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Emoji_on_Navigation_srisri.Color_NavBarEmojiOnNavigation;
import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gif_on_Navigation_srisri.Color_NavBarGifOnNavigaiton;
import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gradient_on_Navigation_srisri.Color_NavBarGradientOnNavigation;
import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Image_on_Navigation_srisri.Color_NavBarImageOnNavigation;
import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Music_Visualizer_srisri.Color_NavBarMusicMainActivity;
import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Music_Visualizer_srisri.Color_NavBarMusicService;
import backbutton.navigationbar.sofykeys.srisri.MyService;
import backbutton.navigationbar.sofykeys.srisri.R;
import backbutton.navigationbar.sofykeys.srisri.ads.AdActivityFirst;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import unnamed.AdCounters;
import unnamed.ActivityResumeHelper;
import unnamed.AdEventListener;
import unnamed.AdRequest;
import unnamed.BannerAdSize;
import unnamed.BannerAdView;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.OffButtonClickListener;
import unnamed.PermissionDialog;
import unnamed.AdMobInterstitialAd;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.getkeepsafe.taptargetview.TapTarget;
import unnamed.ViewUtils;

/*
 *  Class Name: Color_NavBarCustomNavigationList_srisri
 *  Purpose: to design and custom the navigation bar
 */

public class Color_NavBarCustomNavigationList_srisri extends AppCompatActivity implements View.OnClickListener {

    /**
     * mainOnState holds the "isMainOn" string read in onCreate and only picks the off-button
     * image. navBarType is the "which" extra that broadcastSelection sends, and each path in this
     * class assigns it just before broadcasting: for example "ColorNavBar" after a color toggle
     * change, or "maintoggle" when the main toggle goes off.
     */
    public String mainOnState, navBarType;
    // currentStyle: toggle waiting on an ad (0 main, 1 color, 2 image, 3 gif, 4 gradient, 5 emoji, 6 battery)
    public int batteryStyle = 4, currentStyle;

    /**
     * canClick is a click guard shared by all the row layouts. A row sets it false when it opens
     * its screen, and a posted runnable sets it true again, so a second tap in that window is
     * ignored. serviceRunning becomes true only together with a fresh serviceIntent, and onDestroy
     * relies on that pairing.
     */
    public Boolean canClick = true, mainOn = false, serviceRunning = false;

    /**
     * A single file, "Shared Pref Emoji", holds every toggle state of this screen, as well as the
     * battery style and the isMainOn string.
     */
    public SharedPreferences preferences;
    /**
     * One editor is kept for the whole activity. Puts from setToggleStates and from the click and
     * ad handlers pile up in it, and the next apply or commit on any path writes all of them
     * together.
     */
    public SharedPreferences.Editor prefsEditor;
    /**
     * Built each time the main toggle is turned on, and reused by onDestroy to stop the same
     * service class. It stays null until the first turn-on in this instance.
     */
    public Intent serviceIntent;
    /**
     * Banner added to adContainer in onCreate. Its width in dp is derived from the screen width
     * there.
     */
    public BannerAdView adView;
    public LinearLayout adContainer;
    /**
     * Interstitial paired with AdCounters.adMobCounter. Its onAdClosed listener applies a
     * held-back toggle change, resets that counter and requests the next ad.
     */
    public AdMobInterstitialAd adMobInterstitial;
    /**
     * Overlay made visible while a toggle waits 2000 ms for an ad. The paths taken while an ad is
     * loaded hide it again once the change is applied or the ad closes.
     */
    public RelativeLayout loaderLayout;
    /**
     * Second interstitial, paired with AdCounters.interstitialCounter. The six style toggles only
     * ever show this one, and the main toggle falls back to it when the other is not shown.
     */
    public InterstitialAd interstitialAd;

    /**
     * Each flag mirrors one toggle and one stored key: Color, Image, Gif, Gradient, EmojiCheck,
     * Battery and Viz. Switching color, image, gif or gradient on goes through setToggleStates,
     * which clears the other three. Emoji, battery and visualizer are independent of them and of
     * each other.
     */
    public boolean colorOn = false, imageOn = false, gifOn = false,
            gradientOn = false, emojiOn = false, batteryOn = false,
            vizOn = false;

    /**
     * A tap on one of these routes into the switch in onClick. Changing them from code with
     * setChecked does not reach onClick.
     */
    public ToggleButton mainToggle, colorToggle, imageToggle, gifToggle,
            gradientToggle,emojiToggle, batteryToggle, visualizationToggle;

    /**
     * Rows that open a sub-screen for each style when tapped. batteryLayout, colorLayout and
     * animLayout first cover the screen with a loader dialog.
     */
    public RelativeLayout colorLayout, customNavGradientLayout, animLayout, imageLayout, emojiLayout, batteryLayout;
    public LinearLayout musicVizLayout;

    /**
     * Turns on at most one of the four background styles and checks or unchecks their toggles to
     * match. It puts all four flags into prefsEditor too, so the cleared styles are stored off when
     * the caller applies its editor. setChecked does not call the click listener, so no ad flow or
     * broadcast starts from here.
     */
    public final void setToggleStates(boolean color, boolean image, boolean gif, boolean gradient) {
        colorOn = color;
        colorToggle.setChecked(color);
        imageOn = image;
        imageToggle.setChecked(image);
        gifOn = gif;
        gifToggle.setChecked(gif);
        gradientOn = gradient;
        gradientToggle.setChecked(gradient);
        // These puts are only queued. For example, the color path calls this method, then puts
        // Color and Image again and applies, so the later put of the same key is the one stored.
        prefsEditor.putBoolean("Color", color);
        prefsEditor.putBoolean("Image", image);
        prefsEditor.putBoolean("Gif", gif);
        prefsEditor.putBoolean("Gradient", gradient);
    }

    /**
     * Shows a cancelable showcase over the main toggle. Tapping it counts as turning the main
     * toggle on: MainCheck is committed and the regular service starts 10 ms later, on a later
     * pass of the main looper.
     */
    public final void showMainToggleHint(){
        getResources().getDrawable(R.drawable.ic_battery_battery);
        // The target is anchored on the main toggle view, so the layout must already be set.
        // onCreate calls this only after setContentView and the findViewById lookups.
        TapTarget smallTarget = TapTarget.forView(findViewById(R.id.maintoggle),
                "Please turn on the button",
                "After turning on the button you can design your own navigation bar.");

        // Each setter changes smallTarget itself, so ignoring the returned values still configures
        // the target. The color arguments are resource ids, not color values.
        smallTarget.outerCircleColor(R.color.card_bg);
        smallTarget.outerCircleAlpha(0.96f);
        smallTarget.targetCircleColor(R.color.white);
        smallTarget.titleTextSize(25);
        smallTarget.titleTextColor(R.color.gradstart);
        smallTarget.descriptionTextSize(15);
        smallTarget.descriptionTextColor(R.color.gradstart);
        smallTarget.titleTextColor(R.color.gradstart);
        smallTarget.descriptionTextColor(R.color.gradstart);
        smallTarget.textTypeface(Typeface.SANS_SERIF);
        smallTarget.dimColor(android.R.color.black);
        smallTarget.drawShadow(true);
        smallTarget.cancelable(true);
        smallTarget.tintTarget(true);
        smallTarget.transparentTarget(true);
        smallTarget.targetRadius(50);

        // Only onTargetClick is overridden. A cancel, allowed by cancelable(true), changes neither
        // the toggle nor the stored MainCheck.
        TapTargetView.showFor(this, smallTarget, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView showcase) {
                showcase.dismiss(true);
                // setChecked does not fire onClick, so this path skips the ad gating and repeats
                // the main-on steps itself.
                mainToggle.setChecked(true);
                mainOn = true;
                serviceRunning = true;
                prefsEditor.putBoolean("MainCheck", mainOn);
                // commit writes synchronously, so MainCheck is on disk before the service start is
                // even posted.
                prefsEditor.commit();
                serviceIntent = new Intent(getApplicationContext(), Color_RegularService_srisri.class);
                // The Handler is created on the main thread and posts to its looper. The 10 ms
                // delay only moves startService past the current callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startService(serviceIntent);
                    }
                }, 10);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate and setContentView(home) must run before any findViewById below, or the
        // lookups find no views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        getApplicationContext();

        // Rows and toggles are looked up once here and held in fields for the click handler, the
        // hint and the ad callbacks.
        colorLayout = findViewById(R.id.customnavcolor);
        customNavGradientLayout = findViewById(R.id.customnavgradientcolor);
        animLayout =  findViewById(R.id.customnavanim);
        imageLayout = findViewById(R.id.customnavimage);
        emojiLayout = findViewById(R.id.demoji);
        batteryLayout = findViewById(R.id.dbattery);
        musicVizLayout = findViewById(R.id.dmusicviz);


        mainToggle = findViewById(R.id.maintoggle);
        // toggleOffImage is declared further down with the other click-related fields. Its image
        // is chosen from isMainOn just below.
        toggleOffImage = findViewById(R.id.btnoff);
        mainToggle.setVisibility(View.VISIBLE);
        colorToggle = findViewById(R.id.colortogglemain);
        imageToggle = findViewById(R.id.imagetogglemain);
        gifToggle = findViewById(R.id.giftogglemain);
        gradientToggle = findViewById(R.id.gradienttogglemain);
        emojiToggle = findViewById(R.id.emojitogglemain);
        batteryToggle = findViewById(R.id.batterytogglemain);
        visualizationToggle = findViewById(R.id.visualizationtogglemain);

        // Must be assigned before restoreToggleStates, which reads through this field and would
        // fail on null.
        preferences = getSharedPreferences("Shared Pref Emoji", MODE_PRIVATE);
        prefsEditor = preferences.edit();
        adMobInterstitial = new AdMobInterstitialAd(this);

        // With the empty default, as on a first run, neither branch matches and the image set in
        // the layout stays.
        mainOnState = preferences.getString("isMainOn", "");
        if (mainOnState.equals("ON")) {
            toggleOffImage.setImageResource(R.drawable.on);
        } else if (mainOnState.equals("OFF")) {
            toggleOffImage.setImageResource(R.drawable.off);
        }

        // Runs after all eight toggles are found, because it calls setChecked on each. It fills
        // mainOn, which the hint check below reads.
        restoreToggleStates();

        // The activity itself listens to all fifteen views, eight toggles and seven rows. onClick
        // tells them apart by view id.
        colorToggle.setOnClickListener(this);
        imageToggle.setOnClickListener(this);
        gifToggle.setOnClickListener(this);
        gradientToggle.setOnClickListener(this);
        emojiToggle.setOnClickListener(this);
        batteryToggle.setOnClickListener(this);
        visualizationToggle.setOnClickListener(this);
        mainToggle.setOnClickListener(this);
        colorLayout.setOnClickListener(this);
        customNavGradientLayout.setOnClickListener(this);
        animLayout.setOnClickListener(this);
        imageLayout.setOnClickListener(this);
        emojiLayout.setOnClickListener(this);
        batteryLayout.setOnClickListener(this);
        musicVizLayout.setOnClickListener(this);

        // mainOn here is the stored MainCheck just loaded, so the hint appears on each creation
        // while the main toggle is stored off.
        if (!mainOn) showMainToggleHint();

        toggleOffImage.setOnClickListener(new OffButtonClickListener(this));
        adContainer = findViewById(R.id.ad_view_container);
        adView = new BannerAdView(this);
        adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        adContainer.addView(adView);

        // This request, marked with one test device, is built once and used only for the banner.
        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
        adRequestBuilder.params.testDevices.add("YOUR_TEST_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();

        // The banner width is the screen width in dp. For example, 1080 px at density 3.0 gives
        // 1080 / 3.0 = 360.0, cast to the int 360.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);

        // forWidth receives the dp width computed above. loadAd then requests a banner of that
        // size for the view already inside adContainer.
        BannerAdSize adSize = BannerAdSize.forWidth(Color_NavBarCustomNavigationList_srisri.this, adWidth);
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        // loaderLayout is found here, after the hint is shown but before any toggle click or ad
        // callback can read it.
        loaderLayout = findViewById(R.id.rvloader);
        // This instance replaces the one created next to the preferences. The unit id, the
        // listener and the first request below all go to this one.
        adMobInterstitial = new AdMobInterstitialAd(Color_NavBarCustomNavigationList_srisri.this);

        // An exception while setting up the AdMob interstitial is caught and ignored, so the rest of
        // onCreate, including the interstitial, still runs.
        try {
            adMobInterstitial.setAdUnitId("YOUR_REWARDED_AD_UNIT_ID");
            // Applies the change that was held back while an AdMob interstitial was on screen. This chain
            // must stay branch for branch in step with onInterstitialDismissed below, because the
            // same currentStyle can be waiting on either ad.
            adMobInterstitial.setAdListener(new AdEventListener() {
                @Override
                public void onAdClosed() {
                    // After a close, the main toggle does not take the AdMob path again until
                    // adMobCounter is back at 90 or more.
                    AdCounters.adMobCounter = 0;
                    if (currentStyle == 0) {//mainon/off
                        loaderLayout.setVisibility(View.GONE);
                        // The toggle already holds the state that the user's click gave it before
                        // the ad was shown, so it decides on or off here.
                        if (mainToggle.isChecked()) {
                            // main_toggleoff_found is hidden once the bar is on. No code in this
                            // class makes it visible again.
                            findViewById(R.id.main_toggleoff_found).setVisibility(View.GONE);
                            mainOn = true;
                            serviceRunning = true;
                            prefsEditor.putBoolean("MainCheck", mainOn);
                            prefsEditor.commit();
                            serviceIntent = new Intent(Color_NavBarCustomNavigationList_srisri.this, Color_RegularService_srisri.class);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startService(serviceIntent);
                                }
                            }, 10);
                        } else {
                            // Turning off shows the main-toggle hint again; tapping its target
                            // turns the bar straight back on and restarts the service.
                            showMainToggleHint();
                            mainOn = false;
                            serviceRunning = false;
                            prefsEditor.putBoolean("MainCheck", mainOn);
                            prefsEditor.commit();
                            // The broadcast carries "maintoggle" as its which extra. No
                            // stopService call is made on this path, and with serviceRunning
                            // false, onDestroy will not stop the service either.
                            navBarType = "maintoggle";
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    broadcastSelection();
                                }
                            }, 10);
                        }
                    } else if (currentStyle == 1) {
                        loaderLayout.setVisibility(View.GONE);
                        // clickedView is whatever view the latest onClick received. This branch
                        // expects it to still be the color toggle that set currentStyle to 1.
                        if (((ToggleButton) clickedView).isChecked()) {
                            // Example: with image on, turning color on gives colorOn true and
                            // imageOn, gifOn and gradientOn false, and unchecks the other three
                            // toggles. The puts below then store Color true and Image false.
                            setToggleStates(true, false, false, false);
                            colorOn = true;
                            imageToggle.setChecked(imageOn);
                            navBarType = "ColorNavBar";
                        } else {
                            // Turning color off changes no other flag. imageOn is written back as
                            // it stands.
                            colorOn = false;
                            navBarType = "ColorNavBar";
                        }
                        prefsEditor.putBoolean("Color", colorOn);
                        prefsEditor.putBoolean("Image", imageOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    } else if (currentStyle == 2) {
                        loaderLayout.setVisibility(View.GONE);
                        // Same pattern as color: switching image on clears color, gif and
                        // gradient, and switching it off touches only imageOn.
                        if (((ToggleButton) clickedView).isChecked()) {
                            setToggleStates(false, true, false, false);
                            prefsEditor.putBoolean("Color", false);
                            // This apply writes the puts that setToggleStates queued, Color false
                            // among them, before Image is put again below.
                            prefsEditor.apply();
                            colorToggle.setChecked(colorOn);
                            navBarType = "ImageNavBar";
                            imageOn = true;
                        } else {
                            navBarType = "ImageNavBar";
                            imageOn = false;
                        }
                        prefsEditor.putBoolean("Image", imageOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    } else if (currentStyle == 3) {
                        loaderLayout.setVisibility(View.GONE);
                        // Switching gif on clears the other three background styles through
                        // setToggleStates, which also queues Gif true. Switching off only clears
                        // gifOn; the click has already unchecked the toggle.
                        if (((ToggleButton) clickedView).isChecked()) {
                            setToggleStates(false, false, true, false);
                        } else {
                            gifOn = false;
                        }
                        navBarType = "GifNavBar";
                        prefsEditor.putBoolean("Gif", gifOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    } else if (currentStyle == 4) {
                        loaderLayout.setVisibility(View.GONE);
                        if (((ToggleButton) clickedView).isChecked()) {
                            setToggleStates(false, false, false, true);
                            gradientOn = true;
                        } else {
                            gradientOn = false;
                        }
                        prefsEditor.putBoolean("Gradient", gradientOn);
                        prefsEditor.apply();
                        navBarType = "GradientNavBar";
                        broadcastSelection();
                    } else if (currentStyle == 5) {
                        loaderLayout.setVisibility(View.GONE);
                        // Emoji reads emojiToggle directly instead of clickedView and does not
                        // affect the four background styles. It is saved with commit, a
                        // synchronous write, unlike the apply used by the style branches.
                        if (emojiToggle.isChecked()) {
                            emojiOn = true;
                        } else {
                            emojiOn = false;
                        }
                        navBarType = "EmojiNavBar";
                        prefsEditor.putBoolean("EmojiCheck", emojiOn);
                        prefsEditor.commit();
                        broadcastSelection();
                    } else if (currentStyle == 6) {
                        loaderLayout.setVisibility(View.GONE);
                        // Battery only records on or off. batteryStyle is stored as it was
                        // restored, which is 4 when no value was ever saved.
                        if (((ToggleButton) clickedView).isChecked()) {
                            batteryOn = true;
                        } else {
                            batteryOn = false;
                        }
                        navBarType = "BatteryNavBar";
                        prefsEditor.putInt("sp_battery_style", batteryStyle);
                        prefsEditor.putBoolean("Battery", batteryOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    } else if (currentStyle == 7) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (currentStyle == 8) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (currentStyle == 9) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (currentStyle == 10) {
                        loaderLayout.setVisibility(View.GONE);
                    }
                    // The next AdMob interstitial is requested after every close, whatever the style.
                    requestAdMobInterstitial();
                }

                // Nothing here requests a new ad after a failed load. AdMob requests come only
                // from onCreate and from onAdClosed.
                @Override
                public void onAdFailedToLoad(int errorCode) {}

                @Override
                public void onAdOpened() {}

            });
            // The first AdMob interstitial is requested here; later ones come from onAdClosed.
            requestAdMobInterstitial();
        } catch (Exception ignored) {

        }

        // Created outside the try above, so it exists even if the AdMob setup threw. Every toggle
        // case reads isAdLoaded on it.
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
        try {
            // The listener is attached through the load config of this first request.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                // Runs after the user closes this interstitial. It applies the change held back
                // for currentStyle, just as onAdClosed does for the AdMob ad.
                public void onInterstitialDismissed(Ad ad) {
                    // After a dismissal, each style toggle applies its change at once until
                    // interstitialCounter is back at 40 or more.
                    AdCounters.interstitialCounter = 0;
                    if (currentStyle == 0) {//mainon/off
                        loaderLayout.setVisibility(View.GONE);
                        if (mainToggle.isChecked()) {
                            findViewById(R.id.main_toggleoff_found).setVisibility(View.GONE);
                            mainOn = true;
                            serviceRunning = true;
                            prefsEditor.putBoolean("MainCheck", mainOn);
                            prefsEditor.commit();
                            serviceIntent = new Intent(Color_NavBarCustomNavigationList_srisri.this, Color_RegularService_srisri.class);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startService(serviceIntent);
                                }
                            }, 10);
                        } else {
                            showMainToggleHint();
                            mainOn = false;
                            serviceRunning = false;
                            prefsEditor.putBoolean("MainCheck", mainOn);
                            prefsEditor.commit();
                            navBarType = "maintoggle";
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    broadcastSelection();
                                }
                            }, 10);
                        }
                    } else if (currentStyle == 1) {
                        loaderLayout.setVisibility(View.GONE);
                        // Here too, clickedView must still be the toggle whose click set
                        // currentStyle to 1, because its checked state picks the branch.
                        if (((ToggleButton) clickedView).isChecked()) {
                            setToggleStates(true, false, false, false);
                            colorOn = true;
                            imageToggle.setChecked(imageOn);
                            navBarType = "ColorNavBar";
                        } else {
                            colorOn = false;
                            navBarType = "ColorNavBar";
                        }
                        prefsEditor.putBoolean("Color", colorOn);
                        prefsEditor.putBoolean("Image", imageOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    } else if (currentStyle == 2) {
                        loaderLayout.setVisibility(View.GONE);
                        // Traced: color on, image tapped on, ad dismissed. setToggleStates clears
                        // colorOn, Color false is stored, colorToggle is unchecked, Image true is
                        // stored, and "ImageNavBar" is broadcast.
                        if (((ToggleButton) clickedView).isChecked()) {
                            setToggleStates(false, true, false, false);
                            prefsEditor.putBoolean("Color", false);
                            prefsEditor.apply();
                            colorToggle.setChecked(colorOn);
                            navBarType = "ImageNavBar";
                            imageOn = true;
                        } else {
                            navBarType = "ImageNavBar";
                            imageOn = false;
                        }
                        prefsEditor.putBoolean("Image", imageOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    } else if (currentStyle == 3) {
                        loaderLayout.setVisibility(View.GONE);
                        if (((ToggleButton) clickedView).isChecked()) {
                            setToggleStates(false, false, true, false);
                        } else {
                            gifOn = false;
                        }
                        navBarType = "GifNavBar";
                        prefsEditor.putBoolean("Gif", gifOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    } else if (currentStyle == 4) {
                        loaderLayout.setVisibility(View.GONE);
                        if (((ToggleButton) clickedView).isChecked()) {
                            setToggleStates(false, false, false, true);
                            gradientOn = true;
                        } else {
                            gradientOn = false;
                        }
                        prefsEditor.putBoolean("Gradient", gradientOn);
                        prefsEditor.apply();
                        navBarType = "GradientNavBar";
                        broadcastSelection();
                    } else if (currentStyle == 5) {
                        loaderLayout.setVisibility(View.GONE);
                        // Emoji again reads its own toggle, so this branch does not depend on
                        // clickedView.
                        if (emojiToggle.isChecked()) {
                            emojiOn = true;
                        } else {
                            emojiOn = false;
                        }
                        navBarType = "EmojiNavBar";
                        prefsEditor.putBoolean("EmojiCheck", emojiOn);
                        prefsEditor.commit();
                        broadcastSelection();
                    } else if (currentStyle == 6) {
                        loaderLayout.setVisibility(View.GONE);
                        // The battery branch writes sp_battery_style back unchanged on every pass,
                        // alongside the Battery flag.
                        if (((ToggleButton) clickedView).isChecked()) {
                            batteryOn = true;
                        } else {
                            batteryOn = false;
                        }
                        navBarType = "BatteryNavBar";
                        prefsEditor.putInt("sp_battery_style", batteryStyle);
                        prefsEditor.putBoolean("Battery", batteryOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    } else if (currentStyle == 7) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (currentStyle == 8) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (currentStyle == 9) {
                        loaderLayout.setVisibility(View.GONE);
                    } else if (currentStyle == 10) {
                        loaderLayout.setVisibility(View.GONE);
                    }
                    // The next interstitial is requested after each dismissal, whatever
                    // currentStyle was.
                    interstitialAd.loadAd();
                }

                // Errors are only logged. If a toggle is waiting when the ad is not loaded, its
                // delayed runnable hides the loader and applies the change itself.
                public void onError(Ad ad, AdError adError) {
                    Log.d("Error:", adError.toString());
                }

                public void onAdLoaded(Ad ad) {
                }

                public void onAdClicked(Ad ad) {
                }
            }).build());
        } catch (Exception ignored) {
        }

    }

    /**
     * Copies every stored state into its flag and toggle, using false for keys never written and
     * the current batteryStyle, 4 on first use, as the fallback. It runs from onCreate and again
     * in each onResume, so the toggles show whatever this preferences file holds when the screen
     * comes back.
     */
    public final void restoreToggleStates() {
        mainOn = preferences.getBoolean("MainCheck", false);
        colorOn = preferences.getBoolean("Color", false);
        imageOn = preferences.getBoolean("Image", false);
        gifOn = preferences.getBoolean("Gif", false);
        gradientOn = preferences.getBoolean("Gradient", false);
        emojiOn = preferences.getBoolean("EmojiCheck", false);
        batteryOn = preferences.getBoolean("Battery", false);
        batteryStyle = preferences.getInt("sp_battery_style", batteryStyle);
        vizOn = preferences.getBoolean("Viz", false);
        // setChecked here fires no click listener, so restoring never starts the ad flow, a
        // service or a broadcast.
        mainToggle.setChecked(mainOn);
        colorToggle.setChecked(colorOn);
        imageToggle.setChecked(imageOn);
        gifToggle.setChecked(gifOn);
        gradientToggle.setChecked(gradientOn);
        emojiToggle.setChecked(emojiOn);
        batteryToggle.setChecked(batteryOn);
        visualizationToggle.setChecked(vizOn);
    }

    /**
     * Builds a new request for each load, marked with one test device, and loads it into
     * adMobInterstitial. onCreate calls it once, and onAdClosed calls it after every close.
     */
    public final void requestAdMobInterstitial() {
        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
        adRequestBuilder.params.testDevices.add("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Sends an implicit broadcast with the action "getting_data" and the current navBarType as its
     * "which" extra. Each caller in this class sets navBarType first, so the extra names the style
     * just changed.
     */
    public void broadcastSelection(){
        Intent intent = new Intent("getting_data");
        intent.putExtra("which", navBarType);
        sendBroadcast(intent);
        Log.v("servicestart", "servicestartmainact");
    }


    /**
     * With exitAdFlag "YES", it opens AdActivityFirst and finishes only this activity. Otherwise
     * it opens the home screen, and finishAffinity closes this activity and those below it with
     * the same affinity.
     */
    @Override
    public void onBackPressed() {
        if (AdCounters.exitAdFlag.equals("YES")){
            Intent adIntent = new Intent(this,AdActivityFirst.class);
            startActivity(adIntent);
            finish();
        }
        else {
            // ACTION_MAIN with CATEGORY_HOME brings up the launcher, and FLAG_ACTIVITY_CLEAR_TOP
            // is added to that intent.
            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.addCategory(Intent.CATEGORY_HOME);
            startActivity(homeIntent);
            finishAffinity();
        }
        // finish and finishAffinity do not end this method, so MyService is stopped after either
        // branch.
        Intent myServiceIntent = new Intent(Color_NavBarCustomNavigationList_srisri.this, MyService.class);
        stopService(myServiceIntent);
    }

    /**
     * clickedView is set at the start of every onClick and read later by the ad close callbacks,
     * so it holds the most recently tapped view.
     */
    public ImageView toggleOffImage;
    public View clickedView;
    /**
     * Shared by the three rows that show a loader. Each tap creates a new Dialog and replaces this
     * reference.
     */
    public Dialog loadingDialog;
    /**
     * Only RECORD_AUDIO is requested, both for the visualizer row and for the visualizer toggle.
     */
    public String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    @Override
    @SuppressLint("ResourceType")
    public void onClick(final View view) {

        // Stored first, so that ad callbacks running after a held-back toggle change can read that
        // toggle's state.
        clickedView = view;

        int id = view.getId();



        // Opens the emoji screen. canClick and the disabled row block a second start for 600 ms.
        if (id == R.id.demoji) {
            if (canClick) {
                emojiLayout.setEnabled(false);
                canClick = false;
                startActivity(new Intent(view.getContext(), Color_NavBarEmojiOnNavigation.class));
                // The re-enable is posted, so it runs after startActivity has returned. Until then
                // canClick is false for every row, not just this one.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        emojiLayout.setEnabled(true);
                        canClick = true;
                    }
                }, 600);
            }
        } else if (id == R.id.dbattery) {
            if (canClick) {

                // A full-screen loader over Theme_Black with a transparent window background and
                // no title. It cannot be cancelled, so it stays up until the posted runnable
                // dismisses it.
                loadingDialog = new Dialog(this, android.R.style.Theme_Black);
                // The layout is inflated with a null root, so no parent applies the layout_
                // attributes of its root element.
                View loaderView = LayoutInflater.from(this).inflate(R.layout.layout_remove_border, null);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                loadingDialog.setContentView(loaderView);
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                // A 0 ms post still waits until this click callback returns. The dialog is
                // therefore shown first, then dismissed, and only then does the battery screen
                // open.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        batteryLayout.setEnabled(false);
                        canClick = false;
                        startActivity(new Intent(getApplicationContext(), Color_NavBarBatteryOnNavigation.class));
                        // With 0 ms, canClick is false only from startActivity until the next pass
                        // of the main looper.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                batteryLayout.setEnabled(true);
                                canClick = true;
                            }
                        }, 0);
                    }
                }, 0);
            }
        } else if (id == R.id.dmusicviz) {
            // The permission dialog comes before the canClick check. The music screen opens only
            // from onGranted, and a denial does nothing.
            PermissionDialog dialog = new PermissionDialog();
            dialog.configure(PERMISSIONS,"App Need You to Grant All the Permission.", new PermissionDialog.PermissionDialogListener() {
                public void onGranted() {
                    // canClick is tested when the permission result arrives, not at the tap, so it
                    // reflects the state at that moment.
                    if (canClick) {
                        musicVizLayout.setEnabled(false);
                        canClick = false;
                        startActivity(new Intent(getApplicationContext(),Color_NavBarMusicMainActivity.class));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                musicVizLayout.setEnabled(true);
                                canClick = true;
                            }
                        }, 600);
                    }
                }

                @Override
                public void onDenied() {

                }
            });
            dialog.show(getFragmentManager(), "dialog_fragment");
        } else if (id == R.id.customnavimage) {
            if (canClick) {
                imageLayout.setEnabled(false);
                canClick = false;
                startActivity(new Intent(getApplicationContext(), Color_NavBarImageOnNavigation.class));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        imageLayout.setEnabled(true);
                        canClick = true;
                    }
                }, 0);
            }
        } else if (id == R.id.customnavgradientcolor) {
            if (this.canClick) {
                customNavGradientLayout.setEnabled(false);
                this.canClick = false;
                startActivity(new Intent(view.getContext(), Color_NavBarGradientOnNavigation.class));
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        customNavGradientLayout.setEnabled(true);
                        canClick = true;
                    }
                }, 0);
            }
        } else if (id == R.id.customnavcolor) {
            if (this.canClick) {
                loadingDialog = new Dialog(this, android.R.style.Theme_Black);
                View loaderView = LayoutInflater.from(this).inflate(R.layout.layout_remove_border, null);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                loadingDialog.setContentView(loaderView);
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        colorLayout.setEnabled(false);
                        canClick = false;
                        startActivity(new Intent(view.getContext(), Color_NavBarColorOption.class));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                colorLayout.setEnabled(true);
                                canClick = true;
                            }
                        }, 0);
                    }
                }, 0);
            }
        } else if (id == R.id.customnavanim) {
            if (this.canClick) {
                loadingDialog = new Dialog(this, android.R.style.Theme_Black);
                View loaderView = LayoutInflater.from(this).inflate(R.layout.layout_remove_border, null);
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
                loadingDialog.setContentView(loaderView);
                loadingDialog.setCancelable(false);
                loadingDialog.show();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                        animLayout.setEnabled(false);
                        canClick = false;
                        startActivity(new Intent(view.getContext(), Color_NavBarGifOnNavigaiton.class));
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animLayout.setEnabled(true);
                                canClick = true;
                            }
                        }, 600);
                    }
                }, 2000);
            }
        } else {
            // By the time onClick runs, a ToggleButton has already flipped its checked state, and
            // each toggle case below applies that new state. If an ad is loaded and its counter
            // has reached the threshold, the change is held back: loaderLayout is made visible
            // through ViewUtils.withVisibility, the ad is shown 2000 ms
            // later, and the change is applied in that ad's close callback, which picks the branch
            // from currentStyle. In every other case the change is applied before onClick returns,
            // or after the 2000 ms wait if the ad is no longer loaded by then.
            switch (id) {

                case R.id.batterytogglemain:
                    currentStyle = 6;
                    // Either loaded ad opens this path, but only the interstitial is ever shown
                    // for this toggle. With only the AdMob interstitial loaded, the change is still
                    // applied, after the loader wait if the counter is at 40 or more.
                    if (interstitialAd.isAdLoaded()||adMobInterstitial.isLoaded()){
                        // Example: with an ad loaded and interstitialCounter at 39, the else
                        // branch below applies the change at once. At 40, the loader shows and the
                        // interstitial is tried 2000 ms later.
                        if (AdCounters.interstitialCounter>=40) {
                            ViewUtils.withVisibility(loaderLayout, View.VISIBLE).postDelayed(new Runnable() {
                                public void run() {
                                    // If the interstitial is shown, onInterstitialDismissed
                                    // finishes the change using currentStyle 6. Otherwise the
                                    // change is applied right here.
                                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        loaderLayout.setVisibility(View.GONE);
                                        if (((ToggleButton) view).isChecked()) {
                                            batteryOn = true;
                                        } else {
                                            batteryOn = false;
                                        }
                                        navBarType = "BatteryNavBar";
                                        prefsEditor.putInt("sp_battery_style", batteryStyle);
                                        prefsEditor.putBoolean("Battery", batteryOn);
                                        prefsEditor.apply();
                                        broadcastSelection();
                                    }
                                }
                            }, 2000);
                        }
                        else {
                            loaderLayout.setVisibility(View.GONE);
                            if (((ToggleButton) view).isChecked()) {
                                batteryOn = true;
                            } else {
                                batteryOn = false;
                            }
                            navBarType = "BatteryNavBar";
                            prefsEditor.putInt("sp_battery_style", batteryStyle);
                            prefsEditor.putBoolean("Battery", batteryOn);
                            prefsEditor.apply();
                            broadcastSelection();
                        }
                    }
                    else {
                        // With neither ad loaded, the change is applied before onClick returns and
                        // the loader is never touched.
                        if (((ToggleButton) view).isChecked()) {
                            batteryOn = true;
                        } else {
                            batteryOn = false;
                        }
                        navBarType = "BatteryNavBar";
                        prefsEditor.putInt("sp_battery_style", batteryStyle);
                        prefsEditor.putBoolean("Battery", batteryOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    }
                    break;

                case R.id.maintoggle:
                    // The main toggle tries the AdMob interstitial first when its counter is at 90 or
                    // more. It then falls back to the interstitial at 40 or more. Otherwise it
                    // applies the change directly, and when neither ad is loaded the loader is
                    // never touched.
                    currentStyle = 0;
                    if (interstitialAd.isAdLoaded()||adMobInterstitial.isLoaded()){
                        // Example: both ads loaded, adMobCounter at 95, interstitialCounter at 10.
                        // The loader shows and after 2000 ms the AdMob ad is shown; if it is no
                        // longer loaded by then, a count under 40 sends control straight to the
                        // direct on or off steps.
                        if (AdCounters.adMobCounter>=90) {
                            ViewUtils.withVisibility(loaderLayout, View.VISIBLE).postDelayed(new Runnable() {
                                public void run() {
                                    // Once shown, onAdClosed finishes the change using
                                    // currentStyle 0.
                                    if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                                        adMobInterstitial.show();
                                    } else {
                                        // The interstitial is the fallback here only when its own
                                        // counter has also reached 40.
                                        if (AdCounters.interstitialCounter >= 40) {
                                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                                interstitialAd.show();
                                            } else {
                                                loaderLayout.setVisibility(View.GONE);
                                                if (mainToggle.isChecked()) {
                                                    findViewById(R.id.main_toggleoff_found).setVisibility(View.GONE);
                                                    mainOn = true;
                                                    serviceRunning = true;
                                                    prefsEditor.putBoolean("MainCheck", mainOn);
                                                    prefsEditor.commit();
                                                    serviceIntent = new Intent(Color_NavBarCustomNavigationList_srisri.this, Color_RegularService_srisri.class);
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            startService(serviceIntent);
                                                        }
                                                    }, 10);
                                                } else {
                                                    showMainToggleHint();
                                                    mainOn = false;
                                                    serviceRunning = false;
                                                    prefsEditor.putBoolean("MainCheck", mainOn);
                                                    prefsEditor.commit();
                                                    navBarType = "maintoggle";
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            broadcastSelection();
                                                        }
                                                    }, 10);
                                                }
                                            }
                                        } else {
                                            // interstitialCounter under 40: after the 2000 ms
                                            // wait, the on or off steps run without any ad.
                                            loaderLayout.setVisibility(View.GONE);
                                            if (mainToggle.isChecked()) {
                                                findViewById(R.id.main_toggleoff_found).setVisibility(View.GONE);
                                                mainOn = true;
                                                serviceRunning = true;
                                                prefsEditor.putBoolean("MainCheck", mainOn);
                                                prefsEditor.commit();
                                                serviceIntent = new Intent(Color_NavBarCustomNavigationList_srisri.this, Color_RegularService_srisri.class);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startService(serviceIntent);
                                                    }
                                                }, 10);
                                            } else {
                                                showMainToggleHint();
                                                mainOn = false;
                                                serviceRunning = false;
                                                prefsEditor.putBoolean("MainCheck", mainOn);
                                                prefsEditor.commit();
                                                navBarType = "maintoggle";
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        broadcastSelection();
                                                    }
                                                }, 10);
                                            }
                                        }
                                    }
                                }
                            }, 2000);
                        }
                        else {
                            // adMobCounter under 90: only the interstitial is tried, and only when
                            // interstitialCounter is 40 or more.
                            if (AdCounters.interstitialCounter>=40) {
                                ViewUtils.withVisibility(loaderLayout, View.VISIBLE).postDelayed(new Runnable() {
                                    public void run() {
                                        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                            interstitialAd.show();
                                        } else {
                                            loaderLayout.setVisibility(View.GONE);
                                            if (mainToggle.isChecked()) {
                                                findViewById(R.id.main_toggleoff_found).setVisibility(View.GONE);
                                                mainOn = true;
                                                serviceRunning = true;
                                                prefsEditor.putBoolean("MainCheck", mainOn);
                                                prefsEditor.commit();
                                                serviceIntent = new Intent(Color_NavBarCustomNavigationList_srisri.this, Color_RegularService_srisri.class);
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        startService(serviceIntent);
                                                    }
                                                }, 10);
                                            } else {
                                                showMainToggleHint();
                                                mainOn = false;
                                                serviceRunning = false;
                                                prefsEditor.putBoolean("MainCheck", mainOn);
                                                prefsEditor.commit();
                                                navBarType = "maintoggle";
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        broadcastSelection();
                                                    }
                                                }, 10);
                                            }
                                        }
                                    }
                                }, 2000);
                            }
                            else {
                                // Both counters are under their thresholds, so the change is
                                // applied now and the loader stays hidden.
                                loaderLayout.setVisibility(View.GONE);
                                if (mainToggle.isChecked()) {
                                    findViewById(R.id.main_toggleoff_found).setVisibility(View.GONE);
                                    mainOn = true;
                                    serviceRunning = true;
                                    prefsEditor.putBoolean("MainCheck", mainOn);
                                    prefsEditor.commit();
                                    serviceIntent = new Intent(Color_NavBarCustomNavigationList_srisri.this, Color_RegularService_srisri.class);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            startService(serviceIntent);
                                        }
                                    }, 10);
                                } else {
                                    showMainToggleHint();
                                    mainOn = false;
                                    serviceRunning = false;
                                    prefsEditor.putBoolean("MainCheck", mainOn);
                                    prefsEditor.commit();
                                    navBarType = "maintoggle";
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            broadcastSelection();
                                        }
                                    }, 10);
                                }
                            }
                        }
                    }
                    else{
                        // Neither ad loaded: the same on and off steps as in the callbacks run
                        // before onClick returns, and loaderLayout is left alone.
                        if (mainToggle.isChecked()) {
                            findViewById(R.id.main_toggleoff_found).setVisibility(View.GONE);
                            mainOn = true;
                            serviceRunning = true;
                            prefsEditor.putBoolean("MainCheck", mainOn);
                            // commit is synchronous, so MainCheck is stored before the service
                            // start is posted.
                            prefsEditor.commit();
                            serviceIntent = new Intent(Color_NavBarCustomNavigationList_srisri.this, Color_RegularService_srisri.class);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    startService(serviceIntent);
                                }
                            }, 10);
                        } else {
                            // Turning off only stores MainCheck false and broadcasts "maintoggle"
                            // after 10 ms. The hint is shown again.
                            showMainToggleHint();
                            mainOn = false;
                            serviceRunning = false;
                            prefsEditor.putBoolean("MainCheck", mainOn);
                            prefsEditor.commit();
                            navBarType = "maintoggle";
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    broadcastSelection();
                                }
                            }, 10);
                        }
                    }
                    break;

                // Emoji follows the battery pattern: only interstitialAd is ever shown, with the
                // threshold of 40.
                case R.id.emojitogglemain:
                    currentStyle = 5;
                    if (interstitialAd.isAdLoaded()||adMobInterstitial.isLoaded()){
                        if (AdCounters.interstitialCounter>=40) {
                            ViewUtils.withVisibility(loaderLayout, View.VISIBLE).postDelayed(new Runnable() {
                                public void run() {
                                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        loaderLayout.setVisibility(View.GONE);
                                        if (emojiToggle.isChecked()) {
                                            emojiOn = true;
                                        } else {
                                            emojiOn = false;
                                        }
                                        navBarType = "EmojiNavBar";
                                        prefsEditor.putBoolean("EmojiCheck", emojiOn);
                                        prefsEditor.commit();
                                        broadcastSelection();
                                    }
                                }
                            }, 2000);
                        }
                        else {
                            loaderLayout.setVisibility(View.GONE);
                            if (emojiToggle.isChecked()) {
                                emojiOn = true;
                            } else {
                                emojiOn = false;
                            }
                            navBarType = "EmojiNavBar";
                            prefsEditor.putBoolean("EmojiCheck", emojiOn);
                            prefsEditor.commit();
                            broadcastSelection();
                        }
                    }
                    else{
                        if (emojiToggle.isChecked()) {
                            emojiOn = true;
                        } else {
                            emojiOn = false;
                        }
                        navBarType = "EmojiNavBar";
                        prefsEditor.putBoolean("EmojiCheck", emojiOn);
                        prefsEditor.commit();
                        broadcastSelection();
                    }
                    break;

                // GIF uses the same gating as emoji. When switched on, the change goes through
                // setToggleStates.
                case R.id.giftogglemain:
                    currentStyle = 3;
                    if (interstitialAd.isAdLoaded()||adMobInterstitial.isLoaded()){
                        if (AdCounters.interstitialCounter>=40) {
                            ViewUtils.withVisibility(loaderLayout, View.VISIBLE).postDelayed(new Runnable() {
                                public void run() {
                                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        loaderLayout.setVisibility(View.GONE);
                                        if (((ToggleButton) view).isChecked()) {
                                            setToggleStates(false, false, true, false);
                                        } else {
                                            gifOn = false;
                                        }
                                        navBarType = "GifNavBar";
                                        prefsEditor.putBoolean("Gif", gifOn);
                                        prefsEditor.apply();
                                        broadcastSelection();
                                    }
                                }
                            }, 2000);
                        }
                        else {
                            loaderLayout.setVisibility(View.GONE);
                            if (((ToggleButton) view).isChecked()) {
                                setToggleStates(false, false, true, false);
                            } else {
                                gifOn = false;
                            }
                            navBarType = "GifNavBar";
                            prefsEditor.putBoolean("Gif", gifOn);
                            prefsEditor.apply();
                            broadcastSelection();
                        }
                    }
                    else{
                        if (((ToggleButton) view).isChecked()) {
                            setToggleStates(false, false, true, false);
                        } else {
                            gifOn = false;
                        }
                        navBarType = "GifNavBar";
                        prefsEditor.putBoolean("Gif", gifOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    }
                    break;

                // Gradient uses the same gating. Switching it on clears color, image and gif.
                case R.id.gradienttogglemain:
                    currentStyle = 4;
                    if (interstitialAd.isAdLoaded()||adMobInterstitial.isLoaded()){
                        if (AdCounters.interstitialCounter>=40) {
                            ViewUtils.withVisibility(loaderLayout, View.VISIBLE).postDelayed(new Runnable() {
                                public void run() {
                                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        loaderLayout.setVisibility(View.GONE);
                                        if (((ToggleButton) view).isChecked()) {
                                            setToggleStates(false, false, false, true);
                                            gradientOn = true;
                                        } else {
                                            gradientOn = false;
                                        }
                                        prefsEditor.putBoolean("Gradient", gradientOn);
                                        prefsEditor.apply();
                                        navBarType = "GradientNavBar";
                                        broadcastSelection();
                                    }
                                }
                            }, 2000);
                        }
                        else {
                            loaderLayout.setVisibility(View.GONE);
                            if (((ToggleButton) view).isChecked()) {
                                setToggleStates(false, false, false, true);
                                gradientOn = true;
                            } else {
                                gradientOn = false;
                            }
                            prefsEditor.putBoolean("Gradient", gradientOn);
                            prefsEditor.apply();
                            navBarType = "GradientNavBar";
                            broadcastSelection();
                        }
                    }
                    else{
                        if (((ToggleButton) view).isChecked()) {
                            setToggleStates(false, false, false, true);
                            gradientOn = true;
                        } else {
                            gradientOn = false;
                        }
                        prefsEditor.putBoolean("Gradient", gradientOn);
                        prefsEditor.apply();
                        navBarType = "GradientNavBar";
                        broadcastSelection();
                    }
                    break;

                // Image uses the same gating. Switching it on clears the other three background
                // styles and unchecks colorToggle, and switching it off touches only imageOn.
                case R.id.imagetogglemain:
                    currentStyle = 2;
                    if (interstitialAd.isAdLoaded()||adMobInterstitial.isLoaded()){
                        if (AdCounters.interstitialCounter>=40) {
                            ViewUtils.withVisibility(loaderLayout, View.VISIBLE).postDelayed(new Runnable() {
                                public void run() {
                                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        loaderLayout.setVisibility(View.GONE);
                                        if (((ToggleButton) view).isChecked()) {
                                            setToggleStates(false, true, false, false);
                                            // Color false was already queued by setToggleStates
                                            // and is put again. This apply writes all the pending
                                            // puts.
                                            prefsEditor.putBoolean("Color", false);
                                            prefsEditor.apply();
                                            colorToggle.setChecked(colorOn);
                                            navBarType = "ImageNavBar";
                                            imageOn = true;
                                        } else {
                                            navBarType = "ImageNavBar";
                                            imageOn = false;
                                        }
                                        prefsEditor.putBoolean("Image", imageOn);
                                        prefsEditor.apply();
                                        broadcastSelection();
                                    }
                                }
                            }, 2000);
                        }
                        else {
                            loaderLayout.setVisibility(View.GONE);
                            if (((ToggleButton) view).isChecked()) {
                                setToggleStates(false, true, false, false);
                                prefsEditor.putBoolean("Color", false);
                                prefsEditor.apply();
                                colorToggle.setChecked(colorOn);
                                navBarType = "ImageNavBar";
                                imageOn = true;
                            } else {
                                navBarType = "ImageNavBar";
                                imageOn = false;
                            }
                            prefsEditor.putBoolean("Image", imageOn);
                            prefsEditor.apply();
                            broadcastSelection();
                        }
                    }
                    else{
                        if (((ToggleButton) view).isChecked()) {
                            setToggleStates(false, true, false, false);
                            prefsEditor.putBoolean("Color", false);
                            prefsEditor.apply();
                            colorToggle.setChecked(colorOn);
                            navBarType = "ImageNavBar";
                            imageOn = true;
                        } else {
                            navBarType = "ImageNavBar";
                            imageOn = false;
                        }
                        prefsEditor.putBoolean("Image", imageOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    }
                    break;

                // Color uses the same gating. Switching it on clears image, gif and gradient, and
                // imageToggle is set again from imageOn, which is then false.
                case R.id.colortogglemain:
                    currentStyle = 1;
                    if (interstitialAd.isAdLoaded()||adMobInterstitial.isLoaded()){
                        if (AdCounters.interstitialCounter>=40) {
                            ViewUtils.withVisibility(loaderLayout, View.VISIBLE).postDelayed(new Runnable() {
                                public void run() {
                                    if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                        interstitialAd.show();
                                    } else {
                                        loaderLayout.setVisibility(View.GONE);
                                        if (((ToggleButton) view).isChecked()) {
                                            setToggleStates(true, false, false, false);
                                            colorOn = true;
                                            imageToggle.setChecked(imageOn);
                                            navBarType = "ColorNavBar";
                                        } else {
                                            colorOn = false;
                                            navBarType = "ColorNavBar";
                                        }
                                        prefsEditor.putBoolean("Color", colorOn);
                                        prefsEditor.putBoolean("Image", imageOn);
                                        prefsEditor.apply();
                                        broadcastSelection();
                                    }
                                }
                            }, 2000);
                        }
                        else {
                            loaderLayout.setVisibility(View.GONE);
                            if (((ToggleButton) view).isChecked()) {
                                setToggleStates(true, false, false, false);
                                colorOn = true;
                                imageToggle.setChecked(imageOn);
                                navBarType = "ColorNavBar";
                            } else {
                                colorOn = false;
                                navBarType = "ColorNavBar";
                            }
                            prefsEditor.putBoolean("Color", colorOn);
                            prefsEditor.putBoolean("Image", imageOn);
                            prefsEditor.apply();
                            broadcastSelection();
                        }
                    }
                    else {
                        if (((ToggleButton) view).isChecked()) {
                            setToggleStates(true, false, false, false);
                            colorOn = true;
                            imageToggle.setChecked(imageOn);
                            navBarType = "ColorNavBar";
                        } else {
                            colorOn = false;
                            navBarType = "ColorNavBar";
                        }
                        prefsEditor.putBoolean("Color", colorOn);
                        prefsEditor.putBoolean("Image", imageOn);
                        prefsEditor.apply();
                        broadcastSelection();
                    }
                    break;

                // The visualizer toggle never goes through an ad. Each tap asks for RECORD_AUDIO,
                // then starts the music service or broadcasts the style change.
                case R.id.visualizationtogglemain:
                    PermissionDialog dialog = new PermissionDialog();
                    dialog.configure(PERMISSIONS,"App Need You to Grant All the Permission.", new PermissionDialog.PermissionDialogListener() {
                        public void onGranted() {
                            // The toggle's state is read when the permission result arrives, after
                            // the click has already flipped it.
                            if (((ToggleButton) view).isChecked()) {
                                // Turning on stores Viz true and starts Color_NavBarMusicService
                                // 10 ms later.
                                final Intent intent = new Intent(getApplicationContext(), Color_NavBarMusicService.class);
                                vizOn = true;
                                prefsEditor.putBoolean("Viz", true);
                                prefsEditor.apply();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        startService(intent);
                                    }
                                }, 10);
                            } else {
                                vizOn = false;
                                prefsEditor.putBoolean("Viz", false);
                                prefsEditor.apply();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Turning off sends "music_change_style" with which set to
                                        // "VizNavBar" instead of going through broadcastSelection
                                        // and its "getting_data" action.
                                        Intent intent = new Intent("music_change_style");
                                        intent.putExtra("which", "VizNavBar");
                                        prefsEditor.putBoolean("Viz", vizOn);
                                        prefsEditor.apply();
                                        sendBroadcast(intent);
                                        Log.v("servicestart", "servicestartmainact");
                                    }
                                }, 10);
                            }
                        }

                        // On denial, vizOn and Viz stay as they were, while the toggle keeps its
                        // flipped look until restoreToggleStates runs again.
                        @Override
                        public void onDenied() {

                        }
                    });
                    dialog.show(getFragmentManager(), "dialog_fragment");
                    // Only toggle ids have cases here. Any other id that reaches the switch
                    // matches none, and nothing happens.
                    break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // ActivityResumeHelper receives this activity before the toggles are reloaded.
        ActivityResumeHelper.onActivityResumed(this);

        // Reloading here shows states written while another screen was in front, as long as they
        // went to this preferences file.
        restoreToggleStates();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // serviceRunning is true only after this instance turned the main toggle on, and each such
        // path also set serviceIntent, so it is set whenever this runs. Turning the toggle off
        // clears serviceRunning without stopping the service.
        if (serviceRunning) {
            stopService(serviceIntent);
        }
    }

}
