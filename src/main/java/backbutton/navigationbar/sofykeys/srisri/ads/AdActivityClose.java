/*
 * Finishes this activity and every activity below it in the same task as soon as it is created.
 */
package backbutton.navigationbar.sofykeys.srisri.ads;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// End of the exit flow: closes the app.
public class AdActivityClose extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
