// Stand-in for Google Maps (play-services-maps): a Street View panorama; it keeps the place it shows.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class StreetViewPanorama {
    private LatLng position;

    StreetViewPanorama() {}

    public void setPosition(LatLng position) { this.position = position; }
}
