// Stand-in for the image cropper library's CropImageView (outside SDK that no registry serves): only the nested types the app names.
package com.theartofdev.edmodo.cropper;

import android.net.Uri;

/**
 * A plain class here, not a view as in the cropper library.
 */
public class CropImageView {

    /** When the crop window shows its guidelines. */
    public enum Guidelines {
        ON_TOUCH
    }

    /** The outcome of a crop: the cropped picture's uri, or the error that stopped it. */
    public static class CropResult {
        private final Uri uri;
        private final Exception error;

        public CropResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }
    }
}
