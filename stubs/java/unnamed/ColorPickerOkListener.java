// Stand-in for the colour-picker dialog library (outside SDK that no registry serves): the OK button, which hands the picker's colour to the listener.
package unnamed;

import android.content.DialogInterface;

public class ColorPickerOkListener implements DialogInterface.OnClickListener {
    public ColorPickerDialogBuilder pickerBuilder;
    public ColorSelectedListener listener;

    public ColorPickerOkListener(ColorPickerDialogBuilder pickerBuilder, ColorSelectedListener listener) {
        this.pickerBuilder = pickerBuilder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int selected = pickerBuilder.colorPickerView.getSelectedColor();
        listener.onColorSelected(dialog, selected, new Integer[]{selected});
    }
}
