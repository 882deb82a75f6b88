// Stand-in for the Matomo Android SDK (not served by any registry): the query parameters of one hit.
package org.matomo.sdk;

import java.util.HashMap;
import java.util.Map;

public class TrackMe {
    private final Map<String, String> params = new HashMap<>();

    public synchronized TrackMe set(String key, String value) {
        if (value == null) params.remove(key);
        else params.put(key, value);
        return this;
    }

    public synchronized Map<String, String> toMap() { return new HashMap<>(params); }
}
