// Stand-in for the image cropper library's parcelable crop result (outside SDK that no registry serves).
package unnamed;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * Parcels only the result's Uri and then its error; createFromParcel must read them back in that
 * same order.
 */
public class CropResultParcel extends CropImageView.CropResult implements Parcelable {

    public CropResultParcel(Uri uri, Exception error) {
        super(uri, error);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(getUri(), flags);
        dest.writeSerializable(getError());
    }

    public static final Creator<CropResultParcel> CREATOR = new Creator<CropResultParcel>() {
        @Override
        public CropResultParcel createFromParcel(Parcel in) {
            return new CropResultParcel((Uri) in.readParcelable(Uri.class.getClassLoader()), (Exception) in.readSerializable());
        }

        @Override
        public CropResultParcel[] newArray(int size) {
            return new CropResultParcel[size];
        }
    };
}
