/*
 * Runs once when the launch screen hands over. It records which of the seven apps are installed in
 * the "Shared Pref Emoji" file, which MyService reads as well. It starts that service when the
 * main switch is on, then either opens the main list right away or opens it after a round trip
 * through the overlay-permission settings screen.
 */
package backbutton.navigationbar.sofykeys.srisri;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import backbutton.navigationbar.sofykeys.srisri.Custom_Navigation_List.Color_NavBarCustomNavigationList_srisri;

import unnamed.OverlayFlags;

// Started by the launch screen's "tap to yes": records which of the seven apps are installed,
// starts MyService when the app is on, asks for the overlay permission, then opens the main screen.
public class Color_InitializationAct_srisri extends AppCompatActivity {
    /**
     * Index i names the app whose package is MyService.APP_PACKAGES[i]; both arrays need the same
     * order and length.
     */
    public static final String[] APP_KEYS = {"whatsapp", "skype", "hike", "instagram", "tiktok", "youtube", "snapchat"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getSharedPreferences("Shared Pref Emoji", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        for (int i = 0; i < APP_KEYS.length; i++) {
            // Stores keys such as "whatsapp_found" as true or false.
            prefsEditor.putBoolean(APP_KEYS[i] + "_found", isInstalled(MyService.APP_PACKAGES[i]));
        }
        // apply writes to disk in the background; reads from prefs already see the new values.
        prefsEditor.apply();

        // A missing value defaults to "", so the service starts only when the value is exactly
        // "ON".
        if (prefs.getString("isMainOn", "").equals("ON")) {
            startService(new Intent(this, MyService.class));
        }

        // The settings screen is shown only when the flag asks for the permission and it is not
        // granted yet.
        if (OverlayFlags.needsOverlayPermission && !Settings.canDrawOverlays(this)) {
            // The main screen opens when the user comes back from the permission screen.
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 1);
        } else {
            openMainScreen();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode and resultCode are not checked, so the main screen opens whether or not the
        // permission was granted.
        openMainScreen();
    }

    public boolean isInstalled(String packageName) {
        try {
            // Flags 0 only asks whether the package exists; NameNotFoundException means not
            // installed.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openMainScreen() {
        startActivity(new Intent(this, Color_NavBarCustomNavigationList_srisri.class));
        // Finishing keeps back on the main screen from returning here.
        finish();
    }
}
