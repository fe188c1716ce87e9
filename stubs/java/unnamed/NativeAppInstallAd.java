// Stand-in for Google Mobile Ads (outside SDK that no registry serves): a native app-install ad (the stand-ins never load one).
package unnamed;

public abstract class NativeAppInstallAd extends NativeAdData {
    public interface OnLoadListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public abstract VideoController getVideoController();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();
}
