// Stand-in for Google Mobile Ads (outside SDK that no registry serves): the video controller of a native ad; the stand-ins have no video.
package unnamed;

public class VideoController {
    public VideoLifecycleCallbacks callbacks;

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    /**
     * Always false here, unlike the SDK, which reports whether the ad has video.
     */
    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
