/*
 * Holds the gradient screen to reach its view when the load fails.
 */
package unnamed;

import android.view.View;

import backbutton.navigationbar.sofykeys.srisri.R;
import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Gradient_on_Navigation_srisri.Color_NavBarGradientOnNavigation;

/**
 * Listens to the gradient screen's native-ad load: when no ad comes, the empty ad frame goes.
 */
public class AdLoadListener extends AdEventListener {
    public Color_NavBarGradientOnNavigation activity;

    public AdLoadListener(Color_NavBarGradientOnNavigation activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // Any error code hides the placeholder, so the screen shows no empty ad frame.
        activity.findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
    }
}
