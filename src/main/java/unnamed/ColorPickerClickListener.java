/*
 * Builds a flower-wheel colour picker each time the button is tapped. The chosen colour goes to
 * the activity's tick and save methods through the OK listener.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Color_List_Option_srisri.Color_NavBarColorOption;

/**
 * The colour screen's picker button: opens the picker on the current colour; OK ticks the picker's
 * own image and saves the chosen colour the way a swatch does (stores it and broadcasts ColorNavBar).
 */
public class ColorPickerClickListener implements View.OnClickListener {
    public Color_NavBarColorOption activity;

    public ColorPickerClickListener(Color_NavBarColorOption activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ColorPickerDialogBuilder colorPickerDialogBuilder = new ColorPickerDialogBuilder(activity);
        colorPickerDialogBuilder.builder.setTitle("Choose color");
        // Starts the picker on the colour the screen holds now, not on a fixed default.
        colorPickerDialogBuilder.initialColor(activity.selectedColor);
        colorPickerDialogBuilder.wheelType(ColorShape.Shape.FLOWER);
        // Density 12 sets how many colour dots the wheel draws.
        colorPickerDialogBuilder.colorPickerView.setDensity(12);
        ColorSelectedListener colorSelectedListener = new ColorSelectedListener() {
            @Override
            public void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // The ninth tick image marks the picker as chosen instead of one of the swatches.
                activity.selectTickImage(activity.colorTickImage9);
                activity.saveSelectedColor(selectedColor);
            }
        };
        // The OK listener passes the picker's current colour on to colorSelectedListener.
        colorPickerDialogBuilder.builder.setPositiveButton("ok", new ColorPickerOkListener(colorPickerDialogBuilder, colorSelectedListener));
        // A null listener lets cancel just close the dialog with nothing saved.
        colorPickerDialogBuilder.builder.setNegativeButton("cancel", null);
        colorPickerDialogBuilder.build().show();
    }
}
