// Stand-in for Google Mobile Ads (outside SDK that no registry serves): its argument check.
package unnamed;

public class NullChecks {
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
