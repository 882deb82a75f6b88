/*
 * Holds the agent details of a listing's detail response. Gson fills each field from the JSON key
 * named in its @SerializedName and writes the fields back under the same keys. The getters and
 * setters only read and replace fields, with no checks, so any value is null when its key is
 * absent or null in the JSON.
 */
package com.android.yungching.data.api.wapi.objects.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implements Serializable so it can travel by Java serialization inside a DetailObjects, which
 * holds one as a field. Every field is a String, so nothing more is needed for that.
 */
public class AgentInfo implements Serializable {
    @Expose
    @SerializedName("AgentName")
    private String agentName;

    @Expose
    @SerializedName("BrandName")
    private String brandName;

    @Expose
    @SerializedName("CompanyName")
    private String companyName;

    @Expose
    @SerializedName("OfficeMobile")
    private String officeMobile;

    @Expose
    @SerializedName("PhotoUrl")
    private String photoUrl;

    @Expose
    @SerializedName("ShopName")
    private String shopName;

    public String getAgentName() {
        return agentName;
    }

    public String getBrandName() {
        return brandName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getOfficeMobile() {
        return officeMobile;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public String getShopName() {
        return shopName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setOfficeMobile(String officeMobile) {
        this.officeMobile = officeMobile;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }
}
