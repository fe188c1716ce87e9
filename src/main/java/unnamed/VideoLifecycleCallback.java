/*
 * Keeps a reference to the launch screen but overrides no callback, so every video event goes to
 * the base class's default handling.
 */
package unnamed;

import backbutton.navigationbar.sofykeys.srisri.ads.AdActivityFirst;

// Video events of the launch screen's native app-install ad; the screen needs none of them.
public class VideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks {
    public AdActivityFirst activity;

    public VideoLifecycleCallback(AdActivityFirst activity) {
        this.activity = activity;
    }
}
