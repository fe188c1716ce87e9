/*
 * Takes a tapped position from ImagesAdapter, points the bar back at a bundled asset, refreshes
 * the ticks and saves through the activity.
 */
package unnamed;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Image_on_Navigation_srisri.Color_NavBarImageOnNavigation;

/**
 * Called by ImagesAdapter when a bundled image is tapped. Stores its position as "image_pos" and
 * clears "image_uri", so the bar shows the asset, then redraws the list and broadcasts.
 */
public class ImageSelectListener {
    public Color_NavBarImageOnNavigation activity;

    public ImageSelectListener(Color_NavBarImageOnNavigation activity) {
        this.activity = activity;
    }

    public void onImageSelected(int position) {
        // Both puts go into one editor, and the apply() on the next line writes them together.
        activity.prefsEditor.putString("image_uri", "");
        activity.prefsEditor.putInt("image_pos", position).apply();
        // Rebinding every row moves the tick, because each bind compares its position with the
        // stored image_pos.
        activity.imagesAdapter.notifyDataSetChanged();
        activity.saveImageNavState();
    }
}
