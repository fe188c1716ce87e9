/*
 * Lets the user switch a per-app navigation bar feature on or off, pick which of seven apps it
 * applies to and choose a color per app, keeping every choice in the private preferences file
 * "Shared Pref Emoji". onCreate loads the saved flag, color and per-app 0/1 states into the views,
 * then sends every app toggle, the selected-app toggle and every color icon to onClick. Each
 * change is written through the shared prefsEditor with apply() and then announced by
 * sendUpdateBroadcast, which also saves the selected-app flag before it sends the "getting_data"
 * intent. While that flag is off, a TapTargetView hint points at its toggle, and tapping the hint
 * turns the flag on.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Selected_App_NavBar;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import backbutton.navigationbar.sofykeys.srisri.R;
import unnamed.ColorChangedListener;
import unnamed.ColorPickerDialogBuilder;
import unnamed.ColorPickerOkListener;
import unnamed.ColorSelectedListener;
import unnamed.ColorShape;
import unnamed.ActivityResumeHelper;
import androidx.appcompat.app.AppCompatActivity;
import com.getkeepsafe.taptargetview.TapTargetView;
import com.getkeepsafe.taptargetview.TapTarget;
import unnamed.ViewUtils;

public class Color_NavBarSelectedApp extends AppCompatActivity implements View.OnClickListener {
    /**
     * Each holds 1 or 0, the value onClick last wrote for its app. onCreate never loads them from
     * preferences, so they start at 0 and the stored ints are the real state.
     */
    public int instagramState, whatsappState = 0, skypeState, hikeState, tiktokState, snapchatState, youtubeState;
    public ToggleButton whatsappToggle, skypeToggle, hikeToggle, instagramToggle, snapchatToggle, youtubeToggle, tiktokToggle;
    public SharedPreferences prefs;
    public TextView toolbarTitle;
    /**
     * color starts black and is replaced in onCreate by the stored "colorwtsapp" value. After that
     * it is the fallback start color for every picker and holds whatever color was chosen last.
     */
    public int color = Color.BLACK, selectedAppToggleVisibility = View.VISIBLE, defaultVisibility = View.GONE;
    public LinearLayout backButton, whatsappNavBar;
    public ImageView whatsappIcon, skypeIcon, hikeIcon, instagramIcon, snapchatIcon, youtubeIcon, tiktokIcon;
    /**
     * Mirrors the "SelectedApp" preference. sendUpdateBroadcast writes this field back, so it must
     * be set before that method runs.
     */
    public Boolean selectedAppEnabled = false;
    public ToggleButton selectedAppToggle;
    public ImageView selectedAppOffIcon;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.color_activity_nav_bar_selected_app);
        prefs = getSharedPreferences("Shared Pref Emoji", Context.MODE_PRIVATE);
        // Every write in this activity goes through this one editor. It must exist before any
        // click or dialog callback runs, which is why it is created here before any listener is
        // attached.
        prefsEditor = prefs.edit();
        selectedAppEnabled = prefs.getBoolean("SelectedApp", selectedAppEnabled);
        color = prefs.getInt("colorwtsapp", color);
        // This must come after setContentView because it looks views up by id. Every toolbar
        // toggle is hidden except the selected-app one, which gets selectedAppToggleVisibility.
        setToggleVisibility(defaultVisibility, defaultVisibility, defaultVisibility, defaultVisibility, defaultVisibility, defaultVisibility,  defaultVisibility, defaultVisibility,selectedAppToggleVisibility);
        whatsappNavBar = findViewById(R.id.dwhatsappnavbar);
        whatsappToggle = findViewById(R.id.dtogglewhatsapp);
        skypeToggle = findViewById(R.id.dtoggleskype);
        hikeToggle = findViewById(R.id.dtogglehike);
        instagramToggle = findViewById(R.id.dtoggleinstagram);
        tiktokToggle = findViewById(R.id.dtoggletiktok);
        youtubeToggle = findViewById(R.id.dtoggleyoutube);
        snapchatToggle = findViewById(R.id.dtogglesnapchat);
        selectedAppOffIcon = findViewById(R.id.selectedapp_toggleoff_found);
        selectedAppToggle = findViewById(R.id.selectedapptoggle);
        whatsappIcon = findViewById(R.id.colorpickerforwtsapp);
        skypeIcon = findViewById(R.id.colorpickerforskype);
        hikeIcon = findViewById(R.id.colorpickerforhike);
        instagramIcon = findViewById(R.id.colorpickerforinstagram);
        tiktokIcon = findViewById(R.id.colorpickerfortiktok);
        youtubeIcon = findViewById(R.id.colorpickerforyoutube);
        snapchatIcon = findViewById(R.id.colorpickerforsnapchat);
        // Done before the hint check, so the toggle already shows the saved state when the hint
        // appears over it.
        selectedAppToggle.setChecked(selectedAppEnabled);
        if (!selectedAppEnabled) {
            showSelectedAppHint();
        }
        // When "Color" is missing or false the selected-app toggle cannot be clicked. The hint is
        // still shown above, and tapping its target can still turn the flag on.
        if (!prefs.getBoolean("Color",false)) {
                selectedAppToggle.setEnabled(false);
        }
        // Both branches are set explicitly so the view follows the preference whatever state the
        // layout gives it. For example, a stored 1 checks the toggle, while 0, a missing key or
        // any other number unchecks it.
        if (prefs.getInt("whatsapp", 0) == 1) {
            whatsappToggle.setChecked(true);
        }else{
            whatsappToggle.setChecked(false);
        }
        if (prefs.getInt("skype", 0) == 1) {
            skypeToggle.setChecked(true);
        }else{
            skypeToggle.setChecked(false);
        }
        if (prefs.getInt("hike", 0) == 1) {
            hikeToggle.setChecked(true);
        }else{
            hikeToggle.setChecked(false);
        }
        if (prefs.getInt("insta", 0) == 1) {
            instagramToggle.setChecked(true);
        }else{
            instagramToggle.setChecked(false);
        }
        if (prefs.getInt("tiktok", 0) == 1) {
            tiktokToggle.setChecked(true);
        }else{
            tiktokToggle.setChecked(false);
        }
        if (prefs.getInt("youtube", 0) == 1) {
            youtubeToggle.setChecked(true);
        }else{
            youtubeToggle.setChecked(false);
        }
        if (prefs.getInt("snapchat", 0) == 1) {
            snapchatToggle.setChecked(true);
        }else{
            snapchatToggle.setChecked(false);
        }

        // Only the toggles and color icons get this listener. The row containers do not.
        selectedAppToggle.setOnClickListener(this);
        whatsappToggle.setOnClickListener(this);
        skypeToggle.setOnClickListener(this);
        hikeToggle.setOnClickListener(this);
        instagramToggle.setOnClickListener(this);
        tiktokToggle.setOnClickListener(this);
        youtubeToggle.setOnClickListener(this);
        snapchatToggle.setOnClickListener(this);
        whatsappIcon.setOnClickListener(this);
        skypeIcon.setOnClickListener(this);
        hikeIcon.setOnClickListener(this);
        instagramIcon.setOnClickListener(this);
        tiktokIcon.setOnClickListener(this);
        youtubeIcon.setOnClickListener(this);
        snapchatIcon.setOnClickListener(this);
        // This only ever enables a toggle and makes its row fully opaque. A missing or false key
        // leaves the row with the enabled state and alpha the layout gives it.
        if (prefs.getBoolean("whatsapp_found", false)) {
            whatsappToggle.setEnabled(true);
            findViewById(R.id.dwhatsappnavbar).setAlpha(1f);
        }
        if (prefs.getBoolean("skype_found", false)) {
            skypeToggle.setEnabled(true);
            findViewById(R.id.dskypenavbar).setAlpha(1f);
        }
        if (prefs.getBoolean("hike_found", false)) {
            hikeToggle.setEnabled(true);
            findViewById(R.id.dhikenavbar).setAlpha(1f);
        }
        if (prefs.getBoolean("instagram_found", false)) {
            instagramToggle.setEnabled(true);
            findViewById(R.id.dinstanavbar).setAlpha(1f);
        }
        if (prefs.getBoolean("tiktok_found", false)) {
            tiktokToggle.setEnabled(true);
            findViewById(R.id.dtiktoknavbar).setAlpha(1f);
        }
        if (prefs.getBoolean("youtube_found", false)) {
            youtubeToggle.setEnabled(true);
            findViewById(R.id.dyoutubenavbar).setAlpha(1f);
        }
        if (prefs.getBoolean("snapchat_found", false)) {
            snapchatToggle.setEnabled(true);
            findViewById(R.id.dsnapchatnavbar).setAlpha(1f);
        }
    }
    /**
     * The parameters only set visibility, but each call also wires the back button, sets the
     * toolbar title and hides the three-dots menu. It has to run after setContentView, because
     * every view is looked up by id.
     */
    public void setToggleVisibility(int maintoggle, int colortoggle, int imagetoggle, int giftoggle, int gradienttoggle, int emojitoggle, int batterytoggle,
                                    int visualizationtoggle, int selectedapptoggle){
        backButton = findViewById(R.id.actionbackbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        toolbarTitle = findViewById(R.id.toolbartitle);
        toolbarTitle.setText("Select App");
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
    /**
     * pickerId is the clicked icon's view id. It is combined with "colorwtsapp" through
     * ViewUtils.prefKey, so reading and saving here both use that same derived key for each icon.
     */
    public final void showColorPicker(int pickerId){
        ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogBuilder(Color_NavBarSelectedApp.this);
        colorPickerDialogBuilder.builder.setTitle("Choose color");
        // If no color is stored under the derived key yet, the dialog opens on the color field,
        // which is the last color chosen on this screen.
        colorPickerDialogBuilder.initialColor(prefs.getInt(ViewUtils.prefKey("colorwtsapp", pickerId), color));
        colorPickerDialogBuilder.wheelType(ColorShape.Shape.FLOWER);
        colorPickerDialogBuilder.colorPickerView.setDensity(12);
        // This listener is empty, so moving around the wheel saves nothing. Only a confirmed
        // choice changes anything.
        colorPickerDialogBuilder.colorPickerView.colorChangedListeners.add(new ColorChangedListener() {
            @Override
            public void onColorChanged(final int changedColor) {
            }
        });
        ColorSelectedListener colorSelectedListener = new ColorSelectedListener() {
            @Override
            public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // The color field is updated too, so the next picker without a stored color of its
                // own opens on this choice.
                color = selectedColor;
                prefsEditor.putInt(ViewUtils.prefKey("colorwtsapp", pickerId), color);
                prefsEditor.apply();
                sendUpdateBroadcast();
            }
        };
        colorPickerDialogBuilder.builder.setPositiveButton("ok", new ColorPickerOkListener(colorPickerDialogBuilder, colorSelectedListener));
        // This listener is empty, so cancel leaves the stored color, the color field and the bar
        // as they were.
        colorPickerDialogBuilder.builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        colorPickerDialogBuilder.build().show();}
    /**
     * A tap away dismisses the hint. A tap on the target checks the toggle, sets the flag
     * and broadcasts, and the broadcast also persists the flag.
     */
    public final void showSelectedAppHint() {
        // The hint is tied to the selected-app toggle view, so that toggle must already be in the
        // layout before this runs.
        TapTarget target = TapTarget.forView(findViewById(R.id.selectedapptoggle), "Please turn on the button","After turning on the button you can design your own navigation bar." );
        // These calls are given color resource ids, such as R.color.card_bg, not packed color
        // values.
        target.outerCircleColor(R.color.card_bg);
        target.outerCircleAlpha(0.96f);
        target.targetCircleColor(R.color.white);
        target.titleTextSize(25);
        target.titleTextColor(R.color.gradstart);
        target.descriptionTextSize(15);
        target.descriptionTextColor(R.color.gradstart);
        target.titleTextColor(R.color.gradstart);
        target.descriptionTextColor(R.color.gradstart);
        target.textTypeface(Typeface.SANS_SERIF);
        target.dimColor(android.R.color.black);
        target.drawShadow(true);
        // cancelable(true) lets a tap outside the target close the hint and change nothing.
        target.cancelable(true);
        target.tintTarget(true);
        target.transparentTarget(true);
        target.targetRadius(40);
        TapTargetView.showFor(this, target, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView showcase) {
                showcase.dismiss(true);
                // setChecked changes the toggle without firing its OnClickListener, so the flag
                // and the broadcast have to be handled here by hand.
                selectedAppToggle.setChecked(true);
                selectedAppEnabled = true;
                sendUpdateBroadcast();
            }
        });
    }
    /**
     * The intent carries "which" = "SelectedAppNavBar" and "app" = 0 every time, whichever control
     * triggered it. Receivers can't tell from it what changed and have to read the preferences
     * again.
     */
    public void sendUpdateBroadcast(){
        Intent intent = new Intent("getting_data");
        intent.putExtra("which", "SelectedAppNavBar");
        intent.putExtra("app", 0);
        // This runs before sendBroadcast, so every caller also saves the current
        // selectedAppEnabled, even callers that only changed an app toggle or a color.
        prefsEditor.putBoolean("SelectedApp", selectedAppEnabled);
        prefsEditor.apply();
        sendBroadcast(intent);
    }
    @Override
    public void onBackPressed() {
        // finish() only asks for the activity to close, so the views are still there when
        // setToggleVisibility runs below.
        getOnBackPressedDispatcher().onBackPressed();
        finish();
        Log.v("onbackpressed", "onbackpressed");
        // Every toolbar toggle, including the selected-app one, is hidden as the screen closes.
        // The call also sets the back button's listener and the title again.
        setToggleVisibility(defaultVisibility, defaultVisibility, defaultVisibility, defaultVisibility, defaultVisibility, defaultVisibility,  defaultVisibility, defaultVisibility,defaultVisibility);
    }
    @Override
    public void onClick(View v) {
        // Every app toggle follows the same steps: read isChecked, turn it into 1 or 0, store it
        // under that app's key, then broadcast. For example, unchecking TikTok stores "tiktok" =
        // 0.
        switch (v.getId()){
            case R.id.dwhatsappnavbar:
                sendUpdateBroadcast();
                break;
            // WhatsApp and Skype repeat the write and broadcast in both branches. Hike, Instagram,
            // TikTok, Snapchat and YouTube only choose the value in their branches and do one
            // write afterward, which has the same effect.
            case R.id.dtogglewhatsapp:
                if (((ToggleButton) v).isChecked()){
                    whatsappState = 1;
                    prefsEditor.putInt("whatsapp", whatsappState);
                    prefsEditor.apply();
                    sendUpdateBroadcast();
                }else{
                    whatsappState = 0;
                    prefsEditor.putInt("whatsapp", whatsappState);
                    prefsEditor.apply();
                    sendUpdateBroadcast();
                }
                break;
            case R.id.dtoggleskype:
                if (((ToggleButton) v).isChecked()){
                    skypeState = 1;
                    prefsEditor.putInt("skype", skypeState);
                    prefsEditor.apply();
                    sendUpdateBroadcast();
                }else{
                    skypeState = 0;
                    prefsEditor.putInt("skype", skypeState);
                    prefsEditor.apply();
                    sendUpdateBroadcast();
                }
                break;
            case R.id.dtogglehike:
                if (((ToggleButton) v).isChecked()){
                    hikeState = 1;
                }else{
                    hikeState = 0;
                }
                prefsEditor.putInt("hike", hikeState);
                prefsEditor.apply();
                sendUpdateBroadcast();
                break;
            // The Instagram state is stored under the key "insta", which is the same key onCreate
            // reads back.
            case R.id.dtoggleinstagram:
                if (((ToggleButton) v).isChecked()){
                    instagramState = 1;
                }else{
                    instagramState = 0;
                }
                prefsEditor.putInt("insta", instagramState);
                prefsEditor.apply();
                sendUpdateBroadcast();
                break;
            case R.id.dtoggletiktok:
                if (((ToggleButton) v).isChecked()){
                    tiktokState = 1;
                }else{
                    tiktokState = 0;
                }
                prefsEditor.putInt("tiktok", tiktokState);
                prefsEditor.apply();
                sendUpdateBroadcast();
                break;
            // All seven color icons go to the same picker. Only the view id passed in, and so the
            // derived preference key, differs.
            case R.id.colorpickerforwtsapp:
                showColorPicker(R.id.colorpickerforwtsapp);
                break;
            case R.id.colorpickerforhike:
                showColorPicker(R.id.colorpickerforhike);
                break;
            case R.id.colorpickerforskype:
                showColorPicker(R.id.colorpickerforskype);
                break;
            case R.id.colorpickerforyoutube:
                showColorPicker(R.id.colorpickerforyoutube);
                break;
            case R.id.colorpickerfortiktok:
                showColorPicker(R.id.colorpickerfortiktok);
                break;
            case R.id.colorpickerforsnapchat:
                showColorPicker(R.id.colorpickerforsnapchat);
                break;
            case R.id.colorpickerforinstagram:
                showColorPicker(R.id.colorpickerforinstagram);
                break;
            case R.id.dtogglesnapchat:
                if (((ToggleButton) v).isChecked()){
                    snapchatState = 1;
                }else{
                    snapchatState = 0;
                }
                prefsEditor.putInt("snapchat", snapchatState);
                prefsEditor.apply();
                sendUpdateBroadcast();
                break;
            case R.id.dtoggleyoutube:
                if (((ToggleButton) v).isChecked()){
                    youtubeState = 1;
                }else{
                    youtubeState = 0;
                }
                prefsEditor.putInt("youtube", youtubeState);
                prefsEditor.apply();
                sendUpdateBroadcast();
                break;
            // Turning the toggle on just saves the flag and broadcasts.
            case R.id.selectedapptoggle:
                if (((ToggleButton) v).isChecked()){
                    selectedAppEnabled = true;
                    sendUpdateBroadcast();
                }else{
                    // Turning it off shows the hint again right away and saves false. Tapping the
                    // hint's target turns the flag back on.
                    selectedAppEnabled = false;
                    showSelectedAppHint();
                    sendUpdateBroadcast();
                }
                break;
        }
    }
    /**
     * It is declared here but first set in onCreate. Every other method uses it after that.
     */
    public SharedPreferences.Editor prefsEditor;
    @Override
    public void onPause() {
        super.onPause();
    }
    @Override
    public void onResume() {
        super.onResume();
        // This runs after the AppCompat resume, on every return to this screen, and passes the
        // activity in as it is.
        ActivityResumeHelper.onActivityResumed(this);
    }}
