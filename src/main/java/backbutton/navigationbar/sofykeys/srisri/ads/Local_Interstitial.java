/*
 * Fills the screen with the image of the first splash entry that AdItem holds. A tap sends the
 * user to that entry's store page, and back hands over to the closing screen.
 */
package backbutton.navigationbar.sofykeys.srisri.ads;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import backbutton.navigationbar.sofykeys.srisri.R;

import com.squareup.picasso.Picasso;

import unnamed.AdItem;

// House interstitial of the exit flow: shows the first splash app of the ad server full screen;
// a tap opens it in the store, back goes on to AdActivityClose.
public class Local_Interstitial extends AppCompatActivity {
    public AdItem splashApp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ads_local_interstitial);
        // get(0) needs AdItem.splashItems to hold at least one entry when this screen opens.
        splashApp = AdItem.splashItems.get(0);
        ImageView splashImage = findViewById(R.id.splash_image);
        // Picasso loads the image from its address in the background and sets it when it arrives.
        Picasso.get().load(splashApp.imageUrl).into(splashImage);
        splashImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + splashApp.packageName)));
                } catch (ActivityNotFoundException anfe) {
                    // Runs when no app handles market: links, opening the same page on the web
                    // store instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + splashApp.packageName)));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, AdActivityClose.class));
        // Finishing here means AdActivityClose's finishAffinity has one screen less to close.
        finish();
    }
}
