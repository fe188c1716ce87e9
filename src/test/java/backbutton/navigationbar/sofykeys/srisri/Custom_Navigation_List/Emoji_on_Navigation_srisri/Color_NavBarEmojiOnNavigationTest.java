/*
 * Tests the emoji placement screen. It has three sticker lists, one per pen (left, centre and
 * right), three emoji views on a preview bar, arrow buttons and a seek bar that move the outer
 * emojis, and a set button that saves everything and broadcasts an EmojiItem. Margins move in
 * steps of 10 and wrap within bound, computed in open() as screenWidth / 3 - 30. The helpers read
 * emoji one's start margin and emoji three's end margin straight from their FrameLayout params,
 * and shownOnBar waits for the sticker image, which loads asynchronously.
 */
package backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Emoji_on_Navigation_srisri;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backbutton.navigationbar.sofykeys.srisri.R;
import unnamed.EmojiItem;

@RunWith(RobolectricTestRunner.class)
public class Color_NavBarEmojiOnNavigationTest {

    private Color_NavBarEmojiOnNavigation activity;
    private SharedPreferences prefs;
    /**
     * The upper limit for margins and seek progress; for example, a 1080 px wide screen gives 1080
     * / 3 - 30 = 330.
     */
    private int bound;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(Color_NavBarEmojiOnNavigation.class).setup().get();
        shadowOf(getMainLooper()).idle();
        prefs = activity.getSharedPreferences("Shared Pref Emoji", Context.MODE_PRIVATE);
        bound = activity.screenWidth / 3 - 30;
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Clicks the row's item view; a row that has not been laid out has no holder and would throw,
     * so only early positions are used.
     */
    private void pick(int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private int start() {
        return ((FrameLayout.LayoutParams) activity.emojiOneNavView.getLayoutParams()).getMarginStart();
    }

    private int end() {
        return ((FrameLayout.LayoutParams) activity.emojiThreeNavView.getLayoutParams()).getMarginEnd();
    }

    /**
     * Polls up to 100 times, 50 ms apart, until the image differs from old; passing null waits for
     * the first image to appear.
     */
    private Drawable shownOnBar(Drawable old) throws InterruptedException {
        for (int i = 0; i < 100 && activity.emojiOneNavView.getDrawable() == old; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        return activity.emojiOneNavView.getDrawable();
    }

    @Test
    public void picksAStickerPerPenThenSetStoresAndBroadcasts() throws Exception {
        Drawable before = shownOnBar(null);
        pick(R.id.emojirecyclercenter, 1); // its pen is not chosen: nothing happens
        assertFalse(prefs.contains("emojitwo"));

        // Picking from the first list works without clicking a pen first.
        pick(R.id.emojirecycler, 0);
        assertNotSame(before, shownOnBar(before));
        click(R.id.emojicenterpen);
        pick(R.id.emojirecyclercenter, 1);
        click(R.id.emojirightpen);
        pick(R.id.emojirecyclerright, 2);
        click(R.id.btnleft); // right pen selected emoji three: end margin 10
        // Emoji one becomes the arrows' target again; two right steps from 0 give a start margin
        // of 20.
        click(R.id.emojione);
        click(R.id.btnright);
        click(R.id.btnright); // start margin 20
        click(R.id.setemoji);

        assertEquals(0, prefs.getInt("emojione", -1));
        assertEquals(1, prefs.getInt("emojitwo", -1));
        assertEquals(2, prefs.getInt("emojithree", -1));
        assertEquals(20, prefs.getInt("margin_start", -1));
        assertEquals(10, prefs.getInt("margin_end", -1));
        // The seek bar was never moved, so the stored progress is its starting value, bound.
        assertEquals(bound, prefs.getInt("Seekprogress", -1));
        List<Intent> sent = shadowOf(activity.getApplication()).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals("getting_data", last.getAction());
        assertEquals("EmojiNavBar", last.getStringExtra("which"));
        EmojiItem item = (EmojiItem) last.getSerializableExtra("selectedemoji");
        assertEquals(20, item.marginStart);
        assertEquals(10, item.marginEnd);

        int count = sent.size();
        click(R.id.emojitoggle); // no ad is ready: the toggle applies at once
        assertTrue(prefs.getBoolean("EmojiCheck", false));
        // The toggle adds exactly one broadcast.
        assertEquals(count + 1, shadowOf(activity.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void arrowsWrapAtBothBoundsAndLongPressMovesLikeAClick() {
        click(R.id.btnleft); // below 0: emoji one sits at 0, the counter wraps to the bound
        assertEquals(0, start());
        // leftMargin is the counter for the next step, kept apart from the margin actually
        // applied.
        assertEquals(bound, activity.leftMargin);
        // A long press steps like one click, from the bound down by 10.
        activity.leftButton.performLongClick();
        assertEquals(bound - 10, start());
        // From bound - 10, the first right step reaches bound and the second goes past it.
        click(R.id.btnright);
        click(R.id.btnright); // past the bound: held there, the counter starts again at 0
        assertEquals(bound, start());
        assertEquals(0, activity.leftMargin);

        // Emoji three becomes the target, with its own counter separate from emoji one's.
        click(R.id.emojithree);
        activity.rightButton.performLongClick(); // emoji three mirrors it from the end edge
        assertEquals(0, end());
        assertEquals(bound, activity.rightMargin);
        // For emoji three the counter at bound goes past it, so the end margin is held at bound
        // and the counter restarts at 0, while emoji one's start margin stays as it was.
        click(R.id.btnleft);
        assertEquals(bound, end());
        assertEquals(0, activity.rightMargin);
        assertEquals(bound, start());
    }

    @Test
    public void seekBarMirrorsOuterMarginsAndIgnoresZero() {
        // Progress p puts both outer margins at bound - p, so bound - 30 gives 30.
        activity.seekBar.setProgress(bound - 30);
        assertEquals(30, start());
        assertEquals(30, end());
        // A progress of zero is skipped, leaving both margins at 30.
        activity.seekBar.setProgress(0);
        assertEquals(30, start());
        assertEquals(30, end());
    }

    @Test
    public void reopeningShowsTheMarginsAndProgressThatSetStored() {
        // Stored values are read at creation, so a fresh activity built after writing them shows
        // them.
        prefs.edit().putInt("margin_start", 30).putInt("margin_end", 20).putInt("Seekprogress", bound - 50).commit();
        activity = Robolectric.buildActivity(Color_NavBarEmojiOnNavigation.class).setup().get();
        assertEquals(30, start());
        assertEquals(20, end());
        assertEquals(bound - 50, activity.seekBar.getProgress());

        // Set writes the shown values back unchanged.
        click(R.id.setemoji);
        assertEquals(30, prefs.getInt("margin_start", -1));
        assertEquals(20, prefs.getInt("margin_end", -1));
        assertEquals(bound - 50, prefs.getInt("Seekprogress", -1));
    }

    @Test
    public void backCollapsesAnOpenSheetBeforeLeaving() {
        activity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        // Two seconds of looper time let the sheet's settle animation finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());

        // The first back press only collapses the open sheet.
        click(R.id.actionbackbtn);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, activity.bottomSheetBehavior.getState());
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emojitoggle).getVisibility());

        // With the sheet already collapsed, back finishes the activity.
        click(R.id.actionbackbtn);
        assertTrue(activity.isFinishing());
    }
}
