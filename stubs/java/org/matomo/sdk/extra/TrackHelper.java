// Stand-in for the Matomo Android SDK (not served by any registry): the fluent TrackHelper API for screen views.
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {
    private TrackHelper() {
    }

    public static TrackHelper track() { return new TrackHelper(); }

    public Screen screen(String path) { return new Screen(path); }

    public abstract static class BaseEvent {
        public abstract TrackMe build();

        public void with(Tracker tracker) { tracker.track(build()); }
    }

    public static class Screen extends BaseEvent {
        private final TrackMe trackMe = new TrackMe();

        Screen(String path) { trackMe.set("url", path); }

        /** Custom dimension index (1 and up) and its value. */
        public Screen dimension(int index, String value) {
            // Unlike the SDK, an index below 1 is kept.
            trackMe.set("dimension" + index, value);
            return this;
        }

        @Override
        public TrackMe build() { return trackMe; }
    }
}
