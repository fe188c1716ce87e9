/*
 * Lets the user place three sticker images from the smiley_stickers assets onto a preview
 * navigation bar and publish the result. onCreate wires the views, three horizontal emoji pickers
 * and a seek bar, restores the saved sticker indices, margins and progress from the "Shared Pref
 * Emoji" preferences, and sets up two interstitial ads. The arrow buttons and the seek bar change
 * the start margin of the first emoji and the end margin of the third through the shared
 * emojiOneParams and emojiThreeParams objects, while the center emoji stays centered. Tapping Set
 * saves those margins and the progress, and broadcastEmojiSelection stores the on/off state and
 * sends a "getting_data" broadcast. The on/off toggle may first show an interstitial, in which
 * case its handling waits for that ad's close callback.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Emoji_on_Navigation_srisri;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.IOException;

import backbutton.navigationbar.sofykeys.srisri.R;
import unnamed.AdCounters;
import unnamed.AdEventListener;
import unnamed.AdMobInterstitialAd;
import unnamed.AdRequest;
import unnamed.ActivityResumeHelper;
import unnamed.BottomSheetStateListener;
import unnamed.CenterEmojiAdapter;
import unnamed.CenterEmojiSelectListener;
import unnamed.EmojiItem;
import unnamed.LeftButtonLongClickListener;
import unnamed.LeftEmojiAdapter;
import unnamed.LeftEmojiSelectListener;
import unnamed.RightButtonLongClickListener;
import unnamed.RightEmojiAdapter;
import unnamed.RightEmojiSelectListener;
import unnamed.ViewUtils;

/**
 * The activity is both the click listener for its buttons and the seek bar listener. onClick
 * dispatches on view id, and the margin state lives in fields shared by onClick, onProgressChanged
 * and updateEmojiMargins.
 */
