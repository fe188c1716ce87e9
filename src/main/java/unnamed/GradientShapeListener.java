/*
 * On each click, reads the shape toggle, persists its checked state, maps it onto a
 * GradientDrawable type in the activity's shapeType and redraws the preview with the three current
 * colours.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gradient_on_Navigation_srisri.Color_NavBarGradientOnNavigation;

/**
 * The shape toggle: checked draws a linear gradient, unchecked a radial one.
 * The toggle state is kept as "linear_grad" for the next visit; the shape itself is saved by Set.
 */
public class GradientShapeListener implements View.OnClickListener {
    public Color_NavBarGradientOnNavigation activity;

    public GradientShapeListener(Color_NavBarGradientOnNavigation activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        boolean linear = activity.shapeToggle.isChecked();
        // apply() updates the in-memory preferences at once and writes to disk later, so later
        // reads in this process already see the new toggle state.
        activity.editor.putBoolean("linear_grad", linear);
        activity.editor.apply();
        // Only two of the three gradient types can come from here; this toggle never picks sweep.
        activity.shapeType = linear ? GradientDrawable.LINEAR_GRADIENT : GradientDrawable.RADIAL_GRADIENT;
        activity.applyGradient(activity.colorOne, activity.colorTwo, activity.colorThree);
    }
}
