/*
 * Tests the overlay service Color_RegularService_srisri. At creation it adds a bar view to the
 * window manager, and it repaints the bar whenever a "getting_data" broadcast arrives, choosing
 * the style from booleans in "Shared Pref Emoji". send() broadcasts and then drains the main
 * looper, so the service's receiver has run before any assertion. setUp grants overlay permission,
 * and one test withdraws it. The tests cover the colour and gradient backgrounds, stopping through
 * the main toggle, the battery indicator styles, per-app colours, and an image URI that loads
 * asynchronously.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import backbutton.navigationbar.sofykeys.srisri.R;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dinuscxj.progressbar.CircleProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import unnamed.GradientSettings;
import unnamed.ViewUtils;

@RunWith(RobolectricTestRunner.class)
public class Color_RegularService_srisriTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        prefs = app.getSharedPreferences("Shared Pref Emoji", Context.MODE_PRIVATE);
        // Granted by default, so start() can add the bar window.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private Color_RegularService_srisri start() {
        // Only create() is called, so these tests rely on onCreate alone adding the view and
        // registering the receivers.
        return Robolectric.buildService(Color_RegularService_srisri.class).create().get();
    }

    private Intent data(String which) {
        // Every style change reaches the service as this action, with "which" naming the kind of
        // change.
        return new Intent("getting_data").putExtra("which", which);
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Throws ClassCastException if the background is not a plain colour drawable.
     */
    private static int colorOf(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void colorBarIsAddedAtTheBottomAndAGradientBroadcastRepaintsIt() {
        prefs.edit().putBoolean("Color", true).putInt("isCheckedColorvalue", 0xFF336699).commit();
        Color_RegularService_srisri service = start();

        // The shadow window manager records the views added through addView, so it shows exactly
        // what the service put on screen.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(service.windowManager)).getViews();
        assertEquals(1, views.size());
        assertTrue(views.get(0) == service.navBarView);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) service.navBarView.getLayoutParams();
        // The bar is expected at the bottom edge, with its height taken from the nav_bar_size
        // dimension.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.nav_bar_size), params.height);
        assertEquals(Gravity.BOTTOM, params.gravity);
        assertEquals(0xFF336699, colorOf(service.backgroundImage));

        // Only the preference is set here; the broadcast is what makes the service read it.
        prefs.edit().putBoolean("Gradient", true).commit();
        // The final argument 1 matches the value of GradientDrawable.RADIAL_GRADIENT, which the
        // drawable reports below.
        send(data("GradientNavBar").putExtra("gradient", new GradientSettings(Color.RED, Color.GREEN, Color.BLUE, 1)));
        GradientDrawable gradient = (GradientDrawable) service.backgroundImage.getDrawable();
        assertArrayEquals(new int[]{Color.RED, Color.GREEN, Color.BLUE}, gradient.getColors());
        assertEquals(GradientDrawable.RADIAL_GRADIENT, gradient.getGradientType());
        // In gradient mode the bar view behind the image is painted white.
        assertEquals(app.getResources().getColor(R.color.white), colorOf(service.navBarView));
        // Switching to gradient clears the stored colour flag, so the backgrounds stay exclusive.
        assertFalse(prefs.getBoolean("Color", true));

        prefs.edit().putBoolean("MainCheck", false).commit();
        // With MainCheck false, a "maintoggle" broadcast makes the service stop itself.
        send(data("maintoggle"));
        assertEquals(Color_RegularService_srisri.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutOverlayPermissionStyleChangesDrawNothingAndMainToggleStillStops() {
        // Without overlay permission, the bar is never added.
        ShadowSettings.setCanDrawOverlays(false);
        prefs.edit().putBoolean("Color", true).putBoolean("MainCheck", true).commit();
        Color_RegularService_srisri service = start();
        send(data("ColorNavBar"));
        // A style broadcast does not stop the service, even when nothing is drawn.
        assertFalse(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(app).getNextStoppedService() == null);

        prefs.edit().putBoolean("MainCheck", false).commit();
        send(data("maintoggle"));
        assertEquals(Color_RegularService_srisri.class.getName(),
                shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    /**
     * The expected View visibilities are given for the text, the linear bar and the circle, in
     * that order.
     */
    private static void assertBattery(Color_RegularService_srisri service, int text, int line, int circle) {
        assertEquals(text, service.batteryText.getVisibility());
        assertEquals(line, service.batteryProgress.getVisibility());
        assertEquals(circle, service.batteryCircle.getVisibility());
    }

    @Test
    public void batteryStyleShowsOneIndicatorWithTheLevel() {
        // Style 3 selects the text indicator, as the first assertion shows.
        prefs.edit().putBoolean("Battery", true).putInt("sp_battery_style", 3).commit();
        Color_RegularService_srisri service = start();
        assertBattery(service, View.VISIBLE, View.GONE, View.GONE);

        // Only the level extra is sent and it is shown as given: 57 becomes "57%" and progress 57
        // on both bars.
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        assertEquals("57%", service.batteryText.getText().toString());
        assertEquals(57, service.batteryProgress.getProgress());
        assertEquals(57, service.batteryCircle.progress);

        // SOLID selects the circle indicator and is also set as the circle's drawing style.
        send(data("BatteryNavBar").putExtra("battery_style", CircleProgressBar.SOLID));
        assertBattery(service, View.GONE, View.GONE, View.VISIBLE);
        assertEquals(CircleProgressBar.SOLID, service.batteryCircle.style);

        // the home screen's broadcast carries no style: the stored one
        send(data("BatteryNavBar"));
        assertBattery(service, View.VISIBLE, View.GONE, View.GONE);

        // With Battery off, every indicator is hidden whatever style arrives.
        prefs.edit().putBoolean("Battery", false).commit();
        send(data("BatteryNavBar").putExtra("battery_style", 3));
        assertBattery(service, View.GONE, View.GONE, View.GONE);
    }

    @Test
    public void selectedAppShowsTheColourStoredUnderThatAppsPickerKey() {
        // Order matters: index i in this array is app number i + 1 in the broadcasts.
        int[] pickers = {R.id.colorpickerforwtsapp, R.id.colorpickerforskype, R.id.colorpickerforhike,
                R.id.colorpickerforinstagram, R.id.colorpickerfortiktok, R.id.colorpickerforyoutube,
                R.id.colorpickerforsnapchat};
        SharedPreferences.Editor editor = prefs.edit().putBoolean("Color", true).putBoolean("SelectedApp", true)
                .putInt("isCheckedColorvalue", Color.BLUE);
        for (int i = 0; i < pickers.length; i++) {
            // Each picker key gets a distinct colour, 0xFF000010 + i, so app 1 expects 0xFF000010
            // and app 7 expects 0xFF000016.
            editor.putInt(ViewUtils.prefKey("colorwtsapp", pickers[i]), 0xFF000010 + i);
        }
        editor.commit();
        Color_RegularService_srisri service = start();

        // This loop variable hides the app field inside the loop.
        for (int app = 1; app <= 7; app++) {
            send(data("SelectedAppNavBar").putExtra("app", app));
            assertEquals("app " + app, 0xFF000010 + app - 1, colorOf(service.backgroundImage));
        }
        // App 0 falls back to the general colour stored under isCheckedColorvalue.
        send(data("SelectedAppNavBar").putExtra("app", 0));
        assertEquals(Color.BLUE, colorOf(service.backgroundImage));
        send(data("SelectedAppNavBar").putExtra("app", 8));
        // An app number past 7 gives colour 0, which is fully transparent.
        assertEquals(0, colorOf(service.backgroundImage));
    }

    @Test
    public void storedImageUriWinsOverTheAssetIndex() throws InterruptedException {
        // With image_pos 1 the service loads a bundled asset; the pixel at (24, 24) is compared to
        // tell which bitmap was drawn.
        prefs.edit().putBoolean("Image", true).putInt("image_pos", 1).putString("image_uri", "").commit();
        Color_RegularService_srisri service = start();
        Bitmap asset = ((BitmapDrawable) service.backgroundImage.getDrawable()).getBitmap();
        assertEquals(0xFFEF6C00, asset.getPixel(24, 24));

        // A stored URI replaces the asset index once the ImageNavBar broadcast arrives.
        prefs.edit().putString("image_uri", "file:///android_asset/animation_gif/animation_1.gif").commit();
        send(data("ImageNavBar"));
        ImageView image = service.backgroundImage;
        // The GIF is decoded off the main thread, so the loop sleeps and drains the looper up to
        // 100 times (about 5 seconds) until the drawable becomes a GifDrawable.
        for (int i = 0; i < 100 && !(image.getDrawable() instanceof GifDrawable); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(image.getDrawable() instanceof GifDrawable);
    }
}
