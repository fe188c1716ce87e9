// Stand-in for the Google Mobile Ads SDK (outside code that no registry serves): it never has an ad.
package unnamed;

import android.content.Context;

/** A banner size: the given width in dp. */
public class BannerAdSize {
    public final int widthDp;

    public BannerAdSize(int widthDp) {
        this.widthDp = widthDp;
    }

    public static BannerAdSize forWidth(Context context, int widthDp) {
        return new BannerAdSize(widthDp);
    }
}