public class Color_NavBarEmojiOnNavigation extends AppCompatActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * The checked state of this toggle is the on/off flag for the emoji bar, and emojiChecked
     * copies it.
     */
    public ToggleButton emojiToggle;
    public ImageView emojiOneButton, emojiTwoButton, emojiThreeButton;
    public ImageView emojiOneNavView, emojiTwoNavView, emojiThreeNavView;
    public Button leftButton, rightButton;
    public EmojiItem emojiItem;
    public AssetManager assetManager;
    public RelativeLayout mainLayout;
    public RecyclerView leftEmojiRecycler, centerEmojiRecycler, rightEmojiRecycler;
    public LinearLayout centerPenLayout, leftPenLayout, rightPenLayout;
    public LeftEmojiAdapter leftAdapter;
    public CenterEmojiAdapter centerAdapter;
    public RightEmojiAdapter rightAdapter;
    public String[] smileyStickerNames;
    /**
     * Taken from the bottom_sheet's layout params in onCreate. The back press, the main layout tap
     * and the seek bar all collapse it.
     */
    public BottomSheetBehavior bottomSheetBehavior;
    public TextView setEmojiText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public LinearLayout duplicateNavBar;
    /**
     * hiddenVisibility is View.GONE. This class never assigns emojiToggleVisibility, so it keeps
     * the int default 0, which is View.VISIBLE, and onCreate therefore shows only the emoji
     * toggle.
     */
    public int emojiToggleVisibility, hiddenVisibility = View.GONE;
    /**
     * There is one params object per preview emoji, created in onCreate and changed in place. Each
     * change takes effect by calling setLayoutParams again on the matching preview view.
     */
    public FrameLayout.LayoutParams emojiThreeParams ,emojiTwoParams,emojiOneParams;

    /**
     * leftMargin and rightMargin mirror the start margin of emoji one and the end margin of emoji
     * three, except after a wrap, when they hold the opposite bound for the next step.
     * selectedEmoji is 1, 2 or 3 for the left, center or right emoji, and seekProgress is the last
     * seek value above 0.
     */
    public int leftMargin, rightMargin, selectedEmoji = 1, seekProgress = 0;

    /**
     * Full display size in pixels, read once per instance. screenWidth/3 - 30 is the margin cap
     * used by the seek bar max and by every clamp; with a width of 1080 it is 330.
     */
    public int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
    public int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
    public SeekBar seekBar;
    public LinearLayout backButtonLayout;
    public TextView toolbarTitle;

    public AdMobInterstitialAd adMobInterstitial;

    public RelativeLayout loaderView;
    /**
     * Mirrors the toggle and is written to the "EmojiCheck" preference by broadcastEmojiSelection;
     * onCreate restores it from there.
     */
    public Boolean emojiChecked = false;
    public InterstitialAd interstitialAd;
    /**
     * Set to 0 before a toggle click so that either ad's close callback finishes the toggle
     * handling. Values 1 to 10 only hide the loader.
     */
    public int adCallbackState = 0;

    @Override
    public void onBackPressed() {
        // With the sheet open, a back press only collapses it and the activity stays.
        if (bottomSheetBehavior.getState()==BottomSheetBehavior.STATE_EXPANDED){
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        else {
            // Otherwise the dispatcher handles back and finish() ends the activity.
            getOnBackPressedDispatcher().onBackPressed();
            finish();
            // Only leaving hides every toolbar toggle, the emoji toggle included. A back press
            // that only calls setState(STATE_COLLAPSED) leaves them as they were.
            setToggleVisibilities(hiddenVisibility,hiddenVisibility,hiddenVisibility,hiddenVisibility,hiddenVisibility,hiddenVisibility,hiddenVisibility,hiddenVisibility,hiddenVisibility);
        }
        Log.v("onbackpressed","onbackpressed");
    }

    @Override
    @SuppressLint("ResourceType")
    public void onClick(View view) {

        // The three emoji buttons choose which preview emoji the arrows move. The chosen one is
        // highlighted in dark gray and the others are set to white.
        if (view.getId() == R.id.emojione) {
            selectedEmoji=1;
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
            emojiOneButton.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            emojiTwoButton.setBackgroundColor(getResources().getColor(android.R.color.white));
            emojiThreeButton.setBackgroundColor(getResources().getColor(android.R.color.white));
            Log.v("btnmovement", "1click");
        } else if (view.getId() == R.id.emojitwo) {
            selectedEmoji = 2;
            // The center emoji has no adjustable margin, so both arrows are disabled while it is
            // selected.
            leftButton.setEnabled(false);
            rightButton.setEnabled(false);
            emojiOneButton.setBackgroundColor(getResources().getColor(android.R.color.white));
            emojiTwoButton.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
            emojiThreeButton.setBackgroundColor(getResources().getColor(android.R.color.white));
        } else if (view.getId() == R.id.emojithree) {
            Log.v("btnmovement", "3click");
            selectedEmoji=3;
            leftButton.setEnabled(true);
            rightButton.setEnabled(true);
            emojiOneButton.setBackgroundColor(getResources().getColor(android.R.color.white));
            emojiTwoButton.setBackgroundColor(getResources().getColor(android.R.color.white));
            emojiThreeButton.setBackgroundColor(getResources().getColor(android.R.color.darker_gray));
        }



        else if (view.getId() == R.id.btnleft) {
            // Moves emoji one left by 10 px. If the margin would go below 0, it is pinned at 0 and
            // leftMargin wraps to the cap, so the next press starts from the right end. With cap
            // 330 and leftMargin 5, this press gives 0 and the next one 320.
            if (selectedEmoji==1){



                leftMargin = leftMargin - 10;
                // setMarginStart and setMarginEnd need API 17, so on older devices the arrows only
                // reapply the unchanged params.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (leftMargin < 0) {
                        leftMargin = 0;
                        emojiOneParams.setMarginStart(0);
                        leftMargin = (screenWidth/3) - 30;
                    } else {
                        emojiOneParams.setMarginStart(leftMargin);
                    }

                }
                // Setting the same params object again makes the preview lay out anew with the
                // changed margin.
                duplicateNavBar.findViewById(R.id.emojionenav).setLayoutParams(emojiOneParams);

            }

            // Emoji two only gets its unchanged centered params reapplied.
            if (selectedEmoji==2){
                duplicateNavBar.findViewById(R.id.emojitwonav).setLayoutParams(emojiTwoParams);
            }

            // The left arrow moves emoji three left by growing its end margin by 10 px. Past the
            // cap, the margin is pinned at the cap and rightMargin wraps to 0. With cap 330 and
            // rightMargin 325, this press applies 330 and the next one 10.
            if (selectedEmoji==3){

                rightMargin = rightMargin + 10;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (rightMargin > (screenWidth / 3) - 30) {
                        rightMargin = (screenWidth / 3) - 30;
                        emojiThreeParams.setMarginEnd(rightMargin);
                        rightMargin = 0;
                    } else {
                        emojiThreeParams.setMarginEnd(rightMargin);
                    }
                }
                duplicateNavBar.findViewById(R.id.emojithreenav).setLayoutParams(emojiThreeParams);

            }


        } else if (view.getId() == R.id.btnright) {

            // Mirrors the left arrow: emoji one moves right by 10 px. Past the cap it is pinned
            // there and leftMargin wraps to 0.
            if (selectedEmoji==1){

                leftMargin = leftMargin + 10;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (leftMargin > (screenWidth / 3) - 30) {
                        leftMargin = (screenWidth / 3) - 30;
                        emojiOneParams.setMarginStart(leftMargin);
                        leftMargin = 0;
                    } else {
                        emojiOneParams.setMarginStart(leftMargin);
                    }
                }
                duplicateNavBar.findViewById(R.id.emojionenav).setLayoutParams(emojiOneParams);

            }

            if (selectedEmoji==2){
                duplicateNavBar.findViewById(R.id.emojitwonav).setLayoutParams(emojiTwoParams);
            }

            // Emoji three moves right by shrinking its end margin. Below 0 it is pinned at 0 and
            // rightMargin wraps to the cap.
            if (selectedEmoji==3){

                rightMargin = rightMargin - 10;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (rightMargin < 0) {
                        rightMargin = 0;
                        emojiThreeParams.setMarginEnd(0);
                        rightMargin = (screenWidth/3) - 30 ;
                    } else {
                        emojiThreeParams.setMarginEnd(rightMargin);
                    }

                }
                duplicateNavBar.findViewById(R.id.emojithreenav).setLayoutParams(emojiThreeParams);

            }

        } else if (view.getId() == R.id.setemoji) {
            // Set stores the margins read from the params, not the leftMargin and rightMargin
            // fields, which may already hold a wrapped value. Below API 17 nothing is saved or
            // broadcast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                // EmojiItem takes the end margin of emoji three first and the start margin of
                // emoji one second. It is the object that broadcastEmojiSelection sends.
                emojiItem = new EmojiItem(emojiThreeParams.getMarginEnd(), emojiOneParams.getMarginStart());

                prefsEditor.putInt("margin_start", emojiOneParams.getMarginStart());
                prefsEditor.putInt("margin_end", emojiThreeParams.getMarginEnd());
                prefsEditor.putInt("Seekprogress", seekProgress);
                // commit() writes synchronously, so the values are stored before the broadcast
                // goes out.
                prefsEditor.commit();
                broadcastEmojiSelection();
            }


        } else if (view.getId() == R.id.emojitoggle) {
            // Resetting to 0 lets a closed ad run the toggle handling in its close callback.
            adCallbackState = 0;
            if (interstitialAd.isAdLoaded() || adMobInterstitial.isLoaded()) {
                // An interstitial is attempted only once AdCounters.interstitialCounter reaches 40.
                // Below that, the toggle is applied at once.
                if (AdCounters.interstitialCounter >= 40) {
                    // The loader shows for 2000 ms before the delayed task runs, and that task
                    // shows only the Facebook interstitial. When it is shown, the toggle result is
                    // applied later in onInterstitialDismissed. When it has not loaded, the loader
                    // is hidden and the toggle is applied at once.
                    ViewUtils.withVisibility(loaderView, View.VISIBLE).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                loaderView.setVisibility(View.GONE);
                                // This toggle handling repeats in each ad path. When the toggle is
                                // on, emojiChecked becomes true. When it is off, the tutorial is
                                // shown again and emojiChecked becomes false. Either way the state
                                // is stored and broadcast.
                                if (emojiToggle.isChecked()) {
                                    emojiChecked = true;
                                    broadcastEmojiSelection();
                                } else {
                                    showToggleTutorial();
                                    emojiChecked = false;
                                    broadcastEmojiSelection();
                                }
                            }

                        }
                    }, 2000);


                } else {
                    loaderView.setVisibility(View.GONE);
                    if (emojiToggle.isChecked()) {
                        emojiChecked = true;
                        broadcastEmojiSelection();
                    } else {
                        showToggleTutorial();
                        emojiChecked = false;
                        broadcastEmojiSelection();
                    }

                }
            } else {
                // With no ad loaded, the loader is never shown and the toggle takes effect right
                // away.
                if (emojiToggle.isChecked()) {
                    emojiChecked = true;
                    broadcastEmojiSelection();
                } else {
                    showToggleTutorial();
                    emojiChecked = false;
                    broadcastEmojiSelection();
                }
            }
        }
            else if (view.getId() == R.id.emojileftpen) {
            // Tapping a pen unlocks only that emoji picker and selects the same emoji for the
            // arrows. It leaves the arrows' enabled state and the button highlights as they were.
            setActivePen(true, false, false);
            selectedEmoji = 1;
        } else if (view.getId() == R.id.emojicenterpen) {
            setActivePen(false, true, false);
            selectedEmoji = 2;
        } else if (view.getId() == R.id.emojirightpen) {
            setActivePen(false, false, true);
            selectedEmoji = 3;
        }
        else if(view.getId()==R.id.mainlayout){
            // A tap on the main layout collapses the bottom sheet.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setToggleVisibilities looks up toolbar views, so it has to run after setContentView.
        setContentView(R.layout.color_activity_nav_bar_emoji_on_navigation);
        setToggleVisibilities(hiddenVisibility,hiddenVisibility,hiddenVisibility,hiddenVisibility,hiddenVisibility,emojiToggleVisibility,hiddenVisibility,hiddenVisibility,hiddenVisibility);

        // This preference file holds the sticker indices emojione, emojitwo and emojithree, the
        // saved margins, Seekprogress and EmojiCheck.
        prefs = getSharedPreferences("Shared Pref Emoji", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        emojiOneButton = findViewById(R.id.emojione);
        emojiTwoButton = findViewById(R.id.emojitwo);
        emojiThreeButton = findViewById(R.id.emojithree);
        leftButton = findViewById(R.id.btnleft);
        rightButton = findViewById(R.id.btnright);
        setEmojiText = findViewById(R.id.setemoji);
        duplicateNavBar = findViewById(R.id.duplicatenavbarll);
        emojiToggle = findViewById(R.id.emojitoggle);
        leftEmojiRecycler = findViewById(R.id.emojirecycler);
        centerEmojiRecycler = findViewById(R.id.emojirecyclercenter);
        rightEmojiRecycler = findViewById(R.id.emojirecyclerright);
        centerPenLayout = findViewById(R.id.emojicenterpen);
        leftPenLayout = findViewById(R.id.emojileftpen);
        rightPenLayout = findViewById(R.id.emojirightpen);
        mainLayout = findViewById(R.id.mainlayout);

        // Each adapter gets its own selection listener, built with this activity.
        leftAdapter = new LeftEmojiAdapter(this, new LeftEmojiSelectListener(this));
        centerAdapter = new CenterEmojiAdapter(this, new CenterEmojiSelectListener(this));
        rightAdapter = new RightEmojiAdapter(this, new RightEmojiSelectListener(this));

        assetManager = getAssets();
        try {
            // Names of the files in the smiley_stickers asset folder. The saved sticker indices
            // below index into this array.
            smileyStickerNames = assetManager.list("smiley_stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // This is a layout precondition. The bottom_sheet params must be a CoordinatorLayout.LayoutParams
        // whose behavior is a BottomSheetBehavior, or onCreate throws IllegalArgumentException.
        ViewGroup.LayoutParams params = findViewById(R.id.bottom_sheet).getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
            CoordinatorLayout.Behavior behavior = coordinatorParams.getBehavior();
            if (behavior instanceof BottomSheetBehavior) {
                bottomSheetBehavior = (BottomSheetBehavior) behavior;
                bottomSheetBehavior.setBottomSheetCallback(new BottomSheetStateListener(this));
            } else {
                throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
            }
        } else {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }


        // The managers are built vertical and then switched to horizontal, so each picker scrolls
        // sideways.
        LinearLayoutManager leftLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager centerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        LinearLayoutManager rightLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        leftLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        centerLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rightLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        leftEmojiRecycler.setLayoutManager(leftLayoutManager);
        centerEmojiRecycler.setLayoutManager(centerLayoutManager);
        rightEmojiRecycler.setLayoutManager(rightLayoutManager);


        leftEmojiRecycler.setAdapter(leftAdapter);
        centerEmojiRecycler.setAdapter(centerAdapter);
        rightEmojiRecycler.setAdapter(rightAdapter);
        seekBar=findViewById(R.id.seekforemoji);
        seekBar.setOnSeekBarChangeListener(this);
        // The seek max equals the margin cap, so a progress of p gives both side emojis a margin
        // of max - p.
        seekBar.setMax((screenWidth/3)-30);



        centerPenLayout.setOnClickListener(this);
        leftPenLayout.setOnClickListener(this);
        rightPenLayout.setOnClickListener(this);
        emojiToggle.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        setEmojiText.setOnClickListener(this);
        // Long presses on the arrows go to separate listener classes that receive this activity.
        leftButton.setOnLongClickListener(new LeftButtonLongClickListener(this));
        rightButton.setOnLongClickListener(new RightButtonLongClickListener(this));

        // The saved EmojiCheck state restores the toggle. When it is off, the tutorial is shown at
        // start.
        emojiChecked = prefs.getBoolean("EmojiCheck", false);
        emojiToggle.setChecked(emojiChecked);

        if (!emojiChecked) {
            showToggleTutorial();
        }

        emojiOneNavView = duplicateNavBar.findViewById(R.id.emojionenav);
        emojiThreeNavView = duplicateNavBar.findViewById(R.id.emojithreenav);
        emojiTwoNavView = duplicateNavBar.findViewById(R.id.emojitwonav);

        try {
            // Each sticker index defaults to 1 when nothing is saved. The bitmap is decoded from
            // the asset stream here and then handed to Glide. Emoji one's sticker fills both its
            // picker button and its preview, and the same holds for two and three.
            Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assetManager.open("smiley_stickers/" + smileyStickerNames[prefs.getInt("emojione", 1)]))).into(emojiOneButton);
            Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assetManager.open("smiley_stickers/" + smileyStickerNames[prefs.getInt("emojione", 1)]))).into(emojiOneNavView);


            Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assetManager.open("smiley_stickers/" + smileyStickerNames[prefs.getInt("emojitwo", 1)]))).into(emojiTwoButton);

            Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assetManager.open("smiley_stickers/" + smileyStickerNames[prefs.getInt("emojithree", 1)]))).into(emojiThreeNavView);
            Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assetManager.open("smiley_stickers/" + smileyStickerNames[prefs.getInt("emojithree", 1)]))).into(emojiThreeButton);


            Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assetManager.open("smiley_stickers/" + smileyStickerNames[prefs.getInt("emojitwo", 1)]))).into(emojiTwoNavView);



        } catch (IOException e) {
            e.printStackTrace();
        }
        // Each preview emoji is 120 by 120 pixels. Gravity pins emoji one to the start edge, emoji
        // two to the center and emoji three to the end, so each margin measures the distance from
        // that edge.
        emojiOneParams=new FrameLayout.LayoutParams(120,120);
        emojiTwoParams=new FrameLayout.LayoutParams(120,120);
        emojiThreeParams=new FrameLayout.LayoutParams(120,120);




        emojiOneParams.gravity= Gravity.START | Gravity.CENTER_VERTICAL;
        emojiTwoParams.gravity=Gravity.CENTER;
        emojiThreeParams.gravity= Gravity.END | Gravity.CENTER_VERTICAL;
        // The listener is already attached, so a progress value that differs from the current one
        // runs onProgressChanged. That sets both margins to max minus progress, which is why it
        // runs before the margins saved by Set are restored below. With nothing saved, the
        // default is max.
        seekBar.setProgress(prefs.getInt("Seekprogress",(screenWidth/3)-30));





        // check SDK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The margins saved by Set override the ones applied through setProgress. With nothing
            // saved both are 0, which matches the default progress of max, since max - max = 0.
            leftMargin = prefs.getInt("margin_start", 0);
            rightMargin = prefs.getInt("margin_end", 0);
           emojiOneParams.setMarginStart(leftMargin);
           emojiThreeParams.setMarginEnd(rightMargin);
        }

        // The params objects are attached to the preview views only here; later changes reuse
        // these same objects.
        emojiThreeNavView.setLayoutParams(emojiThreeParams);
        emojiTwoNavView.setLayoutParams(emojiTwoParams);
        emojiOneNavView.setLayoutParams(emojiOneParams);
        // The left picker starts active, matching the initial selectedEmoji of 1.
        setActivePen(true, false, false);
        // Both ad close callbacks hide loaderView, so it has to be found before the ads are set
        // up.
        loaderView=findViewById(R.id.rvloader);
        adMobInterstitial = new AdMobInterstitialAd(this);
        try {
            adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            adMobInterstitial.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }

                @Override
                public void onAdClosed() {
                    // Closing an AdMob interstitial resets AdCounters.adMobCounter and requests the next
                    // ad through requestAdMobInterstitial.
                    AdCounters.adMobCounter = 0;

                    // Only state 0, which the toggle click sets, applies the toggle. States 1 to
                    // 10 just hide the loader, and any other value leaves it as it is.
                    if (adCallbackState == 0) {
                        loaderView.setVisibility(View.GONE);
                        if (emojiToggle.isChecked()) {
                            emojiChecked = true;
                            broadcastEmojiSelection();
                        } else {
                            showToggleTutorial();
                            emojiChecked = false;
                            broadcastEmojiSelection();
                        }
                    } else if (adCallbackState == 1) {
                        loaderView.setVisibility(View.GONE);

                    } else if (adCallbackState == 2) {
                        loaderView.setVisibility(View.GONE);

                    } else if (adCallbackState == 3) {
                        loaderView.setVisibility(View.GONE);

                    } else if (adCallbackState == 4) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 5) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 6) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 7) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 8) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 9) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 10) {
                        loaderView.setVisibility(View.GONE);
                    }
                    // Requesting again lets a later toggle click find an AdMob ad loaded.
                    requestAdMobInterstitial();
                }
            });
            requestAdMobInterstitial();
        } catch (Exception e) {

        }
        // The Facebook interstitial loads once here and again after each dismissal. Its
        // isAdLoaded() decides whether the delayed task in the toggle branch shows it.
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        try {
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissing the interstitial resets AdCounters.interstitialCounter and reloads
                    // the ad for the next time.
                    AdCounters.interstitialCounter = 0;
                    // Uses the same state dispatch as the AdMob close callback.
                    if (adCallbackState == 0) {
                        loaderView.setVisibility(View.GONE);
                        if (emojiToggle.isChecked()) {
                            emojiChecked = true;
                            broadcastEmojiSelection();
                        } else {
                            showToggleTutorial();
                            emojiChecked = false;
                            broadcastEmojiSelection();
                        }
                    } else if (adCallbackState == 1) {
                        loaderView.setVisibility(View.GONE);

                    } else if (adCallbackState == 2) {
                        loaderView.setVisibility(View.GONE);

                    } else if (adCallbackState == 3) {
                        loaderView.setVisibility(View.GONE);

                    } else if (adCallbackState == 4) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 5) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 6) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 7) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 8) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 9) {
                        loaderView.setVisibility(View.GONE);
                    } else if (adCallbackState == 10) {
                        loaderView.setVisibility(View.GONE);
                    }
                    // Reloading lets a later toggle click find this ad loaded again.
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Load and show errors are only logged. A later toggle click then takes the
                    // path for an ad that has not loaded.
                    Log.d("Error:", adError.toString());
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ad loaded callback
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            }).build());
        } catch (Exception e) {

        }
    }

    /**
     * Unlocks only the pickers whose flag is true by setting the adapters' enabled flags. For each
     * disabled picker, a touch listener returns true and consumes the touches that reach the
     * RecyclerView itself.
     */
    public final void setActivePen(final boolean leftEnabled, final boolean centerEnabled, final boolean rightEnabled) {
        leftAdapter.enabled = leftEnabled;
        centerAdapter.enabled = centerEnabled;
        rightAdapter.enabled = rightEnabled;
        leftEmojiRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return !leftEnabled;
            }
        });
        centerEmojiRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return !centerEnabled;
            }
        });
        rightEmojiRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return !rightEnabled;
            }
        });
        Log.v("Enabledll", leftEnabled + "," + centerEnabled + "," + rightEnabled);

        // Alpha 1.0 marks the active pen and 0.4 the others. Callers pass one true flag. If
        // several are true, the last one decides the alpha; if none is, the alpha stays as it was.
        if (leftEnabled) {
            leftPenLayout.setAlpha(1.0f);
            centerPenLayout.setAlpha(0.4f);
            rightPenLayout.setAlpha(0.4f);
        }
        if (centerEnabled) {
            leftPenLayout.setAlpha(0.4f);
            centerPenLayout.setAlpha(1.0f);
            rightPenLayout.setAlpha(0.4f);
        }
        if (rightEnabled) {
            leftPenLayout.setAlpha(0.4f);
            centerPenLayout.setAlpha(0.4f);
            rightPenLayout.setAlpha(1.0f);
        }
    }

    /**
     * Every toggle change and every Set ends here. EmojiCheck is committed before the
     * "getting_data" broadcast, which carries the tag EmojiNavBar and the current emojiItem. This
     * class assigns emojiItem only on Set, so an earlier broadcast carries whatever the field held
     * at the time.
     */
    public void broadcastEmojiSelection() {
        Intent getemojivalueintent = new Intent("getting_data");
        getemojivalueintent.putExtra("which", "EmojiNavBar");
        getemojivalueintent.putExtra("selectedemoji", emojiItem);
        prefsEditor.putBoolean("EmojiCheck", emojiChecked);
        prefsEditor.commit();

        sendBroadcast(getemojivalueintent);
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Any progress change collapses an open bottom sheet.
        if (bottomSheetBehavior.getState()==BottomSheetBehavior.STATE_EXPANDED){
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        // Progress 0 is ignored, so seekProgress and the margins keep their last values, and the
        // bar never yields a margin equal to max.
        if (progress <= 0){
            return;
        }


        // Both branches do the same thing: store the progress and apply max - progress to both
        // side emojis. With max 330 and progress 100, emoji one gets a start margin of 230 and
        // emoji three an end margin of 230.
        if (seekProgress < progress) {
            seekProgress = progress;
            updateEmojiMargins(this.seekBar.getMax() - progress);
        } else {
            seekProgress = progress;
            updateEmojiMargins(this.seekBar.getMax() - progress);
        }
    }

    /**
     * Applies one margin to both side emojis so they stay symmetric. A negative value is applied
     * as 0 and the field wraps to the cap, as with the arrows. Both side previews get their params
     * reapplied, and emoji two is left untouched.
     */
    public final void updateEmojiMargins(int margin) {
        leftMargin = margin;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (leftMargin < 0) {
                leftMargin = 0;
                emojiOneParams.setMarginStart(0);
                leftMargin = (screenWidth/3) - 30;
            } else {
                emojiOneParams.setMarginStart(leftMargin);

            }

        }
        rightMargin = margin;

        Log.e("Width", "" + screenWidth);
        Log.e("height", "" + screenHeight);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (rightMargin < 0) {
                rightMargin = 0;
                emojiThreeParams.setMarginEnd(0);
                rightMargin = (screenWidth/3) - 30;
            } else {
                emojiThreeParams.setMarginEnd(rightMargin);

            }

        }

       duplicateNavBar.findViewById(R.id.emojithreenav).setLayoutParams(emojiThreeParams);
        duplicateNavBar.findViewById(R.id.emojionenav).setLayoutParams(emojiOneParams);


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityResumeHelper.onActivityResumed(this);
    }

    /**
     * Points at the emoji toggle with a TapTargetView. Tapping the target turns the toggle on,
     * sets emojiChecked and broadcasts. Because the overlay is cancelable, a tap outside only
     * closes it and changes nothing.
     */
    public final void showToggleTutorial() {
        final View targetView = findViewById(R.id.emojitoggle);
        final TapTarget tapTarget = TapTarget.forView(targetView, "Please turn on the button", "After turning on the button you can design your own navigation bar.");
        // Color arguments are resource ids. The later calls set the title and description colors
        // again to the same values.
        tapTarget.outerCircleColor(R.color.card_bg);
        tapTarget.outerCircleAlpha(0.96f);
        tapTarget.textColor(R.color.white);
        tapTarget.descriptionTextSize(25);
        tapTarget.titleTextColor(R.color.gradstart);
        tapTarget.titleTextSize(15);
        tapTarget.descriptionTextColor(R.color.gradstart);
        tapTarget.titleTextColor(R.color.gradstart);
        tapTarget.descriptionTextColor(R.color.gradstart);
        tapTarget.textTypeface(Typeface.SANS_SERIF);
        tapTarget.dimColor(android.R.color.black);
        tapTarget.cancelable(true);
        tapTarget.tintTarget(false);
        tapTarget.transparentTarget(true);
        tapTarget.drawShadow(true);
        tapTarget.targetRadius(40);

        TapTargetView.showFor(this, tapTarget, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView tapTargetView) {
                tapTargetView.dismiss(true);
                emojiToggle.setChecked(true);
                emojiChecked = true;
                broadcastEmojiSelection();
            }
        });
    }

    /**
     * Besides setting the visibilities, each call wires the toolbar back button to onBackPressed,
     * sets the title to Emoji and hides the three-dot menu. Arguments map to views by name, not by
     * the order of the setVisibility calls.
     */
    public void setToggleVisibilities(final int maintoggleVisibility, final int colortoggleVisibility, final int imagetoggleVisibility, final int giftoggleVisibility,
                                      final int gradienttoggleVisibility, final int emojitoggleVisibility, final int batterytoggleVisibility, final int visualizationtoggleVisibility, final int selectedapptoggleVisibility) {

        backButtonLayout = findViewById(R.id.actionbackbtn);
        backButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        toolbarTitle = findViewById(R.id.toolbartitle);
        toolbarTitle.setText("Emoji");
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
     * Builds a request with the test-device entry and loads the next AdMob interstitial. This runs at
     * startup and after every AdMob interstitial close.
     */
    public final void requestAdMobInterstitial() {
        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
        adRequestBuilder.params.testDevices.add("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        adMobInterstitial.loadAd(adRequest);
    }
}
