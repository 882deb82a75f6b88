/*
 * Gson model of one portal ad: a target link, a banner image link and an int AdsTarget. It is
 * Serializable, so it can go into a Bundle.
 */
package com.android.yungching.data.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PortalAds implements Serializable {

    @Expose
    @SerializedName("Url")
    private String url;

    @Expose
    @SerializedName("BannerUrl")
    private String bannerUrl;

    /**
     * AdsTarget reads 0 when the key is missing.
     */
    @Expose
    @SerializedName("AdsTarget")
    private int adsTarget;

    public int getAdsTarget() {return adsTarget;}

    public String getBannerUrl() {return bannerUrl;}

    public String getUrl() {return url;}
}
