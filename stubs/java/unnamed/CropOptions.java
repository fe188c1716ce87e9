// Stand-in for the image cropper library's crop options (outside SDK that no registry serves): the options the app sets.
// The stand-in's crop screen draws no crop window, so they only record the caller's choice.
package unnamed;

import com.theartofdev.edmodo.cropper.CropImageView;

public class CropOptions {
    public CropImageView.Guidelines guidelines = CropImageView.Guidelines.ON_TOUCH;
    public boolean fixAspectRatio;
    public float aspectRatio = 1.0F;
}
