// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the wrapper that hands an app-install ad listener to a loader.
package unnamed;

public class AppInstallAdWrapper {
    public NativeAppInstallAd.OnLoadListener listener;

    public AppInstallAdWrapper(NativeAppInstallAd.OnLoadListener listener) {
        this.listener = listener;
    }
}
