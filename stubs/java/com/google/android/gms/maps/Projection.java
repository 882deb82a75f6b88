// Stand-in for Google Maps (play-services-maps): screen <-> map with Web-Mercator math on the map view's size, for
// the camera at the time it was taken (the camera target sits at the centre of the view's padded area).
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Camera tilt and bearing play no part in these sums, while the real Projection takes both into
 * account.
 */
public final class Projection {
    private final int width, height;
    private final double worldSize, centerX, centerY, targetX, targetY;

    Projection(CameraPosition camera, int width, int height, int[] padding, float density) {
        this.width = width;
        this.height = height;
        worldSize = 256 * density * Math.pow(2, camera.zoom);
        centerX = padding[0] + (width - padding[0] - padding[2]) / 2.0;
        centerY = padding[1] + (height - padding[1] - padding[3]) / 2.0;
        targetX = x(camera.target.longitude);
        targetY = y(camera.target.latitude);
    }

    private double x(double longitude) { return (longitude + 180) / 360 * worldSize; }

    private double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(x(location.longitude) - targetX + centerX),
                (int) Math.round(y(location.latitude) - targetY + centerY));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = targetX + point.x - centerX;
        double wy = targetY + point.y - centerY;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize))));
        return new LatLng(latitude, wx / worldSize * 360 - 180);
    }

    public VisibleRegion getVisibleRegion() {
        LatLng farLeft = fromScreenLocation(new Point(0, 0));
        LatLng farRight = fromScreenLocation(new Point(width, 0));
        LatLng nearLeft = fromScreenLocation(new Point(0, height));
        LatLng nearRight = fromScreenLocation(new Point(width, height));
        // The bounds are a plain min/max of the four corners, while the real visible region's
        // bounds can span the 180th meridian.
        return new VisibleRegion(nearLeft, nearRight, farLeft, farRight,
                LatLngBounds.builder().include(farLeft).include(farRight).include(nearLeft).include(nearRight).build());
    }
}
