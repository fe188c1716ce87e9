// Stand-in for the Google Mobile Ads SDK (outside code that no registry serves): it never has an ad.
package unnamed;

import android.content.Context;

/** An interstitial ad. */
public class AdMobInterstitialAd {
    private AdEventListener listener;

    public AdMobInterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        NoFillAnswer.answer(listener);
    }

    /**
     * Always false in this stub, unlike the SDK after a load.
     */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
