// Stand-in for Google Maps (play-services-maps): where the camera looks (no tilt or bearing here).
package com.google.android.gms.maps.model;

/**
 * Compared by identity, unlike Maps.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float tilt = 0;
    public final float bearing = 0;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @Override
    public String toString() { return "CameraPosition{target=" + target + ", zoom=" + zoom + "}"; }
}
