// Stand-in for the StartApp SDK (outside SDK that no registry serves): it never has an ad, so showAd shows nothing.
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    /**
     * Does nothing here, while the StartApp SDK shows an interstitial ad.
     */
    public static void showAd(Context context) {
    }
}
