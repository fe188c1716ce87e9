// Stand-in for Google Mobile Ads' internal logger (outside SDK that no registry serves): warnings and errors
// go to the log.
package unnamed;

import android.os.RemoteException;
import android.util.Log;

public class AdLog {
    public static void warn(String message, RemoteException e) {
        Log.w("Ads", message, e);
    }

    public static void error(String message, RemoteException e) {
        Log.e("Ads", message, e);
    }
}
