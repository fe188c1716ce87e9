// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the base type of native ads and of their images.
package unnamed;

public abstract class NativeAdData {
    public abstract static class Image {
    }
}
