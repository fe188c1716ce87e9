/*
 * Forces the GIF style on whatever the toggle held before: it checks the toggle, sets the
 * activity's gifEnabled flag and then persists and broadcasts through the activity.
 */
package unnamed;

import android.view.View;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gif_on_Navigation_srisri.Color_NavBarGifOnNavigaiton;

/**
 * The "GIF on navigation" button: turns the GIF style on, whatever the toggle showed, then saves
 * and broadcasts. It leaves pendingAction alone.
 */
public class GifButtonClickListener implements View.OnClickListener {
    public Color_NavBarGifOnNavigaiton activity;

    public GifButtonClickListener(Color_NavBarGifOnNavigaiton activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Checking the toggle here keeps the on-screen switch in step with gifEnabled, which is
        // set on the next line.
        activity.gifToggle.setChecked(true);
        activity.gifEnabled = true;
        activity.saveGifStateAndBroadcast();
    }
}
