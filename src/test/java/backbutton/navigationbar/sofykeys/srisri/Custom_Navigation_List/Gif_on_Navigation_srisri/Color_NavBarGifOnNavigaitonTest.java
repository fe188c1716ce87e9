/*
 * Robolectric tests for the GIF navigation-bar screen. Each test writes the preferences the screen
 * reads, builds the activity with start, drives one view, and then checks three things: the stored
 * preferences, the newest broadcast and how many hint overlays sit on the window. The "Gif" flag
 * written before start decides whether the hint appears at launch. Any seeding must therefore be
 * committed before start is called.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gif_on_Navigation_srisri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import backbutton.navigationbar.sofykeys.srisri.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.getkeepsafe.taptargetview.TapTargetView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Color_NavBarGifOnNavigaitonTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Uses the same file name as the screen. Mode 0 is MODE_PRIVATE. setUp runs before every
        // test, so each test opens the store from its own fresh application.
        prefs = app.getSharedPreferences("Shared Pref Emoji", 0);
    }

    private Color_NavBarGifOnNavigaiton start() {
        Color_NavBarGifOnNavigaiton activity = Robolectric.buildActivity(Color_NavBarGifOnNavigaiton.class).setup().get();
        // Runs the work the activity posted during setup, such as adding the hint, before any
        // assertion looks at the window.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Returns the newest broadcast. It throws IndexOutOfBoundsException when nothing was sent,
        // so call it only after an action that broadcasts.
        return sent.get(sent.size() - 1);
    }

    private int hints(Color_NavBarGifOnNavigaiton activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int n = 0;
        // Counts only direct children of the decor view. A result of 1 means the hint is showing
        // and 0 means it is not.
        for (int i = 0; i < decor.getChildCount(); i++) {
            if (decor.getChildAt(i) instanceof TapTargetView) n++;
        }
        return n;
    }

    @Test
    public void pickingTheSecondAnimationStoresItAndBroadcasts() throws Exception {
        prefs.edit().putBoolean("Gif", true).commit();
        Color_NavBarGifOnNavigaiton activity = start();
        RecyclerView recycler = activity.findViewById(R.id.animationbgrecycler);
        // The list shows one row for each file in the animation_gif assets folder.
        assertEquals(app.getAssets().list("animation_gif").length, recycler.getAdapter().getItemCount());

        // each row shows its GIF, decoded by Glide on its own threads
        ImageView row = recycler.getChildAt(1).findViewById(R.id.animationgifitem);
        // Polls up to 100 times, 20 ms apart (about 2 s in all). Each pass runs main-looper work
        // so Glide's decoded result can reach the view. The loop stops early once a drawable is
        // set.
        for (int i = 0; i < 100 && row.getDrawable() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(row.getDrawable() instanceof GifDrawable);

        recycler.getChildAt(1).performClick();

        // The clicked row's index, 1, is stored as animation_pos.
        assertEquals(1, prefs.getInt("animation_pos", 0));
        assertTrue(prefs.getBoolean("Gif", false));
        assertEquals("getting_data", lastBroadcast().getAction());
        assertEquals("GifNavBar", lastBroadcast().getStringExtra("which"));
    }

    @Test
    public void buttonTurnsGifOnEvenWhenTheToggleWasOff() {
        Color_NavBarGifOnNavigaiton activity = start();
        ToggleButton toggle = activity.findViewById(R.id.giftoggle);
        // With no "Gif" preference stored, the toggle starts unchecked and exactly one hint is
        // shown.
        assertFalse(toggle.isChecked());
        assertEquals(1, hints(activity));

        activity.findViewById(R.id.gifonnav).performClick();

        assertTrue(toggle.isChecked());
        assertTrue(prefs.getBoolean("Gif", false));
        assertEquals("GifNavBar", lastBroadcast().getStringExtra("which"));
    }

    @Test
    public void toggleOffStoresAndBroadcastsAndBringsTheHintBackAndBackCloses() {
        prefs.edit().putBoolean("Gif", true).commit();
        Color_NavBarGifOnNavigaiton activity = start();
        // With "Gif" already on, no hint is added at launch.
        assertEquals(0, hints(activity));

        activity.findViewById(R.id.giftoggle).performClick();

        assertFalse(prefs.getBoolean("Gif", true));
        assertEquals("GifNavBar", lastBroadcast().getStringExtra("which"));
        // Turning the toggle off brings the hint back.
        assertEquals(1, hints(activity));

        // the dispatcher falls back to the activity's own back handling: no recursion
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
