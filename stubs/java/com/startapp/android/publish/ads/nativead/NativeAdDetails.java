// Stand-in for the StartApp SDK (outside SDK that no registry serves): one loaded native ad.
package com.startapp.android.publish.ads.nativead;

import android.content.Context;
import android.graphics.Bitmap;

public interface NativeAdDetails {
    Bitmap getImageBitmap();

    String getTitle();

    void sendClick(Context context);
}
