// Stand-in for the colour-picker dialog library (outside SDK that no registry serves): told of the colour chosen when OK is pressed.
package unnamed;

import android.content.DialogInterface;

public interface ColorSelectedListener {
    void onColorSelected(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
