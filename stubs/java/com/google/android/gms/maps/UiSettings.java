// Stand-in for Google Maps (play-services-maps): which gestures the map view follows.
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Nothing zooms by gesture here, unlike Maps.
     */
    boolean scrollGestures = true, zoomGestures = true;

    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) { scrollGestures = enabled; }

    public void setZoomGesturesEnabled(boolean enabled) { zoomGestures = enabled; }


    public void setScrollGesturesEnabledDuringRotateOrZoom(boolean enabled) {}

    /** No zoom buttons or map toolbar are drawn. */
    public void setZoomControlsEnabled(boolean enabled) {}

    public void setMapToolbarEnabled(boolean enabled) {}
}
