/*
 * Called by the adapter with the tapped cell's position and its decoded bitmap. The position is
 * the sticker's index in the asset list, which is what gets stored.
 */
package unnamed;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Emoji_on_Navigation_srisri.Color_NavBarEmojiOnNavigation;

/**
 * Stores the picked sticker's index as "emojitwo" and shows it on the button and on the bar copy.
 * Set or the toggle sends the broadcast.
 */
public class CenterEmojiSelectListener implements EmojiAdapter.StickerClickListener {

    public Color_NavBarEmojiOnNavigation activity;

    public CenterEmojiSelectListener(Color_NavBarEmojiOnNavigation activity) {
        this.activity = activity;
    }

    @Override
    public void onStickerClick(int position, Bitmap sticker) {
        activity.prefsEditor.putInt("emojitwo", position);
        // commit writes at once, so the index is on disk before any later broadcast reads it.
        activity.prefsEditor.commit();
        // The application context ties the loads to the app rather than to this screen.
        Glide.with(activity.getApplicationContext()).load(sticker).into(activity.emojiTwoButton);
        Glide.with(activity.getApplicationContext()).load(sticker).into(activity.emojiTwoNavView);
    }
}
