// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the native ad loader that collects the listeners and
// options before an AdLoader is built from it.
package unnamed;

import android.os.RemoteException;

public class NativeAdLoader {
    public AppInstallAdWrapper appInstallAdListener;
    public ContentAdWrapper contentAdListener;
    public NativeAdOptionsWrapper nativeAdOptions;
    public AdListenerWrapper adListener;

    public void addAppInstallAdListener(AppInstallAdWrapper listener) throws RemoteException {
        appInstallAdListener = listener;
    }

    public void addContentAdListener(ContentAdWrapper listener) throws RemoteException {
        contentAdListener = listener;
    }

    public void setNativeAdOptions(NativeAdOptionsWrapper options) throws RemoteException {
        nativeAdOptions = options;
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public NativeAdLoader buildLoader() throws RemoteException {
        return this;
    }
}
