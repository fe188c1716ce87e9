// Stand-in for the Google Mobile Ads SDK (outside code that no registry serves): it never has an ad.
package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Set<String> testDevices;

    public AdRequest(Params params) {
        this.testDevices = params.testDevices;
    }

    public static class Params {
        public final Set<String> testDevices = new LinkedHashSet<>();
    }

    public static class AdRequestBuilder {
        public final Params params = new Params();

        public AdRequest build() {
            return new AdRequest(params);
        }
    }
}
