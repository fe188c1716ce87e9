/*
 * The main screen's on/off switch. The activity's mainOnState string is the source of truth and
 * each click inverts it. The click then updates the image, starts or stops MyService with one
 * explicit Intent and persists the new value under "isMainOn".
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Color_NavBarCustomNavigationList_srisri;
import backbutton.navigationbar.sofykeys.srisri.MyService;
import backbutton.navigationbar.sofykeys.srisri.R;

/**
 * The main screen's off button: flips "isMainOn" between "ON" and "OFF" (anything but "ON" counts
 * as off), shows the matching image, and starts MyService when on, stops it when off.
 */
public class OffButtonClickListener implements View.OnClickListener {
    public Color_NavBarCustomNavigationList_srisri activity;

    public OffButtonClickListener(Color_NavBarCustomNavigationList_srisri activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // One explicit intent serves both branches, because the service is matched by its
        // component.
        Intent intent = new Intent(activity, MyService.class);
        // equals is called on mainOnState, so the activity must have set it to a non-null value
        // before any click arrives.
        if (activity.mainOnState.equals("ON")) {
            activity.mainOnState = "OFF";
            activity.toggleOffImage.setImageResource(R.drawable.off);
            activity.stopService(intent);
        } else {
            activity.mainOnState = "ON";
            activity.toggleOffImage.setImageResource(R.drawable.on);
            activity.startService(intent);
        }
        // Saved after the branch, so the stored value is always the state just switched to; for
        // example, "OFF" or any other string becomes "ON".
        activity.prefsEditor.putString("isMainOn", activity.mainOnState);
        activity.prefsEditor.apply();
    }
}
