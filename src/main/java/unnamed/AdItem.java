/*
 * The static lists are shared by every screen; index 0 of splashItems and bannerItems is the entry
 * the house ads show.
 */
package unnamed;

import java.util.ArrayList;

// One app the ad server lists (name, package, image address); the static lists hold the last answer.
public class AdItem {
    public static ArrayList<AdItem> interstitialItems = new ArrayList<AdItem>();
    public static ArrayList<AdItem> topItems = new ArrayList<AdItem>();
    public static ArrayList<AdItem> bannerItems = new ArrayList<AdItem>();
    public static ArrayList<AdItem> splashItems = new ArrayList<AdItem>();

    public String name;
    /**
     * Used to build the store link when the item is tapped.
     */
    public String packageName;
    public String imageUrl;
}
