// Stand-in for the Google Mobile Ads SDK (outside code that no registry serves): it never has an ad.
package unnamed;

/** Callbacks of an ad; each does nothing unless overridden. */
public abstract class AdEventListener {
    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }
}
