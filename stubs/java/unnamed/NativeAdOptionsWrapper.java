// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the wrapper that hands native ad options to a loader.
package unnamed;

public class NativeAdOptionsWrapper {
    public NativeAdOptions options;

    public NativeAdOptionsWrapper(NativeAdOptions options) {
        this.options = options;
    }
}
