/*
 * Stateless static helpers; none of them keeps any state between calls.
 */
package unnamed;

import android.view.View;

/**
 * Small helpers the screens share.
 */
public class ViewUtils {
    /**
     * Sets the visibility and returns the same view, so a caller can post on it at once.
     */
    public static View withVisibility(View view, int visibility) {
        view.setVisibility(visibility);
        return view;
    }

    /**
     * A preference key made of a prefix and a number, e.g. a view id.
     */
    public static String prefKey(String prefix, int number) {
        // Plain concatenation with no separator, for example prefKey("emoji", 3) gives "emoji3".
        return prefix + number;
    }

    public static String buildUrl(String base, String path) {
        // Plain concatenation, so either base must end or path must start with the separator;
        // buildUrl("a/", "b") gives "a/b".
        return base + path;
    }
}
