// Stand-in for Google Mobile Ads (outside SDK that no registry serves): one image of a native ad.
package unnamed;

import android.graphics.drawable.Drawable;

public class NativeImage extends NativeAdData.Image {
    public Drawable drawable;
}
