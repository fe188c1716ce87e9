// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the wrapper that hands a content ad listener to a loader.
package unnamed;

public class ContentAdWrapper {
    public NativeContentAd.OnLoadListener listener;

    public ContentAdWrapper(NativeContentAd.OnLoadListener listener) {
        this.listener = listener;
    }
}
