// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the assets of a native content ad.
package unnamed;

import android.os.RemoteException;

import java.util.List;

public abstract class ContentAdData extends NativeContentAd {
    public Delegate delegate;
    public List<NativeAdData.Image> images;
    public NativeImage logo;

    public interface Delegate {
        String getHeadline() throws RemoteException;

        String getBody() throws RemoteException;

        String getCallToAction() throws RemoteException;

        String getAdvertiser() throws RemoteException;
    }
}
