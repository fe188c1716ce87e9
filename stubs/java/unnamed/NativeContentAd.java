// Stand-in for Google Mobile Ads (outside SDK that no registry serves): a native content ad (the stand-ins never load one).
package unnamed;

public abstract class NativeContentAd extends NativeAdData {
    public interface OnLoadListener {
        void onContentAdLoaded(NativeContentAd ad);
    }
}
