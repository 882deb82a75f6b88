/*
 * Summary of one building in trade data, filled by Gson from capitalized keys. It holds the
 * highest and lowest case price, the building name, a case count and a community ID.
 */
package com.android.yungching.data.api.trend;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TradeBuildingInfo {

    /**
     * The price fields are capitalized like their JSON keys, and both are primitive doubles that
     * default to 0.0 when absent.
     */
    @Expose
    @SerializedName("MaxCasePrice")
    private double MaxCasePrice;
    @Expose
    @SerializedName("MinCasePrice")
    private double MinCasePrice;
    @Expose
    @SerializedName("BuildingName")
    private String buildingName;
    /**
     * An int, so a missing "CaseCount" reads as 0.
     */
    @Expose
    @SerializedName("CaseCount")
    private int caseCount;
    /**
     * The community ID is kept as a String and is not parsed here.
     */
    @Expose
    @SerializedName("CommunityID")
    private String communityID;

    public String getBuildingName() {
        return buildingName;
    }

    public int getCaseCount() {
        return caseCount;
    }

    public String getCommunityID() {
        return communityID;
    }

    public double getMaxCasePrice() {
        return MaxCasePrice;
    }

    public double getMinCasePrice() {
        return MinCasePrice;
    }


    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public void setCaseCount(int caseCount) {
        this.caseCount = caseCount;
    }

    public void setCommunityID(String communityID) {
        this.communityID = communityID;
    }

    public void setMaxCasePrice(double maxCasePrice) {
        // No "this." is needed because the capitalized field and the lowercase parameter are
        // different names. Renaming either one to match the other would silently turn this into a
        // self-assignment.
        MaxCasePrice = maxCasePrice;
    }

    public void setMinCasePrice(double minCasePrice) {
        MinCasePrice = minCasePrice;
    }

}
