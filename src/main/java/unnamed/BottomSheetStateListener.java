/*
 * Gives the bottom sheet a callback with no effect, so changes of the sheet's state and slides
 * trigger nothing.
 */
package unnamed;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Emoji_on_Navigation_srisri.Color_NavBarEmojiOnNavigation;

/**
 * The emoji screen collapses the sheet itself (back, the seek bar, a tap on the main layout), so
 * the sheet's state changes need nothing more here.
 */
public class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {

    /**
     * The activity argument is not stored; neither callback needs any screen state.
     */
    public BottomSheetStateListener(Color_NavBarEmojiOnNavigation activity) {
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
    }

    @Override
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
