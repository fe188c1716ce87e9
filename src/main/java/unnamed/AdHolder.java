/*
 * A static field: every screen and listener reads the same builder.
 */
package unnamed;

/**
 * Keeps the gradient screen's native-ad builder.
 */
public class AdHolder {
    public static AdLoader.Builder nativeAdBuilder;
}
