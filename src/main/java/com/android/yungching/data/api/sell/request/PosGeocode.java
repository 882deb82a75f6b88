/*
 * Geocode request holding an address, a road and boxed lat/lng, all write-only through setters.
 * Because the coordinates are Double, they stay null rather than 0.0 until set.
 */
package com.android.yungching.data.api.sell.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

public class PosGeocode extends PosBase {

    private String address;
    private String road;
    private Double lat;
    private Double lng;

    public void setAddress(String address) {this.address = address;}

    public void setLat(Double lat) {this.lat = lat;}

    public void setLng(Double lng) {this.lng = lng;}

    public void setRoad(String road) {this.road = road;}
}
