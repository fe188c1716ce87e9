/*
 * A launch screen that promotes other apps, shows a native ad and plays an interstitial when the
 * user presses back. onCreate wires the two buttons and starts loading a native ad, a Facebook
 * interstitial and an AdMob-style interstitial. It also starts a Timer that scrolls the top-apps
 * row and launches DataLoadTask. That task fetches the promoted-app lists on a background thread,
 * then setupAdLists binds them to two RecyclerViews. The fetched lists are also published to
 * static fields on AdItem, and bannerEnabled and AdCounters.splashEnabled later decide which
 * fallback the native-ad failure listener and onBackPressed use. Closing an interstitial while
 * backPressState is 0 leads on to AdActivityClose.
 */
package backbutton.navigationbar.sofykeys.srisri.ads;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import backbutton.navigationbar.sofykeys.srisri.Color_InitializationAct_srisri;
import backbutton.navigationbar.sofykeys.srisri.R;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.startapp.android.publish.ads.nativead.NativeAdDetails;
import com.startapp.android.publish.ads.nativead.NativeAdPreferences;
import com.startapp.android.publish.ads.nativead.StartAppNativeAd;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AdCounters;
import unnamed.AdEventListener;
import unnamed.AdItem;
import unnamed.AdListenerWrapper;
import unnamed.AdLoader;
import unnamed.AdLoaderBuilder;
import unnamed.AdLog;
import unnamed.AdManager;
import unnamed.AdMobInterstitialAd;
import unnamed.AdRequest;
import unnamed.AdapterCreator;
import unnamed.AdsSingleton;
import unnamed.AppInstallAdData;
import unnamed.AppInstallAdWrapper;
import unnamed.AppViewHolder;
import unnamed.BannerClickListener;
import unnamed.ContentAdData;
import unnamed.ContentAdWrapper;
import unnamed.NativeAdData;
import unnamed.NativeAdLoader;
import unnamed.NativeAdOptions;
import unnamed.NativeAdOptionsWrapper;
import unnamed.NativeAppInstallAd;
import unnamed.NativeContentAd;
import unnamed.NativeImage;
import unnamed.NullChecks;
import unnamed.StartAppAdCallback;
import unnamed.VideoController;
import unnamed.VideoLifecycleCallback;
import unnamed.VideoOptions;
import unnamed.ViewUtils;

/**
 * Every field is public and shared between onCreate, the ad callbacks, the background fetch and
 * the timer, so a field's value depends on which of these has run so far.
 */
