// Stand-in for the colour-picker dialog library (outside SDK that no registry serves): an AlertDialog around a ColorPickerView.
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class ColorPickerDialogBuilder {
    public AlertDialog.Builder builder;
    public ColorPickerView colorPickerView;

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        colorPickerView.selectedColor = color;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorShape.Shape shape) {
        colorPickerView.shape = shape;
        return this;
    }

    public AlertDialog build() {
        builder.setView(colorPickerView);
        return builder.create();
    }
}
