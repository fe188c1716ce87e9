package backbutton.navigationbar.sofykeys.srisri.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import backbutton.navigationbar.sofykeys.srisri.Color_InitializationAct_srisri;
import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Color_NavBarCustomNavigationList_srisri;
import backbutton.navigationbar.sofykeys.srisri.MyService;
import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Set;
import javax.tools.ToolProvider;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import unnamed.AdCounters;
import unnamed.AdItem;
import unnamed.AppViewHolder;

@RunWith(RobolectricTestRunner.class)
public class AdActivityFirstTest {
    @Before
    public void setUp() {
        // The ad lists and the two enable flags are static, so one test's ad data would otherwise
        // carry into the next; every test starts with no ad items and with banner and splash
        // turned off.
        AdItem.topItems = new ArrayList<AdItem>();
        AdItem.interstitialItems = new ArrayList<AdItem>();
        AdItem.bannerItems = new ArrayList<AdItem>();
        AdItem.splashItems = new ArrayList<AdItem>();
        AdActivityFirst.bannerEnabled = false;
        AdCounters.splashEnabled = false;
        // Picasso's default instance gets its context from this provider, which the test
        // environment does not create by itself; without it Picasso.get() would have no context to
        // load images with.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    // The ad-server stand-in, on port 80 where the screen's fixed address points (adservice.example is
    // mapped to this machine by the surefire argLine).
    private static HttpServer startAdService() throws Exception {
        File out = new File("target/adservice");
        out.mkdirs();
        ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", out.getPath(), "stubs/adservice/AdService.java");
        Class<?> service = new URLClassLoader(new URL[] {out.toURI().toURL()}).loadClass("AdService");
        return (HttpServer) service.getMethod("start", String.class, int.class).invoke(null, "stubs/adservice/data.json", 80);
    }

    @Test
    public void listsTheServedAppsAndOpensThemInTheStore() throws Exception {
        // Stopped in the finally block below, so port 80 is released even when an assertion fails.
        HttpServer server = startAdService();
        try {
            AdActivityFirst activity = Robolectric.buildActivity(AdActivityFirst.class).setup().get();
            // Polls for up to 200 rounds of 50 ms (about 10 s): each round runs what the network
            // callbacks have posted to the main looper, and the loop ends as soon as the banner
            // image has been set.
            for (int i = 0; i < 200 && activity.bannerImage == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            // One more idle runs work posted during the last round, such as adapter updates,
            // before the counts are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, activity.topAppsRecycler.getAdapter().getItemCount());
            assertEquals(3, activity.appsRecycler.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, activity.topAppsText.getVisibility());
            AppViewHolder top = (AppViewHolder) activity.topAppsRecycler.findViewHolderForAdapterPosition(1);
            assertEquals("Sample Clock", top.title.getText().toString());
            AppViewHolder cell = (AppViewHolder) activity.appsRecycler.findViewHolderForAdapterPosition(1);
            assertEquals("Sample Timer", cell.title.getText().toString());

            // A tap on a grid cell asks for the store.
            float x = cell.itemView.getLeft() + cell.itemView.getWidth() / 2f;
            float y = cell.itemView.getTop() + cell.itemView.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            // A down and an up 20 ms apart at the centre of the cell make a tap that goes through
            // the recycler's own touch handling rather than calling a listener directly.
            activity.appsRecycler.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            activity.appsRecycler.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, x, y, 0));
            assertEquals("market://details?id=com.example.sample.timer",
                    shadowOf(activity).getNextStartedActivity().getDataString());

            // The native ad fails, so the house banner from the banner data shows and opens its app.
            activity.bannerImage.performClick();
            assertEquals("market://details?id=com.example.sample.weather",
                    shadowOf(activity).getNextStartedActivity().getDataString());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void backWithoutSplashDataClosesTheApp() {
        // setUp left every ad list empty and splash off, so this back press has no interstitial to
        // show first.
        AdActivityFirst activity = Robolectric.buildActivity(AdActivityFirst.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.onBackPressed();
        Intent close = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdActivityClose.class.getName(), close.getComponent().getClassName());
        // AdActivityClose is built from the very intent the back press sent, and it finishes
        // itself during setup.
        assertTrue(Robolectric.buildActivity(AdActivityClose.class, close).setup().get().isFinishing());
    }

    @Test
    public void destroyingTheScreenEndsItsScrollTimer() throws Exception {
        // Threads that already exist are noted first, so a timer left over from an earlier test is
        // not taken for this screen's.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<AdActivityFirst> controller = Robolectric.buildActivity(AdActivityFirst.class).setup();
        Thread timer = null;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("horizontalScrollViewTimer") && !before.contains(thread)) {
                timer = thread;
            }
        }
        controller.destroy();
        // If no new thread of that name was started, timer is still null and this throws, failing
        // the test; otherwise the timer gets up to 2 s to stop after destroy.
        timer.join(2000);
        assertFalse(timer.isAlive());
    }

