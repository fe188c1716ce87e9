// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the native ad loader. It never has an ad: every load
// is answered with a no-fill error through the listener set on its NativeAdLoader, posted on the main looper.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public class AdLoader {
    public NativeAdLoader nativeAdLoader;

    public AdLoader(Context context, NativeAdLoader nativeAdLoader) {
        this.nativeAdLoader = nativeAdLoader;
    }

    /**
     * This stub never requests an ad: every load ends in a posted no-fill error (code 3), where
     * the SDK's AdLoader fetches native ads.
     */
    public void loadAd(AdRequest adRequest) {
        NoFillAnswer.answer(nativeAdLoader.adListener != null ? nativeAdLoader.adListener.listener : null);
    }

    public static class Builder {
        public Context context;
        public NativeAdLoader nativeAdLoader;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            nativeAdLoader = (NativeAdLoader) new AdLoaderBuilder(AdsSingleton.instance.adManager, context, adUnitId, new AdapterCreator()).create(context, false);
        }

        public Builder withAdListener(AdEventListener listener) {
            try {
                nativeAdLoader.setAdListener(new AdListenerWrapper(listener));
            } catch (RemoteException e) {
                AdLog.warn("Failed to set AdListener.", e);
            }
            return this;
        }

        public AdLoader build() {
            try {
                return new AdLoader(context, nativeAdLoader.buildLoader());
            } catch (RemoteException e) {
                AdLog.error("Failed to build AdLoader.", e);
                return null;
            }
        }
    }
}
