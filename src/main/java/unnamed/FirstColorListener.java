/*
 * Feeds seek-bar changes into the gradient screen's public fields.
 */
package unnamed;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gradient_on_Navigation_srisri.Color_NavBarGradientOnNavigation;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

/**
 * Takes the first seek bar's colour and position into the gradient screen and redraws its
 * preview. Nothing is stored here: the Set button saves and broadcasts.
 */
public class FirstColorListener implements ColorSeekBar.OnColorChangeListener {
    public Color_NavBarGradientOnNavigation activity;

    public FirstColorListener(Color_NavBarGradientOnNavigation activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        activity.colorOne = color;
        // The bar position is kept so the Set button can store it with the colour.
        activity.onePos = colorBarPosition;
        // Passes all three current colours, so only the first stop of the preview changes.
        activity.applyGradient(activity.colorOne, activity.colorTwo, activity.colorThree);
    }
}
