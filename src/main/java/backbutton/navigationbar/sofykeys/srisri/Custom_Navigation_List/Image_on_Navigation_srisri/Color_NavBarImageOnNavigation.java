/*
 * Lets the user turn on an image background for a custom navigation bar and choose its image,
 * either from the list of files in the navbar_images asset folder or from a gallery pick that may
 * be cropped first. The state lives in the "Shared Pref Emoji" preferences under "Image",
 * "image_uri" and "image_pos". Each change made here ends in saveImageNavState, which writes the
 * flag and sends a "getting_data" broadcast tagged "ImageNavBar". A toggle click may first be held
 * behind one of two interstitials: onClick records the clicked view and pendingAction, and the
 * close callback of either ad reads those two fields later to finish the action. Gallery and crop
 * results come back through onActivityResult, which stores the new URI, refreshes the list and
 * broadcasts.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Image_on_Navigation_srisri;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.IOException;

import unnamed.ActivityResumeHelper;
import unnamed.AdCounters;
import unnamed.AdEventListener;
import unnamed.AdMobInterstitialAd;
import unnamed.AdRequest;
import androidx.appcompat.app.AppCompatActivity;
import unnamed.CropOptions;
import unnamed.CropRequestBuilder;
import unnamed.CropResultParcel;
import unnamed.GalleryButtonListener;
import unnamed.ImageSelectListener;
import unnamed.ImagesAdapter;
import unnamed.PermissionDialog;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.getkeepsafe.taptargetview.TapTarget;
import unnamed.ViewUtils;

public class Color_NavBarImageOnNavigation extends AppCompatActivity implements View.OnClickListener {


    public LinearLayout backButton, adContainer;
    public TextView toolbarTitle;
    /**
     * Visibility values passed to setToggleVisibility: GONE hides a toggle and VISIBLE shows it,
     * and onCreate uses them to show only the image toggle.
     */
    public int hiddenVisibility = View.GONE, initialVisibility = View.VISIBLE;
    public ToggleButton imageToggle;
    /**
     * In-memory copy of the "Image" preference; each place in this class that changes it then
     * calls saveImageNavState, so the copy and the stored value move together.
     */
    public Boolean imageEnabled=false;
    public RecyclerView imagesRecycler;
    public String[] imageNames;
    public AssetManager assets;
    public ImageView galleryButton;
    /**
     * Request code for the gallery pick; onActivityResult compares against it, so whatever starts
     * the pick must pass this same value.
     */
    public int pickImageRequest = 777;
    public ImagesAdapter imagesAdapter;
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public AdView adView;
    public RelativeLayout loader;
    public InterstitialAd interstitialAd;
    /**
     * Selects what an interstitial close finishes: 0 applies the image toggle, 1 opens the
     * permission dialog and then the crop screen, and 2 through 10 only hide the loader. In this
     * class only onClick sets it, to 0, before an ad can be shown.
     */
    public int pendingAction;
    /**
     * The toggle behind pendingAction 0; both close callbacks cast it to ToggleButton, so it has
     * to be set before an ad closes with that action.
     */
    public View clickedView;
    public AdMobInterstitialAd adMobInterstitial;
    /**
     * Permissions the dialog requests before the crop screen can start for pendingAction 1.
     */
    public String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Sets up the shared toolbar and shows or hides each of its nine feature toggles, with the
     * gallery button following the image toggle. galleryButton must already be assigned, or the
     * last line fails; that is why onCreate looks it up first. Each call finds the back button and
     * title again and re-attaches the back listener.
     */
    public void setToggleVisibility(int main, int color, int image, int gif, int gradient, int emoji, int battery, int visualization, int selectedApp){
        backButton = findViewById(R.id.actionbackbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        toolbarTitle = findViewById(R.id.toolbartitle);
        toolbarTitle.setText("Select an Image");
        findViewById(R.id.threedotsmainscreen).setVisibility(View.GONE);
        findViewById(R.id.maintoggle).setVisibility(main);
        findViewById(R.id.colortoggle).setVisibility(color);
        findViewById(R.id.imagetoggle).setVisibility(image);
        findViewById(R.id.giftoggle).setVisibility(gif);
        findViewById(R.id.gradienttoggle).setVisibility(gradient);
        findViewById(R.id.visualizationtoggle).setVisibility(visualization);
        findViewById(R.id.batterytoggle).setVisibility(battery);
        findViewById(R.id.emojitoggle).setVisibility(emoji);
        findViewById(R.id.selectedapptoggle).setVisibility(selectedApp);
        galleryButton.setVisibility(image);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_activity_nav_bar_image_on_navigation);
        // The flag, the chosen URI and the chosen position all live in this one preferences file,
        // opened on the application context.
        prefs = getApplicationContext().getSharedPreferences("Shared Pref Emoji", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Has to come before setToggleVisibility, which sets this button's visibility.
        galleryButton = findViewById(R.id.gallarybtn);

        setToggleVisibility(hiddenVisibility, hiddenVisibility, initialVisibility, hiddenVisibility, hiddenVisibility, hiddenVisibility, hiddenVisibility, hiddenVisibility, hiddenVisibility);
        // Falls back to the field's initial false when the key has never been written.
        imageEnabled = prefs.getBoolean("Image", imageEnabled);

        imagesRecycler = findViewById(R.id.imagesbgrecycler);
        assets = this.getAssets();

        try {
            // On IOException the stack trace is printed and imageNames stays null when it is
            // handed to the adapter below.
            imageNames = assets.list("navbar_images");
            for (String filename : imageNames) {
                Log.v("images", filename+"/n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The adapter receives the asset names in the order the asset folder lists them.
        imagesAdapter = new ImagesAdapter(this, imageNames, new ImageSelectListener(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        imagesRecycler.setLayoutManager(linearLayoutManager);
        imagesRecycler.setAdapter(imagesAdapter);


        imageToggle = findViewById(R.id.imagetoggle);
        imageToggle.setChecked(imageEnabled);
        // Clicks land in this class's onClick, which may show an interstitial before the new state
        // is applied.
        imageToggle.setOnClickListener(this);


        galleryButton.setOnClickListener(new GalleryButtonListener(this));
        // When the screen opens with the feature off, the tap target points the user at the
        // toggle.
        if (imageEnabled==false) {
            showImageTapTarget();
        }

        adContainer = findViewById(R.id.ad_view_container);
        adView = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        adContainer.addView(adView);
        // Every banner callback is empty, so a failed or clicked banner has no effect on the rest
        // of the screen.
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AdListener() {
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
        }).build());


        // Overlay shown while an interstitial is pending; every pendingAction branch in both close
        // callbacks hides it again.
        loader = findViewById(R.id.rvloader);
        adMobInterstitial = new AdMobInterstitialAd(this);
        // Failures while setting up the AdMob ad are swallowed, so the screen still opens
        // without it.
        try {
            adMobInterstitial.setAdUnitId("YOUR_AD_UNIT_ID");
            adMobInterstitial.setAdListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdClosed() {
                    // Close Loader and take action according to value set in pending action
                    AdCounters.adMobCounter = 0;
                    // pendingAction 0 applies the state already held by clickedView: checked turns
                    // the feature on, and unchecked turns it off and shows the tap target again.
                    if (pendingAction == 0) {
                        loader.setVisibility(View.GONE);
                        if (((ToggleButton) clickedView).isChecked()) {
                            imageEnabled = true;
                            saveImageNavState();
                        } else {
                            //Show tap target
                            showImageTapTarget();
                            imageEnabled = false;
                            saveImageNavState();

                        }
                    } else if (pendingAction == 1) {
                        loader.setVisibility(View.GONE);
                        // pendingAction 1 asks for storage read permission; only onGranted starts
                        // the crop screen, and a denial does nothing further.
                        PermissionDialog permissionDialog = new PermissionDialog();
                        permissionDialog.configure(permissions, "App Need You to Grant All the Permission.", new PermissionDialog.PermissionDialogListener() {
                            @Override
                            public void onGranted() {
                                int width = getWindowManager().getDefaultDisplay().getWidth();
                                int height = getWindowManager().getDefaultDisplay().getHeight();
                                float scale = getResources().getDisplayMetrics().density;
                                int navBarSizePx = getResources().getDimensionPixelSize(R.dimen.nav_bar_size);
                                float heightEquivalentToNav = scale + navBarSizePx;
                                Log.v("heightwidth", heightEquivalentToNav + "," + width);
                                // Crop output width is the display width; the aspect ratio is left
                                // free and guidelines appear only while the user touches the crop
                                // area.
                                CropRequestBuilder cropRequestBuilder = new CropRequestBuilder();
                                CropOptions cropOptions = cropRequestBuilder.options;
                                cropOptions.guidelines = CropImageView.Guidelines.ON_TOUCH;
                                cropOptions.fixAspectRatio = false;
                                cropRequestBuilder.setOutputSize(width, (int) (heightEquivalentToNav));
                                cropRequestBuilder.options.aspectRatio = 1.0F;
                                // Starting from this activity sends the crop result back to this
                                // class's onActivityResult.
                                cropRequestBuilder.start(Color_NavBarImageOnNavigation.this);
                            }

                            @Override
                            public void onDenied() {
                            }
                        });
                        permissionDialog.show(getFragmentManager(), "dialog_fragment");
                    } else if (pendingAction == 2) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 3) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 4) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 5) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 6) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 7) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 8) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 9) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 10) {
                        loader.setVisibility(View.GONE);
                    }

                    // A new AdMob ad is requested after every close, whatever the action, so one
                    // can be ready for the next click.
                    requestAdMobInterstitial();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                }

            });
            // First AdMob load; onClick later checks isLoaded before relying on it.
            requestAdMobInterstitial();
        } catch (Exception adException) {
        }
        // Second interstitial; when a click is held behind an ad, this is the only one the delayed
        // runnable in onClick shows.
        interstitialAd = new InterstitialAd(this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
        try {
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Mirrors the AdMob close path, but here the interstitial counter is
                    // reset only for pendingAction 0.
                    if (pendingAction == 0) {
                        AdCounters.interstitialCounter = 0;
                        loader.setVisibility(View.GONE);
                        if (((ToggleButton) clickedView).isChecked()) {
                            imageEnabled = true;
                            saveImageNavState();
                        } else {
                            //Show tap target
                            showImageTapTarget();
                            imageEnabled = false;
                            saveImageNavState();

                        }
                    } else if (pendingAction == 1) {
                        loader.setVisibility(View.GONE);
                        PermissionDialog permissionDialog = new PermissionDialog();
                        permissionDialog.configure(permissions, "App Need You to Grant All the Permission.", new PermissionDialog.PermissionDialogListener() {
                            @Override
                            public void onGranted() {
                                int width = getWindowManager().getDefaultDisplay().getWidth();
                                int height = getWindowManager().getDefaultDisplay().getHeight();
                                float scale = getResources().getDisplayMetrics().density;
                                int navBarSizePx = getResources().getDimensionPixelSize(R.dimen.nav_bar_size);
                                float heightEquivalentToNav = scale + navBarSizePx;
                                Log.v("heightwidth", heightEquivalentToNav + "," + width);
                                CropRequestBuilder cropRequestBuilder = new CropRequestBuilder();
                                CropOptions cropOptions = cropRequestBuilder.options;
                                cropOptions.guidelines = CropImageView.Guidelines.ON_TOUCH;
                                cropOptions.fixAspectRatio = false;
                                cropRequestBuilder.setOutputSize(width, (int) (heightEquivalentToNav));
                                cropRequestBuilder.options.aspectRatio = 1.0F;
                                cropRequestBuilder.start(Color_NavBarImageOnNavigation.this);
                            }

                            @Override
                            public void onDenied() {
                            }
                        });
                        permissionDialog.show(getFragmentManager(), "dialog_fragment");
                    } else if (pendingAction == 2) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 3) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 4) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 5) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 6) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 7) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 8) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 9) {
                        loader.setVisibility(View.GONE);
                    } else if (pendingAction == 10) {
                        loader.setVisibility(View.GONE);
                    }
                    // Reloads after dismissal so isAdLoaded can be true again for the next click.
                    interstitialAd.loadAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Load errors are only logged; onClick's isAdLoaded check decides whether this
                    // ad is used.
                    Log.d("Error:", adError.toString());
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
        } catch (Exception adException) {
        }
    }

    /**
     * Stores imageEnabled as "Image" and then tells listeners that the image navigation bar
     * changed. apply() updates the in-memory preferences at once and writes to disk in the
     * background, so a receiver in the same process that reads the preferences after the broadcast
     * sees the new value.
     */
    public void saveImageNavState() {
        Intent intent = new Intent("getting_data");
        intent.putExtra("which", "ImageNavBar");
        prefsEditor.putBoolean("Image",imageEnabled).apply();
        sendBroadcast(intent);
    }

    /**
     * Builds a request with a test-device entry and loads it into adMobInterstitial, which must
     * already exist; onCreate creates it before the first call, and the AdMob close callback calls
     * this again.
     */
    public final void requestAdMobInterstitial() {
        AdRequest.AdRequestBuilder adRequestBuilder = new AdRequest.AdRequestBuilder();
        adRequestBuilder.params.testDevices.add("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = adRequestBuilder.build();
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Points the user at the image toggle. The showcase listener dismisses the target once the
     * user taps it, then checks the toggle and saves imageEnabled as true. A tap away from the
     * target dismisses it and leaves imageEnabled as the caller set it.
     */
    public final void showImageTapTarget() {
        // Each call builds a new target around the image toggle. showFor returns while the overlay
        // is still up, so callers that set and save imageEnabled as false right after this call
        // are overridden later only if the user taps the target.
        View imageToggleView = findViewById(R.id.imagetoggle);
        TapTarget tapTarget = TapTarget.forView(imageToggleView, "Please turn on the button", "After turning on the button you can design your own navigation bar.");
        tapTarget.outerCircleColor(R.color.card_bg);           // Specify a color for the outer circle
        tapTarget.outerCircleAlpha(0.96f);                      // Specify the alpha amount for the outer circle
        tapTarget.targetCircleColor(R.color.white);            // Specify a color for the target circle
        tapTarget.titleTextSize(25);                            // Specify the size of the title text
        tapTarget.titleTextColor(R.color.gradstart);           // Specify the color of the title text
        tapTarget.descriptionTextSize(15);                      // Specify the size of the description text
        tapTarget.descriptionTextColor(R.color.gradstart);     // Specify the color of the description text
        // Specify a color for both the title and description text
        tapTarget.titleTextColor(R.color.gradstart);
        tapTarget.descriptionTextColor(R.color.gradstart);
        tapTarget.textTypeface(Typeface.SANS_SERIF);            // Specify a typeface for the text
        // The colors above are resource IDs, not packed color values.
        tapTarget.dimColor(android.R.color.black);
        tapTarget.drawShadow(true);
        tapTarget.cancelable(true);
        tapTarget.tintTarget(true);
        tapTarget.transparentTarget(true);
        tapTarget.targetRadius(40);                             // Specify the target radius

        TapTargetView.showFor(Color_NavBarImageOnNavigation.this, tapTarget, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView view) {
                // A tap away from the target cancels the overlay and leaves the toggle as it is.
                view.dismiss(true);
                // setChecked does not fire the toggle's click listener, so turning the feature on
                // from the tap target shows no ad and sets no pendingAction.
                imageToggle.setChecked(true);
                imageEnabled = true;
                saveImageNavState();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled results are ignored, leaving the saved image as it was.
        if (resultCode == RESULT_OK) {

            if (requestCode == pickImageRequest) {

                // The picked URI is stored as a string, and image_pos -1 lies outside every asset
                // index 0..n-1, which sets the gallery image apart from the bundled list.
                Uri imageUri = intent.getData();
                Log.v("imageUri", imageUri + "");
                String uriString = String.valueOf(imageUri);
                prefsEditor.putString("image_uri", "" + uriString);
                // Both edits share one editor, so this single apply commits the URI and the
                // position together.
                prefsEditor.putInt("image_pos", -1).apply();
                // The list is re-bound after the preferences change, and the broadcast then tells
                // listeners to reload.
                imagesAdapter.notifyDataSetChanged();
                saveImageNavState();
            } else if (requestCode == 203) {
                // Result of the crop screen
                CropImageView.CropResult result = intent != null ? (CropResultParcel) intent.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT") : null;
                if (resultCode == RESULT_OK) {
                    // Stored the same way as the gallery branch, with the cropped image's URI in
                    // place of the picked one.
                    Uri resultUri = result.getUri();
                    Log.v("imageUri", resultUri + "");
                    String uriString = String.valueOf(resultUri);
                    prefsEditor.putString("image_uri", "" + uriString);
                    prefsEditor.putInt("image_pos", -1).apply();
                    imagesAdapter.notifyDataSetChanged();
                    saveImageNavState();
                } else if (resultCode == 204) {
                    Exception error = result.getError();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The toolbar back button routes here too; afterwards all nine toggles and the gallery
        // button are set to GONE.
        super.onBackPressed();
        finish();
        Log.v("onbackpressed","onbackpressed");
        setToggleVisibility(hiddenVisibility, hiddenVisibility, hiddenVisibility, hiddenVisibility, hiddenVisibility, hiddenVisibility, hiddenVisibility, hiddenVisibility, hiddenVisibility);
    }

    @Override
    public void onClick(final View v) {

        // Only the image toggle is handled. By the time the click listener runs, the click has
        // already flipped the toggle's checked state, so isChecked returns the new value.
        if (v.getId() == R.id.imagetoggle) {
            // Set clicked View and pendingAction then start either interstitial ad or AdMob ad
            clickedView = v;
            pendingAction = 0;
            // When neither ad is loaded, the change is applied at once with no loader.
            if (interstitialAd.isAdLoaded() || adMobInterstitial.isLoaded()) {
                // Example: the counter is at 40 and only the AdMob ad is loaded. The loader shows,
                // after 2000 ms the runnable finds the other ad not loaded and applies the change
                // itself, so the AdMob ad is not shown on this path and adMobCounter keeps its
                // value. Below 40, the change is applied immediately.
                if (AdCounters.interstitialCounter >= 40) {
                    // Shows the loader and waits 2000 ms on it before acting.
                    ViewUtils.withVisibility(loader, View.VISIBLE).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Once this ad is shown, the change waits for onInterstitialDismissed,
                            // which reads clickedView with pendingAction 0.
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                // Show interstitial ad
                                interstitialAd.show();
                            } else {
                                loader.setVisibility(View.GONE);
                                if (((ToggleButton) v).isChecked()) {
                                    imageEnabled = true;
                                    saveImageNavState();
                                } else {
                                    //Show tap target
                                    showImageTapTarget();
                                    imageEnabled = false;
                                    saveImageNavState();
                                }
                            }
                        }
                    }, 2000);
                } else {
                    // Below the threshold no ad is shown, so the loader is hidden and the change
                    // is applied directly.
                    loader.setVisibility(View.GONE);
                    if (((ToggleButton) v).isChecked()) {
                        imageEnabled = true;
                        saveImageNavState();
                    } else {
                        //Show tap target
                        showImageTapTarget();
                        imageEnabled = false;
                        saveImageNavState();
                    }
                }
            }else {
                if (((ToggleButton) v).isChecked()) {
                    imageEnabled = true;
                    saveImageNavState();
                } else {
                    //Show tap target
                    showImageTapTarget();
                    imageEnabled = false;
                    saveImageNavState();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each return to this screen, including after the gallery, crop and permission
        // screens close.
        ActivityResumeHelper.onActivityResumed(this);
    }
}
