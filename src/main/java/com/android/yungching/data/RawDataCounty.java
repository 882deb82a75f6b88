/*
 * Holds one parsed district record; latitude, longitude and the sort flag are kept as strings, so
 * callers parse them before using them as numbers.
 */
package com.android.yungching.data;

import java.io.Serializable;

/** One district of res/raw county data: county, district, centre lat/lng, sort flag. */
public class RawDataCounty implements Serializable {

    private String county;
    private String district;
    /**
     * Kept as strings, so a malformed value fails only when it is parsed.
     */
    private String lat;
    private String lng;
    private String sort;

    public String getCounty() {return county;}

    public String getDistrict() {return district;}

    public String getLat() {return lat;}

    public String getLng() {return lng;}

    public String getSort() {return sort;}

    public void setCounty(String county) {this.county = county;}

    public void setDistrict(String district) {this.district = district;}

    public void setLat(String lat) {this.lat = lat;}

    public void setLng(String lng) {this.lng = lng;}

    public void setSort(String sort) {this.sort = sort;}
}
