// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the assets of a native app-install ad.
package unnamed;

import android.os.RemoteException;

import java.util.List;

public abstract class AppInstallAdData extends NativeAppInstallAd {
    public Delegate delegate;
    public NativeImage icon;
    public List<NativeAdData.Image> images;

    public interface Delegate {
        String getHeadline() throws RemoteException;

        String getBody() throws RemoteException;

        String getCallToAction() throws RemoteException;
    }
}
