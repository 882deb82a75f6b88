/*
 * Geocode reply payload on top of ResBaseData. The "Country" key lands in country, next to
 * district, address, boxed Lat/Lng and an IsPrecise flag.
 */
package com.android.yungching.data.api.sell.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResGeocodeData extends ResBaseData {

    @Expose
    @SerializedName("Country")
    private String country;

    @Expose
    @SerializedName("District")
    private String district;

    @Expose
    @SerializedName("Address")
    private String address;

    /**
     * Lat and Lng are boxed, so a reply without coordinates yields null, and unboxing that null
     * would throw.
     */
    @Expose
    @SerializedName("Lat")
    private Double lat;

    @Expose
    @SerializedName("Lng")
    private Double lng;

    /**
     * A primitive, so it reads false when the key is absent.
     */
    @Expose
    @SerializedName("IsPrecise")
    private boolean isPrecise;

    public String getAddress() {return address;}

    public String getCountry() {return country;}

    public String getDistrict() {return district;}

    public Double getLat() {return lat;}

    public Double getLng() {return lng;}

    public boolean isPrecise() {return isPrecise;}
}
