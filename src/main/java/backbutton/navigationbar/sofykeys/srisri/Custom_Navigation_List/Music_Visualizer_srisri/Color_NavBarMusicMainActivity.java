/*
 * Runs the settings screen for a navigation-bar music visualizer. It plays a bundled sample track
 * through a MediaPlayer with a Visualizer bound to that player's audio session, and lets the user
 * cycle the drawing style, pick a colour and switch the overlay on or off. Style, colour and the
 * on/off flag live in the "Shared Pref Emoji" preferences under "musicstyle", "colorval" and
 * "Viz", which the service also reads. Switching on starts Color_NavBarMusicService after a short
 * delay. broadcastStyle sends the "music_change_style" broadcast carrying style and colour;
 * switching off sends the same broadcast, and the service, seeing "Viz" false, stops itself.
 * onCreate must run before any click handler, since they all use the views, preferences, player
 * and visualizer it sets up.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Music_Visualizer_srisri;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import backbutton.navigationbar.sofykeys.srisri.R;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import unnamed.ActivityResumeHelper;
import unnamed.ColorChangedListener;
import unnamed.ColorPickerDialogBuilder;
import unnamed.ColorPickerOkListener;
import unnamed.ColorSelectedListener;
import unnamed.ColorShape;
import unnamed.VisualizerDataListener;

/**
 * Also the click listener for the visualization toggle, which onCreate registers on itself.
 */
public class Color_NavBarMusicMainActivity extends AppCompatActivity implements View.OnClickListener{
    public Color_NavBarMainActivityMusicView visualizerView;
    public LinearLayout backButton;
    public TextView titleText;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public AudioManager audioManager;
    public LinearLayout playMusicLayout,pauseMusicLayout;
    public Intent serviceIntent;
    public Visualizer visualizer;
    public MediaPlayer mediaPlayer;
    public ToggleButton visualizationToggle;
    /**
     * Overlay colour, loaded from "colorval" in onCreate and replaced whenever the colour picker's
     * OK is pressed.
     */
    public int color = Color.BLACK;
    public Button setStyleButton;
    /**
     * Shorthand for View.GONE, passed for each toggle that should be hidden.
     */
    public int gone  = View.GONE;
    /**
     * Mirrors the "Viz" preference and is true while the overlay service is meant to run. onCreate
     * loads it; the toggle, the tutorial target and broadcastStyle write it back.
     */
    public Boolean vizEnabled = false;
    public CardView changeStyleCard;
    public ImageView changeColorView;
    /**
     * Style number sent to the service, kept in 0..2 by the change-style card and saved as
     * "musicstyle".
     */
    public int musicStyle = 0;
    /**
     * Shows or hides the nine toggles in the shared toolbar layout. Callers pass the values in the
     * order of the parameter list, not in the order they are applied below.
     */
    public void applyToggleVisibility(int maintoggleVisibility, int  colortoggleVisibility, int imagetoggleVisibility, int giftoggleVisibility,int gradienttoggleVisibility, int emojitoggleVisibility,int batterytoggleVisibility,int visualizationtoggleVisibility,int selectedapptoggleVisibility){

        // The back arrow is wired again on every call, so each call replaces its click listener.
        backButton = findViewById(R.id.actionbackbtn);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        titleText = findViewById(R.id.toolbartitle);
        titleText.setText("Music Visualizer");
        View threeDots = findViewById(R.id.threedotsmainscreen);
        threeDots.setVisibility(View.GONE);
        // Each toggle view gets the argument with the matching name. onCreate hides all but the
        // visualization toggle, and onBackPressed hides all nine.
        View mainlayout = findViewById(R.id.maintoggle);
        mainlayout.setVisibility(maintoggleVisibility);
        View colorLayout = findViewById(R.id.colortoggle);
        colorLayout.setVisibility(colortoggleVisibility);
        View imageLayout = findViewById(R.id.imagetoggle);
        imageLayout.setVisibility(imagetoggleVisibility);
        View gifLayout = findViewById(R.id.giftoggle);
        gifLayout.setVisibility(giftoggleVisibility);
        View gradientsLayout = findViewById(R.id.gradienttoggle);
        gradientsLayout.setVisibility(gradienttoggleVisibility);
        View vizLayout = findViewById(R.id.visualizationtoggle);
        vizLayout.setVisibility(visualizationtoggleVisibility);
        View batteryLayout = findViewById(R.id.batterytoggle);
        batteryLayout.setVisibility(batterytoggleVisibility);
        View emojiLayout = findViewById(R.id.emojitoggle);
        emojiLayout.setVisibility(emojitoggleVisibility);
        View selectedAppLayout = findViewById(R.id.selectedapptoggle);
        selectedAppLayout.setVisibility(selectedapptoggleVisibility);
    }

