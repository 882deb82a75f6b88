// Stand-in for Google Maps (play-services-maps): a marker on a GoogleMap; removing it takes it off the map.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private static int nextId;
    private final String id = "m" + nextId++;
    private final List<Marker> map;
    private final Runnable onChange;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title, snippet;
    private boolean visible = true, infoWindowShown;

    /** Made by GoogleMap.addMarker: markers is the map's list, onChange redraws the map. */
    public Marker(MarkerOptions options, List<Marker> markers, Runnable onChange) {
        position = options.position;
        icon = options.icon;
        title = options.title;
        snippet = options.snippet;
        map = markers;
        this.onChange = onChange;
        map.add(this);
    }

    public String getId() { return id; }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng latLng) { position = latLng; onChange.run(); }

    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor descriptor) { icon = descriptor; onChange.run(); }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSnippet() { return snippet; }

    public void setSnippet(String snippet) { this.snippet = snippet; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; onChange.run(); }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    /**
     * Visibility is not checked here, while the real marker shows its info window only when the
     * marker is visible.
     */
    public void showInfoWindow() { infoWindowShown = title != null; }

    public void remove() { map.remove(this); onChange.run(); }
}
