/*
 * Drives the colour option screen under Robolectric through the shared preferences file "Shared
 * Pref Emoji", checking what each control writes there and which broadcasts it sends. Every test
 * launches through start(), which runs the whole activity lifecycle and then drains the main
 * looper, so posted work has already run before any assertion. colorBroadcasts() counts only
 * "getting_data" intents whose "which" extra is "ColorNavBar", which lets the swatch, picker and
 * toggle paths each be checked against an exact count. find() and tap() are public and static so
 * that other tests can reach views inside dialogs and simulate a plain touch.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Color_List_Option_srisri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Color_RegularService_srisri;
import backbutton.navigationbar.sofykeys.srisri.R;

import com.getkeepsafe.taptargetview.TapTargetView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import unnamed.ColorPickerView;

@RunWith(RobolectricTestRunner.class)
public class Color_NavBarColorOptionTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE, and the activity and the service read the same file name, so
        // values put here reach both of them.
        prefs = app.getSharedPreferences("Shared Pref Emoji", 0);
        // Colour mode starts on, so the screen opens active; the toggle test depends on this,
        // because its single click turns colour mode off.
        prefs.edit().putBoolean("Color", true).commit();
    }

    private Color_NavBarColorOption start() {
        // setup() runs create, start, postCreate, resume and visible in that order.
        Color_NavBarColorOption activity = Robolectric.buildActivity(Color_NavBarColorOption.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Robolectric's paused main looper keeps posted runnables queued until idle() runs them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Broadcasts pile up on the shadow application for the whole test, so this count is absolute:
     * expecting 1 after one action also proves no earlier action sent a matching one.
     */
    private int colorBroadcasts() {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("getting_data".equals(intent.getAction()) && "ColorNavBar".equals(intent.getStringExtra("which"))) {
                n++;
            }
        }
        return n;
    }

    /**
     * Depth-first, pre-order search that returns the first view of the requested type, or null if
     * there is none; the root itself is tested first, so find(picker, ColorPickerView.class)
     * returns picker.
     */
    public static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A down and an up at the same point with zero event times give a tap with no movement; x and
     * y are relative to the view.
     */
    public static void tap(View view, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void swatchStoresItsColourMovesTheTickAndTheRunningOverlayTakesIt() {
        // Grants overlay permission so the service can add its window and service.backgroundImage
        // exists.
        ShadowSettings.setCanDrawOverlays(true);
        // The service is created before the activity, so its receiver is already registered when
        // the swatch click broadcasts.
        Color_RegularService_srisri service = Robolectric.buildService(Color_RegularService_srisri.class).create().get();
        Color_NavBarColorOption activity = start();
        // The first tick is drawn at launch, and the swatch click is expected to clear it.
        assertNotNull(activity.colorTickImage1.getDrawable());

        activity.findViewById(R.id.colors2).performClick();
        idle();

        int blue = app.getResources().getColor(R.color.color_blue);
        assertEquals(blue, prefs.getInt("isCheckedColorvalue", 0));
        // Position 1 is the index of the second swatch, colors2; ticks are numbered from 1, so
        // colorTickImage2 shows it.
        assertEquals(1, prefs.getInt("initcolorposimg", -1));
        assertTrue(prefs.getBoolean("Color", false));
        assertNull(activity.colorTickImage1.getDrawable());
        assertNotNull(activity.colorTickImage2.getDrawable());
        assertEquals(1, colorBroadcasts());
        assertEquals(blue, ((ColorDrawable) service.backgroundImage.getBackground()).getColor());
    }

    @Test
    public void pickerOpensOnTheCurrentColourAndOkStoresTheChosenOne() {
        int start = app.getResources().getColor(R.color.color_5);
        // A value stored before launch becomes the picker's initial colour.
        prefs.edit().putInt("isCheckedColorvalue", start).commit();
        Color_NavBarColorOption activity = start();

        activity.findViewById(R.id.colorpickerbtn).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        assertEquals(start, picker.getSelectedColor());
        // Tapping the left edge at half height picks some other colour; only the change is
        // asserted, not the exact value.
        tap(picker, 0, picker.getHeight() / 2f);
        int chosen = picker.getSelectedColor();
        assertNotEquals(start, chosen);
        // Moving the picker alone broadcasts nothing; only the positive button commits the choice.
        assertEquals(0, colorBroadcasts());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(chosen, prefs.getInt("isCheckedColorvalue", 0));
        assertEquals(chosen, activity.selectedColor);
        // A picker choice is stored as position 8, whose tick is colorTickImage9.
        assertEquals(8, prefs.getInt("initcolorposimg", -1));
        assertNotNull(activity.colorTickImage9.getDrawable());
        assertEquals(1, colorBroadcasts());
    }

    @Test
    public void toggleStoresAndBroadcastsOffBringsTheHintBackAndBackCloses() {
        Color_NavBarColorOption activity = start();
        View decor = activity.getWindow().getDecorView();
        // No tap-target hint is shown while colour mode is on.
        assertNull(find(decor, TapTargetView.class));

        activity.colorToggle.performClick();
        idle();

        assertFalse(prefs.getBoolean("Color", true));
        assertEquals(1, colorBroadcasts());
        assertNotNull(find(decor, TapTargetView.class));

        activity.onBackPressed();
        // isFinishing is already true right after onBackPressed, with no looper idle needed.
        assertTrue(activity.isFinishing());
    }
}
