/*
 * Plain value holder that the Set button builds from the gradient screen's current colours and
 * shape. It is Serializable so it can be carried as an Intent extra.
 */
package unnamed;

import java.io.Serializable;

/**
 * The three colours and the gradient type (0 linear, 1 radial, 2 sweep) sent with a
 * "GradientNavBar" broadcast.
 */
public class GradientSettings implements Serializable {
    public int colorOne, colorTwo, colorThree, shapeType;

    public GradientSettings(int colorOne, int colorTwo, int colorThree, int shapeType) {
        this.colorOne = colorOne;
        this.colorTwo = colorTwo;
        this.colorThree = colorThree;
        this.shapeType = shapeType;
    }
}