    /**
     * Visibility passed for the visualization toggle in onCreate, so that toggle stays shown while
     * the others are hidden.
     */
    public int visualizationtoggleVisibility = View.VISIBLE;
    @Override
    public void onBackPressed() {
        // The back press goes to the dispatcher first, then the activity finishes, and then the
        // toolbar toggles are hidden.
        getOnBackPressedDispatcher().onBackPressed();
        finish();
        Log.v("onbackpressed","onbackpressed");
        applyToggleVisibility(gone,gone,gone,gone,gone,gone,gone,gone,gone);

    }

    @Override
    public void onUserLeaveHint() {
        super.onUserLeaveHint();
        // Leaving by Home stops capture and playback together, so the play button's guard (capture
        // off) holds again when the user returns.
        if(visualizer.getEnabled()){
            visualizer.setEnabled(false);
            mediaPlayer.pause();
        }
        Log.v("homepressed","homepressed");
    }
   @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before applyToggleVisibility, which looks up the toolbar views by
        // id.
        setContentView(R.layout.color_activity_nav_bar_music_main);
        applyToggleVisibility(gone,gone,gone,gone,gone,gone,gone,visualizationtoggleVisibility,gone);
        visualizerView = findViewById(R.id.myvisualizerview);
        changeStyleCard = findViewById(R.id.dvizchangestyle);
        playMusicLayout = findViewById(R.id.playmusic);
        pauseMusicLayout = findViewById(R.id.pausemusic);
        setStyleButton = findViewById(R.id.setstyle);
        changeColorView = findViewById(R.id.changecolor);
        visualizationToggle = findViewById(R.id.visualizationtoggle);
        visualizationToggle.setOnClickListener(this);

        // Same file and keys the service reads in its own onCreate, so saved values reach a newly
        // started service even without a broadcast.
        prefs = getSharedPreferences("Shared Pref Emoji", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        vizEnabled = prefs.getBoolean("Viz",vizEnabled);
        visualizationToggle.setChecked(vizEnabled);
        musicStyle = prefs.getInt("musicstyle",musicStyle);
        color = prefs.getInt("colorval",color);
        // While the overlay is off, the tutorial spotlight appears on every launch of this screen.
        if(!vizEnabled){
            showVizTutorial();
        }

        audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        // The visualizer is built on this player's session, so it captures only the sample track,
        // not other audio on the device.
        mediaPlayer = MediaPlayer.create(this, R.raw.music_sample);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            visualizer = new Visualizer(mediaPlayer.getAudioSessionId());
        }

        // Uses the largest capture size the device allows, and asks for waveform data only (no
        // FFT) at half the maximum capture rate.
        visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
        visualizer.setDataCaptureListener(new VisualizerDataListener(this),Visualizer.getMaxCaptureRate() / 2, true, false);
        audioManager.isMusicActive();




        changeStyleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cycles 0, 1, 2, 0 and saves at once with commit. A running service learns of the
                // new style only on the next broadcastStyle.
                musicStyle ++;
                if(musicStyle == 3){
                    musicStyle = 0;
                }
                prefsEditor.putInt("musicstyle",musicStyle);
                prefsEditor.commit();
            }
        });
        playMusicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback starts only while capture is off, so repeated taps do not restart the
                // track. The completion listener turns capture off at the end, so the next tap can
                // start it again.
                if(!visualizer.getEnabled()){
                    visualizer.setEnabled(true);
                    mediaPlayer.start();
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        visualizer.setEnabled(false);
                    }
                });
            }
        });
        pauseMusicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pauses only while capture is on, the mirror of the play handler's guard, so
                // capture and playback change state together.
                if(visualizer.getEnabled()){
                    visualizer.setEnabled(false);
                    mediaPlayer.pause();
                }
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        visualizer.setEnabled(false);
                    }
                });
            }
        });
        setStyleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saves style, colour and "Viz", then tells a running service to apply the style
                // and colour.
                broadcastStyle();
            }
        });
        changeColorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColorPickerDialogBuilder dialog = new ColorPickerDialogBuilder(Color_NavBarMusicMainActivity.this);
                dialog.builder.setTitle("Choose color");
                // The picker opens on the saved colour, or on the field's value if none has been
                // saved.
                dialog.initialColor(prefs.getInt("colorval",color));
                dialog.wheelType(ColorShape.Shape.FLOWER);
                dialog.colorPickerView.setDensity(12);
                // This listener is empty, so moving through colours in the wheel changes nothing
                // here.
                dialog.colorPickerView.colorChangedListeners.add(new ColorChangedListener() {
                    @Override
                    public void onColorChanged(@ColorInt int color) {

                    }
                });
                // The chosen colour is stored here and kept in color. The service learns of it on
                // the next broadcastStyle.
                ColorSelectedListener okListener = new ColorSelectedListener() {
                    @Override
                    public void onColorSelected(DialogInterface dialogInterface, @ColorInt int color, Integer[] allColors) {
                        Color_NavBarMusicMainActivity.this.color = color;
                        prefsEditor.putInt("colorval",color);
                        prefsEditor.commit();
                    }
                };
                dialog.builder.setPositiveButton("ok", new ColorPickerOkListener(dialog, okListener));
                // Cancel leaves both the field and the stored colour as they were.
                dialog.builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                });

                dialog.build().show();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityResumeHelper.onActivityResumed(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // While enabled, the current settings are pushed to the service, and the players are
        // released only when finishing, as they are while disabled.
        if(vizEnabled){
            broadcastStyle();
            if (isFinishing() && mediaPlayer != null) {
                visualizer.release();
                mediaPlayer.release();
                mediaPlayer =null;
            }
        }else{
            if (isFinishing() && mediaPlayer != null) {
                visualizer.release();
                mediaPlayer.release();
                mediaPlayer =null;
            }
        }
    }

    /**
     * The preferences are updated before sending, because the receiver decides between applying
     * and stopping by reading "Viz" from them, not from the intent.
     */
    public void broadcastStyle(){
        Intent broadcastIntent = new Intent("music_change_style");
        // The receiver acts only when "which" equals "VizNavBar".
        broadcastIntent.putExtra("which","VizNavBar");
        broadcastIntent.putExtra("applystyle",musicStyle);
        broadcastIntent.putExtra("colorval",color);
        prefsEditor.putBoolean("Viz",vizEnabled);
        prefsEditor.putInt("musicstyle",musicStyle);
        prefsEditor.putInt("colorval",color);
        prefsEditor.apply();
        sendBroadcast(broadcastIntent);
        Log.v("servicestart","servicestartmainact");
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.visualizationtoggle){
            // Switching on: "Viz" is saved first, and the service starts about 10 ms later on this
            // thread's looper. No broadcast is sent, since the new service reads style and colour
            // from preferences.
            if(((ToggleButton) v).isChecked()){
                serviceIntent = new Intent(this,Color_NavBarMusicService.class);
                vizEnabled = true;
                prefsEditor.putBoolean("Viz",vizEnabled);
                prefsEditor.apply();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startService(serviceIntent);
                    }
                },10);
            }else{
                // Switching off: local playback and capture stop, the tutorial is offered again,
                // and the delayed broadcast carries "Viz" false, so the service stops itself.
                if(visualizer.getEnabled()){
                    visualizer.setEnabled(false);
                    mediaPlayer.pause();
                }
                showVizTutorial();
                vizEnabled = false;
                prefsEditor.putBoolean("Viz",vizEnabled);
                prefsEditor.apply();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        broadcastStyle();
                    }
                },10);
            }
        }
    }

    /**
     * Spotlights the toggle. A tap away dismisses it; a tap on the target acts like switching
     * the toggle on and also pushes the current style and colour.
     */
    public final void showVizTutorial(){
        TapTarget target = TapTarget.forView(findViewById(R.id.visualizationtoggle),"Please turn on the button", "After turning on the button you can design your own navigation bar.");
        target.outerCircleColor(R.color.card_bg);
        target.outerCircleAlpha(0.96f);
        target.targetCircleColor(R.color.white);target.titleTextSize(25);
        target.titleTextColor(R.color.gradstart);
        target.descriptionTextSize(15);
        target.descriptionTextColor(R.color.gradstart);
        target.titleTextColor(R.color.gradstart);
        target.descriptionTextColor(R.color.gradstart);
        target.textTypeface(Typeface.SANS_SERIF);
        target.dimColor(android.R.color.black);
        target.drawShadow(true);
        target.cancelable(true);
        target.tintTarget(true);
        target.transparentTarget(true);

        target.targetRadius(40);
        TapTargetView.showFor(this, target, new TapTargetView.Listener() {
            @Override
            public void onTargetClick(TapTargetView showcase) {
                // Does what switching the toggle on does, plus setChecked, which shows the new
                // state without firing the click listener. The broadcast goes out at once, before
                // the delayed start; a service already running applies it, and a newly created one
                // reads the saved values.
                showcase.dismiss(true);
                serviceIntent = new Intent(getApplicationContext(),Color_NavBarMusicService.class);
                vizEnabled = true;
                visualizationToggle.setChecked(true);
                prefsEditor.putBoolean("Viz",vizEnabled);
                prefsEditor.apply();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startService(serviceIntent);
                    }
                },10);
                broadcastStyle();
            }
        });
    }
}
