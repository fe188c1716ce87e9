/*
 * Robolectric tests for the battery style screen. Each test writes "Battery" true into the
 * preferences, starts fresh activities through setup() and clicks rows or the toggle. They then
 * check the stored style code, the stored row index, the last broadcast and which single row is
 * highlighted. Style codes follow a different order from the rows, and a reopened screen must
 * highlight the saved row from preferences alone.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Battery_on_Navigation_srisri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import backbutton.navigationbar.sofykeys.srisri.R;

import com.getkeepsafe.taptargetview.TapTargetView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.BannerAdView;

@RunWith(RobolectricTestRunner.class)
public class Color_NavBarBatteryOnNavigationTest {
    /**
     * The order here fixes the index stored under "selectedbattery"; for example, the percentage
     * row, last in the array, is stored as 4.
     */
    private static final int[] ROWS = {R.id.batteryline, R.id.batterycircularline, R.id.batterycircularsolid,
            R.id.batterycircularsolidline, R.id.batterypercentagetxt};

    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE; the assertions read the screen's stored values back from this
        // file.
        prefs = app.getSharedPreferences("Shared Pref Emoji", 0);
        // commit writes synchronously, so the value is stored before any activity reads it.
        prefs.edit().putBoolean("Battery", true).commit();
    }

    private Color_NavBarBatteryOnNavigation start() {
        Color_NavBarBatteryOnNavigation activity = Robolectric.buildActivity(Color_NavBarBatteryOnNavigation.class).setup().get();
        // Runs the work posted to the main looper so start-up effects are in place before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent lastBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Returns the most recent broadcast; it throws if nothing has been sent.
        return sent.get(sent.size() - 1);
    }

    /**
     * Returns the index of the row whose background is the gradstart colour, or -1 if none has it;
     * the inner assert fails when two rows carry that colour.
     */
    private int highlightedRow(Color_NavBarBatteryOnNavigation activity) {
        int found = -1;
        for (int i = 0; i < ROWS.length; i++) {
            View row = activity.findViewById(ROWS[i]);
            if (row.getBackground() instanceof ColorDrawable
                    && ((ColorDrawable) row.getBackground()).getColor() == app.getResources().getColor(R.color.gradstart)) {
                assertEquals("one row only", -1, found);
                found = i;
            }
        }
        return found;
    }

    @Test
    public void tappingThePercentageRowStoresAndBroadcastsIt() {
        Color_NavBarBatteryOnNavigation activity = start();
        // the Facebook banner stand-in fails, so the AdMob fallback banner joins it
        LinearLayout ads = activity.findViewById(R.id.ad_view_container);
        // Two children are expected: the first banner and the fallback added after it.
        assertEquals(2, ads.getChildCount());
        assertTrue(ads.getChildAt(1) instanceof BannerAdView);

        activity.findViewById(R.id.batterypercentagetxt).performClick();

        // The percentage row stores style code 3 and row index 4, matching styles[4] in the next
        // test.
        assertEquals(3, prefs.getInt("sp_battery_style", -1));
        assertEquals(4, prefs.getInt("selectedbattery", -1));
        assertTrue(prefs.getBoolean("Battery", false));
        assertEquals("getting_data", lastBroadcast().getAction());
        assertEquals("BatteryNavBar", lastBroadcast().getStringExtra("which"));
        assertEquals(3, lastBroadcast().getIntExtra("battery_style", -1));
        assertEquals(4, highlightedRow(activity));

        // reopened, the toggle off and on keeps the chosen style
        activity = start();
        // Two clicks switch the toggle off and then on again; the style, the row and the highlight
        // must be unchanged afterwards.
        activity.findViewById(R.id.batterytoggle).performClick();
        activity.findViewById(R.id.batterytoggle).performClick();
        assertEquals(3, prefs.getInt("sp_battery_style", -1));
        assertEquals(4, prefs.getInt("selectedbattery", -1));
        assertEquals(3, lastBroadcast().getIntExtra("battery_style", -1));
        assertEquals(4, highlightedRow(activity));
    }

    @Test
    public void eachRowStoresItsCodedStyleAndIsHighlightedOnReopen() {
        // styles[i] is the code stored for ROWS[i]; for example, row 0 (batteryline) stores 4 and
        // row 4 stores 3.
        int[] styles = {4, 0, 2, 1, 3};
        for (int row = 0; row < ROWS.length; row++) {
            Color_NavBarBatteryOnNavigation activity = start();
            activity.findViewById(ROWS[row]).performClick();
            assertEquals(styles[row], prefs.getInt("sp_battery_style", -1));
            assertEquals(styles[row], lastBroadcast().getIntExtra("battery_style", -1));
            assertEquals(row, prefs.getInt("selectedbattery", -1));
            assertEquals(row, highlightedRow(activity));

            // A newly started screen must highlight the same row using preferences alone.
            assertEquals(row, highlightedRow(start()));
        }
    }

    @Test
    public void toggleOffStoresAndBroadcastsAndBringsTheHintBackAndBackCloses() {
        Color_NavBarBatteryOnNavigation activity = start();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int before = decor.getChildCount();

        activity.findViewById(R.id.batterytoggle).performClick();

        assertFalse(prefs.getBoolean("Battery", true));
        assertEquals("BatteryNavBar", lastBroadcast().getStringExtra("which"));
        // Switching off adds exactly one view to the decor, the tap-target hint, at index before.
        assertEquals(before + 1, decor.getChildCount());
        assertTrue(decor.getChildAt(before) instanceof TapTargetView);

        // the dispatcher falls back to the activity's own back handling: no recursion
        activity.findViewById(R.id.actionbackbtn).performClick();
        // isFinishing is true once finish() has been called on the activity.
        assertTrue(activity.isFinishing());
    }
}
