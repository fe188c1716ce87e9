/*
 * Stages a tapped animation index in the activity's editor and then has the activity save the GIF
 * state and broadcast.
 */
package unnamed;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gif_on_Navigation_srisri.Color_NavBarGifOnNavigaiton;

/**
 * Called by NavAnimationAdapter with the tapped row. Stores the position as "animation_pos" and
 * broadcasts "GifNavBar", so a running overlay loads that GIF when "Gif" is on.
 */
public class NavAnimationListener {
    public Color_NavBarGifOnNavigaiton activity;

    public NavAnimationListener(Color_NavBarGifOnNavigaiton activity) {
        this.activity = activity;
    }

    public void onAnimationSelected(int position) {
        // This put is only staged; nothing here applies it, so it is written when the activity's
        // editor is next applied or committed.
        activity.prefsEditor.putInt("animation_pos", position);
        activity.saveGifStateAndBroadcast();
    }
}
