/*
 * Response that pairs one building summary with a list of per-room-type trade patterns, read by
 * Gson from the "BuildingInfo" and "Patterns" keys on top of ResBaseData.
 */
package com.android.yungching.data.api.trend;

import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class TradePatternObject  extends ResBaseData {

    /**
     * Both fields start as an empty object and an empty list, so an object built with new returns
     * non-null values. A setter call with null still replaces them.
     */
    @Expose
    @SerializedName("BuildingInfo")
    private TradeBuildingInfo buildingInfo = new TradeBuildingInfo();

    @Expose
    @SerializedName("Patterns")
    private List<TradePatterns> patternList = new ArrayList<>();

    public TradeBuildingInfo getBuildingInfo() {
        return buildingInfo;
    }

    public List<TradePatterns> getPatternList() {
        return patternList;
    }

    public void setBuildingInfo(TradeBuildingInfo buildingInfo) {
        this.buildingInfo = buildingInfo;
    }

    public void setPatternList(List<TradePatterns> patternList) {
        this.patternList = patternList;
    }
}
