/*
 * Exercises the navigation list home screen and MyService. Each toggle writes a boolean key in
 * "Shared Pref Emoji" and then either broadcasts "getting_data" with a "which" extra naming the
 * style, or starts a service. The tests check that the four background styles (Color, Image, Gif,
 * Gradient) exclude one another, while Emoji and Battery stay independent of them. click()
 * advances the main looper 20 ms after every click, and lastBroadcast() reads the newest intent
 * the application has sent since the test began. The last test feeds MyService synthetic
 * foreground events and records the per-app number it broadcasts for each.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ToggleButton;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Music_Visualizer_srisri.Color_NavBarMusicService;
import backbutton.navigationbar.sofykeys.srisri.MyService;
import backbutton.navigationbar.sofykeys.srisri.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import unnamed.PermissionDialog;

@RunWith(RobolectricTestRunner.class)
public class Color_NavBarCustomNavigationList_srisriTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Shared Pref Emoji", 0);
    }

    private Color_NavBarCustomNavigationList_srisri start() {
        Color_NavBarCustomNavigationList_srisri activity =
                Robolectric.buildActivity(Color_NavBarCustomNavigationList_srisri.class).setup().get();
        // A zero duration runs only the tasks that are already due, without moving the fake clock.
        idle(0);
        return activity;
    }

    private void idle(long ms) {
        // idleFor advances the fake clock by ms and runs every task that falls due in that span,
        // so delayed callbacks fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * This throws if nothing has been sent, so callers use it only after an action that
     * broadcasts.
     */
    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    /**
     * The 20 ms advance covers short delayed posts the activity makes after a click.
     */
    private void click(Color_NavBarCustomNavigationList_srisri activity, int id) {
        activity.findViewById(id).performClick();
        idle(20);
    }

    @Test
    public void mainToggleStartsOverlayAndColourToggleReplacesImage() {
        // Image starts on, so the colour toggle has a rival it must switch off.
        prefs.edit().putBoolean("Image", true).commit();
        Color_NavBarCustomNavigationList_srisri activity = start();

        click(activity, R.id.maintoggle);
        assertTrue(prefs.getBoolean("MainCheck", false));
        assertEquals(View.GONE, activity.findViewById(R.id.main_toggleoff_found).getVisibility());
        // getNextStartedService pops a queue, so later calls see only services started after this
        // one.
        assertEquals(Color_RegularService_srisri.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());

        click(activity, R.id.colortogglemain);
        assertTrue(prefs.getBoolean("Color", false));
        assertFalse(prefs.getBoolean("Image", true));
        assertFalse(((ToggleButton) activity.findViewById(R.id.imagetogglemain)).isChecked());
        assertEquals("getting_data", lastBroadcast().getAction());
        assertEquals("ColorNavBar", lastBroadcast().getStringExtra("which"));

        // Off again: MainCheck false and the regular service is told through "maintoggle".
        click(activity, R.id.maintoggle);
        assertFalse(prefs.getBoolean("MainCheck", true));
        assertEquals("maintoggle", lastBroadcast().getStringExtra("which"));
    }

    @Test
    public void fourBackgroundsExcludeEachOtherWhileEmojiAndBatteryStayIndependent() {
        // A non-default stored battery style, checked at the end to prove that turning battery off
        // leaves the style untouched.
        prefs.edit().putInt("sp_battery_style", 3).commit();
        Color_NavBarCustomNavigationList_srisri activity = start();
        int[] ids = {R.id.colortogglemain, R.id.imagetogglemain, R.id.giftogglemain, R.id.gradienttogglemain};
        String[] keys = {"Color", "Image", "Gif", "Gradient"};
        String[] which = {"ColorNavBar", "ImageNavBar", "GifNavBar", "GradientNavBar"};

        // Emoji and battery are switched on first, so the loop can show that background clicks
        // never clear them.
        click(activity, R.id.emojitogglemain);
        click(activity, R.id.batterytogglemain);
        // Example: when i is 2 the Gif toggle is clicked, and only j = 2 must be checked and
        // stored true; Color, Image and Gradient must be false, and the broadcast must name
        // GifNavBar.
        for (int i = 0; i < ids.length; i++) {
            click(activity, ids[i]);
            for (int j = 0; j < ids.length; j++) {
                assertEquals(keys[i] + " on, " + keys[j], i == j,
                        ((ToggleButton) activity.findViewById(ids[j])).isChecked());
                assertEquals(keys[i] + " on, stored " + keys[j], i == j, prefs.getBoolean(keys[j], false));
            }
            assertTrue(keys[i], prefs.getBoolean(keys[i], false));
            assertEquals(which[i], lastBroadcast().getStringExtra("which"));
        }
        // emojiOn and batteryOn are the activity's in-memory flags, checked alongside the stored
        // keys.
        assertTrue(activity.emojiOn && activity.batteryOn);
        assertTrue(prefs.getBoolean("EmojiCheck", false) && prefs.getBoolean("Battery", false));

        click(activity, R.id.batterytogglemain);
        assertFalse(prefs.getBoolean("Battery", true));
        assertEquals(3, prefs.getInt("sp_battery_style", -1));
        assertEquals("BatteryNavBar", lastBroadcast().getStringExtra("which"));
        assertTrue(prefs.getBoolean("EmojiCheck", false));
        // The last loop pass left Gradient on, and turning battery off must not change it.
        assertTrue(((ToggleButton) activity.findViewById(R.id.gradienttogglemain)).isChecked());
    }

    @Test
    public void visualizerToggleAppliesOnlyWhenRecordAudioIsGranted() {
        Color_NavBarCustomNavigationList_srisri activity = start();

        // Refused: the toggle flipped but nothing is stored and no service starts.
        click(activity, R.id.visualizationtogglemain);
        // The permission dialog is a framework fragment found by its tag, so the test answers the
        // request directly instead of going through the system.
        PermissionDialog dialog = (PermissionDialog) activity.getFragmentManager().findFragmentByTag("dialog_fragment");
        // -1 is PackageManager.PERMISSION_DENIED.
        dialog.onRequestPermissionsResult(PermissionDialog.REQUEST_CODE,
                new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{-1});
        idle(20);
        assertFalse(prefs.contains("Viz"));
        assertNull(shadowOf(app).getNextStartedService());

        // Granted: the flip to off stores false and tells the music service; on stores Viz and starts it.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(activity, R.id.visualizationtogglemain);
        assertFalse(prefs.getBoolean("Viz", true));
        assertEquals("music_change_style", lastBroadcast().getAction());
        assertEquals("VizNavBar", lastBroadcast().getStringExtra("which"));
        click(activity, R.id.visualizationtogglemain);
        assertTrue(prefs.getBoolean("Viz", false));
        assertEquals(Color_NavBarMusicService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void myServiceSendsTheNumberOfTheSelectedAppInFront() throws Exception {
        // SelectedApp turns the feature on, and each per-app int marks that app as selected (1) or
        // not (0).
        prefs.edit().putBoolean("SelectedApp", true).putInt("whatsapp", 1).putInt("skype", 0)
                .putInt("youtube", 1).commit();
        // The shadow usage stats manager returns the events added here from its event queries.
        ShadowUsageStatsManager usage = shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE));
        // startCommand(0, 1) passes flags 0 and startId 1, which starts the service's monitoring.
        Robolectric.buildService(MyService.class).create().startCommand(0, 1);

        String[] front = {"com.whatsapp", "com.skype.raider", "com.google.android.youtube",
                "com.google.android.youtube", "com.android.launcher"};
        List<Integer> apps = new ArrayList<>();
        for (String pkg : front) {
            usage.addEvent(pkg, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);
            // The 2 ms sleep gives successive events distinct, increasing wall-clock timestamps,
            // so the newest one can be told apart.
            Thread.sleep(2);
            // One second of looper time per event lets the service's periodic check run and see
            // this event before the next one is added.
            idle(1000);
        }
        // Every broadcast the application sent must be a selected-app one; any other broadcast
        // fails the assertion.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            assertEquals("SelectedAppNavBar", intent.getStringExtra("which"));
            apps.add(intent.getIntExtra("app", -1));
        }
        // Skype is not selected, so leaving WhatsApp for it reads 0; YouTube twice sends once.
        assertEquals(java.util.Arrays.asList(1, 0, 6, 0), apps);
    }
}
