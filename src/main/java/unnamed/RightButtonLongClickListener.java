/*
 * Sends a long press on the arrow to the activity's own onClick with the same view, so both
 * gestures share one code path.
 */
package unnamed;

import android.view.View;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Emoji_on_Navigation_srisri.Color_NavBarEmojiOnNavigation;

/**
 * A long press on the arrow moves the selected emoji one step, as a click does.
 */
public class RightButtonLongClickListener implements View.OnLongClickListener {

    public Color_NavBarEmojiOnNavigation activity;

    public RightButtonLongClickListener(Color_NavBarEmojiOnNavigation activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View view) {
        activity.onClick(view);
        // Returning true consumes the long press, so no ordinary click fires after it.
        return true;
    }
}