public class AdActivityFirst extends AppCompatActivity {
    public AdMobInterstitialAd adMobInterstitial;
    public NativeAdDetails nativeAdDetails;
    /**
     * fetchAllAds and fetchTopApps append to these lists on a background thread and point the
     * matching static AdItem fields at the same list objects. setupAdLists then reads
     * interstitialApps and topApps back from those statics.
     */
    public ArrayList<AdItem> interstitialApps = new ArrayList<AdItem>(), topApps = new ArrayList<AdItem>(), splashApps = new ArrayList<AdItem>(), bannerApps = new ArrayList<AdItem>();
    public RelativeLayout loaderLayout;
    public InterstitialAd interstitialAd;
    /**
     * Both interstitial dismiss callbacks open AdActivityClose only while this is 0; onBackPressed
     * sets it to 0 before showing an ad.
     */
    public int backPressState;
    public ImageView bannerImage, tapToYesImage, tapToPrivacyImage,freeAppImage;
    public RecyclerView topAppsRecycler;
    public RecyclerView appsRecycler;
    public ImageView moreAppsText,topAppsText;
    /**
     * Direction flag for the auto-scroll timer: false moves the top-apps row right, true moves it
     * left.
     */
    public boolean scrollReversed;
    public Timer timer;
    /**
     * Created during field initialization with this activity as its context; it is used only by
     * the native-ad failure listener.
     */
    public StartAppNativeAd startAppNativeAd = new StartAppNativeAd(this);
    public LinearLayout nativeAdLayout;
    /**
     * Static, so its value outlives this activity instance; fetchAllAds sets it from the banner
     * data, and the native-ad failure listener reads it to choose between the banner image and the
     * StartApp native ads.
     */
    public static Boolean bannerEnabled = false;
    /**
     * Holds the last "success" value parsed by fetchAllAds or fetchTopApps; the lists are filled
     * only when it is 1.
     */
    public int successCode = 0;
    public TextView freeAppText;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_activity_launch);
        context = this;

        // Hides the status bar for this launch screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        tapToYesImage = findViewById(R.id.tap_to_yes);
        tapToPrivacyImage = findViewById(R.id.tap_to_privacy);
        nativeAdLayout = findViewById(R.id.ll_native);
        freeAppImage=findViewById(R.id.imgFreeApp);
        freeAppText=findViewById(R.id.txtFreeApp);


        // Must run after nativeAdLayout is assigned just above, because loadNativeAds begins by
        // changing that layout's visibility.
        loadNativeAds();


        // Opens the next screen and leaves this activity on the back stack, so returning lands
        // here again.
        tapToYesImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AdActivityFirst.this, Color_InitializationAct_srisri.class);
                startActivity(intent);
            }

        });

        // Hands the privacy-policy page to whichever app handles ACTION_VIEW for that URL, usually
        // a browser.
        tapToPrivacyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url="https://privacy.example/privacy-policy.html";
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);

            }
        });


        // Needed before any interstitial callback or back press can run, since all of them toggle
        // this overlay.
        loaderLayout = findViewById(R.id.rvloader);
        interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
        // Any exception thrown while starting the load is swallowed; the ad then never reports
        // loaded, and onBackPressed falls through to its non-ad branches.
        try {
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // After the user closes the ad, the app moves on to the closing screen, then
                    // starts a fresh load so the next back press has an ad ready.
                    if (backPressState == 0) {
                        loaderLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(AdActivityFirst.this, AdActivityClose.class);
                        startActivity(intent);
                    }
                    interstitialAd.loadAd();
                }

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
        } catch (Exception ignored) {

        }


        // A second interstitial source; onBackPressed checks this one before the Facebook one.
        adMobInterstitial = new AdMobInterstitialAd(this);
        try {

            adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");

            adMobInterstitial.setAdListener(new AdEventListener() {

                @Override
                @SuppressLint("NewApi")
                public void onAdClosed() {
                    if (backPressState == 0) {
                        loaderLayout.setVisibility(View.GONE);
                        Intent intent = new Intent(AdActivityFirst.this, AdActivityClose.class);
                        startActivity(intent);

                    }

                    // Reloads after every close so the interstitial is ready again if the user
                    // comes back to this screen.
                    requestAdMobInterstitial();

                }

                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdFailedToLoad(int errorCode) {

                }
            });
            // First request; onAdLoaded and onAdFailedToLoad are empty, so readiness is only
            // observed later through isLoaded().
            requestAdMobInterstitial();
        }catch (Exception e){

        }


        topAppsRecycler = findViewById(R.id.topappsrc);

        // A single horizontal row, which gives the timer below something to scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        topAppsRecycler.setLayoutManager(layoutManager);

        // Scrolls the top apps row back and forth until onDestroy cancels the timer
        timer = new Timer("horizontalScrollViewTimer");
        // Each tick moves the row 3 px, which is 60 px per second at the 50 ms period. Moving
        // right, it keeps going until canScrollHorizontally reports no more room to the right,
        // then steps back and sets scrollReversed. Moving left, it reverses again once it can no
        // longer scroll left.
        TimerTask updateTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, and RecyclerView may only be touched
                // on the UI thread, so each step is posted there.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollReversed) {
                            if (!topAppsRecycler.canScrollHorizontally(-1)) {
                                topAppsRecycler.smoothScrollBy(3, 0);
                                scrollReversed = false;
                            } else {
                                topAppsRecycler.smoothScrollBy(-3, 0);
                            }
                        } else {
                            // canScrollHorizontally treats any positive argument as rightward, so
                            // View.FOCUS_RIGHT works here as the "right" direction.
                            if (topAppsRecycler.canScrollHorizontally(View.FOCUS_RIGHT)) {
                                topAppsRecycler.smoothScrollBy(3, 0);
                            } else {
                                topAppsRecycler.smoothScrollBy(-3, 0);
                                scrollReversed = true;
                            }
                        }
                    }
                });
            }
        };
        // Starts 1 s after creation and ticks every 50 ms; with a fixed rate, late ticks are run
        // back to back to catch up.
        timer.scheduleAtFixedRate(updateTask, 1000, 50);

        appsRecycler = findViewById(R.id.fragment_app_inter_recycle_view);
        appsRecycler.setHasFixedSize(true);
        // Freezing suppresses layout passes and scroll calls on this grid until it is unfrozen.
        appsRecycler.setLayoutFrozen(true);

        // GridLayoutManager extends LinearLayoutManager, so the variable type still fits; this
        // lays the apps out 3 per row, for example 7 apps fill rows of 3, 3 and 1.
        LinearLayoutManager appsLayoutManager = new GridLayoutManager(this, 3);
        appsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        appsRecycler.setLayoutManager(appsLayoutManager);

        moreAppsText = findViewById(R.id.moreapptext);
        topAppsText =findViewById(R.id.topimgtext);
        // interstitialApps was just created empty by its field initializer and nothing above adds
        // to it, so on creation the DataLoadTask branch is the one taken.
        if (interstitialApps.size() > 0) {
            setupAdLists();
        } else {
            new DataLoadTask().execute();
        }
    }

    /**
     * Builds a request that carries one test-device entry and loads it into the AdMob-style
     * interstitial. It is called once at creation and again after every close.
     */
    public final void requestAdMobInterstitial() {
        AdRequest.AdRequestBuilder requestBuilder = new AdRequest.AdRequestBuilder();
        requestBuilder.params.testDevices.add("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        AdRequest adRequest = requestBuilder.build();
        adMobInterstitial.loadAd(adRequest);
    }


    /**
     * Runs on the UI thread from DataLoadTask.onPostExecute. It swaps in the lists that the fetch
     * published to AdItem, which are the same objects the fetch appended to.
     */
    public final void setupAdLists() {
        interstitialApps = AdItem.interstitialItems;
        topApps = AdItem.topItems;

        // Starts a second native-ad load now that bannerEnabled has been set by the fetch; the
        // panel stays hidden unless that load fails and the StartApp fallback shows it.
        loadNativeAds();
        nativeAdLayout.setVisibility(View.GONE);


        // The top-apps heading and row are enabled only when the service returned at least one top
        // app, either directly or through fetchTopApps.
        if (topApps.size() > 0) {

            topAppsText.setVisibility(View.VISIBLE);
            TopAppsAdapter topAppsAdapter = new TopAppsAdapter(this, topApps);
            topAppsRecycler.setAdapter(topAppsAdapter);
            // A tap on a row item looks up the item at the tapped adapter position and opens that
            // package in the store.
            topAppsRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, topAppsRecycler, new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    openInStore(AdActivityFirst.this, topApps.get(position).name, topApps.get(position).packageName);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }

        // The "more apps" heading and the grid are enabled only when the data array had entries.
        if (interstitialApps.size() > 0) {
            AppsAdapter appsAdapter = new AppsAdapter(this, interstitialApps);
            moreAppsText.setVisibility(View.VISIBLE);
            appsRecycler.setAdapter(appsAdapter);
            appsRecycler.addOnItemTouchListener(new RecyclerTouchListener(this, appsRecycler, new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    openInStore(AdActivityFirst.this, interstitialApps.get(position).name, interstitialApps.get(position).packageName);
                }

                @Override
                public void onItemLongClick(View view, int position) {

                }
            }));
        }
    }

    /**
     * Does not call super, so back never finishes this activity directly; every branch instead
     * starts another activity.
     */
    @Override
    public void onBackPressed() {
        {
            backPressState = 0;
            // When either interstitial is ready, the loader overlay covers the screen for 2000 ms
            // before the ad is shown. Navigation then happens in that ad's dismiss callback rather
            // than here.
            if (interstitialAd.isAdLoaded() || adMobInterstitial.isLoaded()) {
                ViewUtils.withVisibility(loaderLayout, View.VISIBLE).postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        // AdMob-style ad first, Facebook second. Readiness is checked again after
                        // the delay because the earlier check may no longer hold.
                        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
                            adMobInterstitial.show();
                            loaderLayout.setVisibility(View.GONE);
                        } else {
                            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                                loaderLayout.setVisibility(View.GONE);
                            } else {

                                // Neither ad is still loaded after the delay, so the app goes
                                // straight to the closing screen. A StartApp ad is shown on top
                                // only when a StartApp id is configured in AdCounters.
                                loaderLayout.setVisibility(View.GONE);
                                Intent intent = new Intent(AdActivityFirst.this, AdActivityClose.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);

                                if (!AdCounters.startAppId.equalsIgnoreCase("")) {
                                    StartAppAd.showAd(AdActivityFirst.this);
                                }


                            }

                        }
                    }
                }, 2000);

            } else if (AdCounters.splashEnabled) {
                // With no interstitial ready, splash data from the service routes the user to the
                // local interstitial screen instead of the closing screen.
                Intent intent = new Intent(this, Local_Interstitial.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, AdActivityClose.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        }

    }


    /**
     * Turns raw touches on a RecyclerView into item clicks and long clicks using a
     * GestureDetector.
     */
    public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

        public ItemClickListener itemListener;
        public GestureDetector gestureDetector;

        public RecyclerTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
            this.itemListener = listener;
            // onSingleTapUp returns true, so the detector's onTouchEvent returns true only on the
            // finger-up event of a plain tap. Long presses are reported from the detector's own
            // callback.
            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // The child is found again from the press coordinates because the detector
                    // callback receives only the MotionEvent.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

            // Every event is fed to the detector, but a click fires only when a child lies under
            // the touch and the detector recognized a single tap.
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            if (child != null && itemListener != null && gestureDetector.onTouchEvent(e)) {
                itemListener.onItemClick(child, rv.getChildAdapterPosition(child));
            }

            // Always returning false means the list never takes over the gesture, so scrolling and
            // the children's own touch handling continue as usual.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    /**
     * Receives the tapped child view and its adapter position from RecyclerTouchListener.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    //Show data
    public static void showAds(AdActivityFirst activity) {
        // Binds the fetched lists; DataLoadTask calls this only after fetchAllAds has returned.
        activity.setupAdLists();
    }

    //fetch data
    public static void fetchAllAds(AdActivityFirst activity) {
        // Runs on DataLoadTask's background thread and blocks on network I/O, so it must not be
        // called on the UI thread.
        String url = ViewUtils.buildUrl("http://adservice.example/prank_adservice/", "newgetalladswithadid.php");
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List<NameValuePair> params = new ArrayList<NameValuePair>(3);
        try {
            // The service identifies the caller by this app's package name, sent as a URL-encoded
            // form field.
            params.add(new BasicNameValuePair("packagename", activity.getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            String result = EntityUtils.toString(httpEntity);
            Log.e("Response AdPopup: ", result + "");
            if (result != null) {
                // A body that is not valid JSON, or that lacks "success", throws JSONException,
                // which is only logged; the lists are then left as they were.
                JSONObject jsonObject = new JSONObject(result);
                activity.successCode = jsonObject.getInt("success");
                if (activity.successCode == 1) {
                    // All four arrays are read up front, so if any one of the keys is missing,
                    // JSONException aborts the parse before any list is filled.
                    JSONArray allInterstitialAps = jsonObject.getJSONArray("data");
                    JSONArray topapps = jsonObject.getJSONArray("topdata");
                    JSONArray splashApps = jsonObject.getJSONArray("splashdata");
                    JSONArray bannerApps = jsonObject.getJSONArray("bannerdata");

                    // When topdata is empty, top apps come from a second endpoint through
                    // fetchTopApps, still on this background thread.
                    if (jsonObject.getJSONArray("topdata").length() > 0) {
                        for (int i = 0; i < topapps.length(); i++) {
                            JSONObject obj = topapps.getJSONObject(i);
                            String appName = obj.getString("app_name");
                            String packageName = obj.getString("package_name");
                            String imagePath = obj.getString("app_icon");
                            AdItem item = new AdItem();
                            // Removes every tab-plus-space pair from the name, so "\t My App"
                            // becomes "My App"; a lone tab or a lone space is kept.
                            item.name = appName.replace("\t ", "");
                            item.packageName = packageName;
                            item.imageUrl = imagePath;
                            activity.topApps.add(item);
                            // Points the static field at the activity's own list, so setupAdLists
                            // later reads these same items back.
                            AdItem.topItems = activity.topApps;
                        }
                    } else {
                        activity.fetchTopApps();
                    }


                    // Interstitial apps have no fallback request; an empty data array leaves the
                    // list empty, and setupAdLists then keeps the grid hidden.
                    for (int i = 0; i < allInterstitialAps.length(); i++) {
                        JSONObject obj = allInterstitialAps.getJSONObject(i);
                        String appName = obj.getString("app_name");
                        String packageName = obj.getString("package_name");
                        String imagePath = obj.getString("app_icon");
                        AdItem item = new AdItem();
                        item.name = appName.replace("\t ", "");
                        item.packageName = packageName;
                        item.imageUrl = imagePath;
                        activity.interstitialApps.add(item);
                        AdItem.interstitialItems = activity.interstitialApps;
                    }

                    // Banner entries use banner_image instead of app_icon and keep their names
                    // unmodified. bannerEnabled becomes true only when at least one banner exists,
                    // which guarantees an element at index 0 for the native-ad failure listener.
                    if (jsonObject.getJSONArray("bannerdata").length() > 0) {
                        bannerEnabled = true;
                        for (int i = 0; i < bannerApps.length(); i++) {
                            JSONObject obj = bannerApps.getJSONObject(i);
                            String appName = obj.getString("app_name");
                            String packageName = obj.getString("package_name");
                            String imagePath = obj.getString("banner_image");
                            AdItem item = new AdItem();
                            item.name = appName;
                            item.packageName = packageName;
                            item.imageUrl = imagePath;
                            activity.bannerApps.add(item);
                            AdItem.bannerItems = activity.bannerApps;
                        }

                    } else {
                        bannerEnabled = false;
                    }

                    // Splash entries use splash_image. The shared splashEnabled flag decides
                    // whether onBackPressed routes to Local_Interstitial.
                    if (jsonObject.getJSONArray("splashdata").length() > 0) {
                        AdCounters.splashEnabled=true;
                        for (int i = 0; i < splashApps.length(); i++) {
                            JSONObject obj = splashApps.getJSONObject(i);
                            String appName = obj.getString("app_name");
                            String packageName = obj.getString("package_name");
                            String imagePath = obj.getString("splash_image");
                            AdItem item = new AdItem();
                            item.name = appName;
                            item.packageName = packageName;
                            item.imageUrl = imagePath;
                            activity.splashApps.add(item);
                            AdItem.splashItems = activity.splashApps;
                        }

                    }else {
                        AdCounters.splashEnabled=false;
                    }

                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {
            Log.e("Error", e.toString());
        }
    }


    /**
     * Same request and parsing as the top-data part of fetchAllAds, but against the top-apps
     * endpoint, reading the "data" array. It overwrites successCode with this second response's
     * value.
     */
    public final void fetchTopApps() {
        String url = ViewUtils.buildUrl("http://adservice.example/prank_adservice/", "gettopappservice.php");
        DefaultHttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost(url);
        List<NameValuePair> params = new ArrayList<NameValuePair>(3);
        try {
            params.add(new BasicNameValuePair("packagename", getPackageName()));
            httpPost.setEntity(new UrlEncodedFormEntity(params));
            HttpResponse response = httpClient.execute(httpPost);
            HttpEntity httpEntity = response.getEntity();
            String result = EntityUtils.toString(httpEntity);
            Log.e("Response AdPopup: ", result + "");
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);
                successCode = jsonObject.getInt("success");
                if (successCode == 1) {
                    JSONArray allTopAps = jsonObject.getJSONArray("data");

                    for (int i = 0; i < allTopAps.length(); i++) {
                        JSONObject obj = allTopAps.getJSONObject(i);
                        String appName = obj.getString("app_name");
                        String packageName = obj.getString("package_name");
                        String imagePath = obj.getString("app_icon");
                        AdItem item = new AdItem();
                        item.name = appName.replace("\t ", "");
                        item.packageName = packageName;
                        item.imageUrl = imagePath;
                        topApps.add(item);
                        AdItem.topItems = topApps;
                    }

                }
            }
        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        } catch (JSONException e) {
            Log.e("Error", e.toString());
        }
    }

    public static void openInStore(AdActivityFirst activity, String appName,
                                   String packageName) {
        try {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            activity.startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + packageName)));

        }
    }

    /**
     * Keeps a reference to the given list rather than a copy, so it shows whatever that list holds
     * when the RecyclerView rebinds.
     */
    public class TopAppsAdapter extends RecyclerView.Adapter<AppViewHolder> {
        public ArrayList<AdItem> items = new ArrayList<>();

        public TopAppsAdapter(Context context, ArrayList<AdItem> objects) {

            this.items = objects;
        }


        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            final AdItem item = items.get(position);
            // Picasso loads the icon URL asynchronously into the recycled ImageView, so a reused
            // holder first shows its old image until the new one arrives.
            Picasso.get().load(item.imageUrl).into(holder.icon, null);
            holder.title.setText(item.name);


        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both adapters inflate the same ads_topapps item layout, which is what gives
            // AppViewHolder its icon and title views.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_topapps, parent, false);
            return new AppViewHolder(itemView);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * Same binding as TopAppsAdapter, used for the three-column grid.
     */
    public class AppsAdapter extends RecyclerView.Adapter<AppViewHolder> {
        public ArrayList<AdItem> items = new ArrayList<AdItem>();

        public AppsAdapter(Context context, ArrayList<AdItem> objects) {
            this.items = objects;
        }

        @Override
        public void onBindViewHolder(AppViewHolder holder, int position) {
            final AdItem item = items.get(position);
            Picasso.get().load(item.imageUrl).into(holder.icon, null);
            Log.d("APPICON11", holder.icon + "");
            holder.title.setText(item.name);

        }

        @Override
        public AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ads_topapps, parent, false);

            return new AppViewHolder(itemView);
        }

        @Override
        public int getItemCount() {

            return items.size();
        }
    }

    @Override
    public void onDestroy() {

        // Stops the scroll timer before teardown so no further ticks post work against a destroyed
        // activity.
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Fetches on a worker thread, since Android forbids network I/O on the main thread. Binds on
     * the UI thread, and onPostExecute always runs after doInBackground returns.
     */
    public class DataLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... params) {
            fetchAllAds(AdActivityFirst.this);

            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            showAds(AdActivityFirst.this);
        }
    }

    /**
     * Builds and starts a native-ad load. App-install and content listeners render whichever ad
     * type arrives into the fl_adplaceholder frame. The failure listener falls back to a banner
     * image from the fetched data, or to StartApp native ads.
     */
    public final void loadNativeAds() {

        nativeAdLayout.setVisibility(View.GONE);
        NullChecks.checkNotNull(this, "context cannot be null");
        // The loader is built from the shared AdManager held by AdsSingleton, with a fresh
        // AdapterCreator for each call.
        AdManager adManager = AdsSingleton.instance.adManager;
        AdapterCreator adapterCreator = new AdapterCreator();
        AdLoader adLoader = null;
        NativeAdLoader nativeAdLoader = (NativeAdLoader) new AdLoaderBuilder(adManager, this, "YOUR_ADMOB_NATIVE_AD_UNIT_ID", adapterCreator).create(this, false);

        NativeAppInstallAd.OnLoadListener appInstallListener = new NativeAppInstallAd.OnLoadListener() {
            @Override
            public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.ad_app_install, null);
                populateAppInstallAd(AdActivityFirst.this, ad, adView);
                // Clearing the frame first keeps only one ad view in the placeholder, so a later
                // successful load replaces the earlier one.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            nativeAdLoader.addAppInstallAdListener(new AppInstallAdWrapper(appInstallListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to add app install ad listener", e);
        }

        NativeContentAd.OnLoadListener contentListener = new NativeContentAd.OnLoadListener() {
            @Override
            public void onContentAdLoaded(NativeContentAd ad) {
                FrameLayout frameLayout =
                        findViewById(R.id.fl_adplaceholder);
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.ad_content, null);
                populateContentAd(AdActivityFirst.this, ad, adView);
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            nativeAdLoader.addContentAdListener(new ContentAdWrapper(contentListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to add content ad listener", e);
        }

        // Default video options are built from an untouched builder and attached to the native
        // options before they are handed to the loader.
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        VideoOptions videoOptions = new VideoOptions(videoOptionsBuilder, null);
        NativeAdOptions.Builder optionsBuilder = new NativeAdOptions.Builder();
        optionsBuilder.videoOptions = videoOptions;
        NativeAdOptions adOptions = optionsBuilder.build();

        try {
            nativeAdLoader.setNativeAdOptions(new NativeAdOptionsWrapper(adOptions));
        } catch (RemoteException e) {
            AdLog.warn("Failed to specify native ad options", e);
        }

        AdEventListener adListener = new AdEventListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // bannerEnabled is static and stays false until fetchAllAds sets it, so a failure
                // before the fetch completes always takes the StartApp branch.
                if (bannerEnabled) {
                    bannerApps = AdItem.bannerItems;
                    bannerImage = findViewById(R.id.bannerimg);
                    if (bannerEnabled) {
                        // Shows only the first banner; the click listener receives this activity.
                        Picasso.get().load(bannerApps.get(0).imageUrl).into(bannerImage,null);
                        bannerImage.setOnClickListener(new BannerClickListener(AdActivityFirst.this));
                    }
                }else {
                    // Reveals the native panel and asks StartApp for 3 native ads with bitmaps
                    // downloaded automatically. StartAppAdCallback receives the result.
                    nativeAdLayout.setVisibility(View.VISIBLE);
                    final StartAppAdCallback startAppAdCallback = new StartAppAdCallback(AdActivityFirst.this);
                    startAppNativeAd.loadAd(new NativeAdPreferences()
                                                   .setAdsNumber(3)
                                                   .setAutoBitmapDownload(true)
                                                   .setPrimaryImageSize(3),
                                           startAppAdCallback);

                }
            }
        };

        try {
            nativeAdLoader.setAdListener(new AdListenerWrapper(adListener));
        } catch (RemoteException e) {
            AdLog.warn("Failed to set AdListener.", e);
        }

        try {
            // Each setup step above catches RemoteException and only logs it, so the load below
            // runs whether or not they succeeded.
            adLoader = new AdLoader(this, nativeAdLoader.buildLoader());
        } catch (RemoteException e) {
            AdLog.error("Failed to build AdLoader.", e);
        }
        adLoader.loadAd(new AdRequest.AdRequestBuilder().build());


    }

    /**
     * Populates a {@link NativeAppInstallAdView} object with data from a given
     * {@link NativeAppInstallAd}.
     *
     * @param nativeAppInstallAd the object containing the ad's assets
     * @param adView             the view to be populated
     */
    public static void populateAppInstallAd(AdActivityFirst activity,NativeAppInstallAd nativeAppInstallAd,
                                             NativeAppInstallAdView adView) {
        // Video lifecycle callbacks are attached before the views are bound, so video events from
        // this ad reach the VideoLifecycleCallback created with the activity.
        VideoController vc = nativeAppInstallAd.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoLifecycleCallback(activity));

        // Every asset view is registered with the ad view before text and images are filled in and
        // before setNativeAd binds the ad at the end.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));

        TextView headlineView = (TextView) adView.getHeadlineView();
        AppInstallAdData appInstallAdData = (AppInstallAdData) nativeAppInstallAd;
        String headline;
        try {
            // Text assets are read through the delegate, which can throw RemoteException; on
            // failure the field shows empty text instead of aborting the whole population.
            headline = appInstallAdData.delegate.getHeadline();
        } catch (RemoteException e) {
            AdLog.error("", e);
            headline = null;
        }
        headlineView.setText(headline);

        TextView bodyView = (TextView) adView.getBodyView();
        String body;
        try {
            body = appInstallAdData.delegate.getBody();
        } catch (RemoteException e) {
            AdLog.error("", e);
            body = null;
        }
        bodyView.setText(body);

        Button callToActionView = (Button) adView.getCallToActionView();
        String callToAction = null;
        try {
            callToAction = appInstallAdData.delegate.getCallToAction();
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        callToActionView.setText(callToAction);

        ((ImageView) adView.getIconView()).setImageDrawable(
                appInstallAdData.icon.drawable);

        // The layout holds both a MediaView and an ImageView, and exactly one of them is
        // registered and kept visible, depending on whether the ad has video.
        MediaView mediaView = adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = adView.findViewById(R.id.appinstall_image);

        // Apps can check the VideoController's hasVideoContent property to determine if the
        // NativeAppInstallAd has a video asset.
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // Without video, the first image asset fills the main image view.
            mainImageView.setImageDrawable(((NativeImage) appInstallAdData.images.get(0)).drawable);
        }

        // A missing price, store or rating uses INVISIBLE rather than GONE, so the view keeps its
        // space and the layout does not shift between ads.
        if (nativeAppInstallAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
        }

        if (nativeAppInstallAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        // Called last so the ad is bound only after all asset views are registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Populates a {@link NativeContentAdView} object with data from a given
     * {@link NativeContentAd}.
     *
     * @param nativeContentAd the object containing the ad's assets
     * @param adView          the view to be populated
     */
    public static void populateContentAd(AdActivityFirst activity,NativeContentAd nativeContentAd,
                                          NativeContentAdView adView) {
        // Registers every content-ad asset view before reading any data, following the same order
        // as populateAppInstallAd.
        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setImageView(adView.findViewById(R.id.contentad_image));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        TextView headlineView = (TextView) adView.getHeadlineView();
        ContentAdData contentAdData = (ContentAdData) nativeContentAd;
        String headline;
        try {
            // A RemoteException from any getter is logged and leaves that text view empty, so one
            // failing asset never stops the rest.
            headline = contentAdData.delegate.getHeadline();
        } catch (RemoteException e) {
            AdLog.error("", e);
            headline = null;
        }
        headlineView.setText(headline);

        TextView bodyView = (TextView) adView.getBodyView();
        String body;
        try {
            body = contentAdData.delegate.getBody();
        } catch (RemoteException e) {
            AdLog.error("", e);
            body = null;
        }
        bodyView.setText(body);

        TextView callToActionView = (TextView) adView.getCallToActionView();
        String callToAction;
        try {
            callToAction = contentAdData.delegate.getCallToAction();
        } catch (RemoteException e) {
            AdLog.error("", e);
            callToAction = null;
        }
        callToActionView.setText(callToAction);

        TextView advertiserView = (TextView) adView.getAdvertiserView();
        String advertiser = null;
        try {
            advertiser = contentAdData.delegate.getAdvertiser();
        } catch (RemoteException e) {
            AdLog.error("", e);
        }
        advertiserView.setText(advertiser);

        List<NativeAdData.Image> images = contentAdData.images;

        // The main image is set only when at least one image asset exists; otherwise the view
        // keeps whatever the inflated layout gives it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(((NativeImage) images.get(0)).drawable);
        }

        NativeImage logoImage = contentAdData.logo;

        // The logo is optional; a null logo hides the view with INVISIBLE so the layout keeps its
        // position.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.drawable);
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(nativeContentAd);
    }
}
