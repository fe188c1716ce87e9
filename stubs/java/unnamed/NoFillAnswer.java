// Stand-in for the Google Mobile Ads SDK (outside code that no registry serves): it never has an ad.
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Answers a load with a no-fill error, later on the main thread as a network would. */
public final class NoFillAnswer {
    public static void answer(final AdEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }
}
