/*
 * Delegates to the activity's onBackPressed, so any back handling a screen overrides also runs for
 * the toolbar button.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The toolbar's back button: acts as the system back key.
 */
public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
