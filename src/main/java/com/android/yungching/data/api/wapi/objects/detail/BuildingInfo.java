/*
 * Carries the building section of a listing detail. Gson fills each String field from the JSON key
 * in its @SerializedName, and the accessors pass values through without parsing, so values stay as
 * text and an absent key stays null.
 */
package com.android.yungching.data.api.wapi.objects.detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * DetailObjects gives this section no default instance, unlike HouseInfo and AgentInfo.
 * getBuildingInfo therefore returns null when the response has no BuildingInfo key.
 */
public class BuildingInfo implements Serializable {
    @Expose
    @SerializedName("BuildingName")
    private String buildingName;

    @Expose
    @SerializedName("CommunityID")
    private String communityID;

    @Expose
    @SerializedName("Elevator")
    private String elevator;

    @Expose
    @SerializedName("Garbage")
    private String garbage;

    /**
     * Kept as a String: Gson's String adapter also accepts a JSON number here and stores its text,
     * so a caller that needs arithmetic must parse it first.
     */
    @Expose
    @SerializedName("ManageExpense")
    private String manageExpense;

    @Expose
    @SerializedName("ManageType")
    private String manageType;

    @Expose
    @SerializedName("Structure")
    private String structure;

    public String getBuildingName() {
        return buildingName;
    }

    public String getCommunityID() {
        return communityID;
    }

    public String getElevator() {
        return elevator;
    }

    public String getGarbage() {
        return garbage;
    }

    public String getManageExpense() {
        return manageExpense;
    }

    public String getManageType() {
        return manageType;
    }

    public String getStructure() {
        return structure;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCommunityID(String communityID) {
        this.communityID = communityID;
    }

    public void setElevator(String elevator) {
        this.elevator = elevator;
    }

    public void setGarbage(String garbage) {
        this.garbage = garbage;
    }

    public void setManageExpense(String manageExpense) {
        this.manageExpense = manageExpense;
    }

    public void setManageType(String manageType) {
        this.manageType = manageType;
    }

    public void setStructure(String structure) {
        this.structure = structure;
    }
}
