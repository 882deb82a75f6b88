// Stand-in for the Matomo Android SDK (not served by any registry): builds a Tracker for a site.
package org.matomo.sdk;

public class TrackerBuilder {
    private final int siteId;

    /** Nothing is sent to apiUrl. */
    public TrackerBuilder(String apiUrl, int siteId) { this.siteId = siteId; }

    public static TrackerBuilder createDefault(String apiUrl, int siteId) { return new TrackerBuilder(apiUrl, siteId); }

    /**
     * The matomo argument is ignored here, unlike the SDK.
     */
    public Tracker build(Matomo matomo) { return new Tracker(siteId); }
}
