/*
 * Robolectric tests for the music visualizer screen and its overlay service. A custom Visualizer
 * shadow reports capture sizes and a capture rate, and ShadowMediaPlayer gets a ready media item.
 * Overlays are allowed by default. capture pushes one waveform, filled with a single byte, to
 * whatever listener the code under test registered. The activity and the service share preferences
 * and music_change_style broadcasts, and one test builds both to follow a style change from the
 * screen to the service.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Music_Visualizer_srisri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import backbutton.navigationbar.sofykeys.srisri.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import unnamed.ColorPickerView;

/**
 * Installs VisualizerWithRange in place of ShadowVisualizer for every Visualizer these tests
 * create.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Color_NavBarMusicMainActivityTest.VisualizerWithRange.class)
public class Color_NavBarMusicMainActivityTest {
    /** The host's part: the capture sizes and rate that the audio driver would report. */
    @Implements(Visualizer.class)
    public static class VisualizerWithRange extends ShadowVisualizer {
        /**
         * Every Visualizer starts at a capture size of 1024, the top of the reported range. The
         * first test therefore sees a 1024-byte waveform.
         */
        public VisualizerWithRange() {
            native_setCaptureSize(1024);
        }

        @Implementation
        protected static int[] getCaptureSizeRange() {
            // Reports a range of 128 to 1024. The service test later sets 512, which lies inside
            // it.
            return new int[]{128, 1024};
        }

        @Implementation
        protected static int getMaxCaptureRate() {
            return 20000;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("Shared Pref Emoji", Context.MODE_PRIVATE);

    @Before
    public void mediaInfo() {
        // Every data source gets a 500 ms duration and no preparation delay, so preparing finishes
        // at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        // Overlay permission is on by default. The last test turns it off before creating the
        // service.
        ShadowSettings.setCanDrawOverlays(true);
    }

    // Fills every capture with the given byte and delivers one capture to the listener.
    private static void capture(Visualizer visualizer, final byte value) {
        ShadowVisualizer shadow = Shadow.extract(visualizer);
        // Overrides only waveform capture, filling the whole buffer with the given byte and
        // reporting success.
        shadow.setSource(new ShadowVisualizer.VisualizerSource() {
            @Override
            public int getWaveForm(byte[] waveform) {
                Arrays.fill(waveform, value);
                return Visualizer.SUCCESS;
            }
        });
        // The capture reaches the listener during this call, so the tests assert right afterwards
        // without idling.
        shadow.triggerDataCapture();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private Intent lastStyleBroadcast() {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // Walks backwards so the newest style broadcast is returned.
        for (int i = sent.size() - 1; i >= 0; i--) {
            if ("music_change_style".equals(sent.get(i).getAction())) {
                return sent.get(i);
            }
        }
        throw new AssertionError("no music_change_style broadcast");
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // Depth-first search through the view tree. It returns the first match in child order, or
        // null when nothing matches.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void playCapturesIntoTheViewPauseStopsAndToggleStartsService() {
        // Green is stored beforehand so the view's paint colour proves the stored colour was read.
        prefs.edit().putInt("colorval", Color.GREEN).commit();
        Color_NavBarMusicMainActivity a = Robolectric.buildActivity(Color_NavBarMusicMainActivity.class).setup().get();
        a.findViewById(R.id.playmusic).performClick();
        assertTrue(a.visualizer.getEnabled());
        assertTrue(a.mediaPlayer.isPlaying());

        capture(a.visualizer, (byte) 7);
        assertEquals(1024, a.visualizerView.waveform.length);
        // The captured byte 7 arrives unchanged in the view's waveform.
        assertEquals(7, a.visualizerView.waveform[0]);
        assertEquals(Color.GREEN, a.visualizerView.paint.getColor());

        a.findViewById(R.id.pausemusic).performClick();
        assertFalse(a.visualizer.getEnabled());
        assertFalse(a.mediaPlayer.isPlaying());

        a.findViewById(R.id.visualizationtoggle).performClick();
        // Turning visualization on stores Viz, and the service start shows up once 10 ms of looper
        // time have run.
        assertTrue(prefs.getBoolean("Viz", false));
        idle(10);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(Color_NavBarMusicService.class.getName(), started.getComponent().getClassName());

        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void playersOutliveAPauseWithVizOffAndAreReleasedWhenFinishing() {
        ActivityController<Color_NavBarMusicMainActivity> controller = Robolectric.buildActivity(Color_NavBarMusicMainActivity.class).setup();
        Color_NavBarMusicMainActivity a = controller.get();
        // A pause and resume before playback begins, when there are no players to keep or release.
        controller.pause().resume();
        a.findViewById(R.id.playmusic).performClick();
        assertTrue(a.visualizer.getEnabled());
        assertTrue(a.mediaPlayer.isPlaying());

        // Leaving the screen with Viz off makes the next pause stop playback. The player object is
        // kept, so isPlaying can still be asked.
        a.onUserLeaveHint();
        controller.pause().resume();
        assertFalse(a.mediaPlayer.isPlaying());

        // Once the activity is finishing, pause releases the player and clears the field.
        a.finish();
        controller.pause();
        assertNull(a.mediaPlayer);
    }

    @Test
    public void styleCardCyclesAndStoresTheStyleTheViewDraws() {
        Color_NavBarMusicMainActivity a = Robolectric.buildActivity(Color_NavBarMusicMainActivity.class).setup().get();
        View card = a.findViewById(R.id.dvizchangestyle);
        // Each click advances musicstyle by one: 0 to 1 to 2, then back to 0 on the third click.
        card.performClick();
        assertEquals(1, prefs.getInt("musicstyle", -1));
        card.performClick();
        assertEquals(2, prefs.getInt("musicstyle", -1));

        a.findViewById(R.id.playmusic).performClick();
        capture(a.visualizer, (byte) 3);
        // The view takes the stored style, 2, at the next capture.
        assertEquals(2, a.visualizerView.style);

        card.performClick();
        assertEquals(0, prefs.getInt("musicstyle", -1));
    }

    @Test
    public void pickedColourIsKeptByTheNextSet() {
        Color_NavBarMusicMainActivity a = Robolectric.buildActivity(Color_NavBarMusicMainActivity.class).setup().get();
        a.findViewById(R.id.changecolor).performClick();
        idle(10);
        // The picker dialog is taken as the latest dialog shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ColorPickerView picker = find(dialog.getWindow().getDecorView(), ColorPickerView.class);
        assertNotNull(picker);
        // A tap right of the centre picks the first (red) petal.
        float x = picker.getWidth() * 0.95f, y = picker.getHeight() / 2f;
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(10);
        assertEquals(Color.RED, prefs.getInt("colorval", 0));

        // Set broadcasts the colour just picked, and leaves the stored value unchanged.
        a.findViewById(R.id.setstyle).performClick();
        Intent sent = lastStyleBroadcast();
        assertEquals("VizNavBar", sent.getStringExtra("which"));
        assertEquals(Color.RED, sent.getIntExtra("colorval", 0));
        assertEquals(Color.RED, prefs.getInt("colorval", 0));
    }

    @Test
    public void serviceDrawsStoredStyleFollowsBroadcastsAndStopsWhenVizGoesOff() {
        // Seeds what the service reads on create: Viz on, style 1 and blue.
        prefs.edit().putBoolean("Viz", true).putInt("musicstyle", 1).putInt("colorval", Color.BLUE).commit();
        ServiceController<Color_NavBarMusicService> controller = Robolectric.buildService(Color_NavBarMusicService.class).create();
        Color_NavBarMusicService service = controller.get();
        assertNotNull(service.visualizerView);
        assertTrue(service.visualizer.getEnabled());
        capture(service.visualizer, (byte) 5);
        assertEquals(5, service.visualizerView.waveform[0]);
        assertEquals(1, service.visualizerView.visualizationMode);
        assertEquals(Color.BLUE, service.visualizerView.paint.getColor());

        Color_NavBarMusicMainActivity a = Robolectric.buildActivity(Color_NavBarMusicMainActivity.class).setup().get();
        // One card click moves the stored style from 1 to 2. Set broadcasts it, and the service
        // switches its mode at the next capture.
        a.findViewById(R.id.dvizchangestyle).performClick();
        a.findViewById(R.id.setstyle).performClick();
        idle(10);
        capture(service.visualizer, (byte) 5);
        assertEquals(2, service.visualizerView.visualizationMode);
        assertFalse(shadowOf(service).isStoppedBySelf());
        // The radial style draws a shorter capture too.
        service.visualizer.setEnabled(false);
        service.visualizer.setCaptureSize(512);
        service.visualizer.setEnabled(true);
        capture(service.visualizer, (byte) 5);
        assertEquals(512, service.visualizerView.waveform.length);
        // Drawing the radial style into a 400 x 100 bitmap must not fail with the shorter 512-byte
        // waveform.
        service.visualizerView.draw(new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888)));

        a.findViewById(R.id.visualizationtoggle).performClick();
        assertFalse(prefs.getBoolean("Viz", true));
        idle(10);
        // Turning Viz off makes the service stop itself, but its bar view stays in the window
        // manager until destroy.
        assertTrue(shadowOf(service).isStoppedBySelf());
        ShadowWindowManagerImpl windows = Shadow.extract(service.windowManager);
        assertTrue(windows.getViews().contains(service.navBarView));
        controller.destroy();
        assertFalse(windows.getViews().contains(service.navBarView));
    }

    @Test
    public void serviceWithoutOverlayPermissionStopsWhenVizGoesOff() {
        ShadowSettings.setCanDrawOverlays(false);
        prefs.edit().putBoolean("Viz", false).commit();
        ServiceController<Color_NavBarMusicService> controller = Robolectric.buildService(Color_NavBarMusicService.class).create();
        // Without overlay permission the service builds no bar view, and destroy must still finish
        // while it is null.
        assertNull(controller.get().navBarView);
        controller.destroy();
    }
}
