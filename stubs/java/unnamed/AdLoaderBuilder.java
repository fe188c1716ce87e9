// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the factory of native ad loaders.
package unnamed;

import android.content.Context;

public class AdLoaderBuilder {
    public AdLoaderBuilder(AdManager adManager, Context context, String adUnitId, AdapterCreator adapterCreator) {
    }

    public Object create(Context context, boolean unused) {
        return new NativeAdLoader();
    }
}
