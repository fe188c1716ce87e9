// Stand-in for the image cropper library's request builder (outside SDK that no registry serves): starts the crop screen.
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.theartofdev.edmodo.cropper.CropImageActivity;

public class CropRequestBuilder {
    public CropOptions options = new CropOptions();
    private int outputWidth, outputHeight;

    public void setOutputSize(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Opens the crop screen; its answer comes back to the activity's onActivityResult with request code 203. */
    public void start(Activity activity) {
        Intent intent = new Intent(activity, CropImageActivity.class);
        intent.putExtra(CropImageActivity.EXTRA_OUTPUT_WIDTH, outputWidth);
        intent.putExtra(CropImageActivity.EXTRA_OUTPUT_HEIGHT, outputHeight);
        activity.startActivityForResult(intent, 203);
    }
}
