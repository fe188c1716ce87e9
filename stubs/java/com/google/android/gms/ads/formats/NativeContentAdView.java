// Stand-in for Google Mobile Ads' formats.NativeContentAdView (outside SDK that no registry serves):
// a plain container that remembers which child shows which part of a native content ad.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import unnamed.NativeAdData;

public class NativeContentAdView extends FrameLayout {
    public View headlineView, imageView, bodyView, callToActionView, logoView, advertiserView;
    public NativeAdData nativeAd;

    public NativeContentAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public View getHeadlineView() {
        return headlineView;
    }

    public void setImageView(View view) {
        imageView = view;
    }

    public View getImageView() {
        return imageView;
    }

    public void setBodyView(View view) {
        bodyView = view;
    }

    public View getBodyView() {
        return bodyView;
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setLogoView(View view) {
        logoView = view;
    }

    public View getLogoView() {
        return logoView;
    }

    public void setAdvertiserView(View view) {
        advertiserView = view;
    }

    public View getAdvertiserView() {
        return advertiserView;
    }

    /**
     * Only keeps the ad in a field, whereas the SDK's view also registers the ad with itself to
     * track impressions and clicks on its child views.
     */
    public void setNativeAd(NativeAdData ad) {
        nativeAd = ad;
    }
}
