/*
 * Draws a non-touchable strip over the bottom edge of the screen, or the end edge in landscape,
 * and styles it from saved settings: a solid color, an image, an animated GIF or a three-color
 * gradient as background, plus up to three emoji stickers and a battery indicator. onCreate adds
 * the overlay once, applies every saved setting, and then registers two receivers. "getting_data"
 * broadcasts carry a "which" extra that names one feature to re-apply from prefs, and battery
 * broadcasts refresh the level. saveToggleStates keeps the four background modes exclusive in
 * prefs. When MainCheck is true, onDestroy starts the service again, and onTaskRemoved always
 * does.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextClock;
import android.widget.TextView;
import android.widget.Toast;

import backbutton.navigationbar.sofykeys.srisri.R;

import com.bumptech.glide.Glide;
import com.dinuscxj.progressbar.CircleProgressBar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.EmojiItem;
import unnamed.GradientSettings;
import unnamed.OverlayFlags;

/**
 * Every view field stays null when the overlay permission check in onCreate fails, so code that
 * touches views must first check that navBarView exists, as both receivers do.
 */
public class Color_RegularService_srisri extends Service {
    /**
     * Holds all feature settings in the "Shared Pref Emoji" file; the editor is shared with
     * saveToggleStates, which writes through it with apply.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public AssetManager assets;
    /**
     * Asset file names listed once in onCreate and indexed by saved positions (image_pos,
     * animation_pos, emojione and so on); any array stays null if its listing threw IOException.
     */
    public String[] navImages;
    public String[] animationFiles;
    public String[] emojiFiles;
    public WindowManager windowManager;
    public View navBarView;
    public FrameLayout navBarFrame;
    public ImageView backgroundImage;
    /**
     * An empty string means no user-picked image, so the Image mode falls back to a bundled asset
     * chosen by image_pos.
     */
    public String imageUri = "";
    public TextView batteryText;
    public TextClock clockView;
    public ImageView emojiOne;
    public ImageView emojiTwo;
    public ImageView emojiThree;
    /**
     * Each sticker is fixed at 120 by 120 pixels: the first sits at the start edge, the second in
     * the center and the third at the end edge, with saved start and end margins on the outer two.
     */
    public FrameLayout.LayoutParams emojiOneParams;
    public FrameLayout.LayoutParams emojiTwoParams;
    public FrameLayout.LayoutParams emojiThreeParams;
    public EmojiItem selectedEmoji;
    public TextView appNameText;
    public GradientDrawable gradientDrawable;
    /**
     * The three gradient stops, read from prefs in onCreate or from a GradientSettings extra in
     * the receiver.
     */
    public int colorOne;
    public int colorThree;
    public int colorTwo;
    public GradientSettings gradient;
    /**
     * Passed to GradientDrawable.setGradientType, so 0 gives a linear, 1 a radial and 2 a sweep
     * gradient.
     */
    public int shapeType;
    public List<Integer> integerList;
    /**
     * 0 to 2 show the circular bar in that style, 3 shows the percentage text and 4 the linear
     * bar; any other value leaves visibilities as they were.
     */
    public int batteryStyle;
    public ProgressBar batteryProgress;
    public CircleProgressBar batteryCircle;

