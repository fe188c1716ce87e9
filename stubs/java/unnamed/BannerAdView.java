// Stand-in for the Google Mobile Ads SDK (outside code that no registry serves): it never has an ad.
package unnamed;

import android.content.Context;
import android.view.View;

/** An empty banner view. */
public class BannerAdView extends View {
    public BannerAdView(Context context) {
        super(context);
    }

    /** Without an ad the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Size and unit id are ignored here; the SDK's AdView needs both before loadAd.
     */
    public void setAdSize(BannerAdSize adSize) {
    }

    /** No listener is set on a banner, so a failed load tells nobody. */
    public void loadAd(AdRequest request) {
    }
}
