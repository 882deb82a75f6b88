/*
 * Gson response model for a set of stores: a list of Store read from the JSON key Objects, an
 * integer Total, and strings for the center county and center district.
 */
package com.android.yungching.data.api.wapi.response;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.objects.Store;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResStoreLocationData extends ResBaseData {

    /**
     * The field name storeObjects differs from the JSON key Objects, so renaming the field has no
     * effect on parsing, but changing the SerializedName value does.
     */
    @SerializedName("Objects")
    @Expose
    private ArrayList<Store> storeObjects;
    /**
     * Read on its own and never checked against the length of storeObjects.
     */
    @SerializedName("Total")
    @Expose
    private int total;
    @SerializedName("CenterCounty")
    @Expose
    private String centerCounty;
    @SerializedName("CenterDistrict")
    @Expose
    private String centerDistrict;


    public String getCenterCounty() {
        return centerCounty;
    }

    public String getCenterDistrict() {
        return centerDistrict;
    }

    public ArrayList<Store> getStoreObjects() {
        return storeObjects;
    }

    public int getTotal() {
        return total;
    }


    public void setCenterCounty(String centerCounty) {
        this.centerCounty = centerCounty;
    }

    public void setCenterDistrict(String centerDistrict) {
        this.centerDistrict = centerDistrict;
    }

    public void setStoreObjects(ArrayList<Store> storeObjects) {
        this.storeObjects = storeObjects;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
