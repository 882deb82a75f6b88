/*
 * Pairs a map marker with the POI data shown for it and two marker option sets, one for the normal
 * look and one for the clicked look. Only the marker and its id can change after construction, so
 * the marker can be swapped while the rest stays fixed.
 */
package com.android.yungching.data;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

/** A POI pin on the map with its normal / clicked marker options and list data. */
public class POIMarker {

    /**
     * Mutable together with its id, so a redrawn marker can be stored back through setMarker and
     * setMarkerId.
     */
    private Marker marker;
    private String markerId;
    private final String poiName;
    private final String type;
    private final String durationText;
    private final int distance;
    private final String poiItemId;
    /**
     * Both option sets are held so the marker can be drawn again in either state.
     */
    private final MarkerOptions markerOptions;
    private final MarkerOptions clickMarkerOptions;
    private final boolean homeMarker;

    public POIMarker(Marker marker, String markerId, String poiName, String type, String durationText, int distance,
                     String poiItemId, MarkerOptions markerOptions, MarkerOptions clickMarkerOptions, boolean homeMarker) {
        this.marker = marker;
        this.markerId = markerId;
        this.poiName = poiName;
        this.type = type;
        this.durationText = durationText;
        this.distance = distance;
        this.poiItemId = poiItemId;
        this.markerOptions = markerOptions;
        this.clickMarkerOptions = clickMarkerOptions;
        this.homeMarker = homeMarker;
    }

    public MarkerOptions getClickMarkerOptions() {return clickMarkerOptions;}

    public int getDistance() {return distance;}

    public String getDurationText() {return durationText;}

    public Marker getMarker() {return marker;}

    public String getMarkerId() {return markerId;}

    public MarkerOptions getMarkerOptions() {return markerOptions;}

    public String getPoiItemId() {return poiItemId;}

    public String getPoiName() {return poiName;}

    public String getType() {return type;}

    public boolean isHomeMarker() {return homeMarker;}

    public void setMarker(Marker marker) {this.marker = marker;}

    public void setMarkerId(String markerId) {this.markerId = markerId;}
}
