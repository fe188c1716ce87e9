// Stand-in for the colour-picker dialog library (outside SDK that no registry serves): told of each colour tapped in the picker.
package unnamed;

public interface ColorChangedListener {
    void onColorChanged(int color);
}
