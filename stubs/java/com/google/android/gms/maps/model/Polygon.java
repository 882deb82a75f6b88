// Stand-in for Google Maps (play-services-maps): a polygon on a GoogleMap.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Polygon {
    private final PolygonOptions options;
    private final List<Polygon> map;
    private final Runnable onChange;
    private boolean visible = true;

    /** Made by GoogleMap.addPolygon: polygons is the map's list, onChange redraws the map. */
    public Polygon(PolygonOptions options, List<Polygon> polygons, Runnable onChange) {
        this.options = options;
        map = polygons;
        this.onChange = onChange;
        map.add(this);
    }

    public List<LatLng> getPoints() { return options.points; }

    public int getFillColor() { return options.fillColor; }

    public int getStrokeColor() { return options.strokeColor; }

    public float getStrokeWidth() { return options.strokeWidth; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; onChange.run(); }

    public void remove() { map.remove(this); onChange.run(); }
}
