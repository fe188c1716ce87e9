/*
 * Each move of this seek bar updates colorTwo and twoPos on the gradient screen, then redraws the
 * preview from all three colours, with the other two left as they are.
 */
package unnamed;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gradient_on_Navigation_srisri.Color_NavBarGradientOnNavigation;

import com.rtugeek.android.colorseekbar.ColorSeekBar;

/**
 * Takes the second seek bar's colour and position into the gradient screen and redraws its
 * preview. Nothing is stored here: the Set button saves and broadcasts.
 */
public class SecondColorListener implements ColorSeekBar.OnColorChangeListener {
    public Color_NavBarGradientOnNavigation activity;

    public SecondColorListener(Color_NavBarGradientOnNavigation activity) {
        this.activity = activity;
    }

    @Override
    public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
        activity.colorTwo = color;
        // twoPos keeps the slider position so that Set can save it under "twopos" and the slider
        // can be put back later.
        activity.twoPos = colorBarPosition;
        // All three colours are passed, so a change here keeps the first and third colours as they
        // were last set.
        activity.applyGradient(activity.colorOne, activity.colorTwo, activity.colorThree);
    }
}