    @Test
    public void backWithSplashDataShowsTheHouseInterstitialFirst() {
        AdActivityFirst activity = Robolectric.buildActivity(AdActivityFirst.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The splash item and flag are set only after the screen is up, so the test relies on the
        // back press, not start-up, reading AdItem.splashItems and AdCounters.splashEnabled.
        AdItem splash = new AdItem();
        splash.name = "Sample Puzzle";
        splash.packageName = "com.example.sample.puzzle";
        splash.imageUrl = "http://adservice.example/images/splash.png";
        AdItem.splashItems.add(splash);
        AdCounters.splashEnabled = true;
        activity.onBackPressed();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Local_Interstitial.class.getName(), next.getComponent().getClassName());

        // Built from the intent the back press sent, so the interstitial receives whatever extras
        // the first screen put into it.
        Local_Interstitial interstitial = Robolectric.buildActivity(Local_Interstitial.class, next).setup().get();
        interstitial.findViewById(backbutton.navigationbar.sofykeys.srisri.R.id.splash_image).performClick();
        assertEquals("market://details?id=com.example.sample.puzzle",
                shadowOf(interstitial).getNextStartedActivity().getDataString());
        // Leaving the interstitial ends at AdActivityClose, the same end as the plain back press
        // in the test above.
        interstitial.onBackPressed();
        assertEquals(AdActivityClose.class.getName(),
                shadowOf(interstitial).getNextStartedActivity().getComponent().getClassName());
        assertTrue(interstitial.isFinishing());
    }

    @Test
    public void initializationRecordsInstalledAppsThenOpensTheMainScreen() {
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Only com.whatsapp is installed in the test's package manager, so WhatsApp should be
        // found and Instagram not.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(whatsapp);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Shared Pref Emoji", 0);
        // The init screen reads this preference file by name; with isMainOn set to ON the test
        // expects MyService to be started.
        prefs.edit().putString("isMainOn", "ON").commit();
        // Makes Settings.canDrawOverlays report false, so the screen has to ask for the
        // permission.
        ShadowSettings.setCanDrawOverlays(false);

        Color_InitializationAct_srisri init = Robolectric.buildActivity(Color_InitializationAct_srisri.class).setup().get();
        assertTrue(prefs.getBoolean("whatsapp_found", false));
        // The default here is true, so this passes only if the screen actually wrote false for
        // Instagram.
        assertFalse(prefs.getBoolean("instagram_found", true));
        assertEquals(MyService.class.getName(), shadowOf(init).getNextStartedService().getComponent().getClassName());

        // The overlay permission is asked for first; the main screen opens when the user comes back.
        Intent ask = shadowOf(init).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ask.getAction());
        assertFalse(init.isFinishing());
        // Result code 0 is RESULT_CANCELED with no data, as when the user backs out of the
        // settings page; the screen still goes on to the main list and finishes.
        shadowOf(init).receiveResult(ask, 0, null);
        assertEquals(Color_NavBarCustomNavigationList_srisri.class.getName(),
                shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        assertTrue(init.isFinishing());
    }
}
