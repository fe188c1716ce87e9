package unnamed;

/**
 * Counters and flags shared by the screens' ad gates. Each resume adds one step to both counters
 * (ActivityResumeHelper); an interstitial is only offered once a counter has grown past its
 * threshold, and closing one resets that network's counter.
 */
public class AdCounters {
    // Facebook interstitials: offered at 40 and more.
    public static int interstitialCounter;
    // AdMob interstitials: offered at 90 and more.
    public static int adMobCounter;
    // "YES" sends back on the main screen to the launch screen's exit ad.
    public static String exitAdFlag = "YES";
    // Empty while no StartApp id is configured; the launch screen then skips StartApp.
    public static String startAppId = "";
    // Set when the ad server sent house splash ads.
    public static boolean splashEnabled;
}
