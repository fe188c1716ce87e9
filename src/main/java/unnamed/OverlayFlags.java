/*
 * Holds a single constant computed from the running API level.
 */
package unnamed;

import android.os.Build;

/**
 * Drawing over other apps needs a permission that the user grants from API 23 on.
 */
public class OverlayFlags {
    /**
     * Evaluated once when the class loads, which is enough because the device's API level does not
     * change at run time.
     */
    public static final boolean needsOverlayPermission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
}
