// Stand-in for the Matomo Android SDK (not served by any registry): a tracker that dispatches nothing;
// it keeps the last hits in memory.
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static final int MAX_HITS = 100;
    private final int siteId;
    private final LinkedList<Map<String, String>> hits = new LinkedList<>();

    Tracker(int siteId) { this.siteId = siteId; }

    public synchronized Tracker track(TrackMe trackMe) {
        // Unlike the SDK, only idsite gets filled in.
        hits.add(trackMe.set("idsite", String.valueOf(siteId)).toMap());
        if (hits.size() > MAX_HITS) hits.removeFirst();
        return this;
    }

    /** Stand-in only: the hits tracked so far (at most the last 100). */
    public synchronized List<Map<String, String>> getTrackedHits() { return new ArrayList<>(hits); }
}
