/*
 * Robolectric tests for the three-colour gradient screen. open builds the activity and advances
 * main-looper time so the seek bars exist. slide then taps each colour bar. The tests check the
 * preferences, the preview drawable, the activity's fields and the GradientSettings carried by the
 * broadcast. The last test opens the screen twice within one test, so the second instance must
 * restore from preferences what the first stored.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gradient_on_Navigation_srisri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import backbutton.navigationbar.sofykeys.srisri.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.GradientSettings;

@RunWith(RobolectricTestRunner.class)
public class Color_NavBarGradientOnNavigationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Same preferences file and mode as the screen. Values written here persist across both
     * activities opened in a single test.
     */
    private final SharedPreferences prefs = app.getSharedPreferences("Shared Pref Emoji", Context.MODE_PRIVATE);

    private Color_NavBarGradientOnNavigation open() {
        Color_NavBarGradientOnNavigation activity =
                Robolectric.buildActivity(Color_NavBarGradientOnNavigation.class).setup().get();
        // The seek bars are set up 10 ms after onCreate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return activity;
    }

    // A press on the bar's colour row at the given share of its width.
    private static void slide(View bar, float share) {
        // x is a share of the bar's width: 0.45 on a 1000 px bar gives x = 450. y sits at a
        // quarter of the height, which falls in the upper colour row.
        float x = bar.getWidth() * share, y = bar.getHeight() / 4f;
        // A down and an up at the same point, with no time between them, act as a tap rather than
        // a drag.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    private Intent lastGradientBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Walks backwards so the newest gradient broadcast wins. Broadcasts with any other "which"
        // value are skipped.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("GradientNavBar".equals(sent.get(i).getStringExtra("which"))) {
                return sent.get(i);
            }
        }
        // Fails the test outright when the screen sent no gradient broadcast at all.
        throw new AssertionError("no GradientNavBar broadcast");
    }

    @Test
    public void threeColoursChosenAndSetAreStoredAndBroadcast() {
        Color_NavBarGradientOnNavigation a = open();
        slide(a.findViewById(R.id.dseekone), 0.1f);
        slide(a.findViewById(R.id.dseektwo), 0.45f);
        slide(a.findViewById(R.id.dseekthree), 0.8f);
        // The preview colours are read before set is pressed. This shows the preview already
        // followed the sliders.
        int[] preview = ((GradientDrawable) a.findViewById(R.id.includenavgrad).getBackground()).getColors();

        a.findViewById(R.id.dsetbtn).performClick();

        int one = prefs.getInt("colorone", 0), two = prefs.getInt("colortwo", 0), three = prefs.getInt("colorthree", 0);
        assertEquals(a.oneSeek.getColor(), one);
        assertEquals(a.twoSeek.getColor(), two);
        assertEquals(a.thirdSeek.getColor(), three);
        // Guards against the bars landing on the same colour, which would let the equalities above
        // pass without proving anything. The shares 0.1, 0.45 and 0.8 are spread apart for this
        // reason.
        assertTrue(one != 0 && one != two && two != three && one != three);
        assertEquals(one, preview[0]);
        assertEquals(three, preview[2]);
        assertEquals(a.oneSeek.colorBarPosition, prefs.getInt("onepos", -1));
        assertEquals(a.twoSeek.colorBarPosition, prefs.getInt("twopos", -1));
        assertEquals(a.thirdSeek.colorBarPosition, prefs.getInt("threepos", -1));
        // No shape click happened, so shape type 0 is stored. The next test shows that 0 is the
        // linear gradient.
        assertEquals(0, prefs.getInt("shapetype", -1));

        Intent sent = lastGradientBroadcast();
        assertEquals("getting_data", sent.getAction());
        GradientSettings settings = (GradientSettings) sent.getSerializableExtra("gradient");
        assertEquals(one, settings.colorOne);
        assertEquals(two, settings.colorTwo);
        assertEquals(three, settings.colorThree);
        assertEquals(0, settings.shapeType);
    }

    @Test
    public void shapeToggleSwitchesRadialAndLinear() {
        Color_NavBarGradientOnNavigation a = open();
        View shape = a.findViewById(R.id.gradientshape);

        // The first click switches to radial (linear_grad false, shapeType 1); the second click
        // switches back.
        shape.performClick();
        assertFalse(prefs.getBoolean("linear_grad", true));
        assertEquals(1, a.shapeType);
        assertEquals(GradientDrawable.RADIAL_GRADIENT, a.gradientDrawable.getGradientType());

        shape.performClick();
        assertTrue(prefs.getBoolean("linear_grad", false));
        assertEquals(0, a.shapeType);
        assertEquals(GradientDrawable.LINEAR_GRADIENT, a.gradientDrawable.getGradientType());
    }

    @Test
    public void reopeningRestoresColoursPositionsShapeAndToggle() {
        Color_NavBarGradientOnNavigation a = open();
        slide(a.findViewById(R.id.dseekone), 0.3f);
        slide(a.findViewById(R.id.dseektwo), 0.6f);
        a.findViewById(R.id.gradientshape).performClick();
        a.findViewById(R.id.dsetbtn).performClick();
        a.findViewById(R.id.gradienttoggle).performClick();
        assertTrue(prefs.getBoolean("Gradient", false));
        assertEquals(1, ((GradientSettings) lastGradientBroadcast().getSerializableExtra("gradient")).shapeType);
        // Copied before pressing back, because b is a new instance that must rebuild these values
        // from preferences.
        int onePos = a.onePos, twoPos = a.twoPos, colorOne = a.colorOne;
        a.onBackPressed();
        assertTrue(a.isFinishing());

        Color_NavBarGradientOnNavigation b = open();
        assertEquals(colorOne, b.colorOne);
        assertEquals(1, b.shapeType);
        // The single shape click left the shape toggle unchecked, matching shapeType 1.
        assertFalse(b.shapeToggle.isChecked());
        assertTrue(b.gradientToggle.isChecked());
        assertEquals(onePos, b.oneSeek.colorBarPosition);
        assertEquals(twoPos, b.twoSeek.colorBarPosition);
        // The third bar was never touched, and the test expects position 10 for it after
        // reopening.
        assertEquals(10, b.thirdSeek.colorBarPosition);
    }
}
