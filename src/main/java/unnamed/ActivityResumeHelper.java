/*
 * Both counters rise together, one per resume, so e.g. after 40 resumes the Facebook gate opens.
 */
package unnamed;

import android.app.Activity;

/**
 * Called by every screen in onResume. Each resume counts one step towards the next interstitial.
 */
public class ActivityResumeHelper {
    public static void onActivityResumed(Activity activity) {
        AdCounters.interstitialCounter++;
        AdCounters.adMobCounter++;
    }
}
