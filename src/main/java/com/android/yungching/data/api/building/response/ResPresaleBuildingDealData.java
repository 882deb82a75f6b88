/*
 * Holds the parsed reply listing a presale building's deals together with a total count. Gson
 * fills both fields from their JSON keys, leaving the list null and the count 0 when a key is
 * absent.
 */
package com.android.yungching.data.api.building.response;

import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ResPresaleBuildingDealData extends ResBaseData {

    @SerializedName("DealList")
    @Expose
    private ArrayList<BuildingDeal> dealList;

    /**
     * Comes from the reply rather than from the list, so it need not equal the list's size.
     */
    @SerializedName("DealTotalCount")
    @Expose
    private int dealTotalCount;

    public ResPresaleBuildingDealData() {
    }

    public ArrayList<BuildingDeal> getDealList() {
        return dealList;
    }

    public int getDealTotalCount() {
        return dealTotalCount;
    }

    public void setDealList(ArrayList<BuildingDeal> dealList) {
        this.dealList = dealList;
    }

    public void setDealTotalCount(int dealTotalCount) {
        this.dealTotalCount = dealTotalCount;
    }
}
