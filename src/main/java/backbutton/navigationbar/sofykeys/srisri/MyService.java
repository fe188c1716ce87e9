/*
 * Polls usage events on the main thread and sends a broadcast only when the matching app number
 * changes. The front package and the last sent number persist between polls, and each poll asks
 * only for events since the previous one. The poll starts on the first start command and stops on
 * destroy.
 */
package backbutton.navigationbar.sofykeys.srisri;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Watches which app is in front while it runs. Once a second it reads the newest usage events, and
 * when SelectedApp is on and the front app is one of the seven with its toggle stored 1, it sends
 * "getting_data" with which "SelectedAppNavBar" and that app's number 1..7; when such an app leaves
 * the front it sends app 0. Nothing is sent while the number stays the same.
 */
public class MyService extends Service {

    // Same order as the numbers the regular service maps to each app's colour.
    public static final String[] APP_KEYS = {"whatsapp", "skype", "hike", "insta", "tiktok", "youtube", "snapchat"};
    public static final String[] APP_PACKAGES = {"com.whatsapp", "com.skype.raider", "com.bsb.hike",
            "com.instagram.android", "com.zhiliaoapp.musically", "com.google.android.youtube", "com.snapchat.android"};

    public Handler handler = new Handler(Looper.getMainLooper());
    public SharedPreferences prefs;
    public UsageStatsManager usageStatsManager;
    /**
     * Kept between polls, so a poll that sees no foreground event keeps the app found earlier.
     */
    public String frontPackage = "";
    /**
     * Starts at 0, so no broadcast is sent until a matching app comes to the front.
     */
    public int sentApp = 0;
    public long lastQueryTime;
    /**
     * Makes repeated start commands reuse the running poll instead of posting a second one.
     */
    public boolean polling = false;

    public Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            checkFrontApp();
            // Posts itself again after every run; onDestroy removes it to end the loop.
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!polling) {
            polling = true;
            prefs = getSharedPreferences("Shared Pref Emoji", MODE_PRIVATE);
            usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
            // The first pass looks back a minute to find the app already in front.
            lastQueryTime = System.currentTimeMillis() - 60000;
            handler.post(pollRunnable);
        }
        // Asks the system to recreate the service after it is killed; a fresh instance starts
        // polling again.
        return START_STICKY;
    }

    public void checkFrontApp() {
        long now = System.currentTimeMillis();
        UsageEvents events = usageStatsManager.queryEvents(lastQueryTime, now);
        // The next query starts where this one ended, so no event is read twice.
        lastQueryTime = now;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // The last foreground event of the window wins, e.g. A then B leaves B in front.
                frontPackage = event.getPackageName();
            }
        }
        int app = 0;
        if (prefs.getBoolean("SelectedApp", false)) {
            for (int i = 0; i < APP_PACKAGES.length; i++) {
                // E.g. YouTube in front with "youtube" stored 1 gives app 6; with it stored 0, app
                // stays 0.
                if (APP_PACKAGES[i].equals(frontPackage) && prefs.getInt(APP_KEYS[i], 0) == 1) {
                    app = i + 1;
                }
            }
        }
        // E.g. WhatsApp then the launcher sends 1 and then 0; further polls with the launcher in
        // front send nothing.
        if (app != sentApp) {
            sentApp = app;
            Intent intent = new Intent("getting_data");
            intent.putExtra("which", "SelectedAppNavBar");
            intent.putExtra("app", app);
            sendBroadcast(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
