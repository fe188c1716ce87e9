// Stand-in for the colour-picker dialog library (outside SDK that no registry serves): the picker's shape.
package unnamed;

public class ColorShape {
    public enum Shape {
        FLOWER
    }
}
