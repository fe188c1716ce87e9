/*
 * Robolectric tests for the per-app colour screen. They borrow find and tap from the colour-option
 * test and count broadcasts whose which is SelectedAppNavBar. pick opens an app's colour picker
 * and either confirms a newly tapped colour or dismisses the dialog. The first test also creates
 * the regular overlay service, to check that a broadcast naming app 1 paints the overlay with the
 * colour the screen stored. The second test checks that Color gates the master switch and that
 * whatsapp_found enables only the WhatsApp row.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Selected_App_NavBar;

import static backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Color_List_Option_srisri.Color_NavBarColorOptionTest.find;
import static backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Color_List_Option_srisri.Color_NavBarColorOptionTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;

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
public class Color_NavBarSelectedAppTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Shared Pref Emoji", 0);
    }

    private Color_NavBarSelectedApp start() {
        Color_NavBarSelectedApp activity = Robolectric.buildActivity(Color_NavBarSelectedApp.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int updates() {
        int n = 0;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("SelectedAppNavBar".equals(intent.getStringExtra("which"))) {
                n++;
            }
        }
        return n;
    }

    private int pick(Color_NavBarSelectedApp activity, int pickerId, boolean ok) {
        activity.findViewById(pickerId).performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        // The colour the picker opened on, which is returned unchanged when the dialog is
        // dismissed.
        int opened = picker.getSelectedColor();
        if (ok) {
            // Taps the left edge at mid-height, which must select a colour different from the
            // opening one.
            tap(picker, 0, picker.getHeight() / 2f);
            assertNotEquals(opened, picker.getSelectedColor());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Read after OK, so this is the colour the screen was asked to store.
            return picker.getSelectedColor();
        }
        dialog.dismiss();
        return opened;
    }

    @Test
    public void appToggleAndPickerStoreUnderTheKeysTheOverlayReads() {
        // Color and SelectedApp on unlock the rows, and whatsapp_found enables the WhatsApp row.
        prefs.edit().putBoolean("Color", true).putBoolean("SelectedApp", true)
                .putBoolean("whatsapp_found", true).commit();
        // With overlay permission granted, the service builds the backgroundImage view that the
        // broadcast later colours.
        ShadowSettings.setCanDrawOverlays(true);
        Color_RegularService_srisri service = Robolectric.buildService(Color_RegularService_srisri.class).create().get();
        Color_NavBarSelectedApp activity = start();

        activity.whatsappToggle.performClick();
        idle();
        // The toggle stores an int: 1 for on, and later 0 for off.
        assertEquals(1, prefs.getInt("whatsapp", 0));
        assertEquals(1, updates());

        int chosen = pick(activity, R.id.colorpickerforwtsapp, true);
        // The literal key the overlay reads for WhatsApp (app 1).
        assertEquals(chosen, prefs.getInt("colorwtsapp2131361900", 0));
        assertEquals(2, updates());
        // The picker reopens on the colour stored for its own app.
        assertEquals(chosen, pick(activity, R.id.colorpickerforwtsapp, false));

        // What the foreground watcher sends while WhatsApp is in front.
        app.sendBroadcast(new Intent("getting_data").putExtra("which", "SelectedAppNavBar").putExtra("app", 1));
        idle();
        assertEquals(chosen, ((ColorDrawable) service.backgroundImage.getBackground()).getColor());

        activity.whatsappToggle.performClick();
        idle();
        assertEquals(0, prefs.getInt("whatsapp", 1));
    }

    @Test
    public void masterSwitchIsLockedWhileColorIsOffAndRowsWaitForTheirApp() {
        prefs.edit().putBoolean("SelectedApp", true).putBoolean("whatsapp_found", true).commit();
        Color_NavBarSelectedApp locked = start();
        // With Color off the master switch is disabled, so a tap changes neither SelectedApp nor
        // the broadcast count.
        assertFalse(locked.selectedAppToggle.isEnabled());
        tap(locked.selectedAppToggle, 5, 5);
        idle();
        assertTrue(prefs.getBoolean("SelectedApp", false));
        assertEquals(0, updates());
        assertTrue(locked.whatsappToggle.isEnabled());
        assertEquals(1f, locked.findViewById(R.id.dwhatsappnavbar).getAlpha(), 0f);
        assertFalse(locked.skypeToggle.isEnabled());
        // Only whatsapp_found was seeded, so the Skype row stays disabled and faded.
        assertTrue(locked.findViewById(R.id.dskypenavbar).getAlpha() < 1f);

        prefs.edit().putBoolean("Color", true).commit();
        Color_NavBarSelectedApp activity = start();
        assertTrue(activity.selectedAppToggle.isEnabled());
        activity.selectedAppToggle.performClick();
        idle();
        assertFalse(prefs.getBoolean("SelectedApp", true));
        assertEquals(1, updates());
        // Turning the master switch off shows a hint on the window.
        assertNotNull(find(activity.getWindow().getDecorView(), TapTargetView.class));

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
