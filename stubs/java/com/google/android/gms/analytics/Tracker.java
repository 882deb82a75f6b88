// Stand-in for Google Analytics (play-services-analytics-impl, not served by any registry): a tracker that
// sends nothing anywhere; it keeps the last hits (its own params merged with each hit) in memory.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Tracker {
    private static final int MAX_HITS = 100;
    private final Map<String, String> params = new HashMap<>();
    private final LinkedList<Map<String, String>> hits = new LinkedList<>();

    Tracker(String trackingId) { params.put("&tid", trackingId); }

    public void set(String key, String value) { params.put(key, value); }

    public void setScreenName(String screenName) { set("&cd", screenName); }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(hit);
        hits.add(all);
        if (hits.size() > MAX_HITS) hits.removeFirst();
    }

    /** Stand-in only: the hits sent so far (at most the last 100). */
    public synchronized List<Map<String, String>> getSentHits() { return new ArrayList<>(hits); }
}
