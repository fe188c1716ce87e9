// Stand-in for the Facebook Audience Network SDK (outside code that no registry serves): it never has an ad.
package com.facebook.ads;

public enum AdSize {
    BANNER_HEIGHT_50(50), BANNER_HEIGHT_90(90);

    public final int height;

    AdSize(int height) {
        this.height = height;
    }
}
