// Stand-in for Google Mobile Ads' formats.MediaView (outside SDK that no registry serves): a plain
// container for a native ad's video, which the stand-ins never have.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
