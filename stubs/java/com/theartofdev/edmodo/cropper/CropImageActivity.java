// Stand-in for the image cropper library's crop screen (outside SDK that no registry serves): lets the user pick a picture,
// crops its middle to the requested output size and returns it as a PNG in the app's cache.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.CropResultParcel;

/**
 * Started for result (request code 203) by CropRequestBuilder.start. Answers RESULT_OK with a
 * CropResultParcel under "CROP_IMAGE_EXTRA_RESULT", 204 with the error when the picture cannot
 * be read, and RESULT_CANCELED when the user picks nothing.
 */
public class CropImageActivity extends Activity {
    public static final String EXTRA_OUTPUT_WIDTH = "CROP_IMAGE_EXTRA_OUTPUT_WIDTH";
    public static final String EXTRA_OUTPUT_HEIGHT = "CROP_IMAGE_EXTRA_OUTPUT_HEIGHT";
    private static final int PICK_IMAGE = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent chooser = Intent.createChooser(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), "Pick a picture");
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)});
            startActivityForResult(chooser, PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the pick no crop window is shown, unlike the library's crop screen, where the user
        // sets the crop before it is saved.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        try {
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropResultParcel(crop(data.getData()), null));
            setResult(RESULT_OK, result);
        } catch (IOException e) {
            result.putExtra("CROP_IMAGE_EXTRA_RESULT", new CropResultParcel(null, e));
            setResult(204, result);
        }
        finish();
    }

    /** Cuts the largest middle part with the output's shape, scales it to the output size and saves it. */
    private Uri crop(Uri source) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        Bitmap picture = BitmapFactory.decodeStream(in);
        in.close();
        if (picture == null) {
            throw new IOException("Not a picture: " + source);
        }
        int width = getIntent().getIntExtra(EXTRA_OUTPUT_WIDTH, picture.getWidth());
        int height = getIntent().getIntExtra(EXTRA_OUTPUT_HEIGHT, picture.getHeight());
        // The crop is always centred here: a 400x300 picture with a 100x100 output gives cropWidth
        // 300 and cropHeight 300 at left 50, top 0.
        int cropWidth = Math.min(picture.getWidth(), picture.getHeight() * width / height);
        int cropHeight = Math.min(picture.getHeight(), picture.getWidth() * height / width);
        Bitmap part = Bitmap.createBitmap(picture, (picture.getWidth() - cropWidth) / 2, (picture.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        Bitmap output = Bitmap.createScaledBitmap(part, width, height, true);
        File file = File.createTempFile("cropped", ".png", getCacheDir());
        OutputStream out = new FileOutputStream(file);
        output.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }
}
