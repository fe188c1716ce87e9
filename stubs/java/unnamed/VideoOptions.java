// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the video options of a native ad.
package unnamed;

public class VideoOptions {
    public VideoOptions(Builder builder, Object unused) {
    }

    public static class Builder {
    }
}
