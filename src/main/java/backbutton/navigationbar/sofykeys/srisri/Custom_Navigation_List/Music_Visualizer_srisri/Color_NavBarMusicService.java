/*
 * Keeps a visualizer overlay window drawn at the bottom of the screen. It is fed by a Visualizer
 * on audio session 0, the global output mix, so it reacts to audio played anywhere on the device.
 * Style and colour start from the shared preferences and are then replaced by "music_change_style"
 * broadcasts; a broadcast that arrives while "Viz" is false stops the service instead.
 * onStartCommand returns START_STICKY, and onDestroy and onTaskRemoved start the service again
 * while "Viz" is true. It therefore ends for good only once that flag is cleared.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Music_Visualizer_srisri;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;

import backbutton.navigationbar.sofykeys.srisri.R;

import unnamed.OverlayFlags;
import unnamed.VisualizerCaptureListener;

public class Color_NavBarMusicService extends Service {
    public WindowManager windowManager;
    public View navBarView;
    public Color_NavBarMusicVisualizer visualizerView;
    public AudioManager audioManager;
    public MediaPlayer mediaPlayer;
    public Visualizer visualizer;
    public int color = Color.BLACK;
    public int style = 0;
    public SharedPreferences prefs;
    public BroadcastReceiver styleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.v("servicestart","servicestartonrecieve");
            // The "Viz" flag is read from preferences, so the saved value decides between updating
            // the fields and calling stopSelf.
            if(intent.getStringExtra("which").equals("VizNavBar")){
                Log.v("servicestart","servicestartif");
                boolean vizEnabled=prefs.getBoolean("Viz",false);
                if(vizEnabled){
                    // A missing style extra falls back to 0, while a missing colour extra keeps
                    // the current colour.
                    style = intent.getIntExtra("applystyle",0);
                    color = intent.getIntExtra("colorval",color);
                    Log.v("servicestart","servicestart");
                }
                else {
                    Log.v("servicestart","servicestop");
                    stopSelf();
                }
            }
        }
    };
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.v("servicestart","serviceoncreate");
        prefs = getSharedPreferences("Shared Pref Emoji", Context.MODE_PRIVATE);
        // Starting values come from preferences, so a service started without any broadcast still
        // draws with the last saved settings.
        style = prefs.getInt("musicstyle",0);
        color = prefs.getInt("colorval",color);
        IntentFilter filter=new IntentFilter();
        filter.addAction("music_change_style");
        // Only this app's own broadcasts reach the receiver: RECEIVER_NOT_EXPORTED from API 33,
        // the signature permission that only this app holds below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(styleReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(styleReceiver, filter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
        // navBarView stays null when the window is not added, which the null checks in onDestroy
        // depend on.
        if (navBarView == null) {
            // The window is added unless needsOverlayPermission is set and overlay permission is missing.
            if (!OverlayFlags.needsOverlayPermission || Settings.canDrawOverlays(this)) {
                windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                DisplayMetrics metrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(metrics);
                int navBarSize = getResources().getDimensionPixelSize(R.dimen.nav_bar_size);
                LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                navBarView = inflater.inflate(R.layout.color_navbar_music_viz_navbar, null);
                visualizerView = navBarView.findViewById(R.id.myvisualizerview);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // Full width and one nav bar tall, with gravity at the bottom. A y of -navBarSize
                // shifts the window by its own height relative to that edge, and
                // FLAG_LAYOUT_NO_LIMITS lets it extend past the usual screen limits.
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = navBarSize;
                params.x = 0;
                params.y = -navBarSize;
                params.gravity = Gravity.BOTTOM;
                // API 26 and later need TYPE_APPLICATION_OVERLAY, while older releases use
                // TYPE_SYSTEM_ALERT. In both cases the flags keep the window from taking focus or
                // touches, so input goes to whatever lies below.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                    params.format = PixelFormat.TRANSLUCENT;
                } else {
                    params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                    params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
                    params.format = PixelFormat.TRANSLUCENT;
                }
                windowManager.addView(navBarView, params);
            }
        }
        audioManager = (AudioManager)getSystemService(AUDIO_SERVICE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Session 0 attaches to the output mix rather than to one player. Capture starts at
            // once, waveform only, at half the maximum rate.
            visualizer = new Visualizer(0);
        }
        visualizer.setDataCaptureListener(new VisualizerCaptureListener(this),Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("servicestart","serviceondestroy");
        // The overlay window and the receiver go with this instance. While "Viz" is still true,
        // the service starts itself again after tearing down; when it is false it stays stopped.
        if (navBarView != null) windowManager.removeView(navBarView);
        if (prefs.getBoolean("Viz", false)) {
            Log.v("servicestart","servicetrue");
            // Each branch disables or releases the visualizer and empties the overlay's child
            // views, after the window itself has been removed above.
            if (mediaPlayer == null) {
                visualizer.setEnabled(false);
                visualizer.release();
                mediaPlayer = null;
                if (navBarView != null && ((LinearLayout) navBarView).getChildCount() > 0)
                    ((LinearLayout) navBarView).removeAllViews();
            }
            if(mediaPlayer!=null) {
                visualizer.release();
                mediaPlayer.release();
                mediaPlayer = null;
                if (navBarView != null && ((LinearLayout) navBarView).getChildCount() > 0)
                    ((LinearLayout) navBarView).removeAllViews();
            }
                    // The receiver is unregistered before the restart intent is sent, and the new
                    // instance registers its own in onCreate.
                    unregisterReceiver(styleReceiver);
                    Intent restartServiceIntent = new Intent(this, Color_NavBarMusicService.class);
                    startService(restartServiceIntent);
        }else{
            Log.v("servicestart","servicefalse");
            if(mediaPlayer==null) {
                visualizer.setEnabled(false);
                visualizer.release();
                mediaPlayer = null;
                if (navBarView != null && ((LinearLayout) navBarView).getChildCount() > 0)
                    ((LinearLayout) navBarView).removeAllViews();
            }
            if(mediaPlayer!=null) {
                visualizer.release();
                mediaPlayer.release();
                mediaPlayer = null;
                if (navBarView != null && ((LinearLayout) navBarView).getChildCount() > 0)
                    ((LinearLayout) navBarView).removeAllViews();
            }

            unregisterReceiver(styleReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.v("servicestart","serviceonstart");
        // START_STICKY asks the system to recreate the service after its process is killed. The
        // intent is not read.
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the app's task away restarts the service while "Viz" is true and stops it
        // otherwise.
        if (prefs.getBoolean("Viz", false)) {
            Intent restartServiceIntent = new Intent(this, Color_NavBarMusicService.class);
            startService(restartServiceIntent);
        }else{
            stopSelf();
        }

    }
}
