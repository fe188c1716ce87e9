// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the wrapper that hands an ad listener to a loader.
package unnamed;

public class AdListenerWrapper {
    public AdEventListener listener;

    public AdListenerWrapper(AdEventListener listener) {
        this.listener = listener;
    }
}
