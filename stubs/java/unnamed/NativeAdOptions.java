// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the options of a native ad request.
package unnamed;

public class NativeAdOptions {
    public VideoOptions videoOptions;

    public static class Builder {
        public VideoOptions videoOptions;

        public NativeAdOptions build() {
            NativeAdOptions options = new NativeAdOptions();
            options.videoOptions = videoOptions;
            return options;
        }
    }
}
