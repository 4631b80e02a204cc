package la.ixlevel.live.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the device query of an ad request: put each name and value, then build the map. A null
 * value is sent as "".
 */
public class AdRequestParams {
    private final Map<String, String> params = new HashMap<String, String>();

    public AdRequestParams put(String name, String value) {
        params.put(name, value == null ? "" : value);
        return this;
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(params);
    }
}
