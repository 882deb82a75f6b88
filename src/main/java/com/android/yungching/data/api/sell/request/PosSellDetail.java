/*
 * Carries an address both in parts (county, district, road, address) and as one fullAddress
 * string, plus optional coordinates. The text fields have getters and setters.
 */
package com.android.yungching.data.api.sell.request;

import com.android.yungching.data.api.wapi.objects.PosBase;

/** Sell address picked on SellFragment, handed to SellDetailFragment. */
public class PosSellDetail extends PosBase {

    private String county;
    private String district;
    private String address;
    private String fullAddress;
    private String road;
    /**
     * lat and lng are boxed Doubles with setters but no getters. They stay null until set and
     * can't be read back through this class.
     */
    private Double lat;
    private Double lng;

    public String getAddress() {return address;}

    public String getCounty() {return county;}

    public String getDistrict() {return district;}

    public String getFullAddress() {return fullAddress;}

    public String getRoad() {return road;}

    public void setAddress(String address) {this.address = address;}

    public void setCounty(String county) {this.county = county;}

    public void setDistrict(String district) {this.district = district;}

    public void setFullAddress(String fullAddress) {this.fullAddress = fullAddress;}

    public void setLat(Double lat) {this.lat = lat;}

    public void setLng(Double lng) {this.lng = lng;}

    public void setRoad(String road) {this.road = road;}
}
