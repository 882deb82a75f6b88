// Stand-in for Google Analytics (play-services-analytics-impl, not served by any registry): hands out trackers.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) instance = new GoogleAnalytics();
        return instance;
    }

    public Tracker newTracker(String trackingId) { return new Tracker(trackingId); }

    /** The tracker's configuration resource is not read. */
    public Tracker newTracker(int configResId) { return new Tracker(String.valueOf(configResId)); }
}
