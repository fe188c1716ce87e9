/*
 * Robolectric tests for the image navigation-bar screen. They cover picking a listed image,
 * cropping a gallery picture, tapping away from the hint and refusing the storage permission. A
 * listed image is stored as image_pos with an empty image_uri. A cropped picture stores image_pos
 * -1 and an image_uri pointing into the cache folder. Each accepted choice sends one getting_data
 * broadcast with which = ImageNavBar. The gallery path runs a permission check and then a crop
 * activity started for a result, and the tests hand each step's result back through the activity
 * shadows.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Image_on_Navigation_srisri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import backbutton.navigationbar.sofykeys.srisri.R;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.PermissionDialog;

@RunWith(RobolectricTestRunner.class)
public class Color_NavBarImageOnNavigationTest {
    private Application app;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Mode 0 is MODE_PRIVATE, the same preferences file the screen uses.
        prefs = app.getSharedPreferences("Shared Pref Emoji", 0);
    }

    private Color_NavBarImageOnNavigation start() {
        Color_NavBarImageOnNavigation activity = Robolectric.buildActivity(Color_NavBarImageOnNavigation.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private int imageBroadcasts() {
        int n = 0;
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent i : sent) {
            // Counts matches instead of taking the last broadcast, so a test can prove that
            // exactly one, or zero, image updates were sent.
            if ("getting_data".equals(i.getAction()) && "ImageNavBar".equals(i.getStringExtra("which"))) n++;
        }
        return n;
    }

    @Test
    public void tappingTheSecondImageStoresItMarksItAndBroadcasts() {
        // Seeds a custom picture so the test can see it cleared when a listed image is chosen.
        prefs.edit().putString("image_uri", "file:///own.png").putInt("image_pos", -1).commit();
        Color_NavBarImageOnNavigation activity = start();
        RecyclerView list = activity.findViewById(R.id.imagesbgrecycler);

        list.getChildAt(1).performClick();
        // Runs queued main-looper work before the stored values and the row ticks are checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, prefs.getInt("image_pos", 0));
        assertEquals("", prefs.getString("image_uri", null));
        assertFalse(prefs.getBoolean("Image", true)); // the toggle is off on a first visit
        assertEquals(1, imageBroadcasts());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.navbarimagetick).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.navbarimagetick).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theCroppedPictureIsStoredAndACancelledCropChangesNothing() throws Exception {
        // Granting the read permission up front makes the gallery button start the cropper
        // straight away. This skips the dialog path tested further down.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        Color_NavBarImageOnNavigation activity = start();
        activity.galleryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        // A cancelled crop must store nothing and broadcast nothing.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.contains("image_uri"));
        assertEquals(0, imageBroadcasts());

        // The user picks a 400 x 400 picture: red, with a green band across its middle rows 150..250.
        Bitmap picked = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        picked.eraseColor(Color.RED);
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        new Canvas(picked).drawRect(0, 150, 400, 250, green);
        File file = new File(app.getFilesDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the red and green stay exact for the pixel checks at the end.
        picked.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // Runs the real cropper from the screen's own intent. It first starts a chooser for the
        // source picture, which is answered here with the saved file.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup().get();
        Intent chooser = shadowOf(cropper).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        shadowOf(cropper).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertTrue(cropper.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        // Hands the cropper's result intent back to the screen as the answer to request 203.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());

        // -1 marks the stored image as a cropped picture rather than a listed one.
        assertEquals(-1, prefs.getInt("image_pos", 0));
        assertEquals(1, imageBroadcasts());
        File cropped = new File(Uri.parse(prefs.getString("image_uri", "")).getPath());
        assertEquals(app.getCacheDir(), cropped.getParentFile());
        byte[] png = Files.readAllBytes(cropped.toPath());
        Bitmap bar = BitmapFactory.decodeByteArray(png, 0, png.length);
        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        // The expected height is nav_bar_size in pixels plus the display density, truncated to
        // int. For example, density 1.0 and 48 px give 49.
        int height = (int) (app.getResources().getDisplayMetrics().density + app.getResources().getDimensionPixelSize(R.dimen.nav_bar_size));
        assertEquals(width, bar.getWidth());
        assertEquals(height, bar.getHeight());
        // Only the middle of the picture, in the bar's shape, is kept: its top and bottom rows are green.
        assertEquals(Color.GREEN, bar.getPixel(width / 2, 0));
        assertEquals(Color.GREEN, bar.getPixel(width / 2, height - 1));
    }

    @Test
    public void aTapAwayFromTheHintLeavesTheImageToggleOff() {
        // Seeded on, so the click turns the toggle off and brings up the hint.
        prefs.edit().putBoolean("Image", true).commit();
        Color_NavBarImageOnNavigation activity = start();
        activity.findViewById(R.id.imagetoggle).performClick();
        // Two seconds of looper time let the hint finish appearing before it is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View hint = decor.getChildAt(decor.getChildCount() - 1);
        assertTrue(hint instanceof TapTargetView);

        long now = SystemClock.uptimeMillis();
        // Touches the bottom-left corner, far from the target, so the hint treats it as a tap
        // outside the target.
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, hint.getHeight() - 1, 0));
        hint.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 1, hint.getHeight() - 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The hint has removed itself from the window, and the toggle and the preference both stay
        // off.
        assertNull(hint.getParent());
        assertFalse(((ToggleButton) activity.findViewById(R.id.imagetoggle)).isChecked());
        assertFalse(prefs.getBoolean("Image", true));
    }

    @Test
    public void aRefusedPermissionOpensNoCropper() {
        Color_NavBarImageOnNavigation activity = start();
        activity.galleryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the permission, the click is recorded as pendingAction 1 and the permission
        // dialog is shown instead of the cropper.
        assertEquals(1, activity.pendingAction);
        PermissionDialog dialog = (PermissionDialog) activity.getFragmentManager().findFragmentByTag("dialog_fragment");
        // The dialog starts its own activity for a result, under PermissionDialog.REQUEST_CODE.
        assertEquals(PermissionDialog.REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);

        // -1 is the denied permission result, so the pending action must not open the cropper.
        dialog.onRequestPermissionsResult(PermissionDialog.REQUEST_CODE, activity.permissions, new int[]{-1});
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(prefs.contains("image_uri"));
        assertEquals(0, imageBroadcasts());
    }

    @Test
    public void aRestoredStorageQuestionGoesAwayAfterRecreation() {
        ActivityController<Color_NavBarImageOnNavigation> controller = Robolectric.buildActivity(Color_NavBarImageOnNavigation.class).setup();
        controller.get().galleryButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // After recreation, no dialog fragment is found under its tag.
        assertNull(controller.get().getFragmentManager().findFragmentByTag("dialog_fragment"));
    }
}
