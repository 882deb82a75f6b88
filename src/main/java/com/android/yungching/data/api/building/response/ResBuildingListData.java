/*
 * Holds the parsed reply of a building list request: the matched buildings, a county and district
 * pair, and a total count. Gson fills the fields by their JSON keys, and callers then read them
 * through the getters. Fields carry no initializers, so a missing key leaves the list and strings
 * null and the total 0.
 */
package com.android.yungching.data.api.building.response;

import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResBuildingListData extends ResBaseData {

    /**
     * Null, not empty, when the reply has no "ListObjects" key; the getter hands back this same
     * list instance.
     */
    @SerializedName("ListObjects")
    @Expose
    private ArrayList<BuildingObject> buildings;

    @SerializedName("CenterCounty")
    @Expose
    private String centerCounty;

    @SerializedName("CenterDistrict")
    @Expose
    private String centerDistrict;

    /**
     * Taken from the reply as sent, so it may differ from the size of the list held here.
     */
    @SerializedName("Total")
    @Expose
    private int total;

    public ArrayList<BuildingObject> getBuildings() {
        return buildings;
    }

    public String getCenterCounty() {
        return centerCounty;
    }

    public String getCenterDistrict() {
        return centerDistrict;
    }

    public int getTotal() {
        return total;
    }

    public void setBuildings(ArrayList<BuildingObject> buildings) {
        this.buildings = buildings;
    }

    public void setCenterCounty(String centerCounty) {
        this.centerCounty = centerCounty;
    }

    public void setCenterDistrict(String centerDistrict) {
        this.centerDistrict = centerDistrict;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