    @Override
    public void onCreate() {
        super.onCreate();
        // MODE_PRIVATE keeps the settings file readable only by this app's uid.
        prefs = getSharedPreferences("Shared Pref Emoji", MODE_PRIVATE);
        prefs = getSharedPreferences("Shared Pref Emoji", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        assets = getAssets();
        // A failed listing is only logged; later lookups into the null array would then fail when
        // a saved position is used.
        try {
            navImages = assets.list("navbar_images");
            animationFiles = assets.list("animation_gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        assets = getAssets();
        try {
            emojiFiles = assets.list("smiley_stickers");
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.v("servicehere", "oncreate");
        // A new instance always starts with navBarView null, so this guard lets the setup run once
        // per service instance.
        if (navBarView == null) {
            // The red resource becomes the fallback color when isCheckedColorvalue or a per-app
            // color key is missing.
            currentColor = getResources().getColor(R.color.color_red);
            // Before any window is added, needsOverlayPermission is checked, and when it is set
            // the draw-over-apps permission must be granted; otherwise no overlay is built and
            // only the receivers get registered.
            if (!OverlayFlags.needsOverlayPermission || Settings.canDrawOverlays(this)) {
                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                // The strip's thickness: its height in portrait and its width in landscape.
                int navBarHeight = getResources().getDimensionPixelSize(R.dimen.nav_bar_size);

                // A null parent means the inflated root has no layout params of its own; the
                // WindowManager params below give it its size.
                navBarView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.color_view_nav_bar, null);
                batteryText = navBarView.findViewById(R.id.batteryTxt);
                clockView = navBarView.findViewById(R.id.navtextclock);
                appNameText = navBarView.findViewById(R.id.tv_app_name);
                navBarFrame = navBarView.findViewById(R.id.mframe);
                navBarFrame.setVisibility(View.VISIBLE);

                backgroundImage = navBarView.findViewById(R.id.iv_image);

                emojiOne = navBarView.findViewById(R.id.emojionenav);
                emojiTwo = navBarView.findViewById(R.id.emojitwonav);
                emojiThree = navBarView.findViewById(R.id.emojithreenav);
                batteryProgress = navBarView.findViewById(R.id.batterystatus);
                batteryCircle = navBarView.findViewById(R.id.line_progress);
                emojiOneParams = new FrameLayout.LayoutParams(120, 120);
                emojiOneParams.gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                emojiTwoParams = new FrameLayout.LayoutParams(120, 120);
                emojiTwoParams.gravity = Gravity.CENTER;
                emojiThreeParams = new FrameLayout.LayoutParams(120, 120);
                emojiThreeParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                integerList = new ArrayList<>();
                // The orientation is read only here, so the strip keeps its portrait or landscape
                // placement until the service is created again.
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = navBarHeight;
                    params.x = 0;
                    // With BOTTOM gravity, y counts up from the bottom edge, so a negative value
                    // moves the strip down by its own height; for example, a 144 px bar gets y =
                    // -144 and lies just past the usual bottom limit, which FLAG_LAYOUT_NO_LIMITS
                    // allows.
                    params.y = -navBarHeight;
                    params.gravity = Gravity.BOTTOM;
                } else {
                    params.height = WindowManager.LayoutParams.MATCH_PARENT;
                    params.width = navBarHeight;
                    // The landscape case mirrors portrait: with END gravity, x counts in from the
                    // end edge, so -navBarHeight pushes the strip outward by its width.
                    params.x = -navBarHeight;
                    params.y = 0;
                    params.gravity = Gravity.END;
                }
                // From Android O, overlays must use TYPE_APPLICATION_OVERLAY; older versions use
                // TYPE_PHONE with the same flags.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    // NOT_TOUCHABLE passes every touch through to what lies below, and
                    // NOT_FOCUSABLE keeps key input away from the strip, so it is display only.
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                    params.format = PixelFormat.TRANSLUCENT;
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_PHONE;
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                    params.format = PixelFormat.TRANSLUCENT;
                }
                String deviceInfo = Build.MANUFACTURER + "," + Build.BRAND + "," + Build.DEVICE;
                Log.v("manufac", deviceInfo);
                if (Build.MANUFACTURER.equals("Xiaomi")) {

                }
                // Once this succeeds the view has a window token, which removeNavBarView checks
                // before removing it.
                windowManager.addView(navBarView, params);

                //here the color check is done
                if (prefs.getBoolean("Color", false)) {
                    // The modes are tested in the order Color, Image, Gif, Gradient; if several
                    // flags were saved as true, the first match wins and saveToggleStates clears
                    // the rest in prefs.
                    saveToggleStates(prefs.getBoolean("Color", false), false, false, false);
                    currentColor = prefs.getInt("isCheckedColorvalue", currentColor);
                    // A stored 0 is treated as no color at all and leaves the background
                    // untouched.
                    if (currentColor != 0) {
                        // Clearing the image first lets the background color show, since the
                        // drawable is drawn over it.
                        backgroundImage.setImageResource(0);
                        backgroundImage.setBackgroundColor(currentColor);
                    } else {
                        Log.v("Errorsomethimgwentwrong", "Errorsomethimgwentwrong");
                    }
                } else if (prefs.getBoolean("Image", false)) {
                    saveToggleStates(false, prefs.getBoolean("Image", false), false, false);
                    imageUri = prefs.getString("image_uri", imageUri);
                    // A saved URI takes priority over the bundled images; Glide loads it
                    // center-cropped to fill the strip.
                    if (!imageUri.equals("")) {
                        Glide.with(getApplicationContext()).load(imageUri).centerCrop().into(backgroundImage);
                    } else if (prefs.getInt("image_pos", 0) >= 0) {
                        // try-with-resources closes the asset stream after decoding; a position
                        // past the end of navImages would throw here instead of being caught.
                        try (InputStream in = assets.open("navbar_images/" + navImages[prefs.getInt("image_pos", 0)])) {
                            backgroundImage.setImageBitmap(BitmapFactory.decodeStream(in));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.v("Errorsomethimgwentwrong", "Errorsomethimgwentwrong");
                    }
                } else if (prefs.getBoolean("Gif", false)) {
                    saveToggleStates(false, false, prefs.getBoolean("Gif", false), false);
                    Glide.with(getApplicationContext()).load(Uri.parse(new StringBuilder().append("file:///android_asset/animation_gif/").append(animationFiles[prefs.getInt("animation_pos", 0)]).toString())).into(backgroundImage);
                    Log.v("Errorsomethimgwentwrong", "Errorsomethimgwentwrong");
                } else if (prefs.getBoolean("Gradient", false)) {
                    saveToggleStates(false, false, false, prefs.getBoolean("Gradient", false));
                    colorOne = prefs.getInt("colorone", 0);
                    colorTwo = prefs.getInt("colortwo", 0);
                    colorThree = prefs.getInt("colorthree", 0);
                    shapeType = prefs.getInt("shapetype", 0);
                    // A new drawable is built on each apply, so nothing is shared with an earlier
                    // gradient.
                    gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColors(new int[]{colorOne, colorTwo, colorThree});
                    gradientDrawable.setGradientType(shapeType);
                    // The 300 radius only affects radial gradients; linear and sweep types ignore
                    // it.
                    gradientDrawable.setGradientRadius(300f);
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    backgroundImage.setImageDrawable(gradientDrawable);
                    // The root view gets a white background behind the gradient. The receiver's
                    // gradient-off path clears it back to transparent.
                    navBarView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                // Each sticker index defaults to 1, so an unset emojione picks the second file in
                // smiley_stickers.
                if (prefs.getBoolean("EmojiCheck", false)) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            // Margins and images are applied only on JELLY_BEAN_MR1 and above,
                            // where setMarginStart and setMarginEnd exist; older versions just
                            // show the stickers.
                            emojiOneParams.setMarginStart(prefs.getInt("margin_start", 0));
                            emojiThreeParams.setMarginEnd(prefs.getInt("margin_end", 0));
                            // An IOException from any asset.open skips all later lines in the try,
                            // so the stickers keep their earlier visibility and params.
                            Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assets.open("smiley_stickers/" + emojiFiles[prefs.getInt("emojione", 1)]))).into(emojiOne);
                            Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assets.open("smiley_stickers/" + emojiFiles[prefs.getInt("emojitwo", 1)]))).into(emojiTwo);
                            Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assets.open("smiley_stickers/" + emojiFiles[prefs.getInt("emojithree", 1)]))).into(emojiThree);
                        }
                        emojiOne.setVisibility(View.VISIBLE);
                        emojiTwo.setVisibility(View.VISIBLE);
                        emojiThree.setVisibility(View.VISIBLE);
                        emojiOne.setLayoutParams(emojiOneParams);
                        emojiTwo.setLayoutParams(emojiTwoParams);
                        emojiThree.setLayoutParams(emojiThreeParams);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    emojiOne.setVisibility(View.GONE);
                    emojiTwo.setVisibility(View.GONE);
                    emojiThree.setVisibility(View.GONE);
                }
                if (prefs.getBoolean("Battery", false)) {
                    // With no saved style, 4 (the linear bar) is used.
                    batteryStyle = prefs.getInt("sp_battery_style", 4);
                    if (batteryStyle == 3)//text
                    {
                        batteryText.setVisibility(View.VISIBLE);
                        batteryProgress.setVisibility(View.GONE);
                        batteryCircle.setVisibility(View.GONE);
                    } else if (batteryStyle == 4) {
                        batteryText.setVisibility(View.GONE);
                        batteryCircle.setVisibility(View.GONE);
                        batteryProgress.setVisibility(View.VISIBLE);
                    } else if (batteryStyle == 0 || batteryStyle == 1 || batteryStyle == 2) {
                        batteryText.setVisibility(View.GONE);
                        batteryProgress.setVisibility(View.GONE);
                        batteryCircle.setVisibility(View.VISIBLE);
                        // setStyle receives the same 0 to 2 value that selected the circle branch.
                        batteryCircle.setStyle(batteryStyle);
                    }
                } else {
                    batteryText.setVisibility(View.GONE);
                    batteryCircle.setVisibility(View.GONE);
                    batteryProgress.setVisibility(View.GONE);
                }
            }
        }

        // Receivers are registered even when no overlay was added. batteryReceiver checks its
        // views for null, and navBarUpdateReceiver acts only on "maintoggle", because of that
        // case. ACTION_BATTERY_CHANGED is sticky, so the current level arrives right after
        // registering.
        registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        IntentFilter filter = new IntentFilter();
        filter.addAction("getting_data");
        // On API 33 and above, RECEIVER_NOT_EXPORTED limits "getting_data" to broadcasts sent by
        // this app; below it, the signature permission that only this app holds does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(navBarUpdateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(navBarUpdateReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receivers are unregistered and the view removed on both paths; only MainCheck
        // decides whether the service starts a fresh instance of itself.
        if (prefs.getBoolean("MainCheck", false)) {
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(navBarUpdateReceiver);
            removeNavBarView();
            // This start runs during teardown, so a new instance goes through onCreate and
            // rebuilds the overlay from prefs.
            startService(new Intent(this, Color_RegularService_srisri.class));
            Log.v("serdestroy", "destroyon");

        } else {
            unregisterReceiver(batteryReceiver);
            unregisterReceiver(navBarUpdateReceiver);
            stopService(new Intent(this, Color_RegularService_srisri.class));
            removeNavBarView();
            Log.v("serdestroy", "destroyoff");

        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("servicehere", "onstart");

        // With START_STICKY the system recreates the service after killing it and may pass a
        // null intent. The intent is not read here.
        return START_STICKY;
    }

    /**
     * The window token is non-null only while the view is attached, so calling this twice, or when
     * addView never ran, does nothing.
     */
    public final void removeNavBarView() {
        if (navBarView != null && navBarView.getWindowToken() != null) {
            Log.v("sizeofarray", "removeview");
            windowManager.removeView(navBarView);
        }
    }

    /**
     * Returning null makes the service start-only; nothing can bind to it.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // The service restarts when the app's task is swiped away, whatever MainCheck holds;
        // onDestroy then decides again when the service is stopped.
        startService(new Intent(this, Color_RegularService_srisri.class));
    }

    /**
     * Each broadcast names one feature in its "which" extra and re-applies that feature from
     * prefs, so the sender saves settings before sending.
     */
    public BroadcastReceiver navBarUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // With no overlay, every feature except "maintoggle" is dropped, since those branches
            // would touch null views.
            if (navBarView == null && !"maintoggle".equals(intent.getStringExtra("which"))) {
                return;
            }
            if (intent.getStringExtra("which").equals("ColorNavBar")) {


                if (intent.getStringExtra("which") != null) {
                    if (prefs.getBoolean("Color", false)) {

                        saveToggleStates(prefs.getBoolean("Color", false), false, false, false);

                        // Uses the same fallback as onCreate: the last applied color, or the red
                        // resource on first use.
                        currentColor = prefs.getInt("isCheckedColorvalue", currentColor);
                        if (currentColor != 0) {
                            backgroundImage.setImageResource(0);
                            backgroundImage.setBackgroundColor(currentColor);
                        } else {
                            Log.v("Errorsomethimgwentwrong", "Errorsomethimgwentwrong");
                        }
                    } else {
                        // With Color mode off, only the background color is cleared to transparent
                        // here.
                        backgroundImage.setBackgroundColor(Color.TRANSPARENT);
                    }
                }
            } else if (intent.getStringExtra("which").equals("ImageNavBar")) {
                if (prefs.getBoolean("Image", false)) {
                    saveToggleStates(false, prefs.getBoolean("Image", false), false, false);
                    // The field keeps its last value when image_uri is missing, so a URI loaded
                    // earlier is reused.
                    imageUri = prefs.getString("image_uri", imageUri);
                    if (!imageUri.equals("")) {
                        Glide.with(getApplicationContext()).load(imageUri).centerCrop().into(backgroundImage);

                    } else {
                        if (prefs.getInt("image_pos", 0) >= 0) {
                            try (InputStream in = assets.open("navbar_images/" + navImages[prefs.getInt("image_pos", 0)])) {
                                backgroundImage.setImageBitmap(BitmapFactory.decodeStream(in));
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            Log.v("Errorsomethimgwentwrong", "Errorsomethimgwentwrong");
                        }
                    }
                } else {
                    backgroundImage.setImageResource(0);
                    backgroundImage.setBackgroundColor(Color.TRANSPARENT);
                }
            } else if (intent.getStringExtra("which").equals("GifNavBar")) {
                if (prefs.getBoolean("Gif", false)) {
                    saveToggleStates(false, false, prefs.getBoolean("Gif", false), false);
                    if (prefs.getInt("animation_pos", 0) >= 0) {
                        try {
                            Glide.with(getApplicationContext()).load(Uri.parse("file:///android_asset/animation_gif/" + animationFiles[prefs.getInt("animation_pos", 0)])).into(backgroundImage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Log.v("Errorsomethimgwentwrong", "Errorsomethimgwentwrong");
                    }
                } else {
                    backgroundImage.setImageResource(0);
                    backgroundImage.setBackgroundColor(Color.TRANSPARENT);
                }
            } else if (intent.getStringExtra("which").equals("GradientNavBar")) {
                if (prefs.getBoolean("Gradient", false)) {
                    saveToggleStates(false, false, false, prefs.getBoolean("Gradient", false));
                    // A gradient in the intent takes priority over the saved colors; its values
                    // are used for display only and are not written back to prefs.
                    gradient = (GradientSettings) intent.getSerializableExtra("gradient");
                    if (gradient != null) {
                        colorOne = gradient.colorOne;
                        colorTwo = gradient.colorTwo;
                        colorThree = gradient.colorThree;
                        shapeType = gradient.shapeType;
                    } else {
                        colorOne = prefs.getInt("colorone", 0);
                        colorTwo = prefs.getInt("colortwo", 0);
                        colorThree = prefs.getInt("colorthree", 0);
                        shapeType = prefs.getInt("shapetype", 0);
                    }
                    gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColors(new int[]{colorOne, colorTwo, colorThree});
                    gradientDrawable.setGradientType(shapeType);
                    gradientDrawable.setGradientRadius(300f);
                    gradientDrawable.setShape(GradientDrawable.RECTANGLE);
                    backgroundImage.setImageDrawable(gradientDrawable);
                    navBarView.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    // Turning the gradient off clears the image, the image view's background and
                    // the white root background set when it was turned on.
                    backgroundImage.setImageResource(0);
                    backgroundImage.setBackgroundColor(Color.TRANSPARENT);
                    navBarView.setBackgroundColor(Color.TRANSPARENT);
                }
            } else if (intent.getStringExtra("which").equals("EmojiNavBar")) {

                    selectedEmoji = (EmojiItem) intent.getSerializableExtra("selectedemoji");
                    if (prefs.getBoolean("EmojiCheck", false)) {
                        try {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                // The emoji branch repeats the onCreate sticker setup, so a change
                                // to one should be mirrored in the other.
                                emojiOneParams.setMarginStart(prefs.getInt("margin_start", 0));
                                emojiThreeParams.setMarginEnd(prefs.getInt("margin_end", 0));
                                Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assets.open("smiley_stickers/" + emojiFiles[prefs.getInt("emojione", 1)]))).into(emojiOne);
                                Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assets.open("smiley_stickers/" + emojiFiles[prefs.getInt("emojitwo", 1)]))).into(emojiTwo);
                                Glide.with(getApplicationContext()).load(BitmapFactory.decodeStream(assets.open("smiley_stickers/" + emojiFiles[prefs.getInt("emojithree", 1)]))).into(emojiThree);
                            }
                            emojiOne.setVisibility(View.VISIBLE);
                            emojiTwo.setVisibility(View.VISIBLE);
                            emojiThree.setVisibility(View.VISIBLE);
                            emojiOne.setLayoutParams(emojiOneParams);
                            emojiTwo.setLayoutParams(emojiTwoParams);
                            emojiThree.setLayoutParams(emojiThreeParams);

                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        emojiOne.setVisibility(View.GONE);
                        emojiTwo.setVisibility(View.GONE);
                        emojiThree.setVisibility(View.GONE);
                    }
            }
            else if (intent.getStringExtra("which").equals("BatteryNavBar")) {
                // Here the style comes from the intent, defaulting to sp_battery_style from prefs,
                // which onCreate reads too.
                batteryStyle = intent.getIntExtra("battery_style", prefs.getInt("sp_battery_style", 4));

                // Unlike onCreate, the style here can come from the intent's battery_style extra;
                // it is not saved back to prefs.
                if (!prefs.getBoolean("Battery", false)) {
                    batteryText.setVisibility(View.GONE);
                    batteryCircle.setVisibility(View.GONE);
                    batteryProgress.setVisibility(View.GONE);
                } else {
                    if (batteryStyle == 3)//text
                    {
                        batteryText.setVisibility(View.VISIBLE);
                        batteryProgress.setVisibility(View.GONE);
                        batteryCircle.setVisibility(View.GONE);
                    } else if (batteryStyle == 4) {
                        batteryText.setVisibility(View.GONE);
                        batteryCircle.setVisibility(View.GONE);
                        batteryProgress.setVisibility(View.VISIBLE);
                    } else if (batteryStyle == 0 || batteryStyle == 1 || batteryStyle == 2) {
                        batteryText.setVisibility(View.GONE);
                        batteryProgress.setVisibility(View.GONE);
                        batteryCircle.setVisibility(View.VISIBLE);
                        batteryCircle.setStyle(batteryStyle);
                    }
                }

            }
            else if (intent.getStringExtra("which").equals("SelectedAppNavBar")) {
                // Per-app colors apply only when both SelectedApp and Color are enabled, and they
                // force Color as the only background mode.
                if (prefs.getBoolean("SelectedApp", false)) {
                    if (prefs.getBoolean("Color", false)) {
                        saveToggleStates(true, false, false, false);
                        // App numbers 1 to 7 each pick their own saved color key, falling back to
                        // currentColor; 0 or less uses the general color.
                        int app = intent.getIntExtra("app", 0);
                        if (app > 0) {
                            if (app == 1) {
                                backgroundImage.setImageResource(0);
                                backgroundImage.setBackgroundColor(prefs.getInt("colorwtsapp2131361900", currentColor));
                            }else
                            if (app == 2) {
                                backgroundImage.setImageResource(0);
                                backgroundImage.setBackgroundColor(prefs.getInt("colorwtsapp2131361897", currentColor));
                            }else
                            if (app == 3) {
                            backgroundImage.setImageResource(0);
                            backgroundImage.setBackgroundColor(prefs.getInt("colorwtsapp2131361895", currentColor));
                            }else
                            if (app == 4) {
                                backgroundImage.setImageResource(0);
                                backgroundImage.setBackgroundColor(prefs.getInt("colorwtsapp2131361896", currentColor));
                            }else
                            if (app == 5) {
                                backgroundImage.setImageResource(0);
                                backgroundImage.setBackgroundColor(prefs.getInt("colorwtsapp2131361899", currentColor));
                            }else
                            if (app == 6) {
                                backgroundImage.setImageResource(0);
                                backgroundImage.setBackgroundColor(prefs.getInt("colorwtsapp2131361901", currentColor));
                            }else
                            if (app == 7) {
                                backgroundImage.setImageResource(0);
                                backgroundImage.setBackgroundColor(prefs.getInt("colorwtsapp2131361898", currentColor));
                            } else{
                                // An app number above 7 has no key of its own and leaves the strip
                                // transparent.
                                backgroundImage.setBackgroundColor(Color.TRANSPARENT);

                            }
                        } else {
                            // This applies isCheckedColorvalue without clearing any image drawable
                            // first.
                            backgroundImage.setBackgroundColor(prefs.getInt("isCheckedColorvalue", currentColor));
                            Log.v("Errorsomethimgwentwrong", "Errorsomethimgwentwrong");

                        }
                    }
                }

            }

            else {
                Log.v("errorintask", "ErrorInTask");
                // "maintoggle" is the only feature still handled when no overlay exists; with
                // MainCheck off, the service stops, and onDestroy then sees MainCheck off and does
                // not restart it.
                if (intent.getStringExtra("which").equals("maintoggle")) {
                    Log.v("servicestart","servicestartif");
                    if (prefs.getBoolean("MainCheck", false)) {
                        Log.v("servicestart","servicestart");
                    } else {
                        Log.v("servicestart","servicestop");

                        stopService(new Intent(getApplicationContext(), Color_RegularService_srisri.class));
                    }
                }

            }
        }
    };
    /**
     * The starting value is opaque black. onCreate overwrites it with the red
     * resource before any prefs are read.
     */
    public int currentColor = Color.BLACK;

    /**
     * Each caller passes one true value for the active mode and false for the other three, so at
     * most one background mode stays enabled in prefs.
     */
    public void saveToggleStates(Boolean colorToggle, Boolean imageToggle, Boolean gifToggle, Boolean gradientToggle) {
        prefsEditor.putBoolean("Color", colorToggle);
        prefsEditor.putBoolean("Image", imageToggle);
        prefsEditor.putBoolean("Gif", gifToggle);
        prefsEditor.putBoolean("Gradient", gradientToggle);
        prefsEditor.apply();
    }

    /**
     * ACTION_BATTERY_CHANGED is sticky, so the first call comes right after registering, and later
     * calls follow each battery update.
     */
    public BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The raw EXTRA_LEVEL is used without scaling, and 0 when the extra is missing; a
            // level of 57 shows "57%" and sets both bars to 57.
            int batteryLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            if (batteryText == null || batteryCircle == null || batteryProgress == null) {
                // When the overlay was never built, these views are null, and each battery update
                // shows this toast instead of updating anything.
                Toast.makeText(context, "Restart the application", Toast.LENGTH_SHORT).show();
            } else {
                batteryText.setText(String.valueOf(batteryLevel) + "%");
                batteryCircle.setProgress(batteryLevel);
                batteryProgress.setProgress(batteryLevel);
            }
        }
    };


}
